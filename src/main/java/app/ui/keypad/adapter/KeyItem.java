/*
 * Holds the state of one keypad tile: its area, device type and id, control values such as mode,
 * level, wind and setpoint, its online state, and the StatusPanel currently drawing it.
 * KeypadAdapter reads type, device id and master when it builds tiles. It stores each item as the
 * tag of the tile and of its buttons, so click handlers get the item back from the view. The
 * fields are public, so the getters and setters are only one of two ways to reach the same values.
 */
package app.ui.keypad.adapter;

import app.model.DeviceState;

import java.util.Date;

public class KeyItem
{
    public int areaId=0;
    public int type=0;
    public int deviceId=0;
    public int mode=0;
    public int level=0;
    public int wind=0;
    public int setpoint=0;
    public int step=0;
    public int count=0;
    public int currentValue=0;
    /**
     * Starts as OFFLINE, not null, until setState is called.
     */
    public DeviceState state=DeviceState.OFFLINE;
    public int   master=0;
    public int   id=0;
    public boolean enabled = false;
    /**
     * Null until KeypadAdapter.buildViews calls setHolder; each rebuild replaces it with the newly
     * created panel.
     */
    public StatusPanel holder;
    public Date updatedAt  =new Date();

    public int getAreaId(){
        return areaId;
    }

    public StatusPanel getHolder(){

        return this.holder;
    }
    public int getDeviceId(){
        return deviceId;
    }
    public int getLevel(){
        return level;
    }
    /**
     * A master of 1 makes KeypadAdapter show a "*" marker after the device id.
     */
    public int getMaster(){
        return this.master;
    }
    public int getId(){
        return this.id;
    }
    public int getSetpoint(){
        return this.setpoint;
    }
    public DeviceState getState(){
        return this.state;
    }
    public int getType(){
        return this.type;
    }
    public int getWind() {
        return this.wind;
    }
    public int getMode(){
        return this.mode;
    }

    public void setAreaId(int areaId){
        this.areaId = areaId;
    }
    public void setStep(int step){
        this.step = step;
    }
    public void setCurrentValue(int _val){
        this.currentValue = _val;
    }
    public void setHolder(StatusPanel holder){
        this.holder = holder;
    }
    public void setDeviceId(int _val){
        this.deviceId = _val;
    }
    public void setUpdatedAt(Date time) { this.updatedAt = time;}
    public void setLevel(int _val){
        this.level  = _val;
    }
    public void setMaster(int _val){
        this.master = _val;
    }
    public void setId(int _val){
        this.id = _val;
    }
    public void setSetpoint(int _val){
        this.setpoint = _val;
    }
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
    public void setState(DeviceState _val){
        this.state = _val;
    }
    public void setType(int _val){
        this.type = _val;
    }
    public void setWind(int _val) {
        this.wind = _val;
    }
    public void setMode(int _val){
        this.mode = _val;
    }

    public KeyItem(){
    }
    /**
     * The type picks the detail panel in KeypadAdapter; every other field keeps its default.
     */
    public KeyItem(int _areaId, int _type, int _deviceId){
        this.areaId =_areaId;
        this.type = _type;
        this.deviceId = _deviceId;
    }
}

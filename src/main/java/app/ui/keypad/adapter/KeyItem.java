package app.ui.keypad.adapter;

import app.model.DeviceState;

import java.util.Date;

/**
 * Mutable state for one key. Type 1 and type 2 items get the temperature and air panels in
 * KeypadAdapter.
 */
public class KeyItem
{
    public int index=0;
    public int type=0;
    public int value=0;
    public int flags=0;
    public int level=0;
    public int power=0;
    public int mode=0;
    public int step=0;
    public int count=0;
    public int currentValue=0;
    /**
     * Items start OFFLINE and stamped with their creation time until set otherwise.
     */
    public DeviceState state=DeviceState.OFFLINE;
    public int   brightness=0;
    public int   temperature=0;
    public boolean enabled = false;
    /**
     * Holds the item's StatusPanel, not a numeric position. The numeric position is index, read by
     * getPosition.
     */
    public StatusPanel position;
    public Date updatedAt  =new Date();

    public int getPosition(){
        return index;
    }

    public StatusPanel getHolder(){

        return this.position;
    }
    public int getValue(){
        return value;
    }
    public int getLevel(){
        return level;
    }
    /**
     * A value of 1 makes KeypadAdapter show a "*" marker after the value.
     */
    public int getBrightness(){
        return this.brightness;
    }
    public int getTemperature(){
        return this.temperature;
    }
    public int getMode(){
        return this.mode;
    }
    public DeviceState getState(){
        return this.state;
    }
    public int getType(){
        return this.type;
    }
    public int getPower() {
        return this.power;
    }
    public int getFlags(){
        return this.flags;
    }

    /**
     * Sets index, not the position field that holds the StatusPanel.
     */
    public void setPosition(int index){
        this.index = index;
    }
    public void setStep(int step){
        this.step = step;
    }
    public void setCurrentValue(int _val){
        this.currentValue = _val;
    }
    public void setHolder(StatusPanel holder){
        this.position = holder;
    }
    public void setValue(int _val){
        this.value = _val;
    }
    public void setUpdatedAt(Date time) { this.updatedAt = time;}
    public void setLevel(int _val){
        this.level  = _val;
    }
    public void setBrightness(int _val){
        this.brightness = _val;
    }
    public void setTemperature(int _val){
        this.temperature = _val;
    }
    public void setMode(int _val){
        this.mode = _val;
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
    public void setPower(int _val) {
        this.power = _val;
    }
    public void setFlags(int _val){
        this.flags = _val;
    }

    public KeyItem(){
    }
    public KeyItem(int _index, int _type, int _value){
        this.index =_index;
        this.type = _type;
        this.value = _value;
    }
}

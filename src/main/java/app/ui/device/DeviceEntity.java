/*
 * Mutable record for one device, filled through setters and read by DeviceAdapter and
 * DeviceViewHolder. keys maps key numbers from 1 upward to their DeviceKeyEntity. keyIndex holds
 * the 1-based number of the key pressed last, and holder links the entity to a DeviceViewHolder.
 */
package app.ui.device;

import java.util.HashMap;

/**
 * 本文件作用：设备实体
 */

public class DeviceEntity {
    public DeviceViewHolder holder;

    public int pid;
    public int areaId;         //区域Id
    public int type;           //类型
    public int id;
    public int master;
    public int keyIndex;       //按键顺序
    public int keyCount;
    /**
     * getKeys and setKeys hand out and store this same map object, so changes made through either
     * side show up in the entity.
     */
    public HashMap<Integer, DeviceKeyEntity> keys;

    public DeviceEntity() {
        this.pid = 0;
        this.areaId = 0;
        this.type = 0;
        this.id = 0;
        this.master = 0;
        // -1 means no key has been pressed yet, since the adapter only stores numbers from 1
        // upward.
        this.keyIndex = -1;
        // DeviceViewHolder draws key backgrounds only when keyCount is 0 or 6, so keys under this
        // default get them.
        this.keyCount = 6;
        this.keys = new HashMap<>();
    }

    public int getAreaId() {
        return areaId;
    }

    public DeviceViewHolder getHolder() {
        return holder;
    }

    public int getId() {
        return id;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getKeyCount() {
        return keyCount;
    }

    public HashMap<Integer, DeviceKeyEntity> getKeys() {
        return keys;
    }

    public int getMaster() {
        return master;
    }

    public int getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setHolder(DeviceViewHolder holder) {
        this.holder = holder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setKeyCount(int keyCount) {
        this.keyCount = keyCount;
    }

    public void setKeys(HashMap<Integer, DeviceKeyEntity> keys) {
        this.keys = keys;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // keyCount is not part of this text.
        return "DeviceEntity{" +
                "holder=" + holder +
                ", pid=" + pid +
                ", areaid=" + areaId +
                ", type=" + type +
                ", id=" + id +
                ", master=" + master +
                ", keyIndex=" + keyIndex +
                ", keys=" + keys +
                '}';
    }
}

/*
 * Plain data for one device key: its number, name, enabled flag and output status, all public and
 * with defaults.
 */
package app.ui.device;

/**
 * 本文件作用：设备按键实体
 */

public class DeviceKeyEntity {
    public int areaId = 0;
    public int type = 0;                                   // 模块类型
    public int id = 0;
    public int position = 0;
    /**
     * DeviceAdapter ignores short presses on keys whose key is 0, so with this default a key does
     * not react to taps until a number is set.
     */
    public int key = 0;                                    // 按键顺序
    public String keyName = "";
    public boolean enabled = true;
    /**
     * The default 0 is drawn as disabled by setKeyStyle, setKeyColors and DeviceViewHolder, and
     * setHighlight skips it.
     */
    public int status = 0;                                 // 输出状态 1 关 2 开

    public int getKey() {
        return key;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DeviceKeyEntity{" +
                "areaid=" + areaId +
                ", type=" + type +
                ", id=" + id +
                ", position=" + position +
                ", key=" + key +
                ", keyname='" + keyName + '\'' +
                ", enabled=" + enabled +
                ", status=" + status +
                '}';
    }
}

package app.model2;

import app.attributes.AppState;
import app.model.DeviceState;
import app.ui.keypad.adapter.KeyItem;

import java.util.Date;

/**
 * A bus command in CommManager's queues, with its retries left and whether a reply came.
 */
public class CmdEntity {
    public int id;
    public int type;
    public int area;
    public byte[] data;
    public byte[] payload;
    public boolean sendPayload;
    public Date rectime;
    public boolean answered;
    public int retry;

    /**
     * Returns the stored array reference, not a copy; changing it changes this entity.
     */
    public byte[] getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public byte[] getPayload() {
        return payload;
    }

    public Date getRectime() {
        return rectime;
    }

    public int getRetry() {
        return retry;
    }

    public boolean isAnswered() {
        return answered;
    }

    public int getType() {
        return type;
    }

    public boolean isSendPayload() {
        return sendPayload;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSendPayload(boolean sendPayload) {
        this.sendPayload = sendPayload;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setRectime(Date rectime) {
        this.rectime = rectime;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Called on the main thread when the retries ran out: marks the unit with this type and bus
     * id OFFLINE and redraws its panel.
     */
    public void execute() {
        for (KeyItem item : AppState.responses) {
            if (item.getType() == type && item.getDeviceId() == id) {
                item.setState(DeviceState.OFFLINE);
                if (item.getHolder() != null) {
                    item.getHolder().update(item);
                }
            }
        }
    }

    /**
     * For the log; leaves out the data and payload arrays.
     */
    @Override
    public String toString() {
        return "CmdEntity{" +
                "id=" + id +
                ", type=" + type +
                ", area=" + area +
                ", flag=" + sendPayload +
                ", rectime=" + rectime +
                ", retry=" + retry +
                ", status=" + answered +
                '}';
    }
}

/*
 * Six operations, each carrying two drawable ids for the action picker, an on icon and an off
 * icon; CommandSender.operateRange maps each operation to the frame it sends.
 */
package app.model;

import com.aldedex.androidhome.R;

/**
 * An operation sent to every thermostat of an area or of an id range, with its icons in the action picker.
 */
public enum Operation {
    OPEN(R.drawable.operate_open_on, R.drawable.operate_open_off),
    CLOSE(R.drawable.operate_close_on, R.drawable.operate_close_off),
    LOCK(R.drawable.operate_lock_on, R.drawable.operate_lock_off),
    UNLOCK(R.drawable.operate_unlock_on, R.drawable.operate_unlock_off),
    HOT(R.drawable.operate_hot_on, R.drawable.operate_hot_off),
    COLD(R.drawable.operate_cold_on, R.drawable.operate_cold_off);

    /**
     * R resource ids, read back through the getters and never changed after construction.
     */
    private final int onIconRes;
    private final int offIconRes;

    Operation(int onIconRes, int offIconRes) {
        this.onIconRes = onIconRes;
        this.offIconRes = offIconRes;
    }

    public int getOnIconRes() {
        return onIconRes;
    }

    public int getOffIconRes() {
        return offIconRes;
    }
}

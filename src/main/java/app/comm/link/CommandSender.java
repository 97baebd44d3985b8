/*
 * Each public builder passes its arguments in order to frame or unitFrame, which pick the serial
 * or UDP layout from the transport mode. operateRange and sendAll gather units from the database
 * or AppState and hand each built frame to MainActivity.sendFrame. The context must be the
 * MainActivity, because both of those methods cast it.
 */
package app.comm.link;

import android.content.Context;

import com.aldedex.androidhome.views.MainActivity;

import app.attributes.AppState;
import app.model.ConnectionType;
import app.model.Operation;
import app.ui.area.view.AreaNode;
import app.ui.keypad.adapter.KeyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the command frames for the current transport and sends the area-wide ones.
 * Serial and TCP: [type, cmd, data..., sum of the earlier bytes & 0xFF], data in argument order.
 * UDP: the same bytes without the sum, as the record [count-1, type, cmd, data...] inside the
 * frame CommManager.parseFrames reads: F2 C0 LEN, header up to byte 43 (byte 17 = 0xFE, the
 * others 0), the records, then the 16-bit big-endian sum of all earlier bytes; LEN = total - 5.
 * CommManager.queueCommand reads type and id at [0] and [3] (serial) or [len-6] and [len-3]
 * (UDP), so a UDP record longer than five bytes is followed by the 0x45 status query record of
 * the same unit, which is what the serial path sends after a 0x85 command.
 */
public class CommandSender {
    public final Context context;

    public CommandSender(Context context) {
        this.context = context;
    }

    /**
     * Gives type, cmd, id, key, plus a trailing sum byte when the transport is not UDP.
     */
    public byte[] buildControlFrame(int type, int cmd, int id, int key, ConnectionType mode) {
        return frame(mode, type, cmd, id, key);
    }

    public byte[] buildLongFrame(int type, int cmd, int id, int a, int b, int c, int d, ConnectionType mode) {
        return frame(mode, type, cmd, id, a, b, c, d);
    }

    /**
     * Builds the same bytes as buildShortFrame: type, cmd, zero, id.
     */
    public byte[] buildStatusFrame(int type, int cmd, int zero, int id, ConnectionType mode) {
        return frame(mode, type, cmd, zero, id);
    }

    public byte[] buildShortFrame(int type, int cmd, int zero, int id, ConnectionType mode) {
        return frame(mode, type, cmd, zero, id);
    }

    /**
     * Goes through unitFrame, so over UDP the unit's 0x45 status query record always follows this
     * record.
     */
    public byte[] buildWideFrame(int type, int cmd, int zero, int id, int flags, int current, int wind, int setpoint, ConnectionType mode) {
        return unitFrame(mode, type, cmd, zero, id, flags, current, wind, setpoint);
    }

    public void operate(int areaId, int arg, Operation operation) {
        // Passing the full int range means no unit is skipped because of its id.
        operateRange(areaId, arg, Integer.MIN_VALUE, Integer.MAX_VALUE, operation);
    }

    /**
     * Sends the operation to each thermostat and air unit of the area (0: every area of the user)
     * whose bus id is in beginId..endId, as its own panel's power key would: OPEN 0x81 (sent when
     * the unit is off), CLOSE 0x80 (sent when it is on), HOT and
     * COLD a 0x85 with mode flag 1 or 2, LOCK and UNLOCK a 0x85 whose byte after the setpoint is
     * the lock level the panel shows (1 locked; unlocked 0, or 24 for an air unit).
     */
    public void operateRange(int areaId, int arg, int beginId, int endId, Operation operation) {
        // Throws ClassCastException if the context is not a MainActivity.
        MainActivity activity = (MainActivity) context;
        ConnectionType mode = activity.connector.getCurrentMode();
        List<KeyItem> units = new ArrayList<>();
        // Area 0 collects the units of every area in AppState.devices, all for the user at
        // AppState.selectedIndex.
        if (areaId == 0) {
            for (AreaNode area : AppState.devices) {
                units.addAll(activity.database.getSimpleProducts(AppState.selectedIndex, area.getId()));
            }
        } else {
            units.addAll(activity.database.getSimpleProducts(AppState.selectedIndex, areaId));
        }
        for (KeyItem unit : units) {
            int type = unit.getType();
            int id = unit.getDeviceId();
            // Both bounds are inclusive; e.g. a range of 10..20 sends to the units with ids 10 and
            // 20.
            if (id < beginId || id > endId) {
                continue;
            }
            switch (operation) {
                case OPEN:
                    activity.sendFrame(buildShortFrame(type, 129, 0, id, mode));
                    break;
                case CLOSE:
                    activity.sendFrame(buildShortFrame(type, 128, 0, id, mode));
                    break;
                case HOT:
                    // After the id come the mode flag 1 and then 255 for current, wind and
                    // setpoint.
                    activity.sendFrame(buildWideFrame(type, 133, 0, id, 1, 255, 255, 255, mode));
                    break;
                case COLD:
                    activity.sendFrame(buildWideFrame(type, 133, 0, id, 2, 255, 255, 255, mode));
                    break;
                case LOCK:
                    // Calls unitFrame directly because buildWideFrame has no field for the byte
                    // after the setpoint. 255 fills flags, current, wind and setpoint, and 1 is
                    // the lock level.
                    activity.sendFrame(unitFrame(mode, type, 133, 0, id, 255, 255, 255, 255, 1));
                    break;
                case UNLOCK:
                    // Type 2 gets 24, and every other type gets 0.
                    activity.sendFrame(unitFrame(mode, type, 133, 0, id, 255, 255, 255, 255, type == 2 ? 24 : 0));
                    break;
            }
        }
    }

    /**
     * Queues a 0x45 status query for every thermostat and air unit of the current area.
     */
    public void sendAll() {
        MainActivity activity = (MainActivity) context;
        // Sends one query per item held in AppState.responses; the transport mode is read again
        // for each unit.
        for (KeyItem unit : AppState.responses) {
            activity.sendFrame(buildStatusFrame(unit.getType(), 0x45, 0, unit.getDeviceId(), activity.connector.getCurrentMode()));
        }
    }

    // fields = type, cmd, zero, id, values...; over UDP the unit's status query record follows.
    private static byte[] unitFrame(ConnectionType mode, int... fields) {
        // Every mode other than UDP, both TCP and 485, uses the serial layout with its one-byte
        // sum.
        if (mode != ConnectionType.UDP) {
            return serial(fields);
        }
        // fields[3] is the id because fields begins with type, cmd and zero; the second record
        // copies type and id and sets cmd to 0x45.
        return udp(fields, new int[]{fields[0], 0x45, 0, fields[3]});
    }

    private static byte[] frame(ConnectionType mode, int... fields) {
        return mode == ConnectionType.UDP ? udp(fields) : serial(fields);
    }

    private static byte[] serial(int[] fields) {
        // The extra last byte collects the sum, and byte addition wraps, so it ends up as sum &
        // 0xFF. E.g. the fields 2, 0x81, 0, 5 give a trailing 0x88.
        byte[] out = new byte[fields.length + 1];
        for (int i = 0; i < fields.length; i++) {
            out[i] = (byte) fields[i];
            out[fields.length] += out[i];
        }
        return out;
    }

    private static byte[] udp(int[]... records) {
        // 44 header bytes plus 2 sum bytes; each record then adds its fields plus one length byte.
        int size = 44 + 2;
        for (int[] record : records) {
            size += record.length + 1;
        }
        byte[] out = new byte[size];
        out[0] = (byte) 0xF2;
        out[1] = (byte) 0xC0;
        // E.g. a single four-field record gives size 44 + 2 + 5 = 51, so LEN is 46.
        out[2] = (byte) (size - 5);
        out[17] = (byte) 0xFE;
        int at = 44;
        for (int[] record : records) {
            // The prefix is record.length, which is the record's byte count minus one.
            out[at++] = (byte) record.length;
            for (int field : record) {
                out[at++] = (byte) field;
            }
        }
        // The sum covers every byte before the two checksum bytes, each taken as unsigned.
        int sum = 0;
        for (int i = 0; i < size - 2; i++) {
            sum += out[i] & 0xFF;
        }
        // High byte first; e.g. a sum of 0x0312 is written as 03 then 12.
        out[size - 2] = (byte) (sum >> 8);
        out[size - 1] = (byte) sum;
        return out;
    }
}

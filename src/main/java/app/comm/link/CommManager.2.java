package app.comm.link;

import android.content.Context;
import app.data.UdpConnection;
import app.listener.BytesPredicate;
import app.model.UpdateEvent;
import app.model2.CmdEntity;
import app.model2.ConfigFlags;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the receive-side state of a link. The nested FrameParser takes frames off the serial
 * buffer and reports each one through the callback returned by getCallback.
 */
public class CommManager {
    public BytesPredicate activeTransport = null;
    public UdpConnection channel = null;
    /**
     * Boxed Byte elements in a copy-on-write list. Every add or remove copies the backing array,
     * so consuming an n-byte frame with n calls to remove(0) makes n full copies. Readers never
     * get a ConcurrentModificationException.
     */
    public final List<Byte> buffer = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write list: iterating it walks a snapshot, so entries can be added or removed while
     * it is being iterated.
     */
    public final List<CmdEntity> listeners = new CopyOnWriteArrayList<>();
    public ControlThread receiveThread = null;
    public final Context context;

    /**
     * Every frame parsed here has the same outline. Byte 0 is the head and goes to slot47. Byte 1
     * is the command and goes to slot48. The last byte is the one at the index passed to
     * checkChecksum and goes to slot51. The head picks which group of UpdateEvent values is used
     * (Light, Dimmer, Curtain, Contact, Response, Ray, Temp, Air, BigPower, HP_Dimmer). The
     * command and the frame length pick the event inside that group.
     */
    public class FrameParser extends Thread {

        // Takes complete, checksum-valid frames off the serial buffer and hands them to the callback;
        // stops when the buffered bytes are not yet enough for a frame.
        public final void parseBuffer() {
            // Five bytes is the shortest frame any branch accepts, and this guard also keeps
            // get(0) and get(1) in range. Longer frames are checked against size() inside their
            // own branch. When too few bytes are present, the method leaves them in the buffer for
            // a later call instead of discarding them.
            while (getSerialBuffer(CommManager.this).size() >= 5) {
                // A new ConfigFlags is built on every pass. Values from one frame therefore never
                // carry into the next, and slots a frame does not fill keep their defaults.
                ConfigFlags configFlags = new ConfigFlags();
                // byteValue() is signed, so bytes of 0x80 and above compare as negatives: -61 is
                // 0xC3, -59 is 0xC5 and -27 is 0xE5. The heads recognised are 17, 18, 19, 23, 24,
                // 25, 1, 2, 33 and 34, and any other head is dropped in the final else.
                if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 17) {
                    // The command byte must be one of 1, 2, 3, -61, 5, -59 or 4. If it is not,
                    // byte 0 cannot start a frame. Only that one byte is discarded, so the next
                    // byte is tried as a head. Dropping a single byte rather than a whole frame
                    // length is what lets the parser find frame starts again after noise or a lost
                    // byte.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // Command 1 under head 17 is either a 5-byte frame (checked byte at index 4)
                    // or an 8-byte frame (checked byte at index 7). The short form is tested
                    // first. If the first five bytes check out, they are taken as a 5-byte frame
                    // even when eight or more bytes are buffered.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            // Only the 5-byte reading has failed so far. With fewer than 8 bytes
                            // the 8-byte reading cannot be tested, so the method returns and keeps
                            // the partial frame rather than dropping its head.
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            // Neither length checks out even though 8 bytes are present, so byte 0
                            // was not a real frame start.
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        // This block is reached only when one of the two checks has passed.
                        // Exactly one of the two blocks below consumes a frame, and control goes
                        // back to the top of the loop.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            // 5-byte layout: 0 → slot47, 1 → slot48, 2 → slot49, 3 → slot50, 4
                            // (checked) → slot51.
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            // Without a callback the frame is still removed below. It is lost
                            // rather than kept for later.
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close1_Light, configFlags);
                            }
                            // Removal happens after the callback has returned, so the frame's
                            // bytes are still at the front of the buffer while the callback runs.
                            // Example: with 7 bytes buffered, a 5-byte frame leaves 2 bytes, which
                            // is below the loop's minimum of 5, so the method ends and those 2
                            // bytes wait for more input.
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // 8-byte layout: bytes 0 to 3 as in the short form, bytes 4..6 →
                        // slot53..slot55, byte 7 (checked) → slot51. slot51 is therefore filled
                        // from a different index depending on the frame length.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close2_Light, configFlags);
                            }
                            // Eight removals from index 0 drop exactly this frame. Any bytes after
                            // it move to the front for the next pass.
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 follows the same 5-or-8-byte rule as command 1. Only the events
                    // differ (Open instead of Close).
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open1_Light, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open2_Light, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // The remaining commands each have one fixed length: 3 and -61 use 6 bytes, 5
                    // and -59 use 11 bytes, and 4 uses 10 bytes. When the buffer is shorter than
                    // the needed length, control falls through to the break at the end of the
                    // loop, and the bytes stay buffered.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            // Command 4: 10 bytes, checked byte at index 9. Bytes 3..8 go to
                            // slot63..slot68 and byte 9 goes to slot51.
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                // A failed check with the full length present means byte 0 was not
                                // a frame start. Only that byte is dropped, and the rest is
                                // rescanned.
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Destroy_Light, configFlags);
                                }
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_StateNew_Light, configFlags);
                            }
                            // Example: with 15 bytes buffered, this frame takes 11 and leaves 4,
                            // which is fewer than the 5 the loop needs, so parsing pauses there.
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_State_Light, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 18) {
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // The nested tests try the lengths in ascending order. Before each longer
                    // test, the method returns if the buffer is too short for it. A head byte is
                    // dropped only after all four lengths have been tested and failed.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            // The 6-byte test reads index 5, so at least 6 bytes must be present
                            // before it runs.
                            if (getSerialBuffer(CommManager.this).size() < 6) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                                if (getSerialBuffer(CommManager.this).size() < 8) {
                                    return;
                                }
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                    // The 9-byte test reads index 8, so this is the last point at
                                    // which the method waits for more input.
                                    if (getSerialBuffer(CommManager.this).size() < 9) {
                                        return;
                                    }
                                    // All four lengths failed with 9 bytes present, so byte 0 is
                                    // discarded.
                                    if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                                        getSerialBuffer(CommManager.this).remove(0);
                                        continue;
                                    }
                                }
                            }
                        }
                        // Each size test comes before its checkChecksum call, so the &&
                        // short-circuit never lets a check read past the end of the buffer. The
                        // order 5, 6, 8, 9 means the shortest length that checks out wins.
                        if (getSerialBuffer(CommManager.this).size() >= 5 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_CloseNoDim1_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // 6-byte layout: bytes 0 to 3 as usual, byte 4 → slot52, byte 5 (checked)
                        // → slot51.
                        if (getSerialBuffer(CommManager.this).size() >= 6 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close1_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 6; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // 8-byte layout: bytes 4..6 → slot53..slot55, byte 7 (checked) → slot51.
                        // It is reported as the NoDim2 event.
                        if (getSerialBuffer(CommManager.this).size() >= 8 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_CloseNoDim2_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // 9-byte layout: bytes 4..6 → slot53..slot55, byte 7 → slot52, byte 8
                        // (checked) → slot51. This combines the extra bytes of the 8-byte form
                        // with slot52 from the 6-byte form.
                        if (getSerialBuffer(CommManager.this).size() >= 9 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close2_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 9; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 under head 18 uses the same four lengths and layouts as command 1,
                    // reported with the Open events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 6) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                                if (getSerialBuffer(CommManager.this).size() < 8) {
                                    return;
                                }
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                    if (getSerialBuffer(CommManager.this).size() < 9) {
                                        return;
                                    }
                                    if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                                        getSerialBuffer(CommManager.this).remove(0);
                                        continue;
                                    }
                                }
                            }
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 5 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_OpenNoDim1_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 6 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open1_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 6; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 8 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_OpenNoDim2_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 9 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open2_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 9; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Commands 3/-61, 5/-59 and 4 under head 18 use the 6-, 11- and 10-byte
                    // layouts of head 17, reported as Dimmer events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Destroy_Dimmer, configFlags);
                                }
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_StateNew_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_State_Dimmer, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 19) {
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // The 5-byte reading is tried before the 8-byte one, and the method waits
                    // whenever it needs 8 bytes but has fewer.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close1_Curtain, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close2_Curtain, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open1_Curtain, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open2_Curtain, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Same 6-, 11- and 10-byte layouts as under head 17.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Destroy_Curtain, configFlags);
                                }
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_StateNew_Curtain, configFlags);
                            }
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_State_Curtain, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 23) {
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // 5-byte frame first, then 8-byte. If the first fails and fewer than 8 bytes
                    // are present, the method waits.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close1_Contact, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close2_Contact, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open1_Contact, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open2_Contact, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Same 6-, 11- and 10-byte layouts as under head 17.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Destroy_Contact, configFlags);
                                }
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_StateNew_Contact, configFlags);
                            }
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_State_Contact, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 24) {
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // 5-byte frame first, then 8-byte. If the first fails and fewer than 8 bytes
                    // are present, the method waits.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close1_Response, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close2_Response, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open1_Response, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open2_Response, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Same 6-, 11- and 10-byte layouts as under head 17.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Destroy_Response, configFlags);
                                }
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_StateNew_Response, configFlags);
                            }
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_State_Response, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 25) {
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5) {
                        continue;
                    }
                    // With fewer than 11 bytes, control falls to the break at the end of the loop
                    // and the bytes stay buffered.
                    if (getSerialBuffer(CommManager.this).size() >= 11) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        // Layout: bytes 3..5 → slot77..slot79, bytes 6 and 7 → slot84 and slot85,
                        // bytes 8 and 9 → slot80 and slot81, byte 10 (checked) → slot51. The slots
                        // are not filled in numeric order, so keep the index pairs as written.
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot77 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot78 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot79 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot84 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot85 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot80 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot81 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_State_Ray, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 1) {
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -27) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -27) {
                        continue;
                    }
                    if (getSerialBuffer(CommManager.this).size() >= 11) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        // Unlike every other head, byte 2 goes to slot69, not slot49. Bytes 2..9
                        // fill slot69..slot76, and byte 10 goes to slot51.
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot69 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot70 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot71 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot72 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot73 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot74 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot75 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot76 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_State_Temp, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 2) {
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -27) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -27) {
                        continue;
                    }
                    if (getSerialBuffer(CommManager.this).size() >= 11) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot69 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot70 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot71 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot72 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot73 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot74 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot75 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot76 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_State_Air, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 33) {
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // 5-byte frame first, then 8-byte. If the first fails and fewer than 8 bytes
                    // are present, the method waits.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close1_BigPower, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close2_BigPower, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open1_BigPower, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open2_BigPower, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Under this head, only 5, -59 and 4 go on to a length check. Every other
                    // command reaching this point loses its head byte just below.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                            // No handler for this command here: drop the byte so the loop moves on.
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        // 10-byte layout as under head 17. If fewer bytes are present, control
                        // falls to the break and they stay buffered.
                        if (getSerialBuffer(CommManager.this).size() >= 10) {
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Destroy_BigPower, configFlags);
                            }
                            for (int i = 0; i < 10; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_StateNew_BigPower, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else {
                    // 34 is the last head tested. Any other byte 0 is dropped on its own. Example:
                    // a buffer of 0, 17, 3, ... loses the 0, and the next pass starts at 17.
                    if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() != 34) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // Head 34 (HP_Dimmer events) uses head 18's four-length scheme (5, 6, 8 and 9
                    // bytes) for commands 1 and 2.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // As under head 18, the method returns whenever the next length to test needs
                    // more bytes than are buffered, and it drops byte 0 only after all four
                    // lengths fail.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 6) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                                if (getSerialBuffer(CommManager.this).size() < 8) {
                                    return;
                                }
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                    if (getSerialBuffer(CommManager.this).size() < 9) {
                                        return;
                                    }
                                    if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                                        getSerialBuffer(CommManager.this).remove(0);
                                        continue;
                                    }
                                }
                            }
                        }
                        // The size test must stay ahead of checkChecksum so the && short-circuit
                        // keeps every read inside the buffer.
                        if (getSerialBuffer(CommManager.this).size() >= 5 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_CloseNoDim1_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 6 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close1_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 6; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 8 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_CloseNoDim2_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // 9-byte layout: bytes 4..6 → slot53..slot55, byte 7 → slot52, byte 8
                        // (checked) → slot51.
                        if (getSerialBuffer(CommManager.this).size() >= 9 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Close2_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 9; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 under head 34 uses the same four lengths with the Open events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 6) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                                if (getSerialBuffer(CommManager.this).size() < 8) {
                                    return;
                                }
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                    if (getSerialBuffer(CommManager.this).size() < 9) {
                                        return;
                                    }
                                    if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                                        getSerialBuffer(CommManager.this).remove(0);
                                        continue;
                                    }
                                }
                            }
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 5 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_OpenNoDim1_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 6 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open1_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 6; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 8 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_OpenNoDim2_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 9 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Open2_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 9; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // As under head 33, only 5, -59 and 4 go on to a length check here.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                            // No handler for this command here: drop the byte so the loop moves on.
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 10) {
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_Destroy_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 10; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onChapterLoaded(UpdateEvent.Update_StateNew_HP_Dimmer, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                }
                // Reached when a branch needs more bytes than the buffer holds. Leaving the loop
                // keeps the partial frame in place until a later call, rather than spinning on it
                // or throwing it away.
                break;
            }
        }
    }

}

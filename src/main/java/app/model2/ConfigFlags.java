/*
 * Holds 92 public byte fields, slot0 through slot91, each starting at 0 and accessed by name
 * rather than by index; copy gives a detached snapshot through Object.clone.
 */
package app.model2;

/**
 * The bytes of one decoded bus frame or UDP record; CommManager fills them, MainActivity reads them.
 */
public class ConfigFlags implements Cloneable {
    /**
     * Java bytes are signed, so a slot spans -128 to 127; a reader wanting 0 to 255 must mask it,
     * e.g. a stored 0xC8 reads as -56 and (slot0 & 0xFF) gives 200.
     */
    public byte slot0 = 0;
    public byte slot1 = 0;
    public byte slot2 = 0;
    public byte slot3 = 0;
    public byte slot4 = 0;
    public byte slot5 = 0;
    public byte slot6 = 0;
    public byte slot7 = 0;
    public byte slot8 = 0;
    public byte slot9 = 0;
    public byte slot10 = 0;
    public byte slot11 = 0;
    public byte slot12 = 0;
    public byte slot13 = 0;
    public byte slot14 = 0;
    public byte slot15 = 0;
    public byte slot16 = 0;
    public byte slot17 = 0;
    public byte slot18 = 0;
    public byte slot19 = 0;
    public byte slot20 = 0;
    public byte slot21 = 0;
    public byte slot22 = 0;
    public byte slot23 = 0;
    public byte slot24 = 0;
    public byte slot25 = 0;
    public byte slot26 = 0;
    public byte slot27 = 0;
    public byte slot28 = 0;
    public byte slot29 = 0;
    public byte slot30 = 0;
    public byte slot31 = 0;
    public byte slot32 = 0;
    public byte slot33 = 0;
    public byte slot34 = 0;
    public byte slot35 = 0;
    public byte slot36 = 0;
    public byte slot37 = 0;
    public byte slot38 = 0;
    public byte slot39 = 0;
    public byte slot40 = 0;
    public byte slot41 = 0;
    public byte slot42 = 0;
    public byte slot43 = 0;
    public byte slot44 = 0;
    public byte slot45 = 0;
    public byte slot46 = 0;
    public byte slot47 = 0;
    public byte slot48 = 0;
    public byte slot49 = 0;
    public byte slot50 = 0;
    public byte slot51 = 0;
    public byte slot52 = 0;
    public byte slot53 = 0;
    public byte slot54 = 0;
    public byte slot55 = 0;
    public byte slot56 = 0;
    public byte slot57 = 0;
    public byte slot58 = 0;
    public byte slot59 = 0;
    public byte slot60 = 0;
    public byte slot61 = 0;
    public byte slot62 = 0;
    public byte slot63 = 0;
    public byte slot64 = 0;
    public byte slot65 = 0;
    public byte slot66 = 0;
    public byte slot67 = 0;
    public byte slot68 = 0;
    public byte slot69 = 0;
    public byte slot70 = 0;
    public byte slot71 = 0;
    public byte slot72 = 0;
    public byte slot73 = 0;
    public byte slot74 = 0;
    public byte slot75 = 0;
    public byte slot76 = 0;
    public byte slot77 = 0;
    public byte slot78 = 0;
    public byte slot79 = 0;
    public byte slot80 = 0;
    public byte slot81 = 0;
    public byte slot82 = 0;
    public byte slot83 = 0;
    public byte slot84 = 0;
    public byte slot85 = 0;
    public byte slot86 = 0;
    public byte slot87 = 0;
    public byte slot88 = 0;
    public byte slot89 = 0;
    public byte slot90 = 0;
    public byte slot91 = 0;

    /**
     * A copy of every slot, for a holder that keeps the values while this object is written again.
     */
    public ConfigFlags copy() {
        // Object.clone copies each field value, and since all fields are primitive bytes, later
        // writes to the copy or the original never show in the other; a reference-type field added
        // here would be shared, not copied.
        try {
            return (ConfigFlags) clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable; rethrowing as AssertionError keeps
            // copy free of a checked exception.
            throw new AssertionError(e);
        }
    }
}

/*
 * Three transports, each with a numeric code kept in settings and a label for display;
 * CommandSender tells only UDP apart from the other two.
 */
package app.model;

/**
 * The transport of the device bus. The code is what user_parm1.comm stores.
 */
public enum ConnectionType {
    TCP(1, "TCP"),
    UDP(2, "UDP"),
    _485(3, "485");

    private final int code;
    private final String label;

    ConnectionType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}

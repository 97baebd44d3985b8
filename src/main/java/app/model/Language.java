/*
 * Two languages, each carrying a fixed int from getValue: EN is 1 and ZH is 2.
 */
package app.model;

/**
 * The interface language. The value is what user_parm1.lang stores.
 */
public enum Language {
    EN(1),
    ZH(2);

    private final int value;

    Language(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

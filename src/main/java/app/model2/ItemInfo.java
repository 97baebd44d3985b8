package app.model2;

/**
 * label and hint start as empty strings, not null; hint has no accessors and priority only a
 * setter.
 */
public class ItemInfo {
    public int code = 0;
    public String label = "";
    public String hint = "";
    public int priority = 0;

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

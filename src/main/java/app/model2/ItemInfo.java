package app.model2;

/**
 * A scene as listed: code is its id, label its name, areaId its area.
 */
public class ItemInfo {
    public int code = 0;
    public String label = "";
    public String hint = "";
    public int areaId = 0;

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

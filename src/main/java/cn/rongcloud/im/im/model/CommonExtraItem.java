package cn.rongcloud.im.im.model;

import java.io.Serializable;

/**
 * One label/value row that an image-text message carries (e.g. "车牌号" / "浙A12345").
 */
public class CommonExtraItem implements Serializable {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

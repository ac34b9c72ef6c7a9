/*
 * Holds one car-length filter choice: an id, a lower and an upper length kept as strings, display
 * text, and two flags. It can be filled field by field through the no-argument constructor and
 * setters, or all at once through the six-argument constructor. Being Serializable, it travels
 * whole inside the car query that holds it.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 车长查询参数
 *
 */
public class CarLengthQuery implements Serializable {
    private int id;
    /**
     * Both lengths are stored as strings, so nothing here checks that they are numeric or that
     * start is not above end, and either one may be null.
     */
    private String startLength;
    private String endLength;
    private boolean isCustom;
    private String text;
    private boolean isSmallFont;

    public CarLengthQuery() {
    }

    public String getEndLength() {
        return endLength;
    }

    public int getId() {
        return id;
    }

    public String getStartLength() {
        return startLength;
    }

    public String getText() {
        return text;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isSmallFont() {
        return isSmallFont;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setEndLength(String endLength) {
        this.endLength = endLength;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSmallFont(boolean smallFont) {
        isSmallFont = smallFont;
    }

    public void setStartLength(String startLength) {
        this.startLength = startLength;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Assigns each argument straight to its field with no checks, in the order id, start, end,
     * custom flag, text, small-font flag; swapping the two length strings still compiles.
     */
    public CarLengthQuery(int id, String startLength, String endLength, boolean isCustom, String text, boolean isSmallFont) {
        this.id = id;
        this.startLength = startLength;
        this.endLength = endLength;
        this.isCustom = isCustom;
        this.text = text;
        this.isSmallFont = isSmallFont;
    }
}

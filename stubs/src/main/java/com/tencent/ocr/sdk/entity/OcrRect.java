// Stand-in for the Tencent Cloud OCR SDK: where on the image an item was found, in pixels.
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OcrRect implements Serializable {

    @SerializedName("X")
    private int x;
    @SerializedName("Y")
    private int y;
    @SerializedName("Width")
    private int width;
    @SerializedName("Height")
    private int height;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "OcrRect{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}

/*
 * Serializable holder for a pair of face images, kept as strings, and an int imageType. Nothing is
 * validated here: the images stay null and imageType stays 0 until their setters are called.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class FaceVerifyVO implements Serializable{

    private String faceImage1;

    private String faceImage2;

    private int imageType;

    public String getFaceImage1() {
        return faceImage1;
    }

    public String getFaceImage2() {
        return faceImage2;
    }

    public int getImageType() {
        return imageType;
    }

    public void setFaceImage1(String faceImage1) {
        this.faceImage1 = faceImage1;
    }

    public void setFaceImage2(String faceImage2) {
        this.faceImage2 = faceImage2;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }
}

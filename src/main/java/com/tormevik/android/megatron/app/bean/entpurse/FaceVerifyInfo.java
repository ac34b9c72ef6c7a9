/*
 * Serializable holder for a face comparison result: similarity, suggested result and thresholds.
 * All three are strings, so comparing similarity against thresholds numerically means parsing them
 * first; each is null until set.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class FaceVerifyInfo implements Serializable{

    private String similarity;
    private String suggestResult;
    private String thresholds;

    public String getSimilarity() {
        return similarity;
    }

    public String getSuggestResult() {
        return suggestResult;
    }

    public String getThresholds() {
        return thresholds;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public void setSuggestResult(String suggestResult) {
        this.suggestResult = suggestResult;
    }

    public void setThresholds(String thresholds) {
        this.thresholds = thresholds;
    }
}

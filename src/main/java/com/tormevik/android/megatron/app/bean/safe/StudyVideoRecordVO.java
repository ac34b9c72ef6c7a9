/*
 * Serializable pair of a key and a playback position in milliseconds.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class StudyVideoRecordVO implements Serializable {

    private String key;
    /**
     * The position in ms is an int, so a value above 2147483647 ms (about 24.8 days) would
     * overflow.
     */
    private int playbackTimeMS;


    /**
     * The no-arg constructor leaves key null and the position at 0, for code that fills the object
     * through setters.
     */
    public StudyVideoRecordVO(){}

    public StudyVideoRecordVO(String key,int playbackTimeMS){
        this.key = key;
        this.playbackTimeMS = playbackTimeMS;
    }

    public String getKey() {
        return key;
    }

    public int getPlaybackTimeMS() {
        return playbackTimeMS;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPlaybackTimeMS(int playbackTimeMS) {
        this.playbackTimeMS = playbackTimeMS;
    }
}

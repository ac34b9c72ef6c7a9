// Stand-in for the Volcengine video engine: hears the sample aspect ratio of the video.
package com.ss.ttvideoengine;

public interface SARChangeListener {

    void onSARChanged(int width, int height);
}

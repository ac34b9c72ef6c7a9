// Stand-in for the Volcengine VOD uploader: hears the upload's state (0 done with the video info, 1 progress in percent, 2 failed with an error code) and its log.
package com.ss.ttuploader;

public interface TTVideoUploaderListenerTop {

    void onNotify(int state, long value, TTVideoInfoTop info);

    void onLog(int level, int type, String message);
}

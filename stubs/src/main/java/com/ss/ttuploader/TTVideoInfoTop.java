// Stand-in for the Volcengine VOD uploader: what the service returns for an uploaded video.
package com.ss.ttuploader;

public class TTVideoInfoTop {

    /** Id of the video in the VOD space. */
    public String mVideoId;
    /** Uri of the cover image the service took from the video. */
    public String mCoverUri;
}

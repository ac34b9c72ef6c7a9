// Stand-in for the Volcengine video engine: hears the stream information fetched for a video id; returning true takes over the choice of stream.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public interface VideoInfoListener {

    boolean onFetchedVideoInfo(VideoModel videoModel);
}

// Stand-in for the Volcengine video engine: the player events, each a no-op to override.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public abstract class VideoEngineSimpleCallback {

    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
    }

    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    public void onError(Error error) {
    }

    public void onPrepare(TTVideoEngine engine) {
    }

    public void onPrepared(TTVideoEngine engine) {
    }

    public void onCompletion(TTVideoEngine engine) {
    }

    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    public void onRenderStart(TTVideoEngine engine) {
    }

    public void onStreamChanged(TTVideoEngine engine, int type) {
    }

    public void onSARChanged(int width, int height) {
    }

    public void onBufferStart(int reason, int afterFirstFrame, int action) {
    }

    public void onBufferEnd(int code) {
    }

    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
    }

    public void onVideoStatusException(int status) {
    }
}

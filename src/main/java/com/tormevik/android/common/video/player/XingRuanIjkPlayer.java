/*
 * A player core that subclasses AndroidMediaPlayer without changing it. Its constructor only
 * passes the context up.
 */
package com.tormevik.android.common.video.player;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

/**
 * 实时视频、回放使用的播放器内核，基于系统 MediaPlayer
 */
public class XingRuanIjkPlayer extends AndroidMediaPlayer {

    public XingRuanIjkPlayer(Context context) {
        super(context);
    }
}

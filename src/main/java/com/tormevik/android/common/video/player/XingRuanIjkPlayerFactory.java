/*
 * Plugs the XingRuanIjkPlayer engine into the video-player library's PlayerFactory.
 */
package com.tormevik.android.common.video.player;

import android.content.Context;

import xyz.doikki.videoplayer.player.PlayerFactory;

public class XingRuanIjkPlayerFactory extends PlayerFactory<XingRuanIjkPlayer> {

    public static XingRuanIjkPlayerFactory create() {
        return new XingRuanIjkPlayerFactory();
    }

    /**
     * Each call builds a new player bound to the given context.
     */
    @Override
    public XingRuanIjkPlayer createPlayer(Context context) {
        return new XingRuanIjkPlayer(context);
    }

}

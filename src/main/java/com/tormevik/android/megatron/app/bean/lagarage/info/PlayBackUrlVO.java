/*
 * Holds the reply to a playback request: a channel id, a session key and a play URL, the same
 * fields as PlayViewUrlVO.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class PlayBackUrlVO {

    /**
     * 通道ID
     */
    private int channelId;

    /**
     * 第三方sessionKey
     */
    private String sessionKey;

    /**
     * 实时播放的url（部分车型）
     */
    private String url;

    public int getChannelId() {
        return channelId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getUrl() {
        return url;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

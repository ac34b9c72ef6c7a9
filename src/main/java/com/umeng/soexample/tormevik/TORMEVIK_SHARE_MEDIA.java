package com.umeng.soexample.tormevik;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share targets the app offers: the share platforms, plus the app's own actions (save the
 * image, copy the link) that no platform carries out.
 */
public enum TORMEVIK_SHARE_MEDIA {
    WEIXIN(SHARE_MEDIA.WEIXIN),
    WEIXIN_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE),
    QQ(SHARE_MEDIA.QQ),
    QZONE(SHARE_MEDIA.QZONE),
    SMS(SHARE_MEDIA.SMS),
    SAVE_IMAGE(null),
    COPY_LINK(null);

    private final SHARE_MEDIA shareMedia;

    TORMEVIK_SHARE_MEDIA(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    /**
     * The share platform of this target, or null for the app's own actions.
     */
    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }
}

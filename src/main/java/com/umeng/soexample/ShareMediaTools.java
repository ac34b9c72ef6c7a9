/*
 * Wraps one share platform with a display label and a drawable id. Both are resolved once in the
 * constructor by parserMedia, and the getters then only return those fixed values.
 */
package com.umeng.soexample;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareMediaTools {
    private SHARE_MEDIA media;
    private String mediaStr;
    private int mediaPicRId;

    public ShareMediaTools(SHARE_MEDIA media) {
        this.media = media;

        // This must run in the constructor, since the fields have no setters. A null media makes
        // the switch throw a NullPointerException.
        parserMedia(media);
    }

    /**
     * get mediaPicRId
     * @return int
     */
    public int getMediaPicRId() {
        return mediaPicRId;
    }

    /**
     * get mediaStr
     * @return String
     */
    public String getMediaStr() {
        return mediaStr;
    }

    /**
     * get media
     * @return SHARE_MEDIA
     */
    public SHARE_MEDIA getMedia() {
        return media;
    }

    /**
     * parser SHARE_MEDIA
     * @param media SHARE_MEDIA
     */
    private void parserMedia(SHARE_MEDIA media){
        // Seven platforms get their own label and icon. Any other SHARE_MEDIA value falls to the
        // default branch, with the generic label and info_icon_1.
        switch (media){
            case WEIXIN:
                mediaStr = "微信";
                mediaPicRId = R.drawable.umeng_socialize_wechat;
                break;
            case WEIXIN_CIRCLE:
                mediaStr="微信朋友圈";
                mediaPicRId = R.drawable.umeng_socialize_wxcircle;
                break;
            case WEIXIN_FAVORITE:
                mediaStr="微信收藏";
                mediaPicRId=R.drawable.wechat_fav;
                break;
            case QQ:
                mediaStr="QQ";
                mediaPicRId = R.drawable.umeng_socialize_qq_on;
                break;
            case QZONE:
                mediaStr="QQ空间";
                mediaPicRId = R.drawable.umeng_socialize_qzone_on;
                break;
            case SMS:
                mediaStr="短信";
                mediaPicRId = R.drawable.umeng_socialize_sms_on;
                break;
            case SINA:
                mediaStr="新浪微博";
                mediaPicRId = R.drawable.umeng_socialize_sina_on;
                break;
            default:
                mediaStr="其他";
                mediaPicRId = R.drawable.info_icon_1;
                break;
        }
    }
}

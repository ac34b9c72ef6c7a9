/*
 * Maps the integer ids 1 to 3 onto the platform arrays defined in ShareTools, so a caller can pick
 * a share board layout by number.
 */
package com.umeng.soexample;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享平台
 */

public enum ShareMedia {
    DEFAULT(1, ShareTools.DEFAULT_MEDIA),
    SIMPLE(2,ShareTools.SIMPLE_MEDIA),
    IMAGE(3,ShareTools.SHARE_IMAGE_MEDIA);

    private final int val;
    private final SHARE_MEDIA[] medias;


    private ShareMedia(int val,SHARE_MEDIA[] medias){
        this.val = val;
        this.medias = medias;
    }

    public int getValue(){
        return val;
    }

    public SHARE_MEDIA[] getMedias(){
        return medias;
    }


    /**
     * Scans every constant in turn. An id with no match, such as 0 or 4, returns null, so callers
     * must check the result.
     */
    public static ShareMedia getEnumForId(int val){
        for(ShareMedia e: ShareMedia.values()){
            if(e.getValue() == val) return e;
        }
        return null;
    }
}

// Stand-in for the Umeng share SDK: no third-party app takes the share here: share() records what would be shared and reports cancelled (app present) or an error (app not installed); open() records the board, and a caller in the user's place may pick an entry.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private final List<SnsPlatform> customButtons = new ArrayList<>();
    private BaseMediaObject media;
    private String text;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        customButtons.add(new SnsPlatform(showWord, keyword, icon, grayIcon, null));
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public String getText() {
        return text;
    }

    /** The board entries: the display list's platforms, then the custom buttons. */
    public List<SnsPlatform> getBoardEntries() {
        List<SnsPlatform> entries = new ArrayList<>();
        for (SHARE_MEDIA m : displayList) {
            entries.add(new SnsPlatform(m.name(), m.name().toLowerCase(), null, null, m));
        }
        entries.addAll(customButtons);
        return entries;
    }

    /** Shows the share board: recorded in UMShareAPI, nothing more until an entry is picked. */
    public void open() {
        UMShareAPI.record(this, true);
    }

    /** The user's pick on an open board: the board listener hears it, else the action shares to it. */
    public void pickBoardEntry(SnsPlatform entry) {
        if (boardListener != null) {
            boardListener.onclick(entry, entry.mPlatform);
        } else if (entry.mPlatform != null) {
            setPlatform(entry.mPlatform);
            share();
        }
    }

    public void share() {
        UMShareAPI.record(this, false);
        SHARE_MEDIA target = platform;
        if (callback != null) {
            callback.onStart(target);
        }
        boolean installed = target != null && activity != null && UMShareAPI.isAppInstalled(activity, target);
        if (callback == null) {
            return;
        }
        if (target == null) {
            callback.onError(null, new Throwable("no share platform set"));
        } else if (!installed) {
            callback.onError(target, new Throwable(target + " is not installed"));
        } else {
            // The platform's app would take over here; nothing comes back from it.
            callback.onCancel(target);
        }
    }

    @Override
    public String toString() {
        return "ShareAction{" + platform + ", " + Arrays.toString(displayList) + ", " + media + "}";
    }
}

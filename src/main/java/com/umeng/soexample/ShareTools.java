/*
 * Builds and runs social share actions: a web link through a share board, a link or an image sent
 * straight to one platform, or a mini-program card to WEIXIN. Board requests go through
 * setShareAction and then open(). Direct requests go through ShareSingleAction or shareWXApp and
 * end in share(), which calls share() on the action. Every success, error and cancel, and the
 * copy-link button in showCustomShare, reports to the one static resultListener. That listener
 * does nothing until setResultListener replaces it. The three platform arrays are read by
 * ShareMedia.
 */
package com.umeng.soexample;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享控制类
 */

public class ShareTools {

    //分享到弹出的多平台
    static final SHARE_MEDIA[] DEFAULT_MEDIA = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.SMS};
    //分享到弹出的少数平台
    static final SHARE_MEDIA[] SIMPLE_MEDIA = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.SMS};
    //分享多图平台
    static final SHARE_MEDIA[] SHARE_IMAGE_MEDIA = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ};

    /**
     * All share paths in this class read this field. The empty default means outcomes reported
     * before setResultListener is called do nothing.
     */
    private static ShareResultListener resultListener = new ShareResultListener() {
        @Override
        public void resultCallback() {
        }
    };

    /**
     * @param activity      activity
     * @param displayList   displayList
     * @param thumUmImage   thumUmImage
     * @param title         title
     * @param description   description
     * @param targetUrl     targetUrl
     */
    public static void showShare(final Activity activity, SHARE_MEDIA[] displayList,
                                 UMImage thumUmImage,
                                 String title, String description, String targetUrl) {
        // setShareAction throws before any board opens if activity, displayList, description or
        // targetUrl is null.
        ShareAction shareAction = setShareAction(activity, displayList,
                thumUmImage, title, description, targetUrl);
        // For each outcome the callback shows a toast and then notifies resultListener.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.d("plat", "platform" + share_media);
                // A WEIXIN_FAVORITE result also passes the SMS test below, so it shows both the
                // saved toast and the shared toast. An SMS result shows no success toast.
                if (share_media.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(activity, share_media + " 收藏成功啦",
                            Toast.LENGTH_SHORT).show();
                }

                if (!share_media.name().equals("SMS")) {
                    Toast.makeText(activity, share_media + " 分享成功啦",
                            Toast.LENGTH_SHORT).show();
                }
                resultListener.resultCallback();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, final Throwable throwable) {
                Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT)
                        .show();
                if (throwable != null) {
                    Log.d("throw", "throw:" + throwable.getMessage());
                }
                resultListener.resultCallback();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(activity, share_media + " 分享取消了",
                        Toast.LENGTH_SHORT).show();
                resultListener.resultCallback();
            }
        });

        // open() shows the board limited to displayList. The share itself starts only when the
        // user picks a platform.
        shareAction.open();
    }

    /** 设置多平台定制参数
     * @param activity  activity
     * @param displayList displayList
     * @param thumUmImage thumUmImage
     * @param title title
     * @param description description
     * @param targetUrl  targetUrl
     * @return ShareAction
     */
    private static ShareAction setShareAction(Activity activity,
                                              SHARE_MEDIA[] displayList,
                                              UMImage thumUmImage,
                                              String title, String description, String targetUrl) {
        // The activity is checked before new ShareAction(activity) is called, so a null activity
        // fails here with its own message.
        if (activity == null) {
            throw new NullPointerException("分享时Activity不能为空");
        }
        ShareAction shareAction = new ShareAction(activity);
        if (displayList == null) {
            throw new NullPointerException("分享时分享平台不能为空");
        } else {
            shareAction.setDisplayList(displayList);
        }
        // Only null is rejected. An empty description passes and is also used as the title
        // fallback.
        if (description == null) {
            throw new NullPointerException("分享时content不能为空");
        }
        if (targetUrl == null) {
            throw new NullPointerException("分享时url不能为空");
        }
        UMWeb umWeb = new UMWeb(targetUrl);
        // A null or empty title falls back to the description. For example, title "" with
        // description "Sale today" gives a card titled "Sale today".
        if (title == null || "".equals(title)) {
            umWeb.setTitle(description);
        } else {
            umWeb.setTitle(title);
        }
        umWeb.setDescription(description);
        // With a null thumbUmImage the card is built with no thumb set.
        if (thumUmImage != null) {
            umWeb.setThumb(thumUmImage);
        }
        shareAction.withMedia(umWeb);
        return shareAction;
    }

    /**
     * 弹出包含自定义分享平台分享面板
     * @param activity
     * @param customPlatform
     * @param thumUmImage
     * @param title
     * @param description
     * @param targetUrl
     */
    public static void showCustomShare(final Activity activity,
                                       SHARE_MEDIA[] customPlatform,
                                       UMImage thumUmImage,
                                       String title, String description, final String targetUrl) {
        // These final copies let the anonymous board listener use the arguments later, when the
        // user taps a platform.
        final UMImage image = thumUmImage;
        final String t = title;
        final String desc = description;

        // The first string passed to addButton is the one the click handler compares with
        // mShowWord, to tell the copy button apart from the real platforms.
        new ShareAction(activity).setDisplayList(customPlatform).
                addButton("custom_button_copy",
                        "custom_button_copy",
                        "info_icon_1",
                        "info_icon_1").setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The copy button puts targetUrl on the clipboard and reports to resultListener
                // without sharing anything. Any other tap sends the same content straight to the
                // chosen platform.
                if (snsPlatform.mShowWord.equals("custom_button_copy")) {
                    Toast.makeText(activity, "复制链接", Toast.LENGTH_LONG).show();
                    ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(targetUrl);
                    resultListener.resultCallback();
                } else {
                    // This board's action has no callback set. The outcome toasts and the
                    // resultListener call come from share(), reached through ShareSingleAction.
                    ShareSingleAction(activity, share_media, image, t, desc, targetUrl);
                }
            }
        }).open();
    }

    /** 设置分享到单个平台时的参数
     * @param activity activity
     * @param platform platform
     * @param thumUmImage thumUmImage
     * @param title title
     * @param description description
     * @param targetUrl targetUrl
     */
    public static void ShareSingleAction(Activity activity,
                                         SHARE_MEDIA platform,
                                         UMImage thumUmImage,
                                         String title, String description, String targetUrl) {
        // Uses the same null checks and title fallback as setShareAction, but the action targets
        // one platform and is sent at once through share(), with no board.
        if (activity == null) {
            throw new NullPointerException("分享时Activity不能为空");
        }
        ShareAction action = new ShareAction(activity);
        if (platform == null) {
            throw new NullPointerException("分享时分享平台不能为空");
        } else {
            action.setPlatform(platform);
        }
        if (description == null) {
            throw new NullPointerException("分享时content不能为空");
        }
        if (targetUrl == null) {
            throw new NullPointerException("分享时url不能为空");
        }
        UMWeb umWeb = new UMWeb(targetUrl);
        if (title == null || "".equals(title)) {
            umWeb.setTitle(description);
        } else {
            umWeb.setTitle(title);
        }
        umWeb.setDescription(description);
        if (thumUmImage != null) {
            umWeb.setThumb(thumUmImage);
        }
        action.withMedia(umWeb);
        share(activity, action);
    }

    /**
     * 分享图片
     * @param activity
     * @param platform
     * @param image
     * @param thumb
     */
    public static void ShareSingleAction(Activity activity,
                                         SHARE_MEDIA platform,
                                         UMImage image,
                                          UMImage thumb) {
        if (activity == null) {
            throw new NullPointerException("分享时Activity不能为空");
        }
        ShareAction action = new ShareAction(activity);
        if (platform == null) {
            throw new NullPointerException("分享时分享平台不能为空");
        } else {
            action.setPlatform(platform);
        }
        // The image is required, while thumb is passed to setThumb as given, null included.
        if (image == null) {
            throw new NullPointerException("分享时图片不能为空");
        }
        if (image != null) {
            image.setThumb(thumb);
        }

        action.withMedia(image);
        share(activity, action);
    }

    /** 分享小程序
     * @param activity 当前activity
     * @param webpageUrl 兼容低版本的网页链接
     * @param path 小程序页面路径
     * @param userName 小程序用户名
     * @param thumbBase64 缩略图（Base64）
     * @param thumbUrl 缩略图（URL） 优先采用thumbBase64
     * @param title 分享标题
     */
    public static void shareWXApp(@NonNull final Activity activity,
                                  @NonNull String webpageUrl,
                                  @NonNull String path,
                                  @NonNull String userName,
                                  String thumbBase64,
                                  String thumbUrl,
                                  String title) {

        UMMin umMin = new UMMin(webpageUrl);
        // 图标
        UMImage umImage;
        // The thumbnail source is chosen in this order: base64 data first, then thumbUrl, then the
        // launcher icon. Null and empty strings both count as absent.
        if (thumbBase64 != null && !"".equals(thumbBase64)) {
            // Splitting on commas drops a data-URI header, so "data:image/png;base64,XXXX" decodes
            // only the part after the comma. A string with no comma is decoded whole.
            // Base64.decode throws IllegalArgumentException on bad input.
            String[] ss = thumbBase64.split(",");
            if (ss.length >= 2) {
                umImage = new UMImage(activity, Base64.decode(ss[1], Base64.DEFAULT));
            } else {
                umImage = new UMImage(activity, Base64.decode(ss[0], Base64.DEFAULT));
            }
        } else {
            if (thumbUrl != null && !"".equals(thumbUrl)) {
                umImage = new UMImage(activity, thumbUrl);
            } else {
                umImage = new UMImage(activity, R.drawable.ic_launcher);
            }
        }
        umMin.setThumb(umImage);
        // 标题
        if (title != null && !"".equals(title)) {
            umMin.setTitle(title);
        } else {
            umMin.setTitle("微信小程序");
        }
        // 描述
        umMin.setDescription("微信小程序介绍");
        // 小程序页面路径
        umMin.setPath(path);
        // 小程序原始id
        umMin.setUserName(userName);

        // There is no display list or board here: the card goes straight to WEIXIN through
        // share().
        ShareAction shareAction = new ShareAction(activity);
        shareAction.withMedia(umMin);
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);

        share(activity, shareAction);
    }

    /**
     * 执行分享
     * @param activity
     * @param action
     */
    private static void share(final Activity activity,
                              ShareAction action) {
        // A null action returns quietly, so no toast is shown and resultListener is not called.
        if (action == null) {
            return;
        }

        // Handles outcomes the same way as showShare: a toast for each outcome, no success toast
        // for SMS, then resultListener.
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.d("plat", "platform" + share_media);
                if (share_media.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(activity, share_media + " 收藏成功啦",
                            Toast.LENGTH_SHORT).show();
                }

                if (!share_media.name().equals("SMS")) {
                    Toast.makeText(activity, share_media + " 分享成功啦",
                            Toast.LENGTH_SHORT).show();
                }
                resultListener.resultCallback();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT)
                        .show();
                if (throwable != null) {
                    Log.d("throw", "throw:" + throwable.getMessage());
                }
                resultListener.resultCallback();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(activity, share_media + " 分享取消了",
                        Toast.LENGTH_SHORT).show();
                resultListener.resultCallback();
            }
        });

        // share() sends to the single platform set on the action, instead of opening a board.
        action.share();
    }

    /**
     * 设置分享结果回调监听器
     * @param resultListener ShareResultListener
     */
    public static void setResultListener(ShareResultListener resultListener) {
        // All callbacks read this static field when they fire, so the new listener receives later
        // outcomes from every share path, including shares already started.
        ShareTools.resultListener = resultListener;
    }

    /**
     * Called once for each finished share, error, cancel or copy-link tap. It carries no platform
     * or result data.
     */
    public interface ShareResultListener {
        void resultCallback();
    }

}

/*
 * Unwraps each TORMEVIK_SHARE_MEDIA target to its SHARE_MEDIA platform and passes image, link and
 * mini-program shares on to ShareTools; it sends files straight to WeChat with an ACTION_SEND
 * intent. The public arrays list which targets each kind of share offers. setResultListener wraps
 * the caller's listener in a ShareTools listener, and that wrapper checks for null each time a
 * share ends.
 */
package com.umeng.soexample.tormevik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import android.widget.Toast;

import com.umeng.soexample.ShareTools;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 分享控制类: shares to one TORMEVIK_SHARE_MEDIA target through ShareTools, and files to WeChat.
 */
public class TormevikShareTools {

    /** 分享链接时弹出的多平台 */
    public static final TORMEVIK_SHARE_MEDIA[] LINK_DEFAULT_MEDIA_ARRAY = new TORMEVIK_SHARE_MEDIA[]{
            TORMEVIK_SHARE_MEDIA.WEIXIN,
            TORMEVIK_SHARE_MEDIA.WEIXIN_CIRCLE,
            TORMEVIK_SHARE_MEDIA.QQ,
            TORMEVIK_SHARE_MEDIA.QZONE,
            TORMEVIK_SHARE_MEDIA.SMS};
    /** 分享链接时弹出的少数平台 */
    public static final TORMEVIK_SHARE_MEDIA[] LINK_SIMPLE_MEDIA_ARRAY = new TORMEVIK_SHARE_MEDIA[]{
            TORMEVIK_SHARE_MEDIA.WEIXIN,
            TORMEVIK_SHARE_MEDIA.QQ,
            TORMEVIK_SHARE_MEDIA.SMS};
    /** 分享图片的平台 */
    public static final TORMEVIK_SHARE_MEDIA[] IMAGE_MEDIA_ARRAY = new TORMEVIK_SHARE_MEDIA[]{
            TORMEVIK_SHARE_MEDIA.WEIXIN,
            TORMEVIK_SHARE_MEDIA.QQ};

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * 分享图片到指定平台
     */
    public static void shareImageToSingleMedia(Activity activity, TORMEVIK_SHARE_MEDIA shareMedia, UMImage thumb, UMImage image) {
        // A null target and the app's own actions, whose platform is null, both reach ShareTools
        // as a null platform.
        ShareTools.ShareSingleAction(activity, shareMedia == null ? null : shareMedia.getShareMedia(), image, thumb);
    }

    /**
     * 分享链接到指定平台
     */
    public static void shareLinkToSingleMedia(Activity activity, TORMEVIK_SHARE_MEDIA shareMedia, UMImage thumb,
                                              String title, String description, String url) {
        ShareTools.ShareSingleAction(activity, shareMedia == null ? null : shareMedia.getShareMedia(), thumb, title, description, url);
    }

    /**
     * 分享小程序
     */
    public static void shareWXApp(@NonNull Activity activity, @NonNull String webpageUrl, @NonNull String path,
                                  @NonNull String userName, String thumbBase64, String thumbUrl, String title) {
        ShareTools.shareWXApp(activity, webpageUrl, path, userName, thumbBase64, thumbUrl, title);
    }

    /**
     * 分享文件到微信: hands the file to WeChat's share screen. Without WeChat a toast says so.
     */
    public static void shareWXFile(Activity activity, File file) {
        // A missing activity, a null file or a file that is not on disk ends the call silently.
        if (activity == null || file == null || !file.exists()) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A wildcard type lets any kind of file go out.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, WeChat could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(WEIXIN_PACKAGE);
        // Limiting the intent to the WeChat package makes resolveActivity return null when WeChat
        // is not installed; in that case only the toast shows.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 设置分享结果回调监听器: heard after each share ends (done, failed or cancelled).
     */
    public static void setResultListener(final ShareResultListener resultListener) {
        ShareTools.setResultListener(new ShareTools.ShareResultListener() {
            @Override
            public void resultCallback() {
                if (resultListener != null) {
                    resultListener.resultCallback();
                }
            }
        });
    }

    public interface ShareResultListener {
        void resultCallback();
    }
}

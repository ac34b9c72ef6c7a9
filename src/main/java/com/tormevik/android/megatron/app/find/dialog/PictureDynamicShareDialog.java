/*
 * Shows a bottom share dialog for one picture post, using the same layout, four share cells and
 * close button as the enterprise share dialog. The constructor stores the post and an optional
 * callback, then runs findViews and bindListeners in that order. On a click, a share cell builds
 * an info.html link from the adjusted API host, the post's dynamicId and the stored person id. It
 * derives the title, description and image from the post, then routes to one of three share
 * targets or copies the link. Finally it dismisses the dialog and calls the callback. With a title
 * present, the title heads the share and the content describes it; without one, the content
 * becomes the title.
 */
package com.tormevik.android.megatron.app.find.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;

import java.util.List;

/**
 * 分享
 */
public class PictureDynamicShareDialog extends CommonResourceDialog {
    private Activity activity;
    private LinearLayout wechatLayout;
    private LinearLayout wechatCircleLayout;
    private LinearLayout qqLayout;
    private LinearLayout copyLayout;
    private FrameLayout baseLayout;
    private QMUIRoundButton closeButton;
    private ClickListener clickListener;
    private DynamicListVO dynamicInfo;
    /**
     * The slots take the host, dynamicId and person id, in that order. pageType is still ent here,
     * and the path follows the host directly, so the host must end in a slash.
     */
    private static final String shareUrlFormat = "%scommonPages/shareYmApp/info.html?dynamicId=%s&pageType=ent&personId=%s";

    public interface ClickListener {
        void onClick();
    }

    /**
     * dynamicInfo is dereferenced on every share click, so it must not be null.
     */
    public PictureDynamicShareDialog(Activity activity, DynamicListVO dynamicInfo, ClickListener clickListener) {
        super(activity);
        this.activity = activity;
        this.dynamicInfo = dynamicInfo;
        this.clickListener = clickListener;

        findViews();
        bindListeners();
    }

    private void bindListeners() {

        // Close only dismisses; the callback is not run.
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/PictureDynamicShareDialog$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        // Each cell gets its own listener instance; in onClick, the clicked view's id selects the
        // target.
        this.wechatLayout.setOnClickListener(new ShareClickListener());
        this.wechatCircleLayout.setOnClickListener(new ShareClickListener());
        this.qqLayout.setOnClickListener(new ShareClickListener());
        this.copyLayout.setOnClickListener(new ShareClickListener());
    }

    private void findViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // This reuses the enterprise share layout, so it relies on the same view ids.
        View contentView = inflater.inflate(R.layout.dialog_ent_details_share, null);

        wechatLayout = (LinearLayout) contentView.findViewById(R.id.lltShareWeChat);
        wechatCircleLayout = (LinearLayout) contentView.findViewById(R.id.lltShareWeChatCircle);
        qqLayout = (LinearLayout) contentView.findViewById(R.id.lltShareQQ);
        copyLayout = (LinearLayout) contentView.findViewById(R.id.lltCopy);
        baseLayout = (FrameLayout) contentView.findViewById(R.id.lltBaseView);
        closeButton = (QMUIRoundButton) contentView.findViewById(R.id.btnClose);

        setDialogCustomView(contentView, true, -1);
        setBtnLayoutHide();
        DialogUtil.setBottomDialog(this);
    }

    private class ShareClickListener implements View.OnClickListener {
        private ClickMethodProxy clickMethodProxy;

        @Override
        public void onClick(View v) {
            if (clickMethodProxy == null) {
                clickMethodProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/PictureDynamicShareDialog$ShareClickListener",
                    "onClick", new Object[]{v});
            if (clickMethodProxy.onClickProxy(param)) {
                return;
            }
            String shareHost = HttpHelper.getInsntance().getHttpHost();
            if ("https://mp.primary.example/".equals(shareHost)) {
                shareHost = "https://mp.share.example/";
            } else {
                shareHost = shareHost.replaceAll("https", "http").replaceAll("api", "mp");
            }

            // A null dynamicId or person id is written into the URL as the text null.
            String shareUrl = String.format(shareUrlFormat, shareHost, dynamicInfo.getDynamicId(), PreferUtils.getPersonId());
            String shareTitle = getShareTitle();
            String shareDescription = getShareDescription();
            UMImage shareImage = getShareImage();

            TORMEVIK_SHARE_MEDIA shareMedia;
            // An unmatched id falls to default: nothing is shared, but the dialog still dismisses
            // and calls back.
            switch (v.getId()) {
                case R.id.lltShareWeChat:
                    shareMedia = TORMEVIK_SHARE_MEDIA.WEIXIN;
                    AppRouterTool.shareLinkToSingleMedia(activity, shareMedia, shareImage, shareTitle, shareDescription, shareUrl);
                    break;

                case R.id.lltShareWeChatCircle:
                    shareMedia = TORMEVIK_SHARE_MEDIA.WEIXIN_CIRCLE;
                    AppRouterTool.shareLinkToSingleMedia(activity, shareMedia, shareImage, shareTitle, shareDescription, shareUrl);
                    break;

                case R.id.lltShareQQ:
                    shareMedia = TORMEVIK_SHARE_MEDIA.QQ;
                    AppRouterTool.shareLinkToSingleMedia(activity, shareMedia, shareImage, shareTitle, shareDescription, shareUrl);
                    break;

                // The toast is shown before the URL reaches the clipboard.
                case R.id.lltCopy:
                    ToastUtil.tosatMessage(activity, "链接复制成功");

                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", shareUrl);
                    cmb.setPrimaryClip(clipData);
                    break;
                default:
                    break;
            }
            // The dialog is dismissed first and the callback runs afterwards, for every target.
            dismiss();
            if (clickListener != null) {
                clickListener.onClick();
            }
        }
    }

    /**
     * Returns a single space when both title and content are null or empty. Content longer than
     * 100 characters is cut to its first 100: a 250-character content gives substring(0, 100),
     * while a 100-character one is used whole.
     */
    private String getShareTitle() {
        String shareTitle = " ";
        if (StringUtils.isNotEmpty(dynamicInfo.getTitle())) {
            shareTitle = dynamicInfo.getTitle();
        } else {
            if (StringUtils.isNotEmpty(dynamicInfo.getContent())) {
                if (dynamicInfo.getContent().length() > 100) {
                    shareTitle = dynamicInfo.getContent().substring(0, 100);
                } else {
                    shareTitle = dynamicInfo.getContent();
                }
            }
        }
        return shareTitle;
    }

    /**
     * Content becomes the description only when a title exists, and it is truncated the same way
     * as the title. Without a title the description stays a single space, so the content is not
     * shown twice.
     */
    private String getShareDescription() {
        String shareDescription = " ";
        if (StringUtils.isNotEmpty(dynamicInfo.getTitle())) {
            if (StringUtils.isNotEmpty(dynamicInfo.getContent())) {
                if (dynamicInfo.getContent().length() > 100) {
                    shareDescription = dynamicInfo.getContent().substring(0, 100);
                } else {
                    shareDescription = dynamicInfo.getContent();
                }
            }
        }

        return shareDescription;
    }

    /**
     * The first picture's URL is used. If it is empty, or there are no pictures, serviceLogo is
     * used instead. If that is empty too, null is returned and the share carries no image.
     */
    private UMImage getShareImage() {
        UMImage shareImage = null;
        String shareImageUrl;
        List<DynamicPictextInfoVO> pictureList = null;
        if (StringUtils.isNotEmpty(dynamicInfo.getPictextInfo())) {
            Gson gson = new Gson();
            try {
                // The anonymous TypeToken subclass keeps the List<DynamicPictextInfoVO> element
                // type, which erasure would otherwise hide from Gson.
                pictureList = gson.fromJson(dynamicInfo.getPictextInfo(), new TypeToken<List<DynamicPictextInfoVO>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged; pictureList stays null and the serviceLogo
                // fallback applies.
                e.printStackTrace();
            }
        }

        if (ListUtil.isNotNullList(pictureList)) {
            // Only index 0 is read. Later pictures are never tried, even when the first one has an
            // empty URL.
            shareImageUrl = pictureList.get(0).getUrl();
            if (StringUtils.isNotEmpty(shareImageUrl)) {
                shareImage = new UMImage(activity, shareImageUrl);
            } else {
                if (StringUtils.isNotEmpty(dynamicInfo.getServiceLogo())) {
                    shareImage = new UMImage(activity, dynamicInfo.getServiceLogo());
                }
            }

        } else {
            if (StringUtils.isNotEmpty(dynamicInfo.getServiceLogo())) {
                shareImage = new UMImage(activity, dynamicInfo.getServiceLogo());
            }
        }
        return shareImage;
    }
}

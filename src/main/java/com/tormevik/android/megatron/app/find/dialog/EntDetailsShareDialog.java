/*
 * Shows a bottom share dialog for one enterprise page. The constructor stores the service id, name
 * and logo URL, then runs findViews and bindListeners in that order, because the listeners go on
 * views that findViews assigns. Each of the four share cells gets its own ShareClickListener. On a
 * click it builds a share URL from the current HTTP host, the service id and the stored person id.
 * It then either hands the link to AppRouterTool for one of three share targets or copies the URL
 * to the clipboard. Any click not dropped by the proxy then dismisses the dialog and calls the
 * optional ClickListener.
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

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;

import java.util.Locale;

/**
 * 分享
 */
public class EntDetailsShareDialog extends CommonResourceDialog {
    private Activity activity;
    private LinearLayout wechatLayout;
    private LinearLayout wechatCircleLayout;
    private LinearLayout qqLayout;
    private LinearLayout copyLayout;
    private FrameLayout baseLayout;
    private QMUIRoundButton closeButton;
    private ClickListener clickListener;
    private String serviceId;
    private String enterpriseName;
    private String logoUrl;
    private static final String shareUrlFormat = "%scommonPages/shareYmApp/index.html?serviceId=%s&pageType=ent&personId=%s";

    /**
     * Optional callback that ShareClickListener runs after it dismisses the dialog; the close
     * button never calls it.
     */
    public interface ClickListener {
        void onClick();
    }

    /**
     * serviceId, enterpriseName and logoUrl are read only when a share cell is clicked, and
     * nothing reassigns them, so they stay as given for the life of the dialog.
     */
    public EntDetailsShareDialog(Activity activity, String serviceId, String enterpriseName, String logoUrl, ClickListener clickListener) {
        super(activity);
        this.activity = activity;
        this.serviceId = serviceId;
        this.enterpriseName = enterpriseName;
        this.logoUrl = logoUrl;
        this.clickListener = clickListener;

        // findViews must run first, because bindListeners dereferences closeButton and the four
        // cell layouts that it assigns.
        findViews();
        bindListeners();
    }

    private void bindListeners() {

        // Close only dismisses; it skips the share callback.
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The param names this anonymous class and its onClick method for the proxy; when
                // onClickProxy returns true, the click is dropped before dismiss.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/EntDetailsShareDialog$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        // Each cell gets a separate listener instance with its own proxy field; in onClick, the
        // clicked view's id picks the share target.
        this.wechatLayout.setOnClickListener(new ShareClickListener());
        this.wechatCircleLayout.setOnClickListener(new ShareClickListener());
        this.qqLayout.setOnClickListener(new ShareClickListener());
        this.copyLayout.setOnClickListener(new ShareClickListener());
    }

    private void findViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; the base class then takes it as the dialog's custom view.
        View contentView = inflater.inflate(R.layout.dialog_ent_details_share, null);

        wechatLayout = (LinearLayout) contentView.findViewById(R.id.lltShareWeChat);
        wechatCircleLayout = (LinearLayout) contentView.findViewById(R.id.lltShareWeChatCircle);
        qqLayout = (LinearLayout) contentView.findViewById(R.id.lltShareQQ);
        copyLayout = (LinearLayout) contentView.findViewById(R.id.lltCopy);
        baseLayout = (FrameLayout) contentView.findViewById(R.id.lltBaseView);
        closeButton = (QMUIRoundButton) contentView.findViewById(R.id.btnClose);

        setDialogCustomView(contentView, true, -1);
        // Hides the base dialog's button row and then shows the dialog as a bottom dialog.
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
            MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/EntDetailsShareDialog$ShareClickListener",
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

            String shareUrl = String.format(shareUrlFormat, shareHost, serviceId, PreferUtils.getPersonId());
            // String.format writes a null enterpriseName as the text null inside the title.
            String shareTitle = String.format(Locale.getDefault(), "@%s的企业主页", enterpriseName);
            String shareDescription = " ";
            UMImage shareImage = null;
            // When logoUrl is null or empty, no image is passed and the share goes without one.
            if (StringUtils.isNotEmpty(logoUrl)) {
                shareImage = new UMImage(activity, logoUrl);
            }

            TORMEVIK_SHARE_MEDIA shareMedia;
            // An id that matches no cell falls to default: nothing is shared, but the dialog still
            // dismisses and the callback still runs.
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

                case R.id.lltCopy:
                    // The toast is shown before the clipboard write happens.
                    ToastUtil.tosatMessage(activity, "链接复制成功");

                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", shareUrl);
                    cmb.setPrimaryClip(clipData);
                    break;
                default:
                    break;
            }
            // The dialog is dismissed first and the callback runs afterwards, for every target
            // including copy.
            dismiss();
            if (clickListener != null) {
                clickListener.onClick();
            }
        }
    }
}

/*
 * Shows an enterprise's invite QR code and lets the user save it, share it as an image, or send
 * the invite link by WeChat, QQ, clipboard or SMS. onCreate finds the views, sizes the two QR
 * panels from the screen width, then starts two independent requests: one for enterprise info and
 * one for an invite id. A non-empty invite id is built into inviteUri, which then drives a second
 * request for the QR image URL shown in both image views. Save and share need qrCodeUrl, and the
 * link-share entries need both entInfo and inviteUri, so each action refuses to run until its
 * request has succeeded.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfo;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;

import java.io.File;

public class EntInviteQRCodeActivity extends CommonActivity {
    /**
     * Filled in order with enterprise id, orgGuid and person id; the values are not URL-encoded,
     * and a null orgGuid is rendered by String.format as the text "null".
     */
    private static final String INVITE_URL_FORMAT = "yunMai56/qrCode/invite?entId=%s&orgId=%s&recommenderId=%s";
    /**
     * Built from the launcher icon in initViews and passed as the thumbnail for the WeChat and QQ
     * link shares.
     */
    private UMImage shareImage;
    /**
     * Set only when the QR image request succeeds; while it is null or empty, the save and share
     * buttons show an error instead of capturing.
     */
    private String qrCodeUrl;
    /**
     * Stays null until loadEntInfo succeeds with data; the share entries check it before building
     * their texts.
     */
    private MyIndexEntInfo entInfo;

    private Button backButton;
    private TextView titleView;
    private TextView saveView;
    private TextView shareView;
    private LinearLayout saveImageLayout;
    private LinearLayout qrCodeInfoLayout;
    private LinearLayout qrCodeInfoShareLayout;
    private LinearLayout shareWeChatLayout;
    private LinearLayout shareQQLayout;
    private LinearLayout shareLinkLayout;
    private LinearLayout shareSmsLayout;
    private FrameLayout shareLayout;
    private TextView entNameView;
    private TextView entNameShareView;
    private TextView yunMaiCodeView;
    private TextView yunMaiCodeShareView;
    private ImageView qrCodeImageView;
    private ImageView qrCodeShareImageView;
    private TextView inviterInfoView;
    private View emptyView;

    /**
     * Built only after the invite-id request returns non-empty data; both the QR request and every
     * share entry read it.
     */
    private Uri inviteUri;
    /**
     * Read from the launching intent's "orgGuid" extra; it is null when the caller did not supply
     * it.
     */
    private String orgGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_invite_qr_code);

        // findViews must run first because initViews and bindClickListeners dereference the view
        // fields it assigns.
        findViews();
        initViews();
        bindClickListeners();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        saveImageLayout = (LinearLayout) findViewById(R.id.lltSaveImageView);
        entNameView = (TextView) findViewById(R.id.tvEntName);
        yunMaiCodeView = (TextView) findViewById(R.id.tvYunMaiCode);
        qrCodeImageView = (ImageView) findViewById(R.id.imvQRCode);
        saveView = (TextView) findViewById(R.id.tvSave);
        shareView = (TextView) findViewById(R.id.tvShare);
        qrCodeInfoLayout = (LinearLayout) findViewById(R.id.lltQRCodeInfo);
        shareWeChatLayout = (LinearLayout) findViewById(R.id.lltShareWeChat);
        shareQQLayout = (LinearLayout) findViewById(R.id.lltShareQQ);
        shareLinkLayout = (LinearLayout) findViewById(R.id.lltShareLink);
        shareSmsLayout = (LinearLayout) findViewById(R.id.lltShareSms);
        entNameShareView = (TextView) findViewById(R.id.tvEntNameShare);
        yunMaiCodeShareView = (TextView) findViewById(R.id.tvYunMaiCodeShare);
        qrCodeShareImageView = (ImageView) findViewById(R.id.imvQRCodeShare);
        qrCodeInfoShareLayout = (LinearLayout) findViewById(R.id.lltQRCodeInfoShare);
        inviterInfoView = (TextView) findViewById(R.id.tvInviterInfo);
        shareLayout = (FrameLayout) findViewById(R.id.fltShare);
        emptyView = findViewById(R.id.viewEmpty);
    }

    private void initViews(){
        titleView.setText("邀请员工加入");
        orgGuid = getIntent().getStringExtra("orgGuid");
        // The on-screen QR panel is two thirds of the screen width and the share panel is 0.53 of
        // it, both square; on a 1080 px wide screen this gives 720 px and (int) 572.4 = 572 px.
        int qrCodeInfoW = ScreenUtils.getScreenW(activity) * 2 / 3;
        int qrCodeInfoShareW = (int) (ScreenUtils.getScreenW(activity) * 0.53);
        LinearLayout.LayoutParams qrCodeParams = new LinearLayout.LayoutParams(qrCodeInfoW, qrCodeInfoW);
        qrCodeInfoLayout.setLayoutParams(qrCodeParams);
        LinearLayout.LayoutParams qrCodeShareParams = new LinearLayout.LayoutParams(qrCodeInfoShareW, qrCodeInfoShareW);
        qrCodeInfoShareLayout.setLayoutParams(qrCodeShareParams);
        // Width fills the parent and height wraps content; the MATCH_PARENT and WRAP_CONTENT
        // constants have the same values in every LayoutParams class, so using FrameLayout's here
        // gives the same result.
        LinearLayout.LayoutParams shareLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        shareLayout.setLayoutParams(shareLayoutParams);
        shareImage = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));

        // Both requests are enqueued back to back with no ordering between them, so enterprise
        // info and the invite URL can arrive in either order.
        loadEntInfo();
        requestInviteUrl();
    }

    private void bindClickListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EntInviteQRCodeActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy reports this click should be swallowed, the handler returns
                // without closing the screen.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EntInviteQRCodeActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // An empty URL means the QR request has not succeeded yet, so there is nothing
                // meaningful to save.
                if (StringUtils.isEmpty(qrCodeUrl)) {
                    showMessage("二维码信息错误");
                    return;
                }

                // Only the granted path is handled; if the permission is refused, nothing is saved
                // and no message is shown.
                PermissionUtil.requestPermission(activity, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Bitmap shareBitmap = captureShareBitmap();
                        File imageFile = ImageUtil.saveImage2Album(shareBitmap, Bitmap.CompressFormat.PNG);
                        // The bitmap is recycled right after saving because nothing else holds it;
                        // the null check covers a capture that returned no bitmap.
                        if(shareBitmap != null && !shareBitmap.isRecycled()){
                            shareBitmap.recycle();
                        }
                        // saveImage2Album reports failure by returning null, which is turned into
                        // the failure message.
                        if(imageFile != null){
                            showMessage("保存成功");
                        }else{
                            showMessage("保存失败");
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EntInviteQRCodeActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (StringUtils.isEmpty(qrCodeUrl)) {
                    showMessage("二维码信息错误");
                    return;
                }

                Bitmap shareBitmap = captureShareBitmap();

                // The current time in milliseconds makes each tap write a distinct file name, for
                // example a value of 12345 gives a name ending in "12345.png".
                String imagePath = FileStoragePathUtils.getDefaultPicturesPath(activity) + System.currentTimeMillis() + ".png";
                boolean result = ImageUtil.saveImage(shareBitmap, imagePath, Bitmap.CompressFormat.PNG);

                if(shareBitmap != null && !shareBitmap.isRecycled()){
                    shareBitmap.recycle();
                }

                // The saved path is handed to the share-image screen only when the write
                // succeeded; otherwise the user sees a save-failure message.
                if(result){
                    AppRouterTool.goToMyShareImageActivity(activity, imagePath);
                }else{
                    showMessage("保存图片失败！");
                }
            }
        });

        // Each share entry gets its own listener instance, so each keeps its own click proxy; one
        // class serves all four by switching on the view id.
        shareWeChatLayout.setOnClickListener(new ShareClickListener());

        shareQQLayout.setOnClickListener(new ShareClickListener());

        shareLinkLayout.setOnClickListener(new ShareClickListener());

        shareSmsLayout.setOnClickListener(new ShareClickListener());
    }

    /**
     * 获取截屏分享的Bitmap
     *
     * @return bitmap
     */
    private Bitmap captureShareBitmap() {
        // Renders shareLayout, the panel holding the enterprise name, QR image and inviter text,
        // into a bitmap; callers must recycle it.
        return ImageUtil.view2Bitmap(shareLayout);
    }

    private void requestInviteUrl(){
        // Example: entId "E1", orgGuid "O2" and personId "P3" give
        // "yunMai56/qrCode/invite?entId=E1&orgId=O2&recommenderId=P3".
        String addUrlStr = String.format(INVITE_URL_FORMAT,PreferUtils.getEntId(),orgGuid,PreferUtils.getPersonId());

        // The dialog is dismissed here on failure or empty data; on success it stays up and
        // requestQrCodeImage takes over its dismissal.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .addUrl(addUrlStr)
                .enqueue(new MegatronCallback<String>(activity) {

                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        if(StringUtils.isNotEmpty(response.getData())){
                            Uri.Builder builder = new Uri.Builder();
                            builder.encodedPath(HttpHelper.getInsntance().getHttpHost().replaceAll("api","mp") + "sbtinvitestaff/index.html#/pages/index/index");
                            builder.appendQueryParameter("id",response.getData());
                            inviteUri = builder.build();

                            // Chained here so inviteUri is guaranteed non-null when the QR request
                            // builds its arguments.
                            requestQrCodeImage();
                        }else{
                            // Empty data closes the dialog without a message; inviteUri stays
                            // null, so the share entries will later show the data error.
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    private void requestQrCodeImage(){
        getLoadDialog().show();
        // Sends the enterprise id and the full invite link; the response data is used as the URL
        // of the QR image.
        RetrofitManager.createUnicronService()
                .getQRCodeImage(PreferUtils.getEntId(),inviteUri.toString())
                .enqueue(new MegatronCallback<String>(activity) {

                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        // Only the message is shown here; the dialog is closed by onFinish.
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        // Stored without an emptiness check; the save and share handlers do that
                        // check when tapped.
                        qrCodeUrl =  response.getData();
                        // The same image goes into the visible panel and the share panel, so the
                        // captured bitmap shows the same code the user sees.
                        ImageLoader.getInstance().displayImage(qrCodeUrl,qrCodeImageView);
                        ImageLoader.getInstance().displayImage(qrCodeUrl,qrCodeShareImageView);
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void loadEntInfo(){
        // Runs without a loading dialog; failures only surface as a message.
        RetrofitManager.createUnicronService()
                .getMyIndex(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<MyIndexEntInfo>(activity) {

                    @Override
                    public void onFailure(TormevikBase<MyIndexEntInfo> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // The base callback's finish handling is kept before the extra hiding
                        // step.
                        super.onFinish();

                        // post queues the hiding on the view's message queue, so it runs after the
                        // current UI work, whichever of success or failure came first.
                        shareLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                emptyView.setVisibility(View.GONE);
                                shareLayout.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(TormevikBase<MyIndexEntInfo> response) {
                        entInfo = response.getData();
                        if(entInfo != null){
                            String entName = entInfo.getEntName();
                            entNameView.setText(entName);
                            entNameShareView.setText(entName);
                            // Builds the inviter line from the logged-in user's real name followed
                            // by "邀请你加入" and the enterprise name.
                            inviterInfoView.setText(PreferUtils.getUserInfoCheckByPfM().getRealName() + "邀请你加入" + entName);
                            // When there is no number, INVISIBLE hides both labels but keeps their
                            // space, so the rest of each panel does not shift.
                            if(entInfo.getYmNumber() != null){
                                yunMaiCodeView.setVisibility(View.VISIBLE);
                                yunMaiCodeShareView.setVisibility(View.VISIBLE);
                                yunMaiCodeView.setText("运脉号：" + entInfo.getYmNumber());
                                yunMaiCodeShareView.setText("运脉号：" + entInfo.getYmNumber());
                            }else{
                                yunMaiCodeView.setVisibility(View.INVISIBLE);
                                yunMaiCodeShareView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Each entry first checks the click proxy and the required data, then builds all four texts,
     * and only then dispatches on the clicked view's id.
     */
    private class ShareClickListener implements View.OnClickListener {
        private ClickMethodProxy clickMethodProxy;

        @Override
        public void onClick(View v) {
            if (clickMethodProxy == null) {
                clickMethodProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EntInviteQRCodeActivity$ShareClickListener",
                    "onClick", new Object[]{v});
            if (clickMethodProxy.onClickProxy(param)) {
                return;
            }
            // Either value may still be missing when the user taps a share entry: entInfo comes
            // from one request and inviteUri from another.
            if(entInfo == null || inviteUri == null){
                showMessage("数据异常");
                return;
            }
            String realName;
            // The ID-card name is preferred; the person name is the fallback when it is null or
            // empty.
            if(StringUtils.isNotEmpty(entInfo.getIdCardName())){
                realName = entInfo.getIdCardName();
            }else{
                realName = entInfo.getPersonName();
            }
            // The title format takes the name and enterprise name; the SMS and link formats also
            // take the invite link as a third argument.
            String title = String.format(getResources().getString(R.string.ent_invitation_link_title), realName, entInfo.getEntName());
            String content = getResources().getString(R.string.ent_invitation_link_content);
            String smsContent = String.format(getResources().getString(R.string.ent_invitation_sms), realName, entInfo.getEntName(),inviteUri.toString());
            String linkContent = String.format(getResources().getString(R.string.invitation_link), realName, entInfo.getEntName(),inviteUri.toString());
            switch (v.getId()) {

                case R.id.lltShareWeChat:
                    AppRouterTool.shareLinkToSingleMedia(activity, TORMEVIK_SHARE_MEDIA.WEIXIN,
                            shareImage,title,content,inviteUri.toString());
                    break;

                case R.id.lltShareQQ:
                    AppRouterTool.shareLinkToSingleMedia(activity, TORMEVIK_SHARE_MEDIA.QQ,
                            shareImage,title,content,inviteUri.toString());
                    break;

                case R.id.lltShareLink:
                    // The success message is shown before the clipboard write, so it appears even
                    // if that write throws.
                    showMessage("邀请链接复制成功");
                    ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData textCd = ClipData.newPlainText("text", linkContent);
                    cbm.setPrimaryClip(textCd);
                    break;

                case R.id.lltShareSms:
                    // An "smsto:" URI with no number opens a messaging app with the body prefilled
                    // and leaves choosing the recipient to the user.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", smsContent);
                    startActivity(intent);
                    break;
            }
        }
    }
}

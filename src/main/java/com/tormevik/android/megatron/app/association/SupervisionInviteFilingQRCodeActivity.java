/*
 * Shows an invite QR code for filing applications and lets the user save it, share it as an image,
 * or send the invite link through WeChat, QQ, the clipboard or SMS. On creation the views are
 * bound, and their text and sizes are set from the "isPlatform" extra. Then a chain of requests
 * runs: the enterprise's service id, from which the invite URI is built, followed by the QR image
 * URL and the enterprise details. Those responses fill two parallel sets of views, the on-screen
 * card and a share card inside shareLayout that is rendered to a bitmap for saving and sharing.
 * The shared fields inviteUri, qrCodeUrl and entDetails stay null until their requests succeed,
 * and each action checks the field it needs before using it.
 */
package com.tormevik.android.megatron.app.association;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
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
import java.util.Objects;

public class SupervisionInviteFilingQRCodeActivity extends CommonActivity {
    private Button backButton;
    private TextView titleView;
    private LinearLayout saveImageLayout;
    private TextView entNameView;
    private TextView platformNameView;
    private TextView yunMaiCodeView;
    private ImageView qrCodeImage;
    private TextView saveButton;
    private TextView shareButton;
    private LinearLayout qrCodeInfoLayout;
    private LinearLayout shareWeChatLayout;
    private LinearLayout shareQQLayout;
    private LinearLayout shareLinkLayout;
    private LinearLayout shareSmsLayout;
    private TextView inviteHintView;
    /**
     * Container of the share card. It is never shown to the user as-is; createShareBitmap renders
     * it into the image that is saved or shared.
     */
    private FrameLayout shareLayout;

    /**
     * Share-card counterparts of the on-screen views. Every response handler writes to both sets
     * so the rendered image matches what is on screen.
     */
    private TextView shareTitleView;
    private TextView entNameShareView;
    private TextView platformNameShareView;
    private TextView yunMaiCodeShareView;
    private ImageView qrCodeShareImage;
    private LinearLayout qrCodeInfoShareLayout;
    private TextView inviterInfoView;
    private View emptyView;

    /**
     * True only when the launching intent's "isPlatform" extra is exactly "1". A missing extra
     * leaves it false.
     */
    private boolean isPlatform = false;
    /**
     * Set only by a successful QR request. The save and share buttons refuse to act while it is
     * empty.
     */
    private String qrCodeUrl;
    /**
     * Built in requestServiceId. It stays null until that request succeeds, and loadQRCodeImage
     * dereferences it, so that method must run only after it is assigned.
     */
    private Uri inviteUri;
    /**
     * Thumbnail passed with the WeChat and QQ link shares. It is decoded once from the launcher
     * drawable in initViews.
     */
    private UMImage shareImage;
    /**
     * Enterprise details from loadEntDetails. It can stay null if that request fails or returns no
     * data, and then every share option only shows an error message.
     */
    private AssociationEntDetailsVO entDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: findViews must fill the fields before initViews reads them and starts
        // the network chain, and the listeners are attached to those same fields afterwards.
        setContentView(R.layout.activity_ent_invite_qr_code);
        findViews();
        initViews();
        setClickListeners();
    }

    /**
     * 构建分享图片
     *
     * @return bitmap
     */
    private Bitmap createShareBitmap() {
        // Draws the current state of the share card into a new bitmap. Both callers recycle it
        // once it has been written to a file.
        return ImageUtil.view2Bitmap(shareLayout);
    }
    /**
     * One class serves all four share layouts and picks the action by the clicked view's id. Each
     * instance keeps its own proxy, so debouncing is tracked per layout, not across them.
     */
    private class ShareClickListener implements View.OnClickListener {
        private ClickMethodProxy clickMethodProxy;

        @Override
        public void onClick(View v) {
            // debounce repeated clicks
            if (clickMethodProxy == null) {
                // The proxy is created lazily on the first click and reused for later clicks on
                // the same listener.
                clickMethodProxy = new ClickMethodProxy();
            }
            // A true result means the proxy swallowed this click, so nothing below runs. The proxy
            // gets the listener identifier, the method name and the clicked view.
            if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupervisionInviteFilingQRCodeActivity$ShareClickListener", "onClick", new Object[]{v}))) {
                return;
            }
            // Both the details and the invite link must already have loaded. Otherwise a
            // data-error message is shown whichever option was tapped.
            if (entDetails != null && inviteUri != null) {
                String shareTitle = String.format("%s邀请你进行备案申请", entDetails.getServiceName());
                // The clipboard and SMS options send this longer text, which embeds the service
                // name and ends with the full invite URL. WeChat and QQ instead get the title, a
                // fixed description and the URL as separate arguments.
                String shareContent = String.format("%s邀请你进行备案申请，我们都在用运脉云，点击链接立即申请备案%s", entDetails.getServiceName(), inviteUri.toString());

                switch (v.getId()) {
                    case R.id.lltShareWeChat:
                        AppRouterTool.shareLinkToSingleMedia(activity, TORMEVIK_SHARE_MEDIA.WEIXIN, shareImage, shareTitle, "我们都在用运脉云，点击链接立即申请备案", inviteUri.toString());
                        break;
                    case R.id.lltShareQQ:
                        AppRouterTool.shareLinkToSingleMedia(activity, TORMEVIK_SHARE_MEDIA.QQ, shareImage, shareTitle, "我们都在用运脉云，点击链接立即申请备案", inviteUri.toString());
                        break;
                    case R.id.lltShareLink:
                        // The confirmation is shown before the copy is made. It does not depend on
                        // setPrimaryClip's outcome.
                        showMessage("邀请链接复制成功");
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text", shareContent);
                        clipboardManager.setPrimaryClip(clipData);
                        break;
                    case R.id.lltShareSms:
                        // A bare "smsto:" URI opens a messaging app with no recipient filled in.
                        // The text goes through the "sms_body" extra.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                        intent.putExtra("sms_body", shareContent);
                        startActivity(intent);
                        break;
                }
            } else {
                showMessage("数据异常");
            }

        }
    }

    /**
     * First link of the loading chain. The service id it returns feeds both the invite URI and the
     * details request.
     */
    private void requestServiceId() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().queryServiceId(PreferUtils.getEntId())
            .enqueue(new MegatronCallback<String>(activity) {
                @Override
                public void onSuccess(TormevikBase<String> response) {
                    // A null response leaves inviteUri null and starts neither follow-up request.
                    if (response != null) {
                        Uri.Builder builder = new Uri.Builder();

                        String sbtHttpHost;
                        // For any configured host other than the one compared here, every "https"
                        // becomes "http" and every "api" becomes "mp". For example, a host whose
                        // name starts with "api." comes out with "mp." and a plain-http scheme.
                        // The compared host maps to a fixed base instead.
                        if (!("https://mp.tormevik.com/".equals(HttpHelper.getInsntance().getHttpHost()))) {
                            sbtHttpHost = HttpHelper.getInsntance().getHttpHost().replaceAll("https", "http").replaceAll("api", "mp");
                        }else{
                            sbtHttpHost = "https://mp.yunmai56.com/";
                        }
                        // The builder has no scheme or authority set, so the encoded path carries
                        // the whole base plus the page path. The result is base +
                        // "commonPages/sbtinvite/index.html?serviceId=<id>&pageType=ent", with the
                        // query values encoded by appendQueryParameter.
                        builder.encodedPath(sbtHttpHost + "commonPages/sbtinvite/index.html");
                        builder.appendQueryParameter("serviceId", response.getData());
                        builder.appendQueryParameter("pageType", "ent");
                        inviteUri = builder.build();

                        // Both follow-up requests start back to back and run independently, each
                        // showing and dismissing the shared load dialog.
                        loadQRCodeImage();
                        loadEntDetails(response.getData());
                    }
                }

                @Override
                public void onFailure(TormevikBase<String> response) {
                    // Dismisses the dialog shown at the start of this method. The success path
                    // leaves that to the two follow-up requests.
                    showMessage(response.getMessage());
                    getLoadDialog().dismiss();
                }
            });
    }

    /**
     * 获取二维码图片
     **/
    private void loadQRCodeImage() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getQRCodeImage(PreferUtils.getEntId(), inviteUri.toString())
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        // The same URL is loaded into the on-screen image and the share-card
                        // image, so the saved bitmap contains the code once it has finished
                        // loading.
                        qrCodeUrl = response.getData();
                        ImageLoader.getInstance().displayImage(qrCodeUrl, qrCodeImage);
                        ImageLoader.getInstance().displayImage(qrCodeUrl, qrCodeShareImage);
                    }

                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 根据企业serviceId获取基础信息
     **/
    private void loadEntDetails(String serviceId) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getEntServiceHomepageInfo(serviceId)
                .enqueue(new MegatronCallback<AssociationEntDetailsVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<AssociationEntDetailsVO> response) {
                        entDetails = response.getData();

                        // A successful call with null data leaves every text view unchanged.
                        if (entDetails != null) {
                            String entName = entDetails.getEntName();
                            entNameView.setText(entName);
                            entNameShareView.setText(entName);

                            String platformName = entDetails.getPlatformName();
                            platformNameView.setText(platformName);
                            platformNameShareView.setText(platformName);

                            // Only the enterprise name is used here, not the service name that the
                            // share texts use.
                            inviterInfoView.setText(entName+"邀请你进行备案");

                            // INVISIBLE rather than GONE keeps the line's space, so the card
                            // layout does not shift when an enterprise has no such number.
                            if (entDetails.getYmNumber() != null) {
                                yunMaiCodeView.setVisibility(View.VISIBLE);
                                yunMaiCodeShareView.setVisibility(View.VISIBLE);
                                yunMaiCodeView.setText("运脉号：" + entDetails.getYmNumber());
                                yunMaiCodeShareView.setText("运脉号：" + entDetails.getYmNumber());
                            } else {
                                yunMaiCodeView.setVisibility(View.INVISIBLE);
                                yunMaiCodeShareView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<AssociationEntDetailsVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Dismissing the dialog and hiding the views sit in onFinish rather than
                        // in the success or failure handlers.
                        getLoadDialog().dismiss();

                        // Posting queues the hiding on the view's message queue, so it runs after
                        // this callback returns rather than immediately.
                        shareLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                emptyView.setVisibility(View.GONE);
                                shareLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        saveImageLayout = (LinearLayout) findViewById(R.id.lltSaveImageView);
        entNameView = (TextView) findViewById(R.id.tvEntName);
        platformNameView = (TextView) findViewById(R.id.tvPlatformName);
        yunMaiCodeView = (TextView) findViewById(R.id.tvYunMaiCode);
        qrCodeImage = (ImageView) findViewById(R.id.imvQRCode);
        saveButton = (TextView) findViewById(R.id.tvSave);
        shareButton = (TextView) findViewById(R.id.tvShare);
        qrCodeInfoLayout = (LinearLayout) findViewById(R.id.lltQRCodeInfo);
        shareWeChatLayout = (LinearLayout) findViewById(R.id.lltShareWeChat);
        shareQQLayout = (LinearLayout) findViewById(R.id.lltShareQQ);
        shareLinkLayout = (LinearLayout) findViewById(R.id.lltShareLink);
        shareSmsLayout = (LinearLayout) findViewById(R.id.lltShareSms);
        inviteHintView = (TextView) findViewById(R.id.tvInviteHint);

        shareTitleView = (TextView) findViewById(R.id.tvShareTitle);
        entNameShareView = (TextView) findViewById(R.id.tvEntNameShare);
        platformNameShareView = (TextView) findViewById(R.id.tvPlatformNameShare);
        yunMaiCodeShareView = (TextView) findViewById(R.id.tvYunMaiCodeShare);
        qrCodeShareImage = (ImageView) findViewById(R.id.imvQRCodeShare);
        qrCodeInfoShareLayout = (LinearLayout) findViewById(R.id.lltQRCodeInfoShare);
        inviterInfoView = (TextView) findViewById(R.id.tvInviterInfo);
        shareLayout = (FrameLayout) findViewById(R.id.fltShare);
        emptyView = findViewById(R.id.viewEmpty);
    }

    /**
     * Reads the launch extra, adapts texts and visibility, sizes the cards from the screen width,
     * and then starts the request chain.
     */
    private void initViews() {
        String paramIsPlatform = getIntent().getStringExtra("isPlatform");
        isPlatform = Objects.equals(paramIsPlatform, "1");

        if (isPlatform) {
            titleView.setText("邀请服务商备案");
            inviteHintView.setText("邀请服务商打开运脉云APP扫码进行备案");
            platformNameView.setVisibility(View.VISIBLE);
            platformNameShareView.setVisibility(View.VISIBLE);
        } else {
            // In the enterprise case the title comes from the menu-name helper keyed by "y17a23"
            // instead of a fixed string.
            AppMenuNameUtil.drawAppMenuName(activity, "y17a23", titleView);
            inviteHintView.setText("邀请企业打开运脉云APP扫码进行备案");
            platformNameView.setVisibility(View.GONE);
            platformNameShareView.setVisibility(View.GONE);
        }

        shareTitleView.setText("我们都在用运脉云，赶紧加入安全共治平台");

        // Integer math: on a 1080-pixel-wide screen, the on-screen code box is 1080 * 2 / 3 = 720
        // square, and the share box below is (int)(1080 * 0.53) = (int)572.4 = 572.
        int qrCodeLayoutSize = ScreenUtils.getScreenW(activity) * 2 / 3;
        int shareCodeLayoutSize = (int) (ScreenUtils.getScreenW(activity) * 0.53);
        qrCodeInfoLayout.setLayoutParams(new LinearLayout.LayoutParams(qrCodeLayoutSize, qrCodeLayoutSize));
        qrCodeInfoShareLayout.setLayoutParams(new LinearLayout.LayoutParams(shareCodeLayoutSize, shareCodeLayoutSize));
        shareLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        shareImage = new UMImage(SupervisionInviteFilingQRCodeActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_right_angle));

        // Called last, so every view it or its callbacks touch is already configured.
        requestServiceId();
    }

    private void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupervisionInviteFilingQRCodeActivity$1", "onClick", new Object[]{view}))) {
                    return;
                }
                // Closes the screen. Requests still in flight can still deliver callbacks to this
                // activity.
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupervisionInviteFilingQRCodeActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // An empty URL means the QR request has not succeeded yet, so there is nothing
                // worth saving.
                if (StringUtils.isEmpty(qrCodeUrl)) {
                    showMessage("二维码信息错误");
                    return;
                }
                // The album write happens only inside the grant callback. If the permission is
                // refused, nothing is saved and no message comes from this code.
                PermissionUtil.requestPermission(activity, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Bitmap shareBitmap = createShareBitmap();

                        // A null file is treated as failure. The bitmap is recycled in either
                        // case, because after this call nothing else uses it.
                        File saveFile = ImageUtil.saveImage2Album(shareBitmap, Bitmap.CompressFormat.PNG);
                        if (shareBitmap != null && !shareBitmap.isRecycled()) {
                            shareBitmap.recycle();
                        }
                        String saveResult;
                        if (saveFile != null) {
                            saveResult = "保存成功";
                        } else {
                            saveResult = "保存失败";
                        }
                        showMessage(saveResult);
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SupervisionInviteFilingQRCodeActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // Same gate as the save button: sharing needs a loaded QR code.
                if (StringUtils.isEmpty(qrCodeUrl)) {
                    showMessage("二维码信息错误");
                    return;
                }
                Bitmap shareBitmap = createShareBitmap();
                // The millisecond timestamp gives each click its own file name inside the default
                // pictures directory.
                String saveFilePath = FileStoragePathUtils.getDefaultPicturesPath(activity) + System.currentTimeMillis() + ".png";
                // The bitmap is written synchronously on the click thread, and it is recycled
                // whether or not the write succeeded.
                boolean isSuccess = ImageUtil.saveImage(shareBitmap, saveFilePath, Bitmap.CompressFormat.PNG);
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                }
                if (isSuccess) {
                    // The next screen receives only the file path, so the image must already be on
                    // disk at this point.
                    AppRouterTool.goToMyShareImageActivity(activity, saveFilePath);
                } else {
                    showMessage("保存图片失败！");
                }
            }
        });

        // Four separate instances are created, each with its own debounce state, though all four
        // run the same id-based switch.
        shareWeChatLayout.setOnClickListener(new ShareClickListener());
        shareQQLayout.setOnClickListener(new ShareClickListener());
        shareLinkLayout.setOnClickListener(new ShareClickListener());
        shareSmsLayout.setOnClickListener(new ShareClickListener());
    }
}

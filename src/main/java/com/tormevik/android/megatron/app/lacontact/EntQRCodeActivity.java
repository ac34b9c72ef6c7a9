/*
 * Shows a company QR code card and lets the user save it to the album or share it as an image. On
 * create it resolves the company id (intent extra, else the stored preference), sizes the info
 * card, then runs two independent requests: one fills the company name and code text, the other
 * fetches an invite id and feeds it into a second request that returns the QR image URL. That URL
 * is kept in qrCodeUrl, and save and share both refuse to run until it is set. Both actions
 * capture the whole save area as a bitmap, write it to a file and then recycle it.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;

import java.io.File;

/**
 * 企业二维码展示界面
 */
public class EntQRCodeActivity extends CommonActivity {

    /**
     * Path template filled by requestInviteUrl with company id, current person id and company type
     * code, e.g. "E1", "P2", "3" gives "yunMai56/qrCode/invite?entId=E1&recommenderId=P2&type=3";
     * String.format writes a null argument as the text "null".
     */
    private static final String INVITE_URL_FORMAT = "yunMai56/qrCode/invite?entId=%s&recommenderId=%s&type=%s";

    /**
     * Company whose QR code is shown; both loadEntInfo and requestInviteUrl read it, so it must be
     * set before either runs.
     */
    private String entId;

    /**
     * Image URL of the generated QR code, set only by a successful loadQrCodeImage; while it is
     * null or empty, save and share show an error and stop.
     */
    private String qrCodeUrl;

    private Button btnBarBack;
    private TextView tvTitle;
    private LinearLayout lltSaveImageView;
    private TextView tvEntName;
    private TextView tvYunMaiCode;
    private ImageView imvQRCode;
    private TextView tvSave;
    private TextView tvShare;
    private LinearLayout lltQRCodeInfo;

    private void findViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lltSaveImageView = findViewById(R.id.lltSaveImageView);
        tvEntName = (TextView) findViewById(R.id.tvEntName);
        tvYunMaiCode = (TextView) findViewById(R.id.tvYunMaiCode);
        imvQRCode = (ImageView) findViewById(R.id.imvQRCode);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvShare = (TextView) findViewById(R.id.tvShare);
        lltQRCodeInfo = findViewById(R.id.lltQRCodeInfo);
    }

    private void initViews() {
        tvTitle.setText("企业二维码");

        // An explicit "entId" extra wins; an absent or empty one falls back to the company id in
        // preferences.
        entId = getIntent().getStringExtra("entId");
        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }

        // 设置信息区域为屏幕2/3宽高
        int viewWidth = ScreenUtils.getScreenW(activity) * 2 / 3;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lltQRCodeInfo.getLayoutParams();
        params.width = viewWidth;
        params.height = viewWidth;
        lltQRCodeInfo.setLayoutParams(params);

        // The info request and the invite request are enqueued independently, so their callbacks
        // may arrive in either order.
        loadEntInfo();
        // 获取邀请链接
        requestInviteUrl();
    }

    private void setupClickListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy receives the listener's class path, method name and clicked view; when
                // onClickProxy returns true the click is dropped before any action runs.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EntQRCodeActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EntQRCodeActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Without a QR URL there is nothing meaningful to capture, so the save is refused
                // before any permission request.
                if (StringUtils.isEmpty(qrCodeUrl)) {
                    showMessage("二维码信息错误");
                    return;
                }

                PermissionUtil.requestPermission(activity, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Runs only once permission is granted, and captures the whole save area
                        // rather than just the QR image view.
                        Bitmap bitmap = captureSaveImageBitmap();
                        File imageFile = ImageUtil.saveImage2Album(bitmap);

                        // Recycling has to come after saveImage2Album, which still needs the
                        // pixels; the null check covers a failed capture.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        // Success is judged only by whether a file came back from the album save.
                        if (imageFile != null) {
                            showMessage("保存成功");
                        } else {
                            showMessage("保存失败");
                        }
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });

        // 将指定布局截图转换为位图，并分享给微信和QQ好友
        tvShare.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EntQRCodeActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (StringUtils.isEmpty(qrCodeUrl)) {
                    showMessage("二维码信息错误");
                    return;
                }

                Bitmap bitmap = captureSaveImageBitmap();

                // Each share writes a new file under the default pictures path, named by the
                // current millisecond, e.g. ".../1700000000000.jpg".
                String tempImagePath = FileStoragePathUtils.getDefaultPicturesPath(activity) + System.currentTimeMillis() + ".jpg";
                // The bitmap is recycled after this write whether or not it succeeded, so it
                // cannot be reused afterwards.
                boolean saveResult = ImageUtil.saveImage(bitmap, tempImagePath);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (saveResult) {
                    // The share target choice is limited to these two platforms.
                    TORMEVIK_SHARE_MEDIA[] shareMedias = {TORMEVIK_SHARE_MEDIA.WEIXIN, TORMEVIK_SHARE_MEDIA.QQ};
                    // 调用统一的图片分享接口
                    AppRouterTool.shareImageCustomMedia(activity, tempImagePath, tempImagePath, shareMedias);
                } else {
                    showMessage("保存图片失败！");
                }
            }
        });

    }

    /**
     * 截取保存图片的截图
     *
     * @return 保存区域截图Bitmap
     */
    private Bitmap captureSaveImageBitmap() {
        return ImageUtil.view2Bitmap(lltSaveImageView);
    }

    /**
     * 请求邀请链接路径
     */
    private void requestInviteUrl() {
        // The load dialog stays up across both requests; on success it is shown again by
        // loadQrCodeImage and dismissed there.
        String inviteUrlPath = String.format(INVITE_URL_FORMAT, entId, PreferUtils.getPersonId(), PreferUtils.getEntTypeCode());
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .addUrl(inviteUrlPath)
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        // Empty invite data ends the flow silently, so qrCodeUrl stays unset and
                        // save and share keep reporting an error.
                        if (!StringUtils.isNotEmpty(response.getData())) {
                            getLoadDialog().dismiss();
                            return;
                        }

                        String urlHost = HttpHelper.getInsntance().getHttpHost().replaceAll("api", "mp") + "sbtinvitestaff/index.html#/pages/qrcode/index";
                        Uri.Builder builder = new Uri.Builder();
                        // encodedPath takes the whole URL unescaped, and the id query is appended
                        // after the "#" route, so a browser reads "?id=..." as part of the
                        // fragment.
                        builder.encodedPath(urlHost);
                        builder.appendQueryParameter("id", response.getData());
                        loadQrCodeImage(builder.build().toString());
                    }
                });
    }

    /**
     * 加载企业信息
     */
    private void loadEntInfo() {
        RetrofitManager.createUnicronService()
                .getMyIndex(entId)
                .enqueue(new MegatronCallback<MyIndexEntInfo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<MyIndexEntInfo> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<MyIndexEntInfo> response) {
                        MyIndexEntInfo entInfo = response.getData();
                        if (entInfo != null) {
                            tvEntName.setText(entInfo.getEntName());
                            if (entInfo.getYmNumber() != null) {
                                tvYunMaiCode.setVisibility(View.VISIBLE);
                                tvYunMaiCode.setText("运脉号：" + entInfo.getYmNumber());
                            } else {
                                tvYunMaiCode.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 加载生成的二维码
     *
     * @param urlPath 邀请链接
     */
    private void loadQrCodeImage(String urlPath) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getQRCodeImage(entId, urlPath)
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        // Stored before display so save and share become available as soon as the
                        // URL arrives, even while the image is still loading.
                        qrCodeUrl = response.getData();
                        ImageLoader.getInstance().displayImage(qrCodeUrl, imvQRCode);
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews; initViews then uses those views, and
        // listeners are attached last.
        setContentView(R.layout.activity_ent_qr_code);

        findViews();
        initViews();
        setupClickListeners();
    }

}

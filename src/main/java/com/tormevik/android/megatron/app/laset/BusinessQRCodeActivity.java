/*
 * Shows one business QR code passed in through the intent, either as a network (warehouse) code or
 * as a person code, and lets the user share a snapshot of it or enable it while it is disabled.
 * onCreate runs findViews, initViews and bindListener in that order, because each step reads
 * fields the one before it fills. Enabling runs as a chain: the open button click, then the code
 * permission check, then loadProductVersionNum, then showOpenDialog and showOpenLimitTip, then
 * loadBusinessQrCode and finally openBusinessQrCode. That last step hides the mask and posts
 * BusinessOpenEvent. The steps share businessQRCodeDetail and the dialog field.
 */
package com.tormevik.android.megatron.app.laset;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.EncodeQR;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessOpenEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeDetail;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQrCodeMessageVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.QRCodeTypeEnum;
import com.tormevik.android.megatron.app.bean.laset.info.ProductVersionNumInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class BusinessQRCodeActivity extends CommonActivity {

    private TextView titleView;
    private LinearLayout personInfoLayout;
    private RoundImageView personLogoView;
    private TextView personNameView;
    private TextView personMobileView;
    private TextView entNameView;
    private ImageView qrCodeImageView;
    private LinearLayout loadingLayout;
    private ImageView loadingImageView;
    private LinearLayout maskLayout;
    private TextView openQRCodeView;
    private LinearLayout shareLayout;
    private ImageView shareWeChatImageView;
    private ImageView shareWeChatFoundImageView;
    private ImageView shareQQImageView;
    private LinearLayout qrCodeInfoLayout;
    private LinearLayout entAndQRCodeLayout;
    private TextView networkNameView;
    private LinearLayout shareWeChatLayout;
    private LinearLayout shareWeChatFoundLayout;
    private LinearLayout shareQQLayout;
    private LinearLayout networkTopLayout;
    private TextView networkPhoneView;
    private TextView personTipView;

    /**
     * Read once from the intent in initViews. When the extra is missing it stays null, so the
     * detail views are never filled and the open button click is ignored.
     */
    private BusinessQRCodeDetail businessQRCodeDetail;
    /**
     * Replaced by a new CommonDialog on each showOpenDialog call. showOpenLimitTip reads this
     * field, so it must be assigned before that method runs.
     */
    private CommonDialog dialog;
    /**
     * Must run after setContentView; before that, findViewById has no layout to search.
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        personInfoLayout = findViewById(R.id.lltPersonInfo);
        personLogoView = findViewById(R.id.imvPersonLogo);
        personNameView = findViewById(R.id.tvPersonName);
        personMobileView = findViewById(R.id.tvPersonMobile);
        entNameView = findViewById(R.id.tvEntName);
        qrCodeImageView = findViewById(R.id.imvQRCode);
        loadingLayout = findViewById(R.id.lltLoading);
        loadingImageView = findViewById(R.id.imvLoading);
        maskLayout = findViewById(R.id.lltMask);
        openQRCodeView = findViewById(R.id.tvOpenQRCode);
        shareLayout = findViewById(R.id.lltShare);
        shareWeChatImageView = findViewById(R.id.imvShareWeChat);
        shareWeChatFoundImageView = findViewById(R.id.imvShareWeChatFound);
        shareQQImageView = findViewById(R.id.imvShareQQ);
        qrCodeInfoLayout = findViewById(R.id.lltQRCodeInfo);
        entAndQRCodeLayout = findViewById(R.id.lltEntAndQRCode);
        networkNameView = findViewById(R.id.tvNetWorkName);
        shareWeChatLayout = findViewById(R.id.lltShareWeChat);
        shareWeChatFoundLayout = findViewById(R.id.lltShareWeChatFound);
        shareQQLayout = findViewById(R.id.lltShareQQ);
        networkTopLayout = findViewById(R.id.lltNetWorkTop);
        networkPhoneView = findViewById(R.id.tvNetWorkPhone);
        personTipView = findViewById(R.id.tvPersonTip);
    }

    private void initViews(){
        titleView.setText("业务码");
        // The extra is stored under the key "businessQRCodeDetail". The cast assumes the caller
        // put a BusinessQRCodeDetail there.
        businessQRCodeDetail = (BusinessQRCodeDetail) getIntent().getSerializableExtra("businessQRCodeDetail");
        if(businessQRCodeDetail != null){
            // Only the NETWORK type changes the title to the warehouse-code text. Every other type
            // keeps the business-code title set just above.
            if(businessQRCodeDetail.getType() == QRCodeTypeEnum.NETWORK.getValue()){
                titleView.setText("仓库码");
            }
            updateDetailViews();
        }

        // The doing callback registers the result of AuthorityUtil.isHaveButtonAuthority with
        // addAuthority. The finish callback does nothing.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y0000",AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
                addAuthority("y0000",AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
            }

            @Override
            public void requestAuthorityFinish() {
            }
        });
    }

    /**
     * Requires businessQRCodeDetail to be non-null. The NETWORK type shows the network header and
     * hides the person block; any other type does the reverse. qrCodeSize is 180 dp converted to
     * pixels, and the same value sizes both the encoded image and the view's layout params.
     */
    private void updateDetailViews(){
        int qrCodeSize = DensityUtils.dip2px(this,180);
        if(businessQRCodeDetail.getType() == QRCodeTypeEnum.NETWORK.getValue()){
            personInfoLayout.setVisibility(View.GONE);
            networkTopLayout.setVisibility(View.VISIBLE);

            networkNameView.setVisibility(View.VISIBLE);
            networkPhoneView.setVisibility(View.VISIBLE);
            personTipView.setVisibility(View.GONE);

            networkNameView.setText(businessQRCodeDetail.getNetworkName());
            // An empty or missing phone makes the view INVISIBLE rather than GONE, so it still
            // takes up its space and the layout keeps its shape. This check overrides the VISIBLE
            // set a few lines above.
            if(StringUtils.isNotEmpty(businessQRCodeDetail.getNetworkPhone())){
                networkPhoneView.setVisibility(View.VISIBLE);
                networkPhoneView.setText(businessQRCodeDetail.getNetworkPhone());
            }else{
                networkPhoneView.setVisibility(View.INVISIBLE);
            }
        }else{
            personInfoLayout.setVisibility(View.VISIBLE);
            networkTopLayout.setVisibility(View.GONE);

            networkNameView.setVisibility(View.GONE);
            networkPhoneView.setVisibility(View.GONE);
            personTipView.setVisibility(View.VISIBLE);

            personNameView.setText(businessQRCodeDetail.getPersonName());
            personMobileView.setText(businessQRCodeDetail.getPersonMobile());
            ImageLoader.getInstance().displayImage(businessQRCodeDetail.getPersonLogo(), personLogoView, OptionsUtils.getDefaultPersonOptions());
        }
        entNameView.setText(businessQRCodeDetail.getEntName());

        //控制业务码的启用
        if(businessQRCodeDetail.isOpen()){
            maskLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.VISIBLE);
        }else{
            shareLayout.setVisibility(View.INVISIBLE);
            maskLayout.setVisibility(View.VISIBLE);
            //可显示启用按钮时显示“启用”按钮，否则显示文字“未启用请联系管理员启用”
            if(businessQRCodeDetail.isShowOpenButton()){
                openQRCodeView.setText("启用");
                // The click handler also checks isShowOpenButton, so the non-clickable state is
                // enforced twice.
                openQRCodeView.setClickable(true);
                openQRCodeView.setTextColor(getResources().getColor(R.color.white));
                openQRCodeView.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            }else{
                openQRCodeView.setText("未启用\n请联系管理员启用");
                openQRCodeView.setClickable(false);
                openQRCodeView.setTextColor(getResources().getColor(R.color.font_color_darkblack));
                openQRCodeView.setBackgroundResource(R.color.white);
            }
        }

        // Encodes the getBusinessQRCode content into qrCodeImageView at qrCodeSize pixels. onStart
        // shows the loading layout and starts its animation; onFinish hides it again.
        EncodeQR.getInstance().createQRImage(qrCodeImageView, businessQRCodeDetail.getBusinessQRCode(), qrCodeSize, new EncodeQR.EncodeQRCallback() {
            @Override
            public void onStart() {
                loadingLayout.setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.connect_animation);
                loadingImageView.startAnimation(loadAnimation);
            }

            @Override
            public void onFinish() {
                loadingLayout.setVisibility(View.GONE);
            }
        });
        // The cast assumes the image's parent is a RelativeLayout. The same params object is then
        // given to maskLayout, so the mask gets exactly the QR image's width, height and placement
        // rules and covers it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qrCodeImageView.getLayoutParams();
        layoutParams.width = qrCodeSize;
        layoutParams.height = qrCodeSize;
        qrCodeImageView.setLayoutParams(layoutParams);
        maskLayout.setLayoutParams(layoutParams);
    }

    /**
     * All four listeners follow one pattern. Each keeps its own lazily created ClickMethodProxy,
     * and a click is dropped when onClickProxy returns true.
     */
    private void bindListener(){
        //仅在显示启用按钮时，才响应点击业务码的启用按钮
        openQRCodeView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/BusinessQRCodeActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // Besides needing detail data, the open flow runs only when the open button is
                // offered. This matches the clickable state set in updateDetailViews.
                if(businessQRCodeDetail != null && businessQRCodeDetail.isShowOpenButton()){
                    //人码、仓库码取y0000为权限code，其他为空
                    String buttonCode = "";
                    // Any type other than PERSON or NETWORK passes an empty button code to the
                    // permission check.
                    if(businessQRCodeDetail.getType() == QRCodeTypeEnum.PERSON.getValue()){
                        buttonCode = "y0000";
                    }else if(businessQRCodeDetail.getType() == QRCodeTypeEnum.NETWORK.getValue()){
                        buttonCode = "y0000";
                    }
                    // Only a success callback is supplied, so nothing happens here when the
                    // permission is refused.
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, buttonCode, new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            String qrCode = businessQRCodeDetail.getBusinessQRCode();
                            String id = null;
                            // An id is taken only from URL-shaped codes. For example, a code
                            // ending in "?id=42" yields "42". A non-URL code, or a URL without an
                            // id parameter, leaves id null, and loadProductVersionNum passes that
                            // null on.
                            if(StringUtils.isUrl(qrCode)){
                                Uri uri= Uri.parse(qrCode);
                                id = uri.getQueryParameter("id");
                            }

                            loadProductVersionNum(id);
                        }
                    });
                }
            }
        });

        shareWeChatLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/BusinessQRCodeActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                // The three share rows differ only in the share target: WEIXIN, WEIXIN_CIRCLE and
                // QQ.
                shareQRCode(TORMEVIK_SHARE_MEDIA.WEIXIN);
            }
        });

        shareWeChatFoundLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/BusinessQRCodeActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }
                shareQRCode(TORMEVIK_SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        shareQQLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/BusinessQRCodeActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }
                shareQRCode(TORMEVIK_SHARE_MEDIA.QQ);
            }
        });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up ids. initViews must come before
        // bindListener only for the listeners to see the detail data, but the order keeps all
        // setup in place before any click.
        setContentView(R.layout.activity_business_qrcode);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 分享二维码
     *
     * @param shareMedia
     */
    public void shareQRCode(final TORMEVIK_SHARE_MEDIA shareMedia) {
        // The snapshot is of qrCodeInfoLayout, the whole info block rather than only the QR image,
        // so what gets shared looks like what is on screen.
        Bitmap bitmap = ImageUtil.view2Bitmap(qrCodeInfoLayout);
        // The file name is the current epoch milliseconds plus ".jpg", so each share writes a new
        // file instead of overwriting the last one.
        String fileName = System.currentTimeMillis() + ".jpg";
        String path = FileStoragePathUtils.getDefaultPicturesPath(activity) + fileName;
        ImageUtil.saveImage(bitmap, path);
        // The bitmap is recycled once it has been written to disk, because from here on only the
        // file is used.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        File file = new File(path);
        UMImage image = new UMImage(this, file);
        // The full image and the thumbnail are built from the same saved file.
        UMImage thumb = new UMImage(this, file);
        AppRouterTool.shareImageToSingleMedia(this, shareMedia, image, thumb);
    }

    /**
     * 判断显示使用名额
     *
     * @param info                  名额信息
     * @param qrCodeId              id
     * @param dialogTitleView       标题
     * @param dialogQuantityView    数量
     * @param useNumber             已使用
     * @param totalNumber           总数
     * @param limitedTipContent     到达上限提示
     * @param nonLimitedTipContent  未到达上限提示
     */
    private void showOpenLimitTip(ProductVersionNumInfo info, String qrCodeId, TextView dialogTitleView, TextView dialogQuantityView, int useNumber, int totalNumber, String limitedTipContent, String nonLimitedTipContent) {
        //获取当前业务码使用名额、总可用名额
        if(info != null) {
            // The limit counts as reached when the used count is equal to or greater than the
            // total. For example, 5 used of 5 shows the limit text with 5, removes the cancel
            // button and leaves an OK button whose action is empty. A total of 0 always counts as
            // reached. When info is null, none of the dialog texts or buttons are set here.
            if(useNumber >= totalNumber) {
                dialogTitleView.setText(String.format(limitedTipContent, totalNumber));
                dialog.removeCancelBtn();
                dialog.setOkBtnTextAndListener("知道了", new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
            }else{
                // Below the limit, for example 3 used of 10, the OK button is labelled as enable
                // and starts loadBusinessQrCode with the same qrCodeId.
                dialogTitleView.setText(nonLimitedTipContent);
                dialog.setOkBtnTextAndListener("启用", new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        loadBusinessQrCode(qrCodeId);
                    }
                });
            }

            // The quantity line shows the total first and the used count second, for example 10
            // available and 3 enabled.
            dialogQuantityView.setText(String.format("（可启用：%s个   已启用%s个 ）", totalNumber, useNumber));
        }
    }

    /**
     * 根据二维码id获取二维码关联的企业、机构、仓库、人员的id
     *
     * @param qrCodeId      二维码id
     */
    private void loadBusinessQrCode(String qrCodeId){
        // The load dialog shown here stays open when this request succeeds and hands off to
        // openBusinessQrCode, whose onFinish dismisses it. That is why each error branch below
        // dismisses it itself.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getBusinessQrCodeMessage(qrCodeId)
                .enqueue(new MegatronCallback<BusinessQrCodeMessageVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<BusinessQrCodeMessageVO> response) {
                BusinessQrCodeMessageVO businessQrCodeMessageVO = response.getData();
                // The response is rejected when its data is null or its entId is empty or null;
                // there is nothing to enable without an enterprise id.
                if(businessQrCodeMessageVO == null || !StringUtils.isNotEmpty(businessQrCodeMessageVO.getEntId())){
                    showMessage("业务码信息异常");
                    getLoadDialog().dismiss();
                }else{
                    // Converts the looked-up ids into the request body for the enable call.
                    openBusinessQrCode(convertToQRCodeVo(businessQrCodeMessageVO));
                }
            }

            @Override
            public void onFailure(TormevikBase<BusinessQrCodeMessageVO> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 启用业务码
     *
     * @param vo        二维码信息类
     */
    private void openBusinessQrCode(BusinessQRCodeVo vo) {
        // On success, this makes the same view changes updateDetailViews makes for an open code.
        // It also posts BusinessOpenEvent on the default EventBus so that subscribers elsewhere
        // can react.
        RetrofitManager.createUnicronService().openQrCode(vo)
                .enqueue(new MegatronCallback<BusinessQRCodeVo>(activity) {
            @Override
            public void onSuccess(TormevikBase<BusinessQRCodeVo> response) {
                showMessage("启用成功");
                maskLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new BusinessOpenEvent());
            }

            @Override
            public void onFailure(TormevikBase<BusinessQRCodeVo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Closes the load dialog opened in loadBusinessQrCode, on both success and
                // failure.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取二维码使用名额
     */
    private void loadProductVersionNum(String qrCodeId){
        // qrCodeId may be null here. It is not used by this request; it is only carried through to
        // the dialog's enable action.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getProductVersionNum()
                .enqueue(new MegatronCallback<ProductVersionNumInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<ProductVersionNumInfo> response) {
                //弹出弹框
                showOpenDialog(response.getData(),qrCodeId);
            }

            @Override
            public void onFailure(TormevikBase<ProductVersionNumInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 点击业务码启用按钮，弹出提示弹框
     *
     * @param info          名额信息
     * @param qrCodeId      id
     */
    private void showOpenDialog(ProductVersionNumInfo info, String qrCodeId){
        // Builds a fresh dialog on each call and stores it in the field before showOpenLimitTip
        // reads it. PERSON codes are checked against the salesman code counts and NETWORK codes
        // against the org code counts. For other types, or null info, the dialog is shown without
        // the texts and buttons set here.
        dialog = new CommonDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_open_business_code, null);
        TextView dialogTitleView = contentView.findViewById(R.id.tvProductVersionNumTip);
        TextView dialogQuantityView = contentView.findViewById(R.id.tvProductVersionNumInfo);
        dialog.setDialogContentView(contentView);

        if(info != null && businessQRCodeDetail.getType() == QRCodeTypeEnum.PERSON.getValue()) {
            showOpenLimitTip(info, qrCodeId, dialogTitleView, dialogQuantityView, info.getUseAalesmanCodeNum(), info.getSalesmanCodeNum(),
                    "您最多可启用%s个业务码！", "您确定启用此业务码？");
        } else if(info != null && businessQRCodeDetail.getType() == QRCodeTypeEnum.NETWORK.getValue()) {
            showOpenLimitTip(info, qrCodeId, dialogTitleView, dialogQuantityView, info.getUseOrgnCodeNum(), info.getOrgnCodeNum(),
                    "您最多可启用%s个仓库码/组织码！", "您确定启用此仓库码/组织码？");
        }
        dialog.show();
    }

    /**
     * Copies only the ids and the type. The message's getNetwork value becomes the request's
     * networkId.
     */
    private BusinessQRCodeVo convertToQRCodeVo(BusinessQrCodeMessageVO businessQrCodeMessageVO){
        BusinessQRCodeVo businessQRCodeVo = new BusinessQRCodeVo();
        businessQRCodeVo.setEntId(businessQrCodeMessageVO.getEntId());
        businessQRCodeVo.setNetworkId(businessQrCodeMessageVO.getNetwork());
        businessQRCodeVo.setOrgId(businessQrCodeMessageVO.getOrgId());
        businessQRCodeVo.setPersonId(businessQrCodeMessageVO.getPersonId());
        businessQRCodeVo.setType(businessQrCodeMessageVO.getType());
        return businessQRCodeVo;
    }
}

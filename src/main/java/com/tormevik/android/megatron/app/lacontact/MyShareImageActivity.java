/*
 * Shows a share sheet for an image whose path arrives in the "filePath" intent extra: a preview
 * scaled to fit the screen above a grid of share targets. Creation runs findViews, then initViews,
 * then bindListener, so the views exist before the adapter, images and listeners use them. Tapping
 * a target hands the shared UMImage pair to AppRouterTool; WeChat targets close the sheet at once,
 * while other targets wait for the TormevikShareTools result callback to call finish. Every exit
 * goes through the overridden finish so the push-up transition plays.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.share.adapter.ShareAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.soexample.tormevik.TORMEVIK_SHARE_MEDIA;
import com.umeng.soexample.tormevik.TormevikShareTools;

import java.io.File;

/**
 * 分享界面
 */
public class MyShareImageActivity extends CommonActivity{

    private GridView gridView;
    private Button cancelButton;
    private LinearLayout shareLayout;//分享图片的布局
    private ImageView shareImageView;
    /**
     * Built from the image file in initViews; stays null when the intent carries no path.
     */
    private UMImage shareImage;
    private UMImage thumbImage;
    private ShareAdapter shareAdapter;
    private TormevikShareTools.ShareResultListener resultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26 is the orientation left unspecified; every other version is locked to
        // portrait, and this is set before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.cancelButton = (Button) findViewById(R.id.btnCancel);
        this.shareLayout = (LinearLayout) findViewById(R.id.lltShare);
        this.shareImageView = (ImageView)findViewById(R.id.imvShare);
    }

    private void initViews() {
        // When the extra is null or empty, no adapter or images are created and the grid stays
        // empty.
        final String imagePath = getIntent().getStringExtra("filePath");

        if(StringUtils.isNotEmpty(imagePath)) {
            //设置分享的图片
            shareImage = new UMImage(this,new File(imagePath));
            //设置缩略图
            thumbImage = new UMImage(this,new File(imagePath));

            shareAdapter = new ShareAdapter(this, getShareTargets());
            gridView.setAdapter(shareAdapter);

            // Posted so fitPreviewImage runs after layout; earlier, shareLayout.getHeight() would
            // still be 0 and the height limit would be wrong.
            shareLayout.post(new Runnable() {
                @Override
                public void run() {
                    fitPreviewImage(imagePath);
                }
            });
        }
    }

    /**
     * 计算图片的高度和宽度
     */
    private void fitPreviewImage(String path){
        Bitmap bitmap = ImageUtil.getBitmap(path);

        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();


        // A 32dp margin, in pixels, is taken off both sides of each screen dimension and reused as
        // the preview's bottom margin.
        int margin = DensityUtils.dip2px(activity,32.0f);
        int maxHeight = DensityUtils.getScreenH(aty) - shareLayout.getHeight()
                - 2 * margin;
        int maxWidth = DensityUtils.getScreenW(aty) - 2 * margin;

        // Scales to full width first, then clamps to height. Example: maxWidth 960, maxHeight
        // 1200, bitmap 800x1600 gives fitHeight 1600*960/800 = 1920, which is above 1200, so
        // fitHeight becomes 1200 and fitWidth becomes 800*1200/1600 = 600. Integer division
        // truncates.
        int fitHeight = bitmapHeight * maxWidth / bitmapWidth;
        int fitWidth;
        if(fitHeight > maxHeight){
            fitHeight = maxHeight;
            fitWidth = bitmapWidth * fitHeight / bitmapHeight;
        }else{
            fitWidth = maxWidth;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareImageView
                .getLayoutParams();
        layoutParams.height = fitHeight;
        layoutParams.width = fitWidth;
        layoutParams.bottomMargin = margin;
        shareImageView.setLayoutParams(layoutParams);
        shareImageView.setImageBitmap(bitmap);
    }

    /**
     * The adapter shows targets in this order, and onItemClick maps the grid position back through
     * shareAdapter.getItem.
     */
    private TORMEVIK_SHARE_MEDIA[] getShareTargets(){

        return new TORMEVIK_SHARE_MEDIA[]{
                TORMEVIK_SHARE_MEDIA.WEIXIN,
                TORMEVIK_SHARE_MEDIA.QQ
        };
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(this);
    }

    private void bindListener() {

        //GridView点击分享事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Each listener holds its own proxy, so the grid and the cancel button keep separate
            // state.
            private ClickMethodProxy clickProxy=new ClickMethodProxy();
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/MyShareImageActivity$2", "onItemClick",new Object[]{parent,view,position,id});
                // When the proxy returns true, the tap is dropped before any share starts.
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                TORMEVIK_SHARE_MEDIA share_media = shareAdapter.getItem(position);

                AppRouterTool.shareImageToSingleMedia(MyShareImageActivity.this,share_media,shareImage,thumbImage);

                // The grid is hidden once a share starts. The sheet finishes here only for WEIXIN
                // or WEIXIN_CIRCLE; QQ leaves it open until resultCallback calls finish.
                gridView.setVisibility(View.GONE);
                if(share_media == TORMEVIK_SHARE_MEDIA.WEIXIN || share_media == TORMEVIK_SHARE_MEDIA.WEIXIN_CIRCLE){
                    finish();
                }
            }
        });

        //分享结果回调
        resultListener = new TormevikShareTools.ShareResultListener(){
            @Override
            public void resultCallback() {
                finish();
            }
        };
        // The listener is registered on TormevikShareTools, and the field is cleared in onDestroy.
        TormevikShareTools.setResultListener(resultListener);
        //取消按钮的点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/MyShareImageActivity$4", "onClick",new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }

            private ClickMethodProxy clickProxy=new ClickMethodProxy();
        });

        //事件拦截，防止布局执行点击finish事件
        shareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 取消按钮的点击事件
     */
    public void DISMISS_ONCLICK(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the push-up animation replaces the default exit transition.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passes results on to UMShareAPI so the share SDK can complete shares that returned from
        // another app; super is not called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the field is cleared; the registration made with setResultListener is not undone
        // here.
        resultListener = null;
    }
}

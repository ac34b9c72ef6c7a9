/*
 * Shows the images of one feed post in a full-screen swipe pager, with the posting enterprise's
 * header and like, collect and share buttons laid over the pictures. onCreate binds the views,
 * reads the post from the intent, turns its image JSON into a URL list for the pager, and then
 * attaches click handlers. The follow, like, collect and share handlers only send a request; on
 * success they post an EventBus event, and the subscriber methods at the end change the held post
 * and redraw the buttons. The save button downloads the current page's image to a temporary file,
 * copies it into the album and then deletes the file.
 */
package com.tormevik.android.megatron.app.find;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicFollowVO;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicOperateVO;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.tormevik.android.megatron.app.find.dialog.PictureDynamicShareDialog;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.imageview.HackyViewPager;
import com.tormevik.android.megatron.app.ui.imageview.ImageDetailFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The shared state is dynamicVO: the click handlers read its flags to choose a request, and the
 * event handlers write the new flags and counts back into it.
 */
public class PictureDynamicImagePagerActivity extends CommonFragmentActivity {

    private HackyViewPager pager;

    private LinearLayout downloadPictureLayout;

    private TextView indicator;
    private LinearLayout bottomLayout;//底部布局
    private LinearLayout titleLayout;//头部布局
    private CircleImageView titleLogo;//头部Logo
    private TextView entNameText;//头部企业名称
    private QMUILinearLayout followLayout;//关注按钮
    private TextView followText;//关注文本
    private LinearLayout likeLayout;//点赞布局
    private ImageView likeIcon;//点赞图标
    private TextView likeNumText;//点赞数
    private LinearLayout collectLayout;//收藏布局
    private ImageView collectIcon;//收藏图标
    private TextView collectNumText;//收藏数
    private LinearLayout shareLayout;//分享布局
    private ImageView shareIcon;//分享图标

    /**
     * Page to open first, read from EXTRA_IMAGE_INDEX; it defaults to 0.
     */
    private int imageIndex;
    /**
     * Stays null when the intent has no post; otherwise it is a list, possibly empty, built by
     * getDynamicPictextInfoList.
     */
    private ArrayList<String> imageUrls;
    /**
     * The post passed in EXTRA_DYNAMIC_OBJECT. It can be null, so every handler that reads it
     * checks for null first.
     */
    private DynamicListVO dynamicVO;

    /**
     * Callers put the starting page index under this key and the serialized DynamicListVO under
     * EXTRA_DYNAMIC_OBJECT.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_DYNAMIC_OBJECT = "image_dynamic_object";

    /**
     * Has to run after setContentView, because every lookup reads ids from
     * activity_picture_dynamic_image_pager.
     */
    private void findViews(){
        pager = (HackyViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        downloadPictureLayout = (LinearLayout)findViewById(R.id.lltDownloadPicture);
        bottomLayout = (LinearLayout)findViewById(R.id.lltBottom);
        titleLayout = (LinearLayout)findViewById(R.id.lltTitle);
        titleLogo = (CircleImageView)findViewById(R.id.imvTitleLogo);
        entNameText = (TextView)findViewById(R.id.tvTitleEntName);
        followLayout = (QMUILinearLayout)findViewById(R.id.lltTitleFollow);
        followText = (TextView)findViewById(R.id.tvTileFollow);
        likeLayout = (LinearLayout)findViewById(R.id.lltLikeLandscape);
        likeIcon = (ImageView)findViewById(R.id.imvLikeLandscape);
        likeNumText = (TextView)findViewById(R.id.tvLikeNumLandscape);
        collectLayout = (LinearLayout)findViewById(R.id.lltCollectLandscape);
        collectIcon = (ImageView)findViewById(R.id.imvCollectLandscape);
        collectNumText = (TextView)findViewById(R.id.tvCollectNumLandscape);
        shareLayout = (LinearLayout)findViewById(R.id.lltShareLandscape);
        shareIcon = (ImageView)findViewById(R.id.imvShareLandscape);
    }

    /**
     * Has to run after findViews, because it sets the adapter, the indicator and the header on
     * those views.
     */
    private void initViews() {
        imageIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        dynamicVO = (DynamicListVO) getIntent().getSerializableExtra(EXTRA_DYNAMIC_OBJECT);
        if(dynamicVO != null){
            // When the post is null, imageUrls stays null; the adapter then reports a count of 0.
            imageUrls = getDynamicPictextInfoList(dynamicVO.getPictextInfo());
        }

        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(mAdapter);
        // The adapter must be set before this call, or the starting index is not applied to the
        // pages.
        pager.setCurrentItem(imageIndex);

        // The indicator is 1-based. For example, with imageIndex 2 and five URLs the format
        // arguments are 3 and 5. The count is taken from the adapter, so a null list shows 0.
        CharSequence text = getString(R.string.viewpager_indicator, imageIndex + 1, pager.getAdapter().getCount());
        indicator.setText(text);

        // Both bars get padding here because setImmersionBar makes the system bars transparent,
        // which puts the content behind them.
        applyTitleBarStyle();
        applyBottomBarStyle();
        bindEntHeader(dynamicVO);
    }

    /**
     * 初始化头部企业信息布局
     * @param dynamicVO 动态信息
     */
    private void bindEntHeader(DynamicListVO dynamicVO){
        if(dynamicVO != null){
            entNameText.setText(dynamicVO.getServiceName());
            // The logo URL goes through OSSImageUrlUtil.getResizeUrl before loading. The default
            // enterprise icon is shown while it loads or when no image arrives.
            Glide.with(activity)
                    .load(OSSImageUrlUtil.getResizeUrl(dynamicVO.getServiceLogo()))
                    .placeholder(R.drawable.icon_default_primary_ent)
                    .into(titleLogo);
            updateFollowButton(dynamicVO.getIsfollow());
            updateOperateState(dynamicVO);
        }
    }

    /**
     * 修改关注按钮（是否关注状态）
     * @param isfollow 是否关注
     */
    private void updateFollowButton(int isfollow){
        // Only 0 counts as not followed; any other value draws the followed style. The border
        // colour is the same grey at 10% alpha in both branches.
        if(isfollow == 0){//未关注状态
            followLayout.setBorderColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_grey),0.1f));
            followText.setText("关注");
            followText.setTextColor(getResources().getColor(R.color.text_black_color));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_find_attention);
            // setCompoundDrawables draws a drawable only within its own bounds. Without this line
            // the icon has empty bounds and does not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            followText.setCompoundDrawables(drawable, null, null, null);
        }else{
            followLayout.setBorderColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_grey),0.1f));
            followText.setText("已关注");
            followText.setTextColor(getResources().getColor(R.color.font_color_grey));
            // Clearing the left drawable removes the add icon, so the followed label shows text
            // only.
            followText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置底部布局的导航栏间距和渐变背景
     */
    private void applyBottomBarStyle(){
        // Extra padding is added only when a navigation bar exists and reports a positive height.
        // Otherwise the layout keeps its padding from XML.
        if (ImmersionBarUtil.hasNavigationBar(activity)) {
            int navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
            if (navigationBarHeight > 0) {
                // For example, a 48 px navigation bar and 20 dp at a density of 3 (60 px) give 108
                // px of bottom padding, with 60 px at the top.
                int paddingBottom = navigationBarHeight + DensityUtils.dip2px(activity, 20);
                bottomLayout.setPadding(0, DensityUtils.dip2px(activity, 20), 0, paddingBottom);
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The gradient goes from fully transparent to black with 0x7A alpha, so the bar darkens
        // toward the bottom of the screen and the icons stay readable.
        drawable.setColors(new int[]{0x00,0x7A000000});
        bottomLayout.setBackground(drawable);
    }

    /**
     * 设置头部布局的状态栏间距和渐变背景
     */
    private void applyTitleBarStyle(){
        // The height is added to the layout's own height, so the XML must give an exact height: a
        // match_parent or wrap_content value is negative and would give a wrong sum. The method is
        // only called once, from initViews, so the height is not added twice.
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        if (statusBarHeight > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)titleLayout.getLayoutParams();
            // For example, 56 px from the layout plus a 24 px status bar gives 80 px. The top
            // padding is then set to the same 24 px so the content sits below the status bar.
            params.height = params.height + statusBarHeight;

            titleLayout.setLayoutParams(params);
            titleLayout.setPadding(DensityUtils.dip2px(activity, 16), statusBarHeight, DensityUtils.dip2px(activity, 16), DensityUtils.dip2px(activity, 16));
        }
        GradientDrawable drawable = new GradientDrawable();
        // BOTTOM_TOP reverses the bottom bar's gradient: here the dark end is at the top edge of
        // the screen.
        drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        drawable.setColors(new int[]{0x00,0x7A000000});
        titleLayout.setBackground(drawable);
    }

    /**
     * 根据点赞收藏状态修改点赞按钮和收藏按钮的状态
     * @param dynamicVO 动态信息
     */
    private void updateOperateState(DynamicListVO dynamicVO){
        // Only a flag of exactly 1 counts as active. Any other value gets the white tint, just as
        // 0 does. The tint goes on the icon's background, not on its source image.
        if (dynamicVO.getIslikes() == 1) {
            likeIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FF3B3B)));
        } else {
            likeIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        }

        if (dynamicVO.getIscollects() == 1) {
            collectIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.font_color_FFB13B)));
        } else {
            collectIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        }

        // The counts are formatted by FindUtil. The share count is not shown on this screen.
        FindUtil.drawTvLikeNum(likeNumText,dynamicVO.getTotalLikes());
        FindUtil.drawTvCollectNum(collectNumText,dynamicVO.getTotalCollects());
    }

    /**
     * 给控件设置事件监听（点击事件经过防重复点击代理）
     */
    private void bindListener(){
        // Each anonymous listener keeps its own lazily created proxy, so the click check is made
        // separately for each button.
        followLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The hook parameter names this listener's class, the method and the clicked view.
                // When onClickProxy returns true the click is dropped and nothing else happens.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PictureDynamicImagePagerActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                clickFollow();
            }
        });
        likeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PictureDynamicImagePagerActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                clickLike();
            }
        });
        collectLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PictureDynamicImagePagerActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                clickCollect();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PictureDynamicImagePagerActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                clickShare();
            }
        });

        // Only onPageSelected does anything: it rewrites the 1-based indicator, using the same
        // format as initViews.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, pager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        downloadPictureLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The class name here ends in $6 and not $5, because the page-change listener
                // above is the fifth anonymous class in the file.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PictureDynamicImagePagerActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // savePhoto runs only from the granted callback, so nothing is downloaded unless
                // the permission request succeeds.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        savePhoto();
                    }
                },"android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        });
    }

    /**
     * 点击收藏按钮（切换收藏或者取消收藏）
     */
    private void clickCollect() {
        // The current flag chooses the request: 0 sends collect (2), and any other value sends
        // uncollect (5). Counts are not changed here; they change only when the success event
        // comes back.
        if (dynamicVO == null) {
            showMessage("数据异常");
            return;
        }
        if (dynamicVO.getIscollects() == 0) {
            requestOperate(2);// 收藏
        } else {
            requestOperate(5);// 取消收藏
        }
    }

    /**
     * 点击关注按钮（切换关注或者取消关注）
     */
    private void clickFollow(){
        if(dynamicVO == null){
            showMessage("数据异常");
        }else{
            // Passes the current follow flag; requestFollow sends the opposite state.
            requestFollow(dynamicVO.getServiceId(),dynamicVO.getIsfollow());
        }
    }

    /**
     * 点击赞按钮（切换点赞或者取消点赞）
     */
    private void clickLike(){
        if(dynamicVO == null){
            showMessage("数据异常");
        }else{
            // Same toggle as collect: 0 sends like (1), and anything else sends unlike (4).
            if (dynamicVO.getIslikes() == 0) {
                requestOperate(1);// 赞
            } else {
                requestOperate(4);// 取消赞
            }
        }
    }

    /**
     * 保存图片
     */
    private void savePhoto(){
        // Returns early when the list is null or empty, so the get below always reads from a
        // non-empty list.
        if (!ListUtil.isNotNullList(imageUrls)) {
            showMessage("数据异常");
            return;
        }
        // The loading dialog shown here is closed only by the completed or error callback of
        // downloadListener.
        getLoadDialog().show();
        // Initialises the downloader with this context before getImpl is used. It is called on
        // every save.
        FileDownloader.setup(this);
        // Using the current time in milliseconds keeps each temporary file name different from the
        // last save.
        String fileName = System.currentTimeMillis()+".jpg";
        // Downloads the image on the current page, not the one opened first. Forced re-download
        // means an earlier file with the same URL is not reused.
        FileDownloader.getImpl().create(imageUrls.get(pager.getCurrentItem())).
                setPath(FileStoragePathUtils.getDefaultDownloadPath(activity)+fileName).
                setListener(downloadListener).setForceReDownload(true).start();
    }

    /**
     * 点击分享
     */
    private void clickShare(){
        if (dynamicVO == null) {
            showMessage("数据异常");
            return;
        }
        // The dialog's callback records a share (type 3) for this post; it fires from inside the
        // dialog, not when the dialog opens.
        PictureDynamicShareDialog shareDialog = new PictureDynamicShareDialog(activity, dynamicVO, new PictureDynamicShareDialog.ClickListener() {
            @Override
            public void onClick() {
                requestOperate(3);// 分享
            }
        });
        shareDialog.show();
    }

    /**
     * Of all the callbacks, only completed and error change the UI. The others only log the task
     * URL or a warning.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Logger.d("url : " + task.getUrl());
            String targetPath = task.getTargetFilePath();
            File file = new File(targetPath);
            if (file.exists()) {
                // The downloaded bytes are decoded into a Bitmap and written to the album as PNG,
                // even though the temporary file was named .jpg.
                Bitmap imgBmp = BitmapFactory.decodeFile(targetPath);
                ImageUtil.saveImage2Album(imgBmp, Bitmap.CompressFormat.PNG);
                // The downloaded file is only temporary; once the album holds the copy it is
                // deleted.
                file.delete();
            }
            // This message and the dialog dismissal also run when the target file does not exist.
            showMessage("下载成功");
            getLoadDialog().dismiss();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Logger.d("error" + e);
            // Downloader failures reach the user only as this message; the throwable is only
            // logged.
            showMessage("下载失败");
            getLoadDialog().dismiss();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Logger.d("warn");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            Logger.d("url : " + task.getUrl());
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            Logger.d("url : " + task.getUrl());
        }
    };

    /**
     * 处理点赞、收藏、分享等操作的业务逻辑
     * @param operateType 操作类别（操作类别 1赞 2收藏 3分享 4取消赞 5取消收藏）
     */
    private void requestOperate(final int operateType){
        // Does nothing when there is no post, so the success callback can read dynamicVO without a
        // null check.
        if (dynamicVO == null) {
            return;
        }
        // Sends the logged-in person's id, the post id and the operation code. The codes are 1
        // like, 2 collect, 3 share, 4 unlike and 5 uncollect.
        RetrofitManager.createUnicronService().getDynamicOperate(PreferUtils.getPersonId(),dynamicVO.getDynamicId(),operateType)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> responseObj) {
                // The request returns no data this code uses; the event is built from the local
                // post id, the operation type and the enterprise id.
                DynamicOperateVO dynamicOperateVO = new DynamicOperateVO();
                dynamicOperateVO.setDynamicId(dynamicVO.getDynamicId());
                dynamicOperateVO.setOperateType(operateType);
                dynamicOperateVO.setServiceId(dynamicVO.getServiceId());

                // The screen itself is not updated here: onDynamicOperateRefreshEvent changes the
                // counts when it receives this event, like any other subscriber on the default
                // bus.
                DynamicOperateRefreshEvent event = new DynamicOperateRefreshEvent(dynamicOperateVO);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> responseObj) {
                // On failure the server message is shown and the local flags stay as they were, so
                // the next click sends the same operation again.
                showMessage(responseObj.getMessage());
            }
        });
    }

    /**
     * 处理关注和取消关注的业务逻辑
     * @param serviceId 企业ID
     * @param isfollow 是否关注
     */
    private void requestFollow(final String serviceId,int isfollow){
        // Flips the current state: 0 sends 1 (follow), and any other value sends 0 (unfollow).
        final int followState = isfollow == 0?1:0;
        RetrofitManager.createUnicronService().followOrCancelEntService(PreferUtils.getPersonId(),serviceId,followState)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> responseObj) {
                DynamicFollowVO dynamicFollowVO = new DynamicFollowVO();
                dynamicFollowVO.setServiceId(serviceId);
                dynamicFollowVO.setIsfollow(followState);

                DynamicFollowRefreshEvent event = new DynamicFollowRefreshEvent(dynamicFollowVO);
                // The follow button is redrawn only when onDynamicFollowRefreshEvent receives this
                // event.
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> responseObj) {
                showMessage(responseObj.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish closes the shared loading dialog whether the request succeeded or
                // failed.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Keeps at most a few page fragments alive and builds a new ImageDetailFragment for each
     * position it is asked for.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the same list reference that initViews passed in, so it shadows the activity's
         * field of the same name.
         */
        public ArrayList<String> imageUrls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so getItem is never called on null.
            return null == imageUrls ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = imageUrls.get(position);
            return ImageDetailFragment.newInstance(url);
        }

    }

    /**
     * 将动态里面pictextInfo字段转换为图片url的列表（图文和图片类别的动态都可以用到）
     * @param pictextInfo 后台返回的json数据
     * @return 返回图片列表的url列表
     */
    public ArrayList<String> getDynamicPictextInfoList(String pictextInfo){
        // Always returns a list, never null. If the JSON cannot be parsed or holds no entries, the
        // list is empty.
        ArrayList<String> pictureInfoList = new ArrayList<>();
        List<DynamicPictextInfoVO> pictureInfo = null;
        try{
            Gson gson = new Gson();
            // Parses a JSON array of DynamicPictextInfoVO. A syntax error is logged and caught, so
            // pictureInfo stays null.
            pictureInfo = gson.fromJson(pictextInfo, new TypeToken<List<DynamicPictextInfoVO>>(){}.getType());
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }

        if(ListUtil.isNotNullList(pictureInfo)){
            for(DynamicPictextInfoVO vo : pictureInfo){
                // Each URL is added as it is, in array order. For example, an array of two entries
                // yields a list of two URLs in the same order.
                pictureInfoList.add(vo.getUrl());
            }
        }
        return pictureInfoList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews. The three calls after it rely on this order:
        // views, then data, then listeners.
        setContentView(R.layout.activity_picture_dynamic_image_pager);

        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicFollowRefreshEvent(DynamicFollowRefreshEvent event){
        // Null events and events without a payload are ignored before the post is touched.
        if(event == null || event.getDynamicFollowVO() == null){
            return;
        }
        onFollowChanged(event.getDynamicFollowVO());
    }

    /**
     * 当关注信息发生变化后调用此方法，刷新数据
     * @param changedVO 修改后的关注信息
     */
    private void onFollowChanged(DynamicFollowVO changedVO){
        // Matches on the enterprise id, not on the post id, so following from any post of the same
        // enterprise updates this header.
        if(dynamicVO != null && StringUtils.equals(dynamicVO.getServiceId(),changedVO.getServiceId())){
            dynamicVO.setIsfollow(changedVO.getIsfollow());
            // Unfollowing (0) lowers the post's num by one and any other state raises it by one.
            // Only the button is redrawn.
            if(changedVO.getIsfollow() == 0){
                dynamicVO.setNum(dynamicVO.getNum() - 1);
            }else{
                dynamicVO.setNum(dynamicVO.getNum() + 1);
            }
            updateFollowButton(dynamicVO.getIsfollow());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicOperateRefreshEvent(DynamicOperateRefreshEvent event){
        if(event == null || event.getDynamicOperateVO() == null){
            return;
        }
        onOperateChanged(event.getDynamicOperateVO());
    }

    /**
     * 当点赞收藏信息发生变化后调用此方法，刷新数据
     * @param changedVO 修改后的操作信息
     */
    private void onOperateChanged(DynamicOperateVO changedVO){
        // Only events for this post's id change the state. The operation code selects which flag
        // and counter to update.
        if(dynamicVO != null && StringUtils.equals(dynamicVO.getDynamicId(),changedVO.getDynamicId())){
            // Counters change by exactly one for each event, so this event must be delivered once
            // for each successful request. Codes outside 1 to 5 change nothing, but the buttons
            // are still redrawn.
            switch (changedVO.getOperateType()) {
                // 1赞
                case 1:
                    dynamicVO.setIslikes(1);
                    dynamicVO.setTotalLikes(dynamicVO.getTotalLikes() + 1);
                    break;
                // 2收藏
                case 2:
                    dynamicVO.setIscollects(1);
                    dynamicVO.setTotalCollects(dynamicVO.getTotalCollects() + 1);
                    break;
                // 3分享
                case 3:
                    // The share count is incremented here, but updateOperateState does not show it
                    // on this screen.
                    dynamicVO.setTotalShare(dynamicVO.getTotalShare() + 1);
                    break;
                // 4取消赞
                case 4:
                    dynamicVO.setIslikes(0);
                    dynamicVO.setTotalLikes(dynamicVO.getTotalLikes() - 1);
                    break;
                // 5取消收藏
                case 5:
                    dynamicVO.setIscollects(0);
                    dynamicVO.setTotalCollects(dynamicVO.getTotalCollects() - 1);
                    break;
            }
            // Redraws the like and collect tints and counts from the updated post.
            updateOperateState(dynamicVO);
        }
    }

    @Override
    protected void setImmersionBar(){
        // The bars become transparent, and the title and bottom layouts add the status and
        // navigation bar heights as padding.
        ImmersionBarUtil.setTransparentBar(this);
    }

}

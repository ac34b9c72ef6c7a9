/*
 * Shows the top header of an enterprise home page (logo, blurred background, audit badge, number,
 * type and industry tags) from the EnterpriseDetailVo passed in the arguments, and lets the user
 * replace the logo. onCreateView runs findViews, initViews and bindListener in that order, because
 * the later two use the views the first one finds. A logo tap goes through a permission request,
 * the crop picker and compression, and then starts UploadImageService. When an
 * UploadImagesFinishedEvent carrying this class's sourceFrom is delivered, the remote URL is
 * submitted through updateEntBaseInfo, and on success the logo is shown again. The entId and
 * isCurrentLoginedEnt fields come from the arguments; hasEditAuthority is written by a background
 * task and read by the click handler.
 */
package com.tormevik.android.megatron.app.homepage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntBaseInfoDTO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.homepage.adapter.EntLabelAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.tormevik.android.permission.PermissionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业主页顶部信息
 */
public class EntHomePageTopFragment extends CommonFragment {

    private View rootView;
    private ImageView topBackgroundImage;
    private View blurryView;
    private ImageView closeImage;
    private RoundImageView entLogoImage;
    private ImageView approveImage;
    private TextView entNameText;
    private LinearLayout ymNumberLayout;
    private TextView ymNumberText;
    private TextView entTypeText;
    private RecyclerView tagRecyclerView;

    private String entId; // 修改企业logo时提交的企业id
    /**
     * Written on a pool thread by AuthorityCheckTask and read in the logo click handler. It stays
     * false until that task finishes, so an early tap does nothing.
     */
    private boolean hasEditAuthority; // 是否拥有变更企业logo的权限
    private boolean isCurrentLoginedEnt; // 是否查看当前登录企业的logo信息

    private OSSPictureCompress pictureCompress;

    /**
     * Runs the button-authority lookup off the main thread; WeakAsyncTask hands the fragment to
     * doInBackground as a parameter instead of the task holding it as an outer instance.
     */
    private static class AuthorityCheckTask extends WeakAsyncTask<Void, Void, Void, EntHomePageTopFragment> {

        AuthorityCheckTask(EntHomePageTopFragment fragment) {
            super(fragment);
        }

        @Override
        protected Void doInBackground(EntHomePageTopFragment fragment, Void... voids) {
            // The result is only stored in the field; the task returns null and does nothing after
            // completion, so the UI is not refreshed when it ends.
            fragment.hasEditAuthority = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y0000");
            return null;
        }
    }

    private void bindListener() {
        entLogoImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created on the first click and kept for this listener only, so its
                // debounce state spans clicks on the logo but not on the close button.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageTopFragment$1",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Both flags must be true; otherwise the tap is silently ignored and no permission
                // prompt is shown.
                if ((hasEditAuthority && isCurrentLoginedEnt)) {
                    // The picker opens only from onPermissionGranted, after both CAMERA and
                    // READ_MEDIA_IMAGES are granted; nothing here handles a denial.
                    requestPermissions(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            AppRouterTool.goToSingleImageChoiceAndCrop(activity, true, new OnSingleImageChoiceCallBack() {
                                @Override
                                public void onSingleImageChoice(String filePath) {
                                    // The chosen, cropped file path starts the
                                    // compress-then-upload chain.
                                    compressImage(filePath);
                                }
                            });
                        }
                    }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageTopFragment$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Guards against calling finish on an activity that is already finishing.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Generic helper so assignments need no cast; it requires rootView, so it only works after
     * inflation in onCreateView.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        topBackgroundImage = findViewById(R.id.imvTopBackground);
        blurryView = findViewById(R.id.blurryView);
        closeImage = findViewById(R.id.imvClose);
        entLogoImage = findViewById(R.id.imvEntLogo);
        approveImage = findViewById(R.id.imvEntApprove);
        entNameText = findViewById(R.id.tvEntName);
        ymNumberLayout = findViewById(R.id.lltYmNumber);
        ymNumberText = findViewById(R.id.tvYmNumber);
        entTypeText = findViewById(R.id.tvEntType);
        tagRecyclerView = findViewById(R.id.rcyTag);
    }

    /**
     * If the arguments are null, nothing is displayed and entId stays null, but the authority
     * check, compressor and tag grid are still set up.
     */
    private void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            EnterpriseDetailVo enterpriseDetailVo = (EnterpriseDetailVo) arguments.getSerializable("enterpriseDetailVo");
            entId = arguments.getString("entId");
            isCurrentLoginedEnt = arguments.getBoolean("isCurrentLoginedEnt", false);
            showEnterpriseInfo(enterpriseDetailVo);
        }
        // THREAD_POOL_EXECUTOR lets the check run alongside other AsyncTasks rather than queuing
        // behind them on the default serial executor.
        new AuthorityCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The compressor is built once per view creation with the AVATAR module value and the
        // stored phone number, and compressImage reuses it.
        pictureCompress = new OSSPictureCompress(activity, OSSModule.AVATAR.getValue(), PreferUtils.getPersonMobile());
        // Tags are laid out three per row; nested scrolling is turned off so the enclosing scroll
        // container handles scrolling.
        tagRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        tagRecyclerView.setNestedScrollingEnabled(false);
        drawImvCloseMarginTop();
    }

    /**
     * The bundle keys must match those read in initViews; a mismatch would leave the header empty
     * and entId null.
     */
    public static EntHomePageTopFragment newInstance(EnterpriseDetailVo enterpriseDetailVo, String entId, boolean isCurrentLoginedEnt) {
        EntHomePageTopFragment fragment = new EntHomePageTopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("enterpriseDetailVo", enterpriseDetailVo);
        bundle.putString("entId", entId);
        bundle.putBoolean("isCurrentLoginedEnt", isCurrentLoginedEnt);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 压缩图片后开始上传
     */
    private void compressImage(String path) {
        // Only a non-empty result starts an upload. The loading dialog shown here is dismissed
        // either in onUploadImagesFinishedEvent on failure or in uploadEntLogo's onFinish.
        pictureCompress.startCompress(path, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                if (uploadImageInfoList != null && uploadImageInfoList.size() > 0) {
                    getLoadDialog().show("正在上传图片...");
                    Intent intent = new Intent(activity, UploadImageService.class);
                    // The cast selects the Serializable overload of putExtra so the whole list
                    // travels in the intent.
                    intent.putExtra("OBJECT", (Serializable) uploadImageInfoList);
                    // The simple class name tags the upload, so onUploadImagesFinishedEvent can
                    // ignore events from uploads started elsewhere.
                    intent.putExtra("sourceFrom", EntHomePageTopFragment.class.getSimpleName());
                    activity.startService(intent);
                }
            }
        });
    }

    /**
     * A null or empty list also returns true. For example, an event with an empty list counts as
     * success, and uploadEntLogo then receives null.
     */
    private boolean isAllImagesUploaded(List<UploadImageInfo> uploadImageInfoList) {
        if (uploadImageInfoList != null && uploadImageInfoList.size() != 0) {
            for (UploadImageInfo imageInfo : uploadImageInfoList) {
                if (!imageInfo.isUploaded()) {
                    return false;
                }
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * 设置关闭按钮marginTop
     */
    public void drawImvCloseMarginTop() {
        // The cast requires closeImage's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
        // Adds to the layout's existing margin, so each call shifts the button down by one more
        // status-bar height.
        layoutParams.topMargin += DensityUtils.getStatusBarHeight(activity);
        closeImage.setLayoutParams(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_ent_home_page_top, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * 显示企业信息
     */
    private void showEnterpriseInfo(EnterpriseDetailVo enterpriseDetailVo) {
        // With no detail or no info object, every view keeps its layout defaults, including the
        // badge and tag list.
        if (enterpriseDetailVo == null)
            return;
        EnterpriseInfoVo enterpriseInfoVo = enterpriseDetailVo.getEnterpriseInfoVo();

        if (enterpriseInfoVo == null)
            return;
        updateEntLogo(enterpriseInfoVo.getLogo());
        // The approval badge is shown only when the audit status equals AuditStatus.Pass's value.
        if (AuditStatus.Pass.getValue() == enterpriseInfoVo.getEntAuditStatus()) {
            approveImage.setVisibility(View.VISIBLE);
        } else {
            approveImage.setVisibility(View.GONE);
        }
        entNameText.setText(enterpriseInfoVo.getName());
        if (enterpriseInfoVo.getYmNumber() != null) {
            ymNumberLayout.setVisibility(View.VISIBLE);
            // Appending an empty string turns the value into its text form before it is passed to
            // setText.
            ymNumberText.setText(enterpriseInfoVo.getYmNumber() + "");
        } else {
            ymNumberLayout.setVisibility(View.GONE);//通商号为空则隐藏UI
        }
        if (StringUtils.isNotEmpty(enterpriseInfoVo.getEntTypeName())) {
            entTypeText.setVisibility(View.VISIBLE);
            entTypeText.setText(enterpriseInfoVo.getEntTypeName());
        } else {
            entTypeText.setVisibility(View.GONE);
        }
        showTags(enterpriseInfoVo);
    }

    /**
     * 更新企业logo显示
     */
    private void updateEntLogo(String entLogo) {

        // This runs both for the first display and after a successful change. For the logged-in
        // enterprise it also writes the logo into the locally saved login enterprise.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(entLogo), entLogoImage, OptionsUtils.getDefaultEntOptions());
        // 本地更新数据
        LoginEntVO entVO = PreferUtils.getUserInfoCheckByPfM().getLoginEnt();
        // The saved login enterprise is updated only when this page shows the logged-in enterprise
        // and a saved one exists.
        if (entVO != null && isCurrentLoginedEnt){
            entVO.setEntLogo(entLogo);
            PreferUtils.saveLoginEntInfo(activity,entVO);
        }

        // With an empty logo, the blur overlay is hidden but topBackgroundImage keeps whatever
        // image it already had.
        if(StringUtils.isNotEmpty(entLogo)) {
            ImageUtil.imageBackgroundBlur(activity, entLogo, topBackgroundImage);//显示高斯模糊背景
            blurryView.setVisibility(View.VISIBLE);//背景模糊视图
        } else{
            blurryView.setVisibility(View.GONE);
        }
    }

    /**
     * 将服务行业转成tag显示
     */
    private void showTags(EnterpriseInfoVo entInfoVo) {
        List<String> tags = new ArrayList<>();

        if(StringUtils.isNotEmpty(entInfoVo.getNewBelongIndustryName())) {
            // Splits on commas without trimming, so "A,B" gives two tags and "A, B" gives "A" and
            // " B". A leading comma yields an empty first tag, while trailing empty pieces are
            // dropped by split.
            String[] industries = entInfoVo.getNewBelongIndustryName().split(",");
            for (String industry : industries) {
                tags.add(industry);
            }
        }

        // A fresh adapter is created on each call rather than updating the existing one.
        if(tags.size() > 0){
            tagRecyclerView.setVisibility(View.VISIBLE);
            CustomAdapter tagAdapter = new EntLabelAdapter(activity);
            tagAdapter.setDataList(tags);
            tagRecyclerView.setAdapter(tagAdapter);
        }else{
            tagRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 图片上传完成后提交企业logo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Events whose sourceFrom differs are ignored entirely, and the dialog is left as it is.
        if (EntHomePageTopFragment.class.getSimpleName().equals(event.sourceFrom)) {
            List<UploadImageInfo> uploadImageInfoList = event.uploadImageInfoList;
            if (isAllImagesUploaded(uploadImageInfoList)) {
                // Only the first image's remote URL becomes the logo; an empty or null list passes
                // null.
                uploadEntLogo(uploadImageInfoList != null && uploadImageInfoList.size() > 0 ? uploadImageInfoList.get(0).getRemoteUrl() : null);
            } else {
                showMessage("上传图片失败,请稍后重试");
                // On failure the dialog is closed here, because uploadEntLogo is never reached.
                getLoadDialog().dismiss();
            }
        }
    }
    /**
     * Submits entId with the new logo URL; logoUrl is final so the callback can reuse it.
     */
    private void uploadEntLogo(final String logoUrl){
        UpdateEntBaseInfoDTO dto = new UpdateEntBaseInfoDTO();
        dto.setId(entId);
        dto.setLogo(logoUrl);
        RetrofitManager.createUnicronService()
                .updateEntBaseInfo(dto)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFinish() {
                        // onFinish is where the dialog shown in compressImage is dismissed for the
                        // network step.
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> responseBean) {
                        showMessage("修改成功");
                        // Reuses updateEntLogo, so the header image, the blur and the saved login
                        // enterprise all pick up the new URL.
                        updateEntLogo(logoUrl);
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> responseBean) {
                        // The server message is shown as is, and the displayed logo keeps its
                        // previous value.
                        showMessage(responseBean.getMessage());
                    }
                });
    }
}

/*
 * Renders an image-upload field of an examine form. initData binds it to a ModulePictureVO,
 * creates the image list and its 7-column grid adapter, and in edit mode wires the add button and
 * item taps. Picking runs through a permission request, the multi-image chooser and
 * OSSPictureCompress. Successful results are appended to imageList, which validation and
 * addSubmitParams read and getUploadImgList exposes. initData must run with a ModulePictureVO
 * before the other methods, because imageList and pictureAdapter are created only there.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.OssCompressUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModulePictureVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExaminePictureAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 变量的图片类型子视图
 */
public class ModulePictureView extends BaseModuleView {

    /**
     * Upper bound on images in the field; pickImages passes the remaining room to the chooser as
     * its limit.
     */
    private static final int MAX_IMAGE_COUNT = 10;

    private View requiredView;
    private TextView titleView;
    private ImageView pictureView;
    private RecyclerView recyclerView;
    private ExaminePictureAdapter pictureAdapter;
    private List<UploadImageInfo> imageList;
    private ModulePictureVO pictureVO;

    public static ModulePictureView newInstance(CommonFragmentActivity activity,
                                                boolean isNeedEdit) {
        return new ModulePictureView(activity, isNeedEdit);
    }

    public ModulePictureView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_picture);

        titleView = (TextView) findViewById(R.id.tvTitle);
        pictureView = (ImageView) findViewById(R.id.imvPicture);
        recyclerView = (RecyclerView) findViewById(R.id.rcyPicture);
        requiredView = findViewById(R.id.requiredView);
    }

    private void pickImages() {
        // Remaining room, e.g. 7 images already give a chooser limit of 3. At 10 a message is
        // shown and no picker opens.
        final int maxCount = MAX_IMAGE_COUNT - imageList.size();

        if (maxCount == 0) {
            showMessage("上传图片不可超过" + MAX_IMAGE_COUNT + "张");
            return;
        }

        // Camera and media-image permissions are requested first, and the chooser opens only from
        // onPermissionGranted.
        activity.requestPermissions(new PermissionCallback() {

            @Override
            public void onPermissionGranted() {
                AppRouterTool.goToMultipleImageChoice(activity, maxCount, new OnMultipleImageChoiceCallBack() {

                    @Override
                    public void onMultipleImageSelect(List<String> imagePathList) {
                        // The chosen paths go to OSSPictureCompress for the examine OSS module
                        // with PreferUtils.getPersonMobile(); only its success callback adds
                        // entries to the list.
                        OSSPictureCompress pictureCompress = new OSSPictureCompress(activity,
                                OSSModule.EXAMINE.getValue(), PreferUtils.getPersonMobile());
                        pictureCompress.startCompress(imagePathList, new OSSPictureCompress.CompressCallback() {
                            @Override
                            public void onSucceed(List<UploadImageInfo> infoList) {
                                // A null or empty result changes nothing and sends no change
                                // callback.
                                if (infoList != null && infoList.size() > 0) {
                                    imageList.addAll(infoList);
                                    pictureAdapter.notifyDataSetChanged();
                                    refreshListVisibility();
                                    sendParamsChangedCallback();
                                }
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                OssCompressUtil.compressPicture(this, errMsg);
                            }
                        });
                    }
                });

            }
        }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
    }

    private void bindListeners() {
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });
        pictureAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (view.getId() == R.id.imvClear) {
                    // Removing an item shifts the ones after it, so the whole range is rebound to
                    // refresh each remaining item's position.
                    pictureAdapter.getDataList().remove(position);
                    pictureAdapter.notifyItemRemoved(position);
                    pictureAdapter.notifyItemRangeChanged(0, pictureAdapter.getItemCount());
                    refreshListVisibility();

                    sendParamsChangedCallback();
                } else if (view.getId() == R.id.rltItemView) {
                    ArrayList<String> imageList = new ArrayList<>();
                    for (UploadImageInfo item : ModulePictureView.this.imageList) {
                        imageList.add("file://" + item.getLocalFilePath());
                    }
                    AppRouterTool.goToShowBigImage(activity, imageList, position);
                }

            }
        });
    }

    // 列表有无数据来判断是否显示
    private void refreshListVisibility() {
        // GONE hides the grid entirely while the list is empty.
        if (imageList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initImageList() {
        imageList = new ArrayList<>();
        pictureAdapter = new ExaminePictureAdapter(activity);
        pictureAdapter.setDataList(imageList);
        // Seven columns. The item animator is off and nested scrolling is disabled, so the grid
        // scrolls with its parent.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 7));
        recyclerView.setAdapter(pictureAdapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> submitParamsList) {
        if (imageList.size() > 0) {
            // Remote URLs are joined with commas. The loop puts a comma before each URL and
            // replaceFirst drops the first one, e.g. URLs a and b give ",a,b" and then "a,b".
            String urlList = "";

            for (UploadImageInfo item : imageList) {
                urlList += "," + item.getRemoteUrl();
            }

            urlList = urlList.replaceFirst(",", "");

            ExamineValueDTO valueVO = new ExamineValueDTO();
            valueVO.setType(pictureVO.getType());
            valueVO.setTitle(pictureVO.getTitle());
            valueVO.setValue(urlList);
            submitParamsList.add(valueVO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // A required field (flag 1) with no images returns the title followed by "不能为空".
        if (pictureVO != null && pictureVO.getRequired() == 1 && imageList.size() == 0) {
            return String.format("%s不能为空", pictureVO.getTitle());
        }

        return super.checkParamsAndReturnErrorMsg();
    }

    /**
     * 获取图片上传列表
     */
    public List<UploadImageInfo> getUploadImgList() {
        // Returns the live list, not a copy, so callers see later additions and removals.
        return imageList;
    }

    /**
     * 根据之前保存的列表项，回填是否已上传标志
     */
    public void updateUploadImgList(List<UploadImageInfo> oldItemList) {

        // A null old list is a no-op. Each current item is compared with every old item by remote
        // URL; with several matches the last one's uploaded flag wins, and unmatched items keep
        // their own flag.
        if (oldItemList != null) {
            //根据远程URL匹配，更新当前列表中的是否已上传标志
            for (UploadImageInfo itemNow : imageList) {
                for (UploadImageInfo itemOld : oldItemList) {
                    if (itemNow.getRemoteUrl().equals(itemOld.getRemoteUrl())) {
                        itemNow.setUploaded(itemOld.isUploaded());
                    }
                }
            }
        }
    }

    @Override
    public void initData(BaseModuleVO examineModuleVO, OnParamsChangedListener callback) {
        super.initData(examineModuleVO, callback);
        if (examineModuleVO instanceof ModulePictureVO) {
            this.pictureVO = (ModulePictureVO) examineModuleVO;
            requiredView.setVisibility(pictureVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            titleView.setText(pictureVO.getTitle());

            // Creates the list before refreshListVisibility reads its size; each call starts a
            // fresh, empty list.
            initImageList();
            refreshListVisibility();

            if (isNeedEdit) {
                bindListeners();
            }
        }
    }

}

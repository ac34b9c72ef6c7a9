/*
 * Renders an examine-form field for attaching up to ten pictures, shown in a seven-column grid.
 * initData creates the list and adapter, fills the title and required marker from a
 * ModulePictureVO and, in edit mode, binds the add button and the grid item taps. Adding asks for
 * camera and image-read permission, then opens a multi-image chooser limited to the free slots.
 * The picks are compressed through OSSPictureCompress and the resulting UploadImageInfo items are
 * appended. uploadImgList is the field's state: validation counts it, submission joins its remote
 * URLs, and outside code can read it or copy upload flags into it.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.ErrorReporter;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModulePictureVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.examine.adapter.ExaminePictureAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class ModulePictureView extends BaseModuleView {
    private final static int MAX_PICTURE_COUNT = 10;//最多上传10张图片

    private TextView titleView;
    private ImageView pictureView;
    private RecyclerView pictureList;
    private ExaminePictureAdapter pictureAdapter;
    /**
     * Created in setupAdapter and handed to the adapter. It is null until initData has run with a
     * ModulePictureVO, so every method reading it expects that order.
     */
    private List<UploadImageInfo> uploadImgList;
    private ModulePictureVO pictureVO;
    private View requiredView;

    public static ModulePictureView newInstance(CommonFragmentActivity activity, boolean needEdit) {
        return new ModulePictureView(activity, needEdit);
    }

    public ModulePictureView(CommonFragmentActivity activity, boolean needEdit){
        super(activity, needEdit, R.layout.adapter_examine_module_picture);

        titleView = findViewById(R.id.tvTitle);
        pictureView = findViewById(R.id.imvPicture);
        pictureList = findViewById(R.id.rcyPicture);
        requiredView = findViewById(R.id.requiredView);
    }

    /**
     * Must run after setupAdapter because it attaches to pictureAdapter; initData keeps that
     * order.
     */
    private void bindListeners() {
        pictureView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce: skip repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModulePictureView$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                choosePictures();
            }
        });

        pictureAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Delete icon: removes the entry at the tapped position, then re-notifies the
                // whole range so the positions the adapter passes to later clicks match the
                // shortened list. The following visibility check reads uploadImgList, so it relies
                // on the adapter's data list being the list handed in by setupAdapter.
                if (view.getId() == R.id.imvClear) {
                    pictureAdapter.getDataList().remove(position);
                    pictureAdapter.notifyItemRemoved(position);
                    pictureAdapter.notifyItemRangeChanged(0, pictureAdapter.getItemCount());
                    refreshVisibility();
                    sendParamsChangedCallback();
                } else if (view.getId() == R.id.rltItemView) {
                    ArrayList<String> filePathList = new ArrayList<>();
                    for (UploadImageInfo imageInfo : uploadImgList) {
                        filePathList.add("file://" + imageInfo.getLocalFilePath());
                    }
                    AppRouterTool.goToShowBigImage(activity, filePathList, position);
                }
            }
        });
    }

    private void choosePictures() {
        // The free slots bound the chooser. With 7 pictures already attached, remaining is 3 and
        // the chooser accepts at most 3 more; at 10 the chooser is not opened and a message is
        // shown instead.
        final int remaining = MAX_PICTURE_COUNT - uploadImgList.size();
        if (remaining == 0) {
            showMessage("上传图片不可超过10张");
        } else {
            // The chooser opens only from the grant callback, after both CAMERA and
            // READ_MEDIA_IMAGES are granted.
            activity.requestPermissions(new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    AppRouterTool.goToMultipleImageChoice(activity, remaining, new OnMultipleImageChoiceCallBack() {
                        @Override
                        public void onMultipleImageSelect(List<String> selectedImgList) {
                            new OSSPictureCompress(activity, OSSModule.EXAMINE.getValue(), PreferUtils.getPersonMobile()).
                                    startCompress(selectedImgList, new OSSPictureCompress.CompressCallback() {
                                        @Override
                                        public void onFailure(String message) {
                                            // A failed compression is only reported, and the list
                                            // and grid stay unchanged.
                                            ErrorReporter.report(this, message);
                                        }

                                        @Override
                                        public void onSucceed(List<UploadImageInfo> uploadImgList) {
                                            if (uploadImgList != null && uploadImgList.size() > 0) {
                                                ModulePictureView.this.uploadImgList.addAll(uploadImgList);
                                                pictureAdapter.notifyDataSetChanged();
                                                refreshVisibility();
                                                sendParamsChangedCallback();
                                            }
                                        }
                                    });
                        }
                    });
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        }
    }

    /**
     * Hides the grid entirely when no picture is attached, so an empty field takes no space.
     */
    private void refreshVisibility() {
        if (uploadImgList.size() > 0) {
            pictureList.setVisibility(View.VISIBLE);
        } else {
            pictureList.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        uploadImgList = new ArrayList<>();
        pictureAdapter = new ExaminePictureAdapter(activity);
        pictureAdapter.setDataList(uploadImgList);
        // Seven columns per row. Item animations and nested scrolling are turned off for the grid.
        pictureList.setLayoutManager(new GridLayoutManager(activity, 7));
        pictureList.setAdapter(pictureAdapter);
        pictureList.setItemAnimator(null);
        pictureList.setNestedScrollingEnabled(false);
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> valueDTOList) {
        if (uploadImgList.size() > 0) {
            // Builds a comma-separated list of remote URLs. Each item adds a leading comma and the
            // first comma is then stripped; for example, URLs a and b give ",a,b" and then "a,b".
            // Nothing is added when no picture is attached.
            String remoteUrls = "";
            for (UploadImageInfo imageInfo : uploadImgList) {
                remoteUrls += "," + imageInfo.getRemoteUrl();
            }
            remoteUrls = remoteUrls.replaceFirst(",", "");

            ExamineValueDTO valueDTO = new ExamineValueDTO();
            valueDTO.setType(pictureVO.getType());
            valueDTO.setTitle(pictureVO.getTitle());
            valueDTO.setValue(remoteUrls);
            valueDTOList.add(valueDTO);
        }
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        if (pictureVO != null && pictureVO.getRequired() == 1) {
            // A required field with no pictures returns a message formatted with the field title;
            // otherwise the base class decides.
            if (uploadImgList.size() == 0) {
                return String.format("%s不能为空", pictureVO.getTitle());
            }
        }

        return super.checkParamsAndReturnErrorMsg();
    }

    @Override
    public void initData(BaseModuleVO moduleVO, OnParamsChangedListener callback) {
        super.initData(moduleVO, callback);
        if (moduleVO instanceof ModulePictureVO) {
            pictureVO = ((ModulePictureVO) moduleVO);

            requiredView.setVisibility(pictureVO.getRequired() == 1 ? View.VISIBLE : View.GONE);
            titleView.setText(pictureVO.getTitle());
            // setupAdapter runs before bindListeners because the item listener attaches to the
            // adapter it creates. The list starts empty, so the grid starts hidden.
            setupAdapter();
            refreshVisibility();

            if (isNeedEdit) {
                bindListeners();
            }
        }
    }

    public List<UploadImageInfo> getUploadImgList() {
        return uploadImgList;
    }

    /**
     * Copies the uploaded flag from srcList onto entries of this list that have an equal remote
     * URL, using a nested scan. Entries without a match keep their flag, srcList items not present
     * here are ignored, and a null srcList does nothing.
     */
    public void updateUploadImgList(List<UploadImageInfo> srcList) {
        if (srcList != null) {
            for (UploadImageInfo imageInfo : uploadImgList) {
                for (UploadImageInfo srcImageInfo : srcList) {
                    if (imageInfo.getRemoteUrl().equals(srcImageInfo.getRemoteUrl())) {
                        imageInfo.setUploaded(srcImageInfo.isUploaded());
                    }
                }
            }
        }
    }
}

/*
 * Builds the repair-request approval module: a car picker, a fault-cause field, a picture grid of
 * up to ten images and a remarks field. The constructor only looks up child views, and initData
 * must then receive a ModuleSuiteRepairRequestVO. That call creates the picture list and adapter
 * and, in edit mode, attaches the listeners. Every user change (car picked or cleared, fault cause
 * typed, picture added or removed) ends in sendParamsChangedCallback. On submit,
 * checkParamsAndReturnErrorMsg gates the form, and addSubmitParams packs all fields into one JSON
 * value.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.OssCompressUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleSuiteRepairRequestVO;
import com.tormevik.android.megatron.app.bean.examine.SuiteRepairRequestValueVO;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.examine.adapter.ExaminePictureAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批模板模块控件-维修请求
 */
public class ModuleSuiteRepairRequestView extends BaseModuleView {

    /**
     * Upper bound on pictures; choosePictures hands the picker only the slots still free.
     */
    private static final int maxImageCount = 10;

    /**
     * Length caps applied through EditTextUtils.emojiFilter in initInputs; the remarks cap also
     * feeds the "n/500" counter.
     */
    private static final int maxFaultCauseLength = 50;
    private static final int maxRemarksLength = 500;

    private LinearLayout carLayout;
    private TextView relationCarText;

    private ImageView clearCarButton;
    private EditText faultCauseEdit;
    private ImageView pictureButton;
    private RecyclerView pictureRecycler;
    private EditText remarksEdit;
    private TextView hintText;

    /**
     * Set in initData; supplies the type and suiteType written by addSubmitParams.
     */
    private ModuleSuiteRepairRequestVO suiteRepairVO;
    /**
     * entCarId and plateNumber are filled by selectCar and nulled by clearCar; validation requires
     * entCarId.
     */
    private String                     entCarId;
    private String                     plateNumber;

    private List<UploadImageInfo>  uploadImgList;   // 已上传的图片
    private ExaminePictureAdapter pictureAdapter;   // 图片列表适配器

    /**
     * Inflates the layout through the base class and caches child views; nothing is bound until
     * initData runs.
     */
    public ModuleSuiteRepairRequestView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_suite_repair_request);
        carLayout = (LinearLayout) findViewById(R.id.lltCar);
        relationCarText = (TextView) findViewById(R.id.tvRelationCar);
        clearCarButton = (ImageView) findViewById(R.id.imvClear);
        faultCauseEdit = (EditText) findViewById(R.id.edtFaultCause);
        pictureButton = (ImageView) findViewById(R.id.imvPicture);
        pictureRecycler = (RecyclerView) findViewById(R.id.rcyPicture);
        remarksEdit = (EditText) findViewById(R.id.edtRemarks);
        hintText = (TextView) findViewById(R.id.tvHint);
    }


    /**
     * Runs only in edit mode and dereferences pictureAdapter, so it must come after initInputs has
     * built the picture list.
     */
    private void bindEvents() {
        carLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCar();
            }
        });

        clearCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCar();
            }
        });

        // Both fields share one watcher class, which tells them apart by view id.
        EditTextWatcher faultCauseEditWatcher = new EditTextWatcher(faultCauseEdit);
        faultCauseEdit.addTextChangedListener(faultCauseEditWatcher);

        EditTextWatcher remarksEditWatcher = new EditTextWatcher(remarksEdit);
        remarksEdit.addTextChangedListener(remarksEditWatcher);

        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePictures();
            }
        });

        pictureAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Removes the tapped picture, then rebinds the whole remaining range so later
                // items pick up their shifted positions. After that it rechecks grid visibility
                // and notifies the listener.
                if (v.getId() == R.id.imvClear) {            // 删除图片
                    pictureAdapter.getDataList().remove(position);
                    pictureAdapter.notifyItemRemoved(position);
                    pictureAdapter.notifyItemRangeChanged(0, pictureAdapter.getItemCount());
                    updatePictureVisibility();
                    sendParamsChangedCallback();
                } else if (v.getId() == R.id.rltItemView) {    // 显示单张图片
                    ArrayList<String> fileUrlList = new ArrayList<>();
                    for (UploadImageInfo uploadImageInfo : uploadImgList) {
                        fileUrlList.add("file://" + uploadImageInfo.getLocalFilePath());
                    }
                    AppRouterTool.goToShowBigImage(activity, fileUrlList, position);
                }
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the clear button's space, so the row layout does not shift.
     */
    private void clearCar() {
        entCarId = null;
        plateNumber = null;
        relationCarText.setText(null);
        clearCarButton.setVisibility(View.INVISIBLE);
        sendParamsChangedCallback();
    }

    /**
     * 更新图片可见性
     */
    private void updatePictureVisibility() {
        // GONE removes the empty grid from layout entirely, so no blank area remains when there
        // are no pictures.
        if (uploadImgList.size() > 0) {
            pictureRecycler.setVisibility(View.VISIBLE);
        } else {
            pictureRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 选择图片
     */
	private void choosePictures() {
        // For example, with 7 pictures already added the picker allows 3 more; at 10 a message is
        // shown and nothing opens.
        int remainingCount = maxImageCount - uploadImgList.size();
        if (remainingCount == 0) {
            showMessage("上传图片不可超过" + maxImageCount + "张");
            return;
        }
        // The picker opens only after the camera and media-image permissions are granted.
        activity.requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppRouterTool.goToMultipleImageChoice(activity, remainingCount, new OnMultipleImageChoiceCallBack() {
                    @Override
                    public void onMultipleImageSelect(List<String> imageUrlList) {
                        // Passes the picked paths to OSSPictureCompress with the EXAMINE module
                        // value and the stored person mobile; a failure message is forwarded to
                        // OssCompressUtil.compressPicture.
                        new OSSPictureCompress(activity, OSSModule.EXAMINE.getValue(), PreferUtils.getPersonMobile()).startCompress(imageUrlList, new OSSPictureCompress.CompressCallback() {
                            @Override
                            public void onFailure(String errorMsg) {
                                OssCompressUtil.compressPicture(this, errorMsg);
                            }

                            @Override
                            public void onSucceed(List<UploadImageInfo> compressedInfoList) {
                                // Only a non-empty result is appended; a null or empty result
                                // leaves the list and the listener untouched.
                                if (compressedInfoList != null && compressedInfoList.size() > 0) {
                                    uploadImgList.addAll(compressedInfoList);
                                    pictureAdapter.notifyDataSetChanged();
                                    updatePictureVisibility();
                                    sendParamsChangedCallback();
                                }
                            }
                        });
                    }
                });
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
	 * 选择车辆
     */
	private void selectCar() {
        // On an OK result, reads the entCarId and plateNumber extras, shows the plate, reveals the
        // clear button and notifies the listener.
        AppRouterTool.goToExamineSelectCarActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                entCarId = data.getStringExtra("entCarId");
                plateNumber = data.getStringExtra("plateNumber");
                relationCarText.setText(plateNumber);
                clearCarButton.setVisibility(View.VISIBLE);
                sendParamsChangedCallback();
            }
        });
    }

	/**
	 * Creates a fresh list on each call and gives it to the adapter as its data, in a 7-column
	 * grid. The item animator is removed and nested scrolling is disabled so the grid scrolls with
	 * its parent.
	 */
	private void initPictureList() {
        uploadImgList = new ArrayList<>();
        pictureAdapter = new ExaminePictureAdapter(activity);
        pictureAdapter.setDataList(uploadImgList);
        pictureRecycler.setLayoutManager(new GridLayoutManager(activity, 7));
        pictureRecycler.setAdapter(pictureAdapter);
        pictureRecycler.setItemAnimator(null);
        pictureRecycler.setNestedScrollingEnabled(false);
    }

    /**
	 * 初始化输入框
     */
	private void initInputs() {
        EditTextUtils.emojiFilter(faultCauseEdit, maxFaultCauseLength);
        EditTextUtils.emojiFilter(remarksEdit, maxRemarksLength);

        // Both text fields are editable only when the view is in edit mode.
        if (isNeedEdit) {
            faultCauseEdit.setEnabled(true);
            remarksEdit.setEnabled(true);
        } else {
            faultCauseEdit.setEnabled(false);
            remarksEdit.setEnabled(false);
        }
        // Builds the list here so it exists before bindEvents or any check or submit reads it.
        initPictureList();
        updatePictureVisibility();
    }

	@Override
	public void addSubmitParams(List<ExamineValueDTO> examineValueList) {
        ExamineValueDTO examineValue = new ExamineValueDTO();
        examineValue.setType(suiteRepairVO.getType());
        examineValue.setSuiteType(suiteRepairVO.getSuiteType());

        SuiteRepairRequestValueVO valueVO = new SuiteRepairRequestValueVO();
        valueVO.setEntCarGuid(entCarId);
        valueVO.setPlateNumber(plateNumber);
        valueVO.setFaultCause(faultCauseEdit.getText().toString());

        if (uploadImgList.size() > 0) {
            // Prefixes every remote URL with a comma and then strips the first one: URLs a and b
            // give ",a,b", then "a,b". With no pictures, picture stays unset.
            String picture = "";
            for (UploadImageInfo imageInfo : uploadImgList) {
                picture += "," + imageInfo.getRemoteUrl();
            }
            picture = picture.replaceFirst(",", "");

            valueVO.setPicture(picture);
        }
        valueVO.setRemarks(remarksEdit.getText().toString());

        Gson gson = new Gson();
        String value = gson.toJson(valueVO);

        examineValue.setValue(value);
        examineValueList.add(examineValue);
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        String errorMsg = null;

        if(StringUtils.isEmpty(entCarId)){
            errorMsg = "请选择车辆";
        }
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(faultCauseEdit.getText().toString())) {
            errorMsg = String.format("%s不能为空", "故障原因");
        }
        if (StringUtils.isEmpty(errorMsg) && uploadImgList.size() == 0) {
            errorMsg = "照片不能为空";
        }
        return errorMsg;
    }

    @Override
    public void initData(BaseModuleVO moduleVO, OnParamsChangedListener callback) {
        // The base initialization runs first; the rest happens only when the VO has the matching
        // subtype.
        super.initData(moduleVO, callback);
        if(moduleVO instanceof ModuleSuiteRepairRequestVO){
            suiteRepairVO = (ModuleSuiteRepairRequestVO) moduleVO;
            initInputs();
            if (isNeedEdit) {
                bindEvents();
            }
        }
	}

	/**
	 * Returns the live list; it is null until initData has run with a matching VO.
	 */
	public List<UploadImageInfo> getUploadImgList() {
		return uploadImgList;
	}

	/**
	 * 按远程地址同步图片的上传状态
	 */
	public void updateUploadImgList(List<UploadImageInfo> newUploadImgList) {
		if(newUploadImgList != null){
			for(UploadImageInfo oldImageInfo : uploadImgList){
				for(UploadImageInfo newImageInfo : newUploadImgList){
					if(oldImageInfo.getRemoteUrl().equals(newImageInfo.getRemoteUrl())){
						oldImageInfo.setUploaded(newImageInfo.isUploaded());
					}
				}
			}
		}
	}

	/**
	 * Fault-cause edits notify the listener on every change, while remarks edits only refresh the
	 * character counter.
	 */
	private class EditTextWatcher implements TextWatcher {

        private EditText editText;

        EditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (editText.getId() == faultCauseEdit.getId()) {
                sendParamsChangedCallback();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editText.getId() == remarksEdit.getId()) {
                // For example, 12 characters of remarks show "12/500".
                hintText.setText(String.format("%s/%s", editable.toString().length(), maxRemarksLength));
            }
        }
    }
}

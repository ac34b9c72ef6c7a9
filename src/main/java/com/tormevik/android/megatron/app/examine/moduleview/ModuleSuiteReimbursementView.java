/*
 * Builds and runs the form section for a package reimbursement approval item: a car picked on
 * another screen, an amount, a date, a description, pictures, a part name, quantity, unit price,
 * labour cost and a computed total. The constructor only looks up views, so initData must run
 * before anything else; it stores moduleVO, calls setupInputs to create uploadImgList and the
 * picture adapter, and binds listeners only when the form is editable. Each user change then calls
 * sendParamsChangedCallback. On submit, checkParamsAndReturnErrorMsg reports the first missing
 * field, and addSubmitParams packs every value as JSON into one ExamineValueDTO.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.OssCompressUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleSuiteReimbursementVO;
import com.tormevik.android.megatron.app.bean.examine.SuiteReimbursementValueVO;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.examine.adapter.ExaminePictureAdapter;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 审批套餐报销模块
 */
public class ModuleSuiteReimbursementView extends BaseModuleView {
    private static final int REMARKS_MAX_LENGTH = 500;//事件描述最大字符数
    private static final int PARTS_MAX_LENGTH = 50;//配件最大字符数
    /**
     * Integer ceiling for the quantity field, applied through EditTextUtils.setIntegerMaxValue in
     * setupInputs.
     */
    private static final int NUMBER_MAX_VALUE = 99999999;//数量最大值
    private static final double SUB_AMOUNT_MAX_VALUE = 99999999.99;//报销最大值
    private static final double UNIT_PRICE_MAX_VALUE = 99999999.99;//单价最大值
    /**
     * Upper limit on attached pictures; pickPictures subtracts the current list size from it to
     * get how many more the picker may return.
     */
    private static final int MAX_PICTURE_COUNT = 10;//图片数量最大值
    private static final double LABOUR_COST_MAX_VALUE = 99999999.99;//人工费最大值

    private LinearLayout carLayout;//车辆选择部分
    private TextView relationCarText;
    private ImageView clearCarImage;

    private EditText subAmountEdit;

    private LinearLayout dateTimeLayout;//时间选择部分
    private TextView dateTimeText;
    private ImageView clearDateImage;

    private EditText remarksEdit;//事件描述部分
    private TextView remarksHintText;

    private TextView titleText;//图片部分
    private ImageView pictureImage;
    private RecyclerView pictureRecycler;
    private ExaminePictureAdapter pictureAdapter;

    private EditText partsEdit;//配件部分
    private EditText numberEdit;
    private EditText unitPriceEdit;
    private EditText labourCostEdit;
    private TextView totalCostText;

    /**
     * Set only by initData when it receives a ModuleSuiteReimbursementVO; addSubmitParams reads
     * its type and suite type, so it must not be called before that.
     */
    private ModuleSuiteReimbursementVO moduleVO;
    /**
     * Created in initPictureList; null until initData has passed the type check, and every picture
     * method below depends on it.
     */
    private List<UploadImageInfo> uploadImgList;
    /**
     * Filled from the car selection result and cleared by clearRelationCar; an empty value makes
     * validation fail with the select-car message.
     */
    private String carGuid;
    private String plateNumber;

    public ModuleSuiteReimbursementView(CommonFragmentActivity activity, boolean isNeedEdit) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_suite_reimbursement);

        carLayout = (LinearLayout) findViewById(R.id.lltCar);
        relationCarText = (TextView) findViewById(R.id.tvRelationCar);
        clearCarImage = (ImageView) findViewById(R.id.imvClearRelationCar);
        subAmountEdit = (EditText) findViewById(R.id.edtSubAmount);
        dateTimeLayout = (LinearLayout) findViewById(R.id.lltDataTime);
        dateTimeText = (TextView) findViewById(R.id.tvDateTime);
        clearDateImage = (ImageView) findViewById(R.id.imvClearDataTime);
        remarksEdit = (EditText) findViewById(R.id.edtRemarks);
        remarksHintText = (TextView) findViewById(R.id.tvRemarksHint);
        titleText = (TextView) findViewById(R.id.tvTitle);
        pictureImage = (ImageView) findViewById(R.id.imvPicture);
        pictureRecycler = (RecyclerView) findViewById(R.id.rcyPicture);
        partsEdit = (EditText) findViewById(R.id.edtParts);
        numberEdit = (EditText) findViewById(R.id.edtNumber);
        unitPriceEdit = (EditText) findViewById(R.id.edtUnitPrice);
        labourCostEdit = (EditText) findViewById(R.id.edtLabourCost);
        totalCostText = (TextView) findViewById(R.id.tvTotalCost);
    }

    /**
     * 初始化图片列表
     */
    private void initPictureList() {
        // A fresh empty list is created on each call, so any pictures picked earlier are dropped
        // if setup runs again.
        uploadImgList = new ArrayList<>();
        pictureAdapter = new ExaminePictureAdapter(activity);
        pictureAdapter.setDataList(uploadImgList);

        // Seven columns per row, so up to ten pictures take at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 7);
        pictureRecycler.setLayoutManager(gridLayoutManager);
        pictureRecycler.setAdapter(pictureAdapter);
        // Item animations are turned off for this list.
        pictureRecycler.setItemAnimator(null);
        // Nested scrolling is disabled so the enclosing scroll container does the scrolling and
        // the grid does not scroll by itself.
        pictureRecycler.setNestedScrollingEnabled(false);
    }

    private void setupInputs() {
        // Length and value limits are applied whether or not the form is editable; only the
        // enabled state below depends on isNeedEdit.
        EditTextUtils.setDecimalMaxValue(subAmountEdit, SUB_AMOUNT_MAX_VALUE);
        EditTextUtils.emojiFilter(remarksEdit, REMARKS_MAX_LENGTH);
        EditTextUtils.emojiFilter(partsEdit, PARTS_MAX_LENGTH);
        EditTextUtils.setIntegerMaxValue(numberEdit, NUMBER_MAX_VALUE);
        EditTextUtils.setDecimalMaxValue(unitPriceEdit, UNIT_PRICE_MAX_VALUE);
        EditTextUtils.setDecimalMaxValue(labourCostEdit, LABOUR_COST_MAX_VALUE);

        if(isNeedEdit){
            subAmountEdit.setEnabled(true);
            remarksEdit.setEnabled(true);
            partsEdit.setEnabled(true);
            numberEdit.setEnabled(true);
            unitPriceEdit.setEnabled(true);
            labourCostEdit.setEnabled(true);
        }else{
            subAmountEdit.setEnabled(false);
            remarksEdit.setEnabled(false);
            partsEdit.setEnabled(false);
            numberEdit.setEnabled(false);
            unitPriceEdit.setEnabled(false);
            labourCostEdit.setEnabled(false);
        }

        initPictureList();
        // The list starts empty, so this hides the grid until pictures are added.
        refreshPictureVisibility();
    }

    private void showDatePicker() {
        OnDateSetListener listener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millis) {
                // The picked instant is reduced to a day string such as "2024-03-05", the same
                // pattern used to parse it back in the next opening of the dialog.
                String selectDate = DateUtil.convertDateFormat(new Date(millis), "yyyy-MM-dd");
                setDateTime(selectDate);
            }
        };

        // The current text is parsed so the dialog opens on the date already chosen; the
        // selectable range comes from ExamineUtil's scope start and end times.
        long currentTime = TimePickerDialogUtil.timeStrToMilliseconds(dateTimeText.getText().toString(), "yyyy-MM-dd");
        TimePickerDialog dialog = TimePickerDialogUtil.getDefaultDayDialog(activity, currentTime,
                ExamineUtil.getDateScopeStartTime(), ExamineUtil.getDateScopeEndTime(), listener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    private void pickPictures() {
        // With 4 pictures attached this gives 10 - 4 = 6, which is passed to the picker as the
        // most it may select; at 10 the user only gets the limit message.
        final int remainingCount = MAX_PICTURE_COUNT - uploadImgList.size();
        if (remainingCount == 0) {
            showMessage(String.format("上传图片不可超过%s张", MAX_PICTURE_COUNT));
            return;
        }

        // The image picker opens only from onPermissionGranted, after both the camera and
        // media-image permissions are granted.
        activity.requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppRouterTool.goToMultipleImageChoice(activity, remainingCount, new OnMultipleImageChoiceCallBack() {
                    @Override
                    public void onMultipleImageSelect(List<String> pictures) {
                        // Selected file paths are handed to OSSPictureCompress with the examine
                        // module value and the stored person mobile, and results come back through
                        // the callback below.
                        OSSPictureCompress compress = new OSSPictureCompress(activity, OSSModule.EXAMINE.getValue(), PreferUtils.getPersonMobile());
                        compress.startCompress(pictures, new OSSPictureCompress.CompressCallback() {
                            @Override
                            public void onSucceed(List<UploadImageInfo> imgList) {
                                // A null or empty result is ignored, so the list, grid visibility
                                // and listener stay untouched.
                                if (imgList != null && imgList.size() > 0) {
                                    uploadImgList.addAll(imgList);
                                    pictureAdapter.notifyDataSetChanged();
                                    refreshPictureVisibility();

                                    // Tells the page the module parameters changed, after the list
                                    // and grid already show the new pictures.
                                    sendParamsChangedCallback();
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                OssCompressUtil.compressPicture(this, errorMessage);
                            }
                        });
                    }
                });
            }
        }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * Only called for editable forms, so a read-only view gets no click or text listeners at all.
     */
    private void bindListeners() {
        carLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCar();
            }
        });

        clearCarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRelationCar();
            }
        });

        // One InputTextWatcher per field; the watcher uses the field it holds to decide whether to
        // update the counter or the total.
        subAmountEdit.addTextChangedListener(new InputTextWatcher(subAmountEdit));
        remarksEdit.addTextChangedListener(new InputTextWatcher(remarksEdit));
        partsEdit.addTextChangedListener(new InputTextWatcher(partsEdit));
        numberEdit.addTextChangedListener(new InputTextWatcher(numberEdit));
        unitPriceEdit.addTextChangedListener(new InputTextWatcher(unitPriceEdit));
        labourCostEdit.addTextChangedListener(new InputTextWatcher(labourCostEdit));

        dateTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        clearDateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null empties the date text and hides the clear icon through setDateTime.
                setDateTime(null);
            }
        });

        pictureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPictures();
            }
        });

        pictureAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The tapped child view decides the action: the clear icon removes that picture,
                // the item body opens the full-size viewer.
                if (v.getId() == R.id.imvClear) {
                    pictureAdapter.getDataList().remove(position);
                    pictureAdapter.notifyItemRemoved(position);
                    // Rebinding the whole remaining range after the removal keeps the positions
                    // that later taps report in line with the shortened list.
                    pictureAdapter.notifyItemRangeChanged(0, pictureAdapter.getItemCount());
                    refreshPictureVisibility();

                } else if (v.getId() == R.id.rltItemView) {
                    ArrayList<String> pathList = new ArrayList<>();
                    for (UploadImageInfo item : uploadImgList) {
                        //传入本地文件地址
                        String imgUrl = "file://" + item.getLocalFilePath();

                        pathList.add(imgUrl);
                    }

                    AppRouterTool.goToShowBigImage(activity, pathList, position);
                }
            }
        });
    }

    /**
     * 清除关联车辆
     */
    private void clearRelationCar() {
        carGuid = null;
        plateNumber = null;
        relationCarText.setText(null);
        // INVISIBLE rather than GONE, so the row keeps its width when the clear icon is hidden.
        clearCarImage.setVisibility(View.INVISIBLE);
        sendParamsChangedCallback();
    }

    /**
     * 刷新图片的显示和隐藏
     */
    private void refreshPictureVisibility() {
        if (uploadImgList.size() > 0) {
            pictureRecycler.setVisibility(View.VISIBLE);
        } else {
            // GONE collapses the grid entirely when no pictures are attached.
            pictureRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 设置时间
     *
     * @param dateTime 时间字符串
     */
    private void setDateTime(String dateTime) {
        dateTimeText.setText(dateTime);
        // The clear icon is visible only while a date is set; either way the listener is notified.
        if (StringUtils.isNotEmpty(dateTime)) {
            clearDateImage.setVisibility(View.VISIBLE);
        } else {
            clearDateImage.setVisibility(View.INVISIBLE);
        }

        sendParamsChangedCallback();
    }

    /**
     * 更新合计费用
     */
    private void updateTotalCost() {
        double number = StringUtils.toDouble(numberEdit.getText().toString());//数量
        double unitPrice = StringUtils.toDouble(unitPriceEdit.getText().toString());//单价
        double labourCost = StringUtils.toDouble(labourCostEdit.getText().toString());//人工费

        // Example: quantity 3 and unit price 12.5 give 37.5; adding labour cost 20 gives 57.5,
        // which is shown after DoubleUtil.doubleToDisplayText and StringUtils.subZeroAndDot format
        // it.
        double productPrice = DoubleUtil.doubleMultiply(number, unitPrice);//数量乘单价得到商品总金额
        double totalCost = DoubleUtil.doubleAdd(productPrice, labourCost);//商品总金额加上人工费得到合计费用
        totalCostText.setText(StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(totalCost)));
    }

    /**
     * 选择车辆
     */
    private void selectCar() {
        // The result Intent carries the car id under "entCarId" and the plate under "plateNumber";
        // the plate is shown, the id is kept for submission.
        AppRouterTool.goToExamineSelectCarActivity(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                carGuid = data.getStringExtra("entCarId");
                plateNumber = data.getStringExtra("plateNumber");

                relationCarText.setText(plateNumber);
                clearCarImage.setVisibility(View.VISIBLE);

                sendParamsChangedCallback();
            }
        });
    }

    /**
     * 将模块中用户录入的参数添加到提交参数中
     *
     * @param submitList 提交参数
     */
    @Override
    public void addSubmitParams(List<ExamineValueDTO> submitList) {
        ExamineValueDTO valueDTO = new ExamineValueDTO();
        valueDTO.setType(moduleVO.getType());
        valueDTO.setSuiteType(moduleVO.getSuiteType());

        SuiteReimbursementValueVO reimbursementVO = new SuiteReimbursementValueVO();
        reimbursementVO.setEntCarGuid(carGuid);
        reimbursementVO.setPlateNumber(plateNumber);
        // Fields are copied as their raw text; only unit price and labour cost pass through
        // subZeroAndDot below.
        reimbursementVO.setSubAmount(subAmountEdit.getText().toString());
        reimbursementVO.setDateTime(dateTimeText.getText().toString());
        reimbursementVO.setRemarks(remarksEdit.getText().toString());

        // The picture field is set only when there is at least one picture; otherwise it stays
        // unset on the value object.
        if (uploadImgList.size() > 0) {
            String urls = "";
            for (UploadImageInfo item : uploadImgList) {
                // Each URL is prefixed with a comma, so remote URLs a and b build ",a,b".
                urls += "," + item.getRemoteUrl();
            }

            // Dropping the first comma turns ",a,b" into "a,b"; the pattern is a single comma, so
            // it matches literally.
            urls = urls.replaceFirst(",", "");
            reimbursementVO.setPicture(urls);
        }

        reimbursementVO.setParts(partsEdit.getText().toString());//配件名称
        reimbursementVO.setNumber(numberEdit.getText().toString());//数量
        reimbursementVO.setUnitPrice(StringUtils.subZeroAndDot(unitPriceEdit.getText().toString()));//单价
        reimbursementVO.setLabourCost(StringUtils.subZeroAndDot(labourCostEdit.getText().toString()));//人工费
        // The total is taken from the displayed text, so it reflects the last updateTotalCost run
        // rather than being recomputed here.
        reimbursementVO.setTotalCost(totalCostText.getText().toString());//总费用

        // All reimbursement values travel as one JSON string inside the DTO, alongside the module
        // type and suite type.
        valueDTO.setValue(new Gson().toJson(reimbursementVO));
        submitList.add(valueDTO);
    }

    /**
     * 检查模块参数是否合法
     *
     * @return 合法则返回null，否则返回错误信息
     */
    @Override
    public String checkParamsAndReturnErrorMsg() {
        // Each later check runs only while errorMsg is still empty, so the message returned is for
        // the first missing field in order: car, amount, date, description, part, quantity, unit
        // price, labour cost; null means all are filled.
        String errorMsg = null;

        if (StringUtils.isEmpty(carGuid)) {
            errorMsg = "请选择车辆";
        }
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(subAmountEdit.getText().toString())) {
            errorMsg = String.format("%s不能为空", "报销金额");
        }
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(dateTimeText.getText())) {
            errorMsg = "请选择费用发生时间";
        }
        //事件描述
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(remarksEdit.getText().toString())) {
            errorMsg = String.format("%s不能为空", "事件描述");
        }
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(partsEdit.getText().toString())) {
            errorMsg = String.format("%s不能为空", "配件");
        }
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(numberEdit.getText().toString())) {
            errorMsg = String.format("%s不能为空", "数量");
        }
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(unitPriceEdit.getText().toString())) {
            errorMsg = String.format("%s不能为空", "单价");
        }
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(labourCostEdit.getText().toString())) {
            errorMsg = String.format("%s不能为空", "人工费");
        }

        return errorMsg;
    }

    /**
     * Returns the list the view itself keeps, not a copy, so changes made by the caller show up in
     * this module.
     */
    public List<UploadImageInfo> getUploadImgList() {
        return uploadImgList;
    }

    @Override
    public void initData(BaseModuleVO moduleVO, OnParamsChangedListener listener) {
        super.initData(moduleVO, listener);

        // For any other module type the method returns after the base setup, leaving moduleVO and
        // the picture list unset, so the view's other methods must not be used.
        if (!(moduleVO instanceof ModuleSuiteReimbursementVO)) {
            return;
        }

        this.moduleVO = (ModuleSuiteReimbursementVO) moduleVO;
        setupInputs();
        // Inputs are always set up, but listeners are bound only in edit mode, which is why a
        // read-only form never reacts to taps.
        if(isNeedEdit){
            bindListeners();
        }
    }

    /**
     * 更新图片列表（适用于图片上传成功后的刷新图片状态）
     *
     * @param updateImgList 要更新的图片列表
     */
    public void updateUploadImgList(List<UploadImageInfo> updateImgList) {
        // Pictures are matched by remote URL; each attached picture takes the uploaded flag of
        // every update entry with the same URL, so with duplicate URLs the last match wins.
        if (updateImgList != null) {
            for (UploadImageInfo itemSource : uploadImgList) {
                for (UploadImageInfo itemTarget : updateImgList) {
                    if (itemSource.getRemoteUrl().equals(itemTarget.getRemoteUrl())) {
                        itemSource.setUploaded(itemTarget.isUploaded());
                    }
                }
            }
        }
    }

    /**
     * One class serves all six text fields; it keeps the field it was attached to so the shared
     * callbacks can tell which one changed.
     */
    private class InputTextWatcher implements TextWatcher{
        private EditText editText;

        public InputTextWatcher(EditText editText){
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to any of the six fields notifies the listener, before afterTextChanged
            // updates the counter or total.
            sendParamsChangedCallback();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Field ids are compared to find the description field, whose counter then shows the
            // current length against the limit, for example "12/500".
            if(editText.getId() == remarksEdit.getId()){
                remarksHintText.setText(String.format("%s/%s", s.toString().length(), REMARKS_MAX_LENGTH));
            }

            // Only quantity, unit price and labour cost feed the total, so changes to the other
            // fields skip the recalculation.
            if (editText.getId() == numberEdit.getId()
                || editText.getId() == unitPriceEdit.getId()
                || editText.getId() == labourCostEdit.getId()){
                updateTotalCost();
            }
        }
    }
}

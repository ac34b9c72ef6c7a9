/*
 * Collects the fields of a customer contract, validates them, uploads any pending pictures and
 * then sends an add or update request. onCreate binds the views, then initData reads the intent's
 * action. In edit mode it loads the contract from the server, and in add mode it may prefill from
 * a passed object. It also prepares the picture compressor and fetches the contract type
 * dictionary. Each picker or text change writes into the shared fields and calls
 * refreshConfirmButton, which reruns checkInput silently to color the button. Confirm leads to
 * submit, which either saves at once or starts UploadImageService and resumes in
 * onUploadImagesFinishedEvent.
 */
package com.tormevik.android.megatron.app.ui.client;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.bean.FileVO;
import com.tormevik.android.common.resource.bean.PictureLoaderListener;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.OssCompressUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.AddContractDTO;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.ContractGoodType;
import com.tormevik.android.megatron.app.bean.client.ContractObjectType;
import com.tormevik.android.megatron.app.bean.client.ContractSettlementType;
import com.tormevik.android.megatron.app.bean.client.ContractType;
import com.tormevik.android.megatron.app.bean.client.UpdateContractEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.bean.common.NewDictType;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.TimePickerDialogUtil;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加合同
 */
public class AddContractActivity extends CommonFragmentActivity {

    /**
     * 添加
     */
    public static final int ACTION_ADD = 1;

    /**
     * 编辑
     */
    public static final int ACTION_EDIT = 2;

    /**
     * Upper bound on pictures. onAddPicture subtracts the current count from it to get how many
     * the picker may still return, e.g. 25 with 7 shown leaves 18. The view's own limit is set
     * separately from a literal 25 in setupPictureLoader, so the two are kept equal by hand.
     */
    private static final int MAX_PICTURE_COUNT = 25;

    private Button btnBack;
    private TextView tvTitle;
    private TextView tvCustomerName;
    private LinearLayout lltCustomerName;
    private EditText edtContractName;
    private EditText edtContractNumber;
    private TextView tvContractType;
    private LinearLayout lltContractType;
    private TextView tvStartTime;
    private LinearLayout lltStartTime;
    private TextView tvEndTime;
    private LinearLayout lltEndTime;
    private TextView tvSettlementType;
    private LinearLayout lltSettlementType;
    private TextView tvGoodType;
    private LinearLayout lltGoodType;
    private PictureLoaderView plvFilePhoto;
    private TextView tvReceiptAsk;
    private QMUILinearLayout lltReceiptAsk;
    private QMUIRoundButton btnConfirm;

    /**
     * Either ACTION_ADD or ACTION_EDIT, read from the "action" extra with add as default. It
     * decides whether the contract id goes into the DTO, which title is drawn, whether details are
     * fetched and which success text is shown.
     */
    private int action;
    /**
     * Only used in edit mode, for the details request and the DTO.
     */
    private String contractId;
    /**
     * Stays null until a client is picked or fillData finds a customer id; checkInput rejects a
     * null client. When built by fillData it carries only id and name.
     */
    private ClientListVO client;

    /**
     * Filled by requestContractTypes. getContractTypeNames walks it in the same order, so a dialog
     * position indexes straight back into it. While the dictionary has not arrived, it is empty
     * and the dialog offers nothing.
     */
    private List<NewDictInfo> contractTypeList = new ArrayList<>();
    /**
     * Set by the type dialog or, in fillData, built from the ContractType enum with only code and
     * name. checkInput treats null as not chosen.
     */
    private NewDictInfo selectedContractType;
    /**
     * Epoch milliseconds of the chosen days; 0 is the "not chosen" marker that checkInput tests
     * for.
     */
    private long startTime;
    private long endTime;

    /**
     * UNKNOWN means nothing chosen. Settlement is required by checkInput, while the goods type is
     * optional.
     */
    private ContractSettlementType settlementType = ContractSettlementType.UNKNOWN;
    private ContractGoodType goodType = ContractGoodType.UNKNOWN;

    /**
     * Created in initData before setPictureListener installs the callback that uses it.
     */
    private OSSPictureCompress ossPictureCompress;

    /**
     * Each handler stores its choice, updates its label and calls refreshConfirmButton. The goods
     * type handler does not, because that field is not validated. Runs after initData in onCreate,
     * so all views and the compressor exist.
     */
    private void setListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lltCustomerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> params = new HashMap<>();
                // Opens the Flutter client page with mode 2. The result comes back as a
                // serializable HashMap under "OBJECT" whose "client" entry is a JSON string.
                params.put("mode", 2);
                AppRouterTool.goToSingleFlutterActivity(activity, "/ClientManagePage", params, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        HashMap<String, Object> params = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                        // A missing map or a non-string entry leaves the current client unchanged.
                        Object clientParam = params != null ? params.get("client") : null;

                        if (clientParam instanceof String) {
                            String clientJson = (String) clientParam;
                            // The JSON is parsed into a ClientListVO, which replaces any earlier
                            // client, including one built by fillData.
                            client = new Gson().fromJson(clientJson, ClientListVO.class);
                            refreshCustomerName();
                            refreshConfirmButton();
                        }
                    }
                });
            }
        });

        edtContractName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only afterTextChanged is used: an empty name makes the form invalid, so the button
            // color follows every edit.
            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmButton();
            }
        });

        lltContractType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names are rebuilt on each click, so types that arrive after the screen opens
                // still appear.
                EnumUtil.showSelectNormalDialog(activity, getContractTypeNames(), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String showValue, int position) {
                        tvContractType.setText(showValue);
                        // Valid because the names list was built from contractTypeList in the same
                        // order.
                        selectedContractType = contractTypeList.get(position);
                        refreshConfirmButton();
                    }
                });
            }
        });

        lltStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current startTime is passed along with the callback; the dialog comes from
                // TimePickerDialogUtil.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, startTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The full milliseconds are kept, but both the label and buildContractDTO
                        // format only yyyy-MM-dd, so the time of day never reaches the server.
                        startTime = millseconds;
                        String timeStr = DateUtil.convertDateFormat(new Date(startTime), "yyyy-MM-dd");
                        tvStartTime.setText(timeStr);
                        refreshConfirmButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        lltEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, endTime, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // Same pattern as the start date; the order of the two dates is only
                        // checked in checkInput.
                        endTime = millseconds;
                        String timeStr = DateUtil.convertDateFormat(new Date(endTime), "yyyy-MM-dd");
                        tvEndTime.setText(timeStr);
                        refreshConfirmButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        lltSettlementType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list leaves out UNKNOWN, so the user cannot pick "unselected".
                EnumUtil.showSelectEnumDialog(activity, getSettlementTypeList(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum enumValue) {
                        settlementType = (ContractSettlementType) enumValue;
                        refreshSettlementType();
                        refreshConfirmButton();
                    }
                });
            }
        });

        lltGoodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnumUtil.showSelectEnumDialog(activity, getGoodTypeList(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum enumValue) {
                        // No refreshConfirmButton here, since checkInput ignores the goods type.
                        goodType = (ContractGoodType) enumValue;
                        refreshGoodType();
                    }
                });
            }
        });

        lltReceiptAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnumUtil.showSelectNormalDialog(activity, getReceiptAskList(), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String showValue, int position) {
                        // The choice is kept only as the label text; buildContractDTO reads that
                        // text back as the receipt requirement.
                        tvReceiptAsk.setText(showValue);
                        refreshConfirmButton();
                    }
                });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates again with tips shown, because the button stays clickable even when
                // its color marks the form invalid.
                if (checkInput(true)) {
                    submit();
                }
            }
        });
    }

    /**
     * 检查输入是否有效
     * @param showTip 是否显示提示
     */
    private boolean checkInput(boolean showTip) {
        // Each check runs only while no earlier message is set, so just the first failure is
        // reported. The order is client, name, type, start, end, date order, settlement. Contract
        // number, goods type, receipt and pictures are not checked.
        String message = "";
        if (this.client == null) {
            message = "请选择客户单位";
        }

        if (StringUtils.isEmpty(message) && StringUtils.isEmpty(edtContractName.getText().toString())) {
            message = "请输入合同名称";
        }

        if (StringUtils.isEmpty(message) && selectedContractType == null) {
            message = "请选择合同类型";
        }

        if (StringUtils.isEmpty(message) && startTime == 0) {
            message = "请选择合同开始日期";
        }

        if (StringUtils.isEmpty(message) && endTime == 0) {
            message = "请选择合同结束日期";
        }

        // Only an end strictly before the start fails; equal values pass.
        if (StringUtils.isEmpty(message) && endTime < startTime) {
            message = "结束日期不能选择开始日期";
        }

        if (StringUtils.isEmpty(message) && settlementType == ContractSettlementType.UNKNOWN) {
            message = "请选择结算方式";
        }

        // refreshConfirmButton passes showTip false to get the verdict without a message.
        if (StringUtils.isNotEmpty(message)) {
            if (showTip) {
                showMessage(message);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 提交合同，图片未全部上传时先上传图片
     */
    private void submit() {
        // With no pictures or all already uploaded, the save goes out at once. Otherwise the whole
        // list goes to UploadImageService, and the save continues in onUploadImagesFinishedEvent
        // while the loading dialog stays up.
        if(isAllImagesUploaded()) {
            getLoadDialog().show();
            requestSaveContract();
        }else{
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(activity, UploadImageService.class);
            // The list travels as the "OBJECT" extra; the cast needs the list from getImageInfos
            // to be Serializable at runtime.
            intent.putExtra("OBJECT", (Serializable) getPictureInfos());
            activity.startService(intent);
        }
    }

    /**
     * Expects a JSON array of FileVO. Each entry becomes an UploadImageInfo with only its remote
     * URL set and marked uploaded, so isAllImagesUploaded counts it as done and submit never
     * resends it. A parse error is printed and nothing is added.
     */
    private void showPictures(String fileJson) {
        if (StringUtils.isNotEmpty(fileJson)) {
            List<FileVO> fileVOs = null;
            try {
                fileVOs = new Gson().fromJson(fileJson, new TypeToken<List<FileVO>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (ListUtil.isNotNullList(fileVOs)) {
                List<UploadImageInfo> uploadImageInfos = new ArrayList<>();
                for (FileVO fileVO : fileVOs) {
                    UploadImageInfo uploadImageInfo = new UploadImageInfo();
                    uploadImageInfo.setRemoteUrl(fileVO.getUrl());
                    uploadImageInfo.setUploaded(true);
                    uploadImageInfos.add(uploadImageInfo);
                }

                // Appends rather than replaces, so pictures already in the view are kept.
                plvFilePhoto.addPictureList(uploadImageInfos);
            }
        }
    }

    /**
     * 刷新底部确认按钮样式
     */
    private void refreshConfirmButton() {
        // Only the background changes; the click handler does its own check.
        if (checkInput(false)) {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 刷新客户单位
     */
    private void refreshCustomerName() {
        if(client != null){
            tvCustomerName.setText(client.getCustomerName());
        }
    }

    /**
     * 填充数据
     */
    private void fillData(ContractDetailsBaseVO contractDetailsBaseVO) {
        // Reached from the details request in edit mode and from the intent object in add mode,
        // where the object may be absent.
        if (contractDetailsBaseVO == null) {
            return;
        }
        // A client is built only when a customer id is present; otherwise the current client
        // stays.
        if (StringUtils.isNotEmpty(contractDetailsBaseVO.getCustomId())) {
            this.client = new ClientListVO();
            client.setCustomerId(contractDetailsBaseVO.getCustomId());
            client.setCustomerName(contractDetailsBaseVO.getCustomName());
            refreshCustomerName();
        }

        edtContractName.setText(contractDetailsBaseVO.getContractName());
        edtContractNumber.setText(contractDetailsBaseVO.getContractNumber());
        // The type is matched through the local ContractType enum, not the fetched dictionary.
        // UNKNOWN leaves the earlier selection and label as they were.
        ContractType contractType = ContractType.getEnumForId(contractDetailsBaseVO.getContractType());
        if (contractType != ContractType.UNKNOWN) {
            selectedContractType = new NewDictInfo();
            selectedContractType.setCode(contractType.getCode());
            selectedContractType.setName(contractType.getName());
            tvContractType.setText(contractType.getName());
        }
        if (StringUtils.isNotEmpty(contractDetailsBaseVO.getStartTime())) {
            // Parsed with the same yyyy-MM-dd pattern used for display and the DTO, so the day
            // survives a load and save round trip.
            startTime = DateUtil.strToDate(contractDetailsBaseVO.getStartTime(), "yyyy-MM-dd").getTime();
            tvStartTime.setText(contractDetailsBaseVO.getStartTime());
        }
        if (StringUtils.isNotEmpty(contractDetailsBaseVO.getEndTime())) {
            endTime = DateUtil.strToDate(contractDetailsBaseVO.getEndTime(), "yyyy-MM-dd").getTime();
            tvEndTime.setText(contractDetailsBaseVO.getEndTime());
        }

        // Assigned without checks. The refresh methods clear the label whenever the result is
        // UNKNOWN.
        settlementType = ContractSettlementType.getEnumForId(contractDetailsBaseVO.getSettlementType());
        refreshSettlementType();
        goodType = ContractGoodType.getEnumForId(contractDetailsBaseVO.getGoodType());
        refreshGoodType();
        tvReceiptAsk.setText(contractDetailsBaseVO.getReceiptAsk());

        showPictures(contractDetailsBaseVO.getFileUrl());
        // Runs last so the button reflects every field filled above.
        refreshConfirmButton();
    }

    private void refreshGoodType() {
        if (goodType == ContractGoodType.UNKNOWN) {
            // A null text empties the label for the unselected state.
            tvGoodType.setText(null);
        }else{
            tvGoodType.setText(goodType.getStrValue());
        }
    }

    private void setPictureListener() {
        plvFilePhoto.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                int count;
                // A null list counts as zero pictures, so the picker may return up to the full 25.
                if (getPictureInfos() != null) {
                    count = MAX_PICTURE_COUNT - getPictureInfos().size();
                } else {
                    count = MAX_PICTURE_COUNT;
                }

                final int maxCount = count;
                // Asks for camera and image-read permissions; the picker opens only once they are
                // granted.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        AppRouterTool.goToMultipleImageChoice(activity, maxCount, new OnMultipleImageChoiceCallBack() {
                            @Override
                            public void onMultipleImageSelect(List<String> imageList) {
                                // The chosen paths are copied into a new ArrayList before they go
                                // to the compressor.
                                ArrayList<String> localPaths = new ArrayList<>(imageList);

                                // Compressed results are appended to the view. Uploading happens
                                // later in submit, for entries the view reports as not uploaded.
                                ossPictureCompress.startCompress(localPaths, new OSSPictureCompress.CompressCallback() {
                                    @Override
                                    public void onFailure(String errorMessage) {
                                        // Here "this" is the anonymous CompressCallback, not the
                                        // activity.
                                        OssCompressUtil.compressPicture(this, errorMessage);
                                    }

                                    @Override
                                    public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                                        // A null result adds nothing.
                                        if (uploadImageInfoList != null) {
                                            plvFilePhoto.addPictureList(uploadImageInfoList);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> uploadImageInfos, int currentPosition) {
                // Shows the full-size viewer starting at the tapped picture.
                AppRouterTool.goToShowBigImage(activity, uploadImageInfos, currentPosition);
            }
        });
    }

    private void refreshSettlementType() {
        if (settlementType == ContractSettlementType.UNKNOWN) {
            tvSettlementType.setText(null);
        } else {
            tvSettlementType.setText(settlementType.getStrValue());
        }
    }

    /**
     * Must run before initData and setListeners, which both use these fields.
     */
    private void initViews() {
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        lltCustomerName = findViewById(R.id.lltCustomerName);
        edtContractName = findViewById(R.id.edtContractName);
        edtContractNumber = findViewById(R.id.edtContractNumber);
        tvContractType = findViewById(R.id.tvContractType);
        lltContractType = findViewById(R.id.lltContractType);
        tvStartTime = findViewById(R.id.tvStartTime);
        lltStartTime = findViewById(R.id.lltStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        lltEndTime = findViewById(R.id.lltEndTime);
        tvSettlementType = findViewById(R.id.tvSettlementType);
        lltSettlementType = findViewById(R.id.lltSettlementType);
        tvGoodType = findViewById(R.id.tvGoodType);
        lltGoodType = findViewById(R.id.lltGoodType);
        plvFilePhoto = findViewById(R.id.plvFilePhoto);
        tvReceiptAsk = findViewById(R.id.tvReceiptAsk);
        lltReceiptAsk = findViewById(R.id.lltReceiptAsk);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    /**
     * Builds a JSON array of url, name and size for each picture, or returns null when there are
     * none, so the DTO then carries no file list. By the time it is called, submit has made sure
     * that every entry has a remote URL.
     */
    private String getFileJson() {
        List<FileVO> fileVOs = new ArrayList<>();
        List<UploadImageInfo> uploadImageInfos = getPictureInfos();
        if (ListUtil.isNotNullList(uploadImageInfos)) {
            for (UploadImageInfo info : uploadImageInfos) {
                FileVO fileVO = new FileVO();
                fileVO.setUrl(info.getRemoteUrl());
                fileVO.setName(info.getFileName());
                fileVO.setSize(info.getSize());
                fileVOs.add(fileVO);
            }

            return new Gson().toJson(fileVOs);
        }

        return null;
    }

    /**
     * All constants except UNKNOWN, in declaration order.
     */
    private List<ContractGoodType> getGoodTypeList() {
        List<ContractGoodType> list = new ArrayList<>();
        for (ContractGoodType item : ContractGoodType.values()) {
            if (ContractGoodType.UNKNOWN != item) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * 构建“添加/修改合同”接口请求参数
     */
    private AddContractDTO buildContractDTO() {
        AddContractDTO dto = new AddContractDTO();
        // The enterprise id comes from stored preferences, not from the form.
        dto.setEntId(PreferUtils.getEntId());
        // Only edits carry a contract id; an add request has none.
        if (action == ACTION_EDIT) {
            dto.setContractId(contractId);
        }
        dto.setContractName(edtContractName.getText().toString());
        dto.setContractNumber(edtContractNumber.getText().toString());
        if (client != null) {
            dto.setCustomId(client.getCustomerId());
            dto.setCustomName(client.getCustomerName());
        }
        if (selectedContractType != null) {
            dto.setContractType(selectedContractType.getCode());
        }
        if (settlementType != ContractSettlementType.UNKNOWN) {
            dto.setSettlementType(settlementType.getValue());
        }
        if (goodType != ContractGoodType.UNKNOWN) {
            dto.setGoodType(goodType.getValue());
        }
        // Both times are non-zero at this point, because the only path here goes through
        // checkInput.
        dto.setStartTime(DateUtil.convertDateFormat(new Date(startTime), "yyyy-MM-dd"));
        dto.setEndTime(DateUtil.convertDateFormat(new Date(endTime), "yyyy-MM-dd"));
        dto.setReceiptAsk(tvReceiptAsk.getText().toString());
        dto.setFileUrl(getFileJson());
        // The object type is always customer contract.
        dto.setContractObjectType(ContractObjectType.CUSTOMER_CONTRACT.getValue());
        return dto;
    }

    /**
     * A fixed pair of options; the chosen string is sent as shown.
     */
    private List<String> getReceiptAskList() {
        List<String> strings = new ArrayList<>();
        strings.add("纸质回单");
        strings.add("无回单");

        return strings;
    }

    private List<String> getContractTypeNames() {
        List<String> strings = new ArrayList<>();
        for (NewDictInfo info : contractTypeList) {
            strings.add(info.getName());
        }

        return strings;
    }

    private List<ContractSettlementType> getSettlementTypeList() {
        List<ContractSettlementType> list = new ArrayList<>();
        for (ContractSettlementType item : ContractSettlementType.values()) {
            if (ContractSettlementType.UNKNOWN != item) {
                list.add(item);
            }
        }

        return list;
    }

    /**
     * May return null; every caller here checks for that.
     */
    private List<UploadImageInfo> getPictureInfos() {
        return plvFilePhoto.getImageInfos();
    }

    private void setEmojiFilters() {
        // Both text fields get EditTextUtils.emojiFilter with the value 20.
        EditTextUtils.emojiFilter(edtContractName, 20);
        EditTextUtils.emojiFilter(edtContractNumber, 20);
    }

    private void setupPictureLoader() {
        // Four columns, removal without a confirm dialog, and no nested scrolling inside the page.
        plvFilePhoto.setMaxCount(25);//最多添加25张图片
        plvFilePhoto.setSpanCount(4);
        plvFilePhoto.setIsShowDeleteTipDialog(false);
        plvFilePhoto.setNestedScrollingEnabled(false);
    }

    /**
     * 读取网络数据，字典等
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing extra means add mode; contractId is read in both modes but only used for
        // edits.
        action = intent.getIntExtra("action", AddContractActivity.ACTION_ADD);
        contractId = intent.getStringExtra("contractId");

        setEmojiFilters();
        setupPictureLoader();

        if (action == AddContractActivity.ACTION_EDIT) {
            AppMenuNameUtil.drawAppMenuName(activity, "y23a3", tvTitle);
            requestContractDetails();
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y23a1", tvTitle);
            // Add mode may receive prefilled details under "OBJECT"; fillData returns early if
            // they are absent.
            ContractDetailsBaseVO contractDetails = (ContractDetailsBaseVO) intent.getSerializableExtra("OBJECT");
            fillData(contractDetails);
        }

        // The compressor is tagged with the contract module and the user's phone from preferences.
        ossPictureCompress = new OSSPictureCompress(activity);
        ossPictureCompress.setModule(OSSModule.CONTRACT.getValue());
        ossPictureCompress.setPhone(PreferUtils.getPersonMobile());

        setPictureListener();

        // The dictionary request is asynchronous; refreshConfirmButton then sets the initial
        // color, grey for an empty add form.
        requestContractTypes();
        refreshConfirmButton();
    }

    /**
     * 请求“添加/修改合同”接口
     */
    private void requestSaveContract() {
        // This relabels the loading dialog already shown by submit or by the upload path.
        getLoadDialog().show("请求中");
        RetrofitManager.createUnicronService().addOrUpdateBasicInfo(buildContractDTO()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                // On failure the dialog is dismissed and the screen stays open, so confirm can be
                // tapped again.
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                if (action == ACTION_ADD) {
                    showMessage("添加成功");
                } else {
                    showMessage("修改成功");
                }
                // Other subscribers are told the contract changed before this screen closes.
                EventBus.getDefault().post(new UpdateContractEvent());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    /**
     * 请求“合同详情基础数据接口”
     */
    private void requestContractDetails() {
        getLoadDialog().show();
        // Dismissing in onFinish closes the dialog whichever way the request ends.
        RetrofitManager.createUnicronService().getContractDetails(contractId).enqueue(new MegatronCallback<ContractDetailsBaseVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ContractDetailsBaseVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ContractDetailsBaseVO> response) {
                fillData(response.getData());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 请求“合同类型”字典接口
     */
    private void requestContractTypes() {
        // Called once from initData, so addAll does not duplicate entries. A null or empty result
        // leaves the list empty.
        RetrofitManager.createUnicronService().getDictByType(NewDictType.CONTRACT_TYPE.getCode()).enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> response) {
                List<NewDictInfo> list = response.getData();
                if (ListUtil.isNotNullList(list)) {
                    contractTypeList.addAll(list);
                }
            }
        });
    }

    /**
     * 检查图片是否都上传成功
     */
    public boolean isAllImagesUploaded() {
        // A null or empty list counts as uploaded; the loop stops at the first entry not yet
        // uploaded.
        List<UploadImageInfo> uploadImageInfos = getPictureInfos();
        if (uploadImageInfos != null && uploadImageInfos.size() != 0) {
            for (UploadImageInfo info : uploadImageInfos) {
                if (!info.isUploaded()) {
                    return false;
                }
            }
        }

        Logger.d("all images is uploaded");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views first, then data and intent state, then the listeners that depend on both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract);

        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the upload service so it does not keep running after the screen is gone.
        stopService(new Intent(activity, UploadImageService.class));
    }

    /**
     * Runs on the main thread through EventBus. The view's flags are updated from the event's list
     * before the check. If every picture is now uploaded, the save continues; otherwise the
     * failure is shown and the dialog closed, and a later confirm starts the upload again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        plvFilePhoto.updateImageInfosUploaded(event.uploadImageInfoList);
        if (isAllImagesUploaded()) {
            requestSaveContract();
        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}

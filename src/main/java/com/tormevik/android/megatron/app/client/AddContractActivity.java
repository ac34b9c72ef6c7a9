/*
 * Drives a form screen that creates or edits a customer contract and sends it to the server
 * through one add-or-update call. It starts in findViews, initViews and bindListener: the "action"
 * extra picks add or edit mode, and edit mode fetches the contract by id to prefill the form.
 * Selections are kept in fields: client, contract type, start and end millis, settlement type and
 * goods type. validateForm checks these fields both to colour the confirm button and to gate
 * submission. Attached images are compressed when picked. On confirm, any image not yet uploaded
 * goes to UploadImageService, and onUploadImagesFinishedEvent saves the contract once every image
 * reports uploaded.
 */
package com.tormevik.android.megatron.app.client;

import android.Manifest;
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.FileVO;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.AddContractDTO;
import com.tormevik.android.megatron.app.bean.client.ClientListVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.ContractGoodType;
import com.tormevik.android.megatron.app.bean.client.ContractObjectType;
import com.tormevik.android.megatron.app.bean.client.ContractSettlementType;
import com.tormevik.android.megatron.app.bean.client.ContractType;
import com.tormevik.android.megatron.app.bean.client.UpdateContractEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.NewDictType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 新建或编辑客户合同
 */
public class AddContractActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private TextView customerNameView;
    private LinearLayout customerNameLayout;
    private EditText contractNameEdit;
    private EditText contractNumberEdit;
    private TextView contractTypeView;
    private LinearLayout contractTypeLayout;
    private TextView startTimeView;
    private LinearLayout startTimeLayout;
    private TextView endTimeView;
    private LinearLayout endTimeLayout;
    private TextView settlementTypeView;
    private LinearLayout settlementTypeLayout;
    private TextView goodTypeView;
    private LinearLayout goodTypeLayout;
    private PictureLoaderView pictureLoaderView;
    private TextView receiptAskView;
    private QMUILinearLayout receiptAskLayout;
    private QMUIRoundButton confirmButton;
    /**
     * Values read from the "action" intent extra; any other value takes the add path in initViews,
     * because only ACTION_EDIT is tested there.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;

    /**
     * Set once in initViews. It decides whether details are fetched, which title is drawn, whether
     * contractId goes into the DTO, and which success message is shown.
     */
    private int actionType;
    /**
     * Only sent to the server in edit mode; in add mode it is read but unused.
     */
    private String contractId;

    /**
     * Null until a client is chosen or prefilled; validateForm treats null as the first missing
     * field.
     */
    private ClientListVO selectedClient;
    /**
     * Comes either from contractTypeList, when picked in the dialog, or from the ContractType
     * enum, when prefilled; only its code is sent.
     */
    private NewDictInfo selectedContractType;

    /**
     * Filled by loadContractTypes in server order; the type dialog's index maps straight into this
     * list, so names and entries must stay in the same order.
     */
    private List<NewDictInfo> contractTypeList = new ArrayList<>();
    /**
     * Zero means no date chosen yet, and validateForm rejects zero for both start and end.
     */
    private long startTimeMillis;
    private long endTimeMillis;
    /**
     * UNKNOWN marks no choice; it is hidden from the picker, left out of the DTO, and blocks
     * validation.
     */
    private ContractSettlementType selectedSettlementType = ContractSettlementType.UNKNOWN;
    /**
     * UNKNOWN marks no choice, but unlike settlement type it is optional and never checked by
     * validateForm.
     */
    private ContractGoodType selectedGoodType = ContractGoodType.UNKNOWN;

    /**
     * Built in initViews after the mode branch and used by the picker callback to compress picked
     * files before they join the grid.
     */
    private OSSPictureCompress imageCompressor;

    /**
     * Caps the grid and sets the starting quota for each new pick.
     */
    private static final int maxImageCount = 25;

    /**
     * Must run before initViews and bindListener, which both dereference these views.
     */
    private void findViews() {
        backButton = (Button) this.findViewById(R.id.btnBarBack);
        titleView = (TextView) this.findViewById(R.id.tvTitle);
        customerNameView = (TextView) findViewById(R.id.tvCustomerName);
        customerNameLayout = (LinearLayout) findViewById(R.id.lltCustomerName);
        contractNameEdit = (EditText) findViewById(R.id.edtContractName);
        contractNumberEdit = (EditText) findViewById(R.id.edtContractNumber);
        contractTypeView = (TextView) findViewById(R.id.tvContractType);
        contractTypeLayout = (LinearLayout) findViewById(R.id.lltContractType);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        startTimeLayout = (LinearLayout) findViewById(R.id.lltStartTime);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        endTimeLayout = (LinearLayout) findViewById(R.id.lltEndTime);
        settlementTypeView = (TextView) findViewById(R.id.tvSettlementType);
        settlementTypeLayout = (LinearLayout) findViewById(R.id.lltSettlementType);
        goodTypeView = (TextView) findViewById(R.id.tvGoodType);
        goodTypeLayout = (LinearLayout) findViewById(R.id.lltGoodType);
        pictureLoaderView = (PictureLoaderView) findViewById(R.id.plvFilePhoto);
        receiptAskView = (TextView) findViewById(R.id.tvReceiptAsk);
        receiptAskLayout = (QMUILinearLayout) findViewById(R.id.lltReceiptAsk);
        confirmButton = (QMUIRoundButton) findViewById(R.id.btnConfirm);
    }

    /**
     * Must run after findViews. The edit-mode fetch is asynchronous, so the compressor, picker and
     * type list below are set up before the details arrive.
     */
    private void initViews() {
        // Read first because applyEmojiFilters onward and the mode branch depend on it.
        actionType = getIntent().getIntExtra("action", ACTION_ADD);
        contractId = getIntent().getStringExtra("contractId");
        applyEmojiFilters();
        configureImageGrid();

        // Edit mode fills the form from the server; add mode may prefill from a serialized
        // "OBJECT" extra, and fillForm returns at once if that extra is absent.
        if (actionType == ACTION_EDIT) {
            AppMenuNameUtil.drawAppMenuName(activity, "y23a3", titleView);

            loadContractDetails();
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y23a1", titleView);
            ContractDetailsBaseVO contractDetails = (ContractDetailsBaseVO) getIntent().getSerializableExtra("OBJECT");

            fillForm(contractDetails);
        }

        // The compressor gets the contract module value and the signed-in mobile number before the
        // picker listener can use it.
        imageCompressor = new OSSPictureCompress(activity);
        imageCompressor.setModule(OSSModule.CONTRACT.getValue());
        imageCompressor.setPhone(PreferUtils.getPersonMobile());
        setupImagePicker();

        // Fired in both modes; the type dialog shows only the entries that have arrived by the
        // time it is opened.
        loadContractTypes();

        // Colours the button for the starting state, which in add mode without a prefill is the
        // disabled colour.
        refreshConfirmButton();
    }

    /**
     * 配置图片选择器
     */
    private void setupImagePicker() {
        // The listener handles two actions: adding pictures, which runs permission, picker,
        // compression and then the grid, and opening a tapped picture full size.
        pictureLoaderView.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                // The picker quota is the cap minus images already in the grid, for example 25 −
                // 20 = 5; if the grid returns null the full 25 is offered.
                int remainingCount = maxImageCount;
                List<UploadImageInfo> imageInfos = getImageInfos();
                if (imageInfos != null) {
                    remainingCount = maxImageCount - imageInfos.size();
                }
                final int finalMaxCount = remainingCount;
                // The picker opens only after both camera and media-image permissions are granted.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        AppRouterTool.goToMultipleImageChoice(activity, finalMaxCount, new OnMultipleImageChoiceCallBack() {
                            @Override
                            public void onMultipleImageSelect(List<String> list) {
                                // Copies the picked paths into an ArrayList for the compressor.
                                ArrayList<String> fileList = new ArrayList<>(list);

                                // Compressed results are added to the grid; their upload flag is
                                // whatever the compressor set, and submit uploads any entry not
                                // marked uploaded.
                                imageCompressor.startCompress(fileList, new OSSPictureCompress.CompressCallback() {
                                    @Override
                                    public void onSucceed(List<UploadImageInfo> list) {
                                        if (list != null) {
                                            pictureLoaderView.addPictureList(list);
                                        }
                                    }
                                });

                            }
                        });
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> list, int i) {
                // Opens the full-size viewer on the tapped list starting at index i.
                AppRouterTool.goToShowBigImage(activity, list, i);
            }
        });
    }

    /**
     * Called before fillForm can add restored images, so the grid limit and layout are already
     * set: 25 images in rows of 4. The delete confirmation dialog is turned off, and nested
     * scrolling is disabled.
     */
    private void configureImageGrid() {
        pictureLoaderView.setMaxCount(maxImageCount);
        pictureLoaderView.setSpanCount(4);
        pictureLoaderView.setIsShowDeleteTipDialog(false);
        pictureLoaderView.setNestedScrollingEnabled(false);
    }

    /**
     * Both edit fields get the same emoji filter, called with the argument 20.
     */
    private void applyEmojiFilters() {
        EditTextUtils.emojiFilter(contractNameEdit, 20);
        EditTextUtils.emojiFilter(contractNumberEdit, 20);
    }

    /**
     * The load dialog stays up until onFinish, which runs after either success or failure.
     */
    private void loadContractDetails() {
        getLoadDialog().show();

        // Fetches one contract by contractId; this is only reached in edit mode.
        Call<TormevikBase<ContractDetailsBaseVO>> call = RetrofitManager.createUnicronService().getContractDetails(contractId);
        call.enqueue(new MegatronCallback<ContractDetailsBaseVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ContractDetailsBaseVO> response) {
                ContractDetailsBaseVO contractDetailsBaseVO = response.getData();
                fillForm(contractDetailsBaseVO);
            }

            @Override
            public void onFailure(TormevikBase<ContractDetailsBaseVO> tormevikBase) {
                // On failure the form stays empty and only the server message is shown.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Shared by the add-mode prefill and the edit-mode fetch; a null object changes nothing. Each
     * field is copied only when present, so missing values leave the defaults: null client, zero
     * dates, UNKNOWN enums.
     */
    private void fillForm(ContractDetailsBaseVO contractDetailsBaseVO) {
        if (contractDetailsBaseVO == null) {
            return;
        }
        if (StringUtils.isNotEmpty(contractDetailsBaseVO.getCustomId())) {
            selectedClient = new ClientListVO();
            selectedClient.setCustomerId(contractDetailsBaseVO.getCustomId());
            selectedClient.setCustomerName(contractDetailsBaseVO.getCustomName());
            showCustomerName();
        }

        contractNameEdit.setText(contractDetailsBaseVO.getContractName());
        contractNumberEdit.setText(contractDetailsBaseVO.getContractNumber());

        // Maps the stored type id to the enum. Unknown ids leave selectedContractType null, so
        // validation later asks the user to pick a type.
        ContractType contractTypeEnum = ContractType.getEnumForId(contractDetailsBaseVO.getContractType());
        if (contractTypeEnum != ContractType.UNKNOWN) {
            selectedContractType = new NewDictInfo();
            selectedContractType.setCode(contractTypeEnum.getCode());
            selectedContractType.setName(contractTypeEnum.getName());
            contractTypeView.setText(contractTypeEnum.getName());
        }

        // Dates are parsed as yyyy-MM-dd, so the millis land at the start of that day, and the
        // original string is shown unchanged.
        if (StringUtils.isNotEmpty(contractDetailsBaseVO.getStartTime())) {
            Date startTime = DateUtil.strToDate(contractDetailsBaseVO.getStartTime(), "yyyy-MM-dd");
            startTimeMillis = startTime.getTime();
            startTimeView.setText(contractDetailsBaseVO.getStartTime());
        }

        if (StringUtils.isNotEmpty(contractDetailsBaseVO.getEndTime())) {
            Date endDate = DateUtil.strToDate(contractDetailsBaseVO.getEndTime(), "yyyy-MM-dd");
            endTimeMillis = endDate.getTime();
            endTimeView.setText(contractDetailsBaseVO.getEndTime());
        }

        // Assigned without a presence check; an unmatched id presumably yields UNKNOWN, which
        // refreshSettlementType shows as blank.
        selectedSettlementType = ContractSettlementType.getEnumForId(contractDetailsBaseVO.getSettlementType());
        refreshSettlementType();

        selectedGoodType = ContractGoodType.getEnumForId(contractDetailsBaseVO.getGoodType());
        refreshGoodType();

        receiptAskView.setText(contractDetailsBaseVO.getReceiptAsk());

        // Attachments come back as a JSON list of files and are turned back into grid entries.
        this.restoreImages(contractDetailsBaseVO.getFileUrl());

        // Needed because the fields above are set directly, not through the listeners that
        // normally refresh the button.
        refreshConfirmButton();
    }

    /**
     * 通过JSON字符串还原附件
     */
    private void restoreImages(String jsonStr) {
        // Empty or null JSON adds nothing; a malformed string is logged and also adds nothing,
        // because the list stays null.
        if (StringUtils.isNotEmpty(jsonStr)) {
            List<FileVO> fileVOList = null;
            try {
                Gson gson = new Gson();
                // The TypeToken keeps the List<FileVO> generic type so Gson builds FileVO elements
                // and not maps.
                fileVOList = gson.fromJson(jsonStr, new TypeToken<List<FileVO>>(){}.getType());
            }catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (ListUtil.isNotNullList(fileVOList)) {
                List<UploadImageInfo> uploadImageInfoList = new ArrayList<>();
                for (FileVO file : fileVOList) {
                    UploadImageInfo uploadImageInfo = new UploadImageInfo();
                    uploadImageInfo.setRemoteUrl(file.getUrl());
                    // Restored entries already live on the server, so they are flagged uploaded
                    // and isAllImagesUploaded will not send them again.
                    uploadImageInfo.setUploaded(true);
                    uploadImageInfoList.add(uploadImageInfo);
                }
                pictureLoaderView.addPictureList(uploadImageInfoList);
            }
        }
    }

    /**
     * Requests the dictionary for the contract-type code; the result feeds the contract type
     * dialog.
     */
    private void loadContractTypes() {
        Call<TormevikBase<List<NewDictInfo>>> call = RetrofitManager.createUnicronService()
                .getDictByType(NewDictType.CONTRACT_TYPE.getCode());
        call.enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> response) {
                List<NewDictInfo> listDict = response.getData();
                if (ListUtil.isNotNullList(listDict)) {
                    // Appends and never clears; it is called once per screen, so no duplicates
                    // build up.
                    contractTypeList.addAll(listDict);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * Each click listener keeps its own lazily made ClickMethodProxy. When onClickProxy returns
     * true the click is dropped before any action runs.
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddContractActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        customerNameLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddContractActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The client picker returns its choice as a serialized "OBJECT" extra; a result
                // that is not OK leaves the current client as it is.
                AppRouterTool.goToSelectClientActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        selectedClient = (ClientListVO) data.getSerializableExtra("OBJECT");
                        showCustomerName();
                        refreshConfirmButton();
                    }
                });
            }
        });

        // Only the name field is watched, because it is the only text field that validateForm
        // checks.
        contractNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checks the form on every edit, so clearing the name greys the button at once.
                refreshConfirmButton();
            }
        });

        contractTypeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddContractActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Names are rebuilt from contractTypeList on each open, so types that arrive late
                // still show up.
                EnumUtil.showSelectNormalDialog(activity, getContractTypeNames(), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String itemName, int index) {
                        contractTypeView.setText(itemName);
                        // The index lines up because getContractTypeNames walks contractTypeList
                        // in order.
                        selectedContractType = contractTypeList.get(index);
                        refreshConfirmButton();
                    }
                });
            }
        });

        startTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddContractActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The picker opens on the current start millis, or on zero when none has been
                // chosen yet.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, startTimeMillis, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The stored millis are what buildContractDto formats; the label shows the
                        // same day as yyyy-MM-dd.
                        startTimeMillis = millseconds;

                        String startTimeString = DateUtil.convertDateFormat(new Date(startTimeMillis), "yyyy-MM-dd");
                        startTimeView.setText(startTimeString);

                        refreshConfirmButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        endTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddContractActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Mirrors the start picker; it does not limit the range, so an end before the
                // start is caught only by validateForm.
                TimePickerDialogUtil.getDefaultDayDialogBy20Year(activity, endTimeMillis, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        endTimeMillis = millseconds;

                        String endTimeString = DateUtil.convertDateFormat(new Date(endTimeMillis), "yyyy-MM-dd");
                        endTimeView.setText(endTimeString);

                        refreshConfirmButton();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });

        settlementTypeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddContractActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Offers every settlement type except UNKNOWN, so a pick always clears the
                // validation error.
                EnumUtil.showSelectEnumDialog(activity, getSettlementTypeOptions(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum sel) {
                        selectedSettlementType = (ContractSettlementType) sel;
                        refreshSettlementType();
                        refreshConfirmButton();
                    }
                });
            }
        });

        goodTypeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddContractActivity$8",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Goods type is not validated, so this path does not refresh the confirm button.
                EnumUtil.showSelectEnumDialog(activity, getGoodTypeOptions(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum aEnum) {
                        selectedGoodType = (ContractGoodType) aEnum;
                        refreshGoodType();
                    }
                });
            }
        });

        receiptAskLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddContractActivity$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Offers two fixed receipt options; the chosen text is sent as is in the DTO.
                EnumUtil.showSelectNormalDialog(activity, getReceiptAskOptions(), null, new EnumUtil.OnSelectNormalListener() {
                    @Override
                    public void onSelect(String s, int i) {
                        receiptAskView.setText(s);
                        refreshConfirmButton();
                    }
                });
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddContractActivity$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Validates again, this time showing the first error, because the button's colour
                // does not stop clicks.
                if (validateForm(true)) {
                    submit();
                }
            }
        });
    }

    /**
     * Chooses between saving at once and uploading first; the upload path saves later, in
     * onUploadImagesFinishedEvent.
     */
    private void submit() {
        // True when there are no images or every image is flagged uploaded, including restored
        // ones.
        if (isAllImagesUploaded()) {
            getLoadDialog().show();

            saveContract();
        } else {
            // The whole image list is sent, not only the pending entries, and the dialog stays up
            // until the finish event.
            getLoadDialog().show("正在上传图片...");

            // The list is passed as Serializable, so its elements must be serializable too.
            Intent intent = new Intent(activity,UploadImageService.class);
            intent.putExtra("OBJECT", (Serializable)getImageInfos());
            activity.startService(intent);
        }
    }

    /**
     * Reached from submit or after a finished upload; it always shows the dialog with its own
     * text, so both paths look the same while the request runs.
     */
    private void saveContract(){
        // The DTO is built now, so it holds the remote URLs set by any upload that just finished.
        getLoadDialog().show("请求中");
        AddContractDTO addContractDTO = buildContractDto();
        Call<TormevikBase<JsonElement>> call = RetrofitManager.createUnicronService().addOrUpdateBasicInfo(addContractDTO);

        call.enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                // One endpoint serves both modes; only the success message differs.
                if (actionType == ACTION_ADD) {
                    showMessage("添加成功");
                } else {
                    showMessage("修改成功");
                }

                // Posts an update event so other screens can react, then closes this form.
                EventBus.getDefault().post(new UpdateContractEvent());

                getLoadDialog().dismiss();
                finish();
            }

            // On failure the form and its uploaded images stay, so pressing confirm again skips
            // the upload and retries the save.
            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });

    }

    /**
     * Copies form state into the request. Optional values are set only when chosen, so unset ones
     * keep the DTO's defaults.
     */
    private AddContractDTO buildContractDto() {
        AddContractDTO dto = new AddContractDTO();
        dto.setEntId(PreferUtils.getEntId());
        // Sending contractId only in edit mode is what tells the shared endpoint to update and not
        // create.
        if (actionType == ACTION_EDIT) {
            dto.setContractId(contractId);
        }
        dto.setContractName(contractNameEdit.getText().toString());
        dto.setContractNumber(contractNumberEdit.getText().toString());
        if (selectedClient != null) {
            dto.setCustomId(selectedClient.getCustomerId());
            dto.setCustomName(selectedClient.getCustomerName());
        }

        if (selectedContractType != null) {
            dto.setContractType(selectedContractType.getCode());
        }

        // Settlement is always set by this point because validateForm rejects UNKNOWN; goods type
        // below may still be unset.
        if (selectedSettlementType != ContractSettlementType.UNKNOWN) {
            dto.setSettlementType(selectedSettlementType.getValue());
        }

        if (selectedGoodType != ContractGoodType.UNKNOWN) {
            dto.setGoodType(selectedGoodType.getValue());
        }

        // Dates are sent as yyyy-MM-dd strings built from the stored millis.
        dto.setStartTime(DateUtil.convertDateFormat(new Date(startTimeMillis), "yyyy-MM-dd"));
        dto.setEndTime(DateUtil.convertDateFormat(new Date(endTimeMillis), "yyyy-MM-dd"));
        dto.setReceiptAsk(receiptAskView.getText().toString());
        dto.setFileUrl(this.serializeImages());
        // The object type is always the customer contract value.
        dto.setContractObjectType(ContractObjectType.CUSTOMER_CONTRACT.getValue());

        return dto;
    }

    /**
     * 将Image信息列表转换为json
     */
    private String serializeImages() {
        // Produces the JSON list that restoreImages reads back, with url, name and size for each
        // image.
        List<FileVO> fileVOList = new ArrayList<>();
        List<UploadImageInfo> uploadImageInfos = getImageInfos();
        if (ListUtil.isNotNullList(uploadImageInfos)) {
            for (UploadImageInfo uploadImageInfo : uploadImageInfos) {
                FileVO fileVO = new FileVO();
                fileVO.setUrl(uploadImageInfo.getRemoteUrl());
                fileVO.setName(uploadImageInfo.getFileName());
                fileVO.setSize(uploadImageInfo.getSize());

                fileVOList.add(fileVO);
            }

            Gson gson = new Gson();
            return gson.toJson(fileVOList);
        } else {
            // With no images the file URL is null, not an empty JSON array.
            return null;
        }
    }

    /**
     * Changes only the background colour, silently; the click handler still runs and validates
     * again.
     */
    private void refreshConfirmButton() {
        if (this.validateForm(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 校验表单
     *
     * @param isShowError true，显示错误信息，false不显示
     */
    private boolean validateForm(boolean isShowError) {
        // Checks run in a fixed order, and each runs only while no message is set, so only the
        // first failure is reported. For example, with no client and no name, only the client
        // message is given.
        String msgStr = "";

        if (selectedClient == null) {
            msgStr = "请选择客户单位";
        }

        // Blank text counts as missing in the same way as empty text, assuming StringUtils.isEmpty
        // treats them alike.
        if (StringUtils.isEmpty(msgStr)) {
            if (StringUtils.isEmpty(contractNameEdit.getText().toString())) {
                msgStr = "请输入合同名称";
            }
        }

        if (StringUtils.isEmpty(msgStr)) {
            if (selectedContractType == null) {
                msgStr = "请选择合同类型";
            }
        }

        if (StringUtils.isEmpty(msgStr)) {
            if (startTimeMillis == 0) {
                msgStr = "请选择合同开始日期";
            }
        }

        if (StringUtils.isEmpty(msgStr)) {
            if (endTimeMillis == 0) {
                msgStr = "请选择合同结束日期";
            }
        }

        if (StringUtils.isEmpty(msgStr)) {
            // Equal dates pass; only an end strictly before the start fails, for example end 1000
            // and start 2000.
            if (endTimeMillis < startTimeMillis) {
                msgStr = "结束日期不能选择开始日期";
            }
        }

        if (StringUtils.isEmpty(msgStr)) {
            // Goods type and receipt requirement are never checked, so they are optional.
            if (selectedSettlementType == ContractSettlementType.UNKNOWN) {
                msgStr = "请选择结算方式";
            }
        }

        // With isShowError false the method only returns the result, which is how
        // refreshConfirmButton uses it.
        if (StringUtils.isNotEmpty(msgStr)) {
            if (isShowError) {
                showMessage(msgStr);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null client leaves the previous label in place.
     */
    private void showCustomerName() {
        if (selectedClient != null) {
            customerNameView.setText(selectedClient.getCustomerName());
        }
    }

    /**
     * Builds a new list on each call in contractTypeList order; it is empty until
     * loadContractTypes succeeds.
     */
    private List<String> getContractTypeNames() {
        List<String> typeNames = new ArrayList<>();
        for (NewDictInfo newDictInfo : contractTypeList) {
            typeNames.add(newDictInfo.getName());
        }
        return typeNames;
    }

    /**
     * Lists the enum in declaration order minus UNKNOWN, so the placeholder can never be picked.
     */
    private List<ContractSettlementType> getSettlementTypeOptions() {
        List<ContractSettlementType> types = new ArrayList<>();
        for (ContractSettlementType type : ContractSettlementType.values()) {
            if (ContractSettlementType.UNKNOWN != type) {
                types.add(type);
            }
        }
        return types;
    }

    /**
     * 返回货物类型选项列表
     */
    private List<ContractGoodType> getGoodTypeOptions() {
        List<ContractGoodType> types = new ArrayList<>();
        for (ContractGoodType type : ContractGoodType.values()) {
            if (ContractGoodType.UNKNOWN != type) {
                types.add(type);
            }
        }
        return types;
    }

    /**
     * Fixed options; whichever one is chosen is sent as its display text.
     */
    private List<String> getReceiptAskOptions() {
        List<String> options = new ArrayList<>();
        options.add("纸质回单");
        options.add("无回单");
        return options;
    }

    /**
     * UNKNOWN clears the label, so a prefilled unknown id shows blank and not a placeholder name.
     */
    private void refreshSettlementType() {
        if (selectedSettlementType == ContractSettlementType.UNKNOWN) {
            settlementTypeView.setText(null);
        } else {
            settlementTypeView.setText(selectedSettlementType.getStrValue());
        }
    }

    private void refreshGoodType() {
        if (selectedGoodType == ContractGoodType.UNKNOWN) {
            goodTypeView.setText(null);
        } else {
            goodTypeView.setText(selectedGoodType.getStrValue());
        }
    }

    /**
     * 返回选中的图片列表
     */
    private List<UploadImageInfo> getImageInfos() {
        // All image reads go through the grid, so it is the only store of attachment state.
        return pictureLoaderView.getImageInfos();
    }

    /**
     * 判断图片列表是否全部上传成功
     */
    public boolean isAllImagesUploaded() {
        // Public because it is also the check the upload finish event relies on.
        List<UploadImageInfo> imageInfos = getImageInfos();

        // A null or empty list skips the loop and counts as all uploaded.
        if (imageInfos != null && imageInfos.size() != 0) {
            for (UploadImageInfo imageInfo : imageInfos) {
                if (!imageInfo.isUploaded()) {
                    return false;
                }
            }
        }

        Logger.d("all images is uploaded");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViews looks up its children.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract);

        // 绑定控件
        findViews();
        // 对各控件进行初始化
        initViews();
        // 给各控件绑定监听器
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the upload service when the screen is destroyed, so no finish event is aimed at a
        // closed form.
        stopService(new Intent(activity, UploadImageService.class));
    }

    //上传图片结束的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event){
        // Merges the upload results into the grid first, so the check below and the DTO see the
        // new flags and remote URLs.
        pictureLoaderView.updateImageInfosUploaded(event.uploadImageInfoList);
        if (isAllImagesUploaded()) {
            saveContract();
        } else {
            // Any image still not uploaded cancels the save; pressing confirm again restarts the
            // upload.
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}

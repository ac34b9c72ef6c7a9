/*
 * Runs a screen that creates or edits a client type made of a classification (enterprise or
 * personal), a type name and a set of associated-field codes. The "action" intent extra picks the
 * mode: add mode fetches two dictionaries to label and reveal the radio and field buttons, while
 * edit mode fetches the saved setting and fills the form from it. Radio, text and button listeners
 * keep customerClassification, the edit text and associatedFields current, and every change
 * recolors the confirm button through the same checkParams test. Confirm validates again with a
 * toast, sends add or update built from that shared state, posts UpdateClientTypeEvent on success
 * and closes the screen.
 */
package com.tormevik.android.megatron.app.client;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.AddClientTypeDTO;
import com.tormevik.android.megatron.app.bean.client.AssociatedFieldsType;
import com.tormevik.android.megatron.app.bean.client.ClientSettingType;
import com.tormevik.android.megatron.app.bean.client.ClientTypeDetailsVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.tormevik.android.megatron.app.bean.client.UpdateClientTypeEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.NewDictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for adding or editing one client type; mode, setting id and the user's choices live in
 * the fields below.
 */
public class AddClientTypeActivity extends CommonActivity {

    /**
     * 添加
     */
    public static final int ACTION_ADD = 1;
    /**
     * 编辑
     */
    public static final int ACTION_EDIT = 2;

    private Button backButton;
    private TextView titleView;
    //企业
    private RadioButton entRadio;
    //个人
    private RadioButton personRadio;
    private RadioGroup classificationGroup;
    private EditText customerTypeEdit;
    /**
     * Toggle buttons for the four associated-field types; each maps to one AssociatedFieldsType
     * code and is colored by refreshButtons from the associatedFields list.
     */
    private QMUIRoundButton linkManButton, receivingButton, deliverButton, bankAccountButton;
    private QMUIRoundButton confirmButton;

    /**
     * 1添加2编辑
     */
    private int action;
    // 额外定义字段设置ID，是编辑时用到
    private String settingId;
    // 客户分类，默认企业
    private CustomerClassificationType customerClassification = CustomerClassificationType.ENT;
    //关联字段
    private List<String> associatedFields = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client_type);
        // Views must be looked up before initViews and bindListener touch them.
        findViews();
        initViews();
        bindListener();

    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        entRadio = findViewById(R.id.rbEnt);
        personRadio = findViewById(R.id.rbPerson);
        classificationGroup = findViewById(R.id.rgCustomerClassification);
        customerTypeEdit = findViewById(R.id.edtCustomerType);
        linkManButton = findViewById(R.id.btnLinkMan);
        receivingButton = findViewById(R.id.btnReceiving);
        deliverButton = findViewById(R.id.btnDeliver);
        bankAccountButton = findViewById(R.id.btnBankAccount);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    private void initViews() {
        // Mode and setting id are read first because the branch below and later submits depend on
        // them.
        action = getIntent().getIntExtra("action", ACTION_ADD);
        settingId = getIntent().getStringExtra("settingId");
        EditTextUtils.emojiFilter(customerTypeEdit, 20);
        // Edit mode skips the dictionary loads and relies on fillDetails to reveal only the saved
        // classification and saved field buttons; add mode reveals and labels buttons from the
        // server dictionaries.
        if (action == ACTION_EDIT) {
            AppMenuNameUtil.drawAppMenuName(activity, "y22a5", titleView);
            loadDetails();
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y22a4", titleView);
            loadClassificationOptions();
            loadAssociatedFieldOptions();
        }
        // At this point the text and list are both empty, so the confirm button starts in the
        // grey, not-ready color.
        updateConfirmButton();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Each listener passes its own identifier string plus the clicked view to its own
                // lazily created proxy; a true return means the click is treated as a repeat and
                // dropped.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddClientTypeActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // Only entRadio maps to ENT; any other checked id, including the person radio, maps to
        // PERSON.
        classificationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == entRadio.getId()) {
                    customerClassification = CustomerClassificationType.ENT;
                } else {
                    customerClassification = CustomerClassificationType.PERSON;
                }
            }
        });

        // 输入有变化，判断是否能可以确定
        customerTypeEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes readiness on every edit without a toast, so the button color tracks
                // the text as it is typed or set by fillDetails.
                updateConfirmButton();
            }
        });

        linkManButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddClientTypeActivity$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Toggle: a code already in the list is removed, otherwise it is added, and
                // refreshButtons then recolors all four buttons and the confirm button from the
                // updated list.
                if (associatedFields.contains(AssociatedFieldsType.LINK_MAN.getCode())) {
                    associatedFields.remove(AssociatedFieldsType.LINK_MAN.getCode());
                } else {
                    associatedFields.add(AssociatedFieldsType.LINK_MAN.getCode());
                }
                refreshButtons();
            }
        });

        receivingButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddClientTypeActivity$5",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (associatedFields.contains(AssociatedFieldsType.RECEIVING.getCode())) {
                    associatedFields.remove(AssociatedFieldsType.RECEIVING.getCode());
                } else {
                    associatedFields.add(AssociatedFieldsType.RECEIVING.getCode());
                }
                refreshButtons();
            }
        });

        deliverButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddClientTypeActivity$6",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (associatedFields.contains(AssociatedFieldsType.DELIVER.getCode())) {
                    associatedFields.remove(AssociatedFieldsType.DELIVER.getCode());
                } else {
                    associatedFields.add(AssociatedFieldsType.DELIVER.getCode());
                }
                refreshButtons();
            }
        });

        bankAccountButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddClientTypeActivity$7",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (associatedFields.contains(AssociatedFieldsType.BANK_ACCOUNT.getCode())) {
                    associatedFields.remove(AssociatedFieldsType.BANK_ACCOUNT.getCode());
                } else {
                    associatedFields.add(AssociatedFieldsType.BANK_ACCOUNT.getCode());
                }
                refreshButtons();
            }
        });

        // 保存
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/AddClientTypeActivity$8",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Validation runs again here with a toast because the confirm button is only
                // recolored, not disabled, when input is incomplete.
                if (checkParams(true)) {
                    if (action == ACTION_EDIT) {
                        submitUpdate();
                    } else {
                        submitAdd();
                    }
                }
            }
        });
    }

    /**
     * 检查是否ok
     */
    private boolean checkParams(boolean isToast) {
        // Checks run in order and the first failure wins: with an empty type name and no fields,
        // only the type-name message is set, because the field check runs only while msg is still
        // empty.
        String msg = "";
        if (StringUtils.isEmpty(customerTypeEdit.getText().toString())) {
            msg = "请输入客户类型";
        }

        if (StringUtils.isEmpty(msg)) {
            if (ListUtil.isNullList(associatedFields)) {
                msg = "请选择关联字段";
            }
        }

        // A non-empty message means invalid; the toast is shown only when isToast is true, so
        // updateConfirmButton can reuse this check silently.
        if (StringUtils.isNotEmpty(msg)) {
            if (isToast) {
                showMessage(msg);
            }
            return false;
        }
        return true;
    }

    // 刷新确定按钮样式
    private void updateConfirmButton() {
        // Ready input gets the primary color and anything else the grey color; the button stays
        // clickable either way.
        if (checkParams(false)) {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * 加载客户分类选项
     */
    private void loadClassificationOptions() {
        // Each dictionary entry whose code matches ENT or PERSON makes that radio visible and
        // gives it the server-supplied label; entries matching neither are ignored, and an empty
        // or null list leaves the radios as the layout defines them.
        RetrofitManager.createUnicronService().getDictByType(NewDictType.DRIVING_CLASS.getCode()).enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> response) {
                List<NewDictInfo> data = response.getData();
                if (ListUtil.isNotNullList(data)) {
                    for (NewDictInfo info : data) {
                        if (CustomerClassificationType.ENT.getCode().equals(info.getCode())) {
                            entRadio.setVisibility(View.VISIBLE);
                            entRadio.setText(info.getName());
                        }
                        if (CustomerClassificationType.PERSON.getCode().equals(info.getCode())) {
                            personRadio.setVisibility(View.VISIBLE);
                            personRadio.setText(info.getName());
                        }
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> response) {
                // On failure only the server message is shown; the radios keep their layout state.
                showMessage(response.getMessage());
            }
        });
    }


    /**
     * 加载关联字段选项
     */
    private void loadAssociatedFieldOptions() {
        RetrofitManager.createUnicronService().getDictByType(NewDictType.CUSTOMER_TYPE.getCode()).enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> response) {
                List<NewDictInfo> data = response.getData();
                if (ListUtil.isNotNullList(data)) {
                    for (NewDictInfo info : data) {
                        // Each entry code is mapped to a field type, and the matching button is
                        // revealed and labeled with the entry name, so only field types the server
                        // lists appear in add mode.
                        AssociatedFieldsType fieldsType = AssociatedFieldsType.getEnumForId(info.getCode());
                        switch (fieldsType) {
                            case LINK_MAN:
                                linkManButton.setVisibility(View.VISIBLE);
                                linkManButton.setText(info.getName());
                                break;
                            case RECEIVING:
                                receivingButton.setVisibility(View.VISIBLE);
                                receivingButton.setText(info.getName());
                                break;
                            case DELIVER:
                                deliverButton.setVisibility(View.VISIBLE);
                                deliverButton.setText(info.getName());
                                break;
                            case BANK_ACCOUNT:
                                bankAccountButton.setVisibility(View.VISIBLE);
                                bankAccountButton.setText(info.getName());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> response) {
                showMessage(response.getMessage());
            }
        });

    }

    /**
     * 加载详情
     */
    private void loadDetails() {
        // The loading dialog is dismissed in onFinish, so it closes whether the detail request
        // succeeds or fails.
        getLoadDialog().show();
        // Requests the saved setting by settingId with the TYPE_SELF source value, and the
        // callback reads the body as ClientTypeDetailsVO for fillDetails.
        RetrofitManager.createUnicronService().deleteSetting(settingId, ClientSettingType.TYPE_SELF.getValue())
                .enqueue(new MegatronCallback<ClientTypeDetailsVO>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<ClientTypeDetailsVO> response) {
                        ClientTypeDetailsVO data = response.getData();
                        fillDetails(data);
                    }

                    @Override
                    public void onFailure(TormevikBase<ClientTypeDetailsVO> response) {
                        showMessage(response.getMessage());
                    }
                });
    }

    /**
     * Fills the form from the saved setting; a null body leaves the form as it was.
     */
    private void fillDetails(ClientTypeDetailsVO data) {
        if (data == null) {
            return;
        }
        // Only the saved classification's radio stays visible and is checked, so in edit mode the
        // user cannot switch classification.
        customerClassification = CustomerClassificationType.getEnumForId(data.getCustomerClassification());
        if (customerClassification == CustomerClassificationType.ENT) {
            entRadio.setVisibility(View.VISIBLE);
            personRadio.setVisibility(View.GONE);
            entRadio.setChecked(true);
        } else {
            entRadio.setVisibility(View.GONE);
            personRadio.setVisibility(View.VISIBLE);
            personRadio.setChecked(true);
        }

        // Setting the text fires afterTextChanged while associatedFields still holds its previous
        // value, so the readiness color is computed again by refreshButtons at the end.
        customerTypeEdit.setText(data.getCustomerType());
        associatedFields = data.getAssociatedFields();
        // A null or empty saved list is replaced with a new list, so the toggle listeners and
        // refreshButtons always have a list to work on.
        if (ListUtil.isNullList(associatedFields)) associatedFields = new ArrayList<>();
        // Each saved field's button is revealed and disabled, so saved fields cannot be toggled
        // off in edit mode; buttons for unsaved fields get no visibility or label change here.
        for (String associatedField : associatedFields) {
            AssociatedFieldsType fieldsType = AssociatedFieldsType.getEnumForId(associatedField);
            switch (fieldsType) {
                case LINK_MAN:
                    linkManButton.setVisibility(View.VISIBLE);
                    linkManButton.setEnabled(false);
                    break;
                case RECEIVING:
                    receivingButton.setVisibility(View.VISIBLE);
                    receivingButton.setEnabled(false);
                    break;
                case DELIVER:
                    deliverButton.setVisibility(View.VISIBLE);
                    deliverButton.setEnabled(false);
                    break;
                case BANK_ACCOUNT:
                    bankAccountButton.setVisibility(View.VISIBLE);
                    bankAccountButton.setEnabled(false);
                    break;
            }
        }
        // Colors the saved buttons as selected and then refreshes the confirm button with the
        // final text and list.
        refreshButtons();
    }

    /**
     * 设置按钮的样式
     */
    private void setButtonSelected(QMUIRoundButton button, boolean isSelected) {
        if (isSelected) {
            button.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.colorPrimary), 0.08F)));
            button.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.ym_background_color)));
            button.setTextColor(getResources().getColor(R.color.text_black_color));
        }
    }

    /**
     * 刷新关联字段按钮的样式
     */
    private void refreshButtons() {
        // 先全部置为默认，再设置选择
        setButtonSelected(linkManButton, false);
        setButtonSelected(receivingButton, false);
        setButtonSelected(deliverButton, false);
        setButtonSelected(bankAccountButton, false);
        for (String associatedField : associatedFields) {
            AssociatedFieldsType fieldsType = AssociatedFieldsType.getEnumForId(associatedField);
            switch (fieldsType) {
                case LINK_MAN:
                    setButtonSelected(linkManButton, true);
                    break;
                case RECEIVING:
                    setButtonSelected(receivingButton, true);
                    break;
                case DELIVER:
                    setButtonSelected(deliverButton, true);
                    break;
                case BANK_ACCOUNT:
                    setButtonSelected(bankAccountButton, true);
                    break;
            }
        }
        // The list affects validity, so every recolor also refreshes the confirm button.
        updateConfirmButton();
    }

    /**
     * 数据转为上传接口的DTO
     */
    private AddClientTypeDTO buildRequestDto() {
        // Built from current field values at submit time: enterprise id from preferences,
        // TYPE_SELF source, classification code, the associatedFields list and the raw edit-text
        // string.
        AddClientTypeDTO dto = new AddClientTypeDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setSource(ClientSettingType.TYPE_SELF.getValue());
        // The setting id goes into the DTO only in edit mode, so an add request carries none.
        if (action == ACTION_EDIT) {
            dto.setSettingId(settingId);
        }
        dto.setCustomerClassification(customerClassification.getCode());
        dto.setAssociatedFields(associatedFields);
        dto.setCustomerType(customerTypeEdit.getText().toString());
        return dto;
    }

    /**
     * 添加
     */
    private void submitAdd() {
        // Used when action is not ACTION_EDIT; the dialog stays up until one of the callbacks
        // below dismisses it.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().addSetting(buildRequestDto()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("添加成功");
                // The event is posted before finish so that subscribers can refresh their client
                // type data after this screen closes.
                EventBus.getDefault().post(new UpdateClientTypeEvent());
                getLoadDialog().dismiss();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                // On failure the screen stays open with the user's input, so confirm can be
                // pressed again.
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 修改
     */
    private void submitUpdate() {
        // Same flow as submitAdd but through updateSetting, and the DTO carries settingId because
        // action is ACTION_EDIT here.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().updateSetting(buildRequestDto()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("修改成功");
                EventBus.getDefault().post(new UpdateClientTypeEvent());
                getLoadDialog().dismiss();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                // Failure keeps the form open and only dismisses the dialog, matching submitAdd.
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }
}

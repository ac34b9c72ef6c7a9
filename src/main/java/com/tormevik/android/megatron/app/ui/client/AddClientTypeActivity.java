/*
 * Lets the user add a new client type or edit an existing one, chosen by the "action" intent
 * extra. onCreate binds the views, reads the mode and then attaches listeners. In add mode two
 * dictionary requests reveal and label the classification radio buttons and the associated-field
 * buttons; in edit mode one request fills the form from the saved details. The selected field
 * codes live in associatedFields, and the confirm button's colour tracks checkParams. Confirm
 * builds one DTO for either the add or the update call, posts UpdateClientTypeEvent on success and
 * closes the page.
 */
package com.tormevik.android.megatron.app.ui.client;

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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.AddClientTypeDTO;
import com.tormevik.android.megatron.app.bean.client.AssociatedFieldsType;
import com.tormevik.android.megatron.app.bean.client.ClientSettingType;
import com.tormevik.android.megatron.app.bean.client.ClientTypeDetailsVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.tormevik.android.megatron.app.bean.client.UpdateClientTypeEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.bean.common.NewDictType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加、编辑客户类型页
 */
public class AddClientTypeActivity extends CommonActivity {

    /**
     * Values read from the "action" extra; any value other than ACTION_EDIT takes the add path in
     * initViews and on confirm.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;

    private Button btnBack; // 返回按钮
    private TextView tvTitle;
    private EditText edtCustomerType; // 客户类型输入框

    private RadioGroup rgCustomerClassification; // 客户分类选择
    private RadioButton rbEnt; // 单位
    private RadioButton rbPerson; // 个人

    private QMUIRoundButton btnLinkMan; // 联系人
    private QMUIRoundButton btnReceiving; // 收货
    private QMUIRoundButton btnDeliver; // 发货
    private QMUIRoundButton btnBankAccount; // 银行账户
    private QMUIRoundButton btnConfirm; // 确认

    /**
     * Codes of the selected associated fields, kept in tap order without duplicates by the toggle
     * listeners; it is sent as-is in the request DTO and must be non-empty for checkParams to
     * pass.
     */
    private List<String> associatedFields = new ArrayList<>();
    /**
     * Starts as ENT so a new type has a classification even if the user never touches the radio
     * group; the radio listener and fillDetails overwrite it.
     */
    private CustomerClassificationType classification = CustomerClassificationType.ENT; // 默认单位
    private int action;
    /**
     * Only meaningful in edit mode, where it selects the record to load and is put on the update
     * DTO; in add mode it is whatever the intent carries, possibly null.
     */
    private String settingId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client_type);

        // findViews must run first because initViews and bindListener both dereference the view
        // fields it assigns.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews(){
        btnBack = (Button)findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rbEnt = (RadioButton)findViewById(R.id.rbEnt);
        rbPerson = (RadioButton)findViewById(R.id.rbPerson);
        rgCustomerClassification = (RadioGroup)findViewById(R.id.rgCustomerClassification);
        edtCustomerType = (EditText)findViewById(R.id.edtCustomerType);
        btnLinkMan = (QMUIRoundButton)findViewById(R.id.btnLinkMan);
        btnReceiving = (QMUIRoundButton)findViewById(R.id.btnReceiving);
        btnDeliver = (QMUIRoundButton)findViewById(R.id.btnDeliver);
        btnBankAccount = (QMUIRoundButton)findViewById(R.id.btnBankAccount);
        btnConfirm = (QMUIRoundButton)findViewById(R.id.btnConfirm);
    }

    private void initViews(){
        // A missing "action" extra defaults to ACTION_ADD.
        action = getIntent().getIntExtra("action", ACTION_ADD);
        settingId = getIntent().getStringExtra("settingId");

        // Limits the client type input through the shared helper, using 20 as the length argument.
        EditTextUtils.emojiFilter(edtCustomerType, 20);

        if(action == ACTION_EDIT){
            AppMenuNameUtil.drawAppMenuName(activity, "y22a5", tvTitle);
            // The response is handled asynchronously by fillDetails, so the form is still empty
            // when initViews returns.
            loadSettingDetails(); // 编辑时，通过 deleteSetting 接口获取客户类型详情
        }else{
            AppMenuNameUtil.drawAppMenuName(activity, "y22a4", tvTitle);
            loadClassificationDicts();
            loadAssociatedFieldDicts();
        }

        // Sets the initial confirm colour; with an empty name and no fields this is always the
        // grey state.
        refreshConfirmButton();
    }

    /**
     * Checks run in order and only the first failure is kept: with an empty name and no fields the
     * message is just the name prompt. Passing false lets refreshConfirmButton use it silently for
     * colouring.
     */
    private boolean checkParams(boolean showMsg){
        String errMsg = "";
        if(StringUtils.isEmpty(edtCustomerType.getText().toString())){
            errMsg = "请输入客户类型";
        }
        if(StringUtils.isEmpty(errMsg) && ListUtil.isNullList(associatedFields)){
            errMsg = "请选择关联字段";
        }
        if(StringUtils.isNotEmpty(errMsg)){
            if(showMsg){
                showMessage(errMsg);
            }
            return false;
        }

        return true;
    }

    private void bindListener(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rgCustomerClassification.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than rbEnt maps to PERSON. fillDetails calls setChecked
                // after this listener is bound, so loading details also updates classification
                // through here.
                if(checkedId == rbEnt.getId()){
                    classification = CustomerClassificationType.ENT;
                }else{
                    classification = CustomerClassificationType.PERSON;
                }
            }
        });

        edtCustomerType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates validity on every edit, including the setText done by fillDetails,
                // so the confirm colour follows the text.
                refreshConfirmButton();
            }
        });

        btnLinkMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping toggles the code: present means remove, absent means add, so the list
                // never holds the same code twice. The same pattern repeats for the other three
                // buttons.
                if(associatedFields.contains(AssociatedFieldsType.LINK_MAN.getCode())){
                    associatedFields.remove(AssociatedFieldsType.LINK_MAN.getCode());
                }else{
                    associatedFields.add(AssociatedFieldsType.LINK_MAN.getCode());
                }
                refreshAssociatedButtons();
            }
        });

        btnReceiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(associatedFields.contains(AssociatedFieldsType.RECEIVING.getCode())){
                    associatedFields.remove(AssociatedFieldsType.RECEIVING.getCode());
                }else{
                    associatedFields.add(AssociatedFieldsType.RECEIVING.getCode());
                }
                refreshAssociatedButtons();
            }
        });

        btnDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(associatedFields.contains(AssociatedFieldsType.DELIVER.getCode())){
                    associatedFields.remove(AssociatedFieldsType.DELIVER.getCode());
                }else{
                    associatedFields.add(AssociatedFieldsType.DELIVER.getCode());
                }
                refreshAssociatedButtons();
            }
        });

        btnBankAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(associatedFields.contains(AssociatedFieldsType.BANK_ACCOUNT.getCode())){
                    associatedFields.remove(AssociatedFieldsType.BANK_ACCOUNT.getCode());
                }else{
                    associatedFields.add(AssociatedFieldsType.BANK_ACCOUNT.getCode());
                }
                refreshAssociatedButtons();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button stays clickable even when grey; validation is repeated here
                // with messages shown, so an invalid tap only shows the first error.
                if(!checkParams(true)){
                    return;
                }

                if(action == ACTION_EDIT){
                    updateSetting();
                }else{
                    addSetting();
                }
            }
        });
    }

    /**
     * Only the background colour changes here; enabling is never touched, so the colour is a hint
     * rather than a gate.
     */
    private void refreshConfirmButton(){
        if(checkParams(false)){
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else{
            btnConfirm.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
        }
    }

    /**
     * Resets all four buttons to unselected, then highlights those whose code is in
     * associatedFields, so deselected buttons lose their highlight. The confirm colour is
     * refreshed at the end because the field list is part of validity.
     */
    private void refreshAssociatedButtons(){
        applyButtonStyle(btnLinkMan, false);
        applyButtonStyle(btnReceiving, false);
        applyButtonStyle(btnDeliver, false);
        applyButtonStyle(btnBankAccount, false);

        for(String field : associatedFields){
            AssociatedFieldsType fieldsType = AssociatedFieldsType.getEnumForId(field);
            switch (fieldsType){
                case LINK_MAN:
                    applyButtonStyle(btnLinkMan, true);
                    break;
                case RECEIVING:
                    applyButtonStyle(btnReceiving, true);
                    break;
                case DELIVER:
                    applyButtonStyle(btnDeliver, true);
                    break;
                case BANK_ACCOUNT:
                    applyButtonStyle(btnBankAccount, true);
                    break;
            }
        }

        refreshConfirmButton();
    }

    private void applyButtonStyle(QMUIRoundButton button, boolean isSelect){
        if(isSelect){
            int mainColor = getResources().getColor(R.color.colorPrimary);
            // Selected buttons get the primary colour at 8% alpha as background with
            // primary-coloured text; unselected ones use the page background and black text.
            button.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(mainColor, 0.08f)));
            button.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{
            button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.ym_background_color)));
            button.setTextColor(getResources().getColor(R.color.text_black_color));
        }
    }


    /**
     * Add mode only. Reveals and labels the two radio buttons using the dictionary names whose
     * codes match ENT or PERSON; other codes in the response are ignored.
     */
    private void loadClassificationDicts(){
        RetrofitManager
                .createUnicronService()
                .getDictByType(NewDictType.DRIVING_CLASS.getCode())
                .enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<NewDictInfo>> responseDTO) {
                        showMessage(responseDTO.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<NewDictInfo>> responseDTO) {
                        List<NewDictInfo> dataList = responseDTO.getData();
                        // A null or empty response leaves the radio buttons as the layout defines
                        // them.
                        if(!ListUtil.isNotNullList(dataList)) return;

                        for (NewDictInfo dictInfo : dataList) {
                            // 只支持单位和个人
                            if(CustomerClassificationType.ENT.getCode().equals(dictInfo.getCode())){
                                rbEnt.setVisibility(View.VISIBLE);
                                rbEnt.setText(dictInfo.getName());
                            }
                            if(CustomerClassificationType.PERSON.getCode().equals(dictInfo.getCode())){
                                rbPerson.setVisibility(View.VISIBLE);
                                rbPerson.setText(dictInfo.getName());
                            }
                        }
                    }
                });
    }

    /**
     * Add mode only. Each returned dictionary entry whose code maps to one of the four field types
     * shows that button with the server-supplied name; buttons with no matching entry keep their
     * layout visibility.
     */
    private void loadAssociatedFieldDicts(){
        RetrofitManager
                .createUnicronService()
                .getDictByType(NewDictType.CUSTOMER_TYPE.getCode())
                .enqueue(new MegatronCallback<List<NewDictInfo>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<NewDictInfo>> responseDTO) {
                        showMessage(responseDTO.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<NewDictInfo>> responseDTO) {
                        List<NewDictInfo> dataList = responseDTO.getData();
                        if (!ListUtil.isNotNullList(dataList)) return;

                        for (NewDictInfo dictInfo : dataList) {
                            AssociatedFieldsType fieldsType = AssociatedFieldsType.getEnumForId(dictInfo.getCode());
                            switch (fieldsType) {
                                case LINK_MAN:
                                    btnLinkMan.setVisibility(View.VISIBLE);
                                    btnLinkMan.setText(dictInfo.getName());
                                    break;
                                case RECEIVING:
                                    btnReceiving.setVisibility(View.VISIBLE);
                                    btnReceiving.setText(dictInfo.getName());
                                    break;
                                case DELIVER:
                                    btnDeliver.setVisibility(View.VISIBLE);
                                    btnDeliver.setText(dictInfo.getName());
                                    break;
                                case BANK_ACCOUNT:
                                    btnBankAccount.setVisibility(View.VISIBLE);
                                    btnBankAccount.setText(dictInfo.getName());
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Edit-mode loader; the load dialog shown here is dismissed in onFinish, which runs after
     * either outcome.
     */
    private void loadSettingDetails(){
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deleteSetting(settingId, ClientSettingType.TYPE_SELF.getValue()).enqueue(new MegatronCallback<ClientTypeDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ClientTypeDetailsVO> responseDTO) {
                showMessage(responseDTO.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ClientTypeDetailsVO> responseDTO) {
                fillDetails(responseDTO.getData());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void fillDetails(ClientTypeDetailsVO detailsVO){
        // A null payload leaves the form unchanged, so the page stays in its empty, invalid state.
        if(detailsVO == null) return;

        // Only the radio button for the saved classification is shown and checked, the other is
        // hidden, so classification cannot be switched while editing.
        classification = CustomerClassificationType.getEnumForId(detailsVO.getCustomerClassification());
        if(classification == CustomerClassificationType.ENT){
            rbEnt.setVisibility(View.VISIBLE);
            rbPerson.setVisibility(View.GONE);

            rbEnt.setChecked(true);
        }else{
            rbEnt.setVisibility(View.GONE);
            rbPerson.setVisibility(View.VISIBLE);

            rbPerson.setChecked(true);
        }

        edtCustomerType.setText(detailsVO.getCustomerType());

        // The list from the response replaces the field and becomes the one later sent in the
        // update DTO; a null or empty list is swapped for a new ArrayList so the toggle listeners
        // can add to it.
        associatedFields = detailsVO.getAssociatedFields();
        if(ListUtil.isNullList(associatedFields)){
            associatedFields = new ArrayList<>();
        }
        for(String field : associatedFields){
            AssociatedFieldsType fieldsType = AssociatedFieldsType.getEnumForId(field);
            switch (fieldsType){
                case LINK_MAN:
                    btnLinkMan.setVisibility(View.VISIBLE);
                    // Fields already saved are shown but disabled, so their click listeners cannot
                    // fire and these codes cannot be removed. Buttons for fields not in the saved
                    // list are not revealed by this method.
                    btnLinkMan.setEnabled(false);
                    break;
                case RECEIVING:
                    btnReceiving.setVisibility(View.VISIBLE);
                    btnReceiving.setEnabled(false);
                    break;
                case DELIVER:
                    btnDeliver.setVisibility(View.VISIBLE);
                    btnDeliver.setEnabled(false);
                    break;
                case BANK_ACCOUNT:
                    btnBankAccount.setVisibility(View.VISIBLE);
                    btnBankAccount.setEnabled(false);
                    break;
            }
        }

        // Applies the selected style to the buttons just revealed and refreshes the confirm
        // colour.
        refreshAssociatedButtons();
    }

    /**
     * Shared by add and update: entity id comes from preferences, source is TYPE_SELF, and
     * settingId is set only in edit mode. Example: editing with classification PERSON and fields
     * [LINK_MAN] sends PERSON's code, that one-element list, the trimmed-nothing text of the input
     * and the settingId.
     */
    private AddClientTypeDTO buildRequestDto(){
        AddClientTypeDTO dto = new AddClientTypeDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setSource(ClientSettingType.TYPE_SELF.getValue());
        if(action == ACTION_EDIT) {
            dto.setSettingId(settingId);
        }
        dto.setCustomerClassification(classification.getCode());
        dto.setAssociatedFields(associatedFields);
        // The text is sent untrimmed, exactly as it appears in the input.
        dto.setCustomerType(edtCustomerType.getText().toString());

        return dto;
    }

    private void addSetting(){
        getLoadDialog().show();
        // Unlike loadSettingDetails there is no onFinish override here, so the dialog is dismissed
        // separately in onFailure and onSuccess.
        RetrofitManager.createUnicronService().addSetting(buildRequestDto()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> responseDTO) {
                showMessage(responseDTO.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> responseDTO) {
                showMessage("添加成功");
                // Posted before finish so subscribers can refresh their client type list; the page
                // then closes.
                EventBus.getDefault().post(new UpdateClientTypeEvent());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }

    private void updateSetting(){
        getLoadDialog().show();
        // Same flow as addSetting but calls the update endpoint; the DTO carries settingId because
        // action is ACTION_EDIT on this path.
        RetrofitManager.createUnicronService().updateSetting(buildRequestDto()).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> responseDTO) {
                showMessage(responseDTO.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> responseDTO) {
                showMessage("修改成功");
                // Subscribers are notified of the change before the page closes, as in addSetting.
                EventBus.getDefault().post(new UpdateClientTypeEvent());
                getLoadDialog().dismiss();
                finish();
            }
        });
    }
}

/*
 * Collects an add-sign request for an approval and submits it to the server: a sign type, an
 * approver, and an opinion that may be required. initData reads examineId, processId and
 * refreshEventKey from the intent and loads the custom-list settings. The settings' required flag
 * and optionMax shape validation and the character counter. Each input change calls
 * updateCommitButton, which runs validateInput silently to style the button. The commit button
 * runs the same check with messages and then calls submitSign, which posts refresh events and
 * finishes on success.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AddSignType;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineOperateSignDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.ui.person.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：加签
 */
public class ExamineAddSignActivity extends CommonFragmentActivity {

    private TextView titleView;

    private LinearLayout addSignLayout;
    private TextView addSignText;
    private TextView addSignHintText;
    private LinearLayout addSignPersonLayout;
    private TextView addSignPersonText;

    private EditText opinionEditText;
    private TextView countHintText;

    private Button commitButton;

    private String examineId;
    private String processId;
    private String refreshEventKey;

    /**
     * Null until loadCustomList succeeds with data. Until then validateInput reports a data error
     * and the counter shows a maximum of 0.
     */
    private ExamineCustomListVO customList;
    /**
     * UNKNOWN means no type has been chosen yet. The dialog never offers it, so once a type is
     * picked the choice cannot return to UNKNOWN.
     */
    private AddSignType addSignType = AddSignType.UNKNOWN;
    /**
     * Null until a person is chosen. Each selector result overwrites it, even when the conversion
     * gives null.
     */
    private ExamineSetPersonVO signPerson;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_add_sign);
        findViews();
        initData();
        bindListeners();
    }

    public void btnBarBack_Click(View v){
        finish();
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        opinionEditText = (EditText) findViewById(R.id.edtOption);
        commitButton = (Button) findViewById(R.id.btnCommit);

        addSignLayout = (LinearLayout) findViewById(R.id.lltAddSign);
        addSignText = (TextView) findViewById(R.id.tvAddSign);
        addSignHintText = (TextView) findViewById(R.id.tvAddSignHint);
        addSignPersonLayout = (LinearLayout) findViewById(R.id.lltAddSignPerson);
        addSignPersonText = (TextView) findViewById(R.id.tvAddSignPerson);

        countHintText = (TextView) findViewById(R.id.tvCountHint);
    }

    private void initData() {
        examineId = getIntent().getStringExtra("examineId");
        processId = getIntent().getStringExtra("processId");
        refreshEventKey = getIntent().getStringExtra("refreshEventKey");
        titleView.setText("加签");
        // Applies a 100-character cap with emoji filtering until the server settings arrive;
        // applyCustomList then replaces the cap with optionMax.
        EditTextUtils.emojiFilter(opinionEditText, 100);

        loadCustomList();
    }

    private void loadCustomList(){
        // onFinish dismisses the load dialog whatever the outcome. A response without data leaves
        // customList null, so commit stays blocked.
        getLoadDialog().show();

        ExamineCustomListDTO paramDTO = new ExamineCustomListDTO();
        paramDTO.setEntId(PreferUtils.getEntId());
        paramDTO.setPersonId(PreferUtils.getPersonId());
        paramDTO.setProcessId(processId);

        RetrofitManager.createExamineService().examineCustomList(paramDTO).enqueue(new MegatronCallback<ExamineCustomListVO>(activity) {
            @Override
            public void onFailure(TormevikBase<ExamineCustomListVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ExamineCustomListVO> tormevikBase) {
                ExamineCustomListVO examineCustom = tormevikBase.getData();
                if(examineCustom != null){
                    applyCustomList(examineCustom);
                }
            }
        });
    }

    private void submitSign(){
        getLoadDialog().show();

        ExamineOperateSignDTO paramDTO = buildSignOperateDTO();

        RetrofitManager.createExamineService().signOperate(paramDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                // Only IN_ME_AFTER posts the three-argument details event; every other type posts
                // it with just the key. The list refresh event is posted in both cases, and the
                // screen closes only after success.
                if(addSignType == AddSignType.IN_ME_AFTER){
                    EventBus.getDefault().post(new ExamineDetailsRefreshEvent(false, true, refreshEventKey));
                }else{
                    EventBus.getDefault().post(new ExamineDetailsRefreshEvent(refreshEventKey));
                }

                EventBus.getDefault().post(new ExamineListRefreshEvent());
                finish();
            }
        });
    }

    private ExamineOperateSignDTO buildSignOperateDTO(){
        ExamineOperateSignDTO paramDTO = new ExamineOperateSignDTO();
        // Built at submit time from the current state: the opinion is trimmed here, and turnType
        // comes from the selected enum's value.
        paramDTO.setPersonId(PreferUtils.getPersonId());
        paramDTO.setExamineId(examineId);
        paramDTO.setType(1);
        paramDTO.setTurnType(addSignType.getValue());
        paramDTO.setOpinion(opinionEditText.getText().toString().trim());
        paramDTO.setPerson(signPerson);

        return paramDTO;
    }

    private void bindListeners() {
        addSignLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnumUtil.showSelectEnumDialog(activity, getSelectableAddSignTypes(), new EnumUtil.OnSelectEnumListener() {
                    @Override
                    public void onSelect(Enum anEnum) {
                        addSignType = (AddSignType) anEnum;
                        addSignText.setText(addSignType.getStrValue());
                        updateAddSignHint();
                        updateCommitButton();
                    }
                });
            }
        });

        addSignPersonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Configures the shared person-selection manager before opening the single-select
                // screen. The chosen person comes back in the "OBJECT" extra and is converted to
                // the examine person type.
                EntPersonSelectBusinessManage.getInstance().initBusinessParam(2, null);
                AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        EntPersonnelVo signPersonTemp = (EntPersonnelVo) intent.getSerializableExtra("OBJECT");

                        signPerson = ExamineUtil.changeEntPersonnelVoToExamineSetPersonDTO(signPersonTemp);
                        if(signPerson != null){
                            addSignPersonText.setText(signPerson.getName());
                        }

                        // Runs even when the conversion gave null, so the button returns to the
                        // disabled style if no usable person came back.
                        updateCommitButton();
                    }
                }, null, null);
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput(true)){
                    submitSign();
                }
            }
        });

        opinionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button style is refreshed on every edit because the opinion may be required;
                // the counter uses the final text length in afterTextChanged.
                updateCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCountHint(s.toString().length());
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure wins: settings loaded, type chosen, person
     * chosen, then a non-empty opinion only when required equals 1. customList is read in the last
     * check only after the first check has passed, so it is not null there. Example: with no type
     * and no person, only the type message appears.
     */
    private boolean validateInput(boolean showMsg){
        String errorMsg = "";

        if(customList == null){
            errorMsg = "数据异常！";
        }

        if(StringUtils.isEmpty(errorMsg)){
            if(addSignType == AddSignType.UNKNOWN){
                errorMsg = "请选择加签方式！";
            }
        }

        if(StringUtils.isEmpty(errorMsg)){
            if(signPerson == null){
                errorMsg = "请选择加签审批人！";
            }
        }

        if(StringUtils.isEmpty(errorMsg)){
            if(customList.getRequired() == 1 && StringUtils.isEmpty(opinionEditText.getText().toString())){
                errorMsg = "请输入加签备注！";
            }
        }

        if(StringUtils.isNotEmpty(errorMsg)){
            if(showMsg){
                showMessage(errorMsg);
            }
            return false;
        }

        return true;
    }

    /**
     * Hidden while no type is chosen; otherwise the text shows one hint for IN_ME_AFTER and
     * another for every other type.
     */
    private void updateAddSignHint(){
        if(addSignType != AddSignType.UNKNOWN){
            addSignHintText.setVisibility(View.VISIBLE);

            if(addSignType == AddSignType.IN_ME_AFTER){
                addSignHintText.setText("加签后，流程会执行同意并加签");
            }else{
                addSignHintText.setText("加签后，流程先经过被加签人，再由当前审批人处理");
            }
        }else{
            addSignHintText.setVisibility(View.GONE);
        }
    }

    private void updateCommitButton(){
        if(validateInput(false)){
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Runs on each successful load. It stores the settings, caps the opinion at optionMax, resets
     * the counter to zero and restyles the button. When required equals 1 it appends the required
     * marker to the existing hint.
     */
    private void applyCustomList(ExamineCustomListVO customList){
        this.customList = customList;

        EditTextUtils.emojiFilter(opinionEditText, customList.getOptionMax());
        updateCountHint(0);
        updateCommitButton();
        if(customList.getRequired() == 1){
            String oldHint = opinionEditText.getHint().toString();
            opinionEditText.setHint(oldHint + "（必填）");
        }
    }

    /**
     * Shows the current length over the loaded maximum; before the settings load, the maximum is
     * 0. Example: 12 characters with optionMax 200 shows "12/200".
     */
    private void updateCountHint(int length){
        int optionMax = 0;
        if(customList != null){
            optionMax = customList.getOptionMax();
        }

        countHintText.setText(String.format("%s/%s", length, optionMax));
    }

    /**
     * Returns every AddSignType in declaration order except UNKNOWN, so the dialog cannot reset
     * the choice to unselected.
     */
    private List<AddSignType> getSelectableAddSignTypes(){
        List<AddSignType> result = new ArrayList<>();
        for (AddSignType toCheck : AddSignType.values()) {
            if (AddSignType.UNKNOWN != toCheck) {
                result.add(toCheck);
            }
        }

        return result;
    }
}

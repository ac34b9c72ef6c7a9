/*
 * Lets the user add a co-signer to an approval. onCreate reads the approval and process ids from
 * the intent and requests the opinion settings from the server. It then binds listeners for
 * choosing a sign type from a dialog, choosing one person from a selection screen, and typing an
 * opinion. Every change re-runs validateInput(false) to restyle the commit button. Commit
 * validates again, showing errors, and sends the sign request; on success it posts detail and list
 * refresh events over EventBus and closes. The shared field customList stays null until the
 * settings load, and while it is null validation always fails.
 */
package com.tormevik.android.megatron.app.examine;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.EnumUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AddSignType;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineOperateSignDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 审批 加签页面
 */
public class ExamineAddSignActivity extends CommonFragmentActivity {

    private TextView titleView; // 标题
    private LinearLayout addSignLayout; // 加签
    private TextView addSignText; // 加签
    private TextView addSignHintText; // 加签说明
    private LinearLayout addSignPersonLayout; // 加签审批人
    private TextView addSignPersonText; // 加签审批人
    private EditText optionEdit; // 意见
    private TextView countHintText; // 意见字数
    private Button commitButton; // 提交

    private String examineId; // 审批单ID
    private String processId; // 流程ID
    private String refreshEventKey; // 刷新事件标识
    /**
     * UNKNOWN means no type has been chosen yet; validation rejects it and the hint stays hidden.
     */
    private AddSignType addSignType = AddSignType.UNKNOWN; // 加签方式
    /**
     * Stays null until a person is picked, and becomes null again if a pick converts to null.
     */
    private ExamineSetPersonVO selectedPerson; // 加签审批人
    /**
     * Set only by applyCustomList; supplies the required flag and the opinion length limit used by
     * validation and the count hint.
     */
    private ExamineCustomListVO customList; // 意见配置

    /**
     * 绑定事件监听器
     */
    private void bindListener() {
        // 加签
        addSignLayout.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and then kept by this listener, so the same proxy judges
            // every later click on this row.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The class path and method name identify this listener to the proxy; when
                // onClickProxy returns true the click is dropped.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineAddSignActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The dialog lists every type except UNKNOWN. On selection the label, the hint
                // text and the button style are all refreshed.
                EnumUtil.showSelectEnumDialog(activity, getAddSignTypes(), new EnumUtil.OnSelectEnumListener() {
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

        // 加签审批人
        addSignPersonLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineAddSignActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Sets parameters on the shared person-selection singleton right before the
                // selector opens.
                EntPersonSelectBusinessManage.getInstance().initBusinessParam(2, null);
                AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picked person comes back under the "OBJECT" extra and is cast to
                        // EntPersonnelVo.
                        EntPersonnelVo personnelVo = (EntPersonnelVo) data.getSerializableExtra("OBJECT");
                        selectedPerson = ExamineUtil.changeEntPersonnelVoToExamineSetPersonDTO(personnelVo);
                        // If conversion gives null, the label keeps its earlier text, but
                        // selectedPerson is now null, so the button turns to the disabled style.
                        if (selectedPerson != null) {
                            addSignPersonText.setText(selectedPerson.getName());
                        }

                        updateCommitButton();
                    }
                }, null, null);
            }
        });

        // 提交
        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineAddSignActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passing true shows the first failing rule as a message instead of submitting.
                if (validateInput(true)) {
                    submitSign();
                }
            }
        });

        // 意见输入
        optionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke re-checks validity, so a required opinion enables the button as
                // soon as text appears.
                updateCommitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the raw length, spaces included; the submitted opinion is trimmed.
                updateCountHint(editable.toString().length());
            }
        });
    }

    /**
     * 查找View
     */
    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        optionEdit = (EditText) findViewById(R.id.edtOption);
        commitButton = (Button) findViewById(R.id.btnCommit);
        addSignLayout = (LinearLayout) findViewById(R.id.lltAddSign);
        addSignText = (TextView) findViewById(R.id.tvAddSign);
        addSignHintText = (TextView) findViewById(R.id.tvAddSignHint);
        addSignPersonLayout = (LinearLayout) findViewById(R.id.lltAddSignPerson);
        addSignPersonText = (TextView) findViewById(R.id.tvAddSignPerson);
        countHintText = (TextView) findViewById(R.id.tvCountHint);
    }

    /**
     * 初始化
     */
    private void initViews() {
        // processId feeds the settings request, examineId the sign request, and refreshEventKey
        // the detail refresh event.
        examineId = getIntent().getStringExtra("examineId");
        processId = getIntent().getStringExtra("processId");
        refreshEventKey = getIntent().getStringExtra("refreshEventKey");

        titleView.setText("加签");

        // Starts with a limit of 100; applyCustomList calls the filter again with the configured
        // maximum.
        EditTextUtils.emojiFilter(optionEdit, 100);

        loadCustomList();
    }

    /**
     * 校验内容是否有效
     */
    private boolean validateInput(boolean showError) {
        // Rules are checked in order, and each later rule runs only while errMsg is still empty,
        // so only the first failure is reported. Example: settings loaded and a type chosen but no
        // person picked gives the approver message, and the opinion rule is skipped.
        String errMsg = "";
        if (customList == null) {
            errMsg = "数据异常！";
        }

        if (StringUtils.isEmpty(errMsg) && addSignType == AddSignType.UNKNOWN) {
            errMsg = "请选择加签方式！";
        }

        if (StringUtils.isEmpty(errMsg) && selectedPerson == null) {
            errMsg = "请选择加签审批人！";
        }

        if (StringUtils.isEmpty(errMsg)) {
            // customList is non-null here because the first rule would otherwise have set errMsg.
            // A required value of 1 demands a non-empty opinion, checked on the untrimmed text.
            if (customList.getRequired() == 1 && StringUtils.isEmpty(optionEdit.getText().toString()))
                errMsg = "请输入加签备注！";
        }

        if (StringUtils.isNotEmpty(errMsg) && showError)
            showMessage(errMsg);

        // True only when no rule produced a message.
        return StringUtils.isEmpty(errMsg);
    }

    /**
     * 更新加签提示
     */
    private void updateAddSignHint() {
        if (addSignType != AddSignType.UNKNOWN) {
            addSignHintText.setVisibility(View.VISIBLE);
            // IN_ME_AFTER gets one explanation; every other chosen type gets the other.
            if (addSignType == AddSignType.IN_ME_AFTER) {
                addSignHintText.setText("加签后，流程会执行同意并加签");
            } else {
                addSignHintText.setText("加签后，流程先经过被加签人，再由当前审批人处理");
            }
        } else {
            addSignHintText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新提交按钮
     */
    private void updateCommitButton() {
        // Only changes the look: the button stays clickable, and its click runs full validation
        // again.
        if (validateInput(false)) {
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 应用意见配置
     */
    private void applyCustomList(ExamineCustomListVO customList) {
        this.customList = customList;
        // Replaces the initial limit of 100 with the server's optionMax.
        EditTextUtils.emojiFilter(optionEdit, customList.getOptionMax());
        // Shows zero against the new maximum, e.g. "0/200" when optionMax is 200.
        updateCountHint(0);
        updateCommitButton();

        // Appends the required marker to the existing hint; this runs once for each successful
        // load.
        if (customList.getRequired() == 1) {
            String hint = optionEdit.getHint().toString() + "（必填）";
            optionEdit.setHint(hint);
        }
    }

    /**
     * 更新字数提示
     */
    private void updateCountHint(int currentLength) {
        int maxOptionCount = 0;
        if (customList != null) {
            maxOptionCount = customList.getOptionMax();
        }
        // For example, 12 characters with optionMax 200 gives "12/200"; before the settings load
        // the maximum shows 0.
        String countHint = String.format("%s/%s", currentLength, maxOptionCount);
        countHintText.setText(countHint);
    }

    /**
     * 获取加签类型列表
     */
    private List<AddSignType> getAddSignTypes() {
        List<AddSignType> result = new ArrayList<>();
        // Keeps the enum's declared order and drops UNKNOWN so it cannot be chosen.
        for (AddSignType addSignType : AddSignType.values()) {
            if (AddSignType.UNKNOWN != addSignType) {
                result.add(addSignType);
            }
        }

        return result;
    }

    /**
     * 获取操作加签
     */
    private ExamineOperateSignDTO buildOperateSignDTO() {
        ExamineOperateSignDTO dto = new ExamineOperateSignDTO();
        // The acting user is the person id stored in preferences.
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setExamineId(examineId);
        dto.setType(1);
        // turnType carries the chosen enum's numeric value; type is fixed at 1.
        dto.setTurnType(addSignType.getValue());
        // The opinion is trimmed before sending.
        dto.setOpinion(optionEdit.getText().toString().trim());
        dto.setPerson(selectedPerson);

        return dto;
    }

    /**
     * 加载意见配置
     */
    private void loadCustomList() {
        // The loading dialog shown here is dismissed in onFinish.
        getLoadDialog().show();

        ExamineCustomListDTO dto = new ExamineCustomListDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setProcessId(processId);

        RetrofitManager.createExamineService()
                .examineCustomList(dto)
                .enqueue(new MegatronCallback<ExamineCustomListVO>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<ExamineCustomListVO> result) {
                        ExamineCustomListVO data = result.getData();
                        // With null data, customList stays null, so every commit attempt reports
                        // the data error.
                        if (data != null) {
                            applyCustomList(data);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<ExamineCustomListVO> result) {
                        // Shows the server's message; customList stays null, so the screen cannot
                        // submit.
                        showMessage(result.getMessage());
                    }
                });
    }

    /**
     * 提交加签
     */
    private void submitSign() {
        // The loading dialog is dismissed in onFinish whether the request succeeds or fails.
        getLoadDialog().show();

        RetrofitManager.createExamineService()
                .signOperate(buildOperateSignDTO())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        // IN_ME_AFTER sends the detail refresh with its two extra flags as false
                        // and true; other types send only the key. The list refresh is posted in
                        // both cases.
                        if (addSignType == AddSignType.IN_ME_AFTER) {
                            EventBus.getDefault().post(new ExamineDetailsRefreshEvent(false, true, refreshEventKey));
                        } else {
                            EventBus.getDefault().post(new ExamineDetailsRefreshEvent(refreshEventKey));
                        }
                        EventBus.getDefault().post(new ExamineListRefreshEvent());

                        // Closes only after the refresh events are posted.
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> result) {
                        // Keeps the screen open with its inputs so the user can retry.
                        showMessage(result.getMessage());
                    }
                });
    }


    /**
     * Closes the screen without submitting.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews looks up its views.
        setContentView(R.layout.activity_examine_add_sign);

        findViews();

        // Runs after findViews because it writes to the title and the opinion field.
        initViews();

        // Listeners are attached last, once all view fields are assigned.
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Uses white status and navigation bars for this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}

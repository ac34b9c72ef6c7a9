/*
 * Transfers an examine item to a person chosen before this page opens, with a remark that may be
 * optional or required. On start it loads the process's custom settings, which decide whether the
 * remark is required and its maximum length. Until they arrive, customList stays null and
 * checkInput rejects every submit. Text changes restyle the commit button and update the character
 * counter, and a valid click sends a type 2 sign request. On success it posts refresh events for
 * the details and list screens and closes; on failure it shows the server message and stays open.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineOperateSignDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 转签页面
 */
public class ExamineTurnSignActivity extends CommonFragmentActivity {

    private TextView titleView;
    private EditText opinionEdit;
    private Button commitButton;
    private TextView countHintView;

    /**
     * Target of the transfer, read from the "OBJECT" extra; nothing on this page changes it, so a
     * null value keeps submission blocked.
     */
    private ExamineSetPersonVO person;
    private String examineId;
    private String processId;
    /**
     * Passed unchanged into the details refresh event after a successful submit.
     */
    private String refreshEventKey;

    /**
     * Server settings for the process; null until loadCustomList succeeds with data.
     */
    private ExamineCustomListVO customList;

    private void bindListener() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener builds its own proxy on the first click; a true result from
                // onClickProxy drops this click before validation.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineTurnSignActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (checkInput(true)) {
                    submitSign();
                }
            }
        });

        opinionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Restyles on every edit so the button follows the required-remark rule as it is
                // met or broken.
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole text, so with an optionMax of 100 and 12
                // characters typed the hint reads 12/100.
                updateCountHint(s.toString().length());
            }
        });
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        opinionEdit = (EditText) findViewById(R.id.edtOption);
        commitButton = (Button) findViewById(R.id.btnCommit);
        countHintView = (TextView) findViewById(R.id.tvCountHint);
    }

    private boolean checkInput(boolean isClick) {
        // Checks run in order and stop at the first failure: missing settings, then an empty
        // required remark, then a missing person. For example, with required set to 1 and an empty
        // box, the message is the remark prompt even when person is also null.
        String message = "";

        if (customList == null) {
            message = "数据异常！";
        }

        if (StringUtils.isEmpty(message)) {
            if (customList.getRequired() == 1 && StringUtils.isEmpty(opinionEdit.getText().toString()))
                message = "请输入转签备注！";
        }

        if (StringUtils.isEmpty(message)) {
            if (person == null)
                message = "请选择转交人！";
        }

        // With isClick false, the check only feeds updateButtonState and never shows a message.
        if (StringUtils.isNotEmpty(message) && isClick) {
            showMessage(message);
        }

        return StringUtils.isEmpty(message);
    }

    private void initViews() {
        examineId = getIntent().getStringExtra("examineId");
        processId = getIntent().getStringExtra("processId");
        person = (ExamineSetPersonVO) getIntent().getSerializableExtra("OBJECT");
        refreshEventKey = getIntent().getStringExtra("refreshEventKey");

        if (person != null) {
            titleView.setText(String.format("转交给%s", person.getName()));
        } else {
            titleView.setText("转签");
        }

        // Applies a provisional limit of 100 until bindCustomList replaces it with the server's
        // optionMax.
        EditTextUtils.emojiFilter(opinionEdit, 100);

        loadCustomList();
    }

    private void updateButtonState() {
        if (checkInput(false)) {
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 绑定自定义数据
     */
    private void bindCustomList(ExamineCustomListVO customList) {
        this.customList = customList;

        // Re-applies the emoji filter with the server limit, replacing the provisional 100.
        EditTextUtils.emojiFilter(opinionEdit, customList.getOptionMax());
        // Resets the counter so it shows the new maximum, and restyles the button now that
        // customList is non-null.
        updateCountHint(0);
        updateButtonState();

        // When a remark is required, the existing hint gets a required suffix.
        if (customList.getRequired() == 1) {
            String hint = opinionEdit.getHint().toString();
            opinionEdit.setHint(hint + "（必填）");
        }
    }

    private void updateCountHint(int currentCount) {
        // Before the settings load, the maximum shows as 0, giving for example 5/0.
        int maxCount = customList != null ? customList.getOptionMax() : 0;
        countHintView.setText(String.format("%s/%s", currentCount, maxCount));
    }

    private ExamineOperateSignDTO buildSignDTO() {
        ExamineOperateSignDTO reject = new ExamineOperateSignDTO();
        // The sender is the logged-in person from preferences, and the type is fixed at 2 for this
        // action.
        reject.setPersonId(PreferUtils.getPersonId());
        reject.setExamineId(examineId);
        reject.setType(2);
        reject.setOpinion(opinionEdit.getText().toString().trim());
        reject.setPerson(person);
        return reject;
    }

    private void loadCustomList() {
        getLoadDialog().show();
        ExamineCustomListDTO params = new ExamineCustomListDTO();
        params.setEntId(PreferUtils.getEntId());
        params.setPersonId(PreferUtils.getPersonId());
        // processId from the intent selects which process's settings come back.
        params.setProcessId(processId);
        RetrofitManager.createExamineService().examineCustomList(params)
                .enqueue(new MegatronCallback<ExamineCustomListVO>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<ExamineCustomListVO> base) {
                        ExamineCustomListVO customList = base.getData();
                        // Empty data leaves customList null, so the button stays disabled and
                        // every submit fails with the data-error message.
                        if (customList != null) {
                            bindCustomList(customList);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<ExamineCustomListVO> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    private void submitSign() {
        getLoadDialog().show();
        ExamineOperateSignDTO signDTO = buildSignDTO();
        RetrofitManager.createExamineService().signOperate(signDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> base) {
                        // The details event carries refreshEventKey from the intent, while the
                        // list event carries no key.
                        EventBus.getDefault().post(new ExamineDetailsRefreshEvent(refreshEventKey));
                        EventBus.getDefault().post(new ExamineListRefreshEvent());
                        // The page closes only on success; onFailure keeps it open for another
                        // try.
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> base) {
                        showMessage(base.getMessage());
                    }
                });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_turn_sign);

        findViews();
        initViews();
        // Listeners are attached after the settings request is queued; edits made before the
        // response only restyle the button as disabled, since customList is still null.
        bindListener();
    }

}

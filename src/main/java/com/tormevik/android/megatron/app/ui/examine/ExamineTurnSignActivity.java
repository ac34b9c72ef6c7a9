/*
 * Lets the user hand an examine approval over to another person, with an optional or required
 * note. onCreate finds the views, reads the examine id, process id, target person and refresh key
 * from the intent, and then asks the server for the note's limits. When the limits arrive they set
 * the note's length filter, the count hint and whether a note is required. validate both guards
 * the commit click and decides the button's look, which is rechecked on every text change. A
 * successful submit posts refresh events for the detail and list screens and then closes this
 * screen.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineCustomListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineOperateSignDTO;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetPersonVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 转签页面
 */
public class ExamineTurnSignActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private EditText edtOption;
    private Button btnCommit;
    private TextView tvCountHint;

    private String examineId;                // 考核ID
    private String processId;                // 流程ID
    private ExamineSetPersonVO targetPerson; // 转交人
    private String refreshEventKey;
    /**
     * Stays null until loadCustomList succeeds, so until then validate fails with the data error
     * and the button keeps its grey look.
     */
    private ExamineCustomListVO customList;

    private void bindListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate(true)) {
                    submitSign();
                }
            }
        });

        // onTextChanged restyles the button from the current text, and afterTextChanged updates
        // the character count.
        edtOption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCountHint(s.toString().length());
            }
        });
    }

    /**
     * Checks run in order and the first failing message wins; each later check runs only while
     * errorMsg is still empty. Passing false gives a silent check, which refreshCommitButton uses
     * for styling.
     */
    private boolean validate(boolean isShowToast) {
        String errorMsg = "";
        if (customList == null) {
            errorMsg = "数据异常！";
        }

        // The empty-message guard short-circuits here when customList is null, so getRequired is
        // never called on null.
        if (StringUtils.isEmpty(errorMsg)
                && customList.getRequired() == 1
                && StringUtils.isEmpty(edtOption.getText().toString())) {
            errorMsg = "请输入转签备注！";
        }

        if (StringUtils.isEmpty(errorMsg) && targetPerson == null) {
            errorMsg = "请选择转交人！";
        }

        if (StringUtils.isNotEmpty(errorMsg) && isShowToast) {
            showMessage(errorMsg);
        }

        return StringUtils.isEmpty(errorMsg);
    }

    /**
     * Changes only the look; the button stays clickable, and a click runs validate(true) to show
     * why it cannot submit.
     */
    private void refreshCommitButton() {
        if (validate(false)) {
            btnCommit.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnCommit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnCommit.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            btnCommit.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Replaces the temporary limit of 100 set in readIntentExtras with the server's optionMax, and
     * restyles the button now that validate can pass.
     */
    private void applyCustomList(ExamineCustomListVO customList) {
        this.customList = customList;

        EditTextUtils.emojiFilter(edtOption, customList.getOptionMax());
        updateCountHint(0);
        refreshCommitButton();

        if (customList.getRequired() == 1) {
            edtOption.setHint(edtOption.getHint().toString() + "（必填）");
        }
    }

    /**
     * Before the limits load the maximum shows as 0, so typing 5 characters gives "5/0"; with an
     * optionMax of 200 it gives "5/200".
     */
    private void updateCountHint(int currCount) {
        int maxCount = 0;
        if (customList != null) {
            maxCount = customList.getOptionMax();
        }

        tvCountHint.setText(String.format("%s/%s", currCount, maxCount));
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtOption = (EditText) findViewById(R.id.edtOption);
        btnCommit = (Button) findViewById(R.id.btnCommit);
        tvCountHint = (TextView) findViewById(R.id.tvCountHint);
    }

    /**
     * The opinion is trimmed here, while validate checks the untrimmed text.
     */
    private ExamineOperateSignDTO buildSignRequest() {
        ExamineOperateSignDTO signRequestDTO = new ExamineOperateSignDTO();
        signRequestDTO.setPersonId(PreferUtils.getPersonId());
        signRequestDTO.setExamineId(examineId);
        signRequestDTO.setType(2);
        signRequestDTO.setOpinion(edtOption.getText().toString().trim());
        signRequestDTO.setPerson(targetPerson);

        return signRequestDTO;
    }

    /**
     * 获取Intent传递过来的值
     */
    private void readIntentExtras() {
        examineId = getIntent().getStringExtra("examineId");
        processId = getIntent().getStringExtra("processId");
        // The target person comes from the "OBJECT" extra; if it is absent, the title stays
        // generic and validate keeps failing with the pick-a-person message.
        targetPerson = (ExamineSetPersonVO) getIntent().getSerializableExtra("OBJECT");
        refreshEventKey = getIntent().getStringExtra("refreshEventKey");
        if (targetPerson != null) {
            tvTitle.setText(String.format("转交给%s", targetPerson.getName()));
        } else {
            tvTitle.setText("转签");
        }

        // This limit of 100 applies until applyCustomList sets the server's limit.
        EditTextUtils.emojiFilter(edtOption, 100);
        //获取转签选项的限制
        loadCustomList();
    }

    /**
     * 获取转签选项的限制
     */
    private void loadCustomList() {
        // The dialog is dismissed in the callback's onFinish.
        getLoadDialog().show();

        ExamineCustomListDTO dto = new ExamineCustomListDTO();
        dto.setEntId(PreferUtils.getEntId());
        dto.setPersonId(PreferUtils.getPersonId());
        dto.setProcessId(processId);

        RetrofitManager.createExamineService().examineCustomList(dto)
                .enqueue(new MegatronCallback<ExamineCustomListVO>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<ExamineCustomListVO> response) {
                ExamineCustomListVO data = response.getData();
                // With no data, customList stays null and submitting stays blocked.
                if (data != null) {
                    applyCustomList(data);
                }
            }

            @Override
            public void onFailure(TormevikBase<ExamineCustomListVO> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * 提交签名并转交
     */
    private void submitSign() {
        getLoadDialog().show();
        RetrofitManager.createExamineService().signOperate(buildSignRequest())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                // The detail event carries refreshEventKey from the intent, and the list event
                // follows; both are posted before finish closes the screen.
                EventBus.getDefault().post(new ExamineDetailsRefreshEvent(refreshEventKey));
                EventBus.getDefault().post(new ExamineListRefreshEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_turn_sign);

        // findViews must run first because readIntentExtras writes to tvTitle and edtOption.
        findViews();
        readIntentExtras();
        bindListener();
    }
}

/*
 * Screen for adding a comment to an examine request. Validation only requires non-empty text, and
 * every edit re-runs it to restyle the commit button. A successful request posts a detail refresh
 * event tagged with the caller's key, then closes the screen; on failure the server message is
 * shown and the screen stays open.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineReviewDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 审批评论页面
 */
public class ExamineReviewActivity extends CommonActivity {

    private TextView titleView;
    private EditText reviewInput;
    private Button commitButton;

    private String examineId;
    /**
     * Passed into ExamineDetailsRefreshEvent so the matching details screen refreshes after a
     * comment is added.
     */
    private String refreshEventKey;

    private void bindListener() {
        reviewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitButton();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is only restyled when invalid, never disabled, so clicks are checked
                // again here with the message shown.
                if (checkParams(true)) {
                    submitReview();
                }
            }
        });
    }

    /**
     * 检测输入参数
     *
     * @param showErrorMsg 是否显示错误警告信息，true 显示，false 不显示
     */
    private boolean checkParams(boolean showErrorMsg) {
        String errorMsg = null;

        String reviewContent = reviewInput.getText().toString();
        // The check uses the untrimmed text, so a comment of only spaces passes here but is sent
        // trimmed, that is empty.
        if (StringUtils.isEmpty(reviewContent)) {
            errorMsg = "评论不能为空";
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (showErrorMsg) {
                showMessage(errorMsg);
            }
            return false;
        } else {
            return true;
        }
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        reviewInput = findViewById(R.id.edtReview);
        commitButton = findViewById(R.id.btnCommit);
    }

    private void updateCommitButton() {
        // Called with false so typing never pops up messages; only the look changes.
        if (checkParams(false)) {
            commitButton.setTextColor(getResources().getColor(R.color.white));
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    private void initViews() {
        examineId = getIntent().getStringExtra("examineId");
        refreshEventKey = getIntent().getStringExtra("refreshEventKey");
        titleView.setText("添加评论");
        // Limits input to 100 characters via EditTextUtils, then styles the button for the
        // still-empty input, which shows the disabled look.
        EditTextUtils.emojiFilter(reviewInput, 100);
        updateCommitButton();
    }

    /**
     * 发起评论
     */
    private void submitReview() {
        getLoadDialog().show();

        ExamineReviewDTO reviewDTO=new ExamineReviewDTO();
        reviewDTO.setEntId(PreferUtils.getEntId());
        reviewDTO.setExamineId(examineId);
        reviewDTO.setPersonId(PreferUtils.getPersonId());
        // Trimming happens only at send time; the validation above sees the raw text.
        reviewDTO.setReviewContent(reviewInput.getText().toString().trim());

        RetrofitManager.createExamineService().review(reviewDTO).enqueue(new MegatronCallback<Void>(activity){
            @Override
            public void onSuccess(TormevikBase<Void> responseData) {
                // 刷新审批详情
                EventBus.getDefault().post(new ExamineDetailsRefreshEvent(refreshEventKey));
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs after both outcomes, so the loading dialog shown at the start is always
                // dismissed.
                getLoadDialog().dismiss();
            }
        });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_review);

        // Views must be found before initViews writes to them and before listeners are attached.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}

/*
 * Hosts the screen for adding a comment to an examine item: it validates that the text is
 * non-empty, restyles the submit button as the user types, and sends the trimmed comment with the
 * enterprise and person ids. On success it posts an ExamineDetailsRefreshEvent carrying the
 * launcher's refreshEventKey and closes.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineReviewDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：审批评论添加界面
 */
public class ExamineReviewActivity extends CommonActivity {

    private String examineId;// 审核id
    /**
     * Passed through unchanged in the refresh event, so that listeners can match it.
     */
    private String refreshEventKey;// 刷新事件标示

    private TextView titleView;
    private EditText reviewEdit;
    private Button submitButton;

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_review);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        reviewEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitButton();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily; when onClickProxy returns true the click is dropped before
            // validation.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineReviewActivity$2","onClick",new Object[]{v}))){
                    return;
                }
                if (checkParams(true)) {
                    submitReview();
                }
            }
        });
    }

    /**
     * 检查参数是否完善
     * @param showErrorMsg 参数不完善时，是否需要显示错误信息
     * @return true：参数完善，可以进行下一步操作；false：参数有误，不能进行下一步操作时
     */
    private boolean checkParams(boolean showErrorMsg) {
        // An empty comment is the only rejected input; text made only of spaces passes here, but
        // is sent trimmed by submitReview.
        String errMsg = null;
        if (StringUtils.isEmpty(reviewEdit.getText().toString())) {
            errMsg = "评论不能为空";
        }

        if (StringUtils.isNotEmpty(errMsg)) {
            if (showErrorMsg) {
                showMessage(errMsg);
            }
            return false;
        }
        return true;
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        reviewEdit = findViewById(R.id.edtReview);
        submitButton = findViewById(R.id.btnCommit);
    }

    /**
     * 刷新提交按钮
     */
    private void refreshSubmitButton() {
        // Only colour and background change; the click listener still re-runs checkParams(true)
        // before submitting.
        if (checkParams(false)) {
            submitButton.setTextColor(getResources().getColor(R.color.white));
            submitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
        }
    }

    private void initViews() {
        examineId = getIntent().getStringExtra("examineId");
        refreshEventKey = getIntent().getStringExtra("refreshEventKey");

        titleView.setText("添加评论");
        // Applies the emoji filter with a limit of 100. The button is styled once here because the
        // TextWatcher fires only after the first edit.
        EditTextUtils.emojiFilter(reviewEdit, 100);
        refreshSubmitButton();
    }

    private void submitReview() {
        getLoadDialog().show();
        ExamineReviewDTO examineReviewDTO = new ExamineReviewDTO();
        examineReviewDTO.setEntId(PreferUtils.getEntId());
        examineReviewDTO.setExamineId(examineId);
        examineReviewDTO.setPersonId(PreferUtils.getPersonId());
        // The comment is trimmed, so surrounding whitespace is not sent.
        examineReviewDTO.setReviewContent(reviewEdit.getText().toString().trim());

        RetrofitManager.createExamineService()
                .review(examineReviewDTO)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFinish() {
                // The loading dialog shown at the start of submitReview is dismissed here on both
                // success and failure.
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                // Posted with only the key, unlike the operate screen, which also passes true.
                EventBus.getDefault().post(new ExamineDetailsRefreshEvent(refreshEventKey));
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> baseInfo) {
                showMessage(baseInfo.getMessage());
            }
        });
    }
}

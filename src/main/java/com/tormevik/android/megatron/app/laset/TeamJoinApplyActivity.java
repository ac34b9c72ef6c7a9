/*
 * Form for sending a request to join an enterprise. The enterprise name, ids and recommender come
 * from intent extras, and the name field is prefilled from the stored user's real name, or the
 * nickname when the real name is empty. validateInput holds the only input rule. It quietly drives
 * the submit button's look on every edit, and it gates the real submit with a toast. submitApply
 * shows a loading dialog, posts the DTO, dismisses the dialog in onFinish and closes the screen on
 * success.
 */
package com.tormevik.android.megatron.app.laset;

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
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.TeamJoinApplyDTO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 团队加入申请页面
 */
public class TeamJoinApplyActivity extends CommonActivity {

    private TextView titleView; //标题栏
    private TextView entNameView; //企业名称
    private EditText nameEdit;  //姓名输入框
    private EditText reasonEdit;//申请原因输入框
    private Button submitButton;//提交按钮
    /**
     * These ids are read from extras in initViews and go into the DTO as they are, null if the
     * extra was absent.
     */
    private String entId; //企业id
    private String orgId; //机构id
    private String recommenderId;//推荐人id

    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        entNameView = findViewById(R.id.tvEntName);
        nameEdit = findViewById(R.id.edtName);
        reasonEdit = findViewById(R.id.edtReason);
        submitButton = findViewById(R.id.btnSubmit);
    }

    /**
     * 校验输入框内容是否符合提交条件
     * showMessage 是否需要通过Toast风格来提示输入错误，true表示需要
     * @param showMessage
     */
    private boolean validateInput(boolean showMessage) {
        String name = nameEdit.getText().toString();
        // An empty errorMessage means valid so far. Each later check runs only while no error has
        // been recorded, so the first failing rule sets the message.
        String errorMessage = "";
        //校验姓名输入框非空
        if (StringUtils.isEmpty(name)) {
            errorMessage = "真实姓名不能为空";
        }
        //校验用户姓名长度不少于2
        if(StringUtils.isEmpty(errorMessage)){
            // Example: an empty name gets only the first message, and the single letter A passes
            // the empty check but fails here with length 1.
            if (name.length() < 2) {
                errorMessage = "姓名不能少于两个字符";
            }
        }
        if (StringUtils.isNotEmpty(errorMessage)) {
            // The submit click passes true and gets a toast; updateSubmitButton passes false and
            // only changes the button's look.
            if (showMessage) {
                showMessage(errorMessage);
            }
            return false;
        }
        return true;
    }

    private void initViews() {
        String entName = getIntent().getStringExtra("entName");
        entId = getIntent().getStringExtra("entId");
        orgId = getIntent().getStringExtra("orgId");
        recommenderId = getIntent().getStringExtra("recommenderId");
        // The isScan extra only chooses the title text. When it is missing, the default of false
        // gives the employee-join title.
        boolean isInvitePage = getIntent().getBooleanExtra("isScan", false);
        if (isInvitePage) {
            titleView.setText("邀请你加入");
        } else {
            titleView.setText("员工加入");
        }
        entNameView.setText(entName);

        // A non-empty real name takes priority; otherwise the nickname is used, even if that is
        // empty too.
        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
        String userName = userInfo.getRealName();
        if (StringUtils.isNotEmpty(userName)) {
            nameEdit.setText(userName);
        } else {
            nameEdit.setText(userInfo.getNickName());
        }

        //延时让输入框获取到输入焦点
        nameEdit.post(new Runnable() {
            @Override
            public void run() {
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
            }
        });
        //动态更新提交按钮是否可点击
        updateSubmitButton();
    }

    /**
     * 动态更新提交按钮为可点击或不可点击
     */
    private void updateSubmitButton(){
        // The button is only restyled, never disabled, so tapping it with bad input still runs the
        // click handler, which validates again and shows the error.
        if(validateInput(false)){
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void bindListener(){
        //绑定提交按钮事件
        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/TeamJoinApplyActivity$2",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // Checks again with messages shown, because the button's look alone does not block
                // the tap.
                if (validateInput(true)) {
                    submitApply();
                }
            }
        });

        //输入框文本监听器
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-checks on every edit of the name field. The listener is added after initViews has
            // already set the prefilled text, which is why initViews calls updateSubmitButton
            // itself.
            @Override
            public void afterTextChanged(Editable s) {
                //动态更新提交按钮是否可点击
                updateSubmitButton();
            }


        });
    }

    /**
     * 组装请求参数DTO
     */
    private TeamJoinApplyDTO buildApplyDTO() {
        String reason = reasonEdit.getText().toString();
        TeamJoinApplyDTO dto = new TeamJoinApplyDTO();
        dto.setEntId(entId);
        dto.setName(nameEdit.getText().toString());
        // An empty reason is sent as null rather than as an empty string.
        dto.setReason(StringUtils.isNotEmpty(reason) ? reason : null);
        dto.setOrgId(orgId);
        dto.setRecommenderId(recommenderId);
        // The person id comes from preferences, not from the intent.
        dto.setPersonId(PreferUtils.getPersonId());
        return dto;
    }

    /**
     * 提交团队加入申请
     */
    private void submitApply() {
        // The loading dialog is shown before the call is queued and dismissed only in onFinish,
        // which runs on success or failure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .applyJoin(buildApplyDTO())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                        // On failure the server message is shown and the form stays open with its
                        // input intact.
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                        showMessage(getResources().getString(R.string.team_join_apply_success_tips));
                        // The screen closes only after a successful reply, following the success
                        // tip.
                        activity.finish();
                    }
                });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_join_apply);
        // findViews must come first. initViews must also run before bindListener, so that setting
        // the prefilled name does not yet trigger the text watcher.
        findViews();
        initViews();
        bindListener();
    }
}

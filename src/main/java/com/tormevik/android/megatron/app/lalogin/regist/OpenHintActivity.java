/*
 * Collects a message from the user and submits it as a work order, together with a type passed in
 * through the "type" extra. A text watcher re-runs validateRemark silently on each change and
 * switches the submit background between the orange and the disabled drawables. A click runs the
 * same check with a toast and submits only when the message is nonempty. On success the server's
 * message is shown and the screen closes.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 开通提示
 */
public class OpenHintActivity extends CommonActivity {

    /**
     * Read from the "type" extra and sent unchanged as the last argument of workOrderApply.
     */
    private String type;

    private TextView titleView;
    private EditText remarkInput;//留言
    private TextView submitView;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_hint);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener(){
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every edit, so the submit background always reflects whether the
                // current text is empty.
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit view stays clickable even while it looks disabled, so the check is
                // repeated here, this time with a toast.
                if (validateRemark(true)){
                    submitWorkOrder();
                }
            }
        });
    }

    /**
     * Returns false only for an empty message. isShowToast controls whether the reason is shown,
     * which lets updateSubmitState call this on every keystroke without toasts.
     */
    private boolean validateRemark(boolean isShowToast){
        String toastMsg = "";

        boolean result = true;
        if (StringUtils.isEmpty(remarkInput.getText().toString())){
            toastMsg = "请输入留言内容";
            result = false;
        }

        if (StringUtils.isNotEmpty(toastMsg) && isShowToast){
            showMessage(toastMsg);
        }
        return result;
    }

    //更新提交状态
    private void updateSubmitState(){
        if (validateRemark(false)){
            submitView.setBackgroundResource(R.drawable.btn_bg_orange_p_radius_5dp);
        }else{
            submitView.setBackgroundResource(R.drawable.btn_bg_disable_radius_5dp);
        }
    }

    // 提交工单
    private void submitWorkOrder() {
        getLoadDialog().show();
        // Sends the stored user's nickname and the stored mobile number, followed by the message
        // text, the constant 1 and the type.
        RetrofitManager.createUnicronService()
                .workOrderApply(PreferUtils.getUserInfoCheckByPfM().getNickName(), PreferUtils.getPersonMobile(), remarkInput.getText().toString(), 1, type)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Void> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> retMsgInfo) {
                        // Shows the server's message rather than a fixed text, then closes the
                        // screen.
                        showMessage(retMsgInfo.getMessage());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    private void findViews() {
        remarkInput = findViewById(R.id.edtRemark);
        submitView = findViewById(R.id.tvSubmit);
        titleView = findViewById(R.id.tvTitle);
    }

    private void initViews() {
        titleView.setText("开通提示");
        type = getIntent().getStringExtra("type");

        // Moves the cursor to the end of any text already in the field.
        remarkInput.setSelection(remarkInput.getText().length());
        // The filter is installed with 80 before any typing happens, so it applies to every later
        // edit.
        EditTextUtils.emojiFilter(remarkInput,80);
        // Sets the starting background, because the text watcher only fires on later edits.
        updateSubmitState();
    }

}

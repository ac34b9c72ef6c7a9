/*
 * Verifies the current user with an SMS code before a super-admin transfer, then moves on to a
 * person picker. The mobile number always comes from PreferUtils, never from the intent, and the
 * intent supplies only an initial msgId. Pressing the fragment's code button calls
 * getChangeAdminCode, whose response replaces msgId and starts the countdown. A completed code is
 * checked by changeAdminCodeVerify together with the current msgId; a true result prepares the
 * selection parameters, opens the single-select person screen and closes this activity.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.Intent;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.ChangeAdminCodeVO;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.lalogin.fragment.CodeInputChangeAdminFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 描述：输入验证码的页面 <br>
 */
public class CodeInputTransferSuperAdminActivity extends CommonFragmentActivity {

    private CodeInputChangeAdminFragment codeFragment;

    /**
     * Sent with every verification. It starts as the intent's value, which may be null, and is
     * overwritten only by a successful code request that returns a non-empty msgId.
     */
    private String msgId;//获取验证码成功后更新

    /**
     * 初始化页面
     */
    private void initFragment() {
        // The displayed number and the number sent to both requests are read from PreferUtils each
        // time.
        codeFragment = CodeInputChangeAdminFragment.newInstance(PreferUtils.getPersonMobile());
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, codeFragment)
                .commitAllowingStateLoss();

        codeFragment.setOnOperationListener(new CodeInputChangeAdminFragment.OnOperationListener() {
            @Override
            public void onClickPhoneCode() {
                requestChangeAdminCode();
            }

            @Override
            public void onCodeInputComplete(String code) {
                verifyChangeAdminCode(code);
            }
        });
    }

    private void initViews() {
        msgId = getIntent().getStringExtra("msgId");
        initFragment();
    }

    /**
     * 获取验证码
     */
    private void requestChangeAdminCode() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getChangeAdminCode(PreferUtils.getPersonMobile())
                .enqueue(new MegatronCallback<ChangeAdminCodeVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<ChangeAdminCodeVO> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<ChangeAdminCodeVO> result) {
                        ChangeAdminCodeVO data = result.getData();
                        // A successful call without data or without a msgId is treated as a
                        // failure: msgId keeps its old value and no countdown starts.
                        if (data != null && StringUtils.isNotEmpty(data.getMsgId())) {
                            msgId = data.getMsgId();
                            codeFragment.drawGainCodeCountDown();
                        } else {
                            showMessage("获取验证码异常");
                        }
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 校验验证码
     */
    private void verifyChangeAdminCode(String code) {
        // The dialog is dismissed in both onFailure and onSuccess, because this callback does not
        // override onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .changeAdminCodeVerify(PreferUtils.getPersonMobile(), code, msgId)
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Boolean> result) {
                        getLoadDialog().dismiss();

                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> result) {
                        getLoadDialog().dismiss();

                        // Only an explicit true counts as passed; false or null shows the
                        // verification-failed message and keeps the screen open.
                        if (result.getData() != null && result.getData()) {
                            //验证码通过后，跳转至选人页面
                            EntPersonSelectBusinessManage.getInstance().initBusinessParam(4, null);
                            // The picker's OK result is ignored here, and finish() closes this
                            // screen right after the picker is launched.
                            AppRouterTool.goToSingleSelectEntPersonActivity(CodeInputTransferSuperAdminActivity.this.activity, new ActivityResultCallback() {
                                @Override
                                public void onResultOk(Intent data) {

                                }
                            }, "选择人员", "确定要转让给此企业人员吗？");
                            CodeInputTransferSuperAdminActivity.this.finish();
                        } else {
                            showMessage("验证码校验失败");
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs with the saved state before super.onCreate; initFragment then always builds and
        // attaches a new fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_input_common);

        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }
}

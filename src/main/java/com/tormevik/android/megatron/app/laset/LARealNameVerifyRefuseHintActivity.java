/*
 * Shows that the user's real-name verification was refused, and fetches the server's refusal
 * reason to display beside that status. onCreate binds the views and sets the title and status
 * text, then posts the user's person ID. A progress dialog spans the request from onStart to
 * onFinish. The user can call customer service, go back, or start verification again; the last
 * choice also closes this page.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.PhoneUtil;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * IVP-个人认证审核失败界面
 *
 */
public class LARealNameVerifyRefuseHintActivity extends CommonActivity {
    private RelativeLayout failedLayout;
    private TextView failMessageView;
    private Button backButton;
    private TextView titleView;
    private TextView verifyFailedView;

    private void bindViews() {
        failedLayout = this.findViewById(R.id.rltVerifyFailed);
        failMessageView = this.findViewById(R.id.tvFailMessage);
        backButton = this.findViewById(R.id.btnBarBack);
        titleView = this.findViewById(R.id.tevtitle);
        verifyFailedView = this.findViewById(R.id.tvVerifyFailed);
    }

    private void showRefuseStatus() {
        titleView.setText("实名认证");
        // The status text comes from the Refuse entry of AuditStatus; only the reason below it
        // comes from the server.
        verifyFailedView.setText(AuditStatus.Refuse.getStrValue());

        loadAuditInfo();
    }

    private void loadAuditInfo() {
        RequestParams params = new RequestParams();
        // The audit record is looked up by the logged-in user's person ID.
        params.put("baseUserId", getUserinfo().getPersonID());
        ApiClient client = new ApiClient(aty);
        client.post("unicron/ent/Audit/api/User/GetPersonAudit.htm", params, new RequestCallback() {
            @Override
            public void onSuccess(RetMsgInfo entity) {
                RealNameAuditVO realNameAuditVO = JsonUtil.fromJson(entity.getData(), RealNameAuditVO.class);
                // If the reply parses and carries a reason, for example "photo unclear", the view
                // shows "(photo unclear)". Otherwise the reason view is hidden, so no empty
                // parentheses appear.
                if (realNameAuditVO != null && StringUtil.isNotEmpty((CharSequence) realNameAuditVO.getFailMessage())) {
                    failMessageView.setText("(" + realNameAuditVO.getFailMessage() + ")");
                } else {
                    failMessageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(RetMsgInfo entity) {
                showMessage(entity.getMessage());
            }

            @Override
            public void onStart() {
                UCProgressDialog.showProgressDialog(aty);
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }

    private void finishPage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back press and the bar's back button both go through finishPage, so they close the page
        // the same way.
        finishPage();
    }

    /**
     * 点击客户电话
     *
     * @param view
     */
    public void onClickLltCustomerPhone(View view) {
        PhoneUtil.callPhone(this, getResources().getString(R.string.customer_service_tel));
    }

    /**
     * 点击重新验证
     *
     * @param view
     */
    public void onClickTvReVerify(View view) {
        LaResourceNavigator.goToRealNameVerify((BaseUI) this);
        // Closing this page after starting verification keeps it out of the back stack, so
        // returning from verification does not show the refusal again.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_verify_refuse_hint);
        bindViews();
        showRefuseStatus();
    }

    /**
     * 点击返回
     *
     * @param view
     */
    public void btnBarBack_Click(View view) {
        finishPage();
    }

}

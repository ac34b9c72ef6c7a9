/*
 * Shows the screen a user waits on after creating a team, with a tap-to-call customer service
 * number and a back action that chooses where to go next. onCreate finds the view, sets the title
 * and binds the call listener. Both the title-bar back button and the system back key go through
 * btnBarBack_Click.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.PhoneUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.util.PreferUtil;

/**
 * 创建团队等待审核页面
 */
public class LATeamWaitingVerifyActivity extends CommonActivity {

    private TextView customerServiceView;

    private void bindCustomerServiceClick() {
        customerServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever text the view shows at tap time, so the number comes from the
                // layout or from whatever sets that text.
                PhoneUtil.callPhone(activity, customerServiceView.getText().toString());
            }
        });
    }

    private void initTitle() {
        TextView tv_title = (TextView) this.findViewById(R.id.tevtitle);
        tv_title.setText("创建团队");
    }

    private void initViews() {
        customerServiceView = (TextView) findViewById(R.id.tvCustomerService);
    }

    /**
     * With no stored login token, the login guide opens as a fresh task and the old task is
     * cleared. Otherwise the main screen opens through goToMainActivity with 2. In both cases this
     * screen then finishes.
     */
    public void btnBarBack_Click(View view) {

        if (TextUtils.isEmpty(PreferUtil.getLoginToken(this))) {
            Intent intent = new Intent(this, LALoginGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            LaResourceNavigator.goToMainActivity(activity, 2);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // Passing null works here because the handler never reads its view argument.
        btnBarBack_Click(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_waiting_verify);
        initViews();
        initTitle();
        bindCustomerServiceClick();
    }

}

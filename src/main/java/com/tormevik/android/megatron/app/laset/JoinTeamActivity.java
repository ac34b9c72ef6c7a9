/*
 * Offers three ways to join a team: a search screen, a number-search screen and a QR invite scan.
 * Each row routes to another screen and leaves this one underneath. onCreate looks up views before
 * setting the title and listeners, because both steps use the fields that findViews fills.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 加入团队
 */
public class JoinTeamActivity extends CommonActivity {

    /**
     * All four views are assigned in findViews. initTitle and bindListener dereference them, so
     * findViews has to run first.
     */
    private TextView titleView;
    private LinearLayout searchJoinLayout;
    private LinearLayout numberJoinLayout;
    private LinearLayout scanJoinLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_team);

        findViews();
        initTitle();
        bindListener();
    }

    /**
     * Sets the title text. It reads titleView, so it is called only after findViews.
     */
    private void initTitle() {
        titleView.setText("加入团队");
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        searchJoinLayout = findViewById(R.id.lltSearchJoin);
        numberJoinLayout = findViewById(R.id.lltNumberJoin);
        scanJoinLayout = findViewById(R.id.lltScanJoin);
    }

    private void bindListener() {
        searchJoinLayout.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and then kept, so proxy state lasts across clicks of this
            // row but is separate from the other two rows.
            private ClickMethodProxy clickProxy = null;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
				// When onClickProxy returns true the click is consumed and no screen opens. Each
				// of the three listeners passes its own class string, numbered in declaration
				// order.
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/JoinTeamActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }

                AppRouterTool.gotoSearchTeamActivity(activity);
            }
        });

        numberJoinLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy = null;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/JoinTeamActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }

                // Routes to the number-based search screen. The proxy check above is the same as
                // for the other rows.
                AppRouterTool.gotoNumberSearchTeamActivity(activity);
            }
        });

        scanJoinLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy = null;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/JoinTeamActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }

                // The scan path goes through IndexScanLoginUtil's invite-scan entry instead of
                // AppRouterTool.
                IndexScanLoginUtil.gotoQRScanForInviteScan(activity);
            }
        });
    }

    /**
     * Title-bar back simply finishes, unlike CreateAndJoinTeamActivity, which routes to login.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
}

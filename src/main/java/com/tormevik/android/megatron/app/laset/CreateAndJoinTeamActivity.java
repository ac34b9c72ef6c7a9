/*
 * Lets the user choose between creating a team and joining one. Choosing create closes this screen
 * before routing to create-team. Choosing join opens join-team and leaves this screen underneath.
 * Both the system back key and the title back button route to login instead of just popping this
 * screen.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 创建或加入团队
 */
public class CreateAndJoinTeamActivity extends CommonActivity {

    private LinearLayout createTeamLayout;
    private LinearLayout joinTeamLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_and_join_team);

        initViews();
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        createTeamLayout = findViewById(R.id.lltCreateTeam);
        joinTeamLayout = findViewById(R.id.lltJoinTeam);
    }

    private void initViews() {

    }

    private void bindListener() {
        createTeamLayout.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept by this listener. Clicks for which onClickProxy
            // returns true are dropped before any navigation.
            private ClickMethodProxy clickProxy = null;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/CreateAndJoinTeamActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }

                // finish runs first so this chooser is not left below the create-team screen.
                // activity is still usable for the route call, because finish only schedules
                // destruction.
                finish();
                AppRouterTool.goToCreateTeam(activity);
            }
        });

        joinTeamLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy = null;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/CreateAndJoinTeamActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }

                // Unlike create, this screen stays in the back stack, so returning from join-team
                // lands here again.
                AppRouterTool.gotoJoinTeamActivity(activity);
            }
        });
    }

    /**
     * Shares backToLogin with the title back button, so neither back path simply pops this screen.
     */
    @Override
    public void onBackPressed() {
        backToLogin();
    }

    public void btnBarBack_Click(View v) {
        backToLogin();
    }

    private void backToLogin(){
        AppRouterTool.goToLogin(activity);
    }
}

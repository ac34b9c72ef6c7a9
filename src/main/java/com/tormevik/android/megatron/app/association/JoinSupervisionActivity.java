/*
 * Hosts the list of supervision units that the user can choose to join, inside the lltFragment
 * container. onCreate binds the views, sets the title from a menu-name key, adds a
 * JoinSupervisionListFragment and asks it to refresh, then wires the back and search clicks. The
 * search bar opens the separate search screen. This screen closes itself when an
 * UpdateAssociationEntApplyEvent arrives, and the search screen does the same.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.JoinSupervisionListFragment;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：选择加入的监管单位
 */
public class JoinSupervisionActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private TextView searchView;

    private JoinSupervisionListFragment listFragment;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        searchLayout = (LinearLayout) findViewById(R.id.lltSearch);
        searchView = (TextView) findViewById(R.id.tvSearch);
    }

    private void initFragment() {
        listFragment = JoinSupervisionListFragment.newInstance();
        // replace swaps out whatever fragment sits in lltFragment for the new list. commit only
        // schedules the transaction; it does not run it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commit();

        // Asks the fragment for its list load in the same call, right after the transaction is
        // scheduled.
        listFragment.refreshListView();
    }

    private void initViews() {
        // The title text is resolved by AppMenuNameUtil from the given menu key and drawn into
        // titleView.
        AppMenuNameUtil.drawAppMenuName(activity, "y17a25", titleView);
        initFragment();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinSupervisionActivity$1", "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){ return;}
                finish();

            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinSupervisionActivity$2", "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){ return;}
                // This screen is not finished here. It closes only on back or when an
                // UpdateAssociationEntApplyEvent is delivered.
                AppRouterTool.goToJoinSupervisionSearchActivity(activity);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_supervision_list);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whatever thread posted the
     * event. Any such event closes the screen, whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(
            UpdateAssociationEntApplyEvent info) {
        finish();
    }
}

/*
 * Shows the role groups of one enterprise, whose id comes from the "entId" intent extra, in a
 * RecyclerView filled from the newRoleGroupList request. Tapping a row opens role settings for
 * that group with its id and default flag, the bottom view opens group creation, and the back
 * button closes the page. The activity registers itself with the shared RoleSettingObservers owner
 * from creation until onDestroy, so each refreshData call reloads the whole list. onCreate must
 * run findViews, then initViews, then bindListener, because bindListener uses the adapter that
 * initViews creates.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.RoleGroupVO;
import com.tormevik.android.megatron.app.lacontact.adapter.RoleGroupSettingAdapter;
import com.tormevik.android.megatron.app.lacontact.rolesettingobservers.RoleObserveCallback;
import com.tormevik.android.megatron.app.lacontact.rolesettingobservers.RoleSettingObservers;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 角色设置页面
 */
public class RoleGroupSettingActivity extends CommonFragmentActivity implements RoleObserveCallback {

    private View bottomView;
    private Button backButton;
    private TextView titleView;
    private RecyclerView roleGroupList;
    private RoleGroupSettingAdapter adapter;
    /**
     * Read once from the intent; it is null when the extra is absent, and that null is still sent
     * with the list request and passed to the role settings page.
     */
    private String entId;

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes the adapter's current data list, so the group is whichever
                // one the last successful load placed there.
                RoleGroupVO roleGroupVO = adapter.getDataByPosition(position);

                AppRouterTool.gotoRoleSettingActivity(RoleGroupSettingActivity.this,
                        entId, roleGroupVO.getGroupId(), roleGroupVO.getIsDefault());
            }
        });
        bottomView.setOnClickListener(new View.OnClickListener() {
            // Created lazily, one per listener, so any state the proxy keeps between clicks
            // applies only to the create-group button.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/RoleGroupSettingActivity$2",
                        "onClick", new Object[]{v});
                // A true result swallows this click, and the create page is not opened.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.gotoCreateRoleGroupActivity(RoleGroupSettingActivity.this);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/RoleGroupSettingActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        bottomView = findViewById(R.id.cltBottom);
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        roleGroupList = (RecyclerView) findViewById(R.id.rcyRoleGroup);
    }

    private void initViews() {
        titleView.setText("角色设置");
        // Must run before loadRoleGroups, which sends entId with the request.
        readEntId();
        setupAdapter();
        // Registering before the first load means a notification that arrives while that request
        // is pending triggers another reload.
        registerObserver();
        loadRoleGroups();
    }

    private void setupAdapter() {
        adapter = new RoleGroupSettingAdapter(this);
        roleGroupList.setLayoutManager(new LinearLayoutManager(this));
        roleGroupList.setAdapter(adapter);
    }

    private void registerObserver() {
        RoleSettingObservers.getRoleOwners().registerObserveCallback(this);
    }

    private void loadRoleGroups() {
        // Both callbacks dismiss this dialog, so it stays up only while the request is in flight.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().newRoleGroupList(entId)
                .enqueue(new MegatronCallback<List<RoleGroupVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<RoleGroupVO>> baseResult) {
                showMessage(baseResult.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<RoleGroupVO>> baseResult) {
                getLoadDialog().dismiss();
                // A null result leaves the list from the previous load on screen.
                if (baseResult == null) {
                    return;
                }
                // The adapter's list is replaced wholesale, so a full notifyDataSetChanged follows
                // instead of per-item updates.
                adapter.setDataList(baseResult.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void readEntId() {
        entId = getIntent().getStringExtra("entId");
    }

    private void unregisterObserver() {
        RoleSettingObservers.getRoleOwners().unRegisterObserveCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_group_setting_management);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared observer owner so that later notifications no
        // longer reach it after it is destroyed.
        unregisterObserver();
    }

    @Override
    public void refreshData() {
        // Called through RoleObserveCallback when the shared owner notifies its observers; it
        // repeats the full request, loading dialog included.
        loadRoleGroups();
    }
}

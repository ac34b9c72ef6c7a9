/*
 * Lists the roles in one role group, identified by the "entId" and "groupId" intent extras, using
 * the newRoleList response, which also carries the group's name and state. A header shows the
 * group name with the role count, and the status button is shown or hidden from the group state.
 * Tapping a role packs it and the group's isDefault flag into a RoleParamsVO, serialized to JSON,
 * for the member settings page. For a default group (isDefault 1) the edit icon and bottom create
 * button are hidden. The page reloads on each refreshData notification from the shared
 * RoleSettingObservers owner and closes on a FinishRoleSettingEvent.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SpannableStringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.FinishRoleSettingEvent;
import com.tormevik.android.megatron.app.bean.constant.RoleItemVO;
import com.tormevik.android.megatron.app.bean.constant.RoleParamsVO;
import com.tormevik.android.megatron.app.bean.constant.RoleVO;
import com.tormevik.android.megatron.app.lacontact.adapter.RoleSettingAdapter;
import com.tormevik.android.megatron.app.lacontact.rolesettingobservers.RoleObserveCallback;
import com.tormevik.android.megatron.app.lacontact.rolesettingobservers.RoleSettingObservers;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 角色设置页面
 */
public class RoleSettingActivity extends CommonFragmentActivity implements RoleObserveCallback {

    private Button backButton;
    private TextView titleView;
    private View bottomView;
    private RecyclerView roleList;
    private View editView;
    private TextView roleGroupCountView;
    private RoleSettingAdapter adapter;
    private QMUIRoundButton statusButton;

    private String entId;
    private String groupId;
    private String roleGroupName;
    /**
     * Taken from the intent with a default of -1, which is not 1, so both header buttons stay
     * visible when the extra is missing.
     */
    private Integer isDefault;
    /**
     * Null until the first successful load; it is both compared with 0 for the status button and
     * forwarded to the group edit page.
     */
    private Integer state;

    private void bindListener() {
        editView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/RoleSettingActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The group name and state come from the most recent successful load and are still
                // null if the edit icon is tapped before that load returns.
                AppRouterTool.gotoEditRoleGroupActivity(activity, groupId, roleGroupName, state);
            }
        });
        bottomView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/RoleSettingActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.gotoCreateRoleActivityActivity(activity, entId, groupId);
            }
        });
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                RoleItemVO roleItemVO = adapter.getDataByPosition(position);

                // Role-specific fields come from the tapped row, while entId and isDefault come
                // from this page's intent extras.
                RoleParamsVO roleParams = new RoleParamsVO();
                roleParams.setRoleId(roleItemVO.getRoleId());
                roleParams.setEntId(entId);
                roleParams.setRoleName(roleItemVO.getRoleName());
                roleParams.setGroupId(roleItemVO.getGroupId());
                roleParams.setIsDefault(isDefault);
                roleParams.setRoleType(roleItemVO.getRoleType());
                roleParams.setStatus(roleItemVO.getState());
                AppRouterTool.gotoRoleMemberSettingActivity(activity, JSON.toJSONString(roleParams));
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/RoleSettingActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        bottomView = findViewById(R.id.cltBottom);
        roleList = (RecyclerView) findViewById(R.id.rcyRole);
        editView = findViewById(R.id.imvEdit);
        statusButton = (QMUIRoundButton) findViewById(R.id.rbtnStatus);
        roleGroupCountView = (TextView) findViewById(R.id.tvRoleGroupCnt);
    }

    private void initViews() {
        // Must run after findViews, because it changes the edit and bottom views' visibility, and
        // before loadRoles, which sends entId and groupId.
        readIntentParams();
        titleView.setText("角色");
        setupAdapter();
        // The observer is registered before the first load, so a notification during that request
        // starts a second one.
        registerObserver();
        loadRoles();
    }

    private void setupAdapter() {
        adapter = new RoleSettingAdapter(this);
        roleList.setLayoutManager(new LinearLayoutManager(this));
        roleList.setAdapter(adapter);
    }

    private void registerObserver() {
        RoleSettingObservers.getRoleOwners().registerObserveCallback(this);
    }

    private void loadRoles() {
        // Both callbacks dismiss this dialog, so it disappears once the request finishes either
        // way.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().newRoleList(entId, groupId).enqueue(new MegatronCallback<RoleVO>(activity) {
            @Override
            public void onFailure(TormevikBase<RoleVO> baseResult) {
                showMessage(baseResult.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<RoleVO> baseResult) {
                getLoadDialog().dismiss();
                RoleVO roleVO = baseResult.getData();

                // A response without data keeps the previous list, header, name and state.
                if (roleVO == null) {
                    return;
                }
                // Saved so that the edit icon can pass the current group name and state to the
                // edit page.
                roleGroupName = roleVO.getRoleGroupName();
                state = roleVO.getState();
                List<RoleItemVO> roleList = roleVO.getRoleVoList();
                adapter.setDataList(roleList);
                adapter.notifyDataSetChanged();

                // State 0 hides the status button and any other value shows it; state is unboxed
                // here, so it must be non-null whenever data is present.
                statusButton.setVisibility(state == 0 ? View.GONE : View.VISIBLE);

                // The count is the size of the role list just loaded; for a group named "Sales"
                // with 4 roles the header reads "Sales (4)".
                SpannableStringBuilder spannable = SpannableStringUtils.getBuilder(roleGroupName)
                        .setBold()
                        .append(" (" + roleList.size() + ")")
                        .setForegroundColor(ContextCompat.getColor(RoleSettingActivity.this, R.color.font_color_black))
                        .create();
                roleGroupCountView.setText(spannable);
            }
        });
    }

    /**
     * 解析intent传递过来的数据
     */
    private void readIntentParams() {
        entId = getIntent().getStringExtra("entId");
        groupId = getIntent().getStringExtra("groupId");
        isDefault = getIntent().getIntExtra("isDefault", -1);

        // 默认角色组隐藏编辑按钮和底部按钮
        editView.setVisibility(isDefault == 1 ? View.GONE : View.VISIBLE);
        bottomView.setVisibility(isDefault == 1 ? View.GONE : View.VISIBLE);
    }

    private void unregisterObserver() {
        RoleSettingObservers.getRoleOwners().unRegisterObserveCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_management);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared observer owner so that notifications stop reaching
        // it once it is destroyed.
        unregisterObserver();
    }

    @Override
    public void refreshData() {
        // Reached through RoleObserveCallback; it repeats the full request, so the name, state,
        // list and header all reload together.
        loadRoles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishRoleSettingEvent event) {
        finish();
    }
}

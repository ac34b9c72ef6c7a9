/*
 * Manages the members of one role, described by a RoleParamsVO parsed from the JSON "params"
 * intent extra. A RoleMemberListFragment built from that role's enterprise id, role id and role
 * type fills the fltFragment container. Through refreshMemberListSize, the IRoleMember callback,
 * the activity learns the member count and draws the header as the role name followed by the
 * count. The edit and add buttons are shown or hidden from isDefault, roleType and jobState. A
 * separate manager-list request supplies the person id that the add-member selector starts with.
 * EventBus events on the main thread update the role status or close the page.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SpannableStringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.RoleParamsVO;
import com.tormevik.android.megatron.app.bean.constant.UpdateRoleStatusEvent;
import com.tormevik.android.megatron.app.bean.examine.FinishRoleMemberSettingEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.ManageInfo;
import com.tormevik.android.megatron.app.lacontact.fragment.RoleMemberListFragment;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleMemberSettingActivity extends CommonFragmentActivity implements IRoleMember {

    private TextView titleView;
    private Button backButton;
    private TextView peopleCountView;
    private ImageView editView;
    private Button addButton;
    private FrameLayout fragmentContainer;

    /**
     * Stays null when the params extra does not parse to a RoleParamsVO; the add-member result
     * callback checks for this before refreshing.
     */
    private RoleMemberListFragment memberListFragment;
    private RoleParamsVO roleParams;
    /**
     * Last size passed to refreshMemberListSize, 0 until then, and reused when a status event
     * redraws the header.
     */
    private int memberCount;
    private QMUIRoundButton statusButton;
    /**
     * Holds at most one id, the first manager from requestManagerList, and stays null until that
     * request succeeds with a non-empty list.
     */
    private ArrayList<String> selectedPersonIds;

    private void bindListener() {
        editView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/RoleMemberSettingActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Params that did not parse leave nothing to serialize for the edit page, so a
                // message is shown instead.
                if (roleParams == null) {
                    showMessage("数据异常");
                    return;
                }
                // The role is passed to the edit page as a JSON string, the same form this page
                // receives in its params extra.
                AppRouterTool.gotoEditRoleActivity(activity, JSON.toJSONString(roleParams));
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/RoleMemberSettingActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The shared selector instance is given the business parameters together with the
                // current roleParams before the selector page opens.
                EntPersonSelectBusinessManage.getInstance().initBusinessParam(1002, roleParams);

                // The selector starts with selectedPersonIds, which can still be null if the
                // manager request has not returned; on an OK result only the member list is
                // reloaded.
                AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (memberListFragment != null) {
                            memberListFragment.refreshListView();
                        }
                    }
                }, "添加成员", selectedPersonIds, null, null);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/RoleMemberSettingActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (Button) findViewById(R.id.btnBarBack);
        peopleCountView = (TextView) findViewById(R.id.tvPeopleCnt);
        editView = (ImageView) findViewById(R.id.imvEdit);
        addButton = (Button) findViewById(R.id.btnAdd);
        fragmentContainer = (FrameLayout) findViewById(R.id.fltFragment);
        statusButton = findViewById(R.id.rbtnStatus);
    }

    private void initViews() {
        // Runs first because the title, the button rules and the fragment all depend on
        // roleParams.
        loadRoleParams();
        titleView.setText("角色成员管理");
        loadManagerData();
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        // With no parsed params both buttons keep the visibility they have in the layout.
        if (roleParams == null) {
            return;
        }
        Integer isDefault = roleParams.getIsDefault();
        Integer roleType = roleParams.getRoleType();
        Integer jobState = roleParams.getJobState();

        // 编辑按钮
        boolean canEdit = canEditRole(isDefault, roleType);
        editView.setVisibility(canEdit ? View.VISIBLE : View.GONE);

        // 添加成员按钮
        boolean canAdd = canAddMember(roleType, jobState);
        addButton.setVisibility(canAdd ? View.VISIBLE : View.GONE);
    }

    /**
     * Both arguments must be non-null because intValue is called on them. A roleType of 1 always
     * hides the add button; otherwise jobState decides. For example roleType 2 with jobState 0
     * gives true, and roleType 2 with jobState 1 gives false.
     */
    private boolean canAddMember(Integer roleType, Integer jobState) {
        if (1 == roleType.intValue()) {
            return false;
        } else {
            return 1 != jobState.intValue();
        }
    }

    /**
     * A non-default role, isDefault 0, can always be edited. For a default role editing is allowed
     * only when roleType is neither 1 nor 2, so isDefault 1 with roleType 3 gives true and
     * isDefault 1 with roleType 2 gives false.
     */
    private boolean canEditRole(Integer isDefault, Integer roleType) {
        if (isDefault.intValue() == 0) {
            return true;
        } else {
            return 1 != roleType.intValue() && 2 != roleType.intValue();
        }
    }

    /**
     * 加载企业管理员数据
     */
    private void loadManagerData() {
        requestManagerList();
    }

    /**
     * 请求企业管理员列表
     */
    private void requestManagerList() {

        // 只取第一个管理员
        RetrofitManager.createUnicronService()
                .managerList(PreferUtils.getEntId(), 0)
                .enqueue(new MegatronCallback<List<ManageInfo>>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<List<ManageInfo>> baseResult) {
                        // When the list is null or empty, selectedPersonIds keeps its earlier
                        // value.
                        List<ManageInfo> manageInfoList = baseResult.getData();

                        if (ListUtil.isNotNullList(manageInfoList)) {
                            ArrayList<String> ids = new ArrayList<String>();
                            // Only the first manager's person id is kept; any further entries are
                            // ignored.
                            ids.add(manageInfoList.get(0).getPersonId());
                            selectedPersonIds = ids;
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ManageInfo>> baseResult) {
                        showMessage(baseResult.getMessage());
                    }
                });
    }

    /**
     * 解析页面传递的数据
     */
    private void loadRoleParams() {
        String params = getIntent().getStringExtra("params");
        roleParams = JSON.parseObject(params, RoleParamsVO.class);

        // Without params no fragment is added, so the member list area stays empty and
        // refreshMemberListSize is never reached through it.
        if (roleParams == null) {
            return;
        }

        memberListFragment = RoleMemberListFragment.newInstance(roleParams.getEntId(), roleParams.getRoleId(),
                roleParams.getRoleType());

        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved, accepting that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fltFragment, memberListFragment).commitAllowingStateLoss();
        memberListFragment.refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enableRoleStatusEvent(UpdateRoleStatusEvent event) {
        Integer jobState = event.getStatus();

        // A status event without a value changes nothing.
        if (jobState == null) {
            return;
        }
        // Status 0 hides the status button and shows the add button, and any other value does the
        // opposite. Unlike canAddMember, roleType is not consulted here.
        statusButton.setVisibility(jobState == 0 ? View.GONE : View.VISIBLE);
        roleParams.setStatus(jobState);
        // Redraws the same header as refreshMemberListSize, using the stored memberCount; for role
        // name "Sales" and 3 members the text reads "Sales (3)".
        SpannableStringBuilder spannable = SpannableStringUtils.getBuilder(roleParams.getRoleName())
                .setBold()
                .append(" (" + memberCount + ")")
                .setForegroundColor(ContextCompat.getColor(this, R.color.font_color_black))
                .create();
        peopleCountView.setText(spannable);
        addButton.setVisibility(jobState == 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishMemberSettingEvent(FinishRoleMemberSettingEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_member_setting);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    public void refreshMemberListSize(int size) {
        // Saved so that a later status event can rebuild the header with the same count.
        memberCount = size;
        SpannableStringBuilder spannable = SpannableStringUtils.getBuilder(roleParams.getRoleName())
                .setBold()
                .append(" (" + size + ")")
                .setForegroundColor(ContextCompat.getColor(RoleMemberSettingActivity.this, R.color.font_color_black))
                .create();
        peopleCountView.setText(spannable);
        // The status button follows the role's jobState: hidden for 0, shown for any other value.
        statusButton.setVisibility(roleParams.getJobState() == 0 ? View.GONE : View.VISIBLE);
    }
}

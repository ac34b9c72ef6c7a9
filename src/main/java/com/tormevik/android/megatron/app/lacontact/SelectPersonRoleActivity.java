/*
 * Lets the user pick one or more roles and returns them to the calling screen. The caller may pass
 * the roles chosen earlier in the "OBJECT" extra. Once the role list for the current enterprise
 * has loaded, the ids present in both lists are marked selected. The selection is held as a set of
 * role ids that is shared with the adapter, and row taps toggle ids in that set. The OK button's
 * look follows checkParams. OK returns the full PersonRoleVO objects in "OBJECT" with RESULT_OK.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonRoleVO;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectPersonRoleAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择人员角色页面
 */
public class SelectPersonRoleActivity extends CommonActivity {

    private TextView titleView;
    private RecyclerView roleListView;
    private Button okButton;
    private SelectPersonRoleAdapter adapter;

    /**
     * The adapter holds this list; roles are appended once when loading succeeds.
     */
    private List<PersonRoleVO> roles = new ArrayList<>();           // 角色列表
    /**
     * Shared by reference with the adapter through setSelectedRoleSet, so toggles here appear
     * after notifyDataSetChanged; as a set, a repeated id is stored once.
     */
    private Set<String> selectedRoleIds = new HashSet<>();          // 已选中的角色id列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_person_role);

        findViews();
        initViews();
        bindListener();
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        // May be null when the caller passed no roles; preselectRoles skips matching in that case.
        List<PersonRoleVO> preSelectedRoleList = (List<PersonRoleVO>) getIntent().getSerializableExtra("OBJECT");
        titleView.setText("选择角色");
        initAdapter();
        loadRoles(preSelectedRoleList);
        // Runs while the set is still empty, so the button first gets the disabled style.
        refreshOkButton();
    }

    private void initAdapter() {
        adapter = new SelectPersonRoleAdapter(activity);
        adapter.setDataList(roles);
        adapter.setSelectedRoleSet(selectedRoleIds);

        roleListView.setAdapter(adapter);
        roleListView.setLayoutManager(new LinearLayoutManager(activity));
        roleListView.setNestedScrollingEnabled(false);
    }

    private void loadRoles(final List<PersonRoleVO> preSelectedRoleList) {
        getLoadDialog().show();
        // The category filter is sent to the server as this literal string.
        String categoryStr = "2,3";
        RetrofitManager.createUnicronService()
                .getRoleList(PreferUtils.getEntId(), categoryStr)
                .enqueue(new MegatronCallback<List<PersonRoleVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<PersonRoleVO>> retMsgInfo) {
                // The preselected list captured when the request started is matched against the
                // roles just loaded.
                onRolesLoaded(preSelectedRoleList, retMsgInfo.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<PersonRoleVO>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void onRolesLoaded(List<PersonRoleVO> preSelectedRoleList, List<PersonRoleVO> roleList) {
        // Selection is filled before the rows are added, so the first redraw already shows the
        // ticks.
        preselectRoles(preSelectedRoleList, roleList);
        if (roleList != null) {
            roles.addAll(roleList);
        }
        adapter.notifyDataSetChanged();
        refreshOkButton();
    }

    /**
     * 预选择角色
     */
    private void preselectRoles(List<PersonRoleVO> preSelectedRoleList, List<PersonRoleVO> roleList) {
        // 默认选中已选择的角色
        if (preSelectedRoleList != null && preSelectedRoleList.size() > 0 && roleList != null && roleList.size() > 0) {
            // Only ids found in both lists are selected, so preselected roles missing from the
            // loaded list are dropped; for example preselected A and B with loaded B and C gives
            // the set {B}.
            for (PersonRoleVO vo1 : preSelectedRoleList) {
                for (PersonRoleVO vo2 : roleList) {
                    if (StringUtils.isNotEmpty(vo1.getRoleId()) && vo1.getRoleId().equals(vo2.getRoleId())) {
                        selectedRoleIds.add(vo1.getRoleId());
                    }
                }
            }
        }
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes roles, the same list the adapter draws.
                PersonRoleVO role = roles.get(position);
                String roleId = role.getRoleId();
                // Roles without an id cannot be toggled; the tap is then ignored without a redraw.
                if (StringUtils.isNotEmpty(roleId)) {
                    if (selectedRoleIds.contains(roleId)) {
                        selectedRoleIds.remove(roleId);
                    } else {
                        selectedRoleIds.add(roleId);
                    }
                    adapter.notifyDataSetChanged();
                    refreshOkButton();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected this shows the prompt and the screen stays open.
                if (!checkParams(true)) {
                    return;
                }
                returnSelectedRoles();
            }
        });
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        roleListView = findViewById(R.id.rcyRoleList);
        okButton = findViewById(R.id.btnOk);
    }

    /**
     * The only rule is that at least one role id is selected; showTip controls whether the failure
     * message is shown.
     */
    private boolean checkParams(boolean showTip) {
        String message = null;

        if (selectedRoleIds.size() == 0) {
            message = "请选择角色";
        }

        if (StringUtils.isNotEmpty(message)) {
            if (showTip) {
                showMessage(message);
            }
            return false;
        }

        return true;
    }

    /**
     * Only the background and text colour change; the button stays clickable, and a tap while it
     * looks disabled shows the prompt from checkParams.
     */
    private void refreshOkButton() {
        if (checkParams(false)) {
            okButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * 返回选择的角色
     */
    private void returnSelectedRoles() {
        List<PersonRoleVO> selectedRoles = getSelectedRoles();
        Intent intent = new Intent();
        // getSelectedRoles builds an ArrayList, so the cast holds at runtime and lets the list
        // pass as a Serializable extra.
        intent.putExtra("OBJECT", (ArrayList) selectedRoles);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取选择的角色列表
     *
     * @return 角色列表
     */
    private List<PersonRoleVO> getSelectedRoles() {
        // Walks roles rather than the id set, so the result keeps the loaded order and holds only
        // roles that were actually loaded.
        List<PersonRoleVO> selectedRoles = new ArrayList<>();
        for (PersonRoleVO role : roles) {
            String roleId = role.getRoleId();
            if (StringUtils.isNotEmpty(roleId) && selectedRoleIds.contains(roleId)) {
                selectedRoles.add(role);
            }
        }
        return selectedRoles;
    }
}

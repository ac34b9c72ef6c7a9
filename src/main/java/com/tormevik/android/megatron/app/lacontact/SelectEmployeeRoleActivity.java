/*
 * Lets the user pick one or more employee roles, starting from those passed in the select_role
 * extra, and returns the picks. selectRoleMap, keyed by role id, holds the selection: it is filled
 * from the extra, handed to the SelectRoleGroupAdapter through setPositionMap, and its values form
 * the result. Role groups are fetched from the server for the current company; groups without
 * roles are dropped, and roles of type 1 are removed from the groups that remain. The confirm
 * button's look is recomputed on open, after loading and after each item click; confirm returns
 * the map's values under select_role with RESULT_OK, or shows an error when nothing is selected.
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.RoleInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectRoleGroupAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectEmployeeRoleActivity extends CommonActivity {

    private TextView tvTitle;
    private RecyclerView rclRoleLabel;
    private Button btnConfirm;
    private SelectRoleGroupAdapter roleAdapter;

    /**
     * setupRecyclerView replaces this with the list actually given to the adapter, and addRoles
     * appends to that list.
     */
    private List<RoleInfo> roleList = new ArrayList<>();

    /**
     * Current selection, from role id to role, with one entry per id; an id put twice keeps the
     * last value.
     */
    private Map<String, RoleInfo.RoleData> selectRoleMap = new HashMap<>();

    private void bindListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SelectEmployeeRoleActivity$1",
                        "onClick", new Object[]{v});
                // A true result drops this repeated click.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // With an empty map, isSelectionValid(true) shows the error and the screen stays
                // open.
                if (isSelectionValid(true)) {
                    Intent intent = new Intent();
                    // Copied into an ArrayList so it can travel as a serializable extra; the order
                    // follows HashMap iteration, not the on-screen order.
                    intent.putExtra("select_role", new ArrayList<>(selectRoleMap.values()));
                    setResult(RESULT_OK, intent);
                    activity.finish();
                }
            }
        });

        roleAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

                // Refreshes the button look after any item click, since the selection may have
                // changed.
                updateConfirmButton();
            }
        });
    }

    /**
     * Returns false only when the map is empty; showMessage decides whether the error is also
     * shown, which lets updateConfirmButton check without a message.
     */
    private boolean isSelectionValid(boolean showMessage) {
        String errorMessage = "";
        if (selectRoleMap.size() <= 0) {
            errorMessage = "请选择员工角色";
        }

        if (StringUtils.isNotEmpty(errorMessage)) {
            if (showMessage) {
                showMessage(errorMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * Null or empty input changes nothing and skips the redraw; otherwise the received list and
     * each group's role list are edited in place through iterators, so that removing entries
     * raises no ConcurrentModificationException, and then the groups are appended.
     */
    private void addRoles(List<RoleInfo> roles) {
        if (ListUtil.isNotNullList(roles)) {
            Iterator<RoleInfo> iterator = roles.listIterator();
            while (iterator.hasNext()) {
                RoleInfo roleInfo = iterator.next();
                // 移除角色组下无角色的数据
                List<RoleInfo.RoleData> roleDataList = roleInfo.getRlist();
                if (ListUtil.isNotNullList(roleDataList)) {
                    // 移除roleType为1的角色
                    Iterator<RoleInfo.RoleData> roleDataIterator = roleDataList.iterator();
                    while (roleDataIterator.hasNext()) {
                        RoleInfo.RoleData roleData = roleDataIterator.next();
                        // Roles of type 1 are dropped from each kept group: roles of types 1 and 2
                        // leave only the type 2 role. A group whose roles are all type 1 is kept
                        // with an empty list, because emptiness is checked before this filtering.
                        if (roleData.getRoleType() == 1) {
                            roleDataIterator.remove();
                        }
                    }
                } else {
                    // Groups with a null or empty role list are removed from the received list.
                    iterator.remove();
                }
            }

            roleList.addAll(roles);
            // roleList is the list the adapter was given, so a notify is enough to show the new
            // groups.
            roleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only changes the look: an empty selection gets the disabled background and grey text, yet
     * the button still takes clicks and its listener checks again.
     */
    private void updateConfirmButton() {
        if (isSelectionValid(false)) {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            btnConfirm.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void findViews() {
        rclRoleLabel = findViewById(R.id.rcyEmployeeRoleLabel);
        tvTitle = findViewById(R.id.tvTitle);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    private void setupRecyclerView() {
        // Must run before anything reads roleList or roleAdapter; bindListener later registers its
        // item listener on this adapter.
        roleList = new ArrayList<>();

        roleAdapter = new SelectRoleGroupAdapter(activity);
        roleAdapter.setDataList(roleList);
        // The selection map goes to the adapter, and confirm reads its result from this same
        // field.
        roleAdapter.setPositionMap(selectRoleMap);
        rclRoleLabel.setAdapter(roleAdapter);
        rclRoleLabel.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Null or empty input leaves the map unchanged; each role is stored under its role id.
     */
    private void putSelectedRoles(List<RoleInfo.RoleData> roles) {
        if (roles != null && roles.size() > 0) {
            for (RoleInfo.RoleData data : roles) {
                selectRoleMap.put(data.getRoleId(), data);
            }
        }
    }

    private void initViews() {
        tvTitle.setText("选择员工角色");

        setupRecyclerView();

        // A missing extra yields null, which putSelectedRoles ignores.
        ArrayList<RoleInfo.RoleData> intentList = (ArrayList<RoleInfo.RoleData>) getIntent().getSerializableExtra("select_role");
        putSelectedRoles(intentList);

        // The request is asynchronous, so the next call styles the button from the preselection
        // alone, and onSuccess restyles it once the groups arrive.
        loadRoles();
        updateConfirmButton();
    }

    private void loadRoles() {
        // The loading dialog stays up until onFinish dismisses it.
        getLoadDialog().show();

        // The company id comes from PreferUtils, not from the launching Intent.
        RetrofitManager.createUnicronService().roleList(PreferUtils.getEntId(), 0)
                .enqueue(new MegatronCallback<List<RoleInfo>>(activity) {
            @Override
            public void onFinish() {
                SelectEmployeeRoleActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<RoleInfo>> baseData) {
                List<RoleInfo> roleGroupList = baseData.getData();
                // Filters groups and roles and redraws before the button is restyled.
                addRoles(roleGroupList);
                updateConfirmButton();
            }

            @Override
            public void onFailure(TormevikBase<List<RoleInfo>> baseData) {
                // Shows the server's message, and the list stays empty.
                SelectEmployeeRoleActivity.this.showMessage(baseData.getMessage());
            }
        });
    }

    /**
     * Public with a single View parameter, the form Android requires for a method named in a
     * layout's onClick attribute.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee_role);
        findViews();
        // initViews must run before bindListener, which registers on the adapter that
        // setupRecyclerView creates.
        initViews();
        bindListener();
    }
}

/*
 * Lets the user pick employee roles from a grouped list loaded from the server, and returns the
 * chosen roles to the caller. onCreate binds the views, builds the adapter around the shared
 * selectedRoles map, seeds that map from the "select_role" extra, and then requests the role list.
 * Each item tap re-checks the map to restyle the confirm button. Confirm only closes the screen
 * when the map is non-empty, and it returns the map's values under the same "select_role" key with
 * RESULT_OK.
 */
package com.tormevik.android.megatron.app.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.person.RoleInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.person.adapter.SelectRoleGroupAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择员工角色
 */
public class SelectEmployeeRoleActivity extends CommonActivity {

    private SelectRoleGroupAdapter roleAdapter;
    private RecyclerView roleRecycler;
    private List<RoleInfo> roleGroups = new ArrayList<>();
    /**
     * Keyed by role id, so a role that is passed in twice keeps one entry. The same instance is
     * handed to the adapter in initRoleList, so reassigning this field would split the two views
     * of the selection.
     */
    private Map<String, RoleInfo.RoleData> selectedRoles = new HashMap<>();
    private TextView titleText;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee_role);

        bindViews();
        initData();
        // This must run after initData, because roleAdapter is only created in initRoleList.
        bindListener();
    }

    private void bindListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = checkRoleSelected(true);
                if (check) {
                    Intent intent = new Intent();
                    // The values are copied into an ArrayList because HashMap's values view is not
                    // Serializable, and an ArrayList is.
                    intent.putExtra("select_role", new ArrayList<>(selectedRoles.values()));
                    setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });

        roleAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                updateConfirmButton();
            }
        });
    }

    /**
     * Returns true only when at least one role is selected. Passing false lets updateConfirmButton
     * test the selection without showing a prompt.
     */
    private boolean checkRoleSelected(boolean showMessage) {
        String message = "";
        if (selectedRoles.size() <= 0) {
            message = "请选择员工角色";
        }


        if (StringUtils.isNotEmpty(message)) {
            if (showMessage) {
                showMessage(message);
            }
            return false;
        }
        return true;
    }

    /**
     * Removes every role whose type is 1 from each group, and drops groups whose role list is null
     * or empty, editing the server lists in place. For example, a group with roles of types 1 and
     * 2 keeps only the type-2 role. A group whose roles are all type 1 stays as an empty group,
     * because it is only dropped when its list was empty before filtering.
     */
    private void addRoleGroups(List<RoleInfo> roleInfos) {
        if (ListUtil.isNotNullList(roleInfos)) {
            Iterator<RoleInfo> iterator = roleInfos.listIterator();
            while (iterator.hasNext()) {
                RoleInfo roleInfo = iterator.next();
                List<RoleInfo.RoleData> rlist = roleInfo.getRlist();
                if (ListUtil.isNotNullList(rlist)) {
                    Iterator<RoleInfo.RoleData> rlistIterator = rlist.iterator();
                    while (rlistIterator.hasNext()) {
                        RoleInfo.RoleData roleData = rlistIterator.next();
                        if (roleData.getRoleType() == 1) {
                            // Removing through the iterator avoids the
                            // ConcurrentModificationException that removing during a for-each loop
                            // would raise.
                            rlistIterator.remove();
                        }
                    }
                } else {
                    iterator.remove();
                }
            }
            // The groups are appended, not replaced, so a second load would show each group twice.
            roleGroups.addAll(roleInfos);
            roleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This only changes the button's look. The click handler still checks the selection itself.
     */
    private void updateConfirmButton() {
        if (checkRoleSelected(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void bindViews() {
        roleRecycler = findViewById(R.id.rcyEmployeeRoleLabel);
        titleText = findViewById(R.id.tvTitle);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    private void initRoleList() {
        // A fresh list is created before setDataList so that this field and the adapter share the
        // same list, which addRoleGroups later fills.
        roleGroups = new ArrayList<>();
        roleAdapter = new SelectRoleGroupAdapter(activity);
        roleAdapter.setDataList(roleGroups);
        roleAdapter.setPositionMap(selectedRoles);
        roleRecycler.setAdapter(roleAdapter);
        roleRecycler.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void putSelectedRoles(List<RoleInfo.RoleData> roles) {
        if (roles != null && roles.size() > 0) {
            for (RoleInfo.RoleData role : roles) {
                selectedRoles.put(role.getRoleId(), role);
            }
        }
    }

    private void initData() {
        titleText.setText("选择员工角色");
        initRoleList();
        Intent intent = getIntent();
        // This is null when the caller passes no preselection, and putSelectedRoles then adds
        // nothing.
        ArrayList<RoleInfo.RoleData> selectRoles = (ArrayList<RoleInfo.RoleData>) intent.getSerializableExtra("select_role");
        putSelectedRoles(selectRoles);
        loadRoleList();
        // Calling this before the network reply makes the button reflect any preselected roles
        // straight away.
        updateConfirmButton();
    }

    private void loadRoleList() {
        // The dialog shown here is dismissed in the callback's onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().roleList(PreferUtils.getEntId(), 0)
                .enqueue(new MegatronCallback<List<RoleInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<RoleInfo>> results) {
                SelectEmployeeRoleActivity.this.showMessage(results.getMessage());
            }

            @Override
            public void onFinish() {
                SelectEmployeeRoleActivity.this.getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<RoleInfo>> results) {
                List<RoleInfo> roleInfos = results.getData();
                addRoleGroups(roleInfos);
                updateConfirmButton();
            }
        });
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, so the earlier selection is
     * left unchanged.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }
}

/*
 * Shows the organizations and personnel passed in the launching Intent's "orgList" and
 * "personList" extras as two checkable lists, all of them checked at first, and returns only the
 * ones still checked when confirm is tapped. onCreate runs findViews, initViews and
 * setClickListeners in that order, because adapters and listeners need the views found first. The
 * adapters and the checkedOrgs/checkedPersons lists hold the same item objects, so a tap in an
 * adapter flips the item's own checked flag, and the getters read those flags at confirm time. The
 * result is RESULT_OK with the filtered lists under the same two extra keys.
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

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.person.adapter.EntOrgCheckedConfirmAdapter;
import com.tormevik.android.megatron.app.ui.person.adapter.EntPersonCheckedConfirmAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择企业人员已选人员界面
 */
public class SelectEntPersonConfirmActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private RecyclerView orgListView;
    private RecyclerView personListView;
    private Button confirmButton;

    /**
     * Holds the same org objects the org adapter shows; it is filtered by each object's checked
     * flag only when confirm is tapped.
     */
    private List<EntOrganizeVo> checkedOrgs;
    private List<EntPersonnelVo> checkedPersons;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        orgListView = findViewById(R.id.rcyOrgList);
        personListView = findViewById(R.id.rcyList);
        confirmButton = findViewById(R.id.btnTitleRight);
    }

    private void initViews() {
        titleView.setText("当前已选");
        // The bar's back button is hidden, so the screen offers only the confirm button in its
        // title bar.
        backButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        // Removes any icons from the right title button so that only its text shows.
        confirmButton.setCompoundDrawables(null, null, null, null);

        checkedOrgs = new ArrayList<EntOrganizeVo>();
        checkedPersons = new ArrayList<EntPersonnelVo>();
        // Either extra may be absent and come back as null; addPreselectedItems skips a null list,
        // and the adapters receive it exactly as read.
        ArrayList<EntOrganizeVo> orgList = (ArrayList<EntOrganizeVo>) getIntent().getSerializableExtra("orgList");
        ArrayList<EntPersonnelVo> personList = (ArrayList<EntPersonnelVo>) getIntent().getSerializableExtra("personList");

        // Runs before the adapters get their data, so every row is first bound as checked.
        addPreselectedItems(orgList, personList);

        EntOrgCheckedConfirmAdapter orgListAdapter = new EntOrgCheckedConfirmAdapter(activity);
        orgListAdapter.setDataList(orgList);
        orgListView.setLayoutManager(new LinearLayoutManager(activity));
        orgListView.setAdapter(orgListAdapter);
        orgListView.setNestedScrollingEnabled(false);

        EntPersonCheckedConfirmAdapter personListAdapter = new EntPersonCheckedConfirmAdapter(activity);
        personListAdapter.setDataList(personList);
        personListView.setLayoutManager(new LinearLayoutManager(activity));
        personListView.setAdapter(personListAdapter);
        personListView.setNestedScrollingEnabled(false);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Unticking rows drops them here: for example, if three persons came in and one
                // was unticked, the result holds the other two in their original order.
                intent.putExtra("personList", getCheckedPersons());
                intent.putExtra("orgList", getCheckedOrgs());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 添加预选项
     */
    private void addPreselectedItems(List<EntOrganizeVo> orgList, List<EntPersonnelVo> personList) {
        // A null list adds nothing and an empty one adds nothing either; both leave the matching
        // checked list empty.
        if (orgList != null) {
            for (EntOrganizeVo entOrganizeVo : orgList) {
                // Marks the incoming objects themselves, which the adapters show as well.
                entOrganizeVo.setChecked(true);
            }
            checkedOrgs.addAll(orgList);
        }

        if (personList != null) {
            for (EntPersonnelVo entPersonnelVo : personList) {
                entPersonnelVo.setIsChecked(true);
            }
            checkedPersons.addAll(personList);
        }
    }

    /**
     * 获取已选企业人员
     */
    private ArrayList<EntPersonnelVo> getCheckedPersons() {
        ArrayList<EntPersonnelVo> result = new ArrayList<EntPersonnelVo>();
        for (EntPersonnelVo person : checkedPersons) {
            // Keeps input order and drops each person whose flag was cleared in the list adapter.
            if (person.getIsChecked()) {
                result.add(person);
            }
        }
        return result;
    }

    /**
     * 获取已选组织
     */
    private ArrayList<EntOrganizeVo> getCheckedOrgs() {
        ArrayList<EntOrganizeVo> result = new ArrayList<EntOrganizeVo>();
        for (EntOrganizeVo org : checkedOrgs) {
            // Same filtering as getCheckedPersons, applied to organizations.
            if (org.isChecked()) {
                result.add(org);
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_single_list);
        findViews();
        initViews();
        setClickListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}

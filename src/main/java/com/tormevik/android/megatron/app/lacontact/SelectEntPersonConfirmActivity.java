/*
 * Shows the organizations and persons passed in the launching intent as two lists, marks every
 * passed item as checked, and on the title's right-hand button returns only the items whose
 * checked flag is still set. initViews fills the orgList and personList fields through
 * addCheckedItems and gives the adapters the intent lists themselves. Both therefore hold the same
 * element objects, so the flags read at confirmation are those of the displayed items. findViews
 * must run before initViews and bindListeners, which use the view fields it sets.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.lacontact.adapter.EntOrgCheckedConfirmAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.EntPersonCheckedConfirmAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选的机构人员确认页面
 */
public class SelectEntPersonConfirmActivity extends CommonActivity {

    private Button btnBack;         //标题栏返回按钮
    private TextView tvTitle;       //标题栏标题
    private RecyclerView orgRecyclerView;   //机构列表
    private RecyclerView personRecyclerView;    //人员列表
    private Button btnRight;

    /**
     * Filled by addCheckedItems with the passed items; getCheckedOrgs and getCheckedPersons filter
     * these lists when the result is built.
     */
    private List<EntOrganizeVo> orgList;
    private List<EntPersonnelVo> personList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_single_list);

        findViews();
        initViews();
        bindListeners();
    }

    /**
     * 获取控件
     */
    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        orgRecyclerView = (RecyclerView) findViewById(R.id.rcyOrgList);
        personRecyclerView = (RecyclerView) findViewById(R.id.rcyList);
        btnRight = (Button) findViewById(R.id.btnTitleRight);
    }

    /**
     * initViews:初始化UI信息
     */
    private void initViews() {
        tvTitle.setText("当前已选");
        btnBack.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("确定");
        // Clears any icon from the right title button so it shows only the text set above.
        btnRight.setCompoundDrawables(null, null, null, null);

        orgList = new ArrayList<>();
        personList = new ArrayList<>();

        // A missing extra gives null here; addCheckedItems skips null lists, leaving the matching
        // field empty.
        ArrayList<EntOrganizeVo> addedOrgList = (ArrayList<EntOrganizeVo>) getIntent().getSerializableExtra("orgList");
        ArrayList<EntPersonnelVo> addedPersonList = (ArrayList<EntPersonnelVo>) getIntent().getSerializableExtra("personList");
        addCheckedItems(addedOrgList, addedPersonList);

        //机构列表
        CustomAdapter orgAdapter = new EntOrgCheckedConfirmAdapter(activity);
        // The adapter receives the intent list rather than orgList; both contain the same objects,
        // so a flag changed on any of them is also seen by getCheckedOrgs.
        orgAdapter.setDataList(addedOrgList);

        orgRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        orgRecyclerView.setAdapter(orgAdapter);
        //禁用嵌套滑动
        orgRecyclerView.setNestedScrollingEnabled(false);

        //人员列表
        CustomAdapter adapter = new EntPersonCheckedConfirmAdapter(activity);
        // As with the organization adapter, personList and this list hold the same person objects.
        adapter.setDataList(addedPersonList);

        personRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        personRecyclerView.setAdapter(adapter);
        //禁用嵌套滑动
        personRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * bindListenr:绑定监听器
     */
    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result reuses the incoming "personList" and "orgList" keys; each value is a
                // new, possibly empty list, never null.
                Intent data = new Intent();
                data.putExtra("personList", getCheckedPersons());
                data.putExtra("orgList", getCheckedOrgs());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 将传入的机构和人员标记为选中并加入列表
     */
    private void addCheckedItems(List<EntOrganizeVo> groupList, List<EntPersonnelVo> chooseCheckedList) {

        // Setting the flag on every passed item first means that, until something clears it,
        // confirming returns exactly the input.
        if (groupList != null) {
            for (EntOrganizeVo vo : groupList) {
                vo.setChecked(true);
            }
            this.orgList.addAll(groupList);
        }
        if (chooseCheckedList != null) {
            for (EntPersonnelVo vo : chooseCheckedList) {
                vo.setIsChecked(true);
            }
            this.personList.addAll(chooseCheckedList);
        }
    }

    /**
     * 获取选中的人员
     */
    private ArrayList<EntPersonnelVo> getCheckedPersons() {
        // Keeps personList order and drops items whose flag has been cleared; e.g. three persons
        // with the second unchecked yield the first and third.
        ArrayList<EntPersonnelVo> checkedPersons = new ArrayList<>();
        for (EntPersonnelVo personVo : personList) {
            if (personVo.getIsChecked()) {
                checkedPersons.add(personVo);
            }
        }
        return checkedPersons;
    }

    /**
     * 获取选中的机构
     */
    private ArrayList<EntOrganizeVo> getCheckedOrgs(){
        ArrayList<EntOrganizeVo> checkedOrgs = new ArrayList<>();
        for (EntOrganizeVo item:orgList){
            if (item.isChecked()){
                checkedOrgs.add(item);
            }
        }
        return checkedOrgs;
    }

    /**
     * 设置系统状态栏和导航栏样式
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }


}

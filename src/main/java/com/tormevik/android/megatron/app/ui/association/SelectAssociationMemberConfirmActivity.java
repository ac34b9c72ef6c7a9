/*
 * Shows the members handed over in the "list" extra, all flagged as checked, and returns to the
 * caller only those still checked when confirm is pressed. The checkedList field and the adapter
 * share one list, so flag changes are shown on the next notifyDataSetChanged. The clear button
 * unchecks every item but keeps it on screen. Confirm sends a fresh list of checked items under
 * "OBJECT" with RESULT_OK. Back finishes without a result.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationMemberCheckedConfirmAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选行业会员列表类
 */
public class SelectAssociationMemberConfirmActivity extends CommonActivity {

    private Button backButton;//返回按钮
    private TextView titleView;//标题
    private RecyclerView listView;
    private Button clearButton;
    private QMUIRoundButton confirmButton;

    /**
     * Holds every member received, including ones whose flag was later turned off; the adapter is
     * given this same list object, so flags changed here show up on the next refresh.
     */
    private List<AssociationMemberListVO> checkedList;
    private AssociationMemberCheckedConfirmAdapter confirmAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_confirm);

        // The order matters: initViews and bindListeners use the view fields that findViews
        // assigns, so either would throw on null views if run first.
        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        listView = findViewById(R.id.rcyList);
        clearButton = findViewById(R.id.btnTitleRight);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is called here, so the caller receives RESULT_CANCELED and keeps
                // its previous selection.
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearChecked();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: three members passed in, two then unchecked, gives a one-item result;
                // if all are unchecked an empty list is still returned with RESULT_OK.
                ArrayList<AssociationMemberListVO> resultList = getCheckedList();

                Intent intent = new Intent();
                intent.putExtra("OBJECT", resultList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Items are unchecked, not removed, so the rows stay visible; a confirm after clearing returns
     * an empty list.
     */
    private void clearChecked(){
        if(ListUtil.isNotNullList(checkedList)){
            for (AssociationMemberListVO memberListVO : checkedList) {
                memberListVO.setChecked(false);
            }
        }
        confirmAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the flag on the received objects themselves before adding them, so every row starts as
     * checked; input that ListUtil reports as empty adds nothing.
     */
    private void addCheckedItems(List<AssociationMemberListVO> checkedItemList) {
        if (ListUtil.isNotNullList(checkedItemList)) {
            for (AssociationMemberListVO memberListVO : checkedItemList) {
                memberListVO.setChecked(true);
            }
            checkedList.addAll(checkedItemList);
        }
    }

    private void initViews() {
        titleView.setText("当前已选");
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("清空");
        clearButton.setCompoundDrawables(null,null,null,null);
        // Must be created before addCheckedItems, which calls addAll on it.
        checkedList = new ArrayList<>();
        // The extra is cast to an ArrayList of members; a missing extra reaches addCheckedItems as
        // null and is skipped by its guard.
        addCheckedItems((ArrayList<AssociationMemberListVO>) getIntent().getSerializableExtra("list"));
        confirmAdapter = new AssociationMemberCheckedConfirmAdapter(activity);
        confirmAdapter.setDataList(checkedList);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(confirmAdapter);
    }

    /**
     * Builds a new ArrayList rather than a view of checkedList, because putExtra needs a
     * Serializable list; the order of checkedList is kept.
     */
    private ArrayList<AssociationMemberListVO> getCheckedList(){
        ArrayList<AssociationMemberListVO> resultList = new ArrayList<>();
        for (AssociationMemberListVO memberListVO : checkedList) {
            if(memberListVO.isChecked()){
                resultList.add(memberListVO);
            }
        }
        return resultList;
    }
}

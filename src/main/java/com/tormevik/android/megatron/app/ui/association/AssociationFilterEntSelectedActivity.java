/*
 * Shows the entities the caller passed as selected and lets the user unmark them one by one or all
 * at once. The row list stays fixed to the received entities; only selectedIds changes, so
 * unmarked rows remain visible with their marks removed. Tapping the bottom bar returns the edited
 * set under selectedEntSet, which the caller applies in place of its own selection. Back finishes
 * without setting a result.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationFilterEntAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 已选企业列表页，展示已选部分，可单独取消或清空
 */
public class AssociationFilterEntSelectedActivity extends CommonActivity {

    private Button btnBack;
    private TextView tvTitle;
    private Button btnClear;

    private RecyclerView rcyEntList;
    private LinearLayout lltBottom;

    private AssociationFilterEntAdapter adapter;
    /**
     * Built from the received entities in collectSelectedIds before the adapter is created and
     * given this set.
     */
    private HashSet<String> selectedIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_ent_selected);

        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        btnClear = (Button) findViewById(R.id.btnTitleRight);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rcyEntList = (RecyclerView) findViewById(R.id.rcyEntList);
        lltBottom = (LinearLayout) findViewById(R.id.lltBottom);
    }

    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes without setting a result, so the edits made here are not returned.
                finish();
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清空已选
                selectedIds.clear();
                // Rows stay listed and only their marks disappear; the now empty set is what the
                // bottom bar returns.
                adapter.notifyDataSetChanged();

            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {

            @Override
            public void onItemViewClick(View view, int position) {
                // Reads the entity through the adapter, whose data is the received list, so
                // positions match the rows shown.
                EntRelationListVO checkedEnt = adapter.getDataByPosition(position);
                String entId = checkedEnt.getEntId();
                if (StringUtils.isNotEmpty(entId)) {
                    // 切换单个选中状态
                    if (selectedIds.contains(entId)) {
                        selectedIds.remove(entId);
                    } else {
                        selectedIds.add(entId);
                    }

                    adapter.notifyDataSetChanged();
                }

            }
        });

        lltBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the edited set; the caller replaces its selection with it, so ids
                // unmarked here are deselected there too.
                intent.putExtra("selectedEntSet", selectedIds);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initViews() {
        tvTitle.setText("当前已选");

        //设置右上角按钮
        btnClear.setCompoundDrawables(null, null, null, null);
        btnClear.setText("清空");
        btnClear.setVisibility(View.VISIBLE);

        // Read from the selectedEntList extra, and null when that extra is absent.
        ArrayList<EntRelationListVO> selectedList =
                (ArrayList<EntRelationListVO>) getIntent().getSerializableExtra("selectedEntList");

        // 从初始的选中企业当中取出ID来设置到selectedIds中
        collectSelectedIds(selectedList);

        // 绘制已选列表
        setupRecyclerView(selectedList);
    }

    /**
     * 初始化列表，绑定已选数据
     */
    private void setupRecyclerView(ArrayList<EntRelationListVO> selectedList) {
        adapter = new AssociationFilterEntAdapter(activity);
        adapter.setSelectedEntSet(selectedIds);
        adapter.setDataList(selectedList);
        rcyEntList.setAdapter(adapter);
        rcyEntList.setLayoutManager(new LinearLayoutManager(activity));
        rcyEntList.setNestedScrollingEnabled(false);
    }

    /**
     * 从初始的选中企业当中取出ID来设置到selectedIds中
     */
    private void collectSelectedIds(ArrayList<EntRelationListVO> selectedList) {
        // Guarded by ListUtil.isNotNullList. Each entity's id is added as it is, and duplicate ids
        // collapse in the set.
        if (ListUtil.isNotNullList(selectedList)) {
            for (EntRelationListVO entRelationListVO : selectedList) {
                selectedIds.add(entRelationListVO.getEntId());
            }
        }
    }
}

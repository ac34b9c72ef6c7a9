/*
 * Shows the enterprises chosen on the filter screen and lets the user untick, retick or clear them
 * before sending the final id set back. The incoming "selectedEntList" rows stay on screen the
 * whole time; only selectedEntIds changes. The adapter is given that same set and marks rows from
 * it after each notifyDataSetChanged. The bottom bar returns the set as "selectedEntSet", which
 * the filter screen copies into its own selection; the back button finishes without setting a
 * result.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationFilterPersonJoinEntAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonJoinListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 当前已选
 */
public class AssociationFilterPersonJoinEntSelectedActivity extends CommonActivity {

    private Button btnBack;
    private TextView tvTitle;
    private Button btnClear;
    private RecyclerView rcyEntList;
    private LinearLayout lltBottom;

    private AssociationFilterPersonJoinEntAdapter adapter;
    private HashSet<String> selectedEntIds = new HashSet<>();   // 存储已选企业id的HashSet

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_person_join_ent_selected);
        findViews();
        initViews();
        // Comes last because initViews creates the adapter that this method attaches the item
        // listener to.
        bindListeners();
    }

    private void findViews() {
        btnBack = findViewById(R.id.btnBarBack);
        btnClear = findViewById(R.id.btnTitleRight);
        tvTitle = findViewById(R.id.tvTitle);
        rcyEntList = findViewById(R.id.rcyEntList);
        lltBottom = findViewById(R.id.lltBottom);
    }

    private void initViews() {
        tvTitle.setText("当前已选");

        // The drawables are removed so the right title button shows only its text.
        btnClear.setCompoundDrawables(null, null, null, null);
        btnClear.setText("清空");
        btnClear.setVisibility(View.VISIBLE);

        // 获取传递过来的已选中的list
        ArrayList<AssociationPersonJoinListVO> selectedEntList = (ArrayList<AssociationPersonJoinListVO>) getIntent().getSerializableExtra("selectedEntList");
        // Ids are collected before the adapter is built, so rows render as selected on the first
        // pass. A null or empty list leaves the set empty.
        collectSelectedIds(selectedEntList);    // 提取已选企业的entId
        initAdapter(selectedEntList);
    }

    private void bindListeners() {
        // 返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonJoinEntSelectedActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonJoinEntSelectedActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Only the set is cleared. The rows stay visible so they can be ticked again, and
                // confirming now sends an empty set.
                selectedEntIds.clear();
                adapter.notifyDataSetChanged(); // 刷新
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position is resolved through the adapter's own data, which is the list
                // received in the intent.
                String binId = adapter.getDataByPosition(position).getEntId();
                if (StringUtils.isNotEmpty(binId)) {
                    // 判断是否已经存在，有的话从HashSet中移除，没有的话加入HashSet中
                    if (selectedEntIds.contains(binId)) {
                        selectedEntIds.remove(binId);
                    } else {
                        selectedEntIds.add(binId);
                    }
                    adapter.notifyDataSetChanged(); // 刷新
                }
            }
        });

        // 底部完成按钮
        lltBottom.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonJoinEntSelectedActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                Intent intent = new Intent();
                // The HashSet is Serializable, so it travels as an extra; the filter screen reads
                // it back with getSerializableExtra under the same key.
                intent.putExtra("selectedEntSet", selectedEntIds);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    // 初始化适配器并设置数据
    private void initAdapter(ArrayList<AssociationPersonJoinListVO> dataList) {
        adapter = new AssociationFilterPersonJoinEntAdapter(activity);
        adapter.setSelectedEntSet(selectedEntIds);  // 在设置dataList之前设置set
        adapter.setDataList(dataList);
        rcyEntList.setAdapter(adapter);
        rcyEntList.setLayoutManager(new LinearLayoutManager(activity));
        rcyEntList.setNestedScrollingEnabled(false);
    }

    // 将已选企业的entId保存到本地的HashSet中
    private void collectSelectedIds(ArrayList<AssociationPersonJoinListVO> dataList) {
        if (ListUtil.isNotNullList(dataList)) {
            for (AssociationPersonJoinListVO joinVO : dataList) {
                // Each row's id is added as it is, without the empty check that the item click
                // applies.
                selectedEntIds.add(joinVO.getEntId());
            }
        }
    }
}

/*
 * Shows only the cars that were selected, so the user can deselect or clear them and return the
 * result. The incoming "OBJECT" list fills both the adapter rows and selectCarMap, keyed by
 * relationId. The adapter is given that same map, so tapping a row toggles its key in the map and
 * redraws, while the row itself stays listed. Tapping the bottom area returns the map with
 * RESULT_OK. Back finishes with no result, leaving the caller's selection unchanged.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.app.Activity;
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
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationCarListAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 业务单位与车辆关联删除选中车辆
 */
public class AssociationCarDeleteSelectedActivity  extends CommonFragmentActivity {

    private Button btnBack;
    private TextView tvTitle;
    private Button btnTitleRight;
    private RecyclerView rcyList;
    private LinearLayout lltBottom;

    private AssociationCarListAdapter entListAdapter;

    /**
     * All changes are made in place on this instance, which is the one passed to the adapter in
     * setupAdapter. Replacing it with a new map would break that link.
     */
    private HashMap<String, AssociationCarListVO> selectCarMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete_selected);
        initViews();
        // initData builds entListAdapter in setupAdapter, so it must run before initListeners,
        // which attaches a listener to that adapter.
        initData();
        initListeners();
    }

    private void initViews() {
        btnBack = findViewById(R.id.btnBarBack);
        btnTitleRight = findViewById(R.id.btnTitleRight);
        tvTitle = findViewById(R.id.tvTitle);
        rcyList = findViewById(R.id.rcyList);
        lltBottom = findViewById(R.id.lltBottom);
    }

    private void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the selection but keeps every row visible, now unchecked.
                // Returning afterwards sends an empty map, and the caller applies it by clearing
                // its own selection.
                selectCarMap.clear();
                entListAdapter.notifyDataSetChanged();
            }
        });

        entListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                AssociationCarListVO carListVO=(AssociationCarListVO) entListAdapter.getDataByPosition(position);
                String key = carListVO.getRelationId();
                // Rows with an empty relationId cannot be toggled. A tap on a listed key removes
                // it, and a tap on an unlisted key adds it back, so a car can be reselected before
                // returning.
                if(StringUtils.isNotEmpty(key)){
                    if (selectCarMap.containsKey(key)) {
                        selectCarMap.remove(key);
                    } else {
                        selectCarMap.put(key, carListVO);
                    }
                    entListAdapter.notifyDataSetChanged();
                }
            }
        });

        lltBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 点击底部区域，返回车辆选择结果
                Intent data=new Intent();
                // The map is returned even when empty, and the caller treats it as the complete
                // new selection.
                data.putExtra("OBJECT", selectCarMap);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private void setupAdapter(ArrayList<AssociationCarListVO> selectCarList){
        entListAdapter=new AssociationCarListAdapter(activity, true);
        entListAdapter.setSelectCarMap(selectCarMap);
        entListAdapter.setDataList(selectCarList);
        rcyList.setAdapter(entListAdapter);
        rcyList.setLayoutManager(new LinearLayoutManager(activity));
        rcyList.setNestedScrollingEnabled(false);
    }

    private void fillSelectedMap(ArrayList<AssociationCarListVO> selectCarList){
        if (ListUtil.isNotNullList(selectCarList)) {
            for (AssociationCarListVO vo : selectCarList) {
                // Unlike the toggle handler, this does not check for an empty relationId. Cars
                // that share a relationId collapse into one entry, while each still appears as its
                // own row. A null or empty list leaves the map empty.
                selectCarMap.put(vo.getRelationId(), vo);
            }
        }
    }

    private void initData() {
        tvTitle.setText("当前已选");
        // Removing the compound drawables leaves the title button showing only the "清空" text.
        btnTitleRight.setCompoundDrawables(null,null,null,null);
        btnTitleRight.setText("清空");
        btnTitleRight.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        ArrayList<AssociationCarListVO> selectCarList = (ArrayList<AssociationCarListVO>) intent.getSerializableExtra("OBJECT");

        fillSelectedMap(selectCarList);
        // The adapter is built from the original list rather than from the map, so the row order
        // follows the list the caller sent.
        setupAdapter(selectCarList);
    }
}

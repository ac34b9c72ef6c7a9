/*
 * Lists the cars the caller had selected and lets the user uncheck, recheck or clear them before
 * returning. The incoming list stays as the adapter's rows. selectCarMap, which the adapter
 * shares, records which of those rows are still selected, so unchecked cars stay visible and can
 * be tapped again. Tapping the bottom bar returns selectCarMap under "OBJECT".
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
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.megatron.app.ui.association.adapter.JoinAssociationSelectCarAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加入协会已选车辆页面
 */
public class JoinAssociationSelectCarSelectedActivity extends CommonFragmentActivity{
    private Button btnBarBack;
    private Button btnTitleRight;
    private TextView tvTitle;
    private LinearLayout lltBottom;
    private RecyclerView rcyList;

    private JoinAssociationSelectCarAdapter adapter;
    /**
     * Keyed by car id. The adapter reads this same instance, so changing the map and then calling
     * notifyDataSetChanged redraws the checks.
     */
    private HashMap<String, JoinAssociationSelectCarVO> selectCarMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete_selected);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        btnTitleRight = findViewById(R.id.btnTitleRight);
        tvTitle = findViewById(R.id.tvTitle);
        lltBottom = findViewById(R.id.lltBottom);
        rcyList = findViewById(R.id.rcyList);
    }

    private void addToSelectedMap(ArrayList<JoinAssociationSelectCarVO> selectCarVOList) {
        if (ListUtil.isNotNullList(selectCarVOList)) {
            for (JoinAssociationSelectCarVO selectCarVO : selectCarVOList) {
               // If two entries share an id, the later one wins. A null or empty list leaves the
               // map empty.
               selectCarMap.put(selectCarVO.getCarId(), selectCarVO);
            }
        }
    }

    private void initData() {
        tvTitle.setText("当前已选");
        btnTitleRight.setCompoundDrawables(null, null, null, null);
        btnTitleRight.setText("清空");
        btnTitleRight.setVisibility(View.VISIBLE);

        // 获取选中车辆列表数据
        ArrayList<JoinAssociationSelectCarVO> selectCarVOList = (ArrayList<JoinAssociationSelectCarVO>) getIntent().getSerializableExtra("OBJECT");
        addToSelectedMap(selectCarVOList);
        // 已选车辆列表
        setupAdapter(selectCarVOList);
    }

    private void setupAdapter(ArrayList<JoinAssociationSelectCarVO> selectCarVOList){
        adapter = new JoinAssociationSelectCarAdapter(activity);
        adapter.setSelectCarMap(selectCarMap);
        // Rows come from the original list, not from the map, so removing a car from the map only
        // unchecks its row.
        adapter.setDataList(selectCarVOList);
        rcyList.setAdapter(adapter);
        rcyList.setLayoutManager(new LinearLayoutManager(activity));
        rcyList.setNestedScrollingEnabled(false);
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the selection. The rows stay, and returning now yields an empty map.
                selectCarMap.clear();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                JoinAssociationSelectCarVO carVO = (JoinAssociationSelectCarVO) adapter.getDataByPosition(position);
                String carId = carVO.getCarId();
                // Rows with an empty car id are ignored, since they cannot be used as map keys.
                if (StringUtils.isNotEmpty(carId)) {
                    if (selectCarMap.containsKey(carId)) {
                        selectCarMap.remove(carId);
                    } else {
                        selectCarMap.put(carId,carVO);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        lltBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The map is returned even when it is empty. The select screen then clears its own
                // selection, because handleSearchResult skips only a null map.
                intent.putExtra("OBJECT", selectCarMap);
                JoinAssociationSelectCarSelectedActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}

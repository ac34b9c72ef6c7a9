/*
 * Shows the cars the caller already picked, lets the user deselect or reselect them, and returns
 * the remaining ids. initViews copies the incoming list into carList and marks every car selected
 * in selectedCarIds. setupRecyclerView hands both to the adapter, and each tap toggles an id in
 * that set before rebinding the row. The confirm button sends the set back under
 * "selectedFilterCarSet" with RESULT_OK, while the back button finishes without setting a result.
 * onCreate must run findViews, initViews and bindListener in that order, because bindListener uses
 * the adapter that initViews creates.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarAssFilterSearchAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 智慧车辆-联营车辆-选择车辆-已选页面
 */
public class SmartCarAssFilterSelectedActivity extends CommonFragmentActivity {

    private Button btnBack;
    private TextView titleView;
    private Button confirmButton;
    private RecyclerView carListView;

    private SmartCarAssFilterSearchAdapter carAdapter;
    /**
     * Given to the adapter as its data, so a click position indexes this list directly.
     */
    private List<AssEntCarListVO> carList = new ArrayList<>();
    /**
     * Ids of the currently selected cars; a HashSet makes each toggle a constant-time
     * contains/add/remove and lets the whole set travel as one Serializable intent extra.
     */
    private HashSet<String> selectedCarIds = new HashSet<>();

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept by the listener, so the debounce proxy keeps its
            // state across clicks.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssFilterSelectedActivity$1",
                        "onClick", new Object[]{v});
                // A true result means the click is suppressed as a repeat, so nothing else runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Toggles the tapped car: with {A, B} selected, tapping B leaves {A}, and tapping
                // B again restores {A, B}.
                String carId = carList.get(position).getEntCarId();
                if (selectedCarIds.contains(carId)) {
                    selectedCarIds.remove(carId);
                } else {
                    selectedCarIds.add(carId);
                }
                // Only this row is rebound, since nothing else on this page shows the selection.
                carAdapter.notifyItemChanged(position);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarAssFilterSelectedActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                Intent data = new Intent();
                // Sent even when empty, because the caller clears its selection and replaces it
                // with exactly this set, so cars deselected here are dropped there.
                data.putExtra("selectedFilterCarSet", selectedCarIds);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        confirmButton = (Button) findViewById(R.id.btnTitleRight);
        carListView = (RecyclerView) findViewById(R.id.rcyCarList);
    }

    private void initViews() {
        // Unchecked cast of the list the caller serialized; a missing extra yields null, and the
        // list is copied only when ListUtil.isNotNullList accepts it.
        List<AssEntCarListVO> intentCarList = (List<AssEntCarListVO>) getIntent().getSerializableExtra("assEntCarList");
        if (ListUtil.isNotNullList(intentCarList)) {
            carList.addAll(intentCarList);
            // Every incoming car starts selected, because the caller passes only the cars it
            // already has selected.
            for (AssEntCarListVO carListVO : intentCarList) {
                selectedCarIds.add(carListVO.getEntCarId());
            }
        }

        titleView.setText("当前已选");
        // Clears any icons on the title-bar button so it shows only the text.
        confirmButton.setCompoundDrawables(null, null, null, null);
        confirmButton.setText("确定");
        confirmButton.setTypeface(null, Typeface.NORMAL);
        confirmButton.setVisibility(View.VISIBLE);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        carAdapter = new SmartCarAssFilterSearchAdapter(activity);
        carAdapter.setDataList(carList);
        // Each row draws its checked state from this set when it is rebound.
        carAdapter.setSelectedFilterCarSet(selectedCarIds);
        carListView.setAdapter(carAdapter);
        carListView.setLayoutManager(new LinearLayoutManager(activity));
        carListView.setNestedScrollingEnabled(false); // 关闭嵌套滚动
        carListView.setItemAnimator(null); // 关闭默认动画
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_filter_selected);
        findViews();
        initViews();
        bindListener();
    }
}

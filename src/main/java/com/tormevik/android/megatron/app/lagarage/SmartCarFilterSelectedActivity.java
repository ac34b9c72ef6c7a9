/*
 * Shows the cars passed in under the "carList" extra, all of them selected at first, and lets the
 * user toggle each one off or back on. Taps flip an ID in selectedCarIds and redraw that row,
 * while carList itself never changes, so deselected cars stay listed and can be chosen again. The
 * right-hand title button returns the remaining set under "selectedFilterCarSet"; the back button
 * closes the page without setting a result.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.lagarage.adapter.SmartCarFilterAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 当前已选页面
 */
public class SmartCarFilterSelectedActivity extends CommonFragmentActivity {

    private Button backButton;//返回按钮
    private TextView titleView;//标题
    private Button confirmButton;//确定按钮
    private RecyclerView carRecyclerView;//车辆列表

    /**
     * Filled once in initViews and not changed afterwards; tap positions are looked up here.
     */
    private List<CarListByParamVO> carList = new ArrayList<>();//车辆列表
    private SmartCarFilterAdapter adapter;//车辆列表适配器
    private HashSet<String> selectedCarIds = new HashSet<>();//已选车辆ID集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //清除恢复后的fragment
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_filter_selected);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        confirmButton = (Button) findViewById(R.id.btnTitleRight);
        carRecyclerView = (RecyclerView) findViewById(R.id.rcyCarList);
    }

    private void initViews() {
        // 获取从上层页面传入的车辆列表和已选车辆ID
        List<CarListByParamVO> listByParamVOList = (List<CarListByParamVO>) getIntent().getSerializableExtra("carList");

        // A null or empty extra leaves both the list and the set empty, so confirming then returns
        // an empty set.
        if (ListUtil.isNotNullList(listByParamVOList)) {
            carList.addAll(listByParamVOList);
            // Every passed car is added to the selection, so the page opens with all rows
            // selected.
            for (CarListByParamVO carListByParamVO : listByParamVOList) {
                selectedCarIds.add(carListByParamVO.getEntCarId());
            }
        }

        titleView.setText("当前已选");
        // The title bar's right button is turned into a plain text button: icons removed, label
        // set, style set to normal and the button shown.
        confirmButton.setCompoundDrawables(null, null, null, null);
        confirmButton.setText("确定");
        confirmButton.setTypeface(null, Typeface.NORMAL);
        confirmButton.setVisibility(View.VISIBLE);

        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new SmartCarFilterAdapter(activity);
        adapter.setDataList(carList);
        adapter.setSelectedFilterCarSet(selectedCarIds);
        carRecyclerView.setAdapter(adapter);
        carRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        carRecyclerView.setNestedScrollingEnabled(false);
        // Without an item animator, notifyItemChanged redraws a tapped row without the default
        // change animation.
        carRecyclerView.setItemAnimator(null);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    // The proxy is made on the first click and kept in this listener, so its state
                    // lasts across clicks; a true result cancels this click.
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarFilterSelectedActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // No setResult is called on this path, so the caller receives RESULT_CANCELED with
                // no data.
                finish();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                String entCarId = carList.get(position).getEntCarId();

                // Example: with cars A and B passed in, tapping A removes its ID and confirming
                // then returns only B's ID.
                if (selectedCarIds.contains(entCarId)) {
                    selectedCarIds.remove(entCarId);
                } else {
                    selectedCarIds.add(entCarId);
                }

                adapter.notifyItemChanged(position);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarFilterSelectedActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                Intent intent = new Intent();
                // Only IDs still selected are returned; cars deselected on this page are left out
                // of the returned set.
                intent.putExtra("selectedFilterCarSet", selectedCarIds);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}

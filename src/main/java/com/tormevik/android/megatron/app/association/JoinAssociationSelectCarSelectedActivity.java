/*
 * Shows the cars handed in under the "OBJECT" intent extra as a list whose rows can be toggled in
 * and out of a selection map keyed by car id, and hands that map back to the caller when the
 * bottom bar is tapped. onCreate inflates the layout and then runs findViews, initViews and
 * setListeners in that order. setListeners must come after initViews, because it attaches a
 * listener to the adapter that initViews creates. The activity and the adapter are given the same
 * selectedCars map, so listeners change the map in place and then call notifyDataSetChanged to
 * redraw the rows. Back finishes without setting a result.
 */
package com.tormevik.android.megatron.app.association;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.JoinAssociationSelectCarAdapter;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已选车辆Activity
 *
 */
public class JoinAssociationSelectCarSelectedActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private Button rightButton;
    private LinearLayout bottomLayout;
    private RecyclerView listView;

    private JoinAssociationSelectCarAdapter adapter;

    /**
     * Car id to car. This instance is passed to the adapter in setupAdapter, so it is changed in
     * place and never reassigned. The listed rows come from the intent list, which is never
     * altered, so toggling or clearing changes the map but not which cars are listed.
     */
    private HashMap<String, JoinAssociationSelectCarVO> selectedCars = new HashMap<>();

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        rightButton = findViewById(R.id.btnTitleRight);
        titleView = findViewById(R.id.tvTitle);
        bottomLayout = findViewById(R.id.lltBottom);
        listView = findViewById(R.id.rcyList);
    }

    private void initViews() {
        titleView.setText("当前已选");
        // Clears every compound drawable on the right title button so it shows only the text set
        // below.
        rightButton.setCompoundDrawables(null,null, null, null);
        rightButton.setText("清空");
        rightButton.setVisibility(View.VISIBLE);

        //Intent传递已选对象
        ArrayList<JoinAssociationSelectCarVO> selectCarList = (ArrayList<JoinAssociationSelectCarVO>) getIntent().getSerializableExtra("OBJECT");
        // Filling the map before setupAdapter means every car passed in is already in selectedCars
        // when the adapter first binds. A missing extra leaves the map empty and hands the adapter
        // a null list.
        addSelectedCars(selectCarList);
        setupAdapter(selectCarList);
    }

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            // Each listener lazily creates its own ClickMethodProxy on first click. When
            // onClickProxy returns true the click is treated as a repeat and dropped; the string
            // and method name describe this listener's onClick call to the proxy.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarSelectedActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarSelectedActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Removes every car from the selection but keeps all rows listed. Tapping the
                // bottom bar afterwards returns an empty map.
                selectedCars.clear();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Toggles one row. For example, with the map holding {A}, tapping car A removes
                // it, and tapping A again puts it back. A row with an empty car id is ignored and
                // never refreshed.
                JoinAssociationSelectCarVO selectCar = adapter.getDataByPosition(position);
                String carId =  selectCar.getCarId();

                if(StringUtils.isNotEmpty(carId)){
                    if(selectedCars.containsKey(carId)){
                        //若该车已是选中状态，则从Map中进行移除
                        selectedCars.remove(carId);
                    }else{//若该车不是选中状态，则将其加入Map
                        selectedCars.put(carId, selectCar);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarSelectedActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                Intent intent = new Intent();
                // The HashMap itself is put as the extra, so the caller gets a map keyed by car id
                // rather than the list it sent in.
                intent.putExtra("OBJECT", selectedCars);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setupAdapter(ArrayList<JoinAssociationSelectCarVO> selectCarList) {
        adapter = new JoinAssociationSelectCarAdapter(activity);
        // Gives the adapter the map the click listeners later change, then the intent list as its
        // rows.
        adapter.setSelectCarMap(selectedCars);
        adapter.setDataList(selectCarList);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        // Turns off nested scrolling on the RecyclerView.
        listView.setNestedScrollingEnabled(false);
    }

    /**
     * 填充已选车辆
     * @param selectedCarList 已选车辆列表
     */
    private void addSelectedCars(ArrayList<JoinAssociationSelectCarVO> selectedCarList) {
        // A null or empty list leaves the map empty. When two cars share an id, the later one
        // replaces the earlier, and a null id is stored under the null key.
        if (ListUtil.isNotNullList(selectedCarList)) {
            for (JoinAssociationSelectCarVO joinAssociationSelectCarVO : selectedCarList) {
                selectedCars.put(joinAssociationSelectCarVO.getCarId(), joinAssociationSelectCarVO);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete_selected);
        // Views must be looked up before initViews uses them, and initViews must create the
        // adapter before setListeners attaches to it.
        findViews();
        initViews();
        setListeners();
    }
}

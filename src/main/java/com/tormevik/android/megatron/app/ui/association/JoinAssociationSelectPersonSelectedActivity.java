/*
 * Lists the persons passed in under "OBJECT"; tapping a row toggles it in selectedMap, and the
 * clear button empties the map while the rows stay listed so they can be picked again. Tapping the
 * bottom bar returns selectedMap under "OBJECT" as RESULT_OK. Back closes without a result,
 * discarding any changes.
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
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.ui.association.adapter.JoinAssociationSelectPersonAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加入车队-选择人员已选页
 */
public class JoinAssociationSelectPersonSelectedActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private Button clearButton;
    private RecyclerView listView;
    private LinearLayout bottomLayout;

    private JoinAssociationSelectPersonAdapter adapter;

    /**
     * Picks keyed by person ID. The adapter is given this map, and every change here is followed
     * by notifyDataSetChanged.
     */
    private HashMap<String, JoinAssociationSelectPersonVO> selectedMap = new HashMap<>();
    /**
     * Overwritten in initData from the "type" extra and then passed to the adapter.
     */
    private int vehicleType = MotorVehicleType.MOTOR.getValue();


    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the picks are cleared; the adapter's data list is unchanged, so all rows
                // remain and can be picked again.
                selectedMap.clear();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Rows whose person ID is empty cannot be toggled, and such a tap triggers no
                // refresh.
                JoinAssociationSelectPersonVO car = adapter.getDataByPosition(position);
                String id = car.getPersonId();
                if (StringUtils.isNotEmpty(id)) {
                    if (selectedMap.containsKey(id)) {
                        selectedMap.remove(id);
                    } else {
                        selectedMap.put(id, car);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The caller replaces its whole selection with this map, so persons unticked here
                // are dropped there as well.
                intent.putExtra("OBJECT", selectedMap);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        clearButton = (Button) findViewById(R.id.btnTitleRight);
        titleView = (TextView) findViewById(R.id.tvTitle);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
        listView = (RecyclerView) findViewById(R.id.rcyList);
    }

    private void setupAdapter(ArrayList<JoinAssociationSelectPersonVO> dataList) {
        adapter = new JoinAssociationSelectPersonAdapter(activity);
        adapter.setSelectCarMap(selectedMap);
        adapter.setType(vehicleType);
        adapter.setDataList(dataList);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setNestedScrollingEnabled(false);
    }

    /**
     * Duplicates by person ID collapse to the last one, and a list that fails
     * ListUtil.isNotNullList leaves the map empty.
     */
    private void fillSelectedMap(ArrayList<JoinAssociationSelectPersonVO> dataList) {
        if (ListUtil.isNotNullList(dataList)) {
            for (JoinAssociationSelectPersonVO car : dataList) {
                selectedMap.put(car.getPersonId(), car);
            }
        }
    }

    private void initData() {
        titleView.setText("当前已选");
        vehicleType = getIntent().getIntExtra("type", MotorVehicleType.MOTOR.getValue());
        clearButton.setCompoundDrawables(null, null, null, null);
        clearButton.setText("清空");
        clearButton.setVisibility(View.VISIBLE);

        ArrayList<JoinAssociationSelectPersonVO> selectedList = (ArrayList<JoinAssociationSelectPersonVO>) getIntent().getSerializableExtra("OBJECT");
        // The same list fills the map and the adapter, so every listed person starts out picked.
        fillSelectedMap(selectedList);
        setupAdapter(selectedList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_association_select_person_selected);
        // initData sets up the views and creates the adapter, and bindListeners then uses both, so
        // this order must stay.
        bindViews();
        initData();
        bindListeners();
    }
}

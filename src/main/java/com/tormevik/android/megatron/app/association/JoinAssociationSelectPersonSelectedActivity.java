/*
 * Shows the persons already chosen for joining an association and lets the user deselect, reselect
 * or clear them before returning the choice. The caller passes an ArrayList of
 * JoinAssociationSelectPersonVO under "OBJECT" and a vehicle type under "type". Every passed
 * person starts selected, because fillSelectedPersons puts each one into selectedPersonMap keyed
 * by person id. The adapter is given that same map, and each toggle or clear is followed by
 * notifyDataSetChanged so the rows are redrawn. Tapping the bottom bar sends the map back under
 * "OBJECT" with RESULT_OK; the back button finishes without setting a result.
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
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.JoinAssociationSelectPersonAdapter;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加入协会--人员选择--已选界面
 */
public class JoinAssociationSelectPersonSelectedActivity extends CommonFragmentActivity {

    private Button backButton;
    private Button rightButton;
    private TextView titleView;

    private JoinAssociationSelectPersonAdapter personAdapter;
    private RecyclerView recyclerView;

    private LinearLayout bottomLayout;

    /**
     * Selection state keyed by person id. The adapter's data list keeps every passed person, and
     * only membership in this map marks a row as selected. If a person id appears twice, the map
     * keeps one entry, the later item.
     */
    private HashMap<String, JoinAssociationSelectPersonVO> selectedPersonMap = new HashMap<>();

    /**
     * Starts as the MOTOR value and is replaced in initViews by the "type" extra, which also falls
     * back to MOTOR when absent. It is only forwarded to the adapter.
     */
    private int motorVehicleType = MotorVehicleType.MOTOR.getValue();

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        rightButton = (Button) findViewById(R.id.btnTitleRight);
        titleView = (TextView) findViewById(R.id.tvTitle);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
        recyclerView = (RecyclerView) findViewById(R.id.rcyList);
    }


    private void initViews() {
        titleView.setText("当前已选");
        motorVehicleType = getIntent().getIntExtra("type", MotorVehicleType.MOTOR.getValue());
        // Removes every compound drawable so the right title button shows only the clear text.
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setText("清空");
        rightButton.setVisibility(View.VISIBLE);
        ArrayList<JoinAssociationSelectPersonVO> selectPersonList = (ArrayList<JoinAssociationSelectPersonVO>) getIntent().getSerializableExtra("OBJECT");
        // Runs before setupRecyclerView so the map already holds every passed person when the
        // adapter receives it. A null or empty list leaves the map empty.
        fillSelectedPersons(selectPersonList);
        setupRecyclerView(selectPersonList);
    }

    /**
     * Must run after initViews, because the item listener is set on personAdapter, which
     * setupRecyclerView creates; calling it earlier would throw NullPointerException.
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonSelectedActivity$1", "onClick", new Object[]{v});
                // When the proxy's onClickProxy returns true for this call, the click is dropped
                // and the screen stays open; the other click listeners follow the same pattern.
                if(clickProxy.onClickProxy(param)){ return;}
                finish();

            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonSelectedActivity$2", "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){ return;}
                // Empties the selection only. The rows stay listed, so any of them can be tapped
                // to select it again; tapping done right after this returns an empty map.
                selectedPersonMap.clear();
                personAdapter.notifyDataSetChanged();
            }
        });

        // 列表单击事件
        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                JoinAssociationSelectPersonVO item = personAdapter.getDataByPosition(position);
                String carId = item.getPersonId();
                // Rows whose id is null or empty are ignored and never toggled. Example: with A, B
                // and C selected, tapping B leaves {A, C}; tapping B again puts it back.
                if (StringUtils.isNotEmpty(carId)) {
                    if (selectedPersonMap.containsKey(carId)) {
                        selectedPersonMap.remove(carId);
                    } else {
                        selectedPersonMap.put(carId, item);
                    }
                    personAdapter.notifyDataSetChanged();
                }
            }
        });

        // 底部点击事件（完成）
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectPersonSelectedActivity$4", "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){ return;}
                Intent intent = new Intent();
                // HashMap is Serializable, so the whole map travels in the extra. The caller
                // receives only the persons still selected, keyed by id, for example {A, C} after
                // B was deselected.
                intent.putExtra("OBJECT", selectedPersonMap);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    private void setupRecyclerView(ArrayList<JoinAssociationSelectPersonVO> selectPersonList) {
        personAdapter = new JoinAssociationSelectPersonAdapter(activity);
        personAdapter.setSelectCarMap(selectedPersonMap);
        personAdapter.setType(motorVehicleType);
        personAdapter.setDataList(selectPersonList);
        recyclerView.setAdapter(personAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 填充已选人员（回显）
     *
     * @param selectPersonList
     */
    private void fillSelectedPersons(ArrayList<JoinAssociationSelectPersonVO> selectPersonList) {
        if (ListUtil.isNotNullList(selectPersonList)) {
            for (JoinAssociationSelectPersonVO item : selectPersonList) {
                selectedPersonMap.put(item.getPersonId(), item);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_association_select_person_selected);
        findViews();
        initViews();
        bindListener();
    }
}

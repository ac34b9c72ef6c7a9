/*
 * Lets the user review a list of cars handed in by the caller, all of them selected at first, and
 * untick or re-tick them. It returns the final selection when the bottom bar is tapped. The
 * incoming list is seeded into a map keyed by relation id, and the same map is given to the
 * adapter. Row taps and the clear button change that map and then redraw the list. The map itself
 * is returned as the result extra "OBJECT" with RESULT_OK. The back button finishes without
 * setting a result.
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
import com.tormevik.android.megatron.app.association.adapter.AssociationCarListAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联盟车辆删除页-当前已选页面
 *
 */

public class AssociationCarDeleteSelectedActivity extends CommonFragmentActivity {

    private Button           backButton;
    private Button clearButton;
    private TextView         titleView;
    private RecyclerView     recyclerView;
    private LinearLayout bottomLayout;

    private AssociationCarListAdapter adapter;

    /**
     * Current selection keyed by relation id; the adapter receives this same instance, so every
     * change here must be followed by notifyDataSetChanged for the rows to redraw.
     */
    private HashMap<String, AssociationCarListVO> selectedCars = new HashMap<>();

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        clearButton = findViewById(R.id.btnTitleRight);
        titleView = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.rcyList);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    private void initViews() {
        titleView.setText("当前已选");

        // Removes whatever icon the shared title bar's right button carries, so it shows only the
        // clear text.
        clearButton.setCompoundDrawables(null, null, null, null);
        clearButton.setText("清空");
        clearButton.setVisibility(View.VISIBLE);

        // The caller passes an ArrayList under "OBJECT"; if the extra is absent the cast yields
        // null, which fillSelectedCars guards against.
        ArrayList<AssociationCarListVO> carVOList = (ArrayList<AssociationCarListVO>) getIntent().getSerializableExtra("OBJECT");
        fillSelectedCars(carVOList);
        // The map must be filled before the adapter gets it, and the adapter must exist before
        // setListeners runs, because setListeners registers the row listener on it.
        initAdapter(carVOList);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and reused; when onClickProxy returns
                // true the click is dropped without acting.
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarDeleteSelectedActivity$1","onClick",new Object[]{v}))){
                    return;
                }
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarDeleteSelectedActivity$2","onClick",new Object[]{v}))){
                    return;
                }
                // Only the selection is emptied; the rows stay listed so the user can re-tick
                // them.
                selectedCars.clear();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                AssociationCarListVO carVO = adapter.getDataByPosition(position);
                String carCode = carVO.getRelationId();
                // Rows with an empty relation id are ignored. Otherwise a tap flips membership:
                // with "A" selected, one tap removes it and a second tap puts it back.
                if (StringUtils.isNotEmpty(carCode)) {
                    if (selectedCars.containsKey(carCode)) {
                        selectedCars.remove(carCode);
                    } else {
                        selectedCars.put(carCode, carVO);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarDeleteSelectedActivity$4","onClick",new Object[]{v}))){
                    return;
                }
                Intent intent = new Intent();
                // The whole HashMap, not a list, goes back as the result, so the caller gets the
                // remaining selection keyed by relation id; clearing first returns an empty map.
                intent.putExtra("OBJECT", selectedCars);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initAdapter(ArrayList<AssociationCarListVO> carVOList) {
        adapter = new AssociationCarListAdapter(activity, true);
        adapter.setSelectCarMap(selectedCars);
        adapter.setDataList(carVOList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Marks every incoming car as selected; cars sharing a relation id collapse into one entry,
     * the later one winning.
     */
    private void fillSelectedCars(ArrayList<AssociationCarListVO> carVOList) {
        if (ListUtil.isNotNullList(carVOList)) {
            for (AssociationCarListVO carVO : carVOList) {
                selectedCars.put(carVO.getRelationId(), carVO);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete_selected);

        findViews();
        initViews();
        setListeners();
    }

}

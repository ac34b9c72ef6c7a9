/*
 * Shows only the enterprises already chosen on the delete screen and lets the user deselect them
 * before going back. The list from the intent feeds both the adapter rows and selectedMap, and the
 * adapter is handed the same map so its marks follow each change. Tapping a row toggles its
 * relationId in the map, clearing empties the map, and the bottom bar returns the map as the
 * OBJECT extra with RESULT_OK. Rows never leave the list, so an item can be selected again after
 * being cleared.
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
import com.tormevik.android.megatron.app.association.adapter.AssociationEntListAdapter;
import com.tormevik.android.megatron.app.bean.association.SupervisionEntListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 行业协会
 * 删除企业已选界面
 */
public class AssociationEntDeleteSelectedActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private Button clearButton;

    private RecyclerView listView;
    private LinearLayout bottomLayout;

    private AssociationEntListAdapter adapter;
    /**
     * Keyed by relationId and shared with the adapter; changing it and calling
     * notifyDataSetChanged is how the marks are redrawn. The whole map is sent back as the result.
     */
    private HashMap<String, SupervisionEntListVO> selectedMap = new HashMap<>();

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        clearButton = findViewById(R.id.btnTitleRight);
        titleView = findViewById(R.id.tvTitle);

        listView = findViewById(R.id.rcyList);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    private void initViews() {
        titleView.setText("当前已选");
        // Removes every compound drawable from the title-right button, so it shows text only.
        clearButton.setCompoundDrawables(null, null, null, null);
        clearButton.setText("清空");
        clearButton.setVisibility(View.VISIBLE);

        // The cast assumes the OBJECT extra is an ArrayList. The map is filled before setupAdapter
        // so that the first draw already shows every row as selected.
        ArrayList<SupervisionEntListVO> selectedList = (ArrayList<SupervisionEntListVO>) getIntent().getSerializableExtra("OBJECT");
        fillSelectedMap(selectedList);
        setupAdapter(selectedList);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteSelectedActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Finishes without setResult, so the caller gets RESULT_CANCELED and its
                // onResultOk is not reached.
                finish();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteSelectedActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Only the map is emptied; the rows stay visible but unselected. Returning now
                // gives an empty map, which clears the selection on the delete screen.
                selectedMap.clear();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int pos) {
                SupervisionEntListVO customer = adapter.getDataByPosition(pos);
                String relationId = customer.getRelationId();

                // Rows without a relationId cannot be toggled, because the map is keyed by it.
                if (StringUtils.isNotEmpty(relationId)) {
                    if (selectedMap.containsKey(relationId)) {
                        selectedMap.remove(relationId);
                    } else {
                        selectedMap.put(relationId, customer);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteSelectedActivity$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                Intent intent = new Intent();
                // A HashMap is Serializable, so it can travel as an extra; the delete screen
                // replaces its selection with it.
                intent.putExtra("OBJECT", selectedMap);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setupAdapter(ArrayList<SupervisionEntListVO> selectedList) {
        adapter = new AssociationEntListAdapter(activity,true);
        // The shared map is set before the data so that rows are bound against it.
        adapter.setSelectEntMap(selectedMap);
        adapter.setDataList(selectedList);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setNestedScrollingEnabled(false);
    }

    /**
     * A null or empty list leaves the map empty; when relationIds repeat, the last entry with that
     * key is kept.
     */
    private void fillSelectedMap(ArrayList<SupervisionEntListVO> list) {
        if (ListUtil.isNotNullList(list)) {
            for (SupervisionEntListVO vo : list) {
                selectedMap.put(vo.getRelationId(), vo);
            }
        }
    }

    /**
     * initViews builds the adapter that bindListeners then attaches its listener to, so these
     * calls must stay in this order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete_selected);
        findViews();
        initViews();
        bindListeners();
    }

}

/*
 * Shows the people already chosen in a person filter and lets the user toggle or clear them before
 * confirming. onCreate runs findViews, initViews and bindListeners in that order. The list passed
 * in the "OBJECT" extra fills selectedMap, keyed by person id, and also becomes the adapter's
 * rows; later clicks change only the map. Tapping the bottom bar returns the map as the result,
 * while the back button finishes without setting one, so the caller sees RESULT_CANCELED.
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
import com.tormevik.android.megatron.app.association.adapter.AssociationFilterPersonAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 人员筛选-已选人员页面
 */
public class AssociationFilterPersonSelectedActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private Button clearButton;
    private LinearLayout bottomLayout;
    private RecyclerView recyclerView;

    // 当前选中的人员列表
    private HashMap<String, AssociationFilingPersonVO> selectedMap = new HashMap<>();

    private AssociationFilterPersonAdapter adapter;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        clearButton = findViewById(R.id.btnTitleRight);
        titleView = findViewById(R.id.tvTitle);
        bottomLayout = findViewById(R.id.lltBottom);
        recyclerView = findViewById(R.id.rcyList);
    }

    private void initViews() {
        titleView.setText("当前已选");
        clearButton.setCompoundDrawables(null, null, null, null);
        clearButton.setText("清空");
        clearButton.setVisibility(View.VISIBLE);

        // The caller passes the current selection as an ArrayList under "OBJECT". restoreSelected
        // must run before initAdapter so the map is already filled when the adapter gets it.
        ArrayList<AssociationFilingPersonVO> selectedList = (ArrayList<AssociationFilingPersonVO>) getIntent().getSerializableExtra("OBJECT");
        restoreSelected(selectedList);
        initAdapter(selectedList);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept inside this listener. When
                // onClickProxy returns true the click is dropped and finish is not called; the
                // other listeners here follow the same pattern.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The class and method name strings identify this particular listener to the
                // proxy, and each listener passes its own.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonSelectedActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonSelectedActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Clears only the selection and leaves the rows in place, so any person can be
                // reselected; confirming right after this returns an empty map.
                selectedMap.clear();
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // 处理人员
                AssociationFilingPersonVO itemInfo = adapter.getDataByPosition(position);
                // Toggles the tapped person. For example, with ids a and b selected, tapping b's
                // row removes b and confirming returns only a, and tapping b again puts it back.
                // Rows whose id is null or empty are ignored here.
                String personId = itemInfo.getPersonId();
                if (StringUtils.isNotEmpty(personId)) {
                    if (selectedMap.containsKey(personId)) {
                        selectedMap.remove(personId);
                    } else {
                        selectedMap.put(personId, itemInfo);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonSelectedActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                Intent intent = new Intent();
                // HashMap is Serializable, so the result uses the same "OBJECT" key the input
                // arrived on. It now holds a map keyed by person id instead of a list.
                intent.putExtra("OBJECT", selectedMap);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initAdapter(ArrayList<AssociationFilingPersonVO> selectedList) {
        adapter = new AssociationFilterPersonAdapter(activity);
        // The adapter is given selectedMap before its rows, and every later change to the map is
        // followed by notifyDataSetChanged.
        adapter.setSelectCarMap(selectedMap);
        adapter.setDataList(selectedList);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void restoreSelected(ArrayList<AssociationFilingPersonVO> selectedList) {
        // A null or empty list leaves the map empty. Duplicate person ids collapse to the last
        // entry, and ids are stored as they are, including empty ones.
        if (ListUtil.isNotNullList(selectedList)) {
            for (AssociationFilingPersonVO selected : selectedList) {
                selectedMap.put(selected.getPersonId(), selected);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_person_selected);
        findViews();
        initViews();
        bindListeners();
    }
}

/*
 * Shows the enterprises handed in under "selectedEntList" as an already-selected list, lets the
 * user untick them or tick them back, and returns the remaining ids. onCreate binds the views
 * first. initViews then fills selectedEntIds from the passed list and builds the adapter, and only
 * after that does setListeners wire the clicks, because the item listener is attached to that
 * adapter. Every toggle or clear edits the one id set and redraws the list. Tapping the bottom bar
 * sends the set back as the result.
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
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationFilterEntAdapter;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 协会筛选企业（已选企业）页
 *
 */
public class AssociationFilterEntSelectedActivity extends CommonActivity {

    private Button backButton;
    private Button clearButton;
    private TextView titleView;
    private RecyclerView entListView;
    private LinearLayout bottomLayout;

    private AssociationFilterEntAdapter entAdapter;
    /**
     * Holds the ids currently marked selected. It is filled at start from the incoming list,
     * toggled by item taps, emptied by the clear button and returned as the result. Because it is
     * a set, an id that appears twice in the incoming list counts once.
     */
    private HashSet<String> selectedEntIds = new HashSet<>();

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        clearButton = findViewById(R.id.btnTitleRight);
        titleView = findViewById(R.id.tvTitle);
        entListView = findViewById(R.id.rcyEntList);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Passes this listener's name, the method name and the view to the proxy. When
                // onClickProxy returns true the tap is dropped and the screen stays open.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntSelectedActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Closes without calling setResult, so the caller receives Android's default
                // cancelled result.
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntSelectedActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Empties the selection but keeps every row in the list, so each row can still be
                // ticked again. Nothing is returned until the bottom bar is tapped.
                selectedEntIds.clear();
                entAdapter.notifyDataSetChanged();
            }
        });

        entAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                EntRelationListVO item = entAdapter.getDataByPosition(position);
                String entId = item.getEntId();
                // An item with no id cannot be tracked in the set, so tapping it changes nothing.
                if (!StringUtils.isNotEmpty(entId)) {
                    return;
                }
                // Toggles the id. For example, with the set {A, B}, tapping B leaves {A}, and
                // tapping B again restores {A, B}.
                if (selectedEntIds.contains(entId)) {
                    selectedEntIds.remove(entId);
                } else {
                    selectedEntIds.add(entId);
                }
                // Redraws the whole list so the rows follow the changed set.
                entAdapter.notifyDataSetChanged();
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntSelectedActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                Intent resultIntent = new Intent();
                // HashSet is Serializable, so the whole set travels under "selectedEntSet". An
                // emptied set is still returned with RESULT_OK.
                resultIntent.putExtra("selectedEntSet", selectedEntIds);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    private void initRecyclerView(ArrayList<EntRelationListVO> entRelationList) {
        entAdapter = new AssociationFilterEntAdapter(activity);
        // The adapter receives the id set that the click handlers later change. Those handlers
        // pass no new set; they only call notifyDataSetChanged afterwards.
        entAdapter.setSelectedEntSet(selectedEntIds);
        entAdapter.setDataList(entRelationList);

        entListView.setAdapter(entAdapter);
        entListView.setLayoutManager(new LinearLayoutManager(activity));
        entListView.setNestedScrollingEnabled(false);
    }

    // 从传入数据里收集所有企业 Id 到 HashSet，用于选中态展示
    private void collectSelectedIds(ArrayList<EntRelationListVO> entRelationList) {
        // When ListUtil.isNotNullList rejects the list, the set stays empty. Otherwise every
        // passed enterprise starts selected: three items with ids A, B and C give {A, B, C}.
        if (ListUtil.isNotNullList(entRelationList)) {
            for (EntRelationListVO item : entRelationList) {
                selectedEntIds.add(item.getEntId());
            }
        }
    }

    private void initViews() {
        titleView.setText("当前已选");
        clearButton.setCompoundDrawables(null, null, null, null);
        clearButton.setText("清空");
        clearButton.setVisibility(View.VISIBLE);

        // The cast is unchecked. The same list both fills the id set and becomes the adapter's
        // rows, and the ids are collected first so the set is already filled when the adapter is
        // built.
        ArrayList<EntRelationListVO> entRelationList = (ArrayList<EntRelationListVO>) getIntent().getSerializableExtra("selectedEntList");
        collectSelectedIds(entRelationList);
        initRecyclerView(entRelationList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_ent_selected);

        findViews();
        initViews();
        // Must run after initViews, because the item listener is set on entAdapter, which
        // initRecyclerView creates.
        setListeners();
    }
}

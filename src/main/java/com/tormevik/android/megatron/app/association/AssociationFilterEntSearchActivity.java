/*
 * Keyword search screen used inside the company picker. It shares the picker's selection, passed
 * in and returned whole as the serialized "selectedEntSet" extra. Each non-empty keyword sends a
 * request. A late reply for an older keyword is dropped, so only the box's current text fills
 * entList. Row taps toggle ids in selectedIds, which the adapter also holds. The bottom bar
 * returns the full set with RESULT_OK, and the picker then replaces its own selection with it.
 * Cancel finishes without setting a result.
 */
package com.tormevik.android.megatron.app.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.AssociationFilterEntAdapter;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 协会-搜索筛选过滤公司（成员）
 */
public class AssociationFilterEntSearchActivity extends CommonActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private RecyclerView entListView;
    private LinearLayout blankLayout;
    private LinearLayout bottomLayout;

    private AssociationFilterEntAdapter entAdapter;

    private List<EntRelationListVO> entList = new ArrayList<>();
    /**
     * Null until restoreSelectedIds runs; after that it is never null.
     */
    private HashSet<String> selectedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_ent_search);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        searchView   = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        entListView  = (RecyclerView) findViewById(R.id.rcyEntList);
        blankLayout  = (LinearLayout) findViewById(R.id.lltBlank);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
    }

    private void initViews() {
        centerBlankLayout();
        // Must run before initAdapter so the adapter is given the non-null set.
        restoreSelectedIds();
        initAdapter();

        // Posted to the view's queue so focus is requested once onCreate has returned and the view
        // is attached, rather than during setup.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });

        // The hint wording depends on the stored account type.
        if(PreferUtils.isAssociationEnt()){
            searchView.setHint("请输入企业名称");
        }else{
            searchView.setHint("请输入公司名称");
        }
    }

    private void bindListener(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntSearchActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // No result is set, so the caller's selection is left as it was.
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Clearing the box empties the list and hides every result view, including the
                // blank and bottom views, without a request.
                if (StringUtils.isEmpty(text)) {
                    entList.clear();
                    entAdapter.notifyDataSetChanged();

                    entListView.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    // Each edit starts its own request; there is no delay or cancelling of earlier
                    // calls.
                    searchEnts(text);
                }
            }
        });

        entAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener(){
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Toggles this row's id in the shared set; an empty id is ignored.
                String entId = entList.get(position).getEntId();
                if(StringUtils.isNotEmpty(entId)){
                    if(selectedIds.contains(entId)){
                        selectedIds.remove(entId);
                    }else{
                        selectedIds.add(entId);
                    }

                    // Only the list is redrawn; this screen has no count or select-all views to
                    // update.
                    entAdapter.notifyDataSetChanged();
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterEntSearchActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                Intent intent = new Intent();
                // Returns the whole set, including ids chosen before this screen opened, which the
                // picker applies as its new selection.
                intent.putExtra("selectedEntSet", selectedIds);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void showSearchResult(List<EntRelationListVO> data) {
        entList.clear();
        entList.addAll(data);

        // The bottom confirm bar appears only when there are rows; no matches show the blank
        // layout instead.
        if(ListUtil.isNotNullList(entList)){
            entAdapter.setDataList(entList);
            entAdapter.notifyDataSetChanged();

            entListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }else{
            entListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void centerBlankLayout(){
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void initAdapter() {
        entAdapter = new AssociationFilterEntAdapter(activity);
        entAdapter.setSelectedEntSet(selectedIds);
        entAdapter.setDataList(entList);
        entListView.setAdapter(entAdapter);
        entListView.setLayoutManager(new LinearLayoutManager(activity));
        entListView.setNestedScrollingEnabled(false);
    }

    @SuppressWarnings("unchecked")
    private void restoreSelectedIds() {
        // The set comes from the caller's "selectedEntSet" extra, and a missing extra starts an
        // empty set.
        selectedIds = (HashSet<String>) getIntent().getSerializableExtra("selectedEntSet");
        if (selectedIds == null) {
            selectedIds = new HashSet<>();
        }
    }

    /**
     * 查询公司列表
     * @param keyword 搜索关键字
     */
    private void searchEnts(final String keyword) {
        RetrofitManager.createUnicronService().entRelationListByCount(PreferUtils.getEntId(),keyword).enqueue(new MegatronCallback<List<EntRelationListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<EntRelationListVO>> tormevikBase) {
                // ignore results for a keyword that is no longer in the search box
                if(keyword != null && !keyword.equals(searchView.getText().toString())){
                    return;
                }

                showSearchResult(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<EntRelationListVO>> tormevikBase) {
                // Failures show a message whatever the current keyword, and the list keeps its
                // previous rows.
                showMessage(tormevikBase.getMessage());
            }
        });
    }

}

/*
 * Searches entities by keyword and lets the user toggle them within a selection set received from
 * the calling page. Each non-empty change of the search text sends a request, and only the reply
 * whose keyword still matches the box is drawn. Clearing the text hides the results, the blank
 * view and the bottom bar. Tapping the bottom bar returns the whole edited set under
 * selectedEntSet, which the caller applies in place of its own selection.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.AssociationFilterEntAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 搜索企业Activity
 */
public class AssociationFilterEntSearchActivity extends CommonActivity {

    // 搜索框
    private RequestSearchView searchView;

    // 取消按钮
    private Button btnCancel;

    // 企业列表
    private RecyclerView recyclerView;
    private LinearLayout lltBlank;

    // 底部确认
    private LinearLayout lltBottom;

    private AssociationFilterEntAdapter adapter;

    private List<EntRelationListVO> entList = new ArrayList<>();
    /**
     * Taken from the selectedEntSet extra, or a new empty set when the extra is absent. It must be
     * set before setupRecyclerView hands it to the adapter, which is why initViews calls
     * readSelectedIds first.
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

    private void bindListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {

            @Override
            public void onTextChanged(String keyword) {
                // An empty keyword sends no request; it empties the results and hides the list,
                // the blank view and the bottom bar.
                if (StringUtils.isEmpty(keyword)) {
                    entList.clear();
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                    lltBlank.setVisibility(View.GONE);
                    lltBottom.setVisibility(View.GONE);
                } else {
                    // Each change starts its own request with no delay; late replies are filtered
                    // in searchEnts.
                    searchEnts(keyword);
                }
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {

            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes the current results; a tap toggles the id in the full set,
                // not just among visible rows.
                String entId = entList.get(position).getEntId();
                if (StringUtils.isNotEmpty(entId)) {
                    if (selectedIds.contains(entId)) {
                        selectedIds.remove(entId);
                    } else {
                        selectedIds.add(entId);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        lltBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends the whole set, including ids chosen before this page that are absent from
                // the current results, so the caller keeps them.
                intent.putExtra("selectedEntSet", selectedIds);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        recyclerView = (RecyclerView) findViewById(R.id.rcyEntList);
        lltBlank = (LinearLayout) findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        lltBottom = (LinearLayout) findViewById(R.id.lltBottom);
    }

    private void initViews() {
        centerBlankView();
        readSelectedIds();
        setupRecyclerView();

        // Posted so that focus is requested only after the view is attached and laid out.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });

        if (PreferUtils.isAssociationEnt()) {
            searchView.setHint("请输入企业名称");
        } else {
            searchView.setHint("请输入公司名称");
        }
    }

    /**
     * 绘制搜索结果，并按是否为空切换空态
     */
    private void showSearchResult(List<EntRelationListVO> result) {
        entList.clear();
        entList.addAll(result);
        // The bottom bar is shown only when there are results, so the set can be returned only
        // from a non-empty search.
        if (ListUtil.isNotNullList(entList)) {
            adapter.setDataList(entList);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            lltBlank.setVisibility(View.GONE);
            lltBottom.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            lltBlank.setVisibility(View.VISIBLE);
            lltBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 空态页居中
     */
    private void centerBlankView() {
        lltBlank.setGravity(Gravity.CENTER);
    }

    /**
     * 初始化列表，给适配器绑定数据
     */
    private void setupRecyclerView() {
        adapter = new AssociationFilterEntAdapter(activity);
        adapter.setSelectedEntSet(selectedIds);
        adapter.setDataList(entList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 从Intent中取回已选Id，初始化选择界面
     */
    private void readSelectedIds() {
        selectedIds = (HashSet<String>) getIntent().getSerializableExtra("selectedEntSet");
        if (selectedIds == null) {
            selectedIds = new HashSet<>();
        }
    }

    /**
     * 请求接口，按关键字搜索企业/机构
     */
    private void searchEnts(final String keyword) {
        RetrofitManager.createUnicronService().entRelationListByCount(
                PreferUtils.getEntId(), keyword)
                .enqueue(new MegatronCallback<List<EntRelationListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<EntRelationListVO>> baseEntity) {
                // A reply is applied only if its keyword still equals the box text, so a slower
                // reply for an earlier keystroke cannot overwrite newer results.
                if (keyword == null || keyword.equals(searchView.getText().toString())) {
                    showSearchResult(baseEntity.getData());
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntRelationListVO>> baseEntity) {
                // On failure the message is shown and the previous results stay on screen.
                showMessage(baseEntity.getMessage());
            }

        });
    }

}

/*
 * Searches supervising organisations live. Each text change in the RequestSearchView sends a
 * request with the typed text, and the replies refill entList, the same list object the adapter
 * displays. Replies for text that is no longer in the box are dropped, so fast typing cannot show
 * results for an older query. Tapping a row returns it under "OBJECT" with RESULT_OK, and cancel
 * finishes without a result. onCreate runs findViews, initViews and bindListener in that order,
 * because bindListener needs the adapter from initViews.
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
import com.tormevik.android.megatron.app.association.adapter.JoinAssociationSelectEntListAdapter;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择监管机构 - 搜索列表
 */
public class JoinAssociationSelectEntListSearchActivity extends CommonActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private RecyclerView listView;
    private LinearLayout blankLayout;

    private JoinAssociationSelectEntListAdapter adapter;
    /**
     * The adapter is given this exact list in setupAdapter. It is therefore cleared and refilled
     * in place, never replaced, so the adapter keeps seeing the current results.
     */
    private List<EntRelationListVO> entList = new ArrayList<>();

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        listView = findViewById(R.id.rcyEntList);
        blankLayout = findViewById(R.id.lltBlank);
    }

    private void initViews() {
        centerBlankLayout();
        setupAdapter();
        // Posting queues the focus request on the UI thread to run after onCreate finishes, once
        // the view is attached, instead of during setup.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
        searchView.setHint("请输入监管机构名称");
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectEntListSearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String newText) {
                // Empty text clears the results and hides both the list and the blank view, so
                // neither results nor "no results" appear. A reply still in flight for earlier
                // text is then dropped by the check in searchEntList, because its key no longer
                // equals the box text.
                if (StringUtils.isEmpty(newText)) {
                    entList.clear();
                    adapter.notifyDataSetChanged();
                    listView.setVisibility(View.GONE);
                    blankLayout.setVisibility(View.GONE);
                } else {
                    searchEntList(newText);
                }
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                EntRelationListVO selectEnt = adapter.getDataByPosition(position);
                Intent intent = new Intent();
                intent.putExtra("OBJECT", selectEnt);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The parameter shadows the field; this.entList is the adapter's list. A null reply is treated
     * as empty. For example, three matches show the list, and zero matches show the blank view.
     */
    private void showSearchResults(List<EntRelationListVO> entList) {
        this.entList.clear();
        if (entList != null) {
            this.entList.addAll(entList);
        }

        if (ListUtil.isNotNullList(this.entList)) {
            // Passes the same list object the adapter already holds, so the main effect is the
            // refresh that follows.
            adapter.setDataList(this.entList);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    private void centerBlankLayout() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void setupAdapter() {
        adapter = new JoinAssociationSelectEntListAdapter(activity);
        adapter.setDataList(entList);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setNestedScrollingEnabled(false);
    }

    private void searchEntList(final String searchKey) {
        // One request per text change, with no loading dialog, unlike the list screen.
        RetrofitManager.createUnicronService()
                .entRelationListByCount(PreferUtils.getEntId(), searchKey)
                .enqueue(new MegatronCallback<List<EntRelationListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<EntRelationListVO>> response) {
                        // 忽略已过期的搜索结果
                        if (searchKey != null && !searchKey.equals(searchView.getText().toString()))
                            return;
                        showSearchResults(response.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<EntRelationListVO>> response) {
                        // On failure the server message is shown and the previous results stay on
                        // screen.
                        showMessage(response.getMessage());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before findViews looks up the search box, cancel button and list.
        setContentView(R.layout.activity_join_association_select_ent_list_search);
        findViews();
        initViews();
        bindListener();
    }
}

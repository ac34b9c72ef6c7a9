/*
 * Search screen for relation types: text typed in the search view is handed to a
 * RelationTypeSearchFragment, which lists matches in the lltFragment container. onCreate builds
 * that fragment from the relations already selected in the intent. Each text change then either
 * clears and hides the results or refreshes and shows them. Leaving, by the cancel button or by
 * back, goes through the fragment's returnResult(false).
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.fragment.RelationTypeSearchFragment;

import java.util.HashSet;

/**
 * @Title: RelationTypeSearchActivity
 * @Package com.tormevik.android.megatron.app.ui.examine
 * @Description: 关系类型搜索页面
 */
public class RelationTypeSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;

    private RelationTypeSearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, where saved fragments would be restored; setupFragment
        // then always creates a new search fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_type_search);
        bindViews();
        setupFragment();
        bindListeners();
    }

    private void bindViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void setupFragment() {
        initFragment();
    }

    private void initFragment() {
        // The "OBJECT" extra holds the currently selected relations as a raw HashSet and is passed
        // to the fragment as it is.
        HashSet selectRelations = (HashSet) getIntent().getSerializableExtra("OBJECT");
        searchFragment = RelationTypeSearchFragment.newInstance(selectRelations);
        searchFragment.bindParent(activity, R.id.lltFragment);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String newText) {
                // The keyword is set before either branch, so clearing or refreshing uses the
                // newest text; empty text hides the results container instead of searching.
                searchFragment.setKeyWord(newText);
                if (StringUtils.isEmpty(newText)) {
                    // 清空搜索结果列表
                    searchFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    // 刷新搜索结果列表
                    searchFragment.showBlank(false);
                    searchFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen is left to returnResult; the
        // cancel button also ends up here.
        searchFragment.returnResult(false);
    }
}

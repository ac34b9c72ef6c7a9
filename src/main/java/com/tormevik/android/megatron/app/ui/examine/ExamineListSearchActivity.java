/*
 * Searches one approval list by keyword. The list type comes from the intent extra "type" (default
 * SPONSOR) and is passed to an ExamineListFragment created with a second argument of true. Every
 * text change stores the keyword in the fragment. Empty text clears the results and hides the
 * container, while any other text hides the blank state, refreshes the list and shows it.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.fragment.ExamineListFragment;

/**
 * 审批列表搜索页面
 *
 */
public class ExamineListSearchActivity extends CommonFragmentActivity {

    private Button cancelButton;
    private RequestSearchView  searchView;
    private LinearLayout  fragmentContainer;

    private ExamineListFragment listFragment;

    private int listType;

    private void setListeners(){
        cancelButton.setOnClickListener(v -> finish());

        searchView.setOnTextChangedListener(keyword -> {
            // The keyword is stored before the empty check, so the fragment always holds the
            // latest text, including an empty one.
            listFragment.setKeyWord(keyword);
            if(StringUtils.isEmpty(keyword)){
                listFragment.clearDataList();
                fragmentContainer.setVisibility(View.GONE);
            }else {
                listFragment.showBlank(false);
                listFragment.refreshListView();
                fragmentContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void initFragment(){
        listFragment = ExamineListFragment.newInstance(listType, true);
        // The fragment lives in lltFragment, the same view the text listener shows and hides.
        listFragment.bindParent(activity, R.id.lltFragment);
    }

    private void initType(){
        listType = getIntent().getIntExtra("type", ExamineListType.SPONSOR.getValue());
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_list_search);

        // setListeners runs after initType because the text listener uses listFragment, which
        // initFragment creates.
        findViews();
        initType();
        setListeners();
    }
}

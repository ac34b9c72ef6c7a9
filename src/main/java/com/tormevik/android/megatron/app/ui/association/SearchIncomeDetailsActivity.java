/*
 * Provides a search screen for income details that hosts an income list fragment and drives it
 * from the search box. The list loads once at start. After that, each text change sets the
 * fragment's keyword: empty text clears the list and hides its container, and any other text
 * reloads the list and shows it. Cancel closes the screen.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.association.fragment.IncomeDetailsListFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

/**
 * @Description:入账明细
 */
public class SearchIncomeDetailsActivity extends CommonFragmentActivity {

    private LinearLayout baseLayout;
    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    private IncomeDetailsListFragment incomeListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListeners();
    }

    private void findViews(){
        baseLayout = findViewById(R.id.lltBaseView);
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
    }

    private void initViews(){
        baseLayout.setBackgroundResource(R.color.ym_background_color);
        searchView.setHint("请输入会员名称");
        searchView.requestFocus();
        incomeListFragment = IncomeDetailsListFragment.newInstance();
        incomeListFragment.bindParent(activity, R.id.lltFragment);
        // Initial load before any keyword is entered.
        incomeListFragment.refreshListView();
    }

    private void bindListeners(){
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {

            @Override
            public void onTextChanged(String text) {
                // The keyword is set before branching so a later refresh uses the text just typed.
                incomeListFragment.setKeyWord(text);
                if(StringUtils.isEmpty(text)){
                    incomeListFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                }else{
                    incomeListFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

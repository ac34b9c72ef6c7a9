/*
 * Search screen for agency waybills. One list fragment is created for the order state passed in
 * the intent, attached to the fragment container, and its own search bar hidden. Each change to
 * the search text updates the fragment's keyword. Empty text clears the list and hides the
 * container; any other text hides the blank view and reloads. The cancel button closes the screen
 * unless the click proxy swallows the click.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bill.fragment.CarrierAgencyOrderListFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 代理运单搜索页面
 */
public class CarrierAgencyOrderSearchListActivity extends CommonFragmentActivity {
    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;
    private CarrierAgencyOrderListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs with the saved state before super.onCreate, so the cleanup happens before the base
        // class restores anything.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_agency_order_search_list);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews() {
        // The state may be null when the extra is missing; it is handed to the fragment unchanged.
        OrderState orderState = (OrderState) getIntent().getSerializableExtra("orderState");
        addListFragment(orderState);
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and then reused for every later click on this button.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy gets this handler's class and method name plus the view; when it
                // returns true, the click is dropped and the screen stays open.
                if(clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/CarrierAgencyOrderSearchListActivity$1", "onClick", new Object[]{v}))) return;

                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                // The keyword is set first so the refresh below queries with the new text.
                listFragment.setSearchKeyword(content);
                if (StringUtils.isEmpty(content)) {
                    // Empty text clears the results and hides the whole container instead of
                    // showing the no-results text.
                    listFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    // The blank view is hidden before reloading so no stale no-results text shows
                    // while results load.
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void addListFragment(OrderState orderState){
        listFragment = CarrierAgencyOrderListFragment.newInstance(orderState);
        // This text is what the fragment shows as its blank message when a search returns nothing.
        listFragment.setBlankText("未搜到相关结果");
        // The fragment is attached to the lltFragment container through bindParent instead of a
        // transaction in this class.
        listFragment.bindParent(activity, R.id.lltFragment);
        listFragment.hideLltSearch();
    }

}

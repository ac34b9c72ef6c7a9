/*
 * Search screen for pending items: text typed into the search box is passed as the keyword to an
 * embedded result fragment. Empty text clears and hides the results, and any other text reloads
 * them and shows the container. EventBus events from approval and review flows reload the current
 * results. The fragment is created in initViews before any listener is attached, and none of the
 * handlers check it for null.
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
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalFirmManEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bill.fragment.UpcomingSearchFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpcomingSearchActivity extends CommonFragmentActivity {

    private RequestSearchView edtSearch;
    private Button btnCancel;
    private LinearLayout lltFragment;

    private UpcomingSearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_search);

        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        edtSearch = findViewById(R.id.edtSearch);
        btnCancel = findViewById(R.id.btnCancel);
        lltFragment = findViewById(R.id.lltFragment);
    }

    private void initViews() {
        initFragment();
        // Posted so focus is requested after the view is attached. Focusability is switched on
        // first because requestFocus does nothing on a view that cannot take focus.
        edtSearch.post(new Runnable() {
            @Override
            public void run() {
                edtSearch.setFocusable(true);
                edtSearch.setFocusableInTouchMode(true);
                edtSearch.requestFocus();
            }
        });
    }

    private void initFragment() {
        searchFragment = UpcomingSearchFragment.newInstance();
        searchFragment.bindParent(activity, R.id.lltFragment);
    }

    private void bindListeners() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/UpcomingSearchActivity$2",
                        "onClick", new Object[]{view});
                // Ignore repeated clicks
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        edtSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String str) {
                // The keyword is stored before either branch, so the fragment always holds the
                // current text, even when it is cleared.
                searchFragment.setKeyWord(str);
                if (StringUtils.isEmpty(str)) {
                    searchFragment.clearDataList();
                    lltFragment.setVisibility(View.GONE);
                } else {
                    // A non-empty query reloads from the fragment's refresh and shows the
                    // container; for example, typing then deleting every character ends in the
                    // empty branch with the container hidden.
                    searchFragment.showBlank(false);
                    searchFragment.refreshListView();
                    lltFragment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalCarEvent(ApprovalCarEvent event) {
        // Only car approval events with fromApprovalCarAction set cause a reload; others are
        // ignored.
        if (event.fromApprovalCarAction) {
            searchFragment.refreshListView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalDriverEvent(ApprovalDriverEvent event) {
        // As with car approvals, only events that come from the driver approval action reload the
        // results.
        if (event.fromApprovalDriverAction) {
            searchFragment.refreshListView();
        }
    }

    /**
     * Unlike the car and driver events, this event and the review event below always reload the
     * results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalFirmManEvent(ApprovalFirmManEvent event) {
        searchFragment.refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineListRefreshEvent(ExamineListRefreshEvent event) {
        searchFragment.refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarrierOrderManageListRefreshEvent(CarrierOrderManageListRefreshEvent event) {

    }

    /**
     * Shares its name with the review handler above, but EventBus picks handlers by parameter
     * type, so this overload receives UpdateListEntEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineListRefreshEvent(UpdateListEntEvent event) {
        searchFragment.refreshListView();
    }

}

/*
 * Screen listing a terminal's past waybill bindings, page by page. A PaginationListFragment asks
 * for each page through its RequestProxy. requestHistoryOrderList fetches that page for the
 * terminalNumber extra and reports back through requestSuccess and requestFinish. Tapping an
 * item's track button validates the item's terminal id, number and start and end times, then opens
 * the history track screen for that period. onCreate must run initViews before bindListener,
 * because the adapter the listener is set on is created in initViews.
 */
package com.tormevik.android.megatron.app.terminal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.terminal.TerminalBindHistoryOrderListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.terminal.adapter.TerminalBindHistoryOrderListAdapter;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：终端绑定历史运单
 */
public class TerminalBindHistoryOrderListActivity extends CommonFragmentActivity {

    private TextView titleView;

    /**
     * Set once from the intent extra in initViews and sent as the query key with every page
     * request.
     */
    private String terminalNumber;// 终端编号
    private TerminalBindHistoryOrderListAdapter adapter;

    /**
     * Kept so the network callbacks can hand results and completion back to the fragment.
     */
    private PaginationListFragment listFragment;

    private void bindListener(){
        // Only the btnCheckTrack view is handled; clicks on any other view id in an item do
        // nothing.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                TerminalBindHistoryOrderListVO bindHistoryOrder = adapter.getDataByPosition(position);
                switch (v.getId()){
                    case R.id.btnCheckTrack:
                        showHistoryTrack(bindHistoryOrder);
                        break;
                }
            }
        });
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
    }

    private void initViews() {
        terminalNumber = getIntent().getStringExtra("terminalNumber");

        titleView.setText("绑定历史");

        initListFragment();
    }

    private void initListFragment() {
        adapter = new TerminalBindHistoryOrderListAdapter(activity);

        // The fragment supplies page and pageSize, and setRefreshAfterCreated(true) has it load
        // without an explicit refresh call.
        listFragment = new PaginationListFragment.Builder<TerminalBindHistoryOrderListVO>()
                .setAdapter(adapter)
                .setRefreshAfterCreated(true)
                .setLayoutId(R.layout.fragment_pagination_list)
                .setRequestProxy(new PaginationListFragment.RequestProxy() {
                    @Override
                    public void onRequestData(int page, int pageSize) {
                        requestHistoryOrderList(page, pageSize);
                    }
                }).build();

        listFragment.bindParent(activity, R.id.lltFragment);
    }

    /**
     * 查看历史轨迹
     */
    private void showHistoryTrack(TerminalBindHistoryOrderListVO bindHistoryOrder) {
        // These are the item's own terminal id and number; the local terminalNumber hides the
        // field of the same name.
        String terminalId = bindHistoryOrder.getStarsoftId();
        String terminalNumber = bindHistoryOrder.getStarsoftNumber();
        // Both values must be non-empty; if either is empty a message is shown and no navigation
        // happens.
        if (!StringUtils.isNotEmpty(terminalId)
                || !StringUtils.isNotEmpty(terminalNumber)) {
            showMessage("终端信息异常");
        } else {
            Date startDate = DateUtil.strToDate(bindHistoryOrder.getStarsoftStartTime());
            Date endDate = DateUtil.strToDate(bindHistoryOrder.getStarsoftEndTime());

            // A null from strToDate for either time stops navigation with a message instead of
            // opening a track with no range.
            if(startDate == null || endDate == null) {
                showMessage("轨迹信息异常");
            } else {
                // The router takes Calendar values, so each parsed Date is wrapped in its own
                // instance.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(startDate);

                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(endDate);

                AppRouterTool.terminalHistoryTrack(activity, terminalId, terminalNumber, startCalendar, endCalendar);
            }
        }
    }

    private void requestHistoryOrderList(int page, int pageSize) {
        RetrofitManager.createCarService().getTerminalBindHistoryOrderList(page, pageSize, terminalNumber)
                .enqueue(new MegatronCallback<List<TerminalBindHistoryOrderListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<TerminalBindHistoryOrderListVO>> tormevikBase) {
                List<TerminalBindHistoryOrderListVO> orderDetailList = tormevikBase.getData();
                // Passing page back lets the fragment place the result in the page it asked for.
                listFragment.requestSuccess(orderDetailList, page);
            }

            @Override
            public void onFinish() {
                // Called from onFinish so the fragment can end its loading state for this page.
                listFragment.requestFinish(page);
            }

            @Override
            public void onFailure(TormevikBase<List<TerminalBindHistoryOrderListVO>> errMsg) {
                // Only the server's message is shown; no list data is passed to the fragment from
                // here.
                showMessage(errMsg.getMessage());
            }
        });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_bind_history_order_list);

        findViews();
        initViews();
        // Must follow initViews, since the adapter is null until initListFragment creates it.
        bindListener();
    }
}

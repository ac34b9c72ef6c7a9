/*
 * Shows a paged list of approvals started by one person for one business, filtered by the intent
 * extras "businessId" and "initiatePersonId". The extra "initiatePersonName" fills the title.
 * onCreate finds the views, and initData then reads the extras and builds a PaginationListFragment
 * whose request proxy is this activity, so pages are asked for through onRequestData. Each reply
 * is handed back through requestSuccess and requestFinish. Tapping a row opens the details screen
 * for that row's examine ID, and an ExamineListRefreshEvent on the main thread reloads the list.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineInitiateHistoryAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批发起历史记录页
 *
 */
public class ExamineInitiateHistoryActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy {

    private TextView titleView;
    private Button backButton;

    private ExamineInitiateHistoryAdapter historyAdapter;
    private PaginationListFragment listFragment;

    /**
     * Both filters are read once in initData and then sent unchanged with every page request.
     */
    private String businessId;//业务ID
    private String initiatePersonId;//发起人ID

    private void setListeners(){
        backButton.setOnClickListener(v -> finish());
        // The clicked row is looked up by position in the adapter's own data list, and its examine
        // ID is passed to the details screen.
        historyAdapter.setOnItemViewClickListener((view, position) -> {
            ExamineDetailsListVO item = historyAdapter.getDataList().get(position);
            AppRouterTool.goToExamineDetailsActivity(activity, item.getExamineId());
        });
    }

    private void findViews(){
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
    }

    private void initList(){
        historyAdapter = new ExamineInitiateHistoryAdapter(activity);

        listFragment = new PaginationListFragment.Builder()
                .setRefreshAfterCreated(true)
                .setAdapter(historyAdapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        // The fragment is placed in the lltFragment container of this activity's layout.
        listFragment.bindParent(this, R.id.lltFragment);
    }

    private void initData(){
        businessId = getIntent().getStringExtra("businessId");
        initiatePersonId = getIntent().getStringExtra("initiatePersonId");
        String initiatePersonName = getIntent().getStringExtra("initiatePersonName");

        titleView.setText(String.format("%s的历史记录", StringUtils.isEmptyByString(initiatePersonName)));

        // initList runs only after both filters are stored, because the list it builds may start
        // asking for data through onRequestData.
        initList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_initiate_history);

        // findViews must come first because initData writes the title into titleView. setListeners
        // must come last because it uses historyAdapter, which only initList creates.
        findViews();
        initData();
        setListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineListRefreshEvent(ExamineListRefreshEvent event) {
        // Runs on the main thread because it touches the list view, and it reloads for any posted
        // refresh event.
        listFragment.refreshListView();
    }

    @Override
    public void onRequestData(final int page, int pageSize) {
        // Each page request carries the enterprise ID, page number, page size, both filters and
        // the SPONSOR list type.
        RetrofitManager.createExamineService()
                .getExamineListForInitiateHistory(PreferUtils.getEntId(),
                        page, pageSize, businessId, initiatePersonId, ExamineListType.SPONSOR.getValue())
                .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> result) {
                        // The page number is final so the callback can hand back the same page
                        // that was asked for, together with its data.
                        listFragment.requestSuccess(result.getData(), page);
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ExamineDetailsListVO>> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Ending the request for this page sits in onFinish rather than in
                        // onSuccess, so it is not tied to the success path.
                        listFragment.requestFinish(page);
                    }
                });
    }
}

/*
 * Shows a paginated list of examine records for one business and one initiator, both read from the
 * launching intent, with the initiator's name in the title. The activity builds a
 * PaginationListFragment inside R.id.lltFragment, gives it an ExamineInitiateHistoryAdapter, and
 * sets itself as the fragment's request proxy. The fragment asks for each page through
 * onRequestData. That method queries the examine service with the SPONSOR list type and hands the
 * results back to requestSuccess and requestFinish. Tapping a row opens that record's details, and
 * an ExamineListRefreshEvent reloads the list.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.examine.adapter.ExamineInitiateHistoryAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看历史提交记录
 */
public class ExamineInitiateHistoryActivity extends CommonFragmentActivity implements PaginationListFragment.RequestProxy{

    private Button btnBack;
    private TextView tvTitle;

    private PaginationListFragment<ExamineDetailsListVO> listFragment;
    private ExamineInitiateHistoryAdapter adapter;

    /**
     * Read from the intent extras in initViews and sent unchanged with every page request; a
     * missing extra leaves it null.
     */
    private String businessId;
    private String initiatePersonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_initiate_history);

        findViews();
        // initViews must run before bindListener, because it creates the adapter that bindListener
        // attaches the item click listener to.
        initViews();
        bindListener();
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews(){
        businessId = getIntent().getStringExtra("businessId");
        initiatePersonId = getIntent().getStringExtra("initiatePersonId");
        String initiatorName = getIntent().getStringExtra("initiatePersonName");
        // The title is the format pattern filled with whatever StringUtils.isEmptyByString returns
        // for the name extra.
        tvTitle.setText(String.format("%s的历史记录", StringUtils.isEmptyByString(initiatorName)));
        initFragment();
    }

    private void initFragment(){
        adapter = new ExamineInitiateHistoryAdapter(activity);
        // The fragment is built with this activity as its RequestProxy, so each page it needs
        // arrives here as an onRequestData call.
        listFragment = new PaginationListFragment.Builder<ExamineDetailsListVO>()
                .setRefreshAfterCreated(true)
                .setAdapter(adapter)
                .setRequestProxy(this)
                .setLayoutId(R.layout.fragment_pagination_list)
                .build();
        // Places the fragment into the R.id.lltFragment container of this activity's layout.
        listFragment.bindParent(this, R.id.lltFragment);
    }

    private void bindListener(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and then kept for the listener's life, so one debounce
            // state covers every click on the back button.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineInitiateHistoryActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes the adapter's current data list, so the tapped row maps to
                // the record loaded at that place.
                ExamineDetailsListVO item = adapter.getDataList().get(position);
                AppRouterTool.goToExamineDetailsActivity(activity, item.getExamineId());
            }
        });
    }

    /**
     * EventBus delivers each ExamineListRefreshEvent here on the main thread, so the list reload
     * touches views from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineListRefreshEvent(ExamineListRefreshEvent event) {
        // 刷新数据
        listFragment.refreshListView();
    }

    @Override
    public void onRequestData(int currPage, int pageSize) {
        // Every page request carries the enterprise id from preferences, the page number and size
        // given by the fragment, the businessId and initiatePersonId extras, and the SPONSOR list
        // type value.
        RetrofitManager.createExamineService().getExamineListForInitiateHistory(PreferUtils.getEntId(), currPage, pageSize, businessId, initiatePersonId, ExamineListType.SPONSOR.getValue())
                .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> response) {
                // currPage is the parameter captured when the request was sent, so the rows are
                // reported against the page that asked for them.
                listFragment.requestSuccess(response.getData(),currPage);
            }

            @Override
            public void onFailure(TormevikBase<List<ExamineDetailsListVO>> result) {
                // On failure only the server message is shown; the fragment's request state is
                // settled by requestFinish in onFinish.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                listFragment.requestFinish(currPage);
            }
        });
    }
}

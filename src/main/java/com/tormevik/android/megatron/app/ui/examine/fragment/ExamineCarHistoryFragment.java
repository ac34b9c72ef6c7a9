/*
 * Shows, page by page, the examine records linked to one vehicle, and opens a record's details
 * when its row is tapped. newInstance stores the car id in the arguments, and onCreateView then
 * reads it back, installs the adapter and registers the fragment as its own RequestProxy. Each
 * page request sends the enterprise id, paging values, car id, time range and keyword. Results
 * that arrive after the keyword has changed are dropped. setKeyWord and setStartEndTime only store
 * values, so they affect the next request and do not start one.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.examine.ExamineCarHistoryActivity;
import com.tormevik.android.megatron.app.ui.examine.ExamineCarHistorySearchActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineInitiateHistoryAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 车辆关联审核的历史记录fragment
 */
public class ExamineCarHistoryFragment  extends PaginationListFragment<ExamineDetailsListVO>
        implements PaginationListFragment.RequestProxy
{
    private ExamineInitiateHistoryAdapter listAdapter;
    private String entCarId;            //车辆
    private String startTime;           //创建开始时间
    private String endTime;             //创建结束时间
    private String keyWord;             //关键字

    /**
     * Without arguments entCarId stays null and the request sends null for it. Registering this
     * fragment as the request proxy makes onRequestData the source of every page.
     */
    private void initViews()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            entCarId = bundle.getString("entCarId");
        }

        listAdapter = new ExamineInitiateHistoryAdapter(this.activity);
        this.setAdapter(listAdapter);
        this.setRequestProxy(this);
    }

    /**
     * The car id goes into the arguments, so the fragment can rebuild it whenever the framework
     * recreates the fragment.
     */
    public static ExamineCarHistoryFragment newInstance(String entCarId) {
        ExamineCarHistoryFragment fragment = new ExamineCarHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entCarId", entCarId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindListeners() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // The position indexes the adapter's current data list, so it matches the row that
                // was tapped.
                ExamineDetailsListVO listVO = listAdapter.getDataList().get(position);
                AppRouterTool.goToExamineDetailsActivity(activity, listVO.getExamineId());
                // When hosted by the search screen, that screen is finished after the details
                // screen opens, so going back from details skips the search screen.
                if(activity instanceof ExamineCarHistorySearchActivity){
                    activity.finish();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView. initViews must run before bindListeners,
        // because bindListeners uses the adapter that initViews creates and would hit a null
        // adapter otherwise.
        setLayoutId(R.layout.fragment_pagination_list);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Only a request for page 1 asks the host to reload its count, and only when the host is
        // ExamineCarHistoryActivity. Later pages leave the count alone.
        if(pageIndex == 1){
            if(activity instanceof ExamineCarHistoryActivity){
                ((ExamineCarHistoryActivity) activity).requestExamineCarHistoryCount();
            }
        }
        // Saves the keyword as it was when this request was sent, so the reply can be checked
        // against it.
        final String currKeyWord = keyWord;
        RetrofitManager.createExamineService()
                .getExamineListForCarHistory(PreferUtils.getEntId(), pageIndex, pageSize, entCarId, startTime, endTime, keyWord)
                .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> tormevikBase) {
                        // If the request went out with "A" and setKeyWord("B") ran before the
                        // reply, the reply is dropped. If the current keyword is null, the reply
                        // is always accepted.
                        if(keyWord != null && !keyWord.equals(currKeyWord)){
                            return;
                        }
                        List<ExamineDetailsListVO> examineList = tormevikBase.getData();
                        requestSuccess(examineList, pageIndex);
                   }

                    @Override
                    public void onFailure(TormevikBase<List<ExamineDetailsListVO>> responseData) {
                        showMessage(responseData.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // requestFinish is reached through its own callback, so it is not skipped
                        // by the early return in onSuccess.
                        requestFinish(pageIndex);
                    }

                });
    }

    /**
     * Only stores the keyword; the caller must trigger a reload for it to take effect.
     */
    public void setKeyWord(String keyWord){
        this.keyWord = keyWord;
    }

    public void setStartEndTime(String startTime, String endTime){
        this.startTime = startTime;
        this.endTime = endTime;
    }

}

/*
 * Loads the paged examine history of one vehicle and opens an entry's details when it is tapped.
 * The vehicle id comes from the fragment arguments set by newInstance, while the keyword and time
 * range are set from outside and used on the next page request. The paging base class calls
 * onRequestData, and its results go back through requestSuccess and requestFinish. Stale replies
 * are dropped when the keyword has changed since the request was sent.
 */
package com.tormevik.android.megatron.app.examine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.examine.ExamineCarHistoryActivity;
import com.tormevik.android.megatron.app.examine.ExamineCarHistorySearchActivity;
import com.tormevik.android.megatron.app.examine.adapter.ExamineInitiateHistoryAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

/**
 * 车辆历史记录列表
 */
public class ExamineCarHistoryFragment extends PaginationListFragment<ExamineDetailsListVO> implements PaginationListFragment.RequestProxy {

    private ExamineInitiateHistoryAdapter adapter;
    /** 车辆id */
    private String entCarId;
    /** 搜索关键字 */
    private String keyWord;
    private String startTime;
    private String endTime;

    /**
     * Must run after initViews, since it uses the adapter that initViews creates.
     */
    private void bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                ExamineDetailsListVO examineDetailsListVO = adapter.getDataList().get(position);
                AppRouterTool.goToExamineDetailsActivity(activity, examineDetailsListVO.getExamineId());
                // From the search screen, the search activity is finished after the details screen
                // opens, so going back skips the search page.
                if (activity instanceof ExamineCarHistorySearchActivity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * The vehicle id is read from the arguments written by newInstance and stays null if there are
     * none; registering this fragment as the request proxy sends page loads to onRequestData.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            entCarId = bundle.getString("entCarId");
        }
        adapter = new ExamineInitiateHistoryAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static ExamineCarHistoryFragment newInstance(String entCarId) {
        ExamineCarHistoryFragment fragment = new ExamineCarHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entCarId", entCarId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before the base class builds the view, and the adapter and
        // listeners are set up only afterwards.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onRequestData(final int page, int pageSize) {
        // Only the first page asks the host to refresh its count, so a pull-to-refresh updates it
        // but loading more pages does not.
        if (page == 1) {
            if (activity instanceof ExamineCarHistoryActivity) {
                ((ExamineCarHistoryActivity) activity).requestExamineCarHistoryCount();
            }
        }
        // The keyword is captured when the request is sent so that the reply can be matched
        // against the keyword in effect when it arrives.
        final String curKeyWord = keyWord;
        RetrofitManager.createExamineService()
                .getExamineListForCarHistory(PreferUtils.getEntId(), page, pageSize, entCarId, startTime, endTime, curKeyWord)
                .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<ExamineDetailsListVO>> t) {
                        showMessage(t.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> t) {
                        // If the keyword changed meanwhile, for example a request for "A" answered
                        // after the user typed "AB", the reply is dropped; a null current keyword
                        // always accepts it.
                        if (keyWord==null || keyWord.equals(curKeyWord)) {
                            requestSuccess(t.getData(), page);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Called whether the request succeeded or failed, so the base class can
                        // end its loading state even when data is dropped.
                        requestFinish(page);
                    }
                });
    }

    /**
     * Only stores the value; the list is not reloaded until the next onRequestData call.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setStartEndTime(String start, String end) {
        this.startTime = start;
        this.endTime = end;
    }
}

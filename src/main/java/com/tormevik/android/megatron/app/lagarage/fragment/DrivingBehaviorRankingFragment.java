/*
 * Shows a paged ranking of drivers by driving behaviour and opens a driver's behaviour details
 * when a row is tapped. A DrivingBehaviorRankingDTO passed as a serialized argument is stored in
 * rankingQuery and reused for every page, with only its page index and size overwritten. A tap
 * leaves rankingQuery alone. buildDetailQuery copies its type, enterprise and time filters into a
 * new BehaviorAlarmDTO along with the tapped driver, and that object goes to the details screen.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmType;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorRankingDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorRankingVO;
import com.tormevik.android.megatron.app.lagarage.adapter.DrivingBehaviorRankingAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 驾驶行为排行界面
 */
public class DrivingBehaviorRankingFragment extends PaginationListFragment<DrivingBehaviorRankingVO> implements PaginationListFragment.RequestProxy {

    private DrivingBehaviorRankingAdapter rankingAdapter;
    /**
     * Set from the arguments in initViews; onRequestData and buildDetailQuery both read it, so it
     * must be present.
     */
    private DrivingBehaviorRankingDTO rankingQuery;

    private void bindListeners() {
        rankingAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DrivingBehaviorRankingVO item = rankingAdapter.getDataByPosition(position);
                // A fresh query is built for each tap, so the tapped driver's id and name never
                // end up in the ranking request.
                BehaviorAlarmDTO detailQuery = buildDetailQuery(item.getYmDriverId(), item.getYmDriverName());
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), 2, detailQuery);
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankingQuery = (DrivingBehaviorRankingDTO) bundle.getSerializable("rankingDTO");
        }
        rankingAdapter = new DrivingBehaviorRankingAdapter(activity, false);
        setAdapter(rankingAdapter);
        setRequestProxy(this);
    }

    /**
     * Builds the details filter for one driver, with the same type, enterprise id and time window
     * as the ranking plus that driver's id and name. For example, a ranking over one enterprise's
     * monthly window gives a details query for the same month and that driver.
     */
    private BehaviorAlarmDTO buildDetailQuery(String ymDriverId, String driverName) {
        BehaviorAlarmDTO queryDTO = new BehaviorAlarmDTO();
        queryDTO.setType(rankingQuery.getType());
        queryDTO.setEntId(rankingQuery.getEntId());

        queryDTO.setDailyTime(rankingQuery.getDailyTime());
        queryDTO.setMonthlyTime(rankingQuery.getMonthlyTime());
        queryDTO.setWeeklyFromTime(rankingQuery.getWeeklyFromTime());
        queryDTO.setWeekToTime(rankingQuery.getWeekToTime());

        queryDTO.setYmDriverId(ymDriverId);
        queryDTO.setPersonName(driverName);
        return queryDTO;
    }

    public static DrivingBehaviorRankingFragment newInstance(DrivingBehaviorRankingDTO rankingDTO) {
        DrivingBehaviorRankingFragment categoryFragment = new DrivingBehaviorRankingFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("rankingDTO", rankingDTO);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shared pagination list layout; it must be set before super.onCreateView inflates it.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Only the paging fields change between requests; every other filter stays as the caller
        // set it.
        rankingQuery.setPageIndex(pageIndex);
        rankingQuery.setPageSize(pageSize);

        RetrofitManager.createCarService().rankingStatistics(rankingQuery).enqueue(new MegatronCallback<List<DrivingBehaviorRankingVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<DrivingBehaviorRankingVO>> tormevikBase) {
                // pageIndex is captured, so each response is tied to the page that was requested.
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<DrivingBehaviorRankingVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }
}

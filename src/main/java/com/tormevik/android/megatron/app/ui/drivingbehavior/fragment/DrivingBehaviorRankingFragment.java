/*
 * Displays a paged ranking list from the car service's rankingStatistics call and opens the
 * driving behavior details screen when a row is tapped. newInstance puts a
 * DrivingBehaviorRankingDTO in the arguments. onCreateView reads it in initViews, installs the
 * adapter and this fragment as the request proxy, then binds the click listener. Each page request
 * reuses that one DTO with new paging values. Each click builds a separate BehaviorAlarmDTO from
 * the DTO's filters plus the tapped driver.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmType;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorRankingDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorRankingVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.DrivingBehaviorRankingAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.List;

/**
 * 驾驶行为排名Fragment
 *
 */
public class DrivingBehaviorRankingFragment extends PaginationListFragment<DrivingBehaviorRankingVO> implements
		PaginationListFragment.RequestProxy {

    /**
     * Both the request body for every page and the filter source for clicks; it is null without
     * arguments, so it must be supplied through newInstance before any request or click.
     */
    private DrivingBehaviorRankingDTO rankingDTO;

	private DrivingBehaviorRankingAdapter rankingAdapter;

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankingDTO = (DrivingBehaviorRankingDTO) bundle.getSerializable("rankingDTO");
        }

        rankingAdapter = new DrivingBehaviorRankingAdapter(activity, false);
        setAdapter(rankingAdapter);
        setRequestProxy(this);
    }

	public static DrivingBehaviorRankingFragment newInstance(DrivingBehaviorRankingDTO rankingDTO) {
        DrivingBehaviorRankingFragment drivingBehaviorRankingFragment = new DrivingBehaviorRankingFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("rankingDTO", rankingDTO);
        drivingBehaviorRankingFragment.setArguments(bundle);
		return drivingBehaviorRankingFragment;
	}

    /**
     * Called after initViews so that rankingAdapter already exists. A click never alters
     * rankingDTO: the details screen gets a new object, so later page requests keep their filters.
     */
    private void bindItemClickListener() {
        rankingAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DrivingBehaviorRankingVO item = rankingAdapter.getDataByPosition(position);
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), 2,
                        buildAlarmDTO(item.getYmDriverId(), item.getYmDriverName()));
            }
        });
    }

    /**
     * Copies type, entId and the daily, monthly and weekly time filters, then adds the tapped
     * driver's id and name; the paging values in rankingDTO are not carried over.
     */
    private BehaviorAlarmDTO buildAlarmDTO(String ymDriverId, String driverName) {
        BehaviorAlarmDTO alarmDTO = new BehaviorAlarmDTO();
        alarmDTO.setType(rankingDTO.getType());
        alarmDTO.setEntId(rankingDTO.getEntId());
        alarmDTO.setDailyTime(rankingDTO.getDailyTime());
        alarmDTO.setMonthlyTime(rankingDTO.getMonthlyTime());
        alarmDTO.setWeeklyFromTime(rankingDTO.getWeeklyFromTime());
        alarmDTO.setWeekToTime(rankingDTO.getWeekToTime());
        alarmDTO.setYmDriverId(ymDriverId);
        alarmDTO.setPersonName(driverName);
        return alarmDTO;
    }

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout id is set before the base onCreateView runs, and the adapter and click
		// listener are wired only after it returns.
		setLayoutId(R.layout.fragment_pagination_list);
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initViews();
        bindItemClickListener();
		return view;
	}

	@Override
	public void onRequestData(int pageIndex, int pageSize) {
        // The same rankingDTO is changed in place for every page, so its pageIndex and pageSize
        // hold the most recent request's values; the callback keeps its own pageIndex for
        // requestSuccess and requestFinish.
        rankingDTO.setPageIndex(pageIndex);
        rankingDTO.setPageSize(pageSize);
        RetrofitManager.createCarService().rankingStatistics(rankingDTO)
                .enqueue(new MegatronCallback<List<DrivingBehaviorRankingVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<DrivingBehaviorRankingVO>> tormevikBase) {
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<DrivingBehaviorRankingVO>> tormevikBase) {
                // Failures show the message carried in the response body.
                showMessage(tormevikBase.getMessage());
            }
        });
	}
}

/*
 * Displays a paged list returned by the car service's alarmDriverList call and opens the driving
 * behavior details screen when a row is tapped. newInstance stores a query scope and a
 * BehaviorAlarmDTO in the arguments. onCreateView reads them back in initViews, registers the
 * adapter and this fragment as the request proxy, then binds the click listener. The base
 * pagination fragment calls onRequestData with a page index and size, which builds a request from
 * the stored alarm filters and returns the result through requestSuccess and requestFinish. The
 * alarmDTO field is shared by the request builder and the click handler.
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
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorDriverDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorDriverVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.DrivingBehaviorDriverAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.List;

/**
 * 驾驶行为司机列表Fragment
 *
 */
public class DrivingBehaviorDriverFragment extends PaginationListFragment<DrivingBehaviorDriverVO> implements
		PaginationListFragment.RequestProxy {

    /**
     * Query scope copied into every list request; it stays 0 when the fragment has no arguments.
     */
    private int behaviorType;
    /**
     * Filter source for every page request and the object handed on when a row is clicked; it is
     * null until initViews reads it, so it must be supplied through newInstance before any request
     * or click.
     */
    private BehaviorAlarmDTO alarmDTO;

	private DrivingBehaviorDriverAdapter driverAdapter;

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            alarmDTO = (BehaviorAlarmDTO) bundle.getSerializable("alarmDTO");
            behaviorType = bundle.getInt("type", 0);
        }

        driverAdapter = new DrivingBehaviorDriverAdapter(activity);
        setAdapter(driverAdapter);
        setRequestProxy(this);
    }

	public static DrivingBehaviorDriverFragment newInstance(int type, BehaviorAlarmDTO alarmDTO) {
        DrivingBehaviorDriverFragment drivingBehaviorDriverFragment = new DrivingBehaviorDriverFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("alarmDTO", alarmDTO);
        drivingBehaviorDriverFragment.setArguments(bundle);
		return drivingBehaviorDriverFragment;
	}

    /**
     * Must run after initViews, because driverAdapter is created there. On a click the row's
     * driver id and name are written into the shared alarmDTO itself, so each click overwrites the
     * previous driver; buildDriverDTO does not copy these two fields, so later page requests are
     * unaffected.
     */
    private void bindItemClickListener() {
        driverAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DrivingBehaviorDriverVO item = driverAdapter.getDataByPosition(position);
                alarmDTO.setYmDriverId(item.getYmDriverId());
                alarmDTO.setPersonName(item.getYmDriverName());
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), 2,
                        alarmDTO);
            }
        });
    }

    /**
     * Copies only the type, entId and the daily, monthly and weekly time filters from alarmDTO
     * into a new request object, so each call starts without paging values.
     */
    private DrivingBehaviorDriverDTO buildDriverDTO() {
        DrivingBehaviorDriverDTO driverDTO = new DrivingBehaviorDriverDTO();
        driverDTO.setType(alarmDTO.getType());
        driverDTO.setEntId(alarmDTO.getEntId());
        driverDTO.setDailyTime(alarmDTO.getDailyTime());
        driverDTO.setMonthlyTime(alarmDTO.getMonthlyTime());
        driverDTO.setWeeklyFromTime(alarmDTO.getWeeklyFromTime());
        driverDTO.setWeekToTime(alarmDTO.getWeekToTime());
        return driverDTO;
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
        // A fresh request is built for each page, and the callback captures pageIndex, so success
        // and finish report against the page that was asked for.
        DrivingBehaviorDriverDTO driverDTO = buildDriverDTO();
        driverDTO.setPageIndex(pageIndex);
        driverDTO.setPageSize(pageSize);
        driverDTO.setQueryScope(behaviorType);
        RetrofitManager.createCarService().alarmDriverList(driverDTO)
                .enqueue(new MegatronCallback<List<DrivingBehaviorDriverVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<DrivingBehaviorDriverVO>> tormevikBase) {
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<DrivingBehaviorDriverVO>> tormevikBase) {
                // Failures show the message carried in the response body.
                showMessage(tormevikBase.getMessage());
            }
        });
	}
}

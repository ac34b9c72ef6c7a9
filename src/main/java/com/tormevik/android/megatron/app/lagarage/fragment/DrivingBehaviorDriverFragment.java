/*
 * Lists key drivers for driving-behaviour alarms one page at a time, and opens a driver's
 * behaviour details when a row is tapped. Two arguments drive it: a BehaviorAlarmDTO with
 * enterprise, type and time-range filters, and an int scope stored under the "type" key. Each page
 * request copies the filters into a fresh DrivingBehaviorDriverDTO through createDriverQuery, adds
 * paging and the scope, and posts it. A row tap instead writes the driver onto the shared
 * alarmQuery and hands it to the details screen.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDriverDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDriverVO;
import com.tormevik.android.megatron.app.lagarage.adapter.DrivingBehaviorDriverAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 重点驾驶员界面
 */
public class DrivingBehaviorDriverFragment extends PaginationListFragment<DrivingBehaviorDriverVO> implements PaginationListFragment.RequestProxy {

    private DrivingBehaviorDriverAdapter driverAdapter;

    private BehaviorAlarmDTO alarmQuery;
    /**
     * Read from the "type" argument with a default of 0; it is sent as the query scope, separate
     * from the type field copied from alarmQuery.
     */
    private int queryScope;

    private void bindListeners() {
        driverAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DrivingBehaviorDriverVO item = driverAdapter.getDataByPosition(position);

                // Writes the tapped driver onto the shared alarmQuery; createDriverQuery copies
                // neither driver id nor name, so this does not narrow later list loads.
                alarmQuery.setYmDriverId(item.getYmDriverId());
                alarmQuery.setPersonName(item.getYmDriverName());
                // Opens details for all alarm types of this driver and passes the same alarmQuery
                // object.
                AppRouterTool.goToDrivingBehaviorDetailsActivity(activity, BehaviorAlarmType.ALL.getValue(), 2, alarmQuery);
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            alarmQuery = (BehaviorAlarmDTO) bundle.getSerializable("alarmDTO");
            queryScope = bundle.getInt("type", 0);
        }
        driverAdapter = new DrivingBehaviorDriverAdapter(activity);
        setAdapter(driverAdapter);
        setRequestProxy(this);
    }

    /**
     * Copies only type, enterprise id and the daily, monthly and weekly time fields. It needs
     * alarmQuery to be set from the arguments, and the caller adds paging and scope.
     */
    private DrivingBehaviorDriverDTO createDriverQuery() {
        DrivingBehaviorDriverDTO queryDTO = new DrivingBehaviorDriverDTO();
        queryDTO.setType(alarmQuery.getType());
        queryDTO.setEntId(alarmQuery.getEntId());

        queryDTO.setDailyTime(alarmQuery.getDailyTime());
        queryDTO.setMonthlyTime(alarmQuery.getMonthlyTime());
        queryDTO.setWeeklyFromTime(alarmQuery.getWeeklyFromTime());
        queryDTO.setWeekToTime(alarmQuery.getWeekToTime());
        return queryDTO;
    }

    public static DrivingBehaviorDriverFragment newInstance(int queryScope, BehaviorAlarmDTO alarmDTO) {
        DrivingBehaviorDriverFragment categoryFragment = new DrivingBehaviorDriverFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", queryScope);
        bundle.putSerializable("alarmDTO", alarmDTO);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        DrivingBehaviorDriverDTO driverDTO = createDriverQuery();
        driverDTO.setPageIndex(pageIndex);
        driverDTO.setPageSize(pageSize);
        // The scope comes from newInstance; for example, newInstance(1, dto) sends queryScope 1 on
        // every page.
        driverDTO.setQueryScope(queryScope);

        RetrofitManager.createCarService().alarmDriverList(driverDTO).enqueue(new MegatronCallback<List<DrivingBehaviorDriverVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<DrivingBehaviorDriverVO>> tormevikBase) {
                // pageIndex is captured, so each response is filed under the page that was
                // requested.
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<DrivingBehaviorDriverVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }
}

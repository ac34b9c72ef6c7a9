/*
 * Lists behaviour details for a filter, in one of two modes chosen by dimensionalityType. Mode 2
 * loads a driver's times detail in a single call: it turns off refresh and marks the list as
 * having no more data. Any other value pages through the behaviour list. Each request writes into
 * the shared alarmDto itself. refreshData swaps in a new filter when a tab changes, and a row
 * click copies the alarm code and name onto the filter before opening the drivers-by-alarm screen.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDetailsVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.BehaviorDetailsAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.List;

/**
 * 行为分析 司机明细列表fragment
 */
public class BehaviorDetailsFragment extends PaginationListFragment<BehaviorAlarmDetailsVO> implements PaginationListFragment.RequestProxy {

    private BehaviorAlarmDTO           alarmDto;
    private BehaviorDetailsAdapter     adapter;
    /**
     * Read from the "type" argument, defaulting to the ALL value. It is written onto the filter
     * before every request.
     */
    private int                behavioralType;
    /**
     * Defaults to 1 when the key is missing, but stays 0 if there are no arguments at all. Only
     * the value 2 selects the single-call times mode; every other value pages.
     */
    private int                dimensionalityType;

    public static BehaviorDetailsFragment newInstance(int type, int dimensionalityType, BehaviorAlarmDTO alarmDTO) {
        BehaviorDetailsFragment behaviorDetailsFragment = new BehaviorDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("dimensionalityType", dimensionalityType);
        bundle.putSerializable("alarmDTO", alarmDTO);
        behaviorDetailsFragment.setArguments(bundle);

        return behaviorDetailsFragment;
    }

    private void initListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                BehaviorAlarmDetailsVO vo = adapter.getDataByPosition(position);
                // These writes go to the shared filter, and onRequestData does not clear the alarm
                // code, so it stays set on alarmDto for later requests.
                alarmDto.setAlarmCode(vo.getAlarmCode());
                alarmDto.setAlarmName(vo.getAlarmName());
                AppRouterTool.goToDrivingBehaviorCodeDriverActivity(activity,alarmDto);
            }
        });
    }

    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            behavioralType = bundle.getInt("type", BehaviorAlarmType.ALL.getValue());
            dimensionalityType = bundle.getInt("dimensionalityType", 1);
            alarmDto = (BehaviorAlarmDTO) bundle.getSerializable("alarmDTO");
        }

        adapter = new BehaviorDetailsAdapter(activity);
        // Set before setAdapter, so the adapter knows the mode before any rows are bound.
        adapter.setDimensionalityType(dimensionalityType);

        setAdapter(adapter);
        setRequestProxy(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        initListeners();
        return view;
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        if (alarmDto == null) {
            return;
        }
        // Reapplied on every request, so a filter swapped in by refreshData still carries the
        // classification from the arguments.
        alarmDto.setBehavioralClassification(behavioralType);
        alarmDto.setPersonName(null);

        MegatronCallback<List<BehaviorAlarmDetailsVO>> callback = new MegatronCallback<List<BehaviorAlarmDetailsVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<BehaviorAlarmDetailsVO>> base) {
                requestSuccess(base.getData(), requestPage);

                // The times detail comes back complete in one response. Marking no more data stops
                // the base list from asking for page 2.
                if (dimensionalityType == 2) {
                    setNoMoreData();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<BehaviorAlarmDetailsVO>> base) {
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(requestPage);
            }
        };

        // Mode 2 sends no page index or size and clears entId. The page number still goes to
        // requestSuccess and requestFinish.
        if (dimensionalityType == 2) {
            // 请求司机次数明细
            alarmDto.setEntId(null);
            // Turns refresh off while this mode is active. refreshData turns it back on, so a tab
            // change can reload.
            setRefresh(false);
            RetrofitManager.createCarService().queryTimesDetails(alarmDto).enqueue(callback);
        } else {
            // Clearing the driver id widens the paged list to all drivers.
            alarmDto.setYmDriverId(null);
            // 请求列表
            alarmDto.setPageIndex(requestPage);
            alarmDto.setPageSize(pageSize);
            RetrofitManager.createCarService().behaviorList(alarmDto).enqueue(callback);
        }

    }

    /**
     * 点击不同tab，刷新数据
     */
    public void refreshData(BehaviorAlarmDTO dto) {
        // Only replaces the filter and re-enables refresh; it starts no request itself. Trace for
        // mode 2: a tab click calls refreshData(dto) and then setRefresh(true); the next
        // onRequestData uses dto and calls setRefresh(false) again.
        this.alarmDto = dto;
        if (dimensionalityType == 2) {
            //点击次数请求刷新数据
            setRefresh(true);
        }
    }
}

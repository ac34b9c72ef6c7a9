/*
 * Shows a paged list of alarm times for a filter passed in the arguments. onCreateView inflates
 * the base layout, initViews installs the adapter and registers this fragment as the request
 * proxy, and initPlaceholder is an empty hook. For each page the base list calls onRequestData.
 * That method blanks the name fields on the shared alarmDto, sets the paging on it, and queries
 * the behaviour details list. Rows have no click handling.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DriverAlarmTimeVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.DriverAlarmTimeAdapter;

import java.util.List;

/**
 * 行为分析 查看司机告警 时间列表 fragment
 */
public class DriverAlarmTimeFragment extends PaginationListFragment<DriverAlarmTimeVO> implements PaginationListFragment.RequestProxy {

    private DriverAlarmTimeAdapter adapter;
    /**
     * Filter from the arguments, changed in place by every request; null means no request is ever
     * sent.
     */
    private BehaviorAlarmDTO       alarmDto;

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            alarmDto = (BehaviorAlarmDTO) bundle.getSerializable("alarmDTO");
        }

        adapter = new DriverAlarmTimeAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static DriverAlarmTimeFragment newInstance(BehaviorAlarmDTO dto) {
        DriverAlarmTimeFragment driverAlarmTimeFragment = new DriverAlarmTimeFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmDTO", dto);
        driverAlarmTimeFragment.setArguments(bundle);

        return driverAlarmTimeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        initPlaceholder();
        return view;
    }

    private void initPlaceholder() {
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        // Without a filter, no request is made and the list stays empty.
        if (alarmDto == null) {
            return;
        }

        // Only the alarm and person names are blanked; a driver id or alarm code already on the
        // filter is kept and narrows the query.
        alarmDto.setAlarmName(null);
        alarmDto.setPersonName(null);
        alarmDto.setPageIndex(requestPage);
        alarmDto.setPageSize(pageSize);

        MegatronCallback<List<DriverAlarmTimeVO>> callback = new MegatronCallback<List<DriverAlarmTimeVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<DriverAlarmTimeVO>> base) {
                // Passes the page of times to the base list along with its page number.
                requestSuccess(base.getData(), requestPage);
            }

            @Override
            public void onFailure(TormevikBase<List<DriverAlarmTimeVO>> base) {
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                // Ends the loading state for this page after the call completes.
                requestFinish(requestPage);
            }
        };
        RetrofitManager.createCarService().behaviorDetailsList(alarmDto).enqueue(callback);
    }
}

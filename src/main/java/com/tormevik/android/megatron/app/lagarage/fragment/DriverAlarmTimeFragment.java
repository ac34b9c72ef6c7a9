/*
 * Shows a paged list of alarm time periods for driving behaviour, filtered by a BehaviorAlarmDTO
 * passed in as a serialized argument. The DTO is kept in alarmQuery and reused for every page.
 * onRequestData overwrites its paging fields and clears its alarm name and person name before
 * sending it. Rows have no tap action.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverAlarmTimeVO;
import com.tormevik.android.megatron.app.lagarage.adapter.DriverAlarmTimeAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 驾驶行为报警时间段
 */
public class DriverAlarmTimeFragment extends PaginationListFragment<DriverAlarmTimeVO> implements PaginationListFragment.RequestProxy {

    private DriverAlarmTimeAdapter alarmAdapter;

    private BehaviorAlarmDTO alarmQuery;

    private void bindListeners() {

    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // alarmQuery stays null if no arguments were set; onRequestData checks for that before
            // using it.
            alarmQuery = (BehaviorAlarmDTO) bundle.getSerializable("alarmDTO");
        }
        alarmAdapter = new DriverAlarmTimeAdapter(activity);
        setAdapter(alarmAdapter);
        setRequestProxy(this);
    }

    public static DriverAlarmTimeFragment newInstance(BehaviorAlarmDTO alarmDTO) {
        DriverAlarmTimeFragment categoryFragment = new DriverAlarmTimeFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmDTO", alarmDTO);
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
        // With no query nothing is sent, so neither requestSuccess nor requestFinish is called for
        // this page.
        if (alarmQuery == null) return;

        // The alarm name and person name are cleared on the shared object before each page, so
        // whatever the caller set in those two fields is never sent from this screen.
        alarmQuery.setAlarmName(null);
        alarmQuery.setPersonName(null);
        alarmQuery.setPageIndex(pageIndex);
        alarmQuery.setPageSize(pageSize);

        RetrofitManager.createCarService().behaviorDetailsList(alarmQuery).enqueue(new MegatronCallback<List<DriverAlarmTimeVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<DriverAlarmTimeVO>> tormevikBase) {
                // pageIndex is the captured parameter, so each result is filed under the page that
                // was requested.
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<DriverAlarmTimeVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });

    }
}

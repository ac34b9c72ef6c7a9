/*
 * Shows a paged list of drivers for one alarm filter passed in through the fragment arguments.
 * onCreateView inflates the base layout. initViews then reads the filter, installs the adapter and
 * registers this fragment as the request proxy, and initListeners wires row clicks. The base list
 * calls onRequestData for each page. That request runs on a deep copy with the driver and name
 * fields cleared. A row click instead writes the chosen driver into the shared alarmDto and passes
 * it on to the next screen.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CloneUtils;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorDriverVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.DrivingBehaviorDriverAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.List;

/**
 * 行为分析 按告警查司机 fragment
 */
public class AlarmCodeDriverFragment extends PaginationListFragment<DrivingBehaviorDriverVO> implements PaginationListFragment.RequestProxy {

    /**
     * Filter taken from the arguments. It stays null when no arguments exist, and then
     * onRequestData sends nothing. Row clicks change it in place.
     */
    private BehaviorAlarmDTO          alarmDto;
    private DrivingBehaviorDriverAdapter adapter;

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one written in newInstance.
            alarmDto = (BehaviorAlarmDTO) bundle.getSerializable("alarmDTO");
        }

        adapter = new DrivingBehaviorDriverAdapter(activity);
        setAdapter(adapter);
        // Without this the base list would never call onRequestData.
        setRequestProxy(this);

    }

    /**
     * Stores the filter in the arguments bundle, so the fragment reads it back in initViews and it
     * is kept when the system recreates the fragment.
     */
    public static AlarmCodeDriverFragment newInstance(BehaviorAlarmDTO alarmDTO) {
        AlarmCodeDriverFragment alarmCodeDriverFragment = new AlarmCodeDriverFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmDTO", alarmDTO);
        alarmCodeDriverFragment.setArguments(bundle);

        return alarmCodeDriverFragment;
    }

    private void initListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DrivingBehaviorDriverVO vo = adapter.getDataByPosition(position);
                // These writes go to the shared alarmDto, not to a copy. Page requests are not
                // narrowed by them because onRequestData clears the same fields on its clone.
                alarmDto.setYmDriverId(vo.getYmDriverId());
                alarmDto.setPersonName(vo.getYmDriverName());
                AppRouterTool.goToDrivingBehaviorCodeDriverTimeActivity(activity, alarmDto);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run after super.onCreateView, and before initListeners, which uses the adapter
        // created here.
        initViews();
        initListeners();
        return view;
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        if (alarmDto == null) {
            return;
        }
        // A deep copy lets the clears below leave alarmDto untouched. The driver id and name that
        // a click stored therefore reach the next screen intact.
        BehaviorAlarmDTO dto = CloneUtils.deepClone(alarmDto, BehaviorAlarmDTO.class);

        // Blanking the alarm name, person name and driver id keeps the list from being narrowed to
        // a single driver.
        dto.setAlarmName(null);
        dto.setPersonName(null);
        dto.setYmDriverId(null);

        dto.setPageIndex(requestPage);
        dto.setPageSize(pageSize);
        MegatronCallback<List<DrivingBehaviorDriverVO>> callback = new MegatronCallback<List<DrivingBehaviorDriverVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<DrivingBehaviorDriverVO>> base) {
                // Hands the rows to the base list together with the page number they were
                // requested for.
                requestSuccess(base.getData(), requestPage);
            }

            @Override
            public void onFailure(TormevikBase<List<DrivingBehaviorDriverVO>> base) {
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                // Ends the loading state for this page whichever way the call went.
                requestFinish(requestPage);
            }
        };
        RetrofitManager.createCarService().alarmDriverListByAlarmCode(dto).enqueue(callback);
    }
}

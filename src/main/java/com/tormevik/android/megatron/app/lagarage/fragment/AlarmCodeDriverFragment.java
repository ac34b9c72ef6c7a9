/*
 * Paged list of the drivers behind one alarm, built from a BehaviorAlarmDTO passed in the
 * arguments. The base pagination fragment calls onRequestData for each page. That method sends a
 * trimmed deep copy of the DTO to alarmDriverListByAlarmCode and reports the result through
 * requestSuccess and requestFinish. Tapping a driver writes that driver's id and name into the
 * stored DTO and opens the per-driver time screen with it.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CloneUtils;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingBehaviorDriverVO;
import com.tormevik.android.megatron.app.lagarage.adapter.DrivingBehaviorDriverAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 报警详情-驾驶员列表
 */
public class AlarmCodeDriverFragment extends PaginationListFragment<DrivingBehaviorDriverVO> implements PaginationListFragment.RequestProxy {

    private DrivingBehaviorDriverAdapter driverAdapter;

    /**
     * Read from the "alarmDTO" argument; it stays null when no arguments were set, and then no
     * page is requested.
     */
    private BehaviorAlarmDTO alarmInfo; // 报警信息

    public static AlarmCodeDriverFragment newInstance(BehaviorAlarmDTO alarmInfo) {
        AlarmCodeDriverFragment fragment = new AlarmCodeDriverFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmDTO", alarmInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView, which builds the view returned here.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initViews creates driverAdapter, which bindListeners uses, so these two calls cannot
        // swap places.
        initViews();
        bindListeners();
        return view;
    }

    private void bindListeners() {
        driverAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                DrivingBehaviorDriverVO item = driverAdapter.getDataByPosition(position);
                // This changes the stored alarmInfo itself, so the driver id and name stay on it
                // after the user returns; onRequestData clears them only on its own copy.
                alarmInfo.setYmDriverId(item.getYmDriverId());
                alarmInfo.setPersonName(item.getYmDriverName());
                AppRouterTool.goToDrivingBehaviorCodeDriverTimeActivity(activity, alarmInfo);
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            alarmInfo = (BehaviorAlarmDTO) bundle.getSerializable("alarmDTO");
        }
        driverAdapter = new DrivingBehaviorDriverAdapter(activity);
        setAdapter(driverAdapter);
        setRequestProxy(this);
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        if (alarmInfo == null) {
            return;
        }
        
        // Works on a deep copy so that clearing fields for the request leaves alarmInfo untouched,
        // including any driver fields set by an earlier tap.
        BehaviorAlarmDTO requestDto = CloneUtils.deepClone(this.alarmInfo, BehaviorAlarmDTO.class);
        requestDto.setAlarmName(null);
        requestDto.setPersonName(null);
        requestDto.setYmDriverId(null);
        requestDto.setPageIndex(pageIndex);
        requestDto.setPageSize(pageSize);
        RetrofitManager.createCarService().alarmDriverListByAlarmCode(requestDto).enqueue(new MegatronCallback<List<DrivingBehaviorDriverVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<DrivingBehaviorDriverVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Reports the requested page back to the base list once the call has finished.
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<DrivingBehaviorDriverVO>> response) {
                List<DrivingBehaviorDriverVO> list = response.getData();
                requestSuccess(list, pageIndex);
            }
        });
    }
}

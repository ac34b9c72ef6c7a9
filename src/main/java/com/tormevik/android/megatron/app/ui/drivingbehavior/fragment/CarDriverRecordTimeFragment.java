/*
 * Shows a paged time list of driving records for one car, driven by a record filter from the
 * arguments. Each response wraps a car summary together with its list of time entries. The summary
 * from page 1 goes to the adapter, and the entries feed the base pagination. The base layout's
 * container gets a 16dp padding, and initPlaceholder is an empty hook.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarTimeVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingRecordCarVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingRecordDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.CarDrivingRecordTimeAdapter;

/**
 * 查轨迹  按车辆查驾驶记录  时间列表 fragment
 */
public class CarDriverRecordTimeFragment extends PaginationListFragment<DrivingRecordCarTimeVO> implements PaginationListFragment.RequestProxy {

    /**
     * Container from the base layout. It must be looked up before initViews pads it.
     */
    private LinearLayout contentLayout;

    private DrivingRecordDTO          recordDto;
    private CarDrivingRecordTimeAdapter adapter;

    private void initViews() {
        // Converts 16dp to pixels, for example about 48 px at density 3, and applies it to all
        // four sides.
        int padding = ScreenUtils.dp2px(activity, 16);
        contentLayout.setPadding(padding, padding, padding, padding);

        Bundle bundle = getArguments();
        if (bundle != null) {
            recordDto = (DrivingRecordDTO) bundle.getSerializable("recordDTO");
        }

        adapter = new CarDrivingRecordTimeAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static CarDriverRecordTimeFragment newInstance(DrivingRecordDTO recordDto) {
        CarDriverRecordTimeFragment carDriverRecordTimeFragment = new CarDriverRecordTimeFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("recordDTO", recordDto);
        carDriverRecordTimeFragment.setArguments(bundle);

        return carDriverRecordTimeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must precede initViews, which would otherwise pad a null view.
        contentLayout = (LinearLayout) view.findViewById(R.id.lltBaseView);
        initViews();
        initPlaceholder();
        return view;
    }

    private void initPlaceholder() {
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        // With no filter in the arguments, no request is sent and the list stays empty.
        if (recordDto == null) {
            return;
        }

        // The paging values are written straight onto the shared filter; no copy is made.
        recordDto.setPageIndex(requestPage);
        recordDto.setPageSize(pageSize);

        RetrofitManager.createCarService().recordCarTimeList(recordDto).enqueue(new MegatronCallback<DrivingRecordCarVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<DrivingRecordCarVO> base) {
                DrivingRecordCarVO carVO = base.getData();
                // Only the first page sets the summary, so later pages don't replace it. A null
                // first-page payload hands null to the adapter.
                if (requestPage == 1) {
                    adapter.setRecordCarVO(carVO);
                }

                // A null payload still reaches requestSuccess as null, so the base list always
                // gets a result for this page.
                if (carVO != null) {
                    requestSuccess(carVO.getInfoList(), requestPage);
                } else {
                    requestSuccess(null, requestPage);
                }

            }

            @Override
            public void onFailure(TormevikBase<DrivingRecordCarVO> base) {
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(requestPage);
            }
        });

    }
}

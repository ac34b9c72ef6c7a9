/*
 * Paged list of a vehicle's driving start and end times for the DrivingRecordDTO passed in the
 * arguments. The base pagination fragment calls onRequestData for each page, which writes the page
 * fields into that DTO and calls recordCarTimeList. The first page's whole response object also
 * goes to the adapter, and each page's infoList goes to requestSuccess.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarTimeVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordDTO;
import com.tormevik.android.megatron.app.lagarage.adapter.CarDrivingRecordTimeAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.ScreenUtils;

/**
 * 车驾驶时间（开始/结束）
 */
public class CarDriverRecordTimeFragment extends PaginationListFragment<DrivingRecordCarTimeVO> implements PaginationListFragment.RequestProxy{

    private CarDrivingRecordTimeAdapter recordAdapter;
    /**
     * Read from the "recordDTO" argument; the page fields are written into this same object for
     * each request, and nothing is requested while it is null.
     */
    private DrivingRecordDTO recordDTO;//请求信息

    private LinearLayout baseLayout;

    public static CarDriverRecordTimeFragment newInstance(DrivingRecordDTO recordDTO) {
        CarDriverRecordTimeFragment fragment = new CarDriverRecordTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordDTO", recordDTO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up before initViews, because initViews sets padding on it.
        baseLayout = view.findViewById(R.id.lltBaseView);
        initViews();
        bindListeners();
        return view;
    }

    private void initViews() {
        // Converts 16 dp to pixels for the current screen density, so a density of 3 gives 48 px,
        // applied to all four sides.
        int padding = ScreenUtils.dp2px(activity, 16.0F);
        baseLayout.setPadding(padding, padding, padding, padding);
        Bundle bundle = getArguments();
        if (bundle != null) {
            recordDTO = (DrivingRecordDTO) bundle.getSerializable("recordDTO");
        }
        recordAdapter = new CarDrivingRecordTimeAdapter(activity);
        setAdapter(recordAdapter);
        setRequestProxy(this);
    }

    private void bindListeners() {
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        if (recordDTO == null) {
            return;
        }
        recordDTO.setPageIndex(pageIndex);
        recordDTO.setPageSize(pageSize);
        RetrofitManager.createCarService().recordCarTimeList(recordDTO).enqueue(new MegatronCallback<DrivingRecordCarVO>(activity) {
            @Override
            public void onFailure(TormevikBase<DrivingRecordCarVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<DrivingRecordCarVO> response) {
                DrivingRecordCarVO data = response.getData();
                // Only the first page's response object goes to the adapter, so later pages leave
                // what it got from page one in place.
                if (pageIndex == 1) {
                    recordAdapter.setRecordCarVO(data);
                }
                // A null payload still reaches requestSuccess as a null list, so the page is still
                // reported to the base list.
                if (data != null) {
                    requestSuccess(data.getInfoList(), pageIndex);
                } else {
                    requestSuccess(null, pageIndex);
                }
            }
        });
    }
}

/*
 * Shows a paged list of cars matching a driving-record filter from the arguments. The base list
 * calls onRequestData per page, and each call writes paging onto the shared recordDto and clears
 * its car id. A row click stores that car's id on the same recordDto and opens the per-car
 * time-list screen with it. The car-id clear on every request keeps the car list from being
 * narrowed to the car clicked last. The base layout's container gets a 16dp padding.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingRecordCarVO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingRecordDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.drivingbehavior.adapter.DrivingRecordCarAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.List;

/**
 * 查轨迹 按车辆查驾驶记录 车辆列表 fragment
 */
public class CarDrivingRecordFragment extends PaginationListFragment<DrivingRecordCarVO> implements PaginationListFragment.RequestProxy {

    /**
     * Container from the base layout, padded in initViews.
     */
    private LinearLayout contentLayout;

    private DrivingRecordDTO          recordDto;
    private DrivingRecordCarAdapter adapter;

    private void initViews() {
        // 16dp converted to pixels, for example about 48 px at density 3, used on all four sides.
        int padding = ScreenUtils.dp2px(activity, 16);
        contentLayout.setPadding(padding, padding, padding, padding);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Remains null if the arguments lack "recordDTO"; requests and clicks both rely on it
            // being present.
            recordDto = (DrivingRecordDTO) bundle.getSerializable("recordDTO");
        }

        adapter = new DrivingRecordCarAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static CarDrivingRecordFragment newInstance(DrivingRecordDTO recordDto) {
        CarDrivingRecordFragment carDrivingRecordFragment = new CarDrivingRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("recordDTO", recordDto);
        carDrivingRecordFragment.setArguments(bundle);

        return carDrivingRecordFragment;
    }

    private void initListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DrivingRecordCarVO vo = adapter.getDataByPosition(position);
                // Writes the car id onto the shared filter, which is then handed to the time-list
                // screen.
                recordDto.setCarGuid(vo.getCarGuid());
                AppRouterTool.goToCarDrivingRecordTimeActivity(activity, recordDto);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must come before initViews, which pads this view.
        contentLayout = (LinearLayout) view.findViewById(R.id.lltBaseView);
        initViews();
        initListeners();
        return view;
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        // No null check here. The filter must have been supplied through newInstance, or this line
        // dereferences null.
        recordDto.setPageIndex(requestPage);
        recordDto.setPageSize(pageSize);
        // Undoes any car id a row click stored, so the request covers all cars.
        recordDto.setCarGuid(null);
        RetrofitManager.createCarService().recordCarList(recordDto).enqueue(new MegatronCallback<List<DrivingRecordCarVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<DrivingRecordCarVO>> base) {
                // Passes the rows and their page number to the base list.
                requestSuccess(base.getData(), requestPage);
            }

            @Override
            public void onFailure(TormevikBase<List<DrivingRecordCarVO>> base) {
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                // Ends the loading state for this page.
                requestFinish(requestPage);
            }
        });

    }
}

/*
 * Shows a paged list of cars with driving records for a query passed in as a serialized
 * DrivingRecordDTO, and opens a per-car record timeline when a row is tapped. The DTO kept in
 * recordQuery is shared state. onRequestData writes page index and size into it and clears its car
 * id before each request. A row tap writes that row's car id into it before navigating.
 * onCreateView must run before any load or tap, since it reads the arguments, creates the adapter
 * and registers this fragment as the request proxy.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordDTO;
import com.tormevik.android.megatron.app.lagarage.adapter.DrivingRecordCarAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.ScreenUtils;

import java.util.List;

/**
 * 车辆履历列表界面
 */
public class CarDrivingRecordFragment extends PaginationListFragment<DrivingRecordCarVO> implements PaginationListFragment.RequestProxy {

    /**
     * Root container of the inflated layout, padded in initViews.
     */
    private LinearLayout baseView;

    private DrivingRecordDTO recordQuery;
    private DrivingRecordCarAdapter recordAdapter;

    /**
     * Must run after initViews, because recordAdapter is created there.
     */
    private void bindListeners() {
        recordAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                DrivingRecordCarVO recordCarVO = recordAdapter.getDataByPosition(position);
                // Stores the tapped car's id on the shared query object, so the timeline screen
                // gets the list's filters plus that car; onRequestData clears it again before the
                // next list load.
                recordQuery.setCarGuid(recordCarVO.getCarGuid());
                AppRouterTool.goToCarDrivingRecordTimeActivity(activity,recordQuery);
            }
        });
    }

    private void initViews() {
        // 16 dp converted to pixels for the current screen density, then applied to all four
        // sides.
        int padding = ScreenUtils.dp2px(activity, 16);
        baseView.setPadding(padding, padding, padding, padding);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments come from newInstance; both onRequestData and the click handler read
            // recordQuery and need it set here.
            recordQuery = (DrivingRecordDTO) bundle.getSerializable("recordDTO");
        }
        recordAdapter = new DrivingRecordCarAdapter(activity);
        setAdapter(recordAdapter);
        // Registers this fragment so that page loads asked for by the base class arrive in
        // onRequestData.
        setRequestProxy(this);
    }

    public static CarDrivingRecordFragment newInstance(DrivingRecordDTO recordDTO) {
        CarDrivingRecordFragment categoryFragment = new CarDrivingRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("recordDTO", recordDTO);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id has to be set before super.onCreateView, which inflates it; lltBaseView is
        // then looked up in the view it returns.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        baseView = view.findViewById(R.id.lltBaseView);

        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        recordQuery.setPageIndex(pageIndex);
        recordQuery.setPageSize(pageSize);
        // Clears any car id left by an earlier row tap, so the list is not narrowed to that one
        // car.
        recordQuery.setCarGuid(null);
        RetrofitManager.createCarService().recordCarList(recordQuery).enqueue(new MegatronCallback<List<DrivingRecordCarVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<DrivingRecordCarVO>> tormevikBase) {
                // pageIndex is the captured parameter, so each result is reported for the page
                // that was asked for, even if a later request has already started.
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<DrivingRecordCarVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }
}

/*
 * Shows a paged list of past affairs for one vehicle within one enterprise, and opens an affair's
 * detail screen when a row is tapped. The plate and enterprise id arrive as string arguments from
 * newInstance and are read once in onCreateView. Each page request then builds a fresh
 * CarAffairCarDTO from them, so no query state carries over between pages. Results, failures and
 * completion go back to the base list through requestSuccess, showMessage and requestFinish.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.CarAffairCarDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarAffairCarVO;
import com.tormevik.android.megatron.app.lagarage.adapter.CarHistoryAffairAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 车辆历史事务
 */
public class CarHistoryAffairFragment extends PaginationListFragment<CarAffairCarVO> implements PaginationListFragment.RequestProxy {

    private CarHistoryAffairAdapter affairAdapter;

    private String entId;// 所属企业
    private String vehicle;

    private void bindListeners() {
        affairAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Reads the row from the base class's data list rather than from the adapter;
                // position indexes that list directly.
                CarAffairCarVO affair = getDataList().get(position);
                AppRouterTool.goToCarAffairDetailActivity(activity,affair);
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments both fields stay null, and they are then sent as null in every
            // query.
            vehicle = bundle.getString("vehicle");
            entId = bundle.getString("entId");
        }
        affairAdapter = new CarHistoryAffairAdapter(activity);
        setAdapter(affairAdapter);

        // Makes page loads asked for by the base class arrive in onRequestData, which hands them
        // to loadPage.
        setRequestProxy(this);
    }

    private void loadPage(int pageIndex, int pageSize) {
        CarAffairCarDTO queryDTO = new CarAffairCarDTO();
        queryDTO.setEntId(entId);
        // The vehicle argument goes into the carBrand field of the query.
        queryDTO.setCarBrand(vehicle);// 车牌号
        queryDTO.setPageIndex(pageIndex);
        queryDTO.setPageSize(pageSize);

        RetrofitManager.createCarService().getListByCar(queryDTO).enqueue(new MegatronCallback<List<CarAffairCarVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<CarAffairCarVO>> tormevikBase) {
                // pageIndex is captured from the call, so each response is tied to the page it
                // asked for.
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<CarAffairCarVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    public static CarHistoryAffairFragment newInstance(String vehicle, String entId) {
        CarHistoryAffairFragment categoryFragment = new CarHistoryAffairFragment();

        Bundle bundle = new Bundle();
        bundle.putString("vehicle", vehicle);
        bundle.putString("entId", entId);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses its own layout instead of the shared pagination list layout; it must be set before
        // super.onCreateView inflates it.
        setLayoutId(R.layout.fragment_car_history_affair);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        loadPage(pageIndex, pageSize);
    }
}

package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PersonReadyListDTO;
import com.tormevik.android.megatron.app.lagarage.adapter.CarReadyManageAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 员工出勤列表界面
 */
public class PersonReadyFragment extends PaginationListFragment<CarReadyDutyVO> implements PaginationListFragment.RequestProxy {

    private String personId;
    private String enterpriseId;
    private String enterpriseName;
    private CarReadyManageAdapter readyAdapter;

    /**
     * 创建PersonReadyFragment对象
     *
     * @param personId       员工id
     * @param enterpriseId   企业id
     * @param enterpriseName 企业名称
     * @return PersonReadyFragment对象
     */
    public static PersonReadyFragment newInstance(String personId, String enterpriseId, String enterpriseName) {
        PersonReadyFragment fragment = new PersonReadyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("personId", personId);
        // The keys "entId" and "entName" differ from the parameter names, and initViews reads
        // these same keys.
        bundle.putString("entId", enterpriseId);
        bundle.putString("entName", enterpriseName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return view;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            personId = bundle.getString("personId");
            enterpriseId = bundle.getString("entId");
            enterpriseName = bundle.getString("entName");
        }

        // With 9999 per page, one page holds the whole list. onRequestData ignores pageSize
        // anyway.
        int pageSize = 9999; //每列表设置一个页比较大的页面，让功能相当于不分页
        setPageSize(pageSize);
        readyAdapter = new CarReadyManageAdapter(activity);
        setAdapter(readyAdapter);
        setRequestProxy(this);
    }

    private void bindListeners() {
        readyAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Reads from the adapter's own list, so the position always matches the displayed
                // row.
                CarReadyDutyVO readyDuty = readyAdapter.getDataList().get(position);
                AppRouterTool.goToReadyDutyActivity(activity, readyDuty, enterpriseId, enterpriseName);
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The DTO carries no paging fields, so every request returns the same full list. pageIndex
        // is passed only to requestSuccess and requestFinish.
        PersonReadyListDTO dto = new PersonReadyListDTO();
        dto.setPersonId(personId);
        dto.setEntId(enterpriseId);

        RetrofitManager.createCarService().driverReadyList(dto).enqueue(new MegatronCallback<List<CarReadyDutyVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<CarReadyDutyVO>> response) {
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<CarReadyDutyVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }
}

/*
 * Searches ready-duty cars by plate number as a paged list. The caller sets the plate with
 * setPlateNumber, and the pagination base then calls onRequestData, which sends the plate, page
 * index and page size to the duty-list service. A response reaches requestSuccess only if the
 * plate still matches the one that was sent. Tapping a result opens its ready-duty screen and
 * closes the host activity.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.megatron.app.lagarage.adapter.CarReadyManageAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 待命调度管理-车辆搜索
 */
public class ReadyManageSearchFragment extends PaginationListFragment<CarReadyDutyVO> implements
        PaginationListFragment.RequestProxy {

    private String plateNumber;

    private CarReadyManageAdapter readyManageAdapter;

    /**
     * 创建实例
     * @return ReadyManageSearchFragment
     */
    public static ReadyManageSearchFragment newInstance() {
        return new ReadyManageSearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initViews();

        bindListeners();

        return rootView;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // With no plate number, no request is sent and the page is finished at once.
        if (StringUtils.isEmpty(plateNumber)) {
            requestFinish(pageIndex);
            return;
        }

        // Final so that the callback can compare the plate that was sent with the current field.
        final CarReadyDutyDTO parameter = new CarReadyDutyDTO();
        parameter.setPlateNumber(plateNumber);
        parameter.setPageIndex(pageIndex);
        parameter.setPageSize(pageSize);

        RetrofitManager.createCarService().readyDutyManageList(parameter)
                .enqueue(new MegatronCallback<List<CarReadyDutyVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<CarReadyDutyVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Uses the page index captured for this request, even when onSuccess dropped a
                // stale reply.
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<CarReadyDutyVO>> response) {
                // 判断车牌号与搜索内容是否一致
                if(StringUtils.isNotEmpty(plateNumber) && !plateNumber.equals(parameter.getPlateNumber())){
                    // For example, if "A1" was sent and the plate was changed to "A12" before the
                    // reply came, the "A1" rows are dropped so they cannot overwrite the newer
                    // search; if the plate was cleared instead, the reply is still applied.
                    return;
                }
                requestSuccess(response.getData(), pageIndex);
            }
        });
    }

    /**
     * 设置车牌号查询条件
     */
    public void setPlateNumber(String plateNumber) {
        // Only stores the plate; a new search runs only when the base class requests data again.
        this.plateNumber = plateNumber;
    }

    private void initViews() {
        readyManageAdapter = new CarReadyManageAdapter(activity);
        readyManageAdapter.setShowArrow(true);
        // Unlike the management list, no header is added here.
        setAdapter(readyManageAdapter);
        setRequestProxy(this);
    }

    private void bindListeners() {
        readyManageAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                CarReadyDutyVO carReadyVO = readyManageAdapter.getDataList().get(position);
                AppRouterTool.goToReadyDutyActivity(activity, carReadyVO, PreferUtils.getEntId(), PreferUtils.getEntName());
                // Closes the host activity after navigating, so the search screen is not kept
                // behind the duty screen.
                activity.finish();
            }
        });
    }

}

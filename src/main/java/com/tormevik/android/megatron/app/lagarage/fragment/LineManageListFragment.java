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
import com.tormevik.android.megatron.app.bean.lagarage.info.GetCarLineListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineManageListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateLineEvent;
import com.tormevik.android.megatron.app.lagarage.adapter.LineManageListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 车辆线路管理列表界面
 */
public class LineManageListFragment extends PaginationListFragment<LineManageListVO> implements PaginationListFragment.RequestProxy {

    /**
     * Paged list of vehicle lines, filtered by keyWord.
     */
    private LineManageListAdapter lineAdapter;
    private String keyWord; // 关键字

    public static LineManageListFragment newInstance() {
        return new LineManageListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return view;
    }

    private void initViews() {
        lineAdapter = new LineManageListAdapter(activity);
        setAdapter(lineAdapter);
        setRequestProxy(this);
    }

    private void bindListener() {
        lineAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                LineManageListVO itemData = lineAdapter.getDataByPosition(position);
                openLineDetails(itemData.getCarLineId());
            }
        });
    }

    /**
     * The line is checked on the server before opening. The loading dialog is shown first and
     * dismissed in every branch.
     */
    private void openLineDetails(final String lineId) {
        getLoadDialog().show();
        RetrofitManager.createCarService().checkCarLineExist(lineId).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> response) {
                // Only a data value of exactly 1 opens the details. Null or any other value is
                // treated as deleted: a message is shown and UpdateLineEvent is posted so the list
                // can refresh.
                if (response.getData() != null && response.getData() == 1) {
                    getLoadDialog().dismiss();
                    AppRouterTool.goToLineDetailsActivity(activity, lineId);
                } else {
                    getLoadDialog().dismiss();
                    showMessage(R.string.line_deleted);
                    EventBus.getDefault().post(new UpdateLineEvent());
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The keyword is captured at request time so the response can be matched against the
        // current one.
        final String lineName = keyWord;
        GetCarLineListDTO dto = new GetCarLineListDTO();
        dto.setLineName(lineName);
        dto.setPageIndex(pageIndex);
        dto.setPageSize(pageSize);

        RetrofitManager.createCarService().getCarLineList(dto).enqueue(new MegatronCallback<List<LineManageListVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<LineManageListVO>> response) {
                // A response for an older keyword is dropped. When keyWord is currently null,
                // every response is accepted.
                if (keyWord == null || keyWord.equals(lineName)) {
                    requestSuccess(response.getData(), pageIndex);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<LineManageListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // The page is finished here and not in onSuccess, so a dropped stale response
                // still ends the request.
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * Only stores the keyword. The caller must start a reload for it to take effect.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}

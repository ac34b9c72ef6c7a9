/*
 * Shows the paged line management list and opens a line's details when a row is tapped.
 * PaginationListFragment drives paging and calls onRequestData with a page and a size. This class
 * fetches that page filtered by the current keyword and hands the results back through
 * requestSuccess and requestFinish. A tap first asks the server whether the line still exists. If
 * it does, the details screen opens; otherwise a deleted message is shown and an UpdateLineEvent
 * is posted on EventBus.
 */
package com.tormevik.android.megatron.app.ui.linemanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.linemanage.GetCarLineListDTO;
import com.tormevik.android.megatron.app.bean.linemanage.LineManageListVO;
import com.tormevik.android.megatron.app.bean.linemanage.UpdateLineEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.linemanage.adapter.LineManageListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 线路管理-列表
 * </p>
 */
public class LineManageListFragment extends PaginationListFragment<LineManageListVO>
        implements PaginationListFragment.RequestProxy {

    private LineManageListAdapter adapter;
    /**
     * Line name filter sent with each page request. setKeyWord only stores it and does not start a
     * request.
     */
    private String keyWord;

    private void bindItemClick() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Looks up the item with the index the adapter reported, which is already shifted
                // by one from the layout position.
                LineManageListVO lineManageListVO = adapter.getDataByPosition(position);
                checkLineExists(lineManageListVO.getCarLineId());
            }
        });
    }

    private void initViews() {
        adapter = new LineManageListAdapter(activity);
        // Hands the adapter to the base class, and this fragment as the request source that the
        // base class calls through onRequestData when it needs a page.
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static LineManageListFragment newInstance() {
        return new LineManageListFragment();
    }

    /**
     * 校验线路是否存在
     *
     * @param carLineId 车线Id
     */
    private void checkLineExists(final String carLineId) {
        // The loading dialog is dismissed in each branch below, including on failure.
        getLoadDialog().show();
        RetrofitManager.createCarService().checkCarLineExist(carLineId).enqueue(new MegatronCallback<Integer>(activity) {

            @Override
            public void onSuccess(TormevikBase<Integer> rb) {
                // Only a response value of exactly 1 means the line exists. Null or any other
                // value is treated as deleted, and the posted event lets subscribers refresh.
                if (rb.getData() != null && rb.getData() == 1) {
                    getLoadDialog().dismiss();
                    AppRouterTool.goToLineDetailsActivity(activity, carLineId);
                } else {
                    getLoadDialog().dismiss();
                    showMessage(R.string.line_deleted);
                    EventBus.getDefault().post(new UpdateLineEvent());
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> rb) {
                showMessage(rb.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // initViews runs before bindItemClick because bindItemClick configures the adapter that
        // initViews creates.
        initViews();
        bindItemClick();
        return rootView;
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        // The keyword is captured when the request is sent, so the response can be compared with
        // the field's value when it arrives.
        final String keyWord = this.keyWord;
        GetCarLineListDTO getCarLineListDTO = new GetCarLineListDTO();
        getCarLineListDTO.setLineName(keyWord);
        getCarLineListDTO.setPageIndex(requestPage);
        getCarLineListDTO.setPageSize(pageSize);
        RetrofitManager.createCarService().getCarLineList(getCarLineListDTO)
                .enqueue(new MegatronCallback<List<LineManageListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<LineManageListVO>> rb) {
                // Ignore results of a search whose keyword has since changed
                if (LineManageListFragment.this.keyWord == null || LineManageListFragment.this.keyWord.equals(keyWord)) {
                    // A null current keyword accepts any response. Otherwise a page requested with
                    // "A" is dropped if the keyword has meanwhile become "AB". A page requested
                    // with a null keyword is dropped once a keyword has been set.
                    requestSuccess(rb.getData(), requestPage);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<LineManageListVO>> rb) {
                showMessage(rb.getMessage());
            }

            @Override
            public void onFinish() {
                // The page is passed to requestFinish from onFinish, apart from the success and
                // failure paths.
                requestFinish(requestPage);
            }
        });
    }

    /**
     * Stores the filter for the next onRequestData call.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}

/*
 * Pages through the current enterprise's safe code records for one color and one query time, both
 * passed in as arguments. newInstance stores them, and initViews reads them back, creates the
 * adapter and makes this fragment the request proxy. The base class then calls onRequestData for
 * each page. Each request builds a SafeCodeListDTO; the result goes to requestSuccess, and
 * requestFinish is left to the callback's onFinish. Tapping a row opens the safe code details for
 * that row's person at the same query time.
 */
package com.tormevik.android.megatron.app.safe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeColorType;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeListDTO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.adapter.SafeCodeListAdapter;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

public class SafeCodeListFragment extends PaginationListFragment<SafeCodeListVO> implements PaginationListFragment.RequestProxy {

    private SafeCodeListAdapter adapter;
    /**
     * Color filter from the "type" argument; the value SafeCodeColorType.UNKNOWN means no color is
     * sent.
     */
    private int colorType;  //SafeCodeColorType
    /**
     * Query time from the "time" argument, used in every page request and when opening details.
     * Bundle.getString gives null if no value was stored.
     */
    private String queryTime;

    public static SafeCodeListFragment newInstance(int colorType, String queryTime) {
        SafeCodeListFragment fragment = new SafeCodeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", colorType);
        bundle.putString("time", queryTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        if (getArguments() != null) {
            // UNKNOWN's value is the fallback when the "type" key is missing.
            colorType = getArguments().getInt("type", SafeCodeColorType.UNKNOWN.getValue());
            queryTime = getArguments().getString("time");
        }
        adapter = new SafeCodeListAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        // bindListeners dereferences the adapter, so it must run after initViews.
        bindListeners();
        return view;
    }

    private void bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                SafeCodeListVO safeCodeListVO = adapter.getDataByPosition(position);
                // The details screen receives the row's person id and this list's queryTime.
                AppRouterTool.goToSafeCodeDetailsActivity(activity, safeCodeListVO.getPersonId(), queryTime);
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        SafeCodeListDTO safeCodeListDTO = new SafeCodeListDTO();
        // UNKNOWN maps to a null current color, while any other color value is sent unchanged. For
        // example, newInstance(SafeCodeColorType.UNKNOWN.getValue(), t) asks for the list without
        // a color.
        if (colorType == SafeCodeColorType.UNKNOWN.getValue()) {
            safeCodeListDTO.setCurrentColor(null);
        } else {
            safeCodeListDTO.setCurrentColor(colorType);
        }
        safeCodeListDTO.setQueryTime(queryTime);
        // The enterprise id from PreferUtils is sent as the association id.
        safeCodeListDTO.setAssociationId(PreferUtils.getEntId());
        safeCodeListDTO.setPageIndex(pageIndex);
        safeCodeListDTO.setPageSize(pageSize);
        RetrofitManager.createUnicronService()
                .getSafeCodeList(safeCodeListDTO)
                .enqueue(new MegatronCallback<List<SafeCodeListVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<SafeCodeListVO>> s) {
                        // Failure only shows the message; requestFinish for this page comes from
                        // onFinish instead.
                        showMessage(s.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<SafeCodeListVO>> s) {
                        List<SafeCodeListVO> resultList = s.getData();
                        requestSuccess(resultList, pageIndex);
                    }

                    @Override
                    public void onFinish() {
                        // requestFinish sits here rather than in onSuccess and onFailure as in the
                        // other list fragments, so the base class hears of the page's end through
                        // this single hook.
                        requestFinish(pageIndex);
                    }
                });
    }
}

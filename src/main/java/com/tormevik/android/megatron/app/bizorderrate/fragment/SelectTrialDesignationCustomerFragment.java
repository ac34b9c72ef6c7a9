/*
 * Shows a paged list of partner companies that can be searched by keyword, and lets the user
 * toggle each one as selected. onCreateView builds the adapter and hands this fragment to the base
 * class as its request proxy. onRequestData then queries getPartners for a page and passes the
 * rows back through requestSuccess and requestFinish. Selection state lives in the shared
 * RateSelectedCustomerManager, not in this fragment, so a tap updates that singleton, refreshes
 * the list and tells the optional listener.
 */
package com.tormevik.android.megatron.app.bizorderrate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bizorderrate.adapter.SelectTrialDesignationCustomerAdapter;
import com.tormevik.android.megatron.app.bizorderrate.util.RateSelectedCustomerManager;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 选择指定客户列表
 */
public class SelectTrialDesignationCustomerFragment extends PaginationListFragment<EntPartnersVO> implements PaginationListFragment.RequestProxy {

    /**
     * Read each time a request is built; null means no keyWord parameter is sent.
     */
    private String keyWord;
    /**
     * Null until onCreateView runs, so getCustomerAdapter returns null before then.
     */
    private SelectTrialDesignationCustomerAdapter adapter;
    private OnSelectTrialDesignationCustomerListener listener;

    public interface OnSelectTrialDesignationCustomerListener {
        /**选择指定客户*/
        void onSelectTrialDesignationCustomer();
    }

    /**获取实例*/
    public static SelectTrialDesignationCustomerFragment newInstance() {
        return new SelectTrialDesignationCustomerFragment();
    }

    public SelectTrialDesignationCustomerAdapter getCustomerAdapter(){
        return adapter;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = super.onCreateView(inflater, container, savedInstanceState);

        // The click listener is attached to the adapter, so the adapter must be built first.
        initAdapter();
        initItemClickListener();

        return baseView;
    }

    private void initAdapter(){
        adapter = new SelectTrialDesignationCustomerAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    private void initItemClickListener(){
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The tapped position indexes the base class's data list, so adapter rows and
                // getDataList must stay aligned.
                EntPartnersVO entPartnersVO = getDataList().get(position);
                // Toggles rather than sets: tapping a selected customer again removes it from the
                // shared selection.
                RateSelectedCustomerManager.getInstance().selectCustomer(entPartnersVO.getId(), entPartnersVO);
                adapter.notifyDataSetChanged();

                if(listener != null){
                    listener.onSelectTrialDesignationCustomer();
                }
            }
        });
    }

    @Override
    public void onRequestData(final int toPage, int pageSize) {
        // Captured once so the callback can compare the keyword this request used with the one
        // current when the reply arrives. Example: a search for "ab" goes out, the user types
        // "abc" and a second search goes out; if the "ab" reply comes back last, "ab" does not
        // equal "abc" and its rows are dropped. A request sent with no keyword always has its rows
        // applied.
        final String keyWordValue = keyWord;
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageIndex", toPage);
        paramMap.put("pageSize", 10);
        paramMap.put("entClassify", 1);
        if (keyWordValue != null) {
            paramMap.put("keyWord", keyWordValue);
        }

        RetrofitManager.createUnicronService().getPartners(paramMap)
                .enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<EntPartnersVO>> result) {
                //由于是多个请求可能乱序返回，此处做个判断，避免关键字搜索慢速结果覆盖真正的结果
                if (keyWordValue == null || keyWordValue.equals(keyWord)) {
                    requestSuccess(result.getData(), toPage);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntPartnersVO>> result) {
                // Failure shows the server message and passes no rows to requestSuccess.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(toPage);
            }
        });
    }

    public void setOnSelectTrialDesignationCustomer(OnSelectTrialDesignationCustomerListener listener) {
        this.listener = listener;
    }
}

/*
 * Runs a keyword search over the enterprise's service providers and pages through the results with
 * the PaginationListFragment base. The host supplies the keyword through setName. Each
 * onRequestData call then sends that keyword with the current enterprise ID and hands the page
 * back through requestSuccess and requestFinish. While there is no keyword, a request ends at once
 * without any network call.
 */
package com.tormevik.android.megatron.app.lacontact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceEntListVo;
import com.tormevik.android.megatron.app.lacontact.adapter.ServiceEntListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 客户/服务商-服务商搜索列表Fragment
 */
public class ServiceEntSearchFragment extends PaginationListFragment<ServiceEntListVo> implements PaginationListFragment.RequestProxy {

    /**
     * Stays null or empty until setName is called; while it is empty, onRequestData fetches
     * nothing.
     */
    private String keyword; // 搜索关键字

    private ServiceEntListAdapter serviceAdapter;

    public static ServiceEntSearchFragment newInstance() {
        return new ServiceEntSearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        initViews();

        return rootView;
    }

    private void initViews(){
        serviceAdapter = new ServiceEntListAdapter(activity);
        setAdapter(serviceAdapter);

        setRequestProxy(this);
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        // Still closes the request with requestFinish and leaves the shown list as it is.
        if(StringUtils.isEmpty(keyword)){
            requestFinish(pageIndex);
            return;
        }

        final String requestKeyword = keyword; //防止请求过程中查询框的搜索关键字发生变化
        RetrofitManager.createUnicronService().getServiceEntList(pageIndex,pageSize, PreferUtils.getEntId(),keyword)
                .enqueue(new MegatronCallback<List<ServiceEntListVo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ServiceEntListVo>> bean) {
                // Drops a reply that belongs to an older keyword. Example: a search for "ab" is
                // sent, then setName("abc") runs before it returns, so the "ab" rows are
                // discarded. If the keyword was cleared to empty in the meantime, the old rows are
                // still shown.
                if(StringUtils.isNotEmpty(keyword) && !keyword.equals(requestKeyword)){
                    return;
                }
                requestSuccess(bean.getData(),pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<ServiceEntListVo>> bean) {
                showMessage(bean.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    public void setName(String name){
        this.keyword = name;
    }

}

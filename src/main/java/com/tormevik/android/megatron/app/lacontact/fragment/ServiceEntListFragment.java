/*
 * Shows the enterprise's service-provider list page by page, grouped by the adapter, with a
 * tappable search bar that opens a separate search screen. onCreateView wires up the views,
 * adapter and listeners. The PaginationListFragment base then calls onRequestData, which fetches a
 * page for the current enterprise ID with no keyword. The result goes back through requestSuccess
 * and the page index through requestFinish.
 */
package com.tormevik.android.megatron.app.lacontact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ServiceEntListVo;
import com.tormevik.android.megatron.app.lacontact.adapter.ServiceEntListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 客户/服务商-服务商列表Fragment
 */
public class ServiceEntListFragment extends PaginationListFragment<ServiceEntListVo> implements PaginationListFragment.RequestProxy {

    /**
     * Not an input field: it shows fixed prompt text and, when tapped, opens the search screen.
     */
    private TextView searchView;

    private ServiceEntListAdapter serviceAdapter; // 服务商列表适配器

    public static ServiceEntListFragment newInstance() {
        return new ServiceEntListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the superclass call, whose returned root view findViews then searches for
        // tvSearch.
        setLayoutId(R.layout.fragment_service_ent_list);

        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // Order matters: initViews writes to searchView, so findViews must run first, and
        // bindListeners attaches to the same view.
        findViews(rootView);
        initViews();
        bindListeners();

        return rootView;
    }

    private void findViews(View rootView){
        searchView = rootView.findViewById(R.id.tvSearch);
    }

    /**
     * 加载服务商列表(分页查询)
     * @param pageIndex 查询的页数
     * @param pageSize 每页条数
     */
    private void loadServiceEntList(final int pageIndex,int pageSize){

        // The null last argument asks for the unfiltered list; the search fragment passes its
        // keyword in that position instead.
        RetrofitManager.createUnicronService().getServiceEntList(pageIndex,pageSize, PreferUtils.getEntId(),null)
                .enqueue(new MegatronCallback<List<ServiceEntListVo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ServiceEntListVo>> bean) {
                // A first-page load replaces the list, so the adapter's clearFirstPYMap runs
                // before requestSuccess; pages 2 and up leave that map as it is.
                if(pageIndex == 1){
                    serviceAdapter.clearFirstPYMap();
                }
                requestSuccess(bean.getData(),pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<ServiceEntListVo>> bean) {
                showMessage(bean.getMessage());
            }

            @Override
            public void onFinish() {
                // Hands the page index back to the base class once the call has ended.
                requestFinish(pageIndex);
            }
        });
    }

    private void initViews(){
        searchView.setText("请输入服务商名称");

        serviceAdapter = new ServiceEntListAdapter(activity);
        // Grouped display is turned on only here; the search fragment uses the same adapter
        // without it.
        serviceAdapter.setShowGroup(true);
        setAdapter(serviceAdapter);

        // Registers this fragment so the base class routes its page requests to onRequestData.
        setRequestProxy(this);
    }

    private void bindListeners(){

        searchView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // One proxy per listener, created on the first click, so its debounce state lasts
                // across clicks.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖处理
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/fragment/ServiceEntListFragment$1",
                        "onClick", new Object[]{v});
                // A true result means the proxy is swallowing this click as a repeat, so a second
                // search screen is not opened.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToServiceEntSearchActivity(activity);
            }
        });

    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        loadServiceEntList(pageIndex,pageSize);
    }
}

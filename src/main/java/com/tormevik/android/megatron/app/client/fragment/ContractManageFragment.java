/*
 * Shows client contracts one page at a time on top of PaginationListFragment, filtered by status,
 * contract type and a keyword. onCreateView sets the layout id before delegating to the
 * superclass. It then creates the adapter and registers this fragment as the request proxy, so
 * page loads come to onRequestData with an index and a size. refreshTypeData and setKeyWord only
 * store values, which the next request reads; they start no load themselves. Tapping an item opens
 * the contract details screen by contract id.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.ClientContractVO;
import com.tormevik.android.megatron.app.client.adapter.ContractListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class ContractManageFragment extends PaginationListFragment<ClientContractVO> implements PaginationListFragment.RequestProxy{

    private View rootView; //根view

    private LinearLayout baseLayout;

    /**
     * ClientContractState.UNKNOWN stands for all statuses and is then left out of the query.
     */
    private int status;                     // 合同状态
    private String contractType;              // 合同类型ID
    private String keyWord;                 // 关键字

    private ContractListAdapter listAdapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView, whose returned view is the root searched
        // below.
        setLayoutId(R.layout.fragment_pagination_list);
        rootView = super.onCreateView(inflater,container,savedInstanceState);

        findViews();
        initViews();
        bindListeners();
        return rootView;
    }

    /**
     * 查找View
     */
    private void findViews() {
        baseLayout = rootView.findViewById(R.id.lltBaseView);
    }

    /**
     * 初始化View
     */
    private void initViews(){
        baseLayout.setBackgroundResource(R.color.ym_background_color);
        Bundle args = getArguments();
        boolean isSearch = false;
        if(args != null) {
            // Defaults to UNKNOWN (all statuses) when the argument is missing.
            status = args.getInt("status", ClientContractState.UNKNOWN.getValue());
            isSearch = args.getBoolean("isSearch");
        }

        listAdapter = new ContractListAdapter(activity);
        listAdapter.setSearch(isSearch);
        setAdapter(listAdapter);

        // With this registered, the base class sends each page request to onRequestData.
        setRequestProxy(this);
    }

    /**
     * 生成者
     */
    public static ContractManageFragment newInstance(int status, boolean isSearch) {
        ContractManageFragment fragment = new ContractManageFragment();
        Bundle args = new Bundle();
        args.putInt("status",status);
        args.putBoolean("isSearch",isSearch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绑定控件的监听事件
     */
    private void bindListeners(){
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View targetView, int pos) {
                ClientContractVO clientContractVO = listAdapter.getDataByPosition(pos);
                // The tapped position is looked up in the adapter's data, and only the contract id
                // is passed on.
                AppRouterTool.goToContractDetailsActivity(activity, clientContractVO.getContractId());
            }
        });
    }

    /**
     * 刷新类型数据
     */
    public void refreshTypeData(String contractType){
        // Stored only; the type filter applies from the next onRequestData.
        this.contractType = contractType;
    }

    /**
     * 刷新关键字数据
     */
    public void setKeyWord(String keyWord){
        this.keyWord = keyWord;
    }

    @Override
    public void onRequestData(final int pageIndex, final int pageSize) {
        // Only filters with a value go into the query; an empty contract type means all types, and
        // the keyword is sent as "customName".
        HashMap<String, Object> data = new HashMap<>();
        if (status != ClientContractState.UNKNOWN.getValue()) {   //不是全部
            data.put("status", status);
        }
        if (StringUtils.isNotEmpty(contractType)) {   //不是全部
            data.put("contractType", contractType);
        }
        if (StringUtils.isNotEmpty(keyWord)) {
            data.put("customName", keyWord);
        }
        data.put("pageIndex", pageIndex);
        data.put("pageSize", pageSize);

        // The keyword at send time is kept so onSuccess can tell whether the user has typed
        // something else since.
        final String requestKeyWord = keyWord;
        RetrofitManager.createUnicronService().getContractList(data).enqueue(new MegatronCallback<List<ClientContractVO>>(activity) {
            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }

            @Override
            public void onSuccess(TormevikBase<List<ClientContractVO>> response) {
                /* 如果关键字的值与请求时的值不一样，则丢弃请求数据 */
                if (StringUtils.isNotEmpty(requestKeyWord) && !requestKeyWord.equals(keyWord)) {
                    return;
                }
                requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<ClientContractVO>> response) {
                // On failure the server message is shown and requestSuccess is not called;
                // onFinish still passes the page index back through requestFinish.
                showMessage(response.getMessage());
            }
        });
    }
}

/*
 * Shows a paged list of client contracts, filtered by a status taken from the fragment arguments
 * and by a contract type and keyword set from outside. The base list class asks for each page
 * through onRequestData. That method builds the query map, calls the contract list service, passes
 * a successful page to requestSuccess, and calls requestFinish from onFinish. Tapping a row opens
 * the contract detail screen for that row's contract id.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractState;
import com.tormevik.android.megatron.app.bean.client.ClientContractVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.client.adapter.ContractListAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.HashMap;
import java.util.List;

/**
 * 合同管理Fragment
 */
public class ContractManageFragment extends PaginationListFragment<ClientContractVO> implements PaginationListFragment.RequestProxy {

    /**
     * Root layout found inside rootView, so initBaseView can only run after rootView has been
     * assigned.
     */
    private LinearLayout baseView;

    /**
     * Created in initViews and used by initListeners, so initViews must run before initListeners.
     */
    private ContractListAdapter listAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before the base class builds rootView.
        setLayoutId(R.layout.fragment_pagination_list);
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters here: initBaseView needs rootView, initViews creates listAdapter, and
        // initListeners attaches its click listener to that adapter.
        initBaseView();
        initViews();
        initListeners();
        return rootView;
    }

    private View rootView;

    /**
     * Contract status filter read from the arguments; the UNKNOWN value means no status parameter
     * is sent.
     */
    private int status;
    private String contractType;
    /**
     * Sent to the server as customName, and also checked to drop responses for an older keyword.
     */
    private String keyWord;

    private void initViews() {
        baseView.setBackgroundResource(R.color.ym_background_color);
        boolean isSearch = false;

        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing key falls back to UNKNOWN, so the request then carries no status filter.
            status = bundle.getInt("status",ClientContractState.UNKNOWN.getValue());
            isSearch =bundle.getBoolean("isSearch");
        }
        listAdapter = new ContractListAdapter(activity);
        listAdapter.setSearch(isSearch);
        setAdapter(listAdapter);
        // Registers this fragment as the source of page requests, which then arrive through
        // onRequestData.
        setRequestProxy(this);
    }

    /**
     * Status and search flag travel in the arguments Bundle and are read back in initViews.
     */
    public static ContractManageFragment newInstance(int status,boolean isSearch) {
        ContractManageFragment contractManageFragment = new ContractManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        bundle.putBoolean("isSearch",isSearch);
        contractManageFragment.setArguments(bundle);
        return contractManageFragment;
    }

    private void initListeners() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The row is looked up by its adapter position, and its contract id is passed to
                // the detail screen.
                ClientContractVO item = listAdapter.getDataByPosition(position);
                AppRouterTool.goToContractDetailsActivity(activity, item.getContractId());
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        HashMap<String, Object> param = new HashMap<>();
        // Example: with status UNKNOWN, no type, no keyword, page 1 and size 20, the map holds
        // only pageIndex=1 and pageSize=20.
        if (status != ClientContractState.UNKNOWN.getValue()) {
            param.put("status", status);
        }
        if (StringUtils.isNotEmpty(contractType)) {
            param.put("contractType", contractType);
        }
        if (StringUtils.isNotEmpty(keyWord)) {
            param.put("customName", keyWord);
        }

        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        // Keyword as it was when this request was sent; onSuccess compares it with the field when
        // the response arrives.
        final String currentKeyword = keyWord;

        RetrofitManager.createUnicronService().getContractList(param).enqueue(new MegatronCallback<List<ClientContractVO>>(activity){

            @Override
            public void onFailure(TormevikBase<List<ClientContractVO>> responseData) {
                // The server's message is shown as a short toast.
                showMessage(responseData.getMessage());
            }

            // A request sent with an empty keyword is never dropped by this check, even if a
            // keyword has been set since it was sent.
            @Override
            public void onSuccess(TormevikBase<List<ClientContractVO>> responseData) {
                // 关键字已变化时丢弃旧请求的结果
                if (StringUtils.isNotEmpty(currentKeyword) && !currentKeyword.equals(keyWord)) {
                    return;
                }
                requestSuccess(responseData.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // Hands the page index back to the base class once the callback reports that the
                // request has finished.
                requestFinish(pageIndex);
            }
        });
    }

    public void refreshTypeData(String contractType) {
        // Only stores the filter; it takes effect on the next onRequestData call.
        this.contractType = contractType;
    }

    public void setKeyWord(String keyWord) {
        // Only stores the keyword; the next onRequestData sends it, and responses for an older
        // non-empty keyword are dropped.
        this.keyWord = keyWord;
    }

    private void initBaseView() {
        baseView = rootView.findViewById(R.id.lltBaseView);
    }
}

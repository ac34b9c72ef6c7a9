/*
 * Shows the user's common addresses as one long list and reports the address the user picks. The
 * fragment acts as its own request proxy: each load calls getAddress with the current keyword and
 * hands the result to the pagination base class. An item tap looks up the AreaInfo at that
 * position and passes it to the OnCheckedListener.
 */
package com.tormevik.android.megatron.app.latask.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.latask.adapter.CommonAddressAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 选择常用地址列表
 */
public class SelectCommonAddressFragment extends PaginationListFragment<AreaInfo> implements PaginationListFragment.RequestProxy {

    private CommonAddressAdapter commonAddressAdapter;
    private OnCheckedListener onCheckedListener;

    private String keyWord;

    /**
     * Needs commonAddressAdapter to exist, so it must run after initViews.
     */
    private void bindListeners() {
        commonAddressAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (onCheckedListener != null){
                    AreaInfo areaInfo = commonAddressAdapter.getDataByPosition(position);
                    onCheckedListener.onChecked(areaInfo,position);
                }
            }
        });
    }

    private void initViews() {
        commonAddressAdapter = new CommonAddressAdapter(activity);
        // A page size of 9999 lets one request fill the list; the request itself ignores pageIndex
        // and pageSize.
        setPageSize(9999);
        setAdapter(commonAddressAdapter);
        setRequestProxy(this);
    }

    public static SelectCommonAddressFragment newListInstance() {
        SelectCommonAddressFragment fragment = new SelectCommonAddressFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id must be set before the base class inflates the view.
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // The keyword is copied so the callback can tell whether it changed while the request was
        // in flight.
        String address = keyWord;
        RetrofitManager.createUnicronService().getAddress(address,0).enqueue(new MegatronCallback<List<AreaInfo>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<AreaInfo>> responseData) {
                // A reply for an outdated non-empty keyword is dropped; for example, a request
                // sent with A is ignored if keyWord has since become AB. A request sent with an
                // empty or null keyword is always applied.
                if (StringUtils.isNotEmpty(address) && !address.equals(keyWord)) {
                    return;
                }
                requestSuccess(responseData.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<AreaInfo>> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, so the base class hears about every finished request,
                // success or failure.
                requestFinish(pageIndex);
            }
        });

    }

    /**
     * Takes effect on the next request; it does not start one.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnCheckedListeners(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public interface OnCheckedListener{
        void onChecked(AreaInfo areaInfo,int position);
    }
}

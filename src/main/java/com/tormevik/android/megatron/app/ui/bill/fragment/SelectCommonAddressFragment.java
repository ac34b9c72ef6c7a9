/*
 * Lists saved addresses in a paginated list and reports the one the user taps. onCreateView sets
 * the layout, lets PaginationListFragment build the view, then creates the CommonAddressAdapter,
 * sets a page size of 9999 and registers this fragment as the request proxy, so loads come back to
 * onRequestData. That method fetches addresses for the current keyword and passes the result to
 * requestSuccess. Taps look up the AreaInfo by position and hand it, with the position, to the
 * OnCheckedListener given to setOnCheckedListeners.
 */
package com.tormevik.android.megatron.app.ui.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AreaInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.bill.adapter.CommonAddressAdapter;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;

import java.util.List;

public class SelectCommonAddressFragment extends PaginationListFragment<AreaInfo> implements PaginationListFragment.RequestProxy {

    private CommonAddressAdapter adapter; //适配器

    private String keyWord; //搜索关键字

    private OnCheckedListener checkedListener; //选择常用地址监听器

    /**
     * 初始化视图
     */
    private void initViews() {

        adapter = new CommonAddressAdapter(activity);
        setPageSize(9999);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static SelectCommonAddressFragment newListInstance(){

        SelectCommonAddressFragment fragment = new SelectCommonAddressFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * 绑定列表项点击事件
     */
    private void bindItemClick() {

        // 设置列表项点击事件
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {

                // With no listener set a tap is ignored and no data is looked up.
                if(checkedListener != null){
                    AreaInfo address = adapter.getDataByPosition(position);
                    checkedListener.onChecked(address,position);
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initViews has to run before bindItemClick, because the click binding uses the adapter
        // that initViews creates.
        initViews();
        bindItemClick();

        return view;
    }

    @Override
    public void onRequestData(final int page, int pageSize) {

        // The keyword is copied when the request starts so the response can be checked against the
        // keyword that is current when it returns.
        final String key = keyWord;

        RetrofitManager.createUnicronService()
                .getAddress(key, 0)
                .enqueue(new MegatronCallback<List<AreaInfo>>(activity) {

                    @Override
                    public void onFailure(TormevikBase<List<AreaInfo>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<AreaInfo>> tormevikBase) {
                        // A response is dropped when its non-empty keyword no longer matches: a
                        // request for "ab" that returns after the keyword became "abc" is ignored,
                        // while a request made with an empty or null keyword is applied in every
                        // case.
                        if(StringUtils.isNotEmpty(key) && !key.equals(keyWord)){
                            return;
                        }

                        requestSuccess(tormevikBase.getData(), page);
                    }

                    @Override
                    public void onFinish() {

                        // requestFinish gets the page this call was made for, kept final when the
                        // request started.
                        requestFinish(page);
                    }
                });

    }

    /**
     * Setting the keyword starts no request; the next onRequestData call reads it.
     */
    public void setKeyWord(String keyWord) {

        this.keyWord = keyWord;
    }
    ////////////////////////选择常用地址监听器////////////////////////////////////

    public interface OnCheckedListener{

        void onChecked(AreaInfo address, int position); //选择了常用地址
    }

    public void setOnCheckedListeners(
            OnCheckedListener checkedListener){
        this.checkedListener = checkedListener;
    }

}

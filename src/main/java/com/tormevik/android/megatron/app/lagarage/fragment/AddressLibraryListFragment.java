/*
 * Shows a paged, keyword-filtered list of library addresses and hands the one the user picks back
 * to the calling activity. onCreateView creates the adapter and registers this fragment as the
 * request proxy of the paging base class, which then calls onRequestData with a page index and
 * size. Each reply goes back through requestSuccess and requestFinish. A tap builds a
 * LineAddressInfo from the row and finishes the activity with it, sometimes only after a
 * confirming selection screen.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AddressLibraryListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.lagarage.adapter.AddressLibraryListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

public class AddressLibraryListFragment extends PaginationListFragment<AddressLibraryListVO> implements PaginationListFragment.RequestProxy{

    private AddressLibraryListAdapter adapter;

    private String keyWord;

    @Override
    public void onRequestData(final int pageIndex, final int pageSize) {
        // Captures the keyword this request was sent with, so the reply can be compared with the
        // keyword current when it arrives.
        final String copyKeyword = keyWord;
        RetrofitManager.createBillService()
                .getAddressLibraryList(copyKeyword, pageIndex, pageSize)
                .enqueue(new MegatronCallback<List<AddressLibraryListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AddressLibraryListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AddressLibraryListVO>> response) {
                //若是重新发起了请求，则不继续处理响应结果，防止刷新数据混乱。
                boolean hasNewRequest = keyWord != null && !keyWord.equals(copyKeyword);
                if(hasNewRequest) return;

                List<AddressLibraryListVO> dataList = response.getData();
                requestSuccess(dataList, pageIndex);
            }

            @Override
            public void onFinish() {
                // Runs even when a stale reply was dropped above, so the base class can always
                // close out the paging state for this page.
                requestFinish(pageIndex);
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view must exist before initViews, which attaches the adapter to it.
        // bindListener in turn needs the adapter that initViews creates.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return view;
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                final AddressLibraryListVO data = adapter.getDataByPosition(position);
                // Tapping the location area opens a selection screen, and the address is returned
                // only if that screen reports OK. A tap anywhere else returns the address at once.
                if (v.getId() == R.id.lltAddressLocation) {
                    AppRouterTool.goToAddressLibrarySelectedActivity(fragment, data, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent intent) {
                            finishWithAddress(data);
                        }
                    });
                } else {
                    finishWithAddress(data);
                }
            }
        });
    }

    private void finishWithAddress(AddressLibraryListVO data) {
        Intent intent = new Intent();
        LineAddressInfo lineAddressInfo = toLineAddressInfo(data);
        intent.putExtra("lineAddressInfo", lineAddressInfo);
        // The caller reads the result from the "lineAddressInfo" extra.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    private LineAddressInfo toLineAddressInfo(AddressLibraryListVO data) {
        LineAddressInfo lineAddressInfo = new LineAddressInfo();
        // A null row gives an empty LineAddressInfo rather than a null extra.
        if (data != null) {
            lineAddressInfo.setAddressId(data.getAddressId());
            lineAddressInfo.setName(data.getName());
            lineAddressInfo.setCityRegions(data.getCityRegions());
            lineAddressInfo.setCode(data.getCode());
            lineAddressInfo.setAddressDetail(data.getAddressDetail());
            lineAddressInfo.setLat(data.getLat());
            lineAddressInfo.setLng(data.getLng());
            lineAddressInfo.setRadius(data.getRadius());
        }
        return lineAddressInfo;
    }

    private void initViews() {
        adapter = new AddressLibraryListAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);
    }

    public static AddressLibraryListFragment newInstance() {
        return new AddressLibraryListFragment();
    }

    /**
     * Dereferences adapter, so it may only be called after onCreateView has run. It also passes
     * the keyword to the adapter for highlighting the search text.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        adapter.setSearchText(keyWord);
    }
}

/*
 * Shows an address list in an XListView and hands the address the user taps back to the host
 * activity. Refresh and load-more from the list both call loadAddresses. It fetches from the
 * service, replaces areaList for page 1 or appends to it otherwise, and notifies the adapter that
 * shares that list. onCreateView wires the views in the order findviews, initviews, bindListener.
 * It also runs any refresh requested through refreshListView before an activity was attached. A
 * tapped address is saved to history before it is returned.
 */
package com.tormevik.android.megatron.app.latask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.latask.adapter.AreaAddressAdapter;
import com.tormevik.android.megatron.app.latask.util.LastAddressHistoryUtils;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.widget.XListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CommonAdressFragment extends CommonFragment implements
        XListView.IXListViewListener {

    public static final String TAG = "CommonAdressFragment";
    AreaInfo areaInfo;
    private ArrayList<AreaInfo> areaList = new ArrayList<AreaInfo>();
    private XListView listView;
    private AreaAddressAdapter adapter;
    /**
     * Last page that loaded successfully; load-more asks for the page after it.
     */
    private int currentPage = 1;
    /**
     * Set when refreshListView runs with no activity; onCreateView clears it and loads page 1.
     */
    private boolean pendingRefresh;

    /**
     * The page number decides how the response is merged, with page 1 clearing areaList, and which
     * XListView indicator is stopped. currentPage changes only on success, so a failed load-more
     * asks for the same page again.
     */
    private void loadAddresses(final int page) {

        // The dialog appears only for a load into an empty list or a deferred refresh; other loads
        // show only the list's own indicator.
        if (areaList.size() == 0 || pendingRefresh) {
            getLoadDialog().show();
        }

        Call<TormevikBase<List<AreaInfo>>> call = RetrofitManager.createUnicronService().getAddress("",0);
        call.enqueue(new MegatronCallback<List<AreaInfo>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<AreaInfo>> errorInfo) {
                showMessage(errorInfo.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so dismiss is called even when the dialog
                // was never shown.
                getLoadDialog().dismiss();
                if (page != 1) {
                    listView.stopLoadMore();
                } else {
                    listView.stopRefresh();
                    listView.setRefreshTime(Util.getSYSData());
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<AreaInfo>> result) {
                currentPage = page;
                if (page == 1){
                    areaList.clear();
                }
                List<AreaInfo> addresses = result.getData();
                if(addresses != null){
                    areaList.addAll(addresses);
                }
                adapter.notifyDataSetChanged();
                // A non-empty list enables the footer hint, and an empty one turns pull-load off.
                if (areaList.size() != 0){
                    listView.setFooterHintEnable(true);
                }else
                    listView.setPullLoadEnable(false);
            }
        });

    }

    public void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long itemId) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/latask/CommonAdressFragment$1",
                        "onItemClick", new Object[]{adapterView, view, index, itemId});
                // When the proxy returns true, the tap is dropped.
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }

                // List positions are one ahead of areaList, so position 1 selects the first
                // address.
                AreaInfo areaInfo = areaList.get(index - 1);
                LastAddressHistoryUtils.saveNewData(areaInfo);
                // The address is handed back only when the host is LATSelectAddress; with any
                // other host the tap only records history.
                if (activity instanceof LATSelectAddress)
                    ((LATSelectAddress) activity).finishAndReturnData(areaInfo);

            }

        });

    }

    public void findviews(View view) {
        listView = (XListView) view.findViewById(R.id.xlvWaiting);

    }

    public XListView getXListView() {
        return listView;

    }

    public AreaAddressAdapter getadapter() {
        return adapter;

    }

    public void initviews() {
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // areaList is replaced before setAdapter gives it to the adapter. Reversing the two calls
        // would leave the adapter on the old list, which loadAddresses no longer updates.
        areaList = new ArrayList<AreaInfo>(1);
        setAdapter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.lataskfragment, container, false);
        findviews(view);
        initviews();
        bindListener();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadAddresses(1);
        }
        return view;
    }

    @Override
    public void onLoadMore() {
        loadAddresses(currentPage + 1);

    }

    @Override
    public void onRefresh() {
        loadAddresses(1);

    }

    /**
     * With no activity yet, the load waits for onCreateView.
     */
    public void refreshListView() {
        if (activity != null) {
            onRefresh();

        } else {
            pendingRefresh = true;

        }
    }

    public void setAdapter() {
        adapter = new AreaAddressAdapter(activity);
        adapter.setDataList(areaList);
        listView.setAdapter(adapter);

    }

    public void setParams(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;

    }
}

/*
 * Shows the recently chosen addresses stored by LastAddressHistoryUtils as the recent tab of
 * LATSelectAddress. The list is read once, when the view is created, and both pull refresh and
 * load-more are turned off. A tap saves the chosen address back into history and, when the host is
 * LATSelectAddress, returns it through finishAndReturnData.
 */
package com.tormevik.android.megatron.app.latask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.latask.adapter.AreaAddressAdapter;
import com.tormevik.android.megatron.app.latask.util.LastAddressHistoryUtils;
import com.tormevik.android.megatron.app.widget.XListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近地址管理页面
 */
public class LastAdressFragment extends CommonFragment implements XListView.IXListViewListener{
public static final String TAG = "LastAdressFragment";
	
	private XListView listView;
	private AreaAddressAdapter adapter;

    /**
     * Set by refreshListView when no activity is attached yet, and cleared when the view is
     * created.
     */
    private boolean refreshFlag;
	private List<AreaInfo> historyList = new ArrayList<AreaInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.lataskfragment, container, false);
		findviews(view);
		initviews();
		bindListener();

		if (refreshFlag) {
			refreshFlag = false;
		}
		return view;
	}

	public void findviews(View view) {
		listView = (XListView) view.findViewById(R.id.xlvWaiting);
	}

	public void initviews() {
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		
		setAdapter();
	}

	public void bindListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    private ClickMethodProxy proxy;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/LastAdressFragment$1",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (proxy.onItemClickProxy(param)) {
                    return;
                }
                // The tapped position is shifted down by one, so row 1 maps to historyList entry
                // 0.
                AreaInfo addressInfo = historyList.get(position-1);
                LastAddressHistoryUtils.saveNewData(addressInfo);
                //向外部返回值
                if (activity instanceof LATSelectAddress) {
                    ((LATSelectAddress) activity).finishAndReturnData(addressInfo);
                }
            }

		});
	}
	
	/**
	 * 初始化适配器并加载历史地址
	 */
	public void setAdapter() {
		adapter = new AreaAddressAdapter(activity);
		// A null history leaves the list empty. The same list object is handed to the adapter, and
		// the cast holds because historyList is created as an ArrayList.
		List<AreaInfo> infos = LastAddressHistoryUtils.getHistory();
		historyList.clear();
		if (infos != null) {
			historyList.addAll(infos);
		}
		adapter.setDataList((ArrayList<AreaInfo>) historyList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {

	}
	
	/**
	 * 刷新ListView数据
	 */
	public void refreshListView() {
		// Without an attached activity, the refresh request is only recorded in refreshFlag.
		if(activity!=null){
			onRefresh();
		}else {
			refreshFlag = true;
		}
	}

	public XListView getXListView() {
		return listView;
	}

	public AreaAddressAdapter getadapter() {
		return adapter;
	}

}

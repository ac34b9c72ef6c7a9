/*
 * Shows the tracking history of one order, identified by the "orderNumber" extra. initViews
 * creates the list, hands it to CarrierTrackQueryAdapter and starts queryTrack, which posts an
 * OrderTrackQueryDTO and, on success, refills the list and notifies the adapter. setListeners runs
 * after initViews because it registers the item-click listener on the adapter created there.
 * Tapping an entry's arrival-details button opens the arrival details for that entry's bizId.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderTrackQueryDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderTrackQueryVO;
import com.tormevik.android.megatron.app.bill.adapter.CarrierTrackQueryAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪查询页面
 */
public class TrackQueryActivity extends CommonFragmentActivity {

	private Button btnBarBack;
	
	private TextView tvTitle;
	
	private RecyclerView rcyList;

	/** 跟踪信息 */
	private List<OrderTrackQueryVO> orderTrackList;
	
	private CarrierTrackQueryAdapter adapter;
	
	private String orderNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_track_query);
		
		bindViews();
		initViews();
		setListeners();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews(){
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rcyList = (RecyclerView) findViewById(R.id.rcyList);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		tvTitle.setText("跟踪查询");
		
		orderNumber = getIntent().getStringExtra("orderNumber");
		
		// The adapter and the click listener are both given this same list object, so it is
		// refilled in place and never reassigned.
		orderTrackList = new ArrayList<OrderTrackQueryVO>();
		adapter = new CarrierTrackQueryAdapter(activity);
		adapter.setDataList(orderTrackList);
		
		rcyList.setLayoutManager(new LinearLayoutManager(activity));
		rcyList.setAdapter(adapter);
		
		queryTrack();
	}

	/**
	 * 设置监听器
	 */
	private void setListeners(){
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			
			@Override
			public void onItemViewClick(View v, int position) {
				if (v.getId() == R.id.btnArrivalDetails){
					// The position indexes orderTrackList, which queryTrack keeps in step with
					// what the adapter was notified of.
					AppRouterTool.goToArrivalDetailsActivity(activity, orderTrackList.get(position).getBizId());
				}
			}
		});
	}

	/**
	 * 跟踪查询
	 */
	private void queryTrack(){
		OrderTrackQueryDTO dto = new OrderTrackQueryDTO();
		dto.setBizId(orderNumber);
		// The node client type depends on PreferUtils.isGoodsEnt for the current user.
		if(PreferUtils.isGoodsEnt()){
			dto.setNodeClientType("HZ");
		} else{
			dto.setNodeClientType("CYS");
		}
		
		dto.setOrderType("OD");
		getLoadDialog().show();
		RetrofitManager.createBillService().trackQuery(dto).enqueue(new MegatronCallback<List<OrderTrackQueryVO>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<OrderTrackQueryVO>> responseData) {
				List<OrderTrackQueryVO> orderTracks = responseData.getData();
				// Null data keeps the current entries; otherwise the old entries are replaced by
				// clear plus addAll.
				if(orderTracks != null){
					orderTrackList.clear();
					orderTrackList.addAll(orderTracks);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(TormevikBase<List<OrderTrackQueryVO>> responseData) {
				// On failure the list keeps what it had, which is empty on the first load.
				showMessage(responseData.getMessage());
			}

			@Override
			public void onFinish() {
				// Dismisses the dialog shown just before the request.
				getLoadDialog().dismiss();
			}
		});
	}
	
}

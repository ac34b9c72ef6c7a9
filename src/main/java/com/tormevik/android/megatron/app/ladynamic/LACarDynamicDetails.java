/*
 * Shows one vehicle's header (plate, size, load, volume, cooperation type, photo) above a
 * pull-to-refresh list of that vehicle's dynamic entries. onCreate looks up the views and reads
 * carId and entId from the launching intent. It then starts two independent requests: loadCarInfo
 * fills the header and loadDynamics fills dynamicList. Before each loadDynamics call, onRefresh
 * and onLoadMore write the shared dateTime and loadingMore fields, and the response handler reads
 * loadingMore again to put new entries at the top or the bottom. Voice playback is stopped on
 * refresh, pause, back and opening details.
 */
package com.tormevik.android.megatron.app.ladynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.DynamicCar;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.ladynamic.adapter.CarDynamicListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.tormevik.android.megatron.app.widget.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LACarDynamicDetails extends CommonActivity implements XListView.IXListViewListener{
	private TextView titleView;
	private XListView listView;
	private CarDynamicListAdapter adapter;
	private LinearLayout carInfoLayout;
	private TextView  plateNumberView,ratedLoadView,ratedVolumeView; 
	private ImageView carTypeImage; 
	private RoundImageView carImage;
	
	/**
	 * dateTime is the anchor timestamp sent with each dynamics request. It comes from the first or
	 * last loaded entry, or from Util.getSYSData when nothing is loaded.
	 */
	private String carId,entId,dateTime;
	/**
	 * True means results are appended after the existing entries and false means they are inserted
	 * at the top; the value is also sent with the request.
	 */
	private boolean loadingMore;
	private CarInfo carInfo;
	/**
	 * Kept in display order with index 0 at the top; refresh results go in at index 0 and
	 * load-more results are appended.
	 */
	private ArrayList<DynamicCar> dynamicList = new ArrayList<DynamicCar>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_dynamic);
		// findViews must run first because initViews and showCarInfo use the view fields it
		// assigns.
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		listView = (XListView) findViewById(R.id.listview);
		plateNumberView = (TextView) findViewById(R.id.tvCarNumber);
		ratedLoadView = (TextView) findViewById(R.id.tvRatedLoad);
		ratedVolumeView = (TextView) findViewById(R.id.tvRatedVolume);
		carTypeImage = (ImageView) findViewById(R.id.imvCarType);
		carInfoLayout = (LinearLayout) findViewById(R.id.lltCarInfo);
		carImage = (RoundImageView) findViewById(R.id.imvCar);
	}

	private void initViews() {
		titleView.setText("车辆动态");
		entId = getIntent().getStringExtra("entId");
		carId = getIntent().getStringExtra("carId");
		// A missing or empty entId extra falls back to the enterprise id stored in preferences.
		if(StringUtils.isEmpty(entId)){
			entId = PreferUtils.getEntId();
		}
		loadCarInfo();
		adapter = new CarDynamicListAdapter(aty, dynamicList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		// The first page is requested through onRefresh, which takes the current-time branch
		// because dynamicList is still empty.
		onRefresh();
	}
	
	private void loadCarInfo() {

		// Runs alongside the first dynamics request; the header is filled only when the response
		// carries non-null data.
		RetrofitManager.createUnicronService().getBaseCarInfo(carId)
		.enqueue(new MegatronCallback<CarInfo>(activity) {

			@Override
			public void onFailure(TormevikBase<CarInfo> result) {
				showMessage(result.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<CarInfo> result) {
				carInfo = result.getData();
				if (carInfo != null) {
					showCarInfo(carInfo);
				}
			}
		});
		
	}

	private void loadDynamics() {
		// The dialog shown here is dismissed in onFinish, together with both list loading
		// indicators.
		getLoadDialog().show();
		RetrofitManager.createDynamicService().getCarDynamic(entId,carId, loadingMore, dateTime)
		.enqueue(new MegatronCallback<List<DynamicCar>>(activity) {

			@Override
			public void onFailure(TormevikBase<List<DynamicCar>> result) {
				showMessage(result.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
				listView.stopLoadMore();
				listView.stopRefresh();
			}

			@Override
			public void onSuccess(TormevikBase<List<DynamicCar>> result) {
				List<DynamicCar> list = result.getData();
				// An empty page enables the footer hint only during load-more; an empty refresh
				// leaves the list unchanged. The adapter is notified in every case.
				if (list == null || list.size() == 0) {
					if (loadingMore) {
						listView.setFooterHintEnable(true);
					}

				} else {
					// loadingMore is read when the response arrives, so it reflects the latest
					// onRefresh or onLoadMore call. Example: with entries T1 (top) to T5, refresh
					// sends T1 and inserts the new entries before T1.
					if (!loadingMore) {
						dynamicList.addAll(0, list);
					} else {
						dynamicList.addAll(list);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		
	}

	private void bindListener() {
	}

	@Override
	public void onRefresh() {
		stopVoice();
		// With an empty list there is no newest entry to anchor on, so the current time is used
		// and the request runs in append mode.
		if (dynamicList.size() == 0) {
			dateTime = Util.getSYSData();
			loadingMore = true;
		}else {
			dateTime = dynamicList.get(0).getDateTime();
			loadingMore = false;
		}

		loadDynamics();
	}

	@Override
	public void onLoadMore() {
		if (dynamicList.size() == 0) {
			dateTime = Util.getSYSData();
		} else {
			// Anchors on the oldest loaded entry, which is the last one in the list.
			dateTime = dynamicList.get(dynamicList.size() - 1).getDateTime();
		}
		loadingMore = true;
		loadDynamics();
	}
	

	private void showCarInfo(CarInfo carInfo) {
		// Only FriendCar and SelfCar show a type badge; every other cooperation type hides it.
		switch (CoopType.getEnumForId(carInfo.getCoopType())) {
		case FriendCar:
			carTypeImage.setBackgroundResource(R.drawable.waixie);
			carTypeImage.setVisibility(View.VISIBLE);
			break;
		case SelfCar:
			carTypeImage.setBackgroundResource(R.drawable.qiye);
			carTypeImage.setVisibility(View.VISIBLE);
			break;
		default:
			carTypeImage.setVisibility(View.GONE);
			break;
		}
		plateNumberView.setText(carInfo.getPlateNumber() + "");
		DictInfo carLenth = DictDataStorage.getDictInfoByGUID(aty, carInfo.getCarLengthDictGUID());
		DictInfo coachType = DictDataStorage.getDictInfoByGUID(aty, carInfo.getCoachTypeDictGUID());
		// Built as length name plus coach type name, then "/" and the load truncated to an int.
		// Example: names "A" and "B" with load 10.7 give "AB/10吨"; with no names the result is
		// just "10吨".
		String carInfoStr = "";
		if(StringUtils.isNotEmpty(carLenth.getName())){
			carInfoStr += carLenth.getName();
		}
		if(StringUtils.isNotEmpty(coachType.getName())){
			carInfoStr += coachType.getName();
		}
		if(carInfo.getRatedLoad() != 0){
			if(StringUtils.isNotEmpty(carInfoStr)){
				carInfoStr += "/";
			}
			carInfoStr += (int)carInfo.getRatedLoad()+"吨";
		}
		ratedLoadView.setText(carInfoStr);
		// A zero volume leaves the volume view's existing text in place.
		if(carInfo.getRatedVolume() != 0){
			ratedVolumeView.setText((int)carInfo.getRatedVolume()+"方"+"");
		}
		// The whole size row is hidden only when there is no name text, no load and a zero volume.
		if(StringUtils.isEmpty(carInfoStr) && carInfo.getRatedVolume() == 0){
			carInfoLayout.setVisibility(View.GONE);
		}else {
			carInfoLayout.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(carInfo.getLogo()), 
				carImage, OptionsUtils.getNewDefaultCarOptions());
	}
	
	/**
	 * 查看车辆详情
	 * @param view
	 */
	public void ONCLICK_DETAILS(View view){
		stopVoice();
		// Nothing opens when carId is empty; the enterprise id passed is the one from preferences.
		if(StringUtils.isNotEmpty(carId)){
			AppRouterTool.goToNewCarDetailsActivity(aty, PreferUtils.getEntId(), carId);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopVoice();
	}

	public void stopVoice(){
		VoicePlayerManager.getInstance().stopPlayer();
	}
	
	public void btnBarBack_Click(View v){
        finish();
        stopVoice();
	}
	
}

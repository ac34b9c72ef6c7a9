/*
 * Shows one driver's avatar and display name above a pull-to-refresh list of that driver's dynamic
 * entries. The driverId intent extra drives two requests started from initViews: getDetails fills
 * the header and loadDynamics fills dynamicList. onRefresh and onLoadMore set the shared dateTime
 * and loadingMore fields, and loadDynamics sends them. The response handler reads loadingMore to
 * insert new entries at the top or append them. Voice playback stops on refresh, on pause and when
 * the back button closes the screen.
 */
package com.tormevik.android.megatron.app.ladynamic;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.DriverDetailInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.DynamicDriver;
import com.tormevik.android.megatron.app.ladynamic.adapter.DriverDynamicListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.tormevik.android.megatron.app.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机动态
 */
public class LADriverDynamic extends CommonActivity implements XListView.IXListViewListener
{
	private TextView titleView;
	private Button backButton; 
	private XListView listView;
	private DriverDynamicListAdapter adapter;
	private LinearLayout nicknameLayout; 
	
	private TextView nicknameView;
	private TextView nameView;
	private ImageView typeImage; 
	private RoundImageView headImage;
	
	private String driverId; 
	private String dateTime;
	private boolean loadingMore;
	private ArrayList<DynamicDriver> dynamicList = new ArrayList<DynamicDriver>();
	
	private void bindListener(){
		// Each click goes through ClickMethodProxy first and is dropped when onClickProxy returns
		// true. Otherwise voice is stopped before the activity finishes.
		backButton.setOnClickListener(new View.OnClickListener() {
			
			// Created lazily on the first click and reused by this listener afterwards.
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if(clickProxy==null)clickProxy=new ClickMethodProxy();
                // Identifies this anonymous listener's onClick and its view argument for the
                // proxy.
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/LADriverDynamic$1", "onClick", new Object[]{view});
                if(clickProxy.onClickProxy(methodHookParam)) return;
				LADriverDynamic.this.stopVoice();
				LADriverDynamic.this.finish();
			}
		});
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		backButton = (Button) findViewById(R.id.btnBarBack);
		typeImage = (ImageView) findViewById(R.id.imvType);
		nameView = (TextView) findViewById(R.id.name_tev);
		nicknameView = (TextView) findViewById(R.id.nicename_tev);
		nicknameLayout = (LinearLayout) findViewById(R.id.layNiChen);
		listView = (XListView) findViewById(R.id.listview);
		headImage = (RoundImageView) findViewById(R.id.imvhead);
	}

	private void initViews() {
		titleView.setText("司机动态");
		// driverId comes only from the intent and is used by both getDetails and loadDynamics.
		driverId = this.getIntent().getStringExtra("driverId");
		getDetails();
		adapter = new DriverDynamicListAdapter(this, dynamicList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		// With dynamicList still empty, this first request anchors on the current time and
		// appends.
		onRefresh();
	}
	
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ladriver_dynamic);
		findViews();
		initViews();
		// bindListener uses backButton, so it must run after findViews.
		bindListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity; the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	

	/**
	 * Uses the same default person icon while loading, for an empty URL and on failure. It caches
	 * in memory and on disk and honors EXIF orientation. A new options object is built on each
	 * call.
	 */
	private DisplayImageOptions buildAvatarOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_person_dynamic)
				.showImageForEmptyUri(R.drawable.icon_default_person_dynamic)
				.showImageOnFail(R.drawable.icon_default_person_dynamic)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	private void loadDynamics() {
		getLoadDialog().show();
		RetrofitManager.createDynamicService().getDriverDynamic(driverId, loadingMore, dateTime)
		.enqueue(new MegatronCallback<List<DynamicDriver>>(activity) {

			@Override
			public void onFailure(TormevikBase<List<DynamicDriver>> result) {
				showMessage(result.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
				listView.stopLoadMore();
				listView.stopRefresh();
			}

			@Override
			public void onSuccess(TormevikBase<List<DynamicDriver>> result) {
				List<DynamicDriver> list = result.getData();
				// An empty page enables the footer hint only during load-more; an empty refresh
				// leaves the list as it is.
				if (list == null || list.size() == 0) {
					if (loadingMore) {
						listView.setFooterHintEnable(true);
					}

				} else {
					// loadingMore is read when the response arrives. Example: with entries T1
					// (top) to T5, refresh sends T1 with false and inserts before T1, while
					// load-more sends T5 with true and appends after T5.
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

	@Override
	public void onRefresh() {
		stopVoice();
		// With an empty list there is no newest entry, so the current time is used in append mode.
		if (dynamicList.size() == 0) {
			dateTime = com.tormevik.android.megatron.app.util.Util.getSYSData();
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
			dateTime = com.tormevik.android.megatron.app.util.Util.getSYSData();
		} else {
			// Anchors on the oldest loaded entry at the end of the list.
			dateTime = dynamicList.get(dynamicList.size() - 1).getDateTime();
		}
		loadingMore = true;
		loadDynamics();
	}
	

	private void showDriverInfo(DriverDetailInfo info) {
		// The avatar URL passes through OSSImageUrlUtil.getResizeUrl before loading.
		ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(info.getHdpic()), headImage, buildAvatarOptions());
		nicknameLayout.setVisibility(View.GONE);
		// Shows the nickname when present and otherwise the name remark; the nickname row and type
		// badge are always hidden here.
		nameView.setText(StringUtils.isNotEmpty(info.getNiChen()) ? info.getNiChen() : info.getNameRemark());
		typeImage.setVisibility(View.GONE);
	}
	
	/**
	 * 获取司机详情
	 */
	public void getDetails() {
		getLoadDialog().show();
		// Sends the enterprise id from preferences and null as the third argument.
		RetrofitManager.createUnicronService().getDriverDetail(PreferUtils.getEntId(), driverId,null)
		.enqueue(new MegatronCallback<DriverDetailInfo>(activity) {

			@Override
			public void onFailure(TormevikBase<DriverDetailInfo> result) {
				showMessage(result.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<DriverDetailInfo> result) {
				DriverDetailInfo driverDetailInfo = result.getData();
				// The header keeps its layout defaults when the response has no data.
				if (driverDetailInfo != null) {
					showDriverInfo(driverDetailInfo);
				}
			}
		});
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopVoice();
	}

	public void stopVoice(){
		VoicePlayerManager.getInstance().stopPlayer();
	}
	
	public void ONCLICK_DETAILS(View view){
		
	}
}

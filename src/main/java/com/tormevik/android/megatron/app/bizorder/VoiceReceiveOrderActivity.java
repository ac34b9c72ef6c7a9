/*
 * Hosts a single order-entry fragment chosen by the "action" intent extra, and on every open
 * refreshes the locally stored region hierarchy from the server. loadBusinessAreas sends the
 * stored area version; only when the server answers with a different verification value does
 * saveBusinessAreas replace the table on a worker thread. The loading dialog shown at request time
 * is dismissed on each outcome: failure, unchanged version, missing region list, or after the save
 * finishes. Both back paths go through a confirmation dialog before finishing.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BusinessAreaInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BusinessAreaResultInfo;
import com.tormevik.android.megatron.app.breakbulk.LACreateBreakBulkFragment;
import com.tormevik.android.megatron.app.db.CityDao;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.List;

/**
 * 语音接单辅助Activity
 */
public class VoiceReceiveOrderActivity extends CommonFragmentActivity {

	private CityDao cityDao;
	private LinearLayout fragmentContainer;
	private TextView     titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_order);

		// initViews must run first because initFragment writes to titleView.
		initViews();
		initFragment();
	}

	private void initViews() {
		fragmentContainer = findViewById(R.id.lltFragment);
		titleView = findViewById(R.id.tevtitle);
	}

	private void initFragment() {
		// With no extra the default 12 opens the order fragment; any value other than 12, 13 or 14
		// adds no fragment and keeps the layout's title, yet the region refresh below still runs.
		int action = getIntent().getIntExtra("action", 12);
		// The refresh is started for every action, before the fragment transaction.
		loadBusinessAreas();
		if (action == 12) {
			titleView.setText("接单");
			LACreateOrderFragment fragment = new LACreateOrderFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
		} else if (action == 13) {
			titleView.setText("承运");
			LACreateBreakBulkFragment fragment = new LACreateBreakBulkFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
		} else if (action == 14) {
			titleView.setText("承运");
			LACreateBreakBulkFragment fragment = new LACreateBreakBulkFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
		}
	}

	//加载业务区域信息
	private void loadBusinessAreas() {
		// Kept final so the callback can compare it with the server's verification value.
		final String areaVersion = PreferUtils.getBusinessAreaVersion();
		getLoadDialog().show();
		RetrofitManager.createUnicronService().getBusinessAreaList(PreferUtils.getPersonId(),
			PreferUtils.getEntId(), areaVersion, "50466").enqueue(new MegatronCallback<BusinessAreaResultInfo>(this) {

			@Override
			public void onSuccess(TormevikBase<BusinessAreaResultInfo> result) {
				// Equal versions mean the local table is current, so nothing is written; e.g.
				// stored "v1" and returned "v1" only dismisses the dialog.
				if (!areaVersion.equals(result.getData().getVerification())) {
					List<BusinessAreaInfo> businessAreaInfoList = result.getData().getRegionList();
					// A null region list leaves the old rows and the old version, so the next open
					// asks again.
					if (businessAreaInfoList!=null) saveBusinessAreas(businessAreaInfoList, result.getData().getVerification());
					else getLoadDialog().dismiss();
				} else {
					getLoadDialog().dismiss();
				}
			}

			@Override
			public void onFailure(TormevikBase<BusinessAreaResultInfo> result) {
				showMessage(result.getMessage());
				getLoadDialog().dismiss();
			}

			// Left empty because every branch above, or the save thread, dismisses the dialog
			// itself.
			@Override
			public void onFinish() {
			}
		});
	}

	//保存业务区域信息
	private void saveBusinessAreas(final List<BusinessAreaInfo> businessAreaInfoList, final String version) {
		// The delete and all inserts run on a new thread, keeping database work off the UI thread.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				cityDao = new CityDao(activity);
				// The table is wiped first so it holds exactly the new list rather than old rows
				// mixed with new ones.
				cityDao.deleteAll();
				//省级
				for (BusinessAreaInfo businessAreaInfo : businessAreaInfoList) {
					List<BusinessAreaInfo> citySunList = businessAreaInfo.getSunList();
					saveCity(businessAreaInfo);
					if (citySunList!=null) {
						//市级
						for (BusinessAreaInfo cityInfo : citySunList) {
							saveCity(cityInfo);
							List<BusinessAreaInfo> areaSunList = cityInfo.getSunList();
							//县级
							if (areaSunList!=null) {
								for (BusinessAreaInfo areaInfo : areaSunList) {
									saveCity(areaInfo);
								}
							}
						}
					}
				}
				// Written only after every row is inserted, so a thread that stops midway leaves
				// the old version and the next open rewrites everything.
				PreferUtils.saveBusinessAreaVersion(version); //保存版本号

				// Dialog calls must happen on the UI thread, hence the post back from the worker.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getLoadDialog().dismiss();
					}
				});
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * Copies the five fields into a City row; relies on cityDao having been created by the save
	 * thread before any call.
	 */
	private void saveCity(BusinessAreaInfo businessAreaInfo) {
		City city = new City();
		city.setRegName(businessAreaInfo.getName());
		city.setRegionType(businessAreaInfo.getLevel());
		city.setDetailsName(businessAreaInfo.getMergerName());
		city.setCode(businessAreaInfo.getAdcode());
		city.setParentCode(businessAreaInfo.getParentAdcode());
		cityDao.create(city);
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	public void btnBarBack_Click(android.view.View v) {
		confirmExit();
	}

	/**
	 * The activity finishes only when OK is pressed; dismissing the dialog any other way keeps the
	 * unsaved order open.
	 */
	private void confirmExit() {
		CommonDialog dialog = new CommonDialog(activity);
		dialog.setContentText("当前订单信息尚未保存，确定取消？");
		dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				activity.finish();
			}
		});
		dialog.show();
	}
}

/*
 * Opens a paged driving-record list for one DrivingRecordDTO taken from the "recordDTO" extra,
 * hosting CarDrivingRecordFragment under a shared title-bar layout. onCreate hands the saved state
 * to clearFragmentsAfterRecover before super.onCreate, which is where the framework restores
 * fragments from that bundle. It then inflates the layout and runs findViews, initViews and
 * bindListener in that order. initViews builds the fragment, swaps it into the lltFragment
 * container and asks it to refresh, while the back button finishes the activity unless its click
 * proxy claims the tap.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordDTO;
import com.tormevik.android.megatron.app.lagarage.fragment.CarDrivingRecordFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CarDrivingRecordActivity extends CommonFragmentActivity {
	private Button backButton;
	private TextView titleText;

	private LinearLayout baseView;

	private DrivingRecordDTO drivingRecord;

	private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleText = (TextView) findViewById(R.id.tvTitle);
		baseView = (LinearLayout) findViewById(R.id.lltBaseView);

	}

	private void initViews() {
		titleText.setText("车辆驾驶记录");
		baseView.setBackgroundResource(R.color.ym_background_color);
		// A missing extra yields null, which is passed to the fragment factory unchanged.
		drivingRecord = (DrivingRecordDTO) getIntent().getSerializableExtra("recordDTO");
		PaginationListFragment fragment = CarDrivingRecordFragment.newInstance(drivingRecord);
		// commitAllowingStateLoss only schedules the transaction, so the refreshListView call
		// below reaches the fragment before the transaction has run.
		getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, fragment).commitAllowingStateLoss();
		fragment.refreshListView();
	}

	private void bindListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarDrivingRecordActivity$1",
						"onClick", new Object[]{v});
				// A true answer from the proxy swallows the tap; otherwise the activity closes.
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_common_white_ttitlebar_fragment);

		findViews();
		initViews();
		bindListener();
	}
}

/*
 * Lists past alarm events for one vehicle, taking the vehicle and enterprise id from the "vehicle"
 * and "entId" string extras and passing both to CarHistoryAffairFragment. onCreate gives the saved
 * state to clearFragmentsAfterRecover before super.onCreate, inflates its own layout, then runs
 * findViews, initViews and bindListener. initViews titles the screen with the plate text from
 * PlateColorUtil.getPlateNumberFrame, adds the fragment and asks it to refresh.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lagarage.fragment.CarHistoryAffairFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆历史报警事件
 */
public class CarHistoryAffairActivity extends CommonFragmentActivity {
	private Button backButton;
	private TextView titleText;
	private String vehicle;
	private String entId;

	private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleText = (TextView) findViewById(R.id.tvTitle);
	}

	private void initViews() {
		entId = getIntent().getStringExtra("entId");
		// Both extras come back null when absent, and those nulls reach the title formatting and
		// the fragment factory as they are.
		vehicle = getIntent().getStringExtra("vehicle");

		titleText.setText(String.format("%s 历史报警事件", PlateColorUtil.getPlateNumberFrame(vehicle)));
		PaginationListFragment fragment = CarHistoryAffairFragment.newInstance(vehicle, entId);
		// Unlike the driving-record screens, this uses add, which places the fragment on top of
		// anything already in lltFragment. The commit is also only scheduled, so refreshListView
		// runs before the fragment is attached.
		getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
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
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/CarHistoryAffairActivity$1",
						"onClick", new Object[]{v});
				// A true result from the proxy ignores the tap; only a false result closes the
				// screen.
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
		setContentView(R.layout.activity_car_history_affair);

		findViews();
		initViews();
		bindListener();
	}
}

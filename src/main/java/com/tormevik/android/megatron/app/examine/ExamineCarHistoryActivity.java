/*
 * Shows one car's examination history, with an optional date range that this activity owns and
 * pushes into the list fragment. The car id and plate number come from the launching intent, the
 * plate titles the screen, and the fragment is created and loaded once during onCreate. After
 * that, the list reloads when the range is chosen in the filter screen, when the range is cleared,
 * or when an ExamineListRefreshEvent arrives. requestExamineCarHistoryCount fetches name, count
 * and total amount for the same car and range into the summary row.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineCarHistoryCountVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.examine.fragment.ExamineCarHistoryFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史审车记录活动
 */
public class ExamineCarHistoryActivity extends CommonFragmentActivity {

	private TextView tvTitle;
	private Button btnBack;

	private LinearLayout lltSearch;
	private TextView tvFilter;
	private TextView tvName;
	private TextView tvTimes;
	private TextView tvTotalAmount;

	private LinearLayout lltTimeFilter;
	private TextView tvTimeFilter;
	private ImageView imvTimeClear;

	/**
	 * entCarId is set once from the intent extra. startTime and endTime stay null until a range is
	 * returned, and null means no range is sent.
	 */
	private String entCarId;
	private String plateNumber;
	private String startTime;
	private String endTime;

	private ExamineCarHistoryFragment examineHistoryFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_examine_car_history);
		// findViews must run first because initViews writes tvTitle and bindListener attaches to
		// the found views.
		findViews();
		initViews();
		bindListener();
	}

	private void findViews(){
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnBack = (Button) findViewById(R.id.btnBarBack);

		lltSearch = (LinearLayout) findViewById(R.id.lltSearch);
		tvFilter = (TextView) findViewById(R.id.tvFilter);
		tvName = (TextView) findViewById(R.id.tvName);
		tvTimes = (TextView) findViewById(R.id.tvTimes);
		tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);

		lltTimeFilter = (LinearLayout) findViewById(R.id.lltTimeFilter);
		tvTimeFilter = (TextView) findViewById(R.id.tvTimeFilter);
		imvTimeClear = (ImageView) findViewById(R.id.imvTimeClear);
	}

	private void initFragment() {
		// entCarId must already be read from the intent here, so initViews reads the extras before
		// calling this method.
		examineHistoryFragment = ExamineCarHistoryFragment.newInstance(entCarId);
		examineHistoryFragment.bindParent(activity, R.id.lltFragment);
		examineHistoryFragment.refreshListView();
	}

	private void initViews() {
		entCarId = getIntent().getStringExtra("entCarId");
		plateNumber = getIntent().getStringExtra("plateNumber");
		tvTitle.setText(String.format("%s记录", StringUtils.isEmptyByString(plateNumber)));

		initFragment();
	}

	private void bindListener(){
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lltSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result callback is given on this route, so nothing returned from this launch
				// changes startTime or endTime.
				AppRouterTool.goToExamineCarHistoryFilterActivity(activity, entCarId);
			}
		});

		tvFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current range is passed so the filter screen opens prefilled. Only an OK
				// result is handled: the returned strings replace the range, the label updates,
				// and the fragment receives the range before reloading. Any other outcome leaves
				// everything unchanged.
				AppRouterTool.goToExamineCarHistoryFilterActivity(activity, startTime, endTime, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						startTime = data.getStringExtra("startTime");
						endTime = data.getStringExtra("endTime");
						updateTimeFilter();

						examineHistoryFragment.setStartEndTime(startTime, endTime);
						examineHistoryFragment.refreshListView();
					}
				});
			}
		});

		tvTimeFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the range label reopens the filter exactly as tvFilter does, with the
				// same current range.
				tvFilter.callOnClick();
			}
		});

		imvTimeClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both ends become null. updateTimeFilter then hides the label, and the fragment
				// gets the null range before it reloads.
				startTime = null;
				endTime = null;
				updateTimeFilter();

				examineHistoryFragment.setStartEndTime(startTime, endTime);
				examineHistoryFragment.refreshListView();
			}
		});
	}

	/**
	 * MAIN delivers the event on the UI thread, which lets refreshListView touch views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onExamineListRefreshEvent(ExamineListRefreshEvent examineRefreshEvent){
		examineHistoryFragment.refreshListView();
	}

	private void updateTimeFilter() {
		// The label is shown only when both ends are non-empty. If only one end is set, the label
		// is GONE.
		if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
			lltTimeFilter.setVisibility(View.GONE);
		} else {
			lltTimeFilter.setVisibility(View.VISIBLE);
			tvTimeFilter.setText(String.format("%s 至 %s", startTime, endTime));
		}
	}

	/**
	 * The request uses the enterprise id stored in PreferUtils together with the current entCarId
	 * and range. Success with data fills name, "N次" and "M元". Success with null data leaves the
	 * previous values shown. Failure shows the server message.
	 */
	public void requestExamineCarHistoryCount() {
		RetrofitManager.createExamineService()
				.getExamineCarHistoryCount(PreferUtils.getEntId(),entCarId, startTime, endTime)
				.enqueue(new MegatronCallback<ExamineCarHistoryCountVO>(activity) {
			@Override
			public void onSuccess(TormevikBase<ExamineCarHistoryCountVO> tormevikBase) {
				ExamineCarHistoryCountVO countVO = tormevikBase.getData();
				if (countVO != null) {
					tvName.setText(countVO.getName());
					tvTimes.setText(String.format("%s次", StringUtils.isEmptyByString(countVO.getTimes())));
					tvTotalAmount.setText(String.format("%s元", StringUtils.isEmptyByString(countVO.getTotalAmount())));
				}
			}

			@Override
			public void onFailure(TormevikBase<ExamineCarHistoryCountVO> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}
		});
	}
}

/*
 * Lets the user choose a vehicle and a time window for a track history query, then hands the
 * result back to the screen that opened it. The starting query arrives as an Intent extra under
 * "OBJECT", fills the form, and its times seed the two pickers. The user can tap a preset range in
 * the list, which builds and returns a query at once, or set start and end with the pickers and
 * press OK. Each picker change revalidates the window and greys out OK when the end is not after
 * the start or the span exceeds four days. Either path returns the query under the same "OBJECT"
 * key and closes the screen.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.HistoryTrackQuery;
import com.tormevik.android.megatron.app.lagarage.adapter.TrackHistoryQueryAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.TimePickerDialogUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 轨迹历史查询界面
 */
public class LATrackHistoryQueryActivity extends CommonFragmentActivity {

	//最大时间范围=4天（4*24*60*60*1000=345600000）
	private static final int MAX_RANGE_MILLIS = 4 * 24 * 60 * 60 * 1000;

	/**
	 * Start and end each show as a day label plus a time label; the OK path and validation rebuild
	 * the times by joining those two texts.
	 */
	private TextView plateNumberView, titleView, fromDayView, toDayView, fromTimeView, toTimeView;
	
	private Button okButton;
	
	private ListView historyListView;
	private TrackHistoryQueryAdapter trackHistoryAdapter;

	// 时间范围选项
	private List<String> rangeOptions;
	/**
	 * Id of the chosen car, taken from the incoming query or from the car search result, and
	 * copied into every returned query.
	 */
	private String carId;

	/**
	 * Picker seed values in epoch millis; set by fillViews and updated on each picker selection,
	 * but the returned query is read from the labels, not from these.
	 */
	private long fromTimeMillis;
	private long toTimeMillis;
	
	private void bindListener(){
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private ClickMethodProxy clickMethodProxy;

			// Position indexes the options in the order initViews adds them: 0 last hour, 1 last 3
			// hours, 2 last 24 hours, 3 today, and on through the day-based presets.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 防重复点击
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// The proxy sees this listener's class, method name and arguments; when it returns
				// true the tap counts as a repeat and is dropped.
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LATrackHistoryQueryActivity$1",
						"onItemClick", new Object[]{parent, view, position, id});
				if (clickMethodProxy.onItemClickProxy(param)) {
					return;
				}
                // A preset needs a plate; with none the user is told to pick one and nothing is
                // returned.
                if (!StringUtils.isEmpty(plateNumberView.getText())){
                	HistoryTrackQuery query = new HistoryTrackQuery();
                	
                	Calendar cale = Calendar.getInstance(); 
                	// The end defaults to the moment of the tap; each case below then moves the
                	// start back from it.
                	Calendar toCale = Calendar.getInstance();
                	toCale.setTime(cale.getTime());
                	query.setCarId(carId);
                	query.setPlateNumber(plateNumberView.getText().toString());
                	query.setToTime(toCale);
                	Date date = null;
                	try {
                		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                		  // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, so
                		  // a tap at 14:35 yields 00:00 on the same day; if that fails, no result
                		  // is returned.
                		  date=simpleDateFormat.parse(simpleDateFormat.format(toCale.getTime()));
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
                    switch (position) {
					case 0:
						cale.add(Calendar.HOUR,-1); 
						break;
					case 1:
						cale.add(Calendar.HOUR,-1 * 3);
						break;
					case 2:
						cale.add(Calendar.HOUR,-1 * 24);
						break;
					case 3:
						// "Today" runs from today's midnight up to the moment of the tap.
						cale.setTime(date);
						break;
					case 4:
						cale.setTime(date);
						// This case also moves the end to today's midnight, so the window closes
						// where today begins.
						toCale.setTime(date);
						
						cale.set(Calendar.HOUR,-1 * 24);
						break;
					case 5:
						cale.setTime(date);
						
						cale.set(Calendar.HOUR,-1 * 24);
						break;
					case 6:
						cale.setTime(date);
						
						cale.set(Calendar.HOUR,-2 * 24);
						break;
					}
                    // The query is returned straight away, without the four-day check that guards
                    // the OK button.
                    query.setFromTime(cale);
                	returnResult(query);
                }else {
					showMessage("请选择车牌号码");
				}
				
			}
		});
	}

	/**
	 * Must run before initViews, which writes to these views.
	 */
	private void findViews() {
		plateNumberView = (TextView) findViewById(R.id.tvPlateNumber);
		historyListView = (ListView) findViewById(R.id.lvHistorySeach);
		titleView = (TextView) findViewById(R.id.tevtitle);
		
		fromDayView = (TextView) findViewById(R.id.tvFromDay);
		toDayView = (TextView) findViewById(R.id.tvToDay);
		fromTimeView = (TextView) findViewById(R.id.tvFromTime);
		toTimeView = (TextView) findViewById(R.id.tvToTime);
		okButton = (Button) findViewById(R.id.btnOk);
	}

	private void initViews() {
		rangeOptions = new ArrayList<String>();
		rangeOptions.add("最近1小时");
		rangeOptions.add("最近3小时");
		rangeOptions.add("最近24小时");
		rangeOptions.add("今天");
		rangeOptions.add("昨天");
		rangeOptions.add("最近2天");
		rangeOptions.add("最近3天");
		// The adapter shows these labels; their order must match the switch cases in bindListener.
		trackHistoryAdapter = new TrackHistoryQueryAdapter(rangeOptions, this);
		historyListView.setAdapter(trackHistoryAdapter);
		
		titleView.setText(getString(R.string.seeHistory));
		
		Intent intent = getIntent();
		// Requires the caller to pass a query under "OBJECT"; fillViews reads its car id and both
		// times, so a missing extra fails here.
		HistoryTrackQuery query = (HistoryTrackQuery) intent.getSerializableExtra("OBJECT");
		fillViews(query);
	}

	/**
	 * 更新"确定"按钮状态
	 */
	private void updateOkButtonState() {
		try {
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar fromCal = Calendar.getInstance();
			Calendar toCal = Calendar.getInstance();
			
			String fromTimeStr = fromDayView.getText().toString() + " " + fromTimeView.getText().toString();
			String toTimeStr = toDayView.getText().toString() + " " + toTimeView.getText().toString();
			Logger.d("fromTimeStr" + fromTimeStr);
			Logger.d("toTimeStr" + toTimeStr);
			
			fromCal.setTime(simpleDateFormat.parse(fromTimeStr)); 
			toCal.setTime(simpleDateFormat.parse(toTimeStr)); 
			
			// An equal start and end counts as invalid too, so the window must be at least one
			// minute long given the minute-precision format.
			if (fromCal.equals(toCal) || fromCal.after(toCal)){
				okButton.setEnabled(false);
				okButton.setText("开始时间大于结束时间");
				okButton.setBackgroundResource (R.drawable.btn_bg_disable);
				okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
				return ;
			}
			//时间段大于4天的话，就不可点击
			if ((toCal.getTime().getTime() - fromCal.getTime().getTime()) > MAX_RANGE_MILLIS){
				okButton.setText("请勿超过4天");
				okButton.setEnabled(false);
				okButton.setBackgroundResource (R.drawable.btn_bg_disable);
				okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
				return ;
			}
			
			okButton.setText("确定");
			okButton.setEnabled(true);
			okButton.setBackgroundResource (R.drawable.btn_bg_yellow_style);
			okButton.setTextColor(getResources().getColor(R.color.white));
		} catch (Exception e) {
			// If a label fails to parse, the button keeps whatever state it had before.
			e.printStackTrace();
		}
	}
	
	/**
	 * 填充表单
	 */
	private void fillViews(HistoryTrackQuery query){
		carId = query.getCarId();
		// Kept so the pickers open on the query's current times.
		fromTimeMillis = query.getFromTime().getTimeInMillis();
		toTimeMillis = query.getToTime().getTimeInMillis();
		
		plateNumberView.setText(query.getPlateNumber());
		fromDayView.setText(DateUtil.convertDateFormat(query.getFromTime().getTime(), "yyyy-MM-dd"));
		fromTimeView.setText(DateUtil.convertDateFormat(query.getFromTime().getTime(), "HH:mm"));
		toDayView.setText(DateUtil.convertDateFormat(query.getToTime().getTime(), "yyyy-MM-dd"));
		toTimeView.setText(DateUtil.convertDateFormat(query.getToTime().getTime(), "HH:mm"));
	}
	
	private void returnResult(HistoryTrackQuery query) {
		Intent intent = new Intent();
		// Uses the same "OBJECT" key the screen reads on entry, so the caller gets back the type
		// it sent.
		intent.putExtra("OBJECT", query);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void btnBarBack_Click(View v){
		finish();
	}

	public void onBtnOk_Click(View v) {
		HistoryTrackQuery query = null;
		try {
			// Seconds are lost: both times come back at whole minutes because they are rebuilt
			// from the labels.
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar fromCal = Calendar.getInstance();
			Calendar toCal = Calendar.getInstance();
			
			String fromTimeStr = fromDayView.getText().toString() + " " + fromTimeView.getText().toString();
			String toTimeStr = toDayView.getText().toString() + " " + toTimeView.getText().toString();
			Logger.d("fromTimeStr" + fromTimeStr);
			Logger.d("toTimeStr" + toTimeStr);
			
			fromCal.setTime(simpleDateFormat.parse(fromTimeStr)); 
			toCal.setTime(simpleDateFormat.parse(toTimeStr)); 

			// No range check here; it relies on updateOkButtonState having disabled the button for
			// an invalid window.
			query = new HistoryTrackQuery();
			query.setPlateNumber(plateNumberView.getText().toString());
			query.setCarId(carId);
			query.setFromTime(fromCal);
			query.setToTime(toCal);
			returnResult(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_history_query);
		// Views first, then data that fills them, then the list listener that reads them.
		findViews();
		initViews();
		bindListener();
	}
	
	/**
	 * 开始日期点击事件
	 */
	public void onFromTime_Click(View v){
		TimePickerDialog dialog = TimePickerDialogUtil.getDefaultDialog(this, fromTimeMillis, new OnDateSetListener() {

			@Override
			public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
				fromTimeMillis = millSeconds;
				// Formatting then splitting at the single space yields the day and the time parts,
				// e.g. "2020-01-02 08:30" gives "2020-01-02" and "08:30".
				String[] theDate = DateUtil.convertDateFormat(new Date(millSeconds), "yyyy-MM-dd HH:mm").split(" ");
				fromDayView.setText(theDate[0]);
				fromTimeView.setText(theDate[1]);
				// Revalidates after every change so the OK button follows the new start time.
				updateOkButtonState();
			}
		});
		dialog.show(getSupportFragmentManager(), null);
	}
	
	/**
	 * 选择车牌号码
	 */
	public void onSelectPalteNumber_Click(View v){
		AppRouterTool.goToSearchCar(activity, PreferUtils.getEntId(), 1, new ActivityResultCallback() {

			@Override
			public void onResultOk(Intent data) {

				CarListVO vo = (CarListVO) data
						.getSerializableExtra("OBJECT");
				// The plate and car id change only when the search returns a car with base info;
				// otherwise the previous choice stays.
				if (vo != null && vo.getCarBaseInfoVo()  != null) {
					carId = vo.getCarBaseInfoVo().getCarId();
					plateNumberView.setText(vo.getCarBaseInfoVo().getPlateNumber());
				}
			}
		});
	}
	
	/**
	 * 结束日期点击事件
	 */
	public void onToTime_Click(View v){
		// Mirrors onFromTime_Click for the end time, seeded from toTimeMillis.
		TimePickerDialog dialog = TimePickerDialogUtil.getDefaultDialog(this, toTimeMillis, new OnDateSetListener() {

			@Override
			public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
				toTimeMillis = millSeconds;
				String[] theDate = DateUtil.convertDateFormat(new Date(millSeconds), "yyyy-MM-dd HH:mm").split(" ");
				toDayView.setText(theDate[0]);
				toTimeView.setText(theDate[1]);
				// Revalidates against the current start labels after the end moves.
				updateOkButtonState();
			}
		});
		dialog.show(getSupportFragmentManager(), null);
	}

}

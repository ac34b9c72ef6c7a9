/*
 * Lets the user build a vehicle filter and returns it to the caller as a serializable CarQuery
 * under the "query" extra with RESULT_OK. The filter covers home city, cooperation flag, state,
 * exception type, up to two compartment types, a length range and insurance status. onCreate finds
 * the views, then initViews wires the adapters and gets dictionary data, fetching it first if none
 * is cached. loadData then reads any incoming "carQuery" extra, and showCarQuery pushes it into
 * every control. The listeners bound afterwards edit the shared carQuery field and the
 * selectedDicts map. OK copies the remaining adapter selections into carQuery, builds its summary
 * with generateFilterText, saves it to a short history and finishes, while tapping a history entry
 * returns that saved query directly.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarLengthQuery;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarQuery;
import com.tormevik.android.megatron.app.bean.lagarage.info.CityModel;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarExceptionType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarInsuranceType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarState;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.DictQueryAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.CarExceptionTypeAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.CarInsuranceTypeAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.CarLengthQueryAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.CarQueryHistoryAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.CarStautsAdapter;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.ui.cityselect.SelectCity;
import com.tormevik.android.megatron.app.util.CarQueryPreference;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.DictDataUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.SwitchButton;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆筛选界面
 */
public class LACarQuerySelect extends CommonActivity implements View.OnClickListener
{
	/**
	 * Upper bound in metres for custom lengths, enforced by the MaxValueFilter on both edits and
	 * again in isCarLengthValid; the error message there spells out the same number as text, so
	 * both must change together.
	 */
	public static final float CAR_LENGTH_MAX=99.9f;
	private Button backButton;
	private LinearLayout locationLayout;
	private TextView carLocationText,carStatusText,carExceptionText,carTypeText;
	private MyGridView carStatusGrid,carExceptionGrid,carTypeGrid,carLengthGrid,carInsuranceGrid;
	private SwitchButton cooperationSwitch;
	private Button resetButton,okButton,cityButton;
	private ImageButton clearLocationButton;
	private ListView historyListView;
	private CarQueryHistoryAdapter historyAdapter;
	private List<CarQuery> historyList;
	private View historyLayout,customLengthLayout,rootView;
	private EditText startLengthEdit,endLengthEdit;
	private ScrollView scrollView;
	
	private DictQueryAdapter dictAdapter;
	private CarLengthQueryAdapter carLengthAdapter;
	private CarStautsAdapter carStatusAdapter;
	private CarExceptionTypeAdapter carExceptionAdapter;
	private CarInsuranceTypeAdapter carInsuranceAdapter;
	
	/**
	 * Keyed by dictionary GUID. initViews replaces this instance with the map from
	 * dictAdapter.getMap(), so the grid adapter and this activity's handlers then work on one map
	 * object.
	 */
	private Map<String, DictInfo> selectedDicts=new LinkedHashMap<String, DictInfo>();
	/**
	 * Filled by initCarLengthList with six fixed options, the last of which is the custom option
	 * that reveals the two length edits.
	 */
	private List<CarLengthQuery> carLengthList=new ArrayList<CarLengthQuery>();
	
	private AMapLocationTask locationTask;
	/**
	 * The query being edited: set in loadData from the "carQuery" extra or created new, replaced
	 * by a fresh one on Reset, and changed by the switch, city and clear-location handlers before
	 * OK fills in the rest.
	 */
	private CarQuery carQuery;
	private static final int LINE_MAX_COUNT=2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_car_query);
		
		// findViews must run first, because initViews and bindListener use the fields it fills.
		findViews();
		initViews();
		bindListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any location request started by locateCity and drops the reference.
		if(locationTask!=null){
			locationTask.stopLocation();
			locationTask=null;
		}
	}
	
	private void findViews(){
		TextView tvTitle=(TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("筛选");
		backButton=(Button)findViewById(R.id.btnBarBack);
		locationLayout=findViewById(R.id.locationLayout);
		carLocationText=findViewById(R.id.tvCarLocation);
		carStatusText=findViewById(R.id.tvCarStauts);
		carExceptionText=findViewById(R.id.tvCarException);
		carTypeText=findViewById(R.id.tvCarType);
		carStatusGrid=findViewById(R.id.grvCarStauts);
		carExceptionGrid=findViewById(R.id.grvCarException);
		carTypeGrid=findViewById(R.id.grvCarType);
		carLengthGrid=findViewById(R.id.grvCarLength);
		carInsuranceGrid=findViewById(R.id.grvCarInsurance);
		cooperationSwitch=findViewById(R.id.coopSwitch);
		resetButton=findViewById(R.id.btnReset);
		okButton=findViewById(R.id.btnOK);
		cityButton=(Button)findViewById(R.id.btnCity);
		clearLocationButton=findViewById(R.id.ibtnClearLocation);
		historyListView=findViewById(R.id.lvSearchHistory);
		historyLayout=findViewById(R.id.lltCarQuery);
		customLengthLayout=findViewById(R.id.lltCustomCarLength);
		startLengthEdit=findViewById(R.id.edtStartLength);
		endLengthEdit=findViewById(R.id.edtEndLength);
		scrollView=findViewById(R.id.scroll);
		rootView=findViewById(R.id.lltRootView);
	}

	private void initViews(){
		carStatusAdapter=new CarStautsAdapter(aty, CarState.All, 4);
		carStatusGrid.setAdapter(carStatusAdapter);
		// The status and exception header texts act as show-more toggles, so each is hidden when
		// its adapter reports isSizeMore false.
		if(!carStatusAdapter.isSizeMore()){
			carStatusText.setVisibility(View.GONE);
		}
		
		carExceptionAdapter=new CarExceptionTypeAdapter(aty, CarExceptionType.ALL, 4);
		carExceptionGrid.setAdapter(carExceptionAdapter);
		if(!carExceptionAdapter.isSizeMore()){
			carExceptionText.setVisibility(View.GONE);
		}
		
		dictAdapter=new DictQueryAdapter(aty,4);
		dictAdapter.setShowAll(true);
		carTypeGrid.setAdapter(dictAdapter);
		// From here on selectedDicts is the adapter's map; showCarQuery and the car-type grid
		// click handler both change it.
		selectedDicts=dictAdapter.getMap();
		
		carLengthAdapter=new CarLengthQueryAdapter(aty);
		carLengthGrid.setAdapter(carLengthAdapter);
		startLengthEdit.setFilters(new InputFilter[]{new DecimalFilter(1),new MaxValueFilter(CAR_LENGTH_MAX)});
		endLengthEdit.setFilters(new InputFilter[]{new DecimalFilter(1),new MaxValueFilter(CAR_LENGTH_MAX)});
		
		carInsuranceAdapter=new CarInsuranceTypeAdapter(aty);
		carInsuranceGrid.setAdapter(carInsuranceAdapter);
		
		// Compartment-type entries feed the car-type grid. When none are cached they are requested
		// first, and loadData runs from whichever callback fires (success, empty data or failure),
		// so the screen is populated even if the type grid ends up empty.
		Object mObj= DictDataStorage.getDictInfo(this, DictType.CompartmentType);
		if(mObj == null){
			
			DictDataUtils.requestAllDictData(this, new DictDataUtils.OnRequestAllDictDataListener() {
				@Override
				public void onSuccess(List<DictInfo> dictInfoList) {
					loadData();
				}
				
				@Override
				public void onGetEmptyData() {
					loadData();
				}
				
				@Override
				public void onFailure(String errorMessage) {
					loadData();
				}
			},true);
		} else {
			loadData();
		}
		
		/**读取历史筛选**/
		historyList=CarQueryPreference.get(this);
		if(historyList!=null&&historyList.size()!=0){
			historyAdapter=new CarQueryHistoryAdapter(this);
			historyAdapter.setDataList(historyList);
			historyAdapter.notifyDataSetChanged();
			historyListView.setAdapter(historyAdapter);
			historyLayout.setVisibility(View.VISIBLE);
		} else {
			historyLayout.setVisibility(View.GONE);
		}
	}
	
	private void bindListener(){
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		resetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reset swaps in a fresh CarQuery and re-renders every control from it; nothing is
				// saved or returned until OK.
				carQuery=new CarQuery();
				showCarQuery(carQuery);
			}
		});
		
		//确定按钮
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//校验车长
				if(!isCarLengthValid(true)){
					return;
				}
				
				CarLengthQuery lengthQuery=carLengthAdapter.getSelectedCarLength();
				if(lengthQuery!=null){
					// For the custom option the typed bounds are copied into the selected item and
					// a label is built: only an end gives end + "米以下", only a start gives start +
					// "米及以上", and both give "start-end米", each passed through subZeroAndDot. If
					// both edits are empty, the length filter is dropped as if nothing were
					// selected.
					if(lengthQuery.isCustom()){
						String startLength=startLengthEdit.getText().toString();
						String endLength=endLengthEdit.getText().toString();
						if(StringUtils.isEmpty(startLength)&&StringUtils.isEmpty(endLength)){
							carQuery.setCarLengthQuery(null);
						} else {
							lengthQuery.setStartLength(startLength);
							lengthQuery.setEndLength(endLength);
							if(StringUtils.isEmpty(startLength)){
								lengthQuery.setText(StringUtils.subZeroAndDot(endLength+"")+"米以下");
							} else if(StringUtils.isEmpty(endLength)){
								lengthQuery.setText(StringUtils.subZeroAndDot(startLength+"")+"米及以上");
							} else {
								lengthQuery.setText(StringUtils.subZeroAndDot(startLength+"")+"-"+StringUtils.subZeroAndDot(endLength+"")+"米");
							}
							carQuery.setCarLengthQuery(lengthQuery);
						}
					} else {
						carQuery.setCarLengthQuery(lengthQuery);
					}
				} else{
					carQuery.setCarLengthQuery(null);
				}
				
				// Selected dictionaries are joined into two comma lists, GUIDs for
				// CoachTypeDictGUID and codes for CarTypeCodes. Each item is prefixed with a comma
				// and the first comma is then stripped. Example: GUIDs g1 and g2 give ",g1,g2",
				// then "g1,g2"; an empty map leaves both strings empty.
				String carTypeCodes = "";
				String carTypeNames = "";
				Iterator<String> keyIt = selectedDicts.keySet().iterator();
				while(keyIt.hasNext()){
					
					DictInfo dict=selectedDicts.get(keyIt.next());
					carTypeCodes = carTypeCodes + ","  + dict.getGUID();
					carTypeNames = carTypeNames +","+dict.getCode();
				}
				carTypeCodes = carTypeCodes.replaceFirst(",", "");
				carTypeNames = carTypeNames.replaceFirst(",", "");
				carQuery.setCoachTypeDictGUID(carTypeCodes);
				carQuery.setCarTypeCodes(carTypeNames);
				carQuery.setCarState(carStatusAdapter.getCurrentState());
				carQuery.setExceptionType(carExceptionAdapter.getCurrentExceptionType());
				
				// UNKNOWN is the adapter's no-selection value. It is stored as null, so
				// generateFilterText skips insurance, and showCarQuery maps null back to UNKNOWN.
				if(carInsuranceAdapter.getCurrentInsuranceType()!=CarInsuranceType.UNKNOWN.getValue()){
					carQuery.setGuaranteeAuditStatus(carInsuranceAdapter.getCurrentInsuranceType());
				} else {
					carQuery.setGuaranteeAuditStatus(null);
				}
				
				// The summary text is also what saveFilterHistory compares to find duplicates, so
				// it must be set before saving.
				carQuery.setFilterText(generateFilterText(aty, carQuery));
				//保存查询历史记录
				saveFilterHistory(carQuery);
				// The result reuses the launching intent and adds the query under "query"; the
				// incoming one was read from "carQuery".
				Intent intent=getIntent();
				intent.putExtra("query", carQuery);
				setResult(RESULT_OK,intent);
				finish();
				return;
			}
		});
		
		//合作车辆
		cooperationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Stored as 1 or 0; generateFilterText and showCarQuery both test for exactly 1.
				carQuery.setIsCooperation(isChecked?1:0);
			}
		});
		
		clearLocationButton.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		carStatusText.setOnClickListener(this);
		carExceptionText.setOnClickListener(this);
		carTypeText.setOnClickListener(this);
		
		carTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long arg3) {
				DictInfo info=dictAdapter.getItem(position);
				// Tapping toggles a type: a selected GUID is removed, otherwise it is added only
				// while fewer than two are selected. Example: with two chosen, tapping a third
				// shows the limit message and changes nothing.
				if(selectedDicts.containsKey(info.getGUID())){
					selectedDicts.remove(info.getGUID());
				} else {
					if(selectedDicts.size()<2){
						selectedDicts.put(info.getGUID(), info);
					} else {
						showMessage("最多能选择2个");
					}
				}
				dictAdapter.notifyDataSetChanged();
				setSelectedDictText(carTypeText,dictAdapter.isShowAll(),selectedDicts);
			}
		});
		
		carLengthGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long arg3) {
				CarLengthQuery item=carLengthAdapter.getItem(position);
				// Only a change of selection, compared by id, is handled; tapping the option that
				// is already selected does nothing.
				if(carLengthAdapter.getSelectedCarLength()==null
						||carLengthAdapter.getSelectedCarLength().getId()!=item.getId()){
					carLengthAdapter.setSelectedCarLength(item);
					carLengthAdapter.notifyDataSetChanged();
					
					if(item.isCustom()){
						customLengthLayout.setVisibility(View.VISIBLE);
						
						// The scroll is posted 100 ms later so the newly shown custom-length row
						// is laid out before the view scrolls to the bottom.
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								scrollView.fullScroll(View.FOCUS_DOWN);
							}
						}, 100);
					} else {
						customLengthLayout.setVisibility(View.GONE);
					}
					
					// isCarLengthValid only checks the custom option, so switching options can
					// change validity and the OK style is refreshed.
					updateOkButtonStyle();
				}
			}
		});
		
		cityButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag holds the City found by a successful locate. With no tag, the button
				// starts locating; with one, a further tap applies that city as the home city.
				City city=(City) cityButton.getTag();
				if(city==null){
					locateCity();
				} else {
					showHomeCity(city);
				}
			}
		});
		
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
				// A history entry is returned as it is, after being moved to the front of the
				// saved history; no controls or validation are involved.
				CarQuery query=historyAdapter.getItem(position);
				//保存查询历史记录
				saveFilterHistory(query);
				Intent intent=getIntent();
				intent.putExtra("query", query);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		
		// Each edit change re-runs silent validation, so the OK button greys out while the custom
		// range is invalid. The button still accepts taps and validates again with a message.
		TextWatcher textWatcher=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateOkButtonStyle();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		};
		startLengthEdit.addTextChangedListener(textWatcher);
		endLengthEdit.addTextChangedListener(textWatcher);
		
		// Runs once, because the listener removes itself on the first layout pass. Below API 16
		// (JELLY_BEAN) only the older removeGlobalOnLayoutListener name exists.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				if(Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN){
					rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				
				/**
				 * 车长筛选按钮有4列，计算每一列的宽度
				 */
				int itemWidth=(DensityUtils.getScreenW(aty)-DensityUtils.dip2px(aty, 44))/4;
				startLengthEdit.setWidth(itemWidth);
				endLengthEdit.setWidth(itemWidth);
			}
		});
	}
	
	private void loadData(){
		// Must run after dictionary data is available, since the grid reads it from
		// DictDataStorage here, and before showCarQuery, which marks selections against the
		// adapters' data.
		dictAdapter.setDataList(DictDataStorage.getDictInfo(aty,DictType.CompartmentType));
		// initCarLengthList appends to carLengthList rather than replacing it, so each call adds
		// another six options.
		initCarLengthList();
		carLengthAdapter.setDataList(carLengthList);
		
		carQuery=(CarQuery) getIntent().getSerializableExtra("carQuery");
		if(carQuery==null){
			carQuery=new CarQuery();
		}
		showCarQuery(carQuery);
	}
	
	/**
	 * 保存筛选历史记录
	 * @param carQuery	车辆查询对象
	 */
	private void saveFilterHistory(CarQuery carQuery){
		// Queries with an empty summary are not recorded. A history entry with matching filter
		// text is removed first, then the second entry is dropped if more than one remains, and
		// the new query goes to the front. Starting from two or fewer entries, this keeps at most
		// two. Example: [A,B] plus a new C becomes [A], then [C,A]; saving A again from [A,B]
		// leaves [B], then [A,B].
		if(StringUtils.isNotEmpty(carQuery.getFilterText())){
			if(historyList!=null){
				for(int i=0;i<historyList.size();i++){
					if(historyList.get(i).getFilterText().equals(carQuery.getFilterText())){
						historyList.remove(historyList.get(i));
						break;
					}
				}
				
				if(historyList.size()>1){
					historyList.remove(historyList.get(1));
				}
			} else {
				historyList=new ArrayList<CarQuery>();
			}
			historyList.add(0, carQuery);
			CarQueryPreference.save(aty, historyList);
		}
	}
	
	/**
	 * 初始化车长筛选条件
	 */
	private void initCarLengthList(){
		// Ids 1 to 6 are what the grid click compares to detect a change of selection, and each
		// label repeats the length strings it is built with; for example "4.2" and "6" give
		// "4.2-6米".
		carLengthList.add(new CarLengthQuery(1, "4.2","6", false,"4.2-6米", false));
		carLengthList.add(new CarLengthQuery(2, "6","10", false,"6-10米", false));
		carLengthList.add(new CarLengthQuery(3, "10","14", false,"10-14米", false));
		carLengthList.add(new CarLengthQuery(4, "14","17", false,"14-17米", false));
		carLengthList.add(new CarLengthQuery(5, "17",null, false,"17米及以上", true));
		carLengthList.add(new CarLengthQuery(6, null,null, true,"自定义", false));
	}
	
	/**
	 * 将City转换为CityModel
	 */
	private CityModel toCityModel(City city){
		CityModel cityModel=null;
		// The city's details name must split on commas into exactly two parts, which become
		// "first-second" as display text; anything else returns null, which showHomeCity(City)
		// reports as bad city data. Both the city name and the city code are set from getCode(),
		// and the province from getParentCode().
		if(city!=null){
			String displayText=city.getDetailsName();
			String[] arrayNames=displayText.split(",");
			if(arrayNames.length==2){
				cityModel=new CityModel();
				cityModel.setCityName(city.getCode());
				cityModel.setProvinceName(city.getParentCode());
				cityModel.setCityCode(city.getCode());
				cityModel.setDisplayText(arrayNames[0]+"-"+arrayNames[1]);
			}
		}
		
		return cityModel;
	}
	
	private void showCarQuery(CarQuery carQuery){
		// Every control is set from the query, so this serves both the initial load and Reset.
		showHomeCity(carQuery.getHomeCity(),carLocationText,clearLocationButton);
		cooperationSwitch.setChecked(this.carQuery.getIsCooperation()==1?true:false);

		carStatusAdapter.setCurrentState(carQuery.getCarState());
		carStatusAdapter.notifyDataSetChanged();
		
		carExceptionAdapter.setCurrentState(carQuery.getExceptionType());
		carExceptionAdapter.notifyDataSetChanged();
		
		// Stored GUIDs are looked up in DictDataStorage and put into selectedDicts; an empty GUID
		// string clears the map.
		if(StringUtils.isNotEmpty(carQuery.getCoachTypeDictGUID())){
			String[] guids=carQuery.getCoachTypeDictGUID().split(",");
			for (String guid : guids) {
				selectedDicts.put(guid, DictDataStorage.getDictInfoByGUID(aty,guid));
			}
		} else {
			selectedDicts.clear();
		}
		
		setArrowDrawable(carTypeText,dictAdapter.isShowAll());
		setSelectedDictText(carTypeText,dictAdapter.isShowAll(), selectedDicts);
		dictAdapter.notifyDataSetChanged();
		
		carLengthAdapter.setSelectedCarLength(carQuery.getCarLengthQuery());
		carLengthAdapter.notifyDataSetChanged();
		
		// A custom length restores its typed bounds into the visible edits; any other case hides
		// the row and empties both edits.
		if(carQuery.getCarLengthQuery()!=null&&carQuery.getCarLengthQuery().isCustom()){
			customLengthLayout.setVisibility(View.VISIBLE);
			String startLength=carQuery.getCarLengthQuery().getStartLength();
			String endLength=carQuery.getCarLengthQuery().getEndLength();
			startLengthEdit.setText(startLength);
			endLengthEdit.setText(endLength);
		} else {
			customLengthLayout.setVisibility(View.GONE);
			startLengthEdit.setText("");
			endLengthEdit.setText("");
		}
		
		if(carQuery.getGuaranteeAuditStatus()!=null){
			carInsuranceAdapter.setCurrentState(carQuery.getGuaranteeAuditStatus());
		} else {
			carInsuranceAdapter.setCurrentState(CarInsuranceType.UNKNOWN.getValue());
		}
		carInsuranceAdapter.notifyDataSetChanged();
		
		// Called last, because validity depends on the length selection and edit contents set
		// above.
		updateOkButtonStyle();
	}
	
	/**
	 * 显示所在城市
	 * @param cityModel	城市数据对象
	 * @param tvLocation 显示城市名称的TextView
	 * @param ibtnClear 清空按钮
	 */
	private void showHomeCity(CityModel cityModel,TextView tvLocation,ImageButton ibtnClear){
		// The clear button is visible exactly when a city is shown.
		if(cityModel!=null){
			tvLocation.setText(cityModel.getDisplayText());
			ibtnClear.setVisibility(View.VISIBLE);
		} else {
			ibtnClear.setVisibility(View.GONE);
			tvLocation.setText("");
		}
	}
	
	/**
	 * Builds the readable summary that is stored on the query and shown in history. Each active
	 * condition adds a segment ending in ";", in a fixed order: city, cooperation, state,
	 * exception, car types, length and insurance. Example: a home city shown as "X-Y" with
	 * cooperation 1 and nothing else gives "所在城市:X-Y;已合作车辆;". When no condition adds a segment,
	 * the result is empty and saveFilterHistory skips the query.
	 */
	public static String generateFilterText(Context context,CarQuery carQuery) {
	    String filterText = "";
	    if(carQuery.getHomeCity()!= null){
	    	filterText = filterText + "所在城市:" + carQuery.getHomeCity().getDisplayText() + ";";
	    }

	    if(carQuery.getIsCooperation() == 1){
	    	filterText = filterText +"已合作车辆;";
	    }

	    if(carQuery.getCarState() != CarState.All.getValue()){
	    	filterText = filterText + CarState.getEnumForId(carQuery.getCarState()).getStrValue() + ";";
	    }

	    if(carQuery.getExceptionType() != CarExceptionType.ALL.getValue()){
	    	filterText = filterText + CarExceptionType.getEnumForId(carQuery.getExceptionType()).getStrValue() + ";";
	    }

	    if(StringUtils.isNotEmpty(carQuery.getCoachTypeDictGUID())){
	        String carTypeNames = "";
	        String[] guids = carQuery.getCoachTypeDictGUID().split(",");

	        for(String guid : guids){
	        	// Names come from DictDataStorage by GUID and are joined with "、", then the
	        	// leading separator is stripped.
	        	carTypeNames = carTypeNames +"、"+DictDataStorage.getDictInfoNameByGUID(context,guid);
	        }

	        carTypeNames = carTypeNames.replaceFirst("、", "");
	        filterText = filterText + carTypeNames + ";";
	    }

	    if(carQuery.getCarLengthQuery() != null){
	    	filterText = filterText + carQuery.getCarLengthQuery().getText() + ";";
	    }
	    
	    if(carQuery.getGuaranteeAuditStatus()!=null){
	    	filterText=filterText+CarInsuranceType.getEnumForId(carQuery.getGuaranteeAuditStatus()).getStrValue()+";";
	    }

	    return filterText;
	}
	
	/**
	 * 定位城市
	 */
	private void locateCity(){
		// The button stays disabled while a location is pending and is re-enabled by either
		// location callback.
		cityButton.setEnabled(false);
		cityButton.setText("定位中");
		setLocateButtonStyle(false);
		
		requestPermissions(new PermissionCallback() {
			@Override
			public void onPermissionGranted() {
				locationTask=new AMapLocationTask(aty, new AMapLocationTask.LocationCallback() {
					
					@Override
					public void onGetLocation(GpsShortInfo gpsShortInfo) {
						// The located city name is looked up in the local city database. Only a
						// match that has a code is stored in the tag and shown as found; otherwise
						// the button offers to locate again.
						City city=new DBHelper(aty).getCityByName(gpsShortInfo.getCityName(), 2);
						if(city!=null && city.getCode()!=null){
							cityButton.setText(city.getRegName());
							cityButton.setTag(city);
							setLocateButtonStyle(true);
						} else {
							cityButton.setText("重新定位");
							setLocateButtonStyle(false);
						}
						cityButton.setEnabled(true);
					}
					
					@Override
					public void onFailure() {
						cityButton.setText("重新定位");
						cityButton.setEnabled(true);
						setLocateButtonStyle(false);
					}
				}, 5);
			}
		},Permission.LOCATION);
	}
	
	/**
	 * 设置定位按钮样式
	 */
	private void setLocateButtonStyle(boolean isDataNormal){
		// Filled yellow with white text marks a usable located city; outlined yellow marks
		// locating or retry.
		if(isDataNormal){
			cityButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
			cityButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			cityButton.setBackgroundResource(R.drawable.btn_radius_yellow_style);
			cityButton.setTextColor(getResources().getColor(R.color.font_color_yellow));
		}
	}
	
	private boolean isCarLengthValid(boolean isNeedToast){
		boolean isCanSubmit=true;
		String errorMessage="";
		// Only the custom option is checked, so preset options always pass. Empty or non-numeric
		// edits skip their checks, so an empty range passes. Example: start 12 and end 8 fail with
		// the min-greater-than-max message, while start 5 with an empty end passes.
		if(carLengthAdapter.getSelectedCarLength()!=null && carLengthAdapter.getSelectedCarLength().isCustom()){
			
			//判断开始车长
			if(StringUtils.isNumber(startLengthEdit.getText().toString())){
				if(Float.valueOf(startLengthEdit.getText().toString())>CAR_LENGTH_MAX){
					isCanSubmit=false;
					errorMessage="车长不能大于99.9米";
				}
			}
			
			//判断结束车长
			if(isCanSubmit&&StringUtils.isNumber(endLengthEdit.getText().toString())){
				if(Float.valueOf(endLengthEdit.getText().toString())>CAR_LENGTH_MAX){
					isCanSubmit=false;
					errorMessage="车长不能大于99.9米";
				}
			}
			
			//判断开始车长大于结束车长
			if(isCanSubmit&&StringUtils.isNumber(startLengthEdit.getText().toString())
					&&StringUtils.isNumber(endLengthEdit.getText().toString())){
				if(Float.valueOf(startLengthEdit.getText().toString())>Float.valueOf(endLengthEdit.getText().toString())){
					isCanSubmit=false;
					errorMessage="车长最小值不能大于最大值";
				}
			}
			
		}
		
		// With isNeedToast false this is the silent mode used by updateOkButtonStyle.
		if(isCanSubmit==false&&isNeedToast==true&&StringUtils.isNotEmpty(errorMessage)){
			showMessage(errorMessage);
		}
		
		return isCanSubmit;
	}
	
	/**
	 * 设置下拉箭头样式
	 * @param textView：			需要设置样式的TextView
	 * @param isExpandText：	是否为展开文本
	 */
	private void setArrowDrawable(TextView textView,boolean isExpandText) {
		// setCompoundDrawables uses the drawable's own bounds, so they are set to the minimum size
		// first or the arrow would not show. Collapsed shows btn_rightitem and expanded shows
		// btn_bottom.
		if(!isExpandText){
			Drawable downArrow=getResources().getDrawable(R.drawable.btn_rightitem);
			downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
			textView.setCompoundDrawables(null, null, downArrow, null);
		} else {
			Drawable upArrow=getResources().getDrawable(R.drawable.btn_bottom);
			upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
			textView.setCompoundDrawables(null, null, upArrow, null);
		}
	}
	
	/**
	 * 设置多选字典的显示文本
	 */
	private void setSelectedDictText(TextView textView,boolean isExpandText,Map<String,DictInfo> selectedDicts){
		setDictText(textView, isExpandText, selectedDicts, "、");
	}
	
	/**
	 * 设置多选字典的显示文本
	 * @param isExpandText：	是否为展开文本
	 * @param selectedDicts：	选中字典Map
	 * @param spilt：			名称拼接的分割符
	 */
	private void setDictText(TextView textView,boolean isExpandText,Map<String,DictInfo> selectedDicts,String spilt){
		// An empty selection shows grey text: "收起" when expanded, "全部" when collapsed. Otherwise
		// up to three names are joined with the separator, the leading separator is removed, and
		// "..." follows when more than three are selected. Example: names A and B with "、" give
		// "A、B".
		if(selectedDicts.size()==0){
			textView.setTextColor(getResources().getColor(R.color.font_color_grey));
			if(isExpandText){
				textView.setText("收起");
			} else {
				textView.setText("全部");
			}
		} else {
			textView.setTextColor(getResources().getColor(R.color.font_color_yellow));
			Iterator<String> iterator=selectedDicts.keySet().iterator();
			String textString="";
			int i=0;
			while(iterator.hasNext()&&i<3){
				textString=textString+spilt+selectedDicts.get(iterator.next()).getName();
				i++;
			}
			
			if(selectedDicts.size()>3){
				textView.setText(textString.replaceFirst(spilt, "")+"...");
			} else {
				textView.setText(textString.replaceFirst(spilt, ""));
			}
		}
	}
	
	/**
	 * 刷新确定按钮的样式
	 */
	private void updateOkButtonStyle(){
		// This only changes how the button looks; the OK handler validates again itself.
		boolean isCanSubmit=isCarLengthValid(false);
		if(isCanSubmit){
			okButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
			okButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			okButton.setBackgroundResource(R.drawable.btn_bg_disable);
			okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}
	
	private InputFilter dotFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {
			Logger.i("source="+source+" + start="+start+",end="+end+",dest="+dest.toString()+",dstart="+dstart+",dend="+dend);
			if(dest.length()==0&&source.equals(".")){
				return "0.";
			}
			String[] values=dest.toString().split("\\.");
			if(values.length>1&&values[1].length()==1){
				return "";
			}
			return null;
		}
	};

	/**
	 * 所选或定位到的城市作为车辆归属地显示
	 */
	private void showHomeCity(City city) {
		// Unlike the three-argument overload, this one also writes the city into carQuery. On bad
		// data it leaves the query and the display unchanged.
		CityModel cityModel=toCityModel(city);
		if(cityModel!=null){
			clearLocationButton.setVisibility(View.VISIBLE);
			carLocationText.setText(cityModel.getDisplayText());
			carQuery.setHomeCity(cityModel);
		} else {
			showMessage("该城市数据异常");
		}
	}

	@Override
	public void onClick(View v) {
		// The location row opens SelectCity with city_type 2 and applies the City returned inside
		// the "bundle" extra.
		if(v.getId()==R.id.locationLayout){
			Intent intent = new Intent(aty,SelectCity.class);
			intent.putExtra("city_type", 2);
			startActivityForResult(intent, new ActivityResultCallback(){
				@Override
				public void onResultOk(Intent intent) {
					Bundle bundle = intent.getBundleExtra("bundle");
					City city = (City) bundle.getSerializable("city");
					showHomeCity(city);
				}
			});
		} else if(v.getId()==R.id.tvCarStauts){
			// The status and exception headers flip their adapter's show-all flag, choosing the
			// arrow from the flag before it flips. The car-type header flips first, passes the new
			// value and also refreshes its summary text.
			setArrowDrawable(carStatusText, carStatusAdapter.getIsShowAll());
			carStatusAdapter.setIsShowAll(!carStatusAdapter.getIsShowAll());
			carStatusAdapter.notifyDataSetChanged();
		} else if(v.getId()==R.id.tvCarException){
			setArrowDrawable(carExceptionText, carExceptionAdapter.getIsShowAll());
			carExceptionAdapter.setIsShowAll(!carExceptionAdapter.getIsShowAll());
			carExceptionAdapter.notifyDataSetChanged();
		} else if(v.getId()==R.id.tvCarType){
			dictAdapter.setShowAll(!dictAdapter.isShowAll());
			setArrowDrawable(carTypeText, dictAdapter.isShowAll());
			setSelectedDictText(carTypeText,dictAdapter.isShowAll(), selectedDicts);
			dictAdapter.notifyDataSetChanged();
		} else if(v.getId()==R.id.ibtnClearLocation){
			// Clearing removes the city from the query as well as from the display.
			carQuery.setHomeCity(null);
			carLocationText.setText("");
			clearLocationButton.setVisibility(View.GONE);
		}
	}
}

/*
 * Lets the user pick areas from a three-level province, city and district tree and returns the
 * picks to the caller. The full area list is fetched once into allAreas, and each column is a
 * filtered view of it built with getChildCities; tapping a row fills the column below it.
 * Selection lives in selectedCities, keyed by adcode: status 2 means fully selected, 1 means
 * partly selected, and rows absent from the map show 0. A checkbox tap runs selectCity or
 * deselectCity, then refreshSelection rolls child states up to the expanded city and province, and
 * the confirm button hands the map's values back.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaCity;
import com.tormevik.android.megatron.app.bean.latask.info.AreaCodeVO;
import com.tormevik.android.megatron.app.laset.adapter.BusinessCityListAdapter;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 区域选择Activity
 */
public class LABusinessCitySelectActivity extends CommonActivity{

	private TextView titleView;
	private RecyclerView provinceView;
	private RecyclerView cityView;
	private RecyclerView districtView;
	private Button confirmButton;
	
	private BusinessCityListAdapter provinceAdapter;
	private BusinessCityListAdapter cityAdapter;
	private BusinessCityListAdapter districtAdapter;
	
	private List<AreaCity> provinceList;
	private List<AreaCity> cityList;
	private List<AreaCity> districtList;
	/**
	 * Holds every area from the service, all levels mixed. The column lists hold these same
	 * objects, so a status set on a row changes the shared entry.
	 */
	private List<AreaCity> allAreas;
	
	/**
	 * Keyed by adcode and holding only fully or partly selected areas. An entry may be an object
	 * from the intent rather than from allAreas, which is why syncStatus copies its status onto
	 * the displayed row.
	 */
	private Map<String,AreaCity> selectedCities;
	
	private String orgGuid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_labusiness_city);
		findViews();
		initViews();
		bindListener();
	}
	
	
private void findViews(){
	titleView = findViewById(R.id.tevtitle);
	provinceView = findViewById(R.id.rcyProvince);
	cityView = findViewById(R.id.rcyCity);
	districtView = findViewById(R.id.rcyDistrict);
	confirmButton = findViewById(R.id.btnAffirm);
}

private void initViews() {
	titleView.setText("区域选择");
	
	// readIntentData starts the area request before the lists below are created. showProvinces
	// fills provinceList from the response callback, so that callback depends on this method
	// having finished by the time it runs.
	readIntentData();
	
	provinceList = new ArrayList<AreaCity>();
	provinceAdapter = new BusinessCityListAdapter(this);
	provinceAdapter.setDataList(provinceList);
	provinceView.setAdapter(provinceAdapter);
	LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
	provinceView.setLayoutManager(layoutManager1);
	
	cityList = new ArrayList<AreaCity>();
	cityAdapter = new BusinessCityListAdapter(this);
	cityAdapter.setDataList(cityList);
	cityView.setAdapter(cityAdapter);
	LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
	cityView.setLayoutManager(layoutManager2);
	
	districtList = new ArrayList<AreaCity>();
	districtAdapter = new BusinessCityListAdapter(this);
	districtAdapter.setDataList(districtList);
	districtView.setAdapter(districtAdapter);
	LinearLayoutManager layoutManager3 = new LinearLayoutManager(activity);
	districtView.setLayoutManager(layoutManager3);
}


/**
 * 绑定事件
 */
private void bindListener(){
	provinceAdapter.setOnItemViewClickListener(new BusinessCityListAdapter.OnItemViewClickListener() {
		
		@Override
		public void onItemViewClick(View v, int position) {
			AreaCity city = provinceList.get(position);
			List<AreaCity> tempList = getChildCities(city.getAdcode());
			// Switching province empties the city and district columns and clears the city
			// column's expanded row. Without this, refreshSelection could roll districts up into a
			// city from the previous province.
			cityList.clear();
			cityAdapter.clearCurrentClick();
			cityList.addAll(tempList);
			districtList.clear();
			
			// Rows take their status only from selectedCities, so a newly shown city displays its
			// saved state or 0.
			syncStatus(cityList);
			
			provinceAdapter.notifyDataSetChanged();
			cityAdapter.notifyDataSetChanged();
			districtAdapter.notifyDataSetChanged();
		}
	});
	
	provinceAdapter.setOnButtonClickListener(new BusinessCityListAdapter.OnButtonClickListener() {
		
		@Override
		public void onButtonClick(View v, int position) {
			AreaCity city = provinceList.get(position);
			// Only taps on the check area change selection. A status of 2 deselects the whole
			// subtree, while 0 or 1 selects all of it.
			if(v.getId() == R.id.lltCheck){
				if (city.getStatus() == 2) {
					deselectCity(city);
				}else {
					selectCity(city);
				}
				refreshSelection();
			}
		}
	});
	
	cityAdapter.setOnItemViewClickListener(new BusinessCityListAdapter.OnItemViewClickListener() {
		
		@Override
		public void onItemViewClick(View v, int position) {
			AreaCity city = cityList.get(position);
			List<AreaCity> tempList = getChildCities(city.getAdcode());
			districtList.clear();
			districtAdapter.clearCurrentClick();
			districtList.addAll(tempList);
			syncStatus(districtList);
			cityAdapter.notifyDataSetChanged();
			districtAdapter.notifyDataSetChanged();
		}
	});
	
	cityAdapter.setOnButtonClickListener(new BusinessCityListAdapter.OnButtonClickListener() {
		
		@Override
		public void onButtonClick(View v, int position) {
			AreaCity city = cityList.get(position);
			if(v.getId() == R.id.lltCheck){
				if (city.getStatus() == 2) {
					deselectCity(city);
				}else {
					selectCity(city);
				}
				refreshSelection();
			}
		}
	});
	
	districtAdapter.setOnItemViewClickListener(new BusinessCityListAdapter.OnItemViewClickListener() {
		
		@Override
		public void onItemViewClick(View v, int position) {
			districtAdapter.notifyDataSetChanged();
		}
	});
	
	districtAdapter.setOnButtonClickListener(new BusinessCityListAdapter.OnButtonClickListener() {
		
		@Override
		public void onButtonClick(View v, int position) {
			AreaCity city = districtList.get(position);
			if(v.getId() == R.id.lltCheck){
				if (city.getStatus() == 2) {
					deselectCity(city);
				}else {
					selectCity(city);
				}
				refreshSelection();
			}
		}
	});
	
	confirmButton.setOnClickListener(new View.OnClickListener() {
		private ClickMethodProxy methodProxy;

		@Override
		public void onClick(View v) {
			//防重复点击
			if (methodProxy == null) {
				methodProxy = new ClickMethodProxy();
			}
			MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LABusinessCitySelectActivity$8",
					"onClick", new Object[]{v});
			// A true result from the proxy ends the click here, before the flags are updated or
			// the activity finishes.
			if (methodProxy.onClickProxy(param)) {
				return;
			}
			// updateChooseFlags runs first so that each returned entry's isChoose matches its
			// final status. The result holds both status 1 and status 2 entries.
			updateChooseFlags();
			Intent intent = getIntent();
			intent.putExtra("data", new ArrayList<AreaCity>(selectedCities.values()));
			setResult(RESULT_OK,intent);
			finish();
		}
	});
}


/**
 * 根据上级编码获取直接下级列表
 */
private List<AreaCity> getChildCities(String parentAdcode){
	// Scans all of allAreas on each call and returns a new list, which is empty when no area has
	// this parent code.
	List<AreaCity> tempList = new ArrayList<AreaCity>();
	for(AreaCity city:allAreas){
		if(city.getParentAdcode().equals(parentAdcode)){
			tempList.add(city);
		}
	}
	return tempList;
}



/**
 * 读取Intent数据
 */
private void readIntentData() {
	orgGuid = getIntent().getStringExtra("orgGuid");
	
	selectedCities = new HashMap<>();
	// Every preselected area goes into the map: isChoose 1 becomes status 2, and anything else
	// becomes status 1, so an incoming entry is never treated as unselected.
	List<AreaCity> cityList = (List<AreaCity>) getIntent().getSerializableExtra("areaCodes");
	if(cityList != null && cityList.size()>0){
		for(AreaCity city:cityList){
			if(city.getIsChoose() == 1){
				city.setStatus(2);
			}else {
				city.setStatus(1);
			}
			selectedCities.put(city.getAdcode(), city);
		}
	}
	
	loadAreaCodes();
}

/**
 * 查询区域列表
 */
private void loadAreaCodes() {
	getLoadDialog().show();
	RetrofitManager.createUnicronService()
	.getAreaCodeList(orgGuid, PreferUtils.getPersonID(this),PreferUtils.getEntId(this))
	.enqueue(new TormevikCallback<AreaCodeVO>() {

		@Override
		public void onSuccess(TormevikBase<AreaCodeVO> result) {
			allAreas = result.getData().getAreaCodeList();
			if(allAreas != null && allAreas.size()>0){
				showProvinces();
			}
		}

		@Override
		public void onFailure(TormevikBase<AreaCodeVO> result) {
			showMessage(result.getMessage());
		}

		@Override
		public void onFinish() {
			getLoadDialog().dismiss();
		}
	});
}


/**
 * 显示省级列表
 */
private void showProvinces() {
	List<AreaCity> tempList = new ArrayList<AreaCity>();
	for(AreaCity city:allAreas){
		// Only level 1 entries form the province column. Cities and districts are reached through
		// getChildCities.
		if(city.getLevelInt() == 1){
			tempList.add(city);
		}
	}
	provinceList.addAll(tempList);
	syncStatus(provinceList);
	
	provinceAdapter.notifyDataSetChanged();
}

/**
 * 同步选择状态
 */
private void syncStatus(List<AreaCity> dataList){
	// Matches by adcode, not by object identity. A row takes the status of the map entry with its
	// adcode, and any row missing from the map resets to 0.
	for(AreaCity city:dataList){
		if(selectedCities.containsKey(city.getAdcode())){
			AreaCity city2 = selectedCities.get(city.getAdcode());
			city.setStatus(city2.getStatus());
		}else {
			city.setStatus(0);
		}
	}
}



/**
 * 选中城市及其全部下级
 */
private void selectCity(AreaCity city) {
	// Level 1 and 2 areas recurse into their children, while level 3 stops. For example, a
	// province with 2 cities of 3 districts each puts 9 entries into the map, all with status 2.
	city.setStatus(2);
	selectedCities.put(city.getAdcode(), city);
	if(city.getLevelInt() == 1 || city.getLevelInt() == 2){
		List<AreaCity> childList = getChildCities(city.getAdcode());
		for(AreaCity tempCity:childList){
			selectCity(tempCity);
		}
	}
}


/**
 * 取消选中城市及其全部下级
 */
private void deselectCity(AreaCity city) {
	// Only removes map entries and leaves each row's status unchanged. The syncStatus calls in
	// refreshSelection later reset these rows to 0 because they are no longer in the map.
	selectedCities.remove(city.getAdcode());
	if(city.getLevelInt() == 1 || city.getLevelInt() == 2){
		List<AreaCity> childList = getChildCities(city.getAdcode());
		for(AreaCity tempCity:childList){
			deselectCity(tempCity);
		}
	}
}

/**
 * 全部城市是否都选中
 */
private boolean allSelected(List<AreaCity> dataList){
	// An empty or null list returns false. refreshSelection does not recompute a parent with no
	// loaded children, so it keeps the status set by selectCity or deselectCity.
	if (dataList == null || dataList.size() == 0) {
		return false;
	}
	for(AreaCity city:dataList){
		if (city.getStatus() != 2) {
			return false;
		}
	}
	return true;
}

/**
 * 全部城市是否都未选中
 */
private boolean noneSelected(List<AreaCity> dataList){
	if (dataList == null || dataList.size() == 0) {
		return false;
	}
	for(AreaCity city:dataList){
		if (city.getStatus() != 0) {
			return false;
		}
	}
	return true;
}


/**
 * 刷新选项
 */
private void refreshSelection() {
	//设置区县级状态
	syncStatus(districtList);
	//设置地级状态
	if(cityAdapter.getCurrentClick() != -1 && districtList.size() > 0){
		// Only the expanded city, the adapter's current click with -1 meaning none, is recomputed
		// from the district column. Other cities keep the status set when their subtree was
		// selected or deselected. For example, 2 of 5 districts selected gives this city status 1
		// and keeps it in the map.
		AreaCity cityTemp = cityList.get(cityAdapter.getCurrentClick());
		if(allSelected(districtList)){
			cityTemp.setStatus(2);
			selectedCities.put(cityTemp.getAdcode(), cityTemp);
		}else if(noneSelected(districtList)){
			// Removes the city without changing its status. The syncStatus(cityList) call that
			// follows sets it to 0.
			selectedCities.remove(cityTemp.getAdcode());
		}else {
			cityTemp.setStatus(1);
			selectedCities.put(cityTemp.getAdcode(), cityTemp);
		}
	}
	
	// Must run after the city update and before the province check, because allSelected and
	// noneSelected read their statuses from cityList.
	syncStatus(cityList);
	//设置省级状态
	if(provinceAdapter.getCurrentClick() != -1 && cityList.size() > 0){
		// Repeats the same roll-up one level higher: the expanded province is recomputed from the
		// city column.
		AreaCity cityTemp = provinceList.get(provinceAdapter.getCurrentClick());
		if(allSelected(cityList)){
			cityTemp.setStatus(2);
			selectedCities.put(cityTemp.getAdcode(), cityTemp);
		}else if(noneSelected(cityList)){
			selectedCities.remove(cityTemp.getAdcode());
		}else {
			cityTemp.setStatus(1);
			selectedCities.put(cityTemp.getAdcode(), cityTemp);
		}
	}
	
	// Redraws the province rows from the map, so a province removed above now shows 0.
	syncStatus(provinceList);
	provinceAdapter.notifyDataSetChanged();
	cityAdapter.notifyDataSetChanged();
	districtAdapter.notifyDataSetChanged();
}

/**
 * 更新isChoose值
 */
private void updateChooseFlags() {
	List<AreaCity> tempList = new ArrayList<>(selectedCities.values());
	for(AreaCity city:tempList){
		// Fully selected entries get isChoose 1; entries that arrived with isChoose 1 keep it only
		// while still fully selected. Other partial entries keep their own isChoose.
		if(city.getIsChoose() == 1 || city.getStatus() == 2){
			if(city.getStatus() == 2){
				city.setIsChoose(1);
			}else {
				city.setIsChoose(0);
			}
		}
		selectedCities.put(city.getAdcode(), city);
	}
}



/**
 * No result is set here, so the caller receives RESULT_CANCELED and no data.
 */
public void btnBarBack_Click(View v) {
	finish();
}
}

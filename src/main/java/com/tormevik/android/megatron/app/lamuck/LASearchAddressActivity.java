/*
 * Searches addresses through AMap input tips and returns the chosen place to the caller. Every
 * non-empty text change, and the keyboard search action, starts an asynchronous tips request with
 * this activity as listener. onGetInputtips refills tipList, the same list the adapter displays,
 * keeping only tips that carry both a POI id and coordinates. Picking an item looks up the city's
 * region code in the local city database and returns the GpsShortInfo under the OBJECT extra with
 * RESULT_OK.
 */
package com.tormevik.android.megatron.app.lamuck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.lamuck.adapter.SearchAddressAdapter;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址（新）
 * 
 */
public class LASearchAddressActivity extends CommonActivity implements Inputtips.InputtipsListener
{
	public static final String TAG="LATSearchNewAddress";
	public static final int MAX_LIST_ITEM_COUNT = 10;
	
	private TextView titleView;
	private SimpleSearchView searchView;
	private ListView resultList;
	
	private SearchAddressAdapter adapter;
	private PoiSearch.Query poiQuery;
	private PoiResult poiResult;
	/**
	 * The adapter holds this same list, so clearing and refilling it and then notifying the
	 * adapter updates what is on screen.
	 */
	private List<GpsShortInfo> tipList;//列表数据
	
	private void bindListener() {
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other editor actions are ignored; returning false leaves the default handling of
				// the action in place.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					if(StringUtils.isNotEmpty(searchView.getText().toString())){
						requestInputTips(searchView.getText().toString());
					}else{
						showMessage("请输入关键字");
					}
				}
				return false;
			}
		});
		
		
		searchView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field sends no request and leaves the previous results shown.
				if(s.length()!=0){
					requestInputTips(s.toString());
				}
			}
		});
		
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items come from the adapter, which shows the tipList entries built in
				// onGetInputtips.
				GpsShortInfo gpsShortInfo = (GpsShortInfo) parent.getAdapter().getItem(position);
                if (gpsShortInfo != null) {
                    DBHelper dbhelper = new DBHelper(aty);
                    // The city name is shortened by StringUtils.getSimpleCityName before the
                    // lookup. When no city matches, the region code stays as it was and the place
                    // is still returned.
                    City city = dbhelper.getCityByName(StringUtils.getSimpleCityName(gpsShortInfo.getCityName()),2);
                    if(city!=null){
                        gpsShortInfo.setRegionCode(city.getCode());
                    }
                    
                    Intent intent = new Intent();
    				intent.putExtra("OBJECT", gpsShortInfo);
    				setResult(RESULT_OK, intent);
                    finish();
                }
			}
		});
		
		// Any touch on the list hides the keyboard; returning false lets scrolling and item clicks
		// proceed.
		resultList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod();
				return false;
			}
		});
	}
	
	// 根据Poi对象获取-市
    private String extractCityName(Tip tip){
    	// Takes the district text before the first 市 and drops everything up to 省 when present.
    	// For example, 浙江省杭州市西湖区 gives 杭州 (省 at index 2, 市 at index 5, substring 3 to 5), and
    	// 北京市朝阳区 gives 北京. A null district or one without 市 yields null.
    	String cityName = null;
    	
    	String tipAddr = tip.getDistrict();
    	if(tipAddr!=null){
    		int dIndex = tipAddr.indexOf("市");
        	int pIndex = tipAddr.indexOf("省");
        	if(dIndex!=-1){
        		if(pIndex==-1){
            		cityName = tipAddr.substring(0, dIndex);
            	}else{
    				cityName = tipAddr.substring(pIndex+1, dIndex);
    			}
        	}
    	}
    	
    	return cityName;
    }
    
    /**
     * 判断云mapTip是否有效，以下情况视为无效：
     * 1、没有PoiId
     * 2、没有POI的经纬度信息
     */
    private boolean isValidTip(Tip tip){
    	boolean result = true;
    	// A missing field rejects the tip, since onGetInputtips reads coordinates from getPoint
    	// and builds entries from valid tips only.
    	if(tip.getPoiID()==null || tip.getPoint()==null){
    		result = false;
    	}
    	
    	return result;
    }

	@Override
	public void onGetInputtips(List<Tip> tips, int rCode) {
		// Any other code logs it and shows an error, leaving the previous list untouched.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
			tipList.clear();//清空原有数据
			for (Tip tip : tips) {
				if (isValidTip(tip)) {
					GpsShortInfo gpsShortInfo = new GpsShortInfo();
					// The address is the district text followed directly by the street address.
					gpsShortInfo.setAddress(tip.getDistrict() + tip.getAddress());
					gpsShortInfo.setLat(tip.getPoint().getLatitude());
					gpsShortInfo.setLng(tip.getPoint().getLongitude());
					gpsShortInfo.setName(tip.getName());
					gpsShortInfo.setCityName(extractCityName(tip));
					tipList.add(gpsShortInfo);
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			Logger.e("搜索异常 rCode：" + rCode);
			showMessage(R.string.content_err);

		}

	}

	private void requestInputTips(final String keyWord) {
		// No city is given and city limiting is off, so tips are not restricted to one city.
		InputtipsQuery inputquery = new InputtipsQuery(keyWord, null);
		inputquery.setCityLimit(false);
		
		Inputtips inputTips = new Inputtips(this, inputquery);
		inputTips.setInputtipsListener(this);
		// Each call starts a separate request, and every reply clears and refills the list, so the
		// list shows whichever reply arrives last.
		inputTips.requestInputtipsAsyn();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lasearchnewnetwork);
		findViews();
		initViews();
		bindListener();
	}
	
	private void findViews() {
		titleView = (TextView) this.findViewById(R.id.tevtitle);
		searchView = (SimpleSearchView) this.findViewById(R.id.edtSearch);
		resultList = (ListView) this.findViewById(R.id.lvAddress);
	}
	
	private void initViews() {
		titleView.setText("搜索地址");
		adapter = new SearchAddressAdapter(this);
		tipList = new ArrayList<GpsShortInfo>();
        adapter.setDataList(tipList);
        
        resultList.setAdapter(adapter);
        searchView.setHint("请输入详细地址");
	}
	
	public void btnBarBack_Click(View view)
	{
		// No result is set, so the caller receives the default canceled result.
		finish();
	}

}

/*
 * Lets the user pick a detailed address from a device location fix or from keyword POI search
 * results, then returns the chosen AreaInfo to the caller. onCreate binds the views, builds the
 * result list and starts locating, and only then wires the listeners. Each edit in the search box
 * launches a PoiSearchTask, and a result is shown only if its query equals the latest poiQuery.
 * Tapping the location row or a list item stores selectedArea through showCurrentAddress. The
 * confirm button appends the extra text field to that area and returns it as the activity result.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.permission.PermissionCallback;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bizorder.adapter.BaseRecyclerAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.PoiAddressAdapter;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.ClearEditText;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择详细地址界面
 */
public class LASelectDetailedAddressActivity extends CommonActivity {

    /**
     * Tag passed to Logger for the POI search messages.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * 返回按钮
     */
    private Button btnBarBack;
    /**
     * 标题
     */
    private TextView tevtitle;
    /**
     * 搜索
     */
    private SimpleSearchView edtSearch;
    /**
     * POI地址搜索信息
     */
    private PoiSearch.Query poiQuery;
    /**
     * 确定按钮
     */
    private Button btnAffirm;
    /**
     * 附加地址
     */
    private ClearEditText edtAdditionAddress;

    private RecyclerView rcyPoints;
    private PoiAddressAdapter adapter;
    /**
     * Backs the adapter. It is cleared and refilled in place and never reassigned after initData.
     */
    private List<AreaInfo> poiAreas;
    private LinearLayout lltLocation;
    /**
     * Stays null until the first location fix arrives; while null, tapping the location row starts
     * locating again instead of selecting it.
     */
    private AreaInfo locationArea;
    private AMapLocationTask locationHelper;
    private LinearLayout lltLoading;
    private TextView tvLoading;
    private TextView tvPositionName;
    private TextView tvAddress;
    /**
     * Taken from the "regionCode" intent extra and passed as the city argument of every POI query.
     */
    private String regionCode;
    private LinearLayout lltCurrentAddress;
    private TextView tvCurrentAddress;
    /**
     * The area the confirm button returns; null means the user has not picked anything yet.
     */
    private AreaInfo selectedArea;

    private void initViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tevtitle = (TextView) findViewById(R.id.tevtitle);
        edtSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
        btnAffirm = (Button) findViewById(R.id.btnAffirm);
        edtAdditionAddress = (ClearEditText) findViewById(R.id.edtAdditionAddress);
        tvLoading = (TextView) findViewById(R.id.tvLoading);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        lltLocation = (LinearLayout) findViewById(R.id.lltLocation);
        lltLoading = (LinearLayout) findViewById(R.id.lltLoading);
        lltCurrentAddress = (LinearLayout) findViewById(R.id.lltCurrentAddress);
        tvCurrentAddress = (TextView) findViewById(R.id.tvCurrentAddress);
        rcyPoints = (RecyclerView) findViewById(R.id.rcyPoints);
    }

    /**
     * Keeps the reference itself, so the edits made on confirm change the same object held in
     * poiAreas or locationArea.
     */
    private void showCurrentAddress(AreaInfo selectedArea){
        lltCurrentAddress.setVisibility(View.VISIBLE);
        this.selectedArea=selectedArea;
        tvCurrentAddress.setText(this.selectedArea.getAddress());
    }

    /**
     * Expects locationArea to be already created. City name, details name and region code are
     * filled only when the local database knows the region code; otherwise they stay unset.
     * Address, name and coordinates are copied in every case.
     */
    private void fillLocationInfo(GpsShortInfo gpsShortInfo) {
        DBHelper dbHelper = new DBHelper(aty);
        City city = dbHelper.getCityByCode(gpsShortInfo.getRegionCode());
        if (city != null) {
            locationArea.setCityName(city.getRegName());
            locationArea.setDetailsName(city.getDetailsName());
            locationArea.setRegionCode(city.getCode());
        }
        locationArea.setAddress(gpsShortInfo.getAddress());
        locationArea.setName(gpsShortInfo.getName());
        locationArea.setLng(gpsShortInfo.getLng());
        locationArea.setLat(gpsShortInfo.getLat());
        locationArea.setMapInfo(true);
    }

    /**
     * Creates the adapter before bindListeners registers its item click listener, and starts
     * locating as soon as the screen opens.
     */
    private void initData() {
        tevtitle.setText("详细地址信息");
        regionCode = getIntent().getStringExtra("regionCode");
        poiAreas = new ArrayList<>();
        adapter = new PoiAddressAdapter(this);
        adapter.setDataList(poiAreas);
        rcyPoints.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyPoints.setLayoutManager(linearLayoutManager);
        locate();
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the view's current text rather than the callback argument. An empty query
                // clears the list; any other text builds a new query for page 0 with 10 results
                // per page.
                String query = edtSearch.getText().toString();
                if (StringUtil.isEmpty(query)) {
                    poiAreas.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    poiQuery = new PoiSearch.Query(query, "", regionCode);
                    poiQuery.setPageNum(0);
                    poiQuery.setPageSize(10);
                    // Earlier tasks are not cancelled. A result that arrives after newer typing is
                    // dropped in handleResult because its query no longer equals poiQuery.
                    new PoiSearchTask().execute(poiQuery);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        lltLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null locationArea means no fix has arrived, for example after a failure, so
                // this retries; otherwise the located position becomes the selection.
                if (locationArea == null) {
                    locate();
                } else {
                    showCurrentAddress(locationArea);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes poiAreas directly, because that list is the one handed to
                // the adapter.
                showCurrentAddress(poiAreas.get(position));
            }
        });

        btnAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing selected only shows a prompt and keeps the screen open.
                if(selectedArea==null){
                    showMessage("请选择详细地址");
                }else {
                    // POI results set no details name, so for them the city data is looked up from
                    // the adCode stored as the region code.
                    if (StringUtil.isEmpty(selectedArea.getDetailsName())) {
                        DBHelper dbHelper = new DBHelper(aty);
                        City city = dbHelper.getCityByCode(selectedArea.getRegionCode());
                        if (city != null) {
                            selectedArea.setCityName(city.getRegName());
                            selectedArea.setDetailsName(city.getDetailsName());
                            selectedArea.setRegionCode(city.getCode());
                        }
                    }
                    // The extra text is appended with no separator; for example, "Road 1" plus
                    // "Room 3" gives "Road 1Room 3".
                    selectedArea.setAddress(selectedArea.getAddress()+edtAdditionAddress.getText().toString());
                    Intent intent = getIntent();
                    // The result goes back on the launching intent under the "OBJECT" key with
                    // RESULT_OK.
                    intent.putExtra("OBJECT",selectedArea);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Resets the location row to its loading state. The location task is created only inside the
     * permission-granted callback.
     */
    private void locate() {
        tvLoading.setVisibility(View.VISIBLE);
        tvPositionName.setVisibility(View.GONE);
        tvAddress.setVisibility(View.GONE);
        tvLoading.setText("正在定位中...");
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> perms) {
                // Each call replaces locationHelper, and onDestroy stops whichever task is stored
                // there at that time.
                locationHelper = new AMapLocationTask(LASelectDetailedAddressActivity.this.activity, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo gpsShortInfo) {
                        // A fresh AreaInfo for each fix, so an area selected earlier keeps its own
                        // values.
                        locationArea = new AreaInfo();
                        fillLocationInfo(gpsShortInfo);
                        tvLoading.setVisibility(View.GONE);
                        tvPositionName.setVisibility(View.VISIBLE);
                        tvAddress.setVisibility(View.VISIBLE);
                        tvPositionName.setText("【当前位置】" + locationArea.getName());
                        tvAddress.setText(locationArea.getAddress());
                    }

                    @Override
                    public void onFailure() {
                        // On failure locationArea is left unchanged. If no fix arrived before, a
                        // tap on the row calls locate again.
                        tvLoading.setText("定位失败，点击重新定位");
                    }
                }, 5);
            }
        }, Permission.LOCATION);
    }

    /**
     * The order matters: the views must be bound before initData uses them, and the adapter must
     * exist before bindListeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_address);
        initViews();
        initData();
        bindListeners();
    }

    /**
     * Runs the blocking POI search off the main thread. The loading panel is shown before the
     * search and hidden after the result is handled.
     */
    private class PoiSearchTask extends AsyncTask<PoiSearch.Query, Void, PoiResult> {

        @Override
        protected PoiResult doInBackground(PoiSearch.Query... params) {
            return searchPoi(params);
        }

        @Override
        protected void onPreExecute() {
            lltLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(PoiResult poiResult) {
            handleResult(poiResult);
        }

        /**
         * Uses only the first query. An AMapException is printed and turned into a null result.
         */
        protected PoiResult searchPoi(PoiSearch.Query... params) {
            PoiSearch poiSearch = new PoiSearch(activity, params[0]);
            PoiResult poiResult = null;
            try {
                // 获取第一页的poi列表
                poiResult = poiSearch.searchPOI();
            } catch (AMapException e) {
                e.printStackTrace();
            }
            return poiResult;
        }

        /**
         * A null result or a result without a query shows the error message. A query that differs
         * from poiQuery is ignored. An empty POI list leaves the previous entries on screen.
         */
        protected void handleResult(PoiResult poiResult) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getQuery().equals(poiQuery)) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        Logger.d(TAG, "poiItems.size()-->" + poiItems.size());
                        poiAreas.clear();
                        for (PoiItem poiItem : poiItems) {
                            AreaInfo areaInfo = new AreaInfo();
                            // Builds the address by joining province, city, district and snippet
                            // with no separators.
                            areaInfo.setAddress(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                            areaInfo.setLat(poiItem.getLatLonPoint().getLatitude());
                            areaInfo.setLng(poiItem.getLatLonPoint().getLongitude());
                            areaInfo.setName(poiItem.getTitle());
                            areaInfo.setCityName(poiItem.getCityName());
                            areaInfo.setRegionCode(poiItem.getAdCode());
                            areaInfo.setMapInfo(true);
                            poiAreas.add(areaInfo);
                            // Called once for each added item, so the adapter is notified as many
                            // times as there are POIs.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Logger.d(TAG, "no poi result");
                    }
                } else {
                    Logger.d(TAG, "不是当前搜索的内容");
                }
            } else {
                Logger.d(TAG, "no poi result");
                showMessage(getResources().getString(R.string.content_err));
            }
            // Runs on every path, so the loading panel never stays visible after a result arrives.
            lltLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the location task, if one was created, when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper = null;
        }
    }
}

/*
 * Lets the user fill in one loading or unloading point (city, address, contact phone, name and
 * company) and returns it to the caller as a PassingPointVO result. The point arrives as an intent
 * extra, or a new one is made with load type 1, and every later step writes into that same object.
 * A city pick runs CityCenterTask to resolve coordinates, while typing in the search panel runs
 * PoiSearchTask and fills a selectable list. A device location fix is kept as a tappable
 * current-position entry. applyArea copies a chosen entry onto the point, and submit validates the
 * point before handing it back.
 */
package com.tormevik.android.megatron.app.bill;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bill.adapter.SelectAddressAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.ClearEditText;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderPointInfoActivity extends CommonActivity {

    /**
     * Log tag used by PoiSearchTask when reporting search outcomes.
     */
    public final String TAG = getClass().getSimpleName();

    private TextView titleView;
    private Button backButton;
    private LinearLayout cityLayout;
    private LinearLayout addressLayout;
    private LinearLayout locationLayout;
    private LinearLayout searchAddressLayout;
    private LinearLayout loadingLayout;
    private LinearLayout starAddressLayout;
    private TextView cityNameView;
    private TextView addressView;
    private ClearEditText addressRemarkEdit;
    private ClearEditText personPhoneEdit;
    private ImageView phoneSelectView;
    private ClearEditText personNameEdit;
    private ClearEditText entNameEdit;
    private Button submitButton;
    private ImageView clearAddressView;

    /**
     * Edited in place by watchers, applyArea and CityCenterTask, and put back into the result
     * intent on submit.
     */
    private PassingPointVO passingPoint;// 地址信息实体

    private SimpleSearchView searchView;
    private TextView loadingText;
    private TextView positionNameView;// 当前地址
    private TextView locationView;// 详细地址
    /**
     * Latest query sent; PoiSearchTask shows results only when their query equals this one, so
     * replies to earlier keystrokes are dropped.
     */
    private PoiSearch.Query poiQuery;
    private RecyclerView poiRecycler;
    private SelectAddressAdapter addressAdapter;
    /**
     * Backing list for the search results; it is cleared and refilled by PoiSearchTask and read by
     * index when an item is clicked.
     */
    private List<AreaInfo> areaList;
    /**
     * Kept so onDestroy can stop location updates.
     */
    private AMapLocationTask locationTask;
    /**
     * Stays null until the first location fix arrives, and the location row treats null as "not
     * located yet".
     */
    private AreaInfo currentArea;

    /**
     * 验证输入的信息是否齐全
     *
     * @param isToast 是否弹窗
     * @return true：已填写
     */
    private boolean isInputValid(boolean isToast) {
        // An empty message means valid; the checks run in order and each later check runs only
        // while no earlier one has failed, so just the first problem is reported.
        String errorMsg = "";

        String cityName = cityNameView.getText().toString();
        String address = addressView.getText().toString();
        String phone = personPhoneEdit.getText().toString();

        if (StringUtils.isEmpty(cityName)) {
            errorMsg = "请选择城市";
        }
        if (StringUtils.isEmpty(errorMsg) && StringUtils.isEmpty(address)) {
            errorMsg = "请选择详细地址";
        }
        // The phone passes if either the mobile check or the landline check accepts it; name and
        // company are never checked, so they stay optional.
        if (StringUtils.isEmpty(errorMsg) && !(StringUtils.isPhone(phone) || StringUtils.isTelephone(phone))) {
            errorMsg = "请输入正确手机号或座机号";
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (isToast)
                showMessage(errorMsg);
            return false;
        }

        return true;
    }

    /**
     * Resolves coordinates for a city picked in the city selector and then shows that city in
     * place of the old one; it holds the activity weakly through WeakAsyncTask.
     */
    private static class CityCenterTask extends WeakAsyncTask<Void, Void, Boolean, CreateOrderPointInfoActivity> {

        private City city;

        CityCenterTask(CreateOrderPointInfoActivity activity, City city) {
            super(activity);
            this.city = city;
        }

        /**
         * Parses "first,second" into {first, second}, for example "120.1,30.2" gives {120.1,
         * 30.2}; any other shape or a non-numeric part leaves {0, 0}.
         */
        private double[] getLatlng(String center) {
            double[] latlng = new double[]{0, 0};
            if (StringUtils.isNotEmpty(center)) {
                String[] strLng = center.split(",");
                if (strLng.length == 2 && StringUtils.isNumber(strLng[0]) && StringUtils.isNumber(strLng[1])) {
                    latlng[0] = StringUtils.toDouble(strLng[0]);
                    latlng[1] = StringUtils.toDouble(strLng[1]);
                }
            }
            return latlng;
        }

        @Override
        protected Boolean doInBackground(CreateOrderPointInfoActivity activity, Void... voids) {
            if (activity.isFinishing()) {
                return false;
            }

            // A zero in either coordinate counts as missing, so a zero from the city's own center
            // falls back to the database center looked up by code.
            double[] latlng = getLatlng(city.getCenter());

            if ((latlng[0] == 0 || latlng[1] == 0) && StringUtils.isNotEmpty(city.getCode())) {
                DBHelper dbHelper = new DBHelper(activity);
                String center = dbHelper.getCenterByCode(city.getCode());
                latlng = getLatlng(center);
            }
            if (latlng != null && latlng[0] != 0 && latlng[1] != 0) {
                // The center string is in "lng,lat" order: index 1 becomes latitude and index 0
                // becomes longitude, so "120.1,30.2" sets lat 30.2 and lng 120.1.
                activity.passingPoint.setLat(latlng[1]);
                activity.passingPoint.setLng(latlng[0]);
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(CreateOrderPointInfoActivity activity, Boolean success) {
            if (activity.isFinishing()) {
                return;
            }
            if (success) {
                activity.passingPoint.setCityRegions(StringUtils.isEmptyByString(city.getDetailsName()).replaceAll(",", "-"));
                activity.passingPoint.setCode(city.getCode());
                // The old address belongs to the previous city, so it is cleared; isInputValid
                // then fails until a new address is chosen.
                activity.passingPoint.setAddress("");
                activity.cityNameView.setText(StringUtils.isEmptyByString(activity.passingPoint.getCityRegions()).replaceAll("-", " "));
                activity.addressView.setText(activity.passingPoint.getAddress());

                activity.searchView.setText("");
                activity.refreshSubmitButton();
            } else {
                activity.showMessage("查询不到城市定位信息");
            }
        }
    }

    /**
     * Copies a chosen entry (a search result or the current location) onto the passing point,
     * refreshes the form and closes the search panel.
     */
    private void applyArea(AreaInfo area) {
        // Search results carry only a city name and an ad code, with no details name, so the names
        // are filled from the local city database by region code. When no city matches, the
        // entry's own values are used unchanged.
        if (StringUtils.isEmpty(area.getDetailsName())) {
            DBHelper dbHelper = new DBHelper(aty);
            City city = dbHelper.getCityByCode(area.getRegionCode());
            if (city != null) {
                area.setCityName(city.getRegName());
                area.setDetailsName(city.getDetailsName());
                area.setCity(city.getDetailsName().replaceAll(",", "-"));
                // The region code is replaced with the database city's code, which is what
                // passingPoint.setCode receives below.
                area.setRegionCode(city.getCode());
            }
        }

        passingPoint.setCityRegions(area.getCity());
        passingPoint.setCode(area.getRegionCode());
        passingPoint.setAddress(area.getAddress());
        passingPoint.setLng(area.getLng());
        passingPoint.setLat(area.getLat());

        cityNameView.setText(StringUtils.isEmptyByString(passingPoint.getCityRegions()).replaceAll("-", " "));
        addressView.setText(passingPoint.getAddress());

        refreshSubmitButton();
        hideSoftInputMethod();
        searchAddressLayout.setVisibility(View.GONE);
    }

    /**
     * Caller must create currentArea first; onGetLocation does so before calling this.
     */
    private void applyLocation(GpsShortInfo gpsShortInfo) {
        DBHelper dbHelper = new DBHelper(aty);
        City city = dbHelper.getCityByCode(gpsShortInfo.getRegionCode());
        // If no city is found for the region code, the city fields stay unset but the address,
        // name and coordinates are still stored.
        if (city != null) {
            currentArea.setCityName(city.getRegName());
            currentArea.setDetailsName(city.getDetailsName());
            currentArea.setCity(city.getDetailsName().replaceAll(",", "-"));
            currentArea.setRegionCode(city.getCode());
        }
        currentArea.setAddress(gpsShortInfo.getAddress());
        currentArea.setName(gpsShortInfo.getName());
        currentArea.setLng(gpsShortInfo.getLng());
        currentArea.setLat(gpsShortInfo.getLat());
        // Marks the entry the same way PoiSearchTask marks map search results.
        currentArea.setMapInfo(true);
    }

    /**
     * Only restyles the button from the silent check and leaves it clickable; submit runs the
     * check again and shows the message.
     */
    private void refreshSubmitButton() {
        if (isInputValid(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 填充已有数据
     */
    private void fillFields() {
        // Runs before bindListener attaches the text watchers, so filling the fields does not
        // trigger watcher writes back into passingPoint.
        cityNameView.setText(StringUtils.isEmptyByString(passingPoint.getCityRegions()).replaceAll("-", " "));
        addressView.setText(passingPoint.getAddress());
        addressRemarkEdit.setText(passingPoint.getAddressDetail());
        personPhoneEdit.setText(passingPoint.getPhoneCall());
        personNameEdit.setText(passingPoint.getContact());
        entNameEdit.setText(passingPoint.getCompany());

        refreshSubmitButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order_point_info);
        // Order matters: views must be bound before initViews uses them, and initViews creates
        // addressAdapter, which bindListener needs for its item click listener.
        bindViews();
        initViews();
        bindListener();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        cityNameView = findViewById(R.id.tvCityName);
        cityLayout = findViewById(R.id.lltCity);
        addressView = findViewById(R.id.tvAddress);
        addressLayout = findViewById(R.id.lltAddress);
        addressRemarkEdit = findViewById(R.id.edtAddressRemark);
        personPhoneEdit = findViewById(R.id.edtPersonPhone);
        phoneSelectView = findViewById(R.id.imvSelectPhone);
        personNameEdit = findViewById(R.id.edtPersonName);
        entNameEdit = findViewById(R.id.edtEntName);
        submitButton = findViewById(R.id.btnSubmit);
        searchView = findViewById(R.id.edtSearch);
        loadingText = findViewById(R.id.tvLoading);
        positionNameView = findViewById(R.id.tvPositionName);
        locationView = findViewById(R.id.tvLocation);
        locationLayout = findViewById(R.id.lltLocation);
        loadingLayout = findViewById(R.id.lltLoading);
        searchAddressLayout = findViewById(R.id.lltSearchAddress);
        poiRecycler = findViewById(R.id.rcyPoints);
        starAddressLayout = findViewById(R.id.lltStarAddress);
        clearAddressView = findViewById(R.id.imvClearAddress);
    }

    private void initViews() {
        // A missing extra means a new point, and a new point defaults to load type 1.
        passingPoint = (PassingPointVO) getIntent().getSerializableExtra("passingPointVO");
        if (passingPoint == null) {
            passingPoint = new PassingPointVO();
            passingPoint.setLoadType(1);
        }

        if (passingPoint.getLoadType() == 1) {// 装货地
            titleView.setText("装货地信息");
            cityNameView.setHint("请选择装货地城市");
            addressView.setHint("请输入详细地址");
            personPhoneEdit.setHint("请填写发货人电话");
            personNameEdit.setHint("请填写发货人姓名（选填）");
            entNameEdit.setHint("请填写发货单位名称（选填）");
        } else {// 卸货地
            titleView.setText("卸货地信息");
            cityNameView.setHint("请选择卸货地城市");
            addressView.setHint("请输入详细地址");
            personPhoneEdit.setHint("请填写收货人电话");
            personNameEdit.setHint("请填写收货人姓名（选填）");
            entNameEdit.setHint("请填写收货单位名称（选填）");
        }

        fillFields();
        EditTextUtils.emojiFilter(personNameEdit, 10);
        EditTextUtils.emojiFilter(entNameEdit, 20);

        areaList = new ArrayList<>();
        addressAdapter = new SelectAddressAdapter(this);
        addressAdapter.setDataList(areaList);
        poiRecycler.setAdapter(addressAdapter);
        // Uses the activity reference from the base class as the layout manager's context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        poiRecycler.setLayoutManager(layoutManager);
        // Location is requested as soon as the screen opens, so the current-position row is ready
        // when the search panel is opened.
        requestLocation();
    }

    /**
     * Resets the current-position row to its loading state, then starts location only after fine
     * location permission is granted; without permission the loading text stays shown.
     */
    private void requestLocation() {
        loadingText.setVisibility(View.VISIBLE);
        positionNameView.setVisibility(View.GONE);
        locationView.setVisibility(View.GONE);

        loadingText.setText("正在定位中...");
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Each granted request makes a new AMapLocationTask and replaces the field, and
                // onDestroy stops whichever task the field holds.
                locationTask = new AMapLocationTask(activity, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onFailure() {
                        // The row stays tappable, so the location listener can retry through
                        // requestLocation while currentArea is still null.
                        loadingText.setText("定位失败，点击重新定位");
                    }

                    @Override
                    public void onGetLocation(GpsShortInfo gpsShortInfo) {
                        // A fresh AreaInfo is used on every fix, so an area applied earlier is not
                        // changed by later fixes.
                        currentArea = new AreaInfo();
                        applyLocation(gpsShortInfo);

                        loadingText.setVisibility(View.GONE);
                        positionNameView.setVisibility(View.VISIBLE);
                        locationView.setVisibility(View.VISIBLE);
                        positionNameView.setText("【当前位置】" + currentArea.getName());
                        locationView.setText(currentArea.getAddress());
                    }
                }, 5);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener builds its ClickMethodProxy on first click and passes it an
                // identifier string, the method name and the view; when the proxy returns true the
                // click is ignored.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/CreateOrderPointInfoActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                hideSoftInputMethod();
                finish();
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/CreateOrderPointInfoActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Passes the current region code to the city selector; the result arrives as a
                // "city" entry inside the "bundle" extra.
                AppRouterTool.goToSelectCityActivity(activity, 3, passingPoint.getCode(), new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent resultIntent) {
                        Bundle bundle = resultIntent.getExtras().getBundle("bundle");
                        City city = (City) bundle.getSerializable("city");
                        if (city != null) {
                            CityCenterTask cityCenterTask = new CityCenterTask(CreateOrderPointInfoActivity.this, city);
                            // Runs on the thread pool executor because the database fallback in
                            // doInBackground must not block the main thread.
                            cityCenterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }
                });
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/CreateOrderPointInfoActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the search panel as an overlay; onBackPressed and a tap on the panel
                // itself close it again.
                searchAddressLayout.setVisibility(View.VISIBLE);
            }
        });
        searchAddressLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/CreateOrderPointInfoActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                hideSoftInputMethod();
                searchAddressLayout.setVisibility(View.GONE);
            }
        });
        phoneSelectView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/CreateOrderPointInfoActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }
                // The contact picker opens only after contacts read permission is granted.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        pickPhoneContact();
                    }
                }, Manifest.permission.READ_CONTACTS);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/CreateOrderPointInfoActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }
                hideSoftInputMethod();
                submit();
            }
        });

        personPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Phone is the one edit field that isInputValid checks, so this watcher is the
                // only one that also refreshes the submit button.
                passingPoint.setPhoneCall(personPhoneEdit.getText().toString().trim());
                refreshSubmitButton();
            }
        });
        personNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                passingPoint.setContact(personNameEdit.getText().toString().trim());
            }
        });
        entNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                passingPoint.setCompany(entNameEdit.getText().toString().trim());
            }
        });
        addressRemarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                passingPoint.setAddressDetail(addressRemarkEdit.getText().toString().trim());
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search runs on every change. Clearing the text empties the result list without
                // touching the loading overlay.
                String content = searchView.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    areaList.clear();
                    addressAdapter.notifyDataSetChanged();
                } else {
                    // The empty second argument leaves the category open, and the third argument
                    // limits the search to the chosen city's code; before a city is chosen that
                    // code may be unset.
                    poiQuery = new PoiSearch.Query(content, "", passingPoint.getCode());
                    poiQuery.setPageNum(0);
                    poiQuery.setPageSize(10);
                    poiQuery.setExtensions("all");
                    PoiSearchTask poiSearchTask = new PoiSearchTask(CreateOrderPointInfoActivity.this);
                    // Uses the default executor, so searches queue one after another; the poiQuery
                    // check discards any result that is no longer the latest.
                    poiSearchTask.execute(poiQuery);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/CreateOrderPointInfoActivity$12", "onClick", new Object[]{v}))) {
                    return;
                }
                // 尚未定位成功时重新定位，否则使用当前位置
                if (currentArea == null) {
                    requestLocation();
                    return;
                }
                applyArea(currentArea);
            }
        });
        addressAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Position indexes areaList, the same list the adapter displays.
                applyArea(areaList.get(position));
            }
        });
    }

    /**
     * Runs one map keyword search off the main thread and, if its query is still the latest,
     * replaces the result list with the matches.
     */
    private static class PoiSearchTask extends WeakAsyncTask<PoiSearch.Query, Void, PoiResult, CreateOrderPointInfoActivity> {

        PoiSearchTask(CreateOrderPointInfoActivity activity) {
            super(activity);
        }

        @Override
        protected PoiResult doInBackground(CreateOrderPointInfoActivity activity, PoiSearch.Query... params) {
            if (activity.isFinishing()) {
                return null;
            }
            PoiResult result = null;
            PoiSearch poiSearch = new PoiSearch(activity, params[0]);
            try {
                // Blocking network call; an AMapException leaves the result null, which
                // onPostExecute reports as a content error.
                result = poiSearch.searchPOI();
            } catch (AMapException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(CreateOrderPointInfoActivity activity, PoiResult result) {
            if (activity.isFinishing()) {
                return;
            }
            if (result != null && result.getQuery() != null) {
                // Equality against the activity's current query discards replies to older
                // keystrokes, for example a result for "ab" arriving after "abc" was typed.
                if (result.getQuery().equals(activity.poiQuery)) {
                    List<PoiItem> poiItems = result.getPois();
                    // An empty match set logs the fact and leaves the previous results on screen
                    // rather than clearing them.
                    if (poiItems != null && poiItems.size() > 0) {
                        Logger.d(activity.TAG, "poiItems.size()-->" + poiItems.size());
                        activity.areaList.clear();
                        for (PoiItem poiItem : poiItems) {
                            AreaInfo area = new AreaInfo();
                            // Builds the display address by joining the province, city, district
                            // and snippet with no separators.
                            area.setAddress(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                            area.setLat(poiItem.getLatLonPoint().getLatitude());
                            area.setLng(poiItem.getLatLonPoint().getLongitude());
                            area.setName(poiItem.getTitle());
                            area.setCityName(poiItem.getCityName());
                            // The ad code becomes the region code, so applyArea can later look up
                            // the full city names from it.
                            area.setRegionCode(poiItem.getAdCode());
                            area.setMapInfo(true);
                            activity.areaList.add(area);
                            activity.addressAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Logger.d(activity.TAG, "no poi result");
                    }
                } else {
                    Logger.d(activity.TAG, "不是当前搜索的内容");
                }
            } else {
                Logger.d(activity.TAG, "no poi result");
                activity.showMessage(activity.getResources().getString(R.string.content_err));
            }
            // Hides the overlay after every outcome, including stale and failed results, once
            // onPreExecute has shown it.
            activity.loadingLayout.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute(CreateOrderPointInfoActivity activity) {
            if (activity.isFinishing()) {
                return;
            }
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationTask != null) {
            // Stops location updates once the activity is destroyed; the null lets onDestroy skip
            // the stop if it runs again.
            locationTask.stopLocation();
            locationTask = null;
        }
    }

    private void pickPhoneContact() {
        AppRouterTool.goToSelectPhoneContact(this, new PhoneContactListener() {
            @Override
            public void onSelectPhoneContact(PhoneContact phoneContact) {
                if (phoneContact != null) {
                    // Setting the phone text also fires the phone watcher, which stores the
                    // trimmed number on passingPoint; the name watcher stores the contact the same
                    // way.
                    personNameEdit.setText(phoneContact.getName());
                    personPhoneEdit.setText(phoneContact.getPhoneNumber());
                    refreshSubmitButton();
                } else {
                    showMessage("没有获取到数据");
                }
            }
        });
    }

    private void submit() {
        if (!isInputValid(true)) {
            return;
        }
        // Reuses the launching intent, so its original extras go back along with the updated
        // passingPointVO.
        Intent intent = getIntent();
        intent.putExtra("passingPointVO", passingPoint);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setImmersionBar() {
        // Applies white status bar and white navigation bar styling to the activity.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel, and only a second press leaves the screen
        // without a result.
        if (searchAddressLayout.getVisibility() == View.VISIBLE) {
            searchAddressLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}

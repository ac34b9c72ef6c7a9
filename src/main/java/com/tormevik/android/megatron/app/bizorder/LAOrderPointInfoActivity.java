/*
 * Screen for editing one order point (a loading, unloading or waypoint address) passed in as a
 * serializable "orderPoint" extra and returned as "OBJECT" with RESULT_OK. The user picks a city,
 * which CityCenterTask turns into coordinates, or picks an address from live map POI search
 * results (PoiSearchTask) or from the device's current location. Either path writes into the
 * shared orderPoint and refreshes the labels. Text watchers copy the phone, contact, company and
 * remark fields into orderPoint as the user types. updateSubmitButton re-runs validateInput(false)
 * after each relevant change to restyle the submit button; submit re-checks the service area and
 * the inputs, then finishes.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.bizorder.adapter.ExpectCarAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.SelectAddressAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.db.CityDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ClearEditText;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class LAOrderPointInfoActivity extends CommonActivity {

    /**
     * Tag passed to Logger by the search task so its log lines name this activity's class.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Value of the "action" extra that turns on the service-area check and makes city selection
     * use city type 5.
     */
    public static final String ACTION_SEND = "action_send";

    /**
     * Copied from the "action" intent extra in initData; compared against ACTION_SEND in
     * checkServiceArea and in the city picker.
     */
    private String      action;

    private TextView         titleView;
    private Button           backButton;
    private Button titleRightButton;
    private LinearLayout     cityLayout;
    private TextView         cityNameView;
    private LinearLayout     addressLayout;
    private TextView         addressView;
    private ClearEditText addressRemarkEdit;
    private ClearEditText phoneEdit;
    private ImageView        selectPhoneImage;
    private ClearEditText     personNameEdit;
    private ClearEditText     entNameEdit;
    private Button           submitButton;
    /**
     * The point being edited; every picker and text watcher writes into it, and submit returns it.
     * initData replaces a missing extra with an empty instance, so it is non-null from then on.
     */
    private OrderPoint       orderPoint;

    private SimpleSearchView searchView;
    /**
     * Most recent search query. PoiSearchTask compares each result's query with it to drop results
     * from keystrokes that have since been superseded.
     */
    private PoiSearch.Query      poiQuery;
    private LinearLayout         loadingLayout;
    private LinearLayout         searchAddressLayout;
    /**
     * Backing list handed to addressAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same list instance.
     */
    private List<AreaInfo>       addressList;
    private SelectAddressAdapter addressAdapter;
    private TextView             loadingView;
    private TextView             positionNameView;
    private TextView             locationView;
    private LinearLayout         locationLayout;
    private RecyclerView         pointsRecycler;
    /**
     * Current device location as an AreaInfo; it stays null until a location fix arrives, and the
     * location row uses that null to choose between retrying and applying the location.
     */
    private AreaInfo             locationArea;
    private AMapLocationTask locationTask;
    private LinearLayout starAddressLayout;
    private ImageView clearAddressImage;
    /**
     * Read from the "bizType" extra with WHOLE_ORDER as the default; SCRAPPY_ORDER makes the
     * detailed address optional and enables its clear button.
     */
    private int bizType;

    /**
     * Runs one AMap POI search off the UI thread and turns the hits into AreaInfo rows for the
     * suggestion list. Each stage receives the activity as a parameter and skips its work when the
     * activity is finishing.
     */
    private static class PoiSearchTask extends WeakAsyncTask<PoiSearch.Query, Void, PoiResult, LAOrderPointInfoActivity> {

        PoiSearchTask(LAOrderPointInfoActivity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute(LAOrderPointInfoActivity activity) {
            if (!activity.isFinishing()) {
                activity.loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected PoiResult doInBackground(LAOrderPointInfoActivity activity, PoiSearch.Query... querys) {
            if (!activity.isFinishing()) {
                PoiSearch poiSearch = new PoiSearch(activity, querys[0]);
                try {
                    return poiSearch.searchPOI();
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(LAOrderPointInfoActivity activity, PoiResult poiResult) {
            if (!activity.isFinishing()) {
                if (poiResult != null && poiResult.getQuery() != null) {
                    // Results can arrive out of order when the user types quickly, so only the
                    // result whose query equals the latest poiQuery updates the list.
                    if (poiResult.getQuery().equals(activity.poiQuery)) {
                        List<PoiItem> poiItems = poiResult.getPois();
                        // When the search returns no POIs, the list is not cleared, so the earlier
                        // suggestions stay visible.
                        if (poiItems != null && poiItems.size() > 0) {
                            Logger.d(activity.TAG, "poiItems.size()-->" + poiItems.size());
                            activity.addressList.clear();
                            for (PoiItem poiItem : poiItems) {
                                AreaInfo areaInfo = new AreaInfo();
                                // The display address joins province, city, district and snippet
                                // with no separators. The POI's ad code becomes the region code
                                // that applyAreaInfo later resolves to a city.
                                areaInfo.setAddress(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                                areaInfo.setLat(poiItem.getLatLonPoint().getLatitude());
                                areaInfo.setLng(poiItem.getLatLonPoint().getLongitude());
                                areaInfo.setName(poiItem.getTitle());
                                areaInfo.setCityName(poiItem.getCityName());
                                areaInfo.setRegionCode(poiItem.getAdCode());
                                areaInfo.setMapInfo(true);
                                activity.addressList.add(areaInfo);
                                activity.addressAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Logger.d(activity.TAG, "no poi result");
                        }
                    } else {
                        Logger.d(activity.TAG, "不是当前搜索的内容");
                    }
                } else {
                    // A null result or one without a query means the search failed; the user sees
                    // the generic content error text.
                    Logger.d(activity.TAG, "no poi result");
                    activity.showMessage(activity.getResources().getString(R.string.content_err));
                }
                // Reached for every outcome while the activity is alive, so the loading indicator
                // never stays on after a search.
                activity.loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resolves the chosen city's center coordinates in the background, then, on the UI thread,
     * stores the city on orderPoint and clears the old address, which belonged to the previous
     * city.
     */
    private static class CityCenterTask extends WeakAsyncTask<Void, Void, Boolean, LAOrderPointInfoActivity> {

        private City city;

        CityCenterTask(LAOrderPointInfoActivity activity, City city) {
            super(activity);
            this.city = city;
        }

        /**
         * Parses "lng,lat" text. Anything other than exactly two numeric parts returns {0, 0},
         * which callers treat as no center. For example "116.40,39.90" gives {116.40, 39.90},
         * while "116.40" gives {0, 0}.
         */
        private double[] parseCenter(String centerText) {
            double[] center = {0, 0};
            if (StringUtils.isNotEmpty(centerText)) {
                String[] centerArr = centerText.split(",");
                if (centerArr.length == 2 && StringUtils.isNumber(centerArr[0]) && StringUtils.isNumber(centerArr[1])) {
                    center[0] = StringUtils.toDouble(centerArr[0]);
                    center[1] = StringUtils.toDouble(centerArr[1]);
                }
            }
            return center;
        }

        @Override
        protected Boolean doInBackground(LAOrderPointInfoActivity activity, Void... voids) {
            if (activity.isFinishing()) {
                return false;
            }
            // 先取城市自带的中心点，取不到再按编码查询数据库
            double[] center = parseCenter(city.getCenter());
            // A zero in either coordinate counts as missing, so the database lookup by city code
            // runs whenever the city's own center text was absent or malformed.
            if ((center[0] == 0 || center[1] == 0) && StringUtils.isNotEmpty(city.getCode())) {
                DBHelper db = new DBHelper(activity);
                String centerText = db.getCenterByCode(city.getCode());
                center = parseCenter(centerText);
            }

            if (center == null || center[0] == 0 || center[1] == 0) {
                return false;
            } else {
                // Index 0 is longitude and index 1 is latitude, matching the "lng,lat" order
                // parsed above.
                activity.orderPoint.setSendlat(center[1]);
                activity.orderPoint.setSendlng(center[0]);
                return true;
            }
        }

        @Override
        protected void onPostExecute(LAOrderPointInfoActivity activity, Boolean result) {
            if (activity.isFinishing()) {
                return;
            }
            if (result) {
                // Stored site names use "-" between levels. For example, details "A,B,C" are
                // stored as "A-B-C" and shown as "A B C" in the city label.
                activity.orderPoint.setOriginatingSite(StringUtils.isEmptyByString(city.getDetailsName()).replaceAll(",", "-"));
                activity.orderPoint.setOriginCode(city.getCode());
                activity.orderPoint.setOriginAddress("");
                activity.orderPoint.setOriginatAddressDetail("");

                // The result is ignored here; an out-of-area city only triggers the dialog, and
                // submit checks the area again.
                activity.checkServiceArea();

                activity.cityNameView.setText(StringUtils.isEmptyByString(activity.orderPoint.getOriginatingSite()).replaceAll("-", " "));
                activity.addressView.setText(activity.orderPoint.getOriginatAddressDetail());
                // Clearing the search text also clears the suggestion list through the search
                // watcher, since results for the old city no longer apply.
                activity.searchView.setText("");
                activity.updateSubmitButton();
            } else {
                activity.showMessage("查询不到城市定位信息");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_biz_order_point);
        // Views must be bound before initData fills them, and initData must create orderPoint and
        // the adapter before initListeners attaches watchers and item clicks to them.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleRightButton = (Button) findViewById(R.id.titlerightbtn);

        cityLayout = (LinearLayout) findViewById(R.id.lltCity);
        cityNameView = (TextView) findViewById(R.id.tvCityName);

        addressLayout = (LinearLayout) findViewById(R.id.lltAddress);
        addressView = (TextView) findViewById(R.id.tvAddress);
        addressRemarkEdit = (ClearEditText) findViewById(R.id.edtAddressRemark);

        phoneEdit = (ClearEditText) findViewById(R.id.edtPersonPhone);
        selectPhoneImage = (ImageView) findViewById(R.id.imvSelectPhone);

        personNameEdit = (ClearEditText) findViewById(R.id.edtPersonName);
        entNameEdit = (ClearEditText) findViewById(R.id.edtEntName);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        searchView = findViewById(R.id.edtSearch);
        loadingView = findViewById(R.id.tvLoading);
        positionNameView = findViewById(R.id.tvPositionName);
        locationView = findViewById(R.id.tvLocation);
        locationLayout = findViewById(R.id.lltLocation);
        loadingLayout = findViewById(R.id.lltLoading);
        searchAddressLayout = findViewById(R.id.lltSearchAddress);
        pointsRecycler = findViewById(R.id.rcyPoints);
        starAddressLayout = findViewById(R.id.lltStarAddress);
        clearAddressImage = findViewById(R.id.imvClearAddress);
    }

    private void initData() {
        action = getIntent().getStringExtra("action");
        orderPoint = (OrderPoint) getIntent().getSerializableExtra("orderPoint");

        if (orderPoint != null) {
            // A point attribute of 1 gives loading-point (shipper) wording; any other value gives
            // unloading-point (consignee) wording. A missing extra falls through to generic
            // waypoint wording.
            if (orderPoint.getPointAttr() == 1) {
                titleView.setText("装货点信息");
                cityNameView.setHint("请选择装货点城市");
                addressView.setHint("请输入详细地址");
                phoneEdit.setHint("请填写发货人电话");
                personNameEdit.setHint("请填写发货人姓名（选填）");
                entNameEdit.setHint("请填写发货单位名称（选填）");
            } else {
                titleView.setText("卸货点信息");
                cityNameView.setHint("请选择卸货点城市");
                addressView.setHint("请输入详细地址");
                phoneEdit.setHint("请填写收货人电话");
                personNameEdit.setHint("请填写收货人姓名（选填）");
                entNameEdit.setHint("请填写收货单位名称（选填）");
            }
        } else {
            titleView.setText("装货点信息");
            cityNameView.setHint("请选择途径点城市");
            addressView.setHint("请输入详细地址");
            phoneEdit.setHint("请填写电话");
            personNameEdit.setHint("请填写姓名（选填）");
            entNameEdit.setHint("请填写单位名称（选填）");
        }

        if (orderPoint == null) {
            orderPoint = new OrderPoint();
        }

        // Runs before the text watchers are attached, so filling the editors here does not
        // re-trigger the field copies into orderPoint.
        showOrderPoint();

        bizType = getIntent().getIntExtra("bizType", BizType.WHOLE_ORDER.getValue());
        if(bizType == BizType.SCRAPPY_ORDER.getValue()) {
            // INVISIBLE keeps the required-field star's space in the layout, whereas GONE would
            // shift the row.
            starAddressLayout.setVisibility(View.INVISIBLE);
            updateAddressClearButton();
        } else {
            starAddressLayout.setVisibility(View.VISIBLE);
            clearAddressImage.setVisibility(View.GONE);
        }

        EditTextUtils.emojiFilter(personNameEdit, 10);
        EditTextUtils.emojiFilter(entNameEdit, 20);

        addressList = new ArrayList<>();
        addressAdapter = new SelectAddressAdapter(this);
        addressAdapter.setDataList(addressList);
        pointsRecycler.setAdapter(addressAdapter);
        LinearLayoutManager llManager = new LinearLayoutManager(activity);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        pointsRecycler.setLayoutManager(llManager);

        //获取位置信息
        locatePosition();
    }

    private void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputMethod();
                finish();
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发货时选择城市的类型为5，其余为3
                int cityType = 3;
                if (ACTION_SEND.equals(action))
                    cityType = 5;
                // The picked city comes back nested under a "bundle" extra. CityCenterTask runs on
                // the thread pool so it does not queue behind search tasks on the default serial
                // executor.
                AppRouterTool.gotoSelectCity(activity, cityType, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        Bundle bundle = data.getExtras().getBundle("bundle");
                        City city = (City) bundle.getSerializable("city");
                        if (city != null) {
                            new CityCenterTask(LAOrderPointInfoActivity.this, city).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAddressLayout.setVisibility(View.VISIBLE);
            }
        });

        // The overlay itself acts as a dismiss area. Tapping it hides the search panel and the
        // keyboard without changing the address.
        searchAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAddressLayout.setVisibility(View.GONE);
                hideSoftInputMethod();
            }
        });

        selectPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Contact picking only starts once READ_CONTACTS is granted; a denial leaves the
                // fields unchanged.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        pickPhoneContact();
                    }
                }, Manifest.permission.READ_CONTACTS);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputMethod();
                submit();
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The phone watcher also refreshes the submit button because the phone is a
                // required field. The optional name, company and remark watchers only copy their
                // values.
                orderPoint.setPhoneCall(phoneEdit.getText().toString().trim());
                updateSubmitButton();
            }
        });

        personNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                orderPoint.setContact(personNameEdit.getText().toString().trim());
            }
        });

        entNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                orderPoint.setCompany(entNameEdit.getText().toString().trim());
            }
        });

        addressRemarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The remark is kept apart from the detailed address; submit joins the two into
                // originAddress.
                orderPoint.setOriginatAddressSupplement(addressRemarkEdit.getText().toString().trim());
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = searchView.getText().toString();
                if(StringUtils.isEmpty(keyword)) {
                    addressList.clear();
                    addressAdapter.notifyDataSetChanged();
                } else {
                    // The search is scoped to the current origin city code with the first page of
                    // up to 10 hits. A new task is started for every text change and replaces
                    // poiQuery, so only the latest query's result is shown.
                    poiQuery = new PoiSearch.Query(keyword, "", orderPoint.getOriginCode());
                    poiQuery.setPageNum(0);
                    poiQuery.setPageSize(10);
                    new PoiSearchTask(LAOrderPointInfoActivity.this).execute(poiQuery);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no fix yet, for example after a failure showing the retry prompt, a tap
                // starts locating again; otherwise the known location becomes the address.
                if(locationArea == null) {
                    locatePosition();
                } else {
                    applyAreaInfo(locationArea);
                }
            }
        });

        addressAdapter.setOnItemViewClickListener(new ExpectCarAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                applyAreaInfo(addressList.get(position));
            }
        });

        // Clears both originAddress and the detail, so showOrderPoint's fallback from the detail
        // to originAddress has nothing to restore.
        clearAddressImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderPoint.setOriginAddress("");
                orderPoint.setOriginatAddressDetail("");
                addressView.setText("");
            }
        });

        // Watches the displayed address rather than orderPoint, so every path that sets the label,
        // including the clear button, keeps the clear icon in step.
        addressView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateAddressClearButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 更新地址清空按钮的显示
     * 只在SCRAPPY_ORDER业务类型下处理
     */
    private void updateAddressClearButton() {
        // For other business types the clear icon stays hidden, as set in initData.
        if(bizType == BizType.SCRAPPY_ORDER.getValue()) {
            if(StringUtils.isEmpty(addressView.getText())) {
                clearAddressImage.setVisibility(View.GONE);
            } else {
                clearAddressImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies a picked POI or the device location into orderPoint and closes the search panel. The
     * user's remark, phone and contact fields are left untouched.
     */
    private void applyAreaInfo(AreaInfo areaInfo) {
        // Search results carry only a region code, so their city names are filled in from the
        // local city table by code. If no city matches, the AreaInfo is converted as it is.
        if(StringUtils.isEmpty(areaInfo.getDetailsName())) {
            City city = new DBHelper(aty).getCityByCode(areaInfo.getRegionCode());
            if(city != null) {
                areaInfo.setCityName(city.getRegName());
                areaInfo.setDetailsName(city.getDetailsName());
                areaInfo.setCity(city.getDetailsName().replaceAll(",", "-"));
                areaInfo.setRegionCode(city.getCode());
            }
        }
        OrderPoint point = BizOrderDataChangeUtil.areaInfoToOrderPoint(areaInfo);
        orderPoint.setOriginatingSite(point.getOriginatingSite());
        orderPoint.setOriginCode(point.getOriginCode());
        // The converted point's originAddress becomes this point's detail; originAddress itself is
        // only rebuilt on submit.
        orderPoint.setOriginatAddressDetail(point.getOriginAddress());
        orderPoint.setSendlng(point.getSendlng());
        orderPoint.setSendlat(point.getSendlat());

        checkServiceArea();

        cityNameView.setText(StringUtils.isEmptyByString(orderPoint.getOriginatingSite()).replaceAll("-", " "));
        addressView.setText(orderPoint.getOriginatAddressDetail());
        updateSubmitButton();

        searchAddressLayout.setVisibility(View.GONE);
        hideSoftInputMethod();
    }

    /**
     * Returns false and shows a dialog only when the user is not a goods enterprise, the action is
     * send, and the origin city code is missing from the local city table; in every other case it
     * returns true.
     */
    private boolean checkServiceArea() {
        boolean flag = true;
        if (PreferUtils.isGoodsEnt(activity) == false) {
            if (ACTION_SEND.equals(action)) {
                CityDao cityDao = new CityDao(activity);
                if (null == cityDao.queryCityByCode(orderPoint.getOriginCode())) {
                    showServiceAreaDialog(orderPoint);
                    flag = false;
                }
            }
        }
        return flag;
    }

    private void showServiceAreaDialog(OrderPoint orderPoint) {
        CommonDialog orderDialog = new CommonDialog(activity);
        // The site name is shown with its "-" separators turned into spaces.
        orderDialog.setContentText("您的业务区域不包含"
                + StringUtils.isEmptyByString(orderPoint.getOriginatingSite()).replaceAll("-", " ") + ",请更换！");
        orderDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {

            }
        });
        orderDialog.show();
    }


    /**
     * Fills the views from orderPoint. When no detail is stored, originAddress is used as the
     * detail and the remark is cleared, so a later submit, which appends the remark to the detail,
     * starts from that address alone.
     */
    private void showOrderPoint() {
        cityNameView.setText(StringUtils.isEmptyByString(orderPoint.getOriginatingSite()).replaceAll("-", " "));
        if (StringUtils.isNotEmpty(orderPoint.getOriginatAddressDetail())) {
            addressView.setText(orderPoint.getOriginatAddressDetail());
        } else {
            orderPoint.setOriginatAddressSupplement("");
            orderPoint.setOriginatAddressDetail(orderPoint.getOriginAddress());
            addressView.setText(orderPoint.getOriginAddress());
        }
        addressRemarkEdit.setText(orderPoint.getOriginatAddressSupplement());

        phoneEdit.setText(orderPoint.getPhoneCall());
        personNameEdit.setText(orderPoint.getContact());
        entNameEdit.setText(orderPoint.getCompany());
        updateSubmitButton();
    }

    private void updateSubmitButton() {
        // Only restyles the button and does not disable it; taps still reach submit, which
        // validates again with messages.
        if(validateInput(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Checks are made in order: city, then address (skipped for SCRAPPY_ORDER), then phone. Each
     * later check only runs while result is still true, so the message belongs to the first
     * failure.
     */
    private boolean validateInput(boolean showMessage) {
        String message = "";
        boolean result = true;

        if (StringUtils.isEmpty(cityNameView.getText().toString())) {
            result = false;
            message = "请选择城市";
        }

        if(bizType != BizType.SCRAPPY_ORDER.getValue()) {
            if (result && StringUtils.isEmpty(addressView.getText().toString())) {
                result = false;
                message = "请选择详细地址";
            }
        }

        // The phone passes if it matches either a mobile or a landline format. An empty field
        // fails both checks and gets the same message.
        if (result && !StringUtils.isPhone(phoneEdit.getText().toString()) && !StringUtils.isTelephone(phoneEdit.getText().toString())) {
            result = false;
            message = "请输入正确手机号或座机号";
        }

        if(result == false && showMessage) {
            if(StringUtils.isNotEmpty(message)) {
                showMessage(message);
            }
        }

        return result;
    }

    private void submit() {

        // The area check comes first, so an out-of-area origin shows only the dialog and no input
        // message.
        if (!checkServiceArea()) return;

        if (!validateInput(true)) return;

        // Missing parts count as empty strings. For example, detail "X Road 1" with remark "Gate
        // 2" gives originAddress "X Road 1Gate 2", with no separator.
        String addressInfo = StringUtils.isEmptyByString(orderPoint.getOriginatAddressDetail()) + StringUtils.isEmptyByString(orderPoint.getOriginatAddressSupplement());
        orderPoint.setOriginAddress(addressInfo);

        // The launching intent is reused as the result, so the caller gets back its original
        // extras along with "OBJECT".
        Intent intent = getIntent();
        intent.putExtra("OBJECT", orderPoint);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 从通讯录选择联系人
     */
    private void pickPhoneContact() {
        AppRouterTool.goToSelectPhoneContact(this, new PhoneContactListener() {
            @Override
            public void onSelectPhoneContact(PhoneContact phoneContact) {
                if(phoneContact!=null){
                    orderPoint.setContact(phoneContact.getName());//人名
                    orderPoint.setPhoneCall(phoneContact.getPhoneNumber());//人的号码
                    // Setting the editors also fires their watchers, which write the trimmed
                    // values back into orderPoint.
                    phoneEdit.setText(orderPoint.getPhoneCall());
                    personNameEdit.setText(orderPoint.getContact());
                    updateSubmitButton();
                }else{
                    showMessage("没有获取到数据");
                }

            }
        });
    }

    /**
     * Shows a loading state, then asks for location permission and starts a location task whose
     * callback fills locationArea and the current-location row. A failure leaves locationArea
     * null, which lets a tap on the row retry.
     */
    private void locatePosition(){
        loadingView.setVisibility(View.VISIBLE);
        positionNameView.setVisibility(View.GONE);
        locationView.setVisibility(View.GONE);
        loadingView.setText("正在定位中...");
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                locationTask = new AMapLocationTask(activity, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo shortInfo) {
                        // A fresh AreaInfo for each fix, so no fields from an earlier location
                        // carry over.
                        locationArea = new AreaInfo();
                        fillLocationInfo(shortInfo);

                        loadingView.setVisibility(View.GONE);
                        positionNameView.setVisibility(View.VISIBLE);
                        locationView.setVisibility(View.VISIBLE);

                        positionNameView.setText("【当前位置】" + locationArea.getName());
                        locationView.setText(locationArea.getAddress());
                    }

                    @Override
                    public void onFailure() {
                        loadingView.setText("定位失败，点击重新定位");
                    }
                }, 5);
            }
        }, Permission.LOCATION);
    }

    /**
     * 填充位置信息
     * @param shortInfo 位置信息
     */
    private void fillLocationInfo(GpsShortInfo shortInfo) {
        // The region code from the fix is resolved against the local city table; if it is not
        // found, the city fields stay unset while the address, name and coordinates are still
        // filled.
        City city = new DBHelper(aty).getCityByCode(shortInfo.getRegionCode());
        if(city != null) {
            locationArea.setCityName(city.getRegName());
            locationArea.setDetailsName(city.getDetailsName());
            locationArea.setCity(city.getDetailsName().replaceAll(",", "-"));
            locationArea.setRegionCode(city.getCode());
        }
        locationArea.setAddress(shortInfo.getAddress());
        locationArea.setName(shortInfo.getName());
        locationArea.setLng(shortInfo.getLng());
        locationArea.setLat(shortInfo.getLat());
        locationArea.setMapInfo(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops location updates so the callback does not touch views after the activity is gone.
        if(locationTask != null) {
            locationTask.stopLocation();
            locationTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel and only leaves the screen when the panel is
        // already hidden.
        if(searchAddressLayout.getVisibility() == View.VISIBLE) {
            searchAddressLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}

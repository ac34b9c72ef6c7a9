/*
 * Lets the user pick, add or edit a contact address by moving an AMap map, reverse-geocoding the
 * map centre and filling a contact form. onCreate binds the views, sets up the map, fills the form
 * from the "AreaInfo" intent extra according to the "action" mode, and starts location updates.
 * Each finished camera move sends a reverse-geocode query, and its callback writes the address
 * text and can switch the stored city. On submit the form becomes an AreaInfo, which is either
 * posted back on the event buses (select modes) or turned into request parameters on a background
 * task and sent to the address service (add and edit modes). The field areaInfo, taken from the
 * intent, is shared with the background tasks and with the geocode callback, which read and update
 * its city fields.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.ClearTextEditView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.bean.laset.info.AddressDBEvent;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectAddressEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity that serves as its own camera listener, geocode listener, location source and location
 * listener, so every map and location callback lands in the methods below and shares the fields
 * here.
 */
public class LATAddAddress extends CommonActivity implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, LocationSource, AMapLocationListener {

    public static final String TAG = "LATAddAddress";

    private MapView mapView;//地图控件
    private AMap aMap;//地图对象
    private TextView addressText;//显示顶部定位详细地址的文本控件
    private EditText addressSupplementEdit;//输入补充地址的编辑控件
    private EditText contactNameEdit;//联系人姓名编辑控件
    private EditText contactPhoneEdit;//联系人电话编辑控件
    private EditText companyEdit;//公司名称编辑控件
    private Button bottomButton;//底部按钮（保存、提交按钮）
    private GeocodeSearch geocodeSearch;
    private int mode;//0、3选择模式；1新增模式；2修改模式
    private TextView toggleMapText;//展开地图文本
    private CheckBox defaultCheckBox;//默认联系地址选框
    private RadioButton sendTypeRadio; //发货地址类型单选
    private RadioButton receiveTypeRadio;//收货地址类型单选
    private String submitLabel;//底部按钮文本（“保存”/“提交”/“确定”）
    private boolean mapExpanded; //地图是否展开
    private RelativeLayout mapContainer;//地图容器，展开后显示
    private ClearTextEditView customerCodeEdit; //客户编码编辑框
    /**
     * Also set by fillForm when the incoming address has coordinates, and read by buildAreaInfo as
     * the coordinates to save; it stays null until one of those happens.
     */
    private LatLng targetLatLng; //移动地图时，目标位置（屏幕中心）对应的经纬度
    private LatLng currentLatLng;//记录当前定位位置
    /**
     * Set to true by fillForm just before it animates the camera, so that the camera move the app
     * makes itself does not overwrite the stored address text with a fresh geocode result.
     */
    private boolean skipGeocode; //是否跳过下一次逆地理编码
    /**
     * Same object as the "AreaInfo" intent extra. CityDetailsTask fills its detailsName,
     * onRegeocodeSearched replaces its city fields, and buildAreaInfo and buildParams read its
     * city data and GUID.
     */
    private AreaInfo areaInfo; //地址对象
    private DBHelper dbHelper;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private Marker locationMarker;//定位点 marker
    private TextView titleText; //标题
    private Button titleRightButton; //标题右侧按钮

    /**
     * Builds a new AreaInfo from the current form state. It relies on this.areaInfo having been
     * set from the intent, because the city name, details name and region code come from there and
     * not from the views.
     */
    private AreaInfo buildAreaInfo() {
        AreaInfo areaInfo = new AreaInfo();
        areaInfo.setAddressDetail(addressText.getText().toString());
        areaInfo.setAddressSupplement(addressSupplementEdit.getText().toString());
        // The two parts are joined with no separator, so a detail of "A路1号" and a supplement of
        // "3楼" give "A路1号3楼".
        areaInfo.setAddress(areaInfo.getAddressDetail() + areaInfo.getAddressSupplement());//设置包含补充详址的完整地址
        areaInfo.setContactName(contactNameEdit.getText().toString());
        areaInfo.setContactPhone(contactPhoneEdit.getText().toString());
        areaInfo.setCompany(companyEdit.getText().toString());
        // With no camera target and no incoming coordinates, lat and lng keep whatever default
        // AreaInfo gives them.
        if (null != targetLatLng) {
            areaInfo.setLat(roundCoordinate(targetLatLng.latitude));
            areaInfo.setLng(roundCoordinate(targetLatLng.longitude));
        }
        if (defaultCheckBox.isChecked()) areaInfo.setAcquiesce(1);
        else areaInfo.setAcquiesce(0);
        // If neither radio is checked, contactsType is not set and keeps the AreaInfo default.
        if (sendTypeRadio.isChecked()) areaInfo.setContactsType(1);
        else if (receiveTypeRadio.isChecked()) areaInfo.setContactsType(2);

        // The city fields may have been updated after creation, by CityDetailsTask (detailsName)
        // or by a cross-city geocode result (all three).
        areaInfo.setCityName(this.areaInfo.getCityName());
        areaInfo.setDetailsName(this.areaInfo.getDetailsName());
        areaInfo.setRegionCode(this.areaInfo.getRegionCode());
        areaInfo.setCustomerCode(customerCodeEdit.getText().toString());

        return areaInfo;
    }

    /**
     * 构建地址参数
     */
    private HashMap<String, Object> buildParams(AreaInfo info) {
        // Runs on SaveAddressTask's background thread, so the database lookup below stays off the
        // UI thread. "mapType" and "radius" are sent as fixed values of 1.
        HashMap<String, Object> params = new HashMap<>();
        // Only edit mode sends the GUID, which is read from the original intent AreaInfo rather
        // than from the freshly built one.
        if (mode == 2) {//编辑模式要传入GUID
            params.put("GUID", areaInfo.getGUID());
        }

        params.put("mapType", 1);
        params.put("regionCode", info.getRegionCode());
        params.put("lat", info.getLat());
        params.put("lng", info.getLng());
        params.put("address", info.getAddress());
        params.put("contactName", info.getContactName());
        params.put("contactPhone", info.getContactPhone());
        params.put("radius", 1);
        params.put("acquiesce", info.getAcquiesce());
        params.put("contactsType", info.getContactsType());
        params.put("company", info.getCompany());
        params.put("addressDetail", info.getAddressDetail()); //详址
        params.put("addressSupplement", info.getAddressSupplement()); //补充详址
        params.put("customerCode", info.getCustomerCode());
        // Adds "city" only when the region code resolves to a City with a non-empty details name.
        // Commas become hyphens, so "A,B,C" is sent as "A-B-C".
        City city = dbHelper.getCityByCode(info.getRegionCode());
        if (city != null && StringUtils.isNotEmpty(city.getDetailsName())) {
            params.put("city", city.getDetailsName().replaceAll(",", "-"));
        }
        return params;
    }

    /**
     * 如果名称最后一位是“市”，就去掉
     *
     * @param cityName 城市名称
     * @return 去掉末尾“市”后的城市名称
     */
    private String stripCitySuffix(String cityName) {
        // An empty name, as the map service gives for some municipalities, comes back unchanged.
        if (cityName.endsWith("市")) {
            // Removes only one trailing "市", so "X市" becomes "X". A name without that suffix is
            // returned as is.
            return cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    /**
     * 选择联系人
     */
    private void pickPhoneContact() {
        // Fills both contact fields from the chosen contact. This does not check the phone
        // number's length, but the phone TextWatcher re-applies the length filter and refreshes
        // the button state.
        AppRouterTool.goToSelectPhoneContact(this, new PhoneContactListener() {
            @Override
            public void onSelectPhoneContact(PhoneContact phoneContact) {
                if (phoneContact != null) {
                    contactNameEdit.setText(phoneContact.getName());
                    contactPhoneEdit.setText(phoneContact.getPhoneNumber());
                } else {
                    showMessage("没有获取到数据");
                }
            }
        });
    }

    /**
     * 设置地图属性
     */
    private void setupMap() {
        // Needs mapView.onCreate to have run first, which onCreate makes sure of. Rotation is
        // turned off, and this activity is registered as camera listener, geocode listener and
        // location source, so those callbacks reach the methods below.
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);//显示默认的定位按钮
        uiSettings.setRotateGesturesEnabled(false);
        aMap.setOnCameraChangeListener(this);
        //实例化地理编码搜寻类
        geocodeSearch = new GeocodeSearch(this);
        //设置代理
        geocodeSearch.setOnGeocodeSearchListener(this);
        //设置定位回调监听
        aMap.setLocationSource(this);
    }

    /**
     * 位置信息保留6位小数
     */
    private double roundCoordinate(Double coordinate) {
        // Formats with at most six decimals and a US symbol set, so the decimal separator is
        // always "." and parseDouble can read it back. For example, 30.1234567 formats as
        // "30.123457" under DecimalFormat's default half-even rounding.
        return Double.parseDouble(new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US)).format(coordinate));
    }

    /**
     * 检查标题右侧删除按钮的权限
     */
    private void checkEditAuthority() {
        // The authority check runs in requestAuthorityDoing, and the delete button in the title is
        // shown or hidden only in requestAuthorityFinish, according to whether "y0000" was
        // granted.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {

            @Override
            public void requestAuthorityDoing() {
                addAuthority("y0000",
                        AuthorityUtil.isHaveButtonAuthority(activity,
                                "y0000"));
            }

            @Override
            public void requestAuthorityFinish() {
                if (isHaveAuthority("y0000"))
                    titleRightButton.setVisibility(View.VISIBLE);
                else
                    titleRightButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 删除地址
     *
     * @param guid 地址guid
     */
    private void deleteAddress(String guid) {
        // Shows the loading dialog itself, because unlike add and update it is not started through
        // SaveAddressTask. onFinish dismisses the dialog whatever the outcome.
        getLoadDialog().show();
        // On success the address list listeners are told through postAddressEvent before the
        // screen closes. On failure the server message is shown and the screen stays open.
        RetrofitManager.createUnicronService().deletePoint(guid).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("删除成功");
                postAddressEvent();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * 添加地址
     *
     * @param params 请求参数
     */
    private void addAddress(HashMap<String, Object> params) {
        // The loading dialog was already shown by SaveAddressTask.onPreExecute, so this only
        // dismisses it in onFinish.
        RetrofitManager.createUnicronService().updatePoint(params).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("添加成功!");
                postAddressEvent();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * 更新地址
     *
     * @param params 请求参数
     */
    private void updateAddress(HashMap<String, Object> params) {
        // Sends the same updatePoint request as addAddress; here the params carry the GUID that
        // buildParams adds in edit mode, and only the success text differs.
        RetrofitManager.createUnicronService().updatePoint(params).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("修改成功");
                postAddressEvent();
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * 发送地址更新事件
     */
    private void postAddressEvent() {
        // Posted after a successful add, update or delete so that subscribers to AddressDBEvent
        // can reload.
        EventBus.getDefault().post(new AddressDBEvent(2));
    }

    /**
     * 返回地址给调用方
     */
    private void returnAddress(AreaInfo info) {
        // The same event is posted on both the org.greenrobot bus and the de.greenrobot bus, so
        // subscribers registered on either one receive it.
        SelectAddressEvent selectAddressEvent = new SelectAddressEvent(info);
        EventBus.getDefault().post(selectAddressEvent);
        de.greenrobot.event.EventBus.getDefault().post(selectAddressEvent);
        finish();
    }

    /**
     * 填充表单
     *
     * @param info
     */
    private void fillForm(AreaInfo info) {
        Logger.d("" + info);
        if (info == null) return;
        // Map-sourced info only sets the address text, takes contact defaults from the intent, and
        // looks up city details. Other info fills every form field. Both branches start
        // CityDetailsTask, which fills detailsName on this same object in the background.
        if (info.isMapInfo()) {
            addressText.setText(info.getAddress());
            // Contact name and phone from the intent extras are used only when the field is still
            // empty, so values already typed or picked are kept.
            if (StringUtils.isEmpty(contactNameEdit.getText().toString())) {
                contactNameEdit.setText(getIntent().getStringExtra("ContactName"));
            }
            if (StringUtils.isEmpty(contactPhoneEdit.getText().toString())) {
                contactPhoneEdit.setText(getIntent().getStringExtra("ContactPhone"));
            }
            // 根据区域编码查询区域详细名称
            new CityDetailsTask(this, dbHelper, info).execute();
        } else {
            if (StringUtils.isNotEmpty(info.getAddressDetail())) {
                addressText.setText(info.getAddressDetail());
            } else {
                addressText.setText(info.getAddress());
            }
            addressSupplementEdit.setText(info.getAddressSupplement());//设置补充详址
            contactNameEdit.setText(info.getContactName());
            contactPhoneEdit.setText(info.getContactPhone());
            companyEdit.setText(info.getCompany());
            // Any contactsType other than 1, including 0, checks the receive radio.
            if (info.getContactsType() == 1) sendTypeRadio.setChecked(true);//发货
            else receiveTypeRadio.setChecked(true);//收货
            if (info.getAcquiesce() == 1) defaultCheckBox.setChecked(true);
            else defaultCheckBox.setChecked(false);
            // 根据区域编码查询区域详细名称
            new CityDetailsTask(this, dbHelper, info).execute();
            customerCodeEdit.setText(info.getCustomerCode());
        }

        // 移动到坐标点
        if (info.getLat() != 0 && info.getLng() != 0) {
            // Runs only when both coordinates are non-zero. The camera animates to the stored
            // point at zoom 14, and targetLatLng is set right away so that saving without moving
            // the map keeps these coordinates.
            LatLng latLng = new LatLng(info.getLat(), info.getLng());
            // Without this flag, the camera change this animation causes would start a reverse
            // geocode and replace the stored address text.
            skipGeocode = true;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
            targetLatLng = latLng;
        }
    }

    /**
     * 弹出确认删除窗口
     *
     * @param guid 地址guid
     */
    private void confirmDelete(final String guid) {
        // Confirming calls deleteAddress with the GUID of the intent AreaInfo.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("确认删除此地址？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {//确认删除地址
                deleteAddress(areaInfo.getGUID());
            }
        }).show();
    }

    /**
     * 添加监听
     */
    private void bindListener() {
        // Only the phone and company fields refresh the submit button style as the user types.
        // Changes to the address text refresh it from the geocode callback and the clear action.
        contactPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first character chooses the limit. A leading "1" caps input at 11
                // characters, and anything else, for example "0", allows 12. The length filter is
                // not changed when the field is emptied.
                if (s.length() != 0) {
                    String str = s.subSequence(0, 1).toString();
                    int maxlength;
                    if ("1".equals(str)) {//第一位为1的手机号
                        maxlength = 11;
                    } else {//其他号码
                        maxlength = 12;
                    }
                    // Replaces the whole filter array on this field, so any filter set on it
                    // earlier is dropped.
                    contactPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
                }
                refreshSubmitButton();
            }
        });

        // The refresh is done in onTextChanged here, while the phone field does it in
        // afterTextChanged. Either way it sees the new text.
        companyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Flips mapExpanded and the container visibility together, and the label always offers the
        // opposite action.
        toggleMapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapExpanded) {
                    mapExpanded = false;
                    mapContainer.setVisibility(View.GONE);
                    toggleMapText.setText("展开地图可调整详细地址");
                } else {
                    mapExpanded = true;
                    mapContainer.setVisibility(View.VISIBLE);
                    toggleMapText.setText("收起地图");
                }
            }
        });

        //点击客户编码
        customerCodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned code is written into the field even when it is null or empty. The
                // message then tells the user the chosen customer has no code.
                AppRouterTool.goToSelectCustomerCode(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        if (null != data) {
                            String customerCode = data.getStringExtra("customerCode");
                            customerCodeEdit.setText(customerCode);
                            if (StringUtils.isEmpty(customerCode)) {
                                showMessage("你选择的客户没有客户编号");
                                return;
                            }
                        }
                    }
                });
            }
        });
        //点击标题删除
        titleRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "y0000" permission is checked again when the button is clicked, even though
                // checkEditAuthority already controlled whether the button is shown.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {

                    @Override
                    public void onCodePermissionSuccess() {
                        confirmDelete(areaInfo.getGUID());//确认删除地址
                    }
                });
            }
        });
    }

    /**
     * Resolves the region code to a City on a background thread and writes its details name into
     * the given AreaInfo. There is no onPostExecute, so no view changes; buildAreaInfo picks the
     * value up later.
     */
    private static class CityDetailsTask extends WeakAsyncTask<Void, Void, Void, LATAddAddress> {
        private DBHelper dbHelper;
        private AreaInfo areaInfo;

        CityDetailsTask(LATAddAddress target, DBHelper helper, AreaInfo info) {
            super(target);
            dbHelper = helper;
            areaInfo = info;
        }

        @Override
        protected Void doInBackground(LATAddAddress target, Void... params) {
            // Skips the database lookup when the activity is already finishing.
            if (target.isFinishing()) return null;
            City city = dbHelper.getCityByCode(areaInfo.getRegionCode());
            Logger.d("" + city);
            if (city != null) {
                areaInfo.setDetailsName(city.getDetailsName());
            }
            return null;
        }
    }

    /**
     * Shows the loading dialog, builds the request params off the UI thread with buildParams, then
     * sends them as an add or an update according to mode.
     */
    private static class SaveAddressTask extends WeakAsyncTask<Void, Void, HashMap<String, Object>, LATAddAddress> {
        private AreaInfo areaInfo;

        SaveAddressTask(LATAddAddress target, AreaInfo info) {
            super(target);
            areaInfo = info;
        }

        @Override
        protected void onPreExecute(LATAddAddress target) {
            // If the activity is finishing, the dialog is not shown, and doInBackground and
            // onPostExecute also stop early, so no request is sent.
            if (target.isFinishing()) return;
            target.getLoadDialog().show();
        }

        @Override
        protected HashMap<String, Object> doInBackground(LATAddAddress target, Void... params) {
            if (target.isFinishing()) return null;
            return target.buildParams(areaInfo);
        }

        @Override
        protected void onPostExecute(LATAddAddress target, HashMap<String, Object> params) {
            if (target.isFinishing()) return;
            // addAddress and updateAddress dismiss the dialog in their onFinish. For any other
            // mode nothing is sent, so the dialog is dismissed here.
            if (target.mode == 1) {//添加
                target.addAddress(params);
            } else if (target.mode == 2) {//修改
                target.updateAddress(params);
            } else {
                target.getLoadDialog().dismiss();
            }
        }
    }

    // -------------------- 生命周期 ---------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be found before mapView.onCreate, the map must exist
        // before initViews (fillForm animates the camera), and listeners are bound after the form
        // is filled, so the initial setText calls do not fire them; initViews refreshes the button
        // itself.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lataddaddress);
        findViews();
        mapView.onCreate(savedInstanceState);
        setupMap();
        initViews();
        bindListener();
        // Starts location at once with no map listener. Fixes are handled only in
        // onLocationChanged, which draws its own marker.
        activate(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location and releases the client. The client is null afterwards until activate
        // builds a new one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Guards against the client already being released by deactivate in onPause or after a
        // failed fix.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * 查找控件
     */
    private void findViews() {
        // Binds every view field. This must run before any other setup, because each later step
        // uses these fields.
        mapView = (MapView) findViewById(R.id.mapView);
        addressText = (TextView) findViewById(R.id.tevAddress);
        addressSupplementEdit = (EditText) findViewById(R.id.etAddressName);
        contactNameEdit = (EditText) findViewById(R.id.etContactName);
        contactPhoneEdit = (EditText) findViewById(R.id.etContactPhone);
        companyEdit = (EditText) findViewById(R.id.edtCompany);
        bottomButton = (Button) findViewById(R.id.btnBottom);
        toggleMapText = (TextView) findViewById(R.id.tvClose);
        defaultCheckBox = (CheckBox) findViewById(R.id.cbDefault);
        sendTypeRadio = (RadioButton) findViewById(R.id.rBtnSend);
        receiveTypeRadio = (RadioButton) findViewById(R.id.rBtnReceive);
        mapContainer = (RelativeLayout) findViewById(R.id.rltMapView);
        customerCodeEdit = (ClearTextEditView) findViewById(R.id.edtCustomerCode);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleRightButton = (Button) findViewById(R.id.btnTitleRight);
    }

    /**
     * 初始化相关控件
     */
    private void initViews() {
        // The database helper is created before fillForm, because fillForm starts CityDetailsTask
        // with it.
        dbHelper = new DBHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "action" extra gives mode 0, which is treated as select mode below.
            mode = intent.getIntExtra("action", 0);
            AreaInfo info = (AreaInfo) intent.getSerializableExtra("AreaInfo");
            areaInfo = info;
            fillForm(info);//填充表单
        }
        // Sets the button label that onRegeocodeSearched restores after each search. A mode other
        // than 0 to 3 leaves submitLabel null and the title and button text as laid out.
        if (mode == 1) {//添加模式
            submitLabel = "提交";
            bottomButton.setText("提交");
            titleText.setText("添加常用地址");
        } else if (mode == 2) {//修改模式
            bottomButton.setText("保存");
            submitLabel = "保存";
            titleText.setText("修改常用地址");
            checkEditAuthority();//检查删除权限
        } else if (mode == 0 || mode == 3) {// 选择地址
            bottomButton.setText("确定");
            submitLabel = "确定";
            titleText.setText("选择地址");
        }

        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_delete);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first; without them the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleRightButton.setCompoundDrawables(drawable, null, null, null);

        //补充地址最多20个字符，过滤表情符号
        EditTextUtils.emojiFilter(addressSupplementEdit, 20);
        //联系人姓名最多10个字符，过滤表情符号
        EditTextUtils.emojiFilter(contactNameEdit, 10);
        //公司名称最多20个字符，过滤表情符号
        EditTextUtils.emojiFilter(companyEdit, 20);
        // Called here because bindListener runs later, so the TextWatchers never saw the values
        // set by fillForm.
        refreshSubmitButton();//刷新提交/保存按钮可用状态
        customerCodeEdit.setCanNotEdit();
    }

    /**
     * 校验输入数据
     *
     * @param showMessage 不合法时，是否弹出提示信息
     * @return 输入是否合法
     */
    private boolean validateInput(boolean showMessage) {
        // The checks run in a fixed order (address, phone, company), and only the first failing
        // message is kept. The contact name is not checked.
        String message = "";
        if (StringUtils.isEmpty(addressText.getText().toString())) {
            message = "请选择详细地址";
        }
        if (StringUtils.isEmpty(message)) {
            String contactPhone = contactPhoneEdit.getText().toString();
            if (StringUtils.isNotEmpty(contactPhone)) {
                // Under 11 characters always fails. Exactly 11 must start with "1". Twelve is
                // accepted with any first digit. So "0571123456" (10) fails on length,
                // "13800000000" passes, and "23800000000" fails as a mobile number.
                if (contactPhone.length() < 11) {
                    message = "联系号码长度不正确";
                } else if (contactPhone.length() == 11 && !"1".equals(contactPhone.substring(0, 1))) {
                    message = "手机号码格式不正确";
                }
            } else {
                message = "请输入手机号码";
            }
        }
        if (StringUtils.isEmpty(message)) {
            // Only an empty company fails; this check is reached only when the address and phone
            // checks passed.
            if (StringUtils.isEmpty(companyEdit.getText())) {
                message = "请填写单位名称";
            }
        }
        if (StringUtils.isNotEmpty(message)) {
            if (showMessage) showMessage(message);
            return false;
        }
        return true;
    }

    /**
     * 更新提交/保存按钮状态（根据输入校验结果决定）
     */
    private void refreshSubmitButton() {
        // Only restyles the button as active or disabled, without disabling it. A click still
        // reaches onBtnBottom_Click, which validates again and shows the message.
        if (validateInput(false)) {
            bottomButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            bottomButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            bottomButton.setBackgroundResource(R.drawable.btn_bg_disable);
            bottomButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 is treated as success. Each fix, about every 4 seconds, removes the
        // previous marker before adding a new one, so at most one location marker stays on the
        // map.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            if (locationMarker != null) {
                locationMarker.destroy();
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(currentLatLng);
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_map_circle));
            locationMarker = aMap.addMarker(markerOptions);
        } else {
            if (amapLocation == null) {
                Log.e("AmapErr", "amapLocation is null");
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
            // Any failed or null fix stops location and releases the client, so later updates come
            // only after activate creates a new client.
            deactivate();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(
            LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The listener argument is not used. The first call builds, configures and starts a
        // client. Later calls, while a client exists, only move the camera to the last fix at zoom
        // 14, or show a message if no fix has arrived yet.
        Log.e("LATAddAddress", "activate");
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔（毫秒）
            locationOption.setInterval(4000L);
            locationClient.setLocationOption(locationOption);
            // 开始定位，停止时调用stopLocation()和onDestroy()
            locationClient.startLocation();
        } else {
            // currentLatLng keeps the last successful fix even after the client is released.
            if (currentLatLng != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14));
            } else {
                showMessage("正在定位...");
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client is both stopped and destroyed, so it cannot be restarted; setting the field
        // to null makes the next activate build a fresh one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Left empty because only reverse geocoding (coordinates to address) is requested.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        Log.e(TAG, "rCode-->" + rCode);
        // Undoes the searching label and the unclickable state set in onCameraChangeFinish,
        // whatever the result code, so the button is usable again even after a failed search.
        bottomButton.setText(submitLabel);
        bottomButton.setClickable(true);
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                addressText.setText(regeocodeAddress.getFormatAddress());
                refreshSubmitButton();
                //如果发现地址跨城市了，识别新的城市信息
                if (regeocodeAddress.getCity().equals(areaInfo.getCityName())) return;
                // Runs only when the geocoded city differs from the stored city name. The name is
                // stripped of a trailing "市" and looked up with a level of 2, and the stored city
                // name, details name and region code are replaced, so a later save uses the new
                // city.
                City city = dbHelper.getCityByName(stripCitySuffix(regeocodeAddress.getCity()), 2);
                areaInfo.setCityName(city.getRegName());
                areaInfo.setDetailsName(city.getDetailsName());
                areaInfo.setRegionCode(regeocodeAddress.getAdCode());
            } else {
                showMessage("没有搜索到相关地址！");
            }
        }
    }

    /**
     * 点击返回按钮
     * @param view
     */
    public void btnBarBack_Click(View view) {
        // The soft keyboard is hidden before finishing.
        hideSoftInputMethod();
        finish();
    }

    /**
     * 点击“提交”/“保存”按钮
     * @param v
     */
    public void onBtnBottom_Click(View v) {
        // Hides the keyboard first, and builds the AreaInfo before validation, so it reflects the
        // form exactly as it was at the click.
        hideSoftInputMethod();
        AreaInfo info = buildAreaInfo();
        if (validateInput(true)) {
            if (mode == 0 || mode == 3) { //选择地址
                returnAddress(info);
            } else if (mode == 1 || mode == 2) { //1：表示添加，2：表示修改
                // Submitted to THREAD_POOL_EXECUTOR, so it does not wait behind other AsyncTasks
                // on the default serial executor.
                SaveAddressTask task = new SaveAddressTask(this, info);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * 点击清除按钮
     * @param view
     */
    public void onClearAddress_Click(View view) {
        // The action depends on the mode. Edit mode only clears the address text. Mode 3 opens the
        // address selection screen with the current form and closes. Modes 0 and 1 return the
        // current form to the caller with result code 5.
        if (mode == 2) {//修改模式
            addressText.setText("");
            refreshSubmitButton();
        } else if (mode == 3) {
            AreaInfo info = buildAreaInfo();
            AppRouterTool.selectAddress(this, info);
            finish();
        } else if (mode == 0 || mode == 1) {
            AreaInfo info = buildAreaInfo();
            Intent callIntent = new Intent();
            callIntent.putExtra("AreaInfo", info);
            setResult(5, callIntent);
            finish();
        }
    }

    /**
     * 点击选择联系人按钮
     * @param view
     */
    public void onImvSelectPhone_Click(View view) {
        // READ_CONTACTS is requested first, and the contact picker opens only in the granted
        // callback.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                pickPhoneContact();
            }
        }, "android.permission.READ_CONTACTS");
    }

    /**
     * Left empty; geocoding runs only when a move ends, not on every frame of the move.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * 当拖动结束时回调
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e(TAG, "onCameraChangeFinish");
        Log.e(TAG, "pos.target.latitude-->"+cameraPosition.target.latitude);
        Log.e(TAG, "pos.target.longitude-->"+cameraPosition.target.longitude);
        // A finish at exactly the remembered target is ignored and leaves skipGeocode unchanged.
        // The flag is used up only by a position that gets past this check.
        if (targetLatLng != null && targetLatLng.latitude==cameraPosition.target.latitude
                && targetLatLng.longitude == cameraPosition.target.longitude) {
            return;
        }
        targetLatLng = cameraPosition.target;//记住目标经纬度
        // The first position that differs after fillForm's camera move only updates targetLatLng
        // and clears the flag, without a geocode.
        if (skipGeocode) {
            skipGeocode = false;
            return;
        }
        //根据经纬度搜索位置详细地址
        //第一个参数：经纬度对象（目标经纬度）
        //第二个参数：范围（单位：米）
        //第三个参数：坐标类型
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 50, "autonavi");
        // Sends an async reverse geocode with a 50 metre radius and the "autonavi" coordinate
        // type. The result arrives in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
        // The button shows progress and ignores clicks until onRegeocodeSearched restores it, so
        // the user cannot submit while an address lookup is pending.
        bottomButton.setText("正在搜索地址...");
        bottomButton.setClickable(false);
    }
}

/*
 * Lets the user pick one address on an AMap map and returns it to the caller as the "addressInfo"
 * result extra. Typed text starts a POI keyword search, the hits get city names through
 * CityManager, and they appear in a drop-down popup; choosing one fills the field and moves the
 * camera to it. Dragging the map reverse-geocodes the new center, and that address becomes the
 * selection. The flags suppressTextChange and ignoreCameraChange let the code's own text edits and
 * camera moves skip the listeners that would otherwise clear or overwrite the selection. On
 * request, a current-location fix is fetched after the permission is granted and is applied when
 * nothing is selected yet.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.flutter.recordmanage.adapter.ApplyPerfectSelectAddressAdapter;
import com.tormevik.android.megatron.app.lagarage.util.CityManager;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The camera-change listener is attached only in onMapLoaded, so the zoom and camera moves made
 * from onCreate run before any reverse-geocode handling exists.
 */
public class ApplyPerfectSelectAddressActivity extends CommonActivity implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {
    private Button btnBack;
    private TextView tvTitle;
    EditText edtAddress;
    private MapView mapView;
    private QMUIRoundButton btnOk;
    private LinearLayout lltBottom;
    private ImageView imvAddressClear;
    private LinearLayout lltTop;
    private MyShadowLayout locationLayout;
    private LinearLayout lltCenterMarker;
    private AMap aMap;
    /**
     * Read from the "requestCurrentLocation" extra; when true, the location button is shown and a
     * fix is requested at startup.
     */
    private boolean needCurrentLocation; // 是否定位到当前位置
    private GeocodeSearch geocodeSearch;
    /**
     * The only value sent back on confirm; while it is null, the confirm button is greyed and a
     * tap on it shows a message instead of finishing.
     */
    ApplyPerfectSelectAddressInfo selectedInfo; // 选择的地址信息
    private ApplyPerfectSelectAddressAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout lltEmpty;
    /**
     * Set right before applySelectedAddress writes the field, and reset by the first onTextChanged
     * call that follows.
     */
    private boolean suppressTextChange = false; // 为 true 时忽略下一次文本变化（程序填入地址时使用）
    /**
     * POI searches ask for the first page of at most 10 results.
     */
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_NUM = 1;
    /**
     * The same list instance is handed to the adapter, so it is always refilled in place and never
     * replaced.
     */
    List<ApplyPerfectSelectAddressInfo> addressList = new ArrayList<>();
    private CompatPopup popupWindow;
    /**
     * The most recent location fix; it stays null until a fix arrives, and after that the location
     * button reuses it without locating again.
     */
    ApplyPerfectSelectAddressInfo locatedInfo; // 当前定位地址
    /**
     * Set just before the code moves the camera itself; the next onCameraChangeFinish consumes it
     * and resets it.
     */
    private boolean ignoreCameraChange; // 是否忽略下一次地图移动结束回调（避免覆盖选中地址）



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_perfect_select_address);
        // initData needs the views found here, and it runs before bindListener so the incoming
        // address written in showSelectedAddress(true) reaches no TextWatcher and therefore does
        // not clear itself.
        findViews();
        initData(savedInstanceState);
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView lifecycle is forwarded from each matching activity callback.
        mapView.onDestroy();
        // Dismisses a popup that is still showing so it does not outlive the activity window.
        hideInputAndPopup();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its state into the same bundle that initMap later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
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
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        mapView = (MapView) findViewById(R.id.mapView);
        btnOk = (QMUIRoundButton) findViewById(R.id.btnOk);
        lltBottom = (LinearLayout) findViewById(R.id.lltBottom);
        imvAddressClear = (ImageView) findViewById(R.id.imvAddressClear);
        lltTop = (LinearLayout) findViewById(R.id.lltTop);
        locationLayout = (MyShadowLayout) findViewById(R.id.shadowLayoutLocation);
        lltCenterMarker = (LinearLayout) findViewById(R.id.lltCenterMarker);
    }


    private void bindListener(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edtAddress.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text containing newlines, such as pasted text, is rewritten without them; that
                // setText re-enters this watcher with the cleaned text, which then does the
                // search, so this pass stops here.
                if (s.toString().contains("\n")) {
                    edtAddress.setText(s.toString().replaceAll("\n", ""));
                    return;
                }
                // Text written by the code keeps the current selection and starts no search; the
                // flag is spent here, so the next user edit searches again.
                if (suppressTextChange) {
                    // 程序填入的地址不触发搜索
                    suppressTextChange = false;
                } else {
                    // Empty text closes the result popup instead of searching; in both branches
                    // the selection is cleared right after.
                    if (StringUtils.isEmpty(s)) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } else {
                        searchPoi(s.toString());
                    }

                    // 文本变化时清空已选状态，需要重新选择
                    clearSelection();
                }

                // Runs for every edit, including edits the code makes, so the clear icon follows
                // the field's content.
                imvAddressClear.setVisibility(StringUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Consuming Enter keeps a hardware Enter key from adding a line break; any newline that
        // still arrives as text is stripped by the watcher.
        edtAddress.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断是否按了回车键
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });

        imvAddressClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher treats the emptied field as a user edit: it closes the popup and
                // clears the selection.
                edtAddress.setText(null);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with nothing selected shows "请选择地址" and stays on the screen.
                if (checkParams(true)){
                    Intent resultIntent = new Intent();
                    // The same key the caller uses to pass an address in, so an earlier result can
                    // be sent back as the starting point.
                    resultIntent.putExtra("addressInfo", selectedInfo);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap asks for the permission and a fix and applies it once it arrives;
                // later taps reuse the cached fix right away.
                if (locatedInfo == null) {
                    requestLocation(true);
                } else {
                    useLocatedAddress();
                }
            }
        });
    }

    /**
     * The only rule is a non-null selectedInfo; showToast false gives the silent check used to
     * color the confirm button.
     */
    private boolean checkParams(boolean showToast) {
        String errorMessage = null;
        if (selectedInfo == null) {
            errorMessage = "请选择地址";
        }
        if (StringUtils.isNotEmpty(errorMessage)) {
            if (showToast) {
                showMessage(errorMessage);
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is examined: with an EditText focused and the touch outside it, a press
        // under 200 ms counts as a tap, for example down at 1000 ms and up at 1150 ms, which is
        // 150 ms; a longer map drag keeps the keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // 正常单击且非拖动/缩放：收起键盘与弹窗
                boolean isClick = (ev.getEventTime() - ev.getDownTime()) < 200;
                if (isClick) {
                    hideInputAndPopup();
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Every other action goes to the window first and falls back to onTouchEvent when nothing
        // consumes it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * The view's window position is compared with the event's x and y; the comparisons are strict,
     * so a touch exactly on the border counts as outside. If the focused view is not an EditText,
     * the result is false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            boolean isInEt = (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
            return !isInEt;
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 隐藏键盘与弹窗
     */
    private void hideInputAndPopup() {
        //1. 编辑框失去焦点：不可获焦, 可触摸获焦
        edtAddress.setFocusable(false);
        // Turning focusable off drops the focus, and setFocusableInTouchMode(true) makes the field
        // focusable again, so the next tap on it regains focus.
        edtAddress.setFocusableInTouchMode(true);

        //2. 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edtAddress.getWindowToken(), 0);
        }

        //3. 关闭弹窗
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // 优先收起下拉弹窗（若可见）
        if (popupWindow != null && popupWindow.isShowing()) {
            // While the popup is showing, Back only closes it (and the keyboard); otherwise it
            // finishes the activity.
            hideInputAndPopup();
            return;
        }
        finish();
    }

    /**
     * Package-private and final so ListRefreshTask can call it; the first call builds the popup,
     * and later calls only refresh the highlight text and the rows.
     */
    final void showAddressList(String queryText) {
        if (popupWindow == null) {
            initPopup(queryText);
        } else {
            // The adapter holds addressList itself, so the contents ListRefreshTask writes into
            // it show up after notifyDataSetChanged.
            adapter.setSearchText(queryText);
            adapter.notifyDataSetChanged();
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(edtAddress);
        }

        // An empty result list swaps the RecyclerView for the placeholder that initPopup fills
        // with "无相关数据".
        if (ListUtil.isNullList(addressList)) {
            recyclerView.setVisibility(View.GONE);
            lltEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lltEmpty.setVisibility(View.GONE);
        }
    }

    private void initPopup(String queryText) {
        @SuppressLint("InflateParams")
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_add_line_select_address, null);
        recyclerView = popupView.findViewById(R.id.rcyAddress);
        lltEmpty = popupView.findViewById(R.id.lltAddressBlank);
        TextView tvEmpty = popupView.findViewById(R.id.tvBlank);
        tvEmpty.setText("无相关数据");

        // The adapter is given addressList itself, so clearing and refilling that list changes
        // what the popup shows.
        adapter = new ApplyPerfectSelectAddressAdapter(activity);

        adapter.setDataList(addressList);
        adapter.setSearchText(queryText);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // 选择推荐项：地图会移动，需要忽略相机移动回调
                selectedInfo = addressList.get(position);
                ignoreCameraChange = true;
                // showSelectedAddress(false) sets suppressTextChange before writing the field and
                // moves the camera; the flag set above keeps that move from starting a reverse
                // geocode.
                showSelectedAddress(false);
                hideInputAndPopup();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // A tap on the popup's background, outside any row, closes the popup and the keyboard.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击空白处：收起弹窗
                hideInputAndPopup();
            }
        });

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The popup is full width and wraps its height; INPUT_METHOD_NEEDED and ADJUST_PAN let the
        // keyboard stay usable while the drop-down is open.
        popupWindow = new CompatPopup(popupView, width, height);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Only the colors change; the button stays clickable, and its click handler repeats the check
     * with a message.
     */
    private void updateConfirmButton() {
        if (checkParams(false)){
            btnOk.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnOk.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnOk.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(final CameraPosition position) {
        // 相机移动结束后，逆地理回填地址。
        // 若当前处于“选中忽略”状态，不覆盖输入框并忽略此次移动。
        if (ignoreCameraChange) {
            ignoreCameraChange = false;
            return;
        }

        edtAddress.setEnabled(false);
        edtAddress.setHint("正在搜索地址...");
        // The field is disabled and shows a searching hint; clearing the text also runs the
        // watcher, which clears the selection and hides the center marker.
        edtAddress.setText(null);

        // 清空已选地址
        selectedInfo = null;
        updateConfirmButton();

        // Reverse-geocodes the camera target within a 50 m radius, using AMAP coordinates.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(position.target.latitude, position.target.longitude), 50, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // Only code 1000 with a non-empty formatted address produces a selection; every
                // other outcome shows the "not found" message and leaves nothing selected.
                if (i == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress address = result.getRegeocodeAddress();
                        ApplyPerfectSelectAddressInfo info = new ApplyPerfectSelectAddressInfo();

                        if (StringUtils.isNotEmpty(address.getFormatAddress())) {
                            info.setAddress(address.getFormatAddress());
                            // The coordinates come from the camera target rather than the
                            // geocoder, so the selection matches the point under the center
                            // marker.
                            info.setLat(position.target.latitude);
                            info.setLng(position.target.longitude);

                            selectedInfo = info;

                            // No animation is needed because the camera already rests on this
                            // point; suppressTextChange is set inside, so writing the address
                            // starts no search.
                            applySelectedAddress(false, false);
                        } else {
                            showMessage("没有搜索到相关地址！");
                        }
                    } else {
                        showMessage("没有搜索到相关地址！");
                    }
                } else {
                    showMessage("没有搜索到相关地址！");
                }
                // The field is enabled again and gets its normal hint whatever the outcome.
                edtAddress.setEnabled(true);
                edtAddress.setHint("输入地址");
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }

    private void clearSelection() {
        selectedInfo = null;
        // The center marker shows only while an address is selected.
        lltCenterMarker.setVisibility(View.GONE);

        updateConfirmButton();
    }

    private void showSelectedAddress(boolean needInitMoveCamera) {
        applySelectedAddress(needInitMoveCamera, true);
    }

    /**
     * needInitMoveCamera is true only from initData, where no TextWatcher is attached yet; setting
     * suppressTextChange there would leave it set and swallow the user's first edit. With
     * selectedInfo null, only the button colors are updated.
     */
    private void applySelectedAddress(boolean needInitMoveCamera, boolean needAnimate) {
        if (selectedInfo != null) {
            if (!needInitMoveCamera) {
                suppressTextChange = true;
            }

            // 选择地址后，在输入框中填充地址信息
            edtAddress.setText(selectedInfo.getAddress());
            imvAddressClear.setVisibility(View.VISIBLE);

            // 显示中心点图标
            lltCenterMarker.setVisibility(View.VISIBLE);

            if (needAnimate) {
                // 将地图移动到选中地址
                moveCameraToBounds();
            }
        }

        updateConfirmButton();
    }

    private void initMap(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();

        uiSettings.setMyLocationButtonEnabled(false);  //设置默认定位按钮是否显示

        uiSettings.setRotateGesturesEnabled(false); // 禁用地图旋转手势

        uiSettings.setZoomControlsEnabled(false);

        //设置地图的缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        aMap.setOnMapLoadedListener(this);
    }

    private void initData(Bundle savedInstanceState) {
        // 初始化高德地图
        initMap(savedInstanceState);

        // 传入的地址信息，初始化搜索框和地图中心点
        selectedInfo = (ApplyPerfectSelectAddressInfo) getIntent().getSerializableExtra("addressInfo");
        // Without an "addressInfo" extra, selectedInfo stays null and showSelectedAddress only
        // greys the confirm button.
        needCurrentLocation = getIntent().getBooleanExtra("requestCurrentLocation", false);

        showSelectedAddress(true);

        tvTitle.setText("选择地址");

        if (needCurrentLocation) {
            //显示“当前位置”按钮
            locationLayout.setVisibility(View.VISIBLE);

            //默认加载当前位置
            requestLocation(false);
        }

        // 初始化逆地址解析对象
        geocodeSearch = new GeocodeSearch(this);
    }

    /**
     * Holds the activity and the applyLocation flag; once the permission is granted, it builds an
     * AMapLocationTask with a LocationResultCallback and does not keep the task in a field.
     */
    private static class LocatePermissionCallback extends PermissionCallback {
        private final ApplyPerfectSelectAddressActivity owner;
        private final boolean applyLocation;

        LocatePermissionCallback(ApplyPerfectSelectAddressActivity owner, boolean applyLocation) {
            this.owner = owner;
            this.applyLocation = applyLocation;
        }

        @Override
        public void onPermissionGranted() {
            new AMapLocationTask(owner.activity, new LocationResultCallback(this));
        }
    }

    private static class LocationResultCallback implements AMapLocationTask.LocationCallback {
        private final LocatePermissionCallback outer;

        LocationResultCallback(LocatePermissionCallback owner) {
            this.outer = owner;
        }

        /**
         * Every fix is cached in locatedInfo; it is applied right away for a button tap
         * (applyLocation true), and for the startup request only when nothing is selected yet, so
         * an address passed in or picked meanwhile is kept.
         */
        @Override
        public void onGetLocation(GpsShortInfo info) {
            outer.owner.locatedInfo=new ApplyPerfectSelectAddressInfo();
            outer.owner.locatedInfo.setAddress(info.getAddress());
            outer.owner.locatedInfo.setLat(info.getLat());
            outer.owner.locatedInfo.setLng(info.getLng());

            if (outer.applyLocation) {
                outer.owner.useLocatedAddress();
            } else {
                if (outer.owner.selectedInfo == null) {
                    outer.owner.useLocatedAddress();
                }
            }
        }

        @Override
        public void onFailure() {
            // locatedInfo stays null on failure, so the next tap on the location button requests a
            // fix again.
            outer.owner.showMessage("定位失败");
        }
    }

    private void requestLocation(boolean applyLocation) {
        // Asks through the inherited requestPermissions for fine location; a
        // LocationResultCallback runs only after the permission is granted.
        requestPermissions(new LocatePermissionCallback(this, applyLocation), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Package-private and final so the nested location callback can call it; the flag is set
     * because showSelectedAddress moves the camera.
     */
    final void useLocatedAddress() {
        // 使用已定位信息并触发相机移动，忽略此次移动回调
        selectedInfo = locatedInfo;
        ignoreCameraChange = true;
        showSelectedAddress(false);
    }

    /**
     * Builds bounds from the single selected point and fits the camera so that point sits inside
     * the visible area between the top and bottom bars.
     */
    private void moveCameraToBounds() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        if (selectedInfo!= null) {
            boundsBuilder.include(new LatLng(selectedInfo.getLat(), selectedInfo.getLng()));
        }

        int padding = DensityUtils.dip2px(activity, 50);
        int paddingTop = padding + lltTop.getHeight();
        // Both sides get 50 dp; the top and bottom also add the height of the bar there. For
        // example, if 50 dp converts to 100 px and lltTop is 120 px tall, the top padding is 220
        // px.
        int paddingBottom = padding + lltBottom.getHeight();

        LatLngBounds bounds = boundsBuilder.build();

        // Any exception from the camera update is printed and not thrown.
        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, padding, padding, paddingTop, paddingBottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapLoaded() {
        // Attaching the listener here, not in initMap, means only moves made after the map has
        // loaded lead to reverse geocoding.
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Runs a keyword search with no type or city limit, one page of 10 results with full ("all")
     * details, for every user edit that is not empty.
     */
    private void searchPoi(final String query) {
        PoiSearch.Query poiQuery = new PoiSearch.Query(query, null, null);
        poiQuery.setPageNum(PAGE_NUM);
        poiQuery.setPageSize(PAGE_SIZE);

        // 控制搜索出来的地址信息多少
        poiQuery.setExtensions("all");

        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(final PoiResult result, int rcode) {
                if (isFinishing()) {
                    return;
                }

                String searchStr = query;
                // Drops stale replies: if the user typed "ab" and then "abc", the reply for "ab"
                // arrives while the field reads "abc" and is ignored.
                if (!StringUtils.equals(searchStr, edtAddress.getText())) {
                    return;
                }

                // A successful search with POIs moves on to city lookup; any other result empties
                // the list and shows the empty state for this query.
                if (rcode == AMapException.CODE_AMAP_SUCCESS &&
                        result.getPois() != null && ListUtil.isNotNullList(result.getPois())){

                    // 2. 将 PoiItem 转换为城市编码列表
                    resolvePoiCities(searchStr, result.getPois());
                } else {
                    addressList.clear();
                    showAddressList(searchStr);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // 返回单点信息详情的回调，这里不需要
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Collects each distinct ad code only once, for example 10 POIs in 2 districts yield 2 codes,
     * and asks CityManager to save those cities before the list is built.
     */
    private void resolvePoiCities(String query, List<PoiItem> poiItems) {
        // 先保存搜索结果涉及的城市信息，再生成地址列表
        Set<String> regionCodes = new HashSet<>();
        for (PoiItem poiItem : poiItems) {
            regionCodes.add(poiItem.getAdCode());
        }
        ArrayList<String> regionCodeList = new ArrayList<>(regionCodes);
        CityManager.getInstance(activity)
                .saveCitiesByRegionCodes(regionCodeList, new CityResultListener(this, query, poiItems));
    }

    private static class CityResultListener implements CityManager.OnResultListener {
        private final ApplyPerfectSelectAddressActivity owner;
        private final String query;
        private final List poiItems;

        CityResultListener(ApplyPerfectSelectAddressActivity owner, String query, List poiItems) {
            this.owner = owner;
            this.query = query;
            this.poiItems = poiItems;
        }

        @Override
        public void onResult() {
            // The city lookup is asynchronous, so the finishing check and the stale-query check
            // are repeated here.
            if (owner.isFinishing()) {
                return;
            }

            String searchStr =query;
            if (!StringUtils.equals(searchStr, owner.edtAddress.getText())) {
                return;
            }

            List<ApplyPerfectSelectAddressInfo> addresses = new ArrayList<>();
            // The address is the city's detail name with commas removed plus the POI snippet, for
            // example "A,B" and "X" give "ABX"; if the city is unknown, it is the snippet alone.
            for (Object poi : poiItems) {
                PoiItem poiItem = (PoiItem) poi;

                ApplyPerfectSelectAddressInfo addressInfo = new ApplyPerfectSelectAddressInfo();
                addressInfo.setName(poiItem.getTitle());
                addressInfo.setLat(poiItem.getLatLonPoint().getLatitude());
                addressInfo.setLng(poiItem.getLatLonPoint().getLongitude());

                City city = CityManager.getInstance(owner.activity).getCityByRegionCode(poiItem.getAdCode());
                if (city != null) {
                    String addressDetails = city.getDetailsName();
                    addressDetails = addressDetails.replaceAll(",", "");
                    addressDetails += poiItem.getSnippet();
                    addressInfo.setAddress(addressDetails);
                } else {
                    addressInfo.setAddress(poiItem.getSnippet());
                }

                addresses.add(addressInfo);
            }

            // 3. 刷新 UI 显示搜索结果. The list the adapter holds is refilled there too, on the main
            // thread.
            owner.runOnUiThread(new ListRefreshTask(this, addresses));
        }
    }

    /**
     * Clears and refills the shared addressList instead of replacing it, and passes the original
     * query so the highlight matches the search that produced these rows.
     */
    private static class ListRefreshTask implements Runnable {
        private final CityResultListener outer;
        private final List<ApplyPerfectSelectAddressInfo> addresses;

        ListRefreshTask(CityResultListener owner, List<ApplyPerfectSelectAddressInfo> addresses) {
            this.outer = owner;
            this.addresses = addresses;
        }

        @Override
        public void run() {
            outer.owner.addressList.clear();
            outer.owner.addressList.addAll(addresses);
            outer.owner.showAddressList(outer.query);
        }
    }
}

/*
 * Lets the user pick an address in three ways: typing a keyword, which runs an AMap POI search and
 * lists matches in a dropdown popup; panning the map, whose centre is reverse-geocoded when the
 * pan ends; or taking the GPS location. The choice is held in selectedAddress, and the confirm
 * button returns it as the "addressInfo" result extra. The one-shot flags skipCameraChange and
 * skipTextChange stop the activity's own camera moves and text writes from starting a reverse
 * geocode or search. POI results go through CityResolveCallback and ResultUpdateRunnable, which
 * refill the shared searchResults list on the main thread.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.CompatPopup;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;
import com.tormevik.android.megatron.app.ui.association.adapter.ApplyPerfectSelectAddressAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.CityManager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The camera listener is attached only in onMapLoaded, so camera moves made during startup never
 * reach onCameraChangeFinish.
 */
public class ApplyPerfectSelectAddressActivity extends CommonActivity implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {

    private MapView mapView;
    private AMap aMap;
    private Button btnBack;
    private TextView tvTitle;
    /**
     * Package-private so CityResolveCallback can compare its keyword with the current text and
     * drop stale results.
     */
    EditText edtAddress;
    private ImageView imvAddressClear;
    private QMUIRoundButton btnOk;

    private RecyclerView rcyAddress;
    private ApplyPerfectSelectAddressAdapter addressAdapter;
    private LinearLayout lltAddressBlank;

    /**
     * Null means nothing is chosen, which greys the confirm button; LocationResultCallback also
     * reads it to decide whether to apply a location fix.
     */
    ApplyPerfectSelectAddressInfo selectedAddress;// 当前选中的地址
    private LinearLayout lltTop;
    private LinearLayout lltBottom;

    // 定位相关
    private boolean locateOnStart;
    /**
     * Stays null until a location fix arrives; while it is null, the location button asks for
     * permission and a new fix.
     */
    ApplyPerfectSelectAddressInfo locatedAddress; // Gps定位到的当前位置， 地址

    private MyShadowLayout shadowLayoutLocation;
    private LinearLayout lltCenterMarker;

    /**
     * Built by the first showSearchResults call and reused after that, so it is null until the
     * first search answers.
     */
    private CompatPopup searchPopup;

    /**
     * Created at the end of initFromIntent; onCameraChangeFinish uses it and can only run after
     * the map has loaded.
     */
    private GeocodeSearch geocodeSearch;
    // 为true时跳过下一次地图移动结束后的逆地址解析
    private boolean skipCameraChange;

    // 为true时跳过下一次输入框文本变化引起的搜索
    private boolean skipTextChange = false;

    /**
     * The adapter and ResultUpdateRunnable share this list. It is cleared and refilled in place so
     * the adapter always sees the same instance.
     */
    List<ApplyPerfectSelectAddressInfo> searchResults = new ArrayList<>();

    /**
     * Builds the popup once and binds the adapter to the searchResults instance itself, so later
     * refills need only notifyDataSetChanged; it does not show the popup.
     */
    private void showSearchPopup(String searchText) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_add_line_select_address, null);
        rcyAddress = view.findViewById(R.id.rcyAddress);
        lltAddressBlank = view.findViewById(R.id.lltAddressBlank);
        TextView tvBlank = view.findViewById(com.tormevik.android.common.resource.R.id.tvBlank);
        tvBlank.setText("无相关数据");

        addressAdapter = new ApplyPerfectSelectAddressAdapter(activity);
        addressAdapter.setDataList(searchResults);
        addressAdapter.setSearchText(searchText);
        addressAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes searchResults, the same list the adapter draws from.
                selectedAddress = searchResults.get(position);
                // The refresh below moves the camera, and without this flag that move would be
                // reverse-geocoded and replace the POI the user just picked.
                skipCameraChange = true;
                refreshSelectedAddress(false);
                hideSearchPopup();
            }
        });
        rcyAddress.setAdapter(addressAdapter);
        rcyAddress.setLayoutManager(new LinearLayoutManager(activity));

        // A tap on the popup's root outside any row closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSearchPopup();
            }
        });

        searchPopup = new CompatPopup(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Lets the keyboard stay up while the popup covers the area below the field.
        searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        searchPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void hideSearchPopup() {
        // Turning focus off drops it from the field; turning touch-mode focus back on lets a later
        // tap focus the field again.
        edtAddress.setFocusable(false);
        edtAddress.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(edtAddress.getWindowToken(), 0);

        // The null check covers calls made before any search, such as from onDestroy or a back
        // press.
        if (searchPopup != null && searchPopup.isShowing()) {
            searchPopup.dismiss();
        }
    }

    /**
     * Only restyles the button; a click is still validated by checkParams(true).
     */
    private void updateConfirmButton() {
        if (checkParams(false)) {
            // 更新确定按钮样式
            btnOk.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Passes onLoad through as the map-load flag and always asks for a camera move.
     */
    private void refreshSelectedAddress(boolean onLoad) {
        applySelectedAddress(onLoad, true);
    }

    /**
     * When a selection exists, it writes its address into the field, shows the clear icon and
     * centre marker, and optionally moves the camera; the button style is refreshed even when the
     * selection is null.
     */
    private void applySelectedAddress(boolean isMapLoadPhase, boolean updateCamera) {
        if (selectedAddress != null) {
            if (!isMapLoadPhase) {
                // Marks the setText below as the activity's own write, so the watcher neither
                // starts a POI search nor clears the selection. During startup the watcher is not
                // attached yet, so setting the flag then would swallow the user's first edit.
                skipTextChange = true;
            }

            edtAddress.setText(selectedAddress.getAddress());
            imvAddressClear.setVisibility(View.VISIBLE);
            lltCenterMarker.setVisibility(View.VISIBLE);
            if (updateCamera) {
                moveCameraToSelected();
            }
        }

        updateConfirmButton();
    }

    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();

        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomControlsEnabled(false);

        // Starting zoom; moveCameraToSelected may then fit the camera to the selected point.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        aMap.setOnMapLoadedListener(this);
    }

    /**
     * Each POI search asks for the first page of at most ten results.
     */
    private static final int PAGE_NUM = 1;
    private static final int PAGE_SIZE = 10;

    /**
     * Reads the optional "addressInfo" extra (null when absent) and the "requestCurrentLocation"
     * flag. The location request passes false, so a fix is applied only if nothing is selected by
     * then.
     */
    private void initFromIntent(Bundle savedInstanceState) {
        initMap(savedInstanceState);

        selectedAddress = (ApplyPerfectSelectAddressInfo) getIntent().getSerializableExtra("addressInfo");
        locateOnStart = getIntent().getBooleanExtra("requestCurrentLocation", false);
        // Uses the startup path because bindListener has not attached the text watcher yet.
        refreshSelectedAddress(true);

        tvTitle.setText("选择地址");

        if (locateOnStart) {
            shadowLayoutLocation.setVisibility(View.VISIBLE);
            requestLocationPermission(false);
        }

        geocodeSearch = new GeocodeSearch(this);
    }

    /**
     * Fits the camera to the selected point, with 50dp on the left and right and the heights of
     * the top and bottom bars added above and below. For example, if 50dp is 150px and lltTop is
     * 120px tall, topPadding is 270, so the point lands in the visible gap between the bars.
     */
    private void moveCameraToSelected() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (selectedAddress != null) {
            builder.include(new LatLng(selectedAddress.getLat(), selectedAddress.getLng()));
        }

        int padding = DensityUtils.dip2px(activity, 50);
        int topPadding = lltTop.getHeight() + padding;
        int bottomPadding = lltBottom.getHeight() + padding;

        // Any exception from building the bounds or moving the camera is printed, and the camera
        // stays where it is.
        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding, padding, topPadding, bottomPadding));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches by keyword with no type or city filter and asks for full details. The async
     * callback drops the answer if the activity is finishing or the field no longer holds this
     * keyword. A non-empty success goes on to city resolution; anything else clears the list and
     * shows the empty view.
     */
    private void searchPoi(String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, null, null);
        query.setPageNum(PAGE_NUM);
        query.setPageSize(PAGE_SIZE);
        query.setExtensions("all");

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (isFinishing()) {
                    return;
                }
                // Stale answers are discarded; for example, typing "ab" then "abc" starts two
                // searches, and only the "abc" answer is shown.
                if (!StringUtils.equals(keyword, edtAddress.getText())) {
                    return;
                }

                if (i == AMapException.CODE_AMAP_SUCCESS && poiResult.getPois() != null && ListUtil.isNotNullList(poiResult.getPois())) {
                    fetchCitiesForPois(keyword, poiResult.getPois());
                } else {
                    searchResults.clear();
                    showSearchResults(keyword);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Collects the distinct region codes of the POIs so CityManager stores each city once; for
     * example, ten POIs in three districts give three codes. CityResolveCallback then builds the
     * rows.
     */
    private void fetchCitiesForPois(String keyword, List<PoiItem> pois) {
        Set<String> adCodes = new HashSet<>();
        for (PoiItem item : pois) {
            adCodes.add(item.getAdCode());
        }

        List<String> adCodeList = new ArrayList<>(adCodes);
        final CityManager cityManager = CityManager.getInstance(activity);
        cityManager.saveCitiesByRegionCodes(adCodeList, new CityResolveCallback(this, keyword, pois));
    }

    /**
     * manualTrigger becomes the callback's forceUse; true means the fix replaces any current
     * selection.
     */
    private void requestLocationPermission(boolean manualTrigger) {
        requestPermissions(new LocationPermissionCallback(this, manualTrigger), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Called by LocationResultCallback and the location button. The flag keeps the camera move
     * made by the refresh from being reverse-geocoded.
     */
    final void useLocatedAddress() {
        selectedAddress = locatedAddress;
        skipCameraChange = true;
        refreshSelectedAddress(false);
    }

    /**
     * The first call builds the popup with the current keyword; later calls only update the
     * highlight text and redraw. It then shows the popup under the field if needed and swaps
     * between the list and the empty view according to searchResults.
     */
    final void showSearchResults(String keyword) {
        if (searchPopup == null) {
            showSearchPopup(keyword);
        } else {
            addressAdapter.setSearchText(keyword);
            addressAdapter.notifyDataSetChanged();
        }
        if (!searchPopup.isShowing()) {
            searchPopup.showAsDropDown(edtAddress);
        }

        if (ListUtil.isNullList(searchResults)) {
            rcyAddress.setVisibility(View.GONE);
            lltAddressBlank.setVisibility(View.VISIBLE);
        } else {
            rcyAddress.setVisibility(View.VISIBLE);
            lltAddressBlank.setVisibility(View.GONE);
        }
    }

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        edtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewriting the text fires this watcher again, and that second call takes the
                // normal branch with the cleaned text.
                if (s.toString().contains("\n")) {
                    // 去掉换行
                    edtAddress.setText(s.toString().replaceAll("\n", ""));
                } else {

                    // The skip flag is used once: it ignores exactly one activity-made change and
                    // is then reset.
                    if (!skipTextChange) {
                        if (StringUtils.isEmpty(s)) {
                            if (searchPopup != null && searchPopup.isShowing()) {
                                searchPopup.dismiss();
                            }
                        } else {
                            searchPoi(s.toString());
                        }

                        // Any user edit drops the current selection, whether or not it starts a
                        // search.
                        clearSelectedAddress();
                    } else {
                        skipTextChange = false;
                    }

                    imvAddressClear.setVisibility(StringUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtAddress.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed, so the single-line field never gets a newline from the
                // keyboard.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        imvAddressClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing the text goes through the watcher, which closes the popup and clears
                // the selection.
                edtAddress.setText(null);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (checkParams(true)) {
                    Intent intent = new Intent();
                    intent.putExtra("addressInfo", selectedAddress);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        shadowLayoutLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The first tap fetches a fix; later taps reuse the cached location without asking
                // for a new one.
                if (locatedAddress == null) {
                    requestLocationPermission(true);
                } else {
                    useLocatedAddress();
                }
            }
        });
    }

    /**
     * The only rule is that an address is selected; checker decides whether a failed check shows a
     * message to the user.
     */
    private boolean checkParams(boolean checker) {
        String message = null;
        if (selectedAddress == null) {
            message = "请选择地址";
        }

        if (StringUtils.isNotEmpty(message)) {
            if (checker)
                showMessage(message);
            return false;
        } else {
            return true;
        }
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        mapView = (MapView) findViewById(R.id.mapView);
        btnOk = (QMUIRoundButton) findViewById(R.id.btnOk);
        lltBottom = findViewById(R.id.lltBottom);
        imvAddressClear = findViewById(R.id.imvAddressClear);
        lltTop = findViewById(R.id.lltTop);
        shadowLayoutLocation = findViewById(R.id.shadowLayoutLocation);
        lltCenterMarker = findViewById(R.id.lltCenterMarker);
    }

    /**
     * Hides the centre marker and greys the button; the field text is left unchanged.
     */
    private void clearSelectedAddress() {
        selectedAddress = null;
        lltCenterMarker.setVisibility(View.GONE);
        updateConfirmButton();
    }

    /**
     * On a finger lift outside the focused EditText, the keyboard and popup are hidden. Every
     * other action goes straight to the window and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 获得当前得到焦点的View
            View currentView = getCurrentFocus();
            if (isShouldHideInput(currentView, ev)) {
                // Only short taps count: a 150 ms tap closes the popup, while a 600 ms map drag
                // leaves it open.
                if ((ev.getEventTime() - ev.getDownTime()) < 200) {
                    hideSearchPopup();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则弹出键盘，
     * 所以不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true when the touch falls outside the view's window rectangle, and the checks
        // are strict, so edges count as outside. For example, with top 200 and height 120, y=250
        // is inside and y=200 is outside.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    @Override
    public void onBackPressed() {

        // Back closes an open popup first and leaves the screen only on the next press.
        if (searchPopup != null && searchPopup.isShowing()) {
            hideSearchPopup();
        } else {
            finish();
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * When the flag is set, it is consumed and nothing else happens. Otherwise the field is locked
     * and emptied, the selection is cleared, and the new map centre is reverse-geocoded.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 开启逆地址解析查询
        if (skipCameraChange) {
            skipCameraChange = false;
        } else {
            edtAddress.setEnabled(false);
            edtAddress.setHint("正在搜索地址...");
            // This write is not flagged, so the watcher sees empty text, closes the popup and
            // clears the selection.
            edtAddress.setText(null);
            selectedAddress = null;
            updateConfirmButton();

            LatLng latLng = cameraPosition.target;
            // Looks within 50 around the camera target, using AMap coordinates.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 50, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getRegeocodeAddress() != null) {
                            RegeocodeAddress address = result.getRegeocodeAddress();

                            ApplyPerfectSelectAddressInfo addressInfo = new ApplyPerfectSelectAddressInfo();
                            if (StringUtils.isNotEmpty(address.getFormatAddress())) {
                                addressInfo.setAddress(address.getFormatAddress());
                                // The stored position is the camera target, not a point returned
                                // by the geocoder.
                                addressInfo.setLat(cameraPosition.target.latitude);
                                addressInfo.setLng(cameraPosition.target.longitude);

                                selectedAddress = addressInfo;
                                // Skips the camera move because the camera is already at this
                                // point; moving it again would end another pan and start another
                                // geocode.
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

                    // The field is unlocked and its hint restored on every outcome, including
                    // failures.
                    edtAddress.setEnabled(true);
                    edtAddress.setHint("输入地址");
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        }
    }

    /**
     * Views must be found first, and initFromIntent must run before bindListener so the initial
     * setText is not seen as typing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_perfect_select_address);

        findViews();
        initFromIntent(savedInstanceState);
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView receives each activity lifecycle call, as the map library requires.
        mapView.onDestroy();// 此方法必须重写
        hideSearchPopup();
    }

    @Override
    public void onMapLoaded() {
        // From here on, every pan that ends triggers onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();// 此方法必须重写
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();// 此方法必须重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);// 此方法必须重写
    }
}

/*
 * Lets the user pick a detailed address in one of two ways. Typing runs an AMap POI search and
 * lists the matches in a drop-down popup; dragging the map reverse-geocodes the point where the
 * map center comes to rest. The current choice lives in the shared addressInfo, which is filled by
 * picking a list item, by locating the device, or by geocoding. drawRadiusCircle then centers a
 * circle of the entered radius and zooms to fit it, flagging the resulting camera stop so that
 * stop is not geocoded back. The suppressSearch flag marks text changes made by code so they start
 * no new search, and on confirm the address and radius go back to the caller under the same
 * "addressInfo" extra the screen was started with.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.Manifest;
import android.app.Activity;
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
import android.widget.FrameLayout;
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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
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
import com.google.gson.Gson;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.shadow.MyShadowLayout;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressEnclosure;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.lagarage.adapter.AddressLibrarySearchAddressAdapter;
import com.tormevik.android.megatron.app.lagarage.util.CityManager;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 详情地址选择界面
 */
public class AddressLibrarySearchActivity extends CommonActivity implements AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {

    /**
     * The POI search always asks for the first page, with at most 10 results.
     */
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_NUM = 1;
    private Button btnBack;
    private TextView tvTitle;
    EditText edtAddress;
    private LinearLayout lltEnclosure;
    private EditText edtEnclosure;
    private MapView mapView;
    private FrameLayout lltCenterMarker;
    private AMap aMap;
    private QMUIRoundButton btnOk;
    private LinearLayout lltBottom;

    private CompatPopup popup;
    private RecyclerView rcyAddress;
    private LinearLayout lltAddressBlank;
    private AddressLibrarySearchAddressAdapter addressAdapter;

    private View viewDivider;
    private ImageView imvAddressClear;
    private LinearLayout lltTop;
    private MyShadowLayout sltLngLat;
    private TextView tvLng,tvLat;

    /**
     * Set just before a setText call made by code; the next onTextChanged sees it, skips the
     * search and clears it, so it covers exactly one change.
     */
    private boolean suppressSearch = false;
    /**
     * Filled by PoiAddressBuilder and given to the popup's adapter; item clicks read from it by
     * row position.
     */
    List<AddressLibraryAddressInfo> addressList = new ArrayList<>();

    /**
     * The selection being edited and returned on confirm. Picking a list item replaces it, while
     * locating and reverse geocoding write into it.
     */
    private AddressLibraryAddressInfo addressInfo;

    private Circle radiusCircle;
    /**
     * Circle radius in meters. It takes the caller's radius if one was passed, and afterwards each
     * positive value typed into edtEnclosure.
     */
    private int radius = LineAddressEnclosure.METER_100.getValue();
    /**
     * Set by drawRadiusCircle before it moves the camera, so the next onCameraChangeFinish skips
     * reverse geocoding instead of overwriting the address just applied.
     */
    private boolean skipNextCameraFinish;

    /**
     * Runs on every user edit of the address field, so the detail from a picked or geocoded
     * address no longer stands once the text is changed by hand; the button colors are then
     * refreshed.
     */
    private void clearDetailAddress() {
        if (addressInfo != null) {
            addressInfo.setAddressDetail("");
        }
        updateConfirmButton();
    }

    /**
     * Built the first time results are shown and reused afterwards. The adapter is given
     * addressList, and later calls only update the highlight text and notify it.
     */
    private void createPopup(String searchText) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_add_line_select_address, null);

        rcyAddress = contentView.findViewById(R.id.rcyAddress);
        lltAddressBlank = contentView.findViewById(R.id.lltAddressBlank);

        TextView tvBlank = contentView.findViewById(R.id.tvBlank);
        tvBlank.setText("无相关数据");

        addressAdapter = new AddressLibrarySearchAddressAdapter(activity);
        addressAdapter.setDataList(addressList);
        addressAdapter.setSearchText(searchText);
        addressAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Picking a row replaces addressInfo with that entry, fills the field without
                // starting a new search, redraws the circle there and closes the popup.
                addressInfo = addressList.get(position);
                applyAddressInfo(false);
                hideInputAndPopup();
            }
        });

        rcyAddress.setAdapter(addressAdapter);
        rcyAddress.setLayoutManager(new LinearLayoutManager(activity));

        // Tapping the popup outside any row closes it along with the keyboard.
        contentView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddressLibrarySearchActivity$12",
                        "onClick", new Object[]{v});
                // The proxy may consume the click; when it returns true nothing else runs.
                if (clickProxy.onClickProxy(hookParam))
                    return;

                hideInputAndPopup();
            }
        });

        popup = new CompatPopup(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // INPUT_METHOD_NEEDED keeps the keyboard usable while the popup is open, and adjust-pan
        // moves the window instead of resizing it.
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 隐藏输入键盘和弹框
     */
    private void hideInputAndPopup() {

        //清除焦点
        edtAddress.setFocusable(false);
        // Turning focusable off drops the field's focus; turning touch-mode focus back on lets the
        // next tap focus it again.
        edtAddress.setFocusableInTouchMode(true);

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edtAddress.getWindowToken(), 0);
        }

        // 关闭搜索弹出窗口
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private void refreshRadiusText() {
        // Once listeners are bound, rewriting this field fires its watcher, which redraws the
        // circle.
        edtEnclosure.setText(String.format(Locale.getDefault(), "%s", radius));
    }

    /**
     * Only recolors the button. Clicks still go through, and checkParams(true) then reports the
     * problem.
     */
    private void updateConfirmButton() {
        boolean canConfirm = checkParams(false);
        if (canConfirm) {
            btnOk.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Shows the circle only while the radius field parses to a number above zero. Clearing the
     * field or typing 0 hides the circle without changing radius.
     */
    private void updateRadiusCircle() {
        if (radiusCircle != null) {
            String radiusStr = edtEnclosure.getText().toString().trim();
            int mRadius = StringUtils.toInt(radiusStr);
            if (mRadius > 0) {
                radiusCircle.setVisible(true);
            } else {
                radiusCircle.setVisible(false);
            }
        }
    }


    /**
     * A zero latitude or longitude is treated as no position, so the coordinate panel is hidden.
     */
    private void updateLngLatView() {
        if (this.addressInfo == null || addressInfo.getLat() == 0 || addressInfo.getLng() == 0) {
            sltLngLat.setVisibility(View.GONE);
        } else {
            sltLngLat.setVisibility(View.VISIBLE);
            tvLng.setText(String.format("%s",addressInfo.getLng()));
            tvLat.setText(String.format("%s",addressInfo.getLat()));
        }
    }

    /**
     * 绘制辐射圆
     */
    private void drawRadiusCircle() {
        // Clearing the map first leaves only the new circle, and a zero coordinate leaves the map
        // empty. Callers must make sure addressInfo is not null.
        aMap.clear();
        if (addressInfo.getLat() == 0 || addressInfo.getLng() == 0) {
            return;
        }
        // The zoom below ends in an onCameraChangeFinish that must not be geocoded.
        skipNextCameraFinish = true;
        LatLng mCenter = new LatLng(addressInfo.getLat(), addressInfo.getLng());
        // The fill is the primary color at 8% alpha with a 1dp stroke, and the radius is in
        // meters.
        CircleOptions options = new CircleOptions().fillColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.colorPrimary), 0.08f))
                .strokeColor(getResources().getColor(R.color.colorPrimary)).strokeWidth(DensityUtils.dip2px(this, 1)).radius(radius);
        radiusCircle = aMap.addCircle(options);
        radiusCircle.setCenter(mCenter);
        // Applies the radius field's visibility rule to the new circle before zooming.
        updateRadiusCircle();
        zoomToFitCircle();
    }

    /**
     * Used after reverse geocoding. The camera already rests on the point and the circle follows
     * the camera, so only the text, the coordinate panel and the button are refreshed.
     */
    private void fillAddressFromInfo() {
        if (addressInfo != null) {
            suppressSearch = true;
            edtAddress.setText(addressInfo.getAddressDetail());
            updateLngLatView();
        }
        updateConfirmButton();
    }

    /**
     * With b false the text change is marked as made by code. b true comes only from
     * applyInitialInfo, which runs before the text watcher is attached, so no search starts in
     * either case.
     */
    private void applyAddressInfo(boolean b) {
        if (addressInfo != null) {
            if (!b) {
                suppressSearch = true;
            }
            edtAddress.setText(addressInfo.getAddressDetail());
            drawRadiusCircle();
        }
        updateConfirmButton();
    }

    /**
     * Returns every enclosure value except UNKNOWN, in declaration order.
     */
    private List<LineAddressEnclosure> getEnclosureOptions() {
        List<LineAddressEnclosure> list = new ArrayList<>();
        for (LineAddressEnclosure item : LineAddressEnclosure.values()) {
            if (LineAddressEnclosure.UNKNOWN != item) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Takes the caller's radius if one is given. It then shows the passed position, or asks for
     * the device location when either coordinate is zero. Because this runs before bindListener,
     * refreshRadiusText here triggers no redraw.
     */
    private void applyInitialInfo() {
        if (this.addressInfo != null) {
            if (addressInfo.getRadius() != null) {
                radius = addressInfo.getRadius();
                refreshRadiusText();
            }
            if (addressInfo.getLat() != 0 && addressInfo.getLng() != 0) {
                applyAddressInfo(true);
            } else {
                locateCurrent();
            }
            updateLngLatView();
        }
    }

    /**
     * mapView.onCreate must get the saved state before getMap is used. The camera listener is
     * added later, in onMapLoaded.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        // Zoom 15 is the view until a position is applied or the map is fitted to a circle.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
    }

    private void initViewsData(Bundle savedInstanceState) {

        tvTitle.setText("详细地址");

        // 禁止输入emoji表情
        EditTextUtils.emojiFilter(edtAddress);
        // initMap must come before applyInitialInfo, because that step may draw on aMap.
        initMap(savedInstanceState);
        // May be null; then nothing is drawn or located, and a blank address takes the dragged or
        // typed one.
        addressInfo = (AddressLibraryAddressInfo) getIntent().getSerializableExtra("addressInfo");
        applyInitialInfo();
        // After the initial pass, a blank info replaces null so that later geocoding, locating and
        // confirming always have an object to write into.
        if (addressInfo == null) {
            addressInfo = new AddressLibraryAddressInfo();
        }
    }

    // 保留6位小数
    private double roundCoordinate(Double lat){
        // Formats with US symbols so the decimal separator is a point that parseDouble reads. For
        // example, 39.90872345 becomes "39.908723", and 116.4 stays 116.4 because # drops trailing
        // zeros.
        return Double.parseDouble(new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US)).format(lat));
    }


    /**
     * Fits the camera to the center plus the points LineSurveyUtil.calculateLl returns for the
     * radius. Each side gets 50dp of padding, and the heights of the top and bottom panels are
     * added so the circle is not hidden under them. At 3x density 50dp is 150px, so a 200px top
     * panel makes the top padding 350px.
     */
    private void zoomToFitCircle() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (addressInfo != null) {
            LatLng center = new LatLng(addressInfo.getLat(), addressInfo.getLng());
            boundsBuilder.include(center);
            List<LatLng> circlePoints = LineSurveyUtil.calculateLl(center, radius);
            if (ListUtil.isNotNullList(circlePoints)) {
                for (LatLng point : circlePoints) {
                    boundsBuilder.include(point);
                }
            }
        }
        int padding = DensityUtils.dip2px(activity, 50);
        int topPadding = padding + lltTop.getHeight();
        int bottomPadding = padding + lltBottom.getHeight();
        // Any exception from building the bounds or moving the camera is only printed, and the
        // camera stays where it was.
        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), padding, padding, topPadding, bottomPadding));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each text change starts its own asynchronous search, with null city and category; results
     * arrive in onPoiSearched.
     */
    private void searchPoi(final String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, null, null);
        query.setPageNum(PAGE_NUM);
        query.setPageSize(PAGE_SIZE);
        query.setExtensions("all");

        PoiSearch poiSearch = new PoiSearch(this, query);
        PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rcode) {
                if (isFinishing()) {
                    return;
                }

                // Several searches can be in flight while the user types, so only the one matching
                // the current text goes on.
                if(!StringUtils.equals(keyword, edtAddress.getText())){
                    return; // 如果TextBox内容已经不是发起搜索的关键字，结束执行
                }

                // On an error or an empty result, addressList is left as it is. The popup then
                // shows its contents, or the blank view when the list is empty.
                if (rcode == AMapException.CODE_AMAP_SUCCESS
                        && poiResult.getPois() != null && ListUtil.isNotNullList(poiResult.getPois())) {
                    handlePoiResults(keyword, poiResult.getPois());
                } else {
                    showSearchPopup(keyword);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        };

        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 处理POI搜索结果
     *
     * @param keyword 搜索关键字
     * @param poiItems POI项目列表
     */
    private void handlePoiResults(String keyword, List<PoiItem> poiItems) {
        // Collects distinct region codes, so ten POIs in two districts give two codes.
        // PoiAddressBuilder is called back once CityManager has stored them.
        Set<String> regionCodeSet = new HashSet<>();
        for (PoiItem poiItem : poiItems) {
            regionCodeSet.add(poiItem.getAdCode());
        }
        List<String> regionCodeList = new ArrayList<>(regionCodeSet);
        // 先保存所有城市，再根据code城市完整名称
        CityManager.getInstance(activity).saveCitiesByRegionCodes(regionCodeList, new PoiAddressBuilder(this, keyword, poiItems));
    }


    /**
     * Needs ACCESS_FINE_LOCATION. If the permission is refused or locating fails, nothing changes
     * and the map keeps its default view.
     */
    private void locateCurrent() {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                new AMapLocationTask(activity, new AMapLocationTask.LocationCallback() {
                    @Override
                    public void onGetLocation(GpsShortInfo gpsInfo) {
                        // Writes the fix into the current addressInfo, then shows its address
                        // without searching and draws the circle there.
                        addressInfo.setLat(gpsInfo.getLat());
                        addressInfo.setLng(gpsInfo.getLng());
                        addressInfo.setAddressDetail(gpsInfo.getAddress());
                        applyAddressInfo(false);
                        updateConfirmButton();
                        drawRadiusCircle();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }

            @Override
            public void onPermissionRefuse() {
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Looks up the address within 50 meters of the point, in AMap coordinates. It writes the
     * region code, the coordinates rounded to 6 decimals, the formatted address and the region
     * path into addressInfo.
     */
    private void reverseGeocode(final double lat, final double lng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rcode) {
                // Any code other than 1000, or a missing address, shows a failure message and
                // leaves addressInfo untouched.
                if (rcode != 1000){
                    showMessage("解析地址失败");
                    return;
                }
                if (result == null || result.getRegeocodeAddress() == null){
                    showMessage("解析地址失败");
                    return;
                }
                RegeocodeAddress addressObj = result.getRegeocodeAddress();
                String adCode = addressObj.getAdCode();
                addressInfo.setCode(adCode);
                addressInfo.setLat(roundCoordinate(lat));
                addressInfo.setLng(roundCoordinate(lng));
                String detailAddress = addressObj.getFormatAddress();
                addressInfo.setAddressDetail(detailAddress);

                String cityName = "";
                String provinceName = "";
                String townName = addressObj.getDistrict();
                if (StringUtils.isNotEmpty(addressObj.getCity())){
                    cityName = addressObj.getCity();
                    provinceName =  addressObj.getProvince();
                }else if (StringUtils.isNotEmpty(addressObj.getProvince())){
                    cityName =  addressObj.getProvince();
                }

                // When province and city are equal the path has two parts: province "P", city "P"
                // and district "D" give "P-D", while "P", "C" and "D" give "P-C-D".
                if (StringUtils.equals(provinceName,cityName)){
                    addressInfo.setCityRegions(cityName + "-" + townName);
                }else {
                    addressInfo.setCityRegions(provinceName + "-" + cityName + "-" + townName);
                }
                Logger.d("xxx---1","addressInfo："+new Gson().toJson(addressInfo));
                // Fills the field without starting a search, since the text now comes from the
                // map.
                fillAddressFromInfo();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        };
        geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 50, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Package-private so ShowPopupRunnable can call it, and it must run on the UI thread. The
     * first call creates the popup with the keyword; later calls update the highlight text and
     * refresh the rows.
     */
    final void showSearchPopup(String keyword) {
        if (popup == null) {
            createPopup(keyword);
        } else {
            addressAdapter.setSearchText(keyword);
            addressAdapter.notifyDataSetChanged();
        }
        if (!popup.isShowing()) {
            // Anchored under viewDivider, and shown only if it is not already open.
            popup.showAsDropDown(viewDivider);
        }
        if (ListUtil.isNullList(addressList)) {
            rcyAddress.setVisibility(View.GONE);
            lltAddressBlank.setVisibility(View.VISIBLE);
        } else {
            rcyAddress.setVisibility(View.VISIBLE);
            lltAddressBlank.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定控件事件
     */
    private void bindListener() {
        //返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddressLibrarySearchActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(hookParam))
                    return;

                finish();
            }
        });
        edtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String address = charSequence.toString();
                // A newline, such as a pasted one, is stripped by setting the text again. That
                // nested change runs this watcher with clean text, does the real work and consumes
                // suppressSearch, so this call stops here.
                if (address.contains("\n")) {
                    edtAddress.setText(address.replaceAll("\n", ""));
                    return;
                }
                // A user edit searches, or closes the popup when the field is emptied; a change
                // made by code only resets the flag.
                if (!suppressSearch) {
                    if (StringUtils.isEmpty(charSequence)) {
                        // 关闭搜索弹出窗口
                        if (popup != null && popup.isShowing()) {
                            popup.dismiss();
                        }
                    } else {
                        searchPoi(charSequence.toString());
                        updateConfirmButton();
                    }
                    clearDetailAddress();
                } else {
                    suppressSearch = false;
                }
                // INVISIBLE rather than GONE keeps the icon's space, so the field's layout does
                // not shift.
                imvAddressClear.setVisibility(StringUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Consumes every Enter key event so Enter adds no newline; other keys pass through.
        edtAddress.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //禁止输入换行符
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        imvAddressClear.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddressLibrarySearchActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(hookParam))
                    return;

                // The empty text goes through the watcher, which closes the popup and hides this
                // icon.
                edtAddress.setText(null);
            }
        });
        edtEnclosure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after each character, so typing 500 redraws at 5, 50 and 500, and each
                // redraw also re-zooms the camera. Empty or non-positive text only hides the
                // circle and keeps the previous radius.
                if (s.length() > 0) {
                    String enclosureString = s.toString();
                    int enclosure = StringUtils.toInt(enclosureString);
                    if (enclosure > 0) {
                        radius = enclosure;
                        // Redraws the circle only; the address the user typed stays in edtAddress.
                        if (addressInfo != null) {
                            drawRadiusCircle();
                        }
                    } else {
                        updateRadiusCircle();
                    }
                } else {
                    updateRadiusCircle();
                }
            }
        });


        // 确定
        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddressLibrarySearchActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(hookParam))
                    return;

                // Only a non-blank address is required; coordinates are not checked. A radius is
                // stored only when the field holds a positive number, otherwise the info keeps its
                // existing radius.
                if (checkParams(true)) {
                    String radiusStr = edtEnclosure.getText().toString().trim();
                    int radiusInt = StringUtils.toInt(radiusStr);
                    if (radiusInt > 0) {
                        addressInfo.setRadius(radiusInt);
                    }
                    addressInfo.setAddressDetail(edtAddress.getText().toString().trim());
                    Intent intent = new Intent();
                    // Returned under the same key that initViewsData reads.
                    intent.putExtra("addressInfo", addressInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

        });
    }

    /**
     * The only rule is a non-blank trimmed address. The confirm button passes true to show the
     * message, and the color refresh passes false.
     */
    private boolean checkParams(boolean showMsg) {
        String errorMsg = null;

        String addressDetail = edtAddress.getText().toString().trim();
        if (StringUtils.isEmpty(addressDetail)) {
            errorMsg = "请输入详细地址";
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (showMsg) {
                showMessage(errorMsg);
            }
            return false;
        }

        return true;
    }

    /**
     * 查找布局文件中的控件
     */
    private void findViews() {
        // Must run after setContentView and before initViewsData, which uses these views.
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        edtAddress = findViewById(R.id.edtAddress);
        lltEnclosure = findViewById(R.id.lltEnclosure);
        edtEnclosure = findViewById(R.id.edtEnclosure);
        mapView = findViewById(R.id.mapView);
        lltCenterMarker = findViewById(R.id.lltCenterMaker);
        btnOk = findViewById(R.id.btnOk);
        lltBottom = findViewById(R.id.lltBottom);
        viewDivider = findViewById(R.id.viewDivider);
        imvAddressClear = findViewById(R.id.imvAddressClear);
        lltTop = findViewById(R.id.lltTop);
        sltLngLat = findViewById(R.id.sltLngLat);
        tvLng = findViewById(R.id.tvLng);
        tvLat = findViewById(R.id.tvLat);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // On finger up, a touch outside the focused field that lasted under 200ms counts as a tap
        // and hides the keyboard and popup. A longer press, such as a map drag, keeps them open.
        if (me.getAction() == MotionEvent.ACTION_UP) {  //把操作放在用户松开手指时
            View v = getCurrentFocus();      //得到当前页面的焦点, ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideInput(v, me)) { //判断用户点击的是否是输入框以外的区域
                if ((me.getEventTime() - me.getDownTime()) < 200){
                    hideInputAndPopup();
                }
            }
            return super.dispatchTouchEvent(me);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(me)) {
            return true;
        }
        return onTouchEvent(me);
    }

    /**
     * 判断是否该隐藏软键盘
     *
     * @param v 当前获取焦点的View
     * @param event 点击事件
     * @return 点击位置在输入框以外时返回true
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch with the field's rectangle in the window, and the edges count as
        // outside. With left 40 and width 600, a touch at x 640 or at x 40 returns true.
        if (v instanceof EditText) {      //判断得到的焦点控件是否包含EditText
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);   //得到输入框在窗口中上下左右的位置
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 判断点击软键盘以外的文本框是否隐藏软键盘
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup together with the keyboard; only the next press
        // finishes.
        if (popup != null && popup.isShowing()) {
            hideInputAndPopup();
        } else {
            finish();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Keeps the circle on the map center while the camera moves.
        if (radiusCircle != null) {
            radiusCircle.setCenter(cameraPosition.target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Consumes the flag set by drawRadiusCircle, so its own zoom is not geocoded and does not
        // replace the chosen address.
        if (skipNextCameraFinish) {
            skipNextCameraFinish = false;
            return;
        }
        // 地图拖动后回到中点坐标位置时获取高德地图中用户地址逆向编码
        double lat = cameraPosition.target.latitude;
        double log = cameraPosition.target.longitude;
        reverseGeocode(lat, log);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_library_search);

        // Listeners are bound last, so the initial text and radius changes start no search and no
        // redraw.
        findViews();
        initViewsData(savedInstanceState);
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView needs each lifecycle call forwarded, here and in onPause, onResume and
        // onSaveInstanceState.
        mapView.onDestroy();
        // Closes the popup and keyboard as the screen goes away.
        hideInputAndPopup();
    }

    @Override
    public void onMapLoaded() {
        // Registered only after load, so camera moves before that are never geocoded; the flag
        // they set is cleared so the first drag is.
        skipNextCameraFinish = false;
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}

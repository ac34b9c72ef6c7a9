/*
 * Lets the user pick one address by typing a keyword, lists matches in a drop-down popup, marks
 * the chosen point on an AMap map and returns it to the caller. Each text change calls
 * searchAddressLibrary, which stamps a new random token and queries the backend library. That
 * callback fills addressList, shows the popup, then starts searchPoi with the same token. POI hits
 * pass through CityManager to CityResultCallback, which appends them to the shared addressList and
 * reposts showSearchPopup. Every async stage drops its result unless the activity is alive and
 * both the box text and searchToken still match, so only the latest query updates the list.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AddressLibraryListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.lagarage.adapter.AddLineSelectAddressAdapter;
import com.tormevik.android.megatron.app.lagarage.util.CityManager;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 选择地址页
 */
public class AddLineSelectAddressActivity extends CommonActivity {

    /**
     * Page number for both the library request and the POI query, so only the first page of each
     * is ever fetched.
     */
    private static final int DEFAULT_PAGE_NUM = 1;
    /**
     * Page size for both searches; searchPoi is only called with this value, so the popup can hold
     * up to 10 library entries followed by up to 10 POIs.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private Button btnBack;
    /**
     * Shared result list, handed to the adapter once in createPopup and afterwards only cleared
     * and refilled in place, never reassigned. The library callback replaces its contents and
     * CityResultCallback appends to it. It is package-private because that callback reads it.
     */
    List<LineAddressInfo> addressList = new ArrayList<>();
    //页面参数
    private LineAddressInfo selectedAddress;    //选择的地址

    private TextView tvTitle;
    private View viewTitleBottomLine;
    /**
     * Package-private so CityResultCallback can compare the current text with the keyword its
     * search started from.
     */
    EditText edtSearch;
    private LinearLayout lltLineAddressInfo;
    private TextView tvAddressName;
    private TextView tvAddress;
    private MapView mapView;
    private QMUIRoundButton btnOk;

    //Popup
    private RecyclerView rcyAddress;
    private LinearLayout lltAddressBlank;

    private LinearLayout lltBottom;
    private View viewDivider;
    private LinearLayout lltTop;

    private AMap aMap;
    /**
     * Token of the most recent library search, written only by searchAddressLibrary. Every
     * callback compares its own captured token with this field and returns early on a mismatch,
     * which discards results from older searches even when the keyword is the same.
     */
    String searchToken;
    /**
     * Created lazily by the first showSearchPopup call and null until a search returns, so every
     * other use checks for null first.
     */
    private CompatPopup popupWindow;

    /**
     * 选中地址后，下一次输入框文本变化不触发查询
     */
    private boolean needSearch = true;
    /**
     * Created together with popupWindow in createPopup, so it is non-null whenever popupWindow is.
     */
    private AddLineSelectAddressAdapter adapter;

    /**
     * 显示选中的地址详情
     */
    private void showSelectedAddress(boolean isFirst) {
        // A null selection hides the detail block and leaves the map untouched.
        if (selectedAddress != null) {
            // isFirst is true for the address passed in by the caller, so needSearch stays true
            // there. After a pick from the list it is false, so the next text change is consumed
            // without searching or clearing the new selection.
            if (!isFirst) {
                needSearch = false;
            }
            //赋地址
            tvAddressName.setText(selectedAddress.getName());
            tvAddress.setText(selectedAddress.getAddressDetail());
            lltLineAddressInfo.setVisibility(View.VISIBLE);
            addMapMarkers();
        } else {
            lltLineAddressInfo.setVisibility(View.GONE);
        }
        // Runs in both branches, so the confirm button colours always follow whether an address is
        // set.
        updateConfirmButton();
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView must receive onCreate before getMap is used. The pause, resume, save and destroy
        // callbacks are forwarded further down.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // 如果要设置定位的默认状态，可以在此处进行设置
        uiSettings.setMyLocationButtonEnabled(false);
        //禁止旋转手势，隐藏缩放按钮
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        //设置地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
    }


    private void initData(Bundle savedInstanceState) {
        initMap(savedInstanceState);

        // Preselected address from the caller, possibly null. Confirm sends the result back under
        // the same key.
        selectedAddress = (LineAddressInfo) getIntent().getSerializableExtra("lineAddressInfo");
        // initMap has to run first, because showSelectedAddress can reach addMapMarkers, which
        // uses aMap.
        showSelectedAddress(true);

        tvTitle.setText("选择地址");
        viewTitleBottomLine.setVisibility(View.GONE);
    }

    /**
     * Fits the camera around selectedAddress alone. The top and bottom padding grow by the heights
     * of lltTop and lltBottom so the point is not hidden under those layouts.
     */
    private void fitMapBounds() {
        // 构造地理经纬度范围
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (selectedAddress != null) {
            builder.include(new LatLng(selectedAddress.getLat(), selectedAddress.getLng()));
        }


        // For example, if 50dp comes to 100px and lltTop is 300px tall, the top padding becomes
        // 400px. When this runs from onCreate through initData the layouts are not measured yet,
        // so their heights are 0 and only the base padding applies.
        int padding = DensityUtils.dip2px(activity, 50);        //地图的扩展边界调整一下
        int paddingTop = padding + lltTop.getHeight();          //增加上面布局的高度
        int paddingBottom = padding + lltBottom.getHeight();    //增加下面布局的高度

        // Any exception from building the bounds or moving the camera is only printed, and the
        // camera stays where it was.
        try {
            LatLngBounds bounds = builder.build();
            // 改变地图
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(
                    bounds,
                    padding,
                    padding,
                    paddingTop,
                    paddingBottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyword-only POI query (no type or city restriction), first page, with the given page size.
     * The answer arrives asynchronously in the listener below.
     */
    private void searchPoi(int pageSize, String keyword, final String token) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, null, null);
        query.setPageNum(DEFAULT_PAGE_NUM);
        query.setPageSize(pageSize);
        query.setExtensions("all");

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int i) {
                // Results that arrive after finish, or after the text or token has moved on to a
                // newer search, are ignored.
                if (isFinishing()) return;

                if (!StringUtils.equals(keyword, edtSearch.getText())
                        || !StringUtils.equals(searchToken, token)) {
                    return;
                }

                // 1000 表示搜索成功
                if (i == 1000) {
                    if (result.getPois() != null && ListUtil.isNotNullList(result.getPois())) {
                        // Non-empty POIs first need their cities resolved. They are merged into
                        // addressList later, by CityResultCallback.
                        AddLineSelectAddressActivity.this.handlePoiResults(keyword, token, result.getPois());
                        return;
                    }
                }
                showSearchPopup(keyword);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void handlePoiResults(final String keyword, final String token, List<PoiItem> poiItems) {
        // The region codes are de-duplicated through a set. For example, 10 POIs spread over 2
        // districts produce 2 codes for CityManager to save. CityResultCallback then builds the
        // entries once saving reports back.
        Set<String> adCodes = new HashSet<>();
        for (PoiItem poiItem : poiItems) {
            adCodes.add(poiItem.getAdCode());
        }
        ArrayList<String> adCodeList = new ArrayList<>(adCodes);


        CityManager cityManager = CityManager.getInstance(activity);
        cityManager.saveCitiesByRegionCodes(adCodeList, new CityResultCallback(this,
                keyword, token, poiItems));
    }

    /**
     * 搜索地址库中的地址
     */
    private void searchAddressLibrary(final String keyword) {
        // A fresh token for each search invalidates every pending library, POI and city callback
        // from earlier searches.
        final String token = UUID.randomUUID().toString();
        this.searchToken = token;

        RetrofitManager.createBillService().getAddressLibraryList(keyword,
                DEFAULT_PAGE_NUM, DEFAULT_PAGE_SIZE)
                .enqueue(new MegatronCallback<List<AddressLibraryListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<AddressLibraryListVO>> response) {
                // On failure the message is shown and the previous list and popup are left as they
                // are. No POI search follows.
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<AddressLibraryListVO>> response) {
                if (isFinishing()) return;

                if (!StringUtils.equals(keyword, edtSearch.getText())
                        || !StringUtils.equals(searchToken, token)) {
                    return;
                }
                // Library results replace the old list. POI entries are appended after them later,
                // so library entries always come first.
                addressList.clear();
                addressList.addAll(convertToLineAddressInfos(response.getData()));
                // The popup is shown with library results before the POI search starts, so they
                // appear without waiting for AMap.
                showSearchPopup(keyword);
                searchPoi(DEFAULT_PAGE_SIZE, keyword, token);
            }
        });
    }

    /**
     * 展示搜索的弹出框
     */
    final void showSearchPopup(String keyword) {
        // The first call builds the popup and adapter around addressList and the keyword. Later
        // calls only update the highlighted text and refresh the rows.
        if (popupWindow == null) {
            createPopup(keyword);
        } else {
            adapter.setSearchText(keyword);
            adapter.notifyDataSetChanged();
        }

        // Anchored below viewDivider, and shown only if it is not already visible, so repeated
        // calls don't reopen it.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(viewDivider);
        }

        // An empty list swaps the RecyclerView for the "无相关数据" blank layout.
        if (ListUtil.isNullList(addressList)) {
            rcyAddress.setVisibility(View.GONE);
            lltAddressBlank.setVisibility(View.VISIBLE);
        } else {
            rcyAddress.setVisibility(View.VISIBLE);
            lltAddressBlank.setVisibility(View.GONE);
        }
    }

    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View view) {
                if (null == clickMethodProxy) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true the click is dropped and the activity stays open.
                MethodHookParam mMethodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddLineSelectAddressActivity$1", "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(mMethodHookParam)) {
                    return;
                }
                finish();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasted newlines are removed by resetting the text. That reset fires this
                // callback again with the cleaned text, so returning here avoids searching twice.
                if (s.toString().contains("\n")) {
                    edtSearch.setText(s.toString().replaceAll("\n", ""));
                    return;
                }

                // needSearch false consumes exactly one change and then re-arms searching.
                if (needSearch) {
                    // An empty box only hides the popup, without a request.
                    if (StringUtils.isEmpty(s)) {
                        if(popupWindow != null && popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                    } else {
                        searchAddressLibrary(s.toString());
                    }
                    // Any real edit, including clearing the box, drops the current selection and
                    // the map markers. Confirming then requires choosing from the list again.
                    clearSelection();
                } else {
                    needSearch = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 对键盘的回车键进行监听
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int num, KeyEvent keyEvent) {
                // Returns true for every Enter key event, so the search box never receives Enter.
                if (num == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        //确定按钮点击事件
        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View view) {
                if (null == clickMethodProxy) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam mMethodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddLineSelectAddressActivity$4", "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(mMethodHookParam)) {
                    return;
                }
                // The button is always clickable. Without a selection this shows "请选择地址" and stays
                // on the page.
                if (!checkParams(true)) {
                    return;
                }

                Intent intent = new Intent();
                // The result uses the same extra key the caller used to pass the preselected
                // address in.
                intent.putExtra("lineAddressInfo", selectedAddress);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 校验参数
     *
     * @param showTips true表示校验错误时需要弹出提示，false表示校验错误时不弹出提示
     */
    private boolean checkParams(boolean showTips) {
        // The only rule is that selectedAddress must be non-null. A non-empty errorText marks
        // failure, and showTips decides whether it is displayed.
        String errorText = null;
        if (selectedAddress == null) {
            errorText = "请选择地址";
        }

        if (StringUtils.isNotEmpty(errorText)) {
            if (showTips) {
                showMessage(errorText);
            }
            return false;
        } else {
            return true;
        }
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewTitleBottomLine = findViewById(R.id.viewTitleBottomLine);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        lltLineAddressInfo = (LinearLayout) findViewById(R.id.lltLineAddressInfo);
        tvAddressName = (TextView) findViewById(R.id.tvAddressName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        mapView = (MapView) findViewById(R.id.mapView);
        btnOk = (QMUIRoundButton) findViewById(R.id.btnOk);
        lltBottom = (LinearLayout) findViewById(R.id.lltBottom);
        viewDivider = findViewById(R.id.viewDivider);
        lltTop = (LinearLayout) findViewById(R.id.lltTop);
    }

    /**
     * Copies each library entry field by field into a LineAddressInfo. Null or empty input yields
     * an empty list, so addAll at the caller always receives a list.
     */
    private List<LineAddressInfo> convertToLineAddressInfos(List<AddressLibraryListVO> addressLibraryListVOS) {
        List<LineAddressInfo> lineAddressInfos = new ArrayList<>();

        if (!ListUtil.isNotNullList(addressLibraryListVOS)) {
            return lineAddressInfos;
        }

        for (AddressLibraryListVO addressLibraryListVO : addressLibraryListVOS) {
            LineAddressInfo mainAddress = new LineAddressInfo();
            mainAddress.setAddressId(addressLibraryListVO.getAddressId());
            mainAddress.setName(addressLibraryListVO.getName());
            mainAddress.setCityRegions(addressLibraryListVO.getCityRegions());
            mainAddress.setCode(addressLibraryListVO.getCode());
            mainAddress.setAddressDetail(addressLibraryListVO.getAddressDetail());
            mainAddress.setLat(addressLibraryListVO.getLat());
            mainAddress.setLng(addressLibraryListVO.getLng());
            mainAddress.setRadius(addressLibraryListVO.getRadius());

            lineAddressInfos.add(mainAddress);
        }
        return lineAddressInfos;
    }

    private void clearSelection() {
        // Clears both the selection and every map overlay. The popup and addressList are not
        // touched.
        selectedAddress = null;
        aMap.clear();

        updateConfirmButton();
    }

    /**
     * 创建一个地址列表的popup
     */
    private void createPopup(String keyword) {
        // Builds the popup content once. tvBlank's text is fixed here for the empty state.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_add_line_select_address, null);
        rcyAddress = (RecyclerView) popupView.findViewById(R.id.rcyAddress);
        lltAddressBlank = (LinearLayout) popupView.findViewById(R.id.lltAddressBlank);
        TextView tvBlank = (TextView) popupView.findViewById(R.id.tvBlank);
        tvBlank.setText("无相关数据");

        adapter = new AddLineSelectAddressAdapter(activity);
        adapter.setDataList(addressList);
        adapter.setSearchText(keyword);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int pos) {
                // pos indexes addressList directly, because that same list is the adapter's data.
                selectedAddress = addressList.get(pos);
                showSelectedAddress(false);
                dismissPopup();
            }
        });

        rcyAddress.setAdapter(adapter);
        rcyAddress.setLayoutManager(new LinearLayoutManager(activity));

        // Tapping the popup's root area outside the rows closes the popup without choosing
        // anything.
        popupView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View view) {
                if (null == clickMethodProxy) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam mMethodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddLineSelectAddressActivity$9", "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(mMethodHookParam)) {
                    return;
                }
                dismissPopup();
            }
        });
        // Full width and content height, shown below viewDivider by showSearchPopup.
        popupWindow = new CompatPopup(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // INPUT_METHOD_NEEDED lets the popup coexist with the keyboard, and ADJUST_PAN pans the
        // window rather than resizing it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    private void dismissPopup() {
        // Turning focusable off and touch-focus back on removes focus from the box while leaving
        // it tappable.
        edtSearch.setFocusable(false);
        edtSearch.setFocusableInTouchMode(true);

        InputMethodManager imm = null;
        // The manager is only fetched on API 23 and above, so on older devices the keyboard is not
        // hidden here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        }
        // Also reached from onDestroy and outside taps before any search, hence the null check.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * 更新确定按钮状态
     */
    private void updateConfirmButton() {
        // Only the colours change here. Enabling is not touched, and the click handler re-checks
        // the selection.
        if (checkParams(false)) {
            btnOk.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            btnOk.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 添加地图标记
     */
    private void addMapMarkers() {
        //先清除地图上的所有标记
        aMap.clear();

        // A latitude or longitude of exactly 0 counts as missing. For example, lat 0 with lng 116
        // leaves the map empty with no camera move, since clear has already run.
        double latitude = selectedAddress.getLat();
        double longitude = selectedAddress.getLng();
        if (latitude != 0 && longitude != 0) {
            LatLng addressLocation = new LatLng(latitude, longitude);
            //添加操作的地址中心圆
            aMap.addMarker(AMapMarkerUtil.generateSelectAddressCenter(activity)
                    .position(addressLocation));
            //添加操作的地址中心圆上的指示图标
            aMap.addMarker(AMapMarkerUtil.generateSelectAddressCenterTop(activity)
                    .position(addressLocation));

            fitMapBounds();

        }
    }

    /**
     * 屏幕点击时判断是否需要收回软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP is inspected, so the press has already been delivered by the time the
            // keyboard is hidden.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                //点击位置在输入框之外，短按时收起软键盘和弹出框
                if (ev.getEventTime() - ev.getDownTime() < 200) { //CLICK
                    dismissPopup();
                }
            }
            // ACTION_UP always continues through the normal dispatch after the check.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when a focused EditText exists and the touch lies outside its window
        // rectangle. For example, a box at left 40, top 200, size 600x80 gives false for (100,250)
        // and true for (100,300). The comparisons are strict, so a touch on the exact edge counts
        // as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    @Override
    public void onBackPressed() {
        //判断搜索的弹出框是否在显示，显示的话按下后退键进行消除
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_line_select_address);

        // Views must be found before initData uses them, and listeners are bound last.
        findViews();
        initData(savedInstanceState);
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Also hides the keyboard and closes any popup still showing as the activity goes away.
        dismissPopup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AMap's MapView needs these lifecycle calls forwarded to it.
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

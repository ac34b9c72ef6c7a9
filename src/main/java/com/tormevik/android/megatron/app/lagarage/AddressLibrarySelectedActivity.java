/*
 * Shows one saved address passed in the launching Intent: its name, detail and radius go into text
 * views, and its centre and radius are drawn on an AMap map. onCreate binds the views, sets up the
 * map, reads the address, and then defers drawing until the bottom panel has been laid out.
 * Drawing ends by fitting the camera to the centre plus the points around the radius, with extra
 * bottom padding equal to the panel's height. The back button closes the screen, and OK closes it
 * with RESULT_OK and an empty Intent. The MapView's lifecycle calls are forwarded from the
 * matching Activity callbacks.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AddressLibraryListVO;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class AddressLibrarySelectedActivity extends CommonFragmentActivity {

    /**
     * Zoom applied when the map is first set up; fitCameraToBounds replaces it once an address
     * with usable coordinates is drawn.
     */
    private static final int ZOOM_LEVEL = 15;

    private Button backButton;
    private TextView titleView;
    private TextView nameView;
    private TextView addressDetailView;
    private TextView radiusView;
    private MapView mapView;
    private AMap aMap;
    private QMUIRoundButton okButton;
    private LinearLayout bottomLayout;

    /**
     * Read once from the Intent extra in initData; it stays null when the extra is absent, and
     * then nothing is shown or drawn.
     */
    private AddressLibraryListVO addressLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it acts before the framework restores any saved
        // fragments.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_library_selected);
        findViews();
        // findViews must run before initData, because initData and the methods it calls write into
        // the view fields.
        initData(savedInstanceState);
        bindListener();
    }

    private void findViews(){
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        nameView = (TextView) findViewById(R.id.tvName);
        addressDetailView = (TextView) findViewById(R.id.tvAddressDetail);
        radiusView = (TextView) findViewById(R.id.tvRadius);
        mapView = (MapView) findViewById(R.id.mapView);
        okButton = (QMUIRoundButton) findViewById(R.id.btnOk);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    private void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddressLibrarySelectedActivity$2",
                        "onClick", new Object[]{v});
                // When the proxy returns true the click is dropped and finish is not reached; the
                // proxy object is created lazily once per listener and reused.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddressLibrarySelectedActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The result Intent carries no extras, so the caller receives only RESULT_OK.
                Intent data = new Intent();
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private void showAddressInfo(){
        nameView.setText(addressLibrary.getName());
        addressDetailView.setText(addressLibrary.getAddressDetail());
        // A radius of 200 is shown as "200米"; with no radius the text is "--".
        if (addressLibrary.getRadius() != null) {
            radiusView.setText(String.format("%s米", addressLibrary.getRadius()));
        } else {
            radiusView.setText("--");
        }
    }

    private void drawAddressOnMap() {
        aMap.clear();
        // If either coordinate is exactly 0, drawing stops after the clear, so the map stays empty
        // and the camera keeps the initial zoom.
        if (addressLibrary.getLat() == 0 || addressLibrary.getLng() == 0) {
            return;
        }
        LatLng center = new LatLng(addressLibrary.getLat(), addressLibrary.getLng());

        if (addressLibrary.getRadius() != null) {
            // The circle uses the primary colour at 0.08 alpha for the fill, a 1dp stroke in full
            // primary colour, and the radius truncated to an int.
            CircleOptions circleOptions = new CircleOptions()
                    .fillColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.colorPrimary), 0.08f))
                    .strokeColor(getResources().getColor(R.color.colorPrimary))
                    .strokeWidth(DensityUtils.dip2px(this, 1))
                    .radius(addressLibrary.getRadius().intValue());
            // The circle's centre is set after it is added, because the options above give it no
            // centre.
            aMap.addCircle(circleOptions).setCenter(center);
        }

        // 添加地址标记
        aMap.addMarker(AMapMarkerUtil.generateSelectAddressCenter(activity).position(center));
        // Both markers sit on the same centre point, stacked on top of the first.
        aMap.addMarker(AMapMarkerUtil.generateSelectAddressCenterTop(activity).position(center));

        // Runs only after the markers and circle are added, so the camera covers what was just
        // drawn.
        fitCameraToBounds();
    }

    private void initMap(Bundle savedInstanceState){
        // The MapView must receive onCreate with the saved state before getMap is called and
        // before any later lifecycle forwarding.
        mapView.onCreate(savedInstanceState);
        mapView.setKeepScreenOn(true);
        aMap = mapView.getMap();

        UiSettings uiSetting = aMap.getUiSettings();
        //是否显示定位按钮
        uiSetting.setMyLocationButtonEnabled(false);
        //禁止旋转手势
        uiSetting.setRotateGesturesEnabled(false);
        //设置地图是否可以显示缩放按钮
        uiSetting.setZoomControlsEnabled(false);
        //禁止倾斜
        uiSetting.setTiltGesturesEnabled(false);

        // Sets the starting zoom before any address is drawn.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
    }

    private void initData(Bundle savedInstanceState){
        initMap(savedInstanceState);
        // The extra key must match the one used by the caller that starts this screen.
        addressLibrary = (AddressLibraryListVO) getIntent().getSerializableExtra("addressLibraryListVO");
        titleView.setText("地图位置");

        if (addressLibrary != null) {
            showAddressInfo();

            // Posting to bottomLayout defers drawing until that view has been measured, so
            // getHeight in fitCameraToBounds returns its laid-out height instead of 0.
            bottomLayout.post(new Runnable() {
                @Override
                public void run() {
                    drawAddressOnMap();
                }
            });
        }
    }

    /**
     * 调整地图到视野到最合适位置
     */
    private void fitCameraToBounds() {
        // Starts from the centre and widens the bounds with each point from
        // LineSurveyUtil.calculateLl for the radius, so the camera fits the whole circle rather
        // than only the centre.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (addressLibrary != null) {
            LatLng center = new LatLng(addressLibrary.getLat(), addressLibrary.getLng());
            builder.include(center);

            if (addressLibrary.getRadius() != null) {
                List<LatLng> list = LineSurveyUtil.calculateLl(center, addressLibrary.getRadius().intValue());
                if (ListUtil.isNotNullList(list)) {
                    for (LatLng ll : list) {
                        builder.include(ll);
                    }
                }
            }

        }

        int left = DensityUtils.dip2px(activity, 50);
        int top = DensityUtils.dip2px(activity, 50);
        int right = DensityUtils.dip2px(activity, 50);
        // Each side gets 50dp of padding, and the bottom also adds the bottom panel's height, so
        // the circle is not hidden under that panel.
        int bottom = DensityUtils.dip2px(activity, 50) + bottomLayout.getHeight();
        try {
            // Any exception from building the bounds or moving the camera is printed, and the
            // camera keeps its previous position.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to the MapView after the super call.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }


}

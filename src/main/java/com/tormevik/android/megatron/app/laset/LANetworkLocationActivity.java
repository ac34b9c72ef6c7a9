/*
 * Shows one warehouse's position on an AMap map, with a marker, a 300 m circle and a bottom panel
 * of name, contact, address and code, all filled from the WarehouseListVO passed in the "OBJECT"
 * intent extra. onCreate binds the views, starts the MapView and configures the map before
 * fillWarehouse draws on it. The MapView gets every activity lifecycle callback. For non-goods
 * enterprises a title button builds a BusinessQRCodeDetail once and opens the business QR code
 * screen with it. EventBus events either close the screen or mark that cached QR detail as opened.
 */
package com.tormevik.android.megatron.app.laset;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessOpenEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeDetail;
import com.tormevik.android.megatron.app.bean.lacontact.info.QRCodeTypeEnum;
import com.tormevik.android.megatron.app.bean.laset.info.AddressDBEvent;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网点定位
 */
public class LANetworkLocationActivity extends CommonActivity {

    /**
     * Passed to CircleOptions.radius, which AMap takes in metres, so the shaded area reaches 300 m
     * from the warehouse coordinate.
     */
    private static final int LOCATION_RADIUS = 300;  // 定位半径
    /**
     * Converted to pixels with DensityUtils.dip2px and written into the decode options for the
     * marker icon in fillWarehouse.
     */
    private static final int ICON_SIZE_DP = 20;

    private TextView titleView;
    private Button rightButton;

    private MapView mapView;
    private AMap aMap;
    /**
     * Kept so that a later call to fillWarehouse can destroy the old marker before it adds a new
     * one.
     */
    private Marker marker;
    private TextView nameView;
    private LinearLayout contactLayout;
    private TextView contactNameView;
    private TextView contactPhoneView;
    private TextView addressView;
    private TextView networkCodeView;
    private RelativeLayout bottomLayout;
    private ImageView editImage;

    // 通用的二维码对象，给本地用于显示
    private BusinessQRCodeDetail qrCodeDetail;

    // 仓库信息
    private WarehouseListVO warehouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the views must be found before mapView.onCreate, and setupMap must
        // assign aMap before initViews, because fillWarehouse calls aMap.addMarker and
        // aMap.addCircle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_la_network_location);
        findViews();
        mapView.onCreate(savedInstanceState);
        setupMap();
        initViews();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView does not follow the activity lifecycle by itself, so this method and the pause,
        // save-state and destroy overrides each pass their callback on after calling super.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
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
    }

    /**
     * Sets up two listeners: one keeps touches on the bottom panel from reaching the map, and one
     * debounces the QR code button.
     */
    private void bindListener() {
        // 整个底部栏拦截事件，不让透过地图获取事件响应
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the panel, so drags and taps there never
                // pan or zoom the map underneath.
                return true;
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    // Created lazily and kept in the anonymous listener, so its repeat-click state
                    // lasts across clicks on this one button.
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LANetworkLocationActivity$3",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the click counts as a repeat and is dropped before
                // any QR screen opens.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // warehouse is null when the intent has no "OBJECT" extra, and openQRCode reads
                // its fields without a check of its own.
                if (warehouse != null) {
                    openQRCode();
                }
            }
        });
    }

    private void findViews() {
        mapView = findViewById(R.id.mapView);
        nameView = findViewById(R.id.tvName);
        contactLayout = findViewById(R.id.lltContact);
        contactNameView = findViewById(R.id.tvContactName);
        contactPhoneView = findViewById(R.id.tvContactPhone);
        addressView = findViewById(R.id.tvAddress);
        networkCodeView = findViewById(R.id.tvNetworkCode);
        bottomLayout = findViewById(R.id.rltBottom);
        editImage = findViewById(R.id.imvEidt);
        titleView = findViewById(R.id.tvTitle);
        rightButton = findViewById(R.id.btnTitleRight);
    }

    private void initViews() {
        titleView.setText("仓库定位");

        // Only users outside a goods enterprise see the QR code button, drawn as a left compound
        // icon; goods enterprises have it removed from the layout.
        if (!PreferUtils.isGoodsEnt()) {
            rightButton.setVisibility(View.VISIBLE);

            Drawable drawable = getResources().getDrawable(R.drawable.icon_business_qrcode_black);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the intrinsic
            // size is set first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        // This cast yields null when the extra is missing; fillWarehouse then returns early and
        // the QR button does nothing.
        warehouse = (WarehouseListVO) getIntent().getSerializableExtra("OBJECT");
        fillWarehouse(warehouse);
        checkAuthority();
        adjustForNavigationBar();
    }

    /**
     * 填充仓库的位置数据
     *
     * @param warehouse     仓库对象
     */
    private void fillWarehouse(WarehouseListVO warehouse) {
        // With no warehouse the text views keep their layout defaults, and the map gets no marker,
        // circle or camera move.
        if (warehouse == null) {
            return;
        }

        if (StringUtils.isNotEmpty(warehouse.getWarehouseCode())) {
            // Example: a code of W01 is shown as 【W01】. When the code is empty, the view keeps its
            // previous text.
            networkCodeView.setText("【" + warehouse.getWarehouseCode() + "】");
        }

        nameView.setText(warehouse.getWarehouseName());

        // The contact row shows the warehouse name beside its phone, and it appears when at least
        // one of the two is non-empty.
        if (StringUtils.isNotEmpty(warehouse.getWarehouseName()) || StringUtils.isNotEmpty(warehouse.getPhone())) {
            contactNameView.setText(warehouse.getWarehouseName());
            contactPhoneView.setText(warehouse.getPhone());
            contactLayout.setVisibility(View.VISIBLE);
        } else {
            contactLayout.setVisibility(View.GONE);
        }

        addressView.setText(warehouse.getWarehouseAddress());

        // Only the marker is destroyed here. The previous circle stays on the map.
        if (marker != null) {
            marker.destroy();
        }

        LatLng coordinate = new LatLng(warehouse.getLat(), warehouse.getLng());

        // 设置定位的图标
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, BitmapFactory reads only the image size into options and
        // returns no bitmap, so this first result is overwritten below.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_network_location, options);

        options.inJustDecodeBounds = false;
        options.outWidth = DensityUtils.dip2px(this, ICON_SIZE_DP);
        options.outHeight = DensityUtils.dip2px(this, ICON_SIZE_DP);
        // This second decode, with inJustDecodeBounds cleared, produces the bitmap that becomes
        // the marker icon.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_network_location, options);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(coordinate);
        // Anchoring at (0.5, 0.5) puts the icon's centre, not its bottom edge, on the coordinate,
        // which is also the centre of the circle.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        marker = aMap.addMarker(markerOptions);
        marker.setZIndex(2);

        // 调整地图显示范围
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16));

        // 画一个半径为300米的圆形区域
        CircleOptions circleOptions = new CircleOptions()
                .center(coordinate)
                .radius(LOCATION_RADIUS)
                .fillColor(Color.parseColor("#1afea625"))
                .strokeColor(getResources().getColor(R.color.yellow))
                .strokeWidth(DensityUtils.dip2px(this, 0.5f));
        aMap.addCircle(circleOptions);
    }

    /**
     * 处理底部导航栏，沉浸式状态栏适配
     */
    private void adjustForNavigationBar() {
        if (ImmersionBarUtil.enableImmersionBar() && ImmersionBarUtil.hasNavigationBar(activity)) {
            // Posted so that it runs after layout, when getHeight returns the measured panel
            // height and no longer 0.
            bottomLayout.post(new Runnable() {
                @Override
                public void run() {
                    int navigationBarHeight = ImmersionBarUtil.getNavigationBarHeight(activity);
                    if (navigationBarHeight > 0) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
                        // Example: a 120 px panel with a 48 px navigation bar becomes 168 px, so
                        // its content stays above the bar. The cast requires the panel's parent to
                        // be a FrameLayout.
                        params.height = bottomLayout.getHeight() + navigationBarHeight;
                        bottomLayout.setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * 配置地图
     */
    private void setupMap() {
        // aMap is valid only after mapView.onCreate has run, which onCreate ensures.
        aMap = mapView.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);// 是否显示定位按钮
        // With rotation off, the map stays north-up.
        uiSettings.setRotateGesturesEnabled(false);// 是否可旋转地图
        uiSettings.setZoomPosition(1);
    }

    /**
     * 验证用户是否有编辑权限
     */
    private void checkAuthority(){
        // Adds the permission result for "y0000" while the authority task runs. When the task
        // finishes, the edit icon is hidden.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y0000",
                        AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
            }

            @Override
            public void requestAuthorityFinish() {
                editImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 打开二维码
     */
    private void openQRCode() {
        // Built once and then reused, so the open flag set by onBusinessOpenEvent carries over
        // when the user opens the QR screen again.
        if (qrCodeDetail == null) {
            qrCodeDetail = new BusinessQRCodeDetail();
            qrCodeDetail.setBusinessQRCode(warehouse.getWarehouseCode());
            qrCodeDetail.setOpen(false);
            qrCodeDetail.setShowOpenButton(true);
            qrCodeDetail.setNetworkName(warehouse.getWarehouseName());
            qrCodeDetail.setEntName(PreferUtils.getEntName());
            qrCodeDetail.setType(QRCodeTypeEnum.NETWORK.getValue());
            // The warehouse phone is preferred; when it is empty, the hotline is used as the
            // network phone.
            if (StringUtils.isNotEmpty(warehouse.getPhone())) {
                qrCodeDetail.setNetworkPhone(warehouse.getPhone());
            } else {
                qrCodeDetail.setNetworkPhone(warehouse.getHotline());
            }
        }
        AppRouterTool.goToBusinessQRCodeActivity(activity, qrCodeDetail);
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    public void onImvEidt_Click(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonOauthEvent(AddressDBEvent event) {
        // Only events of type 1 close this screen; all other types are ignored.
        if (event.getType() == 1) {
            finish();
        }
    }

    // 业务二维码打开的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessOpenEvent(BusinessOpenEvent event) {
        // Does nothing if the QR screen has not been opened from here yet, because the detail
        // object does not exist then.
        if (qrCodeDetail != null) {
            qrCodeDetail.setOpen(true);
        }
    }

}

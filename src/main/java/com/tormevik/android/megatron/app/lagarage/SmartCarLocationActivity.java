/*
 * Shows one car's location. It reads the car detail from the "carLocationDetail" extra, titles the
 * page with the plate text PlateColorUtil builds from the vehicle, and adds a
 * SmartCarLocationFragment made from that detail into lltFragment; the back button only closes the
 * page.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.lagarage.fragment.SmartCarLocationFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 智能车辆位置页面
 */
public class SmartCarLocationActivity extends CommonFragmentActivity {

    private Button backButton;//返回按钮
    private TextView titleView;//标题

    /**
     * Car detail read from the intent in initViews and passed on to the fragment.
     */
    private OnGoToCarLocationDetail locationDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //清除恢复后的fragment
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_car_location);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews() {
        OnGoToCarLocationDetail carLocationDetail = (OnGoToCarLocationDetail) getIntent().getSerializableExtra("carLocationDetail");
        locationDetail = carLocationDetail;

        // initViews expects the extra to be present, since getVehicle is called on it directly.
        String plateNumberFrame = PlateColorUtil.getPlateNumberFrame(carLocationDetail.getVehicle());
        titleView.setText(plateNumberFrame);

        SmartCarLocationFragment fragment = SmartCarLocationFragment.newInstance(locationDetail, null);
        // The fragment receives the same detail object that supplied the title.
        getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, fragment).commit();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    // The proxy is made on the first click and kept in this listener, so its state
                    // lasts across clicks; a true result cancels this click.
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SmartCarLocationActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
    }
}

/*
 * Shows one car's header details (enterprise name, driver photo, name, phone and a plate number
 * framed in its colour) above a paged list of on/off duty records. Every value comes from an
 * Intent string extra, and entId falls back to the stored enterprise id when its extra is empty.
 * The list fragment is built from entId, entCarId and driverId, attached to the lltFragment
 * container and refreshed once.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lagarage.fragment.OnOffDutyDetailFragment;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 车辆管理-上下岗明细
 */
public class OnOffDutyDetailActivity extends CommonFragmentActivity {

    private TextView titleView;
    private CircleImageView driverLogoView;
    private TextView driverNameView;
    private TextView driverPhoneView;
    private TextView entNameView;
    private TextView plateNumberView;

    private String entCarId;
    private String plateNumber;
    private String plateColorCode;
    private String driverId;
    private String driverLogo;
    private String driverName;
    private String driverPhone;
    private String entId;
    private String entName;

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        driverLogoView = (CircleImageView) findViewById(R.id.imvDriverLogo);
        driverNameView = (TextView) findViewById(R.id.tvDriverName);
        driverPhoneView = (TextView) findViewById(R.id.tvDriverPhone);
        entNameView = (TextView) findViewById(R.id.tvEntName);
        plateNumberView = (TextView) findViewById(R.id.tvPlateNumber);
    }

    private void initViews() {
        Intent intent = getIntent();
        entCarId = intent.getStringExtra("entCarId");
        plateNumber = intent.getStringExtra("plateNumber");
        plateColorCode = intent.getStringExtra("plateColorCode");
        driverId = intent.getStringExtra("driverId");
        driverLogo = intent.getStringExtra("driverLogo");
        driverName = intent.getStringExtra("driverName");
        driverPhone = intent.getStringExtra("driverPhone");
        entId = intent.getStringExtra("entId");
        entName = intent.getStringExtra("entName");
        // Covers both a missing and an empty entId extra by using the enterprise id stored in
        // preferences.
        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }

        titleView.setText("上下岗明细");
        showDetailInfo();
        loadDetailFragment();
    }

    private void loadDetailFragment() {
        // The fragment is created from the ids after the fallback above has been applied, so it
        // never receives an empty entId unless the stored one is also empty.
        PaginationListFragment fragment = OnOffDutyDetailFragment.newInstance(entId, entCarId, driverId);
        fragment.bindParent(this, R.id.lltFragment);
        fragment.refreshListView();
    }

    private void showDetailInfo() {
        entNameView.setText(entName);
        // Loads a resized OSS URL of the driver's logo, using the default person image options.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(driverLogo), driverLogoView, OptionsUtils.getDefaultPersonOptions());
        driverNameView.setText(driverName);
        driverPhoneView.setText(driverPhone);
        // The plate number is drawn with a frame matching the plate colour code.
        PlateColorUtil.drawPlateNumberColorFrame(plateNumberView, plateNumber, plateColorCode);
    }

    /**
     * Takes a View, the form Android requires for a method named in a layout's onClick attribute;
     * nothing in this class registers it.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Receives the saved state before super.onCreate, ahead of initViews attaching a new
        // detail fragment.
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_off_duty_detail);
        findViews();
        // initViews needs the views that findViews has just looked up.
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}

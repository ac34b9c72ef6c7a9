/*
 * Shows the insurance details of one car whose id arrives in the "carId" intent extra. initViews
 * sets the title and starts loadInsuranceInfo. That call shows the load dialog, posts the id to
 * the car service and closes the dialog when the call finishes. A non-null reply is kept in
 * insuranceInfo and rendered by fillInsuranceInfo, which chooses between the details layout and
 * the no-insurance view by audit status.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInsuranceInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarInsuranceAuditState;
import com.tormevik.android.megatron.app.bean.lalogin.info.CarInsuranceDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

public class CarInsuranceActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private ImageView insuranceTopImage;
    private TextView guaranteeUnitView;
    private TextView guaranteeNoView;
    private TextView recognizeeView;
    private TextView recCardIdView;
    private TextView plateNumberView;
    private TextView engineNumberView;
    private TextView approvedPassengerView;
    private TextView approvedQualityView;
    private TextView guaranteeTimeView;
    private TextView noInsuranceView;
    private LinearLayout insuranceInfoLayout;

    /**
     * Read once from the intent in initViews; a missing extra leaves it null, and it is sent as
     * is.
     */
    private String carId;
    /**
     * Last loaded reply; fillInsuranceInfo reads it without a null check, so it is called only
     * when this is non-null.
     */
    private CarInsuranceInfo insuranceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance);

        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        insuranceTopImage = findViewById(R.id.imvInsuranceTop);
        guaranteeUnitView = findViewById(R.id.tvGuaranteeUnit);
        guaranteeNoView = findViewById(R.id.tvGuaranteeNo);
        recognizeeView = findViewById(R.id.tvRecognizee);
        recCardIdView = findViewById(R.id.tvRecCardId);
        plateNumberView = findViewById(R.id.tvPlatNumber);
        engineNumberView = findViewById(R.id.tvEngineNumber);
        approvedPassengerView = findViewById(R.id.tvApprovedPassenger);
        approvedQualityView = findViewById(R.id.tvApprovedQuality);
        guaranteeTimeView = findViewById(R.id.tvGuaranteeTime);
        noInsuranceView = findViewById(R.id.tvCarInsuranceNone);
        insuranceInfoLayout = findViewById(R.id.lltCarInsuranceInfo);
    }

    private void initViews(){
        titleView.setText("车辆保险");

        carId = getIntent().getStringExtra("carId");

        loadInsuranceInfo();
    }

    /**
     * Only the bar's back button needs a listener, and it closes the page.
     */
    private void  bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadInsuranceInfo(){
        CarInsuranceDTO dto = new CarInsuranceDTO();
        dto.setCarId(carId);

        // The dialog is shown before enqueueing and closed in onFinish, which runs after success
        // or failure.
        getLoadDialog().show();
        RetrofitManager.createCarService().guaranteeInfo(dto).enqueue(new MegatronCallback<CarInsuranceInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<CarInsuranceInfo> retMsgInfo) {
                insuranceInfo = retMsgInfo.getData();
                // With null data nothing is shown or hidden, so both views keep the visibility
                // they had when the page was created.
                if (insuranceInfo != null){
                   fillInsuranceInfo();
                }

            }

            @Override
            public void onFailure(TormevikBase<CarInsuranceInfo> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 填充车辆保险信息
     */
    private void fillInsuranceInfo(){
        // Only the PASS and BREAK_WARRANTY statuses show details; any other status value shows the
        // no-insurance view instead.
        if (insuranceInfo.getAuditStatus() != CarInsuranceAuditState.PASS.getValue() &&
                insuranceInfo.getAuditStatus() != CarInsuranceAuditState.BREAK_WARRANTY.getValue()){
            insuranceInfoLayout.setVisibility(View.GONE);
            noInsuranceView.setVisibility(View.VISIBLE);
        }else{
            insuranceInfoLayout.setVisibility(View.VISIBLE);
            noInsuranceView.setVisibility(View.GONE);

            insuranceTopImage.setVisibility(View.VISIBLE);
            // Inside this branch the status is PASS or BREAK_WARRANTY, so PASS gets the
            // under-warranty banner and BREAK_WARRANTY the break-warranty banner.
            if (insuranceInfo.getAuditStatus() == CarInsuranceAuditState.PASS.getValue()) {
                insuranceTopImage.setImageResource(R.drawable.icon_car_insurance_top_under_warranty);
            }else{
                insuranceTopImage.setImageResource(R.drawable.icon_car_insurance_top_break_warranty);
            }

            guaranteeUnitView.setText(insuranceInfo.getGuaranteeUnit());
            guaranteeNoView.setText(insuranceInfo.getGuaranteeNo());
            recognizeeView.setText(insuranceInfo.getRecognizee());
            recCardIdView.setText(insuranceInfo.getRecCardId());
            plateNumberView.setText(insuranceInfo.getPlateNumber());
            engineNumberView.setText(insuranceInfo.getEngineNumber());
            // Units for persons and kilograms are appended in code after passing each value
            // through StringUtils.isEmptyByString.
            approvedPassengerView.setText(StringUtils.isEmptyByString(insuranceInfo.getApprovedPassenger()) + "人");
            approvedQualityView.setText(StringUtils.isEmptyByString(insuranceInfo.getApprovedQuality()) + "千克");
            // Start and end times are joined by the word for "to" and a line break, so the period
            // shows on two lines.
            guaranteeTimeView.setText(insuranceInfo.getGuaranteeStartTime() + "至\n" + insuranceInfo.getGuaranteeEndTime());
        }
    }
}

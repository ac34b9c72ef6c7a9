/*
 * Shows, read-only, the permit certification data already submitted for the current enterprise.
 * The "type" intent extra (1 operation permit, 2 hazardous goods permit) picks the title and is
 * sent with the enterprise id to getNewEntQualityAudit. The response's nested audit object then
 * fills the text views, and the permit photo is loaded from its URL.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.EntQualificationInfo;
import com.tormevik.android.megatron.app.bean.laset.info.QualificationVerifyV2VO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 企业资质认证信息界面
 */
public class LAEntQualificationVerifyInfoActivityV2 extends CommonActivity {

    private final String operationInfoTitle = "道路运输经营许可证信息";
    private final String hazardInfoTitle = "道路危险货物运输许可证信息";

    private TextView titleView;
    private ImageView permitImageView;
    private TextView provinceView;
    private TextView licenseNumberView;
    private TextView deadlineView;
    private TextView releaseTimeView;
    private TextView businessScopeView;

    private int permitType;

    /**
     * A missing nested audit object returns early and leaves every field at its layout default.
     */
    private void showInfo(EntQualificationInfo entQualificationInfo) {
        QualificationVerifyV2VO qualificationVerifyDTO = entQualificationInfo.getQualityNewAuditVo();
        if (qualificationVerifyDTO == null) {
            return;
        }
        provinceView.setText(qualificationVerifyDTO.getProvince());
        licenseNumberView.setText(qualificationVerifyDTO.getPermitNumber());
        deadlineView.setText(qualificationVerifyDTO.getEndTime());
        releaseTimeView.setText(qualificationVerifyDTO.getIssuingTime());
        businessScopeView.setText(qualificationVerifyDTO.getBusinessScope());

        // Loads the stored picture URL from the response directly, with default display options.
        ImageLoader.getInstance().displayImage(qualificationVerifyDTO.getRoadTransportPermitPic(),
                permitImageView);
    }

    private void findViews() {
        titleView  = (TextView) this.findViewById(R.id.tvTitle);
        permitImageView = (ImageView) findViewById(R.id.imvPic);
        provinceView = (TextView) findViewById(R.id.tvProvince);
        licenseNumberView = (TextView) findViewById(R.id.tvLicenseNumber);
        deadlineView = (TextView) findViewById(R.id.tvDeadline);
        releaseTimeView = (TextView) findViewById(R.id.tvReleaseTime);
        businessScopeView = findViewById(R.id.tvBusinessScope);
    }

    /**
     * Null data is ignored silently; a failure shows the server message; onFinish dismisses the
     * shared loading dialog in either case.
     */
    private void loadInfo() {
        RetrofitManager.createUnicronService().getNewEntQualityAudit(PreferUtils.getEntId(activity), permitType)
                .enqueue(new MegatronCallback<EntQualificationInfo>(activity) {

            @Override
            public void onSuccess(TormevikBase<EntQualificationInfo> responseInfo) {
                if (responseInfo.getData() != null) {
                    EntQualificationInfo entQualificationInfo = responseInfo.getData();
                    showInfo(entQualificationInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<EntQualificationInfo> responseInfo) {
                showMessage(responseInfo.getMessage());

            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void initViews() {
        // The generic title stays only when the type is neither 1 nor 2; otherwise it is
        // overwritten just below.
        titleView.setText("资质认证信息");
        // Defaults to 1 when the extra is absent and is also sent as the query type, so it selects
        // which audit record is loaded.
        permitType = getIntent().getIntExtra("type", 1); // 1 营运许可证 2 危运许可证

        if(permitType == 1) {
            titleView.setText(operationInfoTitle);
        }else if(permitType == 2) {
            titleView.setText(hazardInfoTitle);
        }

        loadInfo();
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_qualifiction_verify_info_v2);
        // findViews must precede initViews because loadInfo's callback writes into the views it
        // finds.
        findViews();
        initViews();
    }
}

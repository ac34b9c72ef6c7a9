/*
 * Shows a FaceCameraFragment for the traffic persuasion clock-in, then submits the captured
 * photo's path with the place data from the launching intent. onCreate calls initFragment, which
 * reads the DTO and creates the fragment with a callback, and that callback calls submitClockIn.
 * On success the activity returns RESULT_OK and closes; on failure it shows the server message and
 * calls the fragment's disposeFailureEvent while staying open.
 */
package com.tormevik.android.megatron.app.ui.safe;

import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionFaceDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.safe.fragment.FaceCameraFragment;

/**
 * 交通劝导人脸打卡页面
 */
public class TrafficPersuasionFaceActivity extends CommonFragmentActivity {

    /**
     * Null when the "onTrafficPersuasionFaceDTO" extra is missing; initFragment sets it before
     * submitClockIn reads it.
     */
    private OnTrafficPersuasionFaceDTO faceDTO;
    private FaceCameraFragment cameraFragment;

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        faceDTO = (OnTrafficPersuasionFaceDTO) getIntent().getSerializableExtra("onTrafficPersuasionFaceDTO");
        String address = null;
        if (faceDTO != null) {
            address = faceDTO.getAddress();
        }

        // The camera is given only the address, and the file path from its callback is passed
        // straight to submitClockIn.
        cameraFragment = FaceCameraFragment.newInstance(address, new FaceCameraFragment.TakePictureCallback() {
            @Override
            public void onComplete(String filePath) {
                submitClockIn(filePath);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, cameraFragment).commitAllowingStateLoss();
    }

    /**
     * 提交打卡信息
     */
    private void submitClockIn(String filePath) {
        // Without a DTO, the coordinates are sent as 0 and the text fields as null.
        double clockInLng = 0d;
        double clockInLat = 0d;
        String clockInAddress = null;
        String clockInAreaName = null;
        String adviseId = null;
        if (faceDTO != null) {
            clockInLng = faceDTO.getLng();
            clockInLat = faceDTO.getLat();
            clockInAddress = faceDTO.getAddress();
            clockInAreaName = faceDTO.getPlaceName();
            adviseId = faceDTO.getAdviseId();
        }
        RetrofitManager.createUnicronService()
                .adviseClockIn(adviseId, clockInLng, clockInLat, clockInAddress, filePath, clockInAreaName)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> data) {
                showMessage("打卡成功！");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> data) {
                // The activity stays open, and disposeFailureEvent is called on the fragment after
                // the failure message is shown.
                showMessage(data.getMessage());
                cameraFragment.disposeFailureEvent();
            }
        });
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_single_fragment);

        initFragment();
    }
}

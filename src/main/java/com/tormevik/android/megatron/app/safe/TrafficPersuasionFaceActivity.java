/*
 * Captures a face photo through FaceCameraFragment and submits it as a clock-in for the task
 * described by the incoming OnTrafficPersuasionFaceDTO. initViews reads the DTO, hosts the
 * fragment and hands it a callback. When the fragment reports a face URL, clockIn posts it
 * together with the DTO's location fields. Success returns RESULT_OK and closes the screen;
 * failure shows the server message and passes the failure to the fragment through
 * disposeFailureEvent.
 */
package com.tormevik.android.megatron.app.safe;

import android.app.Activity;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.uniapp.OnTrafficPersuasionFaceDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.safe.fragment.FaceCameraFragment;

/**
 * 人脸识别打卡页面
 */
public class TrafficPersuasionFaceActivity extends CommonFragmentActivity {

    private FaceCameraFragment cameraFragment;

    private OnTrafficPersuasionFaceDTO dto;

    private void clockIn(final String faceUrl) {
        // Without a DTO the request is still sent, with zero coordinates and null text fields.
        double lng = 0;
        double lat = 0;
        String address = null;
        String placeName = null;
        String taskId = null;
        if (dto != null) {
            lng = dto.getLng();
            lat = dto.getLat();
            address = dto.getAddress();
            placeName = dto.getPlaceName();
            // The task id sent to the server is the DTO's advise id.
            taskId = dto.getAdviseId();
        }

        RetrofitManager.createUnicronService()
                .adviseClockIn(taskId, lng, lat, address, faceUrl, placeName)
                .enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
                // cameraFragment is set by this point, because clockIn is only reached from the
                // callback created together with the fragment in initViews.
                cameraFragment.disposeFailureEvent();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("打卡成功！");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void initViews() {
        // This may be null when the extra is absent, and both initViews and clockIn check for
        // that.
        dto = (OnTrafficPersuasionFaceDTO) getIntent().getSerializableExtra("onTrafficPersuasionFaceDTO");
        String address = dto != null ? dto.getAddress() : null;
        cameraFragment = FaceCameraFragment.newInstance(address, new FaceCameraFragment.TakePictureCallback() {
            @Override
            public void onComplete(String faceUrl) {
                clockIn(faceUrl);
            }
        });

        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, cameraFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, where the base class restores saved fragments;
        // initViews then always adds a fresh camera fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_single_fragment);
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }
}

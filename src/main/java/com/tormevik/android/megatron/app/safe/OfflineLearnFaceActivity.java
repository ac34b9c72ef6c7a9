/*
 * Takes a face photo through a camera fragment and submits it as a sign-in or sign-out for an
 * offline learning plan. initViews reads an OnOfflineLearnFaceDTO from the intent, passes its
 * address to the fragment and registers a callback. When a photo is ready, submitSign posts the
 * image path together with the plan, cycle, location, person and enterprise details. On success it
 * shows a message chosen by signType, returns RESULT_OK and closes. On failure it shows the server
 * message and passes the failure back to the fragment.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.PlanSignDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnOfflineLearnFaceDTO;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.safe.fragment.FaceCameraFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

public class OfflineLearnFaceActivity extends CommonFragmentActivity {

    private FaceCameraFragment cameraFragment;
    private OnOfflineLearnFaceDTO offlineFaceDto;
    // 100 表示打卡，其他表示签退
    private int signType = 100;

    private PlanSignDTO buildSignDto(String imgPath){
        PlanSignDTO signDto = new PlanSignDTO();
        // Without a DTO, the plan, cycle, type and location fields are left unset; only the
        // picture, person, app tag and enterprise are filled.
        if (offlineFaceDto != null) {
            signDto.setPlanId(offlineFaceDto.getPlanId());
            signDto.setCycleId(offlineFaceDto.getCycleId());
            signDto.setType(offlineFaceDto.getType());

            signDto.setLatitude(offlineFaceDto.getLat());
            signDto.setLongitude(offlineFaceDto.getLng());
            signDto.setAddressName(offlineFaceDto.getAddress());
            signDto.setPlaceName(offlineFaceDto.getPlaceName());
        }
        signDto.setSignPic(imgPath);
        signDto.setPersonId(PreferUtils.getPersonId());
        signDto.setApp("ent");
        signDto.setEntId(PreferUtils.getEntId());
        return signDto;
    }

    private void submitSign(String imgPath){
        String tokenId = null;
        // The token stays null when no DTO was passed.
        if(offlineFaceDto != null){
            tokenId = offlineFaceDto.getTokenId();
        }

        RetrofitManager.createSafeService()
                .planSign(tokenId, buildSignDto(imgPath))
                .enqueue(new SafeCallBack<Void, Void>() {
            @Override
            public void onSuccess(SafeBase<Void, Void> base) {
                if(signType == 100){
                    showMessage("打卡成功！");
                }else{
                    showMessage("签退成功，该学习已完成！");
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(SafeBase<Void, Void> base) {
                showMessage(base.getMsg());
                // The activity stays open; the camera fragment is told that the submission failed.
                cameraFragment.disposeFailureEvent();
            }
        });
    }

    private void initViews(){
        offlineFaceDto = (OnOfflineLearnFaceDTO) getIntent().getSerializableExtra("onOfflineLearnFaceDTO");
        String address = null;
        if(offlineFaceDto != null){
            address = offlineFaceDto.getAddress();
            signType = offlineFaceDto.getType();
        }

        cameraFragment = FaceCameraFragment.newInstance(address, new FaceCameraFragment.TakePictureCallback() {
            @Override
            public void onComplete(String imgPath) {
                submitSign(imgPath);
            }
        });

        // commitAllowingStateLoss avoids an exception if the state was already saved; replace
        // swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, cameraFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, the point where a FragmentActivity
        // restores its saved fragments.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_single_fragment);
        initViews();
    }
}

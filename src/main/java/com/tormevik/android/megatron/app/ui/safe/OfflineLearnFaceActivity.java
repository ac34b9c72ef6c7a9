/*
 * Takes a face photo for offline training attendance and submits it as a sign-in or sign-out
 * record. The caller's OnOfflineLearnFaceDTO extra supplies the plan, cycle, type, location and
 * place. A FaceCameraFragment shows the camera and hands back the picture, and that picture is
 * posted to the plan-sign service. On success the activity finishes with RESULT_OK; on failure it
 * shows the server message and tells the fragment to recover so the user can try again.
 */
package com.tormevik.android.megatron.app.ui.safe;

import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.PlanSignDTO;
import com.tormevik.android.megatron.app.bean.uniapp.OnOfflineLearnFaceDTO;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.safe.fragment.FaceCameraFragment;
import com.tormevik.android.megatron.app.util.PreferUtils;

/************************************************************************************************
 * 功能模块：安全培训模块
 * 功能描述：线下学习人脸识别
 ************************************************************************************************/
public class OfflineLearnFaceActivity extends CommonFragmentActivity {

    private OnOfflineLearnFaceDTO learnFaceDto;
    private FaceCameraFragment cameraFragment;
    private int signType = 100;//签到类型，100:签到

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

    /**
     * A missing extra leaves learnFaceDto null, so the fragment gets a null address and signType
     * keeps its default of 100.
     */
    private void initFragment() {
        learnFaceDto = (OnOfflineLearnFaceDTO) getIntent().getSerializableExtra("onOfflineLearnFaceDTO");
        String address = null;
        if(learnFaceDto != null) {
            address = learnFaceDto.getAddress();
            signType = learnFaceDto.getType();
        }
        cameraFragment = FaceCameraFragment.newInstance(address, new FaceCameraFragment.TakePictureCallback() {
            @Override
            public void onComplete(String signPic) {
                submitPlanSign(signPic);
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, cameraFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Any signType other than 100 gets the sign-out message. On failure, disposeFailureEvent hands
     * control back to the camera fragment instead of finishing.
     */
    private void submitPlanSign(String signPic) {
        PlanSignDTO signDTO = buildPlanSignDto(signPic);
        RetrofitManager.createSafeService().planSign(signDTO).enqueue(new SafeCallBack<Void, Void>() {
            @Override
            public void onSuccess(SafeBase<Void, Void> result) {
                if (signType == 100) {
                    showMessage("打卡成功！");
                } else {
                    showMessage("签退成功，该学习已完成！");
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(SafeBase<Void, Void> result) {
                showMessage(result.getMsg());
                cameraFragment.disposeFailureEvent();
            }
        });
    }

    /**
     * The parameter holds the picture string from the fragment. Plan and location fields are
     * copied only when the extra was present. The picture, the person and enterprise ids from
     * preferences, and the fixed app value "ent" are always set.
     */
    private PlanSignDTO buildPlanSignDto(String bitmap) {
        PlanSignDTO signDTO = new PlanSignDTO();

        if (learnFaceDto != null) {
            signDTO.setPlanId(learnFaceDto.getPlanId());
            signDTO.setCycleId(learnFaceDto.getCycleId());
            signDTO.setType(learnFaceDto.getType());
            signDTO.setLatitude(learnFaceDto.getLat());
            signDTO.setLongitude(learnFaceDto.getLng());
            signDTO.setAddressName(learnFaceDto.getAddress());
            signDTO.setPlaceName(learnFaceDto.getPlaceName());
        }

        signDTO.setSignPic(bitmap);
        signDTO.setPersonId(PreferUtils.getPersonId());

        signDTO.setApp("ent");
        signDTO.setEntId(PreferUtils.getEntId());
        return signDTO;
    }

}

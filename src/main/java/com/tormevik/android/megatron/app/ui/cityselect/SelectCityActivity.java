/*
 * Hosts a city-selection dialog on its own screen and returns the chosen region to the caller.
 * onCreate fixes the orientation, then initViews reads the launch extras and shows
 * SelectCityDialog. The dialog calls back here when it needs location permission and when it
 * closes. Permission is asked through a translucent helper activity, and the outcome goes back to
 * the same dialog held in the dialog field. When the dialog closes, the activity waits 400 ms,
 * sets an OK result carrying the city if one was chosen, and finishes.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.tormevik.android.common.TranslucentForRequestPermissionActivity;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.cityselect.RegionType;

/**
 * 功能描述：选择城市（仅用于从Activity界面中打开）
 * <p>
 */
public class SelectCityActivity extends CommonFragmentActivity {

    /**
     * Set in showSelectCityDialog; the permission callbacks dereference it, so they rely on the
     * dialog having been shown first.
     */
    private SelectCityDialog dialog;

    private void initViews(){

        // When an extra is absent the defaults are district-level selection, no preselected code
        // and no country option.
        int selectCityType = getIntent().getIntExtra("selectCityType", RegionType.DISTRICT);
        String selectedCityCode = getIntent().getStringExtra("selectedCityCode");
        boolean isShowCountry = getIntent().getBooleanExtra("isShowCountry",false);

        showSelectCityDialog(selectCityType, selectedCityCode, isShowCountry);
    }

    /**
     * 打开选择城市弹窗
     * @param selectCityType    选择类型（参考RegionType类）
     * @param selectedCityCode  已选中的城市code
     * @param isShowCountry     是否显示国家选项
     */
    private void showSelectCityDialog(int selectCityType, String selectedCityCode, boolean isShowCountry){

        dialog = SelectCityDialog.newInstance(selectCityType, selectedCityCode, isShowCountry);
        dialog.setPermissionListener(new RequestLocationPermissionListener() {
            @Override
            public void onRequestLocationPermission() {
                SelectCityActivity.this.onRequestLocationPermission();
            }
        });
        dialog.setDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDialogDismiss(@Nullable City returnCity) {
                // Setting the result and finishing run 400 ms after the dismissal rather than at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no city, setResult is never called, so the caller receives the
                        // default canceled result with no data.
                        if(returnCity != null){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("city", returnCity);
                            // The city is nested in a Bundle under "bundle", so the caller must
                            // read that bundle first and then "city" from it.
                            intent.putExtra("bundle", bundle);
                            setResult(RESULT_OK, intent);
                        }
                        // Runs in both cases, so closing the dialog always ends this screen.
                        finish();
                    }
                }, 400); // 延迟执行，单位毫秒
            }
        });

        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and is given the saved state.
        clearFragmentsAfterRecover(savedInstanceState);

        // Only on API 26 exactly is the orientation left unspecified; every other version is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 申请定位权限
     */
    public void onRequestLocationPermission() {
        // The helper activity receives the permission list as a string array under "permissions".
        Intent intent = new Intent(getContext(), TranslucentForRequestPermissionActivity.class);
        intent.putExtra("permissions", new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                dialog.requestLocationPermissionSuccess();
            }

            @Override
            public void onResultCanceled(Intent data) {
                // A cancel and any other result code are both treated as a refused permission.
                dialog.requestLocationPermissionFailed();
            }

            @Override
            public void onResultOther(int resultCode, Intent data) {
                dialog.requestLocationPermissionFailed();
            }
        });
    }

    @Override
    protected void setImmersionBar(){
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    /**
     * 功能描述：选择区域弹窗关闭监听器
     * <p>
     */
    public interface OnDialogDismissListener{

        /**
         * 弹窗消失
         * @param returnCity 弹窗消失时返回的区域结果，用于从界面中打开该弹窗的逻辑
         */
        void onDialogDismiss(@Nullable City returnCity);
    }


    /**
     * 功能描述：请求定位权限的监听器
     * <p>
     */
    public interface RequestLocationPermissionListener{

        void onRequestLocationPermission();

    }

}

/*
 * Asks the user, in a dialog, to switch the current enterprise to the one named in the launching
 * intent. On confirm it asks the server to confirm that enterprise for the stored person. A
 * successful reply with data is passed to ChangeEntUtil to do the switch, and a failure shows the
 * server's message. Either way the loading dialog closes and the activity finishes, and it also
 * finishes on cancel.
 */
package com.tormevik.android.megatron.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.laresource.util.ChangeEntUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

/**
 * 切换企业：dialog形式
 */
public class LAChangeEntDialogActivity extends CommonActivity {

    private String entName;
    private String entId;
    private String messageData;
    private String messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 the orientation is left unspecified and elsewhere it is locked to portrait,
        // always before super.onCreate.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        entName = intent.getStringExtra("entName");
        entId = intent.getStringExtra("entId");
        messageData = intent.getStringExtra("messageData");
        messageType = intent.getStringExtra("messageType");

        CommonDialog dialog = new CommonDialog(LAChangeEntDialogActivity.this);
        dialog.setContentText("您需要切换当前企业为["+entName+"]才可以查看，是否切换？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                switchEnterprise();
            }
        });
        dialog.setCancelListener(new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // Touching outside does nothing, so the user has to choose one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void setImmersionBar(){
        // Replaces the base class's white bars with transparent ones.
        ImmersionBarUtil.setTransparentBar(activity);
    }

    private void switchEnterprise(){
        getLoadDialog().show();
        // The person id comes from stored preferences, and the third argument is passed as null.
        RetrofitManager.createUnicronService()
                .affirmEnt(entId, PreferUtils.getPersonId(), null, "logistics_cloud", HeaderMsgUtil.clientType)
                .enqueue(new MegatronCallback<LoginEntVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<LoginEntVO> baseData) {
                // 确认企业成功后，执行切换内部逻辑
                LoginEntVO entVO = baseData.getData();
                if (entVO != null) {
                    // A reply without data neither switches the enterprise nor shows a message.
                    ChangeEntUtil.changeEnt(aty, entVO);
                }
            }

            @Override
            public void onFailure(TormevikBase<LoginEntVO> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismissal and finish sit here so that they happen whichever of onSuccess or
                // onFailure ran.
                super.onFinish();
                getLoadDialog().dismiss();
                finish();
            }
        });
    }
}

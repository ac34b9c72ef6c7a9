/*
 * Shows an enterprise's privacy switches as loaded from the server and saves each change as the
 * user toggles it. onCreate finds the views, sets the title and starts loadPrivacy; on a
 * successful load the data is copied into localPrivacy, shown on the five switches, and only then
 * are the change listeners bound. Two EntPrivacy objects are kept: serverPrivacy holds the last
 * state the server confirmed, and localPrivacy holds the values being edited. Each toggle sends
 * all five flags; success copies them into serverPrivacy, and failure rolls the switches back from
 * serverPrivacy. A failed load or empty data disables every switch.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.EntPrivacy;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.widget.SwitchButton;

/**
 * 企业保密设置
 */
public class LASetEntPrivacyActivity extends CommonActivity {

    /**
     * Flags are stored as strings, "1" for on and "0" for off; when shown, any value other than
     * "1", including null, reads as off.
     */
    private final static String ON_VALUE = "1";
    private final static String OFF_VALUE = "0";

    private TextView tevTitle;

    private SwitchButton sbIsCheckCoopEnt;
    private SwitchButton sbIsCheckCoopDriver;
    private SwitchButton sbIsSearch;
    private SwitchButton sbIsAutoSendCar;
    private SwitchButton sbIsAutoArrival;

    // 服务端获取的隐私设置，修改失败后用于回显原设置
    private EntPrivacy serverPrivacy;
    // 本页面本地操作时企业隐私设置信息
    private EntPrivacy localPrivacy = new EntPrivacy();

    /**
     * Each listener writes its one flag into localPrivacy and then saves. This runs only after a
     * successful load, after showPrivacyState, so setting the switches' first state cannot start a
     * save.
     */
    private void bindListener() {
        sbIsCheckCoopEnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String isCheckCoopEnt = isChecked ? ON_VALUE : OFF_VALUE;
                localPrivacy.setIsCheckCoopEnt(isCheckCoopEnt);
                // The request carries all five flags, not just this one, so localPrivacy must
                // already hold the other four current values; copyServerToLocal fills them in
                // before the listeners exist.
                savePrivacy();
            }
        });

        sbIsCheckCoopDriver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String isCheckCoopDriver = isChecked ? ON_VALUE : OFF_VALUE;
                localPrivacy.setIsCheckCoopDriver(isCheckCoopDriver);
                savePrivacy();
            }
        });

        sbIsSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String isSearch = isChecked ? ON_VALUE : OFF_VALUE;
                localPrivacy.setIsSearch(isSearch);
                savePrivacy();
            }
        });

        sbIsAutoSendCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String isAutoSendCar = isChecked ? ON_VALUE : OFF_VALUE;
                localPrivacy.setIsAutoSendCar(isAutoSendCar);
                savePrivacy();
            }
        });

        sbIsAutoArrival.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String isAutoArrival = isChecked ? ON_VALUE : OFF_VALUE;
                localPrivacy.setIsAutoArrival(isAutoArrival);
                savePrivacy();
            }
        });
    }

    private void findViews() {
        tevTitle = (TextView) findViewById(R.id.tevtitle);
        sbIsCheckCoopEnt = (SwitchButton) findViewById(R.id.sbIsCheckCoopEnt);
        sbIsCheckCoopDriver = (SwitchButton) findViewById(R.id.sbIsCheckCoopDriver);
        sbIsSearch = (SwitchButton) findViewById(R.id.sbIsSearch);
        sbIsAutoSendCar = (SwitchButton) findViewById(R.id.sbIsAutoSendCar);
        sbIsAutoArrival = (SwitchButton) findViewById(R.id.sbIsAutoArrival);
    }

    // 显示企业隐私设置的状态
    private void showPrivacyState() {
        // Calling equals on the constant means a null field gives false instead of throwing.
        // serverPrivacy itself must be non-null, which holds on both paths that call this method.
        boolean isCheckCoopEnt = ON_VALUE.equals(serverPrivacy.getIsCheckCoopEnt());
        boolean isCheckCoopDriver = ON_VALUE.equals(serverPrivacy.getIsCheckCoopDriver());
        boolean isSearch = ON_VALUE.equals(serverPrivacy.getIsSearch());
        boolean isAutoSendCar = ON_VALUE.equals(serverPrivacy.getIsAutoSendCar());
        boolean isAutoArrival = ON_VALUE.equals(serverPrivacy.getIsAutoArrival());

        sbIsCheckCoopEnt.setChecked(isCheckCoopEnt);
        sbIsCheckCoopDriver.setChecked(isCheckCoopDriver);
        sbIsSearch.setChecked(isSearch);
        sbIsAutoSendCar.setChecked(isAutoSendCar);
        sbIsAutoArrival.setChecked(isAutoArrival);
    }

    private void initViews() {
        tevTitle.setText("企业设置");

        loadPrivacy();
    }

    /**
     * 将服务端的企业隐私设置信息拷贝至本地
     */
    private void copyServerToLocal() {
        // Copying field by field keeps localPrivacy a separate object, so edits never change the
        // confirmed snapshot until a save succeeds.
        localPrivacy.setIsAutoArrival(serverPrivacy.getIsAutoArrival());
        localPrivacy.setIsAutoSendCar(serverPrivacy.getIsAutoSendCar());
        localPrivacy.setIsCheckCoopDriver(serverPrivacy.getIsCheckCoopDriver());
        localPrivacy.setIsCheckCoopEnt(serverPrivacy.getIsCheckCoopEnt());
        localPrivacy.setIsSearch(serverPrivacy.getIsSearch());
    }

    /**
     * 获取企业隐私设置
     */
    private void loadPrivacy() {
        getLoadDialog().show();
        // The load uses createOriginalUnicronService while the save uses createUnicronService.
        RetrofitManager.createOriginalUnicronService()
                .getEntPrivacy().enqueue(new MegatronCallback<EntPrivacy>(activity) {
            @Override
            public void onSuccess(TormevikBase<EntPrivacy> retMsgInfo) {
                serverPrivacy = retMsgInfo.getData();
                // Without data there is nothing to show, so the switches are disabled rather than
                // left editable at their layout defaults.
                if (serverPrivacy != null) {
                    copyServerToLocal();
                    showPrivacyState();
                    bindListener();
                } else {
                    disableSwitches();
                }
            }

            @Override
            public void onFailure(TormevikBase<EntPrivacy> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
                disableSwitches();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    // 保存隐私设置
    private void savePrivacy() {
        getLoadDialog().show();

        // The flags are passed in the order auto-send-car, auto-arrival, search, check-coop-ent,
        // check-coop-driver, which is not the field order; it must match updateEntPrivacy's
        // parameter order.
        RetrofitManager.createUnicronService()
                .updateEntPrivacy(localPrivacy.getIsAutoSendCar() ,
                localPrivacy.getIsAutoArrival() ,
                localPrivacy.getIsSearch() ,
                localPrivacy.getIsCheckCoopEnt() ,
                localPrivacy.getIsCheckCoopDriver()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retMsgInfo) {
                // Promotes the saved values into serverPrivacy, so a later failed save rolls back
                // to this state and not to the one first loaded.
                entPrivacyDTOToEntPrivacy();
            }

            @Override
            public void onFailure(TormevikBase<Void> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
                // Discards the rejected edit: localPrivacy is reset from the confirmed snapshot
                // and the switches are redrawn to match it.
                copyServerToLocal();
                showPrivacyState();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    // 禁用所有开关
    private void disableSwitches() {
        // Used when there are no settings to edit; the switches keep whatever checked state they
        // had.
        sbIsCheckCoopEnt.setEnabled(false);
        sbIsCheckCoopDriver.setEnabled(false);
        sbIsSearch.setEnabled(false);
        sbIsAutoSendCar.setEnabled(false);
        sbIsAutoArrival.setEnabled(false);
    }

    /**
     * 返回按钮点击事件
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * The reverse of copyServerToLocal: after a successful save it copies each local flag into
     * serverPrivacy.
     */
    public void entPrivacyDTOToEntPrivacy(){
        serverPrivacy.setIsAutoArrival(localPrivacy.getIsAutoArrival());
        serverPrivacy.setIsAutoSendCar(localPrivacy.getIsAutoSendCar());
        serverPrivacy.setIsCheckCoopDriver(localPrivacy.getIsCheckCoopDriver());
        serverPrivacy.setIsCheckCoopEnt(localPrivacy.getIsCheckCoopEnt());
        serverPrivacy.setIsSearch(localPrivacy.getIsSearch());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ent_privacy);

        // findViews must run first, because initViews sets the title text and the load callbacks
        // use the switch fields.
        findViews();
        initViews();
    }

}

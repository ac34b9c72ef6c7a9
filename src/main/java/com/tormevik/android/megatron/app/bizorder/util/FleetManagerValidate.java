/*
 * Checks the locally stored mini-app records for an app keyed "3" that belongs to the current
 * person and enterprise. If one is found it notifies the registered callback; otherwise it shows a
 * dialog with a single close button. The activity passed to the constructor is used for both the
 * lookup and the dialog. Register the callback before calling requestFleetManager; with no
 * callback set, a positive check has no effect.
 */
package com.tormevik.android.megatron.app.bizorder.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.db.MiniAppInfoDao;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

/**
 * 车队管理校验：判断当前用户在当前企业下是否已开通车队管理应用
 *
 */
public class FleetManagerValidate {
    private Activity activity;
    private FleetManagerValidateCallBack callBack;

    public FleetManagerValidate(Activity context) {
        this.activity = context;
    }

    public void requestFleetManager() {
        MiniAppInfoDao miniAppInfoDao = new MiniAppInfoDao(activity);
        boolean isHaveApp = miniAppInfoDao.isHaveAppByUserAndEnt(PreferUtils.getPersonID(activity),
                PreferUtils.getEntId(activity), "3");

        if (isHaveApp) {
            // A found app with no callback registered does nothing.
            if (callBack != null)
                callBack.fleetManagerOpend();
        } else {
            showCannotAssignDialog();
        }
    }

    private void showCannotAssignDialog() {
        final CommonDialog dialog = new CommonDialog(activity);

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_cannot_assign_order_to_car, null);

        Button btnClose = (Button) dialogView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(dialogView);
        // Hides the dialog's own button row, so the inflated btnClose is the only way to close it.
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.show();
    }

    public void setFleetManagerValidateCallBack(FleetManagerValidateCallBack callBack) {
        this.callBack = callBack;
    }

    public interface FleetManagerValidateCallBack {
        void fleetManagerOpend();
    }
}

/*
 * Shows a bottom sheet dialog that offers ways to ship an order, and closes itself once the user
 * has picked an option or dismissed it. The order id and the again-send flag come from the
 * launching Intent and decide which info screen follows a carrier pick. Picking an option sets
 * navigating before the dialog is dismissed, so the dismiss listener leaves the activity open
 * while the picker screen runs. The picker's result callback then finishes it. A plain dismissal,
 * through cancel or otherwise, finishes the activity after a short delay instead.
 */
package com.tormevik.android.megatron.app.bill;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 货主发货弹框
 */
public class GoodsSendOrderDialogActivity extends CommonActivity {

    /**
     * The bottom sheet built in showDialog; the option handlers dismiss it before they open a
     * picker screen.
     */
    private CommonDialog dialog;

    /**
     * Read from the Intent extra "orderId" and forwarded unchanged to the next screen; it is null
     * if the caller omits the extra.
     */
    private String orderId;

    /**
     * True when launched with "isAgainSendOrder"; after a carrier is chosen it selects the
     * again-send info screen over the first-send one.
     */
    private boolean againSendOrder;

    /**
     * Tells the dismiss listener that the dismissal is for navigation, so it must not schedule
     * finish; it stays false for cancel and any other dismissal.
     */
    private boolean navigating;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation request is made before super.onCreate. API level 26 leaves orientation
        // unspecified, and every other level locks portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { // SDK版本为26时不固定屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        orderId = getIntent().getStringExtra("orderId");
        againSendOrder = getIntent().getBooleanExtra("isAgainSendOrder", false);
        // The activity sets no layout of its own, so the dialog is all the user sees.
        showDialog();
    }

    /**
     * 点击“车辆发货”
     */
    private void openCarSelection() {
        // Must be set before dismiss so that the dismiss listener sees it and skips its delayed
        // finish.
        navigating = true;
        dialog.dismiss();
        CommonDialog.OnCancelClickListener cancelListener = new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        };
        // Opens car management with argument 4. A canceled result or any other result code
        // finishes this activity.
        AppRouterTool.goToCarManage(activity, 4, new ActivityResultCallback() {

            @Override
            public void onResultOther(int requestCode, Intent data) {
                finish();
            }

            @Override
            public void onResultOk(Intent data) {
                CarListVO resultVO = (CarListVO) data.getSerializableExtra("OBJECT");
            }

            @Override
            public void onResultCanceled(Intent data) {
                finish();
            }
        });
    }

    /**
     * 点击"通过其他企业发货"
     */
    private void openCarrierSelection() {
        // Same ordering as in openCarSelection: the flag is set first so that dismissing the
        // dialog does not close the activity.
        navigating = true;
        dialog.dismiss();
        CommonDialog.OnCancelClickListener cancelListener = new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        };
        // The carrier picker's callback ends this activity on every outcome: OK, canceled or
        // other.
        AppRouterTool.goToSelectCarrierEntActivity(activity, true, new ActivityResultCallback() {

            @Override
            public void onResultOk(Intent data) {
                // The chosen carrier arrives as a Serializable under "OBJECT" and is passed,
                // together with orderId, to the next screen.
                EntPartnersVO carrierEntVO = (EntPartnersVO) data.getSerializableExtra("OBJECT");
                // finish follows the start of the info screen, so this dialog host does not remain
                // under it in the back stack.
                if (againSendOrder) {
                    AppRouterTool.goToGoodsAgainSendEntInfoActivity(activity, orderId, carrierEntVO);
                } else {
                    AppRouterTool.goToGoodsSendEntInfoActivity(activity, orderId, carrierEntVO);
                }
                finish();
            }

            @Override
            public void onResultCanceled(Intent data) {
                finish();
            }

            @Override
            public void onResultOther(int requestCode, Intent data) {
                finish();
            }
        });
    }

    private void showDialog() {
        // The dialog uses the inflated layout as its content, hides its built-in button row, and
        // is styled as a bottom sheet with rounded top corners.
        dialog = new CommonDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_goods_send_order, null);
        TextView tvSendCar = (TextView) dialogView.findViewById(R.id.tvSendCar);
        TextView tvSendEnt = (TextView) dialogView.findViewById(R.id.tvSendEnt);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);

        // “车辆发货”先隐藏
        tvSendCar.setVisibility(View.GONE);
        // Each of the three listeners lazily creates its own click proxy on the first tap and
        // hands it a param naming the listener and the clicked view. When onClickProxy returns
        // true, the tap is dropped.
        tvSendCar.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsSendOrderDialogActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                openCarSelection();
            }
        });
        tvSendEnt.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsSendOrderDialogActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                openCarrierSelection();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsSendOrderDialogActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Only dismisses the dialog; because navigating is still false, the dismiss
                // listener then finishes the activity.
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(dialogView);
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A picker is open, and its result callback will finish the activity instead.
                if (navigating) {
                    return;
                }
                // Finishes 200 ms after a plain dismissal. The no-argument Handler binds to the
                // looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });

        dialog.show();
    }
}

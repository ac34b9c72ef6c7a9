/*
 * Shows the carrier's refuse-order dialog, with a confirmation title. A reason is picked from
 * radio buttons, or typed into a remarks box when the other option is chosen. The radio group's
 * change listener shows the remarks box only while that option is checked. Submitting reads the
 * reason and rejects an empty one with a toast. Otherwise it sends a RefuseOrderDTO holding the
 * order id and reason; success posts a list-refresh event and closes the dialog, failure toasts
 * the server message, and onFinish hides the loading dialog that was opened before the request.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.RefuseOrderDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 承运端拒绝接单弹窗
 *
 */
public class CarrierRefuseOrderDialog extends CommonDialog {

    private Activity activity;
    private String orderId;
    private RadioGroup reasonGroup;
    private RadioButton otherRadioButton;
    private EditText remarksEditText;
    private TextView cancelTextView;
    private TextView okTextView;

    private LoadingDialog loadingDialog;

    public CarrierRefuseOrderDialog(Activity activity, String orderId) {
        super(activity);
        this.activity = activity;
        this.orderId = orderId;
        // findViews looks views up by id inside the content, so the layout has to be set before it
        // runs.
        setDialogContentView(R.layout.dialog_carrier_refuse_order);
        setDialogTitle("是否确认不受理订单");
        findViews();
        bindListeners();
        // Cancel and confirm are text views inside the layout, so the base dialog's button row is
        // hidden.
        setBtnLayoutVisible(View.GONE);
    }

    private void bindListeners() {
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; any other id hides the remarks box
                // again, though text already typed in it is kept.
                if (i == R.id.rbOther) {
                    remarksEditText.setVisibility(View.VISIBLE);
                } else {
                    remarksEditText.setVisibility(View.GONE);
                }
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            // Each click listener owns its own proxy, created lazily on its first click.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/widget/CarrierRefuseOrderDialog$2",
                        "onClick", new Object[]{view}))) {
                    // A true result from the proxy drops the click.
                    return;
                }
                dismiss();
            }
        });

        okTextView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/widget/CarrierRefuseOrderDialog$3",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                submitRefusal();
            }
        });
    }

    private void findViews() {
        reasonGroup = findViewById(R.id.radioGroup);
        remarksEditText = findViewById(R.id.edtRemarks);
        otherRadioButton = findViewById(R.id.rbOther);
        cancelTextView = findViewById(R.id.tvCancel);
        okTextView = findViewById(R.id.tvOk);
    }

    /**
     * Created on first use and reused for later submissions.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        return loadingDialog;
    }

    private void submitRefusal() {
        String reason;
        // With other checked, the typed remark becomes the reason; otherwise the reason is the
        // label text of the button whose id the group reports as checked.
        if (otherRadioButton.isChecked()) {
            reason = remarksEditText.getText().toString();
        } else {
            int checkedId = reasonGroup.getCheckedRadioButtonId();
            RadioButton radioButton = reasonGroup.findViewById(checkedId);
            reason = radioButton.getText().toString();
        }

        // An empty reason stops the submit before any spinner or request appears; the toast tells
        // the user that choosing other requires a remark.
        if (StringUtils.isEmpty(reason)) {
            ToastUtil.tosatMessage(activity, "选择其他时，须填写备注。");
            return;
        }

        getLoadingDialog().show();

        // The DTO carries only the order id and the reason string.
        RefuseOrderDTO dto = new RefuseOrderDTO();
        dto.setOrderId(orderId);
        dto.setReasonsRefusal(reason);

        RetrofitManager.createBillService()
                .refuseOrder(dto)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        // Posted before dismissing, so subscribers to
                        // CarrierOrderManageListRefreshEvent can reload the carrier order list.
                        EventBus.getDefault().post(new CarrierOrderManageListRefreshEvent());

                        CarrierRefuseOrderDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        // The dialog stays open on failure, so the user can change the reason and
                        // submit again.
                        ToastUtil.tosatMessage(CarrierRefuseOrderDialog.this.activity, response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Hides the spinner shown before the request; onSuccess and onFailure
                        // leave this to onFinish.
                        CarrierRefuseOrderDialog.this.getLoadingDialog().dismiss();
                    }
                });
    }
}

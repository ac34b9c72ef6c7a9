/*
 * Dialog that edits a CreateOrderPickupDeliveryType through a checkbox for the pickup type and a
 * radio group for the delivery type, set up through DialogUtil.setBottomDialog. The constructor
 * fills the controls from the given object. OK writes the controls back into that same object,
 * passes it to the registered callback and closes the dialog. Cancel only closes it, so the object
 * keeps its earlier values. Both buttons first pass each click through a ClickMethodProxy.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderPickupDeliveryType;
import com.tormevik.android.megatron.app.bean.bill.DeliveryType;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CreateOrderPickupDeliveryTypeDialog extends CommonDialog {

    /**
     * Receives the edited object when OK is pressed; it is the instance given to the constructor,
     * or a new one if that argument was null.
     */
    public interface CallBack {
        void callBack(CreateOrderPickupDeliveryType pickupDeliveryType);
    }

    private CallBack callBack;

    private Context context;

    private View contentView;
    private CheckBox pickupTypeCheckBox;
    private RadioGroup deliveryTypeGroup;
    private Button cancelButton;
    private Button okButton;

    private CreateOrderPickupDeliveryType pickupDeliveryType;

    public CreateOrderPickupDeliveryTypeDialog(Context context, CreateOrderPickupDeliveryType pickupDeliveryType) {
        super(context);
        this.context = context;
        // A null argument is replaced by a new object so that initViews and confirm always have
        // something to read and write; the caller then sees the result only through the callback.
        if (pickupDeliveryType == null) {
            pickupDeliveryType = new CreateOrderPickupDeliveryType();
        }
        this.pickupDeliveryType = pickupDeliveryType;
        // Order matters: initViews and bindListeners use the views found by inflateViews and would
        // hit null fields if they ran first.
        inflateViews();
        initViews();
        bindListeners();
    }

    private void inflateViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_create_order_pickup_delivery_type, null);
        pickupTypeCheckBox = contentView.findViewById(R.id.cbPickupType);
        deliveryTypeGroup = contentView.findViewById(R.id.rgDeliveryType);
        cancelButton = contentView.findViewById(R.id.btnCancel);
        okButton = contentView.findViewById(R.id.btnOk);
        setDialogContentView(contentView);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // The proxy is created on the first click and the same instance is reused for every
            // later click of this button.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy intercepts it
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderPickupDeliveryTypeDialog$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderPickupDeliveryTypeDialog$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                confirm();
            }
        });
    }

    private void confirm() {
        // Checked is stored as pickup type 1 and unchecked as 0, the reverse of the == 1 test in
        // initViews.
        pickupDeliveryType.setPickupType(pickupTypeCheckBox.isChecked() ? 1 : 0);
        // Any state other than the send button being checked, including no button checked at all,
        // is stored as SELF.
        if (deliveryTypeGroup.getCheckedRadioButtonId() == R.id.rbtnSend) {
            pickupDeliveryType.setDeliveryType(DeliveryType.SEND.getValue());
        } else {
            pickupDeliveryType.setDeliveryType(DeliveryType.SELF.getValue());
        }
        // The callback is optional; without one, the values stay only in the object and the dialog
        // still closes.
        if (callBack != null) {
            callBack.callBack(pickupDeliveryType);
        }
        dismiss();
    }

    private void initViews() {
        // Only a stored value of exactly 1 checks the box; any other value, such as 2, shows it
        // unchecked, and confirm then rewrites it as 0.
        pickupTypeCheckBox.setChecked(pickupDeliveryType.getPickupType() == 1);
        int deliveryType = pickupDeliveryType.getDeliveryType();
        // A delivery type that matches neither enum value leaves no radio button checked, and
        // confirm would then store SELF.
        if (deliveryType == DeliveryType.SEND.getValue()) {
            deliveryTypeGroup.check(R.id.rbtnSend);
        } else if (deliveryType == DeliveryType.SELF.getValue()) {
            deliveryTypeGroup.check(R.id.rbtnSelf);
        }

        // Hides the base dialog's button row, because this layout has its own OK and cancel
        // buttons.
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(this);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}

/*
 * Bottom-anchored picker that chooses whether a task goes to a vehicle or to an enterprise.
 * Tapping an option sends TYPE_CAR or TYPE_ENT to the registered OnEntrustTypeSelectedListener,
 * then closes the dialog. The close button or a tap outside closes it without reporting anything.
 */
package com.tormevik.android.megatron.app.latask.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

public class EntrustTypeDialog extends Dialog implements View.OnClickListener {

    private TextView tevCar;
    private TextView tevCompany;
    private Button btnClose;

    /**
     * Same values as EntrustDialog's ENTRUST_TYPE_ENT and ENTRUST_TYPE_CAR.
     */
    public static final int TYPE_ENT = 0;
    public static final int TYPE_CAR = 1;

    private OnEntrustTypeSelectedListener onEntrustTypeSelectedListener;


    public EntrustTypeDialog(Context context) {
        super(context, R.style.CustomDialogNoTitle);
        setContentView(R.layout.entrust_type_dialog);
        DialogUtil.setDialogPath(this, -1, -2, true, Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        findViews();
        initViews();
        bindListener();
    }

    private void initViews() {

    }

    private void bindListener() {
        tevCar.setOnClickListener(this);
        tevCompany.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    private void findViews() {
        tevCar = findViewById(R.id.tevCar);
        tevCompany = findViewById(R.id.tevCompany);
        btnClose = findViewById(R.id.btnClose);
    }

    public OnEntrustTypeSelectedListener getOnEntrustTypeSelectedListener() {
        return onEntrustTypeSelectedListener;
    }

    public void setOnEntrustTypeSelectedListener(OnEntrustTypeSelectedListener onEntrustTypeSelectedListener) {
        this.onEntrustTypeSelectedListener = onEntrustTypeSelectedListener;
    }

    /**
     * Every path dismisses; the choice is reported only when a listener is set, so with none a
     * selection is dropped.
     */
    @Override
    public void onClick(View v) {
        // Defaults to TYPE_ENT; btnClose only dismisses without notifying the listener.
        int type = TYPE_ENT;
        int id = v.getId();
        if (id == R.id.tevCar) {
            type = TYPE_CAR;
        } else if (id == R.id.tevCompany) {
            type = TYPE_ENT;
        }

        if (null != onEntrustTypeSelectedListener && id != R.id.btnClose) {
            onEntrustTypeSelectedListener.onSelected(type);
            dismiss();
        } else {
            dismiss();
        }
    }

    public interface OnEntrustTypeSelectedListener {
        void onSelected(int type);
    }
}

/*
 * Bottom-anchored dialog listing four settlement options whose text colour marks the current
 * choice. A constructor stores the initial pay type and an optional replacement label, then
 * initView inflates the layout, binds the four TextViews, highlights the matching one and wires
 * click handlers. A tap resets every option to the normal colour and highlights the tapped one. If
 * a listener is set, it then reports the option's BizOrderPayType value with the label currently
 * shown, and the dialog dismisses.
 */
package com.tormevik.android.megatron.app.breakbulk.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

/**
 * 分拣拆零选择结算方式的弹窗
 */
public class BreakBulkPayTypeDialog extends Dialog {

    private TextView nowPayView;    //现结
    private TextView backPayView;   //回单付

    private TextView arrivePayView;   //到付
    private TextView monthPayView;    //月结

    /**
     * Pay type value to highlight when the dialog opens; it is compared against the four
     * BizOrderPayType values.
     */
    private int payType;
    private Context context;
    /**
     * Replacement text for the arrive-pay option; it stays null with the shorter constructors, so
     * the layout's own label is kept.
     */
    private String arrivePayText;

    /**
     * Receives the chosen option's BizOrderPayType value and the text shown on that option, which
     * may be arrivePayText.
     */
    public interface OnSelectListener{
        void onSelect(int payTypeID, String payTypeName);
    }

    private OnSelectListener onSelectListener;

    public BreakBulkPayTypeDialog(@NonNull Context context) {
        // Defaults to BizOrderPayType.UNKNOWN, so unless that value equals one of the four
        // options, nothing starts highlighted.
        this(context, BizOrderPayType.UNKNOWN.getValue());
    }

    public BreakBulkPayTypeDialog(Context context, int payType){
        super(context, R.style.CustomDialogNoTitle);
        this.payType = payType;
        this.context = context;
        // All fields must be assigned before this call, since highlightSelected reads payType and
        // arrivePayText while the view is being built.
        initView();
    }

    public BreakBulkPayTypeDialog(Context context, int payType, String arrivePayText){
        super(context, R.style.CustomDialogNoTitle);
        this.payType = payType;
        this.context = context;
        this.arrivePayText = arrivePayText;
        initView();
    }

    private void initView() {

        setContentView(R.layout.dialog_break_bulk_pay_type);

        DialogUtil.setDialogPath(this, -1, -2, true, Gravity.BOTTOM);

        // A tap outside the dialog closes it without calling the listener.
        this.setCanceledOnTouchOutside(true);
        // Order matters: the views are looked up first because highlighting and the listeners
        // dereference them.
        bindViews();
        highlightSelected();
        bindClickListeners();
    }

    private void bindViews() {
        nowPayView = findViewById(R.id.tvNowPay);
        backPayView = findViewById(R.id.tvBackPay);
        arrivePayView = findViewById(R.id.tvArrivePay);
        monthPayView = findViewById(R.id.tvMonthPay);
    }

    /**
     * Only the first matching branch applies, so at most one option is coloured; the arrive-pay
     * label is swapped independently of the selection, and null or empty text leaves it unchanged.
     */
    private void highlightSelected() {
        if(payType == BizOrderPayType.NowPay.getValue()) {
            nowPayView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
        }else if(payType == BizOrderPayType.BackPay.getValue()) {
            backPayView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
        }else if(payType == BizOrderPayType.ArrivePay.getValue()) {
            arrivePayView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
        }else if(payType == BizOrderPayType.MonthPay.getValue()) {
            monthPayView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
        }
        if(!TextUtils.isEmpty(arrivePayText)) {
            arrivePayView.setText(arrivePayText);
        }
    }

    private void bindClickListeners() {
        nowPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear the other options first so only the tapped one stays highlighted.
                resetTextColors();
                nowPayView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                // Without a listener the tap only moves the highlight, and the dialog stays open.
                if(onSelectListener != null) {
                    onSelectListener.onSelect(BizOrderPayType.NowPay.getValue(), nowPayView.getText().toString());
                    dismiss();
                }
            }
        });

        backPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTextColors();
                backPayView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                if(onSelectListener != null) {
                    onSelectListener.onSelect(BizOrderPayType.BackPay.getValue(), backPayView.getText().toString());
                    dismiss();
                }
            }
        });

        arrivePayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTextColors();
                arrivePayView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                if(onSelectListener != null) {
                    onSelectListener.onSelect(BizOrderPayType.ArrivePay.getValue(), arrivePayView.getText().toString());
                    dismiss();
                }
            }
        });

        monthPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTextColors();
                monthPayView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                if(onSelectListener != null) {
                    onSelectListener.onSelect(BizOrderPayType.MonthPay.getValue(), monthPayView.getText().toString());
                    dismiss();
                }
            }
        });
    }

    /**
     * Restores the normal colour on all four options; each click handler calls it before
     * highlighting its own option.
     */
    private void resetTextColors() {
        nowPayView.setTextColor(context.getResources().getColor(R.color.topitem_color));
        backPayView.setTextColor(context.getResources().getColor(R.color.topitem_color));

        arrivePayView.setTextColor(context.getResources().getColor(R.color.topitem_color));
        monthPayView.setTextColor(context.getResources().getColor(R.color.topitem_color));
    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}

/*
 * Shows a bottom dialog where the user types one more distance and merges it into a
 * comma-separated list of distances given at construction. The constructor inflates the layout,
 * then sets up the input, then wires the listeners. Every text change re-runs validateInput
 * without toasts to recolour the OK button, and an OK click runs it again with toasts. A valid
 * entry is appended to existingDistances and passed to the OnAddDistanceBack callback, and then
 * the dialog dismisses itself.
 */
package com.tormevik.android.megatron.app.lagarage.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 添加运距弹框
 */
public class AddDistanceDialog extends CommonResourceDialog {

    private LinearLayout closeLayout;
    private EditText distanceEdit;
    private QMUIRoundButton okButton;

    private Context context;
    /**
     * Comma-separated distances already in use. It is read by the duplicate check and used as the
     * prefix of the merged result. An empty string means nothing exists yet, so the typed value is
     * returned on its own.
     */
    private String existingDistances;
    /**
     * Optional. If it is never set, a valid OK click still dismisses the dialog but reports
     * nothing.
     */
    private OnAddDistanceBack onAddDistanceBack;

    /**
     * Fields are assigned before findViews because inflation needs context and the first
     * updateButtonState in initViews already reads existingDistances. findViews must run before
     * the other two calls, because they use the view fields it sets.
     */
    public AddDistanceDialog(Context context, @NonNull String existingDistances) {
        super(context);
        this.context = context;
        this.existingDistances = existingDistances;
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeLayout.setOnClickListener(new View.OnClickListener() {
            // 防重复点击
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, this click is ignored and the dialog stays open.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/dialog/AddDistanceDialog$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dismiss();
            }
        });
        distanceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation here passes false, so typing only recolours the button and never
                // shows a toast.
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            // 防重复点击
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/dialog/AddDistanceDialog$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The button is only recoloured, never disabled, so the input is checked again
                // here, this time with a toast on failure.
                if (validateInput(true)) {
                    String mergeDistance = distanceEdit.getText().toString();
                    float newDistance = StringUtils.toFloat(mergeDistance);
                    // Example: with existingDistances "5,10.5" and typed "8", the result is
                    // "5,10.5," followed by subZeroAndDot applied to the float's text "8.0". With
                    // no existing list, the text is passed exactly as typed.
                    if (StringUtils.isNotEmpty(existingDistances)) {
                        mergeDistance = existingDistances + "," + StringUtils.subZeroAndDot(newDistance + "");
                    }
                    if (onAddDistanceBack != null) {
                        onAddDistanceBack.onAdd(mergeDistance);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * 校验输入内容
     *
     * @param showToast 是否未通过时显示toast
     * @return true：通过；false：未通过
     */
    private boolean validateInput(boolean showToast) {
        // Runs the checks in order and stops at the first failure: empty text, then a value that
        // parses to zero, then a value equal to any existing entry. The resulting hint is toasted
        // only when requested.
        String distance = distanceEdit.getText().toString();

        String errorHint = null;
        // A one-pass do-while, so each failed check can break straight to the shared error
        // handling below.
        do {
            if (StringUtils.isEmpty(distance)) {
                errorHint = "请输入运距";
                break;
            }
            float newDistance = StringUtils.toFloat(distance);
            // Inputs such as "0" or "0.00" parse to zero and get the same hint as an empty field.
            if (newDistance == 0) {
                errorHint = "请输入运距";
                break;
            }
            if (StringUtils.isNotEmpty(existingDistances)) {
                String[] existingDistanceArray = existingDistances.split(",");
                for (String existingDistance : existingDistanceArray) {
                    // Entries are compared as floats, so "10.50" typed against an existing "10.5"
                    // counts as a duplicate.
                    if (newDistance == StringUtils.toFloat(existingDistance)) {
                        errorHint = "运距重复，请重新设置";
                        break;
                    }
                }
                // The break above only leaves the for loop, so this second break is needed to
                // leave the do-while.
                if (errorHint != null) {
                    break;
                }
            }
        } while (false);
        if (StringUtils.isNotEmpty(errorHint)) {
            // The toast needs an Activity, so with any other context the failure is silent but
            // still returns false.
            if (showToast && context instanceof Activity) {
                ToastUtil.tosatMessage((Activity) context, errorHint);
            }
            return false;
        }
        return true;
    }

    private void findViews() {
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_add_distance, null);

        closeLayout = customView.findViewById(R.id.lltClose);
        distanceEdit = customView.findViewById(R.id.edtDistance);
        okButton = customView.findViewById(R.id.btnOk);

        // The dialog's own button row is hidden. Closing and confirming go through the layout's
        // lltClose and btnOk views.
        setDialogCustomView(customView, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    /**
     * Mirrors validateInput without toasts: primary background and white text when the current
     * input would be accepted, grey background and grey text otherwise.
     */
    private void updateButtonState() {
        if (validateInput(false)) {
            okButton.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            okButton.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            okButton.setBackgroundColor(context.getResources().getColor(R.color.color_F0F0F0));
            okButton.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        }
    }

    private void initViews() {
        // The filters are installed before the first updateButtonState, and the field is still
        // empty at that point, so the button starts grey.
        distanceEdit.setFilters(new InputFilter[]{new DecimalFilter(2), new MaxValueFilter(99999.99)});
        updateButtonState();

        // 使输入框获取焦点并弹出软键盘
        distanceEdit.setFocusable(true);
        distanceEdit.setFocusableInTouchMode(true);
        distanceEdit.requestFocus();
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void setOnAddDistanceBack(OnAddDistanceBack onAddDistanceBack) {
        this.onAddDistanceBack = onAddDistanceBack;
    }

    public interface OnAddDistanceBack {

        /**
         * Receives the full merged comma-separated list, not just the newly added distance.
         */
        void onAdd(@NonNull String distanceList);
    }
}

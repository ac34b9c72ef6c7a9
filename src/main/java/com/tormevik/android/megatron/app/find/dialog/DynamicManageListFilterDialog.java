/*
 * Shows a bottom filter dialog that lets the user pick one dynamic type. The choice is held in
 * dynamicType: 200 after the image button, 100 after the video button, or null after clearing. The
 * constructor inflates the layout, styles the buttons to match the type passed in, then wires the
 * clicks. The two type buttons exclude each other: each click restyles both through
 * setButtonSelected. Only the OK button reports the current value to the
 * OnSelectDynamicTypeListener, then dismisses; the close icon dismisses without reporting
 * anything.
 */
package com.tormevik.android.megatron.app.find.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.megatron.app.R;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

public class DynamicManageListFilterDialog extends CommonResourceDialog {

    private Context context;
    private ImageView closeImage;
    private QMUIRoundButton imageDynamicButton;
    private QMUIRoundButton videoDynamicButton;
    private QMUIRoundButton clearButton;
    private QMUIRoundButton okButton;

    /**
     * The working selection inside the dialog. It starts at the caller's value, changes only
     * through the two type buttons and clear, and is reported only on OK.
     */
    private Integer dynamicType;

    /**
     * Set through setOnSelectWorkCityCallBack. It may stay null, in which case OK only dismisses.
     */
    private OnSelectDynamicTypeListener listener;

    public DynamicManageListFilterDialog(Context context, Integer dynamicType) {
        super(context);
        this.context = context;
        this.dynamicType = dynamicType;

        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                // Each of the five listeners creates its own proxy on its first click and keeps
                // it.
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // debounce: skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/DynamicManageListFilterDialog$1",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        imageDynamicButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/DynamicManageListFilterDialog$2",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // Selecting the image type also clears the video button's style, so at most one
                // button looks selected after any click.
                dynamicType = 200;
                setButtonSelected(imageDynamicButton, true);
                setButtonSelected(videoDynamicButton, false);
            }
        });

        videoDynamicButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/DynamicManageListFilterDialog$3",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // Mirror of the image button: it stores 100 and moves the selected style to the
                // video button.
                dynamicType = 100;
                setButtonSelected(imageDynamicButton, false);
                setButtonSelected(videoDynamicButton, true);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/DynamicManageListFilterDialog$4",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // Null stands for no type chosen. Both buttons return to the unselected style, but
                // the dialog stays open until OK or close.
                dynamicType = null;
                setButtonSelected(imageDynamicButton, false);
                setButtonSelected(videoDynamicButton, false);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/DynamicManageListFilterDialog$5",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // The value may be 200, 100 or null, and the listener receives it even when it
                // equals the constructor's value.
                if (listener != null) {
                    listener.onSelectDynamicType(dynamicType);
                }
                dismiss();
            }
        });
    }

    private void findViews() {
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_manage_list_filter, null);
        closeImage = contentView.findViewById(R.id.imvClose);
        imageDynamicButton = contentView.findViewById(R.id.btnImageDynamic);
        videoDynamicButton = contentView.findViewById(R.id.btnVideoDynamic);
        clearButton = contentView.findViewById(R.id.btnClear);
        okButton = contentView.findViewById(R.id.btnOk);

        setDialogCustomView(contentView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    /**
     * Selected means a color_FF6D3B background at 8% alpha, text in the full color and fake bold.
     * Unselected means the background color, black text and normal weight. Every property is set
     * in both branches, so unselecting fully undoes the selected look.
     */
    private void setButtonSelected(QMUIRoundButton button, boolean selected) {
        if (selected) {
            button.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.color_FF6D3B), 0.08f)));
            button.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
            button.getPaint().setFakeBoldText(true);
        } else {
            button.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.ym_background_color)));
            button.setTextColor(context.getResources().getColor(R.color.text_black_color));
            button.getPaint().setFakeBoldText(false);
        }
    }

    private void initViews() {
        // The null check must come first, because comparing with 200 and 100 unboxes the Integer.
        // Null or any other value leaves both buttons as the layout inflated them.
        if (dynamicType != null) {
            if (dynamicType == 200) {
                setButtonSelected(imageDynamicButton, true);
                setButtonSelected(videoDynamicButton, false);
            } else if (dynamicType == 100) {
                setButtonSelected(imageDynamicButton, false);
                setButtonSelected(videoDynamicButton, true);
            }
        }
    }

    /**
     * Replaces any earlier listener; only the last one set is called by OK.
     */
    public void setOnSelectWorkCityCallBack(OnSelectDynamicTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the OK button; it receives 200, 100 or null exactly as held in dynamicType.
     */
    public interface OnSelectDynamicTypeListener {
        /**
         * 选择动态类型
         *
         * @param dynamicType
         */
        void onSelectDynamicType(Integer dynamicType);
    }

}

/*
 * Bottom dialog offering a close button, a create-enterprise entry and a join-enterprise entry.
 * The constructor runs findViews first, which inflates the layout, hands it to the base dialog,
 * hides its buttons and sets the background, bottom placement and size. Only then does it run
 * bindListeners, which needs the views that findViews assigned; reversing the two calls would
 * leave those fields null. Close dismisses the dialog, while the two entries open other screens
 * through AppRouterTool without dismissing it.
 */
package com.tormevik.android.megatron.app.laset.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

public class JoinEntHintDialog extends CommonResourceDialog {

    /**
     * Kept for inflating the layout, reading the screen size and starting navigation.
     */
    private Context dialogContext;
    private ImageView closeImage;
    private QMUIFrameLayout createEntLayout;
    private QMUIFrameLayout joinEntLayout;

    public JoinEntHintDialog(Context context) {
        super(context);
        this.dialogContext = context;
        findViews();
        bindListeners();
    }

    /**
     * Writes 90% of the screen height into the window's attributes, e.g. a 2000px screen gives
     * 1800px, with the width matching the parent.
     */
    private void setDialogHeight(){
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (0.9f * DensityUtils.getScreenH(dialogContext));
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    private void bindListeners() {

        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/dialog/JoinEntHintDialog$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Only the close button dismisses; the two entries below leave the dialog open.
                dismiss();
            }
        });

        createEntLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Same rule as the close button: a true result from onClickProxy skips the
                // navigation.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/dialog/JoinEntHintDialog$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToCreateTeam(dialogContext, 1);
            }
        });

        joinEntLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/dialog/JoinEntHintDialog$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.gotoJoinTeamActivity(dialogContext);
            }
        });

    }

    private void findViews() {

        // Inflated with no parent, then handed to setDialogCustomView as the dialog's content.
        View v = LayoutInflater.from(dialogContext).inflate(R.layout.dialog_join_ent_hint, null);

        closeImage = v.findViewById( R.id.imvClose);
        createEntLayout = v.findViewById(R.id.fltCreateEnt);
        joinEntLayout = v.findViewById(R.id.fltJoinEnt);

        setDialogCustomView(v, true, -1);

        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // The size is set last, after the background and the bottom placement.
        setDialogHeight();
    }

}

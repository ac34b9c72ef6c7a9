/*
 * Bottom dialog that lets the user choose between publishing an image-text dynamic or a video
 * dynamic for one service id, or close it. The constructor inflates and configures the window,
 * then wires three debounced click handlers. Each publish choice routes to the same publish page
 * with a type code and no dynamic id, then dismisses. While the content view is being set up, an
 * optional listener is handed the dialog so the caller can adjust it before it is shown.
 */
package com.tormevik.android.megatron.app.find.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 类描述：选择发布动态类型对话框
 */
public class PublishDynamicDialog extends CommonResourceDialog {

    private Context context;
    /**
     * Passed unchanged to the publish page by both publish buttons.
     */
    private String serviceId;//组织id

    private QMUILinearLayout publishImageTextLayout;
    private QMUILinearLayout publishVideoLayout;
    private QMUILinearLayout closeLayout;

    private OnShowFullDialogListener listener;

    public PublishDynamicDialog(Context context, String serviceId, OnShowFullDialogListener listener) {
        super(context);
        this.context = context;
        this.serviceId = serviceId;
        // Assigned before findViews runs, because findViews calls the listener; setting it
        // afterwards would leave that call seeing null and skipping it.
        this.listener = listener;
        findViews();
        initViews();
        bindListeners();
    }


    private void bindListeners() {
        closeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // Each handler keeps its own proxy, created on its first click, so debounce state
                // is not shared between the three buttons.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/PublishDynamicDialog$1",
                        "onClick", new Object[]{view});
                // A true result means the proxy swallows this click, so the dialog stays open.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        publishImageTextLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/PublishDynamicDialog$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // Type 200 is the value the list fragment treats as an image-text dynamic; null is
                // passed where that fragment's edit action passes an existing dynamic id.
                AppRouterTool.goToPublishDynamicImageOrVideoActivity(context, serviceId,null, 200);
                dismiss();
            }
        });

        publishVideoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/PublishDynamicDialog$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // Type 100 is the video choice; the list fragment sends every type other than 200
                // to the video detail page.
                AppRouterTool.goToPublishDynamicImageOrVideoActivity(context, serviceId,null, 100);
                dismiss();
            }
        });
    }

    private void initViews() {

    }

    /**
     * Sets the window's layout attributes to fill the parent in both width and height.
     */
    private void setFullScreenSize() {
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void findViews() {
        // Inflated without a parent; setDialogCustomView attaches it to the dialog.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_publish_dynamic, null);
        publishImageTextLayout = contentView.findViewById(R.id.lltPublishImageText);
        publishVideoLayout = contentView.findViewById(R.id.lltPublishVideo);
        closeLayout = contentView.findViewById(R.id.lltClose);
        setDialogCustomView(contentView,true,-1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.color.transparent);
        DialogUtil.setBottomDialog(this);
        setFullScreenSize();
        // Fired after the window has been configured but still inside the constructor, so the
        // dialog has not been shown when the listener receives it.
        if(listener != null){
            listener.onShowFull(this);
        }
    }

    /**
     * Lets the creator receive the dialog once its window is set up, during construction.
     */
    public interface OnShowFullDialogListener{
        void onShowFull(Dialog dialog);
    }
}

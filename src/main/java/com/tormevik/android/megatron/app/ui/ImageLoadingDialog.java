/*
 * A title-less dialog that holds only a ProgressBar. Because the constructor calls show, creating
 * the dialog displays it, and touches outside do not close it.
 */
package com.tormevik.android.megatron.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 正在加载的提示对话框：创建即显示，由调用方 dismiss（ImageShower 在 1 秒后关闭）。
 */
public class ImageLoadingDialog extends Dialog {

    public ImageLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        show();
    }
}

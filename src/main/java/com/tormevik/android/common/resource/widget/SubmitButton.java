/*
 * A Button subclass that adds no behaviour of its own. Its three constructors only forward to
 * Button, so all styling and state come from whoever configures it.
 */
package com.tormevik.android.common.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 页面底部的提交/下一步按钮，背景与文字颜色由页面按表单是否填写完整切换
 */
public class SubmitButton extends Button {

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

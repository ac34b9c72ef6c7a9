/*
 * Derives a button bar's visibility from its children and sets up search input fields.
 */
package com.tormevik.android.common.resource.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * 控件显示相关工具
 */
public class ViewUtil {

    /**
     * 按钮栏的可见性：只要有一个子控件可见即为 VISIBLE，否则为 GONE
     */
    public static int getLltButtonListVisible(ViewGroup buttonLayout) {
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            // Only VISIBLE counts; INVISIBLE and GONE children both count as hidden, and a layout
            // with no children yields GONE.
            if (buttonLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return View.VISIBLE;
            }
        }
        return View.GONE;
    }

    /**
     * 按子控件的可见性设置按钮栏自身的可见性：子控件全部不可见时隐藏按钮栏
     */
    public static void drawLltButtonListVisible(ViewGroup buttonLayout) {
        buttonLayout.setVisibility(getLltButtonListVisible(buttonLayout));
    }

    /**
     * 搜索输入框：单行，软键盘回车键为“搜索”
     */
    public static void initSearchView(EditText searchView) {
        // Single-line mode is set so the Enter key shows the search action instead of inserting a
        // newline.
        searchView.setSingleLine(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}

/*
 * On creation, shows a non-cancelable dialog saying the enterprise is stopped, taking the message
 * and a logout flag from the "STRING" and "BOOLEAN" intent extras. The dialog has a
 * contact-customer-service button that opens the dialer, and a second button that either logs the
 * user out and goes to login or returns to enterprise selection and finishes. After the message
 * view is laid out, wrapTextToWidth replaces its text with a copy that has explicit line breaks,
 * so each line fits the view's inner width.
 */
package com.tormevik.android.megatron.app;

import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

/**
 * 企业已停用提示页面
 */
public class LAEntStoppedActivity extends CommonActivity {

    /**
     * The text is measured one character at a time with the view's Paint, and a newline is
     * inserted when the running width would exceed the content width. This only works after
     * layout, because getWidth returns 0 before then. Example: with a 100px content width and 30px
     * characters, three characters fit (90px); the fourth makes 120px, so a newline is appended
     * and that character is tried again on the next line.
     */
    private String wrapTextToWidth(final TextView tv) {

        String textViewText = tv.getText().toString();
        Paint paint = tv.getPaint();
        // 文本的宽度 = TextView宽度 -左内边距-右内边距
        float textWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        // Carriage returns are removed first, so "\r\n" line endings split the same way as "\n".
        String[] origTextArray = textViewText.replaceAll("\r", "").split("\n");
        StringBuilder newText = new StringBuilder();

        for (int i = 0; i < origTextArray.length; i++) {
            String temp = origTextArray[i];
            // 如果还没一行宽
            if (paint.measureText(temp) <= textWidth) {
                newText.append(temp);
            } else {
                float lineWidth = 0;
                for (int j = 0; j != temp.length(); j++) {
                    char c = temp.charAt(j);
                    lineWidth += paint.measureText(String.valueOf(c));
                    // 每次累加的字符宽度 与控件宽度进行判断
                    if (lineWidth <= textWidth) {
                        newText.append(c);
                    } else {
                        newText.append("\n");
                        // Stepping back makes the loop measure the same character again as the
                        // first one on the new line.
                        j--;
                        lineWidth = 0;
                    }
                }
            }
            // Every paragraph gets a newline, and the last one is removed below unless the
            // original text ended with a newline.
            newText.append("\n");
        }
        if (!textViewText.endsWith("\n")) {
            // 删除加进去的换行符
            newText.deleteCharAt(newText.length() - 1);
        }
        return newText.toString();
    }

    /**
     * 提示错误弹出框
     * 
     * @param errMessage 数据操作错误提示语
     * @param logout 是否退出登录
     */
    private void showErrorDialog(String errMessage, final boolean logout) {

        CommonDialog errorDialog = new CommonDialog(this);
        // The default OK button is removed, and the customer-service button added below takes its
        // place.
        errorDialog.removeOkBtn();

        Button b = new Button(this);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SystemTool.goToDialingInterface(activity, getResources().getString(R.string.customer_service_tel));
            }
        });
        b.setText("联系客服");
        errorDialog.addBtn(b);
        b.setTextColor(getResources().getColor(R.color.font_color_orange));

        // With logout true the label is "确定" and the user is logged out and sent to login;
        // otherwise the label is "取消", enterprise selection opens and this activity finishes.
        errorDialog.setCancelBtnTextAndListener(logout?"确定":"取消", new CommonDialog.OnCancelClickListener() {

            @Override
            public void onClick() {
                if (logout) {
                    UserUtil.onUserLogout(LAEntStoppedActivity.this);
                    AppRouterTool.goToLogin(LAEntStoppedActivity.this);
                }else{
                    AppRouterTool.goToChooseEnt(LAEntStoppedActivity.this);
                    finish();
                }
            }
        });

        errorDialog.setContentText(errMessage);
        errorDialog.setContextPadding(ScreenUtils.dp2px(this, 18));
        errorDialog.setButtonHeight(ScreenUtils.dp2px(this, 45));
        errorDialog.setContextLineSpace(ScreenUtils.dp2px(this, 5), 1f);
        errorDialog.show();
        errorDialog.setCancelable(false);
        errorDialog.setCanceledOnTouchOutside(false);
        DialogUtil.setDialogPath(errorDialog, false, Gravity.CENTER, 0.6);
        final TextView tvContext = errorDialog.getConTextView();
        ViewTreeObserver vto = tvContext.getViewTreeObserver();

        // The listener removes itself on its first call so the rewrap runs once; left registered,
        // the setText below could trigger another layout and another rewrap.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions use the older
                // method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tvContext.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tvContext.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                String str = wrapTextToWidth(tvContext);
                tvContext.setText(str);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Orientation is requested before super.onCreate, and on API 26 it is left unspecified
        // instead of being locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        // If the "BOOLEAN" extra is missing it defaults to true, which selects the logout path.
        showErrorDialog(getIntent().getStringExtra("STRING"),getIntent().getBooleanExtra("BOOLEAN",true));
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }
}

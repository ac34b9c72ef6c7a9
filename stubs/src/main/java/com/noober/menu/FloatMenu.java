// Stand-in for FloatMenu (com.noober.menu): a PopupWindow listing the items at a touch point.
package com.noober.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FloatMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Context context;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final int screenWidth;
    private final int screenHeight;

    public FloatMenu(Activity activity) {
        super(activity);
        this.context = activity;
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void items(String... items) {
        menuItems.clear();
        if (items != null) {
            for (String s : items) {
                menuItems.add(new MenuItem(s));
            }
        }
        buildContent();
    }

    public void items(List<? extends MenuItem> items) {
        menuItems.clear();
        if (items != null) {
            menuItems.addAll(items);
        }
        buildContent();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    private void buildContent() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        bg.setStroke(1, Color.LTGRAY);
        root.setBackground(bg);
        root.setPadding(0, dp(4), 0, dp(4));
        for (int i = 0; i < menuItems.size(); i++) {
            final int position = i;
            MenuItem item = menuItems.get(i);
            TextView tv = new TextView(context);
            tv.setText(item.getItem());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setMinWidth(dp(120));
            tv.setPadding(dp(16), dp(10), dp(16), dp(10));
            tv.setTextColor(item.isCanClick() ? Color.BLACK : Color.LTGRAY);
            tv.setEnabled(item.isCanClick());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                    dismiss();
                }
            });
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }

    /** Shows the menu with its corner at the point, turned inward near the screen edges. */
    public void show(Point point) {
        View content = getContentView();
        if (content == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int x = point == null ? screenWidth / 2 : point.x;
        int y = point == null ? screenHeight / 2 : point.y;
        if (x + content.getMeasuredWidth() > screenWidth) {
            x -= content.getMeasuredWidth();
        }
        if (y + content.getMeasuredHeight() > screenHeight) {
            y -= content.getMeasuredHeight();
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, Math.max(0, x), Math.max(0, y));
    }
}

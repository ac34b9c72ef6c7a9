/*
 * A drop-down menu of four text rows built in code. Each row dismisses the menu and then calls the
 * matching listener method; with a null listener a tap only closes the menu. While the menu is
 * shown, the host activity's window alpha is lowered. The overridden dismiss, which the row taps
 * and the toggle both go through, restores it to 1.
 */
package cn.rongcloud.im.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 消息页右上角“+”的菜单: start a chat, add a friend, create a group, scan.
 */
public class MorePopWindow extends PopupWindow {
    /**
     * Used to build the rows and to change its window's alpha.
     */
    private final Activity activity;
    private final OnPopWindowItemClickListener listener;

    /**
     * One callback per menu row, in row order.
     */
    public interface OnPopWindowItemClickListener {
        void onStartChartClick();

        void onAddFriendClick();

        void onCreateGroupClick();

        void onScanClick();
    }

    public MorePopWindow(Activity activity, OnPopWindowItemClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The last argument is the row's index, which addItem maps to a listener method.
        addItem(content, "发起聊天", 0);
        addItem(content, "添加好友", 1);
        addItem(content, "创建群组", 2);
        addItem(content, "扫一扫", 3);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the menu takes focus while it is open.
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background lets a touch outside close the menu.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void addItem(LinearLayout content, String text, final int index) {
        TextView item = new TextView(activity);
        // 14dp in pixels for the top and bottom; rows get twice that on the left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setTextColor(Color.parseColor("#404956"));
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the callback runs, so the window alpha is back to 1 whatever the
                // callback opens next.
                dismiss();
                if (listener == null) {
                    return;
                }
                switch (index) {
                    case 0:
                        listener.onStartChartClick();
                        break;
                    case 1:
                        listener.onAddFriendClick();
                        break;
                    case 2:
                        listener.onCreateGroupClick();
                        break;
                    // Index 3 lands here, and so would any other index.
                    default:
                        listener.onScanClick();
                }
            }
        });
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the menu below the anchor, moved by xOff/yOff, and dims the screen behind it to
     * bgAlpha (1 = no dimming) while it is open.
     */
    public void showPopupWindow(View anchor, float bgAlpha, int xOff, int yOff) {
        // Calling again while the menu is open works as a toggle: it closes the menu and restores
        // the alpha.
        if (isShowing()) {
            dismiss();
            return;
        }
        // Set before showing so the background has already changed when the menu appears.
        setBackgroundAlpha(bgAlpha);
        showAsDropDown(anchor, xOff, yOff);
    }

    @Override
    public void dismiss() {
        // Reset first, so the activity's window is fully opaque again once the menu is gone.
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the activity's own window, not the menu's; 1 is fully opaque.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}

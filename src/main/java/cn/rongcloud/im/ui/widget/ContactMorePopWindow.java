/*
 * Drop-down menu used on the contact screen. The constructor inflates the menu layout, makes the
 * window focusable and closable by a touch outside, and registers the window as the click listener
 * of each direct child of llt_container. A click first dismisses the menu and then forwards the
 * tapped view to the optional OnItemClickListener, which tells items apart by that view.
 * setInBlackList records the flag and relabels the blacklist item, and showPopupWindow toggles
 * visibility.
 */
package cn.rongcloud.im.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.im.R;

/**
 * 通讯录右上角更多
 */
public class ContactMorePopWindow extends PopupWindow implements View.OnClickListener {
    private View conentView;
    private OnItemClickListener onItemClickListener;
    private boolean isInBlackList;
    private TextView tv_black_list;

    public interface OnItemClickListener {
        public void onItemClick(View v);
    }

    @SuppressLint("InflateParams")
    public ContactMorePopWindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.contact_more_popupwindow, null);
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A ColorDrawable of color 0 is fully transparent, so the window gets a background without
        // drawing anything visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.AnimationPreview);
        ViewGroup container = ((ViewGroup) conentView.findViewById(R.id.llt_container));
        tv_black_list = (TextView) conentView.findViewById(R.id.tv_black_list);
        // Only direct children get the listener; views nested inside a child are not wired on
        // their own.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setOnClickListener(this);
        }
    }

    public boolean isInBlackList() {
        return isInBlackList;
    }

    @Override
    public void onClick(View v) {
        // The menu closes before the callback runs, so the listener sees an already dismissed
        // window.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v);
        }
    }

    /**
     * 设置好友是否在黑名单中
     *
     * @param isInBlackList
     */
    public void setInBlackList(boolean isInBlackList) {
        this.isInBlackList = isInBlackList;
        // Nothing else updates tv_black_list, so its label and isInBlackList agree only while
        // callers change the state through this method.
        if (this.isInBlackList) {
            tv_black_list.setText("从黑名单中移除");
        } else {
            tv_black_list.setText("加入黑名单");
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void showPopupWindow(View parent) {
        // A second call while the menu is showing closes it, so the anchor acts as a toggle;
        // offsets 0,0 put the menu right under the anchor.
        if (!this.isShowing()) {
            showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
}

package com.tormevik.android.megatron.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen "more" window over a screen: its layout holds a group of buttons; a tap on one
 * closes the window and tells the listener the button's id, a tap beside them closes it.
 */
public class MoreWindow extends PopupWindow {

	public interface MoreWindowTextButtonListener {
		void onClick(int id);
	}

	private final Activity activity;
	private MoreWindowTextButtonListener listener;

	public MoreWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x99000000));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setMoreWindowTextButtonListener(MoreWindowTextButtonListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the layout over the screen of the anchor; the children of the view buttonGroupId are
	 * its buttons.
	 */
	public void showMoreWindow(View anchor, int layoutId, int buttonGroupId) {
		View content = LayoutInflater.from(activity).inflate(layoutId, null);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		View group = content.findViewById(buttonGroupId);
		if (group instanceof ViewGroup) {
			ViewGroup buttons = (ViewGroup) group;
			for (int i = 0; i < buttons.getChildCount(); i++) {
				buttons.getChildAt(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						if (listener != null) {
							listener.onClick(v.getId());
						}
					}
				});
			}
		}
		setContentView(content);
		showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, 0);
	}
}

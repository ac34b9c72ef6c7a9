/*
 * Shows a modal prompt asking whether to keep downloading after the device switches to mobile
 * data, with a cancel button and a confirm button. Both constructors inflate the same layout and
 * then call setViewAndListener. That method looks up the four text views, fills in default texts,
 * and wires each button to whichever callback field is set when the click happens, so the setters
 * work before or after the dialog is shown. Only the one-argument constructor also makes the
 * dialog non-cancelable and stretches its window to fill the screen.
 */
package com.tormevik.android.common.resource.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.R;

/**
 * 移动网络下载提示对话框
 */
public class NoWiFiDialog extends Dialog {


	/**
	 * 标题文本
	 */
	private TextView titleTextView;

	/**
	 * 提示文本
	 */
	private TextView tipMessageTextView;

	/**
	 * 取消按钮
	 */
	private TextView  cancelButtonView;

	/**
	 * 确定按钮
	 */
	private TextView confirmButtonView;

	/**
	 * 取消按钮事件
	 */
	private OnCancelClickListener cancelClickListener;

	/**
	 * 确认按钮事件
	 */
	private OnConfirmClickListener confirmClickListener;


	public NoWiFiDialog(@NonNull Context context) {
		super(context, R.style.commondialog_style);
		setContentView(R.layout.dialog_bugly_upgrade_tips);

		// This has to run after setContentView, because findViewById only finds views in the
		// inflated layout; called earlier, the fields would be null and the setText calls would
		// throw.
		setViewAndListener();
		this.setCancelable(false);
		Window dialogWindow = this.getWindow();
		Display display = dialogWindow.getWindowManager().getDefaultDisplay();


		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Both sizes are MATCH_PARENT, so the window covers the whole screen and the layout itself
		// places the visible card.
		p.height = WindowManager.LayoutParams.MATCH_PARENT;


		p.width = WindowManager.LayoutParams.MATCH_PARENT;

		dialogWindow.setAttributes(p);
	}



	/******************************
	 **************** Listener ****************
	 ******************************/
	public void setOnCancelBtnTexTAndListener(String text, OnCancelClickListener listener) {
		// A null text keeps the default label set in setViewAndListener, while the listener is
		// replaced even when it is null, which turns the button into a no-op.
		if (text != null) {
			cancelButtonView.setText(text);
		}
		cancelClickListener = listener;
	}

	public void setOnCancelClickListener(OnCancelClickListener listener) {
		cancelClickListener = listener;
	}

	public void setOnConfirmBtnTexTAndListener(String text, OnConfirmClickListener listener) {
		if (text != null) {
			confirmButtonView.setText(text);
		}
		confirmClickListener = listener;
	}

	public void setOnConfirmClickListener(OnConfirmClickListener listener) {
		confirmClickListener = listener;
	}

	public void setTvTipMessage(String tipMessage){

		// A null or empty message leaves the current text, by default the mobile-network prompt,
		// unchanged.
		if(!TextUtils.isEmpty(tipMessage)){
			tipMessageTextView.setText(tipMessage);
		}

	}

	public void setViewAndListener() {
		titleTextView = findViewById(R.id.tvTitle);
		tipMessageTextView = findViewById(R.id.tvTipMessage);
		cancelButtonView =  findViewById(R.id.tvCancelButton);
		confirmButtonView = findViewById(R.id.tvConfirmButton);

		titleTextView.setText("网络提示");
		tipMessageTextView.setText("你已切换到移动网络，是否继续当前下载?");
		cancelButtonView.setText("取消");
		confirmButtonView.setText("继续下载");

		confirmButtonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until a listener is set, and the dialog is not dismissed here,
				// so the listener has to dismiss it when needed.
				if (null != confirmClickListener) {
					confirmClickListener.onClick();
				}
			}
		});

		cancelButtonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != cancelClickListener) {
					cancelClickListener.onClick();
				}
			}
		});
	}

	/**
	 * This constructor skips the non-cancelable flag and the full-screen window attributes that
	 * the other constructor applies.
	 */
	public NoWiFiDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_bugly_upgrade_tips);

		setViewAndListener();
	}



	public interface OnCancelClickListener {
		void onClick();
	}

	public interface OnConfirmClickListener {
		void onClick();
	}
}

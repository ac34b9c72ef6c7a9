/*
 * A modal dialog that shows a caller-given message with a cancel button and a set button. Each
 * button forwards its click to an optional listener the caller registers.
 */
package com.tormevik.android.permission.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.permission.R;

public class OpenAppSettingDialog extends Dialog {

	private TextView tvMessage;
	private TextView tvCancel;
	private TextView tvSet;

	private OnCancelClickListener onCancelClickListener = null;
	private OnOkClickListener onOkClickListener = null;

	public OpenAppSettingDialog(Context context,String message) {
		// The custom style is applied before the content view is inflated.
		super(context, R.style.OpenAppSettingDialogStyle);
		setContentView(R.layout.dialog_show_open_app_setting);

		// Order matters here: setContentView must run first so findViewById can locate the
		// children, and initViews relies on tvMessage already being found.
		findViews();
		initViews(message);
		bindListeners();
	}

	/**
	 * A click with no registered listener does nothing. The dialog does not dismiss itself, so a
	 * listener that wants it closed must call dismiss.
	 */
	private void bindListeners() {
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCancelClickListener != null) {
					onCancelClickListener.onClick();
				}
			}
		});
		
		tvSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onOkClickListener != null) {
					onOkClickListener.onClick();
				}
			}
		});
	}

	private void findViews() {
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		tvSet = (TextView) findViewById(R.id.tvSet);
	}

	private void initViews(String message) {
		tvMessage.setText(message);
	}

	public void setOnCancelClickListener(OnCancelClickListener listener) {
		this.onCancelClickListener = listener;
	}

	public void setOnOkClickListener(OnOkClickListener listener) {
		this.onOkClickListener = listener;
	}

	public interface OnCancelClickListener {
		void onClick();
	}

	public interface OnOkClickListener {
		void onClick();
	}
}

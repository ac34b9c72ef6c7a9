/*
 * Two-button confirmation dialog with a title and a message. Callers set the texts and optional
 * listeners for the OK and cancel buttons, then call show, which makes the window full width and
 * centers it before displaying. Pressing either button runs that button's listener if one is set,
 * then dismisses the dialog.
 */
package com.tormevik.android.megatron.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.megatron.app.resources.R;

public class OKorNODialog extends Dialog implements View.OnClickListener {

	private Context mcontext;
	private TextView title_tev;
	private TextView msg_tev;
	private Button no_btn;
	private Button ok_btn;
	private View.OnClickListener okBtnListener;
	private View.OnClickListener noBtnListener;

	public OKorNODialog(Context context) {
		super(context);
		this.mcontext = context;

		// The title feature must be requested before setContentView, since a window feature cannot
		// be requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_okorno_layout);

		title_tev = (TextView) findViewById(R.id.dialog_tvTitle);
		msg_tev = (TextView) findViewById(R.id.dialog_tvMsg);
		ok_btn = (Button) findViewById(R.id.dialog_btnOK);
		no_btn = (Button) findViewById(R.id.dialog_btnCancle);

		bindListener();
	}

	@Override
	public void show() {
		// The attributes are applied before super.show so the first display already uses full
		// width and wrap-content height.
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.gravity = Gravity.CENTER;

		getWindow().setAttributes(p);
		super.show();
	}

	private void bindListener() {
		ok_btn.setOnClickListener(this);
		no_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons, so they are told apart by view id.
		int id = v.getId();
		if (id == R.id.dialog_btnOK) {
			if (okBtnListener != null) {
				okBtnListener.onClick(v);
			}
		} else if (id == R.id.dialog_btnCancle) {
			if (noBtnListener != null) {
				noBtnListener.onClick(v);
			}
		}
		// Dismissal follows the listener call, so a listener can still read the dialog's views.
		dismiss();
	}

	public void setTiele(String text) {
		title_tev.setText(text);
	}

	public void setTiele(String text, int color) {
		title_tev.setText(text);
		// color is a color resource id, not a color value; it is resolved through the context's
		// resources.
		title_tev.setTextColor(mcontext.getResources().getColor(color));
	}

	public void setMsg(String text) {
		msg_tev.setText(text);
	}

	public void setMsg(String text, int color) {
		msg_tev.setText(text);
		msg_tev.setTextColor(mcontext.getResources().getColor(color));
	}

	public void setOkBtn(String text) {
		// Passing null clears any listener set earlier, so the button then only dismisses the
		// dialog.
		setOkBtn(text, null);
	}

	public void setOkBtn(String text, View.OnClickListener listener) {
		ok_btn.setText(text);
		okBtnListener = listener;
	}

	public void setNoBtn(String text) {
		setNoBtn(text, null);
	}

	public void setNoBtn(String text, View.OnClickListener listener) {
		no_btn.setText(text);
		noBtnListener = listener;
	}

}

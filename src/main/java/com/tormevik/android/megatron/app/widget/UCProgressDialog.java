package com.tormevik.android.megatron.app.widget;

import android.content.Context;

/**
 * The progress dialog of the older screens: one dialog at a time, shown with a message while a
 * request runs and hidden when it ends.
 */
public class UCProgressDialog {

	private static LoadingDialog dialog;

	/** A loading dialog that keeps the message it was made with for {@link #show()}. */
	public static class LoadingDialog extends com.tormevik.android.common.resource.ui.LoadingDialog {

		private final String defaultMessage;

		public LoadingDialog(Context context, String message) {
			super(context);
			this.defaultMessage = message;
		}

		@Override
		public void show() {
			show(defaultMessage);
		}
	}

	public static void showProgressDialog(Context context) {
		showProgressDialog(context, null, null);
	}

	public static void showProgressDialog(Context context, String message) {
		showProgressDialog(context, null, message);
	}

	/** Shows the dialog with the message (the title is not shown); hides the one shown before. */
	public static synchronized void showProgressDialog(Context context, String title, String message) {
		hideDialog();
		dialog = new LoadingDialog(context, message);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static synchronized void hideDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}

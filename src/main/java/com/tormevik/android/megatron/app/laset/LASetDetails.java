/*
 * Main settings page: it shows the app version, opens the account-safety and message settings,
 * checks for updates, and logs the user out. Logout asks for confirmation first. It then sends a
 * sign-out request without waiting for the reply and clears the stored login. Finally it closes
 * every activity and starts the login screen.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.PhoneUtil;
import com.tormevik.android.common.resource.util.UpdateChecker;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.IntentActions;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.SessionUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

/**
 * 个人中心-设置-主页面
 *
 */
public class LASetDetails extends CommonActivity {
	private TextView titleView;
	private Button exitButton;
	private TextView versionView;

	private void bindViews() {
		titleView = this.findViewById(R.id.tevtitle);
		versionView = this.findViewById(R.id.tvVersion);
		exitButton = this.findViewById(R.id.exit_btn);
	}

	private void showVersion() {
		titleView.setText("设置");
		// The version name from the installed package is shown with a "V" prefix.
		versionView.setText("V" + PhoneUtil.getVersionName(aty));
	}

	private void bindExitButton() {
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonDialog dialog = new CommonDialog(aty);
				dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
					@Override
					public void onClick() {
						// The sign-out request goes out while the login info still exists; its
						// callbacks are empty, so a failed sign-out does not stop the local
						// logout.
						signOut();
						SessionUtil.clearLoginInfo(aty);
						// Every open activity is finished before login starts, so back from the
						// login screen cannot return to a logged-in page.
						ActivityStack.create().finishAllActivity();
						startActivity(new Intent(IntentActions.LOGIN));
						finish();
					}
				});
				dialog.setContentText(R.string.app_exit);
				dialog.show();
				DialogUtil.setDialogPath(dialog);
			}
		});
	}

	private void signOut() {
		ApiClient client = new ApiClient(aty);
		// Fire-and-forget: neither success nor failure is reported to the user.
		client.post("account/common/Bs/api/User/SignOut.htm", new RequestCallback() {
			@Override
			public void onSuccess(RetMsgInfo entity) {
			}

			@Override
			public void onFailure(RetMsgInfo entity) {
			}
		});
	}

	/**
	 * 点击关于我们
	 *
	 * @param view
	 */
	public void onAboutUs_Click(View view) {
		LaResourceNavigator.goToAboutUs(aty);
	}

	/**
	 * 检查更新
	 */
	public void onCheckVersion_Click(View view) {
		UpdateChecker.checkUpdate(true);
	}

	/**
	 * 点击返回
	 *
	 * @param view
	 */
	public void btnBarBack_Click(View view) {
		finish();
	}

	/**
	 * 点击账号安全
	 *
	 * @param view
	 */
	public void ONCLICK_ACCOUNT_SAFE(View view) {
		showActivity(this, LASetAccountSafe.class);
	}

	/**
	 * 点击消息设置
	 *
	 * @param view
	 */
	public void ONCLICK_MESSAGE_SET(View view) {
		showActivity(this, LASetMessage.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_details);
		bindViews();
		showVersion();
		bindExitButton();
	}
}

/*
 * Shows the account-safety page with the user's bound mobile number and keeps that number in step
 * with the local person cache. Cached info is shown first, then replaced by a fresh server copy,
 * which is also saved back to the cache. onResume picks up a mobile number changed elsewhere, and
 * onActivityResult applies a new login name. The password-reset entry chooses between two flows
 * based on a stored login flag.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.IntentActions;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.PersonShortInfo;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.AccountStore;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.PersonCache;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;

/**
 * 个人中心-设置-账号安全
 *
 */
public class LASetAccountSafe extends CommonActivity {
	private TextView titleView;

	/**
	 * 用户登录名
	 */
	private String loginName = "";

	/**
	 * 用户手机号码
	 */
	private String mobile = "";

	private TextView mobileView;

	private PersonShortInfo personInfo;

	private void bindViews() {
		titleView = this.findViewById(R.id.tevtitle);
		mobileView = this.findViewById(R.id.tvBindMobile);
	}

	/**
	 * Expects a non-null argument; it updates both the mobile field and the on-screen number.
	 */
	private void showPersonInfo(PersonShortInfo personShortInfo) {
		mobile = personShortInfo.getMobile();
		mobileView.setText(personShortInfo.getMobile());
		mobileView.setTextColor(getResources().getColor(R.color.font_color_grey));
	}

	private void initView() {
		titleView.setText("账号安全");

		// The cached copy is rendered right away, then loadPersonInfo overwrites it when the
		// server answers.
		personInfo = PersonCache.getPersonInfo(getApplicationContext());
		showPersonInfo(personInfo);
		loadPersonInfo();
	}

	private void emptyInit() {}

	private void loadPersonInfo() {
		UCProgressDialog.showProgressDialog(this, "", "获取信息中...");
		ApiClient client = new ApiClient(aty);
		client.post("account/ent/User/api/User/GetPersonInfo.htm", new RequestCallback() {
			@Override
			public void onSuccess(RetMsgInfo entity) {
				// On a reply that doesn't parse, the cached info stays on screen and in the cache.
				PersonShortInfo personInfo = JsonUtil.fromJson(entity.getData(), PersonShortInfo.class);
				if (personInfo != null) {
					showPersonInfo(personInfo);
					LASetAccountSafe.this.personInfo = personInfo;
					// 保存个人账号信息
					PersonCache.savePersonInfo(personInfo, getApplicationContext());
				}
			}

			@Override
			public void onFailure(RetMsgInfo entity) {
				showMessage(entity.getMessage());
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}

	/**
	 * 点击修改登录名
	 *
	 * @param view
	 */
	public void ONCLICK_SET_LOGINNAME(View view) {
	}

	/**
	 * 点击修改绑定手机号码
	 *
	 * @param view
	 */
	public void ONCLICK_SET_BINDMOBILE(View view) {
	}

	/**
	 * 点击重置密码
	 *
	 * @param view
	 */
	public void ONCLICK_RESET_PASSWORD(View view) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to false when the flag was never stored, which leads to the RESET_PASSWORD
		// intent flow.
		boolean isPswlogin = prefs.getBoolean("isPswlogin", false);
		if (isPswlogin) {
			showActivity(aty, LACheckCodebyPsw.class);
		} else {
			showActivity(this, new Intent(IntentActions.RESET_PASSWORD));
		}
	}

	/**
	 * 点击返回
	 *
	 * @param view
	 */
	public void btnBarBack_Click(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 with RESULT_OK carries the new login name; an empty name leaves
		// personInfo and the cache unchanged.
		case 1:
			if (resultCode == RESULT_OK) {
				// 更新修改成功后的登录名
				String loginname = data.getStringExtra("loginName");
				this.loginName = loginname;
				if (!StringUtil.isEmpty((CharSequence) loginname)) {
					personInfo.setName(loginname);
					PersonCache.savePersonInfo(personInfo, getApplicationContext());
				}
			}
			break;
		default:
			break;
		}
		// Runs for every request code and result, so the page re-renders even when nothing
		// changed.
		showPersonInfo(personInfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_safe);
		bindViews();
		initView();
		emptyInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The new mobile number is written to personInfo, the screen and the cache together, so
		// all three agree.
		if (AccountStore.isMobileChanged(getApplicationContext())) {
			mobile = AccountStore.getNewMobile(getApplicationContext());
			personInfo.setMobile(mobile);
			showPersonInfo(personInfo);
			// 保存个人账号信息
			PersonCache.savePersonInfo(personInfo, getApplicationContext());
		}
	}

}

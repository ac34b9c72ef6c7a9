/*
 * Lets a signed-in user replace their password. It shows the current user's mobile, checks a new
 * password and its confirmation, and posts the password to the same setupPassword endpoint used
 * after registration. On success it clears the session, finishes the activities held by
 * ActivityStack and starts the login screen through an intent action, so the user must sign in
 * again. A progress dialog covers the request and is hidden in onFinish.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.megatron.app.IntentActions;
import com.tormevik.android.megatron.app.MainActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.SessionUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

public class LAResetPsw extends MainActivity {

	private TextView titleView;
	private TextView mobileView;
	private TextView errorView;
	private TextView tabView;
	private EditText newPswEdit;
	private EditText confirmPswEdit;
	private Button confirmBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lareset_psw);
		initViews();
		initData();
		setListeners();
	}
	
	public void initViews() {
		titleView = (TextView)findViewById(R.id.tevtitle);
		mobileView = (TextView)findViewById(R.id.nicename_edt);
		errorView = (TextView)findViewById(R.id.errormsg_tev);
		tabView = (TextView)findViewById(R.id.tvTab);
		newPswEdit = (EditText)findViewById(R.id.newpsw_edt);
		confirmPswEdit = (EditText)findViewById(R.id.newpsw2_edt);
		confirmBtn = (Button)findViewById(R.id.rstpswok_btn);
	}
	
	public void initData() {
		
		// getUserinfo comes from MainActivity. mobileView is bound to the nicename_edt id and only
		// displays the mobile, which is not sent with the request.
		mobileView.setText(getUserinfo().getMobile());
		titleView.setText("修改密码");
		tabView.setText("新密码");
	
		//在输入新密码和确认密码的时候,阻止输入中文
		KeyboardUtil.limitPasswordInput(newPswEdit, 16);
		KeyboardUtil.limitPasswordInput(confirmPswEdit, 16);
	}


	/**
	 * Closes the screen; its public single-View signature is the one a layout onClick handler
	 * requires.
	 */
	public void btnBarBack_Click(View v) {
		finish();
	}

	public void setListeners(){

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first failing check wins: the new password must be 6–16 chars, then the
				// confirmation must be 6–16, then the two must match. For example, "abc123" and
				// "abc124" pass both length checks and fail on equality.
				if(newPswEdit.getText().toString().length() < 6 || newPswEdit.getText().toString().length()>16){
					//请输入正确格式的新密码
					errorView.setVisibility(View.VISIBLE);
					errorView.setText("请输入正确格式的新密码(" + getResources().getString(R.string.password_format) + ")!");
				}else if (confirmPswEdit.getText().toString().length() < 6 || confirmPswEdit.getText().toString().length() > 16) {
					//请输入正确格式的确认密码
					errorView.setVisibility(View.VISIBLE);
					errorView.setText("请输入正确格式的确认密码("+ getResources().getString(R.string.password_format) + ")!");
				}else if(!newPswEdit.getText().toString().equals(confirmPswEdit.getText().toString())){
					//两次密码不一致
					errorView.setVisibility(View.VISIBLE);
					errorView.setText("两次密码不一致!");
				}else {
					// 一切正常，提交信息
					errorView.setVisibility(View.INVISIBLE);
					submitPassword();
				}
			}
		});
	}
	
	/**
	 * 提交新密码
	 */
	private void submitPassword(){
		UCProgressDialog.showProgressDialog(LAResetPsw.this);
		
		RequestParams params = new RequestParams();
		// Only the new password is sent; the request has no current password or name.
		params.put("password", newPswEdit.getText().toString());
		
		new ApiClient(LAResetPsw.this).post("account/ent/User/api/Account/setupPassword.htm", params, new RequestCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo ret) {
				// 清除原来的session，重新登录
				SessionUtil.clearSession(aty);
				
				// Order matters here: the session is cleared first, then the stacked activities
				// are finished, and only then is the ACTION_LOGIN screen started.
				ActivityStack.create().finishAllActivity();
				Intent intent = new Intent(IntentActions.ACTION_LOGIN);
				startActivity(intent);
				
				finish();
			}
			
			@Override
			public void onFinish() {
				// Hides the dialog shown at the start of submitPassword.
				UCProgressDialog.hideDialog();
			}
			
			@Override
			public void onFailure(RetMsgInfo ret) {
				// The entered passwords stay in place so the user can retry after reading the
				// server's message.
				showMessage(ret.getMessage());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back closes the screen; every key returns false, so no event is reported as consumed.
		return false;
	}
	
	
}

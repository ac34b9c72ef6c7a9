/*
 * Lets a newly registered user set a display name and password, then signs them in locally.
 * onCreate binds the views, reads the entNum and name extras and installs the listeners. The
 * confirm button checks the three fields in a fixed order and calls setPassword only when all
 * pass. setPassword posts the name and password. On success it stores the returned user info, the
 * login credentials, the login history and the cached account, clears the isPswlogin flag, and
 * picks the next screen by comparing entNum with LoginConstants.ENT_NUM.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.info.HistoryLoginInfo;
import com.tormevik.android.megatron.app.info.LoginInfo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.constant.LoginConstants;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.cache.AccountCache;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * 注册完成后的设置密码界面
 * 
 */
public class LARegisterSetPswActivity extends CommonActivity {

	private TextView titleView;
	private Button backBtn;
	private EditText nickNameEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private Button registerOkBtn;
	private TextView passwordErrorView;
	private TextView explainView;
	
	/**
	 * Read from the entNum extra, and 0 when the extra is absent; it is used only after a
	 * successful request, to choose the destination screen.
	 */
	private int entNum;
	
	/**
	 * Created in initData, so it stays null until onCreate has run; the success path of
	 * setPassword saves the account through it.
	 */
	private AccountCache loginManager;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_set_psw);
		// initViews must run first, because initData and setListeners both dereference the view
		// fields it assigns.
		initViews();
		initData();
		setListeners();
	}
	
	public void initViews() {
		titleView = (TextView)findViewById(R.id.tevtitle);
		backBtn = (Button) findViewById(R.id.btnBarBack);
		registerOkBtn = (Button) findViewById(R.id.regisetok_btn);
		passwordErrorView = (TextView) findViewById(R.id.passworderror_tev);
		explainView = (TextView) findViewById(R.id.explain_tev);
		
		nickNameEdit = (EditText) findViewById(R.id.nicename_edt);
		passwordEdit = (EditText) findViewById(R.id.loginpsw_edt);
		confirmPasswordEdit = (EditText) findViewById(R.id.loginpsw2_edt);
	}
	
	public void initData() {
		loginManager = new AccountCache(this);

		entNum = getIntent().getIntExtra("entNum", 0);
        
		titleView.setText("完善信息");
		explainView.setText("用户注册成功！请完善相关信息");
		
		String name = getIntent().getStringExtra("name");
		
		// The nickname is prefilled only when the name extra is non-empty, with the cursor moved
		// to its end; an empty or missing name leaves the field blank.
		if (StringUtil.isNotEmpty(name)) {
			nickNameEdit.setText(getIntent().getStringExtra("name"));
			nickNameEdit.setSelection(nickNameEdit.getText().toString().length());
		}
		
		
		//密码限制  字母或数字或标点组合，不能含有汉字
		KeyboardUtil.limitPasswordInput(passwordEdit, 16);
		// The limit of 16 matches the upper bound that the confirm handler checks for both
		// password fields.
		KeyboardUtil.limitPasswordInput(confirmPasswordEdit, 16);
	}
	
	public void setListeners() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回
				finish();
			}
		});
		
		registerOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks stop at the first failure, so passwordErrorView shows a single message; a
				// one-character name with mismatched passwords shows only the name message.
				// Lengths count Java chars: the name must be 2–20 and both passwords 6–16.
				if (nickNameEdit.getText().toString().length() < 2 || nickNameEdit.getText().toString().length() > 20) {
					//输入姓名
					passwordErrorView.setVisibility(View.VISIBLE);
					passwordErrorView.setText("请输入姓名");
				} else if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 16) {
					//输入登录密码
					passwordErrorView.setVisibility(View.VISIBLE);
					passwordErrorView.setText("请输入正确格式的登录密码(" + getResources().getString(R.string.password_format) + ")");
				} else if (confirmPasswordEdit.getText().toString().length() < 6 || confirmPasswordEdit.getText().toString().length() > 16) {
					//请输入正确格式的确认密码
					passwordErrorView.setVisibility(View.VISIBLE);
					passwordErrorView.setText("请输入正确格式的确认密码(" + getResources().getString(R.string.password_format) + ")");
				} else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
					//两次密码不一致
					passwordErrorView.setVisibility(View.VISIBLE);
					passwordErrorView.setText("两次密码不一致!");
				} else {
					//设置注册的密码
					passwordErrorView.setVisibility(View.INVISIBLE);
					setPassword();
				}
			}
		});
		
		//姓名的限制字数 20
		KeyboardUtil.limitLength(nickNameEdit, 20);
		
	}
	
	/**
	 * 设置注册密码
	 */
	private void setPassword() {
		UCProgressDialog.showProgressDialog(LARegisterSetPswActivity.this, "", "设置密码中...");

		RequestParams params = new RequestParams();
		// Field text is sent as typed, without trimming, under the nikeName and password keys.
		params.put("nikeName", nickNameEdit.getText().toString());
		params.put("password", passwordEdit.getText().toString());
	
		new ApiClient(LARegisterSetPswActivity.this).post("account/ent/User/api/Account/setupPassword.htm", params, new RequestCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo ret) {
				// The response data is parsed as a UserInfo; its mobile becomes the stored login
				// name and its logo is cached with the account.
				UserInfo resetPasswordRet = JsonUtil.fromJson(ret.getData(), UserInfo.class);
			
				//注册密码设置成功后，用返回的用户信息去缓存登录信息
				UserInfoUtil.saveUserInfo(resetPasswordRet, LARegisterSetPswActivity.this);
				
				LoginInfo loginInfo = new LoginInfo();
				loginInfo.setLoginName(resetPasswordRet.getMobile());
				// The password is read from the field again rather than from the request, so it is
				// whatever the field holds when the response arrives.
				loginInfo.setPassword(passwordEdit.getText().toString());
				UserInfoUtil.saveLoginInfo(loginInfo, LARegisterSetPswActivity.this);
				
				HistoryLoginInfo historyInfo = new HistoryLoginInfo();
				historyInfo.setLoginName(loginInfo.getLoginName());
				historyInfo.setLoginPsw(loginInfo.getPassword());
				UserInfoUtil.saveHistoryLoginInfo(historyInfo, LARegisterSetPswActivity.this);
				
				// 修改密码登录标志
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LARegisterSetPswActivity.this).edit();
				editor.putBoolean("isPswlogin", false);
				// commit writes before returning, unlike apply, so the flag is stored before
				// refreshLoginState runs.
				editor.commit();
				
				UserInfoUtil.refreshLoginState(LARegisterSetPswActivity.this);
				//保存企业用户电话和密码
				loginManager.saveAccount(loginInfo.getLoginName(), loginInfo.getPassword(), 1, resetPasswordRet.getLogo());
				
				//进入主页面 
				if(entNum != LoginConstants.ENT_NUM) {
					// Any entNum other than LoginConstants.ENT_NUM, including the default 0 unless
					// ENT_NUM is itself 0, saves the ent flag as true and goes to the main screen
					// through LaResourceNavigator.
					UserInfoUtil.saveEntFlag(aty, true);
					LaResourceNavigator.navigateToMain(aty);
				}else {
					UserInfoUtil.saveEntFlag(aty, false);
					// When entNum equals ENT_NUM, the first entry of getEntVos supplies the stored
					// type code before LATabMainActivity opens. A null or empty list opens
					// nothing, yet finish below still closes this screen.
					if(resetPasswordRet.getEntVos()!=null&&resetPasswordRet.getEntVos().size()>0) {
						UserInfoUtil.saveEntTypeCode(aty, resetPasswordRet.getEntVos().get(0).getEntTypeCode());
						startActivity(LATabMainActivity.class);
					}
				}
				
				finish();
				
			}
			
			@Override
			public void onFinish() {
				// Hides the dialog shown at the start of setPassword.
				UCProgressDialog.hideDialog();
			}
			
			@Override
			public void onFailure(RetMsgInfo ret) {
				// The fields are left as they are so the user can retry, and the server's message
				// is shown.
				showMessage(ret.getMessage());
			}
		});
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back closes the screen; returning false for every key reports the event as not consumed.
		return false;
	}
}

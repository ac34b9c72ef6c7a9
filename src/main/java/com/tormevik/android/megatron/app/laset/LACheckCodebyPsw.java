/*
 * First step of a password change: the user enters the current password, which is posted to
 * CheckPwd. On success the reset-password screen is opened by its intent action with "type" 1, and
 * this screen closes. Empty input is rejected locally before any request is sent. A progress
 * dialog covers the request and is hidden in onFinish.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

public class LACheckCodebyPsw extends CommonActivity {
   private TextView titleView;
   private TextView tabView;
   private EditText passwordEdit;
   private Button nextButton;
    
    private String password;

    private void initViews() {
	titleView = (TextView) findViewById(R.id.tevtitle);
	tabView = (TextView) findViewById(R.id.tvTab);
	passwordEdit = (EditText) findViewById(R.id.edtPassword);
	nextButton = (Button) findViewById(R.id.btnNext);
    }

    private void initTexts() {
    	titleView.setText("修改密码");
    	tabView.setText("原密码");
    	// Opens the soft keyboard on the password field as soon as the screen is set up.
    	KeyboardUtil.showKeyboard(passwordEdit);
    }

    private void setListeners() {
    	nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				password = passwordEdit.getText().toString();
				// Empty input stops here, so no request is sent.
				if (StringUtil.isEmpty((CharSequence) password)) {
					showMessage("密码不能为空");
					return;
				}

				checkPassword();
			}
		});
    }

    private void checkPassword() {
	password = passwordEdit.getText().toString();

	UCProgressDialog.showProgressDialog(LACheckCodebyPsw.this, "", "验证密码中...");
	RequestParams params = new RequestParams();
	params.put("password", password);
	ApiClient api = new ApiClient(aty);
	api.post("account/ent/User/api/AccountAdmin/CheckPwd.htm", params, new RequestCallback() {
	    @Override
	    public void onSuccess(RetMsgInfo retMsgInfo) {
		// Opens the reset-password screen by its intent action with type 1, and finish removes
		// this step from the back stack.
		Intent intent = new Intent("action.com.tormevik.android.megatron.app.lalogin.regist.LAResetPsw");
		intent.putExtra("type", 1);
		startActivity(intent);
		finish();
	    }
	    
	    @Override
	    public void onFailure(RetMsgInfo retMsgInfo) {
	    	// Every failure shows the same fixed wrong-password text rather than the server's
	    	// message.
	    	showMessage("密码错误");
	    }

	    @Override
	    public void onFinish() {
	    	// Closes the dialog opened before the request, whether the check passed or failed.
	    	UCProgressDialog.hideDialog();
	    }
	});
    }
    
    public void btnBarBack_Click(View v) {
	this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_test_password);
	initViews();
	initTexts();
	setListeners();
    }
}

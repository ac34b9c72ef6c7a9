/*
 * Serves one screen for three SMS-verified phone flows (password reset, binding a phone and
 * changing a phone), chosen by the integer "type" intent extra. onCreate finds the views, then
 * initByType maps the extra to an SmsCodeType that sets the title, button text and phone field,
 * then bindListeners wires the controls. Requesting a text or voice code posts to the SmsCheckCode
 * service and, when the reply carries a non-empty message, starts the TimeButton countdown and
 * puts the voice link into a wait state until the timer ends. The next button is enabled only for
 * a valid phone and a four-character code, and it dispatches on codeType to checkSmsCode,
 * bindMobile or changeMobile, each of which shows a progress dialog that its onFinish callback
 * hides.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.SmsCodeType;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.AccountStore;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.IknowDialog;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * 重置密码、绑定、变更手机兼容页面<br>
 * 主要是兼容修改密码、绑定手机号和变更手机号操作
 * 只是请求的服务方法和呈现的文字有区别
 */
public class LAResetPswVerPhone extends CommonActivity {

	private TextView titleView;
	private Button backButton;
	private TimeButton sendCodeButton;// 获取验证码按钮
	private Button nextButton;
	private EditText phoneEdit;// 手机号码输入框
	private EditText codeEdit;// 验证码的编辑控件
	
	private TextView voiceTipView;
	
	/**
	 * Holds the most recent validation dialog and is replaced on each failed check.
	 */
	Dialog iknowDialog;// 提示对话框
	/**
	 * Set in initByType and read by every click handler to choose the service type and the submit
	 * path.
	 */
	private SmsCodeType codeType;
			

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.lareset_psw_verphone);
		initViews();
		// Must follow initViews, because it writes into titleView, phoneEdit and nextButton, which
		// are still null before then.
		initByType();
		bindListeners();
	}
	
	public void initViews() {
		titleView = (TextView)findViewById(R.id.tevtitle);
		backButton = (Button) findViewById(R.id.btnBarBack);
		sendCodeButton = (TimeButton) findViewById(R.id.getvfnum_btn);
		nextButton = (Button) findViewById(R.id.next_btn);
		phoneEdit = (EditText) findViewById(R.id.phonenamber_edt);
		codeEdit = (EditText) findViewById(R.id.verificationnumber_edt);
		
		voiceTipView = (TextView)findViewById(R.id.tvVoice);
	}

	public void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
				
				
				
		sendCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the length is checked here: exactly 11 characters sends the request, and
				// any other length shows the dialog and sends nothing.
				if (phoneEdit.getText().toString().length() != 11) {
					iknowDialog = IknowDialog.CreateIknowDialog(LAResetPswVerPhone.this,
							"提示", "输入的手机号码有误!");
				}else{
					sendSmsCode(codeType.getValue(),phoneEdit.getText().toString());
				}
			}
		});

		// When the resend countdown ends, the voice-code link is re-enabled with its highlighted
		// text.
		sendCodeButton.setOnTimerEndListener(new TimeButton.OnTimerEndListener() {

			@Override
			public void onTimerEnd() {
				updateVoiceTip(true);
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (phoneEdit.getText().toString().length() != 11) {
					iknowDialog = IknowDialog.CreateIknowDialog(LAResetPswVerPhone.this,
							"提示", "输入的手机号码有误!");
				} else {
					// Any code whose untrimmed length is not 4 is rejected, and that includes an
					// empty field.
					if (codeEdit.getText().toString().isEmpty()||codeEdit.getText().toString().length()!=4) {
						iknowDialog = IknowDialog.CreateIknowDialog(LAResetPswVerPhone.this, "提示",
								"输入的验证码有误!");
					} else {
						// ForgetPwd only verifies the code here and then hands off to LAResetPsw,
						// while the two mobile cases send the code and the number in a single
						// submit.
						switch (codeType) {
						case ForgetPwd:
							checkSmsCode(codeType.getValue(), phoneEdit.getText().toString(),codeEdit.getText().toString());
							break;
						case BindMobile:
							bindMobile();
							break;
						case ChangeMobile:
							changeMobile();
							break;
						default:
							break;
						}
					}
				}
			}
		});
		
		voiceTipView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The voice request validates with StringUtil.isPhoneNumber rather than the
				// 11-character length test used for SMS.
				if (!StringUtil.isPhoneNumber(phoneEdit.getText().toString())) {
					showMessage("输入的验证码有误!");
				} else {
					requestVoiceCode(codeType.getValue(),phoneEdit.getText().toString());
				}
			}
		});
		
		// Both fields re-evaluate the next button on every text change, so its enabled state
		// always reflects the current phone and code.
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateNextButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		codeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateNextButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Fetches an SMS code for smsType and mobile. The countdown and the toast happen only when the
	 * reply message is non-empty, so a success with an empty message leaves the send button ready
	 * to be pressed again.
	 */
	public void sendSmsCode(final int smsType,String mobile) {
		UCProgressDialog.showProgressDialog(this, "", "获取验证码中...");
		final RequestParams params = new RequestParams();
		params.put("smsType", smsType);
		params.put("mobile", mobile);
		ApiClient apiClient = new ApiClient(this);
		apiClient.fetch("misc/common/Bs/api/SmsCheckCode/GetCode.htm", params,
				new RequestCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						if (!StringUtil.isEmpty(retMsgInfo.getMessage())) {
							startCountdown();
							Toast.makeText(aty, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();;
						}
					}


					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});
	}

	/**
	 * Submits the typed code as "text". On success it opens LAResetPsw with the same type value
	 * and finishes this screen, so going back does not return here.
	 */
	public void checkSmsCode(final int smsType,String mobile,String code) {
		UCProgressDialog.showProgressDialog(this, "", "验证验证码中...");
		final RequestParams params = new RequestParams();
		params.put("smsType", smsType);
		params.put("mobile", mobile);
		params.put("text", code);
		ApiClient apiClient = new ApiClient(this);
		apiClient.submit("misc/common/Bs/api/SmsCheckCode/CheckCode.htm", params,
				new RequestCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						Intent intent = new Intent(aty, LAResetPsw.class);
						intent.putExtra("type", smsType);
						startActivity(intent);
						finish();
					}


					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});
	}

	public void initByType() {
		// When the extra is missing, the value falls back to ForgetPwd.
		int type = getIntent().getIntExtra("type", SmsCodeType.ForgetPwd.getValue());
		codeType = SmsCodeType.getEnumForId(type);
		switch (codeType) {
		case ForgetPwd:
			titleView.setText("修改密码");
			// For a password reset, the number comes from the stored user info and the field is
			// locked, so the code goes to the account's own phone.
			phoneEdit.setText(getUserinfo().getMobile());
			phoneEdit.setEnabled(false);
			phoneEdit.setTextColor(getResources().getColor(R.color.font_color_yellow));
			break;
		case BindMobile:
			nextButton.setText("提交");
			titleView.setText("绑定手机号");
			break;
		case ChangeMobile:
			nextButton.setText("提交");
			titleView.setText("变更手机号");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the same request shape as sendSmsCode but calls the voice-code endpoint and shows no
	 * toast on success.
	 */
	public void requestVoiceCode(int smsType,String phoneNumber) {
		UCProgressDialog.showProgressDialog(this, "", "获取验证码中...");
		final RequestParams params = new RequestParams();
		params.put("smsType", smsType);
		params.put("mobile", phoneNumber);
		ApiClient apiClient = new ApiClient(this);
		apiClient.fetch("misc/common/Bs/api/SmsCheckCode/GetVoiceCode.htm", params,
				new RequestCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						if (!StringUtil.isEmpty(retMsgInfo.getMessage())) {
							startCountdown();
						}
					}


					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});
	}

	public void btnBarBack_Click(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the destroy on to the TimeButton once the view has been found.
		if (sendCodeButton != null) {
			sendCodeButton.onDestroy();
		}
	}
	
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String userName = (String) msg.obj;
			codeEdit.setText(userName);
		}
	};
	
	/**
	 * With true, the link is enabled and the whole text is coloured orange, except the leading
	 * span, which is painted grey over as many characters as the literal "收不到短信？试试" has (8). With
	 * false, the link is disabled and shows the wait string in grey.
	 */
	private void updateVoiceTip(boolean isClickable) {
		voiceTipView.setEnabled(isClickable);
		if(isClickable){
			String tipText = getResources().getString(R.string.send_voice_code);
			SpannableString str = new SpannableString(tipText);
			str.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.font_color_grey)), 0, "收不到短信？试试".length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			voiceTipView.setText(str);
			voiceTipView.setTextColor(getResources().getColor(R.color.font_color_orange));
		}else{
			voiceTipView.setText(R.string.wait_code);
			voiceTipView.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}
	
	private void updateNextButton(){
		boolean isEnabled = false;
		
		// The code is trimmed before the length test, so a code of 4 characters plus surrounding
		// spaces still enables the button.
		if(StringUtil.isPhoneNumber(phoneEdit.getText().toString())&&codeEdit.getText().toString().trim().length()==4){
			isEnabled = true;
		}
		nextButton.setEnabled(isEnabled);
		// The background drawable is switched along with the enabled flag so the button looks
		// active only when a click will be handled.
		if(isEnabled){
			nextButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
		}else{
			nextButton.setBackgroundResource(R.drawable.btn_bg_disable);
		}
	}
	
	/**
	 * Shared by both code requests. It starts the resend timer, reveals the voice link and puts it
	 * into its disabled wait state, which onTimerEnd later reverses.
	 */
	private void startCountdown(){
		sendCodeButton.startTimer();
		voiceTipView.setVisibility(View.VISIBLE);
		updateVoiceTip(false);
	}
	
	/**
	 * Submits the typed code as "Text" together with the phone number. On success it shows the
	 * success string, stores the new number through AccountStore and closes the screen.
	 */
	private void bindMobile(){
		UCProgressDialog.showProgressDialog(this, "", "绑定手机中...");
		final RequestParams params = new RequestParams();
		params.put("Text", codeEdit.getText().toString());
		params.put("mobile", phoneEdit.getText().toString());
		ApiClient apiClient = new ApiClient(this);
		apiClient.submit("", params,
				new RequestCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						//修改成功，保存新的手机号并关闭页面
						showMessage(getResources().getString(R.string.content_sucess));
						AccountStore.saveMobile(aty, phoneEdit.getText().toString());
						finish();
					}


					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});
	}
	
/**
 * Uses the same parameters and success handling as bindMobile and differs only in its progress
 * text.
 */
public void changeMobile(){
		
		UCProgressDialog.showProgressDialog(this, "", "变更手机中...");
		final RequestParams params = new RequestParams();
		params.put("Text", codeEdit.getText().toString());
		params.put("mobile", phoneEdit.getText().toString());
		ApiClient apiClient = new ApiClient(this);
		apiClient.submit("", params,
				new RequestCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						//修改成功，保存新的手机号并关闭页面
						showMessage(getResources().getString(R.string.content_sucess));
						AccountStore.saveMobile(aty, phoneEdit.getText().toString());
						finish();
					}


					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});
	}

}

/*
 * Shows a screen where the user must pick a unit type and then an identity before moving on to the
 * account verification screen; it can also send an SMS invitation to a chosen enterprise person.
 * onCreate sets the layout, then calls findViews, initViews and bindListeners in that order,
 * because initViews uses the found views and reads the verifyType extra. That value later drives
 * the titles, the exit prompt and the routing call. The two selection flags are shared between the
 * radio listeners and checkParams, and updateGoButton restyles the continue button after every
 * change.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonInviteUtil;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 认证开户之前展示的提示页面
 */
public class OpenAccountVerifyHintActivity extends CommonActivity {

	private Button backButton;
	private TextView titleView;
	private Button titleRightButton;
	private RadioButton entRadio;
	private RadioButton individualBusinessRadio;
	private RadioButton legalPersonRadio;
	private RadioButton proxyPersonRadio;
	private Button goToVerifyButton;
	private TextView hintView;
	private RadioGroup unitTypeGroup;
	private RadioGroup identityGroup;
	private TextView inviteView;

	/**
	 * Set only by the radio listeners. unitTypeChecked never goes back to false once set, while
	 * identityChecked is cleared again if an identity is tapped before any unit type.
	 */
	private boolean unitTypeChecked = false;
	private boolean identityChecked = false;

	private int verifyType;

	/**
	 * Reports the first missing choice, unit type before identity, and returns true only when both
	 * are made. displayMessage is false for the silent check in updateGoButton and true when the
	 * continue button is pressed.
	 */
	private boolean checkParams(boolean displayMessage){
		String errorMessage = "";
		if(!unitTypeChecked){
			errorMessage = "请选择单位类型";
		}else if(!identityChecked){
			errorMessage = "请选择身份";
		}
		if(displayMessage && StringUtils.isNotEmpty(errorMessage)){
			showMessage(errorMessage);
		}
		return StringUtils.isEmpty(errorMessage);
	}

	private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleRightButton = (Button) findViewById(R.id.btnTitleRight);
		entRadio = findViewById(R.id.rbEnt);
		individualBusinessRadio = findViewById(R.id.rbIndividualBusiness);
		legalPersonRadio = findViewById(R.id.rbLegalPerson);
		proxyPersonRadio = findViewById(R.id.rbProxyPerson);
		goToVerifyButton = findViewById(R.id.btnGoToVerify);
		hintView = findViewById(R.id.tvHint);
		unitTypeGroup = findViewById(R.id.rgUnitType);
		identityGroup = findViewById(R.id.rgIdentity);
		inviteView = findViewById(R.id.tvInvite);
	}

	private void initViews() {
		// Defaults to 0 when the extra is absent, which falls into the final branch below and also
		// into the default exit prompt.
		verifyType = getIntent().getIntExtra("verifyType", 0);

		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText("联系客服");
		// Clears any icon the shared title bar gives this button, so it shows text only.
		titleRightButton.setCompoundDrawables(null,null,null,null);

		if(verifyType == 1){
			titleView.setText("企业认证");
			hintView.setText(R.string.only_ent_verify_hint);
		}else if(verifyType == 4){
			titleView.setText("完善认证资料");
			hintView.setText(R.string.only_ent_verify_hint);
		}else{
			titleView.setText("认证开户");
			if(PreferUtils.isGoodsEnt()){
				hintView.setText(R.string.ent_and_goods_open_account_verify_hint);
			} else {
				hintView.setText(R.string.ent_and_open_account_verify_hint);
			}
		}

		// Both flags are still false here, so the button first renders in the disabled style.
		updateGoButton();
	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			// The proxy is created lazily and kept per listener instance, so its state carries
			// across clicks of the same button.
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// 防止重复点击
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/OpenAccountVerifyHintActivity$1",
						"onClick", new Object[]{v}))) {
					return;
				}
				showExitConfirm();
			}
		});

		titleRightButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/OpenAccountVerifyHintActivity$2",
						"onClick", new Object[]{v}))) {
					return;
				}
				SystemTool.goToDialingInterface(getContext(),getResources().getString(R.string.customer_service_tel));
			}
		});

		unitTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				unitTypeChecked = true;
				if(checkedId == entRadio.getId()){
					legalPersonRadio.setText("我是法人");
				}else{
					legalPersonRadio.setText("我是经营者");
				}
				updateGoButton();
			}
		});

		identityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An identity is accepted only after a unit type has been picked. Otherwise both
				// identity radios are unchecked, the flag is reset and the user is prompted to
				// choose a unit type first.
				if(unitTypeChecked){
					identityChecked = true;
					if(legalPersonRadio.getId() == checkedId){
						legalPersonRadio.setChecked(true);
					}else{
						proxyPersonRadio.setChecked(true);
					}
				}else{
					identityChecked = false;
					legalPersonRadio.setChecked(false);
					proxyPersonRadio.setChecked(false);
					showMessage("请选择单位类型");
				}
				updateGoButton();
			}
		});

		goToVerifyButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/OpenAccountVerifyHintActivity$5",
						"onClick", new Object[]{v}))) {
					return;
				}
				if(checkParams(true)){
					// The individual-business radio maps to "02" and anything else to "03".
					// checkParams has already ensured that a unit type was chosen.
					String businessType = individualBusinessRadio.isChecked() ? "02" : "03";
					AppRouterTool.goToOpenAccountVerificationActivity(activity,
							legalPersonRadio.isChecked(), businessType, verifyType);
					// Closes this screen after routing, so returning from the verification screen
					// does not come back here.
					finish();
				}
			}
		});

		inviteView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/OpenAccountVerifyHintActivity$6",
						"onClick", new Object[]{v}))) {
					return;
				}
				// The stored count is compared with a daily limit of 3. It is increased only in
				// sendInvite's success callback.
				if(EntPersonInviteUtil.getInviteCount() >= 3){
					showMessage("今日邀请已达3次，请明日再试！");
				}else{
					EntPersonSelectBusinessManage.getInstance().initBusinessParam(3,null);
					// The picker returns the chosen person as a serializable extra under "OBJECT",
					// and that person's id is passed to sendInvite.
					AppRouterTool.goToSingleSelectEntPersonActivity(activity, new ActivityResultCallback() {
						@Override
						public void onResultOk(Intent data) {
							EntPersonnelVo entPerson = (EntPersonnelVo)data.getSerializableExtra("OBJECT");
							sendInvite(entPerson.getPersonId());
						}
					},null,null);
				}
			}
		});
	}

	/**
	 * Shows the primary style with white text when checkParams passes silently, and the disabled
	 * style with grey text otherwise. The button stays clickable either way, and checkParams(true)
	 * guards the actual action.
	 */
	private void updateGoButton(){
		if(checkParams(false)){
			goToVerifyButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
			goToVerifyButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			goToVerifyButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
			goToVerifyButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	private void sendInvite(String entPersonId){
		// The loading dialog is dismissed in onFinish.
		getLoadDialog().show();

		RetrofitManager.createUnicronService().sendAppointPersonSMS(entPersonId).enqueue(new MegatronCallback<String>(activity) {
			@Override
			public void onFailure(TormevikBase<String> result) {
				showMessage(result.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<String> result) {
				showMessage("短信邀请已下发");
				// Recorded only on success, so a failed request does not use up one of the daily
				// invitations.
				EntPersonInviteUtil.saveInviteCount();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The system back key leads to the same confirmation as the title-bar back button.
		showExitConfirm();
	}

	private void showExitConfirm(){
		CommonDialog builder = new CommonDialog(this);
		String message = "是否放弃本次开户？";
		// The message follows the same verifyType cases as the title in initViews: 1, 4, and
		// everything else.
		if(verifyType == 1){
			message = "您正在认证中，是否退出？";
		}else if(verifyType == 4){
			message = "您正在完善认证资料中，是否退出？";
		}
		builder.setContentText(message);

		builder.setOkBtnListener(new CommonDialog.OnOkClickListener() {

			@Override
			public void onClick() {
				// The screen closes only when the user confirms in the dialog.
				finish();
			}
		});
		builder.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_account_verify_hint);
		findViews();
		initViews();
		bindListeners();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}
}

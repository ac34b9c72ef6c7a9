/*
 * Collects a role name and sends it, with the enterprise and group ids passed in the starting
 * intent, then closes on success. onCreate sets the layout, then runs findViews, initViews (which
 * also reads the intent extras) and bindListener, each relying on fields set by the step before.
 * submitRole checks the name, builds a SaveRoleBody and queues the save request. The success path
 * notifies the role-setting observers and finishes, while the failure path shows the server's
 * message and leaves the screen open.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.SaveRoleBody;
import com.tormevik.android.megatron.app.lacontact.rolesettingobservers.RoleSettingObservers;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 创建角色
 */
public class CreateRoleActivity extends CommonActivity {
	
	private Button backButton;// 返回
	private TextView titleView;
	private Button createButton;// 创建
	
	private EditText roleEditText;

	/**
	 * These ids are read once from the "entId" and "groupId" string extras; getStringExtra gives
	 * null when the caller leaves one out, and that null goes into the request body unchanged.
	 */
	private String entId;
	private String groupId;

	private void bindListener() {
		createButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// The proxy is created on the first click and reused after that; when onClickProxy
				// returns true, this click ends here and submitRole is not called.
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/CreateRoleActivity$1",
						"onClick", new Object[]{v});
				// debounce repeated clicks
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				submitRole();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/CreateRoleActivity$2",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				finish();
			}
		});
	}
	
	private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		createButton = (Button) findViewById(R.id.btnCreate);
		
		roleEditText = (EditText) findViewById(R.id.edtPost);
	}
	
	/**
	 * 添加角色
	 */
	private void submitRole() {
		// The text is not trimmed; TextUtils.isEmpty rejects only null or zero length, so an empty
		// field shows a prompt and returns before any dialog or request, while "  " passes and is
		// sent as typed.
		String roleName = roleEditText.getText().toString();
		if (TextUtils.isEmpty(roleName)) {
			showMessage("\u8bf7\u8f93\u5165\u89d2\u8272\u540d\u79f0");
			return;
		}
		SaveRoleBody saveRoleBody = new SaveRoleBody();
		saveRoleBody.setRoleName(roleName);
		saveRoleBody.setGroupId(groupId);
		saveRoleBody.setEntId(entId);

		// The loading dialog is shown only after the name passes the check, and each callback
		// below closes it.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().saveRole(saveRoleBody).enqueue(new MegatronCallback<String>(activity) {
			@Override
			public void onFailure(TormevikBase<String> response) {
				getLoadDialog().dismiss();
				showMessage(response.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<String> response) {
				getLoadDialog().dismiss();
				//刷新数据
				RoleSettingObservers.getRoleOwners().notifyAllData();
				finish();
			}
		});
	}

	private void readIntentExtras() {
		entId = getIntent().getStringExtra("entId");
		groupId = getIntent().getStringExtra("groupId");
	}

	private void initViews() {
		String titleStr = "\u521b\u5efa\u89d2\u8272";
		titleView.setText(titleStr);
		// The extras are read during onCreate, so entId and groupId are set before any click can
		// reach submitRole.
		readIntentExtras();
		EditTextUtils.emojiFilter(roleEditText, 20);
		// Posting delays the focus request until after the current UI message, when the field is
		// attached and can take focus.
		roleEditText.post(new Runnable() {
			
			@Override
			public void run() {
				if(roleEditText != null){
					roleEditText.setFocusable(true);
					roleEditText.setFocusableInTouchMode(true);
					roleEditText.requestFocus();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_role);
		findViews();
		initViews();
		bindListener();
	}
}

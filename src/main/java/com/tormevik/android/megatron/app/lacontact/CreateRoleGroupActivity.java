/*
 * Lets the user name a new role group, sends it to the server and closes on success. onCreate sets
 * the layout and then runs findViews, initViews and bindListener in that order, because each step
 * uses the widget fields set before it. The create button leads to submitRoleGroup, which trims
 * and checks the name, shows the loading dialog and queues the request. Success notifies the
 * role-setting observers, the same ones CreateRoleActivity notifies, and finishes; failure shows
 * the server's message.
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
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lacontact.rolesettingobservers.RoleSettingObservers;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 创建角色组
 *
 */
public class CreateRoleGroupActivity extends CommonFragmentActivity {
	
	private Button backButton;// 返回
	private TextView titleView;
	private Button createButton;// 创建
	
	private EditText groupEditText;
	
	private void bindListener() {
		createButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// When onClickProxy returns true for this listener, method and view, the click is
				// dropped; the proxy is made on the first click and kept for the next ones.
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/CreateRoleGroupActivity$1",
						"onClick", new Object[]{v});
				// debounce repeated clicks
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				submitRoleGroup();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/CreateRoleGroupActivity$2",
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
		
		groupEditText = (EditText) findViewById(R.id.edtGroup);
	}
	
	private void initViews() {
		String titleStr = "\u521b\u5efa\u89d2\u8272\u7ec4";
		titleView.setText(titleStr);
		EditTextUtils.emojiFilter(groupEditText, 20);
		// The focus request runs after the current UI message, once the field is attached; the
		// null check guards the field when the runnable finally runs.
		groupEditText.post(new Runnable() {
			
			@Override
			public void run() {
				if(groupEditText != null){
					groupEditText.setFocusable(true);
					groupEditText.setFocusableInTouchMode(true);
					groupEditText.requestFocus();
				}
			}
		});
	}

	/**
	 * 添加角色组
	 */
	private void submitRoleGroup() {
		// Trimming happens before the check, so a name of only spaces, such as "   ", becomes ""
		// and is rejected with a prompt, and no request is made.
		String groupName = groupEditText.getText().toString().trim();
		if (TextUtils.isEmpty(groupName)) {
			showMessage("\u8bf7\u8f93\u5165\u89d2\u8272\u7ec4\u540d\u79f0");
			return;
		}

		getLoadDialog().show();
		// The name sent is the trimmed one, so spaces before or after it never reach the server.
		RetrofitManager.createUnicronService().addRoleGroup(groupName).enqueue(new MegatronCallback<Void>(activity) {
			@Override
			public void onFailure(TormevikBase<Void> response) {
				// Here the message is shown before the dialog is closed, the reverse of the order
				// in the other callbacks; either way the screen stays open for another try.
				showMessage(response.getMessage());
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<Void> response) {
				getLoadDialog().dismiss();
				// 更新角色组列表数据
				RoleSettingObservers.getRoleOwners().notifyAllData();
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, or findViewById would find none of these
		// widgets.
		setContentView(R.layout.activity_create_role_group);
		findViews();
		initViews();
		bindListener();
	}
}

/*
 * Lets the user name a new post group, sends it to the server and closes the screen once the
 * server accepts it. onCreate sets the layout, then findViews caches the widgets, initViews sets
 * the title, the input filter and a delayed focus, and bindListener wires the two buttons. That
 * order matters because each step uses fields filled by the step before it. A click on create runs
 * submitPositionGroup, which shows the loading dialog and sends the trimmed text without blocking.
 * On success it notifies the post-setting observers and finishes; on failure it shows the server's
 * message.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lacontact.postsettingobservers.PostSettingObservers;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 创建岗位组
 *
 */
public class CreatePostGroupActivity extends CommonFragmentActivity {
	
	private Button backButton;// 返回
	private TextView titleView;
	private Button createButton;// 创建
	
	private EditText groupEditText;
	
	private void bindListener() {
		createButton.setOnClickListener(new View.OnClickListener() {
			// The proxy is created on the first click and kept in this listener, so whatever it
			// tracks between clicks belongs to this button alone.
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// The param names this listener class, the method and the clicked view; when
				// onClickProxy returns true the click stops here and no request is made.
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/CreatePostGroupActivity$1",
						"onClick", new Object[]{v});
				// debounce repeated clicks
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				submitPositionGroup();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/CreatePostGroupActivity$2",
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
		String titleStr = "\u521b\u5efa\u5c97\u4f4d\u7ec4";
		titleView.setText(titleStr);
		EditTextUtils.emojiFilter(groupEditText, 20);
		// Posting the runnable delays the focus request until the current UI message has finished,
		// when the field is laid out and can take focus.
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
	 * 添加岗位组
	 */
	private void submitPositionGroup() {
		getLoadDialog().show();
		// The trimmed text goes to the server as it is, and the result comes back through
		// onFailure or onSuccess below.
		RetrofitManager.createUnicronService().addPositionGroup(groupEditText.getText().toString().trim())
				.enqueue(new MegatronCallback<Void>(activity) {
			@Override
			public void onFailure(TormevikBase<Void> response) {
				// On failure the dialog is closed and the server's message shown, but the screen
				// stays open so the typed name can be changed and sent again.
				getLoadDialog().dismiss();
				showMessage(response.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<Void> response) {
				getLoadDialog().dismiss();
				// 更新岗位组列表数据
				PostSettingObservers.getObserverOwner().notifyAllData();
				// Only the success path closes the screen, and it does so after the observers have
				// been told to reload.
				finish();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_post_group);
		findViews();
		initViews();
		bindListener();
	}
}

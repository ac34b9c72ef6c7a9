/*
 * Lets the user edit the enterprise name and save it to the server. The screen receives an
 * EntBaseInfo object through the "OBJECT" extra, shows its name in a field capped at 20
 * characters, and on save posts the whole object as JSON. On success it posts an UpdateEntEvent,
 * refreshes EntInfoCache and returns the new name to the caller under "orgName" with RESULT_OK. On
 * failure the server message is shown and the screen stays open. onCreate has to run initViews
 * before initData and initListeners, because both use the views it looks up.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateEntScope;
import com.tormevik.android.megatron.app.info.EntBaseInfo;
import com.tormevik.android.megatron.app.laset.cache.EntInfoCache;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 企业名称修改
 */
public class LASetOrgName extends CommonActivity {

	private TextView tevTitle;
	private EditText editName;
	private Button btnSave;
	private EntBaseInfo entInfo;

	/**
	 * Every later step dereferences these three views, so this has to run first.
	 */
	private void initViews(){
		tevTitle = (TextView) findViewById(R.id.tevtitle);
		editName = (EditText) findViewById(R.id.edtName);
		btnSave = (Button) findViewById(R.id.btnSave);
	}

	/**
	 * The new name is written into entInfo before posting, because the whole entInfo object is
	 * what goes into the JSON body.
	 */
	private void updateOrgName(final String strName) {
		entInfo.setName(strName);
		ApiClient apiClient = new ApiClient(aty);
		apiClient.postJson("account/ent/Ent/api/Enterprise/UpdateEntBaseInfo.htm", JsonUtil.getGson().toJson(entInfo), new RequestCallback(){
			@Override
			public void onStart() {
				// The progress dialog opened here is closed by hideDialog in onFinish.
				UCProgressDialog.showProgressDialog(aty,"", "修改中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				//发送EventBus更新企业信息
				EventBus.getDefault().post(new UpdateEntEvent(UpdateEntScope.UPDATE));
				EntInfoCache.refresh();
				// The caller gets only the new name string in the result intent, not the updated
				// entInfo object.
				entInfo.setName(strName);
				Intent intent = new Intent();
				intent.putExtra("orgName",strName);
				setResult(RESULT_OK,intent);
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

	private void initData(){
		tevTitle.setText("修改企业名称");
		// getSerializableExtra returns null when "OBJECT" is absent, and the getName call on the
		// next line would then throw. The launching screen must always pass an EntBaseInfo.
		entInfo = (EntBaseInfo) getIntent().getSerializableExtra("OBJECT");
		editName.setText(entInfo.getName());
		// The field accepts at most 20 characters.
		KeyboardUtil.setMaxLength(editName,20);
	}

	private void initListeners(){
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Text that StringUtil.isEmpty rejects blocks the request with a message. Any
				// other text is sent exactly as typed, with no trimming.
				if(!StringUtil.isEmpty(editName.getText().toString())){
					updateOrgName(editName.getText().toString());
				}else{
					showMessage("名称不能为空");
				}
			}
		});
	}

	/**
	 * The screen closes without calling setResult, so the caller sees RESULT_CANCELED and keeps
	 * its old name.
	 */
	public void btnBarBack_Click(View view){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_setname);

		initViews();
		initData();
		initListeners();
	}

}

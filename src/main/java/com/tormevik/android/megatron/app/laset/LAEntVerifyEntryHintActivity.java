/*
 * Entry screen for enterprise verification whose layout and requests depend on the verifySource
 * extra, which defaults to 1. Source 5 shows the refused-verification layout and fetches the audit
 * status to display the failure reason. Every other source fetches the latest audit to get the
 * proxy-certificate download URL, and source 3 asks for it as a claim rather than an audit. Source
 * 2 also shows a skip link and makes the back action skip verification instead of closing the
 * screen. Both re-verify actions open the verification screen and close this one.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.PhoneUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.VerifySubmitType;
import com.tormevik.android.megatron.app.bean.laset.info.AuditEventType;
import com.tormevik.android.megatron.app.bean.laset.info.LastEntAuditVO;
import com.tormevik.android.megatron.app.bean.laset.info.VerifyStateDTO;
import com.tormevik.android.megatron.app.bean.laset.info.VerifyVO;
import com.tormevik.android.megatron.app.lalogin.navigator.LaLoginNavigator;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.msgutil.HttpRequestUtil;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * 企业认证入口界面
 */
public class LAEntVerifyEntryHintActivity extends CommonActivity {

	private TextView titleView;
	/** 失败原因 */
	private TextView failMessageView;
	/** 认证失败布局 */
	private RelativeLayout failedLayout;
	/** 认证说明布局 */
	private RelativeLayout explainLayout;
	/** 企业认证失败 */
	private TextView verifyFailedView;
	/** 绕过认证 */
	private TextView jumpVerifyView;

	/** 企业id */
	private String entId;
	/** 企业名称 */
	private String entName;
	/** 认证企业入口 */
	private int verifySource;
	/** 委托证明书下载地址 */
	private String downloadPicUrl;

	private void initViews(){
		failedLayout = (RelativeLayout) findViewById(R.id.rltVerifyFailed);
		failMessageView = (TextView) findViewById(R.id.tvFailMessage);
		titleView = (TextView)findViewById(R.id.tevtitle);
		explainLayout = (RelativeLayout) findViewById(R.id.rltExplan);
		jumpVerifyView = (TextView) findViewById(R.id.tvJumpVerify);
		verifyFailedView = (TextView) findViewById(R.id.tvVerifyFailed);
	}
	
	/** 获取最新的审核信息*/
	private void loadLastAudit(String entId) {
		RequestParams params = new RequestParams();
		params.put("entId", entId);
		// Source 3 asks for the claim submission, and every other source asks for the audit
		// submission.
		if(verifySource == 3){
			params.put("submitType", VerifySubmitType.CLAIM.getValue());// 企业认领 
		}else{
			params.put("submitType", VerifySubmitType.AUDIT.getValue()); //企业认证
		}
		params.put("baseUserId",getUserinfo().getPersonID());
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil(
				aty);
		httpRequestUtil.request("unicron/ent/Audit/api/User/GetLastEntAudit.htm",
				params, new RequestCallback() {

					@Override
					public void onStart() {
						UCProgressDialog.showProgressDialog(aty);
					}

					@Override
					public void onSuccess(RetMsgInfo info) {
						LastEntAuditVO lastAuditInfoVO = JsonUtil
								.fromJson(info.getData(),
										LastEntAuditVO.class);
						if (lastAuditInfoVO != null) {
							downloadPicUrl = lastAuditInfoVO.getDownLoadPicUrl();
						}
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();

					}

					@Override
					public void onFailure(RetMsgInfo info) {
						showMessage(info.getMessage());

					}
				});
	}
	
	/**
	 * Reads entId, entName and verifySource from the intent, then chooses the layout. Source 5
	 * hides the explain layout and shows the failed layout in its place.
	 */
	private void initData(){
		titleView.setText("企业认证");
		
		entId = getIntent().getStringExtra("entId");
		entName = getIntent().getStringExtra("entName");
		verifySource = getIntent().getIntExtra("verifySource", 1);
		
		if(verifySource == 5){
			failedLayout.setVisibility(View.VISIBLE);
			explainLayout.setVisibility(View.GONE);
			verifyFailedView.setText(AuditStatus.Refuse.getStrValue());
			
			// 获取认证信息
			loadAuditStatus();
		}else{
			TextView tvCertificateOfProxy = (TextView)findViewById(R.id.tvCertificateOfProxy);
			// setFlags replaces any existing paint flags with underline plus anti-aliasing.
			tvCertificateOfProxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 下划线
			
			loadLastAudit(entId); // 获取最新的审核信息
			
			// 来源为 2 时显示绕过认证
			if(verifySource == 2){
				jumpVerifyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * For source 2 the user is sent on through the skip-verify navigation rather than back to the
	 * previous screen. In that case this activity is not finished here.
	 */
	private void handleBack(){
		if(verifySource == 2){
			LaLoginNavigator.skipVerify(aty, entId, entName);
		}else{
			finish();
		}
	}
	
	/** 获取企业认证状态信息 */
	private void loadAuditStatus() {
		RequestParams params = new RequestParams();
		params.put("entId", entId);
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil(
				aty);
		httpRequestUtil.request("unicron/ent/Audit/api/User/GetEntAuditStatus.htm",
				params, new RequestCallback() {

					@Override
					public void onStart() {
						UCProgressDialog.showProgressDialog(
								aty);

					}

					@Override
					public void onSuccess(RetMsgInfo info) {
						VerifyStateDTO verifyStateDTO = JsonUtil
								.fromJson(info.getData(),
										VerifyStateDTO.class);
						if (verifyStateDTO != null
								&& verifyStateDTO.getAuditList() != null) {
							for (VerifyVO verifyVo : verifyStateDTO
									.getAuditList()) {
								if (AuditEventType.EnterpriseVerification
										.getValue() == (verifyVo.getAuditEventType())) { // 获取企业认证的值
									// 失败原因
									if (StringUtil
											.isNotEmpty((CharSequence) verifyVo
													.getFailMessage())) {
										failMessageView.setText("("
												+ verifyVo.getFailMessage()
												+ ")");

									} else {
										failMessageView.setVisibility(View.GONE);
									}
								}
							}
						}

					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();

					}

					@Override
					public void onFailure(RetMsgInfo info) {
						showMessage(info.getMessage());

					}
				});
	}
	
	/**
	 * Finishing after the navigation removes this hint from the back stack, so backing out of the
	 * verification screen does not return here.
	 */
	private void goToVerify(){
		LaResourceNavigator.goToEntVerify(this, entId, entName, verifySource);
		
		finish();
	}
	
	/**
	 * Goes through onBackPressed, so the bar button and the system back key share handleBack.
	 */
	public void btnBarBack_Click(View view) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		handleBack();
	}
	
	/** 再次去认证*/
	public void onClickBtnGoToVerify(View view){
		goToVerify();
	}

	/** 查看委托证明书*/
	public void onClickCertificateOfProxy(View view){
		// downloadPicUrl is only loaded for sources other than 5, so for source 5 this always
		// shows the empty-address message.
		if(StringUtil.isNotEmpty((CharSequence) downloadPicUrl)){
			Intent intent = new Intent(this, ImagePreviewActivity.class);
			intent.putExtra("IMAGE_PATH", downloadPicUrl);
			startActivity(intent);
		}else{
			showMessage("下载地址为空");
		}
	}
	
	/** 联系认证客服*/
	public void onClickLltCustomerPhone(View view){
		PhoneUtil.callPhone(this, "4000000000");
	}
	
	/** 跳过认证*/
	public void onClickTvJumpVerify(View view){
		// Skips verification whatever the source. Source 2 is the only one for which the layout
		// makes this link visible.
		LaLoginNavigator.skipVerify(aty, entId, entName);
	}

	/** 再次去认证 */
	public void onClickTvReVerify(View view) {
		goToVerify();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ent_verify_entry_hint);
		
		initViews();
		initData();
	}
}

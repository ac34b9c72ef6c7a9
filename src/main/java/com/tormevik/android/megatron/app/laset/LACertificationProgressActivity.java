/*
 * Shows an enterprise's certification progress as a circular gauge with a status label and a list
 * of audit items, all rebuilt from the GetEntAuditStatus response for the ID in the "entId" extra.
 * Tapping a passed item opens its detail screen. Tapping an item that is unsubmitted or refused
 * starts that audit. The enterprise audit is first gated on the user's personal real-name status,
 * and the quality audit is blocked while the enterprise audit is refused. Each form reports an
 * "isRefresh" flag; when it is true the status is reloaded, and the last flag is handed back to
 * the caller as this screen's result.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.littlejie.circleprogress.CircleProgress;
import com.tormevik.android.common.resource.util.PhoneUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.AuditEventType;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.bean.laset.info.VerifyStateDTO;
import com.tormevik.android.megatron.app.bean.laset.info.VerifyVO;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.laset.adapter.VerifyAdapter;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/***
 * 认证进度
 */
public class LACertificationProgressActivity extends CommonActivity {
    private TextView titleView;
    private ListView listView;
    private CircleProgress progressView;
    
    private VerifyAdapter adapter;
    /**
     * This is the one list handed to the adapter; refreshProgress clears and refills this same
     * instance, so replacing the reference would leave the adapter showing a stale list.
     */
    private List<VerifyVO> dataList;
    private String enterpriseId;
    private VerifyStateDTO verifyState;
    /**
     * Holds the isRefresh flag from the most recent form result; each callback overwrites it, and
     * finishWithResult returns it to the caller.
     */
    private boolean needRefresh;
    
    /**
     * Three-stop gradient for the progress ring, with the first and last stops equal.
     */
    private static final int[] gradientColors = {
	    Color.parseColor("#ffa526"),
	    Color.parseColor("#ff7326"),
	    Color.parseColor("#ffa526")
    };
    

    private void initViews() {
	titleView = (TextView) findViewById(R.id.tevtitle);
	listView = (ListView) findViewById(R.id.listView);
	progressView = (CircleProgress) findViewById(R.id.progress);
	
	progressView.setGradientColors(gradientColors);
	progressView.setShowPercentage(true);
	// Starts at zero until the status request supplies the real progress.
	progressView.setValue(0);
    }

    private void initData() {
    	enterpriseId = getIntent().getStringExtra("entId");
    	titleView.setText("认证进度");
    	
    	dataList = new ArrayList<VerifyVO>();
    	adapter = new VerifyAdapter(this);
    	adapter.setDataList(dataList);
    	listView.setAdapter(adapter);
    	
    	// Needs enterpriseId set above, since it is sent as the entId parameter.
    	loadAuditStatus();
    }
    
    /***
     * 查看认证详情
     */
    private void openAuditDetail(int auditEventType){
    	// Event types other than enterprise and quality verification are ignored here.
    	if(auditEventType == AuditEventType.EnterpriseVerification.getValue()){
        	LaResourceNavigator.goToEntAuditDetail(LACertificationProgressActivity.this, enterpriseId);
        }
        else if(auditEventType == AuditEventType.QualityVerification.getValue()){
        	LaResourceNavigator.goToQualityAuditDetail(LACertificationProgressActivity.this, enterpriseId);
        }
    }
    
    /***
     * 开始认证
     */
    private void startAudit(int auditEventType){
    	if(auditEventType == AuditEventType.EnterpriseVerification.getValue()){
    		// The enterprise form is not opened directly: the personal real-name status is checked
    		// first, with an empty name and the fixed type 6 carried through.
    		checkRealNameAudit(enterpriseId, "", 6);
        }
        else if(auditEventType == AuditEventType.QualityVerification.getValue()){
        	// Quality audit is blocked only while an enterprise item in the current list is
        	// refused; an empty list lets it through.
        	if(hasRefusedEnterpriseAudit()){
        		showMessage("请先提交企业认证");
        	}else{
        		LaResourceNavigator.goToQualityAudit(this, enterpriseId, "", 6, new ActivityResultCallback() {
					
					@Override
					public void onResultOk(Intent data) {
						needRefresh = data.getBooleanExtra("isRefresh",false);
						if(needRefresh){
							loadAuditStatus();
						}
					}
				});
        	}
        }
    }
    
    private boolean hasRefusedEnterpriseAudit(){
    	if(dataList != null){
    		for(VerifyVO auditVO : dataList){
    			if(auditVO.getAuditEventType() == AuditEventType.EnterpriseVerification.getValue()
    				&& auditVO.getAuditStatus() == AuditStatus.Refuse.getValue()){
    				return true;
    			}
    		}
    	}
    	
    	return false;
    }

    /***
     * 检查个人实名认证
     */
    private void checkRealNameAudit(final String entId,final String name,final int auditType) {
	RequestParams params = new RequestParams();
	params.put("baseUserId", getUserinfo().getPersonID());

	ApiClient api = new ApiClient(aty);
	api.get("unicron/ent/Audit/api/User/GetPersonAudit.htm", params, new RequestCallback() {

	    @Override
	    public void onStart() {
		// The progress dialog opens when the request starts and closes in onFinish.
		UCProgressDialog.showProgressDialog(aty);
	    }

	    @Override
	    public void onSuccess(RetMsgInfo retMsgInfo) {
		RealNameAuditVO auditVO = JsonUtil.fromJson(retMsgInfo.getData(), RealNameAuditVO.class);
		if (auditVO != null) {
		    // No or Refuse leads to the real-name prompt, while Wait or Pass goes straight to the
		    // enterprise form; any other status, or a response that parses to null, does nothing.
		    AuditStatus auditStatus = AuditStatus.getEnumForId(auditVO.getPersonAuditStatus());
		    if(auditStatus == AuditStatus.No || auditStatus == AuditStatus.Refuse){
			showRealNameDialog(entId, name, auditType);
		    }
		    else if(auditStatus == AuditStatus.Wait || auditStatus == AuditStatus.Pass){
			startRealNameAudit(entId, name,auditType);
		    }
		}
	    }

	    @Override
	    public void onFinish() {
		UCProgressDialog.hideDialog();
	    }

	    @Override
	    public void onFailure(RetMsgInfo retMsgInfo) {
		showMessage(retMsgInfo.getMessage());
	    }
	});
    }

    private void startRealNameAudit(String entId,String name,int auditType) {
	// Opens the enterprise audit form with type 6, leaving auditType unused; a true isRefresh
	// result reloads the status.
	LaResourceNavigator.goToEntAudit(this, entId, name, 6,new ActivityResultCallback() {
			
		@Override
		public void onResultOk(Intent data) {
			needRefresh = data.getBooleanExtra("isRefresh",false);
			if(needRefresh){
				loadAuditStatus();
			}
		}
	});
    }

    private void showRealNameDialog(final String entId,final String name,final int auditType) {
	CommonDialog dialog = new CommonDialog(this);
	dialog.setContentText("您还未通过实名认证，不能申请企业认证。请先提交实名认证。");
	dialog.setCancelBtnTextAndListener("暂不认证", new CommonDialog.OnCancelClickListener() {

	    @Override
	    public void onClick() {
	    }
	});
	dialog.setOkBtnTextAndListener("前往认证", new CommonDialog.OnOkClickListener() {

	    @Override
	    public void onClick() {
		startAuditForm(entId, name, auditType);
	    }
	});
	// Not cancelable, so the user must pick one of the two buttons; the cancel button only
	// dismisses.
	dialog.setCancelable(false);
	dialog.show();
    }

    private void setItemClickListener(){
    	adapter.setOnItemViewClickListener(new VerifyAdapter.OnItemViewClickListener() {
			
			@Override
			public void onItemViewClick(View view, int position) {
				VerifyVO verifyVO = adapter.getItem(position);
				AuditStatus auditStatus = AuditStatus.getEnumForId(verifyVO.getAuditStatus());
				// Passed items open their detail, unsubmitted or refused items start that audit,
				// and items in any other state, such as Wait, do nothing on tap.
				if(auditStatus == AuditStatus.Pass){
					openAuditDetail(verifyVO.getAuditEventType());
				}
				else if(auditStatus == AuditStatus.No || auditStatus == AuditStatus.Refuse){
					startAudit(verifyVO.getAuditEventType());
				}
			}
		});
    }

    private void startAuditForm(String entId,String name,final int auditType) {
    	// Opens the real-name form with the caller's auditType; a true isRefresh result reloads
    	// the enterprise status.
    	LaResourceNavigator.goToRealNameAudit(this, entId, name,auditType, new ActivityResultCallback() {
			
			@Override
			public void onResultOk(Intent data) {
				needRefresh = data.getBooleanExtra("isRefresh",false);
				if(needRefresh){
					loadAuditStatus();
				}
			}
    	});
    }

    /***
     * 加载认证状态数据
     */
    private void loadAuditStatus(){
	RequestParams params = new RequestParams();
	params.put("entId", enterpriseId);

	// Shown before the request is sent and hidden in onFinish, on success or failure.
	UCProgressDialog.showProgressDialog(this);
	ApiClient api = new ApiClient(this);
	api.get("unicron/ent/Audit/api/User/GetEntAuditStatus.htm", params, new RequestCallback() {

	    @Override
	    public void onSuccess(RetMsgInfo retMsgInfo) {
			verifyState = JsonUtil.fromJson(retMsgInfo.getData(), VerifyStateDTO.class);
			// A null parse leaves the gauge and list as they were.
			if(verifyState != null){
			    refreshProgress();
			}
	    }

	    @Override
	    public void onFinish() {
	    	UCProgressDialog.hideDialog();
	    }

	    @Override
	    public void onFailure(RetMsgInfo retMsgInfo) {
	    	showMessage(retMsgInfo.getMessage());
	    }
		});
    }

    private void refreshProgress() {
    	// The gauge shows the server's audit progress as a percentage, with the certification
    	// status text as its unit.
    	progressView.setValue(verifyState.getAuditProgress());
    	
    	AuditStatus auditStatus = AuditStatus.getEnumForId(verifyState.getCertificationStatus());
    	progressView.setUnit(auditStatus.getStrValue());
    	
    	dataList.clear();
    	List<VerifyVO> listAudit = verifyState.getAuditList();
    	// A null or empty audit list leaves the list view empty after the clear above.
    	if(listAudit != null && listAudit.size() > 0){
    		dataList.addAll(listAudit);
    	}
    	adapter.notifyDataSetChanged();
    }

    public void onClickLltCustomerPhone(View view) {
	// Dials the customer-service number stored in the string resources.
	PhoneUtil.callPhone(this, getResources().getString(R.string.customer_service_tel));
    }
    
    public void btnBarBack_Click(View view) {
	finishWithResult();
    }
    
    private void finishWithResult(){
    	Intent intent = new Intent();
    	// The caller always gets RESULT_OK; only the isRefresh flag tells it whether any form
    	// asked for a reload.
    	intent.putExtra("isRefresh", needRefresh);
    	setResult(RESULT_OK, intent);
    	finish();
    }
    
    /**
     * Routes the back key through finishWithResult so it returns the same result as the bar's back
     * button.
     */
    @Override
    public void onBackPressed() {
    	// 先设置返回结果再关闭，否则结果会丢失
    	finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_certification_progress);
	
	// initViews must run first because initData writes to titleView, and setItemClickListener
	// needs the adapter created in initData.
	initViews();
	initData();
	setItemClickListener();
    }
}

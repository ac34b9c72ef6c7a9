/*
 * Shows the details of a single recharge, identified by the "rechargeNo" intent extra. onCreate
 * finds the views and starts loading. The detail is fetched from the trade service with the stored
 * enterprise id, and showDetail fills the labels from the response.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.RechargeDetailVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

/**
 * 充值场景下充值明细界面
 *
 */
public class RechargeDetailActivity extends CommonActivity {
	
	/**
	 * 标题栏
	 */
	private TextView tvTitle;

	/**
	 * 付款人银行卡账号文本
	 */
	private TextView tvPayerCardNo;

	/**
	 * 付款银行卡开户行文本
	 */
	private TextView tvPayerBankName;

	/**
	 * 付款人银行支行名文本
	 */
	private TextView tvPayerBankBranchName;

	/**
	 * 充值金额文本
	 */
	private TextView tvAmount;

	/**
	 * 充值状态文本
	 */
	private TextView tvStatus;

	/**
	 * 充值单号文本
	 */
	private TextView tvRechargeNo;

	/**
	 * 充值申请日期
	 */
	private TextView tvRechargeApplyDate;
	
	public void btnBarBack_Click(View v){
		finish();
	}
	
	@Override
	protected void setImmersionBar(){
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_detail);
		findViews();
		initViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvPayerCardNo = (TextView) findViewById(R.id.tvPayerCardNo);
		tvPayerBankName = (TextView) findViewById(R.id.tvPayerBankName);
		tvPayerBankBranchName = (TextView) findViewById(R.id.tvPayerBankBranchName);
		tvAmount = (TextView) findViewById(R.id.tvAmount);
		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvRechargeNo = (TextView) findViewById(R.id.tvRechargeNo);
		tvRechargeApplyDate = (TextView) findViewById(R.id.tvRechargeApplyDate);
	}

	private void initViews() {
		tvTitle.setText("充值详情");

		// The extra may be missing, in which case null is sent as the recharge number.
		loadDetail(getIntent().getStringExtra("rechargeNo"));
	}


	/************************后台数据相关操作************************/

	/**
	 * 向后台加载充值明细
	 */
	private void loadDetail(String rechargeNo) {
		// The enterprise id is sent together with the recharge number to identify the record.
		String baseId = PreferUtils.getEntId();

		// Dismissed in onFinish.
		getLoadDialog().show();
		RetrofitManager.createTradeService().getRechargeDetail(baseId, rechargeNo)
				.enqueue(new MegatronCallback<RechargeDetailVO>(activity) {
			@Override
			public void onSuccess(TormevikBase<RechargeDetailVO> response) {
				showDetail(response.getData());
			}

			@Override
			public void onFailure(TormevikBase<RechargeDetailVO> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}
	
	private void showDetail(RechargeDetailVO detailVO){
		// A successful response with no data shows an error and leaves every label empty.
		if(detailVO == null){
			showMessage("充值详情异常");
			return;
		}

		tvPayerCardNo.setText(detailVO.getPayerCardNo());
		tvPayerBankName.setText(detailVO.getPayerBankName());
		tvPayerBankBranchName.setText(detailVO.getPayerBankBranchName());
		// The amount is shown through the shared money formatter.
		tvAmount.setText(DoubleUtil.moneyToFormatDisplayText(detailVO.getAmount()));
		// Only the status "1" counts as success in the dark font colour; any other value,
		// including null, shows as failure in red.
		if ("1".equals(detailVO.getStatus())) {
			tvStatus.setText("成功");
			tvStatus.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
		}else{
			tvStatus.setText("失败");
			tvStatus.setTextColor(Color.parseColor("#ff0000"));
		}
		tvRechargeNo.setText(detailVO.getRechargeNo());
		tvRechargeApplyDate.setText(detailVO.getRechargeApplyDate());
	}
	/************************后台数据相关操作************************/
}

/*
 * Shows the result of a single withdrawal. It reads withdrawNo from the launching intent, fetches
 * the detail from the trade service for the current enterprise, and fills the views. The expected
 * arrival time shown is the apply time plus two hours. The OK button and the bar back button both
 * just close the screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawDetailVO;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Calendar;
import java.util.Date;

public class RechargeWithdrawResultActivity extends CommonActivity {

	private TextView titleView;
	private LinearLayout doingLayout;
	private TextView doingStartTimeView;
	private TextView expectFinishTimeView;
	private TextView withdrawPersonView;
	private TextView withdrawTypeView;
	private TextView balanceView;
	private TextView bankCardView;
	private TextView withdrawNoView;
	private TextView applyDateView;
	private Button okButton;
	
	//提现编号
	private String withdrawNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_withdraw_result);
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	private void findViews(){
		titleView = (TextView) findViewById(R.id.tvTitle);
		doingLayout = findViewById(R.id.lltDoing);
		doingStartTimeView = findViewById(R.id.tvDoingStartTime);
		expectFinishTimeView = findViewById(R.id.tvDoingExpectFinishTime);
		withdrawPersonView = findViewById(R.id.tvWithdrawPerson);
		withdrawTypeView = findViewById(R.id.tvWithdrawType);
		balanceView = findViewById(R.id.tvWithdrawBalance);
		bankCardView = findViewById(R.id.tvWithdrawBankCard);
		withdrawNoView = findViewById(R.id.tvWithdrawNo);
		applyDateView = findViewById(R.id.tvWithdrawApplyDate);
		okButton = findViewById(R.id.btnOk);
	}
	
	private void initViews() {
		titleView.setText("提现结果");
		// Must be read before loadDetail, which sends it; if the extra is absent, getStringExtra
		// returns null and null is sent.
		withdrawNo = getIntent().getStringExtra("withdrawNo");

		// The loading dialog shown here is dismissed in onFinish.
		loadDetail();
	}
	
	private void bindListener(){
		okButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;
			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// When the proxy returns true the click is dropped and the screen stays open.
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/RechargeWithdrawResultActivity$2", "onClick", new Object[]{v}))) {
					return;
				}
				finish();
			}
		});
	}
	
	/**
	 * 加载提现详细信息
	 */
	private void loadDetail(){
		getLoadDialog().show();
		String entId = PreferUtils.getEntId();
		RetrofitManager.createTradeService().getWithdrawDetail(entId,withdrawNo)
				.enqueue(new MegatronCallback<WithdrawDetailVO>(activity) {
			@Override
			public void onFailure(TormevikBase<WithdrawDetailVO> failureResp) {
				showMessage(failureResp.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<WithdrawDetailVO> response) {
				WithdrawDetailVO recordDetailVO = response.getData();
				bindDetail(recordDetailVO);
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}
	
	/**
	 * 绑定提现结果信息
	 * @param detailVO 提现明细对象
	 */
	private void bindDetail(WithdrawDetailVO detailVO){
		// Both time rows are filled only when an apply date exists; the expected time also needs
		// the date to parse.
		if(StringUtils.isNotEmpty(detailVO.getWithdrawApplyDate())){
			String pattern = "yyyy-MM-dd HH:mm:ss";
			doingStartTimeView.setText(detailVO.getWithdrawApplyDate());
			Date date = DateUtil.strToDate(detailVO.getWithdrawApplyDate());
			if(date != null){
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				//默认2小时后
				calendar.add(Calendar.HOUR, 2);
				String dateStr = DateUtil.convertDateFormat(calendar.getTime(), pattern);
				expectFinishTimeView.setText(String.format("预计%s前到账", dateStr));
			}
		}
		withdrawPersonView.setText(detailVO.getOperateName());
		
		//1：收入余额，其他：充值余额
		if(String.valueOf(1).equals(detailVO.getType())){
			withdrawTypeView.setText("收入余额");
		}else{
			withdrawTypeView.setText("充值余额");
		}
		
		// The amount goes through the shared money formatter and is shown after a yuan sign and a
		// space.
		balanceView.setText(String.format("¥ %s", DoubleUtil.moneyToFormatDisplayText(detailVO.getAmount())));
		// PurseUtil renders the bank name and card number into this view.
		PurseUtil.drawBankName(bankCardView,detailVO.getBankName(),detailVO.getBankCardNo());
		withdrawNoView.setText(detailVO.getWithdrawNo());
		applyDateView.setText(detailVO.getWithdrawApplyDate());
	}
	
	public void btnBarBack_Click(View view) {
		finish();
	}
}

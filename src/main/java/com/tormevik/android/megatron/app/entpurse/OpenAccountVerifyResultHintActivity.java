/*
 * Shows the result after a verification or account-opening submission and then closes itself after
 * a short countdown. initViews picks the status texts from the verifyType and isIndividualBusiness
 * extras. startCountdown starts a Timer that posts a tick every second to a Handler. The Handler
 * updates the countdown label on the main thread and calls finish when remainingSeconds reaches
 * zero. onDestroy cancels the timer so it stops posting.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 认证开户提交后展示的结果提示页面，倒计时结束后自动关闭
 */
public class OpenAccountVerifyResultHintActivity extends CommonActivity {

	private Button backButton;
	private TextView titleView;
	private TextView countdownView;
	private TextView hintView;
	private TextView stateView;
	private TextView contactPhoneView;
	private TextView bindCardView;

	private static final int tickMessage = 1;
	/**
	 * Static and non-final, so this value is shared by every instance. Each instance copies it
	 * into remainingSeconds when it is created.
	 */
	private static int countdownSeconds = 5;
	private int remainingSeconds = countdownSeconds;
	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Timer callbacks run on a background thread, so each tick is passed through this Handler to
	 * update views on the thread that created it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A tick is dropped once aty reports finishing, so ticks still queued after finish()
			// do nothing.
			if (aty.isFinishing()) {
				return;
			}

			// Trace with 5: the ticks at 0 to 4 seconds show "5s" down to "1s", leaving 0, and the
			// tick at 5 seconds calls finish.
			if(remainingSeconds == 0){
				finish();
			}else{
				countdownView.setText(remainingSeconds + "s");
				remainingSeconds--;
			}
		};
	};

	private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		countdownView = (TextView) findViewById(R.id.tvJumpCountdown);
		hintView = (TextView) findViewById(R.id.tvHint);
		stateView = (TextView) findViewById(R.id.tvState);
		contactPhoneView = (TextView) findViewById(R.id.tvContactPhone);
		bindCardView = (TextView) findViewById(R.id.tvBindCard);
	}

	private void bindBackClick() {
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// 防止重复点击
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/OpenAccountVerifyResultHintActivity$2",
						"onClick", new Object[]{v}))) {
					return;
				}
				finish();
			}
		});
	}

	private void initViews() {
		// Affects only the non-1 branch, where it hides the bind-card entry for individual
		// businesses.
		boolean isIndividualBusiness = getIntent().getBooleanExtra("isIndividualBusiness",false);
		int verifyType = getIntent().getIntExtra("verifyType", 0);

		// verifyType 1 shows an under-review state with the contact phone. Any other value,
		// including the default 0, shows submission success.
		if(verifyType == 1){
			titleView.setText("企业认证");
			stateView.setText("审核中");
			hintView.setText("预计1至2个工作日内完成审核，请耐心等待。");
			bindCardView.setVisibility(View.GONE);
			contactPhoneView.setVisibility(View.VISIBLE);
		}else{
			titleView.setText("开户进度");
			stateView.setText("提交成功！");
			hintView.setText("开户认证审核时间预计1个工作日");
			contactPhoneView.setVisibility(View.GONE);
			if(isIndividualBusiness){
				bindCardView.setVisibility(View.GONE);
			}else{
				bindCardView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void cancelTimer() {
		// Cancels both the task and the timer and nulls the fields, so a second call does nothing.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void startCountdown() {
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(tickMessage);
			}
		};
		// The zero delay makes the first tick fire right away, so "5s" appears as soon as the
		// screen opens.
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_account_verify_result_hint);
		findViews();
		initViews();
		bindBackClick();
		startCountdown();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread from posting more ticks once the screen is torn down.
		cancelTimer();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}
}

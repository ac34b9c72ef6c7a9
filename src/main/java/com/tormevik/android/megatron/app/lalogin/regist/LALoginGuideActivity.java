/*
 * Routes a signed-in user after login by asking the backend for this person's login guide. Target
 * 0 shows LAAuditFragment when audit results exist, and LALoginGuideFragment otherwise. Target 1
 * fetches cooperating enterprises and confirms the first one, saving its type code and making it
 * the current enterprise. If the guide request fails, the guide fragment is shown. The back button
 * does a full logout instead of simply closing the screen.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntAuditVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginGuideDTO;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.lalogin.helper.CurrentEntHelper;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.SessionUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.List;

/**
 * 登录引导界面<br>
 * 
 */
public class LALoginGuideActivity extends CommonFragmentActivity {

	/** 返回的按钮 */
	private Button	backButton;
	/** title的text */
	private TextView titleView;

	/**
	 * 处理登录引导的方法<br>
	 * 
	 * @param response
	 */
	private void handleGuideTarget(LoginGuideDTO response) {
		// target为0时显示审核提示或登录引导
		if (response.getTarget() == 0) {
			List<EntAuditVO> auditRlist = response.getAuditResult();
			// A null or empty audit list falls through to the plain login guide fragment.
			if (auditRlist != null && auditRlist.size() > 0) {
				// 设置标题为审核提示
				titleView.setText("审核提示");
				// 初始化auditFragment
				LAAuditFragment auditFragment = new LAAuditFragment();
				// 将审核记录的list放入到bundle中
				Bundle bundle = new Bundle();
				bundle.putSerializable("entAuditVOs", (Serializable) auditRlist);
				auditFragment.setArguments(bundle);
				// 切换到审核界面 并且允许commit的时候出现状态丢失的情况
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.lltFragment, auditFragment).commitAllowingStateLoss();

			} else {
				// 设置title内容为登录引导
				titleView.setText("登录引导");
				// The commit happens inside an async callback that may arrive after state has been
				// saved, where a plain commit() would throw IllegalStateException.
				LALoginGuideFragment loginGuideFragment = new LALoginGuideFragment();
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.lltFragment, loginGuideFragment)
						.commitAllowingStateLoss();
			}
		}
		// target为1时加载合作企业
		else if (response.getTarget() == 1) {
			// Any other target value changes nothing, so the title stays "登录引导" and the fragment
			// container stays empty.
			loadCoopEnterprise();
		}
	}

	/**
	 * 确认当前企业的方法<br>
	 * 
	 * @param entShortInfo
	 */
	private void affirmEnterprise(final EntShortInfoVo entShortInfo) {
		RequestParams requestParams = new RequestParams();
		// The confirmed enterprise is identified to the server only by its entId.
		requestParams.put("entId", entShortInfo.getEntId());

		// On success only local data is stored. This screen does not navigate anywhere from here.
		new ApiClient(this).request("account/ent/User/api/Account/affirmEnt.htm", requestParams,
				new RequestCallback() {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						// 保存当前账号所属组织的类型
						UserInfoUtil.saveEntTypeCode(activity, entShortInfo.getEntTypeCode());
						// 保存当前登录企业
						CurrentEntHelper.saveCurrentEnt(activity, entShortInfo);
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						// 显示错误信息
						showMessage(retMsgInfo.getMessage());
					}
				});
	}

	/**
	 * 查找界面上的控件的方法<br>
	 */
	private void findViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tevtitle);
	}

	/**
	 * 初始化标题<br>
	 */
	private void setupTitle() {
		// 设置标题为登录引导
		titleView.setText("登录引导");
		// 获取登录引导
		loadLoginGuide();
	}

	/**
	 * 设置控件的监听事件的方法<br>
	 */
	private void setListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back does not just close this screen. It ends the whole session through logout.
				logout();
			}
		});
	}
	
	/**
	 * 退出当前用户
	 */
	private void logout() {
		// 登出
		signOutRemote();
		// 清空session
		SessionUtil.clearSession(activity);
		// 关闭所有Activity
		ActivityStack.create().finishAllActivity();
		// 进入登录页
		LaResourceNavigator.openLogin(activity);
		
		// Closes this screen directly as well, after the login screen has been launched.
		finish();
	}
	
	/**
	 * 登出
	 */
	private void signOutRemote() {
		// Both callbacks are empty, so logout goes on without waiting for the server, and a failed
		// sign-out is not reported.
		ApiClient apiClient = new ApiClient(activity);
		apiClient.request("account/common/Bs/api/User/SignOut.htm", new RequestCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
			}
		});
	}

	/**
	 * 加载登录引导<br>
	 */
	private void loadLoginGuide() {
		// The request is keyed by the person ID from locally stored user info.
		RetrofitManager.createUnicronService()
				.loginGuide(UserInfoUtil.getUserInfo(activity).getPersonID())
				.enqueue(new MegatronCallback<LoginGuideDTO>(activity) {

					@Override
					public void onFailure(TormevikBase<LoginGuideDTO> response) {
						// 切换到登录引导界面 并且允许commit的时候出现状态丢失的情况
						LALoginGuideFragment loginGuideFragment = new LALoginGuideFragment();
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.lltFragment, loginGuideFragment)
								.commitAllowingStateLoss();
					}

					@Override
					public void onSuccess(TormevikBase<LoginGuideDTO> response) {
						LoginGuideDTO entity = response.getData();
						// A success without data leaves the initial "登录引导" title and an empty
						// container.
						if (entity != null) {
							handleGuideTarget(entity);
						}
					}
				});
	}

	/**
	 * 加载合作企业
	 */
	private void loadCoopEnterprise() {
		RequestParams requestParams = new RequestParams();
		// Asks the coopEnt endpoint for type 1 enterprises.
		requestParams.put("type", 1);
		ApiClient apiClient = new ApiClient(this);
		apiClient.request("account/ent/User/api/Account/coopEnt.htm", requestParams,
				new RequestCallback() {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						// The response data is parsed as a JSON list of EntShortInfoVo.
						List<EntShortInfoVo> listCoopEnt = JsonUtil.jsonToList(retMsgInfo.getData(),
								EntShortInfoVo.class);
						// An empty or unparsable list confirms nothing, and no message is shown.
						if (listCoopEnt != null && listCoopEnt.size() > 0) {
							// 默认选择第一个组织
							affirmEnterprise(listCoopEnt.get(0));
						}
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						// 显示错误信息
						showMessage(retMsgInfo.getMessage());
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Same saved-fragment blanking as in the audit record screen.
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		setContentView(R.layout.activity_login_guide);
		findViews();
		// findViews must come first, because setupTitle sets the title and starts the async guide
		// request whose callbacks use titleView.
		setupTitle();
		setListeners();
	}
}

/*
 * Screen offering the ways to add a contact: a self-employed driver, a partner company, an
 * internal company member, or an invitation to register. Permission results and an administrator
 * check, both arriving through callbacks, show or hide each option row. A fallback block is shown
 * only when all three gated rows end up hidden. Every click passes through a click proxy first and
 * then routes via AppRouterTool, and the self-driver option also rechecks its permission at click
 * time.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 添加联系人
 */
public class LAAddLinkMan extends CommonActivity
{

	private TextView titleView;
	private Button backButton;
	private LinearLayout joinFirmLayout;
	private LinearLayout selfDriverLayout;
	/**
	 * Fallback block, shown only when the self-driver, join-company and internal-member rows are
	 * all gone.
	 */
	private LinearLayout addLayout;
	private View addEntPersonView; 			//企业添加内部人
	private View inviteRegView; 			//邀请物流员工注册
	/**
	 * Label of the self-driver row; its text is drawn from the menu name for code "y4a1".
	 */
	private TextView selfDriverView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laadd_link_man);
		
		// Views are found before initViews, whose callbacks change their visibility, and listeners
		// are bound last.
		findViews();
		initViews();
		bindListener();
	}

	private void bindListener()
	{
		backButton.setOnClickListener(new View.OnClickListener()
		{
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v)
			{
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAAddLinkMan$2",
						"onClick", new Object[]{v});
				// A true result from the proxy drops the click; the same guard comes first in
				// every handler below.
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				finish();
			}
		});
		
		selfDriverLayout.setOnClickListener(new View.OnClickListener()
		{
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAAddLinkMan$3",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				// Rechecked at click time with "y4a1", the same code that gates this row's
				// visibility; routing happens only on success.
				CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y4a1", new CodePermissionUtil.CodePermissionCallBack() {
					@Override
					public void onCodePermissionSuccess() {
						AppRouterTool.addSelfDriver(aty);
					}
				});
			}
		});

		joinFirmLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAAddLinkMan$4",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				AppRouterTool.goToAddEntPartnerDialog(aty);
			}
		});

		addEntPersonView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAAddLinkMan$5",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				AppRouterTool.goToAddEntPersonnelActivity(activity, null);
			}
		});
		
		inviteRegView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAAddLinkMan$6",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				AppRouterTool.shareApp(activity);
			}
		});
	}
	
	private void findViews()
	{
		titleView = (TextView) findViewById(R.id.tvTitle);
		backButton = (Button) findViewById(R.id.btnBarBack);
		joinFirmLayout = (LinearLayout) findViewById(R.id.addjoinfirm_llt);
		selfDriverLayout = (LinearLayout) findViewById(R.id.lltAddSelfDriver);
		addLayout = (LinearLayout) findViewById(R.id.lltAdd);
		addEntPersonView = findViewById(R.id.lltAddEntPerson);
		inviteRegView = findViewById(R.id.lltInvitReg);
		selfDriverView = (TextView) findViewById(R.id.tvAddSelfDriver);
	}
	
	private void initViews()
	{
		titleView.setText("添加联系人");
		AppMenuNameUtil.drawAppMenuName(activity, "y4a1", selfDriverView);
		refreshAuthority();
		// The admin result controls only the internal-member row, then recomputes the fallback
		// block, because that row counts toward it.
		AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
			@Override
			public void isAdmin(boolean isAdmin) {
				addEntPersonView.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
				updateAddVisibility();
			}
		});
	}

	private void updateAddVisibility(){
		// The fallback shows only if all three rows are gone, and the invite row is not counted.
		// For example, only join-company visible gives a hidden fallback; all three gone gives a
		// visible one.
		if(selfDriverLayout.getVisibility() == View.GONE
				&& joinFirmLayout.getVisibility() == View.GONE
				&& addEntPersonView.getVisibility() == View.GONE){
			addLayout.setVisibility(View.VISIBLE);
		}else{
			addLayout.setVisibility(View.GONE);
		}
	}

	//校验权限
	private void refreshAuthority(){
		// The Doing callback stores each code's result with addAuthority and the Finish callback
		// reads them back with isHaveAuthority, so the code strings must match across both.
		startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
			@Override
			public void requestAuthorityDoing() {
				boolean isHaveY4a1 = AuthorityUtil.isHaveButtonAuthority(activity, "y4a1");
				boolean isHaveY2a1 = AuthorityUtil.isHaveButtonAuthority(activity, "y2a1");
				boolean isHaveY2a4 = AuthorityUtil.isHaveButtonAuthority(activity, "y2a4");

				addAuthority("y4a1", isHaveY4a1);
				addAuthority("y2a1", isHaveY2a1);
				addAuthority("y2a4", isHaveY2a4);
			}

			@Override
			public void requestAuthorityFinish() {
				// The self-driver row needs both the carrier role and "y4a1". For a non-carrier
				// the permission is not consulted, so isCarrier false with y4a1 true still hides
				// the row.
				boolean hasCarrier = PreferUtils.isCarrier()
						? isHaveAuthority("y4a1") : false;
				boolean hasY2a1 = isHaveAuthority("y2a1");
				boolean hasY2a4 = isHaveAuthority("y2a4");
				selfDriverLayout.setVisibility(hasCarrier ? View.VISIBLE : View.GONE);
				// The join-company row needs either code: y2a1 false with y2a4 true still shows
				// it.
				joinFirmLayout.setVisibility(hasY2a1 || hasY2a4 ? View.VISIBLE:View.GONE);
				// Called both here and from the admin callback, so whichever of the two finishes
				// last sets the fallback from both results.
				updateAddVisibility();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The Back key closes the screen; the method returns false for every key, Back included.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return false;
	}
}

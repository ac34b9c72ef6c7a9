/*
 * Lists the user's enterprises and offers switching, an enterprise QR code, management, quitting,
 * and joining or creating one. initViews builds the adapter and starts two asynchronous calls:
 * loadEntList appends the server's list into entList, which the adapter shows, and an admin check
 * toggles the adapter's management entry. bindListener must run after initViews because it
 * registers listeners on entAdapter, which initViews creates. Tapping switch on a row other than
 * the current enterprise calls the affirm service and passes the login result to ChangeEntUtil.
 */
package com.tormevik.android.megatron.app.laset;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.ChangeEntUtil;
import com.tormevik.android.megatron.app.laset.adapter.AllEntAdapter;
import com.tormevik.android.megatron.app.laset.dialog.JoinEntHintDialog;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业选择
 */
public class LAChangeEntActivity extends CommonActivity{

	private TextView titleView;
	private Button quitButton;
	private Button joinButton;
	private RecyclerView entListView;
	
	private AllEntAdapter entAdapter;
	
	/**
	 * The adapter is given this same list object, so loadEntList's addAll appears once
	 * notifyDataSetChanged runs.
	 */
	private List<EntShortInfoVo> entList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_ent);
		findViews();
		initViews();
		bindListener();
	}
	
	private void findViews(){
		titleView = findViewById(R.id.tvTitle);
		quitButton = findViewById(R.id.btnTitleRight);
		joinButton = findViewById(R.id.btnTitleRightSecond);
		entListView = findViewById(R.id.rcyEntList);
	}
	
	private void bindListener(){
		
		quitButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy methodProxy;
			
			@Override
			public void onClick(View view) {
				//防重复点击
				if (methodProxy == null) {
					methodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAChangeEntActivity$2",
						"onClick", new Object[]{view});
				// A true result from the proxy drops this click before any navigation.
				if (methodProxy.onClickProxy(param)) {
					return;
				}
				AppRouterTool.goToQuitEntActivity(activity);
			}
		});
		joinButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy methodProxy;
			
			@Override
			public void onClick(View view) {
				//防重复点击
				if (methodProxy == null) {
					methodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAChangeEntActivity$3",
						"onClick", new Object[]{view});
				if (methodProxy.onClickProxy(param)) {
					return;
				}
				new JoinEntHintDialog(activity).show();
			}
		});
		
		// One listener serves several child views of a row, and the view id picks the action. Taps
		// on any other view do nothing.
		entAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			
			@Override
			public void onItemViewClick(View v, int position) {
				EntShortInfoVo entShortInfoVo = entAdapter.getDataByPosition(position);
				
				if(v.getId() == R.id.imvQRCode){
					//查看企业二维码
					AppRouterTool.goToEntQRCodeActivity(activity, entShortInfoVo.getEntId());
				}else if(v.getId() == R.id.tvChange){
					//切换企业
					if(StringUtils.isEmptyByString(PreferUtils.getEntId())
							.equals(entShortInfoVo.getEntId())){
						return;
					}
					// Reached only when the stored enterprise id differs from the row's, so
					// tapping switch on the current enterprise sends no request.
					switchEnt(entShortInfoVo);
				}else if(v.getId() == R.id.lltEntManage){
					//企业管理
					AppRouterTool.goToEnterpriseManagementActivity(activity);
				}
			}
		});
	}

	/**
	 * 切换企业
	 */
	private void switchEnt(EntShortInfoVo entShortInfoVo) {
		// Stays null when the enterprise lists no accounts, and the request is still sent with the
		// null value.
		String accountId = null;
		if(ListUtil.isNotNullList(entShortInfoVo.getEntAccountVoList())){
			accountId = entShortInfoVo.getEntAccountVoList().get(0).getEntAccountId();//取第一个账号的accountId
		}
		RetrofitManager.createUnicronService()
				.affirmEnt(entShortInfoVo.getEntId(), PreferUtils.getPersonId(), accountId, "logistics_cloud", HeaderMsgUtil.clientType)
				.enqueue(new MegatronCallback<LoginEntVO>(activity) {

					@Override
					public void onSuccess(TormevikBase<LoginEntVO> result) {
						LoginEntVO loginEntVO = result.getData();
						// A response without data leaves the current enterprise unchanged.
						// onFailure is empty, so this class shows nothing when the switch fails.
						if (loginEntVO != null) {
							//切换企业
							ChangeEntUtil.changeEnt(LAChangeEntActivity.this.aty, loginEntVO);
						}
					}

					@Override
					public void onFailure(TormevikBase<LoginEntVO> result) {

					}
				});
	}
	
	private void loadEntList() {
		getLoadDialog().show();
		RetrofitManager.createUnicronService()
		.getEntList()
		.enqueue(new MegatronCallback<List<EntShortInfoVo>>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<List<EntShortInfoVo>> result) {
				// This local shadows the field, which is why the field is written through
				// LAChangeEntActivity.this. The result is appended rather than replaced, so each
				// call adds to what is already shown.
				List<EntShortInfoVo> entList = result.getData();
				if(entList != null && entList.size()>0){
					LAChangeEntActivity.this.entList.addAll(entList);
					entAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(TormevikBase<List<EntShortInfoVo>> result) {
				showMessage(result.getMessage());
			}
			
			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}


	private void initViews() {
		titleView.setText("企业/团队");
		
		quitButton.setVisibility(View.VISIBLE);
		// Clearing the compound drawables leaves both title-bar buttons as text only.
		quitButton.setCompoundDrawables(null, null, null, null);
		quitButton.setText("退出");
		quitButton.setTextColor(getResources().getColor(R.color.font_color_black));
		quitButton.setTextSize(12);
		quitButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		joinButton.setVisibility(View.VISIBLE);
		joinButton.setCompoundDrawables(null, null, null, null);
		joinButton.setText("加入/创建");
		joinButton.setTextColor(getResources().getColor(R.color.font_color_black));
		joinButton.setTextSize(12);
		joinButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		// Must exist before loadEntList and the admin callback run, since both of them use
		// entAdapter.
		entAdapter = new AllEntAdapter(aty);
		entAdapter.setDataList(entList);
		entListView.setAdapter(entAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		entListView.setLayoutManager(layoutManager);
		
		loadEntList();

		// 其余回调使用接口的默认实现
		AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {

			@Override
			public void isAdmin(boolean isAdmin) {
				// Redraws the rows because the management entry changes what each row shows.
				entAdapter.setHaveEntManage(isAdmin);
				entAdapter.notifyDataSetChanged();
			}
		});
	}


	/**
	 * 点击返回按钮
	 */
	public void btnBarBack_Click(View v){
		// No result is set here, so the activity simply closes and returns to the previous screen.
		finish();
	}
	
}

/*
 * Lists a company's ordinary administrators and lets the user remove or add them. On start it
 * fetches the administrator list and, separately, the same list call with the other flag value,
 * keeping the first person's id to preselect in the person picker. Tapping a row asks for
 * confirmation, then deletes that person by phone and drops the row locally on success. Adding
 * opens the multi-person picker and reloads the whole list when it returns with a result. Every
 * request uses the company id from PreferUtils.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.ManageInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.SettingNormalAdminAdapter;
import com.tormevik.android.megatron.app.lacontact.util.EntPersonSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SettingNormalAdminActivity extends CommonFragmentActivity {

	private Button 							backButton;
	private TextView 						titleView;
	private RecyclerView 					recyclerView;
	private QMUIRoundButton 				addButton;

	private List<ManageInfo> 				adminList;
	private SettingNormalAdminAdapter 		adapter;
	/**
	 * Null until loadDefaultPersonId succeeds with a non-empty list; after that it holds exactly
	 * one id, the first one returned.
	 */
	private ArrayList<String> 				personIds;//保存默认选择的人员id

	/**
	 * Replaces the whole list each time: it clears first, so a null or empty response shows an
	 * empty list rather than stale rows.
	 */
	private void loadAdminList() {
		getLoadDialog().show();
		Call<TormevikBase<List<ManageInfo>>> call =
				RetrofitManager.createUnicronService().managerList(PreferUtils.getEntId(), 1);
		call.enqueue(new MegatronCallback<List<ManageInfo>>(activity) {

			@Override
			public void onSuccess(TormevikBase<List<ManageInfo>> responseBody) {
				List<ManageInfo> data = responseBody.getData();
				adminList.clear();
				if (ListUtil.isNotNullList(data)) {
					adminList.addAll(data);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(TormevikBase<List<ManageInfo>> responseBody) {
				showMessage(responseBody.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * position is the row index captured when the row was tapped; the request identifies the
	 * person by phone, and only on success is that row removed and the list redrawn.
	 */
	private void deleteAdmin(final int position, String personPhone) {
		getLoadDialog().show();
		Call<TormevikBase<JsonElement>> call =
				RetrofitManager.createUnicronService().delOrdinaryAdmin(PreferUtils.getEntId(), personPhone);
		call.enqueue(new MegatronCallback<JsonElement>(activity) {

			@Override
			public void onSuccess(TormevikBase<JsonElement> responseBody) {
				showMessage("删除成功");
				adminList.remove(position);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(TormevikBase<JsonElement> responseBody) {
				showMessage(responseBody.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 获取默认选中的人员Id，用于在添加普通管理员界面回显
	 */
	private void loadDefaultPersonId() {
		// Shows no loading dialog of its own; its only effect is on personIds.
		Call<TormevikBase<List<ManageInfo>>> call =
				RetrofitManager.createUnicronService().managerList(PreferUtils.getEntId(), 0);
		call.enqueue(new MegatronCallback<List<ManageInfo>>(activity) {

			@Override
			public void onSuccess(TormevikBase<List<ManageInfo>> responseBody) {
				List<ManageInfo> data = responseBody.getData();
				if (ListUtil.isNotNullList(data)) {
					// Only the first entry's person id is kept, even when several are returned; an
					// empty response leaves personIds as it was.
					personIds = new ArrayList<String>();
					personIds.add(data.get(0).getPersonId());
				}
			}

			@Override
			public void onFailure(TormevikBase<List<ManageInfo>> responseBody) {
				showMessage(responseBody.getMessage());
			}
		});
	}

	private void showDeleteConfirm(final int position, final ManageInfo manageInfo) {
		// The confirmation names the person, and nothing is deleted unless OK is pressed.
		String content = String.format("确定要删除成员 %s 吗？", manageInfo.getPersonName());
		CommonResourceDialog dialog = new CommonResourceDialog(activity);
		dialog.setDialogContentText(content).setOnCommonDialogListener(new OnCommonDialogListener() {

			@Override
			public void onClickOK() {
				deleteAdmin(position, manageInfo.getPersonPhone());
			}
		}).show();
	}

	public void bindListener() {
		this.backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy c;
			@Override
			public void onClick(View view) {
				if (c == null) {
					c = new ClickMethodProxy();
				}
				// A true result from onClickProxy drops the click; otherwise the screen closes.
				MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SettingNormalAdminActivity$1", "onClick", new Object[]{view});
				if (c.onClickProxy(hookParam)) {
					return;
				}
				finish();
			}
		});

		this.adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {

			@Override
			public void onItemViewClick(View view, int position) {
				ManageInfo manageInfo = adapter.getDataByPosition(position);
				showDeleteConfirm(position, manageInfo);
			}
		});

		this.addButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy c;

			@Override
			public void onClick(View view) {
				if (c == null) {
					c = new ClickMethodProxy();
				}
				MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/SettingNormalAdminActivity$3", "onClick", new Object[]{view});
				if (c.onClickProxy(hookParam)) {
					return;
				}
				// Initialised on the shared manager instance before the picker is launched.
				EntPersonSelectBusinessManage.getInstance().initBusinessParam(1001,
						null);
				// personIds may still be null if the default-id request has not returned yet; a
				// successful result reloads the list from the server instead of inserting rows
				// locally.
				AppRouterTool.goToMoreSelectEntPersonActivity(activity, new ActivityResultCallback() {

					@Override
					public void onResultOk(Intent data) {
						loadAdminList();
					}
				},"添加普通管理员", personIds, null, null);
			}
		});
	}

	public void findViews() {
		this.backButton = (Button) findViewById(R.id.btnBarBack);
		this.titleView = (TextView) findViewById(R.id.tvTitle);
		this.recyclerView = (RecyclerView) findViewById(R.id.rcyList);
		this.addButton = (QMUIRoundButton) findViewById(R.id.btnAdd);
	}

	public void initViews() {
		this.titleView.setText("普通管理员");

		adminList = new ArrayList<>();
		adapter = new SettingNormalAdminAdapter(activity);
		adapter.setDataList(adminList);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		this.recyclerView.setAdapter(adapter);

		// Both requests start independently after the adapter is attached, so their callbacks can
		// update the list and personIds.
		loadAdminList();
		loadDefaultPersonId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_normal_admin);

		// findViews must run before initViews and bindListener, which use these views and the
		// adapter that initViews creates.
		findViews();
		initViews();
		bindListener();
	}


}

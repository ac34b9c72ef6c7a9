/*
 * Lets the user pick one or more business routes and returns them as a list of MainRouteInfo under
 * "mainRouteList". A MainRouteFragment does the picking and stores the choices in the
 * SelectedMainRouteManager singleton. This page reads the count from that singleton after each
 * item click to update the label and the submit button. On submit it builds the result list from
 * the singleton.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.laset.util.SelectedMainRouteManager;
import com.tormevik.android.megatron.app.laset.MainRouteFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 选择业务线路页
 */
public class SelectMainRouteActivity extends CommonFragmentActivity {

	private TextView tvTitle;
	private TextView tvSelectedCount;
	private Button btnSubmit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_main_route);
		initViews();
		initData();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selected routes live in a singleton and would otherwise carry over to the next time
		// this page opens. A rebuild for a configuration change keeps them for the new page.
		if (!isChangingConfigurations()) {
			SelectedMainRouteManager.getInstance().clearSelectedRouteMap();
		}
	}

	private void initViews() {
		tvTitle         = findViewById(R.id.tvTitle);
		tvSelectedCount = findViewById(R.id.tvSelectedCount);
		btnSubmit       = findViewById(R.id.btnSubmit);
	}

	private void initData() {
		tvTitle.setText("业务线路");

		refreshSelectedCount();
		showRouteFragment();
	}

	private void showRouteFragment() {
		// The returned fragment is attached to lltFragment and then filled by refreshListView. Its
		// click listener is set before the fill.
		MainRouteFragment routeFragment = MainRouteFragment.newInstance(1);
		routeFragment.bindParent(this, R.id.lltFragment);
		routeFragment.setSelectRouteListener(new MainRouteFragment.SelectRouteListener() {
			@Override
			public void onItemClick(MainRouteInfo mainRouteInfo) {
				// Runs after each item click; the fragment has already updated the singleton, so
				// the recount reflects the click.
				refreshSelectedCount();
			}
		});
		routeFragment.refreshListView();
	}

	private void refreshSelectedCount() {
		int selectedCount = SelectedMainRouteManager.getInstance().getSelectedRouteNum();
		if (selectedCount == 0) {
			tvSelectedCount.setVisibility(View.GONE);
		} else {
			tvSelectedCount.setVisibility(View.VISIBLE);
			tvSelectedCount.setText(String.format("已选: %d线路", selectedCount));
		}
		// The button is restyled here, so every count refresh also updates the submit button.
		refreshSubmitButton();
	}

	private void refreshSubmitButton() {
		if (validateSelection(false)){
			btnSubmit.setBackgroundResource(R.drawable.btn_bg_primary_style);
			btnSubmit.setTextColor(getResources().getColor(R.color.white));
		}else {
			btnSubmit.setBackgroundResource(R.drawable.btn_bg_disable);
			btnSubmit.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 验证所选业务线路
	 * 
	 * @param showMsg 是否直接弹出提示对话框
	 * @return 是否验证通过
	 */
	private boolean validateSelection(boolean showMsg) {
		// The message text is only used when the check fails and showMsg is true.
		String msg = "";

		boolean checkPassed = true;

		// The only rule is that at least one route is selected.
		if (SelectedMainRouteManager.getInstance().getSelectedRouteNum() == 0) {
			checkPassed = false;
			msg = "请选择线路";
		}

		if (!checkPassed && showMsg) {
			showMessage(msg);
		}
		return checkPassed;
	}
	
	private void bindListeners() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection shows the prompt and keeps the page open. Otherwise the
				// selected routes are returned and the page finishes.
				if (validateSelection(true)) {
					List<MainRouteInfo> routeInfoList = SelectedMainRouteManager.getInstance().generateMainRouteInfoList();

					Intent intent = new Intent();
					intent.putExtra("mainRouteList", (Serializable) routeInfoList);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	/**
	 * Finishes without setResult, so the caller gets a cancelled result.
	 */
	public void btnBarBack_Click(View view){
		finish();
	}
}

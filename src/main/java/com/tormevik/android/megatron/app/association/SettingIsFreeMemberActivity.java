/*
 * Lets the user pick members and mark all of them free in one request. Tapping the member row
 * opens the multi-select picker with the current selection. Its result replaces selectedMembers,
 * updates the count label and recolours the confirm button. Confirm checks the selection, asks for
 * approval in a dialog, and then submitSetFree sends the comma-joined member ids with the
 * enterprise id. On success it posts UpdateAssociationMemberEvent and closes; on failure it shows
 * the server message and stays open.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationMemberEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 批量设置免费会员页面
 */
public class SettingIsFreeMemberActivity extends CommonFragmentActivity {
	
	private Button backButton;
	private TextView titleView;
	
	private TextView personNumView;
	private QMUIRoundLinearLayout personInfoLayout;
	private QMUIRoundButton confirmButton;

	/**
	 * Null until the picker first returns, and replaced as a whole by each result. It is read by
	 * validation, the id builder and the dialog text.
	 */
	private ArrayList<AssociationMemberListVO> selectedMembers;
	
	private void findViews(){
		backButton=(Button)findViewById(R.id.btnBarBack);
		titleView=(TextView)findViewById(R.id.tvTitle);
		personNumView=(TextView)findViewById(R.id.tvPersonNum);
		personInfoLayout=(QMUIRoundLinearLayout)findViewById(R.id.lltPersonInfo);
		confirmButton=(QMUIRoundButton) findViewById(R.id.btnConfirm);
	}
	
	private void bindListener(){
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;
			
			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// Debounce: skip repeated clicks
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SettingIsFreeMemberActivity$1",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				// Hides the keyboard before the activity is finished.
				hideSoftInputMethod();
				finish();
			}
		});
		
		personInfoLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SettingIsFreeMemberActivity$2",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				AppRouterTool.goToMoreSelectAssociationMemberList(activity, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						// Unchecked cast of the returned extra; a null or empty result clears the
						// count label instead of showing zero.
						selectedMembers = (ArrayList<AssociationMemberListVO>) data.getSerializableExtra("OBJECT");
						if (ListUtil.isNotNullList(selectedMembers)){
							// For example, three members give the label "3名".
							personNumView.setText(String.format("%s名",selectedMembers.size()));
						} else {
							personNumView.setText(null);
						}
						// The colour is recomputed on every picker result so it follows the new
						// selection.
						updateConfirmButton();
					}
				},"请选择会员",null,selectedMembers,1);
			}
		});
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;
			
			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/SettingIsFreeMemberActivity$3",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				// Shows the error tip here; updateConfirmButton runs the same check without a tip.
				if (!validateSelection(true)){
					return;
				}

				showConfirmDialog();
			}
		});
	}
	
	private void initViews(){
		titleView.setText("批量设置为免费会员");
		// Nothing is selected yet, so the button starts grey.
		updateConfirmButton();
	}

	/**
	 * 验证是否选择会员
	 *
	 * @param showTip 是否弹窗提示
	 */
	private boolean validateSelection(boolean showTip){
		// The check fails whenever errorMsg ends up non-empty. Only a null or empty selection sets
		// it, so a new rule only needs to assign errorMsg.
		String errorMsg = "";
		if (ListUtil.isNullList(selectedMembers)){
			errorMsg = "请选择会员";
		}

		if (StringUtils.isNotEmpty(errorMsg)){
			if (showTip){
				showMessage(errorMsg);
			}
			return false;
		}

		return true;
	}

	private void updateConfirmButton(){
		if (validateSelection(false)){
			// Only the colour changes; the button stays clickable, and a click with no members is
			// stopped by validateSelection(true).
			confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
		} else {
			confirmButton.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_CCCCCC)));
		}
	}

	/**
	 * 获取会员IDs
	 */
	private String getMemberIds(){
		// With member ids 12 and 34, the loop builds ",12,34" and replaceFirst drops the leading
		// comma, giving "12,34". With no members, the method returns null.
		if (ListUtil.isNotNullList(selectedMembers)){
			StringBuilder builder = new StringBuilder();
			for (AssociationMemberListVO info : selectedMembers){
				builder.append(",").append(info.getMemberId());
			}
			return builder.toString().replaceFirst(",","");
		}

		return null;
	}

	/**
	 * 提交设置为免费会员
	 */
	private void submitSetFree(){
		// The load dialog is dismissed in both callbacks; on success this happens before finish.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().setFree(getMemberIds(),
				PreferUtils.getEntId()).enqueue(new MegatronCallback<JsonElement>(activity) {
				@Override
				public void onFailure(TormevikBase<JsonElement> tormevikBase) {
					showMessage(tormevikBase.getMessage());
					getLoadDialog().dismiss();
				}

				@Override
				public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
					showMessage("设置成功");
					// Posted only when the request succeeds, before the dialog closes and the
					// screen finishes.
					EventBus.getDefault().post(new UpdateAssociationMemberEvent());
					getLoadDialog().dismiss();
					finish();
				}
		});
	}

	private void showConfirmDialog(){
		CommonResourceDialog confirmDialog = new CommonResourceDialog(activity);
		// The count uses the same selectedMembers size as the label, and the request is sent only
		// when the user presses OK.
		confirmDialog.setDialogContentText(String.format("确定将%s名会员批量设置为免费会员？",selectedMembers.size()))
				.setOnCommonDialogListener(new OnCommonDialogListener() {
					@Override
					public void onClickOK() {
						submitSetFree();
					}
				}).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_is_free_member);
		
		findViews();
		initViews();
		bindListener();
	}
}

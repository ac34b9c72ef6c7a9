/*
 * Shows one driver's profile and the actions a user may take on that driver: call, chat, invite to
 * register, change organization, edit remark, add or remove an IM friend, and delete. onCreate
 * reads the driver key from intent extras or a deep-link "driverId" query parameter, records two
 * button authorities, then requestDetails loads the driver. On success it renders the profile,
 * binds the IM view model, and starts the work-status and ready-car loads. driverInfo holds the
 * last loaded driver and is read by the menu, buttons and dialogs. Local edits re-render and post
 * UpdateDriverEvent with selfUpdated set, while outside events trigger a reload.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.model.Resource;
import cn.rongcloud.im.viewmodel.UserDetailViewModel;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.DriverDetailInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.NewFriendInviteInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverReadyListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverWorkDetailVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.GetDriverReadyListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ValidateDelDriverVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.InviteState;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.PopuAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.latask.widget.MoreOperationDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.BitmapUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机详情
 *
 */
public class LADriverDetail extends CommonFragmentActivity {

	/** 返回按钮 */
	private Button backButton;
	/** 更多按钮 */
	private Button titleRightButton;
	/** 顶部布局 */
	private FrameLayout titleLayout;
	/** 标题栏大布局 */
	private RelativeLayout titleBar;
	/** 头像-图标视图 */
	private CircleImageView logoImage;
	/** 司机认证状态-图标视图 */
	private ImageView checkStatusImage;
	/** GPS类型图标 */
	private ImageView gpsTypeImage;
	/** 动态图1-图标视图 */
	private ImageView dynamicImage1;
	/** 动态图2-图标视图 */
	private ImageView dynamicImage2;
	/** 动态图3-图标视图 */
	private ImageView dynamicImage3;
	/** 拨打电话按钮 */
	private ImageButton callPhoneButton;
	/** 状态布局 */
	private LinearLayout statusLayout;
	/** 人员布局 */
	private LinearLayout personLayout;
	/** 手机号码布局 */
	private LinearLayout mobileLayout;
	/** 定位布局 */
	private LinearLayout addressLayout;
	/** 动态布局 */
	private LinearLayout dynamicLayout;
	/** 按钮布局*/
	private LinearLayout buttonLayout;
	/** 合作状态文本视图*/
	private TextView coopStatusText;
	/** 备注名称文本视图 */
	private TextView nameRemarkText;
	/** 司机昵称布局 */
	private LinearLayout niChenLayout;
	/** 司机昵称文本视图 */
	private TextView niChenText;
	/** 个人电话文本视图 */
	private TextView personPhoneText;
	/** 定位文本视图 */
	private TextView addressText;
	/** 最后Gps文本视图 */
	private TextView gpsTimeText;
	/** 未注册文本视图 */
	private TextView noRegisterText;
	/** 所属组织文本视图 */
	private TextView organizationText;
	/** 背景布局 */
	private LinearLayout backgroundLayout;
	/** 打分条 */
	private RatingBar ratingBar;
	/** 发送消息按钮 */
	private Button sendMessageBtn;
	/** 发送邀请按钮 */
	private Button sendInviteBtn;
	/** 更多菜单 */
	private CompatPopup popup;
	/** 底部按钮弹出框 */
	private MoreOperationDialog moreOperationDialog;
	/** 司机弹出菜单列表*/
	private ArrayList<HashMap> menuItems = new ArrayList<HashMap>();
	/** 司机弹出菜单列表视图*/
	private ListView popupListView;
	/** 好友输入内容 */
	private EditText inputEditText;
	/** 提交对话框 */
	private CommonDialog dialog;
	/** 用户详情ViewModel，用于IM好友操作 */
	private UserDetailViewModel userDetailViewModel;
	/** 当前用户信息  */
	private UserInfo currentUserInfo;
	/** 已上岗/已离岗状态布局 */
	private LinearLayout onOffDutyStatusLayout;
	/** 上岗工作状态 */
	private TextView onOffDutyStatusText;
	/** 更多待乘司机车辆 */
	private TextView moreReadyCarText;
	/** 无待乘司机车辆提示 */
	private TextView noReadyCarHint;
	/** 第一个待乘司机车辆布局 */
	private LinearLayout firstReadyCarLayout;
	/** 第一个待乘司机车辆文本 */
	private TextView firstReadyCarText;
	/** 第二个待乘司机车辆布局 */
	private LinearLayout secondReadyCarLayout;
	/** 第二个待乘司机车辆文本 */
	private TextView secondReadyCarText;

	/**
	 * Driver key sent to getDriverDetail and to the ready-car screen; set from the "id" extra, but
	 * a non-empty deep-link "driverId" query parameter replaces it.
	 */
	private String requestId;
	/**
	 * Second lookup key sent with requestId; onNewIntent compares a new "mobile" extra against it
	 * to decide whether to reload.
	 */
	private String requestMobile;
	/**
	 * Driver returned by the last successful requestDetails; stays null until then, so handlers
	 * that can run earlier check it first.
	 */
	private DriverDetailInfo driverInfo;
	private boolean fromPhoneLink = false;  // 是否从手机通讯录过来
	private String phoneLinkName = null;  // 如果fromPhoneLink为true，保存联系人姓名

	/**
	 * A single instance is shared by the "more" text and both ready-car rows in bindListener. Each
	 * click opens the ready-car list for the current requestId.
	 */
	private class PersonReadyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			AppRouterTool.goToPersonReadyActivity(activity, requestId);
		}
	}

	// 第一个可见按钮为黄色实心，其余为黄线框按钮
	private void styleButtons(){
		List<Button> btnList = new ArrayList<Button>();
		for (int i = 0; i < buttonLayout.getChildCount(); i++) {
			View child = buttonLayout.getChildAt(i);
			if(child instanceof Button && child.getVisibility() == View.VISIBLE)
				btnList.add((Button) child);
		}
		for (int i = 0; i < btnList.size(); i++) {
			Button btn = btnList.get(i);
			if(i == 0){
				btn.setTextAppearance(this, R.style.button_yellow);
				btn.setBackgroundResource(R.drawable.btn_bg_yellow_style);
			}else{
				btn.setTextAppearance(this, R.style.button_radius_yellow);
				btn.setBackgroundResource(R.drawable.btn_radius_yellow_style);
			}
		}

	}

	/**
	 * 设置司机车辆数量的显示
	 * @param readyCarList 待乘司机车辆列表
	 */
	private void showReadyCars(List<DriverReadyListVO> readyCarList) {
		if (readyCarList == null || readyCarList.size() == 0) {  // 没有待乘司机车辆
			moreReadyCarText.setVisibility(View.GONE);
			noReadyCarHint.setVisibility(View.VISIBLE);

			firstReadyCarLayout.setVisibility(View.GONE);
			secondReadyCarLayout.setVisibility(View.GONE);
		} else {
			moreReadyCarText.setVisibility(View.VISIBLE);
			noReadyCarHint.setVisibility(View.GONE);

			firstReadyCarLayout.setVisibility(View.VISIBLE);
			DriverReadyListVO readyCarInfo = readyCarList.get(0);
			// Renders as plate number followed by plate colour in full-width parentheses; a null
			// field is printed as "null" by String.format.
			String firstCarText = String.format("%s（%s）", readyCarInfo.getPlateNumber(), readyCarInfo.getPlateColor());
			firstReadyCarText.setText(firstCarText);

			if (readyCarList.size() > 1) {
				secondReadyCarLayout.setVisibility(View.VISIBLE);
				DriverReadyListVO readyCarInfo2 = readyCarList.get(1);
				String secondCarText = String.format("%s（%s）", readyCarInfo2.getPlateNumber(), readyCarInfo2.getPlateColor());
				secondReadyCarText.setText(secondCarText);
			} else {
				secondReadyCarLayout.setVisibility(View.GONE);
			}
		}
	}

    /**
     * 移动titleLayout的高度，使其适配状态栏
     */
    private void applyStatusBarPadding() {
        // With immersion disabled the status bar is not drawn over the content, so the title keeps
        // its layout height.
        if (!ImmersionBarUtil.enableImmersionBar()) {
            return;
        }
        // Posted so it runs after the first layout pass; before that getHeight() returns 0 and the
        // guard below would skip the adjustment.
        titleLayout.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
                int titleBarHeight = titleLayout.getHeight();
                if (statusBarHeight <= 0 || titleBarHeight <= 0) {
                    return;
                }

                // These casts assume the parents of both views are LinearLayouts, as the
                // LayoutParams classes require.
                LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                // The title area grows by the status-bar height, and titleBar is pushed down by
                // the same amount. For example, a 48px title and a 24px status bar give a 72px
                // area with the bar starting 24px down, so the background sits behind the status
                // bar.
                titleLayoutParams.height = titleBarHeight + statusBarHeight;
                titleLayout.setLayoutParams(titleLayoutParams);

                LinearLayout.LayoutParams titleBarParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
                titleBarParams.topMargin = statusBarHeight;
                titleBar.setLayoutParams(titleBarParams);
            }
        });
    }

	/**
	 * 刷新上岗/离岗状态
	 * @param workDetail 工作状态详情
	 */
	private void showWorkStatus(DriverWorkDetailVO workDetail) {
		// A null result leaves whatever text the view already showed.
		if (workDetail == null) {
			return;
		}

		// workItem 1 is shown as on duty and 2 as off duty; any other value, 0 included, falls to
		// the pending text.
		int onOffDuty = workDetail.getWorkItem();
		if (1 == onOffDuty) {
			onOffDutyStatusText.setText("已上岗");
		} else if (2 == onOffDuty){
			onOffDutyStatusText.setText("已离岗");
		} else {
			onOffDutyStatusText.setText("待上岗");
		}
	}

	/**
	 * 更多菜单没有可用项时隐藏更多按钮
	 */
	private void updateOnOffDutyVisibility() {
		// Hides the "more" button exactly when showMoreMenu would build an empty list. That
		// happens when the edit item is barred (no "0020"), the friend items are barred (driver is
		// the current user), and the delete item is barred (state null, Unknown, or no "0021"). It
		// dereferences driverInfo, so requestDetails calls it only after a non-null load.
		boolean forbid = !this.isHaveAuthority("0020") && isSelf(driverInfo)
				&& (driverInfo.getInviteState() == null || driverInfo.getInviteState().intValue() == InviteState.Unknown.getValue()
						|| !this.isHaveAuthority("0021"));

		titleRightButton.setVisibility(forbid ? View.GONE : View.VISIBLE);
	}

	private void bindViewModel(String logitalkId) {
		// The store key includes the IM id, so each id gets its own view model in this activity's
		// store. A repeat load of the same driver returns the same instance.
		UserDetailViewModel viewModel = ViewModelProviders.of(this, new UserDetailViewModel.Factory(this.getApplication(), logitalkId))
				.get(UserDetailViewModel.class.getName() + ":" + logitalkId, UserDetailViewModel.class);
		// Same instance means its observers are already attached; returning here stops duplicate
		// observers that would show each result twice.
		if (viewModel == userDetailViewModel) {
			return;
		}
		if (userDetailViewModel != null) {
			// Detaching the previous driver's LiveData stops its invite or delete results from
			// reaching this screen after it switched drivers.
			userDetailViewModel.getInviteFriendResult().removeObservers(this);
			userDetailViewModel.getDeleteFriendAndCleanHistoryMessageResult().removeObservers(this);
		}
		userDetailViewModel = viewModel;

		userDetailViewModel.getInviteFriendResult().observe(this, resource -> onInviteFriendResult(resource));

		userDetailViewModel.getDeleteFriendAndCleanHistoryMessageResult().observe(this, resource -> onDeleteFriendResult(resource));
	}

	/**
	 * 显示司机详情
	 */
	@SuppressLint("NewApi")
	private void showDetail(DriverDetailInfo driverDetailInfo) {
		ImageLoader instance = ImageLoader.getInstance();
		// The avatar loads a resized URL, while the blurred background below is built from the
		// original picture URL.
		String resizeUrl = OSSImageUrlUtil.getResizeUrl(driverDetailInfo.getHdpic());
		instance.displayImage(resizeUrl, logoImage,OptionsUtils.getDefaultPersonOptions());

		// 头像模糊背景
		BitmapUtil.imageBackgroundBlur(aty, driverDetailInfo.getHdpic(), backgroundLayout);

		//司机备注名和司机昵称的显示业务
		if(StringUtils.isNotEmpty(driverDetailInfo.getNameRemark())) {
			//备注名不空
			nameRemarkText.setText(driverDetailInfo.getNameRemark());
			if(StringUtils.isNotEmpty(driverDetailInfo.getNiChen())) {
				//备注名不空时，司机昵称不空时，要显示
				niChenLayout.setVisibility(View.VISIBLE);
				niChenText.setText(driverDetailInfo.getNiChen());
			}else {
				//备注名不空时，司机昵称空时，不显示
				niChenLayout.setVisibility(View.GONE);
			}
		}else {
			//备注名空，单独显示司机昵称，不用再显示司机昵称行
			niChenLayout.setVisibility(View.GONE);
			nameRemarkText.setText(driverDetailInfo.getNiChen());
		}

		// Only a status that maps to Pass gets the passed badge; every other status, unmapped ones
		// included, gets the not-passed badge.
		if(AuditStatus.getEnumForId(driverDetailInfo.getDriverAuditStatus())== AuditStatus.Pass){
			checkStatusImage.setBackgroundResource(R.drawable.imv_driver_check_pass);
		}else{
			checkStatusImage.setBackgroundResource(R.drawable.imv_driver_check_nopass);
		}

		// Shown by default, then hidden for states that need no label. An unregistered driver gets
		// the "未注册" label and no dynamic section. For a registered driver, only Pass hides the
		// label and opens the dynamic section; a null or unlisted state just hides the label.
		coopStatusText.setVisibility(View.VISIBLE);
		if(!driverDetailInfo.getIsReg()){
			coopStatusText.setText("未注册");
			dynamicLayout.setVisibility(View.GONE);
			noRegisterText.setVisibility(View.VISIBLE);
		}else{
			noRegisterText.setVisibility(View.GONE);
			dynamicLayout.setVisibility(View.GONE);
			if(driverDetailInfo.getInviteState() != null){
				switch (InviteState.getEnumForId(driverDetailInfo.getInviteState())){
					case Refuse:
						coopStatusText.setText("拒绝");
						break;
					case Wait:
						coopStatusText.setText("待确认");
						break;
					case Stop:
						coopStatusText.setText("终止");
						break;
					case Pass:
						coopStatusText.setVisibility(View.GONE);
						dynamicLayout.setVisibility(View.VISIBLE);
						break;
					default:
						coopStatusText.setVisibility(View.GONE);
						break;
				}
			}else {
				coopStatusText.setVisibility(View.GONE);
			}
		}

		if(driverDetailInfo.getStar() == null){
			ratingBar.setVisibility(View.GONE);
		}else{
			ratingBar.setVisibility(View.VISIBLE);
			// intValue() drops any fraction, so the bar shows whole stars only.
			ratingBar.setRating(driverDetailInfo.getStar().intValue());
		}


		personPhoneText.setText(StringUtils.isEmptyByString(driverDetailInfo.getMobile()));
		organizationText.setText(driverDetailInfo.getOrgName());
		// At most three pictures are shown; extra entries are ignored, and an empty list leaves
		// the three views untouched.
		if(driverDetailInfo.getPicList() != null){
			switch (driverDetailInfo.getPicList().size()){
				case 0:
					break;
				case 1:
					dynamicImage1.setVisibility(View.VISIBLE);
					instance.displayImage((String) driverDetailInfo.getPicList().get(0), dynamicImage1);
					break;
				case 2:
					dynamicImage1.setVisibility(View.VISIBLE);
					dynamicImage2.setVisibility(View.VISIBLE);
					instance.displayImage((String) driverDetailInfo.getPicList().get(0), dynamicImage1);
					instance.displayImage((String) driverDetailInfo.getPicList().get(1), dynamicImage2);
					break;
				default:
					// The default branch is reached only for sizes of three or more, so this check
					// holds whenever it runs.
					if(driverDetailInfo.getPicList().size()>=3){
						dynamicImage1.setVisibility(View.VISIBLE);
						dynamicImage2.setVisibility(View.VISIBLE);
						dynamicImage3.setVisibility(View.VISIBLE);
						instance.displayImage((String) driverDetailInfo.getPicList().get(0), dynamicImage1);
						instance.displayImage((String) driverDetailInfo.getPicList().get(1), dynamicImage2);
						instance.displayImage((String) driverDetailInfo.getPicList().get(2), dynamicImage3);
					}
					break;
			}
		}

		//先隐藏
		addressLayout.setVisibility(View.GONE);

		if(driverDetailInfo.getSendMessageBtn()){
			sendMessageBtn.setVisibility(View.VISIBLE);
		}else{
			sendMessageBtn.setVisibility(View.GONE);
		}

		// The server flags decide both buttons. The invite label changes to "邀请注册" only for an
		// unregistered driver; otherwise it keeps its layout text.
		if(driverDetailInfo.getSendInviteBtn()){
			sendInviteBtn.setVisibility(View.VISIBLE);
			if(!driverDetailInfo.getIsReg()){
				sendInviteBtn.setText("邀请注册");
			}
		}else {
			sendInviteBtn.setVisibility(View.GONE);
		}

		// Must follow the visibility changes above, because the styling depends on which buttons
		// are visible.
		styleButtons();
	}

	/**
	 * Confirming delete first asks the server whether the driver is on duty, rather than deleting
	 * straight away.
	 */
	CommonDialog.OnOkClickListener deleteDriverListener = new CommonDialog.OnOkClickListener() {
		@Override
		public void onClick() {
			validateAndDeleteDriver();

		}
	};

	/**
	 * The loader shown here is dismissed by onDeleteFriendResult. userDetailViewModel exists only
	 * after bindViewModel has run for a loaded driver.
	 */
	CommonDialog.OnOkClickListener deleteFriendListener = new CommonDialog.OnOkClickListener() {
		@Override
		public void onClick() {
			getLoadDialog().show();
			userDetailViewModel.deleteFriend(driverInfo.getLogitalkId());
		}
	};

	/**
	 * 点击发送提醒注册
	 */
	private void sendRegisterReminder() {
		// The request carries the driver's mobile plus the current person and enterprise ids;
		// onFinish dismisses the loader after either outcome.
		getLoadDialog().show();
		RetrofitManager.createUnicronService()
				.warnRegister(driverInfo.getMobile(), PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity))
				.enqueue(new TormevikCallback<Void>() {
					@Override
					public void onSuccess(TormevikBase<Void> retMsgInfo) {
						showMessage("请求已发送");
					}

					@Override
					public void onFailure(TormevikBase<Void> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});
	}

	/**
	 * Intent中的mobile字段是否有变化（有变化表示一定是不同的司机）
	 * @param intent 意图
	 * @return 变化结果
	 */
	private boolean isMobileChanged(Intent intent) {
		// A missing or empty extra counts as unchanged, so an intent without "mobile" never forces
		// a reload. Stored "A" with new "B" returns true.
		String mobile = intent.getStringExtra("mobile");
		if (StringUtils.isNotEmpty(mobile)) {
			if (!mobile.equals(this.requestMobile)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Intent中的id字段是否有变化（有变化表示一定是不同的司机）
	 * @param intent 意图
	 * @return 变化结果
	 */
	private boolean isIdChanged(Intent intent) {
		// Same rule as isMobileChanged: only a non-empty "id" that differs from requestId counts
		// as a change.
		String id = intent.getStringExtra("id");
		if (StringUtils.isNotEmpty(id)) {
			if (!id.equals(this.requestId)) {
				return true;
			}
		}

		return false;
	}

	private boolean isDriverIdChanged(Intent intent) {
		// Checks the deep-link URI; an intent without data, or with an empty "driverId", counts as
		// unchanged.
		if(intent.getData() != null && StringUtils.isNotEmpty(intent.getData().getQueryParameter("driverId"))){
			if(!intent.getData().getQueryParameter("driverId").equals(this.requestId)) return true;
		}
		return false;
	}

	private boolean isSelf(DriverDetailInfo driverInfo) {
		// With no stored person id nobody is treated as the current user; otherwise the stored id
		// must equal the driver's personID.
		if (!StringUtils.isNotEmpty(PreferUtils.getPersonID(activity))) {
			return false;
		} else if (PreferUtils.getPersonID(activity).equals(driverInfo.getPersonID())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 处理邀请好友结果
	 */
	private void onInviteFriendResult(Resource resource) {
		// Only SUCCESS and ERROR dismiss the loader; any other status leaves it showing until a
		// final result arrives.
		cn.rongcloud.im.model.Status status = resource.status;
		if (status == cn.rongcloud.im.model.Status.SUCCESS) {
			Toast.makeText(this, R.string.common_request_success, Toast.LENGTH_SHORT).show();
			getLoadDialog().dismiss();
		} else if (status == cn.rongcloud.im.model.Status.ERROR) {
			Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show();
			getLoadDialog().dismiss();
		}
	}

	/**
	 * 处理删除好友结果
	 */
	private void onDeleteFriendResult(Resource resource) {
		cn.rongcloud.im.model.Status status = resource.status;
		if (status == cn.rongcloud.im.model.Status.SUCCESS) {
			Toast.makeText(this, R.string.common_delete_successful, Toast.LENGTH_SHORT).show();
			getLoadDialog().dismiss();
			// Updating the local flag makes the next showMoreMenu offer "加为好友" instead of "解除好友"
			// without reloading.
			driverInfo.setImFriend(false);
		} else if (status == cn.rongcloud.im.model.Status.ERROR) {
			Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show();
			getLoadDialog().dismiss();
		}
	}

	/**
	 * 查询权限然后请求基础资料数据
	 */
	private void checkAuthorityAndRequest() {
		// Both authorities are stored before requestDetails starts in the finish callback. That
		// order lets the isHaveAuthority checks in updateOnOffDutyVisibility and showMoreMenu see
		// them.
		startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
			@Override
			public void requestAuthorityDoing() {
				boolean haveEditOrg = AuthorityUtil.isHaveButtonAuthority(activity, "0020");
				boolean haveDelDriver = AuthorityUtil.isHaveButtonAuthority(activity, "0021");
				addAuthority("0020", haveEditOrg);
				addAuthority("0021", haveDelDriver);
			}

			@Override
			public void requestAuthorityFinish() {
				requestDetails();
			}
		});
    }

	/**
	 * 加载待乘车辆列表
	 */
   	private void loadReadyCars(String personId) {
		// First page with size 2, because showReadyCars has only two rows and uses only the first
		// two entries.
		GetDriverReadyListDTO dto = new GetDriverReadyListDTO();
		dto.setPersonId(personId);
		dto.setPageIndex(1);
		dto.setPageSize(2);

		RetrofitManager.createCarService().getDriverReadyList(dto)
				.enqueue(new MegatronCallback<List<DriverReadyListVO>>(activity) {
					@Override
					public void onSuccess(TormevikBase<List<DriverReadyListVO>> retMsgInfo) {
						showReadyCars(retMsgInfo.getData());
					}

					@Override
					public void onFailure(TormevikBase<List<DriverReadyListVO>> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}
				});
	}

    /**
     * 获取司机工作状态详情
     * @param personId 司机ID
     */
	private void loadWorkDetail(String personId) {
		// Failure only shows the server message; the status text keeps its previous value.
		RetrofitManager.createCarService().getDriverWorkDetail(personId, PreferUtils.getEntId())
				.enqueue(new MegatronCallback<DriverWorkDetailVO>(activity) {
					@Override
					public void onSuccess(TormevikBase<DriverWorkDetailVO> retMsgInfo) {
						showWorkStatus(retMsgInfo.getData());
					}

					@Override
					public void onFailure(TormevikBase<DriverWorkDetailVO> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}
				});
	}

	/**
	 * 验证然后删除司机
	 */
	private void validateAndDeleteDriver() {
		// This loader stays up through a removeDriver(false) call, and removeDriver's onFinish
		// dismisses it. It is dismissed here only when a dialog or error replaces the delete.
		getLoadDialog().show();
		RetrofitManager.createCarService().validateDelDriver(driverInfo.getPersonID(), PreferUtils.getEntId())
				.enqueue(new MegatronCallback<ValidateDelDriverVO>(activity) {
					@Override
					public void onSuccess(TormevikBase<ValidateDelDriverVO> retMsgInfo) {
						ValidateDelDriverVO validateInfo = retMsgInfo.getData();
						if (validateInfo != null) {
							// workItem 1 is the same on-duty value that showWorkStatus labels
							// "已上岗". An on-duty driver needs a second confirmation; any other
							// value deletes at once.
							int workItem = validateInfo.getWorkItem();
							if (1 == workItem) {
								showOnDutyDeleteConfirm();
								getLoadDialog().dismiss();
							} else {
								removeDriver(false);
							}
						} else {
							showMessage("删除司机异常");
							getLoadDialog().dismiss();
						}
					}

					@Override
					public void onFailure(TormevikBase<ValidateDelDriverVO> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
						getLoadDialog().dismiss();
					}
				});
	}

	private void applyPhoneLinkName() {
		// For an unregistered driver reached from the phone contacts, the contact name replaces
		// the remark in the loaded object only. It must run before showDetail so the name appears
		// as the title.
		if (fromPhoneLink && !driverInfo.getIsReg()) {  // 从通讯录跳转过来，并且司机没有注册
			driverInfo.setNameRemark(phoneLinkName);  // 使用通讯录中的联系人姓名
		}
	}

	/**
	 * 显示更多菜单
	 */
	private void showMoreMenu(View v) {
		// The menu contents depend on the loaded driver, so nothing is offered before the first
		// successful load.
		if (driverInfo == null) {
			showMessage("人员信息为空，不能操作");
			return;
		}

		// The list is rebuilt on every open. The adapter made below holds this same list object,
		// so clearing and refilling it here is what changes the entries.
		menuItems.clear();
       	if(isHaveAuthority("0020")){
			HashMap<String, Object> map = new HashMap<>();
			map.put("img", R.drawable.editdrivernicename);
			map.put("name", "修改企业司机");
			menuItems.add(map);
		}

		// 非司机本人时显示好友操作
		if (!isSelf(driverInfo)) {
			if (driverInfo.isImFriend()) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("img", R.drawable.imv_imfriend_del);
				map.put("name", "解除好友");
				menuItems.add(map);
			} else {
				HashMap<String, Object> map = new HashMap<>();
				map.put("img", R.drawable.imv_imfriend_add);
				map.put("name", "加为好友");
				menuItems.add(map);
			}
		}

		// Delete is offered only for a known, non-Unknown invite state and with authority "0021";
		// updateOnOffDutyVisibility mirrors this rule.
		if(driverInfo.getInviteState() != null && driverInfo.getInviteState() != InviteState.Unknown.getValue() && isHaveAuthority("0021")){
			HashMap<String, Object> map = new HashMap<>();
			map.put("img", R.drawable.delete1);
			map.put("name", "删除司机");
			menuItems.add(map);
		}

		// The popup and its adapter are built once and reused on later opens.
		if (popup == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.popupright_list, null);
			view.setBackgroundResource(android.R.color.transparent);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popup.dismiss();
				}
			});
			popupListView = (ListView) view.findViewById(R.id.lv_group);
			PopuAdapter groupAdapter = new PopuAdapter(this, menuItems);
			popupListView.setAdapter(groupAdapter);
			// 下面3个步骤是为了动态设置宽度，例如根据内容动态设置宽度
			popupListView.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			ViewGroup.LayoutParams params = popupListView.getLayoutParams();
			params.width = popupListView.getMeasuredWidth();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			popupListView.setLayoutParams(params);
			popupListView.getMeasuredWidth();
			// The popup fills the screen with a transparent root; the root's click listener
			// dismisses it when the user taps outside the list.
			popup = new CompatPopup(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAsDropDown(v);
		// Items are matched by display name at click time, so each name checked below must equal
		// the name put into menuItems above.
		popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (popup != null) {
					popup.dismiss();
					String menuName = (String) menuItems.get(position).get("name");
					if("修改企业司机".equals(menuName)){
						// Runs a second permission check for "0020" before opening the edit
						// screen. It passes the mobile, remark or else nickname, person id and
						// current organization.
						CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0020",new CodePermissionUtil.CodePermissionCallBack() {
							@Override
							public void onCodePermissionSuccess() {
								NewFriendInviteInfo info = new NewFriendInviteInfo();
								info.setMobile(driverInfo.getMobile());
								//如果有备注名，携带备注名到自建选择司机界面
								String name = StringUtils.isNotEmpty(driverInfo.getNameRemark()) ? driverInfo.getNameRemark() : driverInfo.getNiChen();
								info.setName(name);
								info.setDriverId(driverInfo.getPersonID());
								//添加所属组织名称
								info.setOrgGuid(driverInfo.getOrgGuid());
								info.setOrgNmae(driverInfo.getOrgName());

								AppRouterTool.updateSelfDriver(aty, info);
							}
						});
					}else if ("备注司机名".equals(menuName)) {
						showEditDialog();
					} else if ("删除司机".equals(menuName)) {
						// Delete needs the "0021" check to pass and then a confirmation;
						// confirming runs deleteDriverListener, which validates first.
						CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "0021", new CodePermissionUtil.CodePermissionCallBack() {
							@Override
							public void onCodePermissionSuccess() {
								CommonDialog commomdialog = new CommonDialog(aty);
								commomdialog.setTitle("提示");
								commomdialog.setContentText("删除后该司机关联历史记录将不可查看，请确认");
								commomdialog.setOkBtnTextAndListener("删除", deleteDriverListener);
								commomdialog.show();
							}
						});
					} else if("解除好友".equals(menuName)){
						CommonDialog commomdialog = new CommonDialog(aty);
						commomdialog.setTitle("解除提示");
						commomdialog.setContentText("解除后将从好友列表中删除该好友，是否确认");
						commomdialog.setOkBtnListener(deleteFriendListener);
						commomdialog.show();
					}else if ("加为好友".equals(menuName)) {
						showAddImFriendDialog();
					}

				}
			}
		});
	}

	private void showOnDutyDeleteConfirm() {
		// Shown only when validation reports the driver on duty. The earlier loader is already
		// dismissed, so removeDriver(true) shows a new one.
		CommonDialog commonDialog = new CommonDialog(activity);
		commonDialog.setTitle("提示");
		commonDialog.setContentText("当前司机已上岗状态，删除后将被强制离岗，是否继续？");
		commonDialog.setOkBtnTextAndListener("删除", new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				removeDriver(true);
			}
		});
		commonDialog.show();

	}

	/**
	 * 显示拨打电话的对话框
	 * @param phoneNumber 电话号码
	 */
	private void showCallOptions(String phoneNumber) {
		// A null or empty number shows a message instead of opening the dialog.
		if (StringUtils.isEmpty(phoneNumber)) {
			showMessage(R.string.no_phone_number_available);
			return;
		}

		// The dialog is created once, then given the current number and title before each show.
		if (moreOperationDialog == null) {
			moreOperationDialog = new MoreOperationDialog(this,false);
		}
		moreOperationDialog.setDefaultListener(this, phoneNumber);
		moreOperationDialog.setTitle(phoneNumber);
		moreOperationDialog.show();
	}

    private void changeOrganization(String entPerId, final String orgGuid, final String orgName) {
		getLoadDialog().show();
		// On success the local driver gets the new organization and is re-rendered without a
		// reload.
		RetrofitManager.createUnicronService().updateDriverOrg(entPerId, orgGuid)
				.enqueue(new MegatronCallback<Void>(activity) {
					@Override
					public void onSuccess(TormevikBase<Void> retMsgInfo) {
						driverInfo.setOrgGuid(orgGuid);
						driverInfo.setOrgName(orgName);
						showDetail(driverInfo);

						// When post runs on the main thread, EventBus calls this screen's
						// MAIN-mode subscriber before post returns. It sees the flag set and skips
						// a reload, and the flag is cleared right after.
						selfUpdated = true;
						EventBus.getDefault().post(new UpdateDriverEvent());
						selfUpdated = false;
					}

					@Override
					public void onFailure(TormevikBase<Void> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});
	}
	/**
	 * 设置事件
	 */
	private void bindListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMoreMenu(titleRightButton);
			}
		});

		callPhoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dials the text shown in the phone row, not driverInfo's mobile field directly.
				showCallOptions(personPhoneText.getText().toString());
			}
		});

		dynamicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (driverInfo == null) {
					showMessage("没有司机信息！");
					return;
				}

				AppRouterTool.gotoLADriverDynamic(LADriverDetail.this, driverInfo.getPersonID());
			}
		});

		sendMessageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(driverInfo != null) {
					// A chat needs the driver's IM id; an empty id shows a message instead of
					// opening the chat.
					if(TextUtils.isEmpty(driverInfo.getLogitalkId())) {
						showMessage(R.string.im_id_is_empty);
					}else {
						AppRouterTool.startPrivateChat(aty, driverInfo.getLogitalkId(), driverInfo.getDisplayName());
					}
				}else {
					showMessage(R.string.person_info_is_empty);
				}
			}
		});

		sendInviteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRegisterReminder();
			}
		});

		onOffDutyStatusLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (driverInfo == null) {
					showMessage("没有司机信息！");
					return;
				}

				// Passes the driver's name, mobile and picture along with the person id.
				AppRouterTool.goToDriverOnOffDutyList(activity, driverInfo.getPersonID(),
						driverInfo.getDriverName(), driverInfo.getMobile(), driverInfo.getHdpic());
			}
		});

		// All three ready-car views share one listener, so they open the same list.
		PersonReadyClickListener readyClickListener = new PersonReadyClickListener();
		moreReadyCarText.setOnClickListener(readyClickListener);
		firstReadyCarLayout.setOnClickListener(readyClickListener);
		secondReadyCarLayout.setOnClickListener(readyClickListener);
	}

    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent; applyStatusBarPadding then moves the title down so it
        // is not covered.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    /**
	 * 查找页面控件
	 */
	private void findViews(){
		// Must run before initViews and bindListener, which read these fields.
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleRightButton = (Button) findViewById(R.id.titlerightbtn);
		logoImage = (CircleImageView) findViewById(R.id.imvLogo);
		checkStatusImage = (ImageView) findViewById(R.id.imvCheckStatus);
		gpsTypeImage = (ImageView) findViewById(R.id.imvGpsType);
		dynamicImage1 = (ImageView) findViewById(R.id.imvDynamic1);
		dynamicImage2 = (ImageView) findViewById(R.id.imvDynamic2);
		dynamicImage3 = (ImageView) findViewById(R.id.imvDynamic3);
		callPhoneButton = (ImageButton) findViewById(R.id.ibtnCallPhone);
		coopStatusText = (TextView) findViewById(R.id.tvCoopStatus);
		nameRemarkText = (TextView) findViewById(R.id.tvNameRemark);
		niChenText = (TextView) findViewById(R.id.tvNiChen);
		personPhoneText = (TextView) findViewById(R.id.tvPersonPhone);
		addressText = (TextView) findViewById(R.id.tvAddress);
		gpsTimeText = (TextView) findViewById(R.id.tvGpsTime);
		noRegisterText = (TextView) findViewById(R.id.tvNoRegister);
		organizationText = (TextView) findViewById(R.id.tvOrganization);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		backgroundLayout = (LinearLayout) findViewById(R.id.backgroundLayout);
		niChenLayout = (LinearLayout) findViewById(R.id.niChenLayout);
		statusLayout = (LinearLayout) findViewById(R.id.statusLayout);
		personLayout = (LinearLayout) findViewById(R.id.personLayout);
		mobileLayout = (LinearLayout) findViewById(R.id.mobileLayout);
		addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
		dynamicLayout = (LinearLayout) findViewById(R.id.dynamicLayout);
		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		sendMessageBtn = (Button) findViewById(R.id.sendMessageBtn);
		sendInviteBtn = (Button) findViewById(R.id.sendInviteBtn);
		titleLayout = findViewById(R.id.fltTitle);
		titleBar = findViewById(R.id.rltTitleBar);
		onOffDutyStatusLayout = findViewById(R.id.lltOnOffDutyStatus);
		onOffDutyStatusText = findViewById(R.id.tvOnOffDutyStatus);
		moreReadyCarText = findViewById(R.id.tvMoreReadyDriverCar);
        noReadyCarHint = findViewById(R.id.tvNoReadyDriverCarHint);
        firstReadyCarLayout = findViewById(R.id.lltFirstReadyDriverCar);
        firstReadyCarText = findViewById(R.id.tvFirstReadyDriverCar);
        secondReadyCarLayout = findViewById(R.id.lltSecondReadyDriverCar);
        secondReadyCarText = findViewById(R.id.tvSecondReadyDriverCar);
	}

	/**
	 * 获取传递过来的参数，并展示数据
	 */
	private void initViews() {
		// Extras are read first; a deep-link "driverId" below replaces the "id" extra.
		requestId = getIntent().getStringExtra("id");
		requestMobile = getIntent().getStringExtra("mobile");
		fromPhoneLink = getIntent().getBooleanExtra("isFromPhoneLink", false);
		if (fromPhoneLink) {
			// The contact name is read only when the screen was opened from the phone contacts.
			phoneLinkName = getIntent().getStringExtra("phoneLinkName");
		}

		if(getIntent().getData() != null && StringUtils.isNotEmpty(getIntent().getData().getQueryParameter("driverId"))){
			requestId = getIntent().getData().getQueryParameter("driverId");
		}

        // Starts the asynchronous authority-then-detail chain. currentUserInfo is set right after
        // and is read later by showAddImFriendDialog.
        checkAuthorityAndRequest();
		currentUserInfo = PreferUtils.getUserInfoCheckByPfM();

        applyStatusBarPadding();
	}

    public void ONCLICK_SELECT_ORG(View v) {
		// Needs the driver's enterprise person key, which updateDriverOrg uses as the record id.
		if (driverInfo == null || !StringUtils.isNotEmpty(driverInfo.getEntPerId())) {  // 司机人员主键为空
			showMessage("没有司机信息！");
			return;
		}

		// Without authority "0020" or with a null or Unknown invite state, the tap does nothing.
		if (this.isHaveAuthority("0020") && driverInfo.getInviteState() != null
				&& driverInfo.getInviteState() != InviteState.Unknown.getValue()) {
			CodePermissionUtil.judgeCodePermissionByButtonCode(LADriverDetail.this.activity, "0020",
					new CodePermissionUtil.CodePermissionCallBack() {
						@Override
						public void onCodePermissionSuccess() {
							AppRouterTool.gotoSingleSelectOrg(activity, new ActivityResultCallback() {
								@Override
								public void onResultOk(Intent data) {
									// A missing or cancelled selection returns no organization and
									// leaves the driver unchanged.
									PersonOrganizationVo selectOrg = (PersonOrganizationVo) data.getSerializableExtra("data");
									if (selectOrg != null) {
										changeOrganization(driverInfo.getEntPerId(),
												selectOrg.getGuid(), selectOrg.getName());
									}
								}
							});
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// findViews must come after setContentView, and bindListener after findViews, because each
		// step uses the previous one's results.
		setContentView(R.layout.activity_driver_details);

		findViews();

		initViews();

		bindListener();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets the deep-link branch below read the new URI through
		// getIntent().
		setIntent(intent);

		// A new id or mobile resets all four request fields from the extras, including
		// phoneLinkName, which becomes null when absent.
		if (isIdChanged(intent) || isMobileChanged(intent)) {  // id或mobile变更，需要重新请求数据
			requestId = intent.getStringExtra("id");
			requestMobile = intent.getStringExtra("mobile");
			fromPhoneLink = intent.getBooleanExtra("isFromPhoneLink", false);
			phoneLinkName = intent.getStringExtra("phoneLinkName");

			requestDetails();
		}

		if(isDriverIdChanged(intent)){
			// Deep-link entry takes every request field from the URI query, with isFromPhoneLink
			// defaulting to false.
			requestId = getIntent().getData().getQueryParameter("driverId");
			requestMobile = getIntent().getData().getQueryParameter("mobile");
			fromPhoneLink = intent.getData().getBooleanQueryParameter("isFromPhoneLink",false);
			phoneLinkName = intent.getData().getQueryParameter("phoneLinkName");
			requestDetails();
		}
	}

    /**
     * True only while this screen posts its own UpdateDriverEvent, so the subscriber can tell its
     * own events from other screens' events.
     */
    private boolean selfUpdated;

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateDriverEvent(UpdateDriverEvent updateCarEvent) {
		// Reloads only while selfUpdated is false. This screen sets the flag while posting its own
		// UpdateDriverEvent, because it has already updated driverInfo locally.
		if (!selfUpdated) {
			requestDetails();
			selfUpdated = false;
		}
	}

	/**
	 * 删除司机
	 */
	public void removeDriver(boolean isShowDialog) {
		// Callers pass false when a loader is already showing; onFinish dismisses it in both
		// cases.
		if (isShowDialog) {
			getLoadDialog().show();
		}
		RetrofitManager.createUnicronService().deleteDriver(driverInfo.getPersonID())
				.enqueue(new MegatronCallback<Void>(activity) {
					@Override
					public void onSuccess(TormevikBase<Void> retMsgInfo) {
						showMessage("删除司机成功");
						// The screen is finishing, so the event tells other screens to refresh
						// while this screen skips its own reload.
						selfUpdated = true;

						EventBus.getDefault().post(new UpdateDriverEvent());
						finish();
					}

					@Override
					public void onFailure(TormevikBase<Void> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});
	}

	/**
	 * 加载详情
	 */
	public void requestDetails() {
		// Every load shows the loader, and onFinish dismisses it after success or failure.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().getDriverDetail(requestId, requestMobile)
				.enqueue(new MegatronCallback<DriverDetailInfo>(activity) {
					@Override
					public void onSuccess(TormevikBase<DriverDetailInfo> retMsgInfo) {
						// A null result still replaces driverInfo, but the views keep their
						// previous content.
						driverInfo = retMsgInfo.getData();
						if (driverInfo != null) {
						    // Order matters: the contact name must be applied before rendering,
						    // and the view model must be bound before any friend action.
						    // updateOnOffDutyVisibility needs driverInfo set; the two follow-up
						    // loads run independently.
						    applyPhoneLinkName();
							showDetail(driverInfo);
							bindViewModel(driverInfo.getLogitalkId());
							loadWorkDetail(driverInfo.getPersonID());
                            loadReadyCars(driverInfo.getPersonID());
                            updateOnOffDutyVisibility();
						}
					}

					@Override
					public void onFailure(TormevikBase<DriverDetailInfo> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});

	}

	/**
	 * 修改司机备注信息
	 * @param driverId 司机人员主键
	 */
	public void setRankName(String driverId, final String remark) {
		getLoadDialog().show();
		RetrofitManager.createUnicronService().customDriverName(driverId, remark)
				.enqueue(new MegatronCallback<Void>(activity) {
					@Override
					public void onSuccess(TormevikBase<Void> retMsgInfo) {
						// Only the local copy is updated and re-rendered; the event is posted with
						// selfUpdated set, as in changeOrganization.
						driverInfo.setNameRemark(remark);
						showDetail(driverInfo);

						selfUpdated = true;
						EventBus.getDefault().post(new UpdateDriverEvent());
						selfUpdated = false;
					}

					@Override
					public void onFailure(TormevikBase<Void> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});
	}

	public void showAddImFriendDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.la_imfriend_dialog, null);
		inputEditText = view.findViewById(R.id.edittext);
		// Pre-fills "我是" plus the current user's nickname and puts the cursor at its end;
		// currentUserInfo comes from initViews.
		String defaultContent = "我是" + currentUserInfo.getNickName();
		inputEditText.setText(defaultContent);
		inputEditText.setSelection(defaultContent.length());
		EditTextUtils.setFilterListeners(inputEditText, 20);

		dialog = new CommonDialog(this);
		dialog.setDialogContentView(view);
		// The standard OK button is replaced by a custom one so the click can check that the
		// dialog is still showing before sending.
		dialog.removeOkBtn();
		Button button = new Button(this);
		button.setText(getResources().getString(R.string.confirm));
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
					getLoadDialog().show();
					// The invite goes through the view model bound to this driver's IM id;
					// onInviteFriendResult dismisses the loader.
					userDetailViewModel.inviteFriend(inputEditText.getText().toString());
				}
			}
		});

		dialog.addBtn(button);
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();
	}

	public void showEditDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.la_edit_dialog, null);
		inputEditText = view.findViewById(R.id.edittext);
		inputEditText.setText(driverInfo.getNameRemark());
		// The cursor goes to the end of an existing remark, or to position 0 when there is none.
		inputEditText.setSelection(StringUtils.isEmpty(driverInfo.getNameRemark()) ? 0 : driverInfo.getNameRemark().length());
		EditTextUtils.setFilterListeners(inputEditText, 20);

		dialog = new CommonDialog(this);
		dialog.setDialogContentView(view);
		dialog.removeOkBtn();
		Button button = new Button(this);
		button.setText(getResources().getString(R.string.confirm));
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(dialog != null && dialog.isShowing()){
					// Remarks shorter than two characters are rejected and the dialog stays open.
					// "A" is refused, while "AB" is sent.
					if(inputEditText.getText().toString().length() < 2){
						showMessage("输入的备注名格式不正确");
						return;
					}

					// The request starts before the dialog closes; setRankName shows its own
					// loader and updates the view on success.
					setRankName(driverInfo.getPersonID(), inputEditText.getText().toString());
					dialog.dismiss();
				}
			}
		});

		dialog.addBtn(button);
		DialogUtil.setMiddleDialog(dialog);
		dialog.show();
	}

}

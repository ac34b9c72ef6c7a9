/*
 * Shows the details of a driver from a partner enterprise and offers call, chat and friend actions
 * on that person. onCreate binds the views and reads personId, the EntCoopInfo and the isMyEnt
 * flag from the intent. It then fetches the contact with getContactDetail; only when that request
 * returns data are the views filled and the friend view model created for the person's chat id.
 * The loaded FriendEntInfo is shared by the chat, menu and friend handlers, and delete and invite
 * requests go through the view model, whose results are observed back here. Each listener first
 * hands the click to a ClickMethodProxy and stops if the proxy reports true.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.viewmodel.UserDetailViewModel;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendEntInfo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.PopuAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.widget.MoreOperationDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关联合作企业司机详情
 *
 */
public class LAFirmDriverDetails extends CommonFragmentActivity {
	private Button backButton;           //返回按钮
	private CircleImageView personIconView;         //人员头像
	private TextView personNameView;                 //司机姓名
	private TextView mobileView;                  //联系方式
	private TextView firmNameView;                  //所属企业
	private TextView jobView;                //职位
	private ImageButton callButton;        //拨打电话的按钮
	private Button titleRightButton;        //更多按钮
	private Button sendTaskButton;      //派单按钮
	private Button addFriendButton;         //发消息按钮
	private LinearLayout backgroundLayout;      //背景图层
	private LinearLayout buttonLayout;        //按钮布局

	/**
	 * Contact id from the intent extra "personId"; it is sent with entId to getContactDetail and
	 * copied into the loaded FriendEntInfo.
	 */
	private String personId;
	/**
	 * ID of the EntCoopInfo passed as the "entInfo" extra.
	 */
	private String entId;
	/**
	 * Read from the "isMyEnt" extra, which defaults to false.
	 */
	private boolean isMyEnt;                //是否是自己的企业
	private CompatPopup moreMenuPopup;    //更多按钮的菜单项弹出窗
	private ListView menuListView;
	private CommonDialog addFriendDialog;         //添加好友的弹窗
	private EditText inviteMessageEdit;

	/**
	 * Starts as an empty object, so the null checks in the handlers pass before the request
	 * returns. A successful response replaces it with its data, and when that data is null the
	 * field itself becomes null.
	 */
	private FriendEntInfo friendEntInfo = new FriendEntInfo();   //当前显示的联系人详情
	/**
	 * Rows of the more menu, each a map with an "img" drawable id and a "name" label; the item
	 * click handler picks its action by matching the label.
	 */
	private ArrayList<HashMap> menuItems = new ArrayList<>();
	private EntCoopInfo entCoopInfo;  //企业联动信息
	/**
	 * Created on the first call and reused afterwards.
	 */
	private MoreOperationDialog moreOperationDialog;
	private UserInfo currentUserInfo; //当前登录信息
	/**
	 * Stays null until a contact with a non-empty chat id has been loaded.
	 */
	private UserDetailViewModel userDetailViewModel;
	private FrameLayout titleFrameLayout; 		//标题栏的布局
	private RelativeLayout topRelativeLayout;   //顶部栏布局

	private void bindListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// The proxy is created on the first click and kept for the life of this listener.
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAFirmDriverDetails$2",
						"onClick", new Object[]{v});
				// A true result from the proxy drops the click before it reaches finish().
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				finish();
			}
		});

		callButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAFirmDriverDetails$3",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				// Reads the number from the displayed text rather than from friendEntInfo; an
				// empty text stops in showPhoneOperationDialog with a message.
				showPhoneOperationDialog(mobileView.getText().toString());
			}
		});

		titleRightButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAFirmDriverDetails$4",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				showMoreMenu(titleRightButton);
			}
		});

		addFriendButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAFirmDriverDetails$5",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				// The field is null only after a load that returned no data. Before the response
				// arrives it holds the empty initial object, which then goes through the chat id
				// check.
				if (friendEntInfo != null) {
					if (StringUtils.isNotEmpty(friendEntInfo.getLogitalkId())) {
						// With a live IM connection the chat opens at once. Otherwise a loading
						// dialog covers the connect attempt, and the chat opens from the success
						// callback.
						if (ImTool.isConnected()) {
							AppRouterTool.startPrivateChat(aty, friendEntInfo.getLogitalkId(), friendEntInfo.getDisplayName());
						} else {
							getLoadDialog().show("连接聊天服务器中。。。");
							ImTool.connect(new ResultCallback<String>() {
								@Override
								public void onSuccess(String s) {
									AppRouterTool.startPrivateChat(aty, friendEntInfo.getLogitalkId(), friendEntInfo.getDisplayName());
									// The dismiss is posted through runOnUiThread so it runs on
									// the main thread, whatever thread the callback uses.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											getLoadDialog().dismiss();
										}
									});
								}

								@Override
								public void onFail(int i) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showMessage("连接聊天服务器失败");
											getLoadDialog().dismiss();
										}
									});
								}
							});

						}
					} else {
						showMessage(R.string.im_id_is_empty);
					}
				} else {
					showMessage(R.string.person_info_is_empty);
				}
			}
		});
		sendTaskButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAFirmDriverDetails$6",
						"onClick", new Object[]{v});
				clickMethodProxy.onClickProxy(param);
			}
		});
	}

	/**
	 * 绑定视图
	 */
	private void findViews() {
		// Must run before initViews and bindListener, because both use these fields.
		backButton = findViewById(R.id.btnBarBack);
		titleRightButton = findViewById(R.id.btnTitleRight);
		sendTaskButton = findViewById(R.id.btnSendTask);
		addFriendButton = findViewById(R.id.btnAdd);

		personIconView = findViewById(R.id.imvPersonIcon);
		personNameView = findViewById(R.id.tvPersonName);
		mobileView = findViewById(R.id.tvPersonMoblie);
		firmNameView = findViewById(R.id.tvFromFirm);
		jobView = findViewById(R.id.tvPersonJob);
		callButton = findViewById(R.id.ibtnCall);
		backgroundLayout = findViewById(R.id.backgroundLayout);
		buttonLayout = findViewById(R.id.buttonLayout);

		// Both layouts are resized later by adjustStatusBarPadding.
		titleFrameLayout = findViewById(R.id.fltTitle);
		topRelativeLayout = findViewById(R.id.rltTopView);
	}


	private void initData() {
		// Called only from the success path of requestManInfo with non-null data, so the button
		// row appears only once a contact is loaded.
		buttonLayout.setVisibility(View.VISIBLE);
		// The same HD picture URL serves as the avatar and as the blurred background.
		ImageLoader.getInstance().displayImage(friendEntInfo.getHDpic(), personIconView, OptionsUtils.getDefaultPersonOptions());
		ImageUtil.imageBackgroundBlur(aty, friendEntInfo.getHDpic(), backgroundLayout);
		mobileView.setText(StringUtils.isEmptyByString(friendEntInfo.getMobile()));
		// Shows the remark name when it is non-empty, otherwise the nickname.
		personNameView.setText(StringUtils.isEmpty(friendEntInfo.getNameRemark()) ?
				friendEntInfo.getNiChen() : friendEntInfo.getNameRemark());
		firmNameView.setText(friendEntInfo.getEntName());
		jobView.setText(friendEntInfo.getJobName());
		// A mobile number equal to the logged-in user's means the person is the user, so the more
		// menu and the chat button are hidden.
		if (currentUserInfo.getMobile().equals(friendEntInfo.getMobile())) {
			titleRightButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initViews() {
		// "entInfo" is required: its ID is read directly to form entId.
		personId = getIntent().getStringExtra("personId");
		entCoopInfo = (EntCoopInfo) getIntent().getSerializableExtra("entInfo");
		entId = entCoopInfo.getID();
		isMyEnt = getIntent().getBooleanExtra("isMyEnt", false);
		// For another enterprise the more menu is shown. For one's own, the send-task button is
		// hidden and the chat button is restyled yellow.
		if (!isMyEnt) {
			titleRightButton.setVisibility(View.VISIBLE);
		} else {
			sendTaskButton.setVisibility(View.GONE);
			addFriendButton.setTextAppearance(this,R.style.button_yellow);
			addFriendButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
		}
		// The request is asynchronous; the views are filled only when it succeeds.
		requestManInfo();
		currentUserInfo = PreferUtils.getUserInfoCheckByPfM();
		adjustStatusBarPadding();
	}

	/**
	 * 调整状态栏高度
	 */
	private void adjustStatusBarPadding() {
		// The work is posted so it runs after the title bar has been laid out and getHeight()
		// returns its measured size.
		if (ImmersionBarUtil.enableImmersionBar()) {
			titleFrameLayout.post(new Runnable() {
				@Override
				public void run() {
					int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
					int titleHeight = titleFrameLayout.getHeight();
					// If either height is still zero, the layout is left unchanged.
					if (statusBarHeight > 0 && titleHeight > 0) {
						// The casts require both views to sit inside a LinearLayout.
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleFrameLayout.getLayoutParams();
						// Example: a 48px title and a 24px status bar give a 72px title bar, and
						// the top bar is pushed down by 24px.
						layoutParams.height = titleHeight + statusBarHeight;
						titleFrameLayout.setLayoutParams(layoutParams);

						LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topRelativeLayout.getLayoutParams();
						topParams.topMargin = statusBarHeight;
						topRelativeLayout.setLayoutParams(topParams);
					}
				}
			});
		}
	}

	/**
	 * 初始化model
	 *
	 */
	private void initViewModel(String logitalkId) {
		// Without a chat id no view model is created, so userDetailViewModel stays null; the
		// friend actions check the same id before touching it.
		if (StringUtils.isEmpty(logitalkId)){
			return;
		}
		// The factory receives this person's chat id; inviteFriend below is later given only the
		// message text.
		userDetailViewModel = ViewModelProviders.of(this, new UserDetailViewModel.Factory(getApplication(), logitalkId)).get(UserDetailViewModel.class);
		// Only SUCCESS and ERROR close the loading dialog; any other status leaves it shown.
		userDetailViewModel.getInviteFriendResult().observe(this, resource -> {
			if (resource.status == cn.rongcloud.im.model.Status.SUCCESS) {
				Toast.makeText(LAFirmDriverDetails.this, R.string.common_request_success, Toast.LENGTH_SHORT).show();
				getLoadDialog().dismiss();
			} else if (resource.status == cn.rongcloud.im.model.Status.ERROR) {
				Toast.makeText(LAFirmDriverDetails.this, resource.message, Toast.LENGTH_SHORT).show();
				getLoadDialog().dismiss();
			}
		});
		userDetailViewModel.getDeleteFriendResult().observe(LAFirmDriverDetails.this, resource -> {
			if (resource.status == cn.rongcloud.im.model.Status.SUCCESS) {
				Toast.makeText(LAFirmDriverDetails.this, R.string.common_delete_successful, Toast.LENGTH_SHORT).show();
				getLoadDialog().dismiss();
				// Updating the local flag makes the next menu opening offer 加为好友 instead of 解除好友.
				friendEntInfo.setImFriend(false);
			} else if (resource.status == cn.rongcloud.im.model.Status.ERROR) {
				Toast.makeText(LAFirmDriverDetails.this, resource.message, Toast.LENGTH_SHORT).show();
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 顶部更多按钮的浮层
	 *
	 */
	private void showMoreMenu(View childAt) {
		// Null only after a load returned empty data.
		if (friendEntInfo == null) {
			showMessage("人员信息为空，不能操作");
			return;
		}
		// The list is rebuilt on every opening. Another person gets one toggle item chosen by
		// isImFriend, and the user's own mobile gets no item.
		menuItems.clear();
		if (!currentUserInfo.getMobile().equals(friendEntInfo.getMobile())) {
			if (friendEntInfo.isImFriend()) {
				HashMap map = new HashMap();
				map.put("img", R.drawable.imv_imfriend_del);
				map.put("name", "解除好友");
				menuItems.add(map);
			} else {
				HashMap map = new HashMap();
				map.put("img", R.drawable.imv_imfriend_add);
				map.put("name", "加为好友");
				menuItems.add(map);
			}
		}
		// The popup, list and adapter are built on first use and reused. The adapter is given this
		// menuItems list, which later openings refill.
		if (moreMenuPopup == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.popupright_list, null);
			contentView.setBackgroundResource(android.R.color.transparent);
			// The content view is transparent, and a click on it outside the list rows closes the
			// popup.
			contentView.setOnClickListener(new View.OnClickListener() {
				private ClickMethodProxy clickMethodProxy;

				@Override
				public void onClick(View v) {
					if (clickMethodProxy == null) {
						clickMethodProxy = new ClickMethodProxy();
					}
					MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAFirmDriverDetails$7",
							"onClick", new Object[]{v});
					if (clickMethodProxy.onClickProxy(param)) {
						return;
					}
					moreMenuPopup.dismiss();
				}
			});
			menuListView = contentView.findViewById(R.id.lv_group);
			PopuAdapter adapter = new PopuAdapter(this, menuItems);
			menuListView.setAdapter(adapter);
			// measure(0, 0) measures with unspecified specs, so the list width is fixed at the
			// natural width of the rows present when the popup is first built.
			menuListView.measure(0, 0);
			ViewGroup.LayoutParams params = menuListView.getLayoutParams();
			params.width = menuListView.getMeasuredWidth();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			menuListView.setLayoutParams(params);
			menuListView.getMeasuredWidth();
			moreMenuPopup = new CompatPopup(contentView, -1, -1);
		}
		moreMenuPopup.setFocusable(true);
		moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());

		moreMenuPopup.showAsDropDown(childAt);
		// The item listener is reattached on each opening. Index i selects the row in menuItems,
		// and its name decides the action.
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAFirmDriverDetails$8",
						"onItemClick", new Object[]{adapterView, view, i, l});
				if (clickMethodProxy.onItemClickProxy(param)) {
					return;
				}
				if (moreMenuPopup != null) {
					moreMenuPopup.dismiss();
					String name = (String) menuItems.get(i).get("name");
					if ("解除好友".equals(name)) {
						// The friend is removed only after this dialog's OK button, through
						// deleteFriendListener.
						CommonDialog dialog = new CommonDialog(aty);
						dialog.setTitle("解除提示");
						dialog.setContentText("解除后将从好友列表中删除该好友，是否确认");
						dialog.setOkBtnListener(deleteFriendListener);
						dialog.show();
					} else if ("加为好友".equals(name)) {
						showAddImFriendDialog();
					}
				}
			}
		});
	}

	/**
	 * 解除好友的监听
	 */
	CommonDialog.OnOkClickListener deleteFriendListener = new CommonDialog.OnOkClickListener() {
		@Override
		public void onClick() {
			// For a loaded contact, a non-empty chat id means initViewModel created the view model
			// from that id.
			if (StringUtils.isNotEmpty(friendEntInfo.getLogitalkId())){
				// The delete result observer closes this loading dialog.
				getLoadDialog().show();
				userDetailViewModel.deleteFriend(friendEntInfo.getLogitalkId());
			}else {
				showMessage(R.string.im_id_is_empty);
			}
		}
	};

	/**
	 * 呼叫电话弹窗 MoreOperationDialog
	 *
	 */
	private void showPhoneOperationDialog(String mobile) {
		// An empty or missing number stops with a message and shows no dialog.
		if (StringUtils.isEmpty(mobile)) {
			showMessage(R.string.no_phone_number_available);
			return;
		}
		// One dialog instance is reused, and its listener and title are reset to the current
		// number on each call.
		if (moreOperationDialog == null) {
			moreOperationDialog = new MoreOperationDialog(LAFirmDriverDetails.this, false);
		}
		moreOperationDialog.setDefaultListener(LAFirmDriverDetails.this, mobile);
		moreOperationDialog.setTitle(mobile);
		moreOperationDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views are bound first, initViews then uses them and starts the
		// request, and the listeners are attached last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladfirm_deiver_details);
		findViews();
		initViews();
		bindListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * 获取联系人详情信息
	 *
	 */
	public void requestManInfo() {
		// The loading dialog opened here is closed in onFinish.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().getContactDetail(personId, entId)
				.enqueue(new MegatronCallback<FriendEntInfo>(activity) {
			@Override
			public void onFailure(TormevikBase<FriendEntInfo> response) {
				Toast.makeText(LAFirmDriverDetails.this, response.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<FriendEntInfo> response) {
				// Empty data leaves the views unfilled and the view model uncreated.
				friendEntInfo = response.getData();
				if (friendEntInfo == null) {
					return;
				}
				// Stores the id this screen was opened with on the result.
				friendEntInfo.setPersonID(personId);
				//初始化好友接口
				initViewModel(friendEntInfo.getLogitalkId());
				// initData compares against currentUserInfo, which initViews reads right after
				// starting this request.
				initData();
			}
		});
	}

	@Override
	protected void setImmersionBar() {
		// Pairs with adjustStatusBarPadding, which enlarges the title bar and shifts the top bar
		// by the status bar height.
		ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
	}

	/**
	 * 添加好友的EdittextDialog
	 *
	 */
	public void showAddImFriendDialog() {
		// A new layout and dialog are built on every call, and addFriendDialog always points to
		// the latest one.
		View contentView = LayoutInflater.from(this).inflate(R.layout.la_imfriend_dialog, null);
		inviteMessageEdit = contentView.findViewById(R.id.edittext);
		// Prefills the invitation with 我是 followed by the user's nickname and places the cursor at
		// its end.
		String spmeone = "我是" + currentUserInfo.getNickName();
		inviteMessageEdit.setText(spmeone);
		inviteMessageEdit.setSelection(spmeone.length());
		EditTextUtils.setFilterListeners(inviteMessageEdit, 20);
		addFriendDialog = new CommonDialog(this);
		addFriendDialog.setDialogContentView(contentView);
		// The default OK button is replaced by a custom one, whose click checks that the dialog is
		// still showing before sending.
		addFriendDialog.removeOkBtn();
		Button addFriendBtn = new Button(this);
		addFriendBtn.setText(getResources().getString(R.string.confirm));
		addFriendBtn.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/LAFirmDriverDetails$10",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				// The dialog closes first. The invite then goes out with the edited text as its
				// message, and the invite result observer closes the loading dialog.
				if (addFriendDialog != null && addFriendDialog.isShowing()) {
					addFriendDialog.dismiss();
					if (StringUtils.isNotEmpty(friendEntInfo.getLogitalkId())){
						getLoadDialog().show();
						userDetailViewModel.inviteFriend(inviteMessageEdit.getText().toString());
					}else {
						showMessage(R.string.im_id_is_empty);
					}
				}
			}
		});
		addFriendDialog.addBtn(addFriendBtn);
		DialogUtil.setMiddleDialog(addFriendDialog);
		addFriendDialog.show();
	}
}

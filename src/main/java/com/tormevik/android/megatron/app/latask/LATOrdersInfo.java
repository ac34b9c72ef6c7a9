/*
 * Shows one transport order in detail and lets the user act on it: accept it, entrust it to an
 * enterprise or a car, cancel an entrustment or dispatch, finish it by hand, or delete it.
 * onCreate binds the views, reads the source, order id and pending action from the launching
 * intent, and requests the newest task feedback and then the order detail; both requests are
 * asynchronous. When the detail arrives it is stored in ordersDetail, rendered section by section
 * by showOrdersDetail, and handed to the GPS tracker. The left bottom button carries an
 * OrderOperation as its tag, and onBtnLeft_Click dispatches on it to dialogs and pickers that fill
 * the shared carListVO and entCoopInfo fields. Each server action that ends the screen sets
 * RESULT_OK and finishes; some also post an OrderEvent on EventBus.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.util.PhoneUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.IntentActions;
import com.tormevik.android.megatron.app.MainActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendShortInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OrderOperation;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OrderScope;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.latask.info.DynamicTaskInfoVo;
import com.tormevik.android.megatron.app.bean.latask.info.GoodsInfo;
import com.tormevik.android.megatron.app.bean.latask.info.OrderEvent;
import com.tormevik.android.megatron.app.bean.latask.info.OrdersDetail;
import com.tormevik.android.megatron.app.bean.latask.info.OrdersStatus;
import com.tormevik.android.megatron.app.db.dao.DictInfoDao;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.lagarage.util.GpsTracker;
import com.tormevik.android.megatron.app.latask.adapter.TaskAreaAdapter;
import com.tormevik.android.megatron.app.latask.util.PlateNumberValidator;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.latask.widget.EntrustDialog;
import com.tormevik.android.megatron.app.latask.widget.EntrustTypeDialog;
import com.tormevik.android.megatron.app.latask.widget.MiddleListDialog;
import com.tormevik.android.megatron.app.latask.widget.MoreOperationDialog;
import com.tormevik.android.megatron.app.latask.widget.NoScrollListView;
import com.tormevik.android.megatron.app.msgutil.ApiCallback;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.ImageOptions;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.BottomDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务信息界面
 * 
 */
public class LATOrdersInfo extends MainActivity {

	/**
	 * Its background drawable is picked by setStatusText from the colour group of the order
	 * status.
	 */
	private TextView tagView;// 状态标签
	private TextView statusView;// 状态文字

	private TextView timeNameView;// 时间名称
	private TextView entrustTimeView;// 委托时间

	private TextView codeView;// 委托单号
	private TextView entrustEntNameView;
	private TextView entrustPersonNameView;
	private TextView statuteView;

	private TextView cargoInfoView;// 货物信息文字
	private TextView carrierEntNameView;// 承运商企业名称
	private TextView carrierPersonNameView;// 承运商调度名称
	private TextView plateNumberView;// 车牌号
	private TextView carInfoView;// 车辆信息菜单项
	private TextView tevFirstDriverName;
	private TextView tevFirstDriverMobile;
	private TextView tevSecondDriverName;// 副驾驶
	private TextView tevSecondDriverMobile;
	private TextView carRequirementText;// 车辆要求
	private TextView remarkView;// 备注信息
	private TextView goodsNameView;
	private TextView tevDriveTime, tevDriveDistance;// 行驶时间/行驶距离
	private TextView eventTimeView, eventActionView;// 反馈时间、动作
	private TextView lastPositionView;// 最后位置
	private ImageView feedbackPicView;// 反馈图片
	private View lltPositionMsg;// 位置信息
	private View carAndDriversView;// 车辆以及司机部分
	private View lltSecondDriver;
	private LinearLayout lastFeedbackView;// 最后一次反馈
	private Button leftButton;// 左边的按钮
	private Button deleteTaskButton;// 删除任务按钮
	private Button btnFinish;
	private View carrierView,taskTrackView,goodsInfoView,btnsView; 
	private View remarkLayout,carRequirementView;
	private View entrustTimeLayout;
	private View lltStatute, driveTimeLayout;
	private ScrollView scrollView;

	private View carrierEntView, entrustEntView;
	private NoScrollListView lvTaskDetail;
	private ImageView imgEntrustLogo,imgCarrierLogo;
	
	private GpsTracker gpsTracker;

	private DisplayImageOptions logoOptions;

	private TaskAreaAdapter areaAdapter;

	private EntrustTypeDialog entrustTypeDialog;// 委托方式选择对话框
	private EntrustDialog entrustDialog;// 委托选择对话框
	private MoreOperationDialog moreOperationDialog;
	private CommonDialog commonDialog;// 确认对话框

	private BottomDialog bottomDialog;// 底部弹出对话框
	private BottomDialog.OnDialogItemClickListener onDialogItemClickListener;
	private ArrayList<BottomDialog.DialogItem> dialogItems;

	/**
	 * Read from the intent extra "INT" (default 1). It is sent with the detail request, selects
	 * the OrderOperation, picks the special status text for source 2, and only source 1 can show
	 * the finish button.
	 */
	private int source;// 列表来源
	/**
	 * Read from the intent extra "STRING" and passed to every server request made by this screen.
	 */
	private String ordersId;

	/**
	 * Set by the enterprise picker. showEntrustDialog shows it, and the confirm button entrusts
	 * the order to its ID.
	 */
	private EntCoopInfo entCoopInfo;// 承运商企业信息
	/**
	 * Set by the car picker; the driver pickers replace its first or second driver. sendCar
	 * submits its car and driver IDs.
	 */
	private CarListVO carListVO;// 车辆列表信息

	/**
	 * Read from the intent extra "action" (default 0). When it is 1 after a successful detail
	 * load, the entrust type dialog opens at once. carrierAndEntrust also sets it to 1, so
	 * accepting an order leads straight into entrusting it. It is never reset here, so every later
	 * reload reopens that dialog.
	 */
	private int pendingAction;// 动作代号
	/**
	 * Null until loadOrdersDetail succeeds. showTrackInfo, showEntrustInfo, showCarrierInfo and
	 * setBottomButton dereference it without a check, so they may only run after the load.
	 */
	private OrdersDetail ordersDetail;// 订单详情

	/**
	 * Cached by showCarrierInfo for the click handlers. It stays null until the detail is shown,
	 * and also when the detail has no carrier.
	 */
	private FriendShortInfo carrierPerson;
	/**
	 * Cached by showEntrustInfo for the call, detail and enterprise click handlers.
	 */
	private FriendShortInfo entrustPerson;
	/**
	 * Cached by showCarrierInfo. The driver click handlers and showMoreOperation read it.
	 */
	private CarInfo car;

	private ImageLoader imageLoader;

	private DisplayImageOptions imageOptions;

	/**
	 * Maps dictionary GUIDs to names; showGoodsInfo uses it to look up the goods type.
	 */
	private DictInfoDao dictQuery;

	/**
	 * Returned by the back button. It starts as RESULT_CANCELED and becomes RESULT_OK once
	 * carrierAndEntrust succeeds, so the caller still learns of the change if the user backs out
	 * of the entrust flow.
	 */
	private int resultCode = RESULT_CANCELED;// 返回码

	/**
	 * Must run after setContentView and before initData, because initData and every show method
	 * use these fields.
	 */
	private void bindViews() {
		lvTaskDetail = (NoScrollListView) findViewById(R.id.lvTaskDetail);
		entrustEntNameView = (TextView) findViewById(R.id.tevEntrustEntName);
		codeView = (TextView) findViewById(R.id.tevCode);
		timeNameView = (TextView) findViewById(R.id.tevTimeName);
		entrustTimeView = (TextView) findViewById(R.id.tevEntrustTime);
		statusView = (TextView) findViewById(R.id.tevOrdersStatus);
		entrustPersonNameView = (TextView) findViewById(R.id.tevEntrustPersonName);
		eventTimeView = (TextView) findViewById(R.id.tevEventTime);
		eventActionView = (TextView) findViewById(R.id.tevEventAction);
		// Only the first feedback picture is shown, so only the view at index 0 is bound.
		feedbackPicView = (ImageView) findViewById(R.id.imgPic0);// 只取一张图,取0下标的
		lastPositionView = (TextView) findViewById(R.id.tevLastPosition);
		statuteView = (TextView) findViewById(R.id.tevStatute);
		cargoInfoView = (TextView) findViewById(R.id.tevCargoInfo);
		carrierEntNameView = (TextView) findViewById(R.id.tevCarrierEntName);
		carrierPersonNameView = (TextView) findViewById(R.id.tevCarrierPersonName);
		plateNumberView = (TextView) findViewById(R.id.tevPlateNumber);
		carInfoView = (TextView) findViewById(R.id.tevCarInfo);
		goodsNameView = (TextView) findViewById(R.id.tevGoodsName);
		tevFirstDriverName = (TextView) findViewById(R.id.tevFirstDriverName);
		tevFirstDriverMobile = (TextView) findViewById(R.id.tevFirstDriverMobile);
		tevSecondDriverName = (TextView) findViewById(R.id.tevSecondDriverName);
		tevSecondDriverMobile = (TextView) findViewById(R.id.tevSecondDriverMobile);
		carRequirementText = (TextView) findViewById(R.id.tevCarRequirement);
		tevDriveTime = (TextView) findViewById(R.id.tevDriveTime);
		tevDriveDistance = (TextView) findViewById(R.id.tevDriveDistance);

		remarkView = (TextView) findViewById(R.id.tevRemark);
		lltPositionMsg = findViewById(R.id.lltPositionMsg);
		leftButton = (Button) findViewById(R.id.btnLeft);
		deleteTaskButton = (Button) findViewById(R.id.btnDeleteTask);
		btnFinish = (Button) findViewById(R.id.btnFinish);

		carrierView = findViewById(R.id.lltCarrier);
		taskTrackView = findViewById(R.id.lltTaskTrack);
		goodsInfoView = findViewById(R.id.lltGoodsInfo);
		btnsView = findViewById(R.id.lltBtns);

		carrierEntView = findViewById(R.id.lltCarrierEnt);
		entrustEntView = findViewById(R.id.lltEntrustEnt);
		lltSecondDriver = findViewById(R.id.lltSecondDriver);
		carAndDriversView = findViewById(R.id.lltCarAndDrivers);
		lastFeedbackView = (LinearLayout) findViewById(R.id.lltLastFeedback);
		carRequirementView = findViewById(R.id.lltCarRequirement);
		remarkLayout = findViewById(R.id.lltRemark);
		entrustTimeLayout = findViewById(R.id.lltEntrustTime);
		lltStatute = findViewById(R.id.lltStatute);
		driveTimeLayout = findViewById(R.id.lltDriveTime);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		imgEntrustLogo = (ImageView) findViewById(R.id.imgEntrustLogo);
		imgCarrierLogo = (ImageView) findViewById(R.id.imgCarrierLogo);
		tagView = (TextView) findViewById(R.id.tevTag);
	}

	/**
	 * Creates the entrust dialog and its listener on the first call and reuses them afterwards.
	 * Type 0 shows the selected enterprise and type 1 the selected car; any other value shows
	 * nothing. Each picker callback stores its result in a field and shows the dialog again, so
	 * the dialog redraws with the updated selection.
	 */
	private void showEntrustDialog(final int entrustType) {
		if (entrustDialog == null) {
			entrustDialog = new EntrustDialog(this, 1);

			entrustDialog.setOnContentClickListener(new EntrustDialog.OnContentClickListener() {

				@Override
				public void onSecondDriverClick(View view) {
					LaResourceNavigator.selectDriver(activity,
							new ActivityResultCallback() {

								@Override
								public void onResultOk(Intent data) {
									// The picked driver comes back as a FriendDriverInfo under
									// "driver". Its ID is compared with the current first driver's
									// ID, which goes through StringUtil.nullToEmpty first, and the
									// same person is refused for both seats.
									FriendDriverInfo driver = (FriendDriverInfo) data
											.getSerializableExtra("driver");
									if (carListVO != null
											&& carListVO.getFirstDriver() != null
											&& StringUtil
													.nullToEmpty(carListVO
															.getFirstDriver()
															.getPersonId())
													.equals(driver
															.getPersonID())) {
										showMessage("主驾和副驾不能相同");
									} else {
										// The driver is converted to the car's driver type, and
										// the dialog is shown again so it redraws with the new
										// second driver.
										carListVO.setSecondDriver(PlateNumberValidator
												.toCarDriver(driver));
										entrustDialog.show(carListVO);
									}
								}
							});

				}

				@Override
				public void onFirstDriverClick(View view) {
					LaResourceNavigator.selectDriver(activity,
							new ActivityResultCallback() {

								@Override
								public void onResultOk(Intent data) {
									FriendDriverInfo driver = (FriendDriverInfo) data
											.getSerializableExtra("driver");

									// Mirror of the second-driver check: the new first driver may
									// not match the current second driver.
									if (carListVO != null
											&& carListVO.getSecondDriver() != null
											&& StringUtil
													.nullToEmpty(carListVO
															.getSecondDriver()
															.getPersonId())
													.equals(driver
															.getPersonID())) {
										showMessage("主驾和副驾不能相同");
									} else {
										// The first driver is replaced, and the dialog is shown
										// again with the updated car.
										carListVO.setFirstDriver(PlateNumberValidator
												.toCarDriver(driver));
										entrustDialog.show(carListVO);
									}
								}

							});
				}

				@Override
				public void onEntrustTypeClick(View view) {
					showEntrustTypeDialog();
				}

				@Override
				public void onEntClick(View view) {
					LaResourceNavigator.selectEnt(LATOrdersInfo.this,
							new ActivityResultCallback() {

								@Override
								public void onResultOk(Intent data) {
									// The type dialog is hidden once an enterprise is picked, so
									// only the entrust dialog stays on screen.
									entrustTypeDialog.hide();
									entCoopInfo = (EntCoopInfo) data
											.getSerializableExtra("OBJECT");
									entrustDialog.show(entCoopInfo);
								}
							});
				}

				@Override
				public void onCarClick(View view) {
					LaResourceNavigator.selectCar(activity, 1,
							new ActivityResultCallback() {

								@Override
								public void onResultOk(Intent data) {
									// Picking a car replaces the whole CarListVO, drivers
									// included, with what the picker returns.
									carListVO = (CarListVO) data
											.getSerializableExtra("OBJECT");
									entrustDialog.show(carListVO);
								}
							});
				}

				@Override
				public void onClearSecondDriver(View view) {
					// Only the selection held in this screen changes; nothing is sent to the
					// server until confirm.
					carListVO.setSecondDriver(null);
				}

				@Override
				public void onBtnComfirmClick(View view) {
					// Type 1 dispatches to a car, which PlateNumberValidator.checkCar must accept
					// first. If it refuses, the dialog stays open so the selection can be
					// corrected. Every other type entrusts the order to the selected enterprise.
					if (entrustDialog.getEntrustType() == 1) {
						if (PlateNumberValidator.checkCar(activity, carListVO)) {
							sendCar(ordersId, carListVO);
							entrustDialog.dismiss();
						}
					} else {
						entrustOrder(ordersId, entCoopInfo.getID());
						entrustDialog.dismiss();
					}
				}
			});
		}

		if (entrustType == 0) {
			entrustDialog.show(entCoopInfo);
		} else if (entrustType == 1) {
			entrustDialog.show(carListVO);
		}
	}

	/**
	 * The operation is derived from the source, the status and whether this is a car order.
	 * TaskDetail gets a fixed label and every other operation shows its own string. The tag stored
	 * here is what onBtnLeft_Click reads back to decide what the button does.
	 */
	private void setBottomButton(int source, int status) {
		OrderOperation operation = OrderOperation.getEnum(source, status,
				ordersDetail.isIsCarOrders());
		Log.e("LATOrdersInfo", "setBottomBtn.ope-->" + operation);
		// 设置按钮的名字
		if (operation == OrderOperation.TaskDetail) {
			leftButton.setText("任务跟踪");
		} else {
			leftButton.setText(operation.getStrValue());
		}

		// 设置按钮的操作
		leftButton.setTag(operation);
	}

	/**
	 * 打开人员详情，本企业与合作企业的人员使用不同的跳转
	 */
	private void openPersonDetail(FriendShortInfo info) {
		// Does nothing without a person or a person ID. A person whose enterprise ID equals the
		// logged-in user's enterprise opens the own-staff detail; anyone else opens the
		// partner-staff detail.
		if (info != null && !StringUtil.isEmpty(info.getPersonID())) {
			Intent intent = new Intent();

			String entId = UserInfoUtil.getEntId(aty);
			if (info.getEntId().equals(entId)) {
				intent.setAction(IntentActions.OWN_PERSON_DETAIL);
				intent.putExtra("personId", info.getPersonID());
			} else {
				intent.setAction(IntentActions.COOP_PERSON_DETAIL);
				intent.putExtra("personId", info.getPersonID());
				// The partner detail screen receives an EntCoopInfo that carries only the
				// enterprise ID.
				EntCoopInfo ent = new EntCoopInfo();
				ent.setID(info.getEntId());
				intent.putExtra("entInfo", ent);
			}

			startActivity(intent);
		}
	}

	/**
	 * 显示车辆信息
	 * 
	 * @param info
	 */
	private void showCarInfo(CarInfo info) {
		com.orhanobut.logger.Logger.d(info + "", new Object[0]);
		// A null car hides the whole car-and-drivers block. Otherwise the plate and description
		// are filled in, or "未派车" (no car dispatched) when the plate is empty. The second driver
		// row is hidden when that driver has no name. The first driver's views keep their layout
		// text when no name is present.
		if (info == null) {
			carAndDriversView.setVisibility(View.GONE);
		} else {
			// 有可能有车辆,没有司机
			if (StringUtil.isNotEmpty(info.getPlateNumber())) {
				plateNumberView.setText(info.getPlateNumber());
				carInfoView.setText(buildCarDesc(info));
			} else {
				carInfoView.setText("未派车");
			}

			if (StringUtil.isNotEmpty(info.getFirstDriverPersonName())) {
				tevFirstDriverName.setText(info.getFirstDriverPersonName());
				if (StringUtil
						.isNotEmpty(info.getFirstDriverPersonPhoneNumber())) {
					// The phone number is wrapped in parentheses and only added when present, e.g.
					// "(13800000000)".
					tevFirstDriverMobile.setText("("
							+ info.getFirstDriverPersonPhoneNumber() + ")");
				}
			}

			if (StringUtil.isNotEmpty(info.getSecondDriverPersonName())) {
				tevSecondDriverName.setText(info.getSecondDriverPersonName());

				if (StringUtil.isNotEmpty(info.getSecondDriverPersonPhoneNumber())) {
					tevSecondDriverMobile.setText("("
							+ info.getSecondDriverPersonPhoneNumber() + ")");
				}
			} else {
				lltSecondDriver.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The BottomDialog is created once. ReceiveOrder fills it with two items: position 0 accepts
	 * the order and position 1 accepts it and then starts entrusting. The listener and item list
	 * are built on the first use and reused afterwards. EntrustOrder goes to the type dialog, and
	 * every other operation does nothing here.
	 */
	private void handleOperation(OrderOperation operation) {
		if (bottomDialog == null) {
			bottomDialog = new BottomDialog(this);
		}

		switch (operation) {
		case ReceiveOrder:// 接单+接单并派单
			if (onDialogItemClickListener == null) {
				onDialogItemClickListener = new BottomDialog.OnDialogItemClickListener() {

					@Override
					public void OnDialogItemClick(String tag, BottomDialog.DialogItem item,
							int position) {
						if (position == 0) {
							receiveOrder(ordersId);
						} else if (position == 1) {
							carrierAndEntrust(ordersId);
						}
					}
				};

				dialogItems = new ArrayList<BottomDialog.DialogItem>(2);
				dialogItems.add(new BottomDialog.DialogItemImpl("接单"));
				dialogItems.add(new BottomDialog.DialogItemImpl("接单并派单"));
			}
			bottomDialog.setOnDialogItemClickListener(onDialogItemClickListener);
			bottomDialog.setDataList(dialogItems);
			bottomDialog.show();
			break;
		case EntrustOrder:// 委托
			showEntrustTypeDialog();
			break;
		}
	}

	/**
	 * A null feedback hides the block. Otherwise the time is shown as day plus hour and minute
	 * ("dd日HH:mm"), the action text and style come from DynamicUtil, and only the first picture
	 * loads, with the picture view hidden when there are none.
	 */
	private void showLastFeedback(DynamicTaskInfoVo lastFeedBack) {
		if (lastFeedBack == null) {
			lastFeedbackView.setVisibility(View.GONE);
			return;
		}

		lastFeedbackView.setVisibility(View.VISIBLE);
		eventTimeView.setText(DateUtil.format(
				lastFeedBack.getDateTime(), "dd日HH:mm"));
		DynamicUtil.setDynamicEventStatus(aty, eventActionView,
				lastFeedBack.getEventAction());

		List<String> pics = lastFeedBack.getPics();

		if (pics != null && pics.size() != 0) {
			// 图片加载
			imageLoader.displayImage(pics.get(0), feedbackPicView, imageOptions);
			feedbackPicView.setVisibility(View.VISIBLE);
		} else {
			feedbackPicView.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示订单详情
	 */
	private void showOrdersDetail(OrdersDetail ordersDetail) {
		// Renders the whole detail. A cancelled entrustment is forced to status 100 before any
		// reader sees the status, so setStatusText paints it in the grey group and the finish
		// button check excludes it.
		if (ordersDetail != null) {

			if (ordersDetail.isIsCancleEntrust()) {
				ordersDetail.setOrdersStatus(100);
			}
			
			// Read after the possible override, so later checks in this method see 100 for a
			// cancelled entrustment.
			int status = ordersDetail.getOrdersStatus();

			if (ordersDetail.getEntrustPerson() != null) {
				entrustPersonNameView.setText(ordersDetail.getEntrustPerson()
						.getPersonName());
			}

			setStatusText(this, source, ordersDetail.getOrdersStatus(), statusView, tagView);
			codeView.setText(ordersDetail.getCode());

			if (StringUtil.isNotEmpty(ordersDetail.getEntrustTime())) {
				entrustTimeView.setText(DateUtil.format(
						ordersDetail.getEntrustTime(), "yyyy-MM-dd HH:mm"));
				entrustTimeLayout.setVisibility(View.VISIBLE);
			} else {
				entrustTimeLayout.setVisibility(View.GONE);
			}

			// 物流进度(物流跟踪)
			showTrackInfo();
			showEntrustInfo();
			// 承运信息
			showCarrierInfo();

			// 底部按钮
			btnsView.setVisibility(View.VISIBLE);
			// 删除按钮。状态为1且不是承运订单，或已取消委托时显示。
			if (status == 1 && !ordersDetail.isIsCarrierOrders()) {
				deleteTaskButton.setVisibility(View.VISIBLE);
			} else if (ordersDetail.isIsCancleEntrust()) {
				deleteTaskButton.setVisibility(View.VISIBLE);
			} else {
				deleteTaskButton.setVisibility(View.GONE);
			}
			
			// For a cancelled entrustment the left button is hidden and setBottomButton is not
			// called, so no operation is set for it.
			if(ordersDetail.isIsCancleEntrust()){
				// 已取消委托时不显示左边的按钮
				leftButton.setVisibility(View.GONE);
			}else{
				leftButton.setVisibility(View.VISIBLE);
				setBottomButton(source, status);
			}

			// Shown only for source 1 when the status is neither 100 nor 7. Nothing in this method
			// hides it again, so once shown it stays visible on a reload.
			if (source == 1
					&& ordersDetail.getOrdersStatus() != 100 
					&& ordersDetail.getOrdersStatus() != 7 ) {
				btnFinish.setVisibility(View.VISIBLE);
			}

			// Must come after the left button's visibility is settled, because updateDeleteButton
			// picks the delete button's style from it.
			updateDeleteButton();
		}
	}

	/**
	 * 设置状态文本（详情页和任务列表共用）
	 * 
	 * @param source 列表来源
	 * @param status 订单状态
	 */
	public static void setStatusText(Context context, int source, int status, TextView statusView,
			TextView tagView) {
		// Static so that task lists can colour a status the same way as this screen. Source 2 with
		// status 3 shows "已派单" in blue and leaves the tag background as it was. Otherwise the text
		// comes from OrdersStatus and the colours go by group: 0–3 yellow, 4–5 blue, and 6, 7 and
		// 100 dark grey with the black tag. For example, status 5 gives blue text and the blue
		// tag. Any other status gets its text but keeps the current colours.
		if (source == 2
				&& status == 3) {
			statusView.setText("已派单");
			statusView.setTextColor(context.getResources().getColor(
					R.color.font_color_blue));
		} else {
			statusView.setText(OrdersStatus.getText(status));
			switch (status) {
			case 0:
			case 1:
			case 2:
			case 3:
				statusView.setTextColor(context.getResources().getColor(
						R.color.font_color_yellow));
				tagView.setBackgroundResource(R.drawable.task_list_tag_yellow);
				break;
			case 4:
			case 5:
				statusView.setTextColor(context.getResources().getColor(
						R.color.font_color_blue));
				tagView.setBackgroundResource(R.drawable.task_list_tag_blue);
				break;
			case 6:
			case 7:
			case 100:
				statusView.setTextColor(context.getResources().getColor(
						R.color.font_color_darkgrey));
				tagView.setBackgroundResource(R.drawable.task_list_tag_black);
				break;
			}
		}
	}

	/**
	 * 加载订单详情
	 * 
	 * @param ordersId
	 */
	private void loadOrdersDetail(String ordersId) {
		// Asks for the detail without GPS data; the GpsTracker fetches positions separately. On
		// success the JSON body is parsed into OrdersDetail. A null result shows the empty-content
		// message and leaves the screen unfilled. Otherwise the detail is rendered, tracking
		// starts, the scroll view jumps to the top, and a pending action of 1 opens the entrust
		// type dialog.
		RequestParams p = new RequestParams();
		p.put("ordersid", ordersId);
		p.put("source", source);
		p.put("withoutGps", true);

		new ApiClient(this).request("unicron/ent/task/api/Task/GetOrdersInfo.htm", p,
				new ApiCallback(this) {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						JsonElement rMsgBody = retMsgInfo.getData();
						ordersDetail = JsonUtil.fromJson(rMsgBody,
								OrdersDetail.class);
						if (ordersDetail == null) {
							showMessage(R.string.content_null);
						} else {
							showOrdersDetail(ordersDetail);
							gpsTracker.start(ordersDetail);
							scrollView.scrollTo(0, 0);
							if (pendingAction == 1) {
								showEntrustTypeDialog();
							}
						}
					}
				});
	}

	/**
	 * 派车
	 * 
	 * @param ordersId
	 * @param listVO
	 */
	private void sendCar(String ordersId, CarListVO listVO) {
		// Sends the car ID from the selected CarListVO; each driver ID is sent only when that seat
		// is filled. Success posts an ADD OrderEvent, returns RESULT_OK and closes the screen.
		RequestParams p = new RequestParams();
		p.put("ordersid", ordersId);
		p.put("carID", listVO.getCarBaseInfoVo().getCarId());
		if (listVO.getFirstDriver() != null) {
			p.put("firstDriverID", listVO.getFirstDriver().getPersonId());
		}
		if (listVO.getSecondDriver() != null) {
			p.put("secondDriverID", listVO.getSecondDriver().getPersonId());
		}

		Log.e("LATOrdersInfo", "netTaskSendCar.params-->" + p);

		new ApiClient(this).request("unicron/ent/task/api/Task/SendCar.htm", p,
				new ApiCallback(this) {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						showMessage("派车成功");
						EventBus.getDefault().post(
								new OrderEvent(OrderScope.ADD));

						setResult(RESULT_OK);
						finish();
					}

				});
	}

	/**
	 * 确认对话框
	 * 
	 * @param msg
	 * @param onOkClickListener
	 */
	private void showConfirmDialog(String msg,
			CommonDialog.OnOkClickListener onOkClickListener) {
		// One CommonDialog is reused. Its text and OK listener are replaced on every call, so OK
		// runs the action from the latest call.
		if (commonDialog == null) {
			commonDialog = new CommonDialog(this);
		}
		commonDialog.setContentText(msg);
		commonDialog.setOkBtnListener(onOkClickListener);
		commonDialog.show();
	}

	/**
	 * 取消委托
	 * 
	 * @param ordersId
	 *            订单ID
	 * @param entId
	 *            企业ID
	 */
	private void cancelEntrust(String ordersId, String entId) {
		// The enterprise ID sent is the carrier's, as chosen by onBtnLeft_Click. Success posts a
		// DELETE OrderEvent, then returns RESULT_OK and finishes.
		RequestParams p = new RequestParams();
		p.put("ordersid", ordersId);
		p.put("entId", entId);

		Log.e("LATOrdersInfo", "netTaskCancleEntrust.p-->" + p);

		new ApiClient(this).request("unicron/ent/task/api/Task/CancleEntrust.htm", p,
				new ApiCallback(this) {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						showMessage("取消委托成功");
						EventBus.getDefault().post(
								new OrderEvent(OrderScope.DELETE));
						setResult(RESULT_OK);
						finish();
					}
				});
	}

	/**
	 * 取消派车
	 * 
	 * @param ordersId
	 *            任务id
	 * @param carId
	 *            车辆id
	 */
	private void cancelSendCar(String ordersId, String carId) {

		// Success posts a DELETE OrderEvent, then returns RESULT_OK and finishes, like
		// cancelEntrust.
		RequestParams p = new RequestParams();
		p.put("ordersid", ordersId);
		p.put("carID", carId);

		Log.e("LATOrdersInfo", "netTaskCancleSendCar.params-->" + p);

		new ApiClient(this).request("unicron/ent/task/api/Task/CancleSendCar.htm", p,
				new ApiCallback(this) {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						showMessage("取消派车成功");
						EventBus.getDefault().post(
								new OrderEvent(OrderScope.DELETE));

						setResult(RESULT_OK);
						finish();
					}

				});
	}

	/**
	 * 显示更多操作(拨号,发短信,复制号码,司机详情)
	 */
	private void showMoreOperation(final String phone, final String personId,
			final String personName) {
		// The dialog is created on the first call, and its expanded mode is fixed then. Expanded
		// mode applies to car orders, except when the car's coop type is FriendCar. This first
		// call dereferences car for car orders; both callers check car first. Later calls keep
		// that mode and only replace the listener and title, so the captured phone and person ID
		// belong to the driver just tapped.
		if (moreOperationDialog == null) {
			boolean isExpand = ordersDetail.isIsCarOrders();
			if (isExpand
					&& car.getCarCoopType() == CoopType.FriendCar.getValue()) {
				isExpand = false;
			}
			moreOperationDialog = new MoreOperationDialog(this, isExpand);
		}
		moreOperationDialog.setOnDialogItemClickListener(new MiddleListDialog.OnDialogItemClickListener() {

			@Override
			public void OnDialogItemClick(Object tag, int position) {
				// Item tags 0 to 3 are call, send SMS, copy the number, and open driver detail.
				// Each needs a phone number or person ID, and shows a message when it is missing.
				switch (((Integer) tag).intValue()) {
				case 0:
					if (!StringUtil.isEmpty(phone)) {
						PhoneUtil.call(LATOrdersInfo.this, phone);
					} else {
						showMessage(R.string.no_phone_number_available);
					}
					break;
				case 1:
					if (!StringUtil.isEmpty(phone)) {
						PhoneUtil.sendSms(LATOrdersInfo.this, phone, "");
					} else {
						showMessage(R.string.no_phone_number_available);
					}
					break;
				case 2:
					if (!StringUtil.isEmpty(phone)) {
						// The android.content ClipboardManager takes the number as plain text.
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(phone);
						showMessage("号码已复制");
					} else {
						showMessage(R.string.no_phone_number_available);
					}
					break;
				case 3:
					if (StringUtil.isNotEmpty(personId)) {
						LaResourceNavigator.openDriverDetail(activity, personId);
					} else {
						showMessage("无法查看：没有司机ID");
					}
					break;
				}
			}
		});

		// The title is the name alone when there is no phone, or name(phone) when there is.
		if (StringUtil.isNotEmpty(phone)) {
			moreOperationDialog.setTitle(personName + "(" + phone + ")");
		} else {
			moreOperationDialog.setTitle(personName);
		}
		moreOperationDialog.show();
	}

	/**
	 * Only the first goods item is shown. Its type name comes from the dictionary, or is empty
	 * when the GUID is unknown. Weight with "吨" and volume with "立方" are appended only when
	 * nonzero, so weight 10 and volume 0 gives the type name, the weight and "吨", with no volume
	 * part. The goods name row shows only when a name exists.
	 */
	private void showGoodsInfo(List<GoodsInfo> g) {
		if (g != null && g.size() != 0) {
			GoodsInfo gi = g.get(0);
			DictInfo dictInfo = dictQuery.queryByDictGUID(gi.getGoodsTypeDictGUID());
			String goodsTypeName = dictInfo != null ? dictInfo.getName() : "";

			StringBuilder sb = new StringBuilder();
			sb.append(goodsTypeName);
			if (gi.getWeight() != 0) {
				sb.append(gi.getWeight() + "吨");
			}
			if (gi.getVolume() != 0) {
				sb.append(gi.getVolume() + "立方");
			}

			cargoInfoView.setText(sb.toString());

			// 存在货物名称则显示
			if (!StringUtil.isEmpty(gi.getName())) {
				goodsNameView.setVisibility(View.VISIBLE);
				goodsNameView.setText(gi.getName());
			} else {
				goodsNameView.setVisibility(View.GONE);
			}

			goodsInfoView.setVisibility(View.VISIBLE);
		} else {
			goodsInfoView.setVisibility(View.GONE);
		}
	}

	/**
	 * 构建车辆描述信息
	 */
	private String buildCarDesc(CarInfo carInfo) {
		StringBuilder carDesc = new StringBuilder();
		// Uses a new DictInfoDao of its own rather than the dictQuery field. Each GUID is queried
		// once for the null check and again for the value.
		DictInfoDao dictQuery = new DictInfoDao(this);
		if (StringUtil.isNotEmpty(carInfo.getCarLengthDictGUID())
				&& dictQuery.queryByDictGUID(carInfo.getCarLengthDictGUID()) != null) {
			carDesc.append(dictQuery.queryByDictGUID(carInfo.getCarLengthDictGUID())
					.getValue()
					+ "米");
		}

		if (StringUtil.isNotEmpty(carInfo.getCoachTypeDictGUID())
				&& dictQuery.queryByDictGUID(carInfo.getCoachTypeDictGUID()) != null) {
			carDesc.append(dictQuery.queryByDictGUID(carInfo.getCoachTypeDictGUID()).getName());
		}

		// The rated load is appended only when a length or coach type is already in the text, and
		// it is truncated to int. For example, length value "9.6", coach name "Box" and load 15.8
		// give "9.6米Box/15吨". With no dictionary hits the result is empty, even with a load.
		if (carInfo.getRatedLoad() != 0D
				&& StringUtil.isNotEmpty(carDesc.toString())) {
			carDesc.append("/" + (int) carInfo.getRatedLoad() + "吨");
		}

		return carDesc.toString();
	}

	/**
	 * Must run after bindViews: it puts the adapter on the list that showEntrustInfo fills, and
	 * sets up the image loader options the show methods use. The intent extras are read before
	 * loadLastFeedback sends ordersId.
	 */
	private void initData() {
		((TextView) findViewById(R.id.tevtitle)).setText("任务详情");

		areaAdapter = new TaskAreaAdapter(this);
		lvTaskDetail.setAdapter(areaAdapter);

		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageOptions.picOptions();
		logoOptions = ImageOptions.entLogoOptions();

		Intent i = getIntent();
		if (i != null) {
			// The defaults are source 1, no order ID and pending action 0 when the extras are
			// missing.
			source = i.getIntExtra("INT", 1);
			ordersId = i.getStringExtra("STRING");
			pendingAction = i.getIntExtra("action", 0);
		}

		dictQuery = new DictInfoDao(this);

		// GPS results can arrive before the detail, so the track section is redrawn only once
		// ordersDetail exists.
		gpsTracker = new GpsTracker(this, new GpsTracker.GpsListener() {

			@Override
			public void onGpsLoaded(String mobile, CarGpsInfo gpsInfo) {
				if (ordersDetail != null) {
					showTrackInfo();
				}
			}
		});

		// 加载最后一次的任务反馈
		loadLastFeedback(ordersId);
	}

	/**
	 * 接单操作
	 * 
	 * @param OrdersId
	 */
	private void receiveOrder(String OrdersId) {
		// Accepts the order, then returns RESULT_OK and closes the screen; no OrderEvent is
		// posted.
		RequestParams p = new RequestParams();
		p.put("ordersid", OrdersId);

		Log.e("LATOrdersInfo", "netTaskCarrier.p-->" + p);

		new ApiClient(this).request("unicron/ent/task/api/Task/Carrier.htm", p,
				new ApiCallback(this) {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						showMessage("接单成功");

						setResult(RESULT_OK);
						finish();
					}

				});
	}

	/**
	 * 接单并派单
	 * 
	 * @param ordersId
	 *            订单ID
	 */
	private void carrierAndEntrust(final String ordersId) {
		// Calls the same endpoint as receiveOrder but keeps the screen open. It marks the result
		// as OK and sets pendingAction to 1, then reloads the detail so the entrust type dialog
		// opens on the refreshed order. The reload uses the field ordersId rather than the
		// parameter.
		RequestParams p = new RequestParams();
		p.put("ordersid", ordersId);

		Log.e("LATOrdersInfo", "netTaskCarrierAndEntrust.p-->" + p);

		new ApiClient(this).request("unicron/ent/task/api/Task/Carrier.htm", p,
				new ApiCallback(this) {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						pendingAction = 1;
						resultCode = RESULT_OK;
						loadOrdersDetail(LATOrdersInfo.this.ordersId);
					}
				});
	}

	/**
	 * 委托运单
	 * 
	 * @param ordersId
	 *            运单ID
	 * @param entId
	 *            委托给的企业ID
	 */
	private void entrustOrder(String ordersId, String entId) {
		// Sends the target enterprise ID from the entrust dialog. Success posts an ADD OrderEvent,
		// then returns RESULT_OK and finishes.
		RequestParams p = new RequestParams();
		p.put("ordersid", ordersId);
		p.put("entId", entId);

		Log.e("LATOrdersInfo", "netTaskEntrust.p-->" + p);

		new ApiClient(this).request("unicron/ent/task/api/Task/Entrust.htm", p,
				new ApiCallback(this) {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						showMessage("委托成功");
						EventBus.getDefault().post(
								new OrderEvent(OrderScope.ADD));
						setResult(RESULT_OK);
						finish();
					}

				});
	}

	/**
	 * 显示物流进度信息
	 */
	private void showTrackInfo() {
		// Shows the track section only for statuses 5, 6 and 7, and hides it otherwise. At status
		// 5 the drive time runs from actual departure to now. At 6 or 7 it runs from departure to
		// arrival, and the row is hidden when there is no departure time. Distance is truncated to
		// whole km and shown only above 1, so 12.7 gives "12公里" and 0.8 gives an empty text. The
		// GPS listener calls this again whenever positions load.
		int status = ordersDetail.getOrdersStatus();
		if (status == 5
				|| status == 6
				|| status == 7) {

			if (StringUtil.isNotEmpty(ordersDetail.getAddress())) {
				// setFlags replaces the paint's flags with the underline flag, and anti-aliasing
				// is then set back on.
				lastPositionView.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG); // 下划线
				lastPositionView.getPaint().setAntiAlias(true);// 抗锯齿

				// The last GPS time is appended in parentheses only when the detail has one.
				if (StringUtil.isNotEmpty(ordersDetail.getLastGpsTime())) {// 可能为null
					lastPositionView.setText(ordersDetail.getAddress()
							+ "("
							+ StringUtil.formatTime(ordersDetail.getLastGpsTime())
							+ ")");
				} else {
					lastPositionView.setText(ordersDetail.getAddress());
				}
				lltPositionMsg.setVisibility(View.VISIBLE);
			} else {
				lltPositionMsg.setVisibility(View.GONE);
			}

			if (status == 5) {
				tevDriveTime.setText(DateUtil.durationToNow(ordersDetail
						.getStartAreaActualLeavTime()));
			} else if (status == 7
					|| status == 6) {
				if (StringUtil.isNotEmpty(ordersDetail.getStartAreaActualLeavTime())) {
					tevDriveTime.setText(DateUtil.durationBetween(
							ordersDetail.getStartAreaActualLeavTime(),
							ordersDetail.getEndAreaActualArriveTime()));
				} else {
					driveTimeLayout.setVisibility(View.GONE);
				}
			}

			if (ordersDetail.getDistance() > 1) {
				tevDriveDistance.setText((int) ordersDetail.getDistance() + "公里");
			} else {
				tevDriveDistance.setText("");
			}

			taskTrackView.setVisibility(View.VISIBLE);
		} else {
			taskTrackView.setVisibility(View.GONE);
		}
	}

	/**
	 * 删除订单
	 * 
	 * @param ordersId
	 *            订单ID
	 */
	private void deleteOrder(String ordersId) {
		// The key here is spelled "ordersId", as in finishOrder; the other requests use
		// "ordersid". Success returns RESULT_OK and closes the screen without posting an
		// OrderEvent.
		RequestParams p = new RequestParams();
		p.put("ordersId", ordersId);

		new ApiClient(this).request("unicron/ent/task/api/Task/delOrders.htm", p,
				new ApiCallback(this) {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						showMessage("删除成功");
						setResult(RESULT_OK);
						finish();
					}
				});
	}

	/**
	 * 显示委托信息
	 */
	private void showEntrustInfo() {
		// The entrust block is hidden when the order has no entrusting person. The schedule line
		// depends on the duration. A duration of 0 shows the planned arrival as "MM月dd日HH:mm到达". A
		// nonzero duration shows the planned departure, "用车，时效" and the EnRouteTimeInfo text. The
		// line is hidden when the time it needs is empty.
		entrustPerson = ordersDetail.getEntrustPerson();
		if (entrustPerson != null) {
			entrustEntNameView.setText(entrustPerson.getEntName());
			entrustPersonNameView.setText(entrustPerson.getPersonName());
			imageLoader.displayImage(entrustPerson.getEntLogo(),
					imgEntrustLogo, logoOptions);
		} else {
			entrustEntView.setVisibility(View.GONE);
		}

		if (ordersDetail.getDuration() == 0) {
			if (StringUtil.isNotEmpty(ordersDetail.getEndAreaPlanArriveTime())) {
				statuteView.setText(DateUtil.format(
						ordersDetail.getEndAreaPlanArriveTime(), "MM月dd日HH:mm")
						+ "到达");
				lltStatute.setVisibility(View.VISIBLE);
			} else {
				lltStatute.setVisibility(View.GONE);
			}
		} else {
			if (StringUtil.isNotEmpty(ordersDetail.getStartAreaPlanLeavTime())) {
				statuteView.setText(DateUtil.format(
						ordersDetail.getStartAreaPlanLeavTime(), "MM月dd日HH:mm")
						+ "用车，时效"
						+ new EnRouteTimeInfo(ordersDetail.getDuration())
								.getTimeDetils());
				lltStatute.setVisibility(View.VISIBLE);
			} else {
				lltStatute.setVisibility(View.GONE);
			}
		}

		// 任务概要
		areaAdapter.setDataList(ordersDetail.getAreaInfoList());
		areaAdapter.notifyDataSetChanged();

		// 货物信息
		showGoodsInfo(ordersDetail.getGoods());

		// 备注信息
		if (StringUtil.isNotEmpty(ordersDetail.getOrdersRemark())) {
			remarkView.setText(ordersDetail.getOrdersRemark());
		} else {
			// Only the layout is hidden when there is no remark; remarkView keeps its previous
			// text.
			remarkLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 手动完成任务
	 * @param OrdersId
	 */
	private void finishOrder(String OrdersId) {
		// Marks the order finished by hand, then returns RESULT_OK and closes the screen.
		RequestParams p = new RequestParams();
		p.put("ordersId", OrdersId);

		new ApiClient(this).request("unicron/ent/task/api/Task/finishOrder.htm", p,
				new ApiCallback(this) {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						showMessage("手动完成该任务成功");

						setResult(RESULT_OK);
						finish();
					}

				});
	}

	private void showCarrierInfo() {
		// Caches carrierPerson and car for the click handlers. The carrier block is hidden only
		// when both are null. The enterprise part depends on the person, and showCarInfo handles a
		// null car.
		carrierPerson = ordersDetail.getCarrierPerson();
		car = ordersDetail.getCar();
		// 承运既无企业也无车辆时(都为null)，承运信息不显示
		if (carrierPerson == null && car == null) {
			carrierView.setVisibility(View.GONE);
		} else {
			// 承运信息
			if (carrierPerson != null) {
				carrierEntNameView.setText(carrierPerson.getEntName());
				carrierPersonNameView.setText(carrierPerson.getPersonName());

				imageLoader.displayImage(carrierPerson.getEntLogo(),
						imgCarrierLogo, logoOptions);
				carrierEntView.setVisibility(View.VISIBLE);
			} else {
				carrierEntView.setVisibility(View.GONE);
			}

			// 车辆信息
			showCarInfo(ordersDetail.getCar());
		}
	}

	/**
	 * 加载最后一次任务反馈数据
	 */
	private void loadLastFeedback(String ordersId) {
		// A null feedback changes nothing, so the feedback block keeps its layout state. When the
		// detail is already loaded the feedback is also stored in it.
		RequestParams p = new RequestParams();
		p.put("ordersid", ordersId);

		new ApiClient(this).request("unicron/ent/task/api/Task/getNewestTaskDynamic.htm", p,
				new ApiCallback(this) {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						DynamicTaskInfoVo lastFeedBack = JsonUtil.fromJson(
								retMsgInfo.getData(),
								DynamicTaskInfoVo.class);
						if (lastFeedBack != null) {
							if (ordersDetail != null) {
								ordersDetail.setLastFeedBack(lastFeedBack);
							}
							showLastFeedback(lastFeedBack);
						}
					}
				});
	}

	/**
	 * A visible left button gives the delete button the rounded yellow style so the two sit side
	 * by side. Without it, delete gets the solid yellow style.
	 */
	private void updateDeleteButton() {
		if (leftButton.getVisibility() == View.VISIBLE) {
			deleteTaskButton.setTextAppearance(this,
					R.style.button_radius_yellow);
			deleteTaskButton
					.setBackgroundResource(R.drawable.btn_radius_yellow_style);
		} else {
			deleteTaskButton.setTextAppearance(this, R.style.button_yellow);
			deleteTaskButton
					.setBackgroundResource(R.drawable.btn_bg_yellow_style);
		}
	}

	private void reserveHook() {

	}

	/**
	 * 显示委托类型
	 */
	private void showEntrustTypeDialog() {
		// Created once. Choosing type 1 opens the car picker and type 0 the enterprise picker.
		// When a result comes back the type dialog is hidden, the selection is stored, and the
		// entrust dialog opens for the same type. Only onResultOk is overridden, so a cancelled
		// picker changes nothing.
		if (entrustTypeDialog == null) {
			entrustTypeDialog = new EntrustTypeDialog(this);
			entrustTypeDialog
					.setOnEntrustTypeSelectedListener(new EntrustTypeDialog.OnEntrustTypeSelectedListener() {

						@Override
						public void onSelected(final int entrustType) {
							if (entrustType == 1) {
								LaResourceNavigator.selectCar(
										activity,
										1,
										new ActivityResultCallback() {

											@Override
											public void onResultOk(Intent data) {
												entrustTypeDialog.hide();
												carListVO = (CarListVO) data
														.getSerializableExtra("OBJECT");
												showEntrustDialog(entrustType);
											}
										});
							} else if (entrustType == 0) {
								LaResourceNavigator.selectEnt(
										LATOrdersInfo.this,
										new ActivityResultCallback() {

											@Override
											public void onResultOk(Intent data) {
												entrustTypeDialog.hide();
												entCoopInfo = (EntCoopInfo) data
														.getSerializableExtra("OBJECT");
												showEntrustDialog(entrustType);
											}
										});
							}
						}
					});
		}

		entrustTypeDialog.show();
	}

	/**
	 * Returns RESULT_OK only if carrierAndEntrust has succeeded on this screen, otherwise
	 * RESULT_CANCELED.
	 */
	public void btnBarBack_Click(View v) {
		setResult(resultCode);
		finish();
	}

	/**
	 * 左边的按钮操作
	 * 
	 * @param view
	 */
	public void onBtnLeft_Click(View view) {
		// The tag is set by setBottomButton, so it is null until the detail has loaded.
		Object action = view.getTag();
		Log.e("LATOrdersInfo", "action-->" + action);
		if (action == null)// 直接返回,不做操作
			return;

		OrderOperation operation = (OrderOperation) action;
		switch (operation) {
		case ReceiveOrder:// 接单+接单并派单
		case EntrustOrder:// 委托
			handleOperation(operation);
			break;
		case CancelEntrust:// 取消委托
			// Cancelling needs the carrier's enterprise ID, which is sent to cancelEntrust once
			// the user confirms.
			if (carrierPerson != null) {
				showConfirmDialog("确定取消委托吗？",
						new CommonDialog.OnOkClickListener() {

							@Override
							public void onClick() {
								cancelEntrust(ordersId,
										carrierPerson.getEntId());
							}
						});
			} else {
				showMessage("取消失败：没有企业ID");
			}
			break;
		case TaskDetail:// 任务跟踪
			if (!StringUtil.isEmpty(ordersId)) {
				LaResourceNavigator.openTaskTrack((Context) this, ordersId, source);
			} else {
				showMessage("无法查询");
			}
			break;
		case CancelSendCar:
			// Cancelling a dispatch needs the cached car's ID, which is sent to cancelSendCar once
			// the user confirms.
			if (car != null) {
				showConfirmDialog("确定取消派车吗？",
						new CommonDialog.OnOkClickListener() {

							@Override
							public void onClick() {
								cancelSendCar(ordersId, car.getCarID());
							}
						});
			} else {
				showMessage("车辆ID不可用");
			}
			break;
		}
	}

	/**
	 * Tries the carrier's own mobile first, then the enterprise contact mobile, then shows the
	 * no-number message.
	 */
	public void onCallCarrierPerson_Click(View v) {
		if (carrierPerson != null) {
			if (StringUtil.isNotEmpty(carrierPerson.getMobile())) {
				PhoneUtil.call(this, carrierPerson.getMobile());
			} else if (StringUtil.isNotEmpty(carrierPerson.getEntPersonMobile())) {
				PhoneUtil.call(this, carrierPerson.getEntPersonMobile());
			} else {
				showMessage(R.string.no_phone_number_available);
			}
		} else {
			showMessage(R.string.no_phone_number_available);
		}
	}

	/**
	 * Same fallback order as for the carrier: the person's mobile, then the enterprise contact
	 * mobile.
	 */
	public void onCallEntrustPerson_Click(View v) {
		if (entrustPerson != null) {
			if (StringUtil.isNotEmpty(entrustPerson.getMobile())) {
				PhoneUtil.call(this, entrustPerson.getMobile());
			} else if (StringUtil.isNotEmpty(entrustPerson.getEntPersonMobile())) {
				PhoneUtil.call(this, entrustPerson.getEntPersonMobile());
			} else {
				showMessage(R.string.no_phone_number_available);
			}
		} else {
			showMessage(R.string.no_phone_number_available);
		}
	}

	public void onCarInfo_Click(View v) {
		// Does nothing before the detail is loaded or when the order has no car.
		if (car != null) {
			Intent intent = new Intent(IntentActions.CAR_DETAIL);
			intent.putExtra("carID", car.getCarID());
			startActivity(intent);
		}
	}

	public void onCarrierEnt_Click(View v) {
		if (carrierPerson != null) {
			LaResourceNavigator.openEntDetail(aty, carrierPerson.getEntId());
		}
	}

	public void onCarrierPerson_Click(View v) {
		openPersonDetail(carrierPerson);
	}

	/**
	 * Views are bound first, then initData reads the intent and starts the feedback request, and
	 * only then is the detail requested, since every step relies on the one before.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latordersinfo);

		bindViews();
		initData();
		reserveHook();

		loadOrdersDetail(ordersId);
	}

	/**
	 * Deleting happens only after the user confirms; deleteOrder then closes the screen on
	 * success.
	 */
	public void onDeleteTask_Click(View v) {
		showConfirmDialog("确认删除该任务吗？",
				new CommonDialog.OnOkClickListener() {

					@Override
					public void onClick() {
						deleteOrder(ordersId);
					}

				});
	}

	public void onDistanceAndTime_Click(View v) {
		LaResourceNavigator.openTaskTrack((Context) this, ordersId, source);
	}

	public void onEntrustEnt_Click(View v) {
		if (entrustPerson != null) {
			LaResourceNavigator.openEntDetail(aty, entrustPerson.getEntId());
		}
	}

	public void onEntrustPerson_Click(View v) {
		openPersonDetail(entrustPerson);
	}

	public void onFinishOrderClick(View v) {
		showConfirmDialog("是否确认手动完成当前任务？", new CommonDialog.OnOkClickListener() {

			@Override
			public void onClick() {
				finishOrder(ordersId);
			}
		});
	}

	/**
	 * Opens the call, SMS, copy and detail menu for the first driver of the cached car.
	 */
	public void onFirstDriver_Click(View v) {
		if (car != null) {
			showMoreOperation(car.getFirstDriverPersonPhoneNumber(),
					car.getFirstDriverPersonID(),
					car.getFirstDriverPersonName());
		} else {
			showMessage("暂无资料");
		}
	}

	public void onLastFeedback_Click(View v) {
		LaResourceNavigator.openTaskTrack((Context) this, ordersId, source);
	}

	/**
	 * Opens the map activity through its action string with the latitude and longitude from the
	 * detail. It does nothing before the detail loads.
	 */
	public void onPositionMsg_Click(View v) {
		if (ordersDetail != null) {
			Intent i = new Intent("action.com.tormevik.android.megatron.app.lacompanymessage.LAAMapActivity");
			i.putExtra("latitude", ordersDetail.getLat());
			i.putExtra("longitude", ordersDetail.getLng());
			startActivity(i);
		}
	}

	/**
	 * Same as the first-driver handler, using the second driver's phone, ID and name.
	 */
	public void onSecondDriver_Click(View v) {
		if (car != null) {
			showMoreOperation(car.getSecondDriverPersonPhoneNumber(),
					car.getSecondDriverPersonID(),
					car.getSecondDriverPersonName());
		} else {
			showMessage("暂无资料");
		}
	}
	
}

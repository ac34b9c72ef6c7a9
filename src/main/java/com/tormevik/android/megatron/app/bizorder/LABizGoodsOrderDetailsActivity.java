/*
 * Shows the details of one business order, loads them from the server and lets the user act on the
 * order from a row of bottom buttons. onCreate binds the views, reads the order id from the intent
 * extras or a deep-link URI, and asks the server which order or consign order that id resolves to.
 * The loaded record is converted into a BizGoodsOrderDetails, kept in orderDetails, and drawn by
 * refreshDetailViews, which finishes with updateButtons. Most button actions confirm in a dialog,
 * call the order service, post a BizGoodsOrderBtnOperateEvent with an operation code and close the
 * page. Reminders are rate-limited through lastReminderTime, a local reminder DAO, a countdown
 * service and a broadcast receiver that refreshes the reminder button text.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.cunoraz.gifview.library.GifView;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.adapter.DynamicGridviewAdapter;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderButtonVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderIdAndTypeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeTrack;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSource;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderType;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFeeVO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.SendCarInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddOrDropType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.adapter.BizGoodsDetailAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderFeePayAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.util.FleetManagerValidate;
import com.tormevik.android.megatron.app.latask.widget.EntrustTypeDialog;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 订单详情页面
 */
public class LABizGoodsOrderDetailsActivity extends CommonActivity{

	private TextView titleText;
	private Button backButton;
	private TextView orderStateText;
	private ImageView orderStateImage;
	private TextView orderNumberText;
	private TextView orderDescribeText;
	private TextView orderTimeText;
	/*状态right*/
	private Button followingButton;//跟踪
	private ImageView entLogoImage;//承运方 企业/司机
	private LinearLayout carrierLayout;//承运方
	private TextView entNameText;//企业名称
	private TextView driverText;//司机名字 车牌
	private TextView freightText;//运费
	/*地址列表RecyclerView*/
	private RecyclerView pointsRecycler;
	private TextView expectMileageText;
	private TextView useCarTimeText;
	private LinearLayout useCarTimeLayout;
	private TextView carAndGoodText;
	/*回单，到达，时效，备注*/
	private LinearLayout parFeeInfoLayout;
	private TextView receiptInfoText;
	private TextView arriveTimeText;
	private LinearLayout arriveTimeLayout;
	private TextView agingText;
	private LinearLayout agingLayout;
	private TextView remarkText;
	private LinearLayout remarkLayout;
	/*底部按钮*/
	private LinearLayout buttonLayout;
	/**
	 * Parent of buttonLayout; updateButtonStyles hides it whenever no Button child of buttonLayout
	 * is visible.
	 */
	private LinearLayout bottomLayout;
	/*费用显示区域*/
	private LinearLayout sendCarFeeLayout;
	private TextView stevedoringFeeText;
	private TextView pledgeFeeText;
	private LinearLayout collectFeeLayout;
	private TextView collectFeeText;
	private RecyclerView payFeeRecycler;
	private TextView needBillText;
	/*按钮*/
	private Button updateButton;
	private Button nowDownButton;
	private Button cancelBackButton;
	private Button reminderButton;
	private Button wBackButton;
	private Button markSendButton;
	private Button markArriveButton;
	private Button signButton;
	private Button againButton;
	private Button inquiryButton;

	/**
	 * Button authority list, filled once in initData and handed to BizOrderAuthorityUtil each time
	 * updateButtons runs with a non-null button VO.
	 */
	private List<EntMenuButtonAuthority> buttonAuthorities;

	private MyGridView signPhotoGrid;
	/*货物列表*/
	private RecyclerView goodsRecycler;
	private LinearLayout productNameLayout;
	private TextView productNameText;
	private TextView allTotalAmountText;//总运费
	private TextView disAllTotalAmountText;//折后总运费
	private LinearLayout totalAmountLayout;//减免总运费布局
	private TextView totalAmountText;//减免总运费
	private LinearLayout serviceFeeLayout;
	private TextView serviceFeeText;
	private LinearLayout addOrdropLayout;
	private TextView addOrdropText;
	private TextView addOrdropRemarkText;

	//非语音来源的订单信息
	private LinearLayout otherOrderInfoLayout;

	//语音来源
	private LinearLayout parentVoiceOrderLayout;
	private LinearLayout voiceOrderInfoLayout;
	private LinearLayout voiceInfoLayout;
	private ImageView voiceStaticImage;
	private GifView voiceGifView;
	private TextView voiceDurationText;
	private TextView phoneticWritingText;

	private TextView consignmentFeeText;//货物保价

	/**
	 * Null until the first load succeeds, then replaced on every reload. Most click listeners and
	 * render methods read it, so they assume a load has finished.
	 */
	private BizGoodsOrderDetails orderDetails;
	/**
	 * Created in initData and shared by showReminder, refreshReminderCountdown and sendReminder,
	 * which store and read reminder records through it.
	 */
	private BizReminderInfoDao reminderDao;
	/**
	 * Read from the "isToInquiryPrice" extra; when true, updateButtons hides the whole button row
	 * and returns before any button logic runs.
	 */
	private boolean toInquiryPrice;//是否从询价那边点击过来

	/**
	 * Created and registered by registerCountdownReceiver and unregistered in onDestroy when it is
	 * non-null.
	 */
	private BroadcastReceiver countdownReceiver;//监听倒计时广播
	/**
	 * Starts at 0. It holds the value last returned by BizOrderUtil.getRemainingTime, or the send
	 * time in milliseconds right after a successful reminder. A positive value makes the reminder
	 * button show a countdown instead of the plain label.
	 */
	private long lastReminderTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initData, because initData writes to titleText and starts
		// loads whose callbacks touch the bound views. Listeners are attached last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_biz_goods_order_details);
		initViews();
		initData();
		initListeners();
	}

	private void initViews(){
		// Each cast must match the view type declared in activity_biz_goods_order_details, or the
		// cast throws at startup.
		titleText = (TextView)findViewById(R.id.tevtitle);
		backButton = (Button)findViewById(R.id.btnBarBack);
		orderStateText = (TextView)findViewById(R.id.tvOrderState);
		orderStateImage = (ImageView)findViewById(R.id.imvOrderState);
		orderNumberText = (TextView)findViewById(R.id.tvOrderNumber);
		orderDescribeText = (TextView)findViewById(R.id.tvOrderDescribe);
		orderTimeText = (TextView)findViewById(R.id.tvOrderTime);
		followingButton = (Button)findViewById(R.id.btnFollowing);
		entLogoImage = (ImageView)findViewById(R.id.imvEntLogo);
		carrierLayout = (LinearLayout)findViewById(R.id.lltCarrier);
		entNameText = (TextView)findViewById(R.id.tvEntName);
		driverText = (TextView)findViewById(R.id.tvDriver);
		freightText = (TextView)findViewById(R.id.tvFreight);
		pointsRecycler = (RecyclerView)findViewById(R.id.rcyPoints);
		expectMileageText = (TextView)findViewById(R.id.tvExpectsMileage);
		useCarTimeText = (TextView)findViewById(R.id.tvUseCarTime);
		useCarTimeLayout = (LinearLayout)findViewById(R.id.lltUseCarTime);
		carAndGoodText = (TextView)findViewById(R.id.tvCarAndGood);
		parFeeInfoLayout = (LinearLayout)findViewById(R.id.lltParFeeInfo);
		receiptInfoText = (TextView)findViewById(R.id.tvReceiptInfo);
		arriveTimeText = (TextView)findViewById(R.id.tvArriveTime);
		arriveTimeLayout = (LinearLayout)findViewById(R.id.lltArriveTime);
		agingText = (TextView)findViewById(R.id.tvAging);
		agingLayout = (LinearLayout)findViewById(R.id.lltAging);
		remarkText = (TextView)findViewById(R.id.tvRemark);
		remarkLayout = (LinearLayout)findViewById(R.id.lltRemark);
		buttonLayout = (LinearLayout)findViewById(R.id.lltButton);
		bottomLayout = (LinearLayout)findViewById(R.id.lltBottom);
		sendCarFeeLayout = (LinearLayout)findViewById(R.id.lltSendCarFee);
		stevedoringFeeText = (TextView)findViewById(R.id.tvStevedoringFee);
		pledgeFeeText = (TextView)findViewById(R.id.tvPledgeFee);
		collectFeeLayout = (LinearLayout)findViewById(R.id.lltCollectFee);
		collectFeeText = (TextView)findViewById(R.id.tvCollectFee);
		payFeeRecycler = (RecyclerView)findViewById(R.id.rcyPayFee);
		needBillText = (TextView)findViewById(R.id.tvNeedBill);
		updateButton = (Button)findViewById(R.id.btnShowUpdate);
		nowDownButton = (Button)findViewById(R.id.btnShowNowDown);
		cancelBackButton = (Button)findViewById(R.id.btnShowBack);
		reminderButton = (Button)findViewById(R.id.btnShowReminder);
		wBackButton = (Button)findViewById(R.id.btnShowWBack);
		markSendButton = (Button)findViewById(R.id.btnShowMarkSend);
		markArriveButton = (Button)findViewById(R.id.btnShowMarkArrive);
		signButton = (Button)findViewById(R.id.btnShowSigne);
		againButton = (Button)findViewById(R.id.btnShowAgain);
		inquiryButton = (Button)findViewById(R.id.btnShowInquiry);
		signPhotoGrid = (MyGridView)findViewById(R.id.gvSignPhoto);
		goodsRecycler = (RecyclerView)findViewById(R.id.rcyGoods);
		productNameLayout = (LinearLayout)findViewById(R.id.lltProductName);
		productNameText = (TextView)findViewById(R.id.tvProductName);
		allTotalAmountText = (TextView)findViewById(R.id.tvAllTotalAmount);//总运费
		disAllTotalAmountText = (TextView)findViewById(R.id.tvDisAllTotalAmount);//折后总运费
		totalAmountLayout = (LinearLayout)findViewById(R.id.lltTotalAmount);//减免总运费布局
		totalAmountText = (TextView)findViewById(R.id.tvTotalAmount);//减免总运费
		serviceFeeLayout = (LinearLayout)findViewById(R.id.lltServiceFree);
		serviceFeeText = (TextView)findViewById(R.id.tvServiceFee);
		addOrdropLayout = (LinearLayout)findViewById(R.id.lltAddOrdrop);
		addOrdropText = (TextView)findViewById(R.id.tvAddOrdrop);
		addOrdropRemarkText = (TextView)findViewById(R.id.tvAddOrdropRemark);
		otherOrderInfoLayout = (LinearLayout)findViewById(R.id.lltOtherOrderInfo);

		parentVoiceOrderLayout = (LinearLayout)findViewById(R.id.lltParentVoiceOrderInfo);
		voiceOrderInfoLayout = (LinearLayout)findViewById(R.id.lltVoiceOrderInfo);
		voiceInfoLayout = (LinearLayout)findViewById(R.id.lltVoiceInfo);
		voiceStaticImage = (ImageView)findViewById(R.id.imvVoiceStatic);
		voiceGifView = (GifView)findViewById(R.id.gifVoiceStaticDynamic);
		voiceDurationText = (TextView)findViewById(R.id.tvVoiceDuration);
		phoneticWritingText = (TextView)findViewById(R.id.tvPhoneticWriting);

		consignmentFeeText = (TextView)findViewById(R.id.tvConsignmentFee);//货物保价
	}

	private void initData(){
		// The title is set again by refreshDetailViews once the order state is known.
		titleText.setText("订单详情");
		reminderDao = new BizReminderInfoDao(this);

		// The "bizOrderId" extra is used only when the activity was not started with a data URI.
		String bizOrderId = getIntent().getStringExtra("bizOrderId");
		toInquiryPrice = getIntent().getBooleanExtra("isToInquiryPrice", false);
		// A deep-link URI takes precedence: its "id" query parameter is the order id and its
		// "orderType" parameter picks the type sent to the server.
		Uri uri = getIntent().getData();
		if(uri!=null){
			String bizOrderIdUrl = uri.getQueryParameter("id");
			// BIZ_ORDER maps to itself, and both BIZ_CONSIGN_ORDER and BIZ_TRANSFER_CONSIGN_ORDER
			// map to BIZ_CONSIGN_ORDER. A missing or unknown orderType falls back to BIZ_ORDER.
			if(BizOrderType.BIZ_ORDER.getTypeId().equals(uri.getQueryParameter("orderType"))){
				loadOrderByIdAndType(bizOrderIdUrl,BizOrderType.BIZ_ORDER.getTypeId());
			}else if(BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(uri.getQueryParameter("orderType"))){
				loadOrderByIdAndType(bizOrderIdUrl,BizOrderType.BIZ_CONSIGN_ORDER.getTypeId());
			}else if(BizOrderType.BIZ_TRANSFER_CONSIGN_ORDER.getTypeId().equals(uri.getQueryParameter("orderType"))){
				loadOrderByIdAndType(bizOrderIdUrl,BizOrderType.BIZ_CONSIGN_ORDER.getTypeId());
			}else{
				loadOrderByIdAndType(bizOrderIdUrl,BizOrderType.BIZ_ORDER.getTypeId());
			}
		}else{
			loadOrderByIdAndType(bizOrderId,BizOrderType.BIZ_ORDER.getTypeId());//跟据orderid及orderType查询数据
		}

		// The authority list is assigned right after the load request is queued, and updateButtons
		// later passes it to BizOrderAuthorityUtil.
		loadAuthorityButtons();
	}

	private void initListeners(){
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		followingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tracking acts only on consign orders; for any other type the click does nothing.
				// isSendCar selects the driver track view or the enterprise track view, both keyed
				// by the consign order id.
				if(BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(orderDetails.getBizOrderType())){
					if(orderDetails.isSendCar()){
						AppRouterTool.goToBizOrderTrackQueryForDriver(activity,orderDetails.getConsignOrderId());
					}else{
						AppRouterTool.goToBizOrderTrackQueryForEnt(activity,orderDetails.getConsignOrderId());
					}
				}
			}
		});

		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The update screen receives a search type derived from the raw order state, not
				// the search type stored on orderDetails.
				if(orderDetails!=null){
					BizGoodsOrderSearchType searchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderDetails.getBizOrderState());
					AppRouterTool.goToUpdateOrder(activity,orderDetails.getOrderId(),searchType);
				}
			}
		});

		nowDownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The real-name check gates the whole flow. Only after it passes is the
				// entrust-type dialog shown.
				RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
					@Override
					public void onRolePermissionSuccess() {
						if(orderDetails!=null){
							final EntrustTypeDialog dialog = new EntrustTypeDialog(activity);
							dialog.setOnEntrustTypeSelectedListener(new EntrustTypeDialog.OnEntrustTypeSelectedListener() {
								@Override
								public void onSelected(int entrustType) {
									//entrustType为1时指定到车，否则指定到企业
									if(entrustType==1){
										// Assigning to a car needs a further enterprise-audit
										// check and then fleet manager validation in
										// assignOrderToCar. Any other entrust type goes straight
										// to the assign-to-enterprise screen.
										RolePermissionUtil.judgeOnlyEntAudit(activity, new RolePermissionUtil.RolePermissionCallBack() {
											@Override
											public void onRolePermissionSuccess() {
												assignOrderToCar(orderDetails.getOrderId());
											}
										});
									}else{
										AppRouterTool.goToAssignOrderToEnt(activity,orderDetails.getOrderId(),1);
									}
								}
							});
							dialog.show();
						}
					}
				});
			}
		});

		cancelBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Voice playback is stopped before the confirmation dialog appears, here and for
				// the reminder button below.
				stopVoice(); // 停止播放的语音
				confirmBackOrder();
			}
		});

		reminderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				stopVoice(); // 停止播放的语音
				showReminder();
			}
		});

		wBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmRecallOrder();
			}
		});

		markSendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmMarkDeparture();
			}
		});

		markArriveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmMarkArrival();
			}
		});

		signButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Signing is keyed by the consign order id rather than orderId.
				AppRouterTool.goToSignBizOrder(aty,orderDetails.getConsignOrderId(),1);
			}
		});

		againButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
					@Override
					public void onRolePermissionSuccess() {
						AppRouterTool.goToCreateOrderAgain(activity,orderDetails.getConsignOrderId());
					}
				});
			}
		});

		carrierLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Playback stops even when the click is rejected by the checks below.
				stopVoice(); // 停止播放的语音

				// Guards against clicks that arrive before any load has succeeded.
				if(orderDetails==null){
					showMessage("单据信息不足，不能点击");
					return;
				}

				//如果为其他企业
				if(isOtherEnt(orderDetails.getCarrierEntId())){
					//验证菜单访问权限
					if (!AuthorityUtil.isHaveMenuAuthority(aty, "1")) {
						// Another enterprise opens its partner page, gated by menu authority "1";
						// the user's own enterprise opens the car details page, gated by menu
						// authority "3".
						AuthorityUtil.showNoAuthorityTipDialog(aty, false);
						return;
					}

					// The partner page is opened with the carrier enterprise id, the same id that
					// isOtherEnt just tested.
					PartnerRouterUtil.partnerRouter(activity,orderDetails.getCarrierEntId());
				}else{
					//验证菜单访问权限
					if (!AuthorityUtil.isHaveMenuAuthority(aty, "3")) {
						AuthorityUtil.showNoAuthorityTipDialog(aty, false);
						return;
					}
					// When the carrier is not another enterprise, refreshDetailViews showed this
					// layout only because getSendCar() was non-null, so carId comes from that
					// send-car record.
					SendCarInfo sendCarInfo = orderDetails.getSendCar();
					AppRouterTool.goToLACarDetails(aty,sendCarInfo.getCarId());
				}
			}
		});

		inquiryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The inquiry target screen gets the order id, the INQUIRY_PRICE_ORDER relation
				// type value and the literal 2.
				AppRouterTool.goToSelectInquiryTargetActivity(activity,
						orderDetails.getOrderId(),
						InquiryPriceRelationOrderType.INQUIRY_PRICE_ORDER.getVal(),
						2);
			}
		});

		serviceFeeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog lists the individual service fees built from the current fee info;
				// showFeeAmounts only shows their sum.
				BizOrderFeeInfo feeInfo = orderDetails.getFeeInfo();
				BizOrderUtil.showServiceFreeListDialog(activity,BizOrderDataChangeUtil.generateServiceFreeList(feeInfo));
			}
		});

		voiceInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// playVoice returns early when no order has loaded yet.
				playVoice(orderDetails);
			}
		});
	}

	/**
	 * 校验车队管理后指定到车
	 */
	private void assignOrderToCar(final String orderId){
		// Navigation happens only inside fleetManagerOpend, so the assign-to-car screen opens only
		// when FleetManagerValidate invokes that callback after requestFleetManager.
		FleetManagerValidate validate = new FleetManagerValidate(activity);
		validate.setFleetManagerValidateCallBack(new FleetManagerValidate.FleetManagerValidateCallBack() {
			@Override
			public void fleetManagerOpend() {
				AppRouterTool.goToAssignOrderToCar(activity,orderId,0);
			}
		});
		validate.requestFleetManager();
	}

	/**
	 * 检查催单信息，可以催单时发送催单
	 */
	private void showReminder(){
		// checkReminder decides from the order, the carrier enterprise, lastReminderTime and the
		// stored records whether a reminder may go out. A null result means nothing is sent.
		BizReminderInfo reminderInfo = BizOrderUtil.checkReminder(this,orderDetails.getOrderId(),orderDetails.getCarrierEntId(),lastReminderTime,reminderDao);
		if(reminderInfo!=null){
			sendReminder(reminderInfo);
		}
	}

	/**
	 * 二次确认撤回运单
	 */
	private void confirmRecallOrder(){
		// Triggered by wBackButton; confirming recalls by consign order id through
		// recallConsignOrder.
		new CommonDialog(activity).setContentText("您确认撤回该运单？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				recallConsignOrder();
			}
		}).show();
	}

	/**
	 * 二次确认撤回订单
	 */
	private void confirmBackOrder(){
		// Triggered by cancelBackButton and shows the same text as confirmRecallOrder, but
		// confirming calls backOrder, which works on orderId.
		new CommonDialog(activity).setContentText("您确认撤回该运单？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				backOrder();
			}
		}).show();
	}

	/**
	 * 二次确认标记发车
	 */
	private void confirmMarkDeparture(){
		// Confirming calls manualDeparture, which closes the page on success.
		new CommonDialog(activity).setContentText("发车后状态不可变更，确认已发车？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				manualDeparture();
			}
		}).show();
	}

	/**
	 * 二次确认标记到达
	 */
	private void confirmMarkArrival(){
		// Passes the current orderDetails so manualArrival can use its assemble order id.
		new CommonDialog(activity).setContentText("到达后状态不可变更，确认到达？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				manualArrival(orderDetails);
			}
		}).show();
	}

	/**
	 * 通过orderId加载订单信息
	 */
	private void loadOrderByIdAndType(final String orderId, String orderType){
		// First step of a two-step load: the server maps the given id and type to the service id
		// and service type actually used. The result is then chained into loadOrder or
		// loadConsignOrder.
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().getNewIdByIdAndType(orderId,orderType,getEntId()).enqueue(new MegatronCallback<BizOrderIdAndTypeInfo>(this) {
			@Override
			public void onSuccess(TormevikBase<BizOrderIdAndTypeInfo> tormevikBase) {
				BizOrderIdAndTypeInfo bizOrderIdAndTypeInfo = tormevikBase.getData();
				if(bizOrderIdAndTypeInfo!=null){
					// Each chained loader shows the dialog again and dismisses it in its own
					// onFinish. Every branch that does not chain must dismiss here, because this
					// callback has no onFinish. For example, serviceType BIZ_CONSIGN_ORDER with
					// serviceId S calls loadConsignOrder(S).
					if(BizOrderType.BIZ_ORDER.getTypeId().equals(bizOrderIdAndTypeInfo.getServiceType())){
						loadOrder(bizOrderIdAndTypeInfo.getServiceId());
					}else if(BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(bizOrderIdAndTypeInfo.getServiceType())){
						loadConsignOrder(bizOrderIdAndTypeInfo.getServiceId());
					}else{
						getLoadDialog().dismiss();
					}
				}else{
					getLoadDialog().dismiss();
				}
			}

			@Override
			public void onFailure(TormevikBase<BizOrderIdAndTypeInfo> tormevikBase) {
				showMessage(tormevikBase.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 加载运单信息
	 */
	private void loadOrder(final String serviceId){
		getLoadDialog().show();
		// A response with null data leaves the previous orderDetails and views unchanged. onFinish
		// dismisses the dialog on success and on failure.
		RetrofitManager.createBizOrderService().getOrderInfo(serviceId).enqueue(new MegatronCallback<OrderInfo>(this) {
			@Override
			public void onSuccess(TormevikBase<OrderInfo> tormevikBase) {
				OrderInfo orderDetails = tormevikBase.getData();
				if(orderDetails!=null){
					// Qualified with the activity because the local variable orderDetails shadows
					// the field.
					LABizGoodsOrderDetailsActivity.this.orderDetails = BizOrderDataChangeUtil.orderToBizGoodsOrder(orderDetails);
					refreshDetailViews();
				}
			}

			@Override
			public void onFailure(TormevikBase<OrderInfo> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 加载托运单信息
	 */
	private void loadConsignOrder(final String orderId){
		getLoadDialog().show();
		// Same flow as loadOrder, but the data is converted with consignOrderToBizGoodsOrder.
		RetrofitManager.createBizOrderService().getConsignOrderInfo(orderId).enqueue(new MegatronCallback<ConsignOrderInfo>(this) {
			@Override
			public void onSuccess(TormevikBase<ConsignOrderInfo> tormevikBase) {
				ConsignOrderInfo consignOrderInfo = tormevikBase.getData();
				if(consignOrderInfo!=null){
					orderDetails = BizOrderDataChangeUtil.consignOrderToBizGoodsOrder(consignOrderInfo);
					refreshDetailViews();
				}
			}

			@Override
			public void onFailure(TormevikBase<ConsignOrderInfo> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 刷新订单详情内容
	 */
	private void refreshDetailViews(){
		// Starts the asynchronous latest-track request and registers the countdown receiver, then
		// fills every section from orderDetails and finally sets the buttons.
		loadLatestTrack();//加载最新轨迹
		registerCountdownReceiver();//注册倒计时订阅器
		//订单状态描述
		final BizGoodsOrderSearchType searchType = BizGoodsOrderSearchType.getEnumForId(orderDetails.getBizGoodsOrderSearchType());
		// A missing menu authority only shows a tip dialog; the page still renders.
		checkMenuAuthority(searchType);

		//设置状态
		orderStateText.setText(BizOrderUtil.getGoodsSearchTypeTextByBizOrdersStatus(orderDetails.getBizOrderState()));
		// WAIT_ORDER, NO_ORDER and BACK keep the order title. ARRIVE and SIGN show the waybill
		// title with the finished icon, and every other search type shows it with the running
		// icon.
		switch (searchType){
			case WAIT_ORDER:
				titleText.setText("订单详情");
				orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_jiedan);
				break;
			case NO_ORDER:
				titleText.setText("订单详情");
				orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_jiedan);
				break;
			case BACK:
				titleText.setText("订单详情");
				orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_back);
				break;
			case ARRIVE:
				titleText.setText("运单详情");
				orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_finsh);
				break;
			case SIGN:
				titleText.setText("运单详情");
				orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_finsh);
				break;
			default:
				titleText.setText("运单详情");
				orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_runing);
				break;
		}
		//设置运单编号
		if(StringUtils.isNotEmpty(orderDetails.getConsignNumber())){
			// For example, consign number 123 shows as "(运单号：123)"; without one the line is
			// hidden.
			orderNumberText.setText(String.format("(运单号：%s)",orderDetails.getConsignNumber()));
			orderNumberText.setVisibility(View.VISIBLE);
		}else{
			orderNumberText.setVisibility(View.GONE);
		}
		//根据订单所属企业显示承运方信息
		boolean isOtherEnt = isOtherEnt(orderDetails.getCarrierEntId());
		// The carrier block appears for another enterprise's order or when a car was sent. The
		// enterprise name shows only for another enterprise, and the driver line only when
		// send-car data exists.
		if(isOtherEnt||(orderDetails.getSendCar()!=null)){
			carrierLayout.setVisibility(View.VISIBLE);
			//是否是我的资源承运方
			if(isOtherEnt){
				entNameText.setVisibility(View.VISIBLE);
				entNameText.setText(orderDetails.getCarrierEntName());
				entLogoImage.setBackgroundResource(R.drawable.icon_biz_order_details_ent);
			}else{
				entLogoImage.setBackgroundResource(R.drawable.icon_biz_order_details_driver);
				entNameText.setVisibility(View.GONE);
			}
			//非企业承运方
			SendCarInfo sendCarInfo = orderDetails.getSendCar();
			if(sendCarInfo!=null){
				driverText.setVisibility(View.VISIBLE);
				// The first driver's name and the plate number are separated by two spaces.
				driverText.setText(String.format("%s  %s", sendCarInfo.getFirstDriverName(), sendCarInfo.getPlateNumber()));//显示主驾驶员和车牌
			}else{
				driverText.setVisibility(View.GONE);
			}
		}else{
			carrierLayout.setVisibility(View.GONE);
		}

		//判断显示语音来源的信息还是有文字描述来源的信息
		if(orderDetails.getOrderSource() == BizOrderSource.VOICE.getValue()){
			// Voice-sourced orders show only the voice block. The detail, fee, goods and
			// sign-photo sections are not filled, and updateButtons still runs afterwards for both
			// kinds.
			showVoiceOrderInfo();
		}else{
			showDetailInfo();
			showFeeInfo();
			showGoodsList();
			showSignPhotos();
		}

		//设置按钮的显示或隐藏
		updateButtons();
	}

	private void showVoiceOrderInfo(){
		// The voice block is shown and the text-order block hidden, the reverse of what the
		// non-voice path expects.
		parentVoiceOrderLayout.setVisibility(View.VISIBLE);
		voiceOrderInfoLayout.setVisibility(View.VISIBLE);
		otherOrderInfoLayout.setVisibility(View.GONE);

		// The duration is followed by a double-quote sign, so 12 shows as 12".
		voiceDurationText.setText(String.format("%d\"", orderDetails.getVoiceDuration()));

		// The transcription line is hidden when there is no text.
		if(StringUtils.isNotEmpty(orderDetails.getPhoneticWriting())){
			phoneticWritingText.setVisibility(View.VISIBLE);
			phoneticWritingText.setText(orderDetails.getPhoneticWriting());
		}else{
			phoneticWritingText.setVisibility(View.GONE);
		}
	}

	private void showGoodsList(){
		// A new adapter and layout manager are created on every refresh, replacing the previous
		// list.
		BizGoodsDetailAdapter adapter = new BizGoodsDetailAdapter(this);
		adapter.setGoodsDetails(orderDetails.getGoodsList());
		FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
		goodsRecycler.setAdapter(adapter);
		goodsRecycler.setLayoutManager(manager);
		// This list does not take part in nested scrolling with the enclosing page.
		goodsRecycler.setNestedScrollingEnabled(false);

		//货物保价
		if(orderDetails.getIsConsignmentFee() == 1){
			// Insured value is shown only when the flag equals exactly 1.
			consignmentFeeText.setVisibility(View.VISIBLE);
			consignmentFeeText.setText(String.format("货物保价：%s元", DoubleUtil.moneyToDisplayText(orderDetails.getConsignmentFee())));
		}else{
			consignmentFeeText.setVisibility(View.GONE);
		}
	}

	private void showSignPhotos(){
		// Photos appear only for SIGN orders with a non-empty signPhoto string; otherwise the grid
		// is hidden.
		BizGoodsOrderSearchType searchType = BizGoodsOrderSearchType.getEnumForId(orderDetails.getBizGoodsOrderSearchType());
		if(searchType == BizGoodsOrderSearchType.SIGN && StringUtils.isNotEmpty(orderDetails.getSignPhoto())){
			// String.split drops trailing empty strings, so "a,b," yields two ids.
			String[] photoIds = orderDetails.getSignPhoto().split(",");
			DynamicGridviewAdapter adapter;
			// The grid shows at most the first three ids. For "a,b,c,d,e" the grid gets a, b and
			// c.
			if(photoIds.length <= 3){
				adapter = new DynamicGridviewAdapter(activity, photoIds);
			}else{
				String[] displayPhotoIds = new String[3];
				System.arraycopy(photoIds, 0, displayPhotoIds, 0, 3);
				adapter = new DynamicGridviewAdapter(activity, displayPhotoIds);
			}

			// The preview list receives every id, so opening a preview can page through all five
			// in that example.
			List<String> photoIdList = Arrays.asList(photoIds);
			ArrayList<String> temporaryList = new ArrayList<String>();
			temporaryList.addAll(photoIdList);
			adapter.setPreviewImages(temporaryList);
			signPhotoGrid.setAdapter(adapter);

			signPhotoGrid.setVisibility(View.VISIBLE);
		}else{
			signPhotoGrid.setVisibility(View.GONE);
		}
	}

	private void checkMenuAuthority(BizGoodsOrderSearchType searchType){
		// Each search type maps to one menu code. Types not listed keep the initial value.
		String menuCode = "";
		switch (searchType){
			case WAIT_ORDER:
				menuCode = "13000104";
				break;
			case NO_ORDER:
				menuCode = "13000102";
				break;
			case BACK:
				menuCode = "13000103";
				break;
			case ARRIVE:
				menuCode = "13000107";
				break;
			case SIGN:
				menuCode = "13000108";
				break;
			case WAIT_RUN:
				menuCode = "13000105";
				break;
			case RUNING:
				menuCode = "13000106";
				break;
		}

		// The missing-authority tip is shown without stopping rendering.
		if(!AuthorityUtil.isHaveMenuAuthority(this, menuCode)){
			AuthorityUtil.showNoAuthorityTipDialog(this);
		}
	}

	/**
	 * 判断所传递的企业id是否是其他企业
	 */
	private boolean isOtherEnt(String entId){
		// For example, with the logged-in enterprise "E1", a carrier id of "E2" returns true,
		// while "E1", an empty string or null returns false.
		return StringUtils.isNotEmpty(entId) && !entId.equals(getEntId());
	}

	private void showDetailInfo(){
		// Fills the fee totals, the invoice flag, the payment-method grid, and the collect,
		// stevedoring and deposit lines from the order's fee info.
		BizOrderFeeInfo feeInfo = orderDetails.getFeeInfo();
		//总运费、运费等费用展示
		showFeeAmounts(feeInfo);

		//是否需要发票
		if(feeInfo.isNeedBill()){
			// Invoice text depends only on feeInfo.isNeedBill().
			needBillText.setText("需要发票");
		}else{
			needBillText.setText("不需要发票");
		}

		//支付方式列表
		String[] payTypeStrs = StringUtils.isEmptyByString(feeInfo.getPayType()).split(",");
		//费用项列表
		List<OrderFeeVO> payFees = new ArrayList<OrderFeeVO>();
		// The pay type is a comma-separated list of numeric ids. Each id becomes one OrderFeeVO
		// pairing the pay type with its matching amount, so "1,3" gives two grid cells.
		for (String payTypeStr : payTypeStrs) {
			BizOrderPayType payType = null;
			try{
				// A non-numeric entry ends the loop with break and keeps only the entries before
				// it, so "1,x,3" yields one entry.
				payType = BizOrderPayType.getEnumForId(Integer.parseInt(payTypeStr));
			}catch (NumberFormatException ex){
				ex.printStackTrace();
				break;
			}

			OrderFeeVO feeVO = new OrderFeeVO();
			feeVO.setPayType(payType.getValue());
			feeVO.setPayTypeValue(payType.getStrValue());
			// A pay type not listed here is still added, but without a pay fee set.
			switch (payType){
				case NowPay:
					feeVO.setPayFee(feeInfo.getNowPay());
					break;
				case BackPay:
					feeVO.setPayFee(feeInfo.getBackPay());
					break;
				case ArrivePay:
					feeVO.setPayFee(feeInfo.getArrivePay());
					break;
				case MonthPay:
					feeVO.setPayFee(feeInfo.getMonthPay());
					break;
				case OilCardPay:
					feeVO.setPayFee(feeInfo.getOilPay());
					break;
			}
			payFees.add(feeVO);
		}

		//如果没有有效的支付方式则不显示支付方式
		if(payFees.size()==0){
			// With no valid entries the pay-fee section is hidden.
			parFeeInfoLayout.setVisibility(View.GONE);
		}else{
			parFeeInfoLayout.setVisibility(View.VISIBLE);
		}

		//是否显示代收货款
		if(feeInfo.getCollectFee()!=0){
			// Hidden when the collect amount is exactly 0.
			collectFeeLayout.setVisibility(View.VISIBLE);
			collectFeeText.setText(String.format("代收  %s元", DoubleUtil.moneyToDisplayText(feeInfo.getCollectFee())));
		}else{
			collectFeeLayout.setVisibility(View.GONE);
		}

		//是否显示装卸费，押金
		if(feeInfo.getStevedoringFee()!=0||feeInfo.getPledgeFee()!=0){
			// The shared row appears if either fee is non-zero, and each fee's text is hidden on
			// its own when it is 0.
			sendCarFeeLayout.setVisibility(View.VISIBLE);
			//是否显示装卸费
			if(feeInfo.getStevedoringFee()!=0){
				stevedoringFeeText.setVisibility(View.VISIBLE);
				stevedoringFeeText.setText(String.format("装卸费  %s元", DoubleUtil.moneyToDisplayText(feeInfo.getStevedoringFee())));
			}else{
				stevedoringFeeText.setVisibility(View.GONE);
			}
			//是否显示押金
			if(feeInfo.getPledgeFee()!=0){
				pledgeFeeText.setVisibility(View.VISIBLE);
				pledgeFeeText.setText(String.format("押金  %s元", DoubleUtil.moneyToDisplayText(feeInfo.getPledgeFee())));
			}else{
				pledgeFeeText.setVisibility(View.GONE);
			}

		}else{
			sendCarFeeLayout.setVisibility(View.GONE);
		}

		BizOrderFeePayAdapter payAdapter = new BizOrderFeePayAdapter(this);
		payAdapter.setDataList(payFees);
		// Two columns, so each row of the grid holds two payment methods.
		FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
		payFeeRecycler.setAdapter(payAdapter);
		payFeeRecycler.setLayoutManager(layoutManager);
		payFeeRecycler.setNestedScrollingEnabled(false);
	}

	/**
	 * 设置订单详情中总运费部分的展示内容
	 */
	private void showFeeAmounts(BizOrderFeeInfo feeInfo){
		//总运费
		allTotalAmountText.setText(String.format("总运费  %s", (feeInfo.getAllTotalAmount()!=null && feeInfo.getAllTotalAmount().doubleValue()!=0d)? DoubleUtil.moneyToDisplayText(feeInfo.getAllTotalAmount())+"元":"--"));
		//运费
		freightText.setText(String.format("运费  %s",(feeInfo.getBedisfreight()!=null && feeInfo.getBedisfreight().doubleValue()!=0)?DoubleUtil.moneyToDisplayText(feeInfo.getBedisfreight())+"元":"--"));

		//折后总运费
		if(feeInfo.getAllTotalAmount()!=null && feeInfo.getDisAllTotalAmount()!=null
				&& feeInfo.getAllTotalAmount().compareTo(feeInfo.getDisAllTotalAmount())!=0){
			// The overall and freight lines above show "--" when the amount is null or 0. The
			// discounted total shows only when both totals are non-null and differ by compareTo,
			// so 1000 against 900 shows 900.
			disAllTotalAmountText.setVisibility(View.VISIBLE);
			disAllTotalAmountText.setText(String.format("折后总运费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getDisAllTotalAmount())));
		}else{
			disAllTotalAmountText.setVisibility(View.GONE);
		}

		//减免后总运费
		if(feeInfo.getDisAllTotalAmount()!=null && feeInfo.getFreight()!=null
				&& feeInfo.getDisAllTotalAmount().compareTo(feeInfo.getFreight())!=0){
			// Shown when the discounted total and the freight are both non-null and differ, and it
			// displays the freight value.
			totalAmountLayout.setVisibility(View.VISIBLE);
			totalAmountText.setText(String.format("减免后总运费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getFreight())));
		}else{
			totalAmountLayout.setVisibility(View.GONE);
		}

		//有任一服务费时才显示
		boolean hasServiceFee = (feeInfo.getLoadingFee()!=null ||
				feeInfo.getDisburdenFee()!=null ||
				feeInfo.getPackingFee()!=null ||
				feeInfo.getStorageFee()!=null ||
				feeInfo.getPremium()!=null ||
				feeInfo.getOtherFee()!=null);
		// One non-null service fee is enough to show the row, even if every value is 0. The shown
		// figure is the sum from sumServiceFee.
		if(hasServiceFee){
			serviceFeeLayout.setVisibility(View.VISIBLE);
			//总服务费
			String serviceFeeStr = sumServiceFee(feeInfo);
			//设置总服务费显示
			serviceFeeText.setText(String.format("服务费 %s元", serviceFeeStr));
		}else{
			serviceFeeLayout.setVisibility(View.GONE);
		}

		//设置增减项
		if(feeInfo.getAddOrdrop()!=null){
			// The ADD type shows as income and any other type as expense, for example ADD with 50
			// shows 收入 followed by the formatted 50.
			addOrdropLayout.setVisibility(View.VISIBLE);
			addOrdropText.setText(String.format("增减项 %s%s元", feeInfo.getAddOrdropType()==AddOrDropType.ADD.getValue()?"收入":"支出", DoubleUtil.moneyToDisplayText(feeInfo.getAddOrdrop())));
			//增减项备注
			if(StringUtils.isNotEmpty(feeInfo.getAddOrdropRemark())){
				addOrdropRemarkText.setVisibility(View.VISIBLE);
				addOrdropRemarkText.setText(String.format("备注信息 %s", feeInfo.getAddOrdropRemark()));
			}else{
				addOrdropRemarkText.setVisibility(View.GONE);
			}
		}else{
			addOrdropLayout.setVisibility(View.GONE);
		}

		// Reads the product name from orderDetails, not feeInfo, although it sits in the fee
		// method.
		if(StringUtils.isNotEmpty(orderDetails.getProductName())){
			productNameLayout.setVisibility(View.VISIBLE);
			productNameText.setText(String.format("运输产品: %s",orderDetails.getProductName()));
		}else{
			productNameLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 汇总各项服务费得到总服务费
	 */
	private String sumServiceFee(BizOrderFeeInfo info){
		// Adds the six service fee fields in one doubleAdd call, then formats the result for
		// display.
		return DoubleUtil.moneyToDisplayText(DoubleUtil.doubleAdd(info.getLoadingFee(),
				info.getDisburdenFee(),
				info.getPackingFee(),
				info.getStorageFee(),
				info.getPremium(),
				info.getOtherFee()));
	}

	/**
	 * 显示运单条目简要信息
	 */
	private void showFeeInfo() {

		// Fills the route and schedule rows: use-car time, car type and length, receipt, arrival,
		// effective time, remarks, the point list and mileage.
		if(StringUtils.isNotEmpty(orderDetails.getExpectDepartTime())){
			// A departure string that fails to parse hides the row, the same as an empty one.
			Date expectDepartTime = DateUtil.strToDate(orderDetails.getExpectDepartTime());
			if(expectDepartTime!=null){
				useCarTimeLayout.setVisibility(View.VISIBLE);
				useCarTimeText.setText(String.format("用车  %s", DateUtil.convertDateFormat(expectDepartTime,"yyyy.MM.dd HH:mm")));
			}else{
				useCarTimeLayout.setVisibility(View.GONE);
			}
		}else{
			useCarTimeLayout.setVisibility(View.GONE);
		}
		//处理车型和车长
		String carAndGoodText;
		// The slash appears only when both parts exist: type A with length B gives "A/B", and type
		// A alone gives "A".
		if(StringUtils.isNotEmpty(orderDetails.getExpectCarType()) && StringUtils.isNotEmpty(orderDetails.getExpectCarLength())){
			carAndGoodText = String.format("%s/%s",StringUtils.isEmptyByString(orderDetails.getExpectCarType()),StringUtils.isEmptyByString(orderDetails.getExpectCarLength()));
		}else{
			carAndGoodText = String.format("%s%s",StringUtils.isEmptyByString(orderDetails.getExpectCarType()),StringUtils.isEmptyByString(orderDetails.getExpectCarLength()));
		}
		// Qualified with this because the local String carAndGoodText shadows the TextView field.
		this.carAndGoodText.setText(carAndGoodText);
		//处理是否需要回单
		if(orderDetails.isReceipt()){
			receiptInfoText.setText("需要回单");
		}else{
			receiptInfoText.setText("不需要回单");
		}
		//处理到达时间
		if(StringUtils.isNotEmpty(orderDetails.getExpectArriveTime())){
			// Unlike the departure time, the arrival string is passed straight to
			// convertDateFormat without a separate parse check.
			arriveTimeLayout.setVisibility(View.VISIBLE);
			arriveTimeText.setText(String.format("到达  %s",DateUtil.convertDateFormat(orderDetails.getExpectArriveTime(),"yyyy.MM.dd HH:mm")));
		}else{
			arriveTimeLayout.setVisibility(View.GONE);
		}

		//处理时效
		if(orderDetails.getEffectiveTimeMin()!=0){
			// A value of 0 hides the row. Any other value is turned into display text by
			// EnRouteTimeInfo.
			agingLayout.setVisibility(View.VISIBLE);
			EnRouteTimeInfo timeInfo = new EnRouteTimeInfo(orderDetails.getEffectiveTimeMin());
			agingText.setText(timeInfo.getTimeDetils());
		}else{
			agingLayout.setVisibility(View.GONE);
		}

		//处理备注信息
		if(StringUtils.isNotEmpty(orderDetails.getRemarks())){
			remarkLayout.setVisibility(View.VISIBLE);
			remarkText.setText(orderDetails.getRemarks());
		}else{
			remarkLayout.setVisibility(View.GONE);
		}

		//处理发货地、中转、目的地
		BizOrderPointAdapter adapter = new BizOrderPointAdapter(this);
		// The point list supplies the origin, transfer and destination rows, and
		// requestDriveMileage reuses the same list.
		adapter.setDataList(orderDetails.getPointList());
		FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
		pointsRecycler.setAdapter(adapter);
		pointsRecycler.setLayoutManager(layoutManager);
		pointsRecycler.setNestedScrollingEnabled(false);

		//处理运单条目行驶里程
		if(orderDetails.getMileage()!=0){
			// A mileage of 0 from the server triggers a driving-route query. Until it returns, the
			// text keeps whatever it held before.
			expectMileageText.setText(String.format("预计里程%skm", orderDetails.getMileage()));
		}else{
			//如果运单信息未返回运输里程，则自己计算
			requestDriveMileage();
		}
	}

	/**
	 * 计算总运输里程
	 */
	private void requestDriveMileage(){
		// Needs at least two points: the first is the origin, the last the destination, and any
		// points between become waypoints.
		List<OrderPoint> sendPoints = orderDetails.getPointList();
		if(sendPoints==null || sendPoints.size()<2){
			return;
		}
		// Coordinates come from each point's sendlat and sendlng values.
		LatLonPoint fromLatlonPoint = new LatLonPoint(sendPoints.get(0).getSendlat(), sendPoints.get(0).getSendlng());
		LatLonPoint toLatlonpoint = new LatLonPoint(sendPoints.get(sendPoints.size()-1).getSendlat(), sendPoints.get(sendPoints.size()-1).getSendlng());
		List<LatLonPoint> passedLatlonPoints = null;
		// With four points, indices 1 and 2 become waypoints. With exactly two points the waypoint
		// list stays null.
		if(sendPoints.size()>2){
			passedLatlonPoints = new ArrayList<LatLonPoint>();
			for (int ii = 1; ii < sendPoints.size() - 1; ii++) {
				LatLonPoint point = new LatLonPoint(sendPoints.get(ii).getSendlat(), sendPoints.get(ii).getSendlng());
				passedLatlonPoints.add(point);
			}
		}
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromLatlonPoint, toLatlonpoint);
		// Builds a drive query from the start and end pair, mode 0 and the waypoints, with no
		// avoid areas.
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedLatlonPoints, null, null);

		RouteSearch routeSearch = new RouteSearch(this);
		// The search runs asynchronously and its result comes back through the listener set next.
		routeSearch.calculateDriveRouteAsyn(query);

		// Only the drive callback does work; the ride, bus and walk callbacks are empty.
		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

			}

			@Override
			public void onDriveRouteSearched(DriveRouteResult result, int resultCode) {
				// A non-success code, a null result or a null path list leaves the mileage text
				// unchanged.
				if(resultCode!=AMapException.CODE_AMAP_SUCCESS){
					return;
				}
				if(result==null||result.getPaths()==null){
					return;
				}
				if(result.getPaths().size()>0){
					// Only the first path is used, truncated to an int. For example 12345 shows as
					// 12km through integer division, and 800 shows as 800m.
					int durice = (int)result.getPaths().get(0).getDistance();
					if(durice>=1000){
						expectMileageText.setText(String.format("预计里程%skm", durice/1000));
					}else{
						expectMileageText.setText(String.format("预计里程%sm", durice));
					}
				}
			}

			@Override
			public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback stops whenever the page goes to the background.
		stopVoice(); // 暂停页面时停止播放的语音
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The receiver exists only after a successful load reached refreshDetailViews, hence the
		// null check.
		if(countdownReceiver!=null){
			unregisterReceiver(countdownReceiver);
		}
	}

	private void updateButtons(){
		// Pages opened from the inquiry flow never show the button row.
		if(toInquiryPrice){
			buttonLayout.setVisibility(View.GONE);
			return;
		}

		// The button flags come from the server-side button VO on the converted order.
		BizGoodsOrderButtonVO orderButtonVO = orderDetails.getOrderButtonVO();

		if (orderButtonVO == null) {
			// Without a VO the existing visibilities are kept and only the styling is recomputed.
			updateButtonStyles();
			return;
		} else {
            // The authority handling runs before the flags below are read, so they reflect what it
            // has applied.
            BizOrderAuthorityUtil.handleFhglZcOrderButtonsAuthority(activity, orderDetails, buttonAuthorities);
		}

		// Each button's visibility follows its matching flag on the VO.
		followingButton.setVisibility(orderButtonVO.isShowFollowing()?View.VISIBLE:View.GONE);
		updateButton.setVisibility(orderButtonVO.isShowUpdate()?View.VISIBLE:View.GONE);
		nowDownButton.setVisibility(orderButtonVO.isShowNowDown()?View.VISIBLE:View.GONE);
		cancelBackButton.setVisibility(orderButtonVO.isShowBack()?View.VISIBLE:View.GONE);
		reminderButton.setVisibility(orderButtonVO.isShowReminder()?View.VISIBLE:View.GONE);
		wBackButton.setVisibility(orderButtonVO.isShowWBack()?View.VISIBLE:View.GONE);
		markSendButton.setVisibility(orderButtonVO.isShowMarkSend()?View.VISIBLE:View.GONE);
		markArriveButton.setVisibility(orderButtonVO.isShowMarkArrive()?View.VISIBLE:View.GONE);
		signButton.setVisibility(orderButtonVO.isShowSigne()?View.VISIBLE:View.GONE);
		inquiryButton.setVisibility(orderButtonVO.isShowInquiry()?View.VISIBLE:View.GONE);
		againButton.setVisibility(orderButtonVO.isShowAgain()?View.VISIBLE:View.GONE);

		// Styling must follow the visibility changes, because it reads the buttons' current
		// visibility.
		updateButtonStyles();

		//如果显示催单按钮则刷新倒计时
		if(orderButtonVO.isShowReminder()){
			// The countdown text is refreshed only when the reminder button is shown.
			refreshReminderCountdown();
		}
	}

	//更新底部按钮样式
	private void updateButtonStyles(){
		//底部按钮过滤掉不显示的按钮
		List<Button> availableButtons = new ArrayList<Button>();
		// Visible Button children are collected in layout order; the first and last of them get
		// different styles.
		for(int ii=0; ii<buttonLayout.getChildCount(); ii++){
			View childView = buttonLayout.getChildAt(ii);
			if(childView instanceof Button){
				//过滤掉隐藏的按钮
				if(childView.getVisibility()==View.VISIBLE){
					availableButtons.add((Button)childView);
				}
			}
		}

		//显示底部按钮布局
		if(availableButtons.size()>0){
			// With no visible buttons the whole bottom area is hidden and no styling is applied.
			bottomLayout.setVisibility(View.VISIBLE);
		}else{
			bottomLayout.setVisibility(View.GONE);
			return;
		}

		//只有1个按钮时使用白色字体和font_color_yellow背景
		//多个按钮时：最左侧为topitem_color字体白底，最右侧为白色字体font_color_yellow背景，其余为topitem_color字体bg_btn_full_white背景
		if(availableButtons.size()==1){
			// A single button gets white text on the yellow background.
			Button firstButton = availableButtons.get(0);
			firstButton.setTextColor(getResources().getColor(R.color.white));
			firstButton.setBackgroundResource(R.color.font_color_yellow);
		}else{
			// With three visible buttons, the first gets topitem_color text on white, the second
			// topitem_color text on bg_btn_full_white, and the third white text on yellow.
			for(int ii=0; ii<availableButtons.size(); ii++){
				Button childButton = availableButtons.get(ii);
				if(ii==0){
					//首部按钮
					childButton.setTextColor(getResources().getColor(R.color.topitem_color));
					childButton.setBackgroundResource(R.color.white);
				}else if(ii==availableButtons.size()-1){
					//尾部按钮
					childButton.setTextColor(getResources().getColor(R.color.white));
					childButton.setBackgroundResource(R.color.font_color_yellow);
				}else{
					//中间按钮
					childButton.setTextColor(getResources().getColor(R.color.topitem_color));
					childButton.setBackgroundResource(R.drawable.bg_btn_full_white);
				}
			}
		}
	}

	/*
     * 刷新催单按钮上的提示信息，收到倒计时广播后也会调用该方法
     */
	private void refreshReminderCountdown(){
		// The updated value replaces lastReminderTime, so later reminder checks and refreshes use
		// it.
		lastReminderTime = BizOrderUtil.getRemainingTime(this,
				orderDetails.getOrderId(),
				orderDetails.getCarrierEntId(),
				reminderDao,
				lastReminderTime);
		// A positive value shows the formatted remaining time; otherwise the button reads 催单
		// again.
		if(lastReminderTime>0){
			reminderButton.setText(BizOrderUtil.getRemainingTime(lastReminderTime));
		}else{
			reminderButton.setText("催单");
		}
	}

	/**
	 * 加载订单最新轨迹
	 */
	private void loadLatestTrack() {
		// Orders are tracked by their own id and consign orders by their relation order id. Other
		// types make no request and leave the status texts as they were.
		if(BizOrderType.BIZ_ORDER.getTypeId().equals(orderDetails.getBizOrderType())){
			loadTrackByOrderId(orderDetails.getOrderId());
		}else if(BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(orderDetails.getBizOrderType())){
			loadTrackByOrderId(orderDetails.getRelationOrderId());
		}
	}

	private void loadTrackByOrderId(String orderId){
		// Runs in parallel with the rest of refreshDetailViews, so the status texts may update
		// after the other sections.
		RetrofitManager.createBizOrderService().getBizNode(orderId).enqueue(new MegatronCallback<BizOrderNodeVO>(aty) {
			@Override
			public void onSuccess(TormevikBase<BizOrderNodeVO> tormevikBase) {
				BizOrderNodeVO bizOrderNodeVO = tormevikBase.getData();
				if(bizOrderNodeVO!=null){
					List<BizOrderNodeTrack> tracks = bizOrderNodeVO.getTrackList();
					if(tracks!=null&&tracks.size()>0){
						// The first track entry is shown as the latest status with its content and
						// time.
						BizOrderNodeTrack track = tracks.get(0);
						orderDescribeText.setText(track.getNodeContent());
						orderTimeText.setText(DateUtil.convertDateFormat(track.getCreateTime(),"yyyy.MM.dd HH:mm"));
						orderDescribeText.setVisibility(View.VISIBLE);
						orderTimeText.setVisibility(View.VISIBLE);
					}else{
						orderDescribeText.setVisibility(View.GONE);
						orderTimeText.setVisibility(View.GONE);
					}
				}else{
					orderDescribeText.setVisibility(View.GONE);
					orderTimeText.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(TormevikBase<BizOrderNodeVO> tormevikBase) {
				// On failure only a message is shown, and the status texts keep their previous
				// state.
				showMessage(tormevikBase.getMessage());
			}
		});
	}

	/**
	 * 到货
	 */
	private void manualArrival(final BizGoodsOrderDetails item){
		// Arrival is marked by assemble order id, not order id.
		getLoadDialog().show();
		// On failure the dialog is dismissed and the page stays open.
		RetrofitManager.createBizOrderService().manualArrival(item.getAssembleOrderId()).enqueue(new MegatronCallback<Void>(this) {
			@Override
			public void onSuccess(TormevikBase<Void> tormevikBase) {
				showMessage("到达成功");
				//延时1秒后发送事件并关闭页面
				new Handler().postDelayed(new Runnable(){
					public void run() {
						EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(9));
						finish();
					}
				}, 1000);
			}

			@Override
			public void onFailure(TormevikBase<Void> tormevikBase) {
				showMessage(tormevikBase.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 催单
	 */
	private void sendReminder(final BizReminderInfo reminderInfo){
		// Sends the reminder for the current order with the logged-in enterprise id; the dialog is
		// dismissed in onFinish.
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().reminder(orderDetails.getOrderId(),getEntId()).enqueue(new MegatronCallback<Boolean>(this) {
			@Override
			public void onSuccess(TormevikBase<Boolean> tormevikBase) {
				showMessage("催单成功");
				// The send time becomes lastReminderTime and the record's reminder time, so the
				// stored record and the countdown below start from the same moment.
				lastReminderTime = System.currentTimeMillis();
				reminderInfo.setReminderTime(lastReminderTime);
				reminderInfo.setEntId(orderDetails.getCarrierEntId());//设置被催单的企业id
				// The record is saved with the carrier enterprise id, the key that later reminder
				// checks and refreshes query with.
				reminderDao.createOrUpdate(reminderInfo);//插入到本地数据库中

				refreshReminderCountdown();//刷新催单倒计时文字
				//催单成功（本地存储成功）后启动倒计时服务CountDownService（倒计时服务的时间和本地存储的时间为相同）
				Intent countService = new Intent(LABizGoodsOrderDetailsActivity.this, CountDownService.class);
				CountDownInfo countDownInfo = new CountDownInfo();
				countDownInfo.setId(reminderInfo.getOrderGuid());
				countDownInfo.setStartTime(reminderInfo.getReminderTime());
				countDownInfo.setDuration(180);//倒计时时长固定为180
				countService.putExtra("countDownInfo", countDownInfo);
				startService(countService);
			}

			@Override
			public void onFailure(TormevikBase<Boolean> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 标记发车
	 */
	private void manualDeparture(){
		// Departure is marked by assemble order id. On success event code 8 is posted and the page
		// closes; on failure the dialog is dismissed.
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().manualDeparture(orderDetails.getAssembleOrderId()).enqueue(new MegatronCallback<Void>(activity) {
			@Override
			public void onSuccess(TormevikBase<Void> tormevikBase) {
				showMessage("标记发车成功");
				EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(8));
				finish();
			}

			@Override
			public void onFailure(TormevikBase<Void> tormevikBase) {
				showMessage(tormevikBase.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 撤回运单
	 */
	private void backOrder(){
		//显示加载dialog
		getLoadDialog().show();
		//创建订单Service并执行网络请求
		RetrofitManager.createBizOrderService().backOrder(orderDetails.getOrderId(),getEntId(),getPersonId(),"").enqueue(new MegatronCallback<String>(this) {
			// Withdraws by order id with the enterprise and person ids. On success event code 5 is
			// posted and the page closes; on failure the dialog is dismissed and the page stays.
			@Override
			public void onSuccess(TormevikBase<String> tormevikBase) {
				showMessage("撤回成功");
				EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(5));
				finish();
			}

			@Override
			public void onFailure(TormevikBase<String> tormevikBase) {
				showMessage(tormevikBase.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 撤回托运单
	 */
	private void recallConsignOrder(){
		// Recalls by consign order id. On success event code 7 is posted and the page closes; on
		// failure the dialog is dismissed.
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().handleRecallConsinOrder(orderDetails.getConsignOrderId(),getEntId(),getPersonId()).enqueue(new MegatronCallback<List<Void>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<Void>> tormevikBase) {
				showMessage("撤回成功");
				EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(7));
				finish();
			}

			@Override
			public void onFailure(TormevikBase<List<Void>> tormevikBase) {
				showMessage(tormevikBase.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}

	private String getPersonId(){
		// Read from preferences on every call, not cached in the activity.
		return PreferUtils.getPersonId();
	}

	private String getEntId(){
		// Every server call and the isOtherEnt check use this logged-in enterprise id.
		return PreferUtils.getEntId();
	}

	/**
	 * 通过EventBus接收各种操作事件的广播
	 * @param message: 实体对象
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onBizGoodsOrderBtnOperateEvent(BizGoodsOrderBtnOperateEvent message){
		// Code 10 reloads the current consign order, codes 3 and 4 resolve the event's own order
		// id as BIZ_ORDER, and code 2 reloads the current order. The codes this page posts itself
		// (5, 7, 8 and 9) and any others are ignored.
		if (message.getBtnOperate() == 10) {
			loadConsignOrder(orderDetails.getConsignOrderId());
		} else if (message.getBtnOperate() == 3 ||
				message.getBtnOperate() == 4) {
			loadOrderByIdAndType(message.getOrderId(), BizOrderType.BIZ_ORDER.getTypeId());
		} else if (message.getBtnOperate() == 2) {
			loadOrder(orderDetails.getOrderId());
		}
	}

    private void registerCountdownReceiver(){
		// Listens for the "action.countdown" broadcast. Each call builds a new receiver and stores
		// it in countdownReceiver for onDestroy.
		IntentFilter filter = new IntentFilter("action.countdown");
		countdownReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				//收到广播后刷新催单按钮显示信息
				refreshReminderCountdown();
			}
		};
		// Every broadcast calls refreshReminderCountdown, which reads orderDetails; this is safe
		// here because registration only happens after a load.
		registerReceiver(countdownReceiver,filter);
	}

	private void loadAuthorityButtons() {
        // Returns the button authority list directly, so it is ready as soon as this method
        // returns.
        buttonAuthorities = BizOrderAuthorityUtil.queryFhglZcOrderButtonsAuthorityList(activity);
	}

    /**
     * 播放语音
     */
    private void playVoice(BizGoodsOrderDetails details) {
        // Returns silently when no order has loaded yet.
        if (details == null) {
            return;
        }
        // An empty URL shows a message and stops any playback still running.
        if (StringUtils.isEmpty(details.getVoiceUrl())) {
            showMessage("未找到语音");
            VoicePlayerManager.getInstance().stopPlayer();
        } else {
            // The player receives the static icon and the GIF view so it can switch between them
            // while playing.
            VoicePlayerManager.getInstance().startPlayer(activity,
                    Uri.parse(details.getVoiceUrl()),
                    voiceStaticImage,
                    voiceGifView);
        }
    }

    /**
     * 停止播放语音
     */
    public void stopVoice() {
        // Called from onPause and several click handlers, so it must be harmless when nothing is
        // playing.
        VoicePlayerManager.getInstance().stopPlayer();
    }

}

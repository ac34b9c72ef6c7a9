/*
 * Shows one tab of goods orders for a single search type, loaded ten per page from the order
 * service into a list that the adapter renders. Pull-to-refresh reloads page 1, and load-more asks
 * for the page after the last one that loaded. Row and button taps open other screens, dial
 * contacts, play voice notes, or confirm and run server actions that post a
 * BizGoodsOrderBtnOperateEvent when they succeed. Voice playback is stopped on pause, when the tab
 * is hidden, before each load and on StopVoiceEvent. A countdown broadcast receiver redraws rows
 * from initData until onDestroy.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.StopVoiceEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.adapter.BizGoodsOrderListAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.util.FleetManagerValidate;
import com.tormevik.android.megatron.app.latask.widget.EntrustTypeDialog;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 货物运单列表
 */
public class BizGoodsOrderListFragment extends CommonFragment implements LFRecyclerView.LFRecyclerViewListener {

	/**
	 * Replaced in onCreateView by the search type stored in the arguments; it is sent to the
	 * server on every page load.
	 */
	private BizGoodsOrderSearchType searchType = BizGoodsOrderSearchType.ALL;
	/**
	 * Last page that loaded successfully; it is only updated on success, so a failed load-more
	 * asks for the same page again.
	 */
	private int pageIndex = 1;

	private LFRecyclerView recyclerView;

	private BizGoodsOrderListAdapter orderAdapter;

	private BizReminderInfoDao reminderDao;

	/**
	 * Rows shown by the adapter; click positions from the adapter are used as indexes into this
	 * list, and loadOrders mutates it in place.
	 */
	private List<BizGoodsOrderInfo> orderList = new ArrayList<>();

	/**
	 * Set when refreshListView runs before the view exists, then consumed once by initData.
	 */
	private boolean pendingRefresh;

	/**
	 * Passed to BizOrderAuthorityUtil for every loaded page, together with that page's orders.
	 */
	private List<EntMenuButtonAuthority> buttonAuthorityList;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_biz_order_list, container, false);
		// Both keys must match the ones written in newInstance, otherwise the fields become null.
		searchType = (BizGoodsOrderSearchType) getArguments().getSerializable("BizGoodsOrderSearchType");
		buttonAuthorityList = (List<EntMenuButtonAuthority>) getArguments().getSerializable("buttonsAuthorityList");
		// Order matters: initData builds the adapter on recyclerView, and bindAdapterListeners
		// needs the adapter that initData created.
		initViews(view);
		initData();
		bindAdapterListeners();
		return view;
	}

	public static BizGoodsOrderListFragment newInstance(BizGoodsOrderSearchType orderSearchType, List<EntMenuButtonAuthority> buttonAuthorityList) {
		BizGoodsOrderListFragment fragment = new BizGoodsOrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("BizGoodsOrderSearchType", orderSearchType);
		// The list must be Serializable (for example an ArrayList); otherwise this cast throws
		// ClassCastException.
		bundle.putSerializable("buttonsAuthorityList", (Serializable) buttonAuthorityList);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void initViews(View view) {
		recyclerView = view.findViewById(R.id.rvOrderList);
	}

	private void initData() {
		reminderDao = new BizReminderInfoDao(getActivity());
		registerCountDownReceiver();
		initAdapter();
		// Runs a refresh that was requested before the view existed; it clears the flag first so
		// the refresh runs only once.
		if (pendingRefresh) {
			pendingRefresh = false;
			recyclerView.refresh();
		}
	}

	private void initAdapter() {
		orderAdapter = new BizGoodsOrderListAdapter(activity);
		orderAdapter.setDataList(orderList);
		this.recyclerView.setAdapter(orderAdapter);
		this.recyclerView.setItemAnimator(new DefaultItemAnimator());
		this.recyclerView.setLFRecyclerViewListener(this);
		// Load-more starts disabled and is turned on by loadOrders only after a full page of 10
		// comes back.
		this.recyclerView.setLoadMore(false);
	}

	private void bindAdapterListeners() {
		orderAdapter.setOnItemViewClickListener(new BizGoodsOrderListAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				// A tap on the voice area does not stop playback here, because playVoice restarts
				// or stops the player itself.
				if (view.getId() != R.id.lltVoiceInfo){
					stopVoice();
				}

				final BizGoodsOrderInfo orderInfo = orderList.get(position);
				switch (view.getId()){
					case R.id.lltItemView:
						AppRouterTool.goToBizGoodsOrderDetails(activity, orderInfo.getOrderId());
						break;
					case R.id.imvCarrierPhone:
						callContact(orderInfo);
						break;
					case R.id.lltVoiceInfo:
						playVoice(orderInfo);
						break;
					default:
						break;
				}
			}
		});

		orderAdapter.setOnButtonClickListener(new BizGoodsOrderListAdapter.OnButtonClickListener() {
			@Override
			public void onButtonClick(View view, int position) {
				stopVoice();
				final BizGoodsOrderInfo order = orderList.get(position);
				// This local shadows the field; it is derived from the order's state and is only
				// used by the update button.
				BizGoodsOrderSearchType searchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(order.getOrderState());
				switch (view.getId()) {
					case R.id.btnShowFollowing:
						// Flow type 0 opens the enterprise track query; any other value opens the
						// driver track query.
						if (order.getFlowType() == 0){
							AppRouterTool.goToBizOrderTrackQueryForEnt(activity, order.getConsignOrderId());
						}else{
							AppRouterTool.goToBizOrderTrackQueryForDriver(activity, order.getConsignOrderId());
						}
						break;
					case R.id.btnShowAgain:
						RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
							@Override
							public void onRolePermissionSuccess() {
								AppRouterTool.goToCreateOrderAgain(activity, order.getConsignOrderId());
							}
						});
						break;
					case R.id.btnShowMarkArrive:
						confirmMarkArrive(order);
						break;
					case R.id.btnShowMarkSend:
						confirmMarkSend(order);
						break;
					case R.id.btnShowWBack:
						confirmRevokeWaybill(order);
						break;
					case R.id.btnShowNowDown:
						RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
							@Override
							public void onRolePermissionSuccess() {
								EntrustTypeDialog dialog = new EntrustTypeDialog(activity);
								dialog.setOnEntrustTypeSelectedListener(new EntrustTypeDialog.OnEntrustTypeSelectedListener() {
									@Override
									public void onSelected(int entrustType) {
										// Type 1 assigns to a car after an enterprise audit check;
										// any other type goes straight to assigning to an
										// enterprise.
										if (entrustType == 1) {
											RolePermissionUtil.judgeOnlyEntAudit(activity, new RolePermissionUtil.RolePermissionCallBack() {
												@Override
												public void onRolePermissionSuccess() {
													assignOrderToCar(order.getOrderId());
												}
											});
										} else {
											AppRouterTool.goToAssignOrderToEnt(fragment, order.getOrderId(), 0);
										}
									}
								});
								dialog.show();
							}
						});
						break;
					case R.id.btnShowSigne:
						AppRouterTool.goToSignBizOrder(getActivity(), order.getConsignOrderId(), 0);
						break;
					case R.id.btnShowReminder:
						remindOrder(order, position);
						break;
					case R.id.btnShowDelete:
						confirmDeleteOrder(order);
						break;
					case R.id.btnShowBack:
						confirmRevokeOrder(order);
						break;
					case R.id.btnShowUpdate:
						AppRouterTool.goToUpdateOrder(activity, order.getOrderId(), searchType);
						break;
					case R.id.btnShowInquiry:
						AppRouterTool.goToSelectInquiryTargetActivity(activity, order.getOrderId(), InquiryPriceRelationOrderType.INQUIRY_PRICE_ORDER.getVal(), 2);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Navigates only from the fleetManagerOpend callback, so the callback is registered before
	 * requestFleetManager is called.
	 */
	private void assignOrderToCar(final String orderId) {
		FleetManagerValidate fleetManagerValidateHelper = new FleetManagerValidate(activity);
		fleetManagerValidateHelper.setFleetManagerValidateCallBack(new FleetManagerValidate.FleetManagerValidateCallBack() {
			@Override
			public void fleetManagerOpend() {
				AppRouterTool.goToAssignOrderToCar(fragment, orderId, 0);
			}
		});
		fleetManagerValidateHelper.requestFleetManager();
	}

	private void callContact(BizGoodsOrderInfo orderInfo) {
		// The names decide the branch, but the numbers are what gets dialled: both names present
		// gives a chooser dialog, one name dials that party's number, and no names does nothing.
		if (StringUtils.isNotEmpty(orderInfo.getLogisticsCompany())
				&& StringUtils.isNotEmpty(orderInfo.getFirstDriverName())) {
			//如果物流公司和车队存在同时存在，则让用户选择打哪个电话
			BizOrderUtil.showContactCarryDriverOrEntDialog(activity,
					orderInfo.getFirstPersonMobile(),
					orderInfo.getLogisticsCall());
		} else if (StringUtils.isNotEmpty(orderInfo.getLogisticsCompany())) {
			dialPhone(orderInfo.getLogisticsCall());
		} else if (StringUtils.isNotEmpty(orderInfo.getFirstDriverName())) {
			dialPhone(orderInfo.getFirstPersonMobile());
		}
	}

	/**
	 * Asks for confirmation with the number before opening the dialer; an empty number shows a
	 * message instead.
	 */
	private void dialPhone(final String phone){
		if (StringUtils.isNotEmpty(phone)){
			CommonDialog commonDialog = new CommonDialog(activity);
			commonDialog.setContentText(phone);
			commonDialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
				@Override
				public void onClick() {
					SystemTool.goToDialingInterface(activity, phone);
				}
			});
			commonDialog.show();
		}else{
			showMessage("没有手机号码");
		}
	}

	/**
	 * An empty URL shows a message and stops whatever is playing; otherwise the player starts and
	 * redraws the rows when it stops.
	 */
	private void playVoice(final BizGoodsOrderInfo orderInfo){
		if (StringUtils.isEmpty(orderInfo.getVoiceUrl())) {
			showMessage("未找到语音");
			VoicePlayerManager.getInstance().stopPlayer();
		} else {
			VoicePlayerManager.getInstance().startPlayer(activity, Uri.parse(orderInfo.getVoiceUrl()),
			new VoicePlayerManager.OnStopPlayingListener() {
				@Override
				public void onStop() {
					orderAdapter.notifyDataSetChanged();
				}
			});
		}
		// Redraws all rows in both branches, right after playback starts or stops.
		orderAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopVoice();
	}

	public void stopVoice() {
		VoicePlayerManager.getInstance().stopPlayer();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs when a pager hides this tab, so audio from another tab does not keep playing.
		if (!isVisibleToUser) {
			stopVoice();
		}
	}


	/**
	 * Revokes by order id through backOrder; confirmRevokeWaybill shows the same text but recalls
	 * by consign order id.
	 */
	private void confirmRevokeOrder(final BizGoodsOrderInfo orderInfo) {
		CommonDialog commonDialog = new CommonDialog(activity);
		commonDialog.setContentText("您确认撤回该运单？");
		commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				revokeOrder(orderInfo);
			}
		}).show();
	}

	private void confirmDeleteOrder(final BizGoodsOrderInfo orderInfo) {
		CommonDialog commonDialog = new CommonDialog(activity);
		commonDialog.setContentText("确认删除此订单？");
		commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				deleteOrder(orderInfo);
			}
		}).show();
	}

	/**
	 * A null result from checkReminder means no request is sent.
	 */
	private void remindOrder(BizGoodsOrderInfo order, int position) {
		BizReminderInfo reminderInfo = BizOrderUtil.checkReminder(getActivity(), order.getOrderId(),
				order.getLogisticsCompanyId(), order.getReminderAgainInterval(), reminderDao);

		if (reminderInfo != null) {
			sendReminder(order, position, reminderInfo);
		}
	}

	private void confirmMarkSend(final BizGoodsOrderInfo orderInfo) {
		CommonDialog commonDialog = new CommonDialog(activity);
		commonDialog.setContentText("发车后状态不可变更，确认已发车？");
		commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				markDeparture(orderInfo);
			}
		}).show();
	}

	private void confirmMarkArrive(final BizGoodsOrderInfo orderInfo) {
		CommonDialog commonDialog = new CommonDialog(activity);
		commonDialog.setContentText("到达后状态不可变更，确认到达？");
		commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				markArrival(orderInfo);
			}
		}).show();
	}

	private void confirmRevokeWaybill(final BizGoodsOrderInfo orderInfo) {
		CommonDialog commonDialog = new CommonDialog(activity);
		commonDialog.setContentText("您确认撤回该运单？");
		commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				recallConsignOrder(orderInfo);
			}
		}).show();
	}

	/**
	 * Loads one page of 10 orders. For example, page 1 returning 10 turns on load-more, and page 2
	 * returning 4 marks no more data, leaving 14 rows and pageIndex 2.
	 */
	private void loadOrders(final int page){
		stopVoice();
		RetrofitManager.createBizOrderService()
				.orderShipperAppList(searchType.getValue(), page, 10,
						PreferUtils.getEntId(activity),
						HeaderMsgUtil.clientSystem)
				.enqueue(new MegatronCallback<List<BizGoodsOrderInfo>>(activity) {
					@Override
					public void onSuccess(TormevikBase<List<BizGoodsOrderInfo>> result) {
						// This local shadows the field, which is why the field is reached through
						// BizGoodsOrderListFragment.this.
						List<BizGoodsOrderInfo> orderList = result.getData();
						// A null payload is treated as an empty page, so a reload ends with no
						// more data.
						if(orderList == null) {
							orderList = new ArrayList<>();
						}
						// The old rows are cleared only after page 1 succeeds, so a failed refresh
						// keeps the rows already shown.
						if (page == 1){
							BizGoodsOrderListFragment.this.orderList.clear();
						}
						if (orderList.size() < 10){
							recyclerView.setNoMoreData();
						}else{
							recyclerView.setLoadMore(true);
						}
						// Button authority is applied to the new page before it is appended to the
						// shown rows.
						BizOrderAuthorityUtil.handleFhglZcOrderListButtonsAuthority(activity,
								orderList,
								buttonAuthorityList);
						BizGoodsOrderListFragment.this.orderList.addAll(orderList);
						orderAdapter.notifyDataSetChanged();
						pageIndex = page;
					}

					@Override
					public void onFailure(TormevikBase<List<BizGoodsOrderInfo>> result) {
						showMessage(result.getMessage());
					}

					@Override
					public void onFinish() {
						// Page 1 ends the refresh indicator, and any later page ends the load-more
						// indicator.
						if (page == 1){
							recyclerView.stopRefresh(true);
						}else{
							recyclerView.stopLoadMore();
						}
					}
				});
	}

	/**
	 * On success, stores the reminder time and enterprise id, copies that time onto the tapped
	 * row, saves the record through the DAO, and starts CountDownService with a 180 duration for
	 * this order.
	 */
	private void sendReminder(final BizGoodsOrderInfo order,
							  final int position,
							  final BizReminderInfo reminderInfo){
		getLoadDialog().show();
		RetrofitManager.createBizOrderService()
				.reminder(order.getOrderId(), getEntId())
				.enqueue(new MegatronCallback<Boolean>(getActivity()) {
			@Override
			public void onSuccess(TormevikBase<Boolean> result) {
				showMessage("催单成功");
				reminderInfo.setReminderTime(System.currentTimeMillis());
				reminderInfo.setEntId(order.getLogisticsCompanyId());
				// position is the index tapped when the reminder was sent, used again here against
				// the current list.
				orderList.get(position).setReminderAgainInterval(reminderInfo.getReminderTime());
				reminderDao.createOrUpdate(reminderInfo);
				orderAdapter.notifyDataSetChanged();

				//开始催单倒计时
				Intent countDownIntent = new Intent(getActivity(), CountDownService.class);
				CountDownInfo countDownInfo = new CountDownInfo();
				countDownInfo.setId(reminderInfo.getOrderGuid());
				countDownInfo.setStartTime(reminderInfo.getReminderTime());
				countDownInfo.setDuration(180L);
				countDownIntent.putExtra("countDownInfo", countDownInfo);
				getActivity().startService(countDownIntent);

				// The load dialog is dismissed after the service has started, on the success path
				// only; the failure path dismisses it separately.
				getLoadDialog().dismiss();
			}

			@Override
			public void onFailure(TormevikBase<Boolean> result) {
				showMessage(result.getMessage());
				getLoadDialog().dismiss();
			}
		});
	}

	private void revokeOrder(final BizGoodsOrderInfo orderInfo){
		getLoadDialog().show();
		RetrofitManager.createBizOrderService()
				.backOrder(orderInfo.getOrderId(), getEntId(), getPersonId(), "")
				.enqueue(new MegatronCallback<String>(activity) {
					@Override
					public void onSuccess(TormevikBase<String> result) {
						showMessage("撤回成功");
						getLoadDialog().dismiss();
						// Posts code 5 for other subscribers; this fragment does not change its
						// own rows.
						EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(5));
					}

					@Override
					public void onFailure(TormevikBase<String> result) {
						showMessage(result.getMessage());
						getLoadDialog().dismiss();
					}
				});
	}

	private void deleteOrder(final BizGoodsOrderInfo orderInfo){
		getLoadDialog().show();
		RetrofitManager.createBizOrderService()
				.deleteOrder(orderInfo.getOrderId(), getEntId(), getPersonId())
				.enqueue(new MegatronCallback<Void>(getActivity()) {
					@Override
					public void onSuccess(TormevikBase<Void> result) {
						showMessage("删除成功");
						// The dialog stays up for one second before it closes and the event is
						// posted, with the tab type derived from the deleted order's state.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								getLoadDialog().dismiss();
								BizGoodsOrderSearchType listTabType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderInfo.getOrderState());
								EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(1, listTabType));
							}
						}, 1000L);
					}

					@Override
					public void onFailure(TormevikBase<Void> result) {
						showMessage(result.getMessage());
						getLoadDialog().dismiss();
					}
				});
	}

	private void markArrival(final BizGoodsOrderInfo orderInfo){
		getLoadDialog().show();
		// Marks arrival by assembled order id, not by order id.
		RetrofitManager.createBizOrderService().manualArrival(orderInfo.getAssembleOrderId())
				.enqueue(new MegatronCallback<Void>(getActivity()) {
					@Override
					public void onSuccess(TormevikBase<Void> result) {
						showMessage("到达成功");
						// Same one-second delay as delete; the dialog closes inside the delayed
						// runnable.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								getLoadDialog().dismiss();
								EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(9));
							}
						}, 1000L);
					}

					@Override
					public void onFailure(TormevikBase<Void> result) {
						showMessage(result.getMessage());
						getLoadDialog().dismiss();
					}
				});
	}

	/**
	 * 撤回货运订单
	 * @param orderInfo	货运订单
	 */
	private void recallConsignOrder(final BizGoodsOrderInfo orderInfo){
		getLoadDialog().show();
		RetrofitManager.createBizOrderService()
				.handleRecallConsinOrder(orderInfo.getConsignOrderId(), getEntId(), getPersonId())
				.enqueue(new MegatronCallback<List<Void>>(activity) {
					@Override
					public void onSuccess(TormevikBase<List<Void>> result) {
						showMessage("撤回成功");
						EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(7));
					}

					@Override
					public void onFailure(TormevikBase<List<Void>> result) {
						showMessage(result.getMessage());
					}

					@Override
					public void onFinish() {
						// The dialog is closed here, not in onSuccess or onFailure.
						getLoadDialog().dismiss();
					}
				});
	}

	private void markDeparture(final BizGoodsOrderInfo orderInfo){
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().manualDeparture(orderInfo.getAssembleOrderId())
				.enqueue(new MegatronCallback<Void>(activity) {
					@Override
					public void onSuccess(TormevikBase<Void> result) {
						showMessage("标记发车成功");
						// Only the event is delayed here; the dialog is closed in onFinish.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(8));
							}
						}, 1000L);
					}

					@Override
					public void onFailure(TormevikBase<Void> result) {
						showMessage(result.getMessage());
						// onFinish also dismisses, so a failure dismisses the dialog twice.
						getLoadDialog().dismiss();
					}

					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one that loaded.
		loadOrders(pageIndex + 1);
	}

	@Override
	public void onRefresh() {
		// Page 1 makes loadOrders replace the whole list instead of appending to it.
		loadOrders(1);
	}

	private String getEntId(){
		// Reads the id without a context, unlike loadOrders, which passes activity.
		return PreferUtils.getEntId();
	}

	private String getPersonId(){
		return PreferUtils.getPersonId();
	}

	public void refreshListView() {
		// Before the view or activity exists, the refresh is deferred through pendingRefresh.
		if(activity!=null&&recyclerView!=null) {
			recyclerView.refresh();
		}else {
			pendingRefresh = true;
		}
	}

	private void registerCountDownReceiver() {
		IntentFilter countDownFilter = new IntentFilter("action.countdown");
		// Registered on the host activity; onDestroy must unregister it from that same activity.
		getActivity().registerReceiver(countDownReceiver, countDownFilter);
	}

	/**
	 * Each countdown broadcast redraws every row so that countdown state is shown again.
	 */
	private BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			orderAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(countDownReceiver);
	}

	/**
	 * Delivered on the main thread because stopping the player is a UI-side call.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onStopVoiceEvent(StopVoiceEvent event){
		stopVoice();
	}
}

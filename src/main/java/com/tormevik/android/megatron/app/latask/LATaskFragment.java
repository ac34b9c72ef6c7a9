/*
 * Shows a paged list of orders in an XListView and turns taps inside each row into order actions:
 * opening details, car or company pages, the map, feedback, deleting, cancelling dispatch or
 * entrustment, receiving an order, and entrusting it to a company or dispatching a car. Host code
 * sets the query through setTaskType, setQueryParams, setQueryArgs and setIsAll, then calls
 * reloadIfAttached; if activity is still null, the load waits until onCreateView. loadOrders picks
 * the URL and parameters by taskType and, on success, replaces or appends to ordersList, which is
 * the same list instance OrdersAdapter draws from. Each action that changes data posts to the
 * server and, on success, notifies the OnOrdersChangedListener. The entrust flow keeps
 * currentOrdersCid, selectedCar and selectedEnt alive across several dialogs and picker results.
 */
package com.tormevik.android.megatron.app.latask;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.IntentActions;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendShortInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OrderOperation;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OrderScope;
import com.tormevik.android.megatron.app.bean.latask.info.OrderEvent;
import com.tormevik.android.megatron.app.bean.latask.info.OrdersDetail;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.lagarage.util.GpsTracker;
import com.tormevik.android.megatron.app.latask.adapter.OrdersAdapter;
import com.tormevik.android.megatron.app.latask.util.PlateNumberValidator;
import com.tormevik.android.megatron.app.latask.widget.EntrustDialog;
import com.tormevik.android.megatron.app.latask.widget.EntrustTypeDialog;
import com.tormevik.android.megatron.app.msgutil.ApiCallback;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.BottomDialog;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.tormevik.android.megatron.app.widget.XListView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表Fragment
 *
 */
public class LATaskFragment extends CommonFragment implements OrdersAdapter.OnItemChildClickListener,XListView.IXListViewListener{

	/**
	 * initListView replaces this with the list it hands to the adapter, and loadOrders then
	 * changes that instance in place. Reassigning it after initListView would leave the adapter
	 * drawing a stale list.
	 */
	private List<OrdersDetail> ordersList = new ArrayList<>();
	private XListView listView;
	private OrdersAdapter ordersAdapter;
	/**
	 * Last page loaded successfully. onLoadMore requests pageIndex + 1, and the value only
	 * advances in onSuccess, so a page that fails is requested again on the next load-more.
	 */
	private int pageIndex = 1;
	/**
	 * Set by loadOrders from the target page (page 1 means refresh). Its callbacks read it to
	 * choose between clearing and appending, and between stopRefresh and stopLoadMore. Because
	 * there is only one field, a response sees the value from the most recent loadOrders call.
	 */
	private boolean refreshing;

	/**
	 * Query filter set by setQueryParams. It also goes to the adapter, the detail screens and
	 * feedback. The adapter receives a copy of this int in initListView, so setQueryParams must
	 * run before onCreateView for the adapter to see it.
	 */
	private int source;
	private int ordersState;
	private int evaluation;

	private BottomDialog bottomDialog;
	/**
	 * 监听订单的操作，进行相应的刷新
	 */
	private OnOrdersChangedListener ordersChangedListener;
	/**
	 * Built lazily on the first ReceiveOrder, together with dialogItems. The listener reads
	 * currentOrdersCid at click time, so it acts on the order tapped most recently.
	 */
	private BottomDialog.OnDialogItemClickListener itemClickListener ;
	private ArrayList<BottomDialog.DialogItem> dialogItems ;
	/**
	 * Set in onOrderActionClick before any dialog opens. The receive sheet and the entrust or
	 * dispatch confirmation read it later.
	 */
	private String currentOrdersCid;

	/**
	 * Set when reloadIfAttached runs before an activity exists. onCreateView clears it and
	 * performs the deferred page-1 load.
	 */
	private boolean pendingLoad;
	private CommonDialog confirmDialog;

	/**
	 * Car chosen in the picker for dispatch. The driver pickers change its drivers in place, and
	 * sendCar reads them when the user confirms.
	 */
	private CarListVO selectedCar;
	/**
	 * 用来区分列表查询的类型，决定接口地址和请求参数
	 */
	private int taskType;
	/**
	 * 车辆id
	 */
	private String carId;
	/**
	 * 司机id
	 */
	private String firstDriverId;
	/**
	 * 公司id
	 */
	private String entId;

	/**
	 * Only sent for taskType 1 and 3.
	 */
	private int isAll;

	private EntrustTypeDialog entrustTypeDialog;
	private EntrustDialog entrustDialog;
	/**
	 * Company chosen for entrustment. The confirm button reads it whenever the entrust dialog's
	 * type is not 1.
	 */
	private EntCoopInfo selectedEnt;

	/**
	 * Created in initListView. Until then, bindGpsInfo does nothing.
	 */
	private GpsTracker gpsTracker;

	/**
	 * The view's Integer tag selects which party to open: 0 opens car details, 1 the carrier
	 * company, 2 the entrusting company, and 3 the creator's driver detail. Untagged views are
	 * ignored, and each case does nothing when that party is null.
	 */
	private void handlePersonClick(View view, OrdersDetail ordersInfo){
		Integer index = (Integer) view.getTag();
		if(index == null){
			return;
		}

		switch (index) {
			case 0:
				CarInfo carInfo = ordersInfo.getCar();

				if (null != carInfo) {
					Intent intent = new Intent("action.com.tormevik.android.megatron.app.lagarage.LACarDetails");
					intent.putExtra("carID", carInfo.getCarID());
					startActivity(intent);
				}
				break;
			case 1:
				if (null != ordersInfo.getCarrierPerson()) {
					LaResourceNavigator.openEntDetail(activity, ordersInfo.getCarrierPerson().getEntId());
				}
				break;
			case 2:
				if (null != ordersInfo.getEntrustPerson()) {
					LaResourceNavigator.openEntDetail(activity, ordersInfo.getEntrustPerson().getEntId());
				}
				break;
			case 3:
				if (null != ordersInfo.getCreatePerson()) {
					Intent intent = new Intent("action.com.tormevik.android.megatron.app.lacontact.LAFirmDriverDetails");
					intent.putExtra("id", ordersInfo.getCreatePerson().getPersonID());
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * EntrustOrder opens the entrust-type chooser. ReceiveOrder shows a bottom sheet where
	 * position 0 only receives the order and position 1 receives it and then opens it. The bottom
	 * dialog is created once and reused.
	 */
	private void handleOrderOperation(OrderOperation ordersOperation, OrdersDetail ordersDetail){
		if(bottomDialog == null){
			bottomDialog = new BottomDialog(activity);
		}
		switch (ordersOperation) {
			case EntrustOrder:
				showEntrustTypeDialog();

				break;
			case ReceiveOrder:
				if (itemClickListener == null) {
					itemClickListener = new BottomDialog.OnDialogItemClickListener() {

						@Override
						public void OnDialogItemClick(String text, BottomDialog.DialogItem dialogItem, int position) {
							if (position == 0) {
								receiveOrder(currentOrdersCid);
							} else if (position == 1) {
								receiveOrderAndOpen(currentOrdersCid);
							}

						}
					};
					dialogItems = new ArrayList<>(3);
					dialogItems.add(new BottomDialog.DialogItemImpl("接单"));
					dialogItems.add(new BottomDialog.DialogItemImpl("接单并派单"));
				}

				bottomDialog.setOnDialogItemClickListener(itemClickListener);
				bottomDialog.setDataList(dialogItems);
				bottomDialog.show();
				break;
			default:
				break;

		}
	}

	/**
	 * The request uses code 10 and is started on the host activity, so the result is delivered to
	 * the activity's onActivityResult rather than to this fragment's.
	 */
	private void openOrderDetail(String ordersID){
		Intent intent = new Intent(IntentActions.ORDER_DETAIL);
		intent.putExtra("STRING", ordersID);
		intent.putExtra("INT", source);
		activity.startActivityForResult(intent, 10);
	}

	/**
	 * Posts the order id and car id, plus the first and second driver ids only when those drivers
	 * are set. Unlike the cancel calls, success posts no EventBus event; it only shows a message
	 * and notifies the listener.
	 */
	private void sendCar(String orderCid,CarListVO carListVO){

		RequestParams params = new RequestParams();
		params.put("ordersid", orderCid);
		params.put("carID", carListVO.getCarBaseInfoVo().getCarId());
		if(carListVO.getFirstDriver() != null){
			params.put("firstDriverID", carListVO.getFirstDriver().getPersonId());
		}
		if(carListVO.getSecondDriver() != null){
			params.put("secondDriverID", carListVO.getSecondDriver().getPersonId());
		}

		ApiClient apiClient = new ApiClient(activity);
		apiClient.post("unicron/ent/task/api/Task/SendCar.htm", params, new ApiCallback(activity) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				showMessage("派车成功");

				if(ordersChangedListener != null){
					ordersChangedListener.onOrdersChanged();
				}
			}
		});
	}

	/**
	 * A single CommonDialog is reused, and each call replaces its text and OK listener. Only the
	 * latest caller's action runs.
	 */
	private void showConfirmDialog(String confirmText, CommonDialog.OnOkClickListener okClickListener){
		if(confirmDialog == null){
			confirmDialog = new CommonDialog(activity);
		}
		confirmDialog.setContentText(confirmText);
		confirmDialog.setOkBtnListener(okClickListener);
		confirmDialog.show();
	}

	/**
	 * On success, posts a DELETE-scoped OrderEvent on the default EventBus so other subscribers
	 * can update, then notifies the listener.
	 */
	private void cancelEntrust(String orderCid,String carrierEntId){
		RequestParams params = new RequestParams();
		params.put("ordersid", orderCid);
		params.put("entId", carrierEntId);

		ApiClient apiClient = new ApiClient(activity);
		apiClient.post("unicron/ent/task/api/Task/CancleEntrust.htm", params, new ApiCallback(activity) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				showMessage("取消委托成功");
				EventBus.getDefault().post(new OrderEvent(OrderScope.DELETE));
				if(ordersChangedListener != null){
					ordersChangedListener.onOrdersChanged();
				}
			}
		});
	}

	/**
	 * Registers each newly loaded order with the tracker. The tracker's callback, set up in
	 * initListView, redraws the list when a position changes.
	 */
	private void bindGpsInfo(List<OrdersDetail> recordList){
		if(gpsTracker != null){
			for (OrdersDetail ordersDetail : recordList) {
				gpsTracker.track(ordersDetail);
			}
		}
	}

	/**
	 * currentOrdersCid is recorded before the switch so that dialogs opened later act on this
	 * order. Both cancel actions need the car or the carrier, and show a message instead of asking
	 * for confirmation when it is missing.
	 */
	private void onOrderActionClick(View view, OrdersDetail ordersDetail){
		Object ordersOperation = view.getTag();
		if(ordersOperation == null){
			return;
		}

		currentOrdersCid = ordersDetail.getOrdersCID();
		// The tag must be an OrderOperation; any other non-null tag makes this cast throw.
		OrderOperation operation = (OrderOperation) ordersOperation;
		Log.e("LATaskFragment", "ordersOperation.ope-->" + ordersOperation);
		switch (operation) {
			case CancelSendCar: //取消派车
				final CarInfo carInfo = ordersDetail.getCar();
				if (carInfo != null) {
					showConfirmDialog("确定取消派车吗？", new CommonDialog.OnOkClickListener() {
						@Override
						public void onClick() {

							//取消派车接口
							cancelSendCar(ordersDetail.getOrdersCID(), carInfo.getCarID());
						}
					});
				} else {
					showMessage("车辆ID不可用");
				}
				break;

			case CancelEntrust: //取消委托
				final FriendShortInfo carrierPerson = ordersDetail.getCarrierPerson();
				if (carrierPerson != null) {
					showConfirmDialog("确定取消委托吗？", new CommonDialog.OnOkClickListener() {
						@Override
						public void onClick() {

							//取消委托接口
							cancelEntrust(ordersDetail.getOrdersCID(), carrierPerson.getEntId());
						}
					});
				} else {
					showMessage("取消失败：没有企业ID");
				}
				break;
			case TaskDetail:
				openOrderDetail(currentOrdersCid);
				break;
			case ReceiveOrder:
			case EntrustOrder:
				handleOrderOperation(operation,ordersDetail);
				break;
			default:
				break;
		}
	}

	/**
	 * Like sendCar, success only shows a message and notifies the listener, with no EventBus
	 * event.
	 */
	private void deleteOrders(String orderCid){
		RequestParams params = new RequestParams();
		params.put("ordersId", orderCid);

		ApiClient apiClient = new ApiClient(activity);
		apiClient.post("unicron/ent/task/api/Task/delOrders.htm", params, new ApiCallback(activity) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				showMessage("删除成功");
				if(ordersChangedListener != null){
					ordersChangedListener.onOrdersChanged();
				}
			}
		});
	}

	/**
	 * Sends the order id and the car id taken from the order's car. On success, posts the same
	 * DELETE OrderEvent as cancelEntrust.
	 */
	private void cancelSendCar(String orderCid,String carId){
		RequestParams params = new RequestParams();
		params.put("ordersid", orderCid);
		params.put("carID", carId);
		Log.e("LATaskFragment", "netTaskCancleSendCar.params-->" + params);
		ApiClient apiClient = new ApiClient(activity);
		apiClient.post("unicron/ent/task/api/Task/CancleSendCar.htm", params, new ApiCallback(activity) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				showMessage("取消派车成功");
				EventBus.getDefault().post(new OrderEvent(OrderScope.DELETE));
				if(ordersChangedListener != null){
					ordersChangedListener.onOrdersChanged();
				}
			}
		});
	}

	/**
	 * taskType 0 maps to SearchOrders, and 1 to 3 map to getTaskOrders. Any other value leaves the
	 * URL null, and that null is passed on to the request.
	 */
	private String getSearchUrl(){
		String url = null;
		switch (taskType) {
			case 0:
				url = "unicron/ent/task/api/Task/SearchOrders.htm";
				break;
			case 1:
			case 2:
			case 3:
				url = "unicron/ent/task/api/Task/getTaskOrders.htm";
				break;

		}

		Log.e("LATaskFragment", "getSearchUrl-->" + url);
		return url;
	}

	/**
	 * Page 1 is treated as a refresh: it shows a progress dialog and replaces the list. Any other
	 * page appends.
	 */
	private void loadOrders(int targetPageIndex){
		RequestParams params = buildRequestParams(targetPageIndex);
		Log.e("LATaskFragment", "netTaskSearchOrders.params-->" + params);
		if(targetPageIndex == 1){
			refreshing = true;
		}else{
			refreshing = false;
		}

		ApiClient apiClient = new ApiClient(activity);
		apiClient.get(getSearchUrl(), params, new RequestCallback() {
			@Override
			public void onStart() {
				if(refreshing){
					UCProgressDialog.showProgressDialog(activity, "获取订单中...");
				}
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// A total of zero clears the list and turns off load-more, whether the call was a
				// refresh or a load-more.
				if(retMsgInfo.getTotal() == 0){
					showMessage(R.string.content_null);
					ordersList.clear();
					ordersAdapter.notifyDataSetChanged();
					listView.setPullLoadEnable(false);
				}
				else{
					// A refresh resets pageIndex to 1; a load-more adds one, which matches the
					// pageIndex + 1 that onLoadMore requested. For example, after pages 1 and 2
					// pageIndex is 2, onLoadMore asks for 3, and success sets it to 3.
					if(refreshing){
						pageIndex = 1;
						ordersList.clear();
					}
					else{
						pageIndex+=1;
					}

					List<OrdersDetail> ordersInfoList = JsonUtil.getInstance().fromJson(
							retMsgInfo.getData(),
							new TypeToken<List<OrdersDetail>>(){}.getType()
					);
					// If parsing yields null, the existing rows stay, although pageIndex has
					// already been updated above.
					if(ordersInfoList != null){
						Logger.d("ordersInfoList.size-->" + ordersInfoList.size(), new Object[0]);
						bindGpsInfo(ordersInfoList);
						ordersList.addAll(ordersInfoList);
					}
					// Compares the accumulated row count with the server total. With a total of 20
					// and PageSize 8, the counts match after the third page (8 + 8 + 4). The
					// footer hint is enabled only when the end is reached through load-more; while
					// counts differ, load-more stays enabled.
					if(ordersList.size() == retMsgInfo.getTotal()){
						if(refreshing){
							listView.setFooterHintEnable(false);
						}
						else{
							listView.setFooterHintEnable(true);
						}
					}
					else{
						listView.setPullLoadEnable(true);
					}

					ordersAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFinish() {
				// Runs after either success or failure. It hides the progress dialog and stops
				// whichever indicator matches refreshing.
				UCProgressDialog.hideDialog();
				if(refreshing){
					listView.stopRefresh();
					listView.setRefreshTime(DateUtil.now());
				}
				else{
					listView.stopLoadMore();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}
		});
	}

	/**
	 * Posts to the same Carrier endpoint as receiveOrderAndOpen, but only shows a message and
	 * notifies the listener.
	 */
	private void receiveOrder(String ordersCid) {
		RequestParams params = new RequestParams();
		params.put("ordersid", ordersCid);

		ApiClient apiClient = new ApiClient(activity);
		apiClient.post("unicron/ent/task/api/Task/Carrier.htm", params, new ApiCallback(activity) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				showMessage("接单成功");
				if(ordersChangedListener != null){
					ordersChangedListener.onOrdersChanged();
				}
			}
		});
	}

	/**
	 * Entrusts the order to the company with the given id, then notifies the listener on success.
	 */
	private void entrustOrder(String ordersCid,String receivedEntId){
		final RequestParams params = new RequestParams();
		params.put("ordersid", ordersCid);
		params.put("entId", receivedEntId);

		ApiClient apiClient = new ApiClient(activity);
		apiClient.post("unicron/ent/task/api/Task/Entrust.htm", params, new ApiCallback(activity) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				showMessage("委托成功");
				if(ordersChangedListener != null){
					ordersChangedListener.onOrdersChanged();
				}
			}
		});
	}

	/**
	 * PageSize is fixed at 8 for taskType 0, 1 and 3. Type 0 filters by source, evaluation and
	 * state; type 1 by car, first driver, isAll and state; type 3 by source, company and isAll.
	 * taskType 2 adds none of these, so its request carries only withoutGps.
	 */
	private RequestParams buildRequestParams(int targetPageIndex){
		RequestParams params = new RequestParams();
		if(taskType == 0){
			params.put("Source", source);
			params.put("Evaluation", evaluation);
			params.put("OrdersState", ordersState);
			params.put("PageSize", 8);
			params.put("PageIndex", targetPageIndex);
		}else if(taskType == 1){
			params.put("carID",carId);
			params.put("firstDriverID",firstDriverId);
			params.put("isAll", isAll);
			params.put("OrdersState", ordersState);
			params.put("PageSize", 8);
			params.put("PageIndex", targetPageIndex);

		}else if(taskType == 3){
			params.put("Source", source);
			params.put("entId",entId);
			params.put("isAll", isAll);
			params.put("PageSize", 8);
			params.put("PageIndex", targetPageIndex);

		}
		// Added for every taskType.
		params.put("withoutGps",true);
		return params;
	}

	/**
	 * source is also copied into the adapter in initListView, so call this before the view is
	 * created.
	 */
	public void setQueryParams(int source,int ordersState,int evaluation){
		this.source = source;
		this.ordersState = ordersState;
		this.evaluation = evaluation;
	}

	public void setIsAll(int isAll){
		this.isAll = isAll;
	}

	/**
	 * Must run before initListView, which dereferences listView.
	 */
	public void bindListView(View view){
		listView = (XListView) view.findViewById(R.id.xlvWaiting);
	}

	/**
	 * Type 1 opens the car picker (dispatch) and type 0 the company picker (entrust). Each picker
	 * result hides the chooser, stores the selection and opens the entrust dialog for that type.
	 * The listener is attached only when the chooser is first created.
	 */
	private void showEntrustTypeDialog(){

		if(entrustTypeDialog == null){
			entrustTypeDialog = new EntrustTypeDialog(activity);
			entrustTypeDialog.setOnEntrustTypeSelectedListener(new EntrustTypeDialog.OnEntrustTypeSelectedListener() {
				@Override
				public void onSelected(final int type) {
					if(type == 1) {
						LaResourceNavigator.selectCar(fragment, 1, new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent intent) {
								entrustTypeDialog.hide();
								selectedCar = (CarListVO) intent.getSerializableExtra("OBJECT");
								showEntrustDialog(type);
							}
						});
					} else if (type == 0) {
						LaResourceNavigator.selectEnt((BaseUI) activity, new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent intent) {
								entrustTypeDialog.hide();
								selectedEnt = (EntCoopInfo) intent.getSerializableExtra("OBJECT");
								showEntrustDialog(type);
							}
						});
					}
				}
			});
		}

		entrustTypeDialog.show();
	}

	@Override
	public void onItemChildClick(View view, int position) {
		int viewId = view.getId();
		if(viewId == R.id.tevWaitingSend){
			onOrderActionClick(view,ordersAdapter.getItem(position));
		}else if(viewId == R.id.lltFeedBack){	//反馈
			LaResourceNavigator.openFeedBack(activity, ordersList.get(position).getOrdersCID(),this.source);
		}else if(viewId == R.id.tevName){	//联系人
			handlePersonClick(view,ordersAdapter.getItem(position));
		}else if(viewId == R.id.lltOrderContent){	//订单
			openOrderDetail(ordersList.get(position).getOrdersCID());
		}else if(viewId == R.id.tevDeleteTask){	//删除
			showConfirmDialog("确认删除该任务吗？", new CommonDialog.OnOkClickListener() {
				@Override
				public void onClick() {
					deleteOrders(ordersAdapter.getItem(position).getOrdersCID());
				}
			});
		}else if(viewId == R.id.lltAddress){
			//点击地址
			OrdersDetail ordersDetail = ordersAdapter.getItem(position);
			Intent intent = new Intent("action.com.tormevik.android.megatron.app.lacompanymessage.LAAMapActivity");
			intent.putExtra("latitude",ordersDetail.getLat());
			intent.putExtra("longitude",ordersDetail.getLng());
			startActivity(intent);
		}
	}

	public void setOrdersChangedListener(OnOrdersChangedListener ordersChangedListener){
		this.ordersChangedListener = ordersChangedListener;
	}

	public void setQueryArgs(String entId,String firstDriverId,String carId){
		this.carId = carId;
		this.firstDriverId = firstDriverId;
		this.entId = entId;
	}

	/**
	 * Loads immediately when attached; otherwise it defers the load to onCreateView through
	 * pendingLoad.
	 */
	public void reloadIfAttached() {
		if (activity != null) {
			loadOrders(1);
		} else {
			pendingLoad = true;
		}
	}

	public void setTaskType(int taskType){
		this.taskType = taskType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.lataskfragment, container, false);
		bindListView(view);
		initListView();
		if (pendingLoad) {
			pendingLoad = false;
			loadOrders(1);
		}

		return view;
	}

	/**
	 * Asks for the page after the last one that loaded successfully.
	 */
	@Override
	public void onLoadMore() {
		loadOrders(pageIndex + 1);
	}

	@Override
	public void onRefresh() {
		loadOrders(1);
	}

	/**
	 * Load-more starts off and is enabled only when a response shows rows still missing. The GPS
	 * callback redraws the list only when it has rows.
	 */
	public void initListView(){
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		ordersList = new ArrayList<>(1);
		ordersAdapter = new OrdersAdapter(activity, ordersList,source);
		listView.setAdapter(ordersAdapter);

		ordersAdapter.setOnItemChildClickListener(this);

		gpsTracker = new GpsTracker(getContext(), new GpsTracker.GpsListener() {
			@Override
			public void onGpsChanged(String carId, CarGpsInfo gpsInfo) {
				if(ordersList != null && ordersList.size() > 0){
					ordersAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 接单并打开订单详情
	 */
	private void receiveOrderAndOpen(final String ordersCid) {

		// Uses the same Carrier endpoint as receiveOrder. On success, it skips the toast, notifies
		// the listener and opens the order info screen with action 1 and request code 10 on the
		// host activity.
		RequestParams params = new RequestParams();
		params.put("ordersid", ordersCid);

		ApiClient apiClient = new ApiClient(activity);
		apiClient.post("unicron/ent/task/api/Task/Carrier.htm", params, new ApiCallback(activity) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				if(ordersChangedListener != null){
					ordersChangedListener.onOrdersChanged();
				}

				Intent intent = new Intent("action.com.tormevik.android.megatron.app.latask.LATOrdersInfo");
				intent.putExtra("STRING", ordersCid);
				intent.putExtra("INT", source);
				intent.putExtra("action", 1);
				LATaskFragment.this.activity.startActivityForResult(intent,10);
			}
		});

	}

	/**
	 * The dialog and its listeners are created once; later calls only show the selection for the
	 * given type, where 0 is a company and 1 is a car. Picking a car or company from inside the
	 * dialog updates the same selection fields.
	 */
	private void showEntrustDialog(final int type){
		if(entrustDialog == null){
			entrustDialog = new EntrustDialog(activity, 1);
			entrustDialog.setOnContentClickListener(new EntrustDialog.OnContentClickListener() {
				@Override
				public void onEntrustTypeClick(View view) {
					showEntrustTypeDialog();
				}

				@Override
				public void onCarClick(View view) {
					LaResourceNavigator.selectCar(fragment, 1, new ActivityResultCallback() {
						@Override
						public void onResultOk(Intent intent) {
							selectedCar = (CarListVO) intent.getSerializableExtra("OBJECT");
							entrustDialog.show(selectedCar);
						}
					});
				}
				@Override
				public void onEntClick(View view) {
					LaResourceNavigator.selectEnt((BaseUI) activity, new ActivityResultCallback() {
						@Override
						public void onResultOk(Intent intent) {
							selectedEnt = (EntCoopInfo) intent.getSerializableExtra("OBJECT");
							entrustDialog.show(selectedEnt);
						}
					});
				}

				@Override
				public void onBtnComfirmClick(View view) {
					// For type 1, the car is first checked by PlateNumberValidator, and the dialog
					// closes only if the check passes, so the user can correct the choice. Any
					// other type entrusts the order to selectedEnt.
					if (entrustDialog.getEntrustType() == 1) {
						boolean isNormal = PlateNumberValidator.checkCar(activity, selectedCar);
						if (isNormal) {
							sendCar(currentOrdersCid, selectedCar);
							entrustDialog.dismiss();
						}
					} else {
						entrustOrder(currentOrdersCid, selectedEnt.getID());
						entrustDialog.dismiss();
					}
				}

				@Override
				public void onFirstDriverClick(View view) {

					LaResourceNavigator.selectDriver(fragment, new ActivityResultCallback() {
						@Override
						public void onResultOk(Intent intent) {
							// Rejects a driver whose person ID matches the current second
							// driver's. Otherwise it stores the driver as the first driver on
							// selectedCar and redraws the dialog.
							FriendDriverInfo driverInfo = (FriendDriverInfo) intent.getSerializableExtra("driver");
							if(selectedCar != null && selectedCar.getSecondDriver() != null
									&& StringUtil.nullToEmpty(selectedCar.getSecondDriver().getPersonId()).equals(driverInfo.getPersonID())){
								showMessage("主驾和副驾不能相同");
							}else{
								CarDriver firstDriver = PlateNumberValidator.toCarDriver(driverInfo);
								selectedCar.setFirstDriver(firstDriver);
								entrustDialog.show(selectedCar);
							}
						}
					});
				}

				@Override
				public void onSecondDriverClick(View view) {

					LaResourceNavigator.selectDriver(fragment, new ActivityResultCallback() {
						@Override
						public void onResultOk(Intent intent) {
							// Same check as for the first driver, mirrored: the choice is rejected
							// if it equals the current first driver.
							FriendDriverInfo driverInfo = (FriendDriverInfo) intent.getSerializableExtra("driver");
							if(selectedCar != null && selectedCar.getFirstDriver() != null
									&& StringUtil.nullToEmpty(selectedCar.getFirstDriver().getPersonId()).equals(driverInfo.getPersonID())){
								showMessage("主驾和副驾不能相同");
							}else{
								CarDriver secDriver = PlateNumberValidator.toCarDriver(driverInfo);
								selectedCar.setSecondDriver(secDriver);
								entrustDialog.show(selectedCar);
							}
						}
					});
				}
				@Override
				public void onClearSecondDriver(View view) {
					// Removing the second driver here means sendCar omits secondDriverID.
					selectedCar.setSecondDriver(null);
				}
			});
		}

		// Redraws the dialog with the selection for the type just chosen, including when the
		// dialog already existed.
		if(type == 0){
			entrustDialog.show(selectedEnt);
		}else if(type == 1){
			entrustDialog.show(selectedCar);
		}
	}

	/**
	 * 监听订单状态变化
	 *
	 */
	public interface OnOrdersChangedListener{
		/**
		 * Fired after each successful receive, entrust, dispatch, delete or cancel. The fragment
		 * does not reload on its own after these calls, so any list refresh depends on the
		 * listener.
		 */
		void onOrdersChanged();
	}
}

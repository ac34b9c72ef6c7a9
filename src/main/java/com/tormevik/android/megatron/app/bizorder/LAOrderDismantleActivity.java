/*
 * Lets the user split a consignment order into 2 to 5 sub-orders, or edit an existing split, and
 * sends the result to the server. onCreate reads an "action" extra: the add path fetches the main
 * order info, and the edit path fetches the split detail. Each path fills the header and the
 * splitOrders list that the RecyclerView adapter shows. The reduce and add buttons, and item
 * clicks that open the goods editor, change splitOrders and then refresh the count text, the icon
 * states and the save button style. Saving checks that the sub-order piece, weight and volume
 * totals equal the main order's goods totals, then posts JSON built with Gson; on success it posts
 * an EventBus event and closes the screen.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderBaseInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderGoodInfo;
import com.tormevik.android.megatron.app.bean.bizorder.SplitConsignOrder;
import com.tormevik.android.megatron.app.bean.bizorder.SplitConsignOrderDetail;
import com.tormevik.android.megatron.app.bizorder.adapter.OrderDismantleAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托单拆单页面 
 */
public class LAOrderDismantleActivity extends CommonActivity {

	/** 拆单：用于新增拆单 */
	public static final int ACTION_ADD_ORDER_DISMANTLE = 1;
	
	/** 修改：用于修改拆单 */
	public static final int ACTION_EDIT_ORDER_DISMANTLE = 2;
	
	private TextView titleView;
	private TextView goodsInfoView; 	// 货物信息
	private TextView expectCarView; 	// 期望车型
	private ImageView reduceOrderImage; // 减单按钮
	private TextView dismantleNumView; 	// 拆单数量
	private ImageView addOrderImage; 	// 加单按钮
	private LinearLayout recoverMainOrderLayout;
	private RecyclerView dismantleListView;
	private Button saveButton;
	
	/**
	 * Set once in initData from the intent; it picks which loaded object (consignOrderInfo or
	 * splitOrderDetail) the checks and sums read, and which request saving sends.
	 */
	private int action;		// 操作类型（新增或修改拆单）
	private ConsignOrderInfo consignOrderInfo;			// 委托单信息
	private SplitConsignOrderDetail splitOrderDetail;	// 子单详情
	
	private OrderDismantleAdapter adapter;
	/**
	 * This is the same list handed to the adapter, so every change is made in place and followed
	 * by notifyDataSetChanged rather than by assigning a new list.
	 */
	private List<SplitConsignOrder> splitOrders = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of the three calls matters: setupRecyclerView inside initData needs
		// dismantleListView from bindViews, and bindListeners registers on the adapter that
		// initData creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_dismantle);
		
		bindViews();
		initData();
		bindListeners();
	}

	private void bindViews(){
		titleView = (TextView) findViewById(R.id.tevtitle);
		goodsInfoView = (TextView) findViewById(R.id.tvGoodsInfo);
		expectCarView = (TextView) findViewById(R.id.tvExpectCar);
		reduceOrderImage = (ImageView) findViewById(R.id.imvReduceOrder);
		dismantleNumView = (TextView) findViewById(R.id.tvOrderDismantleNum);
		addOrderImage = (ImageView) findViewById(R.id.imvAddOrder);
		recoverMainOrderLayout = (LinearLayout) findViewById(R.id.lltRecoverMainOrder);
		dismantleListView = (RecyclerView) findViewById(R.id.rvOrderDismantleList);
		saveButton = (Button) findViewById(R.id.btnSave);
	}
	
	private void initData(){
		setupRecyclerView();

		// A missing extra falls back to the add mode; any value other than 1 or 2 matches neither
		// branch, so nothing is loaded and the title stays as the layout sets it.
		action = getIntent().getIntExtra("action", ACTION_ADD_ORDER_DISMANTLE);
		if(action == ACTION_ADD_ORDER_DISMANTLE){
			String consignOrderGuid = getIntent().getStringExtra("consignOrderId");
			loadConsignOrder(consignOrderGuid);
			titleView.setText("拆单");
		}else if(action == ACTION_EDIT_ORDER_DISMANTLE){
			String consignOrderGuid = getIntent().getStringExtra("consignOrderId");
			loadSplitDetail(consignOrderGuid);
			titleView.setText("修改拆单");
		}
		
		// The request is still in flight here, so isMainOrderValid fails and the save button
		// starts in its disabled style; the fill methods call this again once data arrives.
		updateSubmitButton();
	}
	
	private void bindListeners(){
		reduceOrderImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onReduceClick();
			}
		});
		
		addOrderImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onAddClick();
			}
		});

		adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View v, int position) {
				// The adapter position indexes straight into splitOrders, because the adapter was
				// built on this list.
				SplitConsignOrder order = splitOrders.get(position);
				editSplitGoods(order);
			}
		});
		
		recoverMainOrderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked before the dialog opens, so the restore request only goes out when the
				// loaded goods list is present and not empty.
				if(!isMainOrderValid()){
					showMessage("主单信息异常");
					return;
				}
				showRestoreConfirm();
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmitClick();
			}
		});
	}
	
	/**
	 * Both this bar handler and the system back key open the same confirmation, so leaving by
	 * either path asks first and finish runs only from the OK button.
	 */
	public void btnBarBack_Click(View view){
		showExitConfirm();
	}
	
	@Override
	public void onBackPressed() {
		showExitConfirm();
	}
	
	// 显示退出确认提示
	private void showExitConfirm(){
		CommonDialog dialog = new CommonDialog(this);
		dialog.setContentText("当前修改信息未保存，确认返回？");
		dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
		dialog.show();
	}
	
	// 初始化列表（RecyclerView）
	private void setupRecyclerView(){
		adapter = new OrderDismantleAdapter(this, splitOrders);
		dismantleListView.setAdapter(adapter);
		FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		dismantleListView.setLayoutManager(linearLayoutManager);
		dismantleListView.setItemAnimator(new DefaultItemAnimator());
	}
	
	// 初始化默认的拆单列表（默认拆两单，并重置减单、加单按钮及提交按钮）
	private void initDefaultSplits(){
		// The count text is kept in step with the list by hand: it reads "2" here because exactly
		// two new entries are added below, and later steps change it by one from its current
		// value.
		dismantleNumView.setText("2");
		for(int i = 0; i < 2; i++){
			// Each entry is made with the constructor flag set to true, the same way onAddClick
			// makes new entries.
			SplitConsignOrder splitConsignOrder = new SplitConsignOrder(true);
			splitOrders.add(splitConsignOrder);
		}
		adapter.notifyDataSetChanged();
		updateAddReduceIcons();
		updateSubmitButton();
	}
	
	// 减单、加单图标根据状态更新
	private void updateAddReduceIcons(){
		// Called with false so the checks only decide the icon colour and show no message; the
		// click handlers call them with true.
		if(checkReduceEnabled(false)){
			reduceOrderImage.setImageResource(R.drawable.icon_reduce_order_orange);
		}else{
			reduceOrderImage.setImageResource(R.drawable.icon_reduce_order_grey);
		}
		if(checkAddEnabled(false)){
			addOrderImage.setImageResource(R.drawable.icon_add_order_orange);
		}else{
			addOrderImage.setImageResource(R.drawable.icon_add_order_grey);
		}
	}
	
	// 拆单的数量
	private int getSplitCount(){
		// The count comes from the displayed text, not from splitOrders.size(); text that is not a
		// number gives 0 after the stack trace is printed.
		try {
			String splitCountStr = dismantleNumView.getText().toString();
			return Integer.valueOf(splitCountStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	// 校验减单
	private boolean checkReduceEnabled(boolean isTip){
		String tip = "";
		boolean isSuccess = true;
		
		if(!isMainOrderValid()){
			// 主单信息异常
			tip = "主单信息异常";
			isSuccess = false;
		}else if(getSplitCount() <= 2){
			// 最少拆成2单
			tip = "最少拆成2单";
			isSuccess = false;
		}else if(action == ACTION_EDIT_ORDER_DISMANTLE && isUpdateSplitCountValid()){
			// 修改拆单状态下，可修改的子单不多于一条时，无法继续执行减单操作
			tip = "已到达最少拆单数";
			isSuccess = false;
		}
		
		if(!isSuccess && isTip && StringUtils.isNotEmpty(tip)){
			showMessage(tip);
		}
		
		return isSuccess;
	}
	
	// 可修改的子单是否不多于一条
	private boolean isUpdateSplitCountValid(){
		// Counts the entries whose isUpdateSplit is true and returns true when there are zero or
		// one of them.
		int updateCount = 0;
		for(SplitConsignOrder consignOrder : splitOrders){
			if(consignOrder.isUpdateSplit()){
			    updateCount++;
			}
		}
		
		return updateCount <= 1;
	}
	
	// 校验加单
	private boolean checkAddEnabled(boolean isTip){
		String tip = "";
		boolean isSuccess = true;
		
		if(!isMainOrderValid()){
			tip = "主单信息异常";
			isSuccess = false;
		}else if(getSplitCount() >= 5){
			tip = "最多拆成5单";
			isSuccess = false;
		}
		
		if(!isSuccess && isTip && StringUtils.isNotEmpty(tip)){
			showMessage(tip);
		}
		
		return isSuccess;
	}
	
	// 填充委托单信息到页面
	private void fillConsignOrderInfo(ConsignOrderInfo orderInfo){
		if(orderInfo == null){
			return;
		}
		
		// Goods spec and expected car both come from getConsignOrderInfoVo; when it is null both
		// views keep their layout text, but the default two splits are still created.
		if(orderInfo.getConsignOrderInfoVo()!=null){
			goodsInfoView.setText(orderInfo.getConsignOrderInfoVo().getGoodsSpec());
		}
		
		if(orderInfo.getConsignOrderInfoVo()!=null){
			ConsignOrderBaseInfo orderBaseInfo = orderInfo.getConsignOrderInfoVo();
			expectCarView.setText(joinCarInfo(orderBaseInfo.getExpectCarLength(), orderBaseInfo.getExpectCarType()));
		}
		
		initDefaultSplits();
	}
	
	// 填充拆单委托单详情到页面
	private void fillSplitDetail(SplitConsignOrderDetail orderDetail){
		if(orderDetail == null){
			return;
		}
		
		goodsInfoView.setText(orderDetail.getGoodsSpec());
		expectCarView.setText(joinCarInfo(orderDetail.getExpectCarLength(), orderDetail.getExpectCarType()));
		
		if(orderDetail.getAppButtonVo() != null){
			// The restore row is only shown or hidden here, from the server's button info; when
			// that info is null, the row keeps its layout visibility.
			recoverMainOrderLayout.setVisibility(orderDetail.getAppButtonVo().isShowRecoverSplit() ? View.VISIBLE : View.GONE);
		}
		
		List<SplitConsignOrder> splitOrders = orderDetail.getSplitConsignOrderVo();
		if(splitOrders != null){
			// The count text is set from the server list size, so later plus and minus steps start
			// from the real number of sub-orders.
			dismantleNumView.setText(splitOrders.size() + "");
			// Appended, not replaced; the list is expected to be empty at this point because this
			// runs once after the detail request.
			this.splitOrders.addAll(splitOrders);
		}
		adapter.notifyDataSetChanged();
		updateAddReduceIcons();
		updateSubmitButton();
	}
	
	// 将车长和车型用“/”连接成一个字符串
	private String joinCarInfo(String carLength, String carType){
		// Joins the non-empty parts with "/": ("4.2", "van") gives "4.2/van", ("", "van") gives
		// "van", and two empty values give an empty string.
		StringBuilder builder = new StringBuilder();
		if(StringUtils.isNotEmpty(carLength)){
			builder.append(carLength);
		}
		if(StringUtils.isNotEmpty(carType)){
			if(StringUtils.isNotEmpty(builder.toString())){
				builder.append("/");
			}
			builder.append(carType);
		}
		return builder.toString();
	}
	
	// 减单
	private void onReduceClick(){
		if(!checkReduceEnabled(true)){
			return;
		}

		// In add mode every entry is new, so the last one is dropped; the size check guards the
		// empty list.
		if(action == ACTION_ADD_ORDER_DISMANTLE){
			if(splitOrders.size() > 0){
				splitOrders.remove(splitOrders.size() - 1);
			}
		}else if(action == ACTION_EDIT_ORDER_DISMANTLE){
			// Edit mode scans from the end and removes only the last entry whose isUpdateSplit is
			// true, so entries that cannot be changed stay.
			for(int i = splitOrders.size() - 1; i >= 0; i--){
				if(splitOrders.get(i).isUpdateSplit()){
					splitOrders.remove(i);
					break;
				}
			}
		}
		
		adapter.notifyDataSetChanged();
		// The text is lowered by one from its own value rather than set from the list size, so it
		// relies on the list and the text having been in step before.
		dismantleNumView.setText((getSplitCount() - 1) + "");
		updateAddReduceIcons();
		updateSubmitButton();
	}
	
	// 加单
	private void onAddClick(){
		if(!checkAddEnabled(true)){
			return;
		}
		
		// New entries are only appended at the end, and the count text is raised from its current
		// value to match.
		SplitConsignOrder order = new SplitConsignOrder(true);
		splitOrders.add(order);
		adapter.notifyDataSetChanged();
		dismantleNumView.setText((getSplitCount() + 1) + "");
		updateAddReduceIcons();
		updateSubmitButton();
	}
	
	// 编辑可修改的拆单货物信息
	private void editSplitGoods(final SplitConsignOrder order){
		// The callback updates the same object that sits in splitOrders, so after copying volume,
		// weight and piece count the adapter refresh shows the new values.
		AppRouterTool.goToDismantleGoodsInfo(this, order, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				// A result that carries no "OBJECT" extra is ignored, and the entry keeps its old
				// values.
				SplitConsignOrder remoteOrder = (SplitConsignOrder)data.getSerializableExtra("OBJECT");
				if(remoteOrder != null){
					order.setVolume(remoteOrder.getVolume());
					order.setWeight(remoteOrder.getWeight());
					order.setGoodsNum(remoteOrder.getGoodsNum());
					
					adapter.notifyDataSetChanged();
					updateSubmitButton();
				}
			}
		});
	}
	
	// 校验主单是否正确
	private boolean isMainOrderValid(){
		// Valid means the goods list of the object loaded for the current action is present and
		// not empty; for an action that is neither mode this returns true.
		if(action == ACTION_ADD_ORDER_DISMANTLE){
			if(consignOrderInfo == null || consignOrderInfo.getGoodsListVo() == null
					|| consignOrderInfo.getGoodsListVo().size() == 0){
				return false;
			}
		}else if(action == ACTION_EDIT_ORDER_DISMANTLE){
			if(splitOrderDetail == null || splitOrderDetail.getGoodsListVo()==null
					|| splitOrderDetail.getGoodsListVo().size() == 0){
				return false;
			}
		}
		return true;
	}
	
	// 校验子单能否提交（至少拆两单，子单货物信息不为空，子单件数、吨数、方数总和要和主单相等）
	private boolean checkSubmitEnabled(boolean isTip){
		String tip = "";
		boolean isSuccess = true;
		
		// The main order check comes first, so the sum methods below run only when the goods list
		// they loop over is present.
		if(!isMainOrderValid()){
			tip = "主单信息异常";
			isSuccess = false;
		}else if(splitOrders.size() < 2){
			tip = "最少拆成2单";
			isSuccess = false;
		}else if(hasEmptyGoods(splitOrders)){
			tip = "请确认全部子单货量信息";
			isSuccess = false;
		}else if(!isGoodsNumMatched()){
			tip = "子单件数合计值需等于主单件数合计值";
			isSuccess = false;
		} else if(!isWeightMatched()) {
			tip = "子单吨数合计值需等于主单吨数合计值";
			isSuccess = false;
		} else if(!isVolumeMatched()) {
			tip = "子单方数合计值需等于主单方数合计值";
			isSuccess = false;
		}
		
		if(!isSuccess && isTip && StringUtils.isNotEmpty(tip)){
			showMessage(tip);
		}
		return isSuccess;
	}
	
	// 判断是否存在未填写信息的子单
	private boolean hasEmptyGoods(List<SplitConsignOrder> orders){
		boolean hasEmptyGoods = false;
		for(SplitConsignOrder consignOrder : orders){
			if(consignOrder.isGoodsEmpty()){
				hasEmptyGoods = true;
				break;
			}
		}
		return hasEmptyGoods;
	}
	
	// 货物件数是否匹配
	private boolean isGoodsNumMatched(){
		boolean isMatched = false;
		int totalGoodsNum = 0;
		
		for(SplitConsignOrder consignOrder : splitOrders){
			// Sums the integer piece counts of all sub-orders; for example 10 + 15 matches a main
			// order whose goods hold 25 pieces in total.
			totalGoodsNum += consignOrder.getGoodsNum();
		}
		
		if(totalGoodsNum == sumMainGoodsNum()){
			isMatched = true;
		}
		
		return isMatched;
	}
	
	// 获取主单货物的件数总数
	private int sumMainGoodsNum(){
		int totalGoodsNum = 0;
		if(action == ACTION_ADD_ORDER_DISMANTLE){
			// Adds up getNum over the goods of the main order info in add mode, or of the split
			// detail in edit mode; any other action gives 0.
			for(OrderGoodInfo orderGoodInfo : consignOrderInfo.getGoodsListVo()){
				totalGoodsNum += orderGoodInfo.getNum();
			}
		}else if(action == ACTION_EDIT_ORDER_DISMANTLE){
			for(OrderGoodInfo orderGoodInfo : splitOrderDetail.getGoodsListVo()){
				totalGoodsNum += orderGoodInfo.getNum();
			}
		}
		return totalGoodsNum;
	}
	
	/**
	 * 吨数是否匹配
	 */
	private boolean isWeightMatched(){
		boolean flag = false;
		double totalWeight = 0;
		
		for(SplitConsignOrder consignOrder : splitOrders){
			// Adds up the sub-order weights with DoubleUtil.doubleAdd, the same helper
			// sumMainWeight uses, and the two totals are then compared with ==.
			totalWeight = DoubleUtil.doubleAdd(totalWeight, consignOrder.getWeight());
		}
		
		if(totalWeight == sumMainWeight()){
			flag = true;
		}
		
		return flag;
	}
	
	// 获取主单货物的吨数总数
	private double sumMainWeight(){
		double totalWeight = 0;
		if(action == ACTION_ADD_ORDER_DISMANTLE){
			for(OrderGoodInfo orderGoodInfo : consignOrderInfo.getGoodsListVo()){
				totalWeight = DoubleUtil.doubleAdd(totalWeight, orderGoodInfo.getWeight());
			}
		}else if(action == ACTION_EDIT_ORDER_DISMANTLE){
			for(OrderGoodInfo orderGoodInfo : splitOrderDetail.getGoodsListVo()){
				totalWeight = DoubleUtil.doubleAdd(totalWeight, orderGoodInfo.getWeight());
			}
		}
		return totalWeight;
	}
	
	/**
	 * 方数是否匹配
	 */
	private boolean isVolumeMatched(){
		boolean flag = false;
		double totalVolume = 0;
		
		for(SplitConsignOrder consignOrder : splitOrders){
			// Volume is matched the same way as weight: a doubleAdd running total over the
			// sub-orders, compared with == to the main order total.
			totalVolume = DoubleUtil.doubleAdd(totalVolume, consignOrder.getVolume());
		}
		
		if(totalVolume == sumMainVolume()){
			flag = true;
		}
		
		return flag;
	}
	
	// 获取主单货物的方数总数
	private double sumMainVolume(){
		double totalVolume = 0;
		if(action == ACTION_ADD_ORDER_DISMANTLE){
			for(OrderGoodInfo orderGoodInfo : consignOrderInfo.getGoodsListVo()){
				totalVolume = DoubleUtil.doubleAdd(totalVolume, orderGoodInfo.getVolume());
			}
		}else if(action == ACTION_EDIT_ORDER_DISMANTLE){
			for(OrderGoodInfo orderGoodInfo : splitOrderDetail.getGoodsListVo()){
				totalVolume = DoubleUtil.doubleAdd(totalVolume, orderGoodInfo.getVolume());
			}
		}
		return totalVolume;
	}
	
	// 更新提交按钮（更新按钮可提交状态）
	private void updateSubmitButton(){
		// Only the look changes here; the button stays clickable, and onSubmitClick runs the same
		// check again with messages shown.
		if(checkSubmitEnabled(false)){
			saveButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
			saveButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
			saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}
	
	private void onSubmitClick(){
		if(!checkSubmitEnabled(true)){
			return;
		}
		
		if(action == ACTION_ADD_ORDER_DISMANTLE){
			submitSplitOrder();
		}else if(action == ACTION_EDIT_ORDER_DISMANTLE){
			updateSplitOrder();
		}
	}
	
	// 显示恢复主单确认
	private void showRestoreConfirm(){
		// Opened only from the restore row click, after the main order check has passed.
		final CommonDialog dialog = new CommonDialog(aty);
		dialog.setContentText("恢复主单后，将删除全部子单，确认恢复？");
		dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

			@Override
			public void onClick() {
				restoreMainOrder();
			}
		});
		dialog.show();
	}
	
	// 获取委托单信息
	private void loadConsignOrder(String consignOrderGuid) {
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderGuid).enqueue(new MegatronCallback<ConsignOrderInfo>(aty) {
			@Override
			public void onSuccess(TormevikBase<ConsignOrderInfo> baseData) {
				// The loaded info is stored before filling the view, because the checks and sums
				// read the field, not the argument.
				consignOrderInfo = baseData.getData();
				fillConsignOrderInfo(consignOrderInfo);
			}

			@Override
			public void onFailure(TormevikBase<ConsignOrderInfo> baseData) {
				showMessage(baseData.getMessage());
			}

			@Override
			public void onFinish() {
				// onFinish hides the loading dialog that was shown before the request was sent.
				getLoadDialog().dismiss();
			}
		});
	}
	
	// 构建拆单信息对应的json数据
	private String buildSplitJson(){
		List<SplitConsignOrder> copyList = new ArrayList<>();
		// A new list holding the same element objects, so the guid and fee setters below also
		// change the entries held in splitOrders.
		copyList.addAll(splitOrders);
		
		for (SplitConsignOrder splitOrder : copyList) {
			// Entries without a guid are sent with the main order's guid.
			if (StringUtils.isEmpty(splitOrder.getGuid())) {
				splitOrder.setGuid(consignOrderInfo.getConsignOrderGuid());
			}
		}
		
		ConsignOrderFeeInfo feeVo = consignOrderInfo.getConsignOrderFeeVo();
		if (feeVo != null) {
			for (int i = 0; i < copyList.size(); i++) {
				SplitConsignOrder splitOrder = copyList.get(i);
				// The fee amounts go on the first sub-order only, while every sub-order gets the
				// pay type; a null freight is sent as 0. For example, with three sub-orders, only
				// index 0 carries now, arrive, back and month pay, total amount and collect fee.
				if (i == 0) {
					splitOrder.setNowPay(feeVo.getNowPay());
					splitOrder.setArrivePay(feeVo.getArrivePay());
					splitOrder.setBackPay(feeVo.getBackPay());
					splitOrder.setMonthPay(feeVo.getMonthPay());
					splitOrder.setTotalAmount(feeVo.getFreight() != null ? feeVo.getFreight().doubleValue() : 0);
					splitOrder.setCollectFee(feeVo.getCollectFee());
				}
				splitOrder.setPayType(feeVo.getPayType());
			}
		}
		
		Gson gson = new Gson();
		return gson.toJson(copyList);
	}
	
	// 提交（新增）拆单数据
	private void submitSplitOrder(){
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().splitConsignOrder(buildSplitJson()).enqueue(new MegatronCallback<String>(aty) {
			@Override
			public void onSuccess(TormevikBase<String> baseData) {
				showMessage("拆单成功");
				// The same event is posted after a split, an update and a restore, before the
				// screen closes.
				BizOrderBtnOperateEvent event = new BizOrderBtnOperateEvent(17);
				EventBus.getDefault().post(event);
				finish();
			}

			@Override
			public void onFailure(TormevikBase<String> baseData) {
				showMessage(baseData.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}
	
	// 展示拆单详情
	private void loadSplitDetail(String consignOrderGuid) {
		getLoadDialog().show();
		
		RetrofitManager.createBizOrderService().splitConsignOrderDetails(consignOrderGuid).enqueue(new MegatronCallback<SplitConsignOrderDetail>(aty) {
			@Override
			public void onSuccess(TormevikBase<SplitConsignOrderDetail> baseData) {
				// Stored in the field before filling, as in loadConsignOrder, so the edit checks
				// and sums can read it.
				splitOrderDetail = baseData.getData();
				fillSplitDetail(splitOrderDetail);
			}

			@Override
			public void onFailure(TormevikBase<SplitConsignOrderDetail> baseData) {
				showMessage(baseData.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}
	
	// 构建修改拆单对应的json数据（仅包含可修改的子单）
	private String buildUpdateJson(){
		List<SplitConsignOrder> saveSplitOrders = new ArrayList<>();
		for(int i = 0; i < splitOrders.size(); i++){
			// Only entries with isUpdateSplit set are sent; the other sub-orders are left out of
			// the update.
			if(splitOrders.get(i).isUpdateSplit()){
				saveSplitOrders.add(splitOrders.get(i));
			}
		}

		for (SplitConsignOrder splitOrder : saveSplitOrders) {
			if (StringUtils.isEmpty(splitOrder.getGuid())) {
				// For an entry without a guid, the guid is filled from the detail's order guid,
				// and its pay type from the detail's fee info when that info exists.
				splitOrder.setGuid(splitOrderDetail.getConsignOrderGuid());

                ConsignOrderFeeInfo feeInfo = splitOrderDetail.getConsignOrderFeeVo();
                if (feeInfo != null) {
                    splitOrder.setPayType(feeInfo.getPayType());
                }
			}
		}
		
		Gson gson = new Gson();
		return gson.toJson(saveSplitOrders);
	}
	
	// 提交（修改）拆单数据
	private void updateSplitOrder(){
		getLoadDialog().show();
		RetrofitManager.createBizOrderService().updateSplitConsignOrder(buildUpdateJson()).enqueue(new MegatronCallback<String>(aty) {
			@Override
			public void onSuccess(TormevikBase<String> baseData) {
				showMessage("修改拆单成功");
				BizOrderBtnOperateEvent event = new BizOrderBtnOperateEvent(17);
				EventBus.getDefault().post(event);
				finish();
			}

			@Override
			public void onFailure(TormevikBase<String> baseData) {
				showMessage(baseData.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}
	
	// 主单恢复请求数据
	private void restoreMainOrder(){
		getLoadDialog().show();
		// The guid is taken from the loaded split detail, which is set only on the edit path.
		String mainOrderGuid = splitOrderDetail.getConsignOrderGuid();
		RetrofitManager.createBizOrderService().restoreConsignOrder(mainOrderGuid).enqueue(new MegatronCallback<String>(aty) {
			@Override
			public void onSuccess(TormevikBase<String> baseData) {
				showMessage("主单恢复成功");
				BizOrderBtnOperateEvent event = new BizOrderBtnOperateEvent(17);
				EventBus.getDefault().post(event);
				finish();				
			}

			@Override
			public void onFailure(TormevikBase<String> baseData) {
				showMessage(baseData.getMessage());
			}
			
			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}
}

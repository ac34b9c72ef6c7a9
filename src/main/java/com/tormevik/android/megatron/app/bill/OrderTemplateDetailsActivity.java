/*
 * Shows one saved order template. onCreate finds the views, reads the "templateId" intent extra,
 * requests the template details from the bill service and then wires the back, delete and
 * send-order buttons. When the request succeeds, showDetails stores the data in templateDetails
 * and fills the passing-point list, goods list, vehicle fields and the receipt, payment, invoice,
 * delivery and remark fields. Deleting needs a confirmation dialog; a successful delete request
 * posts an OrderTemplateDeleteEvent on the default EventBus and closes the page. Sending an order
 * passes the loaded templateDetails to the immediate-order screen, so it only works after a
 * successful load.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDeleteEvent;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.bill.ReceiptType;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsGoodsAdapter;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsPointAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 常发订单详情页
 *
 */
public class OrderTemplateDetailsActivity extends CommonActivity {

	private Button btnBack;
	private TextView titleView;

	// 途经点信息
	private RecyclerView passingPointsList;
	// 货物信息
	private RecyclerView goodsInfoList;

	private TextView carTypeView;              // 车型
	private TextView carLengthView;            // 车长
	private TextView restrictionRequirementsView;       // 限行
	private TextView serviceRequirementsView;           // 服务需求
	private TextView receiptView;              // 回单退/签
	private TextView collectPaymentView;       // 代收货款
	private TextView invoiceView;              // 是否开票
	private TextView deliveryView;             // 提送方式
	private TextView remarksView;              // 备注

	private LinearLayout buttonLayout;
	private Button btnDelete;
	private Button btnSendOrder;

	/**
	 * Read once from the intent in initViews and reused by the delete button, so a delete targets
	 * the same template that was loaded.
	 */
	private String templateId;
	/**
	 * Stays null until loadTemplate succeeds with non-null data; the send-order handler checks it,
	 * and the show* methods expect it to be set before they run.
	 */
	private OrderTemplateDetailsVO templateDetails;

	/**
	 * Must run after setContentView in onCreate, because every lookup targets the inflated layout
	 * and the later steps use these fields.
	 */
	private void findViews() {
		btnBack = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tvTitle);

		passingPointsList = (RecyclerView) findViewById(R.id.rcyPoints);
		goodsInfoList = (RecyclerView) findViewById(R.id.rcyGoodsInfo);

		carTypeView = (TextView) findViewById(R.id.tvCarType);
		carLengthView = (TextView) findViewById(R.id.tvCarLength);
		restrictionRequirementsView = (TextView) findViewById(R.id.tvRestrictionRequirements);
		serviceRequirementsView = (TextView) findViewById(R.id.tvServiceRequirements);
		receiptView = (TextView) findViewById(R.id.tvReceipt);
		collectPaymentView = (TextView) findViewById(R.id.tvCollectPayment);
		invoiceView = (TextView) findViewById(R.id.tvIsInvoice);
		deliveryView = (TextView) findViewById(R.id.tvDelivery);
		remarksView = (TextView) findViewById(R.id.tvRemarks);

		buttonLayout = (LinearLayout) findViewById(R.id.lltButton);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnSendOrder = (Button) findViewById(R.id.btnSendOrder);
	}

	private void initViews(){
		titleView.setText("常发订单详情");
		// If the extra is missing, templateId is null and is passed to the request unchanged.
		templateId = getIntent().getStringExtra("templateId");
		loadTemplate(templateId);
	}

	private void bindListeners(){
		btnBack.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				// 防重复点击
				if (clickProxy == null){
					// Created on the first click and kept inside the listener, so each button
					// keeps its own proxy.
					clickProxy = new ClickMethodProxy();
				}
				// When the proxy returns true the click is dropped and finish is not called.
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/OrderTemplateDetailsActivity$1",
						"onClick", new Object[]{view}))){
					return;
				}
				finish();
			}
		});

		btnDelete.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null){
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/OrderTemplateDetailsActivity$2",
						"onClick", new Object[]{v}))){
					return;
				}
				// Deletion does not start here; it waits for the user to confirm in the dialog.
				confirmDelete(templateId);
			}
		});

		btnSendOrder.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null){
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/OrderTemplateDetailsActivity$3",
						"onClick", new Object[]{v}))){
					return;
				}
				// Covers a tap before the load has finished or after it failed, when there is no
				// template data to send.
				if (templateDetails == null){
					showMessage("常发订单详情异常");
				}else {
					AppRouterTool.goToOrderTemplateImmediateOrder(activity, templateDetails);
				}
			}
		});
	}

	// 显示途经点
	private void showPassingPoints(){
		List<PassingPointVO> points = templateDetails.getPassingPointList();
		// A null or empty list hides the recycler instead of leaving an empty area.
		if (points != null && points.size() > 0){
			passingPointsList.setVisibility(View.VISIBLE);
			// A new adapter and layout manager are created on each call, so every successful load
			// replaces the old list.
			CustomAdapter adapter = new OrderDetailsPointAdapter(activity);
			adapter.setDataList(points);
			passingPointsList.setLayoutManager(new LinearLayoutManager(activity));
			passingPointsList.setAdapter(adapter);
			// 禁止嵌套滑动
			passingPointsList.setNestedScrollingEnabled(false);
		}else {
			passingPointsList.setVisibility(View.GONE);
		}
	}

	// 显示车辆信息
	private void showCarInfo(){
		// Vehicle type and length are drawn as received, while the restriction and service values
		// are first turned into text by OrderUtil.
		OrderUtil.drawTextWithHandleEmpty(carTypeView, templateDetails.getCarType());
		OrderUtil.drawTextWithHandleEmpty(carLengthView, templateDetails.getCarLength());

		OrderUtil.drawTextWithHandleEmpty(restrictionRequirementsView,
				OrderUtil.generateRestrictionRequire(templateDetails.getRestrictionRequirements()));

		OrderUtil.drawTextWithHandleEmpty(serviceRequirementsView,
				OrderUtil.generateServiceRequire(templateDetails.getServiceRequirements()));
	}

	// 显示货物信息
	private void showGoodsInfo(){
		// Unlike the passing points, this list's visibility is never changed, and its data comes
		// straight from templateDetails.
		List<GoodsInfoVO> goodsInfos = templateDetails.getGoodsList();
		CustomAdapter adapter = new OrderDetailsGoodsAdapter(activity);
		adapter.setDataList(goodsInfos);
		goodsInfoList.setAdapter(adapter);
		goodsInfoList.setLayoutManager(new LinearLayoutManager(activity));
		// 禁止嵌套滑动
		goodsInfoList.setNestedScrollingEnabled(false);
	}

	/**
	 * Called from the load callback; null data returns early, leaving templateDetails and the
	 * views as they were.
	 */
	private void showDetails(OrderTemplateDetailsVO detailsVO){
		if (detailsVO == null){
			return;
		}
		// Must be assigned before the show* calls, because each of them reads this field instead
		// of taking a parameter.
		templateDetails = detailsVO;
		showPassingPoints();
		showGoodsInfo();
		showCarInfo();
		showReceiptInfo();
	}

	private void showReceiptInfo(){
		// The text is "send/back", and each part falls back to "--" when its id maps to
		// ReceiptType.UNKNOWN. A known send type with an unknown back type gives the send type's
		// text plus "/--"; two unknown types give "--/--".
		ReceiptType backType = ReceiptType.getEnumForId(templateDetails.getReceiptBack());
		ReceiptType sendType = ReceiptType.getEnumForId(templateDetails.getReceiptSend());
		String receiptText = sendType != ReceiptType.UNKNOWN ? sendType.getStrValue() : "--";
		receiptText += backType != ReceiptType.UNKNOWN ? "/" + backType.getStrValue() : "/--";
		receiptView.setText(receiptText);

		// Null, zero and negative amounts all show "--". A positive amount is formatted by
		// DoubleUtil and followed by 元.
		if (templateDetails.getCollectPayment() != null && templateDetails.getCollectPayment() > 0.0){
			collectPaymentView.setText(String.format("%s元", DoubleUtil.moneyToDisplayText(templateDetails.getCollectPayment())));
		}else {
			collectPaymentView.setText("--");
		}

		// Only the value 1 shows 需要; any other value shows 不需要.
		if (templateDetails.getIsInvoice() == 1){
			invoiceView.setText("需要");
		}else {
			invoiceView.setText("不需要");
		}

		// Pickup and delivery types are combined into one line of text by OrderUtil.
		deliveryView.setText(OrderUtil.generatePickupDeliveryType(templateDetails.getPickupType(), templateDetails.getDeliveryType()));
		OrderUtil.drawTextWithHandleEmpty(remarksView, templateDetails.getRemarks());
	}

	/**
	 * 删除常发订单
	 * @param templateId	订单模板ID
	 */
	private void deleteTemplate(String templateId){
		// The loading dialog is dismissed only in the callback's onFinish.
		getLoadDialog().show();
		RetrofitManager.createBillService().deleteTemplate(templateId).enqueue(new MegatronCallback<Void>(activity) {
			@Override
			public void onFailure(TormevikBase<Void> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<Void> response) {
				showMessage("操作成功");
				// The event is posted before finish, so any subscriber hears of the deletion while
				// this page is still alive.
				EventBus.getDefault().post(new OrderTemplateDeleteEvent());
				finish();
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 查询常用订单详情
	 * @param templateId	订单模板ID
	 */
	private void loadTemplate(String templateId) {
		// Same pattern as deleteTemplate: the dialog is shown here and dismissed in onFinish.
		getLoadDialog().show();
		RetrofitManager.createBillService().getTemplateDetail(templateId).enqueue(new MegatronCallback<OrderTemplateDetailsVO>(activity) {
			@Override
			public void onFailure(TormevikBase<OrderTemplateDetailsVO> response) {
				// On failure only the server message is shown, so templateDetails stays null and
				// the send button reports an error.
				showMessage(response.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<OrderTemplateDetailsVO> response) {
				// getData may be null; showDetails ignores that case.
				showDetails(response.getData());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * The parameter is final so that the anonymous dialog listener can capture it; it receives the
	 * value of the templateId field.
	 */
	private void confirmDelete(final String templateId) {
		new CommonDialog(activity)
				.setContentText("确定删除此常发订单？")
				.setOkBtnListener(new CommonDialog.OnOkClickListener() {
					@Override
					public void onClick() {
						deleteTemplate(templateId);
					}
				})
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_template_details);
		// findViews must come before initViews and bindListeners, because both use the view fields
		// it sets.
		findViews();
		initViews();
		bindListeners();
	}

}

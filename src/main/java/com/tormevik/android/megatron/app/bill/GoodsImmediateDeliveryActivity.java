/*
 * Lets the shipper fill in a new order through an embedded form fragment, which can be prefilled
 * from a chosen order template, and sends it to the bill service either as a plain save or as an
 * immediate order that then opens a send dialog. The fragment calls back through
 * onCreateOrderParamsChanged, which restyles the two action buttons from a check run with the flag
 * false. The buttons run the same check with the flag true before building and sending the
 * request. onCreate must run findViews, initViews and bindListener in that order, because the
 * later steps use the fields findViews assigns.
 */
package com.tormevik.android.megatron.app.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderCommonDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderSource;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderType;
import com.tormevik.android.megatron.app.bill.fragment.CreateOrderCommonFragment;
import com.tormevik.android.megatron.app.bill.util.OrderDataChangeUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 货主端-即时下单页面
 *
 */
public class GoodsImmediateDeliveryActivity extends CommonFragmentActivity implements CreateOrderCommonFragment.OnCreateOrderParamsChangedListener{

	private TextView titleTextView;

	private Button titleRightButton;

	private CheckBox addCommonOrderCheckBox;

	private Button saveButton;

	private Button immediateOrderButton;

	/**
	 * Assigned in initOrderFragment. Every click handler, buildAddOrderDTO and the button updates
	 * dereference it, so it must exist before any of them run.
	 */
	private CreateOrderCommonFragment orderFragment;	//下单渲染页面

	/**
	 * 查找控件视图
	 */
	private void findViews(){
		titleTextView = findViewById(R.id.tvTitle);
		titleRightButton = findViewById(R.id.btnTitleRight);
		addCommonOrderCheckBox = findViewById(R.id.cbAddCommonOrder);
		saveButton = findViewById(R.id.btnSave);
		immediateOrderButton = findViewById(R.id.btnImmediateOrder);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		AppMenuNameUtil.drawAppMenuName(activity,"y9",titleTextView);
		initTitleRightButton();
		initOrderFragment();
	}

	/**
	 * 更新保存按钮状态
	 */
	private void updateSaveButton(){
		// Only the look changes here. The button is never disabled, so its click handler runs the
		// check again before submitting.
		if (orderFragment.checkCreateOrderParams(false)) {  //必填项全部输完
			saveButton.setBackgroundResource(R.drawable.btn_bg_white_radius_grey_6dp_style);
			saveButton.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
		}else {
			saveButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
			saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 更新下单按钮状态
	 */
	private void updateImmediateOrderButton(){
		if (orderFragment.checkCreateOrderParams(false)) {  //必填项全部输完
			immediateOrderButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
			immediateOrderButton.setTextColor(getResources().getColor(R.color.white));
		}else {
			immediateOrderButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
			immediateOrderButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 初始化导航右侧按钮
	 */
	private void initTitleRightButton(){
	    // Clearing every compound drawable leaves the title button showing text only.
	    titleRightButton.setCompoundDrawables(null, null, null, null);
	    titleRightButton.setText("常发订单");
		titleRightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化下单渲染页面
	 */
	private void initOrderFragment(){
		// The listener is registered before the transaction is committed, so it is already in
		// place when the fragment attaches to the lltFragment container.
		orderFragment = CreateOrderCommonFragment.newInstance();
		orderFragment.setOnCreateOrderParamsChangedListener(this);
		getSupportFragmentManager().beginTransaction().add(R.id.lltFragment,orderFragment).commit();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListener(){
		titleRightButton.setOnClickListener(new View.OnClickListener() {
			// Each anonymous listener creates its own proxy lazily, so repeated clicks are judged
			// separately for each button.
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击拦截
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsImmediateDeliveryActivity$1",
						"onClick", new Object[]{v});
				// When the proxy reports this click as one to block, the handler returns without
				// doing anything.
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				AppRouterTool.goToSelectOrderTemplate(activity, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						// The picked template comes back as a serialized extra. If it is absent,
						// the form is left as it was.
						OrderTemplateDetailsVO detailsVO = (OrderTemplateDetailsVO) data.getSerializableExtra("detailsVO");
						if(detailsVO != null){
							CreateOrderCommonDTO commonDTO = OrderDataChangeUtil.orderTemplateDetailsVOToCreateOrderCommonDTO(detailsVO);
							orderFragment.setCreateOrderCommonDTO(commonDTO);
							// After prefilling from a template, the template button is hidden and
							// the common-order box is unchecked and hidden. This means
							// buildAddOrderDTO will send isTemplate 0 for this order.
							titleRightButton.setVisibility(View.GONE);
							addCommonOrderCheckBox.setChecked(false);
							addCommonOrderCheckBox.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击拦截
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsImmediateDeliveryActivity$2",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				if (orderFragment.checkCreateOrderParams(true)) {   //必填项验证
					// A save does not open the send dialog after success.
					submitOrder(false);  //保存
				}
			}
		});
		immediateOrderButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击拦截
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsImmediateDeliveryActivity$3",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				if (orderFragment.checkCreateOrderParams(true)) {   //必填项验证
					// An immediate order also opens the send dialog after success, using the id
					// the server returns.
					submitOrder(true);
				}
			}
		});
	}

	/**
	 * 组织请求参数
	 */
	private AddOrderDTO buildAddOrderDTO(){
		// Starts from the fragment's form data and then sets fixed values for order type and
		// source. isTemplate becomes 1 if the box is checked and 0 otherwise, and the enterprise
		// name is read from stored preferences.
		CreateOrderCommonDTO createOrderCommonDTO = orderFragment.generateCreateOrderCommonDTO();
		AddOrderDTO addOrderDTO = OrderDataChangeUtil.createOrderCommonDTOToAddOrderDTO(createOrderCommonDTO);
		addOrderDTO.setOrderType(OrderType.WHOLE_ORDER.getId());
		addOrderDTO.setOrderSource(OrderSource.Android.getId());
		addOrderDTO.setIsTemplate(addCommonOrderCheckBox.isChecked() ? 1 : 0);
		addOrderDTO.setEntName(PreferUtils.getEntName());
		return addOrderDTO;
	}

	/**
	 * 创建订单
	 */
	private void submitOrder(final boolean needShowSendDialog){
		// The loading dialog is shown before the request is queued and dismissed in onFinish.
		getLoadDialog().show();
		RetrofitManager.createBillService().addOrder(buildAddOrderDTO()).enqueue(new MegatronCallback<String>(activity) {
			@Override
			public void onFailure(TormevikBase<String> t) {
				showMessage(t.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<String> t) {
				// On success the order management screen is opened. For an immediate order the
				// send dialog opens next with the id from the response data. This screen then
				// finishes, so going back does not return to a submitted form.
				showMessage("保存成功");
				AppRouterTool.goToGoodsOrderManageActivity(activity);
				if (needShowSendDialog) {
					String orderId = t.getData();
					AppRouterTool.goToGoodsSendOrderDialogActivity(activity, orderId);
				}
				finish();
			}
		});
	}

	/**
	 * 返回按钮点击
	 * @param view 视图
	 */
	public void btnBarBack_Click(View view){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called with the saved state before super.onCreate, ahead of setting the layout and
		// adding a new form fragment.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_immediate_delivery);
		findViews();
		initViews();
		bindListener();
	}

	/**
	 * 创建订单参数改变时调用回调
	 */
	@Override
	public void onCreateOrderParamsChanged() {
		// Both buttons are restyled from the same non-message check each time the fragment reports
		// a change.
		updateSaveButton();
		updateImmediateOrderButton();
	}
}

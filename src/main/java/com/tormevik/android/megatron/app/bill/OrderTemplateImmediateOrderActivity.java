/*
 * Creates a new order, optionally prefilled from a template. The "detailsVO" intent extra is
 * converted into a CreateOrderCommonDTO and given to a CreateOrderCommonFragment, which is added
 * to the layout's fragment container. The activity listens for the fragment's parameter changes
 * and restyles the save and immediate-order buttons as active or disabled based on
 * checkCreateOrderParams(false). Both buttons validate with checkCreateOrderParams(true) and
 * submit the same AddOrderDTO; they differ only in whether the send-order dialog screen opens
 * after success.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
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
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 新建订单页面
 *
 */
public class OrderTemplateImmediateOrderActivity extends CommonFragmentActivity implements CreateOrderCommonFragment.OnCreateOrderParamsChangedListener {

	/**
	 * Created in addOrderFragment during onCreate; all validation and form data go through it, so
	 * the click handlers and the styling methods depend on it.
	 */
	private CreateOrderCommonFragment orderFragment;

	private TextView titleView;
	private Button saveButton;
	private Button immediateOrderButton;
	
	private void bindListener(){
		saveButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				// 防重复点击
				if (clickProxy == null){
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/OrderTemplateImmediateOrderActivity$1",
						"onClick", new Object[]{view}))){
					return;
				}
				// Passes true, whereas the styling methods pass false; only a true result leads to
				// a submission without the send dialog.
				boolean paramsRight = orderFragment.checkCreateOrderParams(true);
				if (paramsRight) {
					submitOrder(false);
				}
			}
		});

		immediateOrderButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null){
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/OrderTemplateImmediateOrderActivity$2",
						"onClick", new Object[]{v}))){
					return;
				}
				boolean paramsRight = orderFragment.checkCreateOrderParams(true);
				if (paramsRight){
					submitOrder(true);
				}
			}
		});
	}

	private void findViews(){
		titleView = (TextView) findViewById(R.id.tvTitle);
		saveButton = (Button) findViewById(R.id.btnSave);
		immediateOrderButton = (Button) findViewById(R.id.btnImmediateOrder);
	}
	
	private void initViews(){
		titleView.setText("发货");
		// The extra may be absent; addOrderFragment then starts from an empty
		// CreateOrderCommonDTO.
		OrderTemplateDetailsVO templateDetailsVO = (OrderTemplateDetailsVO)getIntent().getSerializableExtra("detailsVO");
		addOrderFragment(templateDetailsVO);
	}

	/**
	 * Only the look changes: the button stays clickable, and its click handler validates again
	 * before submitting.
	 */
	private void updateImmediateOrderButton(){
		boolean paramsRight = orderFragment.checkCreateOrderParams(false);
		if (paramsRight){
			immediateOrderButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
			immediateOrderButton.setTextColor(getResources().getColor(R.color.white));
		}else {
			immediateOrderButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
			immediateOrderButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	private void updateSaveButton(){
		boolean paramsRight = orderFragment.checkCreateOrderParams(false);
		if (paramsRight){
			saveButton.setBackgroundResource(R.drawable.btn_bg_white_radius_grey_6dp_style);
			saveButton.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
		}else {
			saveButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
			saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 添加订单fragment
	 * @param detailsVO	常发订单信息
	 */
	private void addOrderFragment(OrderTemplateDetailsVO detailsVO){
		CreateOrderCommonDTO commonDTO = new CreateOrderCommonDTO();
		if (detailsVO != null){
			commonDTO = OrderDataChangeUtil.orderTemplateDetailsVOToCreateOrderCommonDTO(detailsVO);
		}
		orderFragment = CreateOrderCommonFragment.newInstance(commonDTO);
		// The listener is set before the commit, so parameter changes reported by the fragment
		// reach onCreateOrderParamsChanged.
		orderFragment.setOnCreateOrderParamsChangedListener(this);
		getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, orderFragment).commit();
	}

	/**
	 * Starts from the fragment's current form data, then sets the order type to WHOLE_ORDER, the
	 * source to Android and the enterprise name from PreferUtils. These setters override any
	 * values the conversion produced.
	 */
	private AddOrderDTO buildAddOrderDTO(){
		CreateOrderCommonDTO commonDTO = orderFragment.generateCreateOrderCommonDTO();
		AddOrderDTO addOrderDTO = OrderDataChangeUtil.createOrderCommonDTOToAddOrderDTO(commonDTO);
		addOrderDTO.setOrderType(OrderType.WHOLE_ORDER.getId());
		addOrderDTO.setOrderSource(OrderSource.Android.getId());
		addOrderDTO.setEntName(PreferUtils.getEntName());
		return addOrderDTO;
	}

	/**
	 * The flag is final so the callback can read it when the response arrives.
	 */
	private void submitOrder(final boolean showOrderSendDialog){
		getLoadDialog().show();

		RetrofitManager.createBillService().addOrder(buildAddOrderDTO()).enqueue(new MegatronCallback<String>(activity) {
			@Override
			public void onFailure(TormevikBase<String> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<String> response) {
				showMessage("保存成功");
				// On success the order management screen opens first. The send dialog screen then
				// opens with the response data only when requested, and this page closes.
				AppRouterTool.goToGoodsOrderManageActivity(OrderTemplateImmediateOrderActivity.this.activity);

				if (showOrderSendDialog){
					AppRouterTool.goToGoodsSendOrderDialogActivity(OrderTemplateImmediateOrderActivity.this.activity, response.getData());
				}
				finish();
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * Closes the page without saving anything.
	 */
	public void btnBarBack_Click(View view) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called with the saved state before super.onCreate, ahead of initViews adding a fresh
		// fragment.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_template_immediate_order);
		findViews();
		initViews();
		bindListener();
	}

	@Override
	public void onCreateOrderParamsChanged() {
		updateSaveButton();
		updateImmediateOrderButton();
	}
}

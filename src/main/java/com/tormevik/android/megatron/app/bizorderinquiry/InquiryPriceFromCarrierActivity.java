/*
 * Lets the user pick carriers and send them a price inquiry, first creating an order or consign
 * order when one came in the Intent. onCreate reads the Intent extras and starts
 * AuthorityCheckTask in the background. The carrier list fragment is attached only after that
 * check passes. Selected carriers live in the shared InquiryPriceSelectedObjectManager, and this
 * page re-reads its count whenever the fragment, the search page or the filter screen reports
 * back. The confirm button chains order creation into submitInquiryPrice, which on success routes
 * by fromSource. The selection is cleared when the page is destroyed.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddConsignOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.GoToInquiryPriceDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnerQueryVo;
import com.tormevik.android.megatron.app.bizorder.DeliverGoodsTabActivity;
import com.tormevik.android.megatron.app.bizorder.LATabOrderActivity;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.InquiryPriceFromCarrierFragment;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceSelectedObjectManager;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 向承运商询价页面
 * 
 */
public class InquiryPriceFromCarrierActivity extends CommonFragmentActivity implements InquiryPriceFromCarrierFragment.OnSelectCarrierListener {

	/**
	 * 页面title
	 */
	private TextView tevtitle;
	/**
	 * 右上角创建按钮
	 */
	private Button titlerightbtn;
	/**
	 * 搜索框
	 */
	private TextView tvSearch;
	/**
	 * 查询按钮
	 */
	private Button btnFilter;
	/**
	 * 已选择的承运商数量
	 */
	private TextView tvSelectedCarrierCount;
	/**
	 * 确定按钮
	 */
	private Button btnConfirm;
	/**
	 * 查询条件显示框布局
	 */
	private LinearLayout lltFilter;
	/**
	 * 查询条件显示控件
	 */
	private TextView tvFilter;

	/**
	 * 承运商fragment
	 */
	private InquiryPriceFromCarrierFragment carrierFragment;
	private GoToInquiryPriceDTO inquiryPriceParam;
	/**
	 * Starts as an empty query so the filter screen and refreshFilterText have an object before
	 * any filter is chosen.
	 */
	private EntPartnerQueryVo queryVo = new EntPartnerQueryVo();
	private AddOrderDTO addOrderDTO;
	private AddConsignOrderParamDTO consignOrderParam;
	/**
	 * 从哪里过来的，询价成功后据此决定跳转页面
	 */
	private int fromSource;
	/**
	 * 订单是否已创建，已创建时再次确定只提交询价
	 */
	private boolean orderCreated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called with the saved state before super.onCreate; moving it after would let the
		// superclass act on that state first.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiry_price_from_carrier);
		initViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// carrierFragment is created only once AuthorityCheckTask passes, so it is null before
		// then and stays null without menu authority; every use of it is guarded.
		if(carrierFragment != null){
			carrierFragment.refreshListView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selection manager is obtained through getInstance and outlives this activity;
		// clearing it here keeps carriers picked on this page from appearing as selected on the
		// next inquiry page.
		InquiryPriceSelectedObjectManager.getInstance().clearSelectedCarrierMap();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		btnFilter = (Button) findViewById(R.id.btnFilter);
		tvSelectedCarrierCount = (TextView) findViewById(R.id.tvSelectedCarrierCount);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		lltFilter = (LinearLayout) findViewById(R.id.lltFilter);
		tvFilter = (TextView) findViewById(R.id.tvFilter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		inquiryPriceParam = (GoToInquiryPriceDTO) getIntent().getSerializableExtra("goToInquiryPriceDTO");
		addOrderDTO = (AddOrderDTO) getIntent().getSerializableExtra("addOrderDTO");
		consignOrderParam = (AddConsignOrderParamDTO) getIntent().getSerializableExtra("addConsignOrderParamDTO");
		// Defaults to -1 when the extra is absent, which submitInquiryPrice treats like any
		// unknown source.
		fromSource = getIntent().getIntExtra("fromSource", -1);

		tevtitle.setText("向承运商询价");
		btnFilter.setVisibility(View.VISIBLE);
		tvSearch.setText("请输入承运商名称");
		// Runs before the fragment exists, styling the button from whatever count the selection
		// manager already holds; at zero it gets the disabled look.
		refreshConfirmButton();

		// Fragment creation waits on this asynchronous check, inside
		// AuthorityCheckTask.onPostExecute.
		checkAuthority();
	}

	/**
	 * 初始化fragment部分
	 */
	private void initFragment() {
		carrierFragment = InquiryPriceFromCarrierFragment.newInstance();
		carrierFragment.setOnSelectCarrierListener(this);
		carrierFragment.bindParent(this, R.id.lltFragment);
		carrierFragment.refreshListView();
	}

	/**
	 * 检查承运商是否被选中
	 * 
	 * @param showError 是否显示错误信息
	 * @return true - 已选择承运商<br>false - 未选择承运商
	 */
	private boolean checkCarrierSelected(boolean showError) {
		String errorInfo = "";
		// A zero count is the only failing condition, so errorInfo is non-empty exactly when
		// nothing is selected.
		if (InquiryPriceSelectedObjectManager.getInstance().getSelectedCarrierNum() == 0) {
			errorInfo = "请选择承运商";
		}

		if (StringUtils.isNotEmpty(errorInfo)) {
			if (showError) {
				showMessage(errorInfo);
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 刷新按钮颜色
	 */
	private void refreshConfirmButton() {
		// Only changes the look: a grey button stays clickable, and its click handler rechecks
		// with showError true.
		if (checkCarrierSelected(false)) {
			btnConfirm.setBackgroundResource(R.drawable.btn_bg_yellow_style);
			btnConfirm.setTextColor(getResources().getColor(R.color.white));
		} else {
			btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable);
			btnConfirm.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 刷新已选择的承运商数量
	 */
	private void refreshSelectedCount() {
		int selectedCount = InquiryPriceSelectedObjectManager.getInstance().getSelectedCarrierNum();
		// With 3 carriers selected the label reads "已选承运商数量: 3"; at 0 it is hidden rather than
		// showing zero.
		if (selectedCount == 0) {
			tvSelectedCarrierCount.setVisibility(View.GONE);
		} else {
			tvSelectedCarrierCount.setVisibility(View.VISIBLE);
			String selectedText = "已选承运商数量: " + selectedCount;
			tvSelectedCarrierCount.setText(selectedText);
		}
	}

	/**
	 * 刷新查询条件显示条
	 */
	private void refreshFilterText() {
		String filterText = queryVo.getFilterText();
		if (StringUtils.isNotEmpty(filterText)) {
			filterText = "已选：" + filterText;
			lltFilter.setVisibility(View.VISIBLE);
			tvFilter.setText(filterText);
		} else {
			lltFilter.setVisibility(View.GONE);
			tvFilter.setText("");
		}
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		titlerightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppRouterTool.goToAddCarrier(activity, null);
			}
		});

		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search page closes with RESULT_OK after a selection and attaches no data, so
				// this page only redraws the list and re-reads the count from the selection
				// manager.
				AppRouterTool.goToInquiryPriceFromCarrierSearch(activity, new ActivityResultCallback() {
					@Override
					public void onResultOk(Intent data) {
						if (carrierFragment != null) {
							carrierFragment.getAdapter().notifyDataSetChanged();
						}
						refreshConfirmButton();
						refreshSelectedCount();
					}
				});
			}
		});

		btnFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openQueryScreen();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// addOrderDTO wins over consignOrderParam. Example: with addOrderDTO set, the
				// first tap creates the order and chains into the inquiry; if that inquiry fails,
				// orderCreated is already true, so the next tap calls submitInquiryPrice directly.
				if (checkCarrierSelected(true)) {
					if(addOrderDTO != null && !orderCreated){
						submitOrder();
					}else if(consignOrderParam != null && !orderCreated){
						submitConsignOrder();
					}else{
						submitInquiryPrice();
					}
				}
			}
		});
	}

	@Override
	public void onSelectCarrier() {
		refreshConfirmButton();
		refreshSelectedCount();
	}

	/**
	 * Public with a single View parameter, the form Android requires for a handler named by
	 * android:onClick in a layout; the two handlers below follow the same form.
	 */
	public void btnBarBack_Click(View v) {
		finish();
	}

	public void onTvFilter_Click(View v) {
		openQueryScreen();
	}

	/**
	 * A new empty query drops every filter; applyQueryVo then reloads the list and hides the
	 * filter bar when the filter text is empty.
	 */
	public void onImvFilter_Click(View v) {
		// 删除查询条件数据
		queryVo = new EntPartnerQueryVo();
		applyQueryVo(queryVo);
	}

	private void openQueryScreen() {
		AppRouterTool.goToInquiryPriceFromCarrierQueryScreen(activity, queryVo, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				// The filter screen returns the edited query under the "query" extra, and it
				// replaces the current one whole.
				queryVo = (EntPartnerQueryVo) data.getSerializableExtra("query");
				applyQueryVo(queryVo);
			}
		});
	}

	private void applyQueryVo(EntPartnerQueryVo queryVo) {
		if (carrierFragment != null) {
			carrierFragment.setEntPartnerQueryVo(queryVo);
			carrierFragment.refreshListView();
		}
		// Runs even when the fragment does not exist yet, so the shown filter always matches
		// queryVo.
		refreshFilterText();
	}

	/**
	 * 组建向承运商询价参数对象
	 * 
	 * @return 向承运商询价参数对象
	 */
	private InquiryPriceDTO buildInquiryPriceDTO() {
		InquiryPriceDTO inquiryPriceDTO = new InquiryPriceDTO();
		// Without inquiryPriceParam only the company id, name, carrier list and source are filled
		// in.
		if (inquiryPriceParam != null) {
			inquiryPriceDTO.setContacts(inquiryPriceParam.getContacts());
			inquiryPriceDTO.setPhone(inquiryPriceParam.getPhone());
			inquiryPriceDTO.setPrescription(inquiryPriceParam.getPrescription());
			inquiryPriceDTO.setQuotedPriceType(inquiryPriceParam.getQuotedPriceType());
			// 关联订单guid
			inquiryPriceDTO.setRelationOrderGuid(inquiryPriceParam.getRelationOrderGuid());
			// 关联订单类型
			inquiryPriceDTO.setRelationOrderType(inquiryPriceParam.getRelationOrderType());
			// 询价guid
			inquiryPriceDTO.setGuid(inquiryPriceParam.getGuid());
		}
		inquiryPriceDTO.setBaseEntId(PreferUtils.getEntId(activity));

		inquiryPriceDTO.setEntName(PreferUtils.getEntName(activity));

		// Built from whatever the selection manager holds at submit time.
		inquiryPriceDTO.setList(InquiryPriceSelectedObjectManager.getInstance().generateInquiryPriceCarrierDTOList());

		// 有关联订单或已有询价guid时来源为0，否则为1
		if(addOrderDTO != null || consignOrderParam != null || StringUtils.isNotEmpty(inquiryPriceDTO.getGuid())){
			inquiryPriceDTO.setSource(0);
		}else{
			inquiryPriceDTO.setSource(1);
		}

		return inquiryPriceDTO;
	}

	private void submitOrder() {
		// On success the dialog stays up, because submitInquiryPrice takes over and dismisses it
		// when its own call finishes; only onFailure dismisses it here.
		getLoadDialog().show();
		RetrofitManager.createBizOrderService()
			.addOrder(addOrderDTO)
			.enqueue(new MegatronCallback<String>(activity) {
				@Override
				public void onSuccess(TormevikBase<String> tormevikBase) {
					// The response data is the new order's guid, which links the inquiry to that
					// order; orderCreated is set before chaining so a retry does not create a
					// second order.
					inquiryPriceParam.setRelationOrderGuid(tormevikBase.getData());
					inquiryPriceParam.setRelationOrderType(InquiryPriceRelationOrderType.INQUIRY_PRICE_ORDER.getVal());
					orderCreated = true;
					submitInquiryPrice();
				}

				@Override
				public void onFailure(TormevikBase<String> tormevikBase) {
					showMessage(tormevikBase.getMessage());
					getLoadDialog().dismiss();
				}
			});
	}

	private void submitConsignOrder() {
		getLoadDialog().show();
		RetrofitManager.createBizOrderService()
			.addConsignOrder(consignOrderParam)
			.enqueue(new MegatronCallback<String>(activity) {
				@Override
				public void onSuccess(TormevikBase<String> tormevikBase) {
					inquiryPriceParam.setRelationOrderGuid(tormevikBase.getData());
					// Same chain as submitOrder, but the relation type marks a consign order.
					inquiryPriceParam.setRelationOrderType(InquiryPriceRelationOrderType.INQUIRY_PRICE_CONSIGN_ORDER.getVal());
					orderCreated = true;
					submitInquiryPrice();
				}

				@Override
				public void onFailure(TormevikBase<String> tormevikBase) {
					showMessage(tormevikBase.getMessage());
					getLoadDialog().dismiss();
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
	}

	/**
	 * 向承运商询价
	 */
	private void submitInquiryPrice() {
		getLoadDialog().show();
		RetrofitManager.createBizOrderService()
			.addInquiryPrice(buildInquiryPriceDTO())
			.enqueue(new MegatronCallback<Void>(activity) {
				@Override
				public void onSuccess(TormevikBase<Void> tormevikBase) {
					showMessage("询价成功");
					Intent intent = new Intent();
					// A matched source navigates with CLEAR_TOP|SINGLE_TOP, so an existing
					// instance of the target in the back stack comes forward and the activities
					// above it, this one included, are closed; refresh events are posted before
					// navigating.
					if(fromSource == 0 || fromSource == 1){
						intent.setClass(activity, LATabMainActivity.class);
					}else if(fromSource == 2){         //来自于待发货
						EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
						intent.setClass(activity, DeliverGoodsTabActivity.class);
						intent.putExtra("INTENT_NOT_CHANGE_TAB", true);
					}else if(fromSource == 3){    //来自于 询价单列表
						EventBus.getDefault().post(new InquiryPricelistRefreshEvent());
						intent.setClass(activity, LATabOrderActivity.class);
						intent.putExtra("INTENT_NOT_CHANGE_TAB", true);
					}else{
						// Unknown sources, including the -1 default, just close this page.
						finish();
						return;
					}

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}

				@Override
				public void onFailure(TormevikBase<Void> tormevikBase) {
					// The loading dialog is not dismissed here; onFinish does it.
					showMessage(tormevikBase.getMessage());
				}

				@Override
				public void onFinish() {
					getLoadDialog().dismiss();
				}
			});
	}

	/**
	 * 校验按钮权限
	 */
	private void checkAuthority(){
		AuthorityCheckTask checkTask = new AuthorityCheckTask(this);
		checkTask.executeOnExecutor(WeakAsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Runs the permission lookups off the main thread, and each callback is handed the activity as
	 * a parameter.
	 */
	static class AuthorityCheckTask extends WeakAsyncTask<Void,Void,Boolean,InquiryPriceFromCarrierActivity> {

		/**
		 * Written in doInBackground and read in onPostExecute; stays false if the activity was
		 * already finishing.
		 */
		private boolean menuAuthority;

		AuthorityCheckTask(InquiryPriceFromCarrierActivity activity) {
			super(activity);
		}

		@Override
		protected Boolean doInBackground(InquiryPriceFromCarrierActivity activity, Void... params) {
			// Bailing out returns false for the button check and leaves menuAuthority false.
			if(activity.isFinishing()){
				return false;
			}
			menuAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "102");
			return AuthorityUtil.isHaveButtonAuthority(activity, "0004");
		}

		@Override
		protected void onPostExecute(InquiryPriceFromCarrierActivity activity, Boolean hasBtnAuthority) {
			// Skipped for a finishing activity, so no views are touched and no dialog opens on a
			// closing page.
			if(activity.isFinishing()){
				return;
			}
			if(hasBtnAuthority != null && hasBtnAuthority){
				Drawable drawable = activity.getResources().getDrawable(R.drawable.btn_right_create);
				// setCompoundDrawables draws nothing unless the drawable has bounds, so they are
				// set from its minimum size.
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				activity.titlerightbtn.setCompoundDrawables(null,null,drawable,null);
				activity.titlerightbtn.setVisibility(View.VISIBLE);
			}else {
				activity.titlerightbtn.setVisibility(View.GONE);
			}

			// Without menu authority the list fragment is never attached and the page shows only
			// the no-authority dialog.
			if (!menuAuthority) {
				AuthorityUtil.showNoAuthorityTipDialog(activity);
			} else {
				activity.initFragment();
			}
		}
	}
}

/*
 * Lists the carriers for an inquiry in an embedded fragment, with a drop-down to change the sort
 * and a tap-through to a separate search screen. A carrier picked in the fragment and one returned
 * from the search screen both reach onSelectCarrier. That method routes to the goods-enterprise
 * order screen or the general one, depending on PreferUtils.isGoodsEnt. sortType is shared by the
 * button label, the popup adapter and the fragment; onItemClick updates all three, then reloads
 * the fragment. The sort popup is built on its first tap and reused after that.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceCarrierVO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceObjectSort;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.OrderSelectInquiryPriceCarrierFragment;
import com.tormevik.android.megatron.app.ladynamic.adapter.ScreenTypeAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Arrays;

/**
 * 选择承运商页面
 */
public class OrderSelectInquiryPriceCarrierActivity extends CommonFragmentActivity implements AdapterView.OnItemClickListener, OrderSelectInquiryPriceCarrierFragment.OnSelectCarrierListener {

	private TextView tevTitle;	//标题
	private TextView tvSearch;	//搜索框
	private Button btnScreen;	//筛选按钮
	
	private OrderSelectInquiryPriceCarrierFragment fragment;
	
	private CompatPopup screeningPopup;
	private ScreenTypeAdapter<OrderSelectInquiryPriceObjectSort> screenAdapter;
	/**
	 * Starts at ALL and keeps the last choice for as long as the activity lives, so a reused popup
	 * shows it as current.
	 */
	private OrderSelectInquiryPriceObjectSort sortType = OrderSelectInquiryPriceObjectSort.ALL;
	
	/**
	 * Default for a missing "source" extra; it is passed to the fragment and to both routing
	 * targets.
	 */
	public static final int SOURCE_CAN_NOT_SELECT = -1;//无法选择
	
	private String relationGuid;
	private int source;
	private int relationOrderType;
	private int inquiryPriceType;
	/**
	 * Filled from the "orderId" extra; it is the only intent value besides the carrier that the
	 * goods-enterprise route receives.
	 */
	private String oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Gets the saved state before super.onCreate; initFragment below always creates and binds
		// a new fragment instead of reusing a restored one.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_select_inquiry_price_carrier);

		initViews();
		initData();
		initListeners();
	}
	
	private void initViews() {
		tevTitle = (TextView) findViewById(R.id.tevtitle);
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		btnScreen = (Button) findViewById(R.id.btnFilter);
	}
	
	private void initData() {
		relationGuid = getIntent().getStringExtra("relationGuid");
		oid = getIntent().getStringExtra("orderId");
		source = getIntent().getIntExtra("source", SOURCE_CAN_NOT_SELECT);
		// Both values default to 0 and are used only on the non-goods routing path.
		relationOrderType=getIntent().getIntExtra("relationOrderType", 0);
		inquiryPriceType=getIntent().getIntExtra("inquiryPriceType", 0);
		
		tevTitle.setText("承运商");
		tvSearch.setText("请输入承运商名称");
		btnScreen.setVisibility(View.VISIBLE);
		// Removing the background leaves the button as a text label with the arrow icon set by
		// updateScreeningIconButton.
		btnScreen.setBackground(null);
		
		updateSortText(sortType);
		updateScreeningIconButton(R.drawable.icon_dynamic_down_unarrow);//筛选图标-向下
		
		initFragment();
	}
	
	private void initFragment() {
		// The fragment is bound, given its listener, and then loaded at once with the default
		// sort.
		fragment = OrderSelectInquiryPriceCarrierFragment.newInstance(relationGuid, source);
		fragment.bindParent(activity, R.id.lltFragment);
		fragment.setOnSelectCarrierListener(this);
		fragment.refreshListView();
	}
	
	/**
	 * 更新筛选文字
	 * @param sort 排序方式
	 */
	private void updateSortText(OrderSelectInquiryPriceObjectSort sort) {
		if (sort != null) {
			String text = sort.getStrValue();
			// Labels longer than 4 characters are cut to 4 plus "...": a 6-character label
			// "ABCDEF" becomes "ABCD...", while 4 or fewer stay as they are. A null sort leaves
			// the label unchanged.
			if(StringUtils.isNotEmpty(text) && text.length()>4){
				text = text.substring(0, 4)+"...";
			}
			btnScreen.setText(text);
		}
	}
	
	/**
	 * 更新筛选图标
	 * @param resId	图标资源ID
	 */
	private void updateScreeningIconButton(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
		// icon is drawn with no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnScreen.setCompoundDrawables(null, null, drawable, null);
	}

	private void initListeners() {
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search screen returns its carrier under "OBJECT". A result with null data or
				// no extra is ignored, and a valid one takes the same path as a tap in the list.
				AppRouterTool.goToOrderSelectInquiryPriceCarrierSearch(activity, relationGuid, source,
						new ActivityResultCallback() {
							@Override
							public void onResultOk(Intent data) {
								if (data != null) {
									OrderSelectInquiryPriceCarrierVO carrierVO =
											(OrderSelectInquiryPriceCarrierVO) data.getSerializableExtra("OBJECT");
									if (carrierVO != null) {
										onSelectCarrier(carrierVO);
									}
								}
							}
						});
			}
		});

		btnScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(v);
			}
		});
	}
	
	public void btnBarBack_Click(View view) {
		finish();
	}
	
	/**
     * 显示弹出筛选界面
     * 
     * @param parent 弹窗依附的视图
     */
	private void showPopupWindow(View parent) {
		// The arrow flips up each time the popup opens; the dismiss listener below flips it back
		// down.
		updateScreeningIconButton(R.drawable.icon_dynamic_up_unarrow);//筛选图标-向上

		// The popup and screenAdapter are built only on the first tap, so screenAdapter is null
		// until then. onItemClick uses it, but only the popup's list can call that.
		if (screeningPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View popupView = inflater.inflate(R.layout.dialog_listview, null);
            // The popup fills the screen, so a tap on its view outside the list rows closes it.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	screeningPopup.dismiss();
                }
            });
            ListView lsvScreen = (ListView) popupView.findViewById(R.id.dialog_listview);
            lsvScreen.setOnItemClickListener(this);
            screenAdapter = new ScreenTypeAdapter<>(this);
            // Rows follow the enum's declaration order, which is also how onItemClick maps a
            // position back to a sort.
            screenAdapter.setDataList(Arrays.asList(OrderSelectInquiryPriceObjectSort.values()));
            screenAdapter.setCurrent(sortType);
            lsvScreen.setAdapter(screenAdapter);

            screeningPopup = new CompatPopup(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            screeningPopup.setFocusable(true); // 设置PopupWindow可获得焦点
            screeningPopup.setOutsideTouchable(true); // 设置PopupWindow可触摸补充
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            // A non-null background is what lets outside touches dismiss a PopupWindow on older
            // Android versions.
            screeningPopup.setBackgroundDrawable(dw);
            screeningPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            screeningPopup.setTranslucenceBack(true);
            screeningPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //筛选图标-向下
                    updateScreeningIconButton(R.drawable.icon_dynamic_down_unarrow);
                }
            });
        }

		// On reuse the adapter is not reset here; onItemClick has already kept its current item in
		// step with sortType.
		screeningPopup.showAsDropDown(parent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same values() list the adapter was given.
		sortType = screenAdapter.getItem(position);
		updateSortText(sortType);
		screenAdapter.setCurrent(sortType);
		screenAdapter.notifyDataSetChanged();
		// Dismissing also runs the dismiss listener, which restores the down arrow.
		screeningPopup.dismiss();
		// The fragment gets the new sort before reloading, so the refresh uses it.
		fragment.setCurrentSortType(sortType);
		fragment.refreshListView();
	}

	@Override
	public void onSelectCarrier(OrderSelectInquiryPriceCarrierVO carrierVO) {
		// Goods enterprises route with only the order id and carrier; all other users also pass
		// relationGuid, relationOrderType, source and inquiryPriceType.
		if(PreferUtils.isGoodsEnt(activity)){
			AppRouterTool.goToGoodsInquiryPriceOrderToCarrier(activity,oid,carrierVO);
		}else{
			AppRouterTool.goToInquiryPriceOrderToCarrier(activity, relationGuid,oid,relationOrderType, source, inquiryPriceType, carrierVO);
		}
	}
}

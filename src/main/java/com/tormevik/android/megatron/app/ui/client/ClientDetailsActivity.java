/*
 * Shows one customer's details: the id comes from the launching intent, and the page loads
 * permissions first, then fetches the customer record. The permission result decides whether the
 * bottom edit/delete bar is shown. That visibility in turn sets the bottom padding of the tab
 * fragments, so the detail request is only sent after the permission callback. The tabs are built
 * from the record's associated-field codes, always with basic info first and contracts last.
 * Delete asks for confirmation, then posts an update event and closes the page.
 */
package com.tormevik.android.megatron.app.ui.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.common.resource.widget.ObservableLinearLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.AssociatedFieldsType;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.tormevik.android.megatron.app.bean.client.UpdateClientEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.client.fragment.ClientDetailsBankAccountFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ClientDetailsBaseFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ClientDetailsContractFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ClientDetailsDeliverFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ClientDetailsLinkmanFragment;
import com.tormevik.android.megatron.app.ui.client.fragment.ClientDetailsReceivingFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户详情
 */
public class ClientDetailsActivity extends CommonFragmentActivity {

	private LinearLayout topView; // 顶部视图
	private TextView titleView; // 标题视图
	private Button backButton; // 返回按钮
	private TextView customerNameView; // 客户名称视图
	private TextView infoView; // 信息视图，展示统一社会信用码、移动电话
	private SlidingTabLayout tabLayout;
	private AppBarLayout appBarLayout; // 顶部AppBar布局
	private ViewPager viewPager;
	private ImageView topBackgroundView; // 顶部背景视图
	private ObservableLinearLayout contractInfoLayout; // 合同信息布局

	private LinearLayout editClientLayout; // 编辑按钮布局
	private LinearLayout deleteClientLayout; // 删除按钮布局
	private LinearLayout bottomOperateLayout; // 底部操作布局
	private LinearLayout bottomChildLayout; // bottomOperateLayout的子布局，其中包含按钮列表，通过它判断bottomOperateLayout的是否可见
	private TextView editClientView; // 编辑按钮视图
	private TextView deleteClientView; // 删除按钮视图

	/**
	 * Read once in initData from the "customerId" extra and passed unchanged to the detail, edit
	 * and delete calls.
	 */
	private String customerId;
	/**
	 * Rebuilt on every successful detail load; its order must match the tab titles handed to
	 * tabLayout.
	 */
	private List<Fragment> fragments;

	/**
	 * Replaced by every detail response, including a null one.
	 */
	private ClientDetailsVO clientDetails; // 客户详情

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client_details);

		// Views must be bound before initData, which writes to titleView and topView, and before
		// setListeners attaches handlers to them.
		initViews();
		initData();
		setListeners();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		topView = (LinearLayout) findViewById(R.id.lltTopView);
		customerNameView = (TextView) findViewById(R.id.tvCustomerName);
		infoView = (TextView) findViewById(R.id.tvInfo);
		tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
		appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
		topBackgroundView = (ImageView) findViewById(R.id.imvTopBackground);
		contractInfoLayout = (ObservableLinearLayout) findViewById(R.id.lltContractInfo);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		editClientLayout = (LinearLayout) findViewById(R.id.lltEditClient);
		deleteClientLayout = (LinearLayout) findViewById(R.id.lltDeleteClient);
		bottomOperateLayout = (LinearLayout) findViewById(R.id.lltBottomOperate);
		bottomChildLayout = (LinearLayout) findViewById(R.id.lltBottomChild);
		editClientView = (TextView) findViewById(R.id.tvEditClient);
		deleteClientView = (TextView) findViewById(R.id.tvDeleteClient);
	}

	private void initData() {
		titleView.setText("详情");
		customerId = getIntent().getStringExtra("customerId");

		// Padding is adjusted before any request, so the top bar is already sized when the
		// background height is later derived from it.
		adjustStatusBarPadding();
		loadAuthorityButtons();
	}

	/**
	 * 调整状态栏高度的间距
	 */
	private void adjustStatusBarPadding() {
		int statusBarHeight = DensityUtils.getStatusBarHeight();
		LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
		// The bar grows by the status bar height and pads its content by the same amount, so its
		// own height stays visible below the status bar; for example 44px plus 24px gives 68px.
		linearLayoutParams.height += statusBarHeight;
		topView.setPadding(0, statusBarHeight, 0, 0);
		topView.setLayoutParams(linearLayoutParams);
	}

	/**
	 * 加载权限按钮
	 */
	private void loadAuthorityButtons() {
		// The callback runs only after the list for codes "y22a2" and "y22a3" is fetched, so
		// visibility and the detail load wait for it.
		AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {
			@Override
			public void callBack() {
				AppMenuNameUtil.drawAppMenuName(activity, new String[]{
								"y22a2", "y22a3"},
						new TextView[]{editClientView, deleteClientView}
				);

				updateActionButtonsVisibility(); //更新按钮可见性
				// Loaded last because setupViewPager reads the bottom bar visibility set just
				// above.
				loadClientDetails();
			}
		}, "y22a2", "y22a3");
	}

	/**
	 * 根据权限更新按钮可见性
	 */
	private void updateActionButtonsVisibility() {
		// These checks only ever make layouts visible; nothing here hides them.
		if (AuthorityUtil.isHasAuthority("y22a2")) {
			editClientLayout.setVisibility(View.VISIBLE);
		}

		if (AuthorityUtil.isHasAuthority("y22a3")) {
			deleteClientLayout.setVisibility(View.VISIBLE);
		}

		// The bottom bar takes whatever visibility value the helper derives from the button row,
		// so it follows the buttons shown above.
		int lltButtonListVisible = ViewUtil.getLltButtonListVisible(bottomChildLayout);
		bottomOperateLayout.setVisibility(lltButtonListVisible);
	}

	private void setListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		editClientLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppRouterTool.goToEditClientActivity(activity, customerId);
			}
		});

		deleteClientLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDeleteConfirmDialog();
			}
		});

		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// verticalOffset is 0 only while the app bar is fully expanded; any collapse turns
				// the top bar white, and returning to 0 makes it transparent again.
				if (Math.abs(verticalOffset) > 0) {
					topView.setBackgroundColor(getResources().getColor(R.color.white));
				} else {
					topView.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
			}
		});

		contractInfoLayout.setOnHeightChangedListener(new ObservableLinearLayout.OnHeightChangedListener() {
			@Override
			public void onHeightChanged(int currentHeight) {
				// Called on each height change of the contract block, so the background keeps
				// covering it as its content grows or shrinks.
				adjustTopBackgroundHeight();
			}
		});
	}

	/**
	 * 调整顶部背景视图的高度
	 */
	private void adjustTopBackgroundHeight() {
		int statusBarHeight = DensityUtils.getStatusBarHeight();
		// Sums the top bar's layout height and the status bar height, then adds the contract
		// block's current height to get the background height.
		int topViewHeight = ((LinearLayout.LayoutParams) topView.getLayoutParams()).height + statusBarHeight;
		int contractInfoHeight = contractInfoLayout.getHeight();

		FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) topBackgroundView.getLayoutParams();
		frameLayoutParams.height = topViewHeight + contractInfoHeight;
		topBackgroundView.setLayoutParams(frameLayoutParams);
	}

	/**
	 * 显示客户详情
	 *
	 * @param clientDetailsVO 客户详情
	 */
	private void showClientDetails(ClientDetailsVO clientDetailsVO) {
		clientDetails = clientDetailsVO;

		// On a null result the field is cleared but the views and tabs keep what they showed
		// before.
		if (clientDetailsVO == null) return;

		customerNameView.setText(clientDetailsVO.getCustomerName());
		// Enterprise customers show their credit code; every other classification shows the mobile
		// phone formatted by StringUtils.
		if (CustomerClassificationType.ENT.getCode().equals(clientDetailsVO.getCustomerClassification())) {
			infoView.setText(clientDetailsVO.getCreditCode());
		} else {
			infoView.setText(StringUtils.handlePhoneSpaceDisplayText(clientDetailsVO.getMobilePhone()));
		}

		setupViewPager();
	}

	/**
	 * 设置ViewPager的fragment列表
	 */
	private void setupViewPager() {
		int itemPadding;
		// Values are converted to pixels: 76dp when the bottom bar shows, else 16dp; at density 3
		// these are 228px and 48px.
		if (bottomOperateLayout.getVisibility() == View.VISIBLE) { // 底部操作布局可见时加上按钮布局高度
			itemPadding = DensityUtils.dip2px(activity, 76f); // 16 + 60(按钮布局高度)
		} else {
			itemPadding = DensityUtils.dip2px(activity, 16f);
		}

		// 底部按钮布局高度
		int bottomNum = 0;
		if (bottomOperateLayout.getVisibility() == View.VISIBLE) {
			// Unlike itemPadding, this stays a raw dp number and is passed as is to the receiving
			// and delivery fragments.
			bottomNum = 60; // 按钮布局高度60dp
		}

		// 构建fragment列表与字符列表数据
		fragments = new ArrayList<>();
		String[] tabDescList = null;
		List<String> associatedFields = clientDetails.getAssociatedFields();
		// A null or empty code list falls to the else branch, which gives just the two fixed tabs.
		if (ListUtil.isNotNullList(associatedFields)) {
			List<String> descList = new ArrayList<>();
			descList.add("基本信息");
			fragments.add(ClientDetailsBaseFragment.newInstance(clientDetails, itemPadding));

			List<AssociatedFieldsType> assFieldsTypeList = new ArrayList<>(Arrays.asList(AssociatedFieldsType.values()));
			// The first enum constant is dropped, so only the later types can add tabs; the basic
			// tab is added by hand above.
			assFieldsTypeList.remove(0);

			// Tabs follow enum order, not the order of the codes in the response; types whose code
			// is absent, or that have no case below, add nothing.
			for (AssociatedFieldsType assFieldType : assFieldsTypeList) {
				if (!associatedFields.contains(assFieldType.getCode())) {
					continue;
				}

				// Each case adds a title and a fragment together, which keeps descList and
				// fragments the same length. For example, codes for LINK_MAN and BANK_ACCOUNT give
				// four tabs: basic, linkman, bank account, contract.
				switch (assFieldType) {
					case LINK_MAN:
						descList.add(assFieldType.getName());
						fragments.add(ClientDetailsLinkmanFragment.newInstance(clientDetails, itemPadding));
						break;
					case RECEIVING:
						descList.add(assFieldType.getName());
						ClientDetailsReceivingFragment receivingFragment = ClientDetailsReceivingFragment.newInstance(customerId, bottomNum);
						fragments.add(receivingFragment);
						receivingFragment.refreshListView();
						break;
					case DELIVER:
						descList.add(assFieldType.getName());
						ClientDetailsDeliverFragment deliverFragment = ClientDetailsDeliverFragment.newInstance(customerId, bottomNum);
						fragments.add(deliverFragment);
						deliverFragment.refreshListView();
						break;
					case BANK_ACCOUNT:
						descList.add(assFieldType.getName());
						fragments.add(ClientDetailsBankAccountFragment.newInstance(clientDetails, itemPadding));
						break;

				}
			}

			// The contract title is added before the array copy and its fragment after it, so the
			// contract tab ends up last in both.
			descList.add("客户合同");
			tabDescList = new String[descList.size()];
			for (int i = 0; i < tabDescList.length; i++) {
				tabDescList[i] = descList.get(i);
			}

			fragments.add(ClientDetailsContractFragment.newInstance(clientDetails, itemPadding));
		} else {
			tabDescList = new String[]{"基本信息", "客户合同"};
			fragments.add(ClientDetailsBaseFragment.newInstance(clientDetails, itemPadding)); // 基本信息
			fragments.add(ClientDetailsContractFragment.newInstance(clientDetails, itemPadding)); // 合同
		}

		FragmentStatusAdapter viewPagerAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
		// A limit equal to the page count keeps every tab's fragment alive while the user swipes.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setAdapter(viewPagerAdapter);
		// Titles are matched to pages by index, so tabDescList and fragments must line up.
		tabLayout.setViewPager(viewPager, tabDescList);
		tabLayout.setCurrentTab(0);
		tabLayout.notifyDataSetChanged();

		// Runs after the tabs are rebuilt, because it measures the tab views just created.
		adjustTabSpace();
	}

	/**
	 * 调整tab间距
	 */
	private void adjustTabSpace() {
		int tabCount = tabLayout.getTabCount();
		LinearLayout tabsContainer = (LinearLayout) tabLayout.getChildAt(0);

		// 获取所有tab的文本的总长度
		int tabAllWidth = 0;
		for (int i = 0; i < tabCount; i++) {
			View tabView = tabsContainer.getChildAt(i);
			// measure(0, 0) passes UNSPECIFIED specs, so each tab reports its natural text width.
			tabView.measure(0, 0);
			// Each tab counts its width plus 20dp; for example four 60px tabs at density 3 total 4
			// × (60 + 60) = 480px.
			tabAllWidth += tabView.getMeasuredWidth() + ScreenUtils.dp2px(activity, 20f);
		}

		// 如果文本总长度不足屏幕宽度，则均分间距
		if (tabAllWidth < ScreenUtils.getScreenW(activity)) {
			// If the tabs fit within the screen width, they share it equally; otherwise they keep
			// their natural widths and the strip scrolls, as with 480px on a 1080px screen.
			tabLayout.setTabSpaceEqual(true);
		} else {
			tabLayout.setTabSpaceEqual(false);
		}
		tabLayout.notifyDataSetChanged();
	}

	/**
	 * 加载客户详情
	 */
	private void loadClientDetails() {
		// The loading dialog shown here is dismissed in onFinish on both success and failure.
		getLoadDialog().show();
		RetrofitManager.createUnicronService().customerDetail(customerId)
				.enqueue(new MegatronCallback<ClientDetailsVO>(activity) {
			@Override
			public void onSuccess(TormevikBase<ClientDetailsVO> response) {
				// All view updates and tab building go through showClientDetails, which also
				// handles a null data field.
				showClientDetails(response.getData());
			}

			@Override
			public void onFailure(TormevikBase<ClientDetailsVO> responseError) {
				showMessage(responseError.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	/**
	 * 显示删除确认对话框
	 */
	private void showDeleteConfirmDialog() {
		// Deletion runs only from the OK button; closing the dialog any other way leaves the
		// customer untouched.
		new CommonResourceDialog(activity).setDialogContentText("确定删除客户吗？")
				.setOnCommonDialogListener(new OnCommonDialogListener() {
					@Override
					public void onClickOK() {
						deleteClient();
					}
				}).show();
	}

	/**
	 * 删除客户
	 */
	private void deleteClient() {
		getLoadDialog().show();

		RetrofitManager.createUnicronService().deleteCustomer(customerId)
				.enqueue(new MegatronCallback<JsonElement>(activity) {
			@Override
			public void onSuccess(TormevikBase<JsonElement> response) {
				showMessage("删除成功");

				// The event lets subscribers refresh their customer data before this page closes.
				EventBus.getDefault().post(new UpdateClientEvent());
				// Finish is called only on success; on failure the page stays open with the
				// server's message.
				finish();
			}

			@Override
			public void onFailure(TormevikBase<JsonElement> responseError) {
				showMessage(responseError.getMessage());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateClientEvent(UpdateClientEvent event){
		loadClientDetails();
	}

}

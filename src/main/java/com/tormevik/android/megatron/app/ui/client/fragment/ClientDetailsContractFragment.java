/*
 * Shows a customer's contracts as a list under a button for adding one. onCreateView inflates the
 * layout, binds the views, reads the customer details and bottom padding from the arguments,
 * starts loadContracts and wires up the clicks. An UpdateContractEvent runs loadContracts again.
 * Each load replaces the whole contract list and switches between the list card and a blank view.
 * Its finish step then recentres the blank view against the add button's screen position, and the
 * add button is visible only when the authority check passes.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientContractVO;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBaseVO;
import com.tormevik.android.megatron.app.bean.client.UpdateContractEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.client.adapter.ClientContractAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户详情_合同
 *
 */
public class ClientDetailsContractFragment extends CommonFragment {

	/**
	 * Inflated layout; the private findViewById reads from it, so it must be assigned before
	 * bindViews runs.
	 */
	private View rootView;

	private LinearLayout contentLayout;
	private QMUILinearLayout addContractLayout;
	private QMUIRoundLinearLayout rcyBaseLayout;
	private LinearLayout blankLayout;
	private RecyclerView contractList;
	private TextView addContractText;

	/**
	 * Customer from the OBJECT argument. It stays null when there are no arguments; loads then
	 * send no customId, and the add button opens the add screen with no customer.
	 */
	private ClientDetailsVO details;

	/**
	 * Handed to the adapter's setDataList in initViews; each successful load clears and refills
	 * this same object rather than replacing it.
	 */
	private List<ClientContractVO> contracts;
	private ClientContractAdapter contractAdapter;

	/**
	 * Bottom padding from the arguments, applied below the list card; 0 when no arguments were
	 * set.
	 */
	private int paddingBottom;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_client_contract, container, false);

		bindViews();
		initViews();
		setupListeners();

		return rootView;
	}

	private <T extends View> T findViewById(@IdRes int id) {
		return rootView.findViewById(id);
	}

	private void bindViews() {
		contentLayout = findViewById(R.id.lltContent);
		rcyBaseLayout = findViewById(R.id.lltRcyBaseView);
		blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
		contractList = findViewById(R.id.rcyList);
		addContractLayout = findViewById(R.id.lltAddContact);
		addContractText = findViewById(R.id.tvAddContact);
	}

	private void initViews() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			details = (ClientDetailsVO) bundle.getSerializable("OBJECT");
			paddingBottom = bundle.getInt("paddingBottom");
		}

		// Horizontal padding is 16dp converted to pixels for the display, e.g. 48px at density 3;
		// the bottom uses the caller's value unchanged.
		int padding = DensityUtils.dip2px(activity, 16.0F);
		rcyBaseLayout.setPadding(padding, 0, padding, paddingBottom);

		contracts = new ArrayList<>();

		contractAdapter = new ClientContractAdapter(activity);
		contractAdapter.setDataList(contracts);
		contractList.setAdapter(contractAdapter);
		contractList.setLayoutManager(new LinearLayoutManager(activity));
		contractList.setNestedScrollingEnabled(false);

		// The load starts before the authority check, and nothing orders its callbacks against the
		// authority callback below.
		loadContracts();

		// The authority result only shows or hides the add button; its label is drawn from the
		// same menu code in both outcomes.
		AuthorityUtil.judgeMenuCodeAuthority(activity, new AuthorityUtil.JudgeMenuCodeAuthorityCallBack() {
			@Override
			public void callBack(boolean hasAuthority) {
				addContractLayout.setVisibility(hasAuthority ? View.VISIBLE : View.GONE);
				AppMenuNameUtil.drawAppMenuName(ClientDetailsContractFragment.this.activity, "y23a1", addContractText);
			}
		}, "y23a1");
	}

	/**
	 * Puts details as a Serializable and paddingBottom into the arguments under the keys initViews
	 * reads back, so both survive fragment recreation.
	 */
	public static ClientDetailsContractFragment newInstance(ClientDetailsVO details, int paddingBottom) {
		ClientDetailsContractFragment fragment = new ClientDetailsContractFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("OBJECT", details);
		bundle.putInt("paddingBottom", paddingBottom);

		fragment.setArguments(bundle);

		return fragment;
	}

	private void setupListeners() {
		addContractLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without details the add screen opens with no customer; otherwise it is prefilled
				// with the customer's id and name through a ContractDetailsBaseVO.
				if (details == null) {
					AppRouterTool.goToAddContractActivity(ClientDetailsContractFragment.this.activity);
				} else {
					ContractDetailsBaseVO baseVO = new ContractDetailsBaseVO();
					baseVO.setCustomId(details.getCustomerId());
					baseVO.setCustomName(details.getCustomerName());
					AppRouterTool.goToAddContractActivity(ClientDetailsContractFragment.this.activity, baseVO);
				}
			}
		});

		contractAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				// The null check covers positions with no data item; only a contract that is found
				// opens its details, by contract id.
				ClientContractVO vo = contractAdapter.getDataByPosition(position);
				if(vo != null){
					AppRouterTool.goToContractDetailsActivity(ClientDetailsContractFragment.this.activity, vo.getContractId());
				}
			}
		});
	}

	/**
	 * Registered each time a load finishes; the listener removes itself on its first layout pass,
	 * so each registration runs once and listeners do not pile up.
	 */
	private void centerBlankLayout() {
		addContractLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				addContractLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				int screenHeight = ScreenUtils.getScreenHeight();
				int blankLayoutHeight = blankLayout.getHeight();

				int[] location = new int[2];
				addContractLayout.getLocationOnScreen(location);
				int y = location[1];

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
				// The margin puts the blank view's centre at screen centre, measured from the add
				// button's top. With screen 2000, blank 400 and button y 600: 1000 - 200 - 600 =
				// 200. A button lower than that gives a negative margin.
				params.setMargins(0, screenHeight / 2 - blankLayoutHeight / 2 - y, 0, 0);
				blankLayout.setLayoutParams(params);
			}
		});
	}

	/**
	 * Requests page 1 with page size 999, so one request covers the list and there is no load-more
	 * paging.
	 */
	private void loadContracts() {
		HashMap<String, Object> dto = new HashMap<>();
		if (details != null) {
			dto.put("customId", details.getCustomerId());
		}
		dto.put("pageIndex", 1);
		dto.put("pageSize", 999);

		RetrofitManager.createUnicronService().getContractList(dto).enqueue(new MegatronCallback<List<ClientContractVO>>(activity) {
			@Override
			public void onFailure(TormevikBase<List<ClientContractVO>> responseData) {
				showMessage(responseData.getMessage());
			}

			@Override
			public void onSuccess(TormevikBase<List<ClientContractVO>> responseData) {
				// The list is cleared before the null check, so a null or empty response empties
				// it and shows the blank view instead of keeping old rows.
				List<ClientContractVO> contractList = responseData.getData();
				contracts.clear();
				if (ListUtil.isNotNullList(contractList)) {
					contracts.addAll(contractList);
					rcyBaseLayout.setVisibility(View.VISIBLE);
					blankLayout.setVisibility(View.GONE);
				} else {
					rcyBaseLayout.setVisibility(View.GONE);
					blankLayout.setVisibility(View.VISIBLE);
				}
				contractAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
				// Recentring is queued after the result is applied, so the blank view's visibility
				// and height are current at the next layout pass.
				centerBlankLayout();
			}
		});
	}

	// region 事件监听

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateContractEvent(UpdateContractEvent event) {
		// Reloads the full list each time an UpdateContractEvent is delivered, on the main thread
		// as the annotation requests.
		loadContracts();
	}

	// endregion
}

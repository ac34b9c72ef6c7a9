/*
 * Shows a client's bank accounts in a vertical list. When the passed client has no accounts, it
 * shows a blank placeholder instead, centred on the screen. Arguments built by newInstance carry
 * the client object and a bottom padding, which initViews reads back. onCreateView inflates the
 * layout, looks up views, then fills them. The centring runs once after the first layout pass,
 * when the placeholder's height and the content's screen position are known.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientAccountVO;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.client.adapter.ClientBankAccountAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 银行账户
 */
public class ClientDetailsBankAccountFragment extends CommonFragment{

	private View rootView;
	private LinearLayout contentLayout;
	private QMUIRoundLinearLayout listContainer;
	private LinearLayout blankLayout; //空白布局(无数据时显示)
	private RecyclerView recyclerView;

	/**
	 * Comes from the arguments and is zero when no arguments were set.
	 */
	private int paddingBottom;

	/**
	 * 通过调整blankView的margin值进行调整其位置居中
	 */
	private void adjustBlankMargin(){
		// Heights and screen positions are only valid after layout, so the margin is computed in a
		// global layout callback rather than right away.
		ViewTreeObserver observer = contentLayout.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removes itself first, so the relayout caused by setLayoutParams below does not
				// run the calculation again.
				contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int windowHeight = ScreenUtils.getScreenHeight();
				int blankViewHeight = blankLayout.getHeight();
				int[] contentLocation = new int[2];
				contentLayout.getLocationOnScreen(contentLocation);
				int contentY = contentLocation[1];
				// The cast requires blankLayout's parent to be a LinearLayout.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
				// Places the placeholder's centre at the screen's vertical middle, measured from
				// where the content starts. For a 2000px screen, a 300px placeholder and content
				// starting at y=600: 1000 - 150 - 600 = 250px top margin. Content starting below
				// the screen middle gives a negative margin.
				int top = windowHeight / 2 - blankViewHeight / 2 - contentY;
				layoutParams.setMargins(0, top, 0, 0);
				blankLayout.setLayoutParams(layoutParams);
			}
		});
	}

	/**
	 * Looks up views inside rootView, so it only works after onCreateView has inflated it.
	 */
	private <T extends View>T findViewById(@IdRes int id){
		return rootView.findViewById(id);
	}

	private void findViews(){
		contentLayout = findViewById(R.id.lltContent);
		listContainer = findViewById(R.id.lltRcyBaseView);
		blankLayout = findViewById(R.id.lltBlank);
		recyclerView = findViewById(R.id.rcyList);
	}

	private void initViews(){
		// The listener is registered before the placeholder's visibility is chosen below, but it
		// only fires after the next layout, when that visibility is already in effect.
		adjustBlankMargin();

		Bundle args = getArguments();
		ClientDetailsVO clientDetailsVO = null;
		if(args != null){
			clientDetailsVO = (ClientDetailsVO) args.getSerializable("OBJECT");
			paddingBottom = args.getInt("paddingBottom");
		}

		// A null client, missing arguments or an empty account list all lead to the placeholder
		// branch.
		if(clientDetailsVO != null && !ListUtil.isNullList(clientDetailsVO.getCustomerAccountList())){
			int hPadding = DensityUtils.dip2px(activity, 16);
			// Applies 16dp side padding and the caller's bottom padding only when the list is
			// shown.
			listContainer.setPadding(hPadding,0,hPadding,paddingBottom);
			CustomAdapter<ClientAccountVO, ClientBankAccountAdapter.MyViewHolder> adapter = new ClientBankAccountAdapter(activity);
			adapter.setDataList(clientDetailsVO.getCustomerAccountList());
			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(new LinearLayoutManager(activity));
			recyclerView.setNestedScrollingEnabled(false);
		}else{
			listContainer.setVisibility(View.GONE);
			blankLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param paddingBottom 作为列表容器的paddingBottom
	 */
	public static ClientDetailsBankAccountFragment newInstance(ClientDetailsVO clientDetailsVO, int paddingBottom){
		ClientDetailsBankAccountFragment instance = new ClientDetailsBankAccountFragment();
		Bundle args = new Bundle();
		// These keys must match the ones read in initViews.
		args.putSerializable("OBJECT",clientDetailsVO);
		args.putInt("paddingBottom",paddingBottom);
		instance.setArguments(args);
		return instance;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// findViews and initViews depend on rootView, so it is assigned before either runs.
		rootView = inflater.inflate(R.layout.fragment_single_recycler_view2, container, false);
		findViews();
		initViews();
		return rootView;
	}

}

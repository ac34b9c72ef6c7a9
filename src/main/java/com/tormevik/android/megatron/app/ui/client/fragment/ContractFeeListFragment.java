/*
 * Shows the line prices of a single fee in a RecyclerView, or a blank placeholder when the list is
 * null or empty. ContractDetailsLinePriceFragment creates one of these per fee tab through
 * newInstance, passing the list and a bottom padding in the arguments. onCreateView binds views,
 * registers the placeholder centring, reads the arguments and then chooses between list and
 * placeholder in showFeeList. The centring runs once, on the first global layout.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractLinePriceListVO;
import com.tormevik.android.megatron.app.ui.client.adapter.ContractLinePriceAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 合同详细-合同某一费用的费用列表
 */
public class ContractFeeListFragment extends CommonFragment{

    private LinearLayout contentLayout;
    private QMUIRoundLinearLayout recyclerContainer;
    private LinearLayout blankLayout;
    private RecyclerView recyclerView;

    private View rootView;

    /**
     * Used as the list container's bottom padding.
     */
    private int paddingBottom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_single_recycler_view2,container,false);
        bindViews();
        initViews();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id){
        return (T) rootView.findViewById(id);
    }

    private void bindViews(){
        contentLayout = findViewById(R.id.lltContent);
        recyclerContainer = findViewById(R.id.lltRcyBaseView);
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        recyclerView = findViewById(R.id.rcyList);
    }

    private void initViews(){
        // Registered before the data is read, so the placeholder is centred on first layout
        // whichever branch showFeeList takes.
        centerBlankLayout();

        Bundle bundle = getArguments();
        List<ContractLinePriceListVO> contractFeeList = null;
        if (bundle != null){
            // Unchecked cast back to a list. newInstance casts the list to Serializable, so the
            // caller's list implementation must itself be Serializable, or newInstance throws
            // ClassCastException.
            contractFeeList = (List<ContractLinePriceListVO>) bundle.getSerializable("OBJECT");
            paddingBottom = bundle.getInt("paddingBottom");
        }
        showFeeList(contractFeeList);
    }

    private void showFeeList(List<ContractLinePriceListVO> contractLinePriceList) {
        // Null and empty lists both show the placeholder and hide the list container.
        if (contractLinePriceList == null || ListUtil.isNullList(contractLinePriceList)) {
            recyclerContainer.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerContainer.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            int padding16 = DensityUtils.dip2px(activity, 16f);
            // No top padding, 16dp at the sides, and the caller's bottom padding.
            recyclerContainer.setPadding(padding16, 0, padding16, paddingBottom);

            ContractLinePriceAdapter adapter = new ContractLinePriceAdapter(activity);
            adapter.setDataList(contractLinePriceList);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Nested scrolling is turned off, so the list does not run its own nested scroll
            // inside the page.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 将blankLayout在屏幕中垂直居中
     */
    private void centerBlankLayout() {
        // Same one-shot centring as the parent fragment. The top margin is screenHeight/2 -
        // blankHeight/2 - contentTop, so 1920/2 - 400/2 - 600 gives a 160px margin. It requires
        // blankLayout's parent to be a LinearLayout.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int screenHeight = ScreenUtils.getScreenHeight();
                int blankLayoutHeight = blankLayout.getHeight();
                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int Y = location[1];
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                layoutParams.setMargins(0, screenHeight / 2 - blankLayoutHeight / 2 - Y, 0, 0);
                blankLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The list goes under "OBJECT" and the padding under "paddingBottom", the keys initViews reads
     * back.
     */
    public static ContractFeeListFragment newInstance(List<ContractLinePriceListVO> feeList,int paddingBottom){
        ContractFeeListFragment fragment = new ContractFeeListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", (Serializable) feeList);
        bundle.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

}

/*
 * Lists a contract's line prices in a RecyclerView, or shows a blank-page layout centred on the
 * screen when there are none. newInstance stores the list and a bottom padding in the arguments.
 * onCreateView inflates the layout, finds the views, and then runs initViews. initViews registers
 * the centring listener before it reads the arguments and calls showList. The centring runs once,
 * on the first global layout pass, when heights and screen positions are known.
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
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractLinePriceListVO;
import com.tormevik.android.megatron.app.client.adapter.ContractLinePriceAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 合同费用列表Fragment
 *
 */
public class ContractFeeListFragment extends CommonFragment {

    private View rootView;

    private LinearLayout contentLayout;             //内容布局
    private QMUIRoundLinearLayout listContainer;    //用于展示列表
    private LinearLayout blankLayout;               //空页面展示布局
    private RecyclerView listView;
    /**
     * Bottom padding in pixels from the arguments, applied to listContainer only when the list is
     * shown.
     */
    private int paddingBottom;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view2,container,false);
        findViews();
        initViews();
        return rootView;
    }

    /**
     * 查找View
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    /**
     * 查找View
     */
    private void findViews() {
        contentLayout = findViewById(R.id.lltContent);
        listContainer = findViewById(R.id.lltRcyBaseView);
        blankLayout = findViewById(R.id.lltBlank);
        listView = findViewById(R.id.rcyList);
    }

    private void initViews(){
        centerBlankLayout();

        Bundle args = getArguments();
        List<ContractLinePriceListVO> linePriceList = null;
        if(args != null){
            // Unchecked cast of what newInstance stored under "OBJECT"; it stays null when there
            // are no arguments.
            linePriceList = (List<ContractLinePriceListVO>) args.getSerializable("OBJECT");
            paddingBottom = args.getInt("paddingBottom");
        }
        showList(linePriceList);
    }

    /**
     * 生成者
     */
    public static ContractFeeListFragment newInstance(List<ContractLinePriceListVO> linePriceList, int paddingBottom) {
        ContractFeeListFragment fragment = new ContractFeeListFragment();
        Bundle args = new Bundle();
        // The caller must pass a List implementation that is Serializable, such as ArrayList, or
        // this cast throws ClassCastException.
        args.putSerializable("OBJECT",(Serializable) linePriceList);
        args.putInt("paddingBottom", paddingBottom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 进行空页面布局重新计算，处于屏幕正中间位置
     */
    private void centerBlankLayout() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the margin is computed only once; setLayoutParams below
                // triggers another layout, which would otherwise run this again.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight = ScreenUtils.getScreenHeight();
                int blankLayoutHeight = blankLayout.getHeight();
                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int contentY = location[1];

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                // Top margin = half the screen − half the blank layout − content top on screen; a
                // 1920 px screen, a 400 px blank layout and content at y 300 give 960 − 200 − 300
                // = 460. The result can be negative when the content starts low.
                int topMargin = screenHeight / 2 - blankLayoutHeight / 2 - contentY;
                layoutParams.setMargins(0, topMargin, 0, 0);
                blankLayout.setLayoutParams(layoutParams);
            }
        });
    }

    private void showList(List<ContractLinePriceListVO> linePriceList){
        // Both a null list and one that ListUtil.isNullList reports as empty lead to the blank
        // layout.
        if (linePriceList == null || ListUtil.isNullList(linePriceList)) {
            listContainer.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);

            int padding16 = DensityUtils.dip2px(activity, 16.0F);
            // The top padding is 0 and the sides are 16dp in pixels.
            listContainer.setPadding(padding16, 0, padding16, paddingBottom);

            ContractLinePriceAdapter listAdapter = new ContractLinePriceAdapter(activity);
            listAdapter.setDataList(linePriceList);
            listView.setAdapter(listAdapter);
            listView.setLayoutManager(new LinearLayoutManager(activity));
            listView.setNestedScrollingEnabled(false);
        }
    }
}

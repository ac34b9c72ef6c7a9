/*
 * Lists a contract's route lines vertically, or shows a placeholder centred on screen when the
 * bill is missing or has no lines. Arguments from newInstance carry the bill and a bottom padding.
 * onCreateView binds the views and hands the bill to showLineList, and refreshData later reruns
 * the same method with new data. refreshData uses views bound in onCreateView, so it must only be
 * called after the view exists.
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
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBillVO;
import com.tormevik.android.megatron.app.client.adapter.ContractLineAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 合同详情-线路清单Fragment
 */
public class ContractDetailsLineListFragment extends CommonFragment {

    private View rootView;

    private LinearLayout contentLayout;
    private QMUIRoundLinearLayout rcyBaseLayout;
    private LinearLayout blankLayout;
    private RecyclerView recyclerView;

    /**
     * Pixels, used unconverted as the list container's bottom padding.
     */
    private int paddingBottom;

    private <T extends View> T findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    private void findViews() {
        contentLayout = findViewById(R.id.lltContent);
        rcyBaseLayout = findViewById(R.id.lltRcyBaseView);
        blankLayout = findViewById(R.id.lltBlank);
        recyclerView = findViewById(R.id.rcyList);
    }

    private void showLineList(ContractDetailsBillVO detailsBaseVO){
        // Both branches set both visibilities, so a refresh can switch between list and
        // placeholder in either direction.
        if (detailsBaseVO == null || ListUtil.isNullList(detailsBaseVO.getLineList())) {
            rcyBaseLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            rcyBaseLayout.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);

            int padding = DensityUtils.dip2px(activity, 16.0f);
            // Top padding is zero; the horizontal padding is 16dp converted to pixels.
            rcyBaseLayout.setPadding(padding, 0, padding, paddingBottom);

            // A new adapter is built on every call, replacing the previous adapter and its data.
            ContractLineAdapter contractLineAdapter = new ContractLineAdapter(activity);
            contractLineAdapter.setDataList(detailsBaseVO.getLineList());
            recyclerView.setAdapter(contractLineAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Lets an enclosing scrolling parent handle scrolling instead of the list.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    private void initViews(){
        // Registered before the data is shown; the callback runs only after the first layout pass.
        centerBlankLayout();
        Bundle bundle=getArguments();
        ContractDetailsBillVO detailsBillVO=null;
        if (bundle!=null){
            detailsBillVO=(ContractDetailsBillVO) bundle.getSerializable("OBJECT");
            paddingBottom=bundle.getInt("paddingBottom");
        }

        showLineList(detailsBillVO);
    }

    private void centerBlankLayout() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot: removing itself keeps the re-layout caused by setLayoutParams from
                // firing it again.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight = ScreenUtils.getScreenHeight();

                int blankHeight = blankLayout.getHeight();

                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int contentLayoutTopY = location[1];

                LinearLayout.LayoutParams ltp = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                // Top margin = half the screen height minus half the placeholder height minus the
                // content's top on screen. For example, 2400, 300 and 500 give 1200 - 150 - 500 =
                // 550px.
                ltp.setMargins(0, (screenHeight / 2 - blankHeight / 2) - contentLayoutTopY, 0, 0);
                blankLayout.setLayoutParams(ltp);
            }
        });
    }

    /**
     * The keys "OBJECT" and "paddingBottom" must match those read in initViews.
     */
    public static ContractDetailsLineListFragment newInstance(ContractDetailsBillVO detailsBaseVO, int paddingBottom) {
        ContractDetailsLineListFragment fragment = new ContractDetailsLineListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT",detailsBaseVO);
        bundle.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view2, container, false);

        findViews();

        initViews();

        return rootView;
    }

    /**
     * Re-renders with new bill data using the views bound in onCreateView.
     */
    public void refreshData(ContractDetailsBillVO detailsBillVO) {
        showLineList(detailsBillVO);
    }
}

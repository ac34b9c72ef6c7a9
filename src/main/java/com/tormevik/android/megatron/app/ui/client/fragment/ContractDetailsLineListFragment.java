/*
 * Lists the lines of a contract bill vertically, or shows an empty-state view centred on the
 * screen when there are none. The argument bundle holds the bill under "OBJECT" and a bottom
 * padding under "paddingBottom". onCreateView inflates the shared single-list layout, binds the
 * views and shows the first bill. refreshData lets the owner redraw with another bill later
 * through the same showLines path, which builds a new adapter each time.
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
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBillVO;
import com.tormevik.android.megatron.app.bean.client.ContractLineListVO;
import com.tormevik.android.megatron.app.ui.client.adapter.ContractLineAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class ContractDetailsLineListFragment extends CommonFragment {

    private View rootView;
    private LinearLayout contentLayout;
    private QMUIRoundLinearLayout listContainer;
    private LinearLayout blankLayout;
    private RecyclerView lineRecyclerView;

    private int paddingBottom;

    private void bindViews() {
        contentLayout = findViewById(R.id.lltContent);
        listContainer = findViewById(R.id.lltRcyBaseView);
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        lineRecyclerView = findViewById(R.id.rcyList);
    }

    private <T extends View> T findViewById(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * A one-time listener: after the first layout it removes itself and sets the blank view's top
     * margin to screen/2 - blankHeight/2 - contentTop, so its centre sits at the middle of the
     * screen. For example, 1800, 300 and 200 give 900 - 150 - 200 = 550.
     */
    private void observeLayout() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int totalHeight = ScreenUtils.getScreenHeight();
                int blankHeight = blankLayout.getHeight();
                int[] locations = new int[2];
                contentLayout.getLocationOnScreen(locations);
                int contentTop = locations[1];
                LinearLayout.LayoutParams blankParamsParams = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                int condition = (totalHeight / 2) - (blankHeight / 2) - contentTop;
                blankParamsParams.setMargins(0, condition, 0, 0);
                blankLayout.setLayoutParams(blankParamsParams);
            }
        });
    }

    /**
     * Both branches set the visibility of the list and the blank view, so repeated calls from
     * refreshData switch correctly between the two states. A null bill or an empty line list
     * counts as empty.
     */
    private void showLines(ContractDetailsBillVO billVO) {
        if (billVO != null && !ListUtil.isNullList(billVO.getLineList())) {
            listContainer.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            int padding = DensityUtils.dip2px(activity, 16);
            // 16dp converted to pixels on both sides, no top padding, and the caller's pixel value
            // at the bottom.
            listContainer.setPadding(padding, 0, padding, paddingBottom);
            // A fresh adapter is made on every call and replaces any adapter set earlier.
            CustomAdapter<ContractLineListVO, ContractLineAdapter.MyViewHolder> lineAdapter =
                    new ContractLineAdapter(activity);
            lineAdapter.setDataList(billVO.getLineList());
            lineRecyclerView.setAdapter(lineAdapter);
            lineRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            lineRecyclerView.setNestedScrollingEnabled(false);
        } else {
            listContainer.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // The listener is registered before the data is shown so it is in place for the first
        // layout, whichever state is visible.
        observeLayout();

        Bundle bundle = getArguments();
        ContractDetailsBillVO billVO = null;
        if (bundle != null) {
            billVO = (ContractDetailsBillVO) bundle.getSerializable("OBJECT");
            // Stays 0 when no arguments were set, so the list then has no bottom padding.
            paddingBottom = bundle.getInt("paddingBottom");
        }

        showLines(billVO);
    }

    public static ContractDetailsLineListFragment newInstance(ContractDetailsBillVO billVO, int paddingBottom) {
        ContractDetailsLineListFragment fragment = new ContractDetailsLineListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", billVO);
        bundle.putInt("paddingBottom", paddingBottom);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are bound before initViews, because showLines writes straight into the bound
        // fields.
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view2, container, false);
        bindViews();
        initViews();
        return rootView;
    }

    /**
     * Call only after onCreateView, since showLines uses the views bound there; the bottom padding
     * read from the arguments is reused.
     */
    public void refreshData(ContractDetailsBillVO contractDetailsBillVO) {
        showLines(contractDetailsBillVO);
    }
}

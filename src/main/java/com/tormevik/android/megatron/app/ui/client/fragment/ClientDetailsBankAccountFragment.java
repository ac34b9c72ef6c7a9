/*
 * Shows a client's bank accounts in a vertical list, or a blank placeholder when there are none.
 * newInstance packs the client details and a bottom padding into the arguments. onCreateView
 * inflates the layout, binds the views, then initViews reads the arguments and picks list or
 * placeholder. It also schedules a one-time layout callback that pushes the placeholder down
 * toward the vertical center of the screen.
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
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.ui.client.adapter.ClientBankAccountAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 客户账户tab界面<br/>
 * 备注：layout界面借用fragment_single_recycler_view2
 */
public class ClientDetailsBankAccountFragment extends CommonFragment {

    private LinearLayout contentLayout;
    private QMUIRoundLinearLayout baseViewLayout;
    private LinearLayout blankLayout;
    private RecyclerView recyclerView;

    private View rootView;
    /**
     * Used directly as a pixel padding, so callers must pass pixels, not dp.
     */
    private int paddingBottom;

    /**
     * Resolves against rootView, so it only works after onCreateView has assigned it.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void bindViews() {
        contentLayout   = findViewById(R.id.lltContent);
        baseViewLayout  = findViewById(R.id.lltRcyBaseView);
        blankLayout     = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        recyclerView    = findViewById(R.id.rcyList);
    }

    /**
     * 调整空白布局的上边距，让空白布局在屏幕垂直居中显示
     */
    private void adjustBlankLayoutMargin(){
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs once; setLayoutParams below requests another
                // layout, which would otherwise fire it again.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight  = ScreenUtils.getScreenHeight();
                int blankLayoutHeight = blankLayout.getHeight();
                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int contentLayoutY = location[1]; //距离屏幕左上角的Y轴坐标
                // Places the placeholder's center at half the screen height relative to the
                // content's top. For a screen height of 2000, a placeholder height of 400 and a
                // content Y of 600, the margin is 1000 - 200 - 600 = 200. It goes negative when
                // the content starts lower than that.
                int topMargin = screenHeight / 2 - blankLayoutHeight / 2 - contentLayoutY;

                // The cast requires blankLayout's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                layoutParams.setMargins(0, topMargin, 0, 0);
                blankLayout.setLayoutParams(layoutParams);
            }
        });
    }

    private void initViews() {
        // Registered before the branch below, so the margin is computed whether the list or the
        // placeholder ends up shown.
        adjustBlankLayoutMargin();

        Bundle args = getArguments();
        ClientDetailsVO customerDetails = null;
        if(args != null){
            // The key must match the one written in newInstance.
            customerDetails = (ClientDetailsVO) args.getSerializable("OBJECT");
            paddingBottom = args.getInt("paddingBottom");
        }

        // The list is shown only when the details exist and the account list is non-empty;
        // otherwise the placeholder replaces it.
        if(customerDetails != null && (!ListUtil.isNullList(customerDetails.getCustomerAccountList()))) {
            // Converts 16dp to pixels for the side padding; the top padding is 0 and the bottom
            // comes from the arguments.
            int hPadding = DensityUtils.dip2px(activity,16);
            baseViewLayout.setPadding(hPadding,0,hPadding,paddingBottom);

            ClientBankAccountAdapter adapter = new ClientBankAccountAdapter(activity);
            adapter.setDataList(customerDetails.getCustomerAccountList());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Keeps the list out of nested scrolling with any enclosing scroll parent.
            recyclerView.setNestedScrollingEnabled(false);
        }else{
            baseViewLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    public static ClientDetailsBankAccountFragment newInstance(ClientDetailsVO customerDetails, int paddingBottom) {
        ClientDetailsBankAccountFragment fragment = new ClientDetailsBankAccountFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT",customerDetails);
        args.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_single_recycler_view2, container, false);
        bindViews();
        initViews();
        return rootView;
    }
}

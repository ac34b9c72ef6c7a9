/*
 * Shows the client's contacts from getCustomContactsVoList of the ClientDetailsVO in the
 * arguments; no request is made. onCreateView inflates a single-list layout, finds the views and
 * calls initViews. initViews schedules a one-shot blank-view centering pass, then either shows the
 * blank view or binds a ClientLinkmanAdapter. The list is set once and is not reloaded by this
 * fragment.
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
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.client.adapter.ClientLinkmanAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class ClientDetailsLinkmanFragment extends CommonFragment {

    private View rootView;

    private LinearLayout contentLayout;
    private QMUIRoundLinearLayout rcyBaseLayout;
    private LinearLayout blankLayout;
    private RecyclerView   recyclerView;

    /**
     * Filled from the "paddingBottom" argument; 0 when the fragment has no arguments.
     */
    private int   bottomPadding;

    /**
     * Writes the same "OBJECT" and "paddingBottom" keys that initViews reads; the client itself is
     * not stored on the fragment.
     */
    public static ClientDetailsLinkmanFragment newInstance(ClientDetailsVO clientDetails, int bottomPadding) {
        ClientDetailsLinkmanFragment fragment = new ClientDetailsLinkmanFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT",clientDetails);
        args.putInt("paddingBottom",bottomPadding);
        fragment.setArguments(args);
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

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id) {
        // Unchecked cast to the caller's expected type; a wrong view type fails with
        // ClassCastException where the result is assigned.
        return (T) rootView.findViewById(id);
    }

    private void findViews() {
        contentLayout = findViewById(R.id.lltContent);
        rcyBaseLayout = findViewById(R.id.lltRcyBaseView);
        blankLayout = findViewById(R.id.lltBlank);
        recyclerView = findViewById(R.id.rcyList);
    }

    private void initViews() {
        // Scheduled first; the callback runs after layout, by which point the visibility choice
        // below has been applied.
        centerBlankView();
        ClientDetailsVO clientDetails = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            clientDetails = (ClientDetailsVO) arguments.getSerializable("OBJECT");
            bottomPadding = arguments.getInt("paddingBottom");
        }

        // No client or no contacts: the blank view is shown and the method stops, leaving the list
        // card unpadded and without an adapter.
        if (clientDetails == null || ListUtil.isNullList(clientDetails.getCustomContactsVoList())) {
            rcyBaseLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
            return;
        }
        int pading16 = DensityUtils.dip2px(activity, 16);
        // Left and right get 16dp in pixels, while the bottom uses the caller's value directly as
        // pixels.
        rcyBaseLayout.setPadding(pading16, 0, pading16, bottomPadding);
        // Local adapter fed the contact list once; nothing here updates it later.
        ClientLinkmanAdapter deliverAdapter = new ClientLinkmanAdapter(activity);
        deliverAdapter.setDataList(clientDetails.getCustomContactsVoList());
        recyclerView.setAdapter(deliverAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 使blankLayout居中
     */
    private void centerBlankView() {
        // Measures against contentLayout's position on screen; the listener removes itself first,
        // so it runs once and is not re-triggered by the margin change.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight = ScreenUtils.getScreenHeight();
                int blankLayoutHeight = blankLayout.getHeight();
                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int addContactLayoutTopY = location[1];

                LinearLayout.LayoutParams blankLayoutLp = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                // Example: screen 1600, blank height 500 and contentLayout top 300 give 800 - 250
                // - 300 = 250 px; a result below zero becomes a negative margin.
                blankLayoutLp.setMargins(0, screenHeight / 2 - blankLayoutHeight / 2 - addContactLayoutTopY, 0, 0);
                blankLayout.setLayoutParams(blankLayoutLp);
            }
        });
    }
}

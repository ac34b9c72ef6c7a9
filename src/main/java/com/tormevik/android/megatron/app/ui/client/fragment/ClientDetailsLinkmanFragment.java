/*
 * Shows the customer's contacts from the details passed in the arguments, with no network request.
 * initViews registers the blank-view centring first. Then, if details or its contact list is null
 * or empty, it hides the list card and shows the blank view. Otherwise it pads the card and fills
 * a list with nested scrolling turned off from that contact list.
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
import com.tormevik.android.megatron.app.ui.client.adapter.ClientLinkmanAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 客户联系人
 *
 */
public class ClientDetailsLinkmanFragment extends CommonFragment {

    private View rootView;

    private LinearLayout contentLayout;
    private QMUIRoundLinearLayout rcyBaseLayout;
    private LinearLayout blankLayout;
    private RecyclerView linkmanList;

    /**
     * Read from the arguments and used only as the card's bottom padding when contacts exist.
     */
    private int paddingBottom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_single_recycler_view2, container, false);

        bindViews();
        initViews();

        return rootView;
    }

    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void bindViews() {
        contentLayout = findViewById(R.id.lltContent);
        rcyBaseLayout = findViewById(R.id.lltRcyBaseView);
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
        linkmanList = findViewById(R.id.rcyList);
    }

    /**
     * The listener removes itself and, on the first layout pass, sets the blank view's top margin
     * so its centre sits at screen centre, measured from contentLayout's top on screen. E.g.
     * screen 2400, blank 200, content y 400 gives 1200 - 100 - 400 = 700.
     */
    private void centerBlankLayout() {
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screenHeight = ScreenUtils.getScreenHeight();
                int blankLayoutHeight = blankLayout.getHeight();

                int[] location = new int[2];
                contentLayout.getLocationOnScreen(location);
                int y = location[1];

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankLayout.getLayoutParams();
                params.setMargins(0, screenHeight / 2 - blankLayoutHeight / 2 - y, 0, 0);
                blankLayout.setLayoutParams(params);
            }
        });
    }

    private void initViews() {
        // Registered before visibility is decided; the listener runs at the next layout pass,
        // after the branch below has chosen the list or the blank view, and it runs even when the
        // list is shown.
        centerBlankLayout();

        ClientDetailsVO details = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            details = (ClientDetailsVO) bundle.getSerializable("OBJECT");
            paddingBottom = bundle.getInt("paddingBottom");
        }

        // Null details and a null or empty contact list both lead to the blank view; the card
        // padding is not changed in that branch.
        if (details == null || ListUtil.isNullList(details.getCustomContactsVoList())) {
            rcyBaseLayout.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            int padding = DensityUtils.dip2px(activity, 16.0F);
            rcyBaseLayout.setPadding(padding, 0, padding, paddingBottom);
            ClientLinkmanAdapter adapter = new ClientLinkmanAdapter(activity);
            adapter.setDataList(details.getCustomContactsVoList());
            linkmanList.setAdapter(adapter);
            linkmanList.setLayoutManager(new LinearLayoutManager(activity));
            // Nested scrolling is turned off so the list does not start nested scrolls with its
            // parent.
            linkmanList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Uses the same argument keys as the contract tab, with details stored as a Serializable under
     * OBJECT.
     */
    public static ClientDetailsLinkmanFragment newInstance(ClientDetailsVO details, int paddingBottom) {
        ClientDetailsLinkmanFragment fragment = new ClientDetailsLinkmanFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT", details);
        bundle.putInt("paddingBottom", paddingBottom);

        fragment.setArguments(bundle);

        return fragment;
    }
}

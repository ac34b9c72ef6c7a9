/*
 * Shows a shipping screen that switches between two child order fragments, full-truckload and
 * less-than-truckload, by toggling the visibility of two containers. Both children are created
 * once and kept; a segment tab bar only flips which container is visible, and each switch posts a
 * StopVoiceEvent on the EventBus. Enterprise app access and personal menu rights decide whether
 * the tab bar is shown at all: with only one kind permitted, the bar is hidden and that kind is
 * fixed. The selected tab is saved with the instance state and reapplied when the view state is
 * restored.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.StopVoiceEvent;
import com.tormevik.android.megatron.app.db.MiniAppInfoDao;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import de.greenrobot.event.EventBus;

public class BizGoodsOrderMainFragment extends CommonFragment {

    private TextView tevtitle;
    private Button btnBack;
    private LinearLayout lltFragment;
    private LinearLayout lltBreakBulkFragment;
    /**
     * Child fragment hosted in lltFragment, the tab at index 0.
     */
    private BizGoodsOrderCarloadFragment bizGoodsOrderCarloadFragment;
    /**
     * Child fragment hosted in lltBreakBulkFragment, the tab at index 1.
     */
    private GoodsBreakBulkFragment goodsBreakBulkFragment;

    private SegmentTabLayout tabLayout;
    /**
     * Order matters: index 0 is full truckload and index 1 is less-than-truckload, which matches
     * the indices showTab and updateTabState use.
     */
    private String[] tabStrings = {"整车", "零担"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_biz_goods_order_main, container, false);
        // initViews must run first, because initFragments reads tabLayout and initListeners reads
        // btnBack.
        initViews(view);
        initFragments();
        initListeners();
        return view;
    }

    public static BizGoodsOrderMainFragment newInstance() {
        BizGoodsOrderMainFragment fragment = new BizGoodsOrderMainFragment();

        return fragment;
    }

    private void initViews(View view) {
        tabLayout = (SegmentTabLayout) view.findViewById(R.id.tabLayout);
        lltFragment = (LinearLayout) view.findViewById(R.id.lltFragment);
        lltBreakBulkFragment = (LinearLayout) view.findViewById(R.id.lltBreakBulkFragment);
        tevtitle = (TextView) view.findViewById(R.id.tevtitle);
        btnBack = (Button) view.findViewById(R.id.btnBarBack);
    }

    private void initFragments() {
        // After the fragment is recreated, the child manager may already hold this fragment, so it
        // is looked up first. Adding again would stack a second copy into the same container.
        bizGoodsOrderCarloadFragment = (BizGoodsOrderCarloadFragment) getChildFragmentManager().findFragmentById(R.id.lltFragment);
        if (bizGoodsOrderCarloadFragment == null) {
            bizGoodsOrderCarloadFragment = BizGoodsOrderCarloadFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.lltFragment, bizGoodsOrderCarloadFragment).commit();
        }

        goodsBreakBulkFragment = (GoodsBreakBulkFragment) getChildFragmentManager().findFragmentById(R.id.lltBreakBulkFragment);
        if (goodsBreakBulkFragment == null) {
            goodsBreakBulkFragment = GoodsBreakBulkFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.lltBreakBulkFragment, goodsBreakBulkFragment).commit();
        }

        tabLayout.setTabData(tabStrings);
        // Runs after setTabData, because it may call setCurrentTab on the tab bar.
        updateTabState();
    }

    private void initListeners() {

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switches containers first, then asks any voice playback to stop through the bus.
                showTab(position);
                // 通知关闭可能正在播放的语音
                StopVoiceEvent stopVoiceEvent = new StopVoiceEvent();
                EventBus.getDefault().post(stopVoiceEvent);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // getInt returns 0 when the key is missing, so a bundle without it restores the first tab.
        outState.putInt("KEY_CURRENT_TAB", tabLayout.getCurrentTab());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int tabIndex = savedInstanceState.getInt("KEY_CURRENT_TAB");
            // Only the container visibility is reapplied here; the tab bar's own selection is not
            // set.
            showTab(tabIndex);
        }

        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Any index other than 0 or 1 leaves both containers unchanged.
     */
    private void showTab(int tabIndex) {
        if (tabIndex == 0) {
            lltFragment.setVisibility(View.VISIBLE);
            lltBreakBulkFragment.setVisibility(View.GONE);
        } else if (tabIndex == 1) {
            lltFragment.setVisibility(View.GONE);
            lltBreakBulkFragment.setVisibility(View.VISIBLE);
        }
    }

    private void updateTabState() {
        String userId = PreferUtils.getPersonID(getContext());
        String enterpriseId = PreferUtils.getEntId(getContext());
        MiniAppInfoDao infoDao = new MiniAppInfoDao(getContext());
        // Both checks use the same app code "1300" with open type "1" or "2" for the two kinds.
        boolean enterPriseAppCarload = infoDao.isHaveAppOpenTypeByUserAndEnt(userId, enterpriseId, "1300", "1"); // 企业是否开通整车业务单证
        boolean enterPriseAppBreakBulk = infoDao.isHaveAppOpenTypeByUserAndEnt(userId, enterpriseId, "1300", "2"); // 企业是否开通零担业务单证

        boolean userSJCarKey = false;
        // Personal rights are only queried when the enterprise has the kind open; otherwise the
        // flag stays false.
        if (enterPriseAppCarload) {
            userSJCarKey = AuthorityUtil.isHaveMenuAuthority(getContext(), "130001"); // 个人是否有整车权限
        }

        boolean userLDGlKey = false;
        if (enterPriseAppBreakBulk) {
            userLDGlKey = AuthorityUtil.isHaveMenuAuthority(getContext(), "130002"); // 个人是否有零担权限
        }

        boolean showCarLoadBtn = false;
        boolean showBreakBulkBtn = false;
        if (enterPriseAppCarload && userSJCarKey) {
            showCarLoadBtn = true;

        } else {
            showCarLoadBtn = false;
        }

        if (enterPriseAppBreakBulk && userLDGlKey) {
            showBreakBulkBtn = true;
        } else {
            showBreakBulkBtn = false;
        }
        // Example: carload open with right 130001, and breakbulk not open, gives true/false. The
        // bar is hidden, tab 0 is fixed and the title text is shown. When both or neither are
        // permitted, neither branch runs and the layout's defaults stay.
        if (showCarLoadBtn && !showBreakBulkBtn) {
            tabLayout.setVisibility(View.GONE);
            tabLayout.setCurrentTab(0);
            showTab(0);
            tevtitle.setVisibility(View.VISIBLE);
            tevtitle.setText("发货管理");
        } else if (!showCarLoadBtn && showBreakBulkBtn) {
            tabLayout.setVisibility(View.GONE);
            tabLayout.setCurrentTab(1);
            showTab(1);
            tevtitle.setVisibility(View.VISIBLE);
            tevtitle.setText("发货管理");
        }
    }
}

/*
 * Shows the workbench assessment summary as four tappable areas: pending, processed, initiated and
 * received. Each time the fragment resumes, it fetches totals for the stored enterprise and person
 * ids and draws the deal count onto the pending badge. A single listener opens the assessment list
 * with the ExamineListType value that matches the tapped area.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.layout.BadgeLayout;
import com.tormevik.android.common.resource.util.UnReadCountUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.bean.examine.ExamineTotalVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 功能：工作台 - 我的考核Item - 图表模式界面
 */
public class AgencyExamineChartFragment extends CommonFragment {

    private View rootView;

    private BadgeLayout bltStatusPending;       //待处理
    private TextView tvStatusPendingNumber;
    private LinearLayout lltStatusProcessed;    //已处理
    private LinearLayout lltStatusInitiated;    //我发起的
    private LinearLayout lltStatusReceived;     //抄送我的

    public static AgencyExamineChartFragment newInstance() {
        return new AgencyExamineChartFragment();
    }

    /**
     * Looks views up in rootView, so it works only after onCreateView has stored the inflated
     * layout; findViews depends on this.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching it to the container, then views are found, set
        // up and wired in that order before the view is returned.
        rootView = inflater.inflate(R.layout.fragment_agency_examine_chart, container, false);

        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    private void findViews() {
        bltStatusPending = findViewById(R.id.bltStatusPending);
        tvStatusPendingNumber = findViewById(R.id.tvStatusPendingNumber);
        lltStatusProcessed = findViewById(R.id.lltStatusProcessed);
        lltStatusInitiated = findViewById(R.id.lltStatusInitiated);
        lltStatusReceived = findViewById(R.id.lltStatusReceived);
    }

    private void initViews() {

    }

    private void bindListener() {
        // One listener instance serves all four areas and tells them apart by view id, so all four
        // share its click proxy.
        OnExamineStatusLayoutClickListener layoutClickListener = new OnExamineStatusLayoutClickListener();
        bltStatusPending.setOnClickListener(layoutClickListener);
        lltStatusProcessed.setOnClickListener(layoutClickListener);
        lltStatusInitiated.setOnClickListener(layoutClickListener);
        lltStatusReceived.setOnClickListener(layoutClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than at creation refreshes the pending count every time the fragment
        // resumes.
        loadExamineTotal();
    }

    private void loadExamineTotal() {
        RetrofitManager.createExamineService().getExamineTotal(PreferUtils.getEntId(), PreferUtils.getPersonId()).enqueue(new MegatronCallback<ExamineTotalVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ExamineTotalVO> tormevikBase) {
                // A null data object leaves the badge as it was, and getDeal is the only total
                // used.
                ExamineTotalVO examineTotalVO = tormevikBase.getData();
                if (examineTotalVO != null) {
                    UnReadCountUtil.drawUnReadCount(tvStatusPendingNumber, examineTotalVO.getDeal());
                }
            }

            @Override
            public void onFailure(TormevikBase<ExamineTotalVO> tormevikBase) {
                // On failure only the server message is shown, and the badge keeps its earlier
                // count.
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    private class OnExamineStatusLayoutClickListener implements View.OnClickListener {

        private ClickMethodProxy clickProxy;

        @Override
        public void onClick(View view) {

            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }

            // A true result from the proxy drops this click before any navigation.
            if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/AgencyExamineChartFragment$OnExamineStatusLayoutClickListener", "onClick", new Object[]{view}))) {
                return;
            }

            // Ids outside the four cases fall through with no action.
            switch (view.getId()) {
                case R.id.bltStatusPending:     //待处理
                    AppRouterTool.goToExamineListActivity(activity, ExamineListType.WAIT.getValue());
                    break;
                case R.id.lltStatusProcessed:   //已处理
                    AppRouterTool.goToExamineListActivity(activity, ExamineListType.PROCESSED.getValue());
                    break;
                case R.id.lltStatusInitiated:   //我发起的
                    AppRouterTool.goToExamineListActivity(activity, ExamineListType.SPONSOR.getValue());
                    break;
                case R.id.lltStatusReceived:    //抄送我的
                    AppRouterTool.goToExamineListActivity(activity, ExamineListType.RECEIVE.getValue());
                    break;
            }
        }
    }


}

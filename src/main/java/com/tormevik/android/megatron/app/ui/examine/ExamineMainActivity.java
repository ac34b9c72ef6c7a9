/*
 * Main approval screen with four status entries that open ExamineListActivity for a list type,
 * counts for pending and received items, and a list of approval templates that can be collapsed or
 * tapped to start an approval. Counts reload on every onResume. Templates load once in initViews
 * and again when a template create or update event arrives on the main thread. The title-bar right
 * button opens the approval order settings and is shown only when the permission check for "Y28C3"
 * passes.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.layout.BadgeLayout;
import com.tormevik.android.common.resource.util.UnReadCountUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CreateExamineTemplateEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTotalVO;
import com.tormevik.android.megatron.app.bean.examine.UpdateExamineTemplateEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineTemplateListAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批管理页面
 *
 */
public class ExamineMainActivity extends CommonActivity {

    private TextView titleView;

    private Button rightButton;

    private BadgeLayout pendingBadge;
    private TextView pendingNumber;

    private LinearLayout processedLayout;

    private LinearLayout initiatedLayout;

    private BadgeLayout receivedBadge;
    private TextView receivedNumber;

    private RecyclerView templateRecyclerView;

    private ExamineTemplateListAdapter templateAdapter;
    /**
     * The same list object is handed to the adapter in setupTemplateList. Loads replace its
     * contents in place rather than the reference, so the adapter keeps seeing the current data.
     */
    private List<ExamineTemplateListVO> templateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_main);

        // findViews must precede initViews, and bindListener must come last because it sets
        // listeners on templateAdapter, which setupTemplateList creates.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are re-read each time the screen returns to the front, not only when it is first
        // created.
        loadTotals();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateExamineTemplateEvent(CreateExamineTemplateEvent createExamineTemplateEvent) {
        loadTemplateList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateExamineTemplateEvent(UpdateExamineTemplateEvent updateExamineTemplateEvent) {
        loadTemplateList();
    }

    private void bindListener() {
        rightButton.setOnClickListener(v -> AppRouterTool.goToSettingExamineOrderActivity(this.activity));

        StatusClickListener statusClickListener = new StatusClickListener();
        pendingBadge.setOnClickListener(statusClickListener);
        processedLayout.setOnClickListener(statusClickListener);
        initiatedLayout.setOnClickListener(statusClickListener);
        receivedBadge.setOnClickListener(statusClickListener);

        templateAdapter.setOnItemViewClickListener((view, position) -> {
            // Only clicks on the collapse button are handled. They flip the item's collapse flag
            // and redraw the whole list.
            if (view.getId() == R.id.imvCollapse) {
                ExamineTemplateListVO templateListVO = templateList.get(position);
                templateListVO.setCollapse(!templateListVO.isCollapse());
                templateAdapter.notifyDataSetChanged();
            }
        });

        // Tapping a template opens the start-approval screen with that template's business ID.
        templateAdapter.setOnExamineTemplateClickListener(listDetailVO -> AppRouterTool.goToOAExamineSponsorActivity(ExamineMainActivity.this.activity, listDetailVO.getBusinessId()));
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        rightButton = findViewById(R.id.btnTitleRight);

        pendingBadge = findViewById(R.id.bltStatusPending);
        pendingNumber = findViewById(R.id.tvStatusPendingNumber);

        processedLayout = findViewById(R.id.lltStatusProcessed);
        initiatedLayout = findViewById(R.id.lltStatusInitiated);

        receivedBadge = findViewById(R.id.bltStatusReceived);
        receivedNumber = findViewById(R.id.tvStatusReceivedNumber);

        templateRecyclerView = findViewById(R.id.rcyExamineTemplateList);
    }

    private void initViews() {
        // Removes all compound drawables, so the right button shows only text.
        rightButton.setCompoundDrawables(null, null, null, null);
        setupTemplateList();
        AuthorityUtil.judgeMenuCodeAuthority(activity, new AuthorityUtil.JudgeMenuCodeAuthorityCallBack() {
            @Override
            public void callBack(boolean isPass) {
                // Visibility is decided inside the callback, so the button's state before the
                // check returns comes from the layout.
                rightButton.setVisibility(isPass ? View.VISIBLE : View.GONE);
                // The code and view arrays are paired by index: "Y28" names the title and "Y28C3"
                // names the right button.
                AppMenuNameUtil.drawAppMenuName(activity, new String[]{"Y28", "Y28C3"}, new TextView[]{titleView, rightButton});
            }
        }, "Y28C3");
        loadTemplateList();
    }

    private void setupTemplateList() {
        templateAdapter = new ExamineTemplateListAdapter(activity);
        templateAdapter.setDataList(templateList);
        templateRecyclerView.setAdapter(templateAdapter);
        templateRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        templateRecyclerView.setNestedScrollingEnabled(false);
    }

    private void loadTemplateList() {
        // The loading dialog is shown before the request and dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager
                .createExamineService()
                .getExamineTemplateList(PreferUtils.getEntId(), 0)
                .enqueue(new MegatronCallback<List<ExamineTemplateListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<ExamineTemplateListVO>> result) {
                        // A null payload is treated as an empty list, so it clears the templates
                        // instead of throwing on addAll.
                        List<ExamineTemplateListVO> list = result.getData() == null ? new ArrayList<>() : result.getData();
                        templateList.clear();
                        templateList.addAll(list);
                        templateAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<ExamineTemplateListVO>> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void loadTotals() {
        RetrofitManager
                .createExamineService()
                .getExamineTotal(PreferUtils.getEntId(), PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<ExamineTotalVO>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<ExamineTotalVO> result) {
                        ExamineTotalVO examineTotalVO = result.getData();
                        // A null payload leaves the previously drawn counts on screen.
                        if (examineTotalVO != null) {
                            UnReadCountUtil.drawUnReadCount(pendingNumber, examineTotalVO.getDeal());
                            UnReadCountUtil.drawUnReadCount(receivedNumber, examineTotalVO.getReceived());
                        }
                    }

                    // loadTotals shows no dialog and has no onFinish, so it runs in the background
                    // and only surfaces failure messages.
                    @Override
                    public void onFailure(TormevikBase<ExamineTotalVO> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Maps each status view ID to a list type. For example, tapping lltStatusProcessed opens the
     * list with the PROCESSED value, which ExamineListActivity uses to pick its second tab. Other
     * view IDs do nothing.
     */
    private class StatusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bltStatusPending) {
                AppRouterTool.goToExamineListActivity(activity, ExamineListType.WAIT.getValue());
            } else if (v.getId() == R.id.lltStatusProcessed) {
                AppRouterTool.goToExamineListActivity(activity, ExamineListType.PROCESSED.getValue());
            } else if (v.getId() == R.id.lltStatusInitiated) {
                AppRouterTool.goToExamineListActivity(activity, ExamineListType.SPONSOR.getValue());
            } else if (v.getId() == R.id.bltStatusReceived) {
                AppRouterTool.goToExamineListActivity(activity, ExamineListType.RECEIVE.getValue());
            }
        }
    }
}

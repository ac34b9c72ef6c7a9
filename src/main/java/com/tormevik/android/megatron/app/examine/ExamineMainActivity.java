/*
 * Builds the approval home screen: it loads the approval template list into a collapsible
 * RecyclerView and shows pending and received counts on two badge entries beside two plain status
 * entries. onCreate binds views, starts a background authority check that decides whether the
 * title's right button is visible, requests the template list, and then attaches listeners. Counts
 * reload on every onResume. The template list reloads when template update or create events arrive
 * on the main thread. Status clicks and the right button are filtered through a click proxy before
 * they open other screens.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.layout.BadgeLayout;
import com.tormevik.android.common.resource.util.UnReadCountUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CreateExamineTemplateEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineTotalVO;
import com.tormevik.android.megatron.app.bean.examine.UpdateExamineTemplateEvent;
import com.tormevik.android.megatron.app.examine.adapter.ExamineTemplateListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批首页Activity
 */
public class ExamineMainActivity extends CommonActivity {

    /**
     * The text of these two views comes from the menu-name lookup in initViews; AuthorityCheckTask
     * later sets the button's visibility.
     */
    private TextView titleView;
    private Button titleRightButton;

    /**
     * Pending and received are badge layouts whose number views receive counts from
     * loadExamineTotal; processed and initiated show no count.
     */
    private BadgeLayout bltPending;
    private TextView tvPendingNumber;
    private LinearLayout lltProcessed;
    private LinearLayout lltInitiated;
    private BadgeLayout bltReceived;
    private TextView tvReceivedNumber;

    private RecyclerView rcyExamineTemplate;

    private ExamineTemplateListAdapter examineTemplateAdapter;

    /**
     * The adapter's data source; loadTemplateList refills this same object in place, and collapse
     * clicks index into it by adapter position.
     */
    private List<ExamineTemplateListVO> examineTemplateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_main);

        // The order matters: findViews fills the fields initViews reads, and initViews creates
        // examineTemplateAdapter before bindListener attaches listeners to it, which would
        // otherwise throw a NullPointerException.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        titleRightButton = findViewById(R.id.btnTitleRight);

        bltPending = findViewById(R.id.bltStatusPending);
        tvPendingNumber = findViewById(R.id.tvStatusPendingNumber);
        lltProcessed = findViewById(R.id.lltStatusProcessed);
        lltInitiated = findViewById(R.id.lltStatusInitiated);
        bltReceived = findViewById(R.id.bltStatusReceived);
        tvReceivedNumber = findViewById(R.id.tvStatusReceivedNumber);

        rcyExamineTemplate = findViewById(R.id.rcyExamineTemplateList);
    }

    private void initViews() {
        // The codes pair with the views by index: the first code names the title and the second
        // names the right button.
        String[] menuCodes = new String[] {"y11", "y11a1"};
        TextView[] views = new TextView[] {titleView, titleRightButton};
        AppMenuNameUtil.drawAppMenuName(activity, menuCodes, views);

        //清除标题右侧按钮的图标
        titleRightButton.setCompoundDrawables(null,null,null,null);

        initTemplateList();
        // The authority check runs on the pool executor while the template request is in flight,
        // so the button's visibility is settled only when the task finishes.
        new AuthorityCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        loadTemplateList();
    }

    private void bindListener() {
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in the listener; when
                // onClickProxy returns true, the click is dropped before any permission check.
                if(clickProxy==null) clickProxy=new ClickMethodProxy();
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineMainActivity$1","onClick",new Object[]{v});
                if(clickProxy.onClickProxy(methodHookParam)) return;
                // The button code is checked again on click, and navigation happens only in the
                // success callback; no failure handling is given here.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y11a1", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToSettingExamineOrderActivity(activity);
                    }
                });
            }
        });

        OnStatusLayoutClickListener viewClickListener = new OnStatusLayoutClickListener();
        bltPending.setOnClickListener(viewClickListener);
        lltProcessed.setOnClickListener(viewClickListener);
        lltInitiated.setOnClickListener(viewClickListener);
        bltReceived.setOnClickListener(viewClickListener);

        examineTemplateAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                int viewId = view.getId();
                // Only the collapse icon is handled; clicks on other item views do nothing here.
                if (viewId == R.id.imvCollapse) {
                    // 折叠点击
                    ExamineTemplateListVO clickedItem = examineTemplateList.get(position);
                    // The flag lives on the data object, so a reload from loadTemplateList
                    // replaces it with whatever the server returns.
                    clickedItem.setCollapse(!clickedItem.isCollapse());
                    examineTemplateAdapter.notifyDataSetChanged();
                }
            }
        });

        examineTemplateAdapter.setOnExamineTemplateClickListener(new ExamineTemplateListAdapter.OnExamineTemplateClickListener() {
            @Override
            public void onExamineTemplateClick(ExamineTemplateListVO.ListDetailVO listDetailVO) {
                // The clicked detail's businessId is all that is passed to the sponsor screen.
                AppRouterTool.goToOAExamineSponsorActivity(activity, listDetailVO.getBusinessId());
            }
        });
    }

    /**
     * 初始化审批模板列表
     */
    private void initTemplateList() {
        examineTemplateAdapter = new ExamineTemplateListAdapter(activity);
        examineTemplateAdapter.setDataList(examineTemplateList);
        rcyExamineTemplate.setAdapter(examineTemplateAdapter);
        rcyExamineTemplate.setLayoutManager(new LinearLayoutManager(activity));
        // Turns off nested scrolling for this RecyclerView.
        rcyExamineTemplate.setNestedScrollingEnabled(false);
    }

    /**
     * 加载审批模板列表
     */
    private void loadTemplateList() {
        // The dialog stays up until onFinish dismisses it.
        getLoadDialog().show();
        RetrofitManager.createExamineService().getExamineTemplateList(PreferUtils.getEntId(),0)
                .enqueue(new MegatronCallback<List<ExamineTemplateListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ExamineTemplateListVO>> response) {
                List<ExamineTemplateListVO> templateList = response.getData();
                // A null payload counts as empty, so the list is cleared instead of keeping stale
                // templates.
                if (templateList == null) {
                    templateList = new ArrayList<>();
                }
                // Clearing and refilling in place keeps examineTemplateList the same object that
                // was handed to the adapter in initTemplateList.
                examineTemplateList.clear();
                examineTemplateList.addAll(templateList);
                examineTemplateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<ExamineTemplateListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载审批各个状态数量
     */
    private void loadExamineTotal() {
        // Counts are scoped to the stored enterprise and person ids, and no loading dialog is
        // shown, so badge refreshes are silent.
        RetrofitManager.createExamineService().getExamineTotal(PreferUtils.getEntId(), PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<ExamineTotalVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ExamineTotalVO> response) {
                ExamineTotalVO examineTotalVO = response.getData();
                // When the data is null, the badges keep their previous values.
                if(examineTotalVO != null) {
                    UnReadCountUtil.drawUnReadCount(tvPendingNumber, examineTotalVO.getDeal());
                    UnReadCountUtil.drawUnReadCount(tvReceivedNumber, examineTotalVO.getReceived());
                }
            }

            @Override
            public void onFailure(TormevikBase<ExamineTotalVO> response) {
                showMessage(response.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, including right after onCreate, so
        // counts refresh after visiting the list screens.
        loadExamineTotal();
    }

    /**
     * One instance serves all four status entries and dispatches by view id to the list screen
     * with the matching ExamineListType value.
     */
    private class OnStatusLayoutClickListener implements View.OnClickListener {
        private ClickMethodProxy clickProxy;

        @Override
        public void onClick(View v) {
            if(clickProxy==null) clickProxy=new ClickMethodProxy();
            MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineMainActivity$OnStatusLayoutClickListener","onClick",new Object[]{v});
            if(clickProxy.onClickProxy(methodHookParam)) return;
            // An id outside the four cases falls through without navigating.
            switch (v.getId()) {
                case R.id.bltStatusPending:
                    //待处理
                    AppRouterTool.goToExamineListActivity(activity, ExamineListType.WAIT.getValue());
                    break;

                case R.id.lltStatusProcessed:
                    //已处理
                    AppRouterTool.goToExamineListActivity(activity, ExamineListType.PROCESSED.getValue());
                    break;

                case R.id.lltStatusInitiated:
                    //已发起
                    AppRouterTool.goToExamineListActivity(activity, ExamineListType.SPONSOR.getValue());
                    break;

                case R.id.bltStatusReceived:
                    //已抄送
                    AppRouterTool.goToExamineListActivity(activity, ExamineListType.RECEIVE.getValue());
                    break;
            }
        }
    }

    /**
     * Both template events trigger a full reload on the main thread, because the handler shows a
     * dialog and updates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateExamineTemplateEvent(UpdateExamineTemplateEvent event) {
        loadTemplateList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateExamineTemplateEvent(CreateExamineTemplateEvent event) {
        loadTemplateList();
    }

    /**
     * Closes the screen; nothing in this class calls it directly.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Reaches the activity only through WeakAsyncTask, which passes it into each callback, and
     * both callbacks stop early when the activity is finishing.
     */
    private static class AuthorityCheckTask extends WeakAsyncTask<Void, Void, Boolean, ExamineMainActivity> {

        AuthorityCheckTask(ExamineMainActivity target) {
            super(target);
        }

        @Override
        protected Boolean doInBackground(ExamineMainActivity activity, Void... params) {
            // Returns null for a finishing activity, so the authority lookup is skipped.
            if(activity.isFinishing())
                return null;

            return AuthorityUtil.isHaveButtonAuthority(activity, "y11a1");
        }

        @Override
        protected void onPostExecute(ExamineMainActivity activity, Boolean haveAuthority) {
            if(activity.isFinishing())
                return;

            // Only Boolean.TRUE shows the button; null or false sets GONE, so the button takes no
            // space in the title bar.
            if(haveAuthority != null && haveAuthority) {
                activity.titleRightButton.setVisibility(View.VISIBLE);
            }else{
                activity.titleRightButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}

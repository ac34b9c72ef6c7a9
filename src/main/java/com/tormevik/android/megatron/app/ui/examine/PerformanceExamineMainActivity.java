/*
 * Builds a performance-review home screen: onCreate finds the views, then initViews sizes the
 * title bar and buttons after layout, binds an empty task list and starts the staff-detail and
 * permission requests, after which bindListener wires up navigation. The competent flag is shared
 * state. It starts false, is set true by the staff-detail callback for person type 0 or 1 or by
 * the follow-up isCompetent request, and is read at click time by the month, quarter and year
 * buttons. Each onResume refetches the pending tasks into the list instance the adapter holds.
 * Scrolling past a threshold measured after layout turns the title bar from transparent to white.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.common.StaffInfo;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineType;
import com.tormevik.android.megatron.app.bean.examine.PerformanceOperationType;
import com.tormevik.android.megatron.app.bean.examine.WaitPerformanceExamineListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.WaitPerformanceExamineListAdapter;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效考核主界面
 */
public class PerformanceExamineMainActivity extends CommonActivity {

    private RelativeLayout titleLayout;             // 标题栏布局
    private LinearLayout topView;                   // 顶部View
    private NestedScrollView scrollView;
    private Button backButton;                      // 返回按钮
    private TextView titleView;                     // 标题
    private ImageView personIconView;               // 用户头像
    private TextView personNameView;                // 人员名称
    private TextView entNameView;                   // 公司名称
    private QMUIFloatLayout floatLayout;            // 按钮布局
    private Button monthButton;                     // 月绩效
    private Button quarterButton;                   // 季绩效
    private Button yearButton;                      // 年绩效
    private Button scoreLevelButton;                // 评分等级
    private Button dataManageButton;                // 数据管理
    private TextView taskTitleView;                 // 任务标题
    private RecyclerView taskListView;              // 任务列表

    private WaitPerformanceExamineListAdapter taskAdapter;
    /**
     * The same instance is handed to the adapter in initTaskList, so it is cleared and refilled
     * rather than replaced; assigning a new list here would leave the adapter showing stale data.
     */
    private List<WaitPerformanceExamineListVO> waitExamineList; // 待办考核列表
    /**
     * Defaults to false and is never set back to false; a month, quarter or year click before the
     * staff or isCompetent request returns passes false.
     */
    private boolean competent;          // 人员类型为0或1，或isCompetent接口返回true时为true
    /**
     * Stays 0 until the post in initTitleBar runs, so a scroll event before then turns the bar
     * white for any scrollY of 0 or more.
     */
    private int scrollThreshold;        // 滚动触发阈值

    /**
     * 加载权限
     */
    private void loadAuthority(){
        // The trailing codes are the ones requested; once the list arrives, the callback shows
        // each button only if its code is held and hides it with GONE otherwise.
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {
            @Override
            public void callBack() {
                scoreLevelButton.setVisibility(AuthorityUtil.isHasAuthority("Y29C4C1")?View.VISIBLE:View.GONE);
                dataManageButton.setVisibility(AuthorityUtil.isHasAuthority("Y29C5")?View.VISIBLE:View.GONE);

                // The codes and views go in as two arrays of three in the same order: the screen
                // title first, then the two buttons.
                AppMenuNameUtil.drawAppMenuName(activity, new String[]{"Y29", "Y29C4C1", "Y29C5"},
                        new TextView[]{titleView, scoreLevelButton, dataManageButton});
            }
        }, "Y29C4C1", "Y29C5");
    }

    /**
     * 加载人员信息
     */
    private void loadStaffInfo(){
        // The request is asynchronous; on success with non-null data it shows the name and avatar,
        // while null data leaves the header blank and competent false.
        RetrofitManager.createUnicronService().staffDetailsByPersonId(PreferUtils.getPersonId(),
                PreferUtils.getEntId()).enqueue(new MegatronCallback<StaffInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<StaffInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<StaffInfo> response) {
                StaffInfo staffInfo = response.getData();
                if(staffInfo != null){
                    personNameView.setText(staffInfo.getName());
                    ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(staffInfo.getHdpic()),
                            personIconView, OptionsUtils.getDefaultPersonOptions());

                    // 人员类型为0或1时直接标记，否则通过接口查询
                    if(staffInfo.getPersonType() == 0 || staffInfo.getPersonType() == 1){
                        competent = true;
                    }else{
                        // This is the only caller of loadCompetent, so the isCompetent request is
                        // chained after the staff detail and is sent only for other person types.
                        loadCompetent();
                    }
                }
            }
        });
    }

    /**
     * 加载待办考核数据
     */
    private void loadWaitExamineList(){
        // Sends the enterprise and person ids plus the fixed arguments 1 and 99; it is called from
        // onResume, so it runs again each time the screen returns.
        RetrofitManager.createExamineService().getWaitExamineList(PreferUtils.getEntId(),
                PreferUtils.getPersonId(), 1, 99).enqueue(new MegatronCallback<List<WaitPerformanceExamineListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<WaitPerformanceExamineListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<WaitPerformanceExamineListVO>> response) {
                List<WaitPerformanceExamineListVO> dataList = response.getData();
                // Clearing first means a null or empty result also empties the list left by an
                // earlier resume, instead of keeping old tasks.
                waitExamineList.clear();
                if(dataList != null && dataList.size() > 0){
                    waitExamineList.addAll(dataList);
                    taskTitleView.setVisibility(View.VISIBLE);
                    // For example, 3 pending items give the title "考核任务（3）".
                    taskTitleView.setText(String.format("考核任务（%s）", waitExamineList.size()));
                }else{
                    taskTitleView.setVisibility(View.GONE);
                    taskTitleView.setText("考核任务");
                }
                // Runs in both branches, so the list redraws after it is emptied as well as after
                // it is filled.
                taskAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 查询isCompetent接口
     */
    private void loadCompetent(){
        RetrofitManager.createUnicronService().isCompetent(PreferUtils.getPersonId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Boolean> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> response) {
                        // A null or false result leaves competent as it was, which is false on
                        // this path.
                        if(response.getData() != null && response.getData()) {
                            competent = true;
                        }
                    }
                });
    }

    /**
     * 绑定事件
     */
    private void bindListener(){
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // competent is read when the button is clicked, not when the listener is bound, so
                // the value set later by the network callbacks is the one passed on.
                AppRouterTool.goToPerformanceExamineListActivity(activity,
                        PerformanceExamineType.TYPE_MONTH.getValue(), competent);
            }
        });

        quarterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToPerformanceExamineListActivity(activity,
                        PerformanceExamineType.TYPE_QUARTER.getValue(), competent);
            }
        });

        yearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToPerformanceExamineListActivity(activity,
                        PerformanceExamineType.TYPE_YEAR.getValue(), competent);
            }
        });

        scoreLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToPerformanceExamineScoreLevelActivity(activity);
            }
        });

        dataManageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToExamineDataManageActivity(activity);
            }
        });

        taskAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                WaitPerformanceExamineListVO item =
                        taskAdapter.getDataByPosition(position);
                // An item whose operation type equals OA_EXAMINE opens the detail screen by
                // examine id. Any other type opens the sponsor screen with the approval template
                // id and assper id.
                if(item.getOperationType() == PerformanceOperationType.OA_EXAMINE.getValue()){
                    AppRouterTool.goToPerformanceExamineDetailsActivity(activity, item.getExamineId());
                }else{
                    AppRouterTool.goToPerformanceExamineSponsorActivity(activity,
                            item.getApprovalTempId(),
                            item.getAssperId());
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example, with a threshold of 480, scrollY 479 keeps the bar transparent and
                // 480 turns it white.
                if(scrollY < scrollThreshold){
                    titleLayout.setBackgroundResource(R.color.transparent);
                }else{
                    titleLayout.setBackgroundResource(R.color.white);
                }
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(){
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // The bar grows by the status-bar height and gets the same top padding, so its content
        // sits below the status bar that is drawn over it. topView gets matching padding.
        params.height += statusBarHeight;
        titleLayout.setLayoutParams(params);
        titleLayout.setPadding(0,statusBarHeight,0,0);
        topView.setPadding(0,statusBarHeight,0,0);

        // 设置滚动触发事件的阈值
        topView.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until after layout, when getHeight is real, and the height
                // includes the padding added above. For example, a 600 px top view with a 60 px
                // status bar gives 600 − 120 = 480.
                scrollThreshold = topView.getHeight() - DensityUtils.getStatusBarHeight(activity) * 2;
            }
        });
    }

    /**
     * 调整按钮宽度
     */
    private void adjustButtonWidth(){
        floatLayout.post(new Runnable() {
            @Override
            public void run() {
                // Splits the measured width, minus 25 dp, into four with integer division. For
                // example, 1080 px at density 3 gives (1080 − 75) / 4 = 251.
                int width = (floatLayout.getMeasuredWidth() - ScreenUtils.dp2px(activity, 25)) / 4;
                ViewGroup.LayoutParams buttonParams = monthButton.getLayoutParams();
                buttonParams.width = width;
                monthButton.setLayoutParams(buttonParams);

                // All five buttons now share one LayoutParams object, so a later change to one
                // button's params changes all of them.
                quarterButton.setLayoutParams(buttonParams);
                yearButton.setLayoutParams(buttonParams);
                scoreLevelButton.setLayoutParams(buttonParams);
                dataManageButton.setLayoutParams(buttonParams);
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initTaskList(){
        waitExamineList = new ArrayList<WaitPerformanceExamineListVO>();
        taskAdapter = new WaitPerformanceExamineListAdapter(activity);
        // This must run before onResume triggers loadWaitExamineList and before bindListener uses
        // taskAdapter; onCreate calls it through initViews.
        taskAdapter.setDataList(waitExamineList);
        taskListView.setAdapter(taskAdapter);
        taskListView.setLayoutManager(new LinearLayoutManager(activity));
        // Disabling nested scrolling lets the list scroll together with the outer NestedScrollView
        // instead of handling scrolling itself.
        taskListView.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        entNameView.setText(PreferUtils.getEntName());

        // The two posted size steps run after layout, while the two requests return later, so the
        // views and adapter are already set up when their callbacks run.
        initTitleBar();
        adjustButtonWidth();
        initTaskList();
        loadStaffInfo();
        loadAuthority();
    }

    /**
     * 查找控件
     */
    private void findViews(){
        titleLayout = findViewById(R.id.rltTitle);
        topView = findViewById(R.id.lltTopView);
        scrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        personIconView = findViewById(R.id.imvPersonIcon);
        personNameView = findViewById(R.id.tvPersonName);
        entNameView = findViewById(R.id.tvEntName);
        floatLayout = findViewById(R.id.qmuiFloatLayout);
        monthButton = findViewById(R.id.btnMonth);
        quarterButton = findViewById(R.id.btnQuarter);
        yearButton = findViewById(R.id.btnYear);
        scoreLevelButton = findViewById(R.id.btnScoreLevel);
        dataManageButton = findViewById(R.id.btnDataManage);
        taskTitleView = findViewById(R.id.tvTask);
        taskListView = findViewById(R.id.rcyTaskList);
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_examine_main);

        // findViews has to come first because every later step dereferences these fields, and
        // bindListener has to follow initViews because it uses taskAdapter.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 每次回到界面时刷新待办考核数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this one call loads the tasks on first open and
        // refreshes them after returning from a detail screen.
        loadWaitExamineList();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }
}

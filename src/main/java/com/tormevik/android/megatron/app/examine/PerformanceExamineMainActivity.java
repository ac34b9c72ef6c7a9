/*
 * Builds the performance examination home screen. onCreate finds the views, fills the header with
 * the stored enterprise name and the staff member's name and avatar, and sizes the shortcut
 * buttons. The score-level and data-manage buttons are shown only when the menu authority check
 * allows them. Each onResume reloads the pending tasks into taskList, which the adapter draws. The
 * canManage flag comes from the staff record or a follow-up competence request, and the month,
 * quarter and year buttons pass it on when they open the examination list. Scrolling past
 * scrollThreshold switches the title bar from transparent to white.
 */
package com.tormevik.android.megatron.app.examine;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineType;
import com.tormevik.android.megatron.app.bean.examine.PerformanceOperationType;
import com.tormevik.android.megatron.app.bean.examine.WaitPerformanceExamineListVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.StaffInfo;
import com.tormevik.android.megatron.app.examine.adapter.WaitPerformanceExamineListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效考核首页
 *
 */
public class PerformanceExamineMainActivity extends CommonActivity {

    /**
     * 标题
     */
    private RelativeLayout titleLayout;

    /**
     * 顶部视图
     */
    private LinearLayout topView;

    /**
     * 可滚动布局
     */
    private NestedScrollView scrollView;

    /**
     * 返回按钮
     */
    private Button backButton;

    /**
     * 标题
     */
    private TextView titleText;

    /**
     * 人员头像图片
     */
    private ImageView personIconImage;

    /**
     * 人员姓名
     */
    private TextView personNameText;

    /**
     * 企业名称
     */
    private TextView entNameText;

    /**
     * 菜单按钮布局
     */
    private QMUIFloatLayout floatLayout;

    /**
     * 月考核按钮
     */
    private Button monthButton;

    /**
     * 季考核按钮
     */
    private Button quarterButton;

    /**
     * 年考核按钮
     */
    private Button yearButton;

    /**
     * 得分定级按钮
     */
    private Button scoreLevelButton;

    /**
     * 数据管理按钮
     */
    private Button dataManageButton;

    /**
     * 待办任务文本
     */
    private TextView taskText;

    /**
     * 待办任务RecyclerView
     */
    private RecyclerView taskRecyclerView;

    /**
     * 待办任务集合
     */
    private List<WaitPerformanceExamineListVO> taskList;

    /**
     * 待办任务Adapter
     */
    private WaitPerformanceExamineListAdapter taskAdapter;

    /**
     * 是否能管理考核
     * 该字段将继续传递给考核列表界面
     */
    private boolean canManage;

    /**
     * 滚动临界值
     */
    private int scrollThreshold;

    /**
     * Public with a single View parameter, which is the form Android requires for a click handler
     * named in a layout's onClick attribute.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * The three steps must run in this order: initViews uses the views that findViews looks up,
     * and bindListener attaches a listener to taskAdapter, which initViews creates through
     * initRecyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_examine_main);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Makes the status bar transparent, so the title bar and top view are drawn beneath it;
     * applyStatusBarPadding then moves their content back below it.
     */
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    /**
     * This must run before anything else reads the view fields; findViewById returns null for any
     * id that the layout lacks.
     */
    private void findViews() {
        titleLayout = findViewById(R.id.rltTitle);
        topView = findViewById(R.id.lltTopView);
        scrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        personIconImage = findViewById(R.id.imvPersonIcon);
        personNameText = findViewById(R.id.tvPersonName);
        entNameText = findViewById(R.id.tvEntName);
        floatLayout = findViewById(R.id.qmuiFloatLayout);
        monthButton = findViewById(R.id.btnMonth);
        quarterButton = findViewById(R.id.btnQuarter);
        yearButton = findViewById(R.id.btnYear);
        scoreLevelButton = findViewById(R.id.btnScoreLevel);
        dataManageButton = findViewById(R.id.btnDataManage);
        taskText = findViewById(R.id.tvTask);
        taskRecyclerView = findViewById(R.id.rcyTaskList);
    }

    private void initViews(){
        // The title and the two permission-gated buttons take their text from AppMenuNameUtil
        // under the menu keys "y16", "y16c1" and "y16c2"; the last two are the same keys that
        // checkAuthorities tests.
        AppMenuNameUtil.drawAppMenuName(activity, "y16", titleText);
        AppMenuNameUtil.drawAppMenuName(activity, "y16c1", scoreLevelButton);
        AppMenuNameUtil.drawAppMenuName(activity, "y16c2", dataManageButton);

        entNameText.setText(PreferUtils.getEntName());

        // initRecyclerView creates taskList here in onCreate, before onResume first calls
        // loadWaitExamineList, which would otherwise clear a null list.
        applyStatusBarPadding();
        adjustButtonWidths();
        initRecyclerView();
        // Both calls start asynchronous work; until the staff request succeeds, canManage keeps
        // its initial false.
        loadStaffInfo();
        checkAuthorities();
    }

    /**
     * loadWaitExamineList edits taskList in place and then calls notifyDataSetChanged, rather than
     * passing a new list to setDataList.
     */
    private void initRecyclerView(){
        taskList = new ArrayList<>();
        taskAdapter = new WaitPerformanceExamineListAdapter(activity);
        taskAdapter.setDataList(taskList);
        taskRecyclerView.setAdapter(taskAdapter);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The task list does not start nested scrolls of its own.
        taskRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 按钮列表支持4个按钮在一行内均分
     */
    private void adjustButtonWidths(){
        // The work is posted so it runs after layout, when getMeasuredWidth no longer returns 0.
        floatLayout.post(new Runnable() {
            @Override
            public void run() {
                // The width left after a 25dp allowance is split four ways with integer division.
                // For example, a 1080px layout at density 3 gives (1080 - 75) / 4 = 251px per
                // button.
                int allWidth = floatLayout.getMeasuredWidth() - ScreenUtils.dp2px(activity, 25);
                int perWidth = allWidth / 4;
                // One LayoutParams object, taken from monthButton, is set on all five buttons, so
                // they all get the same width.
                ViewGroup.LayoutParams params = monthButton.getLayoutParams();
                params.width = perWidth;

                monthButton.setLayoutParams(params);
                quarterButton.setLayoutParams(params);
                yearButton.setLayoutParams(params);
                scoreLevelButton.setLayoutParams(params);
                dataManageButton.setLayoutParams(params);
            }
        });
    }

    /**
     * 应用与状态栏的间距
     */
    private void applyStatusBarPadding(){
        // The status bar height is added to the title bar's height and also used as its top
        // padding, so the bar keeps its content height while its content sits below the
        // transparent status bar; topView gets the same top padding.
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        params.height += statusBarHeight;
        titleLayout.setLayoutParams(params);
        titleLayout.setPadding(0, statusBarHeight, 0 ,0);

        topView.setPadding(0, statusBarHeight, 0, 0);
        // Posted because topView's height is only known after layout. Until this runs,
        // scrollThreshold is 0, so any scroll position turns the title bar white.
        topView.post(new Runnable() {
            @Override
            public void run() {
                // For example, a 600px top view with a 72px status bar gives 600 - 144 = 456, so
                // the title bar turns white once the scroll reaches 456px.
                scrollThreshold = topView.getHeight() - DensityUtils.getStatusBarHeight(activity) * 2;
            }
        });
    }

    /**
     * 判断权限菜单
     */
    private void checkAuthorities(){
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The flags are stored with addAuthority under their menu keys, and
                // requestAuthorityFinish reads the same keys back with isHaveAuthority.
                boolean haveScoreLevelAuth = AuthorityUtil.isHaveMenuAuthority(activity, "y16c1");
                boolean haveDataManageAuth = AuthorityUtil.isHaveMenuAuthority(activity, "y16c2");
                addAuthority("y16c1", haveScoreLevelAuth);
                addAuthority("y16c2", haveDataManageAuth);
            }

            @Override
            public void requestAuthorityFinish() {
                // GONE takes a hidden button out of the float layout's flow, so it leaves no empty
                // slot among the others.
                scoreLevelButton.setVisibility(isHaveAuthority("y16c1") ? View.VISIBLE : View.GONE);
                dataManageButton.setVisibility(isHaveAuthority("y16c2") ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 加载员工信息，获取头像信息
     */
    private void loadStaffInfo(){
        // Requests the signed-in staff record by the stored person and enterprise ids; the reply
        // drives both the header and canManage.
        RetrofitManager.createUnicronService().staffDetailsByPersonId(
                PreferUtils.getPersonId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<StaffInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<StaffInfo> resultInfo) {
                StaffInfo staffInfo = resultInfo.getData();

                // When the response carries no data, the header keeps its layout defaults and
                // canManage stays false.
                if (staffInfo != null) {
                    personNameText.setText(staffInfo.getName());

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(OSSImageUrlUtil.getResizeUrl(staffInfo.getHdpic()), personIconImage, OptionsUtils.getDefaultPersonOptions());

                    // Person types 0 and 1 get canManage directly. Any other type waits on
                    // loadCompetentStatus, and canManage becomes true only if that request returns
                    // true.
                    if(staffInfo.getPersonType() == 0 || staffInfo.getPersonType() == 1) {
                        canManage = true;
                    }else {
                        loadCompetentStatus();
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<StaffInfo> resultInfo) {
                // On failure the server message is shown, and the name, avatar and canManage are
                // left unchanged.
                showMessage(resultInfo.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWaitExamineList();
    }

    /**
     * 加载待办集合
     */
    private void loadWaitExamineList(){
        RetrofitManager.createExamineService().getWaitExamineList(
                PreferUtils.getEntId(), PreferUtils.getPersonId(), 1, 99)
                .enqueue(new MegatronCallback<List<WaitPerformanceExamineListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<WaitPerformanceExamineListVO>> resultInfo) {
                List<WaitPerformanceExamineListVO> waitList = resultInfo.getData();

                // Clearing first keeps repeated onResume loads from stacking duplicates, and a
                // null or empty reply leaves the list empty.
                taskList.clear();
                if(waitList != null && waitList.size() > 0){
                    taskList.addAll(waitList);
                    taskText.setVisibility(View.VISIBLE);
                    // The heading shows the count; for example, three tasks give "考核任务（3）". With
                    // no tasks the heading is hidden.
                    taskText.setText(String.format("考核任务（%s）", taskList.size()));
                }else {
                    taskText.setVisibility(View.GONE);
                    taskText.setText("考核任务");
                }
                taskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<WaitPerformanceExamineListVO>> resultInfo) {
                // On failure the tasks from the previous load stay on screen.
                showMessage(resultInfo.getMessage());
            }
        });
    }

    /**
     * 加载人员是否是管理员状态
     */
    private void loadCompetentStatus(){
        RetrofitManager.createUnicronService()
                .isCompetent(PreferUtils.getPersonId(), PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> resultInfo) {
                // The null check comes before unboxing because getData returns a Boolean that may
                // be null; a false or null reply leaves canManage as it is.
                if(resultInfo.getData() != null && resultInfo.getData()){
                    canManage = true;
                }
            }

            @Override
            public void onFailure(TormevikBase<Boolean> resultInfo) {
                showMessage(resultInfo.getMessage());
            }
        });
    }

    /**
     * Each button's listener keeps its own ClickMethodProxy, which is created on the first click
     * and reused after that. When onClickProxy returns true, onClick returns without navigating.
     */
    private void bindListener(){
        monthButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineMainActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // canManage is read at click time, so a tap made before the staff or competence
                // reply arrives passes false to the list screen.
                AppRouterTool.goToPerformanceExamineListActivity(activity, PerformanceExamineType.TYPE_MONTH.getValue(), canManage);
            }
        });

        quarterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineMainActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToPerformanceExamineListActivity(activity, PerformanceExamineType.TYPE_QUARTER.getValue(), canManage);
            }
        });

        yearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineMainActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToPerformanceExamineListActivity(activity, PerformanceExamineType.TYPE_YEAR.getValue(), canManage);
            }
        });

        scoreLevelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineMainActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Unlike the three period buttons, this button and the data-manage button pass
                // neither an examination type nor canManage.
                AppRouterTool.goToPerformanceExamineScoreLevelActivity(activity);
            }
        });

        dataManageButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineMainActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToExamineDataManageActivity(activity);
            }
        });

        taskAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                WaitPerformanceExamineListVO vo = taskAdapter.getDataByPosition(position);

                // A task whose operation type equals OA_EXAMINE opens the examination details by
                // getExamineId. Every other type opens the sponsor screen with getApprovalTempId
                // and getAssperId.
                if(vo.getOperationType() == PerformanceOperationType.OA_EXAMINE.getValue()){
                    AppRouterTool.goToPerformanceExamineDetailsActivity(activity, vo.getExamineId());
                }else {
                    AppRouterTool.goToPerformanceExamineSponsorActivity(activity, vo.getApprovalTempId(), vo.getAssperId());
                }

            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Below scrollThreshold the title bar stays transparent over the top view; at or
                // beyond it the bar turns white.
                if(scrollY < scrollThreshold){
                    titleLayout.setBackgroundResource(R.color.transparent);
                }else {
                    titleLayout.setBackgroundResource(R.color.white);
                }
            }
        });
    }
}

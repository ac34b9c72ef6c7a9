/*
 * Shows one line's details in two tabs, base information and trajectory, for the id passed in the
 * "carLineId" intent extra. The authority list for codes y29a2, y29a3 and y29a4 is fetched first,
 * and only then are the details loaded, so the bottom buttons are shown or hidden with fresh
 * authority. The add-trajectory button runs a chain: no local survey record, line still exists on
 * the server, survey registered with status 1, local record saved, add-trajectory page opened. The
 * delete button runs confirm, then a server check for a running survey with an optional warning,
 * then delete, removal of the matching local record, an UpdateLineEvent and finish. The loading
 * dialog is shown at the start of each chain and is often dismissed only by a later step.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.linemanage.AddOrUpdateCarLineSurveyDTO;
import com.tormevik.android.megatron.app.bean.linemanage.CheckCarLineSurveyDTO;
import com.tormevik.android.megatron.app.bean.linemanage.LineDetailsVO;
import com.tormevik.android.megatron.app.bean.linemanage.LineSurveyRecord;
import com.tormevik.android.megatron.app.bean.linemanage.UpdateLineEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.ui.linemanage.fragment.LineDetailsBaseInfoFragment;
import com.tormevik.android.megatron.app.ui.linemanage.fragment.LineDetailsTrajectoryFragment;
import com.tormevik.android.megatron.app.ui.linemanage.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 线路详情页
 */
public class LineDetailsActivity extends CommonFragmentActivity {

    private Button             backButton;        // 返回按钮
    private TextView           titleView;         // 标题栏
    private CommonTabLayout    tabLayout;         // tab栏
    private ViewPager          viewPager;         // 内容区域
    private LinearLayout       bottomLayout;      // 底部按钮区域
    private TextView           addTrajectoryView; // 添加轨迹按钮
    private View               firstDivider;      // 第一条分隔线
    private TextView           editLineView;      // 编辑线路按钮
    private View               secondDivider;     // 第二条分隔线
    private TextView           deleteLineView;    // 删除线路按钮
    private LinearLayout       addTrajectoryLayout; // 添加轨迹 布局
    private LinearLayout       editLineLayout;    // 修改线路布局
    private LinearLayout       deleteLineLayout;  // 删除线路布局

    /**
     * Read from the intent in initData and sent with every server call on this page.
     */
    private String carLineId;                     // 路线ID
    /**
     * Null until the first load that returns data; afterwards replaced only by non-null results.
     * startLineSurvey stores this object as the local survey record.
     */
    private LineDetailsVO      lineDetails;       // 路线详情
    /**
     * Null until setupViewPager first runs; applyLineDetails uses its emptiness to decide between
     * building the pager and refreshing the existing pages.
     */
    private List<Fragment>     fragments;         // fragment列表

    /**
     * Tab positions are used directly as pager page indexes, so this order must match the order in
     * createFragments.
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new CommonTabEntity("基本信息"));
        list.add(new CommonTabEntity("路线轨迹"));
        return list;
    }

    /**
     * Runs only on the first successful load. With an offscreen limit equal to the page count (2),
     * both pages stay alive, so refreshFragments can redraw the page that is not on screen.
     */
    private void setupViewPager(LineDetailsVO newLineDetails) {
        tabLayout.setVisibility(View.VISIBLE);  // 加载数据后才显示
        ArrayList<CustomTabEntity> tabEntities = createTabEntities();
        tabLayout.setTabData(tabEntities);

        this.fragments = createFragments(newLineDetails);
        FragmentManager manager = getSupportFragmentManager();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(manager, fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);            // 显示第一页
    }
    /**
     * checkAuthority is last because its callback starts loadLineDetails, which needs carLineId
     * and the views set up above.
     */
    private void initData() {
        this.carLineId = getIntent().getStringExtra("carLineId");
        titleView.setText("线路详情");
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y29a2", "y29a3", "y29a4"}, new TextView[]{addTrajectoryView, editLineView, deleteLineView});
        checkAuthority();
    }

    /**
     * Redraws the existing fragments in place instead of creating a new adapter, so later loads
     * keep the current tab.
     */
    private void refreshFragments(LineDetailsVO newLineDetails) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof LineDetailsBaseInfoFragment) {
                ((LineDetailsBaseInfoFragment) fragment).drawLineDetailsBaseInfo(newLineDetails);
            } else if (fragment instanceof LineDetailsTrajectoryFragment) {
                ((LineDetailsTrajectoryFragment) fragment).drawTrajectoryList(newLineDetails.getTrajectoryList());
            }
        }
    }

    /**
     * Reached only from checkLineExist when the server reports the line exists. The loading dialog
     * from that check is still open and is dismissed in onFinish below. On success, the current
     * lineDetails is stored through LineSurveyUtil before the add-trajectory page opens.
     */
    private void startLineSurvey() {
        getLoadDialog().show();
        AddOrUpdateCarLineSurveyDTO params = new AddOrUpdateCarLineSurveyDTO();
        params.setEntId(PreferUtils.getEntId());
        params.setPersonId(PreferUtils.getPersonId());
        params.setCarLineId(carLineId);
        params.setEquipmentCode(CommonCacheInfoUtil.getEquipment());
        params.setSurveyStatus(1);
        Call<TormevikBase<JsonElement>> call = RetrofitManager.createCarService().addOrUpdateCarLineSurvey(params);
        call.enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                LineSurveyUtil.addLineSurveyRecord(lineDetails);
                AppRouterTool.goToAddLineTrajectoryActivity(activity);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     *  权限处理
     */
    private void checkAuthority() {
        // Details are loaded only from the callback, so updateBottomButtons always reads the
        // authority list fetched here.
        AuthorityUtil.getAuthorityList(activity, new AuthorityUtil.GetAuthorityListFinishedCallBack() {
            @Override
            public void callBack() {
                loadLineDetails();
            }
        }, "y29a2", "y29a3", "y29a4");
    }

    /**
     * 加载线路详情
     */
    private void loadLineDetails() {
        // Called after the authority fetch and again for every UpdateLineEvent while the page is
        // not finishing.
        getLoadDialog().show();
        Call<TormevikBase<LineDetailsVO>> call = RetrofitManager.createCarService().getCarLineInfo(carLineId);
        call.enqueue(new MegatronCallback<LineDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<LineDetailsVO> result) {
                // The response can arrive after the user has left the page; views are not touched
                // then.
                if (activity.isFinishing()) {
                    return;
                }
                // Runs before applyLineDetails because createFragments reads the bottom bar
                // visibility to choose the page padding.
                updateBottomButtons();
                applyLineDetails(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<LineDetailsVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 校验路线是否存在
     */
    private void checkLineExist(String carLineId) {
        // A result of 1 means the line exists. Null or any other value is treated as deleted: the
        // user is told, an UpdateLineEvent is posted so listeners refresh, and the page closes. On
        // 1 the loading dialog stays open for startLineSurvey.
        getLoadDialog().show();
        Call<TormevikBase<Integer>> call = RetrofitManager.createCarService().checkCarLineExist(carLineId);

        call.enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> result) {
                if (result.getData() != null && result.getData() == 1) {
                    startLineSurvey();
                } else {
                    getLoadDialog().dismiss();
                    showMessage(R.string.line_deleted);
                    EventBus.getDefault().post(new UpdateLineEvent());
                    activity.finish();
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 检查是否存在进行中的勘测轨迹
     */
    private void checkLineSurvey() {
        // A result of 1 means a survey is running on this line, so the dialog is closed and a
        // warning is shown. Any other value deletes at once, keeping the loading dialog open
        // through deleteLine.
        getLoadDialog().show();
        CheckCarLineSurveyDTO params = new CheckCarLineSurveyDTO();
        params.setCarLineId(carLineId);
        getLoadDialog().show();
        Call<TormevikBase<Integer>> call = RetrofitManager.createCarService().checkCarLineSurvey(params);
        call.enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> result) {
                if(result.getData()!=null&&result.getData()==1){
                    getLoadDialog().dismiss();
                    showDeleteSurveyWarningDialog();
                }else{
                    deleteLine();
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 删除路线
     */
    private void deleteLine() {
        // Reached directly from checkLineSurvey or after the warning dialog. On success the
        // loading dialog stays open until onDeleteSuccess closes it.
        getLoadDialog().show();
        Call<TormevikBase<JsonElement>> call = RetrofitManager.createCarService().deleteCarLine(carLineId);
        call.enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                deleteLineAndSurveyRecord();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     *  弹框：提示是否删除该线路
     */
    private void showDeleteConfirmDialog() {
        // First step of the delete chain; OK moves on to the server check for a running survey.
        CommonResourceDialog commonResourceDialog = new CommonResourceDialog(activity);
        commonResourceDialog.setDialogContentText("确定删除该线路？");
        commonResourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                checkLineSurvey();
            }
        });
        commonResourceDialog.show();
    }

    /**
     * 弹框：提示删除线路后勘测路线作废
     */
    private void showDeleteSurveyWarningDialog() {
        CommonResourceDialog commonResourceDialog = new CommonResourceDialog(activity);
        commonResourceDialog.setDialogContentText("如果删除，所有勘测中的路线都会作废！");
        commonResourceDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                deleteLine();
            }
        });
        commonResourceDialog.show();
    }

    /**
     * 绑定视图事件
     */
    private void bindListeners() {
        // 返回事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tab and pager listeners mirror each other, so a tap on a tab and a swipe of the page
        // keep both in step.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 添加勘测轨迹按钮事件
        addTrajectoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果勘测记录存在，则提示正在勘测
                if (LineSurveyUtil.havenLineSurveyRecord()) {
                    showMessage(getResources().getString(R.string.hint_line_survey_doing));
                } else {
                    // lineDetails is still null if no load has succeeded yet, and startLineSurvey
                    // would otherwise store a null record.
                    if(lineDetails==null){
                        showMessage("详情信息异常");
                        return;
                    }
                    checkLineExist(carLineId);
                }
            }
        });

        // 修改线路按钮事件
        editLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToEditLineActivity(activity, carLineId);
            }
        });

        // 删除线路按钮事件
        deleteLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });
    }

    /**
     * Final step of the delete chain: it closes the loading dialog left open by deleteLine and
     * leaves the page after posting the update.
     */
    private void onDeleteSuccess(){
        showMessage("删除成功");

        // 发送线路更新事件
        EventBus.getDefault().post(new UpdateLineEvent());
        getLoadDialog().dismiss();
        finish();
    }

    /**
     * The local survey record is removed only when it belongs to the line just deleted. For
     * example, a record for another line is kept and the page closes at once.
     */
    private void deleteLineAndSurveyRecord() {
        LineSurveyRecord lineSurveyRecord = LineSurveyUtil.getLineSurveyRecord();
        if(lineSurveyRecord!=null) {
            LineDetailsVO details = lineSurveyRecord.getLineDetailsVO();
            if (StringUtils.equals(carLineId, details.getCarLineId())) {
                // LineSurveyUtil.deleteLineSurveyRecord runs on this background thread. The result
                // is then posted to the main looper because onDeleteSuccess shows a message and
                // changes the UI.
                ScheduledExecutorService single = Executors.newSingleThreadScheduledExecutor();
                single.submit(new Runnable() {
                    @Override
                    public void run() {
                        LineSurveyUtil.deleteLineSurveyRecord(activity);
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onDeleteSuccess();
                            }
                        });
                    }
                });
            }else{
                onDeleteSuccess();
            }
        }else {
            onDeleteSuccess();
        }
    }

    /**
     * 应用线路详情的内容
     */
    private void applyLineDetails(LineDetailsVO newLineDetails) {
        // A response without data leaves the previous details and pages unchanged.
        if(newLineDetails==null){
            return;
        }
        this.lineDetails = newLineDetails;
        // The first load builds the pager. Later loads, such as those triggered by
        // UpdateLineEvent, only refresh the existing pages.
        if(ListUtil.isNullList(fragments)){
            setupViewPager(newLineDetails);
        }else{
            refreshFragments(newLineDetails);
        }
    }

    /**
     *  根据权限信息刷新底部按钮
     */
    private void updateBottomButtons() {
        // The bar shows if any of the three codes is granted, and each code controls one button.
        // The first divider needs the add button plus at least one other; the second needs both
        // edit and delete. For example, add and delete only: first divider shown, second hidden.
        if (AuthorityUtil.isHasAuthority("y29a2") ||
                AuthorityUtil.isHasAuthority("y29a3") ||
                    AuthorityUtil.isHasAuthority("y29a4")) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.addTrajectoryLayout.setVisibility(AuthorityUtil.isHasAuthority("y29a2")?View.VISIBLE:View.GONE);
            this.editLineLayout.setVisibility(AuthorityUtil.isHasAuthority("y29a3")?View.VISIBLE:View.GONE);
            this.deleteLineLayout.setVisibility(AuthorityUtil.isHasAuthority("y29a4")?View.VISIBLE:View.GONE);
            if(addTrajectoryLayout.getVisibility()==View.VISIBLE&&
                    (editLineLayout.getVisibility()==View.VISIBLE||deleteLineLayout.getVisibility()==View.VISIBLE)){
                firstDivider.setVisibility(View.VISIBLE);
            } else {
                firstDivider.setVisibility(View.GONE);
            }
            if(editLineLayout.getVisibility()==View.VISIBLE&& deleteLineLayout.getVisibility()==View.VISIBLE){
                secondDivider.setVisibility(View.VISIBLE);
            }else{
                secondDivider.setVisibility(View.GONE);
            }
        }else{
            this.bottomLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 初始化view
     */
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
        bottomLayout = findViewById(R.id.lltBottom);
        addTrajectoryView = findViewById(R.id.tvAddTrajectory);
        firstDivider = findViewById(R.id.line1);
        editLineView = findViewById(R.id.tvEditLine);
        secondDivider = findViewById(R.id.line2);
        deleteLineView = findViewById(R.id.tvDeleteLine);
        addTrajectoryLayout = findViewById(R.id.lltAddTrajectory);
        editLineLayout = findViewById(R.id.lltEditLine);
        deleteLineLayout = findViewById(R.id.lltDeleteLine);
    }

    private List<Fragment> createFragments(LineDetailsVO newLineDetails) {
        int padding;
        // The bottom padding is 72dp when the bottom bar is visible and 16dp otherwise. It is
        // fixed when the pages are created and not recomputed on later loads.
        if(bottomLayout.getVisibility()==View.VISIBLE){
            padding = DensityUtils.dip2px(activity, 72);
        }else{
            padding = DensityUtils.dip2px(activity, 16);
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LineDetailsBaseInfoFragment.newInstance(newLineDetails, padding));
        fragments.add(LineDetailsTrajectoryFragment.newInstance(newLineDetails.getTrajectoryList(), padding));
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Given the saved state before super.onCreate, which is where fragments kept in that state
        // are restored.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_details);
        // findViews must run first because initData and bindListeners use the view fields.
        findViews();
        initData();
        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLineEvent(UpdateLineEvent event) {
        // Skips reloading once the page is closing, for example right after this page posts its
        // own update and finishes.
        if (isFinishing()) {
            return;
        }
        loadLineDetails();
    }
}

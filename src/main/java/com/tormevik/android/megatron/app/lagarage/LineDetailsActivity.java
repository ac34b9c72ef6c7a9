/*
 * Shows one car line, identified by the "carLineId" intent extra, in two tabs: base information
 * and trajectory list. The bottom actions (add trajectory, edit, delete) are gated by three button
 * authorities. The authorities are loaded first, and only when they finish is the line details
 * request sent. On success the bottom bar visibility is set before the details are applied,
 * because the fragment bottom margin is read from that visibility. Starting a survey runs as a
 * chain: a local survey record check, a server existence check, then a survey start request.
 * Deleting runs as a chain: confirm, survey check, delete, then local record cleanup, all sharing
 * one load dialog that each step shows and the final step dismisses.
 */
package com.tormevik.android.megatron.app.lagarage;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpdateCarLineSurveyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CheckCarLineSurveyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyRecord;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateLineEvent;
import com.tormevik.android.megatron.app.lagarage.fragment.LineDetailsBaseInfoFragment;
import com.tormevik.android.megatron.app.lagarage.fragment.LineDetailsTrajectoryFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线路详情
 */
public class LineDetailsActivity extends CommonFragmentActivity {

    private Button btnBack;
    private TextView tvTitle;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout lltBottom;
    private TextView tvAddTrajectory;
    private View line1;
    private TextView tvEditLine;
    private View line2;
    private TextView tvDeleteLine;
    private LinearLayout lltAddTrajectory;
    private LinearLayout lltEditLine;
    private LinearLayout lltDeleteLine;

    /**
     * Line id read from the intent extra in initViews; every server request on this screen uses
     * it, and getStringExtra gives null when the extra is absent.
     */
    private String carLineId;
    /**
     * Stays null until a details request succeeds with data. The add trajectory action refuses to
     * continue while it is null, and startSurvey stores it in the local survey record.
     */
    private LineDetailsVO lineDetailsVO;
    /**
     * Null until the first details arrive; applyLineDetails uses it to choose between building the
     * tabs and refreshing the existing fragments.
     */
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_details);
        findViews();
        initViews();
        // findViews must run first because initViews and bindListener both dereference the view
        // fields it fills.
        bindListener();
    }

    private void findViews() {
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.commonTabLayout);
        viewPager = findViewById(R.id.viewPager);
        lltBottom = findViewById(R.id.lltBottom);
        tvAddTrajectory = findViewById(R.id.tvAddTrajectory);
        line1 = findViewById(R.id.line1);
        tvEditLine = findViewById(R.id.tvEditLine);
        line2 = findViewById(R.id.line2);
        tvDeleteLine = findViewById(R.id.tvDeleteLine);
        lltAddTrajectory = findViewById(R.id.lltAddTrajectory);
        lltEditLine = findViewById(R.id.lltEditLine);
        lltDeleteLine = findViewById(R.id.lltDeleteLine);
    }

    /**
     * 加载底部按钮权限
     */
    private void loadAuthorities() {
        // requestAuthorityDoing records a yes/no result for each of the three button codes under
        // the same code. The later isHaveAuthority calls in updateActionVisibility read these
        // results.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y29a2", AuthorityUtil.isHaveButtonAuthority(LineDetailsActivity.this.activity, "y29a2"));
                addAuthority("y29a3", AuthorityUtil.isHaveButtonAuthority(LineDetailsActivity.this.activity, "y29a3"));
                addAuthority("y29a4", AuthorityUtil.isHaveButtonAuthority(LineDetailsActivity.this.activity, "y29a4"));
            }

            // Details are requested only here, so the authority results exist before
            // updateActionVisibility reads them.
            @Override
            public void requestAuthorityFinish() {
                // 权限加载完成后加载线路详情
                loadLineDetails();
            }
        });
    }

    private void initViews() {
        carLineId = getIntent().getStringExtra("carLineId");
        tvTitle.setText("线路详情");
        // Codes and TextViews are paired by array index: y29a2 labels add trajectory, y29a3 labels
        // edit, and y29a4 labels delete.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{
                "y29a2", "y29a3", "y29a4"
        }, new TextView[]{tvAddTrajectory, tvEditLine, tvDeleteLine});
        loadAuthorities();
    }

    /**
     * 加载线路详情
     */
    private void loadLineDetails() {
        getLoadDialog().show();
        // Called on first load and again for each UpdateLineEvent, so a reload reuses the existing
        // fragments through applyLineDetails.
        RetrofitManager.createCarService().getCarLineInfo(carLineId).enqueue(new MegatronCallback<LineDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<LineDetailsVO> result) {
                // A response arriving after the activity began finishing is dropped so no views or
                // fragments are touched.
                if (LineDetailsActivity.this.activity.isFinishing()) {
                    return;
                }
                // Must precede applyLineDetails, because createFragments sizes the fragment bottom
                // margin from lltBottom's visibility on the first load.
                updateActionVisibility();
                applyLineDetails(result.getData());
            }

            @Override
            public void onFailure(TormevikBase<LineDetailsVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish dismisses the dialog shown at the start of this method, for both
                // success and failure.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 检查线路是否存在
     */
    private void verifyLineExists(String carLineId) {
        getLoadDialog().show();
        RetrofitManager.createCarService().checkCarLineExist(carLineId).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> result) {
                // Only a value of 1 continues to startSurvey, which keeps the load dialog up. Null
                // or any other value is treated as a deleted line: the user is told, an
                // UpdateLineEvent is posted so listeners can refresh, and the screen closes.
                if (result.getData() != null && result.getData() == 1) {
                    startSurvey();
                } else {
                    getLoadDialog().dismiss();
                    showMessage(R.string.line_deleted);
                    EventBus.getDefault().post(new UpdateLineEvent());
                    LineDetailsActivity.this.activity.finish();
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
     * 开始勘测线路
     */
    private void startSurvey() {
        getLoadDialog().show();
        // The survey status is sent as the literal 1, together with the current enterprise id,
        // person id, line id and device code.
        AddOrUpdateCarLineSurveyDTO surveyDTO = new AddOrUpdateCarLineSurveyDTO();
        surveyDTO.setEntId(PreferUtils.getEntId());
        surveyDTO.setPersonId(PreferUtils.getPersonId());
        surveyDTO.setCarLineId(carLineId);
        surveyDTO.setEquipmentCode(EquipmentUtil.getEquipment());
        surveyDTO.setSurveyStatus(1);

        RetrofitManager.createCarService().addOrUpdateCarLineSurvey(surveyDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                // The local record is saved before navigating. While it exists, the add trajectory
                // click is blocked by havenLineSurveyRecord, and clearSurveyAndDelete matches it
                // against this line.
                LineSurveyUtil.addLineSurveyRecord(lineDetailsVO);
                AppRouterTool.goToAddLineTrajectoryActivity(LineDetailsActivity.this.activity);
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
     * 检查线路是否有勘测中的记录
     */
    private void checkLineSurvey() {
        // The load dialog stays up into deleteLine when no survey is found, and that chain
        // dismisses it later in finishDelete or in a failure branch.
        getLoadDialog().show();
        CheckCarLineSurveyDTO surveyDTO = new CheckCarLineSurveyDTO();
        surveyDTO.setCarLineId(carLineId);

        getLoadDialog().show();
        RetrofitManager.createCarService().checkCarLineSurvey(surveyDTO).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> result) {
                // A value of 1 means the line has a survey in progress. The dialog is dismissed
                // and a second confirmation is shown, and deleting only continues if the user
                // confirms. Any other value, including null, deletes straight away.
                if (result.getData() != null && result.getData() == 1) {
                    getLoadDialog().dismiss();
                    showDeleteSurveyConfirmDialog();
                } else {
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
     * 删除线路
     */
    private void deleteLine() {
        getLoadDialog().show();
        RetrofitManager.createCarService().deleteCarLine(carLineId).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                // The server delete has succeeded; the local survey record is removed only when it
                // belongs to this line, then finishDelete closes the screen.
                clearSurveyAndDelete();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Ends the delete chain and must run on the main thread, because it shows a message, dismisses
     * the dialog and finishes. clearSurveyAndDelete posts it to the main looper when the cleanup
     * runs in the background.
     */
    private void finishDelete() {
        showMessage("删除成功");
        EventBus.getDefault().post(new UpdateLineEvent());
        getLoadDialog().dismiss();
        finish();
    }

    /**
     * The first step of deletion: confirming here only starts the survey check, and the delete
     * happens later in the chain.
     */
    private void showDeleteConfirmDialog() {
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
     * Shown only when checkLineSurvey reports a survey in progress; confirming skips the check and
     * deletes at once.
     */
    private void showDeleteSurveyConfirmDialog() {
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
     * The tab and pager listeners mirror each other, so selecting a tab moves the pager and
     * swiping the pager highlights the tab.
     */
    private void bindListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineDetailsActivity$1", "onClick", new Object[]{v});
                // When the proxy returns true the click is dropped and finish is not called; each
                // of the four click listeners begins with this same gate.
                if (clickProxy.onClickProxy(hookParam)) return;

                finish();
            }
        });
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

        lltAddTrajectory.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineDetailsActivity$4", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(hookParam)) return;

                // 线路勘测完成后才能再开始新的勘测
                if (LineSurveyUtil.havenLineSurveyRecord()) {
                    showMessage(getResources().getString(R.string.hint_line_survey_doing));
                    return;
                }

                // The details can still be null if the load failed or returned no data; only with
                // details present does the server existence check run.
                if (lineDetailsVO == null) {
                    showMessage("详情信息异常");
                } else {
                    verifyLineExists(carLineId);
                }
            }
        });

        lltEditLine.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineDetailsActivity$5", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(hookParam)) return;

                // Editing only navigates; any refresh of this screen after an edit comes through
                // an UpdateLineEvent reaching onUpdateLineEvent.
                AppRouterTool.goToEditLineActivity(activity, carLineId);
            }
        });

        lltDeleteLine.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineDetailsActivity$6", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(hookParam)) return;

                // Only opens the confirmation dialog; no request is made until the user confirms.
                showDeleteConfirmDialog();
            }
        });
    }

    /**
     * 删除线路如果是该线路的勘测，则删除本地的勘测记录
     */
    private void clearSurveyAndDelete() {
        // Only a stored record whose line id equals this screen's carLineId is deleted. If there
        // is no record, or it belongs to another line, the screen finishes directly.
        LineSurveyRecord record = LineSurveyUtil.getLineSurveyRecord();
        if (record != null) {
            LineDetailsVO detailsVO = record.getLineDetailsVO();
            if (StringUtils.equals(carLineId, detailsVO.getCarLineId())) {
                // The record deletion runs on a new single-thread executor, and finishDelete is
                // then posted back to the main looper because it updates UI.
                ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        LineSurveyUtil.deleteLineSurveyRecord(activity);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                finishDelete();
                            }
                        });
                    }
                });
            } else {
                finishDelete();
            }
        } else {
            finishDelete();
        }
    }

    private void applyLineDetails(LineDetailsVO details) {
        // A successful response with null data is ignored, so the previous details and fragments
        // remain shown.
        if (details == null) return;
        lineDetailsVO = details;

        // With no fragments yet, as on the first load, the tabs and pager are built. A later load,
        // such as one after an UpdateLineEvent, pushes the new data into the existing fragments
        // instead.
        if (ListUtil.isNullList(fragmentList)) {
            setupTabsAndPager(details);
        } else {
            refreshFragments(details);
        }
    }

    /**
     * 根据权限更新底部按钮显示
     */
    private void updateActionVisibility() {
        // When none of the three authorities is present, the whole bar is hidden and the
        // per-button settings below are skipped.
        if (!isHaveAuthority("y29a2") && !isHaveAuthority("y29a3") && !isHaveAuthority("y29a4")) {
            lltBottom.setVisibility(View.GONE);
        } else {
            lltBottom.setVisibility(View.VISIBLE);
            lltAddTrajectory.setVisibility(isHaveAuthority("y29a2") ? View.VISIBLE : View.GONE);
            lltEditLine.setVisibility(isHaveAuthority("y29a3") ? View.VISIBLE : View.GONE);
            lltDeleteLine.setVisibility(isHaveAuthority("y29a4") ? View.VISIBLE : View.GONE);
            // Dividers appear only between two visible buttons. For example, with only y29a2 and
            // y29a4 present, line1 is shown because add and delete are both visible, and line2 is
            // hidden because edit is gone.
            if (lltAddTrajectory.getVisibility() == View.VISIBLE && (lltEditLine.getVisibility() == View.VISIBLE || lltDeleteLine.getVisibility() == View.VISIBLE)) {
                line1.setVisibility(View.VISIBLE);
            } else {
                line1.setVisibility(View.GONE);
            }
            if (lltEditLine.getVisibility() == View.VISIBLE && lltDeleteLine.getVisibility() == View.VISIBLE) {
                line2.setVisibility(View.VISIBLE);
            } else {
                line2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 首次渲染 Tab 和 ViewPager
     */
    private void setupTabsAndPager(LineDetailsVO details) {
        tabLayout.setVisibility(View.VISIBLE);
        ArrayList<CustomTabEntity> mTabEntities = createTabEntities();
        tabLayout.setTabData(mTabEntities);

        fragmentList = createFragments(details);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager, fragmentList);
        viewPager.setAdapter(adapter);
        // The limit equals the fragment count (two), so both pages are kept alive and
        // refreshFragments can update the one that is off screen.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    /**
     * 刷新当前实例的数据，避免新建 Fragment
     */
    private void refreshFragments(LineDetailsVO details) {
        // Fragments are matched by type rather than by position: base info gets the whole details
        // object, and the trajectory fragment gets only the trajectory list.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof LineDetailsBaseInfoFragment) {
                LineDetailsBaseInfoFragment base = (LineDetailsBaseInfoFragment) fragment;
                base.drawLineDetailsBaseInfo(details);
            } else if (fragment instanceof LineDetailsTrajectoryFragment) {
                LineDetailsTrajectoryFragment track = (LineDetailsTrajectoryFragment) fragment;
                track.drawTrajectoryList(details.getTrajectoryList());
            }
        }
    }

    /**
     * 创建 Fragment 列表
     */
    private List<Fragment> createFragments(LineDetailsVO details) {
        // The margin is computed once, when the fragments are created. With the bar visible it is
        // 16 + 56 = 72 dp converted to pixels, and otherwise 16 dp, so a later change in authority
        // does not change it.
        int bottomMargin = 0;
        if (lltBottom.getVisibility() == View.VISIBLE) {
            bottomMargin = DensityUtils.dip2px(activity, 16 + 56);
        } else {
            bottomMargin = DensityUtils.dip2px(activity, 16);
        }
        List<Fragment> list = new ArrayList<>();
        // The list order must match the tab order from createTabEntities, because the pager and
        // tab positions are synced by index.
        list.add(LineDetailsBaseInfoFragment.newInstance(details, bottomMargin));
        list.add(LineDetailsTrajectoryFragment.newInstance(details.getTrajectoryList(), bottomMargin));
        return list;
    }

    /**
     * 创建 Tab 数据源
     */
    private ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new CommonTabEntity("基本信息"));
        list.add(new CommonTabEntity("路线轨迹"));
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLineEvent(UpdateLineEvent event) {
        // Each UpdateLineEvent re-requests the details unless the activity is already finishing.
        // The new data updates the existing fragments, and updateActionVisibility is applied
        // again.
        if (isFinishing()) return;
        loadLineDetails();
    }
}

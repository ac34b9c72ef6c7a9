/*
 * Shows the line list inside a LineManageListFragment, a banner for a line survey still in
 * progress, a search button and an add button that appears only when the "y29a1" authority check
 * passes. UpdateLineEvent drives refreshes. While the activity is resumed, the event refreshes the
 * list and re-checks the survey record at once. Otherwise it only sets pendingListRefresh, which
 * onResume consumes. Tapping the banner first needs fine location permission. It then asks the
 * server whether the recorded line still exists and either opens the trajectory screen or posts
 * UpdateLineEvent.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyRecord;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateLineEvent;
import com.tormevik.android.megatron.app.lagarage.fragment.LineManageListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线路首页
 */
public class LineManageIndexActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private Button titleRightButton;
    private LinearLayout surveyingLineLayout;
    private ImageView addImageView;

    private LineManageListFragment listFragment;
    /**
     * Set when UpdateLineEvent arrives while the activity is not resumed. onResume clears it and
     * refreshes the list once, however many events arrived in between.
     */
    private boolean pendingListRefresh;

    /**
     * Each listener lazily creates its own ClickMethodProxy and passes it a MethodHookParam for
     * the click. When onClickProxy returns true the click is dropped, which keeps rapid repeat
     * taps from running the action twice.
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineManageIndexActivity$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        titleRightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineManageIndexActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // 跳转搜索
                AppRouterTool.goToLineManageSearchActivity(activity);
            }
        });

        surveyingLineLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineManageIndexActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                /*获取记录并跳转到当前记录页面*/
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        checkLineExistAndNavigate();
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });

        addImageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineManageIndexActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAddLineActivity(activity);
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        titleRightButton = findViewById(R.id.btnTitleRight);
        surveyingLineLayout = findViewById(R.id.lltSurveyingLine);
        addImageView = findViewById(R.id.imvAdd);
    }

    private void initFragment() {

        listFragment = LineManageListFragment.newInstance();
        // The fragment is bound to the lltFragment container before its first refresh, so the
        // loaded rows have a place to show.
        listFragment.bindParent(activity, R.id.lltFragment);

        listFragment.refreshListView();
    }

    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y29", titleView);

        Drawable searchIcon = AppCompatResources.getDrawable(activity, R.drawable.icon_title_bar_search);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first, or the icon would not appear.
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        titleRightButton.setCompoundDrawables(null, null, searchIcon, null);
        titleRightButton.setVisibility(View.VISIBLE);

        initFragment();

        // Until the authority callback finishes, the add button keeps the visibility it has in the
        // layout.
        refreshAddButtonAuthority();
    }

    /**
     * 刷新新建按钮权限
     */
    private void refreshAddButtonAuthority() {
        // Runs in two steps. requestAuthorityDoing computes the "y29a1" button authority and
        // stores it under that key. requestAuthorityFinish reads it back, so the add button is
        // visible only when the stored value is true.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean hasAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y29a1");
                addAuthority("y29a1", hasAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                if (isHaveAuthority("y29a1")) {
                    addImageView.setVisibility(View.VISIBLE);
                } else {
                    addImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 校验绘制中的线路是否存在，并执行相应的操作
     */
    private void checkLineExistAndNavigate(){
        LineSurveyRecord lineSurveyRecord = LineSurveyUtil.getLineSurveyRecord();
        // carLineId stays null when there is no stored survey record or it has no details, and the
        // request is still sent with null.
        String carLineId = null;
        if (lineSurveyRecord != null && lineSurveyRecord.getLineDetailsVO() != null) {
            carLineId = lineSurveyRecord.getLineDetailsVO().getCarLineId();
        }

        getLoadDialog().show();
        RetrofitManager.createCarService().checkCarLineExist(carLineId)
                .enqueue(new MegatronCallback<Integer>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Integer> result) {
                        // Only data exactly equal to 1 counts as existing. Null, 0 or any other
                        // value takes the deleted branch.
                        if (result.getData() != null && result.getData() == 1) {  // 存在
                            AppRouterTool.goToAddLineTrajectoryActivity(activity);
                        } else { // 不存在
                            showMessage(R.string.line_deleted);
                            // The event reaches UpdateLineEvent subscribers such as
                            // onUpdateLineEvent below. Because this activity is resumed at that
                            // moment, the list and the banner are refreshed right away.
                            EventBus.getDefault().post(new UpdateLineEvent());
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Integer> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the load dialog shown before the request, in both the success
                        // and the failure case.
                        getLoadDialog().dismiss();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, ahead of the fragment setup in
        // initViews.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_manage_index);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is copied into a local so the asynchronous survey check below knows whether
        // this resume has already refreshed the list.
        boolean pending = pendingListRefresh;
        if (pending) {
            pendingListRefresh = false;
            if (listFragment != null) {
                listFragment.refreshListView();
            }
        }

        LineSurveyUtil.checkLineSurveyingRecordAndUpdate(activity, new LineSurveyUtil.CheckLineSurveyingResult() {
            @Override
            public void onResult(boolean hasRecord, boolean needForceUpdateList) {
                // A visible banner means the previous check found a record. If that record is now
                // gone and a forced update is requested, the line was deleted. Example:
                // pending=true means the list was already refreshed above, so only the message is
                // shown. With pending=false the list is refreshed here as well.
                if(!hasRecord && needForceUpdateList && surveyingLineLayout.getVisibility() == View.VISIBLE){
                    /*存在刷新列表和线路不存在的情况，仅刷新事件已经处理过刷新的情况，无需二次刷新*/
                    if(!pending && listFragment != null){
                        listFragment.refreshListView();
                    }
                    showMessage(R.string.line_deleted);
                }
                // The banner visibility is updated only after the comparison above, so the next
                // check compares against this result.
                surveyingLineLayout.setVisibility(hasRecord?View.VISIBLE:View.GONE);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLineEvent(UpdateLineEvent event) {
        // Only a resumed activity refreshes at once. Otherwise the work is deferred through
        // pendingListRefresh to the next onResume.
        if (activityState == ActivityState.RESUME) {
            if(listFragment != null){
                listFragment.refreshListView();
            }

            LineSurveyUtil.checkLineSurveyingRecordAndUpdate(activity, new LineSurveyUtil.CheckLineSurveyingResult() {
                @Override
                public void onResult(boolean hasRecord, boolean needForceUpdateList) {
                    surveyingLineLayout.setVisibility(hasRecord?View.VISIBLE:View.GONE);
                }
                @Override
                public void onError() {}
            });

        } else {
            pendingListRefresh = true;
        }
    }
}

/*
 * Runs the line-management home screen: a title bar with a search button, a hosted
 * LineManageListFragment, an add button shown according to a menu-code authority check, and a
 * "surveying" entry that is visible while a line survey record is in progress. onCreate finds the
 * views, builds the fragment and then attaches listeners, so each listener sees filled view
 * fields. onUpdateLineEvent and onResume share the pendingRefresh flag. An event that arrives
 * while the screen is not resumed only sets the flag, and the next onResume refreshes the list
 * once and clears it. Tapping the surveying entry asks for fine-location permission, then asks the
 * server whether the surveyed line still exists before opening trajectory capture.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.linemanage.LineSurveyRecord;
import com.tormevik.android.megatron.app.bean.linemanage.UpdateLineEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.linemanage.fragment.LineManageListFragment;
import com.tormevik.android.megatron.app.ui.linemanage.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.permission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线路管理首页
 */
public class LineManageIndexActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private Button titleRightButton;
    private LinearLayout surveyingLayout;
    private ImageView addImage;

    /**
     * Created in initListFragment during onCreate; the refresh paths below null-check it before
     * use.
     */
    private LineManageListFragment listFragment;

    // UpdateLineEvent 到来时页面未处于 resume 状态，则暂存刷新请求到 onResume 再处理
    private boolean pendingRefresh;

    /**
     * Has to run after findViews, because each listener here calls a method on a view field.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouterTool.goToLineManageSearchActivity(activity);
            }
        });
        surveyingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is requested on every tap, and the existence check runs only from
                // the granted callback.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        checkLineExistThenAddTrajectory();
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToAddLineActivity(activity);
            }
        });
    }

    private void findViews() {
        backButton      = (Button) findViewById(R.id.btnBarBack);
        titleView       = (TextView) findViewById(R.id.tvTitle);
        titleRightButton= (Button) findViewById(R.id.btnTitleRight);
        surveyingLayout = (LinearLayout) findViewById(R.id.lltSurveyingLine);
        addImage        = findViewById(R.id.imvAdd);
    }

    private void initListFragment() {
        listFragment = LineManageListFragment.newInstance();
        // Attached to the lltFragment container before the first refreshListView.
        listFragment.bindParent(activity, R.id.lltFragment);
        listFragment.refreshListView();
    }

    private void initViews() {
        // The title text comes from the menu code "y29"; the add button below is gated by the code
        // "y29a1".
        AppMenuNameUtil.drawAppMenuName(activity, "y29", titleView);
        Drawable searchDrawable = AppCompatResources.getDrawable(activity,
                com.tormevik.android.common.resource.R.drawable.icon_title_bar_search);
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set
        // here to its minimum size; without this the icon would have empty bounds.
        searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
        titleRightButton.setCompoundDrawables(null, null, searchDrawable, null);
        titleRightButton.setVisibility(View.VISIBLE);

        initListFragment();
        updateAddButtonVisibility();
    }

    /**
     * 更新添加按钮可见性
     */
    private void updateAddButtonVisibility() {
        // Visibility changes only inside the callback, so until it fires the add button keeps the
        // visibility the layout gives it.
        AuthorityUtil.judgeMenuCodeAuthority(activity, new AuthorityUtil.JudgeMenuCodeAuthorityCallBack() {
            @Override
            public void callBack(boolean isAuthority) {
                if (isAuthority) {
                    addImage.setVisibility(View.VISIBLE);
                } else {
                    addImage.setVisibility(View.GONE);
                }
            }
        },"y29a1");
    }

    /**
     * 跳转到轨迹采集前，确认当前正在采集的线路在服务器上还存在。
     * 不存在则提示并发送线路更新事件。
     */
    private void checkLineExistThenAddTrajectory() {
        LineSurveyRecord record = LineSurveyUtil.getLineSurveyRecord();
        // With no record or no line details, carLineId is null, and the request is still sent with
        // it; the server's flag decides the outcome.
        String carLineId = (record != null && record.getLineDetailsVO() != null)
                ? record.getLineDetailsVO().getCarLineId() : null;
        // Shown before the request is queued; the onFinish override below dismisses it.
        getLoadDialog().show();
        RetrofitManager.createCarService().checkCarLineExist(carLineId).enqueue(new MegatronCallback<Integer>(activity) {
            @Override
            public void onSuccess(TormevikBase<Integer> result) {
                Integer flag = result.getData();
                // Only a flag of exactly 1 counts as the line existing. Null, 0 or any other value
                // takes the deleted branch, for example data 0 shows line_deleted and posts the
                // event.
                if (flag != null && flag == 1) {
                    AppRouterTool.goToAddLineTrajectoryActivity(activity);
                } else {
                    // 线路已不存在：提示并让 UpdateLineEvent 链路刷新 UI
                    showMessage(R.string.line_deleted);
                    EventBus.getDefault().post(new UpdateLineEvent());
                }
            }

            @Override
            public void onFailure(TormevikBase<Integer> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_manage_index);
        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 补上未处于 resume 状态时收到的刷新请求
        final boolean refreshed = pendingRefresh;
        if (refreshed) {
            pendingRefresh = false;
            if (listFragment != null) {
                listFragment.refreshListView();
            }
        }
        LineSurveyUtil.checkLineSurveyingRecordAndUpdate(activity, new LineSurveyUtil.CheckLineSurveyingResult() {
            @Override
            public void onResult(boolean surveying, boolean lineDeleted) {
                // 原本显示采集中的线路已被删除时提示；本次 resume 未刷新过列表则补刷
                if (!surveying && lineDeleted && surveyingLayout.getVisibility() == View.VISIBLE) {
                    if (!refreshed && listFragment != null) {
                        listFragment.refreshListView();
                    }
                    showMessage(R.string.line_deleted);
                }
                // Runs after the deletion check on purpose, because that check reads the old
                // visibility. If the layout were hidden first, the line_deleted message would
                // never show.
                surveyingLayout.setVisibility(surveying ? View.VISIBLE : View.GONE);
            }

            // On error the surveying entry keeps its current visibility.
            @Override
            public void onError() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLineEvent(UpdateLineEvent event) {
        // While resumed, the list refreshes at once and the surveying entry is checked again.
        // Otherwise only the flag is set, so several events that arrive while paused lead to a
        // single refresh in onResume.
        if (activityState == ActivityState.RESUME) {
            if (listFragment != null) {
                listFragment.refreshListView();
            }
            LineSurveyUtil.checkLineSurveyingRecordAndUpdate(activity, new LineSurveyUtil.CheckLineSurveyingResult() {
                @Override
                public void onResult(boolean surveying, boolean lineDeleted) {
                    // Unlike onResume, this path updates visibility only and shows no deleted-line
                    // message.
                    surveyingLayout.setVisibility(surveying ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onError() {
                }
            });
        } else {
            pendingRefresh = true;
        }
    }
}

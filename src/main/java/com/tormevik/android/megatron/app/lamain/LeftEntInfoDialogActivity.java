/*
 * A side panel that shows the signed-in person's profile and a list of enterprises, from which the
 * user can switch enterprise, open person details, create or join a team, quit the current
 * enterprise, or dismiss the panel. onCreate fixes the orientation, inflates the layout, then runs
 * findViews, initViews and setListeners in that order, and each step relies on fields set by the
 * one before. Two network calls fill the profile and the shared entList in the background. Every
 * exit except a swipe first fades emptyView out through fadeOutThen, then finishes and routes. The
 * swiping flag links the swipe listener to the delayed fade-in of emptyView.
 */
package com.tormevik.android.megatron.app.lamain;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.TranslucentSlidingConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfo;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.ChangeEntUtil;
import com.tormevik.android.megatron.app.laset.adapter.ChangeEntAdapter;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class LeftEntInfoDialogActivity extends CommonActivity {

    private LinearLayout contentLayout;
    private View emptyView;

    private LinearLayout personInfoLayout;
    private ImageView iconImage;
    private TextView nameText;
    private TextView auditText;
    private TextView mobileText;

    private RecyclerView entListView;
    private LinearLayout createEntLayout;
    private LinearLayout joinTeamLayout;
    private LinearLayout quitEntLayout;

    private ChangeEntAdapter entAdapter;
    /**
     * The adapter is given this same list instance in initViews, so loadEntList only appends to it
     * and calls notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private List<EntShortInfoVo> entList = new ArrayList<>();

    /**
     * Set true when a swipe starts and false when it closes or opens. The delayed runnable in
     * showEmptyViewDelayed reads it when it runs, not when it is posted.
     */
    private boolean swiping = false;

    /** 过渡动画结束后的回调接口 */
    private interface AnimationEndCallback {
        void onAnimationEnd();
    }

    /** 加入车队 */
    private void exitToJoinTeam() {
        // finish comes before overridePendingTransition so the slide animation applies to this
        // panel closing, and the join-team screen is started afterwards from the finishing
        // activity.
        fadeOutThen(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                finish();
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_right_activity);
                AppRouterTool.gotoJoinTeamActivity(activity);
            }
        });
    }

    /** 切换企业 */
    private void switchEnt(EntShortInfoVo entShortInfoVo) {
        // Sends the chosen enterprise id and account id with the stored person id, a fixed source
        // string and the header client type. A success carrying null data does nothing, and only
        // non-null data is passed to ChangeEntUtil.changeEnt.
        RetrofitManager.createUnicronService()
                .affirmEnt(
                        entShortInfoVo.getEntId(),
                        PreferUtils.getPersonId(),
                        entShortInfoVo.getCurrentEntAccountId(),
                        "logistics_cloud",
                        HeaderMsgUtil.clientType).enqueue(new MegatronCallback<LoginEntVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<LoginEntVO> response) {
                LoginEntVO loginEntVO = response.getData();

                if(loginEntVO != null) {
                    ChangeEntUtil.changeEnt(aty, loginEntVO);
                }
            }

            @Override
            public void onFailure(TormevikBase<LoginEntVO> response) {
                // 失败不做任何处理
            }
        });
    }

    /** 加载企业列表 */
    private void loadEntList() {
        // A failure shows the server message. A null or empty result leaves entList and the
        // adapter unchanged, and a non-empty one is appended to whatever the list already holds.
        RetrofitManager.createUnicronService().getEntList().enqueue(new MegatronCallback<List<EntShortInfoVo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<EntShortInfoVo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<EntShortInfoVo>> response) {
                List<EntShortInfoVo> entCompanyList = response.getData();
                if (entCompanyList != null && entCompanyList.size() > 0) {
                    entList.addAll(entCompanyList);
                    entAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** 查询我的信息 */
    private void loadMyIndex() {
        // Queries with the enterprise id kept in preferences. The profile views keep their layout
        // defaults until a non-null result reaches bindPersonInfo.
        RetrofitManager.createUnicronService().getMyIndex(PreferUtils.getEntId()).enqueue(new MegatronCallback<MyIndexEntInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<MyIndexEntInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<MyIndexEntInfo> response) {
                MyIndexEntInfo entInfo = response.getData();
                if (entInfo != null) {
                    bindPersonInfo(entInfo);
                }
            }
        });
    }

    /**
     * Must run after setContentView, or every lookup returns null and the later steps fail on
     * these fields.
     */
    private void findViews() {
        contentLayout = findViewById(R.id.lltContentView);
        emptyView = findViewById(R.id.emptyView);
        personInfoLayout = findViewById(R.id.lltPersonInfo);
        iconImage = findViewById(R.id.imvIcon);
        nameText = findViewById(R.id.tvName);
        auditText = findViewById(R.id.tvAudit);
        mobileText = findViewById(R.id.tvMobile);
        entListView = findViewById(R.id.rcyEntList);
        createEntLayout = findViewById(R.id.lltCreateEnt);
        joinTeamLayout = findViewById(R.id.lltJoinTeam);
        quitEntLayout = findViewById(R.id.lltQuitEnt);
    }

    /**
     * The padding and width steps need the views from findViews. The adapter has to exist before
     * setListeners, which registers the switch listener on it. Both loads return later, while the
     * phone number is drawn at once from preferences.
     */
    private void initViews() {
        applyStatusBarPadding();
        adjustEmptyViewWidth();

        entAdapter = new ChangeEntAdapter(aty);
        entAdapter.setDataList(entList);
        entListView.setAdapter(entAdapter);
        entListView.setLayoutManager(new LinearLayoutManager(activity));

        loadMyIndex();
        loadEntList();
        PurseUtil.drawPhone(mobileText, PreferUtils.getPersonMobile());
        showEmptyViewDelayed();
        setSideSlipFinishActivity();
    }

    /** 退出界面 */
    private void exitActivity() {
        fadeOutThen(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                finish();
                overridePendingTransition(R.anim.silent_activity, R.anim.slide_out_right_activity);
            }
        });
    }

    /**
     * Each view listener below creates its ClickMethodProxy on first click and keeps it for later
     * clicks. When onClickProxy returns true, the click ends there with no action.
     */
    private void setListeners() {
        // 点击空白处退出界面
        emptyView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // The string and method name identify this listener to the proxy, and the clicked
                // view is passed as the only argument.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/LeftEntInfoDialogActivity$1",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                exitActivity();
            }
        });

        // 个人信息
        personInfoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/LeftEntInfoDialogActivity$2",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                openPersonDetails();
            }
        });

        // 创建车队
        createEntLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/LeftEntInfoDialogActivity$3",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                openCreateTeam();
            }
        });

        // 加入车队
        joinTeamLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/LeftEntInfoDialogActivity$4",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                exitToJoinTeam();
            }
        });

        // 切换企业
        entAdapter.setOnChangedEntAccountListener(new ChangeEntAdapter.OnChangedEntAccountListener() {
            @Override
            public void onChangeEntAccount(EntShortInfoVo entShortInfoVo) {
                switchEnt(entShortInfoVo);
            }
        });

        // 退出当前企业
        quitEntLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/LeftEntInfoDialogActivity$6",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                // Same fade, finish and slide sequence as the other routes, written inline, ending
                // at the quit-enterprise screen.
                fadeOutThen(new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        finish();
                        overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_right_activity);
                        AppRouterTool.goToQuitEntActivity(activity);
                    }
                });
            }
        });
    }

    /** 为内容区域设置与状态栏相同高度的上边距 */
    private void applyStatusBarPadding() {
        // Replaces all existing padding with a top inset only, e.g. a 24 px status bar gives
        // padding (0, 24, 0, 0). setImmersionBar makes the status bar transparent, so without this
        // the content would sit under it.
        int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
        contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /** 空白处的淡出动画，结束后回调 */
    private void fadeOutThen(final AnimationEndCallback callback) {
        // Animates alpha from 1 to 0 over 250 ms. The callback runs only from onAnimationEnd, and
        // a null callback just leaves the view faded.
        ObjectAnimator animator = ObjectAnimator.ofFloat(emptyView, "alpha", 1f, 0f);
        animator.setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    /** 延迟一点显示空白处 */
    private void showEmptyViewDelayed() {
        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // the main thread. After 250 ms the view is made visible and faded in over 400 ms, unless
        // a swipe is active at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!swiping) {
                    emptyView.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(emptyView, "alpha", 0f, 1f);
                    animator.setDuration(400);
                    animator.start();
                }
            }
        }, 250);
    }

    /** 将空白区域的宽度，设置为屏幕宽度的1/5 */
    private void adjustEmptyViewWidth(){
        // The cast assumes emptyView's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        // Integer division: a 1080 px wide screen gives 216 px, and 1079 px gives 215.
        layoutParams.width = ScreenUtils.getScreenW(activity)/5;
        emptyView.setLayoutParams(layoutParams);
    }

    /** 展示我的信息 */
    private void bindPersonInfo(MyIndexEntInfo myIndexEntInfo){
        // Loads the resized face image URL into the icon, and the default person options decide
        // what is shown while loading or on error.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(myIndexEntInfo.getFace()), iconImage, OptionsUtils.getDefaultPersonOptions());

        int auditStatus = myIndexEntInfo.getPersonAuditStatus();
        // Only the pass status shows the ID-card name. Wait and every other value fall to the else
        // branch, which shows the person name and picks between the waiting and not-verified
        // styles.
        if(auditStatus == AuditStatus.Pass.getValue()){
            nameText.setText(myIndexEntInfo.getIdCardName());
            auditText.setBackgroundResource(R.drawable.bg_audit_pass_radius_2dp);
            auditText.setTextColor(getResources().getColor(R.color.audit_color_pass));
            auditText.setText("已实名");
        }else{
            if(auditStatus == AuditStatus.Wait.getValue()) {
                auditText.setBackgroundResource(R.drawable.bg_audit_wait_radius_2dp);
                auditText.setTextColor(getResources().getColor(R.color.audit_color_wait));
                auditText.setText("实名审核中");
            }else{
                auditText.setBackgroundResource(R.drawable.bg_audit_no_radius_2dp);
                auditText.setTextColor(getResources().getColor(R.color.audit_color_no));
                auditText.setText("未实名");
            }

            nameText.setText(myIndexEntInfo.getPersonName());
        }

        // Asks for a new layout pass, since the name text may now have a different width.
        nameText.requestLayout();
    }

    /** 打开个人详情 */
    private void openPersonDetails() {
        fadeOutThen(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                finish();
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_right_activity);
                AppRouterTool.goToSetPersonDetails(activity);
            }
        });
    }

    /** 打开创建车队 */
    private void openCreateTeam() {
        fadeOutThen(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                finish();
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_right_activity);
                AppRouterTool.goToCreateTeam(activity, 1);
            }
        });
    }

    /**
     * Back uses the same fade-out close as tapping emptyView, instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The check uses ==, so only API 26 is left unspecified; API 27 and every other level are
        // locked to portrait. The orientation is requested before super.onCreate and before the
        // layout is inflated.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // 8.0 上不固定方向，跟随系统
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // findViews, initViews and setListeners must stay in this order, because each one reads
        // fields set by the one before.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_left_ent_info_dialog);
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent, which is why applyStatusBarPadding pads the content
        // down.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(this, true);
    }

    /**
     * Wraps the activity so it can be dragged out to the right, with the content moving at half
     * the finger's distance. A swipe start hides emptyView with INVISIBLE, which keeps its width
     * in the layout. A swipe that snaps back clears the flag and schedules the fade-in again. A
     * completed swipe finishes the activity directly, with no fade and no transition override.
     */
    public void setSideSlipFinishActivity(){
        SmartSwipe.wrap(this)
                .addConsumer(new TranslucentSlidingConsumer())
                .setRelativeMoveFactor(0.5f)    //跟随效果系数
                .addListener(new SimpleSwipeListener(){
                    @Override
                    public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        super.onSwipeClosed(wrapper, consumer, direction);
                        swiping = false;
                        showEmptyViewDelayed();
                    }
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        super.onSwipeOpened(wrapper, consumer, direction);
                        swiping = false;
                        finish();
                    }
                    @Override
                    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        super.onSwipeStart(wrapper, consumer, direction);
                        swiping = true;
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                })
                .enableRight();
    }
}

/*
 * Shows an associated enterprise's service homepage. From it the viewer can follow, message or
 * share the account and open enterprise, regulator and platform applications. Startup resolves a
 * serviceId, fetching it from the entId when the intent has none, and then loads the homepage
 * details. From those details it starts a staff lookup that drives the certification strip, a
 * background city lookup, the action grid, the banner carousel and, when dynamics are enabled, an
 * account check that builds the article and video tabs. The loaded details object is the state
 * most click handlers read, and they show a message while it is still null. Follow, like and
 * collect changes arrive as SendFlutterEvent posts, which either patch the counters in place or
 * trigger a full reload.
 */
package com.tormevik.android.megatron.app.ui.find;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.ObservableLinearLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.util.RetrofitUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.common.AuditStatus;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.common.SendFlutterEvent;
import com.tormevik.android.megatron.app.bean.common.StaffInfo;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.find.AssociationEntMainActionInfo;
import com.tormevik.android.megatron.app.bean.set.util.QuitEntUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.cityselect.util.DBHelper;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.ui.find.adapter.AssociationEntMainActionAdapter;
import com.tormevik.android.megatron.app.ui.find.dialog.AssociationEntBriefIntroductionDialog;
import com.tormevik.android.megatron.app.ui.find.fragment.AssociationEntMainDynamicFragment;
import com.tormevik.android.megatron.app.ui.find.widget.BannerHolderView;
import com.tormevik.android.megatron.app.ui.uniapp.util.IMTool;
import com.tormevik.android.megatron.app.util.AdministratorCallbackHelper;
import com.tormevik.android.megatron.app.util.AdministratorUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.WebRouterTool;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity behind the enterprise homepage. Its view fields are filled once by bindViews and reused
 * by every update method, so any method touching a view must run after onCreate has called
 * bindViews.
 */
public class AssociationEntMainActivity extends CommonFragmentActivity {

    /**
     * Holds the tab fragments in tab order. initFragments rebuilds it, and refreshTab indexes into
     * it, so its size must match tabLoaded and the titles from getTabTitles.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    private ImageView backIcon;
    private ImageView shareIcon;
    private ImageView miniProgramIcon;

    private QMUIPriorityLinearLayout barEntInfo;
    private RoundedImageView barEntLogo;
    private TextView barEntName;
    private QMUILinearLayout barFollowLayout;
    private TextView barFollowText;

    private NestedScrollView scrollView;
    private ImageView topBackground;
    private ObservableLinearLayout entInfoLayout;
    private LinearLayout entLogoLayout;
    private RoundedImageView entLogo;
    private TextView entName;
    private TextView followNumText;
    private TextView collectNumText;
    private TextView likeNumText;
    private TextView tenThousandText;
    private TextView cityText;
    private QMUILinearLayout privateLetterLayout;
    private QMUILinearLayout followLayout;
    private TextView followText;


    private ImageView entAuthStatusIcon;
    private QMUILinearLayout authStatusLayout;
    private ImageView authStatusIcon;
    private TextView authStatusText;
    private ImageView goToAuthIcon;

    private LinearLayout bannerLayout;
    private ConvenientBanner banner;
    /**
     * Shared with the carousel: initBanner hands this list to setPages, and bindBanner later
     * refills it in place before calling notifyDataSetChanged.
     */
    private List<AssociationEntDetailsVO.BannerPictureListModel> bannerPictures = new ArrayList<>();

    private QMUIRoundLinearLayout topRadiusLayout;
    private LinearLayout bottomOperate;
    private QMUIRoundButton manageButton;
    private TextView sloganText;

    private RecyclerView actionRecycler;
    private AssociationEntMainActionAdapter actionAdapter;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * One flag per tab, set once a tab's list has been refreshed, so each tab loads its data only
     * on its first selection. It stays null until initTabs runs.
     */
    private boolean[] tabLoaded;

    private NestedScrollView blankScroll;

    private LinearLayout topView;
    private View blurryView;


    /**
     * Last homepage details received. Click handlers, event handlers and the blur listener read
     * it, and it is null until the first fetchEntDetails succeeds.
     */
    private AssociationEntDetailsVO details;
    /**
     * Identifies the service account. It comes from the intent or from fetchServiceId, and event
     * handlers compare incoming serviceIds against it before acting.
     */
    private String serviceId;
    /**
     * Starts as the intent extra and is overwritten by showEntDetails with the entId from the
     * loaded details.
     */
    private String entId;
    /**
     * True only when the staff lookup returns a person type of 0 or 1. It gates the certification
     * click and the bottom manage bar.
     */
    private boolean isStaff;
    /**
     * True when the staff lookup returned a record for the current person. It decides whether the
     * certification strip and manage bar can show at all, and whether notices open for non-direct
     * enterprises.
     */
    private boolean hasStaffInfo;

    /**
     * Sends the inverse of the current follow flag, so a flag of 0 requests follow (1) and any
     * other value requests unfollow (0).
     */
    private void toggleFollow(final String serviceId,int followFlag) {
        final int isFollow = followFlag == 0 ? 1 : 0;
        RetrofitManager.createUnicronService().followOrCancelEntService(PreferUtils.getPersonId(), serviceId, isFollow)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                // The screen does not update itself here. It posts a FindFollow event carrying
                // serviceId and the new flag, and onSendFlutterEvent turns that into
                // onFollowChanged, so every listener of the event sees the same change.
                HashMap<String, Object> message = new HashMap<>();
                message.put("type", FlutterEventType.FindFollow.getType());
                HashMap<String, Object> map = new HashMap<>();
                map.put("serviceId", serviceId);
                map.put("isFollow", isFollow);
                message.put("arguments", map);
                EventBus.getDefault().post(new SendFlutterEvent(message));
            }
        });
    }

    /**
     * 退出平台
     */
    private void quitPlatform(){
        // Asks the server to take the viewer's own enterprise (entId from preferences) out of the
        // platform of the enterprise shown here (associationIds). Reached only through the
        // confirmation dialog after an admin check.
        getLoadDialog().show();

        HashMap<String,Object> params = new HashMap<>();
        params.put("entId", PreferUtils.getEntId());
        params.put("associationIds",details.getEntId());

        // The parameter map is sent as a JSON request body and not as query parameters.
        RetrofitManager.createUnicronService().quitPlatformByEnt(RetrofitUtil.createJsonRequest(params))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("申请成功！");
            }
        });
    }

    /**
     * 退出监管机构
     */
    private void quitRegulator(){
        // Same request shape as quitPlatform, with the viewer's entId and the shown enterprise as
        // associationIds, but sent to the regulator removal endpoint.
        getLoadDialog().show();

        HashMap<String,Object> params = new HashMap<>();
        params.put("entId", PreferUtils.getEntId());
        params.put("associationIds",details.getEntId());

        RetrofitManager.createUnicronService().removeByEnt(RetrofitUtil.createJsonRequest(params))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                showMessage("申请成功！");
            }
        });
    }

    /**
     * Finds the current person's staff record in the shown enterprise and sets hasStaffInfo and
     * isStaff. Certification UI depends on both flags, so it is refreshed only after the reply
     * arrives.
     */
    private void loadStaffInfo(AssociationEntDetailsVO entDetailsVO, String entId) {
        RetrofitManager.createUnicronService().staffDetailsByPersonId(PreferUtils.getPersonId(), entId)
                .enqueue(new MegatronCallback<StaffInfo>(activity) {
            @Override
            public void onFailure(TormevikBase<StaffInfo> response) {
                // Error code "002" is handled like an empty record: both flags are cleared with no
                // message. Other failures show the server message and leave the flags at their
                // previous values.
                if ("002".equals(response.getErrCode())) {
                    hasStaffInfo = false;
                    isStaff = false;
                } else {
                    showMessage(response.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Running updateAuthStatus in onFinish means the certification strip is redrawn
                // after success and after failure alike, always with whatever the flags hold at
                // that point.
                updateAuthStatus(entDetailsVO);
            }

            @Override
            public void onSuccess(TormevikBase<StaffInfo> response) {
                StaffInfo staffInfo = response.getData();
                if (staffInfo != null) {
                    hasStaffInfo = true;
                    // Person types 0 and 1 count as staff. Any other type has a record, so
                    // hasStaffInfo is true, but it is not treated as staff.
                    if (staffInfo.getPersonType() == 0 || staffInfo.getPersonType() == 1) {
                        isStaff = true;
                    } else {
                        isStaff = false;
                    }
                    // When the server offers the resign button, a quit-enterprise entry (action
                    // 12) is appended to the action grid.
                    if (staffInfo.getApplyResignButton() == 1) {
                        addQuitEntAction();
                    }
                } else {
                    hasStaffInfo = false;
                    isStaff = false;
                }
            }
        });
    }

    /**
     * Refreshes a tab's list the first time it is selected and then marks it loaded. Indexes past
     * the end of tabLoaded are ignored. Example: with two tabs, refreshTab(2) does nothing, and a
     * second refreshTab(1) does nothing because tabLoaded[1] is already true.
     */
    private void refreshTab(int tabIndex) {
        if (tabIndex < tabLoaded.length && !tabLoaded[tabIndex]) {
            // Only dynamic fragments have a list to refresh, but the tab is still marked loaded
            // for any other fragment type.
            if (fragmentList.get(tabIndex) instanceof AssociationEntMainDynamicFragment) {
                AssociationEntMainDynamicFragment fragment = (AssociationEntMainDynamicFragment) fragmentList.get(tabIndex);
                fragment.refreshListView();
            }
            tabLoaded[tabIndex] = true;
        }
    }

    /**
     * 添加退出企业项
     */
    private void addQuitEntAction() {
        // Action code 12 is what the grid click handler maps to QuitEntUtil.quitEnt.
        AssociationEntMainActionInfo newInfo =
                new AssociationEntMainActionInfo(12, R.drawable.icon_quit_ent_84_84, "退出企业");
        //追加到末尾
        List<AssociationEntMainActionInfo> actionList = actionAdapter.getDataList();
        if (actionList == null) {
            actionList = new ArrayList<>();
            actionList.add(newInfo);
        } else {
            // Scans for an existing code 12 and appends only after reaching the last item without
            // one. Example: actions [1, 2] reach i = 1 with no match, so 12 is added; actions [1,
            // 12] hit the break at i = 1.
            for (int i = 0; i < actionList.size(); i++) {
                AssociationEntMainActionInfo oldInfo = actionList.get(i);
                if (oldInfo.getAction() == 12) { //已添加过一次
                    break;
                } else {
                    if (i == actionList.size() - 1) { //所有项遍历完毕
                        actionList.add(newInfo);
                    }
                }
            }
        }
        // The grid is made visible here even if bindActions had hidden it because the built action
        // list was empty.
        actionRecycler.setVisibility(View.VISIBLE);
        actionAdapter.setDataList(actionList);
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Wires every click, page, scroll and height listener. onCreate calls it after initViews,
     * because it needs the adapter created in initActionRecycler and the views found by bindViews.
     */
    private void bindListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssociationEntMainActivity.this.finish();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (details == null) {
                    showMessage("数据异常");
                    return;
                }
                // The share link is built from the web host plus the serviceId and the current
                // personId. The service logo becomes the share icon only when it is non-empty.
                String shareTitle = String.format("分享%s主页", details.getServiceName());
                String url = String.format("%s/discover/servicePortal?serviceId=%s&personId=%s&pageType=ent", WebRouterTool.getUrlHost(), serviceId, CommonCacheInfoUtil.getPersonId());
                String shareIconUrl = null;
                if (StringUtils.isNotEmpty(details.getServiceLogo())) shareIconUrl = details.getServiceLogo();
                AppRouterTool.goToShareLinkDialogPage(activity, "运脉云邀请", shareTitle, url, shareIconUrl, null);
            }
        });


        miniProgramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a WeChat mini program whose username is the enterprise's originalId.
                // showEntDetails makes this icon visible only when showAppId is 1 and originalId
                // is non-empty.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");


                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = details.getOriginalId();  // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

                // sendReq returning false is reported as WeChat not being installed.
                boolean isOK = api.sendReq(req);
                if (!isOK) {
                    showMessage(R.string.hint_not_install_weixin);
                }
            }
        });

        authStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only staff (person type 0 or 1) may open enterprise verification for entId.
                // Everyone else gets a message telling them they are not an administrator.
                if (isStaff) {
                    AppRouterTool.goToEntVerifyBeforeJudgePage(activity, entId);
                } else {
                    showMessage("您不是当前企业的管理员，请成为管理员再操作");
                }
            }
        });

        privateLetterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    // Opens a private chat with the enterprise's IM account id from the loaded
                    // details.
                    IMTool.directStartPrivateChat(activity, details.getLogitalkId());
                } else {
                    showMessage("对方无IM帐号，发送消息失败");
                }
            }
        });

        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    // The header follow button and the collapsed-bar follow button share this
                    // path, so both toggle the same serviceId and flag.
                    toggleFollow(details.getServiceId(), details.getFollowFlag());
                } else {
                    showMessage("数据异常");
                }
            }
        });

        barFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    toggleFollow(details.getServiceId(), details.getFollowFlag());
                } else {
                    showMessage("数据异常");
                }
            }
        });

        // Dispatches on the numeric action code of the tapped grid item. The codes are the ones
        // assigned in buildActionList and addQuitEntAction, and a code without a case does
        // nothing.
        actionAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                AssociationEntMainActionInfo actionInfo = actionAdapter.getDataByPosition(position);
                switch (actionInfo.getAction()) {
                    case 1: //简介
                        showBriefIntroduction();
                        break;
                    case 2: //联系我们
                        callContact();
                        break;
                    case 3: //企业加入机构
                        jumpJoinRegulatory();
                        break;
                    case 4: //机构退出
                        checkQuitRegulator();
                        break;
                    case 5: //员工加入
                        jumpTeamJoin();
                        break;
                    case 6: //管控通知
                        jumpNotice();
                        break;
                    case 7: //人员加入机构
                        // 1 and 2 select person or vehicle joining, as the neighbouring case
                        // comments indicate.
                        jumpPersonCarJoin(1);
                        break;
                    case 8: //车辆加入机构
                        jumpPersonCarJoin(2);
                        break;
                    case 9://服务商备案
                        checkServiceFiling();
                        break;
                    case 10://服务商退出
                        checkQuitPlatform();
                        break;
                    case 11://设备备案
                        checkDeviceFiling();
                        break;
                    case 12:
                        QuitEntUtil.quitEnt(activity, entId);
                        break;
                }
            }
        });

        // Only page selection matters: it triggers the one-time list refresh for the newly shown
        // tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is negative while the app bar collapses. Any collapse at all switches
                // the top bar to white with dark icons, and only the fully expanded state (offset
                // 0) keeps it transparent with white icons.
                int offsetValue = Math.abs(offset);
                if (offsetValue > 0) {
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
                    topView.setBackgroundColor(getResources().getColor(R.color.white));
                    backIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
                    shareIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));
                    miniProgramIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_black_color)));


                } else {
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
                    topView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    backIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    shareIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    miniProgramIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                }
                // The compact logo and name in the bar appear once the scroll distance passes the
                // top of the large logo block. Example: offset -120 with entLogoLayout at y = 100
                // shows the bar info, while offset -80 keeps it invisible.
                if (offsetValue > entLogoLayout.getY()) {
                    barEntInfo.setVisibility(View.VISIBLE);
                } else {
                    barEntInfo.setVisibility(View.INVISIBLE);
                }
            }
        });

        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("serviceId", details.getServiceId());
                    // Opens the Flutter service-account management page for this serviceId. The
                    // button sits in bottomOperate, which is shown only for staff of a passed
                    // enterprise.
                    AppRouterTool.goToSingleFlutterActivity(activity, "/ServiceNumberManagePage", params);
                } else {
                    showMessage("数据异常");
                }
            }
        });

        entInfoLayout.setOnHeightChangedListener(new ObservableLinearLayout.OnHeightChangedListener() {
            @Override
            public void onHeightChanged(int height) {
                // The blurred header must match the info block's height, so it is resized whenever
                // that height changes. It does nothing while details are still null.
                updateBlurBackground(details);
            }
        });

    }

    /**
     * 显示企业详情
     *
     * @param entDetails 企业详情
     */
    private void showEntDetails(AssociationEntDetailsVO entDetails) {
        // Ignores null data and replies that arrive after the activity is destroyed, so no view is
        // touched on a dead screen.
        if (entDetails == null) return;
        if (activity == null || activity.isDestroyed()) return;
        this.details = entDetails;
        // From here on entId reflects the loaded details, even when the intent supplied a
        // different one.
        this.entId = entDetails.getEntId();

        entInfoLayout.setVisibility(View.VISIBLE);

        // The staff lookup runs in parallel with the rest of this method, so the certification
        // strip is filled in later by its onFinish.
        loadStaffInfo(entDetails, entId);


        GlideUtil.loadEntImage(
                activity,
                entLogo,
                OSSImageUrlUtil.getResizeUrl(entDetails.getServiceLogo()));
        GlideUtil.loadEntImage(
                activity,
                barEntLogo,
                OSSImageUrlUtil.getResizeUrl(entDetails.getServiceLogo()));

        entName.setText(entDetails.getServiceName());
        barEntName.setText(entDetails.getServiceName());
        updateCountViews(entDetails);
        if (entDetails.getProfile() != null) {
            if (StringUtils.isNotEmpty(entDetails.getProfile().getCode())) {
                // The city name comes from a local database lookup on the thread pool, so cityText
                // stays in its current state until the task posts back.
                CityLoadTask task = new CityLoadTask(this, entDetails.getProfile().getCode());
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                cityText.setVisibility(View.GONE);
            }
        } else {
            cityText.setVisibility(View.GONE);
        }

        updateFollowState(entDetails);

        if (StringUtils.isNotEmpty(entDetails.getSlogan())) {
            sloganText.setVisibility(View.VISIBLE);
            sloganText.setText(entDetails.getSlogan());
        } else {
            sloganText.setVisibility(View.GONE);
        }

        bindActions(entDetails);

        bindBanner(entDetails);

        // With dynamics on, the tabs are built only after fetchCheckAccount replies, because the
        // reply decides whether a video tab exists. With dynamics off, the blank scroll view takes
        // their place.
        if (entDetails.getShowDynamic() == 1) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            blankScroll.setVisibility(View.GONE);

            fetchCheckAccount(entDetails.getEntId());
        } else {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            blankScroll.setVisibility(View.VISIBLE);

        }

        // Runs before the first layout pass may have measured entInfoLayout; the height listener
        // resizes the header again once the real height is known.
        updateBlurBackground(entDetails);

        updateBgColor(entDetails);

        miniProgramIcon.setVisibility(entDetails.getShowAppId() == 1 && StringUtils.isNotEmpty(entDetails.getOriginalId()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示 banner
     *
     * @param entDetails 企业详情
     */
    private void bindBanner(AssociationEntDetailsVO entDetails) {
        // Shows the carousel only when showBanner is 1 and the picture list is non-empty;
        // otherwise the whole block is hidden and the list is left untouched.
        if (entDetails.getShowBanner() == 1 && ListUtil.isNotNullList(entDetails.getBannerPictureList())) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerPictures.clear();
            bannerPictures.addAll(entDetails.getBannerPictureList());
            // Turning is decided after the list is refilled, because updateBannerTurning looks at
            // both visibility and picture count.
            updateBannerTurning();
            banner.notifyDataSetChanged();

            // The action list is rebuilt here only to choose padding. When the action grid
            // follows, the banner gets no bottom padding so the two blocks sit together.
            List<AssociationEntMainActionInfo> actionInfoList = buildActionList(entDetails);
            int defaultMarginValue = DensityUtils.dip2px(activity, 16);
            if (ListUtil.isNotNullList(actionInfoList)) {
                bannerLayout.setPadding(defaultMarginValue, defaultMarginValue, defaultMarginValue, 0);
            } else {
                bannerLayout.setPadding(defaultMarginValue, defaultMarginValue, defaultMarginValue, defaultMarginValue);
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 当页面从后台返回前台时，启动轮播
     */
    private void updateBannerTurning() {
        // Auto-scrolls every 3000 ms and loops only when the carousel is visible with more than
        // one picture. Example: one picture, or a hidden carousel, stops turning and disables
        // looping. onResume calls this, and onPause stops turning.
        if (bannerLayout.getVisibility() == View.VISIBLE && bannerPictures.size() > 1) {
            banner.startTurning(3000);
            banner.setCanLoop(true);
        } else {
            banner.stopTurning();
            banner.setCanLoop(false);
        }
    }

    /**
     * 更新企业认证状态
     *
     * @param entDetailsVO
     */
    private void updateAuthStatus(AssociationEntDetailsVO entDetailsVO) {
        // Builds the certification strip from the audit status, the audit sign and the staff
        // flags. The strip and the manage bar stay hidden for anyone without a staff record, while
        // the passed badge next to the name depends only on the audit status.
        AuditStatus auditStatus = AuditStatus.getEnumForId(entDetailsVO.getAuditStatus());
        if (hasStaffInfo) {
            if (auditStatus == AuditStatus.Pass) {
                // For a passed enterprise, signs 9 and 11 show a clickable "certified, profile
                // incomplete" state and sign 10 shows a disabled "under review" state. Any other
                // sign hides the strip.
                if (entDetailsVO.getEntAuditSign() == 9 || entDetailsVO.getEntAuditSign() == 11) {
                    ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#FFB13B"));
                    authStatusText.setTextColor(colorStateList);
                    authStatusIcon.setImageTintList(colorStateList);
                    goToAuthIcon.setImageTintList(colorStateList);
                    authStatusText.setText("已认证，资料未完善");
                    authStatusIcon.setImageResource(R.drawable.icon_auth_no);
                    authStatusLayout.setEnabled(true);
                    authStatusLayout.setVisibility(View.VISIBLE);
                    goToAuthIcon.setVisibility(View.VISIBLE);
                } else if (entDetailsVO.getEntAuditSign() == 10) {
                    ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#FFB13B"));
                    authStatusText.setTextColor(colorStateList);
                    authStatusIcon.setImageTintList(colorStateList);
                    goToAuthIcon.setImageTintList(colorStateList);
                    authStatusText.setText("完善资料审核中");
                    authStatusIcon.setImageResource(R.drawable.icon_auth_wait);
                    authStatusLayout.setEnabled(false);
                    authStatusLayout.setVisibility(View.VISIBLE);
                    goToAuthIcon.setVisibility(View.GONE);
                } else {
                    authStatusLayout.setVisibility(View.GONE);
                }
            } else if (auditStatus == AuditStatus.Wait) {
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#FFB13B"));
                authStatusText.setTextColor(colorStateList);
                authStatusIcon.setImageTintList(colorStateList);
                goToAuthIcon.setImageTintList(colorStateList);
                authStatusText.setText("企业认证审核中");
                authStatusIcon.setImageResource(R.drawable.icon_auth_wait);
                authStatusLayout.setEnabled(false);
                authStatusLayout.setVisibility(View.VISIBLE);
                goToAuthIcon.setVisibility(View.GONE);
            } else {
                // Every remaining status, including values that map to no known AuditStatus, falls
                // here as uncertified, with a stronger color and an enabled strip that leads to
                // verification.
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#F66E2C"));
                authStatusText.setTextColor(colorStateList);
                authStatusIcon.setImageTintList(colorStateList);
                goToAuthIcon.setImageTintList(colorStateList);
                authStatusText.setText("企业暂未认证，去认证");
                authStatusIcon.setImageResource(R.drawable.icon_auth_no);
                authStatusLayout.setEnabled(true);
                authStatusLayout.setVisibility(View.VISIBLE);
                goToAuthIcon.setVisibility(View.VISIBLE);
            }
            // The manage bar needs all three conditions: a staff record, staff person type and a
            // passed audit.
            if (auditStatus == AuditStatus.Pass && isStaff) {
                bottomOperate.setVisibility(View.VISIBLE);
            } else {
                bottomOperate.setVisibility(View.GONE);
            }
        } else {
            authStatusLayout.setVisibility(View.GONE);
            bottomOperate.setVisibility(View.GONE);
        }

        if (auditStatus == AuditStatus.Pass) {
            entAuthStatusIcon.setImageResource(R.drawable.icon_auth_pass);
            entAuthStatusIcon.setVisibility(View.VISIBLE);
        } else {
            entAuthStatusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 更新关注状态
     *
     * @param entDetailsVO 企业详情
     */
    private void updateFollowState(AssociationEntDetailsVO entDetailsVO) {
        // The count is formatted with %s, so it shows exactly as stored, with no ten-thousand
        // shortening.
        followNumText.setText(String.format("%s", entDetailsVO.getNum()));

        // Flag 0 means not followed. Both follow controls then show the follow icon and label, and
        // the header button gets the primary color.
        if (entDetailsVO.getFollowFlag() == 0) {
            barFollowLayout.setBorderColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_grey), 0.1f));
            barFollowText.setText("关注");
            barFollowText.setTextColor(getResources().getColor(R.color.text_black_color));


            Drawable drawable = getResources().getDrawable(R.drawable.icon_find_attention);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); //需设置图片大小，文字和图片才会一起显示出来
            barFollowText.setCompoundDrawables(drawable, null, null, null);


            followLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            followText.setText("关注");

            Drawable drawable1 = getResources().getDrawable(R.drawable.icon_find_attention);
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            followText.setCompoundDrawables(drawable1, null, null, null);
        } else {
            // Any non-zero flag counts as followed. The icons are removed, and the header button
            // switches to a translucent white background.
            barFollowLayout.setBorderColor(QMUIColorHelper.setColorAlpha(getResources().getColor(R.color.font_color_grey), 0.1f));
            barFollowText.setText("已关注");
            barFollowText.setTextColor(getResources().getColor(R.color.font_color_grey));
            barFollowText.setCompoundDrawables(null, null, null, null);

            followLayout.setBackgroundColor(Color.parseColor("#33ffffff"));
            followText.setText("已关注");
            followText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 更新点赞和收藏数
     *
     * @param entDetailsVO 企业详情
     */
    private void updateCountViews(AssociationEntDetailsVO entDetailsVO) {
        // Collections always show the raw number. Likes switch to a shortened form once they reach
        // ten thousand.
        collectNumText.setText(String.format("%s", entDetailsVO.getCollectionNum()));

        // Example: 9999 likes show "9999" with the ten-thousand label hidden. 12000 likes show
        // DoubleUtil's formatted value with the separate ten-thousand label shown beside it.
        if (entDetailsVO.getLikeNum() < 10000) {
            likeNumText.setText(String.format("%s", entDetailsVO.getLikeNum()));
            tenThousandText.setVisibility(View.GONE);
        } else {
            likeNumText.setText(DoubleUtil.tenThousandToFormatDisplayText(Double.valueOf(entDetailsVO.getLikeNum())));
            tenThousandText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新顶部圆角背景是否含白色背景
     *
     * @param entDetailsVO
     */
    private void updateBgColor(AssociationEntDetailsVO entDetailsVO) {
        // The cast assumes the layout gives topRadiusLayout a QMUI round-button background. Its
        // fill turns white when any content block (banner, actions or dynamics) follows, and uses
        // the page background color otherwise.
        QMUIRoundButtonDrawable topBg = (QMUIRoundButtonDrawable) topRadiusLayout.getBackground();
        List<AssociationEntMainActionInfo> actionInfoList = buildActionList(entDetailsVO);
        // This banner test reads the single banner field, while bindBanner tests the picture list,
        // so the two checks can disagree.
        if ((entDetailsVO.getShowBanner() == 1 && StringUtils.isNotEmpty(entDetailsVO.getBanner()))
                || ListUtil.isNotNullList(actionInfoList) || entDetailsVO.getShowDynamic() == 1) {
            topBg.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        } else {
            topBg.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.ym_background_color)));
        }
    }

    /**
     * 绑定企业可操作的行为列表
     *
     * @param entDetailsVO
     */
    private void bindActions(AssociationEntDetailsVO entDetailsVO) {
        // This list becomes the adapter's data, and the announcement callback below renames an
        // entry in this same list.
        final List<AssociationEntMainActionInfo> actionList = buildActionList(entDetailsVO);
        if (ListUtil.isNotNullList(actionList)) {
            actionRecycler.setVisibility(View.VISIBLE);
            actionAdapter.setDataList(actionList);
            actionAdapter.notifyDataSetChanged();
        } else {
            actionRecycler.setVisibility(View.GONE);
        }

        // The announcement entry (code 6) is built with a null name. Its label is the first menu
        // name returned for this enterprise, and nothing is renamed if the request returns no
        // names.
        if (entDetailsVO.getShowAnnouncement() == 1) {
            AppMenuNameUtil.requestEntAppMenuName(activity, entDetailsVO.getEntId(), "Y30",
                    new AppMenuNameUtil.RequestAppMenuNameCallBack() {
                        @Override
                        public void onAppMenuName(@NonNull List<String> appNameList) {
                            if (ListUtil.isNotNullList(actionList) && ListUtil.isNotNullList(appNameList)) {
                                for (AssociationEntMainActionInfo actionInfo : actionList) {
                                    if (6 == actionInfo.getAction()) {
                                        actionInfo.setName(appNameList.get(0));
                                        actionAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Builds the tab fragments, attaches them to the pager and titles, then resets tabLoaded and
     * loads the first tab. Calling it again rebuilds the fragments and clears every loaded flag.
     */
    private void initTabs(boolean hasDynamicVideo) {
        initFragments(hasDynamicVideo);
        FragmentStatusAdapter fragmentStatusAdapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentStatusAdapter);
        // An offscreen limit equal to the tab count keeps every tab alive, so refreshTab's
        // one-time loading is not undone by a page being destroyed.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Titles must match fragmentList in count and order: three titles with the video tab, two
        // without.
        tabLayout.setViewPager(viewPager, getTabTitles(hasDynamicVideo));
        tabLayout.setCurrentTab(0);
        tabLoaded = new boolean[fragmentList.size()];
        refreshTab(0);
        initTabLayoutBackground();
    }

    /**
     * 初始化tab底部背景
     */
    private void initTabLayoutBackground() {
        // A vertical gradient from opaque white at the top to fully transparent white at the
        // bottom of the tab strip.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        int[] colors = {0xFFFFFFFF, 0x00FFFFFF};
        gradientDrawable.setColors(colors);
        tabLayout.setBackground(gradientDrawable);
    }

    /**
     * 更新高斯模糊背景
     */
    private void updateBlurBackground(AssociationEntDetailsVO entDetailsVO) {
        // Sizes both the background image and the blur overlay to the info block's current height,
        // then either blurs the service logo into the background or falls back to a drawable with
        // no overlay.
        if (entDetailsVO == null) return;
        int value = entInfoLayout.getHeight();

        // The casts assume both views sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBackground.getLayoutParams();
        params.height = value;
        topBackground.setLayoutParams(params);

        RelativeLayout.LayoutParams blurryParams = (RelativeLayout.LayoutParams) blurryView.getLayoutParams();
        blurryParams.height = value;
        blurryView.setLayoutParams(blurryParams);

        topBackground.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(entDetailsVO.getServiceLogo())) {
            ImageUtil.imageBackgroundBlur(activity, entDetailsVO.getServiceLogo(), topBackground);
            blurryView.setVisibility(View.VISIBLE);
        } else {
            topBackground.setBackgroundResource(R.drawable.bg_association_ent_main);
            blurryView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view this activity touches. It must run right after setContentView and before
     * anything else reads these fields.
     */
    private void bindViews() {
        backIcon = (ImageView) findViewById(R.id.imvBarBack);
        shareIcon = (ImageView) findViewById(R.id.imvTitleRight);
        miniProgramIcon = (ImageView) findViewById(R.id.imvTitleMore);

        barEntInfo = (QMUIPriorityLinearLayout) findViewById(R.id.lltBarEntInfo);
        barEntLogo = (RoundedImageView) findViewById(R.id.imvBarEntLogo);
        barEntName = (TextView) findViewById(R.id.tvBarEntName);
        barFollowLayout = (QMUILinearLayout) findViewById(R.id.lltBarFollow);
        barFollowText = (TextView) findViewById(R.id.tvBarFollow);

        topBackground = (ImageView) findViewById(R.id.imvTopBackground);
        blurryView = findViewById(R.id.blurryView);

        entInfoLayout = (ObservableLinearLayout) findViewById(R.id.lltEntInfo);
        entLogoLayout = (LinearLayout) findViewById(R.id.lltEntLogo);
        entLogo = (RoundedImageView) findViewById(R.id.imvEntLogo);
        entName = (TextView) findViewById(R.id.tvEntName);
        followNumText = (TextView) findViewById(R.id.tvFollowNum);
        collectNumText = (TextView) findViewById(R.id.tvCollectNum);
        likeNumText = (TextView) findViewById(R.id.tvLikeNum);
        tenThousandText = (TextView) findViewById(R.id.tvTenThousand);
        cityText = (TextView) findViewById(R.id.tvCity);
        privateLetterLayout = (QMUILinearLayout) findViewById(R.id.lltPrivateLetter);
        followLayout = (QMUILinearLayout) findViewById(R.id.lltFollow);
        followText = (TextView) findViewById(R.id.tvFollow);

        entAuthStatusIcon = (ImageView) findViewById(R.id.imvEntAuthStatus);
        authStatusLayout = (QMUILinearLayout) findViewById(R.id.lltAuthStatus);
        authStatusIcon = (ImageView) findViewById(R.id.imvAuthStatus);
        authStatusText = (TextView) findViewById(R.id.tvAuthStatus);
        goToAuthIcon = (ImageView) findViewById(R.id.imvGoToAuth);

        bannerLayout = (LinearLayout) findViewById(R.id.lltBanner);
        banner = (ConvenientBanner) findViewById(R.id.banner);

        topView = (LinearLayout) findViewById(R.id.lltTopView);

        bottomOperate = (LinearLayout) findViewById(R.id.lltBottomOperate);
        manageButton = (QMUIRoundButton) findViewById(R.id.btnManage);
        sloganText = (TextView) findViewById(R.id.tvSlogan);
        actionRecycler = (RecyclerView) findViewById(R.id.rcyAction);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        blankScroll = (NestedScrollView) findViewById(R.id.scrollBlank);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        topRadiusLayout = (QMUIRoundLinearLayout) findViewById(R.id.lltTopRadius);
    }

    /**
     * Returns a fresh list each call, in a fixed order: profile, contact, staff join, then
     * regulator joins, regulator exit, platform entries and finally the announcement. Example:
     * profile on, directFlag 1, platformFlag 1 and servicePlatformFlag 0 gives codes [1, 3, 7, 8,
     * 9, 11].
     */
    private List<AssociationEntMainActionInfo> buildActionList(AssociationEntDetailsVO entDetailsVO) {
        List<AssociationEntMainActionInfo> actionInfoList = new ArrayList<>();

        if (entDetailsVO.getShowProfile() == 1)
            actionInfoList.add(new AssociationEntMainActionInfo(1, R.drawable.icon_brief_introduction, "简介"));
        if (entDetailsVO.getShowContact() == 1)
            actionInfoList.add(new AssociationEntMainActionInfo(2, R.drawable.icon_contactus, "联系我们"));
        if (entDetailsVO.getShowStaffJoin() == 1)
            actionInfoList.add(new AssociationEntMainActionInfo(5, R.drawable.icon_ent_page_staff_join, "员工加入"));

        // A direct flag of 1 adds three regulator-join entries together: enterprise (3), person
        // (7) and vehicle (8).
        if (entDetailsVO.getDirectFlag() == 1) {
            actionInfoList.add(new AssociationEntMainActionInfo(3, R.drawable.icon_ent_join_regulator, "企业加入机构"));
            actionInfoList.add(new AssociationEntMainActionInfo(7, R.drawable.icon_person_join_regulator, "人员加入机构"));
            actionInfoList.add(new AssociationEntMainActionInfo(8, R.drawable.icon_car_join_regulator, "车辆加入机构"));
        }
        if (entDetailsVO.getShowExitRegulator() == 1)
            actionInfoList.add(new AssociationEntMainActionInfo(4, R.drawable.icon_ent_page_quit_regulator, "退出监管机构"));
        if (entDetailsVO.getPlatformFlag() == 1) {
            // A platform member already filed as a provider (servicePlatformFlag 1) gets the exit
            // entry (10). Any other value gets the filing entry (9). Device filing (11) is added
            // in both cases.
            if (entDetailsVO.getServicePlatformFlag() == 1) {
                actionInfoList.add(new AssociationEntMainActionInfo(10, R.drawable.icon_quit_platform_apply, "服务商退出"));
            } else {
                actionInfoList.add(new AssociationEntMainActionInfo(9, R.drawable.icon_service_filing_apply, "服务商备案"));
            }
            actionInfoList.add(new AssociationEntMainActionInfo(11, R.drawable.icon_device_filing_apply, "设备备案"));
        }
        if (entDetailsVO.getShowAnnouncement() == 1)
            actionInfoList.add(new AssociationEntMainActionInfo(6, R.drawable.icon_ent_page_notice, null));
        return actionInfoList;
    }

    /**
     * Titles for the all, article and optional video tabs, kept in the same order as the fragments
     * from initFragments.
     */
    private String[] getTabTitles(boolean hasDynamicVideo) {
        if (hasDynamicVideo) {
            return new String[]{"全部", "文章", "视频"};
        } else {
            return new String[]{"全部", "文章"};
        }
    }

    /**
     * The order matters: views are bound first, then initViews configures them and starts the
     * network load, and listeners are attached last because they use the adapter that initViews
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_ent_main);

        bindViews();

        initViews();

        bindListeners();
    }

    /**
     * 设置 AppBar 拖动回调（允许拖动）
     */
    private void disableAppBarDrag() {
        // Despite the method name, the installed callback always allows dragging. It is deferred
        // with post because it reads the AppBarLayout behavior from its CoordinatorLayout params,
        // and the cast assumes that behavior is an AppBarLayout.Behavior.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                behavior.setDragCallback(new AppBarLayout.BaseBehavior.BaseDragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;  //返回false表示不可拖动
                    }
                });
            }
        });
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // Pages are bound once to the shared bannerPictures list, which starts empty. Looping
        // starts off until updateBannerTurning finds more than one picture.
        banner.setCanLoop(false);
        banner.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, bannerPictures);
    }

    /**
     * Loads with serviceId when the intent has one. Otherwise it first resolves the serviceId from
     * entId, and fetchServiceId then calls fetchEntDetails.
     */
    private void readIntentExtras() {
        entId = getIntent().getStringExtra("entId");
        serviceId = getIntent().getStringExtra("serviceId");

        if (StringUtils.isEmpty(serviceId)) {
            fetchServiceId(entId);
        } else {
            fetchEntDetails();
        }
    }

    /**
     * Fragment 0 is the all tab and 200 the article tab, with 100 added as a third, video tab only
     * when hasDynamicVideo is true. The list is cleared first, so repeated calls do not stack
     * fragments.
     */
    private void initFragments(boolean hasDynamicVideo) {
        fragmentList.clear();
        fragmentList.add(AssociationEntMainDynamicFragment.newInstance(serviceId, 0));
        fragmentList.add(AssociationEntMainDynamicFragment.newInstance(serviceId, 200));
        if (hasDynamicVideo) {
            fragmentList.add(AssociationEntMainDynamicFragment.newInstance(serviceId, 100));
        }
    }

    private void initActionRecycler() {
        actionAdapter = new AssociationEntMainActionAdapter(activity);
        actionRecycler.setAdapter(actionAdapter);
        // A four-column grid. Nested scrolling is turned off so the grid scrolls with the outer
        // page instead of by itself.
        actionRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        actionRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Extends the top bar under the status bar by adding its height to the bar and padding its
     * top. The info block and toolbar are then pushed down to match. Example: a 150 px bar with a
     * 60 px status bar becomes 210 px, and the info block gets 210 px plus 16 dp of top padding.
     */
    private void adjustStatusBarPadding() {
        int statusHeight = DensityUtils.getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topView.getLayoutParams();
        int newHeight = layoutParams.height + statusHeight;
        layoutParams.height = newHeight;
        topView.setPadding(0, statusHeight, 0, 0);
        topView.setLayoutParams(layoutParams);

        int defaultMarginValue = DensityUtils.dip2px(activity, 16);
        entInfoLayout.setPadding(0, newHeight + defaultMarginValue, 0, 0);

        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        params.height = newHeight;
        toolbar.setLayoutParams(params);
    }

    /**
     * Runs after bindViews. readIntentExtras starts the first request before initBanner, but its
     * reply arrives later on the main thread, after the banner and listeners are set up.
     */
    private void initViews() {
        adjustStatusBarPadding();

        initActionRecycler();

        disableAppBarDrag();

        readIntentExtras();

        initBanner();
    }

    private void showBriefIntroduction() {
        if (details != null) {
            new AssociationEntBriefIntroductionDialog(activity, details).show();
        } else {
            showMessage("数据异常");
        }
    }

    private void callContact() {
        if (details != null) {
            if (StringUtils.isNotEmpty(details.getContact())) {
                // Opens the dialer with the stored contact number and never places the call
                // directly. An empty contact shows a "no phone set" message.
                SystemTool.goToDialingInterface(activity, details.getContact());
            } else {
                showMessage("暂未设置联系电话");
            }
        } else {
            showMessage("数据异常");
        }
    }

    private void checkDeviceFiling() {
        if (details != null) {
            // Device filing requires the viewer's enterprise to be filed as a provider (flag 1)
            // and the viewer to be an admin. Otherwise a message explains which step is missing.
            if (details.getServicePlatformFlag() == 1) {
                AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
                    @Override
                    public void isAdmin(boolean admin) {
                        if (admin) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("joinEntId", entId);
                            params.put("joinServiceId", serviceId);
                            AppRouterTool.goToSingleFlutterActivity(activity, "/DeviceJoinPlatformPage", params);
                        } else {
                            showMessage("请联系管理员备案");
                        }
                    }

                    @Override
                    public void isFailure() {
                        showMessage("请求数据异常");
                    }

                    @Override
                    public void isNormalAdmin(boolean normalAdmin) {
                        // The normal-admin and super-admin results are passed on to
                        // AdministratorCallbackHelper together with this callback.
                        AdministratorCallbackHelper.notifyAdministratorsChanged(this, normalAdmin);
                    }

                    @Override
                    public void isSuperAdmin(boolean superAdmin) {
                        AdministratorCallbackHelper.notifyAdministratorsUpdated(this, superAdmin);
                    }
                });
            } else {
                showMessage("请先服务商备案");
            }
        } else {
            showMessage("数据异常");
        }
    }

    private void jumpJoinRegulatory() {
        if (details != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("joinEntId", entId);
            params.put("joinServiceId", serviceId);
            // Opens the regulator join page for the shown enterprise and service with applyType 3.
            params.put("applyType", 3);
            AppRouterTool.goToSingleFlutterActivity(activity, "/FindJoinRegulatoryPage", params);
        } else {
            showMessage("数据异常");
        }
    }

    private void jumpPersonCarJoin(int type) {
        if (details != null) {
            // Person and vehicle joins are allowed only once the enterprise can already exit a
            // regulator (showExitRegulator 1). Otherwise the user is told to file the enterprise
            // with a regulator first.
            if (details.getShowExitRegulator() == 1) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("joinApplyType", type);
                params.put("entId", details.getEntId());
                params.put("entName", details.getEntName());
                AppRouterTool.goToSingleFlutterActivity(activity, "/PersonCarJoinAssociationPage", params);
            } else {
                showMessage("请先将企业备案到机构中");
            }
        } else {
            showMessage("数据异常");
        }
    }

    private void jumpNotice() {
        if (details != null) {
            // Notices open for direct enterprises or for anyone with a staff record in this
            // enterprise.
            if (details.getDirectFlag() == 1 || hasStaffInfo) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("entId", details.getEntId());
                AppRouterTool.goToSingleFlutterActivity(activity, "/NoticeMainPage", params);
            } else {
                showMessage("你不是该企业员工暂时无法查看");
            }
        } else {
            showMessage("数据异常");
        }
    }

   /**
    * Only admins reach the confirmation dialog that leads to quitPlatform. A failed admin check
    * shows a request-error message.
    */
   private void checkQuitPlatform(){
        if (details != null) {
            AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
                @Override
                public void isAdmin(boolean admin) {
                    if (admin) {
                        showQuitPlatformDialog();
                    } else {
                        showMessage("你不是管理员，不能进行此操作");
                    }
                }

                @Override
                public void isFailure() {
                    showMessage("请求数据异常");
                }

                @Override
                public void isNormalAdmin(boolean normalAdmin) {
                    AdministratorCallbackHelper.notifyAdministratorsChanged(this, normalAdmin);
                }

                @Override
                public void isSuperAdmin(boolean superAdmin) {
                    AdministratorCallbackHelper.notifyAdministratorsUpdated(this, superAdmin);
                }
            });
        } else {
            showMessage("数据异常");
        }
    }


    /**
     * Same admin gate as checkQuitPlatform, leading to the regulator-exit confirmation and then
     * quitRegulator.
     */
    private void checkQuitRegulator(){
        if (details != null) {
            AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
                @Override
                public void isAdmin(boolean admin) {
                    if (admin) {
                        showQuitRegulatorDialog();
                    } else {
                        showMessage("你不是管理员，不能进行此操作");
                    }
                }

                @Override
                public void isFailure() {
                    showMessage("请求数据异常");
                }

                @Override
                public void isNormalAdmin(boolean normalAdmin) {
                    AdministratorCallbackHelper.notifyAdministratorsChanged(this, normalAdmin);
                }

                @Override
                public void isSuperAdmin(boolean superAdmin) {
                    AdministratorCallbackHelper.notifyAdministratorsUpdated(this, superAdmin);
                }
            });
        } else {
            showMessage("数据异常");
        }
    }

    private void checkServiceFiling() {
        if (details != null) {
            // Filing is possible only when the viewer's own enterprise is a provider. A
            // servicePlatformFlag of 2 ends here with a wait-for-approval message before any admin
            // check.
            if (PreferUtils.isService()) {
                if (details.getServicePlatformFlag() == 2) {
                    showMessage("已申请此平台，请耐心等待审批");
                    return;
                }
                AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
                    @Override
                    public void isAdmin(boolean admin) {
                        if (admin) {
                            showServiceFilingDialog();
                        } else {
                            showMessage("请联系管理员备案");
                        }
                    }

                    @Override
                    public void isFailure() {
                        showMessage("请求数据异常");
                    }

                    @Override
                    public void isNormalAdmin(boolean normalAdmin) {
                        AdministratorCallbackHelper.notifyAdministratorsChanged(this, normalAdmin);
                    }

                    @Override
                    public void isSuperAdmin(boolean superAdmin) {
                        AdministratorCallbackHelper.notifyAdministratorsUpdated(this, superAdmin);
                    }
                });
            } else {
                showMessage("当前企业不能备案");
            }
        } else {
            showMessage("数据异常");
        }
    }

    private void jumpTeamJoin() {
        if (details != null) {
            // Sends the enterprise id together with its service name as entName to the team join
            // application page.
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("entId", details.getEntId());
            paramsMap.put("entName", details.getServiceName());
            AppRouterTool.goToSingleFlutterActivity(activity, "/TeamJoinApplyPage", paramsMap);
        } else {
            showMessage("数据异常");
        }
    }

    /**
     * Resolves a city code to a display name off the main thread. Both callbacks receive the
     * activity as a parameter and skip their work once it is finishing.
     */
    private class CityLoadTask extends WeakAsyncTask<Void, Void, City, AssociationEntMainActivity> {
        private String cityCode;

        public CityLoadTask(AssociationEntMainActivity activity, String cityCode) {
            super(activity);
            this.cityCode = cityCode;
        }

        @Override
        protected City doInBackground(AssociationEntMainActivity activity, Void... params) {
            if (activity.isFinishing()) return null;
            // A new DBHelper is created per lookup, and a missing code returns null, which hides
            // the city label.
            return new DBHelper(activity).getCityByCode(cityCode);
        }

        @Override
        protected void onPostExecute(AssociationEntMainActivity activity, City result) {
            if (activity.isFinishing()) return;
            if (result != null) {
                // Commas in the stored detail name are removed. Example: a name stored as "X,Y"
                // shows as "XY".
                activity.cityText.setText(result.getDetailsName().replaceAll(",", ""));
                cityText.setVisibility(View.VISIBLE);
            } else {
                cityText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resolves the serviceId for an enterprise and then loads its details. A failure only shows
     * the server message, leaving serviceId empty and the page unloaded.
     */
    private void fetchServiceId(String entId) {
        getLoadDialog().show();

        RetrofitManager.createUnicronService().queryServiceId(entId).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<String> response) {
                if (response != null) {
                    serviceId = response.getData();

                    fetchEntDetails();
                }
            }
        });
    }

    /**
     * Applies a follow change from an event, but only for this page's serviceId. It sets the flag
     * and moves the follower count by one. Example: isFollow 1 with 20 followers gives 21, and
     * isFollow 0 gives 19.
     */
    private void onFollowChanged(String serviceId, int isFollow) {
        if (StringUtils.equals(serviceId, this.serviceId)) {
            details.setFollowFlag(isFollow);
            if (isFollow == 0) {
                details.setNum(details.getNum() - 1);
            } else {
                details.setNum(details.getNum() + 1);
            }
            updateFollowState(details);
        }
    }

    /**
     * Adjusts counts for this service only. Operate type 1 adds a like, 4 removes one, 2 adds a
     * collection and 5 removes one. Other types change nothing but still redraw the counts.
     */
    private void onOperateChanged(String serviceId, int operateType) {
        if (StringUtils.equals(serviceId, this.serviceId)) {

            if (operateType == 1) { //点赞
                details.setLikeNum(details.getLikeNum() + 1);
            } else if (operateType == 4) { //取消点赞
                details.setLikeNum(details.getLikeNum() - 1);
            } else if (operateType == 2) { //收藏
                details.setCollectionNum(details.getCollectionNum() + 1);
            } else if (operateType == 5) { //取消收藏
                details.setCollectionNum(details.getCollectionNum() - 1);
            }
            updateCountViews(details);
        }
    }

    /**
     * Loads the homepage details for the current serviceId and renders them through
     * showEntDetails. Event handlers call it again to reload after outside changes, and each call
     * re-runs the full render.
     */
    private void fetchEntDetails() {
        getLoadDialog().show();

        RetrofitManager.createUnicronService().getEntServiceHomepageInfo(serviceId)
                .enqueue(new MegatronCallback<AssociationEntDetailsVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationEntDetailsVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<AssociationEntDetailsVO> response) {
                showEntDetails(response.getData());
            }
        });
    }

    /**
     * Decides whether the tabs include video. A null or false result builds two tabs, and a reply
     * arriving after the activity starts finishing is ignored.
     */
    private void fetchCheckAccount(String entId) {
        RetrofitManager.createUnicronService().getEntServiceCheckAccount(entId)
                .enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onFailure(TormevikBase<Boolean> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Boolean> response) {
                if (isFinishing()) return;

                Boolean result = response.getData();
                if (result != null && result) {
                    initTabs(true);
                } else {
                    initTabs(false);
                }
            }
        });
    }


    /**
     * Reuses this instance for a new enterprise: the stored intent is replaced so readIntentExtras
     * reads the new ids and reloads the page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The carousel stops turning while the page is hidden, and onResume restarts it through
        // updateBannerTurning.
        banner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBannerTurning();
    }

    /**
     * Receives SendFlutterEvent posts on the main thread and routes them by the type key. Events
     * without a type, or with an unlisted type, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFlutterEvent(SendFlutterEvent event) {
        if (event.getMap().containsKey("type")) {
            // A service change reloads only when its serviceId matches this page's serviceId.
            if (FlutterEventType.ServiceEntChanged.getType().equals(event.getMap().get("type"))) {
                if (event.getMap().containsKey("arguments")) {
                    HashMap<String, Object> properties = (HashMap<String, Object>) event.getMap().get("arguments");
                    String eventServiceId = (String) properties.get("serviceId");
                    if (StringUtils.equals(serviceId, eventServiceId)) {
                        fetchEntDetails();
                    }
                }
            } else if (FlutterEventType.FindFollow.getType().equals(event.getMap().get("type"))) {
                if (event.getMap().containsKey("arguments")) {
                    HashMap<String, Object> properties = (HashMap<String, Object>) event.getMap().get("arguments");
                    String eventServiceId = (String) properties.get("serviceId");
                    // The arguments map is expected to hold serviceId as a String and isFollow as
                    // an Integer, as toggleFollow posts them.
                    int isFollow = (int) properties.get("isFollow");
                    onFollowChanged(eventServiceId, isFollow);
                }
            } else if (FlutterEventType.FindOperate.getType().equals(event.getMap().get("type"))) {
                if (event.getMap().containsKey("arguments")) {
                    HashMap<String, Object> properties = (HashMap<String, Object>) event.getMap().get("arguments");
                    String eventServiceId = (String) properties.get("serviceId");
                    int operateType = (int) properties.get("operateType");
                    onOperateChanged(eventServiceId, operateType);
                }
            } else if (FlutterEventType.ApplyDataChange.getType().equals(event.getMap().get("type"))) {
                // Application data changes and enterprise verification reload the page whatever
                // serviceId they concern.
                fetchEntDetails();
            } else if (FlutterEventType.EntVerify.getType().equals(event.getMap().get("type"))) {
                fetchEntDetails();
            }
        }


    }

    @Override
    protected void setImmersionBar() {
        // Starts in the unscrolled look: a transparent status bar, matching the offset-0 branch of
        // the app bar listener.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    /**
     * 弹出退出平台申请弹窗
     */
    public void showQuitPlatformDialog() {
        // Confirmation step before quitPlatform. Nothing is sent unless the user taps OK.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定要服务商退出备案？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        quitPlatform();
                    }
                })
                .show();
    }


    /**
     * 弹出退出监管机构申请弹窗
     */
    public void showQuitRegulatorDialog() {
        // Confirmation step before quitRegulator, shown only after checkQuitRegulator's admin
        // check passes.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("是否确认申请退出此监管机构？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        quitRegulator();

                    }
                })
                .show();
    }

    /**
     * 弹出服务商备案弹窗
     */
    public void showServiceFilingDialog() {
        // On OK, opens the profile completion page with type 6. It joins the viewer's enterprise
        // (from the cache) to the enterprise shown here.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText("确定要服务商备案？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        HashMap<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("type", 6);
                        paramsMap.put("joinAssociationId", details.getEntId());
                        paramsMap.put("joinEntId", CommonCacheInfoUtil.getEntId());
                        paramsMap.put("joinId", CommonCacheInfoUtil.getEntId());
                        AppRouterTool.goToSingleFlutterActivity(activity, "/ApplyPerfectFieldsPage", paramsMap);
                    }
                })
                .show();
    }
}

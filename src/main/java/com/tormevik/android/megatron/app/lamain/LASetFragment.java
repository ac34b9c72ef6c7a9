/*
 * Builds the personal "my" tab: it inflates the layout, binds its views and click routes, and
 * fills the person and enterprise header first from the copy stored by DataStorage and then from
 * the network. loadData refreshes the header, the follow, like and collect counts, and the channel
 * agency rows, while initViews loads the enterprise list once per view creation. That list drives
 * a ViewPager of per-enterprise pages and a horizontal index list, which the page listener keeps
 * in step. onCreateView must run findViews before initViews and bindListener, because both use the
 * bound fields. A menu refresh requested before the view exists is held in pendingAuthorityRefresh
 * and replayed by initViews.
 */
package com.tormevik.android.megatron.app.lamain;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.im.ImTool;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.LazyFragment;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.common.resource.widget.CustomViewPager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.find.FollowLikeCollectNumVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntNameEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntCanApplyListDTO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntCanApplyListVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfo;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.flutter.recordmanage.util.RecordManageUtil;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lacontact.util.AdministratorUtil;
import com.tormevik.android.megatron.app.lamain.adapter.AppliedChannelAgencyAdapter;
import com.tormevik.android.megatron.app.lamain.adapter.EntIndexAdapter;
import com.tormevik.android.megatron.app.lamain.fragment.MyMainEntInfoFragment;
import com.tormevik.android.megatron.app.lamain.util.IndexScanLoginUtil;
import com.tormevik.android.megatron.app.lamain.widget.OpenChannelAgencyDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DataStorage;
import com.tormevik.android.megatron.app.util.EntWeiXinServiceUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses activity, fragment, getLoadDialog, showMessage and lazyLoad from LazyFragment; every
 * network callback below touches views, so it assumes the view created in onCreateView is still
 * attached.
 */
public class LASetFragment extends LazyFragment {
    private TextView personNameView;
    private TextView devView;
    private QMUIRadiusImageView2 faceImage;
    private LinearLayout backgroundLayout;
    private View appInfoView;
    private LinearLayout carrierHelpCenterLayout;
    /** 反馈建议*/
    private LinearLayout feedbackLayout;
    private LinearLayout channelAgencyAndMyOrderLayout;
    /** 渠道代理和我的运费单之间的分隔线 */
    private View channelAgencyDividerView;
    private LinearLayout channelAgencyLayout;
    /** 申请 渠道代理商布局*/
    private LinearLayout applyChannelAgencyLayout;
    private TextView personPhoneView1;
    private TextView personPhoneView2;
    private QMUIPriorityLinearLayout personInfoLayout;
    private LinearLayout myOrderLayout;
    private LinearLayout topOperateLayout;
    private ImageView scanImage;
    private ImageView settingImage;
    private LinearLayout allEntLayout;
    private TextView entNumView;
    private CustomViewPager viewPager;
    private TextView entNameView;
    private QMUIRoundLinearLayout auditStatusLayout;
    private ImageView auditStatusImage;
    private TextView auditStatusText;
    private RecyclerView indexRecycler;
    private EntIndexAdapter entIndexAdapter;
    private LinearLayout inviteLayout;
    private LinearLayout inviteInfoLayout;
    private LinearLayout followNumLayout;
    private TextView followNumView;
    private LinearLayout likeNumLayout;
    private TextView likeNumView;
    private LinearLayout collectNumLayout;
    private TextView collectNumView;
    private RecyclerView appliedChannelRecycler;
    private LinearLayout fileCenterLayout;
    private AppliedChannelAgencyAdapter appliedChannelAgencyAdapter;

    /**
     * Set once in onCreateView; the findViewById below and the null check in
     * refreshMenuByAuthority both depend on it.
     */
    private View rootView;

    /**
     * Latest header data returned by getMyIndex; it stays null until a response with data arrives.
     */
    private MyIndexEntInfo myIndexEntInfo;
    /**
     * Data currently on screen: first the stored copy, then each successful response, which is
     * also written back to DataStorage.
     */
    private MyIndexEntInfo cachedEntInfo;
    /**
     * True until the first getMyIndex call finishes, so the blocking load dialog appears only for
     * that first request.
     */
    private boolean isFirstLoad = true;

    /**
     * Reused for each enterprise list response: it is cleared and rebuilt before it is handed to a
     * new pager adapter.
     */
    private List<Fragment> entFragments = new ArrayList<>();

    public static LASetFragment newInstance() {
        return new LASetFragment();
    }

    /**
     * Generic lookup so that call sites need no casts; a wrong target type fails with
     * ClassCastException at the assignment, and a call before onCreateView dereferences a null
     * rootView.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_set, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    private void findViews() {
        personNameView = findViewById(R.id.tvPersonName);
        devView = findViewById(R.id.tvDev);
        faceImage = findViewById(R.id.imvFace);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        appInfoView = findViewById(R.id.lltAppInfo);
        carrierHelpCenterLayout = findViewById(R.id.lltCarrierHelpCenter);
        feedbackLayout = findViewById(R.id.lltFeedback);
        channelAgencyAndMyOrderLayout = findViewById(R.id.lltChannelAgencyAndMyOrder);
        channelAgencyDividerView = findViewById(R.id.viewChannelAgencyAndMyOrder);
        channelAgencyLayout = findViewById(R.id.lltChannelAgency);
        applyChannelAgencyLayout = findViewById(R.id.lltApplyChannelAgency);
        personPhoneView1 = findViewById(R.id.tvPersonPhone1);
        personPhoneView2 = findViewById(R.id.tvPersonPhone2);
        personInfoLayout = findViewById(R.id.lltPersonInfo);
        myOrderLayout = findViewById(R.id.lltMyOrder);
        topOperateLayout = findViewById(R.id.lltTopOperate);
        scanImage = findViewById(R.id.imvScan);
        settingImage = findViewById(R.id.imvSetting);
        allEntLayout = findViewById(R.id.lltAllEnt);
        entNumView = findViewById(R.id.tvEntNum);
        viewPager = findViewById(R.id.viewPager);
        entNameView = findViewById(R.id.tvEntName);
        auditStatusLayout = findViewById(R.id.lltAuditStatus);
        auditStatusImage = findViewById(R.id.imvAuditStatus);
        auditStatusText = findViewById(R.id.tvAuditStatus);
        indexRecycler = findViewById(R.id.rcyIndex);
        inviteLayout = findViewById(R.id.lltInvite);
        inviteInfoLayout = findViewById(R.id.lltInviteInfo);
        followNumLayout = findViewById(R.id.lltFollowNum);
        followNumView = findViewById(R.id.tvFollowNum);
        likeNumLayout = findViewById(R.id.lltLikeNum);
        likeNumView = findViewById(R.id.tvLikeNum);
        collectNumLayout = findViewById(R.id.lltCollectNum);
        collectNumView = findViewById(R.id.tvCollectNum);
        appliedChannelRecycler = findViewById(R.id.rcyAppliedChannelAgency);
        fileCenterLayout = findViewById(R.id.lltFileCenter);
    }

    private void initViews() {
        appInfoView.setVisibility(View.GONE);
        // Adds the status bar height to the existing top padding so the scan and settings icons
        // sit below the status bar; running initViews again would add it a second time.
        topOperateLayout.setPadding(0, topOperateLayout.getPaddingTop()+ DensityUtils.getStatusBarHeight(activity),0,0);

        // Shows the stored header at once so the screen is filled before the network reply;
        // showMyIndexInfo reads fields from this object without a null check.
        cachedEntInfo = DataStorage.getMyIndexEntInfo(activity.getApplicationContext());
        showMyIndexInfo(cachedEntInfo);

        carrierHelpCenterLayout.setVisibility(View.VISIBLE);

        // The admin check answers through a callback, so the divider is recomputed there as well
        // as in showChannelAgencies; whichever finishes last leaves the divider correct.
        AdministratorUtil.judgeIsAdmin(new AdministratorUtil.AdministratorCallBack() {
            @Override
            public void isAdmin(boolean isAdmin) {
                myOrderLayout.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                updateChannelAgencyDivider();
            }
        });
        // Runs once per view creation, not in loadData, so the enterprise pages are not rebuilt on
        // every resume.
        loadEntList();

        // Replays a refreshMenuByAuthority call that arrived while rootView was still null, then
        // clears the flag so the replay happens only once.
        if (pendingAuthorityRefresh) {
            pendingAuthorityRefresh = false;
            refreshMenuByAuthority();
        }

        // Must run before any loadChannelAgencies reply arrives, because showChannelAgencies
        // writes into appliedChannelAgencyAdapter.
        initRecyclerView();
    }

    /**
     * Shows the divider only when both the channel agency row and the my order row are visible; if
     * either is hidden there is nothing to separate.
     */
    private void updateChannelAgencyDivider() {
        if (channelAgencyLayout.getVisibility() == View.VISIBLE && myOrderLayout.getVisibility() == View.VISIBLE) {
            channelAgencyDividerView.setVisibility(View.VISIBLE);
        } else {
            channelAgencyDividerView.setVisibility(View.GONE);
        }
        ViewUtil.drawLltButtonListVisible(channelAgencyAndMyOrderLayout);
    }

    private void initRecyclerView() {
        appliedChannelAgencyAdapter = new AppliedChannelAgencyAdapter(activity);
        appliedChannelRecycler.setAdapter(appliedChannelAgencyAdapter);
        appliedChannelRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // 禁止嵌套滚动
        appliedChannelRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean loadData() {
        loadMyIndex();
        loadLikeAndCollectNum();
        loadChannelAgencies(false);
        // Returns false on every call; any meaning of this result is decided by LazyFragment.
        return false;
    }

    private void loadMyIndex(){
        // Blocks with the load dialog only on the first request; later refreshes, such as those
        // started from onResume, update the screen silently.
        if(isFirstLoad){
            getLoadDialog().show();
        }

        RetrofitManager.createUnicronService().getMyIndex(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<MyIndexEntInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<MyIndexEntInfo> entBaseResponse) {
                myIndexEntInfo = entBaseResponse.getData();
                // A response without data leaves the screen, cachedEntInfo and the stored copy
                // unchanged.
                if (myIndexEntInfo != null){
                    showMyIndexInfo(myIndexEntInfo);
                    cachedEntInfo = myIndexEntInfo;
                    DataStorage.saveMyIndexEntInfo(myIndexEntInfo,activity);
                }
            }

            @Override
            public void onFailure(TormevikBase<MyIndexEntInfo> responseBody) {
                // On failure only the message is shown; the stored or earlier data stays on
                // screen.
                showMessage(responseBody.getMessage());
            }

            @Override
            public void onFinish() {
                // The flag is cleared here rather than in onSuccess, so a failed first request
                // also stops the dialog appearing on later refreshes.
                if(isFirstLoad){
                    getLoadDialog().dismiss();
                    isFirstLoad = false;
                }
            }
        });
    }

    /**
     * Renders one MyIndexEntInfo for both the stored and the fresh case; it also keeps the locally
     * saved enterprise name in sync with the server.
     */
    private void showMyIndexInfo(MyIndexEntInfo indexEntInfo) {
        String entName = indexEntInfo.getEntName();
        // 企业名称与本地保存的不一致时，更新本地用户信息
        if (StringUtils.isNotEmpty(entName) && !entName.equals(PreferUtils.getEntName())) {
            UserInfo saveUserInfo = PreferUtils.getUserInfoCheckByPfM();
            LoginEntVO loginEnt = saveUserInfo.getLoginEnt();
            if (loginEnt != null) {
                loginEnt.setEntName(entName);
            }
            EventBus.getDefault().post(new UpdateEntNameEvent(entName));
            PreferUtils.saveUserInfoCheckInfo(saveUserInfo, activity);
        }

        String personName;
        personName = indexEntInfo.getPersonName();
        // This text is set again below once the display name is chosen; only the final value at
        // setText(personName) remains.
        personNameView.setText(indexEntInfo.getPersonName());
        // Both phone views receive the same formatted number; the runnable below picks which one
        // is visible.
        personPhoneView1.setText(StringUtils.handlePhoneSpaceDisplayText(indexEntInfo.getPersonMobile()));
        personPhoneView2.setText(StringUtils.handlePhoneSpaceDisplayText(indexEntInfo.getPersonMobile()));
        entNameView.setText(indexEntInfo.getEntName());
        // A passed audit with a non-empty ID card name shows that name; a passed audit without
        // one, and every other status, show personName.
        if (indexEntInfo.getPersonAuditStatus() == AuditStatus.Pass.getValue()) {
            if(StringUtils.isNotEmpty(indexEntInfo.getIdCardName())) {
                personName = indexEntInfo.getIdCardName();
            }
        }  else {
            personName = indexEntInfo.getPersonName();
        }
        personNameView.setText(personName);
        // Requests a new layout so that the widths measured in the posted runnable reflect the new
        // name and audit text.
        personNameView.requestLayout();
        showAuditStatus(indexEntInfo.getPersonAuditStatus());

        // Glide refuses to start a load for a destroyed activity, so a late reply skips the avatar
        // instead of throwing.
        if (!activity.isDestroyed()) {
            Glide.with(activity)
                    .load(indexEntInfo.getFace())
                    .placeholder(R.drawable.icon_default_primary_person)
                    .into(faceImage);
        }

        // 将用户头像保存到IM
        ImTool.saveUserPortrait(activity, indexEntInfo.getFace());
        // Copied into a final local so the anonymous Runnable can capture the chosen name.
        final String name = personName;
        // Posted to the layout so the widths are read after a layout pass; measured widths read
        // right away could be stale or zero.
        personInfoLayout.post(new Runnable() {
            @Override
            public void run() {
                // 人员信息控件宽度，包括文字和认证审核状态栏那块
                int personInfoLayoutWidth = personInfoLayout.getMeasuredWidth();
                // 认证审核状态控件、手机号控件与间距的总宽度，用于计算是否能放下人名控件
                int controllerWidth = auditStatusLayout.getMeasuredWidth() + personPhoneView1.getMeasuredWidth()
                        + ScreenUtils.dp2px(activity, 12);
                // 人名显示字所占位宽度，包括字之间的空格也计算在内
                int nameDisplayWidth = (int) personNameView.getPaint().measureText(name);
                // 人名控件可以被放下且不溢出
                int nonOverflowWidth = personInfoLayoutWidth - controllerWidth;

                // 能放下人名控件，则显示手机号控件一行显示
                if (nameDisplayWidth <= nonOverflowWidth) {
                    personPhoneView1.setVisibility(View.VISIBLE);
                    personPhoneView2.setVisibility(View.GONE);
                }
                // 不能放下人名控件，则显示手机号控件二行显示
                else {
                    personPhoneView1.setVisibility(View.GONE);
                    personPhoneView2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showAuditStatus(int auditStatusId) {
        // The cast assumes the badge background is the QMUI round drawable, which setBgData needs
        // to recolor it.
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) auditStatusLayout.getBackground();

        // getStrValue supplies the badge text, except for Wait, which overrides it below.
        AuditStatus auditStatus = AuditStatus.getEnumForId(auditStatusId);
        auditStatusText.setText(auditStatus.getStrValue());

        switch (auditStatus) {
            // Passed and waiting badges are disabled, so the click listener that opens real-name
            // verification in bindListener does not fire; every other status leaves the badge
            // enabled so the user can start verification.
            case Pass:
                drawable.setBgData(ColorStateList.valueOf(Color.parseColor("#2CC720")));
                auditStatusLayout.setEnabled(false);
                auditStatusText.setTextColor(activity.getResources().getColor(R.color.white));
                break;
            case Wait:
                drawable.setBgData(ColorStateList.valueOf(Color.parseColor("#D6D6D6")));
                auditStatusLayout.setEnabled(false);
                auditStatusText.setText("认证审核中");
                auditStatusText.setTextColor(activity.getResources().getColor(R.color.c_8c8c8c));
                break;
            default:
                drawable.setBgData(ColorStateList.valueOf(Color.parseColor("#D6D6D6")));
                auditStatusLayout.setEnabled(true);
                auditStatusText.setTextColor(activity.getResources().getColor(R.color.c_8c8c8c));
                break;
        }
    }

    private void loadEntList(){
        RetrofitManager.createUnicronService().getEntList()
                .enqueue(new MegatronCallback<List<EntShortInfoVo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntShortInfoVo>> response) {
                // Stops before showEntList, which creates child fragments and Glide-free views for
                // an activity that no longer exists.
                if (activity.isDestroyed()) {
                    return;
                }
                List<EntShortInfoVo> entShortInfoVos = response.getData();
                showEntList(entShortInfoVos);
            }

            @Override
            public void onFailure(TormevikBase<List<EntShortInfoVo>> responseBody) {
                showMessage(responseBody.getMessage());
            }
        });
    }

    private void loadLikeAndCollectNum() {
        // Counts are loaded for the person id, unlike the other requests, which use the enterprise
        // id.
        RetrofitManager.createUnicronService().getLikeAndCollectNum(PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<FollowLikeCollectNumVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<FollowLikeCollectNumVO> response) {
                FollowLikeCollectNumVO vo = response.getData();
                // A reply without data leaves the earlier counts on screen.
                if (vo != null) {
                    showFollowLikeCollectNum(vo);
                }
            }

            @Override
            public void onFailure(TormevikBase<FollowLikeCollectNumVO> responseBody) {
                showMessage(responseBody.getMessage());
            }
        });
    }

    /**
     * Example: loadData and the apply success callback pass false and only refresh the rows; a tap
     * on the apply layout passes true, which adds the load dialog and then either the open-agency
     * popup or a "none available" toast.
     */
    private void loadChannelAgencies(final boolean showLoading) {
        if (showLoading) {
            getLoadDialog().show();
        }

        EntCanApplyListDTO condition = new EntCanApplyListDTO();
        condition.setEntId(PreferUtils.getEntId());
        RetrofitManager.createUnicronService().getEntCanApplyList(condition)
                .enqueue(new MegatronCallback<List<EntCanApplyListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntCanApplyListVO>> response) {
                List<EntCanApplyListVO> applyListVOS = response.getData();
                // The rows are refreshed on every successful reply, whatever the showLoading flag.
                showChannelAgencies(applyListVOS);

                if (showLoading) {
                    if (ListUtil.isNotNullList(applyListVOS)) {
                        // The popup receives the full list, not just the entries that
                        // filterOpenableAgencies keeps.
                        showOpenChannelAgencyDialog(applyListVOS);
                    } else {
                        showMessage("暂无渠道代理商");
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntCanApplyListVO>> responseBody) {
                showMessage(responseBody.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismissed in onFinish so the dialog closes after success and failure alike.
                if (showLoading) {
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    private void showFollowLikeCollectNum(FollowLikeCollectNumVO numVO) {
        // Uses %s so each count is shown through its string form, whatever its numeric type.
        followNumView.setText(String.format("%s", numVO.getNum()));
        likeNumView.setText(String.format("%s", numVO.getTotalLikes()));
        collectNumView.setText(String.format("%s", numVO.getTotalCollects()));
    }

    private void showEntList(List<EntShortInfoVo> entList) {
        // Example: three enterprises show "(3)" and build three pages; a null or empty list only
        // clears the count and leaves the pager and index list as they were.
        if (ListUtil.isNotNullList(entList)) {
            entNumView.setText(String.format("(%s)", entList.size()));
            setupEntFragments(entList);
            setupIndexAdapter(entList);
        } else {
            entNumView.setText(null);
        }
    }

    private void showOpenChannelAgencyDialog(List<EntCanApplyListVO> applyListVOS) {
        OpenChannelAgencyDialog dialog = new OpenChannelAgencyDialog(activity, applyListVOS);
        dialog.setOnEntApplyChannelAgentCallback(new OpenChannelAgencyDialog.OnEntApplyChannelAgentCallback() {
            @Override
            public void onApplySuccess() {
                // Reloads with false so a successful application refreshes the rows without
                // opening this popup again.
                loadChannelAgencies(false);
            }
        });
        dialog.show();
    }

    /**
     * Keeps entries whose state is 1 or 2, in their original order; these fill the applied agency
     * list.
     */
    private List<EntCanApplyListVO> filterOpenableAgencies(List<EntCanApplyListVO> applyList) {
        List<EntCanApplyListVO> openableAgencies = new ArrayList<>();
        for (EntCanApplyListVO applyVO : applyList) {
            if (applyVO.getState() == 1 || applyVO.getState() == 2) {
                openableAgencies.add(applyVO);
            }
        }
        return openableAgencies;
    }

    /**
     * True as soon as one entry has state 0 or 3; entries with any other state count for neither
     * this method nor filterOpenableAgencies.
     */
    private boolean hasPendingAgency(List<EntCanApplyListVO> applyList){
        boolean hasPendingAgency =  false;
        for (EntCanApplyListVO applyVO : applyList) {
            if (applyVO.getState() == 0 || applyVO.getState() == 3) {
                hasPendingAgency = true;
                break;
            }
        }
        return hasPendingAgency;
    }

    /**
     * A null or empty list hides the whole channel agency row; otherwise the apply entry and the
     * applied list are shown or hidden independently.
     */
    private void showChannelAgencies(List<EntCanApplyListVO> applyListVOS) {
        if (ListUtil.isNotNullList(applyListVOS)) {
            channelAgencyLayout.setVisibility(View.VISIBLE);

            // Must be set before setShowBottomDivider below, which reads this visibility to decide
            // whether the last applied row draws a divider.
            applyChannelAgencyLayout.setVisibility(hasPendingAgency(applyListVOS) ? View.VISIBLE : View.GONE);

            List<EntCanApplyListVO> openableAgencyList = filterOpenableAgencies(applyListVOS);
            if (ListUtil.isNotNullList(openableAgencyList)) {
                appliedChannelRecycler.setVisibility(View.VISIBLE);
                appliedChannelAgencyAdapter.setDataList(openableAgencyList);
                appliedChannelAgencyAdapter.setShowBottomDivider(applyChannelAgencyLayout.getVisibility() == View.VISIBLE);
                appliedChannelAgencyAdapter.notifyDataSetChanged();
            } else {
                // With only non-openable entries, the row remains visible with just the apply
                // entry, or with neither part if no entry has state 0 or 3.
                appliedChannelRecycler.setVisibility(View.GONE);
            }
        } else {
            channelAgencyLayout.setVisibility(View.GONE);
        }

        // The row's visibility may have just changed, so the divider between it and my order is
        // recomputed.
        updateChannelAgencyDivider();
    }

    /**
     * The parameter name entLis is used as it stands; the list is the same one the pager is built
     * from, so positions match page indexes.
     */
    private void setupIndexAdapter(List<EntShortInfoVo> entLis){
        // A single enterprise needs no index strip, so it is hidden and no adapter is created;
        // entIndexAdapter then stays as it was, which is null if no earlier list was shown.
        if(entLis.size() == 1){
            indexRecycler.setVisibility(View.GONE);
            return;
        }

        int index = 0;
        // Keeps scanning without a break, so if several entries report isMeEnt the last one wins;
        // if none do, index stays 0.
        for(int i=0; i<entLis.size(); i++){
            EntShortInfoVo entShortInfoVo = entLis.get(i);
            if(entShortInfoVo.isMeEnt()){
                index = i;
            }
        }

        // With more than eight enterprises the strip is fixed to 78dp wide; the cast assumes the
        // strip's parent is a FrameLayout.
        if (entLis.size() > 8) {
            int with = DensityUtils.dip2px(activity, 78);
            ViewGroup.LayoutParams layoutparams = indexRecycler.getLayoutParams();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutparams;
            lp.width = with;
            indexRecycler.setLayoutParams(lp);
        }

        entIndexAdapter = new EntIndexAdapter(activity);
        entIndexAdapter.setDataList(entLis);
        entIndexAdapter.setIndex(index);
        indexRecycler.setAdapter(entIndexAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indexRecycler.setLayoutManager(mLayoutManager);
        //不允许嵌套滚动
        indexRecycler.setNestedScrollingEnabled(false);
        // Targets the entry before the current one, for example position 2 when index is 3, so the
        // current enterprise is not at the very start of the view.
        indexRecycler.scrollToPosition(index - 1);
    }

    /**
     * Builds one MyMainEntInfoFragment per enterprise and opens the pager on the entry marked
     * isMeEnt, the last one if several are marked and position 0 if none.
     */
    private void setupEntFragments(List<EntShortInfoVo> entList){
        int index = 0;

        entFragments.clear();
        for(int i=0; i<entList.size(); i++){
            EntShortInfoVo entShortInfoVo = entList.get(i);
            MyMainEntInfoFragment fragment = MyMainEntInfoFragment.newInstance(entShortInfoVo);
            entFragments.add(fragment);
            if(entShortInfoVo.isMeEnt()){
                index = i;
            }
        }
        // Child fragment manager, because these pages are nested inside this fragment.
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getChildFragmentManager(),entFragments);
        viewPager.setAdapter(adapter);
        viewPager.setAdaptWrapContent(true);
        // Keeps every page alive, so the pager holds one fragment per enterprise at all times.
        viewPager.setOffscreenPageLimit(entFragments.size());
        viewPager.setCurrentItem(index);
    }

    private void bindListener() {
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSetPersonDetails(activity);
            }
        });

        allEntLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToChangeEnt(activity);
            }
        });

        findViewById(R.id.lltHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceContactDialog();
            }
        });

        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the inherited fragment reference, so the scan result returns to this
                // fragment.
                IndexScanLoginUtil.gotoQRScanComprehensive(fragment);
            }
        });

        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSetDetailsActivity(activity);
            }
        });

        findViewById(R.id.lltAppInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityAction.LAPPInfo);
            }
        });

        auditStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToRealNameVerify(activity);
            }
        });

        carrierHelpCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCarrierHelpCenter(activity);
            }
        });

        myOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToMyFeeOrderActivity(activity);
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToNewFeedbackActivity(activity);
            }
        });
        applyChannelAgencyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true opens the load dialog and, on success, the open-agency popup.
                loadChannelAgencies(true);
            }
        });

        /* 页面切换时同步企业索引列表 */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /** 选中页面时滚动索引列表并更新选中项*/
            @Override
            public void onPageSelected(int position) {
                // Null while no index strip exists, for example when only one enterprise was
                // returned; page changes then update nothing.
                if(entIndexAdapter!= null){
                    // Compares against the old selection before setIndex replaces it, so the
                    // scroll follows the swipe direction. Example: moving from 4 to 3 scrolls to
                    // 2, and moving from 4 to 5 scrolls to 6, keeping the next entry in view.
                    if(position <  entIndexAdapter.getIndex()){
                        indexRecycler.scrollToPosition(position - 1);
                    }else{
                        indexRecycler.scrollToPosition(position + 1);
                    }
                    entIndexAdapter.setIndex(position);
                    // Redraws the whole strip so the old and new selections both update.
                    entIndexAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        /** 去监管邀请备案二维码页面*/
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordManageUtil.goToSupervisionInviteFilingQRCode(activity);
            }
        });

        followNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToMyFollowListActivity(activity);
            }
        });

        likeNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same list screen opens with 0 from the like count and 1 from the collect
                // count.
                AppRouterTool.goToLikeCollectListActivity(activity, 0);
            }
        });

        collectNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToLikeCollectListActivity(activity, 1);
            }
        });

        fileCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a Flutter page by the route string "/FileCenterPage" with no arguments.
                AppRouterTool.goToSingleFlutterActivity(activity, "/FileCenterPage", null);
            }
        });

    }

    /**
     * Offers online and phone contact in a custom view; the default button row is hidden because
     * the two options act as the buttons.
     */
    private void showServiceContactDialog() {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);

        View dialogView = View.inflate(activity, R.layout.dialog_contact_service, null);
        dialog.setDialogCustomView(dialogView, true);

        QMUIRoundLinearLayout onlineServiceLayout = dialogView.findViewById(R.id.lltOnLineService);
        QMUIRoundLinearLayout phoneServiceLayout = dialogView.findViewById(R.id.lltPhoneService);

        onlineServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntWeiXinServiceUtil.contactService(activity);
                // Each option starts its action and then closes this dialog; the phone option
                // opens a second dialog in its place.
                dialog.dismiss();
            }
        });

        phoneServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomerServiceCallDialog();
                dialog.dismiss();
            }
        });

        dialog.setBtnLayoutHide();
        dialog.show();
    }

    private void showCustomerServiceCallDialog() {
        // Shows the customer service number in large bold text; the same string resource is
        // displayed and dialed, so changing it changes both.
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setDialogContentText(activity.getResources().getString(R.string.customer_service_tel))
                .setOkBtnText("呼叫")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        SystemTool.goToDialingInterface(activity, activity.getResources()
                                .getString(R.string.customer_service_tel));
                    }
                });

        // The content view is restyled after the dialog is configured, and it must exist in the
        // dialog's base view, or the lookup returns null.
        TextView textView = dialog.getDialogBaseView().findViewById(R.id.tvContent);
        textView.setTextColor(getResources().getColor(R.color.text_black_color));
        textView.setTextSize(20f);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calls the inherited lazyLoad on every resume, so returning to this tab can start the
        // refreshes again.
        lazyLoad();
    }

    /**
     * Set when refreshMenuByAuthority runs before onCreateView and consumed once in initViews.
     */
    private boolean pendingAuthorityRefresh;

    /**
     * 根据权限更新菜单显示
     */
    public void refreshMenuByAuthority() {
        // Before the view exists, the request is only recorded; initViews replays it after the
        // views are bound.
        if (rootView != null) {
            new RequestAuthorityTask(this, new RequestAuthorityTaskCallback() {
                // Written by requestAuthorityDoing on a pool thread and read by
                // requestAuthorityFinish on the main thread after the task completes.
                boolean hasAuthority;

                @Override
                public void requestAuthorityDoing() {
                    // Checks one authority code; the result decides whether the invite rows are
                    // shown.
                    hasAuthority = AuthorityUtil.isHaveAuthority(activity, "y17a23");
                }

                @Override
                public void requestAuthorityFinish() {
                    inviteLayout.setVisibility(hasAuthority ? View.VISIBLE : View.GONE);
                    // The invite info row always copies the invite row's visibility.
                    inviteInfoLayout.setVisibility(inviteLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            pendingAuthorityRefresh = true;
        }
    }

    /**
     * Static nested class that hands the fragment to WeakAsyncTask and delegates both phases to
     * the callback: the background phase does the work, and the post-execute phase applies it to
     * views.
     */
    private static class RequestAuthorityTask extends WeakAsyncTask<Void, Void, Void, LASetFragment> {
        private RequestAuthorityTaskCallback callback;

        public RequestAuthorityTask(LASetFragment fragment, RequestAuthorityTaskCallback callback) {
            super(fragment);
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(LASetFragment fragment, Void... voids) {
            // 请求权限
            if (callback != null) {
                callback.requestAuthorityDoing();
            }
            return null;
        }

        @Override
        protected void onPostExecute(LASetFragment fragment, Void unused) {
            if (callback != null) {
                callback.requestAuthorityFinish();
            }
        }
    }
}

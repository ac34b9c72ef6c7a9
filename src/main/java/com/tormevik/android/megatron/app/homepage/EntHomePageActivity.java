/*
 * Shows the home page of the enterprise whose id arrives in the intent. Once the detail request
 * returns, it builds the top and base-info fragments, plus a logistic fragment for carriers; after
 * an edit it refreshes only the base-info fragment. The detail request and a background
 * button-authority task each set a "returned" flag and call updateCancelCoopButton, which does
 * nothing until both have arrived, so either may finish first. The title bar's more button opens a
 * popup built from moreOperateList, whose entries lead through confirm dialogs to leaving the
 * enterprise or cancelling cooperation. Leaving then asks for another enterprise the user can log
 * in to, switching to it or logging out when that request fails.
 */
package com.tormevik.android.megatron.app.homepage;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.homepage.HomePageMoreOperateBean;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerCancelCoopEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntType;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.homepage.adapter.MoreOperateListAdapter;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.ChangeEntUtil;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业主页
 */
public class EntHomePageActivity extends CommonFragmentActivity {

    /**
     * Kept GONE until the scroll offset reaches titleScrollHeight; see the scroll listener in
     * bindListener.
     */
    private LinearLayout lltTitle;
    private TextView tvTitle;
    private NestedScrollView scrollView;
    private Button btnTitleRight;          // 菜单按钮
    /**
     * Compared with the stored enterprise id to derive isOwnEnt; when null or empty, isOwnEnt
     * stays false.
     */
    private String entId;           // 企业id
    private boolean fromCreateTeam; // 是否从创建车队页面过来
    /**
     * When non-empty, updateCancelCoopButton leaves the more button untouched, and
     * ButtonAuthorityTask may show the approval button.
     */
    private String approvalId;      // 审批ID
    private FragmentManager fragmentManager;
    /**
     * Replaced by every detail response, even when its data is null; the click handlers and
     * updateCancelCoopButton read it.
     */
    private EnterpriseDetailVo enterpriseDetailVo;
    /**
     * Only the base-info fragment is kept, so a refresh load can update it in place instead of
     * adding a new one.
     */
    private EntHomePageBaseInfoFragment baseInfoFragment;
    private boolean isOwnEnt;       // 是否为自己企业
    private TextView tvContactCustomer;
    private Space spaceBottom;
    private LinearLayout lltBottom;
    private Button btnApproval;    // 审核
    /**
     * Built on the first tap of the more button and reused for later taps.
     */
    private CompatPopup morePopup;
    /**
     * Type 2 entries mean leave the enterprise and type 3 entries mean cancel cooperation, as
     * dispatched in showMoreOperateMenu. initViews adds the type 2 entry for the user's own
     * enterprise, and updateCancelCoopButton adds the type 3 entry.
     */
    private List<HomePageMoreOperateBean> moreOperateList = new ArrayList<>();
    // 是否正在刷新企业信息（如果是，只需刷新企业信息，不刷新置顶信息）
    private boolean isRefreshEntInfo;
    // 更多按钮可见性判断
    private boolean enterpriseDetailReturned;      // 企业详情已返回
    /**
     * Written on the background thread in ButtonAuthorityTask.doInBackground and read on the main
     * thread after permissionInfoReturned is set.
     */
    private boolean hasCoopPermissionForClassOne;  // 对A类合作伙伴有合作的权限
    private boolean hasCoopPermissionForClassTwo;  // 对B类合作伙伴有合作的权限
    private boolean permissionInfoReturned;        // 权限信息已返回

    /**
     * Scroll offset in px at which the title bar appears: 65dp minus the status bar height. At
     * density 3 with a 72px status bar, that is 195 - 72 = 123px.
     */
    private int titleScrollHeight;

    /**
     * The remote sign-out is enqueued first, before the local user data is cleared. Then every
     * activity in the stack is finished, login is opened, and this activity finishes too.
     */
    private void logout() {
        signOutRemote();
        UserUtil.onUserLogout(aty);
        ActivityStack.create().finishAllActivity();
        AppRouterTool.goToLogin(aty);
        finish();
    }

    /**
     * commitAllowingStateLoss is used because this runs from a network callback that may arrive
     * after the activity saved its state, where a plain commit would throw.
     */
    private void addBaseInfoFragment(EnterpriseDetailVo enterpriseDetailVo) {
        baseInfoFragment = EntHomePageBaseInfoFragment.newInstance(enterpriseDetailVo, entId, isOwnEnt);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.lltEntHomePageBaseInfoFragment, baseInfoFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reads the enterpriseDetailVo field rather than a parameter, so it must run after onSuccess
     * has stored the response. A null type code makes equals false, so only carrier enterprises
     * get this fragment.
     */
    private void addLogisticInfoFragment() {
        EnterpriseInfoVo enterpriseInfoVo = enterpriseDetailVo.getEnterpriseInfoVo();

        if (enterpriseInfoVo != null && EntType.CARRIER.getValue().equals(enterpriseInfoVo.getEntTypeCode())) {
            EntHomePageLogisticInfoFragment fragment = EntHomePageLogisticInfoFragment.newInstance(entId, isOwnEnt);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.lltEntHomePageLogisticInfoFragment, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 添加置顶信息Fragment
     */
    private void addTopFragment(EnterpriseDetailVo enterpriseDetailVo) {
        // Added only on the first, non-refresh load, so the top section is not rebuilt after an
        // edit.
        EntHomePageTopFragment fragment = EntHomePageTopFragment.newInstance(enterpriseDetailVo, entId, isOwnEnt);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.lltEntHomePageTopFragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 更新标题栏更多按钮（取消合作）
     */
    private void updateCancelCoopButton() {
        // The detail request and the authority task finish in either order; only the call made by
        // whichever finishes second gets past this check.
        if (!enterpriseDetailReturned || !permissionInfoReturned) {
            return;
        }

        // For the user's own enterprise the more button keeps the GONE visibility set in
        // initViews.
        if (isOwnEnt) {
            return;
        }

        // On an approval view the more button's visibility is left as initViews set it.
        if (StringUtils.isNotEmpty(approvalId)) {
            return;
        }

        // The button is hidden during a refresh load (isRefreshEntInfo true), when the response
        // has no cooperation or menu info, or when the server's cancel-cooperation menu flag is
        // off.
        if (isRefreshEntInfo || enterpriseDetailVo == null || enterpriseDetailVo.getCoopEntInfoVo() == null || enterpriseDetailVo.getMenuAndButtonVo() == null || !enterpriseDetailVo.getMenuAndButtonVo().getCancelCoopMenu()) {
            btnTitleRight.setVisibility(View.GONE);
            return;
        }

        // 是否有子菜单权限
        boolean hasMenu;
        // 是否有按钮权限
        boolean hasButton = false;

        // Classify 1 uses the class-one permission (code y2a3). Every other value uses the
        // class-two permission (code y2a6), so classify 2 checks hasCoopPermissionForClassTwo.
        if (1 == enterpriseDetailVo.getCoopEntInfoVo().getEntClassify()) {
            hasButton = hasCoopPermissionForClassOne;
        } else {
            hasButton = hasCoopPermissionForClassTwo;
        }

        hasMenu = hasButton;

        // A new type 3 entry is appended each time this branch runs.
        if (hasMenu) {
            btnTitleRight.setVisibility(View.VISIBLE);

            HomePageMoreOperateBean moreOperateBean = new HomePageMoreOperateBean();
            moreOperateBean.setName("取消合作");
            moreOperateBean.setType(3);
            moreOperateList.add(moreOperateBean);
        } else {
            btnTitleRight.setVisibility(View.GONE);
        }
    }

    /**
     * Type 2 is the value showMoreOperateMenu maps to the leave-enterprise dialog.
     */
    private HomePageMoreOperateBean createExitEntOperate() {
        HomePageMoreOperateBean homePageMoreOperateBean = new HomePageMoreOperateBean();
        homePageMoreOperateBean.setName("退出企业");
        homePageMoreOperateBean.setType(2);
        return homePageMoreOperateBean;
    }

    /**
     * onFinish here dismisses the load dialog that leaveCompany showed. The leave flow keeps one
     * dialog open across its chained requests.
     */
    private void switchToEnt(final EntShortInfoVo entShart) {
        // Last step of the leave flow: confirms the chosen enterprise for the current person. A
        // successful response with data hands it to ChangeEntUtil.changeEnt; with null data
        // nothing switches, and onFinish still closes the dialog.
        RetrofitManager.createUnicronService().affirmEnt(entShart.getEntId(), PreferUtils.getPersonId(), null, "logistics_cloud", HeaderMsgUtil.clientType)
                .enqueue(new MegatronCallback<LoginEntVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<LoginEntVO> response) {
                LoginEntVO loginEntVO = response.getData();
                if (loginEntVO != null) {
                    ChangeEntUtil.changeEnt(aty, loginEntVO);
                }
            }

            @Override
            public void onFailure(TormevikBase<LoginEntVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 取消合作。
     */
    private void cancelCoop() {
        // The load dialog is closed in onFinish whatever the outcome.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().cancelCoop(entId).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("取消成功");
                // The event is posted before finish so anything subscribed to
                // PartnerCancelCoopEvent can react while this page closes.
                EventBus.getDefault().post(new PartnerCancelCoopEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * With isRefreshEnt false, all fragments are created. With true, only the base-info fragment
     * is refreshed. The flag is stored in the field so updateCancelCoopButton can see it.
     */
    private void loadEnterpriseDetail(final boolean isRefreshEnt) {
        isRefreshEntInfo = isRefreshEnt;
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getEnterpriseDetail(entId).enqueue(new MegatronCallback<EnterpriseDetailVo>(activity) {

            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> response) {
                // Skips fragment transactions and preference writes once the activity is closing.
                if (isFinishing()) return;

                EnterpriseDetailVo enterpriseDetailVo = response.getData();
                EntHomePageActivity.this.enterpriseDetailVo = enterpriseDetailVo;
                if (enterpriseDetailVo != null) {
                    if (!isRefreshEnt) {
                        addTopFragment(enterpriseDetailVo);
                        addBaseInfoFragment(enterpriseDetailVo);
                        addLogisticInfoFragment();
                    } else {
                        if (baseInfoFragment != null) {
                            baseInfoFragment.refreshEntDetailAndEntLabel(enterpriseDetailVo);
                        }
                    }
                    // For the user's own enterprise, the fetched logo and name are copied into the
                    // stored login enterprise so saved data matches any edit.
                    if (isOwnEnt && enterpriseDetailVo.getEnterpriseInfoVo() != null) {
                        LoginEntVO loginEntVO = PreferUtils.getUserInfoCheckByPfM().getLoginEnt();
                        if (loginEntVO != null) {
                            loginEntVO.setEntLogo(enterpriseDetailVo.getEnterpriseInfoVo().getLogo());
                            loginEntVO.setEntName(enterpriseDetailVo.getEnterpriseInfoVo().getName());
                            PreferUtils.saveLoginEntInfo(activity, loginEntVO);
                        }
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<EnterpriseDetailVo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                // Set even after a failure, so updateCancelCoopButton can still run; with a null
                // detail it just hides the button.
                enterpriseDetailReturned = true;
                updateCancelCoopButton();
            }
        });
    }

    /**
     * 离开企业。
     */
    private void leaveCompany() {
        // onFailure closes this dialog. On success it stays open while requestGetOneEntCanLogin
        // and switchToEnt run, and switchToEnt's onFinish closes it.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().leaveCompany(entId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {

                requestGetOneEntCanLogin();
            }
        });
    }

    /**
     * 退出登录时，向服务端发送退出登录请求
     */
    private void signOutRemote() {
        // Both outcomes are ignored and nothing waits on this call, so logout carries on at once.
        RetrofitManager.createUnicronService().signOut().enqueue(new TormevikCallback<Void>() {
            @Override
            public void onFailure(TormevikBase<Void> response) {

            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {

            }
        });
    }

    /**
     * Has the public (View) signature that a layout onClick attribute requires.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * 显示取消合作对话框。
     */
    private void showCancelCoopDialog() {
        // Cooperation is cancelled only after the user confirms this dialog.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("取消合作");
        dialog.setContentText("是否确定取消与该合作伙伴的合作");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                cancelCoop();
            }
        });
        dialog.show();
    }

    private void showLeaveEntDialog() {
        // Confirm dialog with content text but no title; leaveCompany runs only on OK.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("确定退出企业");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                leaveCompany();
            }
        });
        commonDialog.show();
    }

    private void showMoreOperateMenu(View anchorView) {
        // The popup and its list are inflated only once; later taps just reopen the same popup.
        if (morePopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_home_page_more_operate, null);
            RecyclerView rcyMoreOperate = popupView.findViewById(R.id.rcyMoreOperate);
            final MoreOperateListAdapter adapter = new MoreOperateListAdapter(activity);
            adapter.setDataList(moreOperateList);
            adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int position) {
                    HomePageMoreOperateBean operateBean = adapter.getDataByPosition(position);

                    // Entries of any type other than 2 or 3 do nothing except close the popup.
                    if(operateBean.getType() == 2) {
                        showLeaveEntDialog();
                    } else if (operateBean.getType() == 3) {
                        String buttonCode;
                        // Uses the same classify rule as updateCancelCoopButton. The permission is
                        // checked again at tap time, and the confirm dialog opens only on success.
                        if (1 == enterpriseDetailVo.getCoopEntInfoVo().getEntClassify()) {
                            buttonCode = "y2a3";
                        } else {
                            buttonCode = "y2a6";
                        }

                        CodePermissionUtil.judgeCodePermissionByButtonCode(activity, buttonCode, new CodePermissionUtil.CodePermissionCallBack() {
                            @Override
                            public void onCodePermissionSuccess() {
                                showCancelCoopDialog();
                            }
                        });
                    }

                    // Closes the popup right after dispatch; the dialogs and permission check go
                    // on without it.
                    morePopup.dismiss();
                }
            });
            rcyMoreOperate.setAdapter(adapter);
            rcyMoreOperate.setLayoutManager(new LinearLayoutManager(activity));
            // The popup fills the screen, so a tap outside the list lands on popupView and closes
            // it.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morePopup.dismiss();
                }
            });
            morePopup = new CompatPopup(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            morePopup.setFocusable(true);
        }
        // Drops the popup down from the tapped more button.
        morePopup.showAsDropDown(anchorView);
    }

    private void bindListener() {
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreOperateMenu(v);
            }
        });

        tvContactCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a chat needs the enterprise's IM id. The name shown prefers logitalkName
                // and falls back to personName when that is empty.
                if (enterpriseDetailVo != null && enterpriseDetailVo.getEnterpriseInfoVo() != null) {
                    EnterpriseInfoVo enterpriseInfoVo = enterpriseDetailVo.getEnterpriseInfoVo();
                    if (StringUtils.isNotEmpty(enterpriseInfoVo.getLogitalkId())) {
                        String entPersonName;
                        if(StringUtils.isNotEmpty(enterpriseInfoVo.getLogitalkName())){
                            entPersonName = enterpriseInfoVo.getLogitalkName();
                        }else{
                            entPersonName = enterpriseInfoVo.getPersonName();
                        }
                        AppRouterTool.startPrivateChat(activity, enterpriseInfoVo.getLogitalkId(), entPersonName);
                    } else {
                        showMessage("对方无IM帐号，发送消息失败");
                    }
                } else {
                    showMessage("没有企业信息");
                }
            }
        });

        btnApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval also re-checks permission y2a7 at tap time before opening the approval
                // page.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y2a7", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAgreeNewFriend(activity, entId, false, approvalId);
                    }
                });
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Below the threshold, the title bar is hidden and the default status-bar style is
                // used. At or past it, the bar shows and the variant called with true is used.
                if (scrollY < titleScrollHeight) {
                    lltTitle.setVisibility(View.GONE);
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
                } else {
                    lltTitle.setVisibility(View.VISIBLE);
                    ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
                }
            }
        });
    }

    private void findViews() {
        lltTitle = this.findViewById(R.id.lltTitle);
        tvTitle = this.findViewById(R.id.tvTitle);
        scrollView = this.findViewById(R.id.scrollView);
        btnTitleRight = findViewById(R.id.btnTitleRight);
        tvContactCustomer = findViewById(R.id.tvContactCustomer);
        spaceBottom = findViewById(R.id.spaceBottom);
        lltBottom = findViewById(R.id.lltBottom);
        btnApproval = findViewById(R.id.btnApproval);
    }

    private void initViews() {
        tvTitle.setText(null);

        fromCreateTeam = getIntent().getBooleanExtra("fromCreateTeam", false);
        entId = getIntent().getStringExtra("entId");

        // A null or empty entId leaves isOwnEnt false, so the page is treated as another
        // enterprise's.
        if (StringUtils.isNotEmpty(entId)) {
            isOwnEnt = entId.equals(PreferUtils.getEntId(activity));
        }

        approvalId = getIntent().getStringExtra("approvalId");

        fragmentManager = getSupportFragmentManager();

        // fromCreateTeam is checked first, so it wins over isOwnEnt. Both branches hide the more
        // and contact buttons and show a bottom spacer instead of the bottom bar.
        if (fromCreateTeam) {
            btnTitleRight.setVisibility(View.GONE);
            tvContactCustomer.setVisibility(View.GONE);
            spaceBottom.setVisibility(View.VISIBLE);
            lltBottom.setVisibility(View.GONE);
        } else if (isOwnEnt) {
            btnTitleRight.setVisibility(View.GONE);
            tvContactCustomer.setVisibility(View.GONE);
            spaceBottom.setVisibility(View.VISIBLE);
            lltBottom.setVisibility(View.GONE);
            // Only the user's own enterprise gets the leave entry.
            moreOperateList.add(createExitEntOperate());
        } else {
            // For another enterprise the more button is left alone until updateCancelCoopButton
            // decides its visibility.
            tvContactCustomer.setVisibility(View.VISIBLE);
            spaceBottom.setVisibility(View.GONE);
        }

        // The detail load and the authority task run at the same time; updateCancelCoopButton
        // joins them.
        loadEnterpriseDetail(false);

        new ButtonAuthorityTask(EntHomePageActivity.this).execute();

        // Computed once here; the scroll listener set in bindListener compares against it.
        titleScrollHeight = DensityUtils.dip2px(activity, 65) - DensityUtils.getStatusBarHeight(activity);

        lltTitle.setVisibility(View.GONE);
        drawLltTitleMarginTop();
    }

    public void drawLltTitleMarginTop() {

        // Posted so the work runs after lltTitle is laid out. The cast requires lltTitle's parent
        // to be a RelativeLayout. Height becomes 45dp plus the status bar, with top padding equal
        // to the status bar height, so content sits below it; at density 3 with 72px, that is 135
        // + 72 = 207px.
        lltTitle.post(new Runnable() {
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lltTitle.getLayoutParams();
                int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
                layoutParams.height = DensityUtils.dip2px(activity, 45) + statusBarHeight;
                lltTitle.setLayoutParams(layoutParams);
                lltTitle.setPadding(0, statusBarHeight, 0, 0);
            }
        });
    }

    /**
     * Public entry for an edit result: reloads in refresh mode, so only the base-info fragment is
     * updated and the more button is hidden.
     */
    public void editBaseEntInfoCallBack() {
        loadEnterpriseDetail(true);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, where FragmentActivity restores saved fragments; initViews
        // adds fresh fragments on every creation.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_home_page);

        // findViews must come first because initViews and bindListener both use the views it
        // assigns.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Any UpdateListEntEvent delivered on the main thread closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEntEvent(UpdateListEntEvent updateListEntEvent) {
        finish();
    }

    /**
     * Failure logs the user out because no enterprise is available to switch to. Success with
     * non-null data moves on to switchToEnt.
     */
    public void requestGetOneEntCanLogin() {
        RetrofitManager.createUnicronService().requestGetOneEntCanLogin().enqueue(new MegatronCallback<EntShortInfoVo>(activity) {
            @Override
            public void onFailure(TormevikBase<EntShortInfoVo> response) {
                logout();
            }

            @Override
            public void onSuccess(TormevikBase<EntShortInfoVo> response) {
                EntShortInfoVo entShart = response.getData();
                if (entShart != null) {
                    switchToEnt(entShart);
                }
            }
        });
    }

    /**
     * 按钮权限校验异步任务
     */
    private static class ButtonAuthorityTask extends WeakAsyncTask<Void, Void, Void, EntHomePageActivity> {

        /**
         * Computed only when approvalId is non-empty; otherwise it stays false.
         */
        private boolean hasApprovalPermission;

        ButtonAuthorityTask(EntHomePageActivity entHomePageActivity) {
            super(entHomePageActivity);
        }

        @Override
        protected Void doInBackground(EntHomePageActivity entHomePageActivity, Void... voids) {
            // Skips the permission lookups when the activity is already closing.
            if (entHomePageActivity.isFinishing()) return null;

            //审核权限
            if (StringUtils.isNotEmpty(entHomePageActivity.approvalId)) {
                hasApprovalPermission = AuthorityUtil.isHaveButtonAuthority(entHomePageActivity, "y2a7");
            }

            // Written straight into the activity's fields from the background thread; they are
            // read only after onPostExecute sets permissionInfoReturned.
            entHomePageActivity.hasCoopPermissionForClassOne = AuthorityUtil.isHaveButtonAuthority(entHomePageActivity, "y2a3");
            entHomePageActivity.hasCoopPermissionForClassTwo = AuthorityUtil.isHaveButtonAuthority(entHomePageActivity, "y2a6");

            return null;
        }

        @Override
        protected void onPostExecute(EntHomePageActivity entHomePageActivity, Void aVoid) {
            if (entHomePageActivity.isFinishing()) return;

            // 审核
            if (StringUtils.isNotEmpty(entHomePageActivity.approvalId)) {
                // The approval button and bottom bar show only on an approval view where y2a7 is
                // granted; in every other case both are hidden.
                if (hasApprovalPermission) {
                    entHomePageActivity.btnApproval.setVisibility(View.VISIBLE);
                    entHomePageActivity.lltBottom.setVisibility(View.VISIBLE);
                } else {
                    entHomePageActivity.btnApproval.setVisibility(View.GONE);
                    entHomePageActivity.lltBottom.setVisibility(View.GONE);
                }
            } else {
                entHomePageActivity.btnApproval.setVisibility(View.GONE);
                entHomePageActivity.lltBottom.setVisibility(View.GONE);
            }

            // Set after the cooperation permissions are in place, then updateCancelCoopButton
            // runs, which acts only if the detail has also returned.
            entHomePageActivity.permissionInfoReturned = true;
            entHomePageActivity.updateCancelCoopButton();
        }
    }
}

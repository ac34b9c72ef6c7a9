/*
 * Drives a home screen for a goods-owner enterprise. It shows the current enterprise with a popup
 * for switching to another, a rotating banner, a grid of the enterprise's mini apps, an unread
 * message badge, and three top shortcuts whose visibility follows menu authority. onCreateView
 * finds the views, starts the enterprise, banner, invite link and app list requests, binds the
 * click handlers, and then observes the unread count from a view model. Network results come back
 * through MegatronCallback and update the shared fields, while event bus handlers later refresh
 * the app grid, the badges and the enterprise name. The first-use guide is attempted from several
 * places and only proceeds once visibility, authority and a non-empty grid all hold.
 */
package com.tormevik.android.megatron.app.lamain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.viewmodel.MainViewModel;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.UnReadCountUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.lalogin.helper.CurrentEntHelper;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.adhibition.adapter.AppListAdapter;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQrCodeMessageVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseDetailVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniAppUpdateEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.QRCodeTypeEnum;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntEvent;
import com.tormevik.android.megatron.app.bean.ladynamic.DynamicEvent;
import com.tormevik.android.megatron.app.bean.ladynamic.UpdateDynamicScope;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.BannerLinkType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateEntScope;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BannerDetailsVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.LoginEntVO;
import com.tormevik.android.megatron.app.db.MiniAppInfoDao;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.IndexEntAdapter;
import com.tormevik.android.megatron.app.lamain.util.GoodsIndexGuideUtil;
import com.tormevik.android.megatron.app.lamain.widget.BannerHolderView;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.laresource.util.ChangeEntUtil;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.laresource.util.EntAuditFailureUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.MiniAppUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.util.ShareUrlTools;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.Permission;
import com.tormevik.android.permission.PermissionCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LAGoodsEntIndexFragment extends CommonFragment {
    private IndexEntAdapter entAdapter;
    private AppListAdapter appAdapter;
    private LinearLayout entNameLayout;
    private TextView entNameText;
    private ImageView entArrowImage;
    private GridView appGridView;
    private ListView entListView;
    /**
     * Holds the last enterprise list returned by the server, with a placeholder entry that
     * requestEntList appends at its end. The name click reads this list to decide whether the
     * popup may open.
     */
    private List<EntShortInfoVo> entList;
    private CompatPopup entPopup;
    private ConvenientBanner bannerView;
    /**
     * Backing list handed to the banner. Banner clicks index straight into it, so it must stay in
     * the same order as the pages.
     */
    private List<BannerDetailsVO> bannerList = new ArrayList<>();
    private ProgressBar appListProgress;
    private View emptyView;
    private TextView reloadAppButton;
    private TextView unreadMessageText;
    private MiniAppInfoDao miniAppDao;
    private ImageView bannerBackground;
    private LinearLayout topLayout;
    private LinearLayout scanLayout;         // 扫一扫
    private LinearLayout orderTemplateLayout;       // 常发订单
    private LinearLayout orderManagerLayout;        // 发货管理
    private View rootView;
    private ScrollView scrollView;

    /**
     * Set at the end of onCreateView. Until then setUserVisibleHint must not touch bannerView,
     * which is still null.
     */
    private boolean viewCreated;
    private boolean hasScanAuthority;
    private boolean hasOrderTemplateAuthority;
    private boolean hasOrderManageAuthority;
    /**
     * Records a refreshTopMenuByAuthority call that came before the views existed, so initView can
     * run the authority request once they do.
     */
    private boolean pendingAuthorityRefresh;
    /**
     * Becomes true once the shortcut visibility has been applied. It is one of the conditions that
     * let the guide show.
     */
    private boolean authorityLoaded;

    private MainViewModel mainViewModel;

    /**
     * Must run before initView and bindListener, which read these fields directly. Every lookup
     * goes through rootView, so rootView must already be inflated.
     */
    private void findView() {
        bannerView = (ConvenientBanner) findViewById(R.id.convenientBanner);
        appGridView = (GridView) findViewById(R.id.gridView);
        entNameLayout = (LinearLayout) findViewById(R.id.lltEntName);
        entNameText = (TextView) findViewById(R.id.tvEntName);
        entArrowImage = (ImageView) findViewById(R.id.imvSelectEntArrow);
        appListProgress = (ProgressBar) findViewById(R.id.pbAppList);
        emptyView = findViewById(R.id.lltEmptyView);
        reloadAppButton = (TextView) findViewById(R.id.tvReloadAppList);
        unreadMessageText = (TextView) findViewById(R.id.tvUnreadMessageNum);
        bannerBackground = (ImageView) findViewById(R.id.imvBannerBackground);
        topLayout = (LinearLayout) findViewById(R.id.lltTop);
        scanLayout = (LinearLayout) findViewById(R.id.lltScan);
        orderTemplateLayout = (LinearLayout) findViewById(R.id.lltOrderTemplate);
        orderManagerLayout = (LinearLayout) findViewById(R.id.lltOrderManager);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    /**
     * Resolves ids against rootView rather than the fragment's attached view, so it works while
     * onCreateView is still running, but not before the inflate there.
     */
    private View findViewById(int id)
    {
        return rootView.findViewById(id);
    }

    /**
     * Shows the saved login enterprise at once, so the header is filled before requestEntList
     * answers. The app list then comes from the server when MiniAppUtil asks for it, and otherwise
     * from the local DAO.
     */
    private void initView() {
        appAdapter = new AppListAdapter(activity);
        appGridView.setAdapter(appAdapter);
        entAdapter = new IndexEntAdapter(activity);
        // 初始化当前企业
        showLoginEnt(PreferUtils.getUserInfoCheckByPfM().getLoginEnt());
        // These three requests are independent, and each callback fills only its own part of the
        // screen or the stored invite link.
        requestEntList();
        requestBanners();
        requestInviteUrl();
        // 首次提示企业认证失败
        EntAuditFailureUtil.firstEntVerifyFailedHint(activity);
        // The DAO is created before the app list branch below, because both loadLocalAppList and
        // the background task read it.
        miniAppDao = new MiniAppInfoDao(activity);
        // 加载小程序
        if (MiniAppUtil.isNeedRequestAppList()) {
            requestAppList();
        } else {
            loadLocalAppList();
        }
        bannerView.setPageIndicator(new int[]{
                R.drawable.icon_index_banner_indicator_grey, R.drawable.icon_index_banner_indicator_black});
        adjustBannerHeight();
        adjustTopPadding();
        // Posting defers the first guide attempt until after the current layout pass, so the views
        // the guide points at by id have been measured.
        scanLayout.post(new Runnable() {
            @Override
            public void run() {
                showGoodsIndexGuide();
            }
        });
        // Handles a refreshTopMenuByAuthority call that arrived before the views existed. The flag
        // is cleared first, so the request runs once.
        if (pendingAuthorityRefresh) {
            pendingAuthorityRefresh = false;
            requestMenuAuthority();
        }
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel(){
        // Observes with the fragment as lifecycle owner, so the badge only receives updates while
        // the fragment is active.
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mainViewModel.getUnReadNum().observe(this,integer -> showUnreadCount(integer));
    }

    /**
     * 显示未读消息数量
     */
    private void showUnreadCount(Integer count){
        // A null value from the observed data is drawn as a zero count.
        if(count == null){
            count = 0;
        }
        UnReadCountUtil.drawUnReadCount(unreadMessageText,count);
    }

    /**
     * Rebuilds the pages from bannerList each time banners arrive. A click only acts for the URL
     * link type, and every other link type is ignored.
     */
    private void setupBanner() {
        bannerView.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, bannerList);
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The click position indexes bannerList directly. For example, a click on the
                // second page reads bannerList.get(1) and opens its link content in the web view.
                BannerDetailsVO bannerDetailsVO = bannerList.get(i);
                if (bannerDetailsVO.getLinkType() == BannerLinkType.URL.getValue()) {
                    // URL
                    WebRouterTool.goToWebView(activity, bannerDetailsVO.getLinkContent());
                }
            }
        });
    }

    /**
     * Each of the three shortcut handlers passes a menu code to CodePermissionUtil and only
     * navigates from its success callback. The click is tracked whatever the permission result,
     * because trackMiniAppClick runs after the check starts, not inside the callback.
     */
    private void bindListener() {
        // 入驻小程序点击事件
        appGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View arg1, int index, long arg3) {
                // The item comes from the adapter, whose list ends with the synthetic "more"
                // entry. That entry is routed and tracked like any real app.
                MiniappInfo miniappInfo = (MiniappInfo) adapterView
                        .getAdapter().getItem(index);
                IndexAppRouterTool.indexAppRouter(activity,miniappInfo);
                trackMiniAppClick(miniappInfo.getName());
            }
        });

        // 选择企业
        entNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The refresh is asynchronous, so the check below uses the list from the previous
                // response. If the popup is showing when the new list arrives, requestEntList
                // rebinds it.
                requestEntList();
                // With no earlier successful response the list is null or empty, so no popup opens
                // and the arrow stays pointing down.
                if (entList != null && entList.size() > 0) {
                    entArrowImage.setImageResource(R.drawable.icon_triangle_up_black);
                    showEntPopup(arg0);
                }
            }
        });

        // 重新加载app列表
        reloadAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAppList();
            }
        });

        // 消息
        findViewById(R.id.rltMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImTool.goToMessageActivity(activity, true);
                trackMiniAppClick("IM");
            }
        });

        // 添加联系人
        findViewById(R.id.rltAddNewLinkMan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToLAAddLinkMan(activity);
                trackMiniAppClick("添加联系人");
            }
        });

        // 扫一扫
        findViewById(R.id.lltScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same menu code that checkMenuAuthority uses to decide whether the scan
                // shortcut is visible at all.
                CodePermissionUtil.judgeCodePermissionByMenuCode(activity, "19", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        requestCameraAndScan();
                    }
                });
                trackMiniAppClick("扫一扫");
            }
        });

        // 常发订单
        findViewById(R.id.lltOrderTemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same code that checkMenuAuthority uses for orderTemplateLayout.
                CodePermissionUtil.judgeCodePermissionByMenuCode(activity, "21", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToOrderTemplateList(activity);
                    }
                });
                trackMiniAppClick("常发订单");
            }
        });

        // 发货管理
        findViewById(R.id.lltOrderManager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same code that checkMenuAuthority uses for orderManagerLayout.
                CodePermissionUtil.judgeCodePermissionByMenuCode(activity, "18", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToGoodsOrderManageActivity(activity);
                    }
                });
                trackMiniAppClick("发货管理");
            }
        });
    }

    /**
     * 友盟统计小程序点击
     */
    private void trackMiniAppClick(String miniAppName) {
        // Sends one analytics event keyed by the clicked item's name, with a counted value of 1
        // per click.
        HashMap<String, String> map = new HashMap<>();
        map.put("miniAppName", miniAppName);
        MobclickAgent.onEventValue(activity, "ent_mini_app", map, 1);
    }

    /**
     * 当前组织及显示
     */
    private void showLoginEnt(LoginEntVO entVO) {
        // A null enterprise leaves the previous name and the adapter's entId unchanged. Otherwise
        // the text is re-laid out for the new name, and the id is handed to the adapter that backs
        // the popup list.
        if (entVO != null) {
            entNameText.setText(entVO.getEntName());
            entNameText.requestLayout();
            entAdapter.setEntId(entVO.getEntId());
        }
    }

    /**
     * 实例化企业选择列表弹出框
     */
    private void showEntPopup(View view) {
        // The popup and its list view are built on first use and reused afterwards. The eight-row
        // height cap is therefore measured only at that moment, from whatever entries the adapter
        // held then.
        if (entPopup == null) {
            View popView = LayoutInflater.from(activity).inflate(
                    R.layout.index_ent, null);
            entListView = (ListView) popView.findViewById(R.id.dialog_listview);
            entListView.setAdapter(entAdapter);

            // 特殊处理listView，只显示8条数据的高度
            if (entAdapter.getCount() > 8) {
                int height = 0;
                for (int i = 0; i < 8; i++) {
                    // Each of the first eight rows is built and measured with unspecified width
                    // and height, and the heights are summed. With 50 px rows, for example, the
                    // list is capped at 400 px and the remaining rows scroll.
                    View childView = entAdapter.getView(i, null, entListView);
                    childView.measure(0, 0);
                    height += childView.getMeasuredHeight();
                }

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                entListView.setLayoutParams(lp);
            }

            entPopup = new CompatPopup(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup is sized to match its parent, so a tap on the background around the list
            // dismisses it.
            popView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    entPopup.dismiss();
                }
            });
        }

        entPopup.setFocusable(true);
        entPopup.setOutsideTouchable(true);
        entPopup.setTranslucenceBack(true);
        entPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        entPopup.showAsDropDown(view);

        // The item listener and the dismiss listener are set again on every show, and each
        // replaces the previous one.
        entListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                EntShortInfoVo entInfo = (EntShortInfoVo) adapterView.getAdapter().getItem(index);
                // The trailing placeholder has isEmptyInfo set. A real entry triggers a switch
                // only when the stored current id is non-null and differs from it; picking the
                // current enterprise just closes the popup.
                if (!entInfo.isEmptyInfo()) {
                    String curEntId = PreferUtils.getEntId(activity);
                    if (curEntId != null && !curEntId.equals(entInfo.getEntId())) {
                        switchEnt(entInfo);
                        entPopup.dismiss();
                    } else {
                        entPopup.dismiss();
                    }
                } else {
                    // 点击的是列表末尾的空项，去加入或创建组织
                    AppRouterTool.goToChooseEntIdentityActivity(activity);
                    entPopup.dismiss();
                }
            }
        });

        // Restores the down arrow however the popup closes, matching the up arrow set by the name
        // click.
        entPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                entArrowImage.setImageResource(R.drawable.icon_triangle_down_black);
            }
        });
    }

    /**
     * 切换企业
     */
    private void switchEnt(final EntShortInfoVo entInfo) {
        // Tells the server that the person confirms this enterprise, with a fixed application key
        // and the client type. Only on success is the entry handed to CurrentEntHelper to switch
        // locally; on failure a message shows and the current enterprise stays.
        RetrofitManager.createUnicronService()
                .affirmEnt(entInfo.getEntId(), PreferUtils.getPersonId(), "logistics_cloud", HeaderMsgUtil.clientType)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> retMsgInfo) {
                CurrentEntHelper.switchToEnt(activity, entInfo);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    /**
     * 获取入驻应用的详细信息
     */
    private void requestAppList() {
        // The loading state is shown only when nothing is displayed yet, so a refresh keeps the
        // existing grid visible while the request runs.
        if (appAdapter.getDataList() == null || appAdapter.getDataList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            reloadAppButton.setVisibility(View.GONE);
            appGridView.setVisibility(View.GONE);
            appListProgress.setVisibility(View.VISIBLE);
        }
        RetrofitManager.createUnicronService()
                .queryAppMenusByApplication(PreferUtils.getEntId(), PreferUtils.getPersonId(), 1)
                .enqueue(new MegatronCallback<List<MiniappInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<MiniappInfo>> retMsgInfo) {
                List<MiniappInfo> openMiniappList = retMsgInfo.getData();
                applyAppList(openMiniappList, false);
            }

            @Override
            public void onFailure(TormevikBase<List<MiniappInfo>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
                // On failure, an empty grid swaps the spinner for the reload button, while a
                // non-empty grid keeps its old items.
                updateEmptyView();
            }
        });
    }

    /**
     * 加载本地app列表
     */
    private void loadLocalAppList() {
        // The query is scoped by the current person id and enterprise id, and a null result
        // becomes an empty list.
        String userId = PreferUtils.getPersonID(activity);
        String entId = PreferUtils.getEntId(activity);
        List<MiniappInfo> miniappInfoList = miniAppDao.queryAllAppByUserAndEnt(userId, entId);
        if (miniappInfoList == null) {
            miniappInfoList = new ArrayList<>();
        }
        applyAppList(miniappInfoList, true);
    }

    /**
     * 接口请求和加载本地都会执行这个处理
     */
    private void applyAppList(List<MiniappInfo> openMiniappList, boolean isLocal) {
        // A local load runs on the calling thread. A server list goes to a background task that
        // first saves it; the task uses the thread pool executor rather than the default serial
        // one.
        if (isLocal) {
            loadLocalIndexApps();
        } else {
            AppListLoadTask task = new AppListLoadTask(this, openMiniappList);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 保存接口返回的小程序并加载入驻的app
     */
    private static class AppListLoadTask extends WeakAsyncTask<Void, Void, List<MiniappInfo>, LAGoodsEntIndexFragment> {
        private List<MiniappInfo> openMiniappList;

        public AppListLoadTask(LAGoodsEntIndexFragment fragment, List<MiniappInfo> openMiniappList) {
            super(fragment);
            this.openMiniappList = openMiniappList;
        }

        @Override
        protected List<MiniappInfo> doInBackground(LAGoodsEntIndexFragment fragment, Void... voids) {
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            // The index query below runs only after the received list has been handed to
            // saveOpenMiniAppList.
            MiniAppUtil.saveOpenMiniAppList(activity, openMiniappList);
            String userId = PreferUtils.getPersonID(activity);
            String entId = PreferUtils.getEntId(activity);
            List<MiniappInfo> indexMiniappList = fragment.miniAppDao.queryIndexAppByUserAndEnt(userId, entId);
            if (indexMiniappList == null) {
                indexMiniappList = new ArrayList<>();
            }
            // The "more" entry is always appended last, so after any load the grid ends with it
            // and holds at least one item.
            indexMiniappList.add(fragment.createMoreAppInfo());
            return indexMiniappList;
        }

        @Override
        protected void onPostExecute(LAGoodsEntIndexFragment fragment, List<MiniappInfo> indexMiniappList) {
            // The activity is checked again because it may have finished while the background work
            // ran.
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // The grid is made visible explicitly, because requestAppList hides it while an empty
            // list is loading.
            fragment.appGridView.setVisibility(View.VISIBLE);
            fragment.appAdapter.setDataList(indexMiniappList);
            fragment.appAdapter.notifyDataSetChanged();
            // Called only here, after a list fetched from the server has been shown. The local
            // path never calls it.
            MiniAppUtil.setNeedRequestAppList();
            fragment.updateEmptyView();

            fragment.showGoodsIndexGuide();
        }
    }

    /**
     * 加载本地入驻的app并显示
     */
    private void loadLocalIndexApps(){
        // Builds the same result as the background task, but synchronously: the index apps for the
        // current person and enterprise plus the "more" entry. It is used by the local path of
        // applyAppList and by onMiniAppUpdateEvent when no network refresh is wanted.
        String userId = PreferUtils.getPersonID(activity);
        String entId = PreferUtils.getEntId(activity);
        List<MiniappInfo> indexMiniappList = miniAppDao.queryIndexAppByUserAndEnt(userId,entId);
        if (indexMiniappList == null) {
            indexMiniappList = new ArrayList<>();
        }
        indexMiniappList.add(createMoreAppInfo());
        appAdapter.setDataList(indexMiniappList);
        appAdapter.notifyDataSetChanged();
        updateEmptyView();
        showGoodsIndexGuide();
    }

    /**
     * 创建一个显示在入驻app后面的伪app
     */
    private MiniappInfo createMoreAppInfo() {
        // The entry carries only a display name and a fixed code. IndexAppRouterTool receives it
        // on click like any other item.
        MiniappInfo hideApp = new MiniappInfo();
        hideApp.setName("更多");
        hideApp.setCode("689527");
        return hideApp;
    }

    /**
     * 更新appListView的emptyView
     */
    private void updateEmptyView() {
        // Every load appends the "more" entry, so this empty branch only applies before the first
        // load finishes or after a failed request with nothing shown. In that case the reload
        // button replaces the spinner.
        if (appAdapter.getDataList() == null || appAdapter.getDataList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            reloadAppButton.setVisibility(View.VISIBLE);
            appListProgress.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 校验权限后拉起摄像头扫码
     */
    private void requestCameraAndScan() {
        // Camera permission comes first. The scanner opens only once permission is granted, and
        // its data reaches handleScanResult only through the OK-result callback.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppRouterTool.goToQRScan(fragment, true, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        handleScanResult(data);
                    }
                });
            }
        }, Permission.CAMERA);
    }

    /**
     * 根据扫码内容发起跳转
     */
    private void handleScanResult(Intent data) {
        // A missing result intent is reported with the same message as an unrecognised code.
        if (data == null) {
            showMessage("不是正确的企业二维码");
            return;
        }
        Bundle extras = data.getExtras();
        // The scanner's text is read from the "result" extra and must parse as a URL to go
        // further.
        String scanResult = extras.getString("result");
        if (StringUtils.isUrl(scanResult)) {
            Uri scanUri = Uri.parse(scanResult);
            // An entId query parameter takes precedence over id. A URL with both goes down the
            // entId branch and the id is ignored. A URL with only id fetches its details through
            // requestBusinessQrCode, and one with neither is rejected.
            String curEntId = scanUri.getQueryParameter("entId");
            String id = scanUri.getQueryParameter("id");
            if (StringUtils.isNotEmpty(curEntId) || StringUtils.isNotEmpty(id)) {
                if (StringUtils.isNotEmpty(curEntId)) {
                    // Scanning one's own enterprise is refused, and no request is made.
                    if (!curEntId.equals(PreferUtils.getEntId(activity))) {
                        BusinessQRCodeVo businessQRCodeVo = new BusinessQRCodeVo();
                        businessQRCodeVo.setEntId(curEntId);
                        businessQRCodeVo.setType(QRCodeTypeEnum.ENT.getValue());
                        openScanDelivery(businessQRCodeVo);
                    } else {
                        showMessage("不可给本企业下单");
                    }
                } else {
                    requestBusinessQrCode(id);
                }
            } else {
                showMessage("不是正确的企业二维码");
            }
        } else {
            showMessage("不是正确的企业二维码");
        }
    }

    /**
     * 获取业务二维码信息
     * @param qrcodeID  业务二维码编号
     */
    private void requestBusinessQrCode(String qrcodeID) {
        // The load dialog shown here is dismissed in every branch except the one that calls
        // openScanDelivery. That method shows the dialog again and dismisses it in its own
        // onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getBusinessQrCodeMessage(qrcodeID)
                .enqueue(new MegatronCallback<BusinessQrCodeMessageVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<BusinessQrCodeMessageVO> retMsgInfo) {
                BusinessQrCodeMessageVO bodyInfo = retMsgInfo.getData();
                // Only a response with a non-empty entId proceeds. The same own-enterprise check
                // as the direct URL path then applies.
                if (bodyInfo != null && StringUtils.isNotEmpty(bodyInfo.getEntId())) {
                    if (!bodyInfo.getEntId().equals(PreferUtils.getEntId(activity))) {
                        BusinessQRCodeVo businessQRCodeVo = new BusinessQRCodeVo();
                        businessQRCodeVo.setEntId(bodyInfo.getEntId());
                        businessQRCodeVo.setNetworkId(bodyInfo.getNetwork());
                        businessQRCodeVo.setOrgId(bodyInfo.getOrgId());
                        businessQRCodeVo.setPersonId(bodyInfo.getPersonId());
                        businessQRCodeVo.setType(bodyInfo.getType());
                        openScanDelivery(businessQRCodeVo);
                    } else {
                        showMessage("不可给本企业下单");
                        getLoadDialog().dismiss();
                    }
                } else {
                    showMessage("不是正确的企业二维码");
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<BusinessQrCodeMessageVO> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取企业详情
     */
    private void openScanDelivery(BusinessQRCodeVo businessQRCodeVo) {
        getLoadDialog().show();
        // Dismisses the load dialog in onFinish rather than in each branch, so success and failure
        // both close it.
        RetrofitManager.createUnicronService().getEnterpriseDetail(businessQRCodeVo.getEntId())
                .enqueue(new MegatronCallback<EnterpriseDetailVo>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<EnterpriseDetailVo> retMsgInfo) {
                EnterpriseDetailVo enterpriseDetailVo = retMsgInfo.getData();
                // A response without the detail or its enterprise info ends with no message, only
                // the dismissed dialog.
                if (enterpriseDetailVo != null && enterpriseDetailVo.getEnterpriseInfoVo() != null) {
                    EnterpriseInfoVo enterpriseInfoVo = enterpriseDetailVo.getEnterpriseInfoVo();
                    // The comparison is called on the enum value, so a null type code simply
                    // counts as not a carrier. Only carriers open the scan delivery page, with
                    // their id and name.
                    if (EntType.CARRIER.getValue().equals(enterpriseInfoVo.getEntTypeCode())) {
                        AppRouterTool.goToGoodsScanDelivery(activity, enterpriseInfoVo.getEntId(), enterpriseInfoVo.getName());
                    } else {
                        showMessage("对方不是承运商，无法下单");
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<EnterpriseDetailVo> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    /**
     * 企业列表获取与刷新
     */
    private void requestEntList() {
        // Called from initView, from each click on the enterprise name, and on UPDATE events. Each
        // successful response replaces entList.
        RetrofitManager.createUnicronService().getEntList()
                .enqueue(new MegatronCallback<List<EntShortInfoVo>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<EntShortInfoVo>> retMsgInfo) {
                entList = retMsgInfo.getData();
                if (entList != null && entList.size() > 0) {
                    // 切换组织列表添加去加入或创建按钮
                    EntShortInfoVo entInfo = new EntShortInfoVo();
                    // The placeholder is added to the list object the server returned, so entList
                    // itself carries the extra last entry the popup uses for joining or creating
                    // an enterprise.
                    entInfo.setEmptyInfo(true);
                    entList.add(entInfo);
                    entAdapter.setDataList(entList);
                }

                // While the popup is showing, the adapter is set again on its list view so the new
                // entries appear at once. The placeholder was already added above.
                if (entPopup != null && entPopup.isShowing()) {
                    entAdapter.setDataList(entList);
                    entListView.setAdapter(entAdapter);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<EntShortInfoVo>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    /**
     * banner获取
     */
    private void requestBanners() {
        RetrofitManager.createUnicronService().getBanner()
                .enqueue(new MegatronCallback<List<BannerDetailsVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<BannerDetailsVO>> retMsgInfo) {
                List<BannerDetailsVO> bodyList = retMsgInfo.getData();
                // Each successful non-empty response appends to bannerList and rebuilds the pages,
                // then hides the default background.
                if (bodyList != null && bodyList.size() > 0) {
                    bannerList.addAll(bodyList);
                    setupBanner();
                    bannerBackground.setVisibility(View.GONE);
                } else {
                    // 没有banner时显示默认banner背景
                    bannerBackground.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<BannerDetailsVO>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    /**
     * 刷新当前登录企业信息
     *
     * @param isShowLoadDialog isShowLoadDialog
     */
    private void refreshEntInfo(final boolean isShowLoadDialog) {
        // The only caller in this class, onUpdateEntEvent, passes false, so that path shows no
        // dialog.
        if (isShowLoadDialog) {
            getLoadDialog().show();
        }
        RetrofitManager.createUnicronService().getEntBaseInfo().enqueue(new MegatronCallback<EntCoopInfo>(activity) {
            @Override
            public void onFinish() {
                if (isShowLoadDialog) {
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(TormevikBase<EntCoopInfo> retMsgInfo) {
                EntCoopInfo entBaseInfoVO = retMsgInfo.getData();
                if (entBaseInfoVO != null) {
                    UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
                    // The stored enterprise is updated in place, so its type and logo stay.
                    LoginEntVO loginEntVO = userInfo.getLoginEnt() != null ? userInfo.getLoginEnt() : new LoginEntVO();
                    // Only the id and name come from the response. The object is then saved inside
                    // the user info, and the header is redrawn from the same object.
                    loginEntVO.setEntId(entBaseInfoVO.getID());
                    loginEntVO.setEntName(entBaseInfoVO.getName());
                    userInfo.setLoginEnt(loginEntVO);
                    PreferUtils.saveUserInfoCheckInfo(userInfo, activity);

                    showLoginEnt(loginEntVO);
                }
            }

            @Override
            public void onFailure(TormevikBase<EntCoopInfo> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the returned view is attached by the framework. The
        // calls below must keep this order: views are found, then used by initView and
        // bindListener, then the unread observer draws into unreadMessageText.
        rootView = inflater.inflate(R.layout.fragment_goods_ent_index, container, false);
        findView();
        initView();
        bindListener();
        initViewModel();
        // Set last, so a visibility change arriving before this point leaves the banner alone. The
        // next onResume reapplies the hint.
        viewCreated = true;
        return rootView;
    }

    public static LAGoodsEntIndexFragment newInstance() {
        return new LAGoodsEntIndexFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicEvent(DynamicEvent dynamicEvent){
        // 刷新app右上角的数字
        if (UpdateDynamicScope.in(dynamicEvent.getUpdateDynamicScope().getValue(),
                UpdateDynamicScope.NEW_DYNAMIC_COUNT, UpdateDynamicScope.NEW_FEEDBACK_COUNT)) {
            // The adapter is null until onCreateView runs. The refresh only repaints the existing
            // items and does not reload the list.
            if (appAdapter != null) {
                appAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMiniAppUpdateEvent(MiniAppUpdateEvent event) {
        // Events can arrive before onCreateView has created the adapter and DAO; initView loads
        // the list itself then.
        if (appAdapter == null || miniAppDao == null) {
            return;
        }
        // 刷新应用列表
        if (event.isShouldNetWork()) {
            requestAppList();
        } else {
            loadLocalIndexApps();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current hint, so the banner resumes turning after onStop has halted it.
        boolean visible = getUserVisibleHint();
        setUserVisibleHint(visible);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onResume, which restarts turning when the fragment is visible.
        bannerView.stopTurning();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEntEvent(UpdateEntEvent evevt) {
        // A null scope, or any scope other than UPDATE, is ignored. UPDATE refreshes both the
        // header name and the switch list.
        if (evevt.getUpdateEntScope() != null) {
            if (evevt.getUpdateEntScope() == UpdateEntScope.UPDATE) {
                // 刷新当前登录组织
                refreshEntInfo(false);
                // 刷新下面组织切换列表
                requestEntList();
            }
        }
    }

    public boolean isInterfaceCanShowGuide() {
        // True only when the fragment is the visible page, shortcut authority has been applied,
        // and the grid holds at least one item. After any load that item includes the "more"
        // entry.
        return getUserVisibleHint() && authorityLoaded && appAdapter != null && appAdapter.getCount() > 0;
    }

    public void refreshTopMenuByAuthority() {
        // scanLayout being non-null marks that the views exist. Before that the request is
        // deferred through pendingAuthorityRefresh.
        if (scanLayout != null) {
            requestMenuAuthority();
            return;
        }
        pendingAuthorityRefresh = true;
    }

    public void requestInviteUrl() {
        // The stored invite link is cleared in both paths. Success saves the server's link, while
        // failure saves a fallback link built from the current enterprise id and person id through
        // the reserve setter.
        RetrofitManager.createUnicronService().getInviteUrl().enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> retMsgInfo) {
                String inviteUrl = retMsgInfo.getData();
                ShareUrlTools.clearInviteRegUrl(activity);
                ShareUrlTools.saveIniteRegUrl(activity, inviteUrl);
            }

            @Override
            public void onFailure(TormevikBase<String> retMsgInfo) {
                String inviteUrl = "https://share.example/share/registered/#/start?entId=" +
                        PreferUtils.getEntId(activity) + "&invitePersonId=" + PreferUtils.getPersonID(activity);

                ShareUrlTools.clearInviteRegUrl(activity);
                ShareUrlTools.saveIniteRegReserveUrl(activity, inviteUrl);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May be called before onCreateView; the flag keeps bannerView from being used while it is
        // still null.
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            // While the fragment is visible, the banner advances every 3000 ms.
            bannerView.startTurning(3000L);
        } else {
            bannerView.stopTurning();
        }
    }

    /**
     * 调整banner高度
     */
    private void adjustBannerHeight() {
        // The page height is the screen width minus 24 dp, divided by 3. For example, on a 1080 px
        // screen at density 3, 24 dp is 72 px and (1080 − 72) / 3 = 336 px, with integer division
        // dropping any remainder.
        FrameLayout.LayoutParams bannerViewLayoutParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
        int bannerHeight = (DensityUtils.getScreenW(activity) - DensityUtils.dip2px(activity, 24.0F)) / 3;
        bannerViewLayoutParams.height = bannerHeight;
        bannerView.setLayoutParams(bannerViewLayoutParams);

        // The default background gets the same height, so switching between it and the banner does
        // not shift the layout.
        FrameLayout.LayoutParams bannerBackgroundLayoutParams = (FrameLayout.LayoutParams) bannerBackground.getLayoutParams();
        bannerBackgroundLayoutParams.height = bannerHeight;
        bannerBackground.setLayoutParams(bannerBackgroundLayoutParams);
    }

    private void adjustTopPadding() {
        // app设置了沉浸式状态栏时，额外将顶部加高状态栏高度
        if (ImmersionBarUtil.enableImmersionBar()) {
            int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
            topLayout.setPadding(0, statusBarHeight, 0 ,0);
            // The layout height grows by the same status bar amount, for example 72 px of padding
            // plus 72 px of extra height. The area under the padding keeps its earlier fixed
            // height.
            LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            topLayoutParams.height += statusBarHeight;
            topLayout.setLayoutParams(topLayoutParams);
        }
    }

    public void showGoodsIndexGuide(){
        // Called after the first layout pass, after either app list load, and after authority is
        // applied. Each call re-checks every condition, so the guide can only start once the last
        // of them holds. The host must also be LATabMainActivity and allow the guide itself.
        if (!GoodsIndexGuideUtil.needGuide()) {
            return;
        }
        if(!isInterfaceCanShowGuide()){
            return;
        }
        if (!(activity instanceof LATabMainActivity)) {
            return;
        }
        if (!((LATabMainActivity) activity).isInterfaceCanShowGuide()) {
            return;
        }
        // The Handler binds to the calling thread's looper, and the calls shown all come from the
        // main thread. After a 50 ms delay the guide targets the scan, order manager and grid
        // views inside scrollView, and on finishing asks the activity to request the enterprise
        // status.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GoodsIndexGuideUtil.showAll(activity, R.id.lltScan, R.id.lltOrderManager, R.id.gridView, scrollView);
                GoodsIndexGuideUtil.setOnGuideFinishedCallBack(new GoodsIndexGuideUtil.OnGuideFinishedCallBack() {
                    @Override
                    public void onGuideFinished() {
                        ((LATabMainActivity) activity).requestEntStatus();
                    }
                });
            }
        }, 50L);
    }

    private void checkMenuAuthority() {
        // Uses the same three menu codes as the shortcut clicks. The results are kept in fields
        // because applyMenuAuthority reads them in a later callback.
        hasScanAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "19");
        hasOrderTemplateAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "21");
        hasOrderManageAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "18");
    }

    private void applyMenuAuthority() {
        // Visibility is set before authorityLoaded becomes true, and the guide attempt comes last
        // because isInterfaceCanShowGuide reads that flag.
        scanLayout.setVisibility(hasScanAuthority ? View.VISIBLE : View.GONE);
        orderTemplateLayout.setVisibility(hasOrderTemplateAuthority ? View.VISIBLE : View.GONE);
        orderManagerLayout.setVisibility(hasOrderManageAuthority ? View.VISIBLE : View.GONE);
        authorityLoaded = true;
        showGoodsIndexGuide();
    }

    private void requestMenuAuthority() {
        // The flags are computed in requestAuthorityDoing, and all view changes happen in
        // requestAuthorityFinish. The base class's task decides when each callback runs.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                checkMenuAuthority();
            }

            @Override
            public void requestAuthorityFinish() {
                applyMenuAuthority();
            }
        });
    }
}

/*
 * Shows one customer's details under a collapsing header, with edit and delete actions. onCreate
 * looks up the views, then initViews reads the customer id from the intent, pads the header for
 * the status bar and starts the authority check; bindListener attaches the click, scroll and
 * height listeners. When the authority check finishes, the bottom buttons are shown or left as
 * they are, and only then are the details fetched, so setupViewPager can size its bottom margin
 * from the final bar visibility. A loaded record fills the header and rebuilds the tabs. Deleting
 * posts an UpdateClientEvent and closes, and receiving that event reloads the details.
 */
package com.tormevik.android.megatron.app.client;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.common.resource.widget.ObservableLinearLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.client.AssociatedFieldsType;
import com.tormevik.android.megatron.app.bean.client.ClientDetailsVO;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.tormevik.android.megatron.app.bean.client.UpdateClientEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.client.fragment.ClientDetailsBankAccountFragment;
import com.tormevik.android.megatron.app.client.fragment.ClientDetailsBaseFragment;
import com.tormevik.android.megatron.app.client.fragment.ClientDetailsContractFragment;
import com.tormevik.android.megatron.app.client.fragment.ClientDetailsDeliverFragment;
import com.tormevik.android.megatron.app.client.fragment.ClientDetailsLinkmanFragment;
import com.tormevik.android.megatron.app.client.fragment.ClientDetailsReceivingFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户详情
 */
public class ClientDetailsActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleText;
    private LinearLayout topLayout;
    private TextView customerNameView;
    private TextView infoView;
    private SlidingTabLayout tabLayout;
    private ImageView topBackgroundImage;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private ObservableLinearLayout contractInfoLayout;
    private LinearLayout bottomOperateLayout;
    private LinearLayout bottomChildLayout;
    private LinearLayout editClientLayout;
    private LinearLayout deleteClientLayout;
    private TextView editClientView;
    private TextView deleteClientView;

    /**
     * Last record passed to showClientDetails, stored even when null; setupViewPager reads it to
     * build every tab fragment.
     */
    private ClientDetailsVO clientDetails;
    /**
     * Taken from the "customerId" intent extra in initViews and used as-is for the detail, edit
     * and delete calls; it is null when the extra is absent.
     */
    private String customerId;
    /**
     * Replaced with a new list on every setupViewPager call, so a reload never adds tabs on top of
     * old ones.
     */
    private List<Fragment> fragments;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates its proxy once, on its first click, and keeps it for later
                // clicks; when onClickProxy returns true the click is dropped before the action
                // runs.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ClientDetailsActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        editClientLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ClientDetailsActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToEditClientActivity(activity, customerId);
            }
        });
        deleteClientLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/ClientDetailsActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                showDeleteConfirmDialog();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any nonzero offset, even a partial collapse, gives the top bar a white
                // background; only an offset of exactly 0 (fully expanded) makes it transparent
                // again over the header image.
                if (Math.abs(verticalOffset) > 0) {
                    topLayout.setBackgroundColor(getResources().getColor(com.tormevik.android.megatron.app.R.color.white));
                } else {
                    topLayout.setBackgroundColor(getResources().getColor(com.tormevik.android.megatron.app.R.color.transparent));
                }
            }
        });
        // Runs adjustTopBackgroundHeight whenever the info block changes height, for example after
        // the name and info text are filled in.
        contractInfoLayout.setOnHeightChangedListener(new ObservableLinearLayout.OnHeightChangedListener() {
            @Override
            public void onHeightChanged(int height) {
                adjustTopBackgroundHeight();
            }
        });
    }


    private void findViews() {
        backButton = (Button) findViewById(com.tormevik.android.megatron.app.R.id.btnBarBack);
        titleText = (TextView) findViewById(com.tormevik.android.megatron.app.R.id.tvTitle);
        topLayout = (LinearLayout) findViewById(com.tormevik.android.megatron.app.R.id.lltTopView);
        customerNameView = (TextView) findViewById(com.tormevik.android.megatron.app.R.id.tvCustomerName);
        infoView = (TextView) findViewById(com.tormevik.android.megatron.app.R.id.tvInfo);
        tabLayout = (SlidingTabLayout) findViewById(com.tormevik.android.megatron.app.R.id.slidingTabLayout);
        appBarLayout = (AppBarLayout) findViewById(com.tormevik.android.megatron.app.R.id.appBarLayout);
        toolbar = (Toolbar) findViewById(com.tormevik.android.megatron.app.R.id.toolbar);
        topBackgroundImage = (ImageView) findViewById(com.tormevik.android.megatron.app.R.id.imvTopBackground);
        contractInfoLayout = (ObservableLinearLayout) findViewById(com.tormevik.android.megatron.app.R.id.lltContractInfo);
        viewPager = (ViewPager) findViewById(com.tormevik.android.megatron.app.R.id.viewPager);
        editClientLayout = (LinearLayout) findViewById(com.tormevik.android.megatron.app.R.id.lltEditClient);
        deleteClientLayout = (LinearLayout) findViewById(com.tormevik.android.megatron.app.R.id.lltDeleteClient);
        bottomOperateLayout = (LinearLayout) findViewById(com.tormevik.android.megatron.app.R.id.lltBottomOperate);
        bottomChildLayout = (LinearLayout) findViewById(com.tormevik.android.megatron.app.R.id.lltBottomChild);
        editClientView = (TextView) findViewById(com.tormevik.android.megatron.app.R.id.tvEditClient);
        deleteClientView = (TextView) findViewById(com.tormevik.android.megatron.app.R.id.tvDeleteClient);
    }

    private void initViews() {
        titleText.setText("详情");
        // The same two codes are used as authority keys in requestAuthority and
        // updateButtonVisibility, so each label matches the action it controls.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y22a2", "y22a3"},
                new TextView[]{editClientView, deleteClientView});
        customerId = getIntent().getStringExtra("customerId");
        // Must run after findViews, because it changes the layout params of the views found there.
        adjustTopBarPadding();
        // Visibility and loading wait for this callback, so no details are fetched before the
        // permission results are stored.
        requestAuthority();
    }

    /**
     * 调整tab的间距，总宽度小于屏幕宽度时平分
     */
    private void adjustTabSpacing() {
        int tabCount = tabLayout.getTabCount();
        // Treats the first child of the tab layout as the row that holds the tab views, so index i
        // here lines up with tab i.
        ViewGroup tabContainer = (LinearLayout) tabLayout.getChildAt(0);
        int tabMeasuredWidth = 0;
        for (int i = 0; i < tabCount; i++) {
            View tabItem = tabContainer.getChildAt(i);
            tabItem.measure(0, 0);// 必须调用一下，否则会始终获取到宽度为0
            // Each tab counts its measured width plus 20 dp of spacing. Example: widths 80, 100
            // and 90 px with 20 dp = 40 px give 390 px, which is below a 1080 px screen, so the
            // tabs are spread evenly.
            tabMeasuredWidth += (tabItem.getMeasuredWidth() + ScreenUtils.dp2px(activity, 20));
        }

        // If the tabs fit, equal spacing fills the row; if they don't, natural widths are kept so
        // the row can scroll.
        if (tabMeasuredWidth < ScreenUtils.getScreenW(activity)) {
            tabLayout.setTabSpaceEqual(true);
        } else {
            tabLayout.setTabSpaceEqual(false);
        }
        tabLayout.notifyDataSetChanged();
    }

    private void updateButtonVisibility() {
        // Each check can only switch a button to VISIBLE and never hides it, so a button without
        // permission keeps whatever visibility the layout gave it.
        if (isHaveAuthority("y22a2")) {
            editClientLayout.setVisibility(View.VISIBLE);
        }

        if (isHaveAuthority("y22a3")) {
            deleteClientLayout.setVisibility(View.VISIBLE);
        }

        // The whole bar's visibility comes from its buttons, so the bar is not shown as empty
        // space when no button is visible.
        int bottomLayoutVisibility = ViewUtil.getLltButtonListVisible(bottomChildLayout);
        bottomOperateLayout.setVisibility(bottomLayoutVisibility);
    }

    /**
     * 调整顶部高度，使其与contractInfoLayout高度一致
     */
    private void adjustTopBackgroundHeight() {
        int contractInfoLayoutHeight = contractInfoLayout.getHeight();
        // The cast only works while the image sits inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBackgroundImage.getLayoutParams();
        // Matches the header image height to the info block height so the background always covers
        // the whole info area.
        layoutParams.height = contractInfoLayoutHeight;
        topBackgroundImage.setLayoutParams(layoutParams);
    }

    private void showClientDetails(ClientDetailsVO clientDetails) {
        this.clientDetails = clientDetails;

        // A null response leaves the header and tabs as they were; only the stored field is
        // cleared.
        if (clientDetails == null) {
            return;
        }
        customerNameView.setText(clientDetails.getCustomerName());

        // An enterprise customer shows its credit code; any other classification shows the mobile
        // number, formatted for display by StringUtils.
        if (CustomerClassificationType.ENT.getCode().equals(clientDetails.getCustomerClassification())) {
            infoView.setText(clientDetails.getCreditCode());
        } else {
            infoView.setText(StringUtils.handlePhoneSpaceDisplayText(clientDetails.getMobilePhone()));
        }

        // Rebuilt on every successful load, so a reload after an UpdateClientEvent recreates all
        // tab fragments with the new data.
        setupViewPager();
    }

    private void adjustTopBarPadding() {
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        // Adds the status bar height to the fixed height in the layout params. Example: 132 px
        // plus a 72 px status bar gives 204 px, and the 72 px top padding keeps the bar's content
        // below the status bar.
        int newHeight = topLayoutParams.height + statusBarHeight;
        topLayoutParams.height = newHeight;
        topLayout.setPadding(0, statusBarHeight, 0, 0);
        topLayout.setLayoutParams(topLayoutParams);

        // The info block starts 16 dp below the enlarged bar: with 16 dp = 48 px and a 204 px bar,
        // the top padding is 252 px.
        contractInfoLayout.setPadding(0, DensityUtils.dip2px(activity, 16) + newHeight, 0, 0);

        ViewGroup.LayoutParams topBarLp = toolbar.getLayoutParams();
        // The toolbar gets the same enlarged height so that, when collapsed, it still covers the
        // whole top bar.
        topBarLp.height = newHeight;
        toolbar.setLayoutParams(topBarLp);
    }

    private void setupViewPager() {
        int extraMarginDp = 16;
        // Only 16 dp of bottom margin is needed without the bottom bar; 76 dp leaves room so the
        // bar does not cover the end of a page. This relies on updateButtonVisibility having
        // already run.
        if (bottomOperateLayout.getVisibility() == View.VISIBLE) {
            extraMarginDp = 76;
        }
        int extraMargin = DensityUtils.dip2px(activity, extraMarginDp);
        fragments = new ArrayList<>();

        List<String> associatedFields = clientDetails.getAssociatedFields();
        String[] tabTitles;
        // Titles and fragments are appended in the same order, so index i of tabTitles always
        // belongs to fragment i.
        if (ListUtil.isNotNullList(associatedFields)) {
            List<String> tabTitleList = new ArrayList<>();
            tabTitleList.add("基本信息");
            fragments.add(ClientDetailsBaseFragment.newInstance(clientDetails, extraMargin));

            List<AssociatedFieldsType> fieldsTypeList = new ArrayList<>(Arrays.asList(AssociatedFieldsType.values()));
            // Drops the first constant of the type enum, and the loop goes through the rest in
            // declaration order. The base tab is always first and the contract tab always last.
            fieldsTypeList.remove(0);

            for (AssociatedFieldsType fieldsType : fieldsTypeList) {
                // 在已经关联的信息集合里，才要加到tab页
                if (!associatedFields.contains(fieldsType.getCode())) {
                    continue;
                }

                // A listed code whose constant has no case here adds neither a title nor a
                // fragment, so the two lists stay the same length.
                switch (fieldsType) {
                    case LINK_MAN:
                        tabTitleList.add(fieldsType.getName());
                        fragments.add(ClientDetailsLinkmanFragment.newInstance(clientDetails, extraMargin));
                        break;
                    case RECEIVING:
                        tabTitleList.add(fieldsType.getName());
                        fragments.add(ClientDetailsReceivingFragment.newInstance(clientDetails, extraMargin));
                        break;
                    case DELIVER:
                        tabTitleList.add(fieldsType.getName());
                        fragments.add(ClientDetailsDeliverFragment.newInstance(clientDetails, extraMargin));
                        break;
                    case BANK_ACCOUNT:
                        tabTitleList.add(fieldsType.getName());
                        fragments.add(ClientDetailsBankAccountFragment.newInstance(clientDetails, extraMargin));
                        break;
                }
            }

            tabTitleList.add("客户合同");
            int tabTitleSize = tabTitleList.size();
            tabTitles = new String[tabTitleSize];
            for (int i = 0; i < tabTitleSize; i++) {
                tabTitles[i] = tabTitleList.get(i);
            }
            fragments.add(ClientDetailsContractFragment.newInstance(clientDetails, extraMargin));
        } else {
            // A null or empty list of associated fields gives just the base and contract tabs.
            tabTitles = new String[]{"基本信息", "客户合同"};

            fragments.add(ClientDetailsBaseFragment.newInstance(clientDetails, extraMargin));
            fragments.add(ClientDetailsContractFragment.newInstance(clientDetails, extraMargin));
        }

        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);

        // Setting the limit to the page count keeps every fragment alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setCurrentTab(0);
        tabLayout.notifyDataSetChanged();
        // Runs after the tabs are bound to the pager, since it measures the tab views that
        // setViewPager creates.
        adjustTabSpacing();
    }

    private void requestAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The doing step looks up both permissions and stores them with addAuthority,
                // where isHaveAuthority reads them later.
                boolean isHaveEditAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y22a2");
                boolean isHaveDeleteAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y22a3");
                addAuthority("y22a2", isHaveEditAuthority);
                addAuthority("y22a3", isHaveDeleteAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                // The order matters: visibility first, so that loadClientDetails and then
                // setupViewPager see the final bottom bar state.
                updateButtonVisibility();
                loadClientDetails();
            }
        });
    }

    private void loadClientDetails() {
        // The dialog shown here is dismissed in onFinish, which runs for both outcomes.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().customerDetail(customerId)
                .enqueue(new MegatronCallback<ClientDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ClientDetailsVO> tormevikBase) {
                ClientDetailsVO client = tormevikBase.getData();
                // The data may be null, and showClientDetails returns early in that case.
                showClientDetails(client);
            }

            @Override
            public void onFailure(TormevikBase<ClientDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void deleteClient() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().deleteCustomer(customerId)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                showMessage("删除成功");
                // Tells other event subscribers that the customer list has changed before this
                // screen closes.
                EventBus.getDefault().post(new UpdateClientEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void showDeleteConfirmDialog() {
        new CommonResourceDialog(activity).setDialogContentText("确定删除客户吗？")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        deleteClient();
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tormevik.android.megatron.app.R.layout.activity_client_details);

        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateClientEvent(UpdateClientEvent event) {
        // Refetches the current customer whenever an UpdateClientEvent arrives on the main thread.
        loadClientDetails();
    }

    @Override
    protected void setImmersionBar() {
        // Makes the status bar transparent, which is why adjustTopBarPadding adds the status bar
        // height to the top bar and the content.
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }
}

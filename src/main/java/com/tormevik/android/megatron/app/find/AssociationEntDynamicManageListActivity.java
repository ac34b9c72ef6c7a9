/*
 * Hosts a list fragment of one enterprise service's dynamic posts and adds a title bar with back,
 * filter and add buttons. onCreate finds the views, reads entId and serviceId from the intent,
 * starts an asynchronous account check whose Boolean result decides how the add button publishes,
 * and attaches the list fragment. The filter dialog's choice is kept in dynamicType, and an
 * EventBus refresh event for the same serviceId reloads the list with that choice. Each click
 * listener first asks its own lazily created ClickMethodProxy, which can drop repeated taps.
 */
package com.tormevik.android.megatron.app.find;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDynamicManageListRefreshEvent;
import com.tormevik.android.megatron.app.find.dialog.DynamicManageListFilterDialog;
import com.tormevik.android.megatron.app.find.dialog.PublishDynamicDialog;
import com.tormevik.android.megatron.app.find.fragment.AssociationEntDynamicManageListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业动态管理列表
 */
public class AssociationEntDynamicManageListActivity extends CommonFragmentActivity {

    private TextView titleText;
    private Button backButton;
    private Button filterButton;
    private LinearLayout fragmentContainer;
    private ImageView addButton;

    /**
     * Stays null until initFragment runs, which is why the refresh event handler checks it.
     */
    private AssociationEntDynamicManageListFragment dynamicFragment;

    private String serviceId;
    /**
     * Null until the user picks a filter in the dialog, and passed as is to both the dialog and
     * the list refreshes.
     */
    private Integer dynamicType; //当前筛选的动态类型

    /**
     * 服务账号校验结果：为true时弹出发布选择框，否则直接进入图文/视频发布页面
     */
    private boolean publishAllowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_ent_dynamic_manage_list);
        // findViews must run before initViews and bindListener, because both use the view fields
        // it fills.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 视图
     */
    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        filterButton = findViewById(R.id.btnTitleRight);
        fragmentContainer = findViewById(R.id.lltFragment);

        addButton = findViewById(R.id.imvAdd);
    }

    private void initViews() {
        String entId = getIntent().getStringExtra("entId");
        serviceId = getIntent().getStringExtra("serviceId");
        // A count of 0 shows the plain title.
        drawTitle(0);
        filterButton.setVisibility(View.VISIBLE);
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.icon_title_bar_filtrate);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
        // minimum width and height here.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        filterButton.setCompoundDrawables(null, null, arrowDrawable, null);

        // The check is asynchronous, so until it succeeds publishAllowed stays false and a tap on
        // add goes straight to the image/video publish page.
        checkEntServiceAccount(entId);

        initFragment();
    }

    /**
     * 初始化frm
     */
    private void initFragment() {
        dynamicFragment = AssociationEntDynamicManageListFragment.newInstance(serviceId);
        // commitAllowingStateLoss commits even after the activity state has been saved, where a
        // plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, dynamicFragment).commitAllowingStateLoss();
        dynamicFragment.refreshListView();
    }

    /**
     * 查询服务账号校验结果，决定发布入口
     *
     * @param entId 企业id
     */
    private void checkEntServiceAccount(String entId) {
        RetrofitManager.createUnicronService().getEntServiceCheckAccount(entId)
                .enqueue(new MegatronCallback<Boolean>(activity) {

                    @Override
                    public void onSuccess(TormevikBase<Boolean> result) {
                        Boolean isOpen = result.getData();
                        // A null data value is treated the same as false.
                        if (isOpen != null && isOpen) {
                            publishAllowed = true;
                        } else {
                            publishAllowed = false;
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Boolean> result) {
                        // On failure only the message is shown, and publishAllowed keeps its
                        // previous value, which is false at first.
                        AssociationEntDynamicManageListActivity.this.showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        AssociationEntDynamicManageListActivity.this.getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 绘制标题
     */
    public void drawTitle(int allNum) {
        // For example, drawTitle(12) shows "动态(12)", while 0 or any negative count shows "动态".
        if (allNum > 0) {
            titleText.setText(String.format("动态(%s)", allNum));
        } else {
            titleText.setText("动态");
        }
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first tap and kept in the listener, so each button
                // has its own debounce state.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntDynamicManageListActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result from the proxy means this tap is dropped.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntDynamicManageListActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The current dynamicType, which may be null, is handed to the dialog.
                DynamicManageListFilterDialog dialog = new DynamicManageListFilterDialog(activity, dynamicType);
                dialog.setOnSelectWorkCityCallBack(new DynamicManageListFilterDialog.OnSelectDynamicTypeListener() {

                    @Override
                    public void onSelectDynamicType(Integer selectType) {
                        // The selection is stored before the list is refreshed, so later refresh
                        // events reuse the same filter.
                        dynamicType = selectType;
                        //刷新列表
                        dynamicFragment.refreshEntServiceDynamicList(selectType);
                    }
                });
                dialog.show();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/AssociationEntDynamicManageListActivity$3",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // publishAllowed is true only after the account check returned data that was true.
                if (publishAllowed) {
                    PublishDynamicDialog dialog = new PublishDynamicDialog(activity, serviceId, new PublishDynamicDialog.OnShowFullDialogListener() {
                        @Override
                        public void onShowFull(Dialog dialog) {
                            // Runs when the publish dialog goes full screen, so the status bar can
                            // be made transparent for it.
                            ImmersionBarUtil.setTransparentStatusBarForFullDialog(activity, dialog);
                        }
                    });
                    dialog.show();

                } else {
                    // Without the account permission, the add button skips the choice dialog and
                    // opens the publish page directly with the serviceId.
                    AppRouterTool.goToPublishDynamicImageOrVideoActivity(activity, serviceId, null, 200);
                }
            }
        });
    }

    /**
     * 刷新事件：刷新对应服务的动态列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssociationEntDynamicManageListRefreshEvent(AssociationEntDynamicManageListRefreshEvent event) {
        // StringUtils.equals compares the service ids, so events for other services are ignored.
        if (StringUtils.equals(serviceId, event.getServiceId())) {
            if (dynamicFragment != null) {
                // The refresh reuses the filter the user last chose, or null if none was chosen.
                dynamicFragment.refreshEntServiceDynamicList(dynamicType);
            }
        }
    }

}

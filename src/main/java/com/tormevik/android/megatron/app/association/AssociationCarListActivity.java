/*
 * Runs the main alliance car screen. It hosts a list fragment, an enterprise filter, a title
 * fetched by menu code, and a bottom bar of up to three entries gated by permission. onCreate
 * wires views, then builds title, filter icon and fragment, then starts the permission check, then
 * attaches listeners. When the permission check finishes it decides which bottom entries and
 * dividers show, and it fetches the pending-application count only if the apply entry is allowed.
 * That count feeds both a banner and a badge. The filter chosen on the filter screen, or cleared
 * by tapping the chip, is pushed into the fragment and the list is reloaded. onResume fetches the
 * count again while the apply permission is held.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.fragment.AssociationCarListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyCountVO;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

/**
 * 类名称：AssociationCarListActivity
 * 类描述：联盟车辆主页
 */
public class AssociationCarListActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private Button filterButton;
    private LinearLayout searchLayout;
    private TextView carApplyCountView;
    private LinearLayout fragmentContainer;
    private LinearLayout bottomLayout;
    private RelativeLayout carApplyLayout;
    private TextView carApplyView;
    private TextView carManageView;
    private TextView moveCountView;
    private TextView unreadCarApplyCountView;
    private LinearLayout entFilterLayout;
    private TextView entFilterView;
    private View topDivider;
    private View bottomDivider;

    /**
     * Created in initFragment; the filter, padding and refresh calls elsewhere all go through this
     * field, so it must be set before any listener or permission callback can fire.
     */
    private AssociationCarListFragment carListFragment;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        filterButton = findViewById(R.id.btnTitleRight);
        searchLayout = findViewById(R.id.lltSearch);
        carApplyCountView = findViewById(R.id.tvCarApplyCount);
        fragmentContainer = findViewById(R.id.lltFragment);
        carApplyView = findViewById(R.id.tvCarApply);
        unreadCarApplyCountView = findViewById(R.id.tvUnreadCarApplyCount);
        carApplyLayout = findViewById(R.id.rltCarApply);
        carManageView = findViewById(R.id.tvCarManage);
        moveCountView = findViewById(R.id.tvMoveCount);
        bottomLayout = findViewById(R.id.lltBottom);
        entFilterLayout = findViewById(R.id.lltEntFilter);
        entFilterView = findViewById(R.id.tvEntFilter);
        topDivider = findViewById(R.id.line1);
        bottomDivider = findViewById(R.id.line2);
    }

    private void initFragment() {
        carListFragment = AssociationCarListFragment.newInstance();
        //把frament添加到activity
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, carListFragment).commit();
        // Asks the new fragment for its first load right after its transaction is scheduled with
        // commit.
        carListFragment.refreshListView();
    }

    private void initViews() {
        drawTitle(0);
        setupFilterIcon();
        initFragment();
        // Fills the three bottom-bar labels from the same menu codes that checkAuthority uses to
        // decide their visibility.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y17c12", "y17a18", "y17c13"}, new TextView[]{carApplyView, carManageView, moveCountView});

        // Called last in initViews because the permission callback writes padding into
        // carListFragment, which must already exist.
        checkAuthority();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarListActivity$1","onClick",new Object[]{v}))){
                    return;
                }
                finish();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarListActivity$2","onClick",new Object[]{v}))){
                    return;
                }
                AppRouterTool.goToAssociationCarListSearchActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                    }
                });
            }
        });
        carApplyCountView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarListActivity$3","onClick",new Object[]{v}))){
                    return;
                }
                // The banner and the apply entry open the same application list, with different
                // status values: the banner passes the waiting status and the entry passes
                // UNKNOWN.
                AppRouterTool.goToAssociationCarApplyListActivity(activity, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            }
        });
        carApplyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarListActivity$4","onClick",new Object[]{v}))){
                    return;
                }
                AppRouterTool.goToAssociationCarApplyListActivity(activity, AssociationApplyStatus.UNKNOWN.getValue());
            }
        });
        carManageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarListActivity$5","onClick",new Object[]{v}))){
                    return;
                }
                AppRouterTool.goToAssociationCarDeleteActivity(activity);
            }
        });
        moveCountView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarListActivity$6","onClick",new Object[]{v}))){
                    return;
                }
                AppRouterTool.goToAssociationCarMoveListActivity(activity);
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarListActivity$7","onClick",new Object[]{v}))){
                    return;
                }
                // Sends the fragment's current enterprise ids to the filter screen. On OK, that
                // screen's "entIds" and "entName" extras become the new filter.
                String entIds = carListFragment.getFilterEntIds();
                AppRouterTool.goToAssociationFilterEntActivity(activity, entIds, "筛选", new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        String entFilterIds = data.getStringExtra("entIds");
                        String entFilterNames = data.getStringExtra("entName");
                        updateEntFilter(entFilterIds, entFilterNames);
                    }
                });
            }
        });
        entFilterLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarListActivity$8","onClick",new Object[]{v}))){
                    return;
                }
                // Tapping the filter chip clears the filter: the chip hides, the fragment gets
                // null ids and the list reloads.
                updateEntFilter(null, null);
            }
        });
    }

    /**
     * A null payload leaves the views as they are. Count 150 shows the banner "您有150条申请…" and the
     * badge "99+"; count 42 shows badge "42"; zero or less hides both.
     */
    private void showCarApplyCount(AssociationApplyCountVO countVO) {
        if (countVO == null) {
            return;
        }
        int count = countVO.getCarCount();
        if (count > 0) {
            carApplyCountView.setVisibility(View.VISIBLE);
            carApplyCountView.setText(String.format(Locale.getDefault(), "您有%d条申请，请尽快查看！", count));
            if (count > 99) {
                unreadCarApplyCountView.setText("99+");
            } else {
                unreadCarApplyCountView.setText(String.valueOf(count));
            }
            unreadCarApplyCountView.setVisibility(View.VISIBLE);
        } else {
            carApplyCountView.setVisibility(View.GONE);
            unreadCarApplyCountView.setVisibility(View.GONE);
        }
    }

    private void loadCarApplyCount() {
        String entId = PreferUtils.getEntId();
        // Counts are requested for the enterprise id stored in preferences. A failure shows the
        // server message, and a success passes the data, possibly null, to showCarApplyCount.
        RetrofitManager.createUnicronService().getAssociationApplyCount(entId).enqueue(new MegatronCallback<AssociationApplyCountVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationApplyCountVO> baseVO) {
                AssociationCarListActivity.this.showMessage(baseVO.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationApplyCountVO> baseVO) {
                showCarApplyCount(baseVO.getData());
            }
        });
    }

    private void checkAuthority() {
        String y17c12 = "y17c12";
        String y17a18 = "y17a18";
        String y17c13 = "y17c13";
        // The Doing callback records one result per code through addAuthority, and the Finish
        // callback reads them back with isHaveAuthority. y17a18 is checked as a button permission
        // and the other two as menu permissions.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // 车辆申请
                boolean menu1Authority = AuthorityUtil.isHaveMenuAuthority(activity, y17c12);
                addAuthority(y17c12, menu1Authority);
                // 车辆管理
                boolean menu2Authority = AuthorityUtil.isHaveButtonAuthority(activity, y17a18);
                addAuthority(y17a18, menu2Authority);
                // 车辆移动申请
                boolean menu3Authority = AuthorityUtil.isHaveMenuAuthority(activity, y17c13);
                addAuthority(y17c13, menu3Authority);
            }
            @Override
            public void requestAuthorityFinish() {
                // With none of the three permissions the bar is hidden and the fragment keeps its
                // padding. Otherwise each entry shows only if its code is held.
                if (!isHaveAuthority(y17c12) && !isHaveAuthority(y17a18) && !isHaveAuthority(y17c13)) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (isHaveAuthority(y17c12)) {
                        carApplyLayout.setVisibility(View.VISIBLE);
                        // The count is fetched here only when the apply entry is shown.
                        loadCarApplyCount();
                    } else {
                        carApplyLayout.setVisibility(View.GONE);
                    }
                    carManageView.setVisibility(isHaveAuthority(y17a18) ? View.VISIBLE : View.GONE);
                    moveCountView.setVisibility(isHaveAuthority(y17c13) ? View.VISIBLE : View.GONE);
                    // 底部按钮之间的分隔线
                    if (carApplyLayout.getVisibility() == View.VISIBLE && (carManageView.getVisibility() == View.VISIBLE || moveCountView.getVisibility() == View.VISIBLE)) {
                        topDivider.setVisibility(View.VISIBLE);
                    } else {
                        topDivider.setVisibility(View.GONE);
                    }
                    if (moveCountView.getVisibility() == View.VISIBLE && carManageView.getVisibility() == View.VISIBLE) {
                        bottomDivider.setVisibility(View.VISIBLE);
                    } else {
                        bottomDivider.setVisibility(View.GONE);
                    }
                    // The 56dp bottom padding is added to the fragment only in the branch where
                    // the bar is visible.
                    carListFragment.setPaddingBottom(DensityUtils.dip2px(activity, 56.0F));
                }
            }
        });
    }

    private void setupFilterIcon() {
        filterButton.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_filtrate);
        // setCompoundDrawables does not size the drawable itself, so bounds are set here to its
        // minimum size; without them the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        filterButton.setCompoundDrawables(drawable, null, null, null);
    }

    private void updateEntFilter(String entIds, String entNames) {
        if (StringUtils.isNotEmpty(entIds)) {
            entFilterLayout.setVisibility(View.VISIBLE);
            // entIds is read as a comma-separated list. "3,7,9" gives 3 and the chip reads "3家公司".
            // A single id shows entNames as given. Java's split drops trailing empty parts, so
            // "5," counts as 1.
            int companyCount = entIds.split(",").length;
            if (companyCount > 1) {
                entFilterView.setText(String.format(Locale.getDefault(), "%d家公司", companyCount));
            } else {
                entFilterView.setText(entNames);
            }
        } else {
            entFilterLayout.setVisibility(View.GONE);
        }
        // Runs for both branches, so an empty or null value clears the fragment's filter before
        // the reload.
        carListFragment.setFilterEntIds(entIds);
        carListFragment.refreshListView();
    }

    /**
     * 刷新标题
     */
    public void drawTitle(final int totalCount) {
        String tag = "y17c5";
        // The menu name for tag y17c5 arrives in a callback and only its first entry is used. With
        // name "联盟车辆" and totalCount 12 the title is "联盟车辆(12)". With 0 or less it is the bare
        // name, and an empty list leaves the title unchanged.
        AppMenuNameUtil.requestAppMenuName(activity, tag, new AppMenuNameUtil.RequestAppMenuNameCallBack() {
            @Override
            public void onAppMenuName(@NonNull List<String> list) {
                if (ListUtil.isNotNullList(list)) {
                    String menuName = list.get(0);
                    if (totalCount > 0) {
                        titleView.setText(String.format(Locale.getDefault(), "%s(%d)", menuName, totalCount));
                    } else {
                        titleView.setText(menuName);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where a FragmentActivity restores fragments from
        // saved state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_association_car_list);

        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count each time the screen comes to the foreground, for example on
        // returning from the application list, but only once the y17c12 permission has been
        // recorded as held.
        if (isHaveAuthority("y17c12")) {
            loadCarApplyCount();
        }
    }

}

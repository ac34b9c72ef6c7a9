/*
 * Shows the details of one enterprise or association, chosen by the relationId extra, with a
 * header of name, icon and person and car counts above three tabs. Startup reads the id and
 * requests the details, picking the endpoint by whether the user is a supervisory organization. On
 * success, bindEntDetails stores the record, fills the header, builds the tabs and then requests
 * the counts with the same id. The person and car tabs load their lists the first time they are
 * selected, tracked by tabLoaded. EventBus update events clear those flags so the lists reload.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationEntDetailsBaseFragment;
import com.tormevik.android.megatron.app.association.fragment.AssociationEntDetailsCarFragment;
import com.tormevik.android.megatron.app.association.fragment.AssociationEntDetailsPersonFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationBaseCountVO;
import com.tormevik.android.megatron.app.bean.association.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 协会/企业详情，包含企业信息、人员、车辆三个标签页
 */
public class AssociationEntDetailsActivity extends CommonFragmentActivity {

    /**
     * Holds the tab pages in order: base info, persons, cars. That order must match the tab titles
     * and the TAB_PERSON and TAB_CAR indexes.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    private LinearLayout titleLayout;
    private Button backButton;
    private TextView titleText;
    private QMUIRadiusImageView2 entIcon;
    private TextView entNameText;
    private ImageView personIcon;
    private TextView  personNumText;
    private ImageView carIcon;
    private TextView  carNumText;
    private SlidingTabLayout tabLayout;
    private ViewPager        viewPager;
    private AppBarLayout     appBarLayout;
    private LinearLayout     contentLayout;
    private QMUILinearLayout tabBgLayout;

    /**
     * Marks, per tab index, whether that page has already been refreshed. It stays null until
     * setupViewPager sizes it to the fragment count.
     */
    private boolean[] tabLoaded;

    // 关联ID，按身份查询企业或协会详情
    private String               relationId;
    /**
     * Set in bindEntDetails before the fragments are created, because the base info fragment is
     * built from this record.
     */
    private AssociationEntDetailsVO entDetails;

    /**
     * Tab indexes matching the order in addFragments: 0 is base info, 1 is persons, 2 is cars.
     */
    private static final int TAB_PERSON = 1;
    private static final int TAB_CAR    = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_ent_details);

        findViews();
        // initViews starts the asynchronous details request, so the tabs and the header text fill
        // in later from its callback, not during onCreate.
        initViews();
        initListeners();
    }

    private void findViews() {
        titleLayout = (LinearLayout) findViewById(R.id.lltTitle);
        backButton = (Button)findViewById(R.id.btnBarBack);
        titleText = (TextView)findViewById(R.id.tvTitle);

        entIcon = findViewById(R.id.imvIcon);
        entNameText = (TextView)findViewById(R.id.tvEntName);
        personIcon = (ImageView)findViewById(R.id.imvPersonIcon);
        personNumText = (TextView)findViewById(R.id.tvPersonNum);
        carIcon = (ImageView)findViewById(R.id.imvCarIcon);
        carNumText = (TextView)findViewById(R.id.tvCarNum);

        tabLayout = (SlidingTabLayout)findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        appBarLayout = (AppBarLayout)findViewById(R.id.appBarLayout);
        contentLayout = (LinearLayout)findViewById(R.id.lltContent);
        tabBgLayout = (QMUILinearLayout)findViewById(R.id.lltBgTabLayout);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, true);
    }

    private void initViews() {
        adjustStatusBarPadding();

        // If the extra is absent, relationId is null and is passed to the request as is.
        relationId = getIntent().getStringExtra("relationId");
        loadEntDetails();
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // The proxy is kept in a field of this listener, so its debounce state carries over
            // between clicks; it is created on the first click.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防抖：重复点击时忽略
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDetailsActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses, so its absolute value is the scrolled distance.
                int offset = Math.abs(verticalOffset);
                // The title bar is transparent only when fully expanded, letting the header show
                // through; any scroll at all turns it white.
                if(offset>0){
                    titleLayout.setBackgroundResource(R.color.white);
                }else{
                    titleLayout.setBackgroundResource(R.color.transparent);
                }

                // Once the scroll reaches the header content height, the tab strip is pinned under
                // the title and loses its 12dp rounded corners. For example, with a 300px header,
                // an offset of -300 gives radius 0 and -299 keeps 12dp.
                if(offset >= contentLayout.getHeight()){
                    tabBgLayout.setRadius(DensityUtils.dip2px(activity, 0));
                }else{
                    tabBgLayout.setRadius(DensityUtils.dip2px(activity, 12));
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                refreshTab(position);
            }
        });
    }

    /**
     * 显示头部的人员数量，车辆数量
     */
    private void showBaseCount(AssociationBaseCountVO countVO){

        // A null count leaves the previous header text unchanged.
        if(countVO == null){
            return;
        }

        personNumText.setText(String.format(Locale.getDefault(),"%d人", countVO.getPersonCount()));
        carNumText.setText(String.format(Locale.getDefault(),"%d辆", countVO.getCarCount()));
    }

    private void bindEntDetails(AssociationEntDetailsVO entDetails){

        if(entDetails == null){
            return;
        }

        // Must be assigned before setupViewPager, since addFragments reads this field for the base
        // info fragment.
        this.entDetails = entDetails;

        // 监管机构：显示企业信息
        if(PreferUtils.isSupervisoryOrganization()){
            entNameText.setText(entDetails.getEntName());

            GlideUtil.loadEntImage(activity, entIcon, entDetails.getIcon());
            setupViewPager(entDetails.getEntId());

            loadBaseCount(entDetails.getEntId());
        }else{ // 其他：显示协会信息
            entNameText.setText(entDetails.getAssociationName());

            GlideUtil.loadEntImage(activity, entIcon, entDetails.getAssociationIcon());
            setupViewPager(entDetails.getAssociationId());

            loadBaseCount(entDetails.getAssociationId());
        }

    }

    private void setupViewPager(String id){
        addFragments(id);
        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);
        // Setting the limit to the page count keeps all three fragments alive, so a loaded list is
        // not rebuilt when the user swipes away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setViewPager(viewPager,
                new String[]{"企业信息", "人员", "车辆"});
        tabLayout.setCurrentTab(0);

        // The flags are all false at first; refreshTab(0) then marks the base info tab, which
        // needs no list refresh.
        tabLoaded = new boolean[fragments.size()];
        refreshTab(0);
        tabLayout.notifyDataSetChanged();
    }

    private void addFragments(String entId){
        fragments.add(AssociationEntDetailsBaseFragment.newInstance(entDetails));//基础资料
        fragments.add(AssociationEntDetailsPersonFragment.newInstance(entId));//人员
        fragments.add(AssociationEntDetailsCarFragment.newInstance(entId));//车辆
    }

    /**
     * 修改titleLayout的高度和内边距，为状态栏留出空间
     */
    private void adjustStatusBarPadding(){
        // The title bar grows by the status bar height and pads its top by the same amount, so its
        // content sits below the transparent status bar. For example, a 150px bar with a 60px
        // status bar becomes 210px with 60px top padding.
        int statusBarHeight = DensityUtils.getStatusBarHeight();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.height += statusBarHeight;
        titleLayout.setLayoutParams(layoutParams);
        titleLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    private void loadBaseCount(String entId){

        // Returns the person and car counts for the header; on failure the server message is shown
        // and the counts keep their layout text.
        RetrofitManager.createUnicronService().getAssociationBaseCount(entId)
                .enqueue(new MegatronCallback<AssociationBaseCountVO>(activity){
            @Override
            public void onFailure(TormevikBase<AssociationBaseCountVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationBaseCountVO> result) {
                showBaseCount(result.getData());
            }
        });
    }

    private void loadEntDetails(){

        MegatronCallback<AssociationEntDetailsVO> callback = new MegatronCallback<AssociationEntDetailsVO>(activity){
            @Override
            public void onFailure(TormevikBase<AssociationEntDetailsVO> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationEntDetailsVO> result) {
                bindEntDetails(result.getData());
            }
        };

        // The same callback serves both queries, since each one returns an
        // AssociationEntDetailsVO.
        if(PreferUtils.isSupervisoryOrganization()){
            // 监管机构：按协会关系查询企业详情
            RetrofitManager.createUnicronService().getEntDetailsByAssociation(relationId).enqueue(callback);
        }else{ // 其他：按企业关系查询协会详情
            RetrofitManager.createUnicronService().getEntDetailsByEnt(relationId).enqueue(callback);
        }
    }

    private void refreshTab(int position) {

        // Only the first selection of a tab refreshes it. For example, the first swipe to index 2
        // calls the car fragment's refreshListView and sets tabLoaded[2]; later swipes to 2 do
        // nothing until the flags are reset.
        if (position < tabLoaded.length && !tabLoaded[position]) {
            // The page type is checked with instanceof instead of the index, so the base info page
            // at 0 is only marked as loaded.
            if (fragments.get(position) instanceof AssociationEntDetailsPersonFragment) {
                //person
                AssociationEntDetailsPersonFragment  fragment = (AssociationEntDetailsPersonFragment) fragments.get(position);
                fragment.refreshListView();
            } else if (fragments.get(position) instanceof AssociationEntDetailsCarFragment) {
                //car
                AssociationEntDetailsCarFragment fragment = (AssociationEntDetailsCarFragment) fragments.get(position);
                fragment.refreshListView();
            }
            //标记此fragment已经加载完毕
            tabLoaded[position] = true;
        }
    }

    /**
     * 更新行业协会的车辆列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event){
        // Clearing every flag, then refreshing the car tab at once, reloads its list now. The
        // person tab reloads the next time it is selected.
        Arrays.fill(tabLoaded, false);
        refreshTab(TAB_CAR);
    }

    /**
     * 更新行业协会的人员列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event){
        // Same pattern as the car event: all flags are cleared, the person list reloads at once,
        // and the car tab reloads when next selected.
        Arrays.fill(tabLoaded, false);
        refreshTab(TAB_PERSON);
    }
}

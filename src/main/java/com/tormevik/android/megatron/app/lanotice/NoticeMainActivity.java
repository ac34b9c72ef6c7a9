/*
 * Hosts the notice lists, split into category tabs, for one enterprise: the one named in the
 * intent, or else the user's own. A local 全部 entry is placed first and the server's categories are
 * appended, then setupPager builds one NoticeListFragment per entry in a ViewPager linked to a
 * SlidingTabLayout. classifyList, fragments, loadedFlags and the tabs share indexes, and
 * refreshAndHighlightTab uses loadedFlags so each fragment is refreshed only the first time its
 * tab is shown. For the user's own enterprise it also checks the add permission and, on each
 * resume, shows how many timed notices are waiting.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lanotice.info.UpdateNoticeListEvent;
import com.tormevik.android.megatron.app.bean.notice.NoticeClassifyVO;
import com.tormevik.android.megatron.app.bean.notice.NoticeTimeDetailVO;
import com.tormevik.android.megatron.app.bill.adapter.FragmentStatusAdapter;
import com.tormevik.android.megatron.app.lanotice.fragment.NoticeListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知公告主页面
 */
public class NoticeMainActivity extends CommonFragmentActivity {

    private Button btnBack;
    private TextView titleView;
    private TextView unSendNoticeNumView;
    private ImageView addButton;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    /**
     * Enterprise whose notices are listed; set in initViews and passed to the category request and
     * to every fragment.
     */
    private String entId;
    /**
     * Index i here lines up with fragment i, tab i and loadedFlags[i]; entry 0 is the local 全部
     * item.
     */
    private ArrayList<NoticeClassifyVO> classifyList = new ArrayList<>();
    private List<Fragment> fragments;
    /**
     * One flag per tab, allocated in setupPager; true once that tab's fragment has been refreshed
     * since the last reset.
     */
    private boolean[] loadedFlags;

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        unSendNoticeNumView = findViewById(R.id.tvShowUnSendNoticeNum);
        addButton = findViewById(R.id.imvAdd);
    }

    private void initViews() {
        // Falls back to the user's own enterprise id when this extra is empty.
        entId = getIntent().getStringExtra("entId");

        if (StringUtils.isEmpty(entId)) {
            entId = PreferUtils.getEntId();
        }

        AppMenuNameUtil.drawEntAppMenuName(activity, entId, "y5", titleView);

        // Must run before loadClassifies so that 全部 sits at index 0 and the server's categories
        // are appended after it.
        addAllClassify();

        loadClassifies();

        String selfEnterpriseId = StringUtils.isEmptyByString(PreferUtils.getEntId());
        // 当前访问企业是自己企业时才检查新增公告权限
        if (selfEnterpriseId.equals(entId)) {
            checkAddAuthority();
        }
    }

    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lanotice/NoticeMainActivity$1",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                finish();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lanotice/NoticeMainActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The click checks the y5a1 button-code permission again and opens the send-notice
                // screen only from its success callback.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y5a1", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToSendNoticeContentActivity(aty);
                    }
                });

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps and page swipes each update the other widget and then call
                // refreshAndHighlightTab, so either path loads a tab on its first visit.
                viewPager.setCurrentItem(position);
                refreshAndHighlightTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                refreshAndHighlightTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int status) {
            }
        });

        unSendNoticeNumView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lanotice/NoticeMainActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the list of timed notices behind the count that requestNoticeTimeDetail
                // shows.
                AppRouterTool.goToTimingNoticeActivity(activity);
            }
        });

    }

    /**
     * Builds the whole pager from classifyList; titles, fragments and loadedFlags are all sized
     * from it, so their indexes stay in step. The 全部 entry's classify id is never set here, and
     * its fragment is created with that value.
     */
    private void setupPager() {
        String[] titles = new String[classifyList.size()];
        loadedFlags = new boolean[classifyList.size()];
        fragments = new ArrayList<>();

        for (int i = 0; i < classifyList.size(); i++) {
            NoticeClassifyVO noticeClassifyVO = classifyList.get(i);
            titles[i] = noticeClassifyVO.getClassifyName();

            fragments.add(NoticeListFragment.newInstance(entId, noticeClassifyVO.getClassifyId()));
        }

        FragmentStatusAdapter adapter = new FragmentStatusAdapter(getSupportFragmentManager(), fragments);

        // With the limit equal to the page count, the ViewPager keeps every page attached instead
        // of rebuilding distant ones.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);

        // Loads and highlights tab 0 directly, so the first page gets data without waiting for a
        // selection.
        refreshAndHighlightTab(0);
    }

    /**
     * 增加一个“全部”类别到分类列表
     */
    private void addAllClassify() {
        // Reuses the list when it has items and allocates one otherwise, so classifyList ends up
        // holding only the 全部 entry.
        if (ListUtil.isNotNullList(classifyList)) {
            classifyList.clear();
        } else {
            classifyList = new ArrayList<>();
        }

        //增加一个“全部”选项
        NoticeClassifyVO noticeClassifyVO = new NoticeClassifyVO();
        noticeClassifyVO.setClassifyName("全部");
        classifyList.add(noticeClassifyVO);
    }

    private void checkAddAuthority() {
        // requestAuthorityDoing records whether the y5a1 button authority is held, and
        // requestAuthorityFinish reads that record back to show or hide addButton.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean canClick = AuthorityUtil.isHaveButtonAuthority(activity, "y5a1");
                addAuthority("y5a1", canClick);
            }

            @Override
            public void requestAuthorityFinish() {
                if (isHaveAuthority("y5a1")) {
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 加载分类列表
     */
    private void loadClassifies() {
        getLoadDialog().show();
        RetrofitManager.createExamineService().classifyList(entId)
                .enqueue(new MegatronCallback<List<NoticeClassifyVO>>(activity) {

            @Override
            public void onFinish() {
                // The pager is built in onFinish rather than onSuccess, so building it does not
                // depend on a successful response: it uses 全部 plus any categories onSuccess
                // appended, and is skipped once the activity is finishing.
                getLoadDialog().dismiss();
                if (!activity.isFinishing()) {
                    setupPager();
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<NoticeClassifyVO>> response) {
                List<NoticeClassifyVO> list = response.getData();
                if (ListUtil.isNotNullList(list)) {
                    classifyList.addAll(list);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<NoticeClassifyVO>> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * 首次选中时刷新指定position的fragment，并高亮顶部tab
     */
    private void refreshAndHighlightTab(int position) {
        // The length check guards positions past the array. For example, the first selection of
        // tab 2 refreshes fragment 2 and sets loadedFlags[2], and later selections of tab 2 skip
        // the refresh.
        if (position < loadedFlags.length && !loadedFlags[position]) {
            NoticeListFragment f = (NoticeListFragment) fragments.get(position);
            f.refreshListView();
            loadedFlags[position] = true;
        }

        if (tabLayout.getTabCount() > position) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // The tab views are the children of the layout's first child, a LinearLayout
                // holding them in order; the selected one gets the orange background and the rest
                // a translucent one.
                View v = ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i);
                if (position == i) {
                    v.setBackgroundResource(R.drawable.bg_sliding_tab_text_orange);
                } else {
                    v.setBackgroundResource(R.color.translucent);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate, which is where a FragmentActivity restores saved fragments
        // from savedInstanceState.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_main);


        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeating the own-enterprise check here refreshes the timed-notice count each time the
        // page returns to the foreground, for example after the timing list screen.
        String selfEnterpriseId = StringUtils.isEmptyByString(PreferUtils.getEntId());
        if (selfEnterpriseId.equals(entId)) {
            requestNoticeTimeDetail();
        }

    }

    /**
     * 公告列表更新后，重置所有tab的加载状态并刷新当前tab
     *
     * @param event EventBus通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNoticeListEvent(UpdateNoticeListEvent event) {
        // Clearing every flag makes each tab reload on its next selection; the current tab is
        // marked loaded again and refreshed here.
        Arrays.fill(loadedFlags, false);
        refreshAndHighlightTab(tabLayout.getCurrentTab());
        NoticeListFragment noticeListFragment = (NoticeListFragment) fragments.get(tabLayout.getCurrentTab());
        noticeListFragment.refreshListView();
    }

    /**
     * 获取定时公告的数量
     */
    public void requestNoticeTimeDetail() {
        // Uses the user's own enterprise id, which equals entId when called from onResume. A count
        // of 1 shows that notice's send time, a count of 3 gives "你有3条定时公告待发布", and zero or null
        // data hides the view.
        RetrofitManager.createExamineService().noticeTimeDetail(PreferUtils.getEntId(), PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<NoticeTimeDetailVO>(activity) {

            @Override
            public void onSuccess(TormevikBase<NoticeTimeDetailVO> response) {
                NoticeTimeDetailVO noticeTimeDetail = response.getData();

                if (noticeTimeDetail != null && noticeTimeDetail.getAllNum() > 0) {
                    unSendNoticeNumView.setVisibility(View.VISIBLE);
                    if (noticeTimeDetail.getAllNum() == 1) {
                        unSendNoticeNumView.setText(String.format("你有一条公告将于%s  发布", noticeTimeDetail.getSendTime()));
                    } else {
                        unSendNoticeNumView.setText(String.format("你有%s条定时公告待发布", noticeTimeDetail.getAllNum()));
                    }
                } else {
                    unSendNoticeNumView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(TormevikBase<NoticeTimeDetailVO> response) {
                showMessage(response.getMessage());
            }
        });
    }
}

/*
 * Shows the enterprise's collected resumes in a paged, pull-to-refresh list where each row can be
 * swiped to reveal an action that cancels the collection. onCreate inflates the layout, finds the
 * views, builds the swipe menu and adapter, starts an automatic refresh, and only then binds the
 * listeners. The refresh and load-more listeners call loadResumes, whose success path hands each
 * page to showResumeList. resumeList is shared by reference with the adapter, so each change to it
 * is followed by notifyDataSetChanged. A cancelled collection, a resume purchase event or a
 * collection-flag event each reload from the first page through autoRefresh.
 */
package com.tormevik.android.megatron.app.ui.find;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.BuyResumePaySucceedEvent;
import com.tormevik.android.megatron.app.bean.find.OnRequestResumeMaxAndViewNumCallBack;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.bean.find.UpdateCollectionFlagEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.find.adapter.CollectResumeListAdapter;
import com.tormevik.android.megatron.app.ui.find.util.FindFreeResumeUtil;
import com.tormevik.android.megatron.app.ui.find.util.FindUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏的司机简历页面
 */
public class CollectedResumeActivity extends CommonActivity {

    /**
     * Server page numbers start at 1, and showResumeList treats this value as "replace the list"
     * rather than "append".
     */
    private final static int FIRST_PAGE = 1;//默认首页
    /**
     * Sent with every request; a returned page shorter than this is read as "no further pages
     * exist".
     */
    private final static int PAGE_SIZE = 10;//默认每页加载条目数

    private Button backButton;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private SwipeMenuListView resumeListView;
    /**
     * Found by an id from the common resource module and shown in place of the list when no rows
     * remain.
     */
    private LinearLayout blankLayout;//空页面

    private CollectResumeListAdapter collectAdapter;
    /**
     * Index of the last page shown successfully; only showResumeList updates it, so a failed
     * load-more leaves it unchanged and the next load-more asks for the same page again.
     */
    private int pageIndex = FIRST_PAGE;
    // 简历列表对象
    private List<ResumeListVO> resumeList = new ArrayList<>();


    /**
     * 为控件绑定事件
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // collectAdapter is created in initSwipeMenu, which is why onCreate calls this method only
        // after initViews.
        collectAdapter.setOnItemViewClickListener(new EasyAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                ResumeListVO resume = (ResumeListVO) collectAdapter.getItem(position);
                int itemViewId = itemView.getId();

                // Only taps on the row's outer view navigate; clicks reported for any other child
                // view are ignored.
                if (itemViewId == R.id.fltItemView) {
                    // A freeFlag of 1 opens the detail page directly; any other value goes through
                    // FindFreeResumeUtil, which decides whether onGoToDetail is called.
                    if (resume.getFreeFlag() == 1) {
                        AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resume.getResumeId());
                    } else {
                        goToResumeDetail(resume);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one shown, e.g. after pages 1 and 2 it requests
                // page 3; pageIndex itself advances only once that page arrives.
                loadResumes(pageIndex + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which clears the existing rows once the
                // result comes back.
                loadResumes(FIRST_PAGE);
            }
        });
    }

    /*
     * 取出控件
     */
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        resumeListView = findViewById(R.id.lvResumeList);
        blankLayout = findViewById(com.tormevik.android.common.resource.R.id.lltBlank);
    }

    /*
     * 初始化控件内容
     */
    private void initViews() {
        // The title comes from menu code "y25a1", the same code FindDriverActivity checks before
        // showing its collected-resume entry.
        AppMenuNameUtil.drawAppMenuName(activity, "y25a1", titleView);

        setBlankViewGravity();

        // Must run before bindListener because it creates collectAdapter.
        initSwipeMenu();
        refreshLayout.autoRefresh();
    }

    /**
     * 显示简历列表
     *
     * @param dataPageList 数据列表
     * @param pageIndex    翻页索引
     */
    private void showResumeList(List<ResumeListVO> dataPageList, int pageIndex) {
        // Stored only after a successful response, so the next load-more continues from the page
        // just shown.
        this.pageIndex = pageIndex;

        // Page 1 replaces all rows; any later page is appended.
        if (pageIndex == FIRST_PAGE) {
            resumeList.clear();
        }
        // A null body counts as an empty page: on page 1 it shows the blank view, and on a later
        // page it ends load-more.
        if (dataPageList == null) {
            dataPageList = new ArrayList<>();
        }
        resumeList.addAll(dataPageList);
        collectAdapter.notifyDataSetChanged();
        // Checks the whole list rather than this page, so an empty later page still leaves earlier
        // rows visible.
        if (resumeList.size() == 0) {
            showEmptyView(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishRefreshWithNoMoreData(); // 完成刷新并标记没有更多数据
        } else {
            showEmptyView(false);
            refreshLayout.setEnableLoadMore(true);

            // With 23 collected resumes, pages 1 and 2 return 10 each and page 3 returns 3, so
            // page 3 ends load-more with no more data. With exactly 20, page 3 comes back empty,
            // and the code reaches this branch because the list itself is not empty.
            if (dataPageList.size() < PAGE_SIZE) {//数据不足一页，代表已加载完所有数据
                if (pageIndex == FIRST_PAGE) {//第一页
                    refreshLayout.finishRefreshWithNoMoreData(); // 完成刷新并标记没有更多数据
                } else {//非第一页
                    refreshLayout.finishLoadMoreWithNoMoreData(); // 完成加载并标记没有更多数据
                }
            } else {
                if (pageIndex == FIRST_PAGE) {//第一页
                    refreshLayout.finishRefresh();
                } else {//非第一页
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    /**
     * Used for resumes that are not free; it only navigates when FindFreeResumeUtil calls
     * onGoToDetail.
     */
    private void goToResumeDetail(ResumeListVO resume) {
        FindFreeResumeUtil.goToFreeResumeDetail(activity, new OnRequestResumeMaxAndViewNumCallBack() {
            @Override
            public void onGoToDetail() {
                AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resume.getResumeId());
            }
        }, resume.getResumeId());
    }

    /**
     * 设置空视图重力，居中显示
     */
    private void setBlankViewGravity() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    /**
     * 初始化侧边菜单
     */
    private void initSwipeMenu() {
        // Create the SwipeMenuCreator.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // The only item added, so onMenuItemClick receives it as index 0.
                SwipeMenuItem deleteMenu = new SwipeMenuItem(activity);
                deleteMenu.setBackground(R.drawable.bg_ffb13b_right_radius_8dp);
                deleteMenu.setWidth(DensityUtils.dip2px(aty, 70.0F));
                deleteMenu.setTitle("取消收藏");
                deleteMenu.setIcon(R.drawable.icon_collected_white_48_48);
                deleteMenu.setTitleColor(getResources().getColor(R.color.white));
                deleteMenu.setTitleSize(14);
                menu.addMenuItem(deleteMenu);
            }
        };
        // set creator
        resumeListView.setMenuCreator(creator);

        resumeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the cancel-collection item built in create above.
                switch (index) {
                    case 0:
                        ResumeListVO recruitVo = (ResumeListVO) collectAdapter.getItem(position);
                        cancelCollect(recruitVo);
                        break;
                }
                return false;
            }
        });
        // The adapter reads resumeList directly, so showResumeList only needs to notify it of
        // changes.
        collectAdapter = new CollectResumeListAdapter(this);
        collectAdapter.setDataList(resumeList);
        resumeListView.setAdapter(collectAdapter);

        resumeListView.setNoScroll(false);
    }

    /**
     * 刷新列表
     */
    private void reloadList() {
        // Shows the refresh header and triggers the onRefresh listener, which reloads from
        // FIRST_PAGE.
        refreshLayout.autoRefresh();
    }

    /**
     * 加载简历列表
     *
     * @param pageIndex 翻页索引：首次传入：FIRST_PAGE
     */
    private void loadResumes(int pageIndex) {
        // The enterprise id, page number and PAGE_SIZE fully define each request; the list is not
        // filtered.
        RetrofitManager.createUnicronService()
                .getCollectedResumeList(PreferUtils.getEntId(), pageIndex, PAGE_SIZE)
                .enqueue(new MegatronCallback<List<ResumeListVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<ResumeListVO>> jsonObjectTormevikBase) {
                showMessage(jsonObjectTormevikBase.getMessage());
                // If page 1 fails, load-more is disabled so no later page can be requested after
                // it. If a later page fails, the rows and pageIndex stay as they were.
                if (pageIndex == FIRST_PAGE) {//为第一页
                    refreshLayout.finishRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<ResumeListVO>> resp) {
                List<ResumeListVO> datalist = resp.getData();
                // Each page passes through FindUtil before it is shown.
                FindUtil.handResumeListIntendedCityAndVehicleModel(datalist);
                showResumeList(datalist, pageIndex);
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(ResumeListVO recruitVo) {
        // Shown for the whole request and dismissed in onFinish.
        getLoadDialog().show();
        // The collection mark sent for this cancel action.
        int collectMark = 0;
        RetrofitManager.createUnicronService()
                .resumeCollect(PreferUtils.getEntId(), recruitVo.getResumeId(), collectMark)
                .enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> jsonObjectTormevikBase) {
                showMessage(jsonObjectTormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> resp) {
                showMessage("操作成功");
                // Reloads from the server instead of removing the row locally, so the rows and the
                // page numbering stay consistent with the server.
                reloadList();
            }
        });
    }

    /**
     * 显示空视图
     *
     * @param isEmpty 列表是否为空
     */
    private void showEmptyView(boolean isEmpty) {
        // The list and the blank layout are always set to opposite visibility.
        if (isEmpty) {
            resumeListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            resumeListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, so it can touch the refresh layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResumePaySucceedEvent(BuyResumePaySucceedEvent event) {
        reloadList();
    }

    /**
     * A collection change made elsewhere reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCollectionFlagEvent(UpdateCollectionFlagEvent event) {
        reloadList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must come first because initViews and bindListener use the fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_collected_resume);
        findViews();
        initViews();
        bindListener();
    }
}

/*
 * Shows the enterprise's collected resumes as a paged, pull-to-refresh list in which each row can
 * be swiped open to reveal a single "取消收藏" action. onCreate builds the views and adapter and then
 * calls autoRefresh; the refresh listener turns a refresh into a page-1 request and a load-more
 * into a request for the page after currentPage. Each successful response goes through
 * applyResumeList, which updates the shared resumeList, the blank view and the refresh layout's
 * end state. Cancelling a collection, a payment event and a collection-flag event all lead to
 * refreshList, which reloads from page 1.
 */
package com.tormevik.android.megatron.app.find;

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
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.BuyResumePaySucceedEvent;
import com.tormevik.android.megatron.app.bean.find.OnRequestResumeMaxAndViewNumCallBack;
import com.tormevik.android.megatron.app.bean.find.ResumeListVO;
import com.tormevik.android.megatron.app.bean.find.UpdateCollectionFlagEvent;
import com.tormevik.android.megatron.app.find.adapter.CollectResumeListAdapter;
import com.tormevik.android.megatron.app.find.util.FindFreeResumeUtil;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已收藏的简历
 */
public class CollectedResumeActivity extends CommonActivity {

    /**
     * Page size sent with every request. A page that comes back with fewer than 10 items is
     * treated as the last page.
     */
    private final static int pageSize = 10;
    /**
     * Index sent for the first page. It is also the value that tells applyResumeList and onFailure
     * whether a response was a refresh or a load-more.
     */
    private final static int firstPageIndex = 1;

    private Button backButton;
    private TextView titleText;
    private SmartRefreshLayout refreshLayout;
    private SwipeMenuListView resumeListView;
    private CollectResumeListAdapter resumeAdapter;
    private LinearLayout blankLayout;

    /**
     * Set only in applyResumeList, which runs only on success. After a failed load-more this keeps
     * its old value, so the next load-more asks for the same page again.
     */
    private int currentPage = firstPageIndex;
    /**
     * The adapter receives this instance in setupListView. applyResumeList clears and appends to
     * it in place rather than assigning a new list, then notifies that adapter.
     */
    private List<ResumeListVO> resumeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_collected_resume);
        findViews();
        initViews();
        // initViews creates resumeAdapter inside setupListView, so bindListener must run after it
        // or the item click listener would be set on a null adapter.
        bindListener();
    }

    /**
     * MAIN thread mode is required because refreshList drives the refresh layout, which is a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyResumePaySucceedEvent(BuyResumePaySucceedEvent event) {
        // 付款成功后刷新简历列表
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCollectionFlagEvent(UpdateCollectionFlagEvent event) {
        // A collection flag changed on another screen, so the whole list is reloaded from page 1
        // instead of patching a single row.
        refreshList();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resumeAdapter.setOnItemViewClickListener(new EasyAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ResumeListVO resumeListVO = resumeAdapter.getItem(position);
                // Only clicks on the row container act. A resume with freeFlag 1 opens its detail
                // page at once; any other value goes through the check in goToResumeDetail.
                if (view.getId() == R.id.fltItemView) {
                    if (resumeListVO.getFreeFlag() == 1) {
                        AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resumeListVO.getResumeId());
                    } else {
                        goToResumeDetail(resumeListVO);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one applied successfully. After page 2 loaded,
                // for example, this requests page 3.
                requestResumes(currentPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestResumes(firstPageIndex);
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        resumeListView = findViewById(R.id.lvResumeList);
        blankLayout = findViewById(R.id.lltBlank);
    }

    private void initViews() {
        AppMenuNameUtil.drawAppMenuName(activity, "y25a1", titleText);
        centerBlankLayout();
        setupListView();

        // Starts the first load. The refresh this triggers reaches onRefresh of the listener set
        // in bindListener, which requests page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * Page 1 replaces the list and later pages are appended; currentPage becomes pageIndex. With a
     * page size of 10, page 1 returning 10 items ends the refresh normally, and a following page 2
     * returning 4 items ends the load-more with "no more data". If the total list is empty, the
     * blank view is shown and load-more is turned off.
     */
    private void applyResumeList(List<ResumeListVO> resumeList, int pageIndex) {
        this.currentPage = pageIndex;
        if (pageIndex == firstPageIndex) {
            this.resumeList.clear();
        }
        // The parameter shadows the field. A null page is replaced by an empty list so addAll and
        // the size check below do not fail.
        if (resumeList == null) {
            resumeList = new ArrayList<>();
        }
        this.resumeList.addAll(resumeList);
        resumeAdapter.notifyDataSetChanged();

        if (this.resumeList.size() == 0) {
            showBlank(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishRefreshWithNoMoreData();
        } else {
            showBlank(false);
            refreshLayout.setEnableLoadMore(true);

            // This tests the size of the page just received, not the total. A short page marks the
            // end whichever way it arrived, refresh or load-more.
            if (resumeList.size() < pageSize) { // 未获取到完整页，说明没有下一页数据了
                if (pageIndex == firstPageIndex) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (pageIndex == firstPageIndex) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    private void goToResumeDetail(final ResumeListVO resumeListVO) {
        // FindFreeResumeUtil decides whether onGoToDetail is called. Only that callback is
        // overridden here, so this screen does not show the count values.
        FindFreeResumeUtil.goToFreeResumeDetail(activity, new OnRequestResumeMaxAndViewNumCallBack() {

            @Override
            public void onGoToDetail() {
                AppRouterTool.goToOnlineRecruitmentDetailsActivity(activity, resumeListVO.getResumeId());
            }
        }, resumeListVO.getResumeId());
    }

    /**
     * 将空白界面居中
     */
    private void centerBlankLayout() {
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void setupListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setBackground(R.drawable.bg_ffb13b_right_radius_8dp);
                // Converts the fixed 70dp menu width to pixels for the current screen density.
                item.setWidth(DensityUtils.dip2px(aty, 70));
                item.setTitle("取消收藏");
                item.setIcon(R.drawable.icon_collected_white_48_48);
                item.setTitleColor(getResources().getColor(R.color.white));
                item.setTitleSize(14);
                menu.addMenuItem(item);
            }
        };
        resumeListView.setMenuCreator(creator);

        resumeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The creator adds exactly one item, so index 0 is the cancel action.
                if (index == 0) {
                    ResumeListVO resumeListVO = resumeAdapter.getItem(position);
                    cancelCollect(resumeListVO);
                }
                // Returning false lets SwipeMenuListView close the opened menu after the click.
                return false;
            }
        });
        resumeAdapter = new CollectResumeListAdapter(this);
        resumeAdapter.setDataList(resumeList);
        resumeListView.setAdapter(resumeAdapter);
        resumeListView.setNoScroll(false);
    }

    private void refreshList() {
        refreshLayout.autoRefresh();
    }

    private void requestResumes(final int pageIndex) {
        // Requests one page of the current enterprise's collected resumes, 10 items at a time.
        RetrofitManager.createUnicronService().getCollectedResumeList(PreferUtils.getEntId(), pageIndex, pageSize)
                .enqueue(new MegatronCallback<List<ResumeListVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<ResumeListVO>> result) {
                showMessage(result.getMessage());
                // A failed first page also turns off load-more, so no next page can be requested
                // on top of a list that failed to load. A failed later page only marks that
                // load-more as failed.
                if (pageIndex == firstPageIndex) {
                    refreshLayout.finishRefresh(false);//传入false表示刷新失败
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }

            }

            @Override
            public void onSuccess(TormevikBase<List<ResumeListVO>> result) {
                // The data is passed to FindUtil unchanged; applyResumeList is what turns a null
                // page into an empty list.
                List<ResumeListVO> resumeList = result.getData();
                // 处理期望去向和期望车型
                FindUtil.handResumeListIntendedCityAndVehicleModel(resumeList);
                // 更新页面
                applyResumeList(resumeList, pageIndex);
            }

        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(ResumeListVO resumeListVO) {
        // The loading dialog is shown before the call and dismissed in onFinish.
        getLoadDialog().show();
        // Passes 0 as the flag for the selected resume, which is the cancel action this method
        // performs.
        RetrofitManager.createUnicronService().resumeCollect(PreferUtils.getEntId(), resumeListVO.getResumeId(), 0)
                .enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                showMessage("操作成功");
                // Reloads from page 1 so the uncollected resume leaves the list and the paging
                // starts over.
                refreshList();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Exactly one of the list and the blank layout is visible at any time.
     */
    private void showBlank(boolean show) {
        if (show) {
            resumeListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            resumeListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        }
    }
}

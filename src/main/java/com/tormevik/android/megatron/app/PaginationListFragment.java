/*
 * Shows a paged list in an LFRecyclerView, with a pull-to-refresh blank area shown in its place
 * when the list is empty. It loads no data itself: a pull to refresh asks the RequestProxy for
 * page 1, and a load-more asks for currentPage + 1. The caller then reports back through
 * requestSuccess and requestFinish with the same page index. Settings may come through the Builder
 * or the setters before the view exists; they are kept in fields and applied in initViews once
 * onViewCreated has found the views. dataList is one list shared with the adapter, so it is
 * changed in place and followed by notifyDataSetChanged.
 */
package com.tormevik.android.megatron.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.megatron.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 用RecyclerView实现的分页ListView
 */
public class PaginationListFragment<E> extends CommonFragment implements LFRecyclerView.LFRecyclerViewListener {
    public static final int DEF_PAGE_SIZE = 10;//默认每页大小
    public static final int DEF_PAGE_INDEX = 1;//默认页码为第一页
    private LFRecyclerView recyclerView;
    private PullToRefreshScrollView blankScrollView;
    private LinearLayout blankContentLayout;
    private ImageView blankImageView;
    private TextView blankTextView;
    private CustomAdapter<E, ?> adapter;
    /**
     * Handed to the adapter with setDataList and never replaced, so clear and addAll reach the
     * adapter after a notify.
     */
    private List<E> dataList = new ArrayList<>();
    private int blankImageResId = 0;
    private Drawable blankImageDrawable = null;
    private CharSequence blankText = null;
    private View blankContentView = null;
    private int blankContentLayoutId = 0;
    private RequestProxy requestProxy;
    private int pageSize;
    /**
     * The last page passed to requestSuccess; onLoadMore asks for the one after it.
     */
    private int currentPage;  //当前的页码
    private View listHeaderView = null;
    private View listFooterView = null;
    private boolean refreshAfterCreated;  //如果本属性为true，则view创建后会调用refresh()刷新列表
    private int layoutId; //本Fragment的布局id
    private boolean refreshEnabled;  //是否允许下拉/上拉刷新，默认true

    /**
     * Defaults are page 1, 10 items per page and refresh allowed.
     */
    public PaginationListFragment() {
        currentPage = DEF_PAGE_INDEX;
        pageSize = DEF_PAGE_SIZE;
        refreshEnabled = true;
    }

    /**
     * Implemented by the caller to fetch one page; pageIndex starts at 1, and pageSize is never 0
     * by the time this is called.
     */
    public interface RequestProxy {
        void onRequestData(int pageIndex, int pageSize);
    }

    private void applyBlankSettings() {
        // Applied in this order, so a drawable wins over a resource id and a layout id wins over a
        // blank View, because each later call replaces the earlier image or child.
        if (blankImageResId != 0) {
            setBlankImageResource(blankImageResId);
        }
        if (blankImageDrawable != null) {
            setBlankImageDrawable(blankImageDrawable);
        }

        if (blankText != null) {
            setBlankText(blankText);
        }

        if (blankContentView != null) {
            setBlankContent(blankContentView);
        }

        if (blankContentLayoutId != 0) {
            setBlankContent(blankContentLayoutId);
        }
    }

    private void bindListener() {
        blankScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull on the blank area is completed at once and then reloads page 1 just like
                // a list refresh.
                String label = DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
                blankScrollView.setRefreshTime(label);
                blankScrollView.onRefreshComplete();
                PaginationListFragment.this.onRefresh();
            }
        });
    }

    private void findViews(View parentView) {
        recyclerView = (LFRecyclerView) parentView.findViewById(R.id.recyclerView);
        blankScrollView = (PullToRefreshScrollView) parentView.findViewById(R.id.pullScrollBlank);
        blankContentLayout = (LinearLayout) parentView.findViewById(R.id.lltBlankContent);
        blankImageView = (ImageView) parentView.findViewById(R.id.imvBlank);
        blankTextView = (TextView) parentView.findViewById(R.id.tvBlank);
    }

    /**
     * Copies every builder field; refreshEnabled is not part of the builder and stays true.
     */
    private void applyBuilder(Builder<E> builder) {
        pageSize = builder.pageSize;
        requestProxy = builder.requestProxy;
        // findViews reassigns blankContentLayout, blankImageView and blankTextView from the
        // inflated layout when the view is created.
        blankContentLayout = builder.lltBlankContent;
        blankImageView = builder.imvBlank;
        blankTextView = builder.tvBlank;
        blankImageResId = builder.blankImageResId;
        blankImageDrawable = builder.blankImageDrawable;
        blankText = builder.blankText;
        blankContentView = builder.blankContentView;
        blankContentLayoutId = builder.blankContentLayoutId;
        refreshAfterCreated = builder.refreshAfterCreated;
        adapter = builder.adapter;
        listHeaderView = builder.listHeaderView;
        listFooterView = builder.listFooterView;
        layoutId = builder.layoutId;
    }

    private void setupListView(){
        if (listHeaderView != null) {
            recyclerView.setHeaderView(listHeaderView);
        }
        if (listFooterView != null) {
            recyclerView.setFootView(listFooterView);
        }
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setLFRecyclerViewListener(this);
        // Load-more starts off and is switched on by requestSuccess only after a full page
        // arrives.
        recyclerView.setLoadMore(false);
    }
    /**
     * 请求数据
     */
    private void requestData(int pageIndex) {
        // A size of 0 (e.g. from setPageSize) falls back to the default of 10.
        if (pageSize == 0) {
            pageSize = DEF_PAGE_SIZE;
        }
        // Without a proxy nothing is requested and the list keeps its current rows.
        if(requestProxy != null){
            requestProxy.onRequestData(pageIndex, pageSize);
        }
    }

    /**
     * 初始化本页面所有控件的值
     */
    private void initViews() {
        applyBlankSettings();
        // The adapter is given the shared list before it is attached to the recycler view.
        if (adapter != null) {
            adapter.setDataList(dataList);
        }
        setupListView();

        // The flag is consumed once, so a later recreation of the view does not refresh again
        // unless refreshListView sets it anew.
        if(refreshAfterCreated){
            refreshAfterCreated = false;
            recyclerView.refresh();
        }

        // The refresh switches are applied here as well as in setRefresh, because setRefresh
        // before the view exists only stores the value.
        recyclerView.setRefresh(refreshEnabled);
        if(refreshEnabled){
            blankScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            blankScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * 将本Fragment绑定到Parent上面
     *
     * @param parent      本Fragment需要显示在parent里面
     * @param containerId parent里面显示本Fragment的位置ID(一般为LinearLayout控件的ID)
     */
    public void bindParent(FragmentActivity parent, @IdRes int containerId) {
        FragmentTransaction transaction = parent.getSupportFragmentManager().beginTransaction();
        // Uses add and commit, so the fragment appears once the transaction runs rather than when
        // this method returns.
        transaction.add(containerId, this);
        transaction.commit();
    }

    /**
     * 清除数据列表
     */
    public void clearDataList() {
        // Cleared in place so the adapter, which holds the same list, sees it empty; recyclerView
        // is used unchecked, so the view must exist.
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setFootText(null);
    }

    /**
     * 获取数据列表
     *
     * @return List
     */
    public List<E> getDataList() {
        // Returns the live list shared with the adapter; callers that change it should call
        // notifyDataSetChanged.
        return dataList;
    }

    /**
     * 初始化
     *
     * @param view 根View
     */
    public void init(View view) {
        findViews(view);
        // Views are found first so that initViews can apply the stored settings and bindListener
        // can reach blankScrollView.
        initViews();
        bindListener();
    }

    /**
     * 通知数据列表的数据发生改变
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView;

        // A custom layout must contain the same view ids that findViews looks up.
        if(layoutId != 0){  //如果设置了layoutId属性，则使用设置的layoutId作为布局id
            rootView = inflater.inflate(layoutId, container, false);
        }else{
            rootView = inflater.inflate(R.layout.fragment_pagination_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // E.g. after page 2 was loaded, load-more asks for page 3.
        int pageIndex = currentPage + 1;
        requestData(pageIndex);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, and requestSuccess clears the list when that page
        // arrives.
        int pageIndex = DEF_PAGE_INDEX;
        requestData(pageIndex);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    /**
     * 刷新列表
     */
    public void refreshListView() {
        // While the inherited activity field is null, the refresh is only flagged and runs later
        // in initViews.
        if (activity != null) {
            recyclerView.refresh();
        }else {
            refreshAfterCreated = true;
        }
    }

    /**
     * 结束加载数据
     *
     * @param pageIndex 页码
     */
    public void requestFinish(int pageIndex) {
        // Page 1 ends the pull-to-refresh state; any other page ends load-more.
        if (pageIndex != DEF_PAGE_INDEX) {
            recyclerView.stopLoadMore();
        } else {
            recyclerView.stopRefresh(true);
        }
    }

    /**
     * 请求数据成功，显示列表的内容
     *
     * @param datas     数据
     * @param pageIndex 页码
     */
    public void requestSuccess(List<E> datas, int pageIndex) {
        // Null is treated as an empty page.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (pageIndex == DEF_PAGE_INDEX) {
            dataList.clear();
        }

        dataList.addAll(datas);
        // Only this batch is compared with pageSize: with pageSize 10, page 2 returning 4 rows
        // after a full page 1 gives 14 rows and no more data, while a full 10 turns load-more on;
        // an empty list overall shows the blank area instead.
        if (dataList.size() != 0) {
            if (datas.size() < pageSize) {
                recyclerView.setNoMoreData();
            } else {
                recyclerView.setLoadMore(true);
            }
            showBlank(false);
        } else {
            showBlank(true);
        }

        // The adapter is used unchecked here, so one must be set before results arrive.
        adapter.notifyDataSetChanged();

        // Recorded last, so the next load-more requests pageIndex + 1 even when this page was
        // empty.
        currentPage = pageIndex;
    }

    public void setAdapter(CustomAdapter<E, ?> adapter) {
        this.adapter = adapter;
        // Before the view exists the adapter is only stored; initViews then binds the list and
        // attaches it.
        if (recyclerView != null) {
            adapter.setDataList(dataList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 设置空白区域的布局
     *
     * @param blankView 布局View
     */
    public void setBlankContent(View blankView) {
        this.blankContentView = blankView;
        if (blankContentLayout != null) {
            // Old children are removed so the blank area holds only this view.
            blankContentLayout.removeAllViews();
            blankContentLayout.addView(blankView);
        }
    }

    /**
     * 设置空白图片
     */
    public void setBlankImageDrawable(Drawable drawable) {
        this.blankImageDrawable = drawable;
        if (blankImageView != null) {
            blankImageView.setImageDrawable(drawable);
        }
    }

    /**
     * 设置空白图片
     */
    public void setBlankImageResource(int blankImageResId) {
        this.blankImageResId = blankImageResId;
        if (blankImageView != null) {
            blankImageView.setImageResource(blankImageResId);
        }
    }

    /**
     * 设置空白提示文本
     */
    public void setBlankText(CharSequence blankText) {
        this.blankText = blankText;
        if (blankTextView != null) {
            blankTextView.setText(blankText);
        }
    }

    /**
     * 设置加载空白是否显示
     *
     * @param visible 可见性
     */
    public void setBlankVisibility(int visible) {
        // Takes a View visibility constant such as View.GONE; needs the created view.
        blankScrollView.setVisibility(visible);
    }

    /**
     * 设置本Fragment的布局id。在onCreateView()被调用之前设置才会生效
     * @param layoutId 本Fragment的布局
     */
    public void setLayoutId(int layoutId) {
        // Read only in onCreateView.
        this.layoutId = layoutId;
    }

    /**
     * 设置列表的头部View
     *
     * @param listHeaderView 头部View
     */
    public void setListHeaderView(View listHeaderView) {
        this.listHeaderView = listHeaderView;
        if (recyclerView != null) {
            recyclerView.setHeaderView(listHeaderView);
        }
    }

    public void setNoMoreData(){
        // Needs the created view, since recyclerView is used unchecked.
        recyclerView.setNoMoreData();
    }

    /**
     * 设置列表View底部的paddingBottom
     */
    public void setPaddingBottom(int paddingBottom) {
        // With clip-to-padding off, items scroll through the bottom padding instead of being cut
        // at it.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, paddingBottom);
    }

    /**
     * 设置每页的大小
     *
     * @param pageSize 页面大小
     */
    public void setPageSize(int pageSize) {
        // A value of 0 is replaced by the default when the next request is made.
        this.pageSize = pageSize;
    }

    /**
     * 设置是否允许刷新，包含下拉刷新和上拉加载
     * @param refresh 为true则允许下拉/上拉
     */
    public void setRefresh(boolean refresh){
        refreshEnabled = refresh;
        if(recyclerView != null){
            recyclerView.setRefresh(refresh);
        }
        if(blankScrollView != null){
            if(refresh){
                blankScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                blankScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    /**
     * 设置数据请求代理人
     *
     * @param requestProxy 数据请求代理人
     */
    public void setRequestProxy(@NonNull RequestProxy requestProxy) {
        // Replaces any proxy from the Builder and is used by the next refresh or load-more.
        this.requestProxy = requestProxy;
    }

    /**
     * 显示加载空白
     *
     * @param show true为显示空白，否则显示列表
     */
    public void showBlank(boolean show) {
        // Exactly one of the blank area and the list is visible at a time.
        if (show) {
            blankScrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            blankScrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置空白区域的显示View的ID
     *
     * @param layoutId 加载空白时的ViewID
     */
    public void setBlankContent(int layoutId) {
        this.blankContentLayoutId = layoutId;
        if (blankContentLayout != null) {
            // Inflated against the container for its layout params but not attached, then added
            // after the old children are removed; the inherited activity field serves as the
            // inflater context.
            View blankView = LayoutInflater.from(activity).inflate(layoutId, blankContentLayout, false);
            blankContentLayout.removeAllViews();
            blankContentLayout.addView(blankView);
        }
    }

    /**
     * Collects settings while no views exist; build copies all of them into a new fragment through
     * applyBuilder.
     */
    public static class Builder<E> {
        /**
         * Starts at 10, so a fragment built without setPageSize keeps the default size.
         */
        private int pageSize = DEF_PAGE_SIZE;//默认每页大小
        private RequestProxy requestProxy;
        private LinearLayout lltBlankContent;
        private ImageView imvBlank;
        private TextView tvBlank;
        private int blankImageResId = 0;
        private Drawable blankImageDrawable = null;
        private CharSequence blankText = null;
        private View blankContentView = null;
        private int blankContentLayoutId = 0;
        private boolean refreshAfterCreated;
        private CustomAdapter<E, ?> adapter;
        View listHeaderView = null;
        View listFooterView = null;
        private int layoutId;

        public PaginationListFragment build() {
            // Returned as a raw PaginationListFragment, so callers assign it to the item type they
            // use.
            PaginationListFragment fragment = new PaginationListFragment<E>();
            fragment.applyBuilder(this);
            return fragment;
        }

        public Builder setAdapter(CustomAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setBlankContentView(View blankContentView) {
            this.blankContentView = blankContentView;
            return this;
        }

        public Builder setBlankContentViewLayoutId(int blankContentLayoutId) {
            this.blankContentLayoutId = blankContentLayoutId;
            return this;
        }

        public Builder setBlankImageDrawable(Drawable blankImageDrawable) {
            this.blankImageDrawable = blankImageDrawable;
            return this;
        }

        public Builder setBlankImageResId(int blankImageResId) {
            this.blankImageResId = blankImageResId;
            return this;
        }

        public Builder setBlankText(CharSequence blankText) {
            this.blankText = blankText;
            return this;
        }

        public Builder setImvBlank(ImageView imvBlank) {
            this.imvBlank = imvBlank;
            return this;
        }

        /**
         * 设置本Fragment的布局id。
         *
         * @param id 要使用的布局ID
         */
        public Builder setLayoutId(int id){
            layoutId = id;
            return this;
        }

        public Builder setListFooterView(View listFooterView) {
            this.listFooterView = listFooterView;
            return this;
        }

        public Builder setListHeaderView(View listHeaderView) {
            this.listHeaderView = listHeaderView;
            return this;
        }

        public Builder setLltBlankContent(LinearLayout lltBlankContent) {
            this.lltBlankContent = lltBlankContent;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /**
         * 设置PaginationListFragment初始化后是否执行一次refresh()以加载数据
         * @param refresh true为初始化后执行一次refresh()
         */
        public Builder setRefreshAfterCreated(boolean refresh){
            refreshAfterCreated = refresh;
            return this;
        }

        public Builder setRequestProxy(RequestProxy requestProxy) {
            this.requestProxy = requestProxy;
            return this;
        }

        public Builder setTvBlank(TextView tvBlank) {
            this.tvBlank = tvBlank;
            return this;
        }
    }
}

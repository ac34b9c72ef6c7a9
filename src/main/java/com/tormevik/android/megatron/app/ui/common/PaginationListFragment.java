/*
 * Shows a paged list in an LFRecyclerView and swaps it for a pull-to-refresh blank view when there
 * is no data. The fragment does not fetch data itself: refresh and load-more go through
 * requestData, which passes the page index and size to a RequestProxy, and results come back
 * through requestSuccess and requestFinish. Settings given through the Builder or the setters
 * before the view exists are kept in fields and applied by init once onViewCreated has bound the
 * views. dataList is cleared and appended in place and is never reassigned.
 */
package com.tormevik.android.megatron.app.ui.common;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.megatron.app.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

@SuppressWarnings("rawtypes")
public class PaginationListFragment<E> extends CommonFragment implements LFRecyclerView.LFRecyclerViewListener {

    /**
     * Page size used when none is set, and the value requestData falls back to when pageSize is
     * zero.
     */
    public final static int DEF_PAGE_SIZE = 10;

    /**
     * Pages are numbered from 1, and this index marks a refresh, which replaces the list instead
     * of appending to it.
     */
    public final static int DEF_PAGE_INDEX = 1;

    private CustomAdapter<E, ?> adapter;

    /**
     * Given to the adapter through setDataList in initViews and setAdapter.
     */
    private List<E> dataList = new ArrayList<>();

    private LFRecyclerView recyclerView;

    private RequestProxy requestProxy;

    /**
     * Pull-to-refresh container of the blank state; showBlank makes either it or recyclerView
     * visible.
     */
    private PullToRefreshScrollView pullScrollView;

    private int layoutId;

    private LinearLayout blankContentLayout;

    private ImageView blankImageView;

    private TextView blankTextView;

    /**
     * This and the following blank fields keep values set before the views exist, so
     * applyBlankSettings can apply them after bindViews.
     */
    private int blankImageResId = 0;

    private Drawable blankImageDrawable = null;

    private CharSequence blankText = null;

    private View blankContentView = null;

    private int blankContentViewLayoutId = 0;

    private View listHeaderView = null;

    private View listFooterView = null;

    /**
     * Last page passed to requestSuccess; onLoadMore asks for the page after it.
     */
    private int currentPage = DEF_PAGE_INDEX;

    private int pageSize = DEF_PAGE_SIZE;

    private boolean refreshEnabled = true;

    /**
     * Set by the Builder or by refreshListView when a refresh is asked for before the views are
     * ready; initViews consumes it once.
     */
    private boolean refreshPending;

    /**
     * Lets a pull on the blank view reload the data, since the list itself is hidden while the
     * blank view shows.
     */
    private void initRefreshListener() {
        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Stamps the time and ends the pull at once, so the blank view's spinner does not
                // wait for the request.
                pullScrollView.setRefreshTime(DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                pullScrollView.onRefreshComplete();
                // The qualifier is needed because the listener's own onRefresh(PullToRefreshBase)
                // hides the fragment's onRefresh() inside this anonymous class.
                PaginationListFragment.this.onRefresh();
            }
        });
    }

    /**
     * The order decides conflicts: a drawable is applied after a resource id, and a layout id
     * after a View, so the later of each pair wins when both are set.
     */
    private void applyBlankSettings() {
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

        if (blankContentViewLayoutId != 0) {
            setBlankContent(blankContentViewLayoutId);
        }
    }

    /**
     * Views found in the inflated layout replace any blank views passed through the Builder.
     */
    private void bindViews(View fragmentView) {
        recyclerView = fragmentView.findViewById(R.id.recyclerView);
        pullScrollView = fragmentView.findViewById(R.id.pullScrollBlank);
        blankContentLayout = fragmentView.findViewById(R.id.lltBlankContent);
        blankImageView = fragmentView.findViewById(com.tormevik.android.common.resource.R.id.imvBlank);
        blankTextView = fragmentView.findViewById(com.tormevik.android.common.resource.R.id.tvBlank);
    }

    /**
     * Copies every Builder field. build() calls it before the fragment is attached, so the view
     * fields set here are later replaced by bindViews.
     */
    private void applyBuilder(Builder<E> builder) {
        pageSize = builder.pageSize;
        requestProxy = builder.requestProxy;
        blankContentLayout = builder.lltBlankContent;
        blankImageView = builder.imvBlank;
        blankTextView = builder.tvBlank;
        blankImageResId = builder.blankImageResId;
        blankImageDrawable = builder.blankImageDrawable;
        blankText = builder.blankText;
        blankContentView = builder.blankContentView;
        blankContentViewLayoutId = builder.blankContentViewLayoutId;
        refreshPending = builder.refreshAfterCreated;
        adapter = builder.adapter;
        listHeaderView = builder.listHeaderView;
        listFooterView = builder.listFooterView;
        layoutId = builder.layoutId;
    }

    private void initViews(){
        applyBlankSettings();

        // The adapter may still be null here; setAdapter attaches it later in that case.
        if (adapter != null) {
            adapter.setDataList(dataList);
        }
        initListView();

        // The pending refresh runs only after initListView has set the adapter and listener, so
        // the refresh reaches onRefresh.
        if (refreshPending) {
            refreshPending = false;
            recyclerView.refresh();
        }

        recyclerView.setRefresh(refreshEnabled);
        if (refreshEnabled) {
            pullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void initListView(){
        if(listHeaderView != null){
            recyclerView.setHeaderView(listHeaderView);
        }
        if(listFooterView != null){
            recyclerView.setFootView(listFooterView);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLFRecyclerViewListener(PaginationListFragment.this);
        // Load-more starts off; requestSuccess turns it on once a full page arrives.
        recyclerView.setLoadMore(false);
    }

    private void requestData(int pageIndex) {
        // A zero size would make newDataList.size() < pageSize never true in requestSuccess, so it
        // is reset to 10 before the request. Negative values are not changed.
        if (pageSize == 0) {
            pageSize = DEF_PAGE_SIZE;
        }
        if (requestProxy != null) {
            requestProxy.onRequestData(pageIndex, pageSize);
        }
    }

    /**
     * commit() schedules the transaction, so the fragment's views exist only after it runs.
     */
    public void bindParent(FragmentActivity activity, @IdRes int groupResourceId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
        fragTransaction.add(groupResourceId, this);
        fragTransaction.commit();
    }

    /**
     * Needs the view to exist, because recyclerView is used without a null check.
     */
    public void clearDataList(){
        dataList.clear();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        recyclerView.setFootText(null);
    }

    public List<E> getDataList() {
        return dataList;
    }

    /**
     * bindViews must run first, because initViews and initRefreshListener use the bound views.
     */
    public void init(View rootView) {
        bindViews(rootView);
        initViews();
        initRefreshListener();
    }

    public void notifyDataSetChanged(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A custom layout must contain the recyclerView and pullScrollBlank ids, because initViews
        // uses both views without null checks.
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return inflater.inflate(R.layout.fragment_pagination_list, container, false);
    }

    @Override
    public void onLoadMore() {
        // For example, with currentPage 2 this requests page 3.
        requestData(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        requestData(DEF_PAGE_INDEX);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        init(rootView);
    }

    /**
     * The inherited activity field decides whether to refresh now; if it is null, the refresh is
     * deferred to initViews.
     */
    public void refreshListView(){
        if (activity != null) {
            recyclerView.refresh();
        } else {
            refreshPending = true;
        }
    }

    /**
     * Stops whichever indicator the request used: a page-1 request ends the refresh spinner, and
     * any other page ends load-more.
     */
    public void requestFinish(int pageIndex) {
        if (pageIndex != DEF_PAGE_INDEX) {
            recyclerView.stopLoadMore();
        } else {
            recyclerView.stopRefresh(true);
        }
    }

    /**
     * Example with pageSize 10: page 1 returning 10 items replaces the list and keeps load-more
     * on; page 2 returning 4 then appends them, marks no more data, and sets currentPage to 2. A
     * null result counts as an empty page.
     */
    public void requestSuccess(List<E> newDataList, int pageIndex) {
        if (newDataList == null) {
            newDataList = new ArrayList<>();
        }
        if (pageIndex == DEF_PAGE_INDEX) {
            dataList.clear();
        }
        dataList.addAll(newDataList);
        // The blank view shows only when the whole list is empty, not when a later page comes back
        // empty.
        if (dataList.size() != 0) {
            if (newDataList.size() < pageSize) {
                recyclerView.setNoMoreData();
            } else {
                recyclerView.setLoadMore(true);
            }
            showBlank(false);
        } else {
            showBlank(true);
        }

        // Needs a non-null adapter, because it is called without a check.
        adapter.notifyDataSetChanged();

        // Updated even for an empty page, so the next load-more asks for the page after this one.
        currentPage = pageIndex;
    }

    /**
     * Before the view exists the adapter is only stored, and initViews attaches it later.
     * Afterward it is bound to dataList and set on the list right away.
     */
    public void setAdapter(CustomAdapter<E, ?> adapter) {
        this.adapter = adapter;
        if(recyclerView != null){
            adapter.setDataList(dataList);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setBlankContent(View contentView) {
        blankContentView = contentView;
        if (blankContentLayout != null) {
            blankContentLayout.removeAllViews();
            blankContentLayout.addView(contentView);
        }
    }

    public void setBlankImageDrawable(Drawable drawable) {
        this.blankImageDrawable = drawable;
        if (blankImageView != null) {
            blankImageView.setImageDrawable(drawable);
        }
    }

    public void setBlankImageResource(int resId) {
        this.blankImageResId = resId;
        if (blankImageView != null) {
            blankImageView.setImageResource(resId);
        }
    }

    public void setBlankText(CharSequence text) {
        this.blankText = text;
        if (blankTextView != null) {
            blankTextView.setText(text);
        }
    }

    /**
     * Affects only the blank view; the list's visibility is unchanged.
     */
    public void setBlankVisibility(int visibility) {
        pullScrollView.setVisibility(visibility);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setListHeaderView(View headerView){
        this.listHeaderView = headerView;
        if(recyclerView != null){
            recyclerView.setHeaderView(headerView);
        }
    }

    public void setNoMoreData(){
        recyclerView.setNoMoreData();
    }

    public void setPaddingBottom(int dp){
        // Turning off clipping lets items scroll through the bottom padding instead of being cut
        // off at it.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, dp);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stored for initViews and, once the views exist, applied to both the list and the blank view.
     */
    public void setRefresh(boolean refreshEnabled){
        this.refreshEnabled = refreshEnabled;
        if(recyclerView != null){
            recyclerView.setRefresh(refreshEnabled);
        }
        if(pullScrollView != null){
            if(refreshEnabled){
                pullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                pullScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    public void setRequestProxy(@NonNull RequestProxy requestProxy) {
        this.requestProxy = requestProxy;
    }

    /**
     * Inflates with the inherited activity as context and replaces any earlier blank content.
     */
    public void setBlankContent(int contentResourceId) {
        this.blankContentViewLayoutId = contentResourceId;
        if (blankContentLayout != null) {
            View childView = LayoutInflater.from(activity).inflate(contentResourceId, blankContentLayout, false);
            blankContentLayout.removeAllViews();
            blankContentLayout.addView(childView);
        }
    }

    /**
     * The blank view and the list are shown in turn, and only one is visible at a time.
     */
    public void showBlank(boolean showBlank) {
        if (showBlank) {
            pullScrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            pullScrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The fragment's only outbound data call; it receives the 1-based page index and the page size
     * from requestData.
     */
    public interface RequestProxy {
        void onRequestData(int pageIndex, int pageSize);
    }

    /**
     * Collects settings before the fragment exists, and build() passes all of them to
     * applyBuilder. The setters return the raw Builder type, so a chain of calls loses E.
     */
    public static class Builder<E> {
        private int pageSize = DEF_PAGE_SIZE;

        private RequestProxy requestProxy;

        private LinearLayout lltBlankContent;

        private ImageView imvBlank;

        private TextView tvBlank;

        private int blankImageResId = 0;

        private Drawable blankImageDrawable = null;

        private CharSequence blankText = null;

        private View blankContentView = null;

        private int blankContentViewLayoutId = 0;

        /**
         * Becomes refreshPending, so the first refresh starts once the views are set up.
         */
        private boolean refreshAfterCreated;

        private CustomAdapter<E, ?> adapter;

        View listHeaderView = null;

        View listFooterView = null;

        private int layoutId;

        public PaginationListFragment build() {
            PaginationListFragment paginationListFragment = new PaginationListFragment();
            paginationListFragment.applyBuilder(this);
            return paginationListFragment;
        }

        public Builder setAdapter(CustomAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setBlankContentView(View blankContentView) {
            this.blankContentView = blankContentView;
            return this;
        }

        public Builder setBlankContentViewLayoutId(int blankContentViewLayoutId) {
            this.blankContentViewLayoutId = blankContentViewLayoutId;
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

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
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

        public Builder setRefreshAfterCreated(boolean refreshAfterCreated) {
            this.refreshAfterCreated = refreshAfterCreated;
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

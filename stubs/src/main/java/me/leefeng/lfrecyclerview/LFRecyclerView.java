// Stand-in for LFRecyclerView (me.leefeng.lfrecyclerview): a RecyclerView (androidx or support,
// matching the adapter or item animator the caller passes) inside an androidx SwipeRefreshLayout
// for pull-to-refresh, with an optional header and footer view and a load-more line that asks
// the listener for the next page when the list is scrolled to its end. As in the library, the
// list (androidx or support) holds its refresh header as row 0 and the header view as row 1, so the
// callers' adapters find their data at the list position minus one (minus two with a header view).
package me.leefeng.lfrecyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Unlike the library's LFRecyclerView, which is itself a RecyclerView, this stub is a LinearLayout
 * that builds its list only when an adapter or item animator is first set, so RecyclerView methods
 * it does not forward cannot be called on it.
 */
public class LFRecyclerView extends LinearLayout {

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final LinearLayout content;
    private final LinearLayout footerHolder;
    private final TextView loadMoreView;
    private View list;
    private androidx.recyclerview.widget.RecyclerView androidxList;
    private android.support.v7.widget.RecyclerView supportList;
    private LFRecyclerViewListener listener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean noMoreData;
    private String footText;
    private View headerView;
    private HeaderAdapter headerAdapter;
    private SupportHeaderAdapter supportHeaderAdapter;

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshLayout = new SwipeRefreshLayout(context);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        footerHolder = new LinearLayout(context);
        footerHolder.setOrientation(VERTICAL);
        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        loadMoreView.setPadding(0, pad, 0, pad);
        loadMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        content.addView(footerHolder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(loadMoreView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        addView(refreshLayout, lp);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                return list != null && list.canScrollVertically(-1);
            }
        });
        updateFooter();
    }

    private void attachList(View view) {
        if (list == view) {
            return;
        }
        if (list != null) {
            content.removeView(list);
        }
        list = view;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        content.addView(view, 0, lp);
    }

    private androidx.recyclerview.widget.RecyclerView androidxList() {
        if (androidxList == null) {
            androidxList = new androidx.recyclerview.widget.RecyclerView(getContext());
            androidxList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
            androidxList.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
        attachList(androidxList);
        return androidxList;
    }

    private android.support.v7.widget.RecyclerView supportList() {
        if (supportList == null) {
            supportList = new android.support.v7.widget.RecyclerView(getContext());
            supportList.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getContext()));
            supportList.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(android.support.v7.widget.RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
        attachList(supportList);
        return supportList;
    }

    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter) {
        headerAdapter = new HeaderAdapter(adapter, headerView);
        androidxList().setAdapter(headerAdapter);
    }

    public void setAdapter(android.support.v7.widget.RecyclerView.Adapter<?> adapter) {
        supportHeaderAdapter = new SupportHeaderAdapter(adapter, headerView);
        supportList().setAdapter(supportHeaderAdapter);
    }

    public void setItemAnimator(androidx.recyclerview.widget.RecyclerView.ItemAnimator animator) {
        androidxList().setItemAnimator(animator);
    }

    public void setItemAnimator(android.support.v7.widget.RecyclerView.ItemAnimator animator) {
        supportList().setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        if (list == androidxList && androidxList != null) {
            androidxList.scrollToPosition(position);
        } else if (supportList != null) {
            supportList.scrollToPosition(position);
        }
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the refresh indicator and asks the listener for fresh data, on the next main-loop
     * turn, so a listener set right after this call is asked too.
     */
    public void refresh() {
        refreshLayout.setRefreshing(true);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void stopRefresh(boolean success) {
        refreshLayout.setRefreshing(false);
        loading = false;
        updateFooter();
    }

    /** Enables or disables pull-to-refresh. */
    public void setRefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    /** Enables or disables loading more at the end; enabling clears "no more data". */
    public void setLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        noMoreData = false;
        updateFooter();
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    public void setNoMoreData() {
        noMoreData = true;
        loading = false;
        updateFooter();
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (headerAdapter != null) {
            headerAdapter.setHeader(view);
        } else if (supportHeaderAdapter != null) {
            supportHeaderAdapter.setHeader(view);
        }
    }

    public void setFootView(View view) {
        setSingleChild(footerHolder, view);
    }

    /** Text of the load-more line when nothing is loading; null restores the default. */
    public void setFootText(String text) {
        footText = text;
        updateFooter();
    }

    private static void setSingleChild(ViewGroup holder, View view) {
        holder.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holder.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loading || noMoreData || refreshLayout.isRefreshing() || listener == null) {
            return;
        }
        loading = true;
        updateFooter();
        listener.onLoadMore();
    }

    private void updateFooter() {
        if (!loadMoreEnabled) {
            loadMoreView.setVisibility(GONE);
            return;
        }
        loadMoreView.setVisibility(VISIBLE);
        if (loading) {
            loadMoreView.setText("正在加载...");
        } else if (noMoreData) {
            loadMoreView.setText("没有更多数据了");
        } else {
            loadMoreView.setText(footText != null ? footText : "上拉加载更多");
        }
    }

    /** The rows of the androidx list: the refresh header, the header view when there is one, then the caller's rows. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class HeaderAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
        private static final int TYPE_REFRESH = Integer.MIN_VALUE + 1;
        private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;
        private final androidx.recyclerview.widget.RecyclerView.Adapter inner;
        private View header;

        HeaderAdapter(androidx.recyclerview.widget.RecyclerView.Adapter<?> inner, View header) {
            this.inner = inner;
            this.header = header;
            inner.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + offset(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + offset(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + offset(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + offset(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        void setHeader(View view) {
            header = view;
            notifyDataSetChanged();
        }

        private int offset() {
            return header != null ? 2 : 1;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + offset();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (header != null && position == 1) {
                return TYPE_HEADER;
            }
            return inner.getItemViewType(position - offset());
        }

        @NonNull
        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Row 0 here is an empty frame that never shows anything, unlike the library's refresh
            // header row, which shows the pull and refresh state; in this stub the refresh
            // indicator comes from the SwipeRefreshLayout instead.
            if (viewType == TYPE_REFRESH || viewType == TYPE_HEADER) {
                android.widget.FrameLayout holder = new android.widget.FrameLayout(parent.getContext());
                holder.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new androidx.recyclerview.widget.RecyclerView.ViewHolder(holder) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER) {
                setSingleChild((ViewGroup) holder.itemView, header);
            } else if (type != TYPE_REFRESH) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position, @NonNull java.util.List<Object> payloads) {
            int type = getItemViewType(position);
            if (type == TYPE_REFRESH || type == TYPE_HEADER) {
                onBindViewHolder(holder, position);
            } else {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }
    }

    /** The same rows for the support list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class SupportHeaderAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
        private final android.support.v7.widget.RecyclerView.Adapter inner;
        private View header;

        SupportHeaderAdapter(android.support.v7.widget.RecyclerView.Adapter<?> inner, View header) {
            this.inner = inner;
            this.header = header;
            inner.registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + offset(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + offset(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + offset(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + offset(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        void setHeader(View view) {
            header = view;
            notifyDataSetChanged();
        }

        private int offset() {
            return header != null ? 2 : 1;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + offset();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return HeaderAdapter.TYPE_REFRESH;
            }
            if (header != null && position == 1) {
                return HeaderAdapter.TYPE_HEADER;
            }
            return inner.getItemViewType(position - offset());
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HeaderAdapter.TYPE_REFRESH || viewType == HeaderAdapter.TYPE_HEADER) {
                android.widget.FrameLayout holder = new android.widget.FrameLayout(parent.getContext());
                holder.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new android.support.v7.widget.RecyclerView.ViewHolder(holder) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == HeaderAdapter.TYPE_HEADER) {
                setSingleChild((ViewGroup) holder.itemView, header);
            } else if (type != HeaderAdapter.TYPE_REFRESH) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position, java.util.List<Object> payloads) {
            int type = getItemViewType(position);
            if (type == HeaderAdapter.TYPE_REFRESH || type == HeaderAdapter.TYPE_HEADER) {
                onBindViewHolder(holder, position);
            } else {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }
    }
}

/*
 * A ListView that opens a header when dragged down at its top and refreshes when let go past a
 * threshold, and shows a footer that asks for the next page when tapped or when scrolling stops on
 * the last row. onTouchEvent resizes the header and, on release, either sets refreshing and calls
 * onRefresh or collapses it. startLoadMore sets loading and calls onLoadMore. The screen must
 * clear these flags with stopRefresh and stopLoadMore: while refreshing, no refresh or load
 * starts, and while loading, no second load starts. The list is its own scroll listener and passes
 * each event on to the listener given to setOnScrollListener.
 */
package com.tormevik.android.megatron.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top and loads the next page when scrolled to its
 * end (or when its footer is tapped); at the last page its footer can tell there is no more. The screen gets both through {@link IXListViewListener} and
 * ends them with {@link #stopRefresh()} and {@link #stopLoadMore()}.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** What the list asks the screen for. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** How far the header must be pulled (dp) before letting go refreshes. */
	private static final int HEADER_HEIGHT_DP = 60;
	/**
	 * Divides finger travel before it is added to the header height, so a 90 px drag grows the
	 * header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener listViewListener;
	private OnScrollListener scrollListener;

	private LinearLayout headerView;
	private TextView headerHintView;
	private TextView headerTimeView;
	private int headerContentHeight;

	private TextView footerView;

	private boolean enablePullRefresh = true;
	private boolean refreshing;
	private boolean enablePullLoad;
	private boolean loading;
	/** Whether the footer tells that there is no more data (then the list loads no more). */
	private boolean footerHintEnable;

	/**
	 * -1 means there is no reference point; each release or cancel resets it, and the next event
	 * sets it again.
	 */
	private float lastY = -1;
	/**
	 * Count last reported by onScroll, header and footer rows included; onScrollStateChanged reads
	 * it to spot the last row.
	 */
	private int totalItemCount;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Release threshold in pixels; at density 3, 60 dp gives 180 px.
		headerContentHeight = (int) (HEADER_HEIGHT_DP * density);
		// Calls super because the override below only stores the outer listener; calling it would
		// never register this list for scroll events.
		super.setOnScrollListener(this);

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.CENTER);
		headerHintView = label(context);
		headerTimeView = label(context);
		headerTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		headerTimeView.setVisibility(View.GONE);
		headerView.addView(headerHintView);
		headerView.addView(headerTimeView);
		// Height 0 hides the header until a drag. setHeaderHeight casts these params to
		// AbsListView.LayoutParams, so this type must stay.
		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		footerView = label(context);
		int padding = (int) (12 * density);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Both footer flags are still false here, so no footer is added yet.
		updateFooter();
	}

	private static TextView label(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		return textView;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listViewListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		if (!enable) {
			// Collapses a header that is open when pulling is turned off.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			// Turning loading on drops the no-more hint; turning it off forgets any load in
			// flight, so the footer no longer shows loading text.
			footerHintEnable = false;
		} else {
			loading = false;
		}
		updateFooter();
	}

	/** Shows (or hides) the footer hint that there is no more data; the list then loads no more. */
	public void setFooterHintEnable(boolean enable) {
		footerHintEnable = enable;
		if (enable) {
			// The no-more hint turns pull loading off, so startLoadMore returns early until
			// setPullLoadEnable(true).
			enablePullLoad = false;
			loading = false;
		}
		updateFooter();
	}

	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
		// A null or empty time hides the second header line instead of leaving an empty row.
		headerTimeView.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
		}
		// Runs even when no refresh was active. Because refreshing is already false, the hint
		// falls back to the pull text.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
		}
		updateFooter();
	}

	private void updateFooter() {
		// Removing before re-adding keeps a single copy of footerView. Loading mode wins over the
		// no-more hint, and with neither mode on the footer stays off.
		if (getFooterViewsCount() > 0) {
			removeFooterView(footerView);
		}
		if (enablePullLoad) {
			footerView.setText(loading ? "正在加载..." : "查看更多");
			addFooterView(footerView, null, false);
		} else if (footerHintEnable) {
			footerView.setText("没有更多了");
			addFooterView(footerView, null, false);
		}
	}

	private void startLoadMore() {
		// Loading and refreshing never run at the same time; a tap or scroll during either is
		// ignored.
		if (!enablePullLoad || loading || refreshing) {
			return;
		}
		// The flag is set before the callback, so the footer already shows loading text and later
		// idle scroll events at the end return early.
		loading = true;
		updateFooter();
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
		// Clamped so an upward drag can shrink the header to 0 but never to a negative height.
		params.height = Math.max(0, height);
		headerView.setLayoutParams(params);
		// The refreshing text wins. Above the threshold the hint says to release; otherwise it
		// says to pull.
		if (refreshing) {
			headerHintView.setText("正在刷新...");
		} else if (height > headerContentHeight) {
			headerHintView.setText("松开刷新数据");
		} else {
			headerHintView.setText("下拉刷新");
		}
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After a reset, the first event of any kind becomes the reference, so the first move does
		// not jump.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// Applies only at the top, and only when the header is already open or the finger
				// moves down, so an upward drag shrinks an open header but never starts one.
				// Example: header 100 px, deltaY -18, new height 100 - 10 = 90.
				if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
						&& (getHeaderHeight() > 0 || deltaY > 0)) {
					setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
					// Keeps the list pinned to its first row while the header grows.
					setSelection(0);
				}
				break;
			// UP, CANCEL and every other action end the drag. refreshing is set before the resize,
			// so the header snaps to exactly the threshold height with the refreshing hint.
			default:
				lastY = -1;
				if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0) {
					if (getHeaderHeight() > headerContentHeight) {
						refreshing = true;
						setHeaderHeight(headerContentHeight);
						if (listViewListener != null) {
							listViewListener.onRefresh();
						}
					} else {
						setHeaderHeight(0);
					}
				}
				break;
		}
		// The ListView still gets every event, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: 20 data rows plus header and footer give 22; stopping with position 21 visible
		// loads more. The count test keeps a list holding only the header and footer from loading.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == totalItemCount - 1
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}

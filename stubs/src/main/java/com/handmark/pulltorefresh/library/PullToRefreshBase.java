// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), the patched fork with
// setRefreshTime/setPullLoadEnable: a vertical LinearLayout holding a header, the refreshable view
// and a footer; pulling down at the top (or up at the bottom) past the header height refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has MANUAL_REFRESH_ONLY, which this enum lacks.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final LinearLayout header;
    private final TextView headerState;
    private final TextView headerTime;
    private final TextView footer;
    private final int touchSlop;
    private final int triggerHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float initialY;
    private float initialX;
    private int pulling; // 0 none, 1 from start, -1 from end

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = dp(60);

        // The header here is two plain TextViews, whereas the library's header also shows an
        // indicator image and a progress spinner.
        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerState = new TextView(context);
        headerState.setGravity(Gravity.CENTER);
        headerTime = new TextView(context);
        headerTime.setGravity(Gravity.CENTER);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerTime.setVisibility(GONE);
        header.addView(headerState);
        header.addView(headerTime);
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        super.addView(refreshableView, -1, lp);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Children declared in XML go into the refreshable view when it can hold them. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // This stub always appends the child and drops the index argument, while the library
        // passes the index on to the refreshable view.
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            throw new UnsupportedOperationException("Refreshable view cannot hold " + child);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    /** Turns pulling up at the bottom (load more) on or off, keeping pull-down as it is. */
    public void setPullLoadEnable(boolean enable) {
        boolean start = mode.showHeader();
        if (enable) {
            setMode(start ? Mode.BOTH : Mode.PULL_FROM_END);
        } else {
            setMode(start ? Mode.PULL_FROM_START : Mode.DISABLED);
        }
    }

    /** Text of the "last updated" line in the header. */
    public void setRefreshTime(String time) {
        if (time == null || time.isEmpty()) {
            headerTime.setVisibility(GONE);
        } else {
            headerTime.setText("最后更新：" + time);
            headerTime.setVisibility(VISIBLE);
        }
    }

    /**
     * Header and footer snap shut at once here, while the library scrolls them back with an
     * animation.
     */
    public void onRefreshComplete() {
        refreshing = false;
        setSize(header, 0);
        setSize(footer, 0);
    }

    private void setSize(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    /** Tracks the gesture and decides whether it is a pull; true while pulling. */
    private boolean detectPull(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                initialX = ev.getX();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                if (pulling == 0 && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - initialX)) {
                    if (dy > 0 && mode.showHeader() && isReadyForPullStart()) {
                        pulling = 1;
                    } else if (dy < 0 && mode.showFooter() && isReadyForPullEnd()) {
                        pulling = -1;
                    }
                }
                break;
            default:
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detectPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0 && !detectPull(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED && !refreshing;
        }
        int distance = (int) (Math.abs(ev.getY() - initialY) / FRICTION);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling > 0) {
                    headerState.setText(distance >= triggerHeight ? "松开刷新" : "下拉刷新");
                    // The header grows in height here, whereas the library scrolls the whole
                    // layout by the pull distance.
                    setSize(header, distance);
                } else {
                    footer.setText(distance >= triggerHeight ? "松开加载更多" : "上拉加载更多");
                    setSize(footer, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pulling;
                pulling = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= triggerHeight) {
                    startRefresh(direction > 0);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        if (fromStart) {
            headerState.setText("正在刷新...");
            setSize(header, triggerHeight);
            setSize(footer, 0);
        } else {
            footer.setText("正在加载...");
            setSize(footer, triggerHeight);
            setSize(header, 0);
        }
        // The listener runs at once here, while the library first scrolls the header or footer
        // into place and calls the listener when that scroll ends.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}

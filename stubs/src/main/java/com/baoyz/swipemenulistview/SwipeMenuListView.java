// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a framework ListView whose rows
// reveal the menu built by the SwipeMenuCreator when swiped to the left.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuSmoothCloseListener {
        void onMenuSmoothClose();
    }

    /** Told with true when a row starts to be swiped sideways. */
    public interface OnHorizontalSwipeListener {
        void onHorizontalSwipe(boolean isSwiping);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuSmoothCloseListener onMenuSmoothCloseListener;
    private OnHorizontalSwipeListener onHorizontalSwipeListener;
    private boolean noScroll;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchPosition = INVALID_POSITION;
    private MenuRow touchRow;
    private MenuRow openRow;
    private int openPosition = INVALID_POSITION;
    private boolean swiping;
    private int startScroll;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        closeOpenRow(false);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof MenuAdapter) {
            ((MenuAdapter) adapter).notifyChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setOnMenuSmoothCloseListener(OnMenuSmoothCloseListener listener) {
        this.onMenuSmoothCloseListener = listener;
    }

    public void setOnHorizontalSwipeListener(OnHorizontalSwipeListener listener) {
        this.onHorizontalSwipeListener = listener;
    }

    /** With true the list is as tall as all its rows (for use inside a ScrollView). */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public boolean isMenuOpen() {
        return openRow != null && openRow.getScrollX() > 0;
    }

    public void smoothOpenMenu(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof MenuRow && ((MenuRow) child).menuWidth > 0) {
            if (openRow != null && openRow != child) {
                closeOpenRow(true);
            }
            openRow = (MenuRow) child;
            openPosition = position;
            openRow.animateTo(openRow.menuWidth, null);
        }
    }

    public void smoothCloseMenu() {
        closeOpenRow(true);
    }

    private void closeOpenRow(boolean notify) {
        final MenuRow row = openRow;
        openRow = null;
        openPosition = INVALID_POSITION;
        if (row == null) {
            return;
        }
        if (notify) {
            row.animateTo(0, new Runnable() {
                @Override
                public void run() {
                    if (onMenuSmoothCloseListener != null) {
                        onMenuSmoothCloseListener.onMenuSmoothClose();
                    }
                }
            });
        } else {
            row.scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (noScroll) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            View child = touchPosition == INVALID_POSITION ? null : getChildAt(touchPosition - getFirstVisiblePosition());
            touchRow = child instanceof MenuRow ? (MenuRow) child : null;
            if (openRow != null && openRow != touchRow) {
                closeOpenRow(true);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean maybeStartSwipe(MotionEvent ev) {
        if (swiping || touchRow == null || touchRow.menuWidth <= 0 || ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return swiping;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 1.5f) {
            swiping = true;
            startScroll = touchRow.getScrollX();
            getParent().requestDisallowInterceptTouchEvent(true);
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeStart(touchPosition);
            }
            if (onHorizontalSwipeListener != null) {
                onHorizontalSwipeListener.onHorizontalSwipe(true);
            }
        }
        return swiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (maybeStartSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!maybeStartSwipe(ev)) {
            return super.onTouchEvent(ev);
        }
        final MenuRow row = touchRow;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (startScroll + downX - ev.getX());
                row.scrollTo(Math.max(0, Math.min(row.menuWidth, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                final int position = touchPosition;
                if (row.getScrollX() > row.menuWidth / 2) {
                    openRow = row;
                    openPosition = position;
                    row.animateTo(row.menuWidth, null);
                } else {
                    openRow = row;
                    closeOpenRow(true);
                }
                if (onSwipeListener != null) {
                    onSwipeListener.onSwipeEnd(position);
                }
                return true;
            default:
                return true;
        }
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private View buildMenuView(final MenuRow row, final SwipeMenu menu) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            SwipeMenuItem item = items.get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                title.setTextColor(item.getTitleColor());
                button.addView(title);
            }
            // A width of zero or less falls back to 90dp in this stub, while the library uses the
            // item's width as given for the button's layout width.
            int width = item.getWidth() > 0 ? item.getWidth() : dp(90);
            total += width;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = onMenuItemClickListener != null
                            && onMenuItemClickListener.onMenuItemClick(row.position, menu, index);
                    if (!keepOpen && openRow == row) {
                        closeOpenRow(true);
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        row.menuWidth = total;
        return layout;
    }

    /** A row: the adapter's view, with the menu laid out to its right. */
    static class MenuRow extends ViewGroup {
        View content;
        View menuView;
        int menuWidth;
        int position;
        int viewType = -1;
        SwipeMenuCreator builtWith;
        private ValueAnimator animator;

        MenuRow(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (content == view) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }

        void setMenuView(View view) {
            if (menuView != null) {
                removeView(menuView);
            }
            menuView = view;
            if (view != null) {
                addView(view);
            } else {
                menuWidth = 0;
            }
        }

        void animateTo(int target, final Runnable end) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(getScrollX(), target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            if (end != null) {
                animator.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        end.run();
                    }
                });
            }
            animator.start();
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                LayoutParams lp = content.getLayoutParams();
                int hSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hSpec);
                height = content.getMeasuredHeight();
            }
            if (menuView != null) {
                menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            if (content != null) {
                content.layout(0, 0, w, content.getMeasuredHeight());
            }
            if (menuView != null) {
                menuView.layout(w, 0, w + menuWidth, b - t);
            }
        }
    }

    /** Wraps each row of the caller's adapter in a MenuRow. */
    class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        private final android.database.DataSetObservable observers = new android.database.DataSetObservable();

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    observers.notifyChanged();
                }

                @Override
                public void onInvalidated() {
                    observers.notifyInvalidated();
                }
            });
        }

        void notifyChanged() {
            observers.notifyChanged();
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View content = adapter.getView(position, row.content, row);
            row.setContent(content);
            row.position = position;
            int type = adapter.getItemViewType(position);
            if (menuCreator == null) {
                row.setMenuView(null);
                row.builtWith = null;
            } else if (row.builtWith != menuCreator || row.viewType != type || row.menuView == null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                row.setMenuView(buildMenuView(row, menu));
                row.builtWith = menuCreator;
                row.viewType = type;
            }
            // The library closes the menu of a recycled row in getView, while this stub remembers
            // the open position and opens the menu again on whichever row shows that position.
            if (position == openPosition && menuCreator != null) {
                openRow = row;
                row.scrollTo(row.menuWidth, 0);
            } else if (!(swiping && row == touchRow)) {
                if (openRow == row) {
                    openRow = null;
                }
                row.scrollTo(0, 0);
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observers.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.unregisterObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}

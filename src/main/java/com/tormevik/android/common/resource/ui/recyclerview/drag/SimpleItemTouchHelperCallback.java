/*
 * Drives long-press drag reordering in a RecyclerView and sends each move to an
 * ItemTouchHelperAdapter. Two flags can pin the first two positions or the last position: a pinned
 * item gets no movement flags and cannot be a drop target. Selection and release are forwarded to
 * view holders that implement ItemTouchHelperViewHolder.
 */
package com.tormevik.android.common.resource.ui.recyclerview.drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖动排序（不支持滑动删除），移动结果交给 {@link ItemTouchHelperAdapter}
 * <p>
 * 可固定最后一项（如“添加”入口）或前两项：固定项不能拖动，其他项也不能移到它们的位置
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private boolean lastItemFixed;
    private boolean preTwoItemFixed;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 最后一项是否固定
     */
    public void setLastItemFixed(boolean lastItemFixed) {
        this.lastItemFixed = lastItemFixed;
    }

    /**
     * 前两项是否固定
     */
    public void setPreTwoItemFixed(boolean preTwoItemFixed) {
        this.preTwoItemFixed = preTwoItemFixed;
    }

    /**
     * Central pin rule used both for dragging and for dropping. NO_POSITION, which a holder has
     * while its adapter position is not known, counts as pinned.
     */
    private boolean isFixed(RecyclerView recyclerView, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        // Positions 0 and 1.
        if (preTwoItemFixed && position < 2) {
            return true;
        }
        RecyclerView.Adapter<?> recyclerAdapter = recyclerView.getAdapter();
        // With 5 items the last index is 4; with no adapter nothing is pinned as last.
        return lastItemFixed && recyclerAdapter != null && position == recyclerAdapter.getItemCount() - 1;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags mean ItemTouchHelper never starts a drag for this item.
        if (isFixed(recyclerView, viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grid items may also move sideways into neighbouring columns, while a list only moves
        // along its axis.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                               @NonNull RecyclerView.ViewHolder target) {
        // Keeps a dragged item off pinned positions, so pinned items never move as a side effect
        // of another drag.
        return !isFixed(recyclerView, target.getAdapterPosition());
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // The result is returned to ItemTouchHelper; true means the move was applied.
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the state goes back to idle, so onItemSelected runs only when a
        // drag starts.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Runs after the drop or cancel, so the holder can restore its normal look in onItemClear.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}

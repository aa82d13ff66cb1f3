/*
 * Drag and swipe are switched through one private DragCallback, which the superclass drives and
 * whose two flags the public getters and setters read and write. Only shown rows get drag flags,
 * and a row may be dropped only over a row of its own view type. Each move changes the adapter's
 * data set first, shifted by the header count, and then tells RecyclerView. The same callback
 * reports pickup and release to holders that implement ItemTouchMoveCallback.
 */
package com.fenvolin.jalbelor.statistics.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.statistics.callback.ItemTouchMoveCallback;
import com.fenvolin.jalbelor.statistics.model.StatisticsItem;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import java.util.List;

/**
 * Drag sorting of the shown modules: a shown row (type TYPE_SHOWING) is dragged up or down over the
 * other shown rows and moves with them in the adapter's data set. A row holder that is an
 * ItemTouchMoveCallback is told when its drag starts and ends.
 */
public class ItemDragHelper extends ItemTouchHelper {
    /**
     * Kept so the flag accessors reach the same callback instance that was passed to super.
     */
    private final DragCallback callback;

    public ItemDragHelper() {
        // The callback is made before the super call, so the private constructor can both pass it
        // to super and keep it.
        this(new DragCallback());
    }

    private ItemDragHelper(DragCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public boolean isDragEnabled() {
        return callback.dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        callback.dragEnabled = dragEnabled;
    }

    public boolean isSwipeEnabled() {
        return callback.swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        callback.swipeEnabled = swipeEnabled;
    }

    private static class DragCallback extends ItemTouchHelper.Callback {
        /**
         * Drag starts on and swipe off. The callback reads both flags each time ItemTouchHelper
         * asks, so a change applies to later gestures.
         */
        boolean dragEnabled = true;
        boolean swipeEnabled;

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            boolean shown = holder.getItemViewType() == StatisticsItem.TYPE_SHOWING;
            // Only drag directions are ever set; the swipe flags are always 0, so no row can be
            // swiped even with swipeEnabled true. A row of any other type, such as a header, gets
            // 0 and cannot be picked up.
            return makeMovementFlags(dragEnabled && shown ? UP | DOWN : 0, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return dragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipeEnabled;
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                                   @NonNull RecyclerView.ViewHolder target) {
            // A dragged row can cross only rows of its own type, never a header. This keeps the
            // index shift in onMove within the data set.
            return target.getItemViewType() == current.getItemViewType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Only AbsAdapter exposes the data set and header count needed here. Returning false
            // tells ItemTouchHelper that nothing moved.
            if (!(recyclerView.getAdapter() instanceof AbsAdapter)) {
                return false;
            }
            AbsAdapter<?> adapter = (AbsAdapter<?>) recyclerView.getAdapter();
            int from = holder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Adapter positions count header rows but the data set does not. With 1 header,
            // dragging from position 3 to 5 removes data index 2 and inserts it at index 4.
            int headers = adapter.getAttachment().getHeaderCount();
            List<Object> dataSet = (List<Object>) adapter.getDataSet();
            // Removing and then inserting at the target index shifts the rows in between by one,
            // as notifyItemMoved animates. The data set must be a mutable list.
            dataSet.add(to - headers, dataSet.remove(from - headers));
            // The data set is changed before this notification, so rebinding reads the new order.
            adapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            // super keeps ItemTouchHelper's default selection handling. When a selection ends,
            // holder is null and the instanceof check skips it.
            super.onSelectedChanged(holder, actionState);
            if (actionState == ACTION_STATE_DRAG && holder instanceof ItemTouchMoveCallback) {
                ((ItemTouchMoveCallback) holder).onItemTouchMoveDrag();
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            // Runs when the user's interaction with the row is over, so the holder can undo what
            // it did on drag.
            if (holder instanceof ItemTouchMoveCallback) {
                ((ItemTouchMoveCallback) holder).onItemTouchMoveClear();
            }
        }
    }
}

// Stand-in for AndroidX's RecyclerView (androidx.recyclerview.widget): no recycling. Every item is
// created, bound and laid out as a real child view inside a vertical ScrollView: a list, or rows of
// spanCount columns for a GridLayoutManager. notifyDataSetChanged binds every item again.
// View tree: RecyclerView (ScrollView) > vertical LinearLayout > [grid row LinearLayout >] cell
// (FrameLayout, padded by the decorations' offsets) > item view.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final LinearLayout mContent;
    private final List<ItemDecoration> mDecorations = new ArrayList<>();
    // one cell per item, in adapter order
    private final List<Cell> mCells = new ArrayList<>();
    private Adapter<?> mAdapter;
    private LayoutManager mLayoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        // a new adapter makes its own holders
        mCells.clear();
        rebuild();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        rebuild();
    }

    /** Creates missing items, binds every item and lays them out again. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void rebuild() {
        // take the cells out of the old rows / content
        for (Cell cell : mCells) {
            if (cell.getParent() != null) {
                ((ViewGroup) cell.getParent()).removeView(cell);
            }
        }
        mContent.removeAllViews();
        if (mAdapter == null || mLayoutManager == null) {
            return;
        }
        Adapter adapter = mAdapter;
        int count = adapter.getItemCount();
        while (mCells.size() > count) {
            mCells.remove(mCells.size() - 1);
        }
        while (mCells.size() < count) {
            Cell cell = new Cell(getContext());
            cell.holder = adapter.onCreateViewHolder(cell, 0);
            cell.addView(cell.holder.itemView);
            mCells.add(cell);
        }
        for (int i = 0; i < count; i++) {
            Cell cell = mCells.get(i);
            adapter.onBindViewHolder(cell.holder, i);
            // the gaps given by the decorations become the cell's padding
            cell.offsets.setEmpty();
            Rect r = new Rect();
            for (ItemDecoration d : mDecorations) {
                r.setEmpty();
                d.getItemOffsets(r, i, this);
                cell.offsets.left += r.left;
                cell.offsets.top += r.top;
                cell.offsets.right += r.right;
                cell.offsets.bottom += r.bottom;
            }
            cell.setPadding(cell.offsets.left, cell.offsets.top, cell.offsets.right, cell.offsets.bottom);
        }
        int span = mLayoutManager.getSpanCount();
        if (span <= 1) {
            for (Cell cell : mCells) {
                mContent.addView(cell, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            LinearLayout row = null;
            for (int i = 0; i < count; i++) {
                if (i % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    // a short last row keeps the column width
                    row.setWeightSum(span);
                    mContent.addView(row, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                row.addView(mCells.get(i), new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    /** Holds one item view; draws the decorations in its padding. */
    private class Cell extends FrameLayout {
        ViewHolder holder;
        final Rect offsets = new Rect();

        Cell(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            for (ItemDecoration d : mDecorations) {
                d.onDrawItem(canvas, this, offsets);
            }
            super.dispatchDraw(canvas);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Gaps around items (simple hook: adapter position instead of the item view). */
    public abstract static class ItemDecoration {
        /** Fill outRect with the gaps around the item at this adapter position. */
        public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        }

        /** Draw under an item: cell is the item's box (canvas in its coordinates), offsets its gaps. */
        public void onDrawItem(Canvas c, View cell, Rect offsets) {
        }
    }

    public abstract static class LayoutManager {
        /** items per row */
        int getSpanCount() {
            return 1;
        }
    }
}

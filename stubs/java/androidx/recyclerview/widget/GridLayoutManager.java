// Stand-in for AndroidX's GridLayoutManager (androidx.recyclerview.widget): the RecyclerView
// stand-in lays items out in rows of spanCount equal-width columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, RecyclerView.VERTICAL, false);
        mSpanCount = spanCount;
    }

    @Override
    public int getSpanCount() {
        return mSpanCount;
    }
}

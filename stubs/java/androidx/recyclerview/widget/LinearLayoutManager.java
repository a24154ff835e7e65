// Stand-in for AndroidX's LinearLayoutManager (androidx.recyclerview.widget): one item per row,
// laid out top to bottom by the RecyclerView stand-in. Callers only use VERTICAL, not reversed,
// so orientation and reverseLayout are not read.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}

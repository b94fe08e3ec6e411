// Stand-in for android.support.v7.widget.LinearLayoutManager (recyclerview-v7): the vertical list
// layout of the RecyclerView stand-in, reporting the first visible row and scrolling to a row.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.firstVisiblePosition();
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position, offset);
        }
    }
}

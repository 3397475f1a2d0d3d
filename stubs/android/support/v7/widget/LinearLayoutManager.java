// Stand-in for the support library's LinearLayoutManager (recyclerview-v7): it only holds the
// reverse-layout choice that the stand-in RecyclerView honours, the last item on top.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    boolean reverseLayout;

    public LinearLayoutManager(Context context) {
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    /**
     * Ignored here; the real one stacks the rows from the end.
     */
    public void setStackFromEnd(boolean stackFromEnd) {
    }
}

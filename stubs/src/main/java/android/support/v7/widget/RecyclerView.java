// Stand-in for android.support.v7.widget.RecyclerView (recyclerview-v7). A vertical LinearLayout
// that creates and binds one row view per adapter item (rows are its real child views, after any
// views a subclass puts first), rebuilds them on notify, and scrolls its rows by dragging.
// Rows are not recycled: meant for the short lists this app shows.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends LinearLayout {
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final int touchSlop;
    private Adapter adapter;
    private int pendingPosition = -1;
    private int pendingOffset;
    private boolean rowsChanged;
    private boolean dragging;
    private float lastY;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // A null layout manager throws NullPointerException here, while the library accepts it.
        layoutManager.recyclerView = this;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        // A null adapter throws here as well, while the library accepts one and clears its rows.
        adapter.views.add(this);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    private void rebuild() {
        for (ViewHolder holder : holders) {
            removeView(holder.itemView);
        }
        holders.clear();
        // Every row is created and bound again at once, inside the notify call, while the library
        // waits for its next layout pass, reuses holders and binds only the rows it lays out.
        for (int i = 0, count = adapter.getItemCount(); i < count; i++) {
            ViewHolder holder = createHolder(i);
            addView(holder.itemView);
            holders.add(holder);
        }
        rowsChanged = true;
    }

    private ViewHolder createHolder(int position) {
        int viewType = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
        holder.viewType = viewType;
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private void rebind(int position) {
        ViewHolder old = holders.get(position);
        if (old.viewType == adapter.getItemViewType(position)) {
            adapter.onBindViewHolder(old, position);
            return;
        }
        int index = indexOfChild(old.itemView);
        removeViewAt(index);
        ViewHolder holder = createHolder(position);
        addView(holder.itemView, index);
        holders.set(position, holder);
    }

    int firstVisiblePosition() {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView.getBottom() > getScrollY()) {
                return i;
            }
        }
        return -1;
    }

    void scrollToPosition(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
        requestLayout();
    }

    private int maxScroll() {
        int count = getChildCount();
        int bottom = count == 0 ? 0 : getChildAt(count - 1).getBottom() + getPaddingBottom();
        return Math.max(0, bottom - getHeight());
    }

    private void scrollToClamped(int y) {
        scrollTo(0, Math.max(0, Math.min(maxScroll(), y)));
    }

    /** Rows take their full heights; the list itself keeps the size its parent allows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(getMeasuredWidth(), resolveSize(getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPosition >= 0 && pendingPosition < holders.size()) {
            scrollToClamped(holders.get(pendingPosition).itemView.getTop() - pendingOffset);
        } else {
            scrollToClamped(getScrollY());
        }
        pendingPosition = -1;
        if (changed || rowsChanged) {
            rowsChanged = false;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, 0, 0);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && maxScroll() > 0 && Math.abs(event.getY() - lastY) > touchSlop) {
            dragging = true;
            lastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maxScroll() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Scrolling stops when the finger lifts, because no fling follows as it does in the
            // library.
            scrollToClamped(getScrollY() + Math.round(lastY - event.getY()));
        }
        lastY = event.getY();
        return true;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView view : views) {
                // The row is rebound at once here, while the library rebinds it on its next
                // layout.
                view.rebind(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            // A null itemView is accepted here, while the library's constructor throws
            // IllegalArgumentException.
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}

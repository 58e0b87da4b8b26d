/*
 * A SwipeRefreshLayout that also requests more data when its RecyclerView is dragged up at the
 * last item. On layout it finds the list and adds a scroll listener, and dispatchTouchEvent
 * records the raw Y of down and move. On each scroll, loadMore runs if the last item is visible,
 * no load is running, the finger rose by at least the touch slop and loading more is enabled.
 * loadMore sets the loading flag, and the owner must call finishLoading afterwards, or neither
 * refresh nor another load will run.
 */
package com.valvavia.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public interface SuperRefreshLayoutListener {
        void onRefresh();

        void onLoadMore();
    }

    //actionDown 时的y坐标
    public int downY;
    //actionMove 过程中的y坐标
    public int moveY;
    //可以认定为是滑动的最小距离
    public int touchSlop;
    //回调监听接口
    public SuperRefreshLayoutListener listener;
    //是否正在加载
    public boolean loading = false;
    //是否可以加载更多，默认可以
    public boolean canLoadMore = true;
    public boolean loadReady = true;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnRefreshListener(this);
    }

    public RecyclerView recyclerView;

    private void getRecycleView() {
        // Takes the first child if it is a RecyclerView, else searches the subtree for
        // refresh_recyclerView; if neither exists, the next layout retries.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (!(child instanceof RecyclerView)) {
                child = findViewById(com.valvavia.android.R.id.refresh_recyclerView);
            }
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Checked on every scroll callback, including downward ones; the loading
                        // flag set by loadMore stops repeats until finishLoading.
                        if (isLoadMoreTriggered(RecyclerRefreshLayout.this)
                                && getCanLoadMore(RecyclerRefreshLayout.this)) {
                            triggerLoadMore(RecyclerRefreshLayout.this);
                        }
                    }
                });
            }
        }
    }

    public static boolean isLoadMoreTriggered(RecyclerRefreshLayout layout) {
        return layout.canStartLoadMore();
    }

    public static boolean getCanLoadMore(RecyclerRefreshLayout layout) {
        return layout.canLoadMore;
    }

    public static void triggerLoadMore(RecyclerRefreshLayout layout) {
        layout.loadMore();
    }

    public final void loadMore() {
        if (listener != null) {
            setOnLoading(true);
            this.listener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();//获取按下时的Y坐标
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) ev.getRawY();//这里要注意要使用getRawY()
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final boolean canStartLoadMore() {
        return isAtLastItem() && !loading && isDraggedEnough() && loadReady;
    }

    public final boolean isDraggedEnough() {
        // Positive for an upward drag: touchSlop 16, down at 800 and move at 780 give 20, enough;
        // downward drags give negative values.
        return downY - moveY >= touchSlop;

    }

    //检查最后一个item是否可以现实
    public final boolean isAtLastItem() {
        // An empty adapter gives -1, matching the no-position value LinearLayoutManager returns
        // with nothing visible, so an empty list counts as at its end.
        return recyclerView != null && recyclerView.getAdapter() != null && getLastVisiblePosition() == recyclerView.getAdapter().getItemCount() - 1;
    }

    public final int findMaxValue(int[] staggeredGridLayoutArray) {
        int max = Integer.MIN_VALUE;
        for (int anArray : staggeredGridLayoutArray) max = Math.max(max, anArray);
        return max;
    }

    public int getLastVisiblePosition() {
        int position;
        // A staggered grid reports one last position per span and the largest wins, e.g. [10, 12]
        // gives 12; other managers report the last index.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            position = findMaxValue(staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions));
        } else {
            position = recyclerView.getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (recyclerView == null) {
            this.getRecycleView();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh gesture during a load, or without a listener, is cancelled at once by hiding
        // the spinner.
        if (listener != null && !loading) {
            listener.onRefresh();
        } else {
            setRefreshing(false);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setOnLoading(boolean loading) {
        // Coordinates are cleared whenever the state is not already loading, including when a load
        // starts, so the drag distance reads 0 until a new move arrives.
        if (!this.loading) {
            downY = 0;
            moveY = 0;
        }

        this.loading = loading;
    }

    public void finishLoading() {
        setOnLoading(false);
        setRefreshing(false);
        loadReady = true;
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        this.listener = listener;
    }
}

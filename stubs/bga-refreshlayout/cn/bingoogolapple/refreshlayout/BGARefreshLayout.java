// Stands in for the forked BGA refresh layout that the app was built with; the served 1.1.7 lacks these
// members. A vertical container whose first child is the refresh header, hidden above the content until
// the content, scrolled to its top, is pulled down past the header's height. Begin and end take a tag
// saying who asked; the delegate is told the begin tag.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int RELEASE_REFRESH = 2;
    private static final int REFRESHING = 3;

    public boolean pullDownRefreshEnable = true;
    public boolean notifyEndRefreshing;

    private final int touchSlop;
    private BGARefreshViewHolder refreshViewHolder;
    private View headerView;
    private int headerHeight;
    private BGARefreshLayoutDelegate delegate;
    private OnEndRefreshingListener onEndRefreshingListener;
    private int status = IDLE;
    private float downY;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        refreshViewHolder = holder;
        headerView = holder.createView();
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = -headerHeight;
        addView(headerView, 0, params);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOnendRefreshing(OnEndRefreshingListener listener) {
        onEndRefreshingListener = listener;
    }

    public void beginRefreshing(int tag) {
        if (status == REFRESHING) {
            return;
        }
        changeStatus(REFRESHING, 0);
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this, tag);
        }
    }

    public void endRefreshing(int tag) {
        if (status != REFRESHING) {
            return;
        }
        // Snaps the header back by setting its top margin, with no animation; the published
        // BGARefreshLayout animates the header out of view.
        changeStatus(IDLE, -headerHeight);
        if (refreshViewHolder != null) {
            refreshViewHolder.onEndRefreshing();
        }
        if (notifyEndRefreshing && onEndRefreshingListener != null) {
            onEndRefreshingListener.onEndRefreshing();
        }
    }

    private boolean canPull() {
        View content = getChildAt(getChildCount() - 1);
        return pullDownRefreshEnable && refreshViewHolder != null && status != REFRESHING
                && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop && delegate != null
                && !getChildAt(getChildCount() - 1).canScrollVertically(1)) {
            // The delegate's boolean is ignored and no loading-more footer appears, unlike the
            // published BGARefreshLayout, which shows the view holder's footer when the delegate
            // returns true.
            delegate.onBGARefreshLayoutBeginLoadingMore(this);
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        int distance = Math.max(0, (int) (ev.getY() - downY) / 2);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            refreshViewHolder.handleScale(Math.min(1f, (float) distance / headerHeight), distance);
            changeStatus(distance >= headerHeight ? RELEASE_REFRESH : PULL_DOWN, distance - headerHeight);
        } else if (ev.getAction() == MotionEvent.ACTION_UP && status == RELEASE_REFRESH) {
            beginRefreshing(0);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            changeStatus(IDLE, -headerHeight);
        }
        return true;
    }

    private void changeStatus(int newStatus, int headerTop) {
        int oldStatus = status;
        status = newStatus;
        if (headerView == null) {
            return;
        }
        ((LayoutParams) headerView.getLayoutParams()).topMargin = headerTop;
        headerView.requestLayout();
        if (oldStatus == newStatus) {
            return;
        }
        if (newStatus == PULL_DOWN) {
            refreshViewHolder.onPullDown();
        } else if (newStatus == RELEASE_REFRESH) {
            refreshViewHolder.onReleaseToRefresh();
        } else if (newStatus == REFRESHING) {
            refreshViewHolder.onRefreshing();
        } else if (oldStatus != REFRESHING) {
            refreshViewHolder.onIdle();
        }
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout, int tag);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    public interface OnEndRefreshingListener {
        void onEndRefreshing();
    }
}

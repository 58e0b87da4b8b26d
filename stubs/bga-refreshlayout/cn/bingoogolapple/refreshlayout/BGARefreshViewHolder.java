// Stands in for the forked BGA refresh layout that the app was built with; the served 1.1.7 lacks these
// members. The refresh header: builds its view and shows each state the layout passes through.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {

    protected Context context;
    protected View headerView;
    protected int firstBackgroundRes = -1;
    protected int secondBackgroundRes = -1;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        // Ignores isLoadingMoreEnabled. BGA adds a loading-more footer when it is true.
        this.context = context;
    }

    public void setBackgroundColor(int backgroundRes) {
        firstBackgroundRes = backgroundRes;
    }

    public abstract View createView();

    public abstract void handleScale(float scale, int moveDistance);

    public abstract void onIdle();

    public abstract void onPullDown();

    public abstract void onReleaseToRefresh();

    public abstract void onRefreshing();

    public abstract void onEndRefreshing();
}

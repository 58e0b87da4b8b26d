/*
 * Activity base for a pull-to-refresh list. It uses a shared layout with a RecyclerView inside a
 * RecyclerRefreshLayout and gets a presenter after the content view is bound. Refresh and
 * load-more gestures from the layout are routed to that presenter. Subclasses supply the adapter
 * through createAdapter and may override the layout manager.
 */
package com.valvavia.android.base.refresh;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.util.ObjectUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.views.RecyclerRefreshLayout;

import app.base.ui.mvp.MvpView;

/**
 * 包含下拉刷新及上拉加载更多
 */

public abstract class BaseRefreshActivity<Presenter extends BaseListPersenter, Model> extends BaseActivity implements MvpView, RecyclerRefreshLayout.SuperRefreshLayoutListener {

    /**
     * These fields are assigned by BaseRefreshActivity_ViewBinding from the ids in
     * fragment_base_recycler.
     */
    @BindView(R.id.refresh_recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.fl_bottom)
    public FrameLayout flBottom;
    @BindView(R.id.refreshLayout)
    public RecyclerRefreshLayout mRefreshLayout;
    public BaseRecyclerAdapter<Model> adapter;

    public Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    public void initViews() {
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        // createAdapter is called once per initViews call, and its result is kept in adapter.
        adapter = createAdapter();
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setAdapter(adapter);
        throw null;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // The activity itself serves as the Context; override to use a grid or another layout.
        return new LinearLayoutManager(this);
    }


    @Override
    public void bindContentView() {
        super.bindContentView();
        presenter = (Presenter) ObjectUtil.getGenericInstance(this,0);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onRefresh() {
        // Posting defers the work to the refresh layout's message queue, so refreshData runs after
        // the current gesture callback returns.
        mRefreshLayout.post(this::refreshData);
    }

    private void refreshData() {
        mRefreshLayout.setRefreshing(true);
        if (presenter == null) {
            return;
        }
        presenter.refreshData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Asks the presenter right away, then queues afterLoadMore on the list's message queue so
        // it runs after this callback returns.
        presenter.loadMore();
        mRecyclerView.post(this::afterLoadMore);

    }

    public void afterLoadMore() {
        finishLoadMore();
        throw null;
    }

    private void finishLoadMore() {
        throw null;
    }

    public abstract BaseRecyclerAdapter<Model> createAdapter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        DialogHelperNew.dismissWaitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

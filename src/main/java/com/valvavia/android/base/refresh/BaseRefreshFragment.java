/*
 * Fragment base for a pull-to-refresh list, built on BaseFragment's view setup. onCreate obtains
 * and attaches a presenter before calling super, so the presenter exists when initArguments runs.
 * BaseFragment.onCreateView then binds the views and calls initData, which wires the listener,
 * layout manager and adapter, and then initViews, which queues the first refresh. Refresh and
 * load-more gestures from the layout go to the presenter, which is detached in onDestroy.
 */
package com.valvavia.android.base.refresh;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseFragment;
import com.valvavia.android.util.ObjectUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.views.RecyclerRefreshLayout;

import app.base.ui.mvp.MvpView;

/**
 * 包含下拉刷新及上拉加载更多
 */
public abstract class BaseRefreshFragment<Presenter extends BaseListPersenter, Model> extends BaseFragment implements MvpView, RecyclerRefreshLayout.SuperRefreshLayoutListener {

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
        super.initViews();
        // Posted so the first load runs from the refresh layout's message queue after onCreateView
        // has returned the view.
        mRefreshLayout.post(this::refreshData);
    }

    @Override
    public void initData() {
        // Runs from BaseFragment.onCreateView after binding, so the bound fields are already set
        // here.
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        adapter = createAdapter();
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setAdapter(adapter);
        throw null;
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            throw null;
        }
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
        presenter.loadMore();
        // Asks the presenter right away, then queues afterLoadMore on the list's message queue.
        mRecyclerView.post(this::afterLoadMore);
    }

    public void afterLoadMore() {
        finishLoadMore();
        throw null;
    }

    private void finishLoadMore() {
        throw null;
    }


    public RecyclerView.LayoutManager createLayoutManager() {
        // context is the one stored in onAttach, which runs before view creation.
        return new LinearLayoutManager(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate so the presenter is available to initArguments, which
        // super.onCreate calls.
        presenter = (Presenter) ObjectUtil.getGenericInstance(this,0);
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract BaseRecyclerAdapter<Model> createAdapter();

    @Override
    public void onDestroy() {
        // super.onDestroy first unbinds the views and leaves the event bus; the presenter is
        // detached after that.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        DialogHelperNew.dismissWaitDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

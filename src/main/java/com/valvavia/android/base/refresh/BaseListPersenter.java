package com.valvavia.android.base.refresh;

import com.valvavia.android.base.BasePersenter;

import app.base.ui.mvp.MvpView;

/**
 * MVP模式列表
 */

public abstract class BaseListPersenter<V extends MvpView> extends BasePersenter<V> {

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    /**
     * 加载更多
     */
    public abstract void loadMore();
}

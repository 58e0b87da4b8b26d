/*
 * A base Service that registers itself with EventBus and builds a presenter in onCreate.
 * BaseMessage events are delivered on the main thread to handleMessage, which subclasses override.
 * onDestroy detaches the presenter, if there is one, and then unregisters from EventBus.
 */
package com.valvavia.android.sevice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valvavia.android.base.BasePersenter;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.util.EventBusHelper;
import com.valvavia.android.util.ObjectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.ui.mvp.MvpView;

public class BaseService<P extends BasePersenter> extends Service {
    public P presenter;
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and can only be started.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageInner(BaseMessage message) {
        handleMessage(message);
    }

    public void handleMessage(BaseMessage message) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        //启动服务注册到EventBus
        EventBusHelper.register(this);
        attachPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter can be null when attachPresenter produced no instance, so detachView is
        // guarded.
        if (null != presenter) {
            presenter.detachView();
        }
        //销毁服务反注册EventBus
        EventBusHelper.unregister(this);
    }

    /**
     * 判断是否需要MVP支持
     */
    public final void attachPresenter() {
        // The presenter comes from ObjectUtil.getGenericInstance on the runtime class; when it
        // yields null, no view is attached.
        BasePersenter persenter = (BasePersenter) ObjectUtil.getGenericInstance(getClass());
        this.presenter = (P) persenter;
        if (null != presenter) {
            // This cast throws ClassCastException unless the subclass also implements MvpView.
            presenter.attachView((MvpView) this);
        }
    }
}

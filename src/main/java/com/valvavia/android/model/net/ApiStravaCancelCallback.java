/*
 * Adapts the response stream for cancelling Strava authorization into onSubscribe, onSuccess,
 * onFailure and onFinish hooks for CanceStravalAuthBean results. Any emitted model is passed to
 * onSuccess without inspection. onError turns an HttpException into its status, a timeout into
 * 1001 and anything else into 1002, and shows the generic network toast in each case.
 */
package com.valvavia.android.model.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.util.ToastUtil;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ApiStravaCancelCallback<M extends CanceStravalAuthBean> implements Observer<M> {
    /**
     * Set only from an HttpException, so after a timeout the log below shows the earlier value.
     */
    public int code;

    @Override
    public abstract void onSubscribe(Disposable d);

    public abstract void onSuccess(M t);

    public abstract void onFailure(int code, String msg);

    public abstract void onFinish();

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            //网络错误
            code = ((HttpException) e).code();
            String msgStr = AppApplication.getAppContext().getString(R.string.state_network_error);
            onFailure(code, msgStr);
            ToastUtil.showAppToast(msgStr );
        } else if (e instanceof SocketTimeoutException) {
            //超时错误
            onFailure(1001, AppApplication.getAppContext().getString(R.string.connection_timed_out));
            ToastUtil.showAppToast(AppApplication.getAppContext().getString(R.string.state_network_error));
        } else {
            onFailure(1002, AppApplication.getAppContext().getString(R.string.httpConnError));
            ToastUtil.showAppToast(AppApplication.getAppContext().getString(R.string.state_network_error));//包括IO异常
        }
        Log.d("ttrt5", "e:"+e+"  code:"+code);
        // Runs after every error branch, matching the success path.
        onFinish();
    }

    @Override
    public void onNext(M model) {
        // No field of the model is checked, so even a reply describing a refused cancellation
        // counts as success here.
        onSuccess(model);
        onFinish();
    }
}

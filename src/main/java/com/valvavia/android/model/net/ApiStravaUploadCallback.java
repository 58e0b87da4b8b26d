/*
 * Adapts an RxJava Observer of Strava upload results into three hooks for subclasses: onSuccess
 * for each emitted bean, onFailure with a numeric code and message, and onFinish. Errors are
 * sorted into HTTP errors (real status code), socket timeouts (1001) and everything else (1002),
 * and each branch also shows a network-error toast.
 */
package com.valvavia.android.model.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.StravaUploadFileBean;
import com.valvavia.android.util.ToastUtil;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ApiStravaUploadCallback<M extends StravaUploadFileBean> implements Observer<M> {
    /**
     * Set only in the HttpException branch; the 1001 and 1002 branches pass their codes to
     * onFailure but leave this field unchanged.
     */
    public int code;
    @Override
    public void onComplete() {
        onFinish();
    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {
            code = ((HttpException) e).code();
            String string = AppApplication.getAppContext().getString(R.string.state_network_error);
            onFailure(code, string);
            ToastUtil.showAppToast(string);
        } else if (e instanceof SocketTimeoutException) {
            // The timeout text goes to onFailure, while the toast still shows the general
            // network-error text.
            onFailure(1001, AppApplication.getAppContext().getString(R.string.connection_timed_out));
            ToastUtil.showAppToast(AppApplication.getAppContext().getString(R.string.state_network_error));
        } else {
            onFailure(1002, AppApplication.getAppContext().getString(R.string.httpConnError));
            ToastUtil.showAppToast(AppApplication.getAppContext().getString(R.string.state_network_error));
        }
        Log.d("ttrt5","e:"+e+"  code:"+code);
        // Runs after every error branch, so onFinish is reached whatever kind of error occurred.
        onFinish();
    }

    @Override
    public void onNext(M bean) {
        onSuccess(bean);
        // onComplete calls onFinish again, so a stream that emits one bean and then completes
        // reaches onFinish twice.
        onFinish();
    }

    public abstract void onSuccess(M bean);

    public abstract void onFailure(int code, String msg);

    public abstract void onFinish();

    @Override
    public abstract void onSubscribe(Disposable d);
    }

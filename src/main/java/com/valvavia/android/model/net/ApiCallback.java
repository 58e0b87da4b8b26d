/*
 * Turns the results of a subscribed RxJava stream into four hooks that subclasses implement:
 * onSubscribe, onSuccess, onFailure and onFinish. onNext treats a body code of 200 as success. It
 * maps other body codes to localized toasts before calling onFailure. onError sorts transport
 * exceptions into an HTTP status, 1001 or 1002. Body codes 401, 402 and 22 instead close the wait
 * dialog and log the user out. When the stream has passed through ApiManager.addObservable, these
 * hooks, toasts and dialog calls all run on the main thread.
 */
package com.valvavia.android.model.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.model.BaseBean;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.FileUtilsTest;
import com.valvavia.android.util.ToastUtil;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ApiCallback<M extends BaseBean> implements Observer<M> {
    /**
     * Only onError sets this, and only for an HttpException, so after a timeout or other error it
     * keeps its previous value (0 before any HTTP error).
     */
    public int code;

    @Override
    public abstract void onSubscribe(Disposable d);

    public abstract void onSuccess(M t);

    public abstract void onFailure(int code, String msg);

    public abstract void onFinish();

    @Override
    public void onComplete() {
        // A stream that emits one item and then completes reaches onFinish twice: once from onNext
        // and once here. Implementations must tolerate the repeat.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        FileUtilsTest.writeInfoReport(false,"当前页面:"+getClass().getSimpleName()+"服务器请求error:"+ e);
        Log.d("trtr5t", "e:"+e);
        e.printStackTrace();
        // Each branch calls onFailure before showing its toast. A timeout reports 1001 with the
        // timeout text but toasts the generic network message. Any other throwable, such as a
        // plain IOException, reports 1002.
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
        Log.d("trt4r", "e:"+e+"  code:"+code);
        // Runs after every error branch, so cleanup that must always happen belongs in onFinish
        // rather than onFailure.
        onFinish();
    }

    @Override
    public void onNext(M model) {
        int code2 = model.getCode();
        Log.d("trt4r", "原始code:"+code2+"  model:"+new Gson().toJson(model));
        FileUtilsTest.writeInfoReport(false,"当前页面:"+getClass().getSimpleName()+"原始code:"+code2+"  model:"+new Gson().toJson(model));
        // Success depends only on the code inside the body. A non-2xx HTTP status arrives through
        // onError as an HttpException and never reaches this method.
        if (model.getCode() == 200) {
            Log.d("FF321h2", "原始0:"+model);
            onSuccess(model);
            Log.d("FF321h2", "原始:"+new Gson().toJson(model));
        } else {
            String msgstr = null;
            //状态码对应不同的提示
            if (code2 == 1) {
                msgstr = AppApplication.getAppContext().getString(R.string.error_code_1);
            } else if (code2 == 3) {
                msgstr = AppApplication.getAppContext().getString(R.string.error_code_3);
            } else if (code2 == 4) {
                msgstr = AppApplication.getAppContext().getString(R.string.error_code_4);
            } else if (code2 == 5) {
                msgstr = AppApplication.getAppContext().getString(R.string.error_code_5);
            } else if (code2 == 6) {
                msgstr = AppApplication.getAppContext().getString(R.string.error_code_6);
            } else if (code2 == 7) {
                msgstr = AppApplication.getAppContext().getString(R.string.error_code_7);
            } else if (code2 == 8) {
                msgstr = AppApplication.getAppContext().getString(R.string.error_code_8);
            } else if (code2 == 9) {
                msgstr = AppApplication.getAppContext().getString(R.string.error_code_9);
            }else if(code2 == 10){
                msgstr = AppApplication.getAppContext().getString(R.string.error_code_10);
            } else if (code2 == 401 || code2 == 402) {
                String msgString = AppApplication.getAppContext().getString(R.string.error_code_401);
                DialogHelperNew.dismissWaitDialog();

                AppApplication.logout(msgString);
                return;
            }else if (code2 == 12){
                ToastUtil.showAppToast(AppApplication.getAppContext().getString(R.string.family_limit));
            }else if (code2 == 13){
                ToastUtil.showAppToast(AppApplication.getAppContext().getString(R.string.family_already_exist));
            }else if (code2 == 14){
                ToastUtil.showAppToast(AppApplication.getAppContext().getString(R.string.family_not_exist));
            }else if (code2 == 15){
                ToastUtil.showAppToast(AppApplication.getAppContext().getString(R.string.family_not_invitation));
            }else if (code2 == 22){//移除成员
                String msgString =  AppApplication.getAppContext().getResources().getString(R.string.member_remove_login);
                DialogHelperNew.dismissWaitDialog();
                AppApplication.logout(msgString);
                return;
            }
            // A code with no mapping, such as 2 or 500, shows no toast and falls back to the
            // server's message.
            if(msgstr!=null){
                ToastUtil.showAppToast(msgstr);
            }else{
                msgstr = model.getMessage();
            }
            onFailure(model.getCode(), msgstr);
        }
        // Reached after success and after every failure except the logout codes.
        onFinish();
    }
}

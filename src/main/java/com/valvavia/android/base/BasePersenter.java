/*
 * Presenter base that holds its MvpView between attachView and detachView and gathers RxJava
 * subscriptions, which detachView disposes together.
 */
package com.valvavia.android.base;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import app.base.ui.mvp.MvpView;

public abstract class BasePersenter<V extends MvpView> {
    public V view;
    public CompositeDisposable disposables;

    public BasePersenter() {
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        clearDisposables();
    }

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a new container
        // is made after detachView has disposed the old one.
        if (disposables == null || disposables.isDisposed()){
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void dismissProgress() {
        view.hideLoading();
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

}

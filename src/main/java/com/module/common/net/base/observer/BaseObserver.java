/*
 * RxJava observer base whose onSubscribe and onComplete do nothing, so subclasses implement only
 * onNext and the typed onError.
 */
package com.module.common.net.base.observer;

import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.exception.ExceptionEngine;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 把所有异常翻译成 ErrorException 再交给子类
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // Every Throwable first passes through ExceptionEngine.handleException, so the subclass
        // hook receives an ErrorException.
        onError(ExceptionEngine.handleException(e));
    }

    public abstract void onError(ErrorException e);

    @Override
    public void onComplete() {
    }
}

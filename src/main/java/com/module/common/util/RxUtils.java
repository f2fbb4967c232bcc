/*
 * Supplies a reusable transformer that runs an Observable's upstream work on the IO scheduler and
 * delivers its results on the Android main thread.
 */
package com.module.common.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx线程切换
 */
public class RxUtils {

    /**
     * 在io线程订阅，在主线程接收结果
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        // Apply it with compose(): subscribeOn picks where subscription runs, and observeOn picks
        // where downstream callbacks run.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

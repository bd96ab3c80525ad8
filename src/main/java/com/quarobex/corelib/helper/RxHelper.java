/*
 * Supplies a transformer for compose() that subscribes upstream on the io scheduler and delivers
 * emissions on the Android main thread.
 */
package com.quarobex.corelib.helper;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {
    //线程调度者
    public static <T> ObservableTransformer<T, T> handleThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

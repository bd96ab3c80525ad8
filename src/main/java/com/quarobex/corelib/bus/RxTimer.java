/*
 * Runs a callback on the Android main thread either once after a delay or repeatedly at a fixed
 * period, using RxJava observables. Each subscription stores its disposable in mDisposable, and
 * cancel disposes whatever is stored.
 */
package com.quarobex.corelib.bus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Holds one subscription at a time; starting a new timer or interval disposes the previous one.
 */
public class RxTimer {
    private Disposable mDisposable;

    public void timer(long mills, final RxAction rxAction) {
        // Observable.timer emits a single 0 and then completes. For example, timer(500, a) calls
        // a.action(0) on the main thread about 500 ms later, and then onComplete runs cancel.
        Observable.timer(mills, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Cancelling before storing the new disposable stops any timer or interval started
                // earlier by this instance.
                cancel();
                mDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                if (rxAction != null) {
                    rxAction.action(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                cancel();
            }

            @Override
            public void onComplete() {
                cancel();
            }
        });
    }

    public void interval(long mills, final RxAction rxAction) {
        // Observable.interval emits 0, 1, 2 and so on, the first after one period, and never
        // completes. interval(1000, a) calls action(0) at about 1 s and action(1) at about 2 s,
        // until cancel is called.
        Observable.interval(mills, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                cancel();
                mDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                if (rxAction != null) {
                    rxAction.action(value);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Does nothing when nothing was started or the stored subscription is already disposed.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * number is the value emitted by the observable, always 0 for timer and the tick count from 0
     * for interval.
     */
    public interface RxAction {
        void action(long number);
    }
}

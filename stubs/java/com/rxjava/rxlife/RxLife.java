// Stand-in for RxLife (com.rxjava.rxlife, RxJava 2): ends a subscription when its lifecycle owner
// is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    /** For observable.as(...): delivers on the main thread and disposes at the owner's ON_DESTROY. */
    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}

/*
 * Process-wide wrapper around one RxBus Bus: get returns the single instance created when the
 * class loads, and register, unregister and post forward their argument to that bus unchanged.
 */
package com.quarobex.corelib.bus;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;

/**
 * 应用内事件总线，基于 hwangjr RxBus；订阅方用 @Subscribe（可带 @Tag）注解方法
 */
public class RxBus2 {
    private static final RxBus2 instance = new RxBus2();
    private final Bus bus = RxBus.get();

    private RxBus2() {
    }

    public static RxBus2 get() {
        return instance;
    }

    public void register(Object object) {
        bus.register(object);
    }

    public void unregister(Object object) {
        bus.unregister(object);
    }

    public void post(Object event) {
        bus.post(event);
    }
}

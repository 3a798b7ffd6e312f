/*
 * Wraps the default EventBus so that registering or unregistering twice is harmless, because each
 * call first checks isRegistered and EventBus rejects a second register of the same subscriber.
 */
package com.fennovel.circle.commonlib.net.evenbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册与注销
 */
public class CEnventBus {

    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}

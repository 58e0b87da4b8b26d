/*
 * Wraps the default EventBus, with registration guarded against repeats and posting of either an
 * object or an int code wrapped in a BaseMessage.
 */
package com.valvavia.android.util;

import com.valvavia.android.model.bean.BaseMessage;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void register(Object subscriber) {
        // The check means a second register call does nothing, since EventBus throws when the same
        // subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * A primitive int selects this overload and is wrapped, while a boxed Integer goes to
     * post(Object) without wrapping.
     */
    public static void post(int code) {
        postCodeMessage(code);
    }

    public static void postMessage(BaseMessage message) {
        post(message);
    }

    public static void postCode(int code) {
        postCodeMessage(code);
    }

    public static void postCodeMessage(int code) {
        post(new BaseMessage(code));
    }
}

/*
 * Descriptor built from a fixed array of method infos with no follow-up index class, so b()
 * returns null.
 */
package org.greenrobot.eventbus.o;

import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * SubscriberMethodInfo 배열의 항목마다 SubscriberMethod 를 1개씩 생성한다.
 * 생성 로직은 부모에게 있다.
 */
public class b_2 extends a_2 {

    private final SubscriberMethodInfo[] c;

    public b_2(Class subscriberClass, boolean include, SubscriberMethodInfo[] subscriberInfos) {
        super(subscriberClass, null, include);
        this.c = subscriberInfos;
    }

    /**
     * Resolves every entry by reflection on each call, in array order; one missing method aborts
     * the whole call with EventBusException.
     */
    @Override
    public synchronized SubscriberMethod[] a() {
        int length = c.length;
        SubscriberMethod[] methods = new SubscriberMethod[length];
        for (int i = 0; i < length; i++) {
            SubscriberMethodInfo info = c[i];
            methods[i] = a(info.methodName, info.eventType, info.threadMode,
                    info.priority, info.sticky);
        }
        return methods;
    }
}

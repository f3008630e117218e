/*
 * Contract for subscriber descriptors: subscriber class, its handler methods, next descriptor.
 */
package org.greenrobot.eventbus.o;

import org.greenrobot.eventbus.SubscriberMethod;

public interface c_2 {
    Class<?> c();

    SubscriberMethod[] a();

    c_2 b();
}

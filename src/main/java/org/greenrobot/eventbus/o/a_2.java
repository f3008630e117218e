/*
 * Base for subscriber descriptors: it stores the subscriber class and an optional follow-up index
 * class, resolves declared handler methods into SubscriberMethod objects by reflection, and
 * creates the next descriptor on request. Subclasses supply a(), the method list, using the
 * protected helper.
 */
package org.greenrobot.eventbus.o;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 어댑터 클래스로 추가상속 받아서 사용한다. 자식의 경우 접근자 메소드를 구현해주어야 한다.
 *
 */
public abstract class a_2 implements c_2 {
    private final Class a;
    private final Class<? extends c_2> b;

    protected a_2(Class subscriberClass, Class<? extends c_2> subscriberIndexClass, boolean include) {
        this.a = subscriberClass;
        this.b = subscriberIndexClass;
    }


    /**
     * Looks up a method declared directly on the subscriber class that takes exactly one parameter
     * of eventType; an inherited or non-matching method raises EventBusException wrapping the
     * NoSuchMethodException.
     */
    protected SubscriberMethod a(String methodName, Class<?> eventType, ThreadMode threadMode,
                                                          int priority, boolean sticky) {
        try {
            Method method = a.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            throw new EventBusException("Could not find subscriber method in " + a +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }

    /**
     * 지정된 c_2 클래스의 새 인스턴스를 반환한다. 지정된 클래스가 없으면 null 을 반환한다.
     */
    @Override
    public c_2 b() {
        if (b != null) {
            try {
                return b.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * 구독자 클래스를 반환한다.
     */
    @Override
    public Class c() {
        return a;
    }
}

/*
 * Routes events from any poster to observers through one static PublishSubject that the whole
 * process shares via INSTANCE. post delivers an event only to current subscribers, so nothing
 * posted earlier is replayed. observe returns a stream filtered to a single class.
 */
package com.pelvaro.authmanagerlite.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class EventBus {

    private EventBus() {}

    private static final PublishSubject<Object> publisher = PublishSubject.create();

    public final <T> Observable<T> observe(Class<T> eventType) {
        Intrinsics.checkParameterIsNotNull(eventType, "eventType");
        // ofType keeps only instances of eventType, subclasses included, and casts them.
        Observable observable = publisher.ofType(eventType);
        Intrinsics.checkExpressionValueIsNotNull(observable, "publisher.ofType(eventType)");
        return observable;
    }

    public final void post(Object event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        publisher.onNext(event);
    }

    public static final EventBus INSTANCE;

    static {
        EventBus eventBus = new EventBus();
        INSTANCE = eventBus;
    }
}

/*
 * Base for Rx-backed operations: subclasses turn a parameter into an Observable, and execute
 * subscribes a caller's observer with work on the Koin scheduler named defaultIOScheduler and
 * results on the one named defaultAndroidMainThread. getObservable hands back the bare stream for
 * callers that subscribe or block themselves. Both schedulers are resolved lazily from the root
 * scope on the first execute.
 */
package app.di.modules.model;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import app.di.modules.WHKoinComponent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public abstract class UseCase<T, U> implements WHKoinComponent {
    static final KProperty[] delegatedProperties;

    /**
     * Builds a new stream for one parameter; called once per execute or getObservable.
     */
    protected abstract Observable<U> createObservable(T t);

    private final Scheduler getSubscribeScheduler() {
        Lazy lazy = this.subscribeScheduler;
        return (Scheduler) lazy.getValue();
    }

    private final Scheduler getObserveScheduler() {
        Lazy lazy = this.observeScheduler;
        return (Scheduler) lazy.getValue();
    }

    private final Lazy subscribeScheduler;

    @Override
    public Koin getKoin() {
        return WHKoinComponent.KoinResolver.resolveKoin(this);
    }

    private final Lazy observeScheduler;

    public void execute(T param, DisposableObserver<U> observer) {
        // subscribeOn picks where subscription work starts; observeOn moves every callback to the
        // second scheduler.
        Observable<U> observable = this.createObservable(param).subscribeOn(getSubscribeScheduler()).observeOn(getObserveScheduler());
        // subscribeWith returns the same observer, so disposing the caller's observer cancels the
        // work.
        Disposable disposable = observable.subscribeWith(observer);
    }

    public Observable<U> getObservable(T param) {
        // Unlike execute, adds no schedulers; StoreHelperProvider blocks on this stream.
        return this.createObservable(param);
    }

    public UseCase() {
        StringQualifier qualifier = QualifierKt.named("defaultIOScheduler");
        // The root scope is read in the constructor, so Koin must be resolvable when a subclass is
        // created.
        Scope scope = this.getKoin().getRootScope();
        this.subscribeScheduler = LazyKt.lazy(new SubscribeSchedulerLazy(scope, qualifier, null));
        qualifier = QualifierKt.named("defaultAndroidMainThread");
        scope = this.getKoin().getRootScope();
        this.observeScheduler = LazyKt.lazy(new ObserveSchedulerLazy(scope, qualifier, null));
    }

    static {
        // Metadata for the two scheduler lazies: index 0 subscribe, index 1 observe.
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl subscribeSchedulerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UseCase.class), "subscribeScheduler", "getSubscribeScheduler()Lio/reactivex/Scheduler;");
        Reflection.property1(subscribeSchedulerProperty);
        properties[0] = subscribeSchedulerProperty;
        PropertyReference1Impl observeSchedulerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UseCase.class), "observeScheduler", "getObserveScheduler()Lio/reactivex/Scheduler;");
        Reflection.property1(observeSchedulerProperty);
        properties[1] = observeSchedulerProperty;
        delegatedProperties = properties;
    }
}

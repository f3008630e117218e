package com.pelvaro.authmanagerlite.authtoken;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.AppStateChecker;
import com.pelvaro.authmanagerlite.IAMLClientDependency;
import com.pelvaro.authmanagerlite.authtoken.contracts.SessionCallback;
import com.pelvaro.authmanagerlite.common.EventBus;
import com.pelvaro.authmanagerlite.common.contracts.Provider;
import com.pelvaro.authmanagerlite.data.model.AuthType;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Common flow of the network token sources. The caller starts the work on the scheduler and
 * blocks in awaitConnection until one of the hooks calls finishFlow. When the server asks for an
 * interactive sign-in, fetchToken opens the login page through the SessionCallback binding and
 * waits for the success or error event that the redirect activity posts on the EventBus.
 */
public abstract class TokenNetworkDataSourceBase implements AMLKoinComponent {

    private volatile CountDownLatch flowLatch = new CountDownLatch(1);
    private final CompositeDisposable loginEvents = new CompositeDisposable();

    /** The response of the token request; showAuthPrompt as the consumer asked. */
    protected abstract void handleResponse(Response<String> response, boolean showAuthPrompt);

    /** The data the login page handed back through the redirect. */
    protected abstract void handleSuccess(String data);

    /** The login page was cancelled or failed. */
    protected abstract void handleError(Throwable error);

    /** The request could not reach the server; the flow is finished after it. */
    protected abstract void onNetworkError(Throwable throwable);

    /** Handling a login event failed. */
    protected abstract void onFailure(Throwable throwable);

    protected abstract Class<? extends Provider<String>> getSuccessClass();

    protected abstract Class<? extends Provider<Throwable>> getErrorClass();

    /** What the login page is opened with (the sign-in URL). */
    protected abstract String getClientId();

    protected abstract AuthType getRequestModel();

    protected final Scheduler getScheduler() {
        return (Scheduler) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(Scheduler.class), QualifierKt.named("schedulerIO"), null);
    }

    protected final IAMLClientDependency getAmlClientDependency() {
        return (IAMLClientDependency) getKoin().getProperty("amlClientDependencyProperty");
    }

    /** A login page can only be shown while the app is in the foreground. */
    protected final boolean canRequestNow() {
        AppStateChecker checker = (AppStateChecker) getKoin().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(AppStateChecker.class), null, null);
        return !checker.isAppInBackground();
    }

    /** Runs the call here and hands its response on; a failed connection ends the flow. */
    protected final void executeCall(Call<String> call, boolean showAuthPrompt) {
        Response<String> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            onNetworkError(e);
            finishFlow();
            return;
        }
        handleResponse(response, showAuthPrompt);
    }

    /** Opens the login page for the store and waits for its outcome on the EventBus. */
    protected final void fetchToken(String storeUrl) {
        loginEvents.clear();
        loginEvents.add(EventBus.INSTANCE.observe(getSuccessClass()).take(1).observeOn(getScheduler())
                .subscribe(event -> {
                    loginEvents.clear(); // (this subscriber too: what its handling throws comes to onFailure here)
                    try {
                        handleSuccess(event.get());
                    } catch (RuntimeException e) {
                        onFailure(e);
                    }
                }, this::onFailure));
        loginEvents.add(EventBus.INSTANCE.observe(getErrorClass()).take(1).observeOn(getScheduler())
                .subscribe(event -> {
                    loginEvents.clear();
                    try {
                        handleError(event.get());
                    } catch (RuntimeException e) {
                        onFailure(e);
                    }
                }, this::onFailure));
        SessionCallback sessionCallback = (SessionCallback) getKoin().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(SessionCallback.class), null, null);
        sessionCallback.onSessionUpdate(getClientId(), getRequestModel(), storeUrl);
    }

    /** Blocks until the running flow calls finishFlow. */
    protected final void awaitConnection() throws InterruptedException {
        CountDownLatch latch = flowLatch;
        latch.await();
        if (flowLatch == latch) {
            flowLatch = new CountDownLatch(1);
        }
    }

    /** Ends the running flow: the caller in awaitConnection goes on. */
    protected final void finishFlow() {
        flowLatch.countDown();
    }
}

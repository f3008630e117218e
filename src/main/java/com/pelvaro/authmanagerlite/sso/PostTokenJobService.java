/*
 * Copies a token row into the content providers of trusted apps as a JobScheduler job. onStartJob
 * reads a token string array and, for updates, selection arguments from the job extras, then picks
 * insert or update from getOperation. Either path builds a Completable that turns the array into
 * ContentValues through the subclass's buildContentValues. That Completable writes the row once
 * per trusted package under getAuthority, running on the scheduler named schedulerIO. Its observer
 * ends the job, asking for a retry only on error, and all dependencies come lazily from the Koin
 * root scope.
 */
package com.pelvaro.authmanagerlite.sso;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentValues;
import android.os.PersistableBundle;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.AMLKoinComponent.AMLKoinComponentHelper;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.TokenPostException;

import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.observers.DisposableCompletableObserver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public abstract class PostTokenJobService extends JobService implements AMLKoinComponent {

    public static final Companion Companion = new Companion();

    /**
     * onStartJob reads the token array and the update's selection arguments from these extras keys
     * as string arrays; a missing key yields null rather than an error.
     */
    private static final String TOKEN_KEY = "token_key";
    private static final String SELECTION_ARGS_KEY = "selection_args_key";

    public enum PostOperation {
        INSERT,
        UPDATE
    }

    /**
     * Each dependency is wrapped in a Lazy, so the Koin lookup happens on first getValue and not
     * in the constructor; only the root Scope itself is taken at construction.
     */
    private final Lazy<ILogger> logger;
    private final Lazy<SsoTokenStore> ssoUtils;
    private final Lazy<TrustedAppChecker> trustedAppsProvider;
    private final Lazy<Scheduler> scheduler;
    private final Lazy<PostTokenUtils> postTokenUtils;

    public PostTokenJobService() {
        Scope loggerScope = getKoin().getRootScope();
        logger = LazyKt.lazy(() -> loggerScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
        Scope ssoUtilsScope = getKoin().getRootScope();
        ssoUtils = LazyKt.lazy(() -> ssoUtilsScope.get(Reflection.getOrCreateKotlinClass(SsoTokenStore.class), null, null));
        Scope trustedAppsScope = getKoin().getRootScope();
        trustedAppsProvider = LazyKt.lazy(() -> trustedAppsScope.get(
                Reflection.getOrCreateKotlinClass(TrustedAppChecker.class), null, null));
        // The Scheduler is looked up by the qualifier schedulerIO, while the other lookups pass no
        // qualifier and so resolve the default binding of their type.
        StringQualifier schedulerQualifier = QualifierKt.named("schedulerIO");
        Scope schedulerScope = getKoin().getRootScope();
        scheduler = LazyKt.lazy(() -> schedulerScope.get(
                Reflection.getOrCreateKotlinClass(Scheduler.class), schedulerQualifier, null));
        Scope postTokenUtilsScope = getKoin().getRootScope();
        postTokenUtils = LazyKt.lazy(() -> postTokenUtilsScope.get(
                Reflection.getOrCreateKotlinClass(PostTokenUtils.class), null, null));
    }

    /**
     * Decides the branch in onStartJob: INSERT goes through postToken and UPDATE through
     * postUpdate.
     */
    public abstract PostOperation getOperation();

    /**
     * Content provider authority passed, together with each package name, to every row insert or
     * update.
     */
    public abstract String getAuthority();

    public abstract String getLogTag();

    /** Selection clause passed along with the selection arguments when updating rows. */
    public abstract String getSelection();

    protected final ILogger getLogger() {
        return logger.getValue();
    }

    protected final SsoTokenStore getSsoUtils() {
        return ssoUtils.getValue();
    }

    protected final TrustedAppChecker getTrustedAppsProvider() {
        return trustedAppsProvider.getValue();
    }

    private Scheduler getScheduler() {
        return scheduler.getValue();
    }

    protected final PostTokenUtils getPostTokenUtils() {
        return postTokenUtils.getValue();
    }

    /**
     * Subscribes the insert Completable on the IO scheduler and ends the job from the observer:
     * success calls jobFinished with no reschedule, and any error calls it with reschedule true so
     * JobScheduler runs the job again later.
     */
    private void postToken(JobParameters jobParameters, String[] tokenValues) {
        buildInsertCompletable(tokenValues)
                .subscribeOn(getScheduler())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getLogger().info(getLogTag(), "!@ posting token complete");
                        jobFinished(jobParameters, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLogger().error(getLogTag(), "!@ error posting token " + e);
                        jobFinished(jobParameters, true);
                    }
                });
    }

    /**
     * Works like postToken but for updates; selection here is the selection arguments array, which
     * buildUpdateCompletable pairs with the clause from getSelection.
     */
    public final void postUpdate(JobParameters jobParameters, String[] tokenValues, String[] selection) {
        buildUpdateCompletable(tokenValues, selection)
                .subscribeOn(getScheduler())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getLogger().info(getLogTag(), "!@ posting update complete");
                        jobFinished(jobParameters, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLogger().error(getLogTag(), "!@ error posting update " + e);
                        jobFinished(jobParameters, true);
                    }
                });
    }

    /**
     * Nothing runs until subscription, so the rows are written on the scheduler given to
     * subscribeOn. The ContentValues are built once and the same object is written for every
     * trusted package; a null result fails the Completable with TokenPostException without writing
     * anything.
     */
    public final Completable buildInsertCompletable(String[] tokenValues) {
        return Completable.create(emitter -> {
            ContentValues contentValues = buildContentValues(tokenValues);
            if (contentValues != null) {
                // Packages are written one after another; if one write throws, the create block
                // stops there and RxJava passes the throwable to onError, so the remaining
                // packages are not written.
                for (String packageName : getTrustedAppsProvider().getTrustedPackages(this)) {
                    getLogger().info(getLogTag(), "!@ posting to app " + packageName);
                    getSsoUtils().insertRow(packageName, getAuthority(), contentValues);
                }
                emitter.onComplete();
            } else {
                getLogger().info(getLogTag(), "!@ fetched null content value from postutils ");
                emitter.onError(new TokenPostException("Fetched null content value from posttokenutils", null));
            }
        });
    }

    /**
     * where holds the selection arguments; each package's updateRows call gets the same
     * ContentValues, the clause from getSelection and these arguments.
     */
    public final Completable buildUpdateCompletable(String[] tokenValues, String[] where) {
        return Completable.create(emitter -> {
            ContentValues contentValues = buildContentValues(tokenValues);
            if (contentValues != null) {
                for (String packageName : getTrustedAppsProvider().getTrustedPackages(this)) {
                    getLogger().info(getLogTag(), "!@ posting to app " + packageName);
                    getSsoUtils().updateRows(packageName, getAuthority(), contentValues, getSelection(), where);
                }
                emitter.onComplete();
            } else {
                getLogger().info(getLogTag(), "!@ fetched null content value from postutils ");
                emitter.onError(new TokenPostException("Fetched null content value from posttokenutils", null));
            }
        });
    }

    /**
     * Missing extras leave both arrays null, and buildContentValues then receives null. Returning
     * true tells JobScheduler that the work continues on another thread, so the job stays held
     * until an observer calls jobFinished.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        PersistableBundle bundle = jobParameters != null ? jobParameters.getExtras() : null;
        String[] tokenValuesArgs = bundle != null ? bundle.getStringArray(TOKEN_KEY) : null;
        String[] selectionArgs = bundle != null ? bundle.getStringArray(SELECTION_ARGS_KEY) : null;
        if (getOperation() == PostOperation.INSERT) {
            postToken(jobParameters, tokenValuesArgs);
        } else if (getOperation() == PostOperation.UPDATE) {
            postUpdate(jobParameters, tokenValuesArgs, selectionArgs);
        }
        return true;
    }

    /**
     * Returning true asks JobScheduler to reschedule the job if the system stops it before
     * jobFinished is called.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }

    /**
     * Subclass hook that maps the raw array, which may be null, into provider columns; returning
     * null makes the insert or update fail with TokenPostException and the job be rescheduled.
     */
    public abstract ContentValues buildContentValues(String[] values);

    /**
     * The constructor calls getKoin before any field is assigned, so this delegation to
     * AMLKoinComponentHelper must work on a partly built instance.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponentHelper.setProperty(this, key, value);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

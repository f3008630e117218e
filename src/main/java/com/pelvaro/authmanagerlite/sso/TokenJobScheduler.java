/*
 * Schedules three kinds of background job that pass token data to services by component name. Each
 * method asks PostTokenUtils for string arrays, stores them in a PersistableBundle, builds a
 * JobInfo with a fixed job id (6, 7 or 5), submits it through JobSubmitter and logs the returned
 * int. Context, logger, submitter and PostTokenUtils come lazily from the Koin root scope, and
 * each is resolved at most once per instance, on first use.
 */
package com.pelvaro.authmanagerlite.sso;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.JobSubmitter;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;
import com.pelvaro.authmanagerlite.data.model.TokenType;
import com.pelvaro.authmanagerlite.oidc.OIDCDbDataParams;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.core.Koin;

public final class TokenJobScheduler implements AMLKoinComponent {
    // Never assigned, so every job is scheduled with a zero override deadline.
    private long overrideDeadline;
    /**
     * Shared log tag for all three schedule methods.
     */
    private final String tag = "SaveTokenToTrustedAppsHelper";

    /**
     * These initializers call getKoin while the object is still being built, so Koin must be
     * reachable then. Only the root scope is read here; each dependency is looked up on its first
     * getValue.
     */
    private final Lazy contextDelegate = LazyKt.lazy(new ContextProvider(this.getKoin().getRootScope(),
            null, null));
    private final Lazy loggerDelegate = LazyKt.lazy(new LoggerProvider(this.getKoin().getRootScope(), null,
            null));
    private final Lazy jobSchedulerDelegate = LazyKt.lazy(new JobSchedulerProvider(this.getKoin()
            .getRootScope(), null, null));
    private final Lazy postTokenUtilsDelegate = LazyKt.lazy(new PostTokenUtilsProvider(this
            .getKoin().getRootScope(), null, null));

    private final Context getContext() {
        Lazy delegate = this.contextDelegate;
        return (Context)delegate.getValue();
    }

    private final ILogger getLogger() {
        Lazy delegate = this.loggerDelegate;
        return (ILogger)delegate.getValue();
    }

    private final JobSubmitter getJobScheduler() {
        Lazy delegate = this.jobSchedulerDelegate;
        return (JobSubmitter)delegate.getValue();
    }

    private final PostTokenUtils getPostTokenUtils() {
        Lazy delegate = this.postTokenUtilsDelegate;
        return (PostTokenUtils)delegate.getValue();
    }

    /**
     * Converts oidcDbParam into string arguments for CopyOAuthToTrustedAppsService, run as job 6.
     */
    public final void scheduleSaveToken(@NotNull OIDCDbDataParams oidcDbParam) {
        PersistableBundle oauthTokenCopyParams = new PersistableBundle();
        oauthTokenCopyParams.putStringArray("token_key", this.getPostTokenUtils().toOidcArgs(oidcDbParam));
        ComponentName componentName = new ComponentName(this.getContext(), CopyOAuthToTrustedAppsService.class);
        // Backoff policy 0 is linear, so a retry waits 30000 ms times the failure count: 30 s,
        // then 60 s, then 90 s. With no other constraints set, the zero override deadline lets the
        // job run as soon as it is scheduled.
        JobInfo.Builder builder = (new JobInfo.Builder(6, componentName)).setBackoffCriteria(30000L, 0).setExtras(oauthTokenCopyParams).setOverrideDeadline(this.overrideDeadline);
        // The int from submit appears only in the log line below, and the method returns normally
        // whatever its value.
        int scheduleResult = this.getJobScheduler().submit(builder.build());
        this.getLogger().info(this.tag, "!@ scheduled token service ? " + scheduleResult);
    }

    /**
     * Schedules job 7 for UpdateActiveStoreToTrustedAppsService with two arrays: PostTokenUtils'
     * default selection arguments under token_key and the arguments it derives from url under
     * selection_args_key.
     */
    public final void scheduleUpdateActiveStore(@NotNull String url) {
        PersistableBundle oauthTokenCopyParams = new PersistableBundle();
        oauthTokenCopyParams.putStringArray("token_key", this.getPostTokenUtils().defaultSelectionArgs());
        oauthTokenCopyParams.putStringArray("selection_args_key", this.getPostTokenUtils().urlArgs(url));
        ComponentName componentName = new ComponentName(this.getContext(), UpdateActiveStoreToTrustedAppsService.class);
        JobInfo.Builder builder = (new JobInfo.Builder(7, componentName)).setBackoffCriteria(30000L, 0).setExtras(oauthTokenCopyParams).setOverrideDeadline(this.overrideDeadline);
        int scheduleResult = this.getJobScheduler().submit(builder.build());
        this.getLogger().info(this.tag, "!@ scheduled token service ? " + scheduleResult);
    }

    /**
     * Schedules job 5 for CopyDSAuthToTrustedAppsService. Token arguments are always built as
     * TokenType.PRIMARY, and a null appChallenge is passed on as is to buildTokenArgs, with
     * storeUrl moved to the last position.
     */
    public final void scheduleCopyDsAuth(@NotNull String userId, @NotNull AuthChallenge authChallenge, @NotNull String storeUrl, @Nullable AuthChallenge appChallenge, @NotNull RequestTokenResponse requestTokenResponse) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putStringArray("token_key", this.getPostTokenUtils().buildTokenArgs(userId, authChallenge, appChallenge, requestTokenResponse, TokenType.PRIMARY, storeUrl));
        ComponentName componentName = new ComponentName(this.getContext(), CopyDSAuthToTrustedAppsService.class);
        JobInfo.Builder builder = (new JobInfo.Builder(5, componentName)).setBackoffCriteria(30000L, 0).setExtras(bundle).setOverrideDeadline(this.overrideDeadline);
        int scheduleResult = this.getJobScheduler().submit(builder.build());
        this.getLogger().info(this.tag, "!@ scheduled dsauth service ? " + scheduleResult);
    }

    /**
     * Field initializers reach this before the constructor body runs, so it must work on a partly
     * built object.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    /**
     * Property reads and writes all go through AMLKoinComponentHelper with this component.
     */
    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
}

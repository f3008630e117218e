/*
 * Exposes a discovery-document fetch that runs on the Scheduler bound under the name
 * "schedulerIO". The repository lazily takes the network data source and that scheduler from the
 * Koin root scope, then applies subscribeOn to the data source's Observable. Nothing is requested
 * until the returned Observable is subscribed, and each subscription issues its own request.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.data.model.DiscoveryRequest;
import com.pelvaro.authmanagerlite.data.model.OIDCDiscoveryEndPoint;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public final class OidcDiscoveryRepository implements AMLKoinComponent {

    private final Lazy<OidcDiscoveryEndpointNetworkDataSource> oidcNetworkDataSource;

    private final Lazy<Scheduler> scheduler;

    /**
     * Both lookups are deferred, so a missing data source or scheduler binding surfaces at the
     * first fetch rather than at construction.
     */
    public OidcDiscoveryRepository() {
        Scope dataSourceScope = getKoin().getRootScope();
        oidcNetworkDataSource = LazyKt.lazy(new NetworkDataSourceInjector(dataSourceScope, null, null));
        StringQualifier schedulerQualifier = QualifierKt.named("schedulerIO");
        Scope schedulerScope = getKoin().getRootScope();
        scheduler = LazyKt.lazy(new SchedulerInjector(schedulerScope, schedulerQualifier, null));
    }

    private final OidcDiscoveryEndpointNetworkDataSource getOidcNetworkDataSource() {
        return oidcNetworkDataSource.getValue();
    }

    private final Scheduler getScheduler() {
        return scheduler.getValue();
    }

    public Observable<OIDCDiscoveryEndPoint> fetchDiscoveryEndpoints(DiscoveryRequest oidcEndpointParams) {
        // Rejects null params before the lazy data source is resolved.
        Intrinsics.checkParameterIsNotNull(oidcEndpointParams, "oidcEndpointParams");
        // subscribeOn moves the blocking execute() inside the data source's subscribe onto the
        // scheduler. Emissions arrive on that scheduler unless the caller adds observeOn.
        Observable<OIDCDiscoveryEndPoint> observable = getOidcNetworkDataSource().fetchDiscoveryEndpoints(oidcEndpointParams).subscribeOn(getScheduler());
        Intrinsics.checkExpressionValueIsNotNull(observable, "oidcNetworkDataSource.ge…  .subscribeOn(scheduler)");
        return observable;
    }

    /**
     * The Koin accessors delegate to AMLKoinComponentHelper, passing this component.
     */
    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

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

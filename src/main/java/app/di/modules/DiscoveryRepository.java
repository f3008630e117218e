/*
 * Sits between the use cases and the network layer. Both IDiscoveryRepository methods forward
 * their argument to the IDiscoveryDataSource bound in Koin as "discoveryNetworkDataSourceName" and
 * return its Observable as is. The data source and the logger are resolved lazily from the root
 * scope, so neither is looked up before first use.
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.DiscoveryDocumentParams;
import com.pelvaro.workspace.helper.model.DiscoveryDocumentResult;
import com.pelvaro.workspace.helper.model.IDiscoveryDataSource;
import com.pelvaro.workspace.helper.model.IDiscoveryRepository;

import app.di.modules.model.Logger2;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public final class DiscoveryRepository implements WHKoinComponent, IDiscoveryRepository {

    private final Lazy<IDiscoveryDataSource> networkDataSource;
    private final Lazy<Logger2> logger;

    private final String logTag = "DiscoveryRepository";

    public DiscoveryRepository() {
        StringQualifier qualifier = QualifierKt.named("discoveryNetworkDataSourceName");
        Scope dataSourceScope = getKoin().getRootScope();
        networkDataSource = LazyKt.lazy(() -> dataSourceScope.get(
                Reflection.getOrCreateKotlinClass(IDiscoveryDataSource.class), qualifier, null));
        Scope loggerScope = getKoin().getRootScope();
        // Resolved by type alone, with no qualifier, so the default Logger2 binding is used.
        logger = LazyKt.lazy(() -> loggerScope.get(Reflection.getOrCreateKotlinClass(Logger2.class), null, null));
    }

    private IDiscoveryDataSource getNetworkDataSource() {
        return networkDataSource.getValue();
    }

    private Logger2 getLogger() {
        return logger.getValue();
    }

    @Override
    public Koin getKoin() {
        // The constructor calls this to reach the root scope, so the resolver must be able to
        // supply a Koin instance before any lookup.
        return WHKoinComponent.KoinResolver.resolveKoin(this);
    }

    // Invoked by use case to fetch discovery document or any other requested url,
    // it calls the appropriate method of network data source
    @Override
    public Observable<DiscoveryDocumentResult> getUrl(DiscoveryDocumentParams discoveryDocumentParams) {
        getLogger().logDebug(logTag, "Getting requested url from repo");
        return getNetworkDataSource().getUrl(discoveryDocumentParams);
    }

    // Invoked by use case to fetch header for a url,
    // it calls the appropriate method of network data source
    @Override
    public Observable<String> getUrlHeader(String url) {
        // Unlike getUrl, nothing is logged on this path.
        return getNetworkDataSource().getUrlHeader(url);
    }

}

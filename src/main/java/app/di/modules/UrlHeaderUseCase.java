package app.di.modules;

import com.pelvaro.workspace.helper.model.IDiscoveryRepository;

import app.di.modules.model.UseCase;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

/**
 * Use case returning the header of a given url.
 * use case is responsible for interacting with repository, repository responsible for interacting
 * with the data source.
 *
 * Use case is stateless
 */
public final class UrlHeaderUseCase extends UseCase<String, String> {

    private final Lazy<IDiscoveryRepository> repository;

    public UrlHeaderUseCase() {
        // Uses the same named repository binding as DiscoveryDocumentUseCase. It is resolved
        // lazily, so a missing binding fails at the first buildObservable call.
        StringQualifier qualifier = QualifierKt.named("discoveryRepositoryName");
        Scope scope = getKoin().getRootScope();
        repository = LazyKt.lazy(() -> scope.get(
                Reflection.getOrCreateKotlinClass(IDiscoveryRepository.class), qualifier, null));
    }

    private IDiscoveryRepository getRepository() {
        return repository.getValue();
    }

    @Override
    protected Observable<String> createObservable(String param) {
        return getRepository().getUrlHeader(param);
    }
}

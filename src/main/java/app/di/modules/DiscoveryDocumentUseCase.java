/*
 * Serves discovery-document requests by passing each DiscoveryDocumentParams to the
 * IDiscoveryRepository bound in Koin under the name "discoveryRepositoryName".
 */
package app.di.modules;

import com.pelvaro.workspace.helper.model.DiscoveryDocumentParams;
import com.pelvaro.workspace.helper.model.DiscoveryDocumentResult;
import com.pelvaro.workspace.helper.model.IDiscoveryRepository;

import app.di.modules.model.UseCase;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public final class DiscoveryDocumentUseCase extends UseCase<DiscoveryDocumentParams, DiscoveryDocumentResult> {
    private final Lazy<IDiscoveryRepository> repository;

    public DiscoveryDocumentUseCase() {
        StringQualifier qualifier = QualifierKt.named("discoveryRepositoryName");
        Scope scope = getKoin().getRootScope();
        // The lookup is deferred until the first createObservable call, so the binding only has to
        // exist by then; Kotlin's lazy resolves it once and reuses it.
        repository = LazyKt.lazy(() -> scope.get(
                Reflection.getOrCreateKotlinClass(IDiscoveryRepository.class), qualifier, null));
    }

    private IDiscoveryRepository getRepository() {
        return repository.getValue();
    }

    @Override
    protected Observable<DiscoveryDocumentResult> createObservable(DiscoveryDocumentParams param) {
        // Returns the repository's stream unchanged.
        return getRepository().getUrl(param);
    }
}

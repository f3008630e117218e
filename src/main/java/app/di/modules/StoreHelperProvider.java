/*
 * Answers store questions through use cases resolved from Koin. It asks the use case named
 * urlHeaderUseCaseName for a value and turns it into a CtxStoreAuthType, either through a callback
 * or by blocking. It runs the use case named discoveryUseCaseName to fetch a discovery document.
 * Callbacks receive results wrapped in Result.Success or Result.Error. Use cases are looked up
 * from the root scope on every call, while the logger is resolved once, lazily, on the first log
 * line.
 */
package app.di.modules;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.pelvaro.workspace.helper.model.CtxStoreAuthType;
import com.pelvaro.workspace.helper.model.CtxStoreAuthTypeCallback;
import com.pelvaro.workspace.helper.model.CtxStoreDiscoveryDocument;
import com.pelvaro.workspace.helper.model.CtxStoreDiscoveryDocumentCallback;
import com.pelvaro.workspace.helper.model.DiscoveryDocumentParams;
import com.pelvaro.workspace.helper.model.DiscoveryDocumentResult;
import com.pelvaro.workspace.helper.model.IWHProvider;
import com.pelvaro.workspace.helper.model.Result;

import app.di.modules.model.ErrorCode;
import app.di.modules.model.HttpException;
import app.di.modules.model.Logger2;
import app.di.modules.model.UseCase;
import io.reactivex.observers.DisposableObserver;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import org.koin.core.Koin;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public final class StoreHelperProvider implements WHKoinComponent, IWHProvider {
    /**
     * Kotlin property metadata for the lazy logger, filled once by the static block; getLogger
     * reads index 0.
     */
    static final KProperty[] delegatedProperties;

    public StoreHelperProvider() {
        // The root scope is read here, so Koin must already be resolvable when the provider is
        // constructed; the logger itself is fetched only on first use.
        Scope scope = getKoin().getRootScope();
      this.logger = LazyKt.lazy(new ProviderLazyInit(scope, null, null));
      this.tag = "WHProvider";
    }

    private final Lazy logger;

    private final String tag;

    // Any non-blank value reported for the store means CIPDS authentication.
    private final CtxStoreAuthType toAuthType(String value) {
      // Example: null, "" and "   " give UNDEFINED; any string with a non-whitespace character
      // gives CIPDSAUTH.
      return value != null && !StringsKt.isBlank(value) ? CtxStoreAuthType.CIPDSAUTH : CtxStoreAuthType.UNDEFINED;
   }

    private final Logger2 getLogger(){ Lazy v = this.logger;
        KProperty p = delegatedProperties[0];
        return (Logger2) v.getValue();
    }

    @Override
    public void authenticationTypeForStoreAsync(String storeUrl, final CtxStoreAuthTypeCallback callback) {

        StringQualifier qualifier = QualifierKt.named("urlHeaderUseCaseName");
        // Looked up on each call rather than cached in a field.
        UseCase<String, String> usecase = (UseCase<String, String>) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(UseCase.class), qualifier, null);

        // execute subscribes on the scheduler named defaultIOScheduler and runs these callbacks on
        // the one named defaultAndroidMainThread; each emitted value triggers one callback call.
        usecase.execute(storeUrl, new DisposableObserver<String>() {
         @Override
         public void onNext(String t) {
            getLogger().logInfo(tag, "Auth type successfully fetched. ");
            callback.onAuthTypeFetched(new Result.Success<>(StoreHelperProvider.this.toAuthType(t)));
         }

         @Override
         public void onComplete() {
            getLogger().logInfo(tag, "Auth type successfully completed. ");
         }

         @Override
         public void onError(Throwable e) {
             // A failure is reported as a successful UNDEFINED result, so the callback sees the
             // same outcome as for a blank value and never receives Result.Error from this method.
             getLogger().logInfo(tag, "Unable to fetch auth type.");

             callback.onAuthTypeFetched(new Result.Success<>(CtxStoreAuthType.UNDEFINED));
         }
      });
    }

    @Override
    public Result.Success<CtxStoreAuthType> authenticationTypeForStoreSync(String storeURL) {
      // Looper.myLooper() is null on threads without a looper, so only the main thread is rejected
      // here.
      if (Looper.myLooper() == Looper.getMainLooper()) {
          getLogger().logError(this.tag, "!@ Calling sync API on main thread");
         throw new NetworkOnMainThreadException();
      } else {
         StringQualifier qualifier = QualifierKt.named("urlHeaderUseCaseName");
         UseCase<String, String> useCase = (UseCase<String, String>) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(UseCase.class), qualifier, null);
         // getObservable skips the schedulers that execute adds, and blockingFirst waits on this
         // thread for the first value; an error or an empty stream comes out of blockingFirst as
         // an exception rather than as UNDEFINED.
         return new Result.Success<>(this.toAuthType((String) useCase.getObservable(storeURL).blockingFirst()));
      }
   }

    @Override
    public void doStoreDiscoveryForStoreURL(String discoveryUrl, final CtxStoreDiscoveryDocumentCallback callback) {
        StringQualifier qualifier = QualifierKt.named("discoveryUseCaseName");
        // Raw type: the observer below expects DiscoveryDocumentResult values.
        UseCase discoveryUseCase = (UseCase) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(UseCase.class), qualifier, null);

      // Kotlin default-arguments constructor: mask 10 leaves the second and fourth parameters at their defaults.
      discoveryUseCase.execute(new DiscoveryDocumentParams(discoveryUrl, null, true, null, 10, null), new DisposableObserver<DiscoveryDocumentResult>() {
         @Override
         public void onNext(DiscoveryDocumentResult discoveryDocument) {
             CtxStoreDiscoveryDocument document = discoveryDocument.getCtxStoreDiscoveryDocument();
             // A result without a document is handed to the callback as the error onError gives
             // for a failure without an HTTP error code, so the callback never gets a null document.
             if (document == null) {
                 callback.onDiscoveryDocumentFetched(new Result.Error<>(ErrorCode.UNKNOWN_ERROR));
                 return;
             }
             callback.onDiscoveryDocumentFetched(new Result.Success<>(document));
             // Logged only after the callback returns, and only for a non-null document.
             getLogger().logInfo(StoreHelperProvider.this.tag, "doc successfully fetched ");
         }

         @Override
         public void onComplete() {
             getLogger().logInfo(tag, "discovery use case completed");
         }

         @Override
         public void onError(Throwable e) {
             getLogger().logInfo(StoreHelperProvider.this.tag, "Discovery Use case failed:" + e.getMessage());
             ErrorCode errorCode = ErrorCode.UNKNOWN_ERROR;
            // The error type of an HttpException is passed through; any other throwable stays
            // UNKNOWN_ERROR.
            if (e instanceof HttpException) {
                errorCode = ((HttpException) e).getErrorType();
            }
            callback.onDiscoveryDocumentFetched(new Result.Error<>(errorCode));
         }
      });
   }

    @Override
    public Koin getKoin() {
        // The Koin instance comes from WHKoinComponent.KoinResolver, as in OkHttpClientProvider
        // and UseCase.
        return WHKoinComponent.KoinResolver.resolveKoin(this);
    }

    static {
        KProperty[] properties = new KProperty[1];
        // Registers the logger property reference so delegatedProperties[0] exists before any
        // instance is used.
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoreHelperProvider.class), "logger", "getLogger()Lcom/pelvaro/workspace/helper/common/ILogger;");
        Reflection.property1(loggerProperty);
        properties[0] = loggerProperty;
        delegatedProperties = properties;
    }
}

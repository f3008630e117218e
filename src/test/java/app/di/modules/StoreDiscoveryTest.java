package app.di.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvaro.sharefile.LaunchApp;

import app.di.modules.model.ErrorCode;
import com.pelvaro.authmanagerlite.AMLModule;
import com.pelvaro.authmanagerlite.AuthModuleTest;
import com.pelvaro.authmanagerlite.TokenProviderService;
import com.pelvaro.workspace.helper.model.CtxStoreAuthType;
import com.pelvaro.workspace.helper.model.CtxStoreDiscoveryDocument;
import com.pelvaro.workspace.helper.model.IWHClientDependency;
import com.pelvaro.workspace.helper.model.IWHProvider;
import com.pelvaro.workspace.helper.model.Result;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Reflection;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Store discovery and auth-type lookup through the store-helper graph, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the module alone, started with a test host (not the app's start)
public class StoreDiscoveryTest {

    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/accounts", ex -> reply(ex, 200, "<accounts><account><name>Store</name><metadata>"
                + "<Service type=\"Store\"><SRID>s1</SRID><Name>Main</Name><Address>" + base + "/discovery</Address>"
                + "<property name=\"storeGuid\" value=\"g1\"/></Service></metadata></account></accounts>", true));
        server.createContext("/discovery", ex -> reply(ex, 200, "<discovery><AuthEnd-point>" + base + "/auth</AuthEnd-point>"
                + "<End-point>" + base + "/store</End-point><Service type=\"Store\"><SRID>s1</SRID><Name>Main</Name>"
                + "<Address>" + base + "/store</Address></Service></discovery>", true));
        server.createContext("/accounts-plain", ex -> reply(ex, 200, "<accounts><account><name>Gateway</name></account>"
                + "<account><name>Store</name><metadata><Service type=\"Store\"><Address>" + base + "/plain</Address>"
                + "</Service></metadata></account></accounts>", false));
        server.createContext("/plain", ex -> reply(ex, 200, "<discovery/>", false));
        server.createContext("/accounts-empty-auth", ex -> reply(ex, 200, "<accounts><account><name>Store</name><metadata>"
                + "<Service type=\"Store\"><Address>" + base + "/empty-auth</Address></Service></metadata></account></accounts>", false));
        server.createContext("/empty-auth", ex -> reply(ex, 200, "<discovery><End-point>" + base + "/store</End-point>"
                + "<AuthEnd-point></AuthEnd-point></discovery>", false));
        server.createContext("/missing", ex -> reply(ex, 404, "no such store", false));
        server.start();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, int code, String body, boolean storeFront) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (storeFront) {
            ex.getResponseHeaders().add("X-StoreFront-InstanceId", "sf-1");
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static IWHProvider provider() {
        // The host lends a plain builder (the test server speaks http); no cookie jar, so the module's own is used.
        WHModule.initialize(RuntimeEnvironment.getApplication(), false, () -> new IWHClientDependency() {
            @Override
            public OkHttpClient.Builder getOkHttpClientBuilder() {
                return new OkHttpClient.Builder();
            }

            @Override
            public CookieJar getCookieJar() {
                return null;
            }

            @Override
            public String getUserAgent() {
                return "test";
            }
        });
        return WorkspaceKoin.INSTANCE.getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(IWHProvider.class), null, null);
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        return LaunchApp.waitFor("the discovery's answer", ref::get);
    }

    @Test
    public void discoveryReadsTheAccountRecordsThenTheDocument() throws Exception {
        AtomicReference<Result<CtxStoreDiscoveryDocument>> got = new AtomicReference<>();
        provider().doStoreDiscoveryForStoreURL(base + "/accounts", got::set);
        Result<CtxStoreDiscoveryDocument> result = await(got);
        assertTrue(result instanceof Result.Success);
        assertTrue(((Result.Success<CtxStoreDiscoveryDocument>) result).getData().isValid());
    }

    @Test
    public void discoveryErrorsReachTheCallback() throws Exception {
        AtomicReference<Result<CtxStoreDiscoveryDocument>> got = new AtomicReference<>();
        provider().doStoreDiscoveryForStoreURL(base + "/missing", got::set);
        Result<CtxStoreDiscoveryDocument> result = await(got);
        assertTrue(result instanceof Result.Error);
        assertEquals(ErrorCode.ACCOUNT_RECORD_NOT_FOUND, ((Result.Error<CtxStoreDiscoveryDocument>) result).getErrorCode());
    }

    @Test
    public void aDocumentWithoutAuthEndpointIsRefused() throws Exception {
        AtomicReference<Result<CtxStoreDiscoveryDocument>> got = new AtomicReference<>();
        provider().doStoreDiscoveryForStoreURL(base + "/accounts-plain", got::set);
        Result<CtxStoreDiscoveryDocument> result = await(got);
        assertTrue(result instanceof Result.Error);
        assertEquals(ErrorCode.DISCOVERY_DOC_NOT_FOUND, ((Result.Error<CtxStoreDiscoveryDocument>) result).getErrorCode());
    }

    @Test
    public void aDocumentWithAnEmptyAuthEndpointIsRefused() throws Exception {
        AtomicReference<Result<CtxStoreDiscoveryDocument>> got = new AtomicReference<>();
        provider().doStoreDiscoveryForStoreURL(base + "/accounts-empty-auth", got::set);
        Result<CtxStoreDiscoveryDocument> result = await(got);
        assertTrue(result instanceof Result.Error);
        assertEquals(ErrorCode.DISCOVERY_DOC_NOT_FOUND, ((Result.Error<CtxStoreDiscoveryDocument>) result).getErrorCode());
    }

    /**
     * The sign-in module's auth-type lookup (the app's WsAuthTypeCondition asks it) goes through the
     * store-helper graph that AMLModule.init starts (here already started with the plain builder).
     */
    @Test
    public void authTypeFollowsTheStoreFrontHeader() throws Exception {
        provider();
        AMLModule.init(RuntimeEnvironment.getApplication(), new AuthModuleTest.Host());
        AtomicReference<Result<CtxStoreAuthType>> store = new AtomicReference<>();
        TokenProviderService.getAuthTypeForStoreUrlAsync(base + "/discovery", store::set);
        CtxStoreAuthType type = ((Result.Success<CtxStoreAuthType>) await(store)).getData();
        assertEquals(CtxStoreAuthType.CIPDSAUTH, type);
        assertTrue(TokenProviderService.isAuthTypeSupported(type.name()));
        // the sync lookup refuses the main thread, so it is asked from another one
        ExecutorService caller = Executors.newSingleThreadExecutor();
        try {
            assertEquals(CtxStoreAuthType.CIPDSAUTH.name(),
                    caller.submit(() -> TokenProviderService.getAuthTypeForStoreUrl(base + "/discovery")).get(30, TimeUnit.SECONDS));
        } finally {
            caller.shutdownNow();
        }
    }
}

/*
 * Chooses which interceptors go into an HTTP processor for one proxied exchange. The choice
 * depends on the "UrlRewritten" flag that AgRequestRewriter stored in the HttpContext, the
 * connection mode, and whether the request is for token generation. Interceptors are added in a
 * fixed order, and one log line records whether any were added.
 */
package com.pelvaro.mvpn.mitm2;

import android.content.Context;

import com.pelvaro.mvpn.logging.MvpnLogger;
import com.pelvaro.mvpn.mitm.MitmSession;

public class BaseHandler {

    private static MvpnLogger logger = MvpnLogger.getInstance();

    /**
     * The context must already hold a Boolean "UrlRewritten" attribute, because it is unboxed
     * directly; isTokenGeneration is unboxed too.
     */
    void addInterceptors(org.apache.http.protocol.HttpContext context,
                         MitmConnection connectionType,
                         Boolean isTokenGeneration,
                         org.apache.http.protocol.BasicHttpProcessor httpProcessorBuilder,
                         Context baseContext) {
        boolean addedInterceptors = false;

        MitmSession session = MitmSession.getInstance();
        // Without a session, SessionExpiryInterceptor receives an empty key.
        String key = "";
        if (session != null) {
            key = session.getSessionCookie();
        }

        boolean isUrlRewritten = (boolean) context.getAttribute("UrlRewritten");

        // The interceptors depend on whether the URL was rewritten and on the connection mode
        if (isUrlRewritten) {
            if (connectionType.matchesMode("AG") && !isTokenGeneration) {
                httpProcessorBuilder.addInterceptor(new PkcsImportInterceptor());
                httpProcessorBuilder.addInterceptor(new SessionExpiryInterceptor(key));
                httpProcessorBuilder.addInterceptor(new KerberosInterceptor(baseContext));
                addedInterceptors = true;
            } else if (connectionType.matchesMode("AG") && isTokenGeneration) {
                httpProcessorBuilder.addInterceptor(new PkcsImportInterceptor());
                httpProcessorBuilder.addInterceptor(new SessionExpiryInterceptor(key));
                httpProcessorBuilder.addInterceptor(new KerberosInterceptor(baseContext));
                httpProcessorBuilder.addInterceptor(new SslErrorInterceptor());
                addedInterceptors = true;
            }
        } else {
            if (connectionType.matchesMode("direct") && isTokenGeneration) {
                httpProcessorBuilder.addInterceptor(new PkcsImportInterceptor());
                httpProcessorBuilder.addInterceptor(new KerberosInterceptor(baseContext));
                addedInterceptors = true;
            }
        }

        logger.info("MVPN-MITM-BaseHandler", (addedInterceptors ?
                "Response interceptor added" : "No Response interceptor"));
    }
}

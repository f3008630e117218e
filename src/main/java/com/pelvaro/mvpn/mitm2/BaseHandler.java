package com.pelvaro.mvpn.mitm2;

import android.content.Context;

import com.pelvaro.mvpn.logging.MvpnLogger;
import com.pelvaro.mvpn.mitm.MitmSession;

public class BaseHandler {

    private static MvpnLogger logger = MvpnLogger.getInstance();

    void addInterceptors(u0.a.b.q0.d_2 context,
                         MitmConnection connectionType,
                         Boolean isTokenGeneration,
                         u0.a.b.q0.b_2 httpProcessorBuilder,
                         Context baseContext) {
        boolean addedInterceptors = false;

        MitmSession session = MitmSession.getInstance();
        String key = "";
        if (session != null) {
            key = session.getSessionCookie();
        }

        boolean isUrlRewritten = (boolean) context.a("UrlRewritten");

        // The interceptors depend on whether the URL was rewritten and on the connection mode
        if (isUrlRewritten) {
            if (connectionType.matchesMode("AG") && !isTokenGeneration) {
                httpProcessorBuilder.a(new PkcsImportInterceptor());
                httpProcessorBuilder.a(new SessionExpiryInterceptor(key));
                httpProcessorBuilder.a(new KerberosInterceptor(baseContext));
                addedInterceptors = true;
            } else if (connectionType.matchesMode("AG") && isTokenGeneration) {
                httpProcessorBuilder.a(new PkcsImportInterceptor());
                httpProcessorBuilder.a(new SessionExpiryInterceptor(key));
                httpProcessorBuilder.a(new KerberosInterceptor(baseContext));
                httpProcessorBuilder.a(new SslErrorInterceptor());
                addedInterceptors = true;
            }
        } else {
            if (connectionType.matchesMode("direct") && isTokenGeneration) {
                httpProcessorBuilder.a(new PkcsImportInterceptor());
                httpProcessorBuilder.a(new KerberosInterceptor(baseContext));
                addedInterceptors = true;
            }
        }

        logger.info("MVPN-MITM-BaseHandler", (addedInterceptors ?
                "Response interceptor added" : "No Response interceptor"));
    }
}

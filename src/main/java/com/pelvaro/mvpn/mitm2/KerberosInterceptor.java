/*
 * Response interceptor that acts only on 401 responses. When PkHelper extracts a challenge token,
 * it builds a response from the token, the HttpContext and the Android Context, then adds the
 * result to the response as a "CustomPKOpChallengeResponse" header. With no token, a bare
 * "Negotiate" www-authenticate header on a "direct" connection whose "modeSwitching" attribute is
 * true drains the body and throws KerberosAuthException. The log marks that exception as a
 * fallback.
 */
package com.pelvaro.mvpn.mitm2;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.mvpn.util.MvpnLogger;
import com.pelvaro.mvpn.util.PkHelper;

import java.io.IOException;

public class KerberosInterceptor implements org.apache.http.HttpResponseInterceptor {
    private static MvpnLogger log = MvpnLogger.getInstance();
    private Context context;

    public KerberosInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void process(org.apache.http.HttpResponse response, org.apache.http.protocol.HttpContext httpContext) throws org.apache.http.HttpException, IOException {
        int statuscode = response.getStatusLine().getStatusCode();
        if(statuscode == 401) {
            log.info("MVPN-MITM-KerberosInt", "Got 401 response, start PK processing");
            String challengeToken = PkHelper.extractChallenge(response);
            String challengeValue = null;

            if (TextUtils.isEmpty(challengeToken)) {
                for (org.apache.http.Header challengeHeader : response.getHeaders("www-authenticate")) {
                    String headerValue = challengeHeader.getValue();
                    // This is an exact, case-sensitive match: "negotiate" or "Negotiate" followed
                    // by a token does not count.
                    if (headerValue.equals("Negotiate")) {
                        challengeValue = "Negotiate";
                        break;
                    }
                }

                if (challengeValue != null) {
                    Boolean modeSwitching = (Boolean) httpContext.getAttribute("modeSwitching");
                    MitmConnection wrappedSocket = (MitmConnection) httpContext.getAttribute("wrappedSocket");
                    // ConnectionFactory stores false in modeSwitching when it downgrades AG to
                    // direct, so such connections never take this branch.
                    if (wrappedSocket.matchesMode("direct") && modeSwitching) {
                        org.apache.http.HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            // Consuming the entity drains the body off the connection before the
                            // exception abandons the response.
                            entity.consumeContent();
                        }
                        log.info("MVPN-MITM-KerberosInt", "Fallback to securebrowse");
                        throw new KerberosAuthException();
                    }
                }
            } else {
                String responseString = PkHelper.buildResponse(challengeToken, httpContext, context);
                if (TextUtils.isEmpty(responseString)) {
                    log.info("MVPN-MITM-KerberosInt", "Respose blob is empty or null");
                } else {
                // An empty or null result leaves the response unchanged apart from the log line.
                response.addHeader("CustomPKOpChallengeResponse", responseString);
                }
            }
        }
    }
}

/*
 * On a 200 response, calls PkHelper.importPkcsCert when the HttpContext attribute
 * "PKCS_CERT_IMPORTED" holds the text "true". Any other status or value does nothing.
 */
package com.pelvaro.mvpn.mitm2;

import android.text.TextUtils;

import com.pelvaro.mvpn.util.PkHelper;

import java.io.IOException;

public class PkcsImportInterceptor implements org.apache.http.HttpResponseInterceptor {

    public PkcsImportInterceptor() {
    }

    @Override
    public void process(org.apache.http.HttpResponse response, org.apache.http.protocol.HttpContext httpContext) throws org.apache.http.HttpException, IOException {
        int statuscode = response.getStatusLine().getStatusCode();
        if(statuscode == 200) {
            // The cast requires the attribute, if present, to be a String; "TRUE" or any other
            // spelling is ignored by the exact equals below.
            String importPkcsCertValue = (String)httpContext.getAttribute("PKCS_CERT_IMPORTED");
            if(!TextUtils.isEmpty(importPkcsCertValue)) {
                if("true".equals(importPkcsCertValue)) {
                    PkHelper.importPkcsCert(httpContext);
                }
            }
        }
    }

}

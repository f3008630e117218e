/*
 * An OkHttp interceptor that tags the calling thread's network traffic with the thread id, then
 * forwards each request with its User-Agent header set to the value from CertificateUtils.
 */
package com.pelvaro.mvpn.network;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import com.pelvaro.mvpn.config.CertificateUtils;
import com.pelvaro.mvpn.helper.ConnectionHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {
    private final Context mContext;

    public UserAgentInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The thread id is cast to int for the stats tag, and the tag stays on the thread after
        // this call returns.
        TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());

        String userAgent = CertificateUtils.getUserAgent(mContext);
        ConnectionHelper.logger.debug5("Updating user agent. Is valid user agent=" + !TextUtils.isEmpty(userAgent));
        // header() replaces any User-Agent the request already carries rather than adding a second
        // one.
        Request newRequest = chain.request().newBuilder().header("User-Agent", userAgent).build();
        return chain.proceed(newRequest);
    }
}

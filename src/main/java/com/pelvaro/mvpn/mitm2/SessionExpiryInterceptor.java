/*
 * Response interceptor that throws ProtocolException2 carrying the login URL when a response shows
 * the gateway session has ended. A 401 or 403 counts only when its session-expired header parses
 * as true. A 302 counts through the cookie and Location checks in hasSessionExpiredCookie. Every
 * other status passes through untouched.
 */
package com.pelvaro.mvpn.mitm2;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.util.List;

public class SessionExpiryInterceptor implements org.apache.http.HttpResponseInterceptor {
	private String loginUrl;
	
	public SessionExpiryInterceptor(String loginUrl) {
		this.loginUrl = loginUrl;
	}
	
	/**
	 * Scans set-cookie headers in order. An expired NSC_AAAC cookie sets the result, but the first
	 * header containing NSC_TASS resets it to false and ends the scan. A Location header of
	 * /vpn/index.html, in any letter case, then forces true. For example, headers [expired
	 * NSC_AAAC, NSC_TASS] give false, but adding that Location gives true.
	 */
	private boolean hasSessionExpiredCookie(org.apache.http.HttpResponse response) {
		org.apache.http.Header[] responseCookies = response.getHeaders("set-cookie");
		boolean hasExpiredCookie = false;
		if (responseCookies != null && responseCookies.length > 0) {
	        for (org.apache.http.Header cookie : responseCookies) {
	        	boolean foundTassCookie = false;
	        	List<HttpCookie> httpCookies = HttpCookie.parse(cookie.getValue());
	    		if (httpCookies != null && httpCookies.size() > 0) {
	    			for(HttpCookie httpCookie : httpCookies) {
		                if ("NSC_TASS".equals(httpCookie.getName())) {
		                	foundTassCookie = true;		                	
		                    // Cookies after NSC_TASS in the same header are not examined.
		                    break;
		                } else if ("NSC_AAAC".equals(httpCookie.getName()) && httpCookie.hasExpired()) {
		                	hasExpiredCookie = true;
	    		        }
	    		    }
	    		}
	    		// A NSC_TASS cookie clears any expired-cookie result
	    		if (foundTassCookie) {
	    			hasExpiredCookie = false;
	    			break;
	    		}
	        }
		}
		org.apache.http.Header[] locationHeaders = response.getHeaders("Location");
		if(locationHeaders != null && locationHeaders.length > 0) {
		    for(org.apache.http.Header locationHeader : locationHeaders) {
		        if("/vpn/index.html".equalsIgnoreCase(locationHeader.getValue())) {
		            hasExpiredCookie = true;
		        }
		    }
		}
		return hasExpiredCookie;
	}
	
	private boolean hasSessionExpiredHeader(org.apache.http.HttpResponse response) {
	    org.apache.http.Header sessionExpiredHeader = response.getFirstHeader("X-Citrix-Session-Expired");
	    if(sessionExpiredHeader != null) {
	        // parseBoolean returns true only for "true" in any letter case; any other value counts
	        // as not expired.
	        return Boolean.parseBoolean(sessionExpiredHeader.getValue());
	    }
	    return false;
	}
	
	public void process(org.apache.http.HttpResponse response, org.apache.http.protocol.HttpContext httpContext) throws org.apache.http.HttpException, IOException {
	    switch(response.getStatusLine().getStatusCode()) {
	        case HttpURLConnection.HTTP_UNAUTHORIZED:
	        case HttpURLConnection.HTTP_FORBIDDEN:{
	            if(hasSessionExpiredHeader(response)) {
	                throw new ProtocolException2(loginUrl);
	            }
	        }
	            // A 401 or 403 without the header falls through to here and is left alone.
	            break;
	        case HttpURLConnection.HTTP_MOVED_TEMP:
	        	if (hasSessionExpiredCookie(response)) {
	                throw new ProtocolException2(loginUrl);
	            }
	            break;
	    }
	}
}

/*
 * Turns a request whose request line holds an absolute URI into one holding only the path, query
 * and fragment, as a request sent straight to the origin host would. rewrite ignores every
 * argument except the request and the HTTP context and passes both to toRelativeRequest.
 */
package com.pelvaro.mvpn.mitm2;

import com.pelvaro.mvpn.mitm.MitmSession;

import java.net.URI;
import java.net.URISyntaxException;

public class DirectHandler implements RequestRewriter {

	// Turns a request with an absolute URI into one with a path relative to its host.
	private static org.apache.http.HttpRequest toRelativeRequest(org.apache.http.HttpRequest origMessage, org.apache.http.protocol.HttpContext context) {
		// Despite its name, method holds the request-line URI. If URI.create rejects it, the
		// original request comes back before the UrlRewritten flag is set.
		String method = origMessage.getRequestLine().getUri();
		URI uri = null;
		try {
			uri = URI.create(method);
		} catch (IllegalArgumentException e) {
			return origMessage;
		}

		context.setAttribute("UrlRewritten", Boolean.FALSE);
		if (!uri.isAbsolute()) {
			return origMessage;
		} else {
			String host = uri.getHost();
			int port = uri.getPort();
			String scheme = uri.getScheme();
			try {
				URI mainUri = new URI(scheme + ":" + "//" + host + (port == -1 ? ""
						: ":" + Integer.toString(port)) + "/");
				URI relativeUri = mainUri.relativize(uri);
				org.apache.http.message.BasicHttpEntityEnclosingRequest result = new org.apache.http.message.BasicHttpEntityEnclosingRequest(
						origMessage.getRequestLine().getMethod(), "/" + relativeUri.toString());
				result.setHeaders(origMessage.getAllHeaders());
				if (origMessage instanceof org.apache.http.HttpEntityEnclosingRequest) {
					result.setEntity(((org.apache.http.HttpEntityEnclosingRequest) origMessage).getEntity());
				}

				return result;
			} catch (URISyntaxException e) {
				return origMessage;
			}
		}
	}

	@Override
	public org.apache.http.HttpRequest rewrite(org.apache.http.HttpRequest originalRequest,
			String originalUri, String method, String uri, MitmSession mitmSession,
			org.apache.http.protocol.HttpContext context) {
		return toRelativeRequest(originalRequest,context);
	}

}

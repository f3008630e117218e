/*
 * Connects the API client's credential callbacks to the store from DataManager.getSession().
 * Saving has two steps: saveAccount stages the credentials, and setStatus commits them. Lookups go
 * by URL and user id. When cookies are saved, the URL's host is passed to the store's
 * setCredentials. The auth context comes from the ServiceLocator provider, and the url and user
 * arguments are not used for it.
 */
package com.bradarex.mobile.auth2;

import com.pelvaro.sharefile.api.SFCredential;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.ISFApiClient;
import com.pelvaro.sharefile.api.m.CredentialProvider;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;
import com.bradarex.mobile.e0.session.SessionInfo;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;
import java.net.URISyntaxException;

import app.log.core.Log2;

public class BasicReAuthHandler implements CredentialProvider {


	@Override
	public void saveCredentials(SFCredential creds, final String url, ISFApiClient user) {
		Log2
				.debug("BasicReAuthHandler",
						"storeCrendetials!!!!!");
		// saveAccount returns a version number for the staged entry, and passing it straight to
		// setStatus commits that entry. The password is passed in the domain slot.
		int status = DataManager.getSession().saveAccount(url, creds.getUserName(),
				creds.getPassword(), user.getUserId());
		DataManager.getSession().setStatus(status);
	}

	@Override
	public SFDsAuthContext getDsAuthContext(String url, final ISFApiClient user)
			throws BaseApiException {

		return ServiceLocator.getAuthContextProvider().getAuthContext();
	}

	@Override
	public SFCredential getCredential(String rootUrl, ISFApiClient user) {
		Log2.verbose("BasicReAuthHandler", "reauth using stored credentials");
		SessionInfo session = DataManager.getSession().findSession(rootUrl, user.getUserId());
		if(session == null)
			return null;
		// The session's domain field holds the value saved from creds.getPassword(), so it becomes
		// the credential's second argument.
		return new SFCredential(session.getUserName(), session.getDomain());
	}

	@Override
	public void saveCookies(String url, ISFApiClient user) {
		try {
			URI uri;
			uri = new URI(url);
			// Only the url's host is passed on with the user id. A malformed url is logged, and
			// setCredentials is not called.
			DataManager.getSession().setCredentials(user.getUserId(),uri.getHost());
		} catch (URISyntaxException e) {
			Log2.error("BasicReAuthHandler",e);
		}
	}

	public boolean hasStoredCredentials(String url, String sharefileLoginId){
		SessionInfo session = DataManager.getSession().findSession(url, sharefileLoginId);
		return session != null;
	}

	public boolean a(String sfId) {
		final Account2 account = ServiceLocator.getItemRepository().getAccount(sfId);

		// True only when an account exists for this id and its login type equals 6.
		return account != null && account.getLoginType() == 6;
	}
}

/*
 * Serves as the map step between the token query and the validity branch in
 * RefreshTokenRepository.getAccessToken, mutating the caller's query params and a BooleanRef
 * shared with the following flatMap, then emitting Unit because only those side effects matter.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.data.model.OAuthToken;
import com.pelvaro.authmanagerlite.oidc.TokenEndpointRefreshQueryParams;

import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.BooleanRef;

// Copies the stored tokens into the query params and records whether the token is still valid.
final class TokenSaver<T, R> implements Function<T, R> {

    final TokenEndpointRefreshQueryParams queryParams;
    final BooleanRef tokenValid;

    TokenSaver(TokenEndpointRefreshQueryParams queryParams, BooleanRef tokenValid) {
        this.queryParams = queryParams;
        this.tokenValid = tokenValid;
    }

    public final void saveTokenInfo(OAuthToken t) {
        this.queryParams.setRefreshToken(t.getRefreshToken());
        this.queryParams.setAccessToken(t.getAccessToken());
        // Must run before the flatMap reads this flag for the same token, which the
        // map-then-flatMap order guarantees.
        this.tokenValid.element = t.isValid();
    }

    @Override
    public Object apply(Object input) {
        this.saveTokenInfo((OAuthToken)input);
        return Unit.INSTANCE;
    }
}

/*
 * Turns an OAuthToken into a one-item Observable holding its access token, as a stateless RxJava
 * function for flatMap; the single INSTANCE is shared by every caller.
 */
package com.pelvaro.authmanagerlite.oauth.refresh;

import com.pelvaro.authmanagerlite.data.model.OAuthToken;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class AccessTokenMapper<T, R> implements Function {

    public static final AccessTokenMapper INSTANCE;

    public final Observable<String> toAccessToken(OAuthToken t) {
        return Observable.just(t.getAccessToken());
    }

    @Override
    public Object apply(Object input) {
        return this.toAccessToken((OAuthToken)input);
    }

    static {
        INSTANCE = new AccessTokenMapper();
    }
}

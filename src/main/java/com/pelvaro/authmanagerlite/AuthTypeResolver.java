/*
 * Looks up a store's authentication type through WHProviderHolder, either asynchronously through a
 * callback or synchronously. The synchronous result is reduced to one of two CtxStoreAuthType
 * names. isCipdsAuthType compares a name string against CIPDSAUTH, so the string from
 * resolveAuthTypeName can be passed straight into it. The Koin members delegate to
 * AMLKoinComponentHelper.
 */
package com.pelvaro.authmanagerlite;

import app.di.modules.WHProviderHolder;

import com.pelvaro.workspace.helper.model.CtxStoreAuthType;
import com.pelvaro.workspace.helper.model.CtxStoreAuthTypeCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resolves authentication type of the store.
 */
public final class AuthTypeResolver implements AMLKoinComponent {

    /**
     * Asynchronously fetches authentication type of the [url].
     */
    public final void fetchAuthType(String url,
                                    CtxStoreAuthTypeCallback ctxStoreAuthTypeCallback) {

        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(ctxStoreAuthTypeCallback, "ctxStoreAuthTypeCallback");
        // The result arrives only through the callback.
        WHProviderHolder.authenticationTypeForStoreAsync(url, ctxStoreAuthTypeCallback);
    }

    /**
     * Validates if the authentication type is Cipds.
     */
    public final boolean isCipdsAuthType(String type) {

        Intrinsics.checkParameterIsNotNull(type, "type");
        // This is an exact, case-sensitive match on the enum constant name: "CIPDSAUTH" gives
        // true, while "cipdsauth" or "UNDEFINED" gives false.
        return Intrinsics.areEqual(type, CtxStoreAuthType.CIPDSAUTH.name());
    }

    /**
     * Synchronously resolves authentication type of the [url].
     */
    public final String resolveAuthTypeName(String url) {

        Intrinsics.checkParameterIsNotNull(url, "url");
        // Blocks on the lookup. Any data other than CIPDSAUTH, including null data or any other
        // enum value, collapses to the UNDEFINED name, so callers only ever see one of these two
        // names.
        return ((CtxStoreAuthType) WHProviderHolder.authenticationTypeForStore(url).getData() == CtxStoreAuthType.CIPDSAUTH) ?
                CtxStoreAuthType.CIPDSAUTH.name() :
                CtxStoreAuthType.UNDEFINED.name();
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
}

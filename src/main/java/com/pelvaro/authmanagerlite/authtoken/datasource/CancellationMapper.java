/*
 * Error handler for onErrorResumeNext that turns a LoginCancelledByUser into a single
 * Result.Cancelled item wrapping that exception, so cancellation ends the stream as a value; every
 * other Throwable is re-emitted unchanged as an error.
 */
package com.pelvaro.authmanagerlite.authtoken.datasource;

import com.pelvaro.authmanagerlite.common.exceptions.LoginCancelledByUser;
import com.pelvaro.authmanagerlite.data.Result;
import com.pelvaro.authmanagerlite.data.model.RequestTokenResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class CancellationMapper<T, R> implements Function<Throwable, ObservableSource<? extends Result<RequestTokenResponse>>> {
    /**
     * Holds no state, so this one shared instance serves every chain.
     */
    public static final CancellationMapper INSTANCE = new CancellationMapper<>();

    CancellationMapper() {
    }

    @Override
    public final ObservableSource<? extends Result<RequestTokenResponse>> apply(Throwable error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        if (error instanceof LoginCancelledByUser) {
            return Observable.just(new Result.Cancelled(error));
        }
        return Observable.error(error);
    }
}

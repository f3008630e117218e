package com.pelvaro.authmanagerlite.data

import okhttp3.Response
import okhttp3.ResponseBody

/**
 * A generic class that holds either a value or the reason why no value was produced.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure<T>(val throwable: Throwable) : Result<T>()
    /**
     * Any of these fields may be null, so callers must check each one before reading it.
     */
    data class FailureResponse<T>(
        val response: Response?,
        val responseBody: ResponseBody?,
        val errorBody: ResponseBody?
    ) : Result<T>()

    data class CancelledAppInBackground<T>(val throwable: Throwable) : Result<T>()
    data class Cancelled<T>(val throwable: Throwable) : Result<T>()
}

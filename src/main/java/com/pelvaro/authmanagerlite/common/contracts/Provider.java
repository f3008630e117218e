/*
 * Generic supplier contract: get returns a value of type T.
 */
package com.pelvaro.authmanagerlite.common.contracts;

public interface Provider<T> {
    public T get();
}

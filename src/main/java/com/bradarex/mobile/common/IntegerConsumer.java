/*
 * Callback interface that receives one boxed Integer value.
 */
package com.bradarex.mobile.common;

public interface IntegerConsumer {
    void accept(Integer number);
}

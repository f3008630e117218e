/*
 * Callback that asks for a yes or no answer to one of two response types.
 */
package com.privenex.sdk;

/**
 * ClassName IUserResponse.java
 */
public interface IUserResponse {
    enum RESPONSE_TYPE {
        ALWAYS_SHOW_SAVEAS_POPUP,
        ONLY_SAVE_IN_CLOSE
    }

    boolean getUserResponse(RESPONSE_TYPE type);
}

package com.privenex.sdk;

/**
 * ClassName ILoadFail.java
 */
public interface ILoadFail {
    /**
     * Reason passed to onLoadFail when a document fails to load.
     */
    enum LOAD_FAIL_TYPE {
        NONE,
        INIT_FAIL,
        OPEN_FAIL,
        UNSUPPORTED_FILE,
        PASSWORD_DIFF,
        ALREADY_OPEN,
        ETC
    }

    /**
     * 문서 로딩실패 이유
     *
     * @param eLoadFailType 오류 type
     */
    boolean onLoadFail(LOAD_FAIL_TYPE eLoadFailType);
}

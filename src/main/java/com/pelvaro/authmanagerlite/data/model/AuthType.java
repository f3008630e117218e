package com.pelvaro.authmanagerlite.data.model;

/** Which sign-in flow a browser login belongs to; travels in intent extras. */
public enum AuthType {
    DSAUTH,
    OAUTH
}

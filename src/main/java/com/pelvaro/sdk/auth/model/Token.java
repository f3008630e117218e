package com.pelvaro.sdk.auth.model;

/** A token handed back by the auth bridge; SecondaryToken is the service token. */
public abstract class Token {

    public abstract Token getToken();
}

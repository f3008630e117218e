/*
 * Deserializes a JSON challenge string into AuthChallenge with Gson and leaves validation to
 * AuthChallenge.validate, through the parse and validate hooks that GsonParser.parseAndValidate
 * calls.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.data.model.AuthChallenge;

public final class JsonAuthChallengeParser extends GsonParser<AuthChallenge> {
    private final String json;

    public JsonAuthChallengeParser(String input) {
        this.json = input;
    }

    public AuthChallenge parseChallenge() {
        Object fromJson = getGson().fromJson(this.json, AuthChallenge.class);
        return (AuthChallenge) fromJson;
    }

    /**
     * All rules live in the model; whatever it throws reaches the caller of parseAndValidate.
     */
    public void validateChallenge(AuthChallenge authChallenge) {
        authChallenge.validate();
    }

    @Override
    public void validate(AuthChallenge authChallenge) {
        validateChallenge(authChallenge);
    }

    @Override
    public AuthChallenge parse() {
        return parseChallenge();
    }
}

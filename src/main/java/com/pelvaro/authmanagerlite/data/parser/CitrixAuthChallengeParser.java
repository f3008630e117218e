/*
 * Parses an authentication challenge header into an AuthChallenge. parse first rejects text that
 * does not contain the scheme name. buildChallenge then collects every key/value pair the pattern
 * finds into a map and reads five keys from it, using the caller's fallback URL when the
 * service-root hint is empty. Any failure while building, such as a missing key, is wrapped in
 * AuthChallengeException. The logger is resolved from the Koin root scope only on its first use.
 */
package com.pelvaro.authmanagerlite.data.parser;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;
import com.pelvaro.authmanagerlite.common.exceptions.AuthChallengeException;
import com.pelvaro.authmanagerlite.data.model.AuthChallenge;

import kotlin.collections.MapsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CitrixAuthChallengeParser implements AMLKoinComponent {
    private final String authScheme = "CitrixAuth";
    /**
     * Group numbers in paramPattern: group 1 is the key and group 2 (valueIndex) is the value
     * without its quotes.
     */
    private final int keyIndex = 1;
    private final String locationsKey = "locations";
    private final Lazy<ILogger> loggerDelegate;
    // Matches key="value" and key:"value" pairs of the challenge
    private final String paramRegex = "(\\w+?\\-?\\w+)[:=][\"]([^\" ,]*)\"";
    /**
     * Compiled once per instance and reused by every buildChallenge call. Values may not contain
     * quotes, spaces or commas; e.g. reason="x", realm="y" yields {reason=x, realm=y}.
     */
    private final Pattern paramPattern = Pattern.compile(this.paramRegex);
    private final String realmKey = "realm";
    private final String reasonKey = "reason";
    private final String reqTokenTemplateKey = "reqtokentemplate";
    private final String serviceRootHintKey = "serviceroot-hint";
    private final String tag = "AuthChallengeParser";
    private final int valueIndex = 2;

    public CitrixAuthChallengeParser() {
        Scope rootScope = getKoin().getRootScope();
        // Only the root scope is captured here; ILogger is fetched the first time getLogger runs.
        this.loggerDelegate = LazyKt.lazy(() -> rootScope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
    }

    private final ILogger getLogger() {
        return this.loggerDelegate.getValue();
    }

    public final AuthChallenge parse(String challenge, String fallbackServiceUrl) throws AuthChallengeException {
        // The substring test is case-sensitive (ignoreCase false). A header containing the scheme
        // name anywhere passes, while one with different letter case is rejected before any
        // parsing.
        if (!kotlin.text.StringsKt.contains((CharSequence) challenge, (CharSequence) this.authScheme, false)) {
            throw new AuthChallengeException("Unsupported challenge format");
        }
        try {
            return buildChallenge(challenge, fallbackServiceUrl);
        } catch (Exception e) {
            throw new AuthChallengeException(e.toString(), e);
        }
    }

    private final AuthChallenge buildChallenge(String challenge, String fallbackServiceUrl) {
        Map hashMap = new HashMap();
        Matcher matcher = this.paramPattern.matcher(challenge);
        // If a key appears twice, the value found last replaces the earlier one.
        while (matcher.find()) {
            String key = matcher.group(this.keyIndex);
            String value = matcher.group(this.valueIndex);
            hashMap.put(key, value);
        }
        // getValue throws when the key is absent, so only a hint that is present but empty falls
        // back; e.g. serviceroot-hint="" makes fallbackServiceUrl the service root.
        String serviceRootHint = (String) MapsKt.getValue(hashMap, this.serviceRootHintKey);
        if (serviceRootHint.length() == 0) {
            getLogger().info(this.tag, "!@ Service root hint is empty, falling back to service url provided");
            serviceRootHint = fallbackServiceUrl;
        }
        getLogger().info(this.tag, "Parsing CitrixAuth challenge finished...");
        // realm, reqtokentemplate, reason and locations must all be present. Otherwise getValue
        // throws and parse wraps the error.
        return new AuthChallenge((String) MapsKt.getValue(hashMap, this.realmKey), (String) MapsKt.getValue(hashMap, this.reqTokenTemplateKey), (String) MapsKt.getValue(hashMap, this.reasonKey), (String) MapsKt.getValue(hashMap, this.locationsKey), serviceRootHint);
    }

    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
}

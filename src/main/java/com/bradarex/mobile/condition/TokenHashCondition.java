/*
 * Checks that a WorxSpace account's stored secret matches the SHA-256 hash of the current
 * secondary token. It plugs into the base class flow: non-WorxSpace accounts count as a match, the
 * hash test runs on an AsyncTask thread, no switch is published, and the wait lasts at most 60
 * seconds. isAccountMatch writes the outcome of each comparison to cachedStatus, and getResult
 * reads it once and resets it.
 */
package com.bradarex.mobile.condition;

import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mobile.n.ConditionResult;

import app.log.core.Log2;
import app.validation.PlatformDispatcher;

import java.util.concurrent.TimeUnit;

public class TokenHashCondition extends AbstractAccountCondition {
    /**
     * Created with false, so enabled is false and shouldFake returns false on every call.
     */
    private static final FakeTokenMismatch fakeMismatch = new FakeTokenMismatch(false);
    // Result of the last token hash check, read once by getResult()
    private ConditionResult cachedStatus = ConditionResult.TRY_TO_MEET_CONDITION;

    public TokenHashCondition(PlatformDispatcher account) {
        super(account);
    }

    private ConditionResult takeCachedStatus() {
        ConditionResult result = cachedStatus;
        // Resets after one read, so a second getResult without a new comparison gives
        // TRY_TO_MEET_CONDITION.
        cachedStatus = ConditionResult.TRY_TO_MEET_CONDITION;
        return result;
    }

    private String readLatestTokenHash() {
        Log2.verbose("WSAccountCondition", "readLatestTokenHashFromWS");
        // When faking applies, the empty string is returned without reading the token.
        if (fakeMismatch.shouldFake()) return "";
        return AppUtils2.hashSha256(ServiceLocator.getShareIntentHandler().getSecondaryToken());
    }

    @Override
    protected boolean isAccountMatch(Account2 account) {
        Log2.debug("WSAccountCondition", "fetchAndCheckCondition");
        if (!(account instanceof WorxSpaceAccount)) {
            // Returns true without touching cachedStatus, so there is nothing to compare for other
            // account types.
            return true;
        }
        // The comparison ignores case, so an upper-case hex string and a lower-case one with the
        // same digits are equal.
        boolean isSameTokenHash = readLatestTokenHash().equalsIgnoreCase(account.getSecret());
        Log2.debug("WSAccountCondition", "isSamTokenHash: " + isSameTokenHash);
        cachedStatus = isSameTokenHash ? ConditionResult.MEETS_ALL : ConditionResult.GIVE_UP;
        return isSameTokenHash;
    }

    @Override
    protected void applyAccount(Account2 account) {
        if (account instanceof WorxSpaceAccount) {
            ViewModelRegistry.getTaskRunner().selectAccount(account);
        } else {
            ViewModelRegistry.getTaskRunner().addAccount(false);
        }
    }

    @Override
    public ConditionResult getResult() {
        // Without a current WorxSpace account the condition is met.
        if (!hasWorkspaceAccount()) {
            return ConditionResult.MEETS_ALL;
        }
        Boolean background = ViewModelRegistry.getNetworkState().getBackgroundSwitch().getValue();
        // The Boolean is unboxed here, and a false background-switch value counts as met.
        if (!background) {
            return ConditionResult.MEETS_ALL;
        }
        // The timeout takes priority over a cached match that has not been read yet.
        if (isTimerExpired()) {
            return ConditionResult.GIVE_UP;
        }
        return takeCachedStatus();
    }

    @Override
    protected boolean useBackgroundSwitch() {
        return false;
    }

    @Override
    protected int getTimeoutMillis() {
        return (int) TimeUnit.SECONDS.toMillis(60);
    }

    @Override
    protected boolean shouldNotifyOnSwitch() {
        return false;
    }
}

/*
 * Decides whether a token mismatch should be faked on a given call, for builds where faking is
 * turned on. It fakes every third call while enabled, and the count is shared by all instances.
 */
package com.bradarex.mobile.condition;

import app.log.core.Log2;

import com.bradarex.mobile.util.AppUtils2;

public class FakeTokenMismatch {
    private final boolean enabled;

    public FakeTokenMismatch(boolean requested) {
        // Faking is on only when the caller asks for it and the AppUtils2 flag is also set.
        this.enabled = requested && AppUtils2.enabledByDefault;
        if (enabled) {
            logFakeWarning();
        }
    }

    private void logFakeWarning() {
        Log2.warn("FakeMismatch", "!!!!!!!! !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Log2.warn("FakeMismatch", "!!!!!!!! TokenMistmatch will be faked after in this build!!!!!!. Ensure this what you want!!!!");
        Log2.warn("FakeMismatch", "!!!!!!!! !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    }

    /**
     * Static, so calls from every instance count toward the same sequence.
     */
    private static int fakeCount = 0;
    private static int fakeEvery = 3;

    public boolean shouldFake() {
        if (!enabled) {
            return false;
        }
        logFakeWarning();
        boolean fakeMismatch;
        fakeCount++;

        // With fakeEvery 3, counts 1 and 2 give false and count 3 gives true, and so on in
        // repeating threes.
        fakeMismatch = fakeCount % fakeEvery == 0;
        Log2.debug("FakeMismatch", " count = " + fakeCount + " fakeMismatch: " + fakeMismatch);
        return fakeMismatch;
    }
}

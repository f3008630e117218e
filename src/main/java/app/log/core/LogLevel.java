/*
 * Severity levels ordered by value. The first six reuse Android's Log priority constants, and two
 * extra levels follow them: TRACE at 8 and DisableLogs at 9. Because DisableLogs has the highest
 * value, setting it makes every level check in Logger2 reject its message. The label, not the
 * constant name, is what toString prints.
 */
package app.log.core;

public enum LogLevel {
    V(android.util.Log.VERBOSE, "VERBOSE"),
    D(android.util.Log.DEBUG, "DEBUG"),
    I(android.util.Log.INFO, "INFO"),
    W(android.util.Log.WARN, "WARN"),
    E(android.util.Log.ERROR, "ERROR"),
    WTF(android.util.Log.ASSERT, "WTF"),
    T(8, "TRACE"),
    DisableLogs(9, "DisableLogs");

    private int value;
    private String label;
    LogLevel(final int value, final String l) {
        this.value = value;
        this.label = l;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
		return this.label;
	}
    /**
     * The comparison is strictly greater than, so a message at exactly the logger's level passes.
     * For example, W.isAbove(W) is false, while W.isAbove(D) is true.
     */
    public boolean isAbove(LogLevel level) {
        return this.value > level.getValue();
    }
}

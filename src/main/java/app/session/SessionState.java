/*
 * A named session phase identified by an int code: 1 Single, 2 Start, 3 Stop_done, 4
 * Stop_cancelled and 5 aborted. Each state records its creation time. Stop states link to the
 * state they follow, so elapsedSinceParent can measure the gap between the two.
 */
package app.session;

public class SessionState {

    private String name;
    private int state;
    private SessionState previous;
    private long timestamp;

    private SessionState(final String aName, final int aState, final SessionState aPrevious) {
        this.name = aName;
        this.state = aState;
        this.previous = aPrevious;
        // The timestamp is taken at construction, so the elapsed time is measured between object
        // creations.
        this.timestamp = System.currentTimeMillis();
    }

    private SessionState(final String aName, final int aState) {
        this(aName, aState, null);
    }

    public static SessionState stopCancelled(final SessionState aPrevious) {
        // Setting previous after construction has the same effect as the three-argument
        // constructor.
        final SessionState state = new SessionState("Stop_cancelled", 4);
        state.previous = aPrevious;
        return state;
    }

    public static SessionState stopDone(final SessionState aPrevious) {
        final SessionState state = new SessionState("Stop_done", 3);
        state.previous = aPrevious;
        return state;
    }

    public static SessionState single() {
        return new SessionState("Single", 1);
    }

    public static SessionState start() {
        return new SessionState("Start", 2);
    }

    public boolean isSingle() {
        return this.state == 1;
    }

    public boolean isStart() {
        return this.state == 2;
    }

    public boolean isFinished() {
        // Codes 3, 4 and 5 count as finished, while Single and Start do not.
        return (this.state == 4) || (this.state == 3) || (this.state == 5);
    }

    @Override
    public boolean equals(final Object other) {
        if (other == null) {
            return false;
        }

        if (other == this) {
            return true;
        }

        if (!(other instanceof SessionState)) {
            return false;
        }

        final SessionState otherState = (SessionState) other;
        // Equality uses only the int code, ignoring name, timestamp and previous. For example, two
        // separate start() results are equal.
        return this.state == otherState.state;
    }

    public boolean isStopCancelled() {
        return this.state == 4;
    }

    public boolean isStopDone() {
        return this.state == 3;
    }

    public boolean isAborted() {
        return this.state == 5;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public long elapsedSinceParent() {
        // Returns -1 for states without a parent, such as single() and start().
        if (this.previous == null) {
            return -1;
        }

        // For example, a stopDone created 1500 ms after its start state returns 1500.
        return this.timestamp - this.previous.getTimestamp();
    }
}

/*
 * Immutable session identifiers captured together at construction.
 */
package app.session;

public class SessionInfoValues {
    final public String appCp;
    final public String apiCp;
    final public String subdomain;
    final public String planTrack;
    final public Boolean trial;
    final public String sessionToken;
    final public String userId;

    public SessionInfoValues(final String appCp, final String apiCp, final String subdomain, final String planTrack, final Boolean trial, final String sessionToken, final String userId) {
        this.appCp = appCp;
        this.apiCp = apiCp;
        this.subdomain = subdomain;
        this.planTrack = planTrack;
        this.trial = trial;
        this.sessionToken = sessionToken;
        this.userId = userId;
    }

    /**
     * The text omits sessionToken and userId, so only the plan, host and trial fields appear in
     * it.
     */
    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("SessionInfoValues: ");
        b.append("AppCP: ");
        b.append(this.appCp);
        b.append(" ApiCP: ");
        b.append(this.apiCp);
        b.append(" Subdomain: ");
        b.append(this.subdomain);
        b.append(" PlanTrack: ");
        b.append(this.planTrack);
        b.append(" isTrial: ");
        // Auto-unboxing trial here requires it to be non-null; a null trial makes toString throw
        // NullPointerException.
        b.append(this.trial ? "true" : "false");
        return b.toString();
    }
}

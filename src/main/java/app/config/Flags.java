package app.config;

public abstract class Flags {

	public static boolean testMode = false;
	public static boolean debugEnabled = false;
	
	/**
	 * Always returns 20, whatever testMode or debugEnabled hold.
	 */
	@Deprecated
    public static int getLimit() {
        return 20;
    }

	/**
	 * Callers run this in their static initialisers so that the flags above are loaded before
	 * their own static state; it reads nothing else.
	 */
	public static void load() {
	}
}

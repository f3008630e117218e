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
}

package app.idling;

/**
 * Reports whether folder navigation is idle through a named idling resource.
 **/
public class FolderNavIdling {

    /**
     * One static resource, so every caller toggles the same shared idle flag.
     */
    private static IdlingResource idler = new IdlingResource("FolderNavIdlingResource");

    public static void setIdle(boolean isIdle) {
        idler.setIdle(isIdle);
    }

}

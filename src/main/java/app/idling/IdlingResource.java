/*
 * Takes a name and an idle flag but does nothing with either.
 */
package app.idling;

public class IdlingResource {

    public IdlingResource(String name) {
    }

    public void setIdle(boolean isIdle) {
    }
}

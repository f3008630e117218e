/*
 * Static argument checks: a null reference throws NullPointerException, with or without a message,
 * and a missing module throws IllegalStateException naming its class.
 */
package di.internal;

public final class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNullWithMessage(T reference, String message) {
        if(reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * clazz only supplies the name used in the exception message.
     */
    public static <T> void checkSet(T module, Class<T> clazz) {
        if (module == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

}

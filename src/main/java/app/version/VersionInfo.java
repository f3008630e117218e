package app.version;

public final class VersionInfo {

    /**
     * Callers must handle null, which is returned when the class cannot be loaded.
     */
    public static String getVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // the version class is not available at runtime
            return null;
        }
    }

}

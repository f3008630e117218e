/*
 * Hands out one shared image inserter, created as a DefaultImageInserter on the first getInstance
 * call. The volatile field and the second null check inside the lock mean concurrent first calls
 * still build only one instance.
 */
package imageinsert;

import android.content.Context;

import app.recent.DocTypeHelper;

public abstract class ImageInserter extends DocTypeHelper {

    /* singleton */
    private static volatile ImageInserter instance = null;

    /**
     * Package-private, so subclasses can only come from this package.
     */
    ImageInserter() {}

    public static ImageInserter getInstance() {

        if (instance == null) {

            synchronized (ImageInserter.class) {
                if (instance == null) {
                    instance = new DefaultImageInserter();
                }
            }
        }
        return instance;
    }

    /* abstract methods */
    public abstract void replaceImage(final Context context, final String filePath, boolean deletefile);
    public abstract void insertImage(final Context context, final String filePath, boolean deletefile);
}

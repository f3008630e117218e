/*
 * Export contract: prepare, then start the export screen, then handle the intent it returns.
 */
package app.docext;

import android.content.Intent;

public interface Exporter {
    void prepare();
    boolean startExport(Object... params);
    void exportDocument(Intent data);
}

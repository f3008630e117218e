/*
 * Receives activity events with document type, format and size; supplies the DocInfo.
 */
package command;

public interface ActivityEventListener {

    void onActivityEvent (ActivityEvent event, int docType, int format, int width, int height, Object... args);
    
    DocInfo getDocInfo ();
    
}

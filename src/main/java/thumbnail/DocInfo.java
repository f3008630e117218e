/*
 * Holds a document's title, writer and last editor, each defaulting to empty.
 */
package thumbnail;

public class DocInfo {
    public String title = "";
    public String writer = "";
    public String lastEditor = "";
}

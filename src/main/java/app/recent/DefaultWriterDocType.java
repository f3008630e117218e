package app.recent;

/**
 * The default WriterDocType implementation.
 * <p/>
 */
public class DefaultWriterDocType extends WriterDocType {

}

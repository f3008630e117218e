package app.log.core;

/** TextSink
 *
 * A target to which text may be written.
 */
public interface TextSink {
    /** Writes the given text
     *
     * @param aString The text to write
     */
    void writeLine(String aString);
}

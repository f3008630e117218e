package app.log.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A FileWriter that also serves as a TextSink.
 */
public class TextFileWriter extends FileWriter implements TextSink {


    /** Constructs text file writer
     * @param file The file to write to
     * @param append Whether to append to the existing file content
     * @throws IOException If the file cannot be opened
     */
    public TextFileWriter(final File file, boolean append) throws IOException {
        super(file, append);
    }

    @Override
    public void writeLine(final String line) {
        try {
            write(line);
        } catch (IOException e) {
            Exceptions.ignore(e);
        }
    }
}

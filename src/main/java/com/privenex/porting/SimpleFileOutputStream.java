/*
 * Narrows CustomFileOutputStream so it accepts only a CopyableFile as the target.
 */
package com.privenex.porting;

import java.io.FileNotFoundException;

public class SimpleFileOutputStream extends CustomFileOutputStream {

    public SimpleFileOutputStream(CopyableFile file) throws FileNotFoundException {
        super(file);
    }
}

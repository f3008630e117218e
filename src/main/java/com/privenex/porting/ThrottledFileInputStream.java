package com.privenex.porting;

import com.privenex.util.CMLog;

import java.io.FileNotFoundException;

public class ThrottledFileInputStream extends CustomFileInputStream {

	public ThrottledFileInputStream(CopyableFile file) throws FileNotFoundException {
		super(file);
	}

	public ThrottledFileInputStream(String file) throws FileNotFoundException {
		super(file);
	}
	
	/**
	 * Copies one chunk of up to length bytes to oOut, then sleeps 200 ms. Exceptions are logged: a
	 * failed read returns 0, a failed write is rethrown unchecked so that the caller's copy fails,
	 * and a failed sleep returns the count already read.
	 */
	public int readChunk(long offset, int length, SimpleFileOutputStream oOut) {
		byte[] cBuffer = new byte[length];
		
		int bufferRead = 0;
		boolean written = false;
		
		try {
			bufferRead = super.read(cBuffer, 0, length);
			
            // end of stream
            if( bufferRead < 0 )
            {
            	return -1;
            }
            
			oOut.write(cBuffer, 0, bufferRead);
			written = true;
			
			Thread.sleep(200);
		} catch (Exception e) {
			CMLog.trace((Object[])e.getStackTrace());
			if (!written && bufferRead > 0) {
				throw new RuntimeException(e);
			}
		}		
		
		return bufferRead;
	}
 
}

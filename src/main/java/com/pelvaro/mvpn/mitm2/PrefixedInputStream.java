/*
 * Stream that returns the first prefixLength bytes of prefix before any bytes of the wrapped
 * stream, without mixing prefix and wrapped bytes in one read.
 */
package com.pelvaro.mvpn.mitm2;

import java.io.IOException;
import java.io.InputStream;

public class PrefixedInputStream extends ForwardingInputStream {
	byte[] prefix;
	int prefixLength;
	int prefixPos;
	InputStream wrapped;
	
	public PrefixedInputStream(byte[] prefix, int prefixLength, InputStream wrapped) {
		super(wrapped);
		this.prefix = prefix;
		this.prefixLength = prefixLength;
		this.prefixPos = 0;
		this.wrapped = wrapped;
	}


	public int read(byte[] buffer, int offset, int length) throws IOException {
		int remain = prefixLength - prefixPos;
		// With 10 prefix bytes left and length 4, four bytes are copied and 6 remain. With 3 left
		// and length 4, only 3 are returned, and the next call reaches the wrapped stream.
		if(remain > length){
			System.arraycopy(prefix, prefixPos, buffer, offset, length);
			prefixPos += length;
			return length;
		} else if (remain > 0){
			System.arraycopy(prefix, prefixPos, buffer, offset, remain);
			prefixPos = prefixLength;
			return remain;
		}
		return super.read(buffer,offset,length);
	}
}

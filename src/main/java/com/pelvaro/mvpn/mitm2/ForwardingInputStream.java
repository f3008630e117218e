/*
 * Wraps another InputStream and passes each overridden call straight to it (reads, skip, mark and
 * reset, available and close), returning its result unchanged, so a subclass can override only the
 * calls it needs to change.
 */
package com.pelvaro.mvpn.mitm2;

import java.io.IOException;
import java.io.InputStream;

public class ForwardingInputStream extends InputStream{

	/**
	 * The wrapped stream is never checked for null, so a null source throws on the first call.
	 */
	InputStream source;
	public ForwardingInputStream(InputStream source){
		this.source = source;
	}
	
	@Override
	public int available() throws IOException {
		return this.source.available();
	}

	@Override
	public void close() throws IOException {
		this.source.close();
	}

	@Override
	public synchronized void mark(int readlimit) {
		this.source.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		return this.source.markSupported();
	}

	@Override
	public int read() throws IOException {
		return this.source.read();
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return this.source.read(buffer);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		return this.source.read(buffer, offset, length);
	}

	@Override
	public synchronized void reset() throws IOException {
		this.source.reset();
	}

	@Override
	public long skip(long n) throws IOException {
		return this.source.skip(n);
	}

}

/*
 * DelegatingSocket with an empty prefix whose input stream is a PrefetchInputStream, so that
 * prefetch control calls can reach the stream. getInputStream must run before cancelPrefetch,
 * startPrefetch or closeStream, because it is the only place prefetchStream is assigned. Each call
 * to getInputStream replaces the stream those methods act on.
 */
package com.pelvaro.mvpn.mitm2;

import com.pelvaro.mvpn.util.MvpnLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class PrefetchSocket extends DelegatingSocket {
	private static MvpnLogger log = MvpnLogger.getInstance();
	private PrefetchInputStream prefetchStream;
	
	PrefetchSocket(Socket delegate) {
		super(delegate,null,0);
	}
	
	/**
	 * Cancel any pending IO
	 */
	public void cancelPrefetch(){
		prefetchStream.cancelRead();
	}
	
	public void startPrefetch(Socket s){
		prefetchStream.startReading(s);
	}

	public void closeStream(){
		// Marking the stream as closing first stops a background read failing on this close from
		// also closing the socket.
		prefetchStream.markClosing();
		try {
			prefetchStream.close();
		} catch (IOException e) {
			log.error("MVPN-MITM-ClientSockt", "IOException", e);
		}
	}
	
	@Override
	public InputStream getInputStream() throws IOException {
		prefetchStream=new PrefetchInputStream(super.getInputStream());
		return prefetchStream;
	}
}

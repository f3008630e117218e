/*
 * Input stream that can read one byte ahead on a background thread. startReading submits a
 * ReadTask to a shared pool. The next read(byte[],int,int) waits for that byte and returns it on
 * its own, and later reads go straight to the wrapped stream. If the background read fails, the
 * task closes the given socket unless markClosing was called first.
 */
package com.pelvaro.mvpn.mitm2;

import com.pelvaro.mvpn.util.MvpnLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PrefetchInputStream extends ForwardingInputStream {
	private static MvpnLogger log = MvpnLogger.getInstance();
	/**
	 * Shared by all instances, so at most 100 prefetches block at once and any more wait in the
	 * queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(100);
	/**
	 * Null when no prefetch is outstanding or its byte has already been returned.
	 */
	Future<Integer> pendingRead = null;
	/**
	 * Set by markClosing so that a read failure caused by a deliberate close does not also close
	 * the socket.
	 */
	boolean closing = false;
	
	public void startReading(Socket s){
		pendingRead = executor.submit(new ReadTask(this,s));
	}
	
	public void markClosing(){
		closing = true;
	}
	
	public PrefetchInputStream(InputStream inputStream) {
		super(inputStream);
	}


	class ReadTask implements Callable<Integer>{
		InputStream stream;
        Socket socket;
		public ReadTask(InputStream pis, Socket s){
			stream = pis;
            socket = s;
		}
		
		@Override
		public Integer call() throws Exception {
			try{
				return stream.read();
			} catch(IOException e){
                log.info("MVPN-MITM-ClientConStrm", "App closed connection source port:" + socket.getPort() + "proxy port:" + socket.getLocalPort() + "exception:", e);
                try{
                    if(!closing){
                        socket.close();
                    }
                } catch(Exception t){}
                throw e;
			}
		}
	}
	
	public void cancelRead(){
	    Future<Integer> pending = pendingRead;
	    if(pending != null){
	    	pending.cancel(true);
	    }
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException, IndexOutOfBoundsException {
	    Future<Integer> pending = pendingRead;
	    if(pending != null){
	    	try{
	    		// Blocks until the prefetched byte arrives. The call returns only that byte even
	    		// when more was asked for, so read(buf, 0, 8192) returns 1.
	    		int read = pending.get();
	    		// Cancelling a finished future has no effect. Clearing pendingRead is what sends
	    		// the next call to the wrapped stream.
	    		cancelRead();
	    		pendingRead = null;
	    		if(read == -1){
	    			return -1;
	    		}
	    		
	    		buffer[offset]=(byte)read; 
	    		return 1;
	    		
	    	} catch (InterruptedException ex) {
	    		log.error("MVPN-MITM-ClientConStrm", "Interrupted Exception", ex);
	    		// Restores the interrupt flag and reports the interrupt to the caller. pendingRead
	    		// stays set.
	    		Thread.currentThread().interrupt();
	    		throw new InterruptedIOException("Interrupted");
	    	} catch (ExecutionException ex){
	    		// A failed background read reaches the caller as IOException.
	    		throw new IOException("");
	    	}
	    }
		return super.read(buffer, offset, length);
	}
}

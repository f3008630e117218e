/*
 * Socket that passes every overridden call to a wrapped socket. The one exception is
 * getInputStream, which returns a PrefixedInputStream that yields prefixLength bytes of prefix
 * before the delegate's own input. Only the methods overridden here reach the delegate. This
 * object's own base Socket is created unconnected and is never used by these methods.
 */
package com.pelvaro.mvpn.mitm2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

public class DelegatingSocket extends Socket{
	/**
	 * The real connection; all state such as addresses, options and open/closed status is read
	 * from it.
	 */
	Socket delegate;
	/**
	 * Bytes replayed ahead of the delegate's input. PrefetchSocket passes null with a length of 0,
	 * which makes the prefix empty.
	 */
	byte[] prefix;
	/**
	 * Number of prefix bytes to replay, which can be smaller than prefix.length.
	 */
	int prefixLength;
	
	DelegatingSocket(Socket delegate, byte[] prefix, int prefixLength){
		this.delegate = delegate;
		this.prefix = prefix;
		this.prefixLength = prefixLength;
	}
	
	public void bind(SocketAddress localAddr) throws IOException {
		delegate.bind(localAddr);
	}

	
	public synchronized void close() throws IOException {
		// Only the delegate is closed. The base socket this object extends was never connected, so
		// it has nothing of its own to release.
		delegate.close();
	}

	
	public void connect(SocketAddress remoteAddr) throws IOException {
		delegate.connect(remoteAddr);
	}

	
	public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
		delegate.connect(remoteAddr, timeout);
	}

	
	public SocketChannel getChannel() {
		return delegate.getChannel();
	}

	
	public InetAddress getInetAddress() {
		return delegate.getInetAddress();
	}

	
	public InputStream getInputStream() throws IOException {
		// Each call builds a new PrefixedInputStream starting at prefix position 0. Calling
		// getInputStream twice therefore replays the prefix twice.
		return new PrefixedInputStream(prefix,prefixLength,delegate.getInputStream());
	}

	
	public boolean getKeepAlive() throws SocketException {
		return delegate.getKeepAlive();
	}

	
	public InetAddress getLocalAddress() {
		return delegate.getLocalAddress();
	}

	
	public int getLocalPort() {
		return delegate.getLocalPort();
	}

	
	public SocketAddress getLocalSocketAddress() {
		return delegate.getLocalSocketAddress();
	}

	
	public boolean getOOBInline() throws SocketException {
		return delegate.getOOBInline();
	}

	
	public OutputStream getOutputStream() throws IOException {
		// Output is neither prefixed nor wrapped; writes go straight to the delegate.
		return delegate.getOutputStream();
	}

	
	public int getPort() {
		return delegate.getPort();
	}

	
	public synchronized int getReceiveBufferSize() throws SocketException {
		return delegate.getReceiveBufferSize();
	}

	
	public SocketAddress getRemoteSocketAddress() {
		return delegate.getRemoteSocketAddress();
	}

	
	public boolean getReuseAddress() throws SocketException {
		return delegate.getReuseAddress();
	}

	
	public synchronized int getSendBufferSize() throws SocketException {
		return delegate.getSendBufferSize();
	}

	
	public int getSoLinger() throws SocketException {
		return delegate.getSoLinger();
	}

	
	public synchronized int getSoTimeout() throws SocketException {
		return delegate.getSoTimeout();
	}

	
	public boolean getTcpNoDelay() throws SocketException {
		return delegate.getTcpNoDelay();
	}

	
	public int getTrafficClass() throws SocketException {
		return delegate.getTrafficClass();
	}

	
	public boolean isBound() {
		return delegate.isBound();
	}

	
	public boolean isClosed() {
		return delegate.isClosed();
	}

	
	public boolean isConnected() {
		return delegate.isConnected();
	}

	
	public boolean isInputShutdown() {
		return delegate.isInputShutdown();
	}

	
	public boolean isOutputShutdown() {
		return delegate.isOutputShutdown();
	}

	
	public void sendUrgentData(int value) throws IOException {
		delegate.sendUrgentData(value);
	}

	
	public void setKeepAlive(boolean keepAlive) throws SocketException {
		delegate.setKeepAlive(keepAlive);
	}

	
	public void setOOBInline(boolean oobinline) throws SocketException {
		delegate.setOOBInline(oobinline);
	}

	
	public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
		delegate.setPerformancePreferences(connectionTime, latency, bandwidth);
	}

	
	public synchronized void setReceiveBufferSize(int size) throws SocketException {
		delegate.setReceiveBufferSize(size);
	}

	
	public void setReuseAddress(boolean reuse) throws SocketException {
		delegate.setReuseAddress(reuse);
	}

	
	public synchronized void setSendBufferSize(int size) throws SocketException {
		delegate.setSendBufferSize(size);
	}

	
	public void setSoLinger(boolean on, int timeout) throws SocketException {
		delegate.setSoLinger(on, timeout);
	}

	
	public synchronized void setSoTimeout(int timeout) throws SocketException {
		delegate.setSoTimeout(timeout);
	}

	
	public void setTcpNoDelay(boolean on) throws SocketException {
		delegate.setTcpNoDelay(on);
	}

	
	public void setTrafficClass(int value) throws SocketException {
		delegate.setTrafficClass(value);
	}

	
	public void shutdownInput() throws IOException {
		delegate.shutdownInput();
	}

	
	public void shutdownOutput() throws IOException {
		delegate.shutdownOutput();
	}

	
	public String toString() {
		// Reports the delegate's endpoints, so log lines show the real connection rather than the
		// unused base socket.
		return delegate.toString();
	}
}

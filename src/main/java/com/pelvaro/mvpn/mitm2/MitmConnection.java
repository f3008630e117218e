/*
 * Binds one upstream socket, wrapped in a PrefetchSocket, to an HttpClient
 * DefaultHttpClientConnection tied to a single mode. execute validates a request, runs the given
 * processor's request interceptors, sends it, and then runs the response interceptors, such as the
 * ones in this package. forwardRequest hands rewriting to the RequestRewriter chosen for the mode.
 * The prefetch, close and shutdown methods pass through to the PrefetchSocket and the HTTP
 * connection.
 */
package com.pelvaro.mvpn.mitm2;

import com.pelvaro.mvpn.request.RequestValidator;
import com.pelvaro.mvpn.util.MvpnLogger;
import com.pelvaro.mvpn.mitm.MitmSession;

import java.io.IOException;
import java.net.Socket;

public class MitmConnection {
    private static MvpnLogger log = MvpnLogger.getInstance();
    private org.apache.http.impl.DefaultHttpClientConnection httpConnection;
    private PrefetchSocket prefetchSocket;
    private RequestRewriter forwarder;
    private String mode;
    private Socket socket;
    
    public MitmConnection(Socket socket, RequestRewriter forwarder, String mode) throws IOException  {
        this.socket = socket;
        this.prefetchSocket = new PrefetchSocket(this.socket);
        this.forwarder = forwarder;
        this.mode = mode;
        
        httpConnection = new org.apache.http.impl.DefaultHttpClientConnection();
        try {
            // bind reads the socket's input stream, and that read is what creates the
            // PrefetchInputStream used by startPrefetch, cancelPrefetch and closeStream. A failed
            // bind is only logged, so the object is still built.
            httpConnection.bind(prefetchSocket,createParams());
        } catch (IOException e){
            log.error("MVPN-MITM_Conn", "Bind socket failed", e);
        }
    }
    
    public org.apache.http.HttpRequest forwardRequest(org.apache.http.HttpRequest request, String scheme, String host, String port, MitmSession session, org.apache.http.protocol.HttpContext httpContext){
       // The session parameter is not passed on; MitmSession.getInstance() is used in its place.
       return forwarder.rewrite(request,scheme,host,port, MitmSession.getInstance(),httpContext);
    }

    public org.apache.http.HttpResponse execute(org.apache.http.HttpRequest request, org.apache.http.protocol.BasicHttpProcessor context, org.apache.http.protocol.HttpContext httpContext) throws org.apache.http.HttpException, IOException {
        // Validation runs before any interceptor or network I/O.
        RequestValidator.validate(request);
        
        org.apache.http.protocol.HttpRequestExecutor requestExec = new org.apache.http.protocol.HttpRequestExecutor();
        // The order is request interceptors, then send and receive, then response interceptors. An
        // interceptor exception in postProcess therefore arrives after the response has already
        // been read.
        requestExec.preProcess(request,context, httpContext);
        org.apache.http.HttpResponse response = requestExec.execute(request,httpConnection,httpContext);
        requestExec.postProcess(response,context, httpContext);
        return response;
    }
    
    public void close() throws IOException {
        prefetchSocket.close();
        httpConnection.close();
    }

	public void startPrefetch(Socket s){
		prefetchSocket.startPrefetch(s);
	}
	
	public boolean matchesMode(String checkMode){
		return checkMode.equalsIgnoreCase(mode);
	}

    public Socket getSocket() {
        // Returns the PrefetchSocket, not the raw socket, so reads through it honour a pending
        // prefetch byte.
        return prefetchSocket;
    }
	
	public boolean isOpen(){
		return httpConnection.isOpen();
	}
    
    protected org.apache.http.params.HttpParams createParams() {
        org.apache.http.params.HttpParams params = new org.apache.http.params.BasicHttpParams();        
        // Sets a 30000 ms read timeout, 8 KiB buffers, no stale-connection check and Nagle
        // disabled. A linger of -1 leaves SO_LINGER at the socket default.
        params.setIntParameter("http.socket.timeout", 30000)
                .setIntParameter("http.socket.buffer-size", 8 * 1024)
                .setBooleanParameter("http.connection.stalecheck", false)
                .setBooleanParameter("http.tcp.nodelay", true)
                .setIntParameter("http.socket.linger",-1);        
        return params;
    }

	public void closeStream(){
		prefetchSocket.closeStream();
	}
	
	public void shutdown() throws IOException{
		// The pending background read is cancelled first, and then the HTTP connection is shut
		// down abruptly without flushing.
		prefetchSocket.cancelPrefetch();
		httpConnection.shutdown();
	}
}

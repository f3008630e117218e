package com.pelvaro.mvpn.mitm2;

import com.pelvaro.mvpn.request.RequestValidator;
import com.pelvaro.mvpn.util.MvpnLogger;
import com.pelvaro.mvpn.mitm.MitmSession;

import java.io.IOException;
import java.net.Socket;

/**
 * Wraps one accepted client socket. Reads go through a PrefetchSocket so a single byte can be read
 * ahead in the background, and requests are rewritten by the forwarder picked for this
 * connection's mode.
 */
public class MitmConnection {
    private static MvpnLogger log = MvpnLogger.getInstance();
    private u0.a.b.m0.d_2 httpConnection;
    private PrefetchSocket prefetchSocket;
    private RequestRewriter forwarder;
    private String mode;
    private Socket socket;
    
    public MitmConnection(Socket socket, RequestRewriter forwarder, String mode) throws IOException  {
        this.socket = socket;
        this.prefetchSocket = new PrefetchSocket(this.socket);
        this.forwarder = forwarder;
        this.mode = mode;
        
        httpConnection = new u0.a.b.m0.d_2();
        // A bind failure is only logged, and the constructor still returns normally.
        try {
            httpConnection.a(prefetchSocket,createParams());
        } catch (IOException e){
            log.error("MVPN-MITM_Conn", "Bind socket failed", e);
        }
    }
    
    public org.apache.http.HttpRequest forwardRequest(org.apache.http.HttpRequest request, String scheme, String host, String port, MitmSession session, u0.a.b.q0.d_2 httpContext){
       // The session argument is not passed on. MitmSession.getInstance() is always used instead.
       return forwarder.rewrite(request,scheme,host,port, MitmSession.getInstance(),httpContext);
    }

    public org.apache.http.HttpResponse execute(org.apache.http.HttpRequest request, u0.a.b.q0.b_2 context, u0.a.b.q0.d_2 httpContext) throws org.apache.http.HttpException, IOException {
        // Order: validate, process the request against context, send it over httpConnection, then
        // process the response with the same context.
        RequestValidator.validate(request);
        
        u0.a.b.q0.g_2 requestExec = new u0.a.b.q0.g_2();
        requestExec.a(request,context, httpContext);
        org.apache.http.HttpResponse response = requestExec.c(request,httpConnection,httpContext);
        requestExec.a(response,context, httpContext);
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
		// Case is ignored. checkMode must be non-null.
		return checkMode.equalsIgnoreCase(mode);
	}

    public Socket getSocket() {
        return prefetchSocket;
    }
	
	public boolean isOpen(){
		return httpConnection.isOpen();
	}
    
    protected u0.a.b.p0.e_2 createParams() {
        u0.a.b.p0.e_2 params = new u0.a.b.p0.b_2();        
        // 30000 ms is a 30 s read timeout and the buffer is 8 * 1024 = 8192 bytes. Stale check is
        // off, Nagle is off and linger is -1.
        params.a("http.socket.timeout", 30000)
                .a("http.socket.buffer-size", 8 * 1024)
                .a("http.connection.stalecheck", false)
                .a("http.tcp.nodelay", true)
                .a("http.socket.linger",-1);        
        return params;
    }

	public void closeStream(){
		prefetchSocket.closeStream();
	}
	
	public void shutdown() throws IOException{
		// The pending background read is cancelled before the HTTP connection is shut down.
		prefetchSocket.cancelPrefetch();
		httpConnection.shutdown();
	}
}

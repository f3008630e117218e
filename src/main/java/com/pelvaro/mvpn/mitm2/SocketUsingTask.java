/*
 * A base for tasks that own a socket: newTask wraps the task in a FutureTask whose cancel closes
 * the connection before doing the normal cancel. Closing matters because an interrupt alone does
 * not wake a thread blocked in socket I/O, while closing the socket makes the blocked call fail. A
 * failure to close is logged so cancellation still goes ahead.
 */
package com.pelvaro.mvpn.mitm2;

import com.pelvaro.sdk.logging.api.Logger;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

public abstract class SocketUsingTask<T> implements BaseAvailabilityPolicy<T> {
    private static final Logger logger = Logger.getLogger("SocketUsingTask");
    Socket socket;

    @Override
    public RunnableFuture<T> newTask() {
        return new FutureTask<T>(this) {
            @Override
            public boolean cancel(boolean mayInterruptifRunning) {
                try {
                    SocketUsingTask.this.closeConnection();
                } catch (Exception ex) {
                    logger.error("Exception occurred:", ex);
                }
                return super.cancel(mayInterruptifRunning);
            }
        };
    }

    public void closeConnection() {
        try {
            this.socket.close();
        } catch (IOException ex) {
            logger.error("IOEXception", ex);
        }
    }
}

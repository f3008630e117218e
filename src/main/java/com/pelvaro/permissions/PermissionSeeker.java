package com.pelvaro.permissions;

import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Blocks a background thread until the host activity reports back through the callbacks below. The
 * handlers then run on the main thread.
 */
public class PermissionSeeker<T> implements PermissionRequest {



    /**
     * used to tell subject thread that a completion of result processing is done.
     */
    final AtomicBoolean resultReady = new AtomicBoolean(false);
    private final SuccessHandler successCallback;
    private final DeniedHandler failureCallback;
    /**
     * request code for this request
     */
    private final int requestCode;
    /**
     * permissions that you want to request in same Request
     */
    private final String[] permissions;
    /**
     * holds the denied permissions which is returned from denied callback. this is returned to the caller of request
     */
    private ArrayList<String> deniedPermissions = null;
    /**
     * set under the resultReady monitor once either callback has reported back.
     */
    private boolean resultDelivered = false;


    /**
     * Called when all permissions are granted; wakes the thread waiting in {@link #awaitResult()}.
     */
    @Override
    public void onPermissionsGranted() {
        // The flag is set and notify is called under the same monitor the waiter holds, so the
        // waiter reads the new value when it wakes.
        synchronized (resultReady) {
            resultReady.set(true);
            resultDelivered = true;
            resultReady.notify();
        }
    }

    /**
     * used internally for returning details specific to this request
     * @return requested code of this request
     */
    @Override
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * internally used for getting permissions.
     * @return permissions under request
     */
    @Override
    public String[] getPermissions() {
        return permissions;
    }

    /**
     * Not supported for this request; always throws.
     */
    @Override
    public AppCompatActivity getActivity() {
        // BlankPermissionHandlerActivity gives itself to PermissionHandler, not this object, so
        // that flow never calls this.
        throw new RuntimeException("Not Allowed to read Activity from Permissionseeker");
    }

    /**
     * Private Constructor to define all fields
     * @param permissions permissions
     * @param requestCode requestcode
     * @param successCallback function
     * @param failureCallback function
     */
    private PermissionSeeker(String[] permissions, int requestCode, SuccessHandler successCallback, DeniedHandler failureCallback) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    /**
     * used for blocking the subject thread till we process the result
     * @return boolean representing  result
     */
    private boolean awaitResult() {
        // Blocks the calling thread. It must not run on the main thread, because the host activity
        // needs that thread to deliver the result.
        synchronized (resultReady) {
            resultDelivered = false;
        }
        BlankPermissionHandlerActivity.start(this);
        synchronized (resultReady) {
            try {
                // On interrupt the current flag is returned, which is false unless granted was
                // already set.
                while (!resultDelivered) {
                    resultReady.wait();
                }
            } catch (InterruptedException ex) {
                Log.e("PermissionSeeker", ex.getLocalizedMessage(), ex);
            }
            return resultReady.get();
        }
    }

    /**
     * Called on permission denied by user.
     * @param deniedPermissions list of denied permissions
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions) {
        // The denied list is stored before notify, so onPostExecute can read it after the wait
        // returns.
        this.deniedPermissions = deniedPermissions;
        synchronized (resultReady) {
            resultReady.set(false);
            resultDelivered = true;
            resultReady.notify();
        }
    }

    /**
     * Used for starting the processing. It will cause the blank activity to get triggered.
     */
    public void dispatchAsync() {
        // With AsyncTask's default serial executor, later AsyncTasks queue behind this one while
        // it waits.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... input) {
                return PermissionSeeker.this.awaitResult();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Never null, because awaitResult returns a primitive boolean.
                if (result) {
                    successCallback.onGranted();
                } else {
                    failureCallback.onDenied(deniedPermissions);
                }
            }
        }.execute();
    }


    /**
     * Builder kind class for setting different aspects of {@link PermissionSeeker}
     */
    public static class Builder {
        private String[] permissions = null;
        private int requestCode = 0;
        private SuccessHandler callback = null;
        private DeniedHandler failureCallback = null;

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * The 5 second throttle is keyed by this code, so seekers that share a code within 5
         * seconds are denied without a prompt.
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setCallback(SuccessHandler callback) {
            this.callback = callback;
            return this;
        }

        public Builder setFailureCallback(DeniedHandler failureCallback) {
            this.failureCallback = failureCallback;
            return this;
        }

        /**
         * No field is checked here. An unset handler stays null, and the one needed for the
         * outcome must be set.
         */
        public PermissionSeeker build() {

            return new PermissionSeeker(permissions, requestCode, callback, failureCallback);
        }
    }

    /**
     * called on successful completion of request.
     */
    public interface SuccessHandler<T> {
        public T onGranted();
    }

    /**
     * called whenever permissions are denied
     */
    public interface DeniedHandler<T> {
        public T onDenied(ArrayList<String> deniedPermissions);
    }
}

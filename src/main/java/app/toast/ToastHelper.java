/*
 * Shows one reused Toast at a time for the whole app. Each show call updates the single cached
 * Toast's text, sets its gravity and posts a message, and the handler shows the toast when it
 * processes that message. cancelToast both hides the current toast and drops queued show messages,
 * so a cancel wins over a show that has not yet been handled.
 */
package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Handles Toast messages through a shared handler and cached Toast instance.
 */
public class ToastHelper {

    /**
     * Built when the class is first used; the handler field is created on that same thread, and
     * the no-argument Handler constructor binds it to that thread's Looper, so the first use must
     * happen on a thread that has one.
     */
    public static ToastHelper instance = new ToastHelper();

    protected ToastHandler handler = new ToastHandler(this);
    private Toast toast;

    private ToastHelper() {}

    protected static class ToastHandler extends Handler {
        private final WeakReference<ToastHelper> weakActivity;

        private ToastHandler(ToastHelper toastHelper) {
            weakActivity = new WeakReference<>(toastHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            ToastHelper toastHelper = weakActivity.get();
            if (toastHelper != null) {
                toastHelper.handleToastMessage(msg);
            }
        }
    }

    // what == 1 shows the cached toast, what == 2 cancels it
    private void handleToastMessage(Message msg) {
        if (msg == null) {
            return;
        }

        switch (msg.what) {
        case 1:
            if (toast != null) {
                toast.show();
            }
            break;
        case 2:
            if (toast != null) {
                toast.cancel();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Only the first call creates the toast, using that call's application context and duration. Later calls
     * only replace the text, so the first context and duration stay for the life of the helper.
     */
    private void updateToast(Context context, CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
            return;
        }
        // A visible toast is cancelled and pending shows are dropped before the text changes, so
        // the next show message displays the new text.
        cancelToast();
        toast.setText(text);
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    public void showToast(Context context, int resId) {
        // A null context returns without any toast; otherwise the resource is resolved and passed
        // to the bottom-toast path.
        if (context == null) {
            return;
        }
        showBottomToast(context, context.getString(resId));
    }

    public void showToastWithDuration(Context context, int resId, int duration) {
        showBottomToastWithDuration(context, context.getString(resId), duration);
    }

    public void showBottomToast(Context context, CharSequence text) {
        updateToast(context, text, Toast.LENGTH_SHORT);
        // Gravity is set on every call because the same Toast also serves centered toasts; bottom
        // toasts sit 100 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        handler.sendEmptyMessage(1);
    }

    public void showBottomToastWithDuration(Context context, CharSequence text, int duration) {
        updateToast(context, text, duration);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        handler.sendEmptyMessage(1);
    }

    public void showFragmentToast(Fragment fragment, int resId) {
        if (fragment == null) {
            return;
        }
        showBottomToast(fragment.getActivity(), fragment.getString(resId));
    }

    public void showCenterToast(Context context, int resId) {
        showCenterToastText(context, context.getString(resId));
    }

    public void showCenterToastText(Context context, CharSequence text) {
        updateToast(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        handler.sendEmptyMessage(1);
    }
}

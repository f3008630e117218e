/*
 * Static helpers for dialogs, the soft keyboard, list sizing, drawable tinting and finding the
 * Activity behind a Context. The alert helpers all go through one of two builders, AppCompat or
 * platform, which fill in default button text and dismiss listeners, apply cancelability, and
 * create and show the dialog before returning it. The keyboard helpers use InputMethodManager,
 * with the show path posted 100 ms later on the EditText.
 */
package com.bradarex.mobile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.DialogViewHolder;

import app.log.core.Log2;

public class UIUtils {
    /**
     * Cancelable AppCompat alert with no icon and no cancel listener; null texts and listeners get
     * the builder's defaults.
     */
    public static androidx.appcompat.app.AlertDialog showAlertDialog(
            Context context,
            String title,
            String msg,
            String okText,
            OnClickListener okListener,
            String cancelText,
            OnClickListener cancelListener) {
        return buildAppCompatDialog(context, title, msg, 0, okText, okListener, cancelText, cancelListener, null, true);
    }

    /**
     * Same as showAlertDialog but built with cancelable false, so back press and outside taps do
     * not cancel it.
     */
    public static androidx.appcompat.app.AlertDialog showAlertDialogNotCancelable(
            Context context,
            String title,
            String msg,
            String okText,
            OnClickListener okListener,
            String cancelText,
            OnClickListener cancelListener) {
        return buildAppCompatDialog(context, title, msg, 0, okText, okListener, cancelText, cancelListener, null, false);
    }

    /**
     * Platform android.app.AlertDialog counterpart of showAlertDialog, built without the app's
     * dialog theme.
     */
    public static AlertDialog showPlatformAlertDialog(
            Context context,
            String title,
            String msg,
            String okText,
            OnClickListener okListener,
            String cancelText,
            OnClickListener cancelListener) {
        return buildPlatformAlertDialog(context, title, msg, 0, okText, okListener, cancelText, cancelListener, null, true);
    }

    /**
     * Builds a non-cancelable plain Dialog from the applinks layout, puts the message in its text
     * view and wraps it in a DialogViewHolder; unlike the alert helpers it does not call show().
     */
    public static DialogViewHolder showApplinksDialog(
            Context context, String dialogMessage) {

        String title = context.getResources().getString(R.string.openLinksByDefaultApplinksText);
        Dialog dialog = new Dialog(context, R.style.d4_CustomDialog_Rounded_BottomPadding);
        dialog.setContentView(R.layout.applinks_custom_dialog);
        dialog.setTitle(title);
        TextView textView = dialog.findViewById(R.id.textViewApplinks);
        textView.setText(dialogMessage);
        dialog.setCancelable(false);
        return new DialogViewHolder(dialog);
    }


    private static AlertDialog buildPlatformAlertDialog(
            Context context,
            String title,
            String msg,
            int icon,
            String okText,
            OnClickListener okListener,
            String cancelText,
            OnClickListener cancelListener,
            OnCancelListener iOnCancelListener,
            boolean iCancelable) {
        // Null okText falls back to the strOK string, a null listener on either button to one that
        // just dismisses, and a null cancelText stays null, which leaves out the negative button.
        // The first setCancelable(true) is replaced by the later setCancelable(iCancelable).
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(true)
                .setIcon(icon)
                .setPositiveButton(okText == null ? context.getString(R.string.strOK) : okText,
                        okListener == null ? dismissClickListener() : okListener)
                .setNegativeButton(cancelText == null ? null : cancelText,
                        cancelListener == null ? dismissClickListener() : cancelListener)
                .setCancelable(iCancelable)
                .setOnCancelListener(iOnCancelListener);

        // A null title is not passed on, so setTitle is only called with actual text.
        if (title != null) {
            builder.setTitle(title);
        }

        AlertDialog dialog = builder.create();
        // Shown before it is returned, so the caller gets a visible dialog.
        dialog.show();
        return dialog;
    }

    /**
     * AppCompat version of the same builder, themed with d4_AlertBuilderDialog and with identical
     * defaults; setCancelable(iCancelable) below overrides the earlier setCancelable(true).
     */
    private static androidx.appcompat.app.AlertDialog buildAppCompatDialog(
            Context context,
            String title,
            String msg,
            int icon,
            String okText,
            OnClickListener okListener,
            String cancelText,
            OnClickListener cancelListener,
            OnCancelListener iOnCancelListener,
            boolean iCancelable) {
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(context, R.style.d4_AlertBuilderDialog);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setIcon(icon);
        builder.setPositiveButton(okText == null ? context.getString(R.string.strOK) : okText,
                okListener == null ? dismissClickListener() : okListener);
        builder.setNegativeButton(cancelText == null ? null : cancelText,
                cancelListener == null ? dismissClickListener() : cancelListener);
        builder.setCancelable(iCancelable);
        builder.setOnCancelListener(iOnCancelListener);

        if (title != null) {
            builder.setTitle(title);
        }

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Public AppCompat alert that also takes an icon resource and a cancel listener; it is always
     * cancelable.
     */
    public static androidx.appcompat.app.AlertDialog showAppCompatDialog(
            Context context,
            String title,
            String msg,
            int icon,
            String okText,
            OnClickListener okListener,
            String cancelText,
            OnClickListener cancelListener,
            OnCancelListener iOnCancelListener) {
        return buildAppCompatDialog(context, title, msg, icon, okText, okListener, cancelText, cancelListener, iOnCancelListener, true);
    }

    /**
     * Returns a new listener on each call; it only dismisses the dialog it was clicked in, giving
     * buttons without a caller listener a close action.
     */
    private static OnClickListener dismissClickListener() {

        return new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        };
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus dividers, so it can
     * show every row without scrolling. Rows come from the adapter one at a time, each call
     * passing the previous row view back as the convert view; a null adapter returns at once, and
     * an empty one gives height 0.
     */
    public static void fitListViewHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;

        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, view, list);
            if (i == 0) {
                view.setLayoutParams(new LayoutParams(widthSpec, LayoutParams.WRAP_CONTENT));
            }

            view.measure(widthSpec, MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        LayoutParams params = list.getLayoutParams();
        // Uses count - 1 dividers, and none when there are no rows.
        totalHeight = totalHeight + (list.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        // E.g. three rows of 48 px with a 2 px divider give 144 + 2 × 2 = 148 px.
        params.height = totalHeight;
        list.setLayoutParams(params);
        list.requestLayout();
    }

    /**
     * The activity is only used to reach InputMethodManager; the keyboard is hidden for the window
     * that inputText belongs to.
     */
    public static void hideKeyboard(Activity activity, final View inputText) {
        InputMethodManager imm = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    }

    /**
     * Posts the focus request and showSoftInput on the EditText's handler after 100 ms instead of
     * calling them at once; any exception in that delayed run is logged with Log2 instead of
     * propagating.
     */
    public static void showKeyboardDelayed(final Activity activity, final EditText editText) {
        editText.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputMethodManager keyboard = (InputMethodManager)
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                            editText.requestFocus();
                            keyboard.showSoftInput(editText, 0);
                        } catch (Exception e) {
                            Log2.error("UIUtils", e);
                        }
                    }
                },
                100);
    }

    /**
     * Loads the drawable by id and tints it with the primary color through tintDrawable.
     */
    public static Drawable getTintedDrawable(Context context, int id) {
        Drawable drawable = context.getDrawable(id);
        drawable = tintDrawable(context, drawable);
        return drawable;
    }

    public static Drawable tintDrawable(Context context, Drawable drawable) {
        // mutate() gives this drawable its own state before tinting, so other drawables loaded
        // from the same resource keep their colors; callers must use the returned wrapper.
        drawable = DrawableCompat.wrap(drawable.mutate());
        int tintColor = context.getResources().getColor(R.color.primary);
        DrawableCompat.setTint(drawable, tintColor);
        return drawable;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity; returns
     * null for a null context or when the chain ends at a context that is neither.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity)context;
        } else {
            return context instanceof ContextWrapper ? findActivity(((ContextWrapper)context).getBaseContext()) : null;
        }
    }
}

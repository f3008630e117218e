/*
 * Wraps the insert-online-video fragment layout: a LinearLayout root holding a ClearEditText and a
 * TextView. The inflate overloads route the inflated root to bind. bind looks up the edit text,
 * casts the root as the layer field, and then looks up the text view. It returns a binding only
 * when both lookups succeed, and otherwise throws a NullPointerException that names the first
 * missing ID.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;

public final class InsertOnlinevideoFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ClearEditText insertOnlineVideoEditText;

    /**
     * The root itself, cast to LinearLayout in bind; it is the same instance that getRoot returns.
     */
    @NonNull
    public final LinearLayout insertOnlineVideoLayer;

    @NonNull
    public final TextView insertOnlineVideoText;

    /**
     * Called only from bind, with every view already checked for null.
     */
    private InsertOnlinevideoFragmentBinding(
            @NonNull LinearLayout rootView,
            @NonNull ClearEditText insertOnlineVideoEditText,
            @NonNull LinearLayout insertOnlineVideoLayer,
            @NonNull TextView insertOnlineVideoText
    ) {
        this.rootView = rootView;
        this.insertOnlineVideoEditText = insertOnlineVideoEditText;
        this.insertOnlineVideoLayer = insertOnlineVideoLayer;
        this.insertOnlineVideoText = insertOnlineVideoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InsertOnlinevideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InsertOnlinevideoFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the return value as the fragment's root instead of parent; attaching with a
        // null parent throws from addView.
        View root = inflater.inflate(R.layout.insert_onlinevideo_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InsertOnlinevideoFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps to the error path, and id keeps the ID of the lookup that failed.
        missingId:
        {
            id = R.id.insert_online_video_edit_text;
            // Looked up before the root is cast, so a missing edit text is reported even if the
            // root has the wrong type.
            ClearEditText insertOnlineVideoEditText = ViewBindings.findChildViewById(rootView, id);
            if (insertOnlineVideoEditText == null) {
                break missingId;
            }
            // Fails with ClassCastException when the root is not a LinearLayout, after the edit
            // text lookup has passed.
            LinearLayout insertOnlineVideoLayer = (LinearLayout) rootView;
            id = R.id.insert_online_video_text;
            TextView insertOnlineVideoText = ViewBindings.findChildViewById(rootView, id);
            if (insertOnlineVideoText == null) {
                break missingId;
            }
            // insertOnlineVideoLayer and the first argument are the same root instance, cast
            // twice.
            return new InsertOnlinevideoFragmentBinding(
                    (LinearLayout) rootView,
                    insertOnlineVideoEditText,
                    insertOnlineVideoLayer,
                    insertOnlineVideoText
            );
        }
        // Worked example: if insert_online_video_text is absent, the edit text lookup passes, id
        // holds R.id.insert_online_video_text, and the message ends with a name of the form
        // package:id/insert_online_video_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

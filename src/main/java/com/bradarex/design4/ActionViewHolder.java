package com.bradarex.design4;

import android.view.View;
import android.widget.TextView;

import com.pelvaro.sharefile.R;

/**
 * Action View Holder
 * A base view holder that looks up an action view inside a root view, attaches its
 * OnClickListener and fills its description and value text views.
 */
public class ActionViewHolder
{
    protected TextView descriptionView;
    protected TextView valueView;

    public ActionViewHolder(View rootView, int viewId, int descriptionId, String targetValue,
                            View.OnClickListener onClickListener)
    {

        // If viewId is not in rootView, the constructor returns early. Both text views then stay
        // null and no click listener is set.
        View actionLayout = rootView.findViewById(viewId);

        if (actionLayout == null)
            return;

        actionLayout.setOnClickListener(onClickListener);

        // The action layout must contain actionDescription and actionValue views.
        descriptionView = (TextView) actionLayout.findViewById(R.id.actionDescription);
        valueView = (TextView) actionLayout.findViewById(R.id.actionValue);


        // descriptionId is a string resource id, and the int overload of setText resolves it.
        descriptionView.setText(descriptionId);
        valueView.setText(targetValue);
    }
}

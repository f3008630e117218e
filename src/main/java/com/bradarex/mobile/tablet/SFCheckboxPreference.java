/*
 * A checkbox preference whose generated row has its text forced to black. After the parent builds
 * the view, onCreateView scans the root's direct children. Inside each RelativeLayout among them,
 * it sets the colour of every direct TextView child.
 */
package com.bradarex.mobile.tablet;

import android.content.Context;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SFCheckboxPreference extends CheckBoxPreference {
	 @Override
    protected View onCreateView( ViewGroup parent )
    {
       // The cast requires the parent's row to be a LinearLayout; any other root type throws
       // ClassCastException. TextViews nested deeper than one RelativeLayout level, or sitting
       // directly under the root, keep their colour.
       LinearLayout view = (LinearLayout) super.onCreateView( parent );
       for ( int i = 0; i < view.getChildCount(); i++ )
       {
          View child = view.getChildAt( i );

          if ( child instanceof RelativeLayout )
          {
             RelativeLayout relativeLayout = (RelativeLayout) child;

             for ( int j = 0; j < relativeLayout.getChildCount(); j++ )
             {
                View relativeLayoutChild = relativeLayout.getChildAt( j );

                if ( relativeLayoutChild instanceof TextView )
                {
                   TextView textView = (TextView) relativeLayoutChild;
                   textView.setTextColor( Color.BLACK);
                }
             }
          }
       }
       return view;
    }
	protected SFCheckboxPreference ()
	{  super(null);
	};

	public SFCheckboxPreference ( Context context, AttributeSet attrs )
	{  super(context, attrs);
	}
}

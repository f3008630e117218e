/*
 * Builds progress fragments from a ProgressType: createInstance calls the type's class through its
 * no-argument constructor by reflection, and create casts the result to PhBaseProgress and passes
 * the same type and parameters to setProgress.
 */
package com.privenex.common.progress;

import androidx.fragment.app.DialogFragment;

public class ProgressFactory
{
    private static DialogFragment createInstance( ProgressType progressType )
    {
        DialogFragment instance = null;

        try
        {
            instance = (DialogFragment)progressType.getProgressClass().getDeclaredConstructor().newInstance();
        }
        catch ( Exception e )
        {
            System.err.println( e.toString() );
        }

        return instance;
    }

    public static PhBaseProgress create( ProgressType pressType, Object... params )
    {
        PhBaseProgress progress = (PhBaseProgress)createInstance( pressType );
        // The shown setProgress implementations read params[0] as an Integer style type.
        progress.setProgress( pressType, params );

        return progress;
    }

    public interface ProgressType
    {
        public String getName();
        public Class getProgressClass();
    }
}

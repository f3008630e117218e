/*
 * Builds dialog fragments from a DialogSpec: createInstance calls the spec class's no-argument
 * constructor by reflection, and create casts the result to PhBaseDialog and passes the spec and
 * parameters to setDialog.
 */
package com.privenex.common.dialog;

import androidx.fragment.app.DialogFragment;

public class DialogFactory 
{
    private static DialogFragment createInstance(DialogSpec spec) 
    {
        DialogFragment instance = null;
        
        try 
        {
            // Any reflection failure is printed to standard error and leaves the instance null.
            instance = (DialogFragment) spec.getDialogClass().getDeclaredConstructor().newInstance();
        } 
        catch (Exception e) 
        {
            System.err.println(e.toString());
        }
        
        return instance;
    }
    
    public static PhBaseDialog create( DialogSpec specType, Object... params )
    {
        PhBaseDialog dialog = (PhBaseDialog) createInstance( specType );
        dialog.setDialog( specType, params );
        
        return dialog;
    }    
    
    public interface DialogSpec
    {
        public String getName();
        public Class getDialogClass();
    }
}

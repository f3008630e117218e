/*
 * Save-as popup that offers only the PDF and plain-text formats.
 */
package app.popup;

import android.content.Context;

import com.privenex.polarisoffice.common.popupwindow.SaveAsFileTypePopup;

import java.util.ArrayList;
import java.util.Arrays;

public class SaveAsPdfTxtPopup extends SaveAsFileTypePopup
{
    public SaveAsPdfTxtPopup( Context context )
    {
        super( context );
    }

    @Override
    public ArrayList<String> onSaveTypeList()
    {
        String aa[] = { "pdf", "txt" };

        ArrayList< String > arryTypeList = new ArrayList< String >( Arrays.asList( aa ) );

        return arryTypeList;
    }
}

/*
 * Adds template detection and open-command handling to NamedDocInfo. During construction,
 * initFromParams reads the state NamedDocInfo stored: for docType 3 it takes the startup mode from
 * pptTemplate, and for states 2 and 3 it recomputes the format and takes the file name from the
 * new-file path. After the super constructor returns, detectTemplate marks the document as a
 * template by its path's extension.
 */
package command;

import android.content.Context;

import app.recent.WriterDocType;
import com.privenex.util.FileUtils;

public class TemplateDocInfo extends NamedDocInfo {

    private boolean template;
    
    private boolean opened;
    
    private int startupMode;
    
    public TemplateDocInfo(Context context, DocumentParams params) {
        super (context, params);
        
        detectTemplate();
    }
    
    public void detectTemplate() {
        // path must be non-null; a path without a '.' gives an empty extension. The check is
        // case-insensitive: "a.DOTX" gives ".dotx".
        int dot = path.lastIndexOf('.');
        String ext = dot >= 0 ? path.substring(dot).toLowerCase() : "";
        // csv and the macro-enabled xlsm, pptm and docm extensions count as templates here as
        // well.
        template = (ext.compareTo(".dot") == 0 
                || ext.compareTo(".dotx") == 0 
                || ext.compareTo(".pot") == 0
                || ext.compareTo(".potx") == 0
                || ext.compareTo(".xlt") == 0
                || ext.compareTo(".xltx") == 0
                || ext.compareTo(".csv") == 0
                || ext.compareTo(".xlsm") == 0
                || ext.compareTo(".pptm") == 0
                || ext.compareTo(".docm") == 0
                );
    }
    
    public int getStartupMode() {
        return startupMode;
    }
    
    public boolean isOpened() {
        return opened;
    }
    
    public boolean isTemplate() {
        return template;
    }

    /** 1 for a template document (saved as a new file), 0 otherwise. */
    public int getTemplateType() {
        return template ? 1 : 0;
    }

    /** The open command (INTCMD) the bookmark screen is started with. */
    public int getBookmarkCommand() {
        return state;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
    
    @Override
    protected void initFromParams () {
        super.initFromParams();
        
        // State 0 skips everything; a state outside 1 to 3, such as -1, only picks up the startup
        // mode.
        if (state != 0) {
            
            if (getDocType() == 3) {
                startupMode = params.pptTemplate;
            }
            
            if (state == 1) {
                state = 1;
            } else if (state == 2 || state == 3) {
                // The format is recomputed from the resolved path, while the file name comes from
                // params.newFile instead of the opened path.
                setFormat (WriterDocType.getInstance ().getExtensionType (getPath ()));
                fileName = FileUtils.getFileName(params.newFile);
            }
        } 
        
        if (state == 1 || state == 2 || state == 3) {
            // opened is set during the super constructor, so it must keep having no field
            // initializer or this value would be reset.
            opened = true;
        }
        
    }
}

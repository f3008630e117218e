/*
 * Adds a name, a state and several flags to DocInfo, all set through plain setters. Its
 * initFromParams runs from the DocInfo constructor before this class's field initializers. Name
 * has no initializer, so the value set there survives; giving it one would overwrite it after
 * construction.
 */
package command;

import android.content.Context;

public class NamedDocInfo extends DocInfo {

    private String name;
    
    private boolean printable;
    
    private boolean shared;
    
    private boolean converted;
    
    private boolean exportable;
    
    private boolean compressed;
    
    public NamedDocInfo(Context context, DocumentParams params) {
        super (context, params);
        
    }
    
    public boolean isShared() {
        return shared;
    }
    
    public boolean isConverted() {
        return converted;
    }
    
    public String getName() {
        return name;
    }
    
    public boolean isPrintable() {
        return printable;
    }
    
    public boolean isExportable() {
        return exportable;
    }
    
    public boolean isCompressed() {
        return compressed;
    }
    
    public void setState(int state) {
        this.state = state;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
    
    public void setConverted(boolean converted) {
        this.converted = converted;
    }
    
    public void setPrintable(boolean printable) {
        this.printable = printable;
    }
    
    public void setExportable(boolean exportable) {
        this.exportable = exportable;
    }
    
    public void setCompressed(boolean compressed){
        this.compressed = compressed;
    }
    
    @Override
    protected void initFromParams () {
        
        super.initFromParams();
        
        // path is already resolved by DocInfo, so for a recovery copy the name is the original
        // document's path.
        setName (path); 
        
        // state takes the open command, which is -1 when fromActivity finds no INTCMD extra.
        setState (params.command);
    }
}

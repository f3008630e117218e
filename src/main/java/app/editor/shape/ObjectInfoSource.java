/*
 * Lets an implementer take engine point arrays and expose object information.
 */
package app.editor.shape;

import com.privenex.office.evengine.EV;

public interface ObjectInfoSource {
    public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY objectPointArray);
    public ObjectInfo getObjectInfo();
}

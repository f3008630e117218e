/*
 * Wraps engine point infos with a count and reports whether all of them are group-enabled.
 */
package app.editor.shape;

import com.privenex.office.evengine.EV;

public class PointInfoGroup {
    public EV.POINT_INFO[] pointInfos;
    public int count = 0;
    public int lastIndex = 0;

    /**
     * Returns false when count is 0 or 1; otherwise it returns true only if none of the first
     * count entries has bGroupEnabled at 0.
     */
    public boolean isAllGroupEnabled() {
        if(count > 1) {
            for(int i=0; i<count; i++) {
                EV.POINT_INFO pointInfo = pointInfos[i];
                if(pointInfo.bGroupEnabled == 0)
                    return false;
            }

            return true;
        }

        return false;
    }

    public void reset() {
        count = 0;
        lastIndex = 0;
        pointInfos = null;
    }
}

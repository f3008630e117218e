/*
 * Gives the engine a bitmap to draw into in place of a surface, and turns its draw callbacks into
 * view repaints. getBitmap returns the view's bitmap. On the first request that is not a reset, it
 * also tells the hosting context that the document is ready, if that context implements
 * DocActivityListenerEx. onDrawBitmap picks a full-frame redraw or a clipped redraw from the
 * update type.
 */
package com.privenex.office.docview;

import android.content.Context;
import android.graphics.Bitmap;

import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;

/**
 * Bitmap代替サーフェス描画用DrawListener
 */
public class BitmapDrawListener implements EvListener.EngineDrawListener {
    private EvBaseView view;
    private EvInterface evInterface;
    /**
     * Set to true on the first non-reset bitmap request and never cleared here, so onDocumentReady
     * fires at most once per instance.
     */
    private boolean redrawNotified;
    private DocActivityListener.DocActivityListenerEx listener;

    public BitmapDrawListener(Context context, EvBaseView view, EvInterface evInterface) {
        this.view = view;
        this.evInterface = evInterface;
        // When the context does not implement the extended listener, listener stays null and
        // notifyRedraw does nothing.
        if (context instanceof DocActivityListener.DocActivityListenerEx) {
            this.listener = (DocActivityListener.DocActivityListenerEx) context;
        }
    }

    private void notifyRedraw() {
        if (listener != null) {
            listener.onDocumentReady();
        }
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config, boolean reset) {
        // A reset request neither fires the ready notice nor uses up the one-time flag.
        if (!(reset || redrawNotified)) {
            redrawNotified = true;
            notifyRedraw();
        }
        return view.ensureBitmap(width, height, config, false);
    }

    @Override
    public void onDrawBitmap(int nCommand, int isShowAutomap, int updateActionType, int nClip, int[] param) {
        // Update types 1 to 4 take the clipped path below. Any other value clears the clip, records the
        // command and draws a whole frame.
        if (updateActionType != 1 && updateActionType != 2 && updateActionType != 3 && updateActionType != 4) {
            view.clearClipRect();
            view.setGuiCallback(nCommand);
            view.drawFrame();
            // After the full frame, command 44 asks the engine to redraw the edit page bitmap, and
            // command 262 checks whether the view and bitmap sizes still match.
            switch (nCommand) {
                case 44:
                    evInterface.IEditPageRedrawBitmap();
                    break;
                case 262:
                    // Viewのサイズとビットマップのサイズが異なる場合は再描画する
                    synchronized (view.lock) {
                        Bitmap b = view.getPrivateBitmap();
                        if ((b != null) && (view.getWidth() != b.getWidth() || view.getHeight() != b.getHeight())) {
                            view.requestRedraw();
                        }
                    }
                    break;
                default:
                    break;
            }
            return;
        }
        // nClip 1 means param carries left, top, right and bottom, so param needs at least four
        // entries.
        if (nClip == 1) {
            view.setClipBounds(param[0], param[1], param[2], param[3]);
        } else {
            view.clearClipRect();
        }
        view.drawClipped();

        // The clip is cleared after drawing so that a later full frame is not limited to this
        // region.
        view.clearClipRect();
    }
}

/*
 * Handles touch gestures on word pages on top of the editor gesture processor. Its own onUp and
 * onFling logic runs only when FeatureConfig.isNotSupported() is true; otherwise both defer to the
 * parent. onFling either arms a page turn, by setting PAGE_MOVE mode and a pageDirection, or
 * scrolls the view with an engine flick. The next onUp completes an armed turn by moving the page
 * and resetting the mode. getMinZoom raises the zoom floor for reflowed text in every
 * configuration.
 */
package com.privenex.document.word;

import android.view.MotionEvent;

import command.EditorMode;

import app.docview.widget.PageSurfaceView;
import editor.gesture.EditGestureProc;
import app.editor.touch.TouchHandler.FlingThreshold;
import app.editor.touch.TouchHandler.GestureState;
import app.editor.touch.TouchHandler.PageDirection;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

public class WordBaseGestureHandler extends EditGestureProc {

    public WordBaseGestureHandler(final DocumentFragment fragment, final PageSurfaceView drawView) {
        super(fragment, drawView);
    }

    /**
     * Pen, lasso, freeform-shape and TTS modes never flip pages. Other modes flip only in page
     * (not continuous) view or when the document is shown in view mode.
     */
    @Deprecated
    private boolean canFlipPages() {
        boolean canFlip;

        switch ( editorView.getActionMode() ) {
        case PEN_DRAW:
        case PEN_ERASE:
        case PEN_LASSO:
        case INSERT_FREEFORM_SHAPES:
        case TTS:
            canFlip = false;
            break;
            
        default:
            canFlip = true;
            break;
        }
        
        return evInterface.IIsContinuePageView_Editor() == 0 || fragment.isViewMode() ? canFlip : false;
    }

    @Override
    @Deprecated
    public boolean onUp(final MotionEvent event) {
        if ( FeatureConfig.isNotSupported() ) {
            if ( editorView.getActionMode()==EditorMode.PAGE_MOVE ) {
                gestureState = GestureState.NONE;
                if ( pageDirection != PageDirection.NONE ) {
                    // The armed turn is reported to the engine with the touch position, time and
                    // pressure. The page then moves relative to the current page: NEXT maps to 3
                    // and PREV to 2.
                    evInterface.IHIDAction(2, (int)event.getX(), (int)event.getY(), 2, (int)event.getEventTime(), Utils.getPressure(event, -1) );
                    evInterface.IMovePage( pageDirection==PageDirection.NEXT ? 3 : 2, configInfo.nCurPage );
                }

                // Mode and direction are reset even when no direction was armed, so the next
                // gesture starts unarmed. The up event is consumed without calling the parent.
                editorView.setActionMode( EditorMode.NORMAL );
                pageDirection = PageDirection.NONE;

                return true;
            }
        }
        return super.onUp(event);
    }

    @Override
    protected int getMinZoom() {
        int minZoom = super.getMinZoom();
        if ( fragment != null ) {
            if ( fragment.isReflowText() ) {
                // Reflowed text never zooms below 1000: a parent floor of 800 becomes 1000, while
                // 1200 stays as it is.
                if ( minZoom < 1000 ) {
                    minZoom = 1000;
                }
            }
        }

        return minZoom;
    }

    @Override
    @Deprecated
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if ( !FeatureConfig.isNotSupported() ) {
            return super.onFling( e1, e2, velocityX, velocityY );
        }

        float movX = e2.getX()-e1.getX();
        float movY = e2.getY()-e1.getY();

        if ( movX < 0 ) {
            movX = -1*movX;
        }
        if ( movY < 0 ) {
            movY = -1*movY;
        }

        // Travel shorter than twice the touch slop on both axes is swallowed as no fling. With a
        // slop of 16, a move under 32 pixels in both x and y does nothing.
        if ( (touchListener.getTouchSlop()*2 > movX) && (touchListener.getTouchSlop()*2 > movY) ) {
            return true;
        }

        float vX = (float) velocityX;
        float vY = (float) velocityY;

        if ( vX < 0 ) {
            vX = vX * -1;
        }
        if ( vY < 0 ) {
            vY = vY * -1;
        }
        
        // Both speeds under four times the minimum fling velocity end the fling. If x alone is
        // slow, velocityX is zeroed; failing that, a slow y is zeroed, so the flick runs along one
        // axis.
        if ( touchListener.getMinFlingVelocity()*4 > vX && touchListener.getMinFlingVelocity()*4 > vY ) {
            return true;
        }

        if ( touchListener.getMinFlingVelocity()*4 > vX ) {
            velocityX = 0;
        } else if ( touchListener.getMinFlingVelocity()*4 > vY ) {
            velocityY = 0;
        }

        final FlingThreshold threshold1 = FlingThreshold.NORMAL_VELOCITY;
        int vxTemp;
        if ( velocityX != 0 ) {
            // Velocities are negated and divided by a threshold to give flick amounts. If the
            // threshold were 10, a velocityX of -3000 would give 300.
            vxTemp = (int)((velocityX*-1)/threshold1.getValue());
        } else {
            vxTemp = 0;
        }

        FlingThreshold threshold2;
        // Long vertical moves use the OVER_VELOCITY divisor for y in place of the normal one.
        if ( movY > FlingThreshold.OVER_DISTANCE.getValue() ) {
            threshold2 = FlingThreshold.OVER_VELOCITY;
        } else {
            threshold2 = FlingThreshold.NORMAL_VELOCITY;
        }
        
        int vyTemp;
        if ( velocityY != 0 ) {
            vyTemp = (int)((velocityY*-1)/threshold2.getValue());
        } else {
            vyTemp = 0;
        }

        // In modes that cannot flip pages, the gesture is consumed without a flick.
        if ( !canFlipPages() ) {
            return true;
        }
        
        // Only mostly horizontal moves can arm a turn: under 500 pixels vertically and with
        // movY/movX below 2. For example, 100 down and 80 across gives 1.25 and qualifies. A zero
        // horizontal move gives an infinite or NaN ratio and never qualifies.
        if ( ( Math.abs(movY) < 500 ) && Math.abs(movY/movX) < 2 ) {
            // Velocity below -500 arms PREV when the current page is past the first and the screen
            // x position is less than the horizontal travel. Velocity above 500 arms NEXT while
            // pages remain. velocityX may already have been zeroed above.
            if ( velocityX < -500 && configInfo.nCurPage > 1 && evInterface.IGetScreenPos().nX < movX ) {
                editorView.setActionMode( EditorMode.PAGE_MOVE );
                pageDirection = PageDirection.PREV;
                return true;
            } else if ( velocityX > 500 && configInfo.nCurPage < configInfo.nTotalPages ){
                editorView.setActionMode( EditorMode.PAGE_MOVE );
                pageDirection = PageDirection.NEXT;
                return true;
            }
        }

        // When no turn is armed, the state becomes FLING and the engine scrolls by the computed
        // amounts.
        gestureState = GestureState.FLING;

        EvInterface.getInterface( ).IFlick( vxTemp, vyTemp );

        return true;
    }
}

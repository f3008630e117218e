/*
 * Builds the inline popup menu for the PDF viewer, adding annotation, hyperlink, text and
 * sticky-note buttons on top of the common viewer menu. Callers first record what was touched
 * through selectAnnotation, selectAnnotations, selectHyperLink or singleTap. These set the shared
 * selection kind and rectangle. setMainInlineMenuItem then picks buttons from the base object's
 * type plus that kind, and updateSelectRect places the popup from the object's points or the
 * stored rectangle. doAction resets the kind to NONE and empties the rectangle, so a selection
 * must be recorded again before the next menu.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.graphics.Rect;
import android.view.View;

import com.privenex.document.pdf.CurrentAnnotation;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;

import app.editor.shape.ObjectInfo;

public class PdfViewerMainInlineMenu extends CommonViewerMainInlineMenu
{

    /**
     * Kind of the last recorded selection; it decides which extra buttons the second switch in
     * setMainInlineMenuItem adds.
     */
    private enum AnnotationType
    {
        NONE,
        ANNOTATION,
        HYPERLINK,
        ANNOTATION_LASSO_MODE,
    }

    private final String LOG_CAT = "PdfViewerMainInlineMenu";

    private AnnotationType mAnnotationType = AnnotationType.NONE;
    /**
     * Anchor rectangle of the last selection, read by the default branch of updateSelectRect; it
     * starts empty and may be replaced by a caller-supplied Rect.
     */
    private Rect mRect = new Rect();

    public PdfViewerMainInlineMenu(EvBaseViewerFragment fragment, View rootView)
    {
        super(fragment, rootView);
    }

    @Override
    protected void addInlineButton(MENU id)
    {
        // Annotation and bookmark buttons are dropped unless the engine allows adding PDF notes,
        // isNotViewer is true and the document is not read-only; every other id goes straight to
        // the base class.
        switch (id) {
            case ADD_STICKY_NOTE:
            case INSERT_PDF_BOOKMARK:
            case DELETE_ANNOTATION:
            case EDIT_ANNOTATION:
            case PROPERTIES_ANNOTATION:
                if( false == EvInterface.getInterface().IIsPDFAddnoteAble()
                        || FeatureConfig.isNotViewer() == false
                        || FeatureConfig.isReadOnly()) {
                    return;
                }
                break;
        }
        super.addInlineButton(id);
    }

    @Override
    protected void doAction()
    {
        super.doAction();
        // Clearing after the base action means the next menu starts with no annotation or
        // hyperlink selection.
        mAnnotationType = AnnotationType.NONE;
        mRect.setEmpty();
    }

    @Override
    protected void execute(MENU id)
    {
        // IMAGE_SHARE goes to the viewer fragment and closes the menu here instead of using the
        // base execute; a null fragment only logs and leaves the menu open.
        if (id == MENU.IMAGE_SHARE) {
            if(mViewerFragment == null) {
                CMLog.e(LOG_CAT,  "[execute] fragment is null.");
                return;
            }
            mViewerFragment.onInlineMenuEvent(id);
            dismiss();
        } else
            super.execute(id);
    }


    public void selectAnnotation(Rect rect)
    {
        mAnnotationType = AnnotationType.ANNOTATION;
        // Keeps the caller's Rect object itself, so the setEmpty in doAction empties that same
        // instance.
        mRect = rect;
    }

    public void selectAnnotations(int x1, int y1, int x2, int y2)
    {
        mAnnotationType = AnnotationType.ANNOTATION_LASSO_MODE;
        // A lasso selection stores its covering rectangle and later gets only DELETE_ANNOTATION
        // from the selection pass.
        mRect = new Rect(x1, y1, x2, y2);
    }

    public void selectHyperLink(int x1, int y1, int x2, int y2)
    {
        mAnnotationType = AnnotationType.HYPERLINK;
        mRect = new Rect(x1, y1, x2, y2);
    }

    @Override
    protected void setMainInlineMenuItem()
    {
        // With no base object nothing is added, not even the selection-kind buttons below.
        if( mBaseObject == null ) return;

        int objectType = mBaseObject.getObjectType();
        CMLog.e("TEST", "[setMainInlineMenuItem] objectType : " + objectType);

        switch( objectType )
        {
        case 6:
        case 9:
        case 19:
        case 112:
        case 256:
        case 257:
        case 258:
            {
                // Delete is requested for all these object types; edit and properties depend on
                // the style of the engine's current annotation, and a missing annotation leaves
                // only delete.
                addInlineButton(MENU.DELETE_ANNOTATION);

                EV.PDF_ANNOT_ITEM item = CurrentAnnotation.getInstance().getAnnot();
                if(item == null)
                    break;

                // Edit/properties buttons depend on the annotation style
                switch(item.style)
                {
                    case 2:
                    case 3:
                    case 12:
                        break;
                    case 26:
                        addInlineButton(MENU.EDIT_ANNOTATION);
                        break;
                    default:
                        addInlineButton(MENU.EDIT_ANNOTATION);
                        addInlineButton(MENU.PROPERTIES_ANNOTATION);
                        break;
                }
            }   break;

        case 3:
            {
                if( isSearchMode() == true )
                {
                    addInlineButton(MENU.COPY);
                }
                else
                {
                    // Outside search mode COPY needs an enabled range, while search mode requests
                    // it unconditionally.
                    if(mBaseObject.getRange().isEnabled() == true)
                        addInlineButton(MENU.COPY);

                    addHyperLinkMenu();
                }

                if( FeatureConfig.isBlackBerry() == false )
                    addSelectedTextMenu();
            }
            break;

        case 0:
        case 5:
            {
                addInlineButton(MENU.SELECT_ALL);
                // Sticky notes are not offered while reflow text is shown.
                if( isReflowText() == false )
                    addInlineButton(MENU.ADD_STICKY_NOTE);

                addInlineButton(MENU.INSERT_PDF_BOOKMARK);
                addHyperLinkMenu();
            }
            break;
        }

        // This second pass adds buttons for the recorded selection kind on top of those from the
        // object type, so a button such as DELETE_ANNOTATION can be requested twice.
        switch(mAnnotationType)
        {
        case HYPERLINK:
            // For a hyperlink selection initItem is called first, and RUN_HYPERLINK is the only
            // button this branch adds.
            initItem();
            addInlineButton(MENU.RUN_HYPERLINK);
            break;
        case ANNOTATION:
            {
                EV.PDF_ANNOT_ITEM item = CurrentAnnotation.getInstance().getAnnot();
                if(item == null)
                    break;

                switch (item.style)
                {
                    case 10:
                    case 15:
                    case 27:
                    case 28:
                    case 29:
                        addInlineButton(MENU.DELETE_ANNOTATION);
                        addInlineButton(MENU.EDIT_ANNOTATION);
                        addInlineButton(MENU.PROPERTIES_ANNOTATION);
                        break;
                    case 20:
                        // Style 20 returns at once, adding nothing in this pass.
                        return;
                    case 26:
                        addInlineButton(MENU.DELETE_ANNOTATION);
                        break;
                    default:
                        addInlineButton(MENU.DELETE_ANNOTATION);
                        addInlineButton(MENU.PROPERTIES_ANNOTATION);
                        break;
                }
            }
            break;    
        case ANNOTATION_LASSO_MODE:
            {   
                addInlineButton(MENU.DELETE_ANNOTATION);
            }   break;
        case NONE:
            break;
        }
    }

    public void singleTap(int x, int y)
    {
        mAnnotationType = AnnotationType.NONE;
        // A tap becomes a zero-size rectangle at the tap point, e.g. (40,60) gives left=right=40
        // and top=bottom=60, which the default branch of updateSelectRect then uses.
        mRect = new Rect(x, y, x, y);
    }

    @Override
    protected boolean updateSelectRect()
    {
        int objectType = mBaseObject.getObjectType();
        switch( objectType )
        {
        case 3:
            // Type 3 needs an enabled range or search mode; otherwise no rectangle is set and
            // false is returned.
            if( mBaseObject.getRange().isEnabled() != true &&
                isSearchMode() != true )
            {
                return false;
            }

            ObjectInfo info = mBaseObject.getObject();
            if( !setRect( info.startPoint.x, info.startPoint.y, info.endPoint.x, info.endPoint.y ) )
            {
                return false;
            }

            // Only this branch switches the popup type to MARKING.
            mPopupType = INLINE_TYPE.MARKING;
            return true;

        case 5:
            info = mBaseObject.getObject();
            if( !setRect( info.startPoint.x, info.startPoint.y, info.endPoint.x, info.endPoint.y ) )
            {
                return false;
            }
            break;

        default:
            // Other types fall back to the stored selection rectangle, which is null only if a
            // caller passed null to selectAnnotation.
            if( mRect == null || !setRect( mRect.left, mRect.top, mRect.right, mRect.bottom ) )
            {
                return false;
            }
        }

        return true;
    }
}

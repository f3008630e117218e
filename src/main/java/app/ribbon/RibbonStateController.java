/*
 * Turns editor selection callbacks and modal notifications into Ribbon tab changes. The pen
 * observer reads the selection's point data and works out a tab type from the caret frame, a
 * multi-selection or the table-cell status. When that type differs from currentTabType,
 * updateTabForObject switches contextual tabs; otherwise the current tab is refreshed. The modal
 * observer sets the header flag and shows or hides the modal. Each Ribbon change is posted to
 * uiHandler, where message codes 0 to 4 mean update, show modal, hide modal, show contextual and
 * hide contextual, so changes reach the Ribbon in the order they were posted. The handler checks
 * suspended again on delivery, and currentTabType and lastObjectType carry state between
 * callbacks.
 */
package app.ribbon;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polariswidget.ribbon.RibbonUpdatable;

import com.privenex.porting.FeatureConfig;

import app.editor.shape.PointInfoGroup;

import java.util.Observable;
import java.util.Observer;

public class RibbonStateController {

    private RibbonUpdatable ribbon;
    /**
     * isDocumentTypeSupported matches this exactly against lower-case names, while the other
     * checks in this class ignore case.
     */
    private String documentType;
    /**
     * Starts at 1 for sheet documents and 0 otherwise. Each newly computed tab type is compared
     * against it to choose between switching tabs and refreshing the current one.
     */
    private int currentTabType = 0;
    /**
     * Set only on callbacks where the tab type changed, and read only through getLastObjectType.
     */
    private int lastObjectType = 0;
    /** Set to true on modal notification 6 and back to false on 5. */
    private boolean headerHidden = false;
    /** Current view mode. In mode 1 only the view-mode QAT is shown. */
    private int viewMode;

    /** When true, observers and the UI handler ignore updates. */
    private boolean suspended;

    /**
     * Sheet documents start on tab 1 with object type 1, which matches the base type in
     * isContextualShowingFor. A null type takes the else branch because equalsIgnoreCase(null)
     * returns false.
     */
    public RibbonStateController(RibbonUpdatable ribbon, String documentType) {
        this.ribbon = ribbon;
        if ("sheet".equalsIgnoreCase(documentType)) {
            currentTabType = 1;
            lastObjectType = 1;
        } else {
            currentTabType = 0;
        }
        this.documentType = documentType;
    }

    public int getCurrentTabType() {
        return currentTabType;
    }

    /** Set the current view mode. */
    public void setViewMode(int viewMode) {
        // Takes effect on the next pen callback; only the value 1 changes behaviour.
        this.viewMode = viewMode;
    }

    /**
     * Suspends or resumes all Ribbon updates.
     */
    public void setSuspended(boolean suspended) {
        // uiHandler checks this flag when each message is delivered, so suspending also drops
        // updates that are already queued. Resuming does not replay dropped updates.
        this.suspended = suspended;
    }

    /**
     * Posts a Ribbon update for the given id.
     */
    public void updateRibbon(String clickedObjectId) {
        // Message 0 makes the handler call ribbon.update with this id. For "home" the handler also
        // updates a default QAT chosen by document type; an empty id is posted unchanged.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = clickedObjectId;
        uiHandler.sendMessage(msg);
    }

    /**
     * modal 관련 observer를 return
     */
    public Observer getModalObserver() {
        return modalObserver;
    }

    public Observer getPenObserver() {
        return penObserver;
    }

    /**
     * 메시지를 넣어서 handler에서 modal을 닫아요.
     */
    private void sendHideModal() {
        // Posting through uiHandler, rather than calling the Ribbon directly, keeps the hide in
        // order after earlier posts and drops it while suspended.
        Message msg = new Message();
        msg.what = 2;
        uiHandler.sendMessage(msg);
    }

    /**
     * Message 1 carries the modal tab id in obj for ribbon.showModal.
     */
    private void sendShowModal(String tabId) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = tabId;
        uiHandler.sendMessage(msg);
    }

    /**
     * 특정 contextual tab 을 띄웁니다.
     */
    private void sendShowContextual(String tabId) {
        // Don't show a QAT tab while the pen tab is active
        if (ribbon != null && "pen".equalsIgnoreCase(ribbon.getActiveTabId())) {
            // While the active tab is "pen", ids starting with "qat" are dropped but contextual
            // ids still pass. The active tab is checked when posting, not when the handler runs,
            // and tabId must be non-null.
            if (!tabId.isEmpty() && tabId.startsWith("qat")) {
                return;
            }
        }
        Message msg = new Message();
        msg.what = 3;
        msg.obj = tabId;
        uiHandler.sendMessage(msg);
    }

    /**
     * Message 4 hides whichever contextual tab is showing, so no id is needed.
     */
    private void sendHideContextual() {
        Message msg = new Message();
        msg.what = 4;
        uiHandler.sendMessage(msg);
    }

    /**
     * Ribbon 을 갱신하는 document type 인지 확인해요.
     */
    private boolean isDocumentTypeSupported() {
        // Null or empty types fail. hwp depends on the FeatureConfig support type, the five listed
        // types always pass, and anything else, including "pdf", fails.
        if (TextUtils.isEmpty(documentType))
            return false;
        switch (documentType) {
            case "hwp":
                return FeatureConfig.getHwpSupportType() != FeatureConfig.HwpSupportType.NONE;
            case "word":
            case "text":
            case "odt":
            case "sheet":
            case "slide":
                return true;
            default:
                return false;
        }
    }

    // extra tabs(contextual tabs) 용..
    private boolean updateTabForObject(final int newTabType, final int clickedObjectType) {
        // Returns true when the type was handled, so the caller stores newTabType as
        // currentTabType only then. Contextual tabs are always posted before their QAT; for
        // example, 8 shows contextualChart, then qatChart, and returns true.
        switch (newTabType) {

            case 0:
                // If a contextual tab is showing and the clicked object is at or below the base
                // type, the tab is hidden, and slide documents then refresh and show qatNone.
                // Otherwise the Ribbon is only refreshed.
                if (isContextualShowingFor(clickedObjectType)) {
                    sendHideContextual();
                    if (documentType.equalsIgnoreCase("slide")) {
                        updateRibbon("");
                        sendShowContextual("qatNone");
                    }
                    return true;
                }
                updateRibbon("");
                return true;

            case 1:
                // The cell tab hides a showing contextual tab and refreshes again only for sheets;
                // if none is showing, it just refreshes. qatCell follows in both paths.
                if (isContextualShowingFor(clickedObjectType)) {
                    sendHideContextual();
                    if (documentType.equalsIgnoreCase("sheet")) {
                        updateRibbon("");
                    }
                } else {
                    updateRibbon("");
                }
                sendShowContextual("qatCell");
                return true;

            case 2:
            case 4:
            case 27:
            case 119:
                sendShowContextual("contextualTable");
                sendShowContextual("qatCellMark");
                return true;

            case 3:
                sendHideContextual();
                sendShowContextual("qatTextMark");
                return true;

            // OBJECT_TYPE_ 들.. ex) image, chart.. object 용..
            case 5:
            case 25:
            case 120:
                sendShowContextual("contextualImage");
                sendShowContextual("qatImage");
                return true;

            case 6:
            case 9:
            case 15:
            case 18:
            case 19:
            case 96:
            case 114:
            case 115:
            case 116:
            case 117:
            case 121:
            case 196:
            case 512:
                sendShowContextual("contextualShape");
                sendShowContextual("qatShape");
                return true;

            case 7:
            case 133:
            case 134:
                sendShowContextual("contextualShape");
                sendShowContextual("qatTextBox");
                return true;

            case 8:
                sendShowContextual("contextualChart");
                sendShowContextual("qatChart");
                return true;

            case 10:
            case 118:
                sendShowContextual("contextualGroup");
                sendShowContextual("qatGroup");
                return true;

            case 16:
            case 129:
                sendShowContextual("contextualVideo");
                sendShowContextual("qatVideo");
                return true;

            case 20:
            case 136:
                // These types show no contextual tab and refresh "review" instead.
                updateRibbon("review");
                return true;

            case 21:
                sendShowContextual("contextualAudio");
                sendShowContextual("qatAudio");
                return true;

            // handle multiple selection
            case 113:
                sendShowContextual("contextualMultiple");
                sendShowContextual("qatMultiple");
                return true;

            case 131:
                sendShowContextual("contextualTable");
                sendShowContextual("qatMultiCell");
                return true;

            case 132:
                // Same pattern as case 1, but the refresh after hiding happens only for word
                // documents, and the QAT is qatCaret.
                if (isContextualShowingFor(clickedObjectType)) {
                    sendHideContextual();
                    if (documentType.equalsIgnoreCase("word")) {
                        updateRibbon("");
                    }
                } else {
                    updateRibbon("");
                }
                sendShowContextual("qatCaret");
                return true;

            case 135:
                sendShowContextual("contextualTable");
                sendShowContextual("qatTableTextCaret");
                return true;

            default:
                // Unlisted types act only when leaving tab 117, resetting to qatNone; the method
                // still returns false, so currentTabType keeps its old value.
                if (currentTabType == 117) {
                    updateRibbon("");
                    sendShowContextual("qatNone");
                }
        }
        return false;
    }

    public int getLastObjectType() {
        return lastObjectType;
    }

    public boolean isHeaderHidden() {
        return headerHidden;
    }

    /**
     * Checks run in order: suspension, document support, view mode, then pen type. Each one
     * returns before any selection data is read.
     */
    private Observer penObserver = new Observer() {

        @Override
        public void update(Observable observable, Object data) {
            if (suspended) {
                return;
            }

            // Ignore drawing-related callbacks for unsupported document types
            if (!isDocumentTypeSupported()) {
                // PDF only refreshes the ribbon
                if ("pdf".equalsIgnoreCase(documentType)) {
                    // pdf is not in isDocumentTypeSupported, so each callback gives it only a
                    // plain refresh.
                    updateRibbon("");
                }
                return;
            }

            // View mode: keep only the view-mode QAT tab
            if(viewMode == 1){
                // In view mode 1, every callback refreshes and shows qatViewMode without looking
                // at the selection.
                updateRibbon("");
                sendShowContextual("qatViewMode");
                return;
            }

            int penType = EvInterface.getInterface().IGetPenType();
            // Only pen types 0 and 9 continue; any other pen type leaves the Ribbon as it is.
            if(penType != 0 && penType != 9) {
                return;
            }

            if(data instanceof EV.EDITOR_OBJECT_POINTARRAY) {
                EV.EDITOR_OBJECT_POINTARRAY pointInfo = (EV.EDITOR_OBJECT_POINTARRAY)data;
                int objectType = pointInfo.ptObjRange.nObjectType;

                int newTabType;
                // An active caret takes precedence and is mapped from its frame type. Otherwise,
                // several objects of one type go through mapObjectToTab, mixed types become 113,
                // and a single object becomes 131 for a selected cell or else keeps its own type.
                // Example: two type-9 objects give 115, while a type-9 and a type-5 object give
                // 113.
                if (isCaretActive()) {
                    newTabType = mapFrameTypeToTab();
                } else {
                    if (pointInfo.nMultiObj > 1) {
                        if (allSameObjectType(pointInfo.nMultiObj)) {
                            newTabType = mapObjectToTab(objectType);
                        } else {
                            newTabType = 113;
                        }
                    } else {
                        if (isTableCellSelected()) {
                            newTabType = 131;
                        } else {
                            newTabType = objectType;
                        }
                    }
                }

                // Tab type changed
                if (currentTabType != newTabType) {
                    // lastObjectType is recorded even if updateTabForObject rejects the type. The
                    // early return skips both the same-tab refreshes and the animation refresh for
                    // this callback.
                    if (updateTabForObject(newTabType, objectType)) {
                        currentTabType = newTabType;
                    }
                    lastObjectType = objectType;
                    return;
                }

                // The tab is unchanged, so only what this selection may have altered is refreshed.
                switch (currentTabType) {
                case 2:
                case 4:
                case 27:
                case 131: {
                    int status = EvInterface.getInterface().IGetBWPCellStatusInfo();
                    // Table tabs refresh only when bit 0x100 or bit 0x8000 of the cell status is
                    // set.
                    if ((status & 0x100) != 0 || (status & 0x8000) != 0) {
                        updateRibbon("");
                    }
                    break;
                }
                case 0:
                    // The pen type is queried again; since only 0 and 9 reach this point, a
                    // nonzero value here means type 9, which shows qatPen.
                    if (EvInterface.getInterface().IGetPenType() == 0) {
                        break;
                    }
                    updateRibbon("");
                    sendShowContextual("qatPen");
                    break;
                case 1:
                    // Tab 1 always refreshes but adds qatCell only for pen type 0.
                    updateRibbon("");
                    if (EvInterface.getInterface().IGetPenType() != 0) {
                        break;
                    }
                    sendShowContextual("qatCell");
                    break;
                case 3:
                    // The text-mark tab refreshes only when the selection's size changes, and
                    // stores the new bounds first so the next callback compares against them.
                    if (!isRectChanged(pointInfo.ptObjRange.startPoint, pointInfo.ptObjRange.endPoint)) {
                        break;
                    }
                    storeRect(pointInfo.ptObjRange.startPoint, pointInfo.ptObjRange.endPoint);
                    updateRibbon("");
                    sendShowContextual("qatTextMark");
                    break;
                case 113:
                    updateRibbon("");
                    sendShowContextual("qatMultiple");
                    break;
                case 114:
                    updateRibbon("");
                    break;
                case 132:
                case 133:
                case 134:
                    updateRibbon("");
                    sendShowContextual("qatCaret");
                    break;
                case 512:
                    // For 512 the contextual id goes to update, not showContextual.
                    updateRibbon("contextualShape");
                    sendShowContextual("qatShape");
                    break;
                default:
                    break;
                }

                // Refresh the animation tab while it is active (skip while in slide show)
                if (!EvInterface.getInterface().IIsSlideShow()
                        && EvInterface.getInterface().IGetFrameAnimation_Count() > 0
                        && "animation".equals(ribbon.getActiveTabId())) {
                    updateRibbon("animation");
                }
            }
        }
    };


    /**
     * Last stored text-mark bounds, kept for comparison. It starts as a 0 by 0 rect, so the first
     * selection with a nonzero size counts as changed.
     */
    private Rect selectionRect = new Rect();

    private boolean isRectChanged(final Point s, final Point e) {
        // Only width and height are compared. Stored (0,0,10,5) against new (20,20,30,25) is 10 by
        // 5 both times, so the result is false.
        Rect startEndRect = new Rect(s.x, s.y, e.x, e.y);
        if (selectionRect.width() != startEndRect.width()) {
            return true;
        }
        if (selectionRect.height() != startEndRect.height()) {
            return true;
        }
        return false;
    }

    private void storeRect(final Point s, final Point e) {
        selectionRect.set(s.x, s.y, e.x, e.y);
    }

    // 각각의 object에 대한 pointinfo 정보를 비교해서 같은 type인지 확인해요.
    private boolean allSameObjectType(final int objectCount) {
        // The count, capped at 30, is stored on the group, but the loop runs over the array that
        // IGetMultiSelectPointInfoEx returns. Neighbours are compared pairwise, so one mismatch
        // returns false and zero or one entry returns true.
        PointInfoGroup pointInfoData = new PointInfoGroup();

        pointInfoData.reset();
        pointInfoData.count = objectCount;

        if (objectCount > 30) {
            pointInfoData.count = 30;
        }
        pointInfoData.pointInfos = EvInterface.getInterface().IGetMultiSelectPointInfoEx();

        if (pointInfoData.pointInfos.length > 1) {
            for (int i = 0; i < pointInfoData.pointInfos.length-1; i++) {
                if (pointInfoData.pointInfos[i].nObjectType != pointInfoData.pointInfos[i+1].nObjectType) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    // Contextual tab is showing and the object type is the document's base type
    private boolean isContextualShowingFor(int objectType) {
        // With a contextual tab showing, sheets accept object types up to 1 and other documents
        // only up to 0.
        int baseType = documentType.equalsIgnoreCase("sheet") ? 1 : 0;
        return ribbon.isContextualShowing() && objectType <= baseType;
    }

    private boolean isCaretActive() {
        EV.CARET_INFO info = EvInterface.getInterface().IGetCaretInfo_Editor();
        // The caret counts as active only when the info is non-null and bCaret is exactly 1.
        return info != null && info.bCaret == 1;
    }

    private boolean isTableCellSelected() {
        int status = EvInterface.getInterface().IGetBWPCellStatusInfo();
        // A cell counts as selected when bit 0x800 is set and bit 0x10000 is clear.
        return (status & 0x800) != 0 && (status & 0x10000) == 0;
    }


    /**
     * Used only when every object in a multi-selection shares one type. For example, 9 becomes
     * 115, 8 becomes 117 and 19 becomes 121, while unlisted types pass through unchanged.
     */
    private int mapObjectToTab(int objectType) {
        switch (objectType) {
            case 4:
            case 27:
                return 119;

            case 5:
                return 120;

            case 6:
            case 15:
            case 96:
            case 196:
                return 114;

            case 7:
                return 116;

            case 8:
                return 117;

            case 9:
                return 115;

            case 10:
                return 118;

            case 16:
                return 129;

            case 19:
                return 121;

            default:
                return objectType;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this controller, so
     * every Ribbon call runs there. Each case checks ribbon for null before using it.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (suspended) {
                return;
            }
            switch (msg.what) {
                case 0: {  // update ribbon
                    String id = (String) msg.obj;
                    if (ribbon != null) {
                        ribbon.update(id);
                        // For "home", a second update applies the document's default QAT: qatCell
                        // for sheets, qatNone for slides, qatViewMode for pdf and qatCaret
                        // otherwise. The id must be non-null here.
                        if(id.equalsIgnoreCase("home")) {
                            if("sheet".equalsIgnoreCase(documentType))
                                ribbon.update("qatCell");
                            else if("slide".equalsIgnoreCase(documentType))
                                ribbon.update("qatNone");
                            else if("pdf".equalsIgnoreCase(documentType))
                                ribbon.update("qatViewMode");
                            else
                                ribbon.update("qatCaret");
                        }
                    }
                    break;
                }

                case 1: {  // show modal
                    String id = (String) msg.obj;
                    if (ribbon != null) {
                        ribbon.showModal(id);
                    }
                    break;
                }

                case 2: {  // hide modal
                    if (ribbon != null) {
                        ribbon.hideModal();
                    }
                    break;
                }

                case 3: {  // show contextual
                    String id = (String) msg.obj;
                    if (ribbon != null) {
                        ribbon.showContextual(id);
                    }
                    break;
                }

                case 4: {  // hide contextual
                    if (ribbon != null) {
                        ribbon.hideContextual();
                    }
                    break;
                }
            }
        }
    };
    private int mapFrameTypeToTab() {
        // Fetches the caret info again rather than reusing the earlier check. Frame 5 gives 1 for
        // sheets and 135 elsewhere, unknown frames give 0, and frame 2 gives 133, which
        // updateTabForObject turns into contextualShape plus qatTextBox.
        int frameType = EvInterface.getInterface().IGetCaretInfo_Editor().nFrameType;
        switch (frameType) {
            case 1:
            case 3:
            case 6:
            case 7:
            case 14:
                return 132;

            case 2:
                return 133;

            case 4:
                return 134;

            case 5:
                if ("sheet".equalsIgnoreCase(documentType)) {
                    return 1;
                } else {
                    return 135;
                }

            case 25:
                return 136;

            default:
                return 0;
        }
    }

    /**
     * Handles only Integer data: 5 and 6 clear or set headerHidden and refresh, 9 hides the modal
     * and 10 shows modalHeaderFooter. It does not check suspended itself, but uiHandler drops its
     * messages while suspended.
     */
    private Observer modalObserver = new Observer() {

        @Override
        public void update(Observable observable, Object data) {
            if (data instanceof Integer) {
                switch ((Integer)data) {
                    case 5:
                        headerHidden = false;
                        updateRibbon("");
                        break;
                    case 6:
                        headerHidden = true;
                        updateRibbon("");
                        break;
                    case 9:
                        sendHideModal();
                        break;
                    case 10:
                        sendShowModal("modalHeaderFooter");
                        break;
                }
            }
        }
    };
}

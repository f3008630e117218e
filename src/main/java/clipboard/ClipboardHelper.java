/*
 * Moves document copies and pastes between the editor engine, a ClipboardStore opened on the
 * thumbnail directory, and the shared AppClipboardManager. copy writes the text and either HTML or
 * an image path into store slots, puts the text (possibly rewritten by a secure clipboard) on the
 * clipboard, and sets the copy flags. paste reads those slots back and compares the stored text
 * with the current clipboard text. It then fires one PasteCommand whose kind and payload depend on
 * that match, lastCopied, the edit state and the paste-special code. A primary-clip listener
 * clears lastCopied when the clipboard changes without a pending copy.
 */
package clipboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import command.DocInfo;
import com.privenex.office.evengine.commands.edit.PasteCommand;

import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import editor2.EditorController;

public class ClipboardHelper {

    // 클립보드 관련 멤버들
    private String copiedData;
    /**
     * Text this helper last put on the clipboard, paired with copiedData, the HTML or image path
     * passed alongside it; setText swaps a matching copiedData back to this text.
     */
    private String copiedText;
    private String tag = "PhClipboardHelper";
    private AppClipboardManager clipboard;

    // 멤버 필드들
    protected Activity activity;
    protected DocInfo host;

    /**
     * Static, so every helper shares the directory of the most recently constructed one; each
     * ClipboardStore here is opened on this path.
     */
    protected static String cachePath;
    /**
     * Last clipboard text seen by the listener in its doc-type-2 branch, used to drop repeated
     * callbacks whose text has not changed.
     */
    private String lastSystemText;
    /**
     * Set by a copy that had content and cleared by the next clip-change callback; while it is
     * set, that callback leaves lastCopied alone.
     */
    private boolean copyPending;
    /**
     * True after any copy call, even one with no content, and false once the clipboard changes
     * with no pending copy; paste uses it to choose the commands that carry no payload.
     */
    private boolean lastCopied;
    private boolean lastPasteWasImage = false;
    private boolean copyWasImage = false;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    /**
     * cachePath must be set before ensureCacheDir runs; registerListener then binds the shared
     * clipboard, and release undoes the listener.
     */
    public ClipboardHelper(Activity activity, DocInfo docInfo) {
        this.activity = activity;
        this.host = docInfo;
        cachePath = host.getThumbDir();

        ensureCacheDir();
        registerListener();
    }

    private void updateSystemManager(ClipboardManager cm) {
        if ( clipboard != null ) {
            clipboard.setSystemManager(cm);
        }
    }

    // thumbnail cache 폴더가 존재하는지 체크하고 없으면 생성한다.
    private void ensureCacheDir() {
        // A plain file at the path is deleted and replaced by a directory. Permissions change only
        // when the path is a directory, whether it already was one or this call made it. If delete
        // or mkdirs fails, the method returns without changing them.
        CopyableFile df = new CopyableFile(cachePath);
        boolean bFlag = true;

        if (df.exists()) {
            if (!df.isDirectory()) {
                bFlag = df.delete() && df.mkdirs();
            }
        } else {
            bFlag = df.mkdirs();
        }

        if (bFlag) {
            FileUtils.changePermissions(df, true, true, true, false);
        }
    }

    // 이미지 파일 경로에서 폴더 경로를 추출
    public String extractImagePath(String strIn) {

        if (TextUtils.isEmpty(strIn)) return null;

        String tmp;
        int start = strIn.indexOf("///");
        if (start < 0)
            start = strIn.indexOf("/");

        int end = strIn.indexOf(".jpg");
        if (end < 0)
            end = strIn.indexOf(".png");

        String pTemp = null;
        if (start >= 0 && end >= 0 &&
                start <= end) {
            pTemp = strIn.substring(start, end);
        }

        if (pTemp != null) {
            // remove file name
            tmp = ( pTemp.substring(0, pTemp.lastIndexOf("/") ) );

            // change ///RHwd.html => /RHwd.html
            tmp = tmp.replace("///", "/");

        } else {
            tmp = null;
        }

        return tmp;
    }

    /**
     * Opens the store in set mode with no prefix and marks it without writing any slot; paste ends
     * with the same open, mark and close sequence.
     */
    public void clearCache() {
        ClipboardStore cs = new ClipboardStore(cachePath);

        cs.open("set", "");
        cs.markDirty();
        cs.close();
    }

    public void copy(int what, int type, int length, String strtext, String strhtml) {

        if (FeatureConfig.hasCustomService()) {
            updateSystemManager( (ClipboardManager)InterfaceManager.getInstance().getSdkInterface().
                    mICustomService.getSystemService(Context.CLIPBOARD_SERVICE) );
        }

        lastCopied = true;
        // lastCopied is set before this check, so a copy with zero or negative length stores
        // nothing and sends nothing to the clipboard, yet leaves lastCopied true for the next
        // paste.
        if (length <= 0) return;

        copyPending = true;

        // what values 1, 2 and 3 pick a store prefix; any other value, including 0, uses an empty
        // one.
        String prefix = what ==  1 ? "po_word" :
                what ==  2 ? "po_sheet" :
                what ==  3 ? "po_slide" : "";

        ensureCacheDir();

        ClipboardStore cs = new ClipboardStore(cachePath);

        cs.open("set", prefix);

        // Set text
        if (!TextUtils.isEmpty(strtext)) {
            cs.putSlot("text", strtext.getBytes());
        }

        // Set html or image path
        if (!TextUtils.isEmpty(strhtml)) {
            // type 1 stores strhtml as HTML and type 2 as an image path; any other type keeps only
            // the text slot, written when strtext is non-empty.
            if (type == 1) {
                cs.putSlot("html", strhtml.getBytes());
            } else if (type == 2) {
                cs.putSlot("imgpath", strhtml.getBytes());
            }
        }

        cs.close();

        String finalStr = strtext;
        // The secure clipboard may rewrite the text. The rewritten value is what goes on the
        // clipboard and into copiedText, while the store keeps the original strtext.
        if (FeatureConfig.hasSecureClipboard()) {
            finalStr = InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.setBeforeCopyCut(strtext);
        }

        ClipData c = ClipData.newPlainText("", finalStr);

        // copyPending is already true, so the callback this change triggers leaves lastCopied true
        // instead of clearing it.
        clipboard.setClip(c);

        // setText 이후 알림 Callback 실행
        if ( FeatureConfig.hasNotificationCallback() ) {
            if ( type == 2 ) {
                copyWasImage = true;
                FeatureConfig.notifyClipboardChange(true, type, false, strhtml );
            } else {
                copyWasImage = false;
                FeatureConfig.notifyClipboardChange(true, type, false, finalStr );
            }
        }
        if ( FeatureConfig.hasCopyPaste() ) {

            this.copiedText = finalStr;
            this.copiedData = strhtml;
            String imgPath = extractImagePath(strhtml);

            // A non-zero what with strhtml present reports strhtml, otherwise the clipboard text;
            // both calls pass the folder from extractImagePath, which is null when strhtml has no
            // image marker.
            if(what != 0 && strhtml != null){
                InterfaceManager.getInstance().getSdkInterface().mICopyPaste.afterCopy(strhtml, imgPath);
            } else {
                InterfaceManager.getInstance().getSdkInterface().mICopyPaste.afterCopy( finalStr, imgPath );
            }
        }
    }

    // paste 기능
    public boolean paste(int mWhichApp, int nCopyPasteSpecial) {

        // Always returns true. The store is read once and one of three routes picks the command.
        // Only routes two and three end by clearing the store; route one returns before that.
        if (FeatureConfig.hasCustomService()) {
            updateSystemManager( (ClipboardManager)InterfaceManager.getInstance().getSdkInterface().
                    mICustomService.getSystemService(Context.CLIPBOARD_SERVICE) );
        }

        ensureCacheDir();

        ClipboardStore cs = new ClipboardStore(cachePath);

        cs.open("get", "");

        byte[] rhtml = cs.getSlot( "html" );
        byte[] rImgPath = cs.getSlot( "imgpath" );
        byte[] rtext = cs.getSlot( "text" );
        cs.getText();

        cs.close();

        // An image path overrides HTML: richType ends at 2 whenever the imgpath slot exists, else
        // 1 when the html slot exists, else 0.
        int richType = 0;

        // Text Body 읽어오기
        String strText = "";
        if(rtext != null) {
            strText = new String(rtext);
            CMLog.d(tag, "onPaste strText : " + strText);
        }

        // HTML Body 읽어오기
        String strHtml = "";
        if(rhtml != null) {
            richType = 1;
            strHtml = new String(rhtml);
            CMLog.d(tag, "onPaste strHtml : " + strHtml);
        }

        // Image Path 읽어오기
        String strImg = "";
        if (rImgPath != null) {
            richType = 2;
            strImg = new String(rImgPath);
            CMLog.d(tag, "onPaste strImg : " + strImg);
        }

        // Paste 알림 Callback 연결
        if ( FeatureConfig.hasNotificationCallback() ) {
            // Image pastes report the stored path. All others report the current clipboard text,
            // read before any secure-clipboard rewrite.
            if(richType == 2) {
                lastPasteWasImage = true;
                FeatureConfig.notifyClipboardChange(false,richType,true,strImg);
            }else{
                lastPasteWasImage = false;
                String text = getSystemText();
                FeatureConfig.notifyClipboardChange(false,richType,true,text);
            }
        }

        String strSystem = getSystemText();
        CMLog.d(tag, "onPaste strSystem : " + strSystem);

        // 보안 클립보드 처리
        if ( FeatureConfig.hasSecureClipboard() ) {
            // Rewritten before the comparison below, so the match is made against the secure
            // clipboard's paste-side value.
            strSystem = InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.setBeforePaste( strSystem );
        }

        // 시트가 아닐 때 편집 상태에 0x1000000 플래그가 없으면 false
        boolean isExistClipData = true;

        // For mWhichApp 2 the edit state is not consulted, and a null edit state also leaves
        // isExistClipData true.
        if (mWhichApp != 2) {
            EditorController.EditState editState = EditorController.getInstance().getEditState();

            if (editState != null) {
                if((editState.statusOp & 0x1000000) == 0) {
                    isExistClipData = false;
                }
            }
        }

        EvCommandManager cmdMgr = EvCommandManager.getInstance();
        Bundle commandBundle = null;
        String commandString = "";

        CMLog.d(tag, "onPaste mIsLastCopyed : " + lastCopied + " isExistClipData : " + isExistClipData);
        // 시스템 클립보드와 내부 클립보드의 데이터가 일치하는지 검사
        if (strSystem != null && strSystem.compareTo(strText) == 0) {
            if (lastCopied && isExistClipData) {
                switch(nCopyPasteSpecial){
                    case 3:
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makeStringTypeParam("paste-value");
                        break;
                    case 4:
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makeStringTypeParam("paste-format");
                        break;
                    case 6:
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makeStringTypeParam("paste-formula");
                        break;
                    default:
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makeStringTypeParam("paste-text");
                        break;
                }

            } else {
                // Otherwise the stored content goes along as payload. mWhichApp 2 keeps
                // isExistClipData and maps code 4 to the sheet-format kind. For other codes, and
                // in every other app, an image path wins over HTML and HTML over text.
                if (mWhichApp == 2 /* SHEET*/) {
                    if (nCopyPasteSpecial == 3) {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-value", strText, isExistClipData );
                    } else if (nCopyPasteSpecial == 4) {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-sheet-format", strText, isExistClipData );
                    } else if (nCopyPasteSpecial == 6) {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-formula", strText, isExistClipData );
                    } else {
                        if (strImg.length() > 0) {
                            commandString = PasteCommand.class.getName();
                            commandBundle = EvCommandParams.makePasteParams ( "paste-image", strImg, isExistClipData );
                        } else if (strHtml.length() > 0) {
                            commandString = PasteCommand.class.getName();
                            commandBundle = EvCommandParams.makePasteParams ( "paste-html", strHtml, isExistClipData );
                        } else {
                            commandString = PasteCommand.class.getName();
                            commandBundle = EvCommandParams.makePasteParams ( "paste-text", strText, isExistClipData );
                        }
                    }
                } else {
                    // Apps other than 2 always pass true here, even when the edit-state flag
                    // cleared isExistClipData.
                    if (strImg.length() > 0) {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-image", strImg, true );
                    } else if (strHtml.length() > 0) {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-html", strHtml, true );
                    } else {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-text", strText, true );
                    }
                }
            }

            // Returns before the store is cleared, so the same stored content stays in place for
            // the next paste.
            cmdMgr.fire( commandString, commandBundle );
            return true;
        }

        // Route two, with internal copy-paste off: the clipboard text differs from the store and
        // is pasted as text, or as value, format or formula when isExistClipData holds. A null
        // value after the secure-clipboard rewrite fires nothing.
        if(!FeatureConfig.canCopyPasteToInternal()){
            if (strSystem != null && strSystem.compareTo(strText) != 0) {
                if (!isExistClipData) {
                    commandString = PasteCommand.class.getName();
                    commandBundle = EvCommandParams.makePasteParams ( "paste-text", strSystem, isExistClipData );
                    cmdMgr.fire( commandString, commandBundle );
                } else {
                    if (nCopyPasteSpecial == 3) {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-value", strSystem, isExistClipData );
                    } else if (nCopyPasteSpecial == 4) {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-format", strSystem, isExistClipData );
                    } else if (nCopyPasteSpecial == 6) {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-formula", strSystem, isExistClipData );
                    } else {
                        commandString = PasteCommand.class.getName();
                        commandBundle = EvCommandParams.makePasteParams ( "paste-text", strSystem, isExistClipData );
                    }
                    cmdMgr.fire( commandString, commandBundle );
                }
            }

        }else{
            // Route three, with internal copy-paste on: the clipboard text is pasted whatever the
            // store holds, with isExistClipData forced to true.
            String cmdPaste = "paste-text";
            if ( nCopyPasteSpecial == 3 ) {
                cmdPaste = "paste-value";
            } else if ( nCopyPasteSpecial == 4 ) {
                cmdPaste = "paste-format";
            } else if ( nCopyPasteSpecial == 6 ) {
                cmdPaste = "paste-formula";
            }

            commandString = PasteCommand.class.getName();
            commandBundle = EvCommandParams.makePasteParams ( cmdPaste, strSystem, true );
            cmdMgr.fire( commandString, commandBundle );
        }

        // 캐시 삭제처리.
        ensureCacheDir();
        // Same open, mark and close sequence as clearCache, reached only by routes two and three.
        ClipboardStore ns = new ClipboardStore(cachePath);
        ns.open("set", "");
        ns.markDirty();
        ns.close();

        return true;
    }

    /**
     * Reads through AppClipboardManager.getClip, so in internal mode this is internalText rather
     * than the platform clipboard; the result is the first item's text or an empty string, never
     * null.
     */
    public String getSystemText() {
        String text = "";
        ClipData clip = clipboard.getClip();
        CMLog.d(tag, "getText data : " + clip);
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                CharSequence cs = item.getText();
                if (cs != null) {
                    text = cs.toString();
                }
            }
        }

        CMLog.d(tag, "getText text : " + text);

        return text;
    }

    // Fasoo 사용 시 클립보드 변경 알림
    public void syncFasooClipboard(int mWhichApp, int nCopyPasteSpecial, int length, String strtext, String strhtml) {

        // Acts only when FeatureConfig.company equals the value tested here. Code 2, or an image
        // as the last paste, reports strhtml as type 2; otherwise the current clipboard text is
        // reported with the paste-special code as its type.
        if (FeatureConfig.company == FeatureConfig.Company.FASOO) {
            if (nCopyPasteSpecial == 2 || lastPasteWasImage) {
                FeatureConfig.notifyClipboardChange(false, 2, false, strhtml);
            } else {
                FeatureConfig.notifyClipboardChange(false, nCopyPasteSpecial, false, getSystemText());
            }
        }

    }

    public void setText(String strText) {

        // Does nothing once release has nulled the clipboard. If strText equals copiedData, the
        // HTML or image path of the last copy, the copied text is placed instead; null places an
        // empty clip.
        if ( this.clipboard == null ) return;

        if ( strText != null ) {
            CMLog.e(tag, "setText text : " + strText );
        }
        if ( copiedData != null  ) {
            CMLog.e(tag, "setText mbCopiedData : " + copiedData );
        }

        ClipData c = strText != null ?
                ClipData.newPlainText("", strText.equals( copiedData ) ? copiedText : strText) : ClipData.newPlainText("", "");
        clipboard.setClip(c);
    }

    /**
     * False only when the html, imgpath and text slots are all absent or empty; any non-empty slot
     * makes it true.
     */
    public boolean hasCachedData() {

        boolean result = true;
        ClipboardStore cs = new ClipboardStore(cachePath);

        cs.open("get", "");

        byte[] rhtml = cs.getSlot( "html" );
        byte[] rImgPath = cs.getSlot( "imgpath" );
        byte[] rtext = cs.getSlot( "text" );
        cs.getText();

        cs.close();

        String strH = rhtml != null ? new String( rhtml ) : "";
        String strImg = rImgPath != null ? new String( rImgPath ) : "";
        String strT = rtext != null ? new String(rtext) : "";

        if (strH.length() == 0 && strImg.length() == 0 && strT.length() == 0) {

            // clipboard에 아무런 데이터도 없는 경우.
            result =  false;
        }

        return result;
    }

    public boolean hasSystemText() {

        boolean result = false;
        if ( clipboard != null ) {
            // In internal mode AppClipboardManager.hasText also moves any platform clipboard text
            // into internalText and clears the platform clipboard, so this check has that side
            // effect.
            result = clipboard.hasText();
        }

        return result;
    }

    // Copy 시 이미지였는지 여부
    public boolean isCopiedImage() {

        return copyWasImage;
    }

    public boolean isEqualToOfficeClipboard(){

        boolean result = false;

        ClipboardStore cs = new ClipboardStore(cachePath);

        cs.open("get", "");
        byte[] btext = cs.getSlot( "text" );
        cs.close();

        // True only when the clipboard has text equal to the stored text slot; hasText runs twice
        // here, each time with its internal-mode side effect.
        if(clipboard != null && clipboard.hasText() && clipboard.getText() != null){
            CMLog.e(tag, "isEqualToOfficeClipboard mClipboardManager.hasText() = " + clipboard.hasText());
            String strSystem = clipboard.getText().toString();
            CMLog.e(tag, "isEqualToOfficeClipboard strSystem = " + strSystem);
            if(btext != null){
                CMLog.e(tag, "isEqualToOfficeClipboard btext = " + new String(btext));
            }
            if( btext != null && strSystem.compareTo( new String( btext ) ) == 0) {
                return true;
            }
        }else{
            CMLog.e(tag, "mClipboardManager == null || !mClipboardManager.hasText()|| mClipboardManager.getText() == null");
            result = false;
        }

        return result;
    }

    public void release(){
        // Afterwards copy, paste, getSystemText and the other methods that use clipboard without a
        // null check must not be called.
        clipboard.removeListener(clipListener);
        clipboard = null;
        clipListener = null;
    }

    protected void registerListener() {

        // Called from the constructor. The listener is added to the platform clipboard service
        // through AppClipboardManager, so it hears every primary-clip change on that service.
        clipboard = AppClipboardManager.getInstance(activity);

        clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {

                // Only for doc type 2 on S and above, an unchanged text is ignored so copyPending
                // is not consumed. A clip without text on its first item counts as a change.
                if (host.getDocType() == 2 && Utils.isAboveS()) {

                    // Reads through getClip, so in internal mode cur comes from internalText
                    // rather than from the clip that raised the callback.
                    ClipData clip = clipboard.getClip();
                    ClipData.Item i = (clip != null && clip.getItemCount() > 0) ? clip.getItemAt(0) : null;
                    CharSequence t = i != null ? i.getText() : null;
                    String cur = t != null ? t.toString() : null;

                    // 이전 값과 같으면 동작하지 않도록!
                    if (lastSystemText != null) {
                        if (lastSystemText.equals(cur)) {
                            return;
                        }
                    }
                    // A change with no pending copy clears lastCopied; otherwise the pending copy
                    // is consumed and lastCopied keeps the value copy gave it.
                    if (!copyPending) {
                        lastCopied = false;
                    }

                    copyPending = false;
                    lastSystemText = cur;
                } else {

                    if (!copyPending) {
                        lastCopied = false;
                    }

                    copyPending = false;
                }
            }
        };

        clipboard.addListener(clipListener);
    }


    /**
     * Puts the stored text back on the clipboard through setText, so text matching copiedData is
     * swapped for copiedText; nothing happens when the text slot is absent.
     */
    public void restoreFromCache(){

        ClipboardStore cs = new ClipboardStore(cachePath);

        cs.open("get", "");
        byte[] rtext = cs.getSlot( "text" );
        cs.close();

        if(rtext == null) return;

        setText(new String(rtext));
    }
}

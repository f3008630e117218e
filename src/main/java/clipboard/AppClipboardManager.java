/*
 * Wraps one platform clipboard service behind a single shared instance and, on each call, either
 * forwards to it or keeps text in its own internalText field. Each text and clip method tests the
 * same pair of FeatureConfig switches, external copy-paste or a custom service. When either holds,
 * the call goes to systemManager; otherwise it reads or writes internalText. The service comes
 * from the custom service when one is configured and from the Context otherwise. Listeners are
 * registered straight on the platform service in both modes.
 */
package clipboard;

import android.content.ClipData;
import android.content.Context;
import android.text.ClipboardManager;

import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;

public class AppClipboardManager extends ClipboardManager {

    private String tag = "PhClipboardManager";
    private static AppClipboardManager instance;
    private android.content.ClipboardManager systemManager;
    private CharSequence internalText;
    private AppClipboardManager(Context context) {
        this.systemManager = (android.content.ClipboardManager) (FeatureConfig.hasCustomService() ?
                InterfaceManager.getInstance().getSdkInterface().mICustomService.getSystemService(android.content.Context.CLIPBOARD_SERVICE) :
                context.getSystemService(android.content.Context.CLIPBOARD_SERVICE));
    }
    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass. The second null check inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static AppClipboardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppClipboardManager.class) {
                if (instance == null) {
                    instance = new AppClipboardManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the text of the first item only, or an empty string, never null, when the clip is
     * null or empty or its first item has no text.
     */
    private String getTextFromClip(ClipData clip) {
        String text = "";
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                CharSequence cs = item.getText();
                if (cs != null) {
                    text = cs.toString();
                }
            }
        }

        return text;
    }

    @Override
    public CharSequence getText() {
        if (FeatureConfig.canCopyPasteToExternal() || FeatureConfig.hasCustomService()) {
            return systemManager.getText();
        }

        return internalText;
    }

    public String getInternalText() {
        return internalText != null ? internalText.toString() : null;
    }

    @Override
    public boolean hasText() {

        if (FeatureConfig.canCopyPasteToExternal() || FeatureConfig.hasCustomService()) {
            return systemManager.hasText();
        }
        if(systemManager.hasText()){
            // 시스템 클립보드의 텍스트를 내부로 옮기고 시스템 쪽은 비운다
            internalText = systemManager.getText();
            systemManager.setText(null);
        }

        CMLog.e(tag, "PhClipboardManager hasText() mText = "+ internalText);
        // Null and an empty string both count as no text.
        return internalText != null && !internalText.equals("");
    }

    @Override
    public void setText(CharSequence text) {
        if (FeatureConfig.canCopyPasteToExternal() || FeatureConfig.hasCustomService()) {
            systemManager.setText(text);
            return;
        }
        internalText = text;
    }

    void addListener(android.content.ClipboardManager.OnPrimaryClipChangedListener listener) {
        systemManager.addPrimaryClipChangedListener(listener);
    }

    void removeListener(android.content.ClipboardManager.OnPrimaryClipChangedListener listener) {
        systemManager.removePrimaryClipChangedListener(listener);
    }

    public void setClip(ClipData clip) {

        CMLog.d(tag, "setPrimaryClip clip : " + clip);
        if (FeatureConfig.canCopyPasteToExternal() || FeatureConfig.hasCustomService()) {
            CMLog.d(tag, "USE_ExternalCopyPaste");
            systemManager.setPrimaryClip(clip);
        } else {
            internalText = getTextFromClip(clip);
            CMLog.d(tag, "NO USE_ExternalCopyPaste mText : " + internalText);
        }

        // With internal copy-paste disabled, internalText is overwritten with the first item's
        // text even in shared mode, so both stores hold the copy; in internal mode this repeats
        // the assignment above.
        if(!FeatureConfig.canCopyPasteToInternal()){
            internalText = getTextFromClip(clip);
            CMLog.d(tag, "NO USE_InternalCopyPaste mText : " + internalText);
        }
    }

    public ClipData getClip() {
        if (FeatureConfig.canCopyPasteToExternal() || FeatureConfig.hasCustomService()) {
            return systemManager.getPrimaryClip();
        }

        // In internal mode a fresh plain-text clip is built on every call, so callers get a
        // non-null clip, carrying null text if nothing was stored.
        return ClipData.newPlainText("", internalText);
    }

    public void setSystemText(String strText) {
        if (systemManager != null) {
            systemManager.setText(strText);
        }
    }

    /** The office's own clip text, kept apart from the system clipboard. */
    public void setPrivateClip(String text) {
        internalText = text;
    }

    /**
     * Ignored unless a custom service is configured; ClipboardHelper calls it at the start of each
     * copy and paste.
     */
    public void setSystemManager(android.content.ClipboardManager cm) {
        if (FeatureConfig.hasCustomService()) {
            systemManager = cm;
        }
    }

    @Override
    protected void finalize() throws Throwable {

        super.finalize();

        systemManager = null;
        instance = null;
    }
}

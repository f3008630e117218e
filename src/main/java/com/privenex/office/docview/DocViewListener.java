/*
 * Connects engine view callbacks to the document activity and drives engine setup and document
 * opening. The constructor registers this object as the view's surface listener. initialize starts
 * the engine at the given size, writes display properties and then opens the file. Lifecycle
 * callbacks are forwarded as ActivityEvents to infoTagManager whenever it is set. onSaveDoc
 * updates the view's document info after a completed save.
 */
package com.privenex.office.docview;

import app.editor.DocListener;
import app.prefs.AppPreferences;
import app.recent.WriterDocType;
import app.docview.widget.DocEventDispatcher;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import command.ActivityEvent;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

public class DocViewListener implements DocEventDispatcher, EvListener.EngineViewListener, DocActivityListener.DocFileFunction {
    private Context context;
    private EvBaseView baseView;
    private EvInterface evInterface;
    /**
     * Receives the forwarded lifecycle events; every forwarding method checks it for null first.
     */
    private DocActivityListener infoTagManager;

    public DocViewListener(Context context, EvBaseView evBaseView, EvInterface evInterface) {
        this.context = context;
        this.baseView = evBaseView;
        this.evInterface = evInterface;
        // Fields are assigned before registering, because registering lets initialize reach
        // context, baseView and evInterface.
        registerSurfaceListener();
    }

    private void registerSurfaceListener() {
        baseView.setSurfaceListener(this);
    }

    @Override
    public void onTerminate() {
        CMLog.e("DocViewFileFunction", "onTerminate");
        if (infoTagManager != null) {
            infoTagManager.onActivityEvent(ActivityEvent.ON_TERMINATE, 0, 0, 0, 0);
        }
    }

    @Override
    public void onPageMove(int nPage, int nOldPage, int nNewPage) {

    }

    @Override
    @Deprecated
    public void onLoadFail(int result) {
        if (infoTagManager != null) {
            infoTagManager.onActivityEvent(ActivityEvent.ON_LOAD_FAIL, 0, 0, 0, 0);
        }
    }

    @Override
    public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY stPointArray) {
        // Engine object handle points go straight to the gesture processor's page view.
        baseView.getGestureProc().getPageView().onPointArrayChanged(stPointArray);
    }

    @Override
    public void onSaveDoc(int result) {
        if (infoTagManager != null) {
            infoTagManager.onEvent(result);
        }
        // Only a completed save (1, or -19 as the save handlers count it) clears the modified flag;
        // after a failure the document stays modified and keeps its path.
        if (result != 1 && result != -19)
            return;
        baseView.getDocInfo().setModified(false);
        // After a successful save-as, the saved path becomes the document path, and the type is
        // derived again from that path. The pending save path and flag are cleared so that the
        // next plain save targets the new file.
        if (baseView.getDocInfo().isSaveAs()) {
            baseView.getDocInfo().setFilePath(baseView.getDocInfo().getSavePath());
            baseView.getDocInfo().setDocType(WriterDocType.getInstance().getDocTypeFor(baseView.getDocInfo().getSavePath()));
            baseView.getDocInfo().setSavePath(null);
            baseView.getDocInfo().setSaveAs(false);
        }
    }

    @Override
    public void onSearchMode(int i, int j, int l, int k) {
    }

    @Override
    public void onCloseDoc() {
        if (infoTagManager != null) {
            infoTagManager.onActivityEvent(ActivityEvent.ON_CLOSE_DOC, 0, 0, 0, 0);
        }
    }

    @Override
    @Deprecated
    public void onOpenComplete() {
        baseView.getDocInfo().getDocType();

        // The engine is put into view mode 1 at the current bitmap size before the activity hears
        // that opening completed.
        EvInterface.getInterface().IChangeViewMode(1, baseView.getBitmapWidth(), baseView.getBitmapHeight(), 1, 1, 1);

        if (infoTagManager != null) {
            infoTagManager.onActivityEvent(ActivityEvent.ON_OPEN_COMPLETE, 0, 0, 0, 0);
        }
    }

    @Override
    public void onEditCopyCut(int iwordnum, int iselectpos, int iselectnum, String szword, String szhtmltext, int ioriginaltype) {
    }

    @Override
    public void GiveWarning(int nWarn) {
    }

    @Override
    @Deprecated
    public void onTotalLoadComplete() {
        if (infoTagManager != null) {
            infoTagManager.onActivityEvent(ActivityEvent.ON_TOTAL_LOAD_COMPLETE, 0, 0, 0, 0);
        }
    }

    @Override
    public void onCoreNotify(int coreEvent) {
    }

    DocListener getDocListener() {
        return docListener;
    }

    private DocListener docListener;

    @Override
    public void initialize(int width, int height) {
        // The engine must be initialized before notifyInitialized and before its properties are
        // read back.
        evInterface.IInitialize(width, height, 200);
        baseView.notifyInitialized();
        Resources res = context.getResources();
        // Properties are read, changed and written back; none of the changes take effect until
        // ISetProperties.
        EV.PROPERTIES property = evInterface.IGetProperties();
        property.byPageEdgeWidth = 0;
        property.dwBgColor = res.getColor(R.color.doc_bg_color);
        property.dwEdgeColor = res.getColor(R.color.black);
        property.dwOutlineColor = res.getColor(R.color.black);
        // Document type 15 builds thumbnails for 20 pages; every other type builds them for 100.
        property.nMakeThumbnailPages = baseView.getDocInfo().getDocType() == 15 ? 20 : 100;

        if (FeatureConfig.useSheetRecalculation() == false) {
            // Used only when sheet recalculation is turned off.
            property.nImportRecalculationOption = 16;
        }
        evInterface.ISetProperties(property);

        // Opening comes last so that the document loads with the properties just set.
        openDocument(width, height);
    }

    @TargetApi(Build.VERSION_CODES.Q)
    protected void openDocument(int width, int height) {
        // 画面の向き
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // ロケール
        int locale = Utils.getCurrentLocaleType(context.getResources());

        baseView.getFPS().timestamp = System.currentTimeMillis();

        // On Q and above without legacy storage, a document that has a URI gets its URI string
        // paired with its file path before IOpen.
        if (Utils.isAboveQWithNonStorageLegacy() && baseView.getDocInfo().getUri() != null) {
            // SAF用パスを設定
            evInterface.ISetUriPath(baseView.getDocInfo().getFilePath(), baseView.getDocInfo().getUri().toString());
        }

        // ワードトラック表示のモード
        int preMode = AppPreferences.getInstance().getInt3(context, "key_word_track_change_mode", 0);
        // Orientation goes in as 1 for landscape and 0 otherwise, next to the locale type, the
        // work and temp directories, and the secure-file flag.
        evInterface.IOpen(baseView.getDocInfo().getFilePath(), width, height, 0, locale, (landscape ? 1 : 0),
                baseView.getDocInfo().getWorkDir(), baseView.getDocInfo().getTempDir(), FeatureConfig.hasSecureFile(), preMode);
    }
}

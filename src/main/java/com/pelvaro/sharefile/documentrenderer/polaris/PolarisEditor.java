package com.pelvaro.sharefile.documentrenderer.polaris;

import android.app.Activity;
import android.content.Context;

import com.pelvaro.sharefile.documentrenderer.api.AbstractBaseEditorFile;
import com.pelvaro.sharefile.documentrenderer.api.DocRendererSession;
import com.privenex.document.hwp.HwpActivity;
import com.privenex.document.pdf.PdfActivity;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.slide.PPTActivity;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.text.fragment.TextActivity;
import com.privenex.document.viewer.ImageActivity;
import com.privenex.document.viewer.RtfActivity;
import com.privenex.document.viewer.ViewerActivity;
import com.privenex.document.word.WordActivity;
import com.privenex.polarisoffice.api.OfficeAPI;

import app.editor2.BaseDocumentEditor;

import java.util.ArrayList;

/**
 * Editor for every non-image type: the Polaris document screens that OfficeLauncher starts.
 * DocRendererSession's verbs arrive as edit = onResume, view = onClose, create = onDestroy,
 * save = onAttach, saveAs = onDetach, finish = openSettings.
 */
public class PolarisEditor extends BaseDocumentEditor {
    /**
     * The document activities OfficeLauncher can start, reported by getSupportedTypes.
     */
    public static final ArrayList<Class> activityClasses;

    static {
        activityClasses = new ArrayList<>();
        activityClasses.add(WordActivity.class);
        activityClasses.add(PPTActivity.class);
        activityClasses.add(SheetActivity.class);
        activityClasses.add(PdfActivity.class);
        activityClasses.add(TextActivity.class);
        activityClasses.add(HwpActivity.class);
        activityClasses.add(RtfActivity.class);
        activityClasses.add(ImageActivity.class);
        activityClasses.add(ViewerActivity.class);
        activityClasses.add(SlideShowActivity.class);
    }

    private final PolarisFileRenderer polarisFile;

    public PolarisEditor(Context context, String path, DocRendererSession session) {
        super(context, session.getDocumentRendererCallback(), path, new PolarisFileRenderer(context, path, session));
        polarisFile = (PolarisFileRenderer) file;
    }

    @Override
    public void onResume() {
        polarisFile.launch(context, AbstractBaseEditorFile.ACTION_EDIT);
    }

    @Override
    public void onClose() {
        polarisFile.launch(context, AbstractBaseEditorFile.ACTION_VIEW);
    }

    @Override
    public void onDestroy() {
        polarisFile.create(context);
    }

    @Override
    public void onAttach(Activity activity) {
        OfficeAPI.SaveDocument(getPath());
    }

    @Override
    public void onDetach(Activity activity) {
        polarisFile.prepareSaveAs();
        OfficeAPI.SaveDocument(getPath());
    }

    @Override
    public ArrayList<Class> getSupportedTypes() {
        return activityClasses;
    }

    @Override
    public void openSettings(Activity parentActivity, int settingRequestCode) {
        // The document screens close with the host activity, which hands the code back.
        OfficeAPI.finishAllActivity();
        parentActivity.finish();
        callback.onActivityComplete(settingRequestCode);
    }
}

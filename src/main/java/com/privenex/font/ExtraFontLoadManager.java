/*
 * Copies the font files bundled in the app's extra-fonts asset folder to an external fonts
 * directory on a background AsyncTask. loadExtraFont starts the task. onPreExecute shows a
 * non-cancelable progress dialog, doInBackground creates the folder and copies each font whose
 * copy is missing or differs in size, and onPostExecute dismisses the dialog and sets the
 * completion flag polled through isExtraFontLoadComplete.
 */
package com.privenex.font;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.privenex.base.CMLog;
import com.privenex.define.CMDefine;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.SimpleFileOutputStream;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 국가별 폰트 파일을 Asset -> 외부 디렉토리 복사
 */
public class ExtraFontLoadManager {

    private final String LOG_CAT = ExtraFontLoadManager.class.getSimpleName();
    /**
     * Written on the UI thread in onPostExecute. It becomes true once the task finishes, whether
     * or not the copy succeeded, and stays false before that.
     */
    private boolean mIsFontLoadComplete = false;

    public boolean isExtraFontLoadComplete() {
        return mIsFontLoadComplete;
    }

    public ExtraFontLoadManager() {

    }

    /**
     * Each call starts a new task. The context must be able to show a ProgressDialog, because
     * onPreExecute uses it on the UI thread.
     */
    public void loadExtraFont(Context context) {

        FontLoader oLoader = new FontLoader();
        oLoader.setContext(context);
        oLoader.execute();
    }

    private class FontLoader extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog fontLoadDialog = null;
        Context context = null;

        private void setContext(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            fontLoadDialog = ProgressDialog.show(context, context.getResources().getString(R.string.str_font_initialize_title), context.getResources().getString(R.string.str_font_initialize_message));
            fontLoadDialog.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(Void... params) {

            AssetManager assetManager = null;

            String[] assetFonts = null;

            InputStream inStream = null;
            FileOutputStream fileOut = null;

            try {

                assetManager = context.getResources().getAssets();

                // Lists only the file names directly inside the asset folder; each name is later
                // joined back onto the folder to open it.
                assetFonts = assetManager.list(CMDefine.OfficeDefaultPath.getExtraFontsFolderName());

                if (null == assetFonts) // 폰트가 없다면 탈출.
                    return false;
                else if (1 > assetFonts.length) // 폰트가 없다면 탈출.
                    return false;

                CMLog.d(LOG_CAT, "assetFonts.length : " + assetFonts.length);

                CopyableFile externalFolderFonts = new CopyableFile(CMDefine.OfficeDefaultPath.getExtraFontsPath());

                if (!externalFolderFonts.exists()) {
                    // 폰트 폴더가 없다면 생성.
                    if (!externalFolderFonts.mkdirs()) {
                        // 폴더 생성에 실패 했다면 탈출.
                        return false;
                    }
                }

                CMLog.d(LOG_CAT, "externalFolderFonts : " + externalFolderFonts.getAbsolutePath());

                // 파일 복사를 위한 버퍼.
                byte[] oBuffer = new byte[1024];

                for (String font : assetFonts) {

                    CMLog.d(LOG_CAT, "font : " + font);

                    // Streams from the previous font are closed at the top of each pass because
                    // the skip path uses continue and never reaches a close.
                    if (null != inStream) {
                        inStream.close();
                        inStream = null;
                    }
                    if (null != fileOut) {
                        fileOut.close();
                        fileOut = null;
                    }

                    inStream = assetManager.open(CMDefine.OfficeDefaultPath.getExtraFontsFolderName() + "/" + font);
                    CopyableFile extraFontFile = new CopyableFile(externalFolderFonts.getAbsolutePath() + "/" + font);

                    // An existing copy counts as current only when its length equals the asset
                    // stream's available() count.
                    if (extraFontFile.exists()) {
                        // 이미 복사가 되어 있다면, 사이즈 비교.
                        if (extraFontFile.length() == inStream.available()) {
                            // 파일 사이즈가 같다면 복사를 skip한다.
                            continue;
                        } else {
                            //파일 사이즈가 다르다면 기존 폴더를 삭제한다.
                            externalFolderFonts.delete();
                        }
                    }
                    fileOut = new SimpleFileOutputStream(extraFontFile);
                    CMLog.d(LOG_CAT, "extraFontFile : " + extraFontFile.getAbsolutePath());

                    int nReadLen = 0;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream (or 0).
                    while (0 < (nReadLen = inStream.read(oBuffer))) {
                        fileOut.write(oBuffer, 0, nReadLen);
                    }

                }

            } catch (Exception e) {
                // Any exception stops the whole loop, so later fonts are not copied, and the task
                // reports false.
                CMLog.trace(e.getStackTrace());
                return false;
            } finally {
                // Closes the streams left open by the last pass or by an exception.
                try {
                    if (null != inStream)
                        inStream.close();
                    if (null != fileOut)
                        fileOut.close();
                } catch (Exception e) {
                    CMLog.trace(e.getStackTrace());
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The Boolean result is ignored here, so a failed copy still marks loading as
            // complete.
            mIsFontLoadComplete = true;
            CMLog.d(LOG_CAT, "mIsFontLoadComplete : " + mIsFontLoadComplete);
            if (null != fontLoadDialog && fontLoadDialog.isShowing()) {
                fontLoadDialog.dismiss();
            }
        }
    }

}

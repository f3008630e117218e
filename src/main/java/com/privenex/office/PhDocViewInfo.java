/*
 * Holds the state of one opened document. The constructor first creates the engine's working
 * directories. It then copies open data from a DocumentOpenInfo and derives the file name,
 * extension type and document type from the open path. Other code reads these values through
 * getters and changes the save, export, password and load flags through setters. The document type
 * is set once, while getSaveDocType, isBinDocType and isDiffType read the extension type on each
 * call.
 */
package com.privenex.office;

import android.content.Context;
import android.net.Uri;

import com.privenex.common.config.RuntimeConfig;
import com.privenex.define.CMDefine;
import com.privenex.engine.api.BaseAPI;
import com.privenex.porting.B2BConfig;
import com.privenex.util.FileUtils;

public class PhDocViewInfo
{
    protected Context mContext;
    protected DocumentOpenInfo mInfo;

    /**
     * Both fields are assigned before the two setup calls because setOpenInfo reads them. Since
     * setOpenInfo is overridable and runs from here, a subclass override executes before that
     * subclass's own field initializers.
     */
    public PhDocViewInfo(Context context, DocumentOpenInfo info)
    {
        mContext = context;
        mInfo = info;
        
        setDefaultPath();
        setOpenInfo();
    }
    
    /**
     * Field initializers such as m_strEngineTempPath = null run before the constructor body, so
     * the paths assigned here are not reset to null afterwards.
     */
    private void setDefaultPath()
    {
        m_strEngineTempPath = FileUtils.makeDirectory( CMDefine.OfficeDefaultPath.getTempPath() );
        m_strBookmarkPath = FileUtils.makeDirectory( CMDefine.OfficeDefaultPath.getBookmarkPath() );
        m_strClipboardPath = FileUtils.makeDirectory( CMDefine.OfficeDefaultPath.getClipboardPath() );
        m_strPrintPath = FileUtils.makeDirectory( CMDefine.OfficeDefaultPath.getPrintPath() );
        m_strProviderPath = FileUtils.makeDirectory( CMDefine.OfficeDefaultPath.getProviderPath() );    		
    }


    // 변수
    private int m_nDocType = 0;
    private int m_nDocExtType = 0;

    protected String mStrOpenPath = null;
    private boolean m_bTempSave = false;
    private boolean m_bPassWord = false;
    private boolean m_bEditableEncryDoc = false;
    private boolean m_bOLE = false;
    private boolean m_bLoadFail = false;
    private boolean m_bExport = false;

    // for storing
    private boolean m_bSaveAs = false;
    private boolean m_bSaving = false;

    private String m_strSaveAsPath = null;
    private String m_strPdfExportFilePath = null;
    protected String mStrRelativeOpenPath = null;
    private String m_strRecoveryFilePath = null;

    /**
     * These five paths are filled only by setDefaultPath and have no setters.
     */
    private String m_strEngineTempPath = null;
    private String m_strBookmarkPath = null;
    private String m_strClipboardPath = null;
    private String m_strPrintPath = null;
    private String m_strProviderPath = null;

    protected int mOpenType = 0;
    protected Uri mStrURI = null;

    /**
     * Copied from DocumentOpenInfo.mAutoSaveTest; only the value 4 makes isAutoSaveTest return
     * true.
     */
    private int m_autoSaveTest = 0;
    
	public boolean IsEditableEncryptedDoc() {
		return m_bEditableEncryDoc;
	}
    public String getBookmarkPath() {
        return m_strBookmarkPath;
    }

    public String getClipboardPath() {
        return m_strClipboardPath;
    }

    public int getDocExtType() {
        return m_nDocExtType;
    }

    public int getDocType() {
        return m_nDocType;
    }

    public String getEngineTempPath() {
        return m_strEngineTempPath;
    }

    public String getOpenPath() {
        return mStrOpenPath;
    }
    
    public int getOpenType() {
    	return mOpenType;
    }
    
    public String getPdfExportFilePath() {
    	return m_strPdfExportFilePath;
    }

    public String getPrintPath() {
        return m_strPrintPath;
    }

    public String getProviderPath() {
        return m_strProviderPath;
    }

    public String getRecoveryFilePath() {
        return m_strRecoveryFilePath;
    }

    /**
     * 현재 편집되고 있는 파일명 리턴 
     */
    public String getRelativeOpenPath() {
        return mStrRelativeOpenPath;
    }

    public String getSaveAsPath() {
        return m_strSaveAsPath;
    }

    // 문서 확장자 타입을 저장 포맷으로 변환
    public int getSaveDocType() 	{
		// Unlisted extension types keep 0. For example, type 8 yields 4 and type 30 yields 17.
		// Types 17 and 18 yield 15 and 14 only when B2BConfig.USE_SaveCSV() or USE_SaveRTF()
		// returns true, and 0 otherwise.
		int nRet = 0;
		
		switch(m_nDocExtType) {
			case 1 :
			case 7 :			nRet = 1;			break;
			case 2 :
			case 8 :			nRet = 4;			break;
			case 3 :
			case 9 :			nRet = 3;			break;
			case 4 :
			case 10 :			nRet = 6;			break;
			case 5 :
			case 11 :			nRet = 2;			break;
			case 6 :
			case 12 :			nRet = 5;			break;
			case 15 :			nRet = 7;			break;
			case 16 :			nRet = 9;			break;
			case 17 :
				if( B2BConfig.USE_SaveCSV() )
					nRet = 15;
				break;
			case 18 :
				if( B2BConfig.USE_SaveRTF() )
					nRet = 14;
				break;
			case 29 :			nRet = 16;			break;
			case 30 :			nRet = 17;			break;
			case 31 :			nRet = 18;			break;
			case 32 :			nRet = 19;			break;
		}
		
		return nRet;
	}

    public Uri getURI() {
        return mStrURI;
    }

	public boolean isAutoSaveTest()
	{
		return m_autoSaveTest == 4;
	}
	
	/**
	 * True for extension types 1, 3, 5 and 7, while isDiffType covers 2, 4, 6 and 8.
	 */
	public boolean isBinDocType() {
       return (m_nDocExtType == 1 
    		   || m_nDocExtType == 3
    		   || m_nDocExtType == 5
    		   || m_nDocExtType == 7);
    }

    public boolean isDiffType() {
        return (m_nDocExtType == 2 || m_nDocExtType == 4
        		|| m_nDocExtType == 6 || m_nDocExtType == 8);
    }

    public boolean isExport() {
        return m_bExport;
    }

    public boolean isLoadFail() {
        return m_bLoadFail;
    }

    public boolean isOLE() {
        return m_bOLE;
    }

    public boolean isPassword() {
        return m_bPassWord;
    }

    public boolean isSaveAs() {
        return m_bSaveAs;
    }

    public boolean isSaving() {
        return m_bSaving;
    }

    public boolean isTempSaveMode() {
        return m_bTempSave;
    }

    /**
     * Changes only the extension type; m_nDocType keeps the value derived in setOpenInfo.
     */
    public void setDocExtType(int nDocExtType) {
        m_nDocExtType = nDocExtType;
    }

    public void setEditableEncryptedDoc(boolean bEditable){
    	m_bEditableEncryDoc = bEditable;
    }

    public void setExport(boolean bExport) {
        m_bExport = bExport;
    }
    
    public void setExportPath(String strFilePath)
    {
    	m_strPdfExportFilePath = strFilePath;
    }

    public void setLoadFail(boolean bLoadFile) {
        m_bLoadFail = bLoadFile;
    }

    /**
     * Expects a non-null mInfo. For non-OLE documents the open path must also be non-null, because
     * contains is called on it.
     */
    protected void setOpenInfo() {
    	mStrOpenPath = mInfo.mStrOpenPath;
    	mStrURI = mInfo.mStrURI;
        m_autoSaveTest = mInfo.mAutoSaveTest;
        
        m_bOLE = mInfo.mIsOLE;
        
        // 복구 파일을 여는 경우 원본 경로로 교체
        if( !m_bOLE && mStrOpenPath.contains(CMDefine.OfficeDefaultPath.getRecoveryPath()) ) {
            // The preference is keyed by the recovery file's path. When a stored path exists, the
            // recovery path moves to m_strRecoveryFilePath and the stored path becomes the open
            // path. A missing preference leaves the open path unchanged.
            String strRecoveryOpenPath = RuntimeConfig.getInstance().getStringPreference( mContext, mStrOpenPath, null);

            if( strRecoveryOpenPath != null) {
                m_strRecoveryFilePath = mStrOpenPath;
                mStrOpenPath = strRecoveryOpenPath;
            }
        }
        
        // Computed after any recovery replacement, so it names the stored path's file rather than
        // the recovery file.
        mStrRelativeOpenPath = FileUtils.getFileName( mStrOpenPath );

        m_nDocExtType = BaseAPI.getInstance().getDocExtensionType( mStrOpenPath );
        // For example, extension type 30 gives document type 2, type 18 gives 7, and an unlisted
        // type such as 13 gives 0.
        switch ( m_nDocExtType )
        {
            case 1:
            case 2:
            case 7:
            case 8:
            case 29:
            case 32:
                m_nDocType = 1;
                break;

            case 3:
            case 4:
            case 9:
            case 10:
            case 17:
            case 30:
                m_nDocType = 2;
                break;

            case 5:
            case 6:
            case 11:
            case 12:
            case 31:
                m_nDocType = 3;
                break;

            case 15:
                m_nDocType = 5;
                break;

            case 16:
                m_nDocType = 6;
                break;

            case 18:
                m_nDocType = 7;
                break;

            default:
                m_nDocType = 0;
                break;
        }
        
    }

    /**
     * Replaces only the path; the relative name, extension type and document type keep the values
     * derived at construction.
     */
    public void setOpenPath(String strOpenPath) {
        mStrOpenPath = strOpenPath;
    }
    
    public void setPassword(boolean bPassword) {
        m_bPassWord = bPassword;
    }

    public void setRecoveryFilePath(String strRecoveryFilePath) {
        m_strRecoveryFilePath = strRecoveryFilePath;
    }

    public void setSaveAs(boolean bSaveAs) {
        m_bSaveAs = bSaveAs;
    }

    public void setSaveAsPath(String strSaveAsPath) {
        m_strSaveAsPath = strSaveAsPath;
    }

    public void setSaving(boolean bSaving) {
        m_bSaving = bSaving;
    }

    public void setTempSaveMode(boolean bTempSave) {
        m_bTempSave = bTempSave;
    }

    public void setURI(Uri uriPath) {
        mStrURI = uriPath;
    }
}

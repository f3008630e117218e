/*
 * Adapts saving to edit mode on top of PhSaveViewExt. onStartSave rewrites the requested
 * ActivityMsg into save-back or save-as where configured, then delegates. onResultSave maps the
 * engine's result code to a toast. onStartSaveAsActivity builds the save-as intent with file, mode
 * and sync extras, then shows it as a dialog or starts it with request code 12. isCreateBackup
 * reads preference 12 only for open types 0 and 4.
 */
package com.privenex.document.function.save;

import android.content.Intent;

import com.privenex.base.CMLog;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.ShareView;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocEditInfo;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

public class PhSaveEdit extends PhSaveViewExt
{
    private static final String LOG_CAT = "PhSaveEdit";

    public PhSaveEdit(DocumentFragment doc)
    {
        super(doc);
    }

    @Override
    protected Intent getSaveAsIntent()
    {
        return new Intent( mBaseFragment.getActivity(), SaveAsEditActivity.class);
    }

    @Override
    protected boolean isCreateBackup()
    {
        switch ( mDocInfo.getOpenType() )
        {
            case 0:
            case 4:
                // Preference 12 defaults to false, so no backup is made unless it was set.
                return RuntimeConfig.getInstance().getBooleanPreference(mBaseFragment.getActivity() , 12, false);
            default:
                return false;
        }
    }
    
    @Override
    public void onResultSave(ShareView view, Object... argv)
    {
        super.onResultSave(view, argv);
        ((PhDocEditInfo)mDocInfo).checkOrigianlKeep();
        
        int nResultMessageId = 0;
        // argv[0] must be an Integer result code. For example, 5 falls to the default case and
        // toasts fm_err_unknown.
        switch( (Integer)argv[0] )
        {
            // Codes 1, -19 and 48 leave the id at 0 and show no toast. Codes -16 and -18 share one
            // message.
            case 1:                                                                                break;
            case -19:                                                                              break;
            case -16: CMLog.d(LOG_CAT, "kPoErrFileCreate = ");    nResultMessageId = R.string.fm_err_insufficient_memory; break;
            case -17: CMLog.d(LOG_CAT, "kPoErrFileWrite = ");      nResultMessageId = R.string.cm_err_file_write; break;
            case -1: CMLog.d(LOG_CAT, "kPoErrMemory = ");            nResultMessageId = R.string.cm_not_enough_memory; break;
            case -18: CMLog.d(LOG_CAT, "kPoErrFileStorage = ");  nResultMessageId = R.string.fm_err_insufficient_memory; break;
            case 48:  CMLog.d(LOG_CAT, "kPoRepairedPage = ");      break;
            case 32: CMLog.d(LOG_CAT, "kPoDocumentTruncated = "); nResultMessageId = R.string.dm_open_document_truncated; break;
            default: CMLog.d(LOG_CAT, "kPoErrInternal = ");        nResultMessageId = R.string.fm_err_unknown; break;
        }
        
        // Zero is the no-message marker, since string resource ids are positive.
        if ( nResultMessageId > 0 )
            ToastManager.INSTANCE.onMessage(mBaseFragment, nResultMessageId );
    }
	
    @Override
    public void onStartSave(PhBaseDefine.ActivityMsg msg, Object... argv)
    {
        boolean isMultiSave = ( msg == PhBaseDefine.ActivityMsg.ON_SAVE_MULTIINSTANCE ) ? true : false;
        // isSaveAs starts from the original-keep flag and may be forced on below.
        boolean isSaveAs = ((PhDocEditInfo)mDocInfo).isOriginalKeep();
        
        int openType = mDocInfo.getOpenType();
        // For open types 1 to 4, save-as is forced only when both B2B flags hold.
        if ( (openType == 1
                || openType == 2
                || openType == 3
                || openType == 4)
                && B2BConfig.USE_SaveAsDialogInDisable() 
                && B2BConfig.USE_SaveAsMenu())
        {
            isSaveAs = true;
        }
        
        // Save-back takes precedence: ON_SAVE with isSaveBack becomes ON_SAVE_BACK even when
        // isSaveAs is true. Multi-instance saves keep their message.
        if( msg == PhBaseDefine.ActivityMsg.ON_SAVE && B2BConfig.isSaveBack() )
        {
            msg = PhBaseDefine.ActivityMsg.ON_SAVE_BACK;
        }
        else if ( !isMultiSave && isSaveAs ) {
            msg = PhBaseDefine.ActivityMsg.ON_SAVEAS;
        }
        
        // Only the chosen message is passed to the parent.
        super.onStartSave(msg);
    }

    @Override
    protected void onStartSaveAsActivity()
    {
        int type = mDocInfo.getSaveDocType();
        
        // A type-7 save while reflow text is showing only toasts and returns, so no intent is
        // started.
        if( type == 7 &&  this.mBaseFragment.isReflowText() )
        {
            String strMsg = mBaseFragment.getString(R.string.pdf_can_not_save_in_reflowtext);
            ToastManager.INSTANCE.onMessage( mBaseFragment.getActivity(), strMsg );
            return;
        }
        
        if( mDocInfo.getOpenType() == 0 &&  FileUtils.isSavableDirectory( mDocInfo.getOpenPath() ) )
        {
            // The offset is added only for open type 0 in a savable directory. For example, type 3
            // becomes 65539.
            type += 65536;
        }
        
        Intent saveIntent = null;
        // A custom intent is tried first: SAVE when mSaveMenu is 1, otherwise SAVEAS. Either
        // lookup may return null, which falls back to getSaveAsIntent.
        if ( B2BConfig.USE_UserCustomSave() && mSaveMenu == 1 ) {
        	saveIntent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVE);
        } else if ( B2BConfig.USE_UserCustomSaveAs() ) {
        	saveIntent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVEAS);
        }
        if ( saveIntent == null )
        	 saveIntent = getSaveAsIntent();
        
        saveIntent.putExtra( "key_filename", mDocInfo.getDocExtType() );
        saveIntent.putExtra( "key_current_file", mDocInfo.getOpenPath() );
        saveIntent.putExtra( "key_content_mode", type);
        saveIntent.putExtra( "key_save_menu", mSaveMenu );
        PhDocViewExtInfo docInfo = (PhDocViewExtInfo)mDocInfo;
        
        // The four sync extras are added only for synced documents, where the service type is not
        // -1.
        if( docInfo.getSyncFileServiceType() != -1 )
        {
        	saveIntent.putExtra( "key_sync_file_path", docInfo.getSyncFilePath() );
        	saveIntent.putExtra( "key_sync_service_type", docInfo.getSyncFileServiceType() );
        	saveIntent.putExtra( "key_sync_target_id", docInfo.getSyncFileTargetId() );
            	saveIntent.putExtra( "key_sync_storage_id", docInfo.getSyncFileStorageId() );
        }
        
        // Only non-phone devices without a custom save activity get the dialog form. Both paths
        // use request code 12, so results arrive the same way.
        if( !Utils.isPhone( mBaseFragment.getApplicationContext() ) && !B2BConfig.USE_UserCustomSave() && !B2BConfig.USE_UserCustomSaveAs() )
        {
        	mBaseFragment.onDialogWithIntent(DialogViewType.SAVE_AS_EDIT, saveIntent, 12, "save_as_edit");
        }
        else
        {
        	mBaseFragment.startActivityForResult(saveIntent, 12);
        }
    }
}

/*
 * Handles the reply from the export screen. A .pdf save of a doc type 1 document in web mode only
 * shows a toast. Otherwise any sync details in the reply are copied into the document info. A doc
 * type 5 document saved to any extension except .txt is written through the engine's print info
 * and ISetPrintEx. Every other case goes to the parent's onResult.
 */
package com.privenex.document.function;

import android.content.Intent;

import com.privenex.common.progress.ProgressViewType;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice.common.ExportActivity;
import com.privenex.util.Utils;

public class PhExportViewExt extends PhExportView {
	
	/***********************************************************************
	 * 	PhExportView 참고  ( EV_WPDF 사용 )
	 ***********************************************************************/
	
	PhExportViewExt(DocumentFragment base) {
		super(base);
	}

	@Override
	protected Intent getExportIntent() {
		return new Intent( mBaseActivity, ExportActivity.class );
	}
	
	@Override
	public void onResult(Intent data) {
		// Activity에서 원하는 경로에 저장후 파일Path를 넘겨준다.
		String exportFilePath = data.getStringExtra("key_new_file");
		// 저장 파일명의 확장자를 뽑아낸다.
		String extName = exportFilePath.substring( exportFilePath.lastIndexOf("." ) );
		boolean isReflowDoc = ( mBaseFragment.getDocInfo().getDocType() == 1 ) ? true : false;
		boolean isWebModeDoc = ( EvInterface.getInterface().IsWebMode() == 1 ) ? true : false;
		boolean isPDFExtension = extName.equalsIgnoreCase( ".pdf" ) ? true : false;
        // reflow 모드에서 PDF로 저장 불가능
		if(isReflowDoc && isWebModeDoc && isPDFExtension) {
			ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.pdf_can_not_save_in_reflowtext);
			return;
		} else {
			// 클라우드 연동저장
			String strSyncFilePath = data.getStringExtra("key_sync_file_path");

			// Sync details are copied only when the reply carries a sync path. The same key is
			// read again below as strSyncPath, and a missing service type becomes -1.
			if ( strSyncFilePath != null ) {
				PhDocViewExtInfo docViewExtInfo = (PhDocViewExtInfo)mDocInfo;

				int nSvcType = data.getIntExtra ( "key_sync_service_type", -1 );			// 서비스타입
				String strCurrent = data.getStringExtra( "key_sync_current_file" );
	 			String strSyncPath = data.getStringExtra( "key_sync_file_path" );
	 			String strTargetId = data.getStringExtra( "key_sync_target_id" );
	 			String strStorageId = data.getStringExtra( "key_sync_storage_id" );
	 			String strFileId = data.getStringExtra( "key_sync_file_id" );

	 			docViewExtInfo.setSyncFileServiceType(nSvcType) ;
	 			docViewExtInfo.setSyncAbsPath( strCurrent ) ;
	 			docViewExtInfo.setSyncFilePath( strSyncPath );
	 			docViewExtInfo.setSyncFileTargetId( strTargetId );
	 			docViewExtInfo.setSyncFileStorageId( strStorageId );
	 			docViewExtInfo.setSyncFileId( strFileId );

	 			docViewExtInfo.setSaveWebStorage(true);
	 			docViewExtInfo.setSaveAsWebStorage(true);
			}

			boolean isPDFDocument = ( mDocInfo.getDocType() == 5 );
			boolean isNotTxt = !extName.equalsIgnoreCase( ".txt" );
			
	 		// The engine print path is used only for doc type 5. A .txt target, or any other
	 		// document type, falls through to the parent.
	 		if ( isPDFDocument  && isNotTxt ) {
	 			
	 			// The export path is stored first so the progress view gets mDocInfo with the
	 			// target already set.
	 			mDocInfo.setExportPath( exportFilePath );
	        	
	        	Utils.setOrientationLock( mBaseActivity, true);
	        	mBaseFragment.onProgress( ProgressViewType.PDF_EXPORT, mDocInfo );
	        	
				// Splits the path at the last slash and the last dot: "/sdcard/Docs/report.png"
				// gives the file name "report" and the folder "/sdcard/Docs".
				int nStartPos = exportFilePath.lastIndexOf("/");
				String newFileName = exportFilePath.substring( nStartPos + 1 , exportFilePath.lastIndexOf(".") );
				String newFilePath = exportFilePath.substring( 0, exportFilePath.lastIndexOf("/"));	
				// A .png target selects option 18. A .jpg target, and every other non-.txt
				// extension including .pdf, keeps 16.
				int nWPDFType = 16;
				
				if ( extName.equalsIgnoreCase( ".png" ) ){
					nWPDFType = 18;
				} else if ( extName.equalsIgnoreCase( ".jpg" ) ) { 
					nWPDFType = 16;
				}
				
				EV.PRINT_INFO pPrintInfo = EvInterface.getInterface().EV().getPrintInfo();
				
		    	pPrintInfo.nPaperSize 		=	0;
		    	pPrintInfo.nPrintOptions 	=	nWPDFType; 
		    	pPrintInfo.nMargin 			=	0;	//No Margin
		    	pPrintInfo.nPrintRes 		=	4;
		    	pPrintInfo.bShowBorder 		= 	false;
		    	pPrintInfo.szFilePath 		= 	null;
		    	pPrintInfo.szPageBoundary 	= 	null;
		    	pPrintInfo.szOutputPath 	=	newFilePath;
		    	pPrintInfo.bWithDraw 		=	true;	//print ink annotation
		    	pPrintInfo.szOutputFilename = 	newFileName;
		    	
		    	// With key_export_current_page set, only the current page is written, so page 3 of
		    	// 10 gives the range 3 to 3. Otherwise the range is 1 to 10.
		    	if ( data.getBooleanExtra("key_export_current_page", false) ) {
		    		pPrintInfo.nStartPage 	= 	EvInterface.getInterface().IGetConfig().nCurPage;
			    	pPrintInfo.nEndPage 	= 	pPrintInfo.nStartPage;		    		
		    	} else {
			    	pPrintInfo.nStartPage 	= 	1;
			    	pPrintInfo.nEndPage 	= 	EvInterface.getInterface().IGetConfig().nTotalPages;	
		    	}
				EvInterface.getInterface().ISetPrintEx( pPrintInfo );
	 		} else {
	 			super.onResult( data );
	 		}
		}
	}
}

/*
 * Customizes the base save flow for a document screen that closes itself after saving. Save
 * requests are rerouted before the base class dispatches them: to a save-back when saving is
 * supported, and on BlackBerry to Save As for documents in state -1. After the base result
 * handling, a successful result (1 or -19) updates the shared document info, rescans media,
 * records the recent file and, when the save came from a back press, finishes the screen through a
 * handler message. Two failure codes show a toast instead.
 */
package com.privenex.document.function.save;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import command.ActivityEvent;
import command.DocCommand;
import command.TemplateDocInfo;

import app.docext.DocumentShareHelper;
import app.share.RecentFileManager;
import app.toast.ToastHelper;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;

public class FinishOnSaveFunction extends SaveFunction
{
	public FinishOnSaveFunction(DocumentFragment fragment)
	{
		super(fragment);
	}

	@Override
	public void onSaveEvent(ActivityEvent event, Object... params)
	{
		// Only ON_SAVE is remapped here; every other event reaches the BlackBerry check below
		// unchanged.
		switch(event)
		{
			case ON_SAVE:
				if( FeatureConfig.isSaveSupported() )
				{
					event = ActivityEvent.ON_SAVE_BACK;
				}
				break;
		}
		//OnAndroid : BlackBerry 에서는 SaveBack 의 경우를 제외하고 기존 문서에서는 무조건 SaveAs 를 호출
		if( FeatureConfig.isBlackBerry() && event != ActivityEvent.ON_SAVE_BACK && docInfo.getState() == -1 )
			event = ActivityEvent.ON_SAVEAS;

		// The params are dropped, so the base dispatch sees only the event.
		super.onSaveEvent(event);
	}

	@Override
	public void onSaveState(DocCommand docCommand, Object... params)
	{
		// Only Save As needs the params, because the base reads the result Intent from params[0];
		// other commands are forwarded bare.
		if( docCommand == DocCommand.DOC_SAVEAS )
			super.onSaveState(docCommand, params);
		else
			super.onSaveState(docCommand);
	}

	@Override
	public void onSaveResult( DocumentShareHelper shareHelper, Object... params )
	{
		super.onSaveResult( shareHelper, params );

		// This is the same object as docInfo, cast so the state and name setters can be used.
		TemplateDocInfo templateDocInfo = (TemplateDocInfo)docInfo;

		int nErrorMessage = 0;
		switch( (Integer)params[0] )
		{
		case -19:
		case 1:
			{
				if( templateDocInfo.getState() == 1 ||
					templateDocInfo.getState() == 2 )
				{
				    if( !docInfo.isReady() && !docInfo.isUnsupported() )

				        templateDocInfo.setState( 0 );
				}
				// The path is the default name. When the document is still marked modified, the
				// display name replaces it; onSaveAsResult in the base sets both, so after a Save
				// As this is the new file.
				templateDocInfo.setName( docInfo.getPath() );
				if( templateDocInfo.isModified() )
					templateDocInfo.setName( docInfo.getDisplayName() );
				
				if( FeatureConfig.isNotSyncOrMobileIron() )
				{
					String path = docInfo.isUnsupported() ? docInfo.getTitle() : templateDocInfo.isModified() ? templateDocInfo.getDisplayName() : templateDocInfo.getPath();
					scanMediaFile(path);
				}

				if( fragment instanceof PdfEditorFragment )
				{
					if( docInfo.isRemote() )
						docInfo.setRemote( false );
				}
				// Cleared only after the name and media-scan choices above, which read isModified.
				docInfo.setModified(false);

				fragment.onActivityEvent( ActivityEvent.ON_ACTIONBAR_TITLE_RENAME, 0, 0, 0, 0);
				
				if( templateDocInfo.getPath() != null && !docInfo.isUnsupported() )
					RecentFileManager.getInstance().addRecentFile( fragment.getActivity(), docInfo.getPath() );

				if( !docInfo.isReady() && !docInfo.isUnsupported() )
					((TemplateDocInfo)docInfo).setState( 0 );

				// Cleared last because the recent-file and state checks above read it.
				docInfo.setUnsupported(false);
				
				// With the thumbnail DB no finish message is sent here; only the pen thumbnail
				// request is issued.
				if( fragment.isBackPressSave() )
				{
					fragment.setBackPressSave( false );
					if( FeatureConfig.useThumbnailDB() )
						fragment.getDocFunction().handleDocEvent(DocCommand.GET_PAGE_THUMBNAIL_WITH_PEN);
					else
						finishHandler.sendEmptyMessage(0);
				}
				else
				{
					if( FeatureConfig.useThumbnailDB() )
						fragment.getDocFunction().handleDocEvent(DocCommand.GET_PAGE_THUMBNAIL_WITH_PEN);
				}
			}
			break;
		// saving is not supported for this document
		case -640002:
			nErrorMessage = R.string.fm_property_no_save;
			break;
		// not enough memory
		case -18:
			nErrorMessage = R.string.fm_err_insufficient_memory;
			break;
		}

		// Resource ids are positive, so 0 means success or an unhandled code, and no toast is
		// shown.
		if( nErrorMessage > 0 )
			ToastHelper.instance.showFragmentToast( fragment, nErrorMessage );
	}

	@Override
	protected Intent createCustomIntent()
	{
		return new Intent(fragment.getActivity(), SaveAsEditActivity.class);
	}

	/**
	 * Posts finish() through the message queue instead of calling it inside the save callback.
	 */
	private Handler finishHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg_)
		{
			fragment.finish();
		}
	};

	@Override
	public void onSaveRequested()
	{
		finishHandler.sendEmptyMessage(0);
	}
}

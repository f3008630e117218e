package com.privenex.document.function.print;

import com.privenex.define.CMModelDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.PhDocViewInfo;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.print.OfficePrintManager;
import com.privenex.util.Utils;

public class PrintHelper implements PrintListener
{
	/**
	 * This field is static but only the constructor writes it, so isSupportPrint returns false
	 * until a PrintHelper has been created.
	 */
	private static boolean mIsSupportPrint;
	
	private OfficePrintManager mOfficePrintManager;
	
	private PhDocViewInfo mDocInfo;
	private boolean mIsPrinting;
	
	private DocumentFragment mFragment;

	/**
	 * PrintHelper Constructor
	 * @param fragment
	 */
	public PrintHelper( DocumentFragment fragment )
	{
		mFragment = fragment;
		mDocInfo = mFragment.getDocInfo();
		
		mOfficePrintManager = OfficePrintManager.getInstance();
		mIsSupportPrint = CMModelDefine.B.USE_PRINT();
	}

	/**
	 * Returns true when the print is support.
	 */
	public static boolean isSupportPrint()
	{
		return mIsSupportPrint;
	}
	
	/**
	 * Surface changes stay locked for as long as printing runs.
	 */
	private void setPrinting( boolean set )
	{
		mIsPrinting = set;
		mFragment.getSurfaceView().lockSurfaceChange( mIsPrinting );
	}
	
	@Override
	public boolean isPrinting()
	{
		return mIsPrinting;
	}
	
	/**
	 * Method called when failed to print.
	 */
	@Override
	public void onFailPrint()
	{
		// Besides what onFinishPrint does, a failure also resets the engine heap size to 0.
		Utils.setOrientationLock(mFragment.getActivity() , false);
		EvInterface.getInterface().ISetHeapSize( 0 );
		setPrinting( false );
	}

	/**
	 * Method called when finished to print.
	 */
	public void onFinishPrint()
	{	
		Utils.setOrientationLock(mFragment.getActivity() , false);
		setPrinting( false );
	}

	/**
	 * Prints the document depending on the type of document being viewed.
	 */
	public void print()
	{
		// Does nothing when no print manager instance is available.
		if ( mOfficePrintManager == null )
			return;

		mOfficePrintManager.print( mFragment, mDocInfo.getDocType(), mDocInfo.getOpenPath() );
	}
}

/*
 * Prints a PDF. A full-document request is normally served by copying the source file straight
 * into the print destination. A partial request, and every request in the company-specific build,
 * is instead re-exported by the engine into the staged path. In that build the engine first
 * receives a password from PasswordProvider. The page count comes from the engine configuration in
 * onStart.
 */
package com.privenex.polarisoffice.print.google;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;

import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.ThrottledFileInputStream;
import com.privenex.util.CMLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import dooray.PasswordProvider;

public class GooglePdfPrintAdapter extends GooglePrintBaseAdapter
{
	/**
	 * Full path of the source PDF, read directly when all pages are printed outside the
	 * company-specific build.
	 */
	private String mFilePath;

	public GooglePdfPrintAdapter(final String fileName, final String filePath, final Activity activity)
	{
		super(fileName, activity);
		mFilePath = filePath;
	}

	@Override
	public void onStart()
	{
		mTotalPageCount = mEvInterface.IGetConfig().nTotalPages;
		super.onStart();
	}

	@Override
	public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal,
			final WriteResultCallback callback)
	{
		mWriteResultCallback = callback;
		mParcelFileDescriptor = destination;
		mCancellationSignal = cancellationSignal;
		mCancellationSignal.setOnCancelListener(mCancelListener);

		mPages = pages;
		boolean bCheckAllPages = false;

		// A null first range or ALL_PAGES selects the whole-document path in makeAllPdfPrintPdf.
		if(mPages != null)
		{
			if(mPages[0] == null)
				bCheckAllPages = true;
			else if(mPages[0] != null && mPages[0].equals(PageRange.ALL_PAGES))
				bCheckAllPages = true;
		}

		if(bCheckAllPages)
		{
			makeAllPdfPrintPdf();
		}
		else
		{
			// Company-specific build: the password is set before exporting, and a failure here is
			// only logged while the export still runs.
			if(FeatureConfig.company == FeatureConfig.Company.DOORAY)
			{
				try
				{
					mEvInterface.ISetZipPassword(PasswordProvider.getProvider(mActivity).getPassword(), null);
				}
				catch(Exception e)
				{
					CMLog.trace(e.getStackTrace());
				}
			}

			// The engine's page list is one-based; PageRange is zero-based.
			int nCount = 0;
			// Each inclusive range adds end - start + 1, so [2-4] adds 3 and produces engine pages
			// 3, 4 and 5.
			for(PageRange range : mPages)
				nCount += range.getEnd() - range.getStart() + 1;
			int[] nPages = new int[nCount];
			int nPage = 0;
			for(PageRange range : mPages)
			{
				for(int i = range.getStart(); i <= range.getEnd(); i++)
					nPages[nPage++] = i + 1;
			}

			// Set before the engine call so that a cancel during the export is forwarded to the
			// engine.
			mIsPossibleMakePdf = true;
			mEvInterface.IExportPDF(mPrintPath, nCount, nPages, 2, 2);
		}
	}

	/**
	 * Handles an all-pages write. In the company-specific build it starts a full engine export to
	 * the staged path. Otherwise it copies the source file into the destination and reports to the
	 * write callback itself.
	 */
	private void makeAllPdfPrintPdf()
	{
		FileInputStream in = null;
		FileOutputStream out = null;
		if(FeatureConfig.company == FeatureConfig.Company.DOORAY)
		{
			try
			{
				mIsPossibleMakePdf = true;
				mEvInterface.ISetZipPassword(PasswordProvider.getProvider(mActivity).getPassword(), null);
				int[] nPages = new int[1];
				mEvInterface.IExportPDF(mPrintPath, 0, nPages, 2, 2);
			}
			catch(Exception e)
			{
				CMLog.trace(e.getStackTrace());
			}
		}
		else
		{
			// Cleared so that the cancel listener ignores a cancel during this copy; the loop
			// below polls the signal instead.
			mIsPossibleMakePdf = false;
			try
			{
				// copy the original PDF straight to the print destination
				in = new ThrottledFileInputStream(mFilePath);
				out = new FileOutputStream(mParcelFileDescriptor.getFileDescriptor());

				byte[] buf = new byte[1024 * 32];
				int len;
				int chunkLen = 0;
				while((len = in.read(buf)) > 0)
				{
					++chunkLen;
					out.write(buf, 0, len);
					// Cancellation is polled once every 32 reads, which with the 32 KB buffer is
					// about every 1 MB of full reads.
					if(chunkLen == 32)
					{
						if(mCancellationSignal.isCanceled())
						{
							in.close();
							out.close();
							mWriteResultCallback.onWriteCancelled();
							return;
						}
						chunkLen = 0;
					}
				}

				in.close();
				out.close();
				mWriteResultCallback.onWriteFinished(mPages);
			}
			catch(Exception e)
			{
				// Both streams are closed on a best-effort basis, so an error while closing does
				// not prevent onWriteFailed from being reported.
				try
				{
					if(in != null)
						in.close();

					if(out != null)
						out.close();
				}
				catch(IOException e1)
				{
					e1.printStackTrace();
				}

				CMLog.trace(e.getStackTrace());
				mWriteResultCallback.onWriteFailed(mActivity.getString(R.string.dm_print_fail));
			}
		}
	}
}

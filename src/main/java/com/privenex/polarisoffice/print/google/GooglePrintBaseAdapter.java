/*
 * Common print-framework adapter that stages each job as a PDF file. Subclasses set the page count
 * in onStart, then the base onStart creates the print folder and clears any old file at the staged
 * path. onLayout reports that count. Subclass onWrite starts an engine export to the staged path
 * and sets mIsPossibleMakePdf. makePdf copies the staged file into the destination descriptor and
 * reports to the write callback. onFinish resets the state and removes the folder. Cancels reach
 * the engine only while mIsPossibleMakePdf is true, delivered through a handler message.
 */
package com.privenex.polarisoffice.print.google;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.print.OfficePrintJop;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.ThrottledFileInputStream;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;

import app.config.StoragePaths;

public abstract class GooglePrintBaseAdapter extends PrintDocumentAdapter implements OfficePrintJop
{
	private final String TAG = getClass().getSimpleName();

	private static final int CANCEL_PRINT = 0;

    protected Activity mActivity;

	private String mFileName;
	private String mPrintFolderPath;
	protected EvInterface mEvInterface;

	private PrintAttributes mAttributes;
	/**
	 * The callback, destination and signal are static, so all adapter instances share them and
	 * each onWrite overwrites the values stored by the previous one.
	 */
	static WriteResultCallback mWriteResultCallback;
	static ParcelFileDescriptor mParcelFileDescriptor;
	/**
	 * True from the start of an engine export until makePdf begins, a cancel is handled, or
	 * onFinish runs. It gates both isPossibleMakePdf and the forwarding of cancels to the engine.
	 */
	boolean mIsPossibleMakePdf = false;
	String mPrintPath;
	int mTotalPageCount;
	static CancellationSignal mCancellationSignal;
	PageRange[] mPages = null;

	GooglePrintBaseAdapter(final String fileName, final Activity activity)
	{
		mActivity = activity;
		mPrintPath = null;
		// A null name falls back to PrintDocument.pdf; otherwise .pdf is appended to the
		// getFileNameWithoutExt result.
		mFileName = fileName != null ? FileUtils.getFileNameWithoutExt(fileName) + ".pdf" : "PrintDocument.pdf";
		mTotalPageCount = 0;
		mEvInterface = EvInterface.getInterface();
	}

	@Override
	public void doPrint(Activity activity) {
	}

	@Override
	public void doPrint(DocumentFragment curFragment) {
		// Returns silently when the print service is unavailable. The attributes are only the
		// dialog's starting values: colour, A4 and no margins.
		PrintManager printManager = (PrintManager)curFragment.getActivity().getSystemService(Context.PRINT_SERVICE);
		if(printManager == null)
			return;

		printManager.print("Document Print", this, new PrintAttributes.Builder()
		.setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMediaSize(PrintAttributes.MediaSize.ISO_A4)
		.setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());
	}

    @Override
    public boolean isPossibleMakePdf()
    {
        return mIsPossibleMakePdf;
    }

    @Override
    public void makePdf()
    {
        ThrottledFileInputStream in = null;
        FileOutputStream out = null;
        CopyableFile srcfile = null;
        try
        {
            // Cleared first so that a cancel during the copy is not forwarded to the engine; the
            // loop polls the signal instead.
            mIsPossibleMakePdf = false;
            srcfile = new CopyableFile(mPrintPath);
			// When the staged file is missing, this logs and returns without calling the write
			// callback.
			if(!srcfile.exists())
			{
				CMLog.e(TAG, "[makePdf] " + srcfile.getAbsolutePath() + " does not exist.");
				return;
			}
            in = new ThrottledFileInputStream(srcfile);
            out = new FileOutputStream(mParcelFileDescriptor.getFileDescriptor());

            byte[] buf = new byte[1024 * 32];
            int len;
            int chunkLen = 0;
            while((len = in.read(buf)) > 0)
            {
                ++chunkLen;
                out.write(buf, 0, len);
                // Once per 32 reads, roughly every 1 MB, a pending cancel closes both streams and
                // reports onWriteCancelled.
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
            try
            {
                if(in != null)
                {
                    in.close();
                }
                if(out != null)
                {
                    out.close();
                }
            }
            catch(IOException e1)
            {
                e1.printStackTrace();
            }

            CMLog.trace(e.getStackTrace());
            mWriteResultCallback.onWriteFailed(mActivity.getString(R.string.dm_print_fail));
        }
		finally
		{
			// Runs on every exit, including the early return and the cancel path, and deletes the
			// staged file in the company-specific build.
			if(FeatureConfig.company == FeatureConfig.Company.DOORAY && srcfile != null && srcfile.exists())
			{
				srcfile.delete();
			}
		}
    }

    @Override
	public void onLayout(final PrintAttributes oldAttributes, final PrintAttributes newAttributes, final CancellationSignal cancellationSignal,
			final LayoutResultCallback callback, final Bundle metadata)
	{
		mAttributes = newAttributes;

		if(cancellationSignal.isCanceled())
		{
			callback.onLayoutCancelled();
			return;
		}

		// Subclasses must set mTotalPageCount in onStart; a count of zero or less fails the
		// layout.
		if(mTotalPageCount < 1)
		{
			callback.onLayoutFailed("Page count calculation failed.");
			return;
		}

		// On the first layout oldAttributes is null, so equals returns false and changed is true.
		boolean changed = !mAttributes.equals(oldAttributes);
		PrintDocumentInfo info = new PrintDocumentInfo.Builder(mFileName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(mTotalPageCount)
				.build();

		callback.onLayoutFinished(info, changed);
	}

	@Override
	public abstract void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal,
			final WriteResultCallback callback);

	@Override
	public void onFinish()
	{
		mIsPossibleMakePdf = false;

		mAttributes = null;
		mWriteResultCallback = null;
		mParcelFileDescriptor = null;

		// Removes the print folder chosen in onStart, so the staged PDF is not kept after the job.
		FileUtils.deleteDirectory(mPrintFolderPath, true);
		super.onFinish();
	}

	@Override
	public void onStart()
	{
		// The folder is reused across jobs, so a stale file with the same name is deleted to make
		// the export start at an empty path.
		CopyableFile printDir = new CopyableFile(StoragePaths.FolderPaths.getPrintPath());
		if(!printDir.exists() && !printDir.mkdirs())
			CMLog.e(TAG, "[onStart] " + printDir.getAbsolutePath() + " mkdirs fail.");
		mPrintFolderPath = printDir.getAbsolutePath();

		CopyableFile printFile = new CopyableFile(mPrintFolderPath, mFileName);
		if(printFile.exists() && !printFile.delete())
			CMLog.e(TAG, "[onStart] delete fail.");
		mPrintPath = printFile.getAbsolutePath();

		super.onStart();
	}

	/**
	 * Registered on the signal in onWrite. It forwards a cancel only while an engine export is
	 * marked as in progress.
	 */
	protected CancellationSignal.OnCancelListener mCancelListener = new CancellationSignal.OnCancelListener()
	{
		@Override
		public void onCancel()
		{
			if(mIsPossibleMakePdf && mCancellationSignal.isCanceled())
				printCancelHandler.sendEmptyMessage(CANCEL_PRINT);
		}
	};

	/**
	 * Created without a looper argument, so messages run on the looper of the thread that built
	 * the adapter. It cancels the engine, clears the flag, and reports onWriteCancelled if a
	 * callback is still set.
	 */
	Handler printCancelHandler = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			if(msg.what == CANCEL_PRINT)
			{
				EvInterface.getInterface().ICancel();
				mIsPossibleMakePdf = false;
				if(mWriteResultCallback != null)
					mWriteResultCallback.onWriteCancelled();
			}
		}
	};
}

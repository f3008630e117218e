/*
 * Extends CustomFile with a second File for the same path and adds create, mkdirs, exists and
 * delete wrappers, listings that return CopyableFile entries, and a static copy. copyFile checks
 * the destination file system for free space, then copies in 64 KB chunks through
 * ThrottledFileInputStream.readChunk, which writes each chunk to the output stream and then sleeps
 * 200 ms.
 */
package com.privenex.porting;

import com.privenex.util.CMLog;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

public class CopyableFile extends CustomFile {
	private File file;
	
	public CopyableFile(CopyableFile d, String child) {
		super(d, child);
		
		file = new File(d, child);
	}

	public CopyableFile(String path) {
		super(path);
		
		file = new File(path);
	}
	
	public CopyableFile(String dirPath, String child) {
		super(dirPath, child);
		
		file = new File(dirPath, child);
	}
	
	public boolean createFile() throws IOException {
		return file.createNewFile();
	}
	
	public boolean makeDirectories() {
		return file.mkdirs();
	}
	
	public boolean fileExists() {
		return file.exists();
	}
	
	public boolean deleteFile() {
		return file.delete();
	}	
	
	@Override
	public CopyableFile[] listFiles() {
		// null when this path is not a directory or can't be read, and passed on as null rather
		// than as an empty array; each entry is rebuilt from its absolute path.
		File[] oFiles = super.listFiles();
		
		if(oFiles == null) {
			return null;
		}
		
		CopyableFile[] oRtnFiles = new CopyableFile[oFiles.length];
		
		for(int i=0; i<oFiles.length; i++) {
			oRtnFiles[i] = new CopyableFile(oFiles[i].getAbsolutePath());
		}
		
		return oRtnFiles;
	}
	
	@Override
	public CopyableFile[] listFiles(FileFilter filter) {
		File[] oFiles = super.listFiles(filter);
		
		if(oFiles == null) {
			return null;
		}
		
		CopyableFile[] oRtnFiles = new CopyableFile[oFiles.length];
		
		for(int i=0; i<oFiles.length; i++) {
			oRtnFiles[i] = new CopyableFile(oFiles[i].getAbsolutePath());
		}
		
		return oRtnFiles;
	}	

	public File getFile() {
		return file;
	}
	
	/**
	 * Each close error is ignored on its own, so the output is still closed after the input fails
	 * to close.
	 */
	private static void closeStreams(ThrottledFileInputStream in, SimpleFileOutputStream out) {
		try {
			if (in != null) in.close();
		} catch (Exception e) {
		}
		try {
			if (out != null) out.close();
		} catch (Exception e) {
		}
	}
	
	public static boolean copyFile(CopyableFile srcFile, CopyableFile desFile) {
		ThrottledFileInputStream oIn = null;
		SimpleFileOutputStream oOut = null;
		int chunkSize = 65536;
		
		long srcFileLength = srcFile.length();
		long availableBlocks;
		long blockSize;

		try {
			// StatFs throws IllegalArgumentException for a path it can't read; the copy then gives
			// up and deletes any existing destination file.
			CustomStatFs stat = new CustomStatFs(desFile.getParent());
			availableBlocks = stat.getAvailableBlocksLong();
			blockSize = stat.getBlockSizeLong();
		} catch (IllegalArgumentException e) {
			desFile.delete();
			return false;
		}	
		
		int chunksRead = 0;
		try {
			oIn = new ThrottledFileInputStream( srcFile );
			oOut = new SimpleFileOutputStream(desFile);

			// keep a margin beside the file size: 2.5 MB for files over 5 MB, else half the file size
			long bufferSpace = 1024 * 5120;

			if (srcFileLength > (bufferSpace * 1))
				bufferSpace = 1024 * 2560;
			else
				bufferSpace = srcFileLength / 2;

			// Example with 4096-byte blocks: a 10 MB file needs (10,485,760 + 2,621,440) / 4096 =
			// 3200 free blocks, and a 1 MB file needs (1,048,576 + 524,288) / 4096 = 384; the
			// integer division rounds down.
			if (availableBlocks < (srcFileLength + bufferSpace) / blockSize) {
				closeStreams(oIn, oOut);
				desFile.delete();
				return false;
			}
			
			long totalReadBytes = 0;
            //소스 파일사이즈보다 get Read byte가 작을때까지 반복하면서 작업을 한다.
            while( totalReadBytes < srcFileLength )
            {
            	long offset = totalReadBytes;
            	// Each call copies at most chunkSize bytes and returns its count; with the 200 ms
            	// pause per chunk, a 10 MB file takes 160 chunks, at least 32 seconds.
            	chunksRead = oIn.readChunk(offset, chunkSize, oOut);
            	totalReadBytes += chunksRead;
            }
                
			// On success the streams are closed here; the catch path closes them through
			// closeStreams instead.
			oIn.close();
			oOut.close();
			return true;
		} catch (Exception e) {
			// A write failure inside readChunk arrives here as a RuntimeException, so the copy
			// returns false.
			CMLog.trace((Object[])e.getStackTrace());
			closeStreams(oIn, oOut);
			return false;
		}	
	}
	
}

/*
 * File subclass whose listing methods return PLFile arrays, plus static helpers to copy a file
 * after a free-space check and to name a random temp file. Each listFiles variant turns the
 * superclass File[] into PLFiles built from paths, keeping a null listing as null. copyFile
 * streams through PLFileInputStream.transferTo in 64 KiB chunks.
 */
package com.privenex.porting;

import com.privenex.util.FmFileFilter;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * ClassName : PLFile
 * 기능설명 : PocketLan File Class
 * --------------------------------------------
 */
public class PLFile extends CustomFile
{
	private static final long serialVersionUID = 1L;

	public PLFile( String path )
	{
		super(path);
	}
	
	public PLFile( PLFile direcotry, String file_name )
	{
		super(direcotry, file_name);
	}

	public PLFile( String diectory, String file_name )
	{
		super(diectory, file_name);
	}
	
	
	@Override
	public PLFile[] listFiles()
	{
		File[] files = super.listFiles();
		if(files==null)
			return null;
		
		PLFile[] plFiles = new PLFile[files.length];
		
		for(int i=0;i<files.length;i++)
		{
			plFiles[i] = new PLFile(files[i].getAbsolutePath());
		}
		
		return plFiles;
	}
	
	@Override
	public PLFile[] listFiles(FileFilter filter)
	{
		File[] files = super.listFiles(filter);
		if(files==null)
			return null;
		
		PLFile[] plFiles = new PLFile[files.length];
		
		for(int i=0;i<files.length;i++)
		{
			plFiles[i] = new PLFile(files[i].getAbsolutePath());
		}
		
		return plFiles;
	}
	
    public PLFile[] listFiles(FmFileFilter filter) {
        try {
            File[] files = super.listFiles(filter);
            if(files==null)
                return null;

            PLFile[] plFiles = new PLFile[files.length];

            for(int i=0;i<files.length;i++)
            {
                // The path is filter.getPath() in front of the entry's absolute path; any
                // exception is printed and yields null.
                plFiles[i] = new PLFile(filter.getPath() + files[i].getAbsolutePath());
            }

            return plFiles;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
	/**
	 * Returns true only after the whole source is written; a failed capacity check deletes dest,
	 * while a failed chunk or exception returns false and leaves dest as written so far.
	 */
	public static boolean copyFile( PLFile source, PLFile dest )
	{
		long fileSize = source.length();
		long fileSystemSize = 0;
		long fileSystemBlockSize = 0;
		
		try 
		{		
			PLStatFs fsize = new PLStatFs(dest.getParent());

			fileSystemSize = fsize.getAvailableBlocksLong();
			fileSystemBlockSize = fsize.getBlockSizeLong();
		} 
		catch(IllegalArgumentException e)
		{
			dest.delete();
			return false;
		}
		
		PLFileInputStream is = null;
		PLFileOutputStream os = null;
		try 
		{
			is = new PLFileInputStream(source);
			os = new PLFileOutputStream(dest);
			long readSize = 0;
			int writeSize = 65536;
			long bufferSize = 0;

			// Files over 5 MiB need their size plus 2.5 MiB, smaller ones 1.5 times their size,
			// divided by block size and compared with free blocks. Example: 10 MiB needs 13107200
			// bytes, 3200 blocks of 4096; 1,000,000 bytes need 1,500,000, 366 blocks by integer
			// division.
			if ( fileSize > (5 * 1024 * 1024) )		// 파일 사이즈가 5M 초과인 경우 
			{
				// 저장공간 : 파일사이즈에 2.5M 여유값을 준다.
				bufferSize = (fileSize) + (5 * 1024 * 1024 / 2);
				
				if ( fileSystemSize < bufferSize / fileSystemBlockSize )
				{
					is.close();
					os.close();
					dest.delete();
					return false;
				}
			}
			else
			{
				bufferSize = fileSize+(fileSize/2);
				if ( fileSystemSize < bufferSize / fileSystemBlockSize)
				{
					is.close();
					os.close();
					dest.delete();
					return false;
				}
			}
			
			// A zero or negative count from transferTo stops the copy; the finally block closes
			// both streams.
			while (readSize < fileSize)
			{
				long transferred = is.transferTo((int) readSize, writeSize, os);
				if (transferred <= 0)
				{
					return false;
				}
				readSize += transferred;
			}
			
			is.close();
			os.close();
		
			return true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			try { if (is != null) is.close(); } catch (Exception e) { }
			try { if (os != null) os.close(); } catch (Exception e) { }
		}
	}
	
	public static PLFile getTempFile(String dir, String ext, PLFile directory) throws IOException 
	{
		SecureRandom prng = null;
		
		try
		{
			prng = SecureRandom.getInstance("SHA1PRNG");
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		
		// Only the path is built here; the name is a random number below 1000000, so two calls can
		// give the same name.
		final PLFile file = new PLFile( directory.getAbsolutePath() + "/"+ dir +"-" + prng.nextInt(1000000) + "." + ext);

		return file;
	}
}

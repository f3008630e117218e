package com.privenex.porting;

import java.io.FileNotFoundException;

/**
 * ClassName : PLFileInputStream (pubilc)
 * 기능설명 : PocketLan FileInputStream Class
 * --------------------------------------------
 */
public class PLFileInputStream extends CustomFileInputStream
{
	public PLFileInputStream(PLFile file) throws FileNotFoundException 
	{
		super(file);
	}
	
	public PLFileInputStream(String path) throws FileNotFoundException 
	{
		super(path);
	}
	
	/**
	 * pos is unused; reading continues from the stream's current position. Returns -1 at end of
	 * stream.
	 */
	public int transferTo(int pos, int count, PLFileOutputStream os)
	{
		byte[] buffer = new byte[count];
		int read=0;
		boolean written=false;
		
		try 
		{
			read = super.read(buffer,0,count);
			if(read<0)
				return (-1);
			
			
			os.write(buffer, 0, read);
			written=true;
			// Each chunk waits 200 ms, so a 640 KiB copy takes at least 2 s.
			Thread.sleep(200);
		} 
		catch (Exception e) 
		{
			// The exception is printed; -1 is returned when the chunk was not written, so the
			// caller stops copying. An interrupted sleep keeps the count of the written chunk.
			e.printStackTrace();
			if(!written)
				return (-1);
		}

		return read;
	}
}

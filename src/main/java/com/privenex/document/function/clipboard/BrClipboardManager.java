/*
 * Keeps a small clipboard of up to five byte payloads, each under a format name, plus a caller
 * name, and stores it in one file named "clipboard" under a root path. B2BConfig picks whether
 * that file goes through the SDK user-store interface or the local file system. Open starts a
 * session in get or set mode and cuts the caller to 16 bytes. In set mode, SetData and Empty fill
 * the slots and Close writes them through saveDataFile. In get mode, GetData and GetCaller read
 * the file through readDataFile the first time either is called.
 */
package com.privenex.document.function.clipboard;

import com.privenex.base.CMLog;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFileInputStream;
import com.privenex.porting.PLFileOutputStream;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The slots fill from the front and a null payload ends the list, so every lookup, store and save
 * loop stops at the first null slot.
 */
public class BrClipboardManager {
	/**
	 * These are the values of m_nUseType. With NONE, GetData returns null, SetData returns false,
	 * and both file methods return false without touching the file.
	 */
	private static final int CLIPBOARD_MANAGER_USE_NONE = 0;
	private static final int CLIPBOARD_MANAGER_USE_GET = 1;
	private static final int CLIPBOARD_MANAGER_USE_SET = 2;

	/**
	 * This name is joined to the root path with "/" to form the path that is read and written.
	 */
	private static final String CLIPBOARD_MANAGER_DATA = "clipboard";

	/**
	 * Open matches its type argument against these exactly with compareTo, so any other string,
	 * including a different case, leaves the manager in no-use mode.
	 */
	static final String CLIPBOARD_MANAGER_GET = "get";
    static final String CLIPBOARD_MANAGER_SET = "set";

    /**
     * Each format key is shorter than the 10-byte format field of the file, so none is cut.
     */
    static final String CLIPBOARD_MANAGER_CF_IMG_PATH = "imgpath";
    static final String CLIPBOARD_MANAGER_CF_TEXT = "text";
    static final String CLIPBOARD_MANAGER_CF_HTML = "html";

    /**
     * m_pszCaller holds the caller given to Open, at most 16 bytes long. m_pszSaveCaller holds the
     * caller read back from the file, which GetCaller returns in get mode.
     */
    private String  m_pszCaller     = "";
    private String  m_pszSaveCaller = "";

    private String mStrClipboardPath;   // 데이터 저장될 root path
    /**
     * m_bReadFile makes a get session read the file only once. m_bSetData marks that a set session
     * has data, or an Empty, that Close must write out.
     */
    private boolean m_bReadFile   = false;
    private boolean m_bSetData    = false;

    /**
     * Holds the format name of each slot, matched to mData0..mData4 by index, with "" for an empty
     * slot.
     */
    private String[] mFormat    	= new String[5];

    /**
     * SetData and readDataFile store clones here, so later changes to the source array do not
     * reach the clipboard, but GetData hands out these arrays themselves.
     */
    private byte[] mData0       	= null;
    private byte[] mData1       	= null;
    private byte[] mData2       	= null;
    private byte[] mData3       	= null;
    private byte[] mData4       	= null;

    private int    m_nUseType;  	// 0 : no-use, 1 : Get, 2 : Set

    /**
     * The manager starts in no-use mode, so Open must be called before the get or set methods do
     * anything.
     */
    BrClipboardManager(String strRootPath)
    {
        m_bSetData    = false;
        m_bReadFile   = false;
        m_nUseType    = CLIPBOARD_MANAGER_USE_NONE;
        mStrClipboardPath = strRootPath;
    }

    /**
     * Decodes with the platform default charset up to the first zero byte, which strips the zero
     * padding of the fixed fields. For example, "text" followed by six zero bytes gives "text". A
     * null or empty array, or one starting with a zero byte, gives "".
     */
    private String  byteToString( byte[] bytes )
    {
        if( bytes == null || bytes.length == 0 )
            return "";

    	String strResult = "";
        int nCount = bytes.length;
        for(int n=0; n<nCount; n++)
        {
            if(bytes[n] == 0x00)	// 지정된 길이에 미달되는 문자열에 대해서 오동작 방지(0x00)
            {
                int nLen = n;
                if(nLen == 0)
                    return strResult;
                else
                    return new String(bytes, 0, nLen);
            }
        }
        strResult = new String(bytes);
        return strResult;
    }    

    public boolean  Close()
    {
        // Saving must come before initData below, because saveDataFile writes from the slots that
        // initData clears.
        if(m_nUseType == CLIPBOARD_MANAGER_USE_SET)
        {
            if(m_bSetData == true)
                saveDataFile();
        }

        // Resetting the caller, flags and mode means the next use needs a new Open. The return
        // value does not reflect whether saving succeeded.
        initData();
        m_pszCaller        = "";
        m_bReadFile        = false;
        m_bSetData        = false;
        m_nUseType        = CLIPBOARD_MANAGER_USE_NONE;

        return true;
    }

    /**
     * Clears every slot and marks data as set. A set session's Close then writes a file holding
     * only the caller header. In a get session, GetData returns null until the next Open.
     */
    void   Empty()
    {
        initData();
        m_bSetData = true;
    }

    /**
     * In get mode, returns the caller stored in the file. When the file is missing, readDataFile
     * leaves this as "" and tries again on the next call. In other modes, returns the caller
     * passed to Open.
     */
    String  GetCaller()
    {
        if(m_nUseType == CLIPBOARD_MANAGER_USE_GET)
        {
            if(m_bReadFile == false)
                readDataFile();
            return m_pszSaveCaller;
        }
        return m_pszCaller;
    }

    /**
     * Returns the stored array whose format equals the argument cut to 10 bytes, or null when the
     * mode is wrong, no format is given or nothing matches.
     */
    byte[]  GetData(String pszFormat)
    {
        if(m_nUseType != CLIPBOARD_MANAGER_USE_GET)
            return null;

        // In a get session this flag is only set by Empty, which hides the clipboard until the
        // next Open.
        if(m_bSetData == true) return null;

        if(m_bReadFile == false)
            readDataFile();

        if(pszFormat == null || pszFormat.length() == 0)
            return null;

        // Cutting to 10 bytes matches the width of the format field and what SetData does, so a
        // longer name still finds the entry stored under it.
        byte[] bytes = pszFormat.getBytes();
        if(bytes.length > 10)
            pszFormat = new String(bytes, 0, 10);

        for(int nKey=0; nKey<5; nKey++)
        {
            byte[] byteData = null;
            switch(nKey)
            {
            case 0:    byteData = mData0;    break;
            case 1:    byteData = mData1;    break;
            case 2:    byteData = mData2;    break;
            case 3:    byteData = mData3;    break;
            case 4:    byteData = mData4;    break;
            }
            if(byteData == null)
                break;

            if(mFormat[nKey].compareTo(pszFormat) == 0)
            {
                switch(nKey)
                {
                case 0:        return mData0;
                case 1:        return mData1;
                case 2:        return mData2;
                case 3:        return mData3;
                case 4:        return mData4;
                }
            }
        }

        return null;
    }

    /**
     * Clears the slots and flags without saving, so set data from an earlier session that was
     * never closed is dropped.
     */
    public void  Open(String pszType,  String pszCaller)
    {
        initData();

        if(pszCaller == null || pszCaller.length() == 0)
        	m_pszCaller = "";
        else
        {
            byte[] bytes = pszCaller.getBytes();

            if(bytes.length > 16)
            {
            	m_pszCaller = new String(bytes, 0, 16);
            	// Decoding a cut multi-byte character can give a string whose encoding is longer
            	// than 16 bytes, so characters are dropped from the end until it fits the caller
            	// field.
            	while(m_pszCaller.getBytes().length > 16)
            		m_pszCaller = m_pszCaller.substring(0, m_pszCaller.length() - 1);
            }
            else
            	m_pszCaller = pszCaller;
        }
        // A null or unknown type leaves the manager in no-use mode.
        m_nUseType = CLIPBOARD_MANAGER_USE_NONE;
        if(pszType != null)
        {
            if(pszType.compareTo(CLIPBOARD_MANAGER_GET) == 0)
            	m_nUseType = CLIPBOARD_MANAGER_USE_GET;
            else if(pszType.compareTo(CLIPBOARD_MANAGER_SET) == 0)
            	m_nUseType = CLIPBOARD_MANAGER_USE_SET;
        }
        m_bReadFile = false;
        m_bSetData = false;
    }

    /**
     * Needs set mode, a non-empty format and non-empty data. A slot with the same cut format gets
     * its payload replaced; otherwise the first free slot is taken. For example, storing "text"
     * then "html" fills slots 0 and 1, storing "text" again replaces slot 0, and a sixth distinct
     * format returns false.
     */
    boolean  SetData(String  pszFormat, byte[] byteData)
    {
        if(m_nUseType != CLIPBOARD_MANAGER_USE_SET)
            return false;

        if(pszFormat == null || pszFormat.length() == 0)
            return false;

        if(byteData == null || byteData.length == 0)
            return false;

        // Only the first store of a session clears the slots. Once Empty or an earlier SetData has
        // set the flag, the slots already filled are kept.
        if(m_bSetData == false)
        {
            initData();
            m_bSetData = true;
        }

        byte[]  bytes = pszFormat.getBytes();
        if(bytes.length > 10)
            pszFormat = new String(bytes, 0, 10);


        int nKey = 0;
        for(nKey=0; nKey<5; nKey++)
        {
            byte[] byteTemp = null;
            switch(nKey)
            {
            case 0:    byteTemp = mData0;    break;
            case 1:    byteTemp = mData1;    break;
            case 2:    byteTemp = mData2;    break;
            case 3:    byteTemp = mData3;    break;
            case 4:    byteTemp = mData4;    break;
            }
            if(byteTemp == null)
                break;

            if(mFormat[nKey].compareTo(pszFormat) == 0)
            {
                switch(nKey)
                {
                case 0:        mData0 = null;        mData0 = byteData.clone();            break;
                case 1:        mData1 = null;        mData1 = byteData.clone();            break;
                case 2:        mData2 = null;        mData2 = byteData.clone();            break;
                case 3:        mData3 = null;        mData3 = byteData.clone();            break;
                case 4:        mData4 = null;        mData4 = byteData.clone();            break;
                }
                mFormat[nKey] = pszFormat;
                return true;
            }
        }

        // All five slots hold other formats, so there is no room for this one.
        if(nKey >= 5)
            return false;

        mFormat[nKey] = pszFormat;

        switch(nKey)
        {
        case 0:        mData0 = byteData.clone();            break;
        case 1:        mData1 = byteData.clone();            break;
        case 2:        mData2 = byteData.clone();            break;
        case 3:        mData3 = byteData.clone();            break;
        case 4:        mData4 = byteData.clone();            break;
        }
        return true;
    }

    /**
     * Resets the formats, the payloads and the caller read from the file. Mode and flags are left
     * for the caller of this method to reset.
     */
    void  initData()
    {
        mFormat[4] = "";
        mFormat[3] = "";
        mFormat[2] = "";
        mFormat[1] = "";
        mFormat[0] = "";

        mData0 = null;
        mData1 = null;
        mData2 = null;
        mData3 = null;
        mData4 = null;

        m_pszSaveCaller = "";
    }

    /**
     * Works only in get mode and clears the slots first, so a missing or short file leaves an
     * empty clipboard. Returns false if the file is missing, cannot be opened or is shorter than
     * the caller header. Entries load in order until one fails a size check or lacks its end
     * marker; that entry and all later ones are dropped, and earlier ones are kept.
     */
    boolean readDataFile()
    {
        if(m_nUseType != CLIPBOARD_MANAGER_USE_GET) return false;

        initData();

        String msFolder = mStrClipboardPath + "/" + CLIPBOARD_MANAGER_DATA;
        PLFile pFile = new PLFile(msFolder);
        InputStream ifs = null;
        int nFileSize = 0;
        if(B2BConfig.USE_UserStoreData())
        {
            if(!InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.fileExists(msFolder))
                return false;

            ifs = InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.readFile(msFolder);
            nFileSize = InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.getLength(msFolder);
        }
        else
        {
            if(!pFile.exists())
                return false;

            try {
                ifs = new PLFileInputStream(pFile);
            } catch (IOException e) {
                CMLog.trace(e.getStackTrace());
            }
            if(ifs == null)
                return false;

            nFileSize = (int) pFile.length();
        }

        // At least the 16-byte caller field must be present.
        if(nFileSize < 16)
        {
            try {
                ifs.close();
            } catch (IOException e) {
                CMLog.trace(e.getStackTrace());
            }
            return false;
        }

        byte[] buffer;
        int nLen,nStart;
        String strfmt = "";
        try {
            // Caller
            buffer = new byte[16];
            ifs.read(buffer) ;

            m_pszSaveCaller = null;
            m_pszSaveCaller = byteToString(buffer);

            // nLen counts the bytes consumed and is checked against the file size before each
            // read. For a single entry "text" with a 5-byte payload, the file is 45 bytes and nLen
            // runs 16, 26, 36, 41, 45, after which the next format check (35 < 45) ends the loop.
            nLen = 16;
            nStart = 0;
            int nSize = 0;

            // read format
            byte[] fmt = new byte[10];
            for(nStart=0; nStart<5; nStart++)
            {
                if( (nFileSize-10) < nLen) break;

                ifs.read(fmt);
                strfmt = byteToString(fmt);
                nLen+=10;

                // 1. 데이터 사이즈
                if( (nFileSize-10) < nLen) break;

                ifs.read(fmt);

                try {
                    nSize = Integer.parseInt(byteToString(fmt));
                } catch (Exception e) {
                    CMLog.trace(e.getStackTrace());
                }
                nLen+=10;

                // 2. 데이터
                if( (nSize < 1) ||
                    (nFileSize < (nLen + nSize)) ) break;

                buffer = new byte[nSize];
                ifs.read(buffer);

                // 3.종료
                nLen += nSize;


                if( (nFileSize-4) < nLen) break;

                byte[] byteEnd = new byte[4];

                ifs.read(byteEnd);
                nLen+=4;

                // An entry is kept only when its four end bytes match what saveDataFile writes.
                // nStart is the slot index, so the loaded entries stay contiguous.
                if( byteEnd[0] == (byte)0xFF &&
                    byteEnd[1] == (byte)0xFE &&
                    byteEnd[2] == (byte)0xFD &&
                    byteEnd[3] == (byte)0xFC )
                {
                	switch(nStart)
                	{
                	case 0:
                		mFormat[0] = strfmt;
                		mData0 = buffer.clone();
                		break;
                	case 1:
                		mFormat[1] = strfmt;
                		mData1 = buffer.clone();
                		break;
                	case 2:
                		mFormat[2] = strfmt;
                		mData2 = buffer.clone();
                		break;
                	case 3:
                		mFormat[3] = strfmt;
                		mData3 = buffer.clone();
                		break;
                	case 4:
                		mFormat[4] = strfmt;
                		mData4 = buffer.clone();
                		break;
                	}
                }
                else
                {
                    // 데이터의 끝 표시가 안되어있으면 이 항목은 버려야 한다.
                    break;
                }
            }
        }
        catch(IOException e)
        {
            CMLog.trace(e.getStackTrace());
        }
        finally
        {
            if(ifs != null)
            {
                try {
                    ifs.close();
                } catch (IOException e) {
                    CMLog.trace(e.getStackTrace());
                }
            }
        }

        // This is also reached after an IOException, so whatever loaded before it counts as read.
        m_bReadFile = true;

        return true;
    }

    /**
     * Works only in set mode. Writes the caller header, then each slot in order in the layout
     * readDataFile parses. Returns false if the file cannot be created or opened, or if a write
     * throws.
     */
    boolean saveDataFile()
    {
        if(m_nUseType != CLIPBOARD_MANAGER_USE_SET) return false;

        boolean bRet = true;
        String msFolder = mStrClipboardPath + "/" + CLIPBOARD_MANAGER_DATA;

        OutputStream ofs = null;
        if(B2BConfig.USE_UserStoreData())
        {
            boolean bAppend = true;
            if(InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.fileExists(msFolder))
                bAppend = false;
            ofs = InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.writeFile(msFolder, bAppend);
        }
        else
        {
            PLFile pFile = new PLFile(msFolder);
            if(!pFile.exists())
            {
                try {
                    pFile.createNewFile();
                } catch (IOException e) {
                    CMLog.trace(e.getStackTrace());
                    return false;
                }
            }

            FileUtils.changePermissions(pFile, true, true, true, false);
            try {
                ofs = new PLFileOutputStream(pFile);
            } catch (FileNotFoundException e) {
                CMLog.trace(e.getStackTrace());
                return false;
            }
        }


        // Caller
        byte[] buffer = null;
        // Open has already cut the caller to at most 16 bytes, so its bytes are written and zeros
        // pad the field to 16. A caller "viewer" is followed by 10 zero bytes, and an empty caller
        // gives 16 zeros.
        int nCallerLen = m_pszCaller.length();
        try {
            if(nCallerLen>0)
            {
                buffer = m_pszCaller.getBytes();
                nCallerLen = buffer.length;
                ofs.write(buffer);
            }
            if(nCallerLen<16)
            {
            	buffer = new byte[16];
                ofs.write(buffer,0,16-nCallerLen);
            }

            // Set
            for(int nKey=0; nKey<5; nKey++)
            {
                byte[] byteData = null;
                switch(nKey)
                {
                case 0:    byteData = mData0;    break;
                case 1:    byteData = mData1;    break;
                case 2:    byteData = mData2;    break;
                case 3:    byteData = mData3;    break;
                case 4:    byteData = mData4;    break;
                }
                if(byteData == null)
                    break;

                // format
                int nLen = 0;
                // The format is padded with zeros to 10 bytes, which byteToString strips on
                // reading.
                nLen = mFormat[nKey].length();
                buffer = null;
                buffer = mFormat[nKey].getBytes();
                nLen = buffer.length;
                ofs.write(buffer);
                if(nLen< 10)
                {
                	byte[] byteTemp = new byte[10];
                    ofs.write(byteTemp,0,10-nLen);
                }

                // length
                buffer = null;
                // The length is written as decimal text, and the largest int has 10 digits, so it
                // fits the 10-byte field. A 5-byte payload gives "5" followed by nine zeros.
                buffer = Integer.toString(byteData.length).getBytes();
                nLen = buffer.length;
                ofs.write(buffer);
                if(nLen<10)
                {
                	byte[] byteTemp = new byte[10];
                    ofs.write(byteTemp,0,10-nLen);
                }

                // data
                ofs.write(byteData);

                // end
                byte[] fmt = new byte[4];
                // readDataFile needs these four bytes after the payload to accept the entry.
                fmt[0] = (byte)0xFF;
                fmt[1] = (byte)0xFE;
                fmt[2] = (byte)0xFD;
                fmt[3] = (byte)0xFC;

                ofs.write(fmt);
            }

        }
        catch (IOException e)
        {
            CMLog.trace(e.getStackTrace());
            bRet = false;
        }
        finally
        {
            // The stream is closed whether writing succeeded or threw.
            if(ofs != null)
            {
                try {
                    ofs.close();
                } catch (IOException e) {
                    CMLog.trace(e.getStackTrace());
                }
            }
        }

        return bRet;
    }
}

package clipboard;

import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.SimpleFileOutputStream;
import com.privenex.porting.ThrottledFileInputStream;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 클립보드 text와 최대 5개의 slot 데이터를 파일에 저장하고 읽어온다.
 */
@Deprecated
public class ClipboardStore {

	/**
	 * 서비스에서 부여된 string
	 */
	private String text = "";
	/**
	 * 로딩된 string
	 */
	private String header = "";
	/**
	 * 현재 로딩된 상태 여부 
	 */
	private boolean loaded = false;
	/**
	 * 내용 변경 여부, 즉 저장할 필요가 있는지 여부
	 */
	private boolean dirty = false;
	
	/**
	 * slot 정보
	 */
	private String[] slotNames = new String[5];
	
	/**
	 * Slots fill from index 0 with no gaps. The first null data array marks the end of the list,
	 * and putSlot, getSlot and save all stop scanning there.
	 */
	private byte[] slotData0 = null;
	private byte[] slotData1 = null;
	private byte[] slotData2 = null;
	private byte[] slotData3 = null;
	private byte[] slotData4 = null;
	
	/**
	 * 처리 모드 (0: 없음, 1: 읽기(get), 2: 쓰기(set))
	 */
	private int mode;
	
	/**
	 * 파일을 저장하거나 읽어올 대상 경로
	 */
	private String basePath;
	
	/**
	 * @param base 작업을 처리할 path
	 */
	ClipboardStore(String base) {
		// The object starts in mode 0, where putSlot, getSlot, load and save all refuse to work
		// until open sets "get" or "set".
		dirty = false;
		loaded = false;
		mode = 0;
		basePath = base;
	}
	
	/**
	 * string을 생성해준다.
	 * 0 or null로 끝나는 string이라면 0을 기점으로 생성해준다.
	 * @param array byte array
	 * @return string 생성된 string
	 */
	private String readString(byte[] array) {
		String newStr = "";
		if (array == null || array.length == 0) {
			return newStr;
		}

		// Fixed-width fields are zero-padded by save, so the first zero byte ends the value. A
		// zero at index 0 gives an empty string.
		for (int i=0, length=array.length; i<length; i++) {
			if (array[i] == 0) {	// null을 만나는 경우 해당 인덱스 까지만 리턴
				if (i != 0) {
					return new String(array, 0, i);
				}
				else {
					return newStr;
				}
			}
		}
		
		return new String(array);	// 0이 없다면 전체로 생성
	}

	/**
	 * 문자가 중간에 잘리지 않도록 최대 max byte 이내로 string을 자른다.
	 * @param s 원본 string
	 * @param max 최대 byte 수
	 * @return 잘린 string
	 */
	private String cutToBytes(String s, int max) {
		byte[] temp = s.getBytes();
		int n = Math.min(max, temp.length);
		String cut = new String(temp, 0, n);
		while (n > 0 && cut.getBytes().length > max) {
			n--;
			cut = new String(temp, 0, n);
		}
		return cut;
	}
	
	/**
	 * 주어진 값을 기반으로 Clipboard를 초기화 해준다.
	 * @param mode mode의 종류
	 * @param text 초기화된 text 
	 */
	public void open(String mode, String text) {
		this.clearSlots();

		if (text != null && text.length() != 0) {
			byte[] temp = text.getBytes();
			// The header field in the file is 16 bytes, so longer text is cut to at most 16
			// bytes on a character boundary before being kept.
			if (temp.length > 16) {
				text = cutToBytes(text, 16);
			}
		}
		else {
			text = "";
		}
		this.text = text;
	
		this.mode = 0;
		if (mode != null) {
			// Any value other than "get" or "set", including null, leaves mode 0.
			if (mode.compareTo("get") == 0) {
				this.mode = 1;
			}
			else if (mode.compareTo("set") == 0) {
				this.mode = 2;
			}
		}
		
		loaded = false;
		dirty = false;
	}
	
	/**
	 * ClipBoard 연산을 종료한다.
	 * @return 항상 true
	 */
	public boolean close() {
		// 저장 모드는 변경된 내용을 기록한다.
		if (mode == 2 && dirty) {
			this.save();
		}
		this.clearSlots();
		this.text = "";
		this.loaded = false;
		this.dirty = false;
		this.mode = 0;
		
		return true;
	}
	
	/**
	 * slot 내용을 추가해 준다.
	 * @param slot slot의 이름
	 * @param content slot에 저장할 데이터
	 * @return slot 정보가 잘 set됐는지 여부
	 */
	boolean putSlot(String slot, byte[] content) {
		// Write 모드에서만 동작
		if (mode != 2) {
			return false;
		}
		
		// slot name과 slot data가 비어있는 경우는 return false
		if (slot == null || slot.length() == 0 || content == null || content.length == 0) {
			return false;
		}

		// 처음 호출에서는 우선 slot 정보를 청소해준다.
		if (dirty == false) {
			this.clearSlots();
			dirty = true;
		}
		
		byte[] temp = slot.getBytes();
		// Names are stored in a 10-byte field, so they are cut before comparing. Lookups cut the
		// same way and still match.
		if (temp.length > 10) {
			slot = cutToBytes(slot, 10);
		}
		
		int i, count = 0;
		byte[] slotData = null;
		for (i=0; i<5; i++) {
			switch (i) {
				case 0:
					slotData = slotData0;
					break;
				case 1:
					slotData = slotData1;
					break;
				case 2:
					slotData = slotData2;
					break;
				case 3:
					slotData = slotData3;
					break;
				case 4:
					slotData = slotData4;
					break;
			}
			
			if (slotData == null) {
				break;
			}
			
			// 현재 할당된 count를 +1 해놓고, slot 이름이 같다면 해당 데이터를 교체해준다.
			count = i + 1;
			
			// A repeated name replaces that slot's data in place and keeps its position.
			if (slotNames[i].compareTo(slot) == 0) {
				switch (i) {
					case 0:
						slotData0 = null;
						// The data is copied so later changes to the caller's array do not change
						// what is saved.
						slotData0 = content.clone();
						break;
					case 1:
						slotData1 = null;
						slotData1 = content.clone();
						break;
					case 2:
						slotData2 = null;
						slotData2 = content.clone();
						break;
					case 3:
						slotData3 = null;
						slotData3 = content.clone();
						break;
					case 4:
						slotData4 = null;
						slotData4 = content.clone();
						break;
				}
				slotNames[i] = slot;
				return true;
				
			}
		}

		// 모든 slot이 사용 중이라면 추가할 수 없다.
		if (count == 5) {
			return false;
		}
		
		slotNames[count] = slot;
		switch(count) {
			case 0:
				slotData0 = content.clone();
				break;
			case 1:
				slotData1 = content.clone();
				break;
			case 2:
				slotData2 = content.clone();
				break;
			case 3:
				slotData3 = content.clone();
				break;
			case 4:
				slotData4 = content.clone();
				break;
		}
		
		return true;
	}
	
	/**
	 * @param slot 읽어올 slot 이름
	 * @return slot 데이터, 없으면 null
	 */
	byte[] getSlot(String slot) {
		// Read 모드에서만 동작
		if (mode != 1) {
			return null;
		}
		
		// dirty 상태에서는 읽지 않는다.
		if (dirty) {
			return null;
		}
		
		// 내용이 아직 Load 되기 전이라면, 최초 1회 load한다.
		if (!loaded) {
			// Load runs on first use. A failed load leaves loaded false, so it is attempted again
			// on the next call.
			this.load();
		}
		
		if (slot == null || slot.length() == 0) {
			return null;
		}
		
		byte[] temp = slot.getBytes();
		if (temp.length > 10) {
			slot = cutToBytes(slot, 10);
		}
		
		for (int i=0; i<5; i++) {
			boolean isFinish = false;
			switch (i) {
				case 0:
					if (slotData0 == null) {
						isFinish = true;
					}
					break;
				case 1:
					if (slotData1 == null) {
						isFinish = true;
					}
					break;
				case 2:
					if (slotData2 == null) {
						isFinish = true;
					}
					break;
				case 3:
					if (slotData3 == null) {
						isFinish = true;
					}
					break;
				case 4:
					if (slotData4 == null) {
						isFinish = true;
					}
					break;
			}
			
			if (isFinish) {
				break;
			}
			
			if (slotNames[i].compareTo(slot) == 0) {
				if (i == 0) {
					return slotData0;
				}
				else if (i == 1){
					return slotData1;
				}
				else if (i == 2){
					return slotData2;
				}
				else if (i == 3){
					return slotData3;
				}
				else if (i == 4){
					return slotData4;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * slot 내용을 비우고 dirty flag를 set해준다.
	 */
	void markDirty() {
		// In "set" mode this makes close write a file with only the header and no slots.
		this.clearSlots();
		dirty = true;
	}
	
	/**
	 * Read 모드에서는 로딩된 header를, 그 외에는 설정된 text를 돌려준다.
	 * @return text 
	 */
	String getText() {
		if (mode == 1) {
			if (!loaded) {
				this.load();
			}
			return header;
		} 
		else {
			return text;
		}
	}
	
	/**
	 * 현재 가진 slot 내용, header을 clear 해준다.
	 */
	void clearSlots() {
		slotNames[4] = "";
		slotNames[3] = "";
		slotNames[2] = "";
		slotNames[1] = "";
		slotNames[0] = "";
		
		slotData0 = null;
		slotData1 = null;
		slotData2 = null;
		slotData3 = null;
		slotData4 = null;
		header = "";
	}
	
	/**
	 * Clipboard 모드에서 파일로부터 데이터를 읽어오는 메서드
	 * @return mode가 다르거나 파일이 없거나 너무 작다면 false
	 */
	boolean load() {
		if (mode != 1) {
			return false;
		}

		this.clearSlots();
		
		String clipboardPath = basePath + "/clipboard";
		CopyableFile clipboardFile = new CopyableFile(clipboardPath);
		InputStream istream= null;
		int size = 0;

		if (FeatureConfig.hasStoreData()) {
			boolean RET = InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.fileExists(clipboardPath);
			if (RET == false) {
				return false;
			}
			istream = InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.readFile(clipboardPath);
			size =InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.getLength(clipboardPath);
		} else {
			if (!clipboardFile.exists()) {
				return false;
			}
			
			try {
				istream = new ThrottledFileInputStream(clipboardFile);
			} catch (IOException e) {
				CMLog.trace(e.getStackTrace());				
			}
				
			if (istream == null) {
				return false;
			}
			
			size = (int)clipboardFile.length();
		}
		
		// A file shorter than the 16-byte header holds no usable data.
		if (size < 16) {
			try {
				istream.close();
			} catch (IOException e) {
				CMLog.trace(e.getStackTrace());
			}
			return false;
		}
		
		byte[] headerBuffer = new byte[16];
		byte[] nameBuffer = new byte[10];
		int count = 0;
		byte[] slotBuffer = null;
		String slotName = null;
		int nCount = 0;
		byte[] separator = new byte[4];
		
		try {
			int nReadSize = 16;
			
			istream.read(headerBuffer);
			header = null;
			header = this.readString(headerBuffer);
			
			// Each record is a 10-byte name, a 10-byte decimal length, the data, then a 4-byte
			// separator. A slot "a" with 3 bytes takes 10+10+3+4 = 27 bytes, giving a 43-byte
			// file. Each read is checked against size first.
			while (true) {
				if ((nReadSize > (size - 10))) {
					break;
				}
				istream.read(nameBuffer);
				nReadSize += 10;
				slotName = this.readString(nameBuffer);
				
				if ((nReadSize > (size - 10))) {
					break;
				}
				try {
					istream.read(nameBuffer);
					nCount = Integer.parseInt(this.readString(nameBuffer));
				} catch (Exception e) {
					CMLog.trace(e.getStackTrace());
				}
				nReadSize += 10;
				
				// A zero or negative length ends parsing.
				if (nCount < 1) {
					break;
				}
				nReadSize += nCount;
				if (nReadSize > size) {
					break;
				}
				slotBuffer = new byte[nCount];
				istream.read(slotBuffer);
				
				if ((nReadSize > (size - 4))) {
					break;
				}
				istream.read(separator);
				nReadSize += 4;
				// A record is kept only if its trailing separator matches. Otherwise parsing stops
				// and earlier records stay loaded.
				if ((separator[0] == (byte)0xFF) && (separator[1] == (byte)0xFE) && (separator[2] == (byte)0xFD) && (separator[3] == (byte)0xFC)) {
					
					switch (count) {
						case 0:
							slotNames[0] = slotName;
							slotData0 = slotBuffer.clone();
							break;
						case 1:
							slotNames[1] = slotName;
							slotData1= slotBuffer.clone();
							break;
						case 2:
							slotNames[2] = slotName;
							slotData2= slotBuffer.clone();
							break;
						case 3:
							slotNames[3] = slotName;
							slotData3= slotBuffer.clone();
							break;
						case 4:
							slotNames[4] = slotName;
							slotData4= slotBuffer.clone();
							break;
					}
					// At most five records are read, matching the five slots.
					if (++count == 5) {
						break;
					}
				}
				else {
					break;
				}
			}
		}
		catch (IOException e) {
			CMLog.trace(e.getStackTrace());
		} finally {
			try {
				if (istream != null) {
					istream.close();
				}
			} catch (IOException e) {
				CMLog.trace(e.getStackTrace());							
			}
		}
		
		// A partly parsed file still counts as loaded, so it is not read again in this session.
		loaded = true;
		return true;
	}
	
	/**
	 * Clipboard mode에서 파일에 데이터를 write 하는 메서드
	 * @return boolean값, mode가 다르거나 stream이 정상이 아니라면 false를 return
	 */
	boolean save() {
		if (mode != 2) {
			return false;
		}
		
		String clipboardPath = basePath + "/clipboard";
		
		OutputStream ostream = null;
		
		if (FeatureConfig.hasStoreData()) {
			boolean fileExists = InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.fileExists(clipboardPath);
			
			ostream = InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.writeFile(clipboardPath, !fileExists);
		}
		else {
			CopyableFile clipboardFile = new CopyableFile(clipboardPath);
			
			if (!clipboardFile.exists()) {
				try {
					clipboardFile.createNewFile();
				} catch (IOException e) {
					CMLog.trace(e.getStackTrace());
					return false;
				}
			}
			FileUtils.changePermissions(clipboardFile, true, true, true, false);
			
			try {
				ostream = new SimpleFileOutputStream(clipboardFile);
			} catch (FileNotFoundException e) {
				CMLog.trace(e.getStackTrace());
				return false;
			}
		}
		
		int nLength = text.length();
		int size = 0;
		byte[] headerBuffer = null;
		// 고정 길이 필드를 0으로 채우기 위한 buffer
		byte[] padding = new byte[16];
		
		try {
			if (nLength > 0) {
				headerBuffer = text.getBytes();
				size = headerBuffer.length;
				ostream.write(headerBuffer);
			}
			
			if (size < 16) {
				// Zero padding keeps the header at exactly 16 bytes when the text is shorter.
				ostream.write(padding, 0, (16-size));
			}

			byte[] slotData = null;
			for (int i=0; i<5; i++) {
				switch (i) {
					case 0:
						slotData = slotData0;
						break;
					case 1:
						slotData = slotData1;
						break;
					case 2:
						slotData = slotData2;
						break;
					case 3:
						slotData = slotData3;
						break;
					case 4:
						slotData = slotData4;
						break;
				}
				
				if (slotData == null) {
					break;
				}
				
				nLength = slotNames[i].length();

				headerBuffer = slotNames[i].getBytes();
				size = headerBuffer.length;
				ostream.write(headerBuffer);
				
				if (size < 10) {
					ostream.write(padding, 0, (10-size));
				}
				
				// The length is written as decimal text in a 10-byte field, which load parses with
				// Integer.parseInt.
				headerBuffer = Integer.toString(slotData.length).getBytes();
				size = headerBuffer.length;
				ostream.write(headerBuffer);
				if (size < 10) {
					ostream.write(padding, 0, (10-size));
				}
				ostream.write(slotData);
				// The separator bytes must match the values load checks.
				ostream.write((byte)0xFF);
				ostream.write((byte)0xFE);
				ostream.write((byte)0xFD);
				ostream.write((byte)0xFC);			
			}
		} catch (IOException e) {
			CMLog.trace(e.getStackTrace());
			return false;
		} finally {
			try {
				if (ostream != null) {
					ostream.close();
				}
			} catch (IOException e) {
				CMLog.trace(e.getStackTrace());
			}
		}
		
		return true;
	}
}

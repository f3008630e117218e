/*
 * Groups storage knowledge as static helpers keyed on path prefixes. SDCardList picks the
 * action-bar icon for a storage root. ExternalSD holds the known removable-storage and USB mount
 * roots and tests whether a path lies under one of them.
 */
package com.privenex.common;

import com.privenex.polarisoffice6.R;
import com.privenex.porting.FeatureConfig;

public interface DeviceConfig {

	class SDCardList {
		
		public static int getActionbarIcon(String sdcard_path) {
			// The device icon is the default for any path that matches none of the prefixes below;
			// the first match wins.
			int resID = R.drawable.ico_path_device_n;	
			
			if (sdcard_path.startsWith("/storage/extSdCard")) {
				resID = R.drawable.ico_path_sdcard_n;
			} else if(sdcard_path.startsWith("/storage/UsbDrive")) {
				resID = R.drawable.ico_path_usb_n;
			} else if(sdcard_path.startsWith("/storage/PersonalPage")) {
				resID = R.drawable.ico_path_folder_n;
			}			
			return resID;
		}
	}
	
	class ExternalSD {

		
		private static final String[] EXTERNAL_USB_PATH = new String[] {
			 														 "/storage/UsbDriveA",
															    	 "/storage/UsbDriveB",
															    	 "/storage/UsbDriveC",
															    	 "/storage/UsbDriveD",
															    	 "/storage/UsbDriveE",
															    	 "/storage/UsbDriveF" };
		
		private static final String[] EXTERNAL_FOLDER_PATH = new String[]{ "/storage/external_sd"    ,
																		   "/Removable/MicroSD"       ,
																		   "/storage/extSdCard"       ,
																		   "/storage/sdcard2"         ,
																		   "/storage/extstorage"      ,
																		   "/storage/private"         ,
																		   "/storage/PersonalPage"     };
		
		/**
		 * Returns 0 when FeatureConfig.isBlackBerry() is true, so loops bounded by this count skip
		 * the external folders.
		 */
		static public int getCount() {
			
			return FeatureConfig.isBlackBerry() ?  0 : EXTERNAL_FOLDER_PATH.length; 
		}
		
		/**
		 * Hands out the backing array itself; its length stays seven even when getCount reports
		 * zero.
		 */
		static public String[] getFolderPath() {
			return EXTERNAL_FOLDER_PATH;
		}
		
		public static boolean isExternalUsbFile(String itemPath) {
			// Plain prefix test against each USB root; the first match returns true.
			for( String usbPath : EXTERNAL_USB_PATH) {
				if( itemPath.startsWith(usbPath) == true)
				{
					return true;
				}	
			}
			return false;
		}
		
		public static boolean isSdCardFile(String itemPath) {
			// Prefix test over every folder root regardless of getCount, so it still answers true
			// for such paths on BlackBerry.
			for( String sdCardPath : EXTERNAL_FOLDER_PATH) {
				if( itemPath.startsWith(sdCardPath) == true)
				{
					return true;
				}	
			}
			return false;
		}
	}
}

/*
 * Builds storage folder paths from static root fields, which are public and assigned elsewhere,
 * and from user settings read through InterfaceManager when FeatureConfig reports them.
 * FolderPaths copies the office root into dataDir once, on first use, and most getters append a
 * fixed folder name to dataDir or polarisRoot.
 */
package app.config;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;

public class StoragePaths {

	public static String baseDir;
	public static String tempDir;
	public static String cacheDir;
	public static String externalDir;

	public static String polarisRoot;
	public static String defaultRoot;

	public static String defaultOfficeRoot;

	public static class FileEntry {

		public int mode = 0;
		public String path = "";
		public FileEntry(String path) {

			this.path = path;
			Uri.fromFile(new CopyableFile(path));
		}
	}

	public static class FolderPaths {

		/**
		 * Computed once when FolderPaths is first loaded, so defaultOfficeRoot or the user setting
		 * must be set before then; later changes are not seen, and a null root makes each
		 * dataDir-based path a string starting with "null".
		 */
		public static String dataDir = getOfficeRootPath();

		public static String getTempEnginePath() {

			return dataDir + "temp_engine";
		}

		public static String getClipboardPath() {

			if(FeatureConfig.hasClipboardPath()) {

				// Returned exactly as configured, with no trailing slash added.
				String clipboardPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserClipboardPath;
				return clipboardPath;
			} else {

				return dataDir + "clipboard";
			}
		}

		public static String getRecoveryPath() {

			return dataDir + "recovery";
		}

		public static String getBookmarkPath() {

			return dataDir + "bookmark";
		}

		public static String getPrintPath() {

			String printDir = FeatureConfig.getPrintPath();
			// A null or empty configured print directory falls back to dataDir plus "print".
			if(TextUtils.isEmpty(printDir) ) return dataDir + "print";
			else							 return printDir;
		}

		public static String getFallbackPath() {
			String cacheDir = FeatureConfig.getFileProviderPath();
			if (TextUtils.isEmpty(cacheDir)) {
				return StoragePaths.defaultRoot;
			}
			return cacheDir;
		}

		public static String getTempUiPath() {

			return dataDir + "temp_ui";
		}

		public static String getFontsPath() {

			return StoragePaths.polarisRoot + getFontsDirName();
		}

		public static String getFontsDirName() {

			return "fonts";
		}

		public static String getDocumentPath() {
			// Order is the fixed path when this device check is true, then a configured browser
			// root, then polarisRoot plus Environment.DIRECTORY_DOCUMENTS; a configured root of
			// "x/docs" becomes "x/docs/".
			if (FeatureConfig.isBlackBerry()) {

				return "/DocSuite/" + Environment.DIRECTORY_DOCUMENTS + "/";
			}
            else {
				if(FeatureConfig.hasBrowserRootPath()) {

					String browserRootPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootPath;
					if (browserRootPath.endsWith("/")) {
						return browserRootPath;
					}
					else {
						return browserRootPath + "/";
					}
				}

				return StoragePaths.polarisRoot + Environment.DIRECTORY_DOCUMENTS +"/";
			}
		}

		/**
		 * Only the user-configured root gets a slash appended; defaultOfficeRoot is returned
		 * unchanged.
		 */
		private static String getOfficeRootPath() {

			if(FeatureConfig.hasOfficeRootPath()) {

				String officeRootPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserOfficeRootPath;
				if (officeRootPath.endsWith("/")) {
					return officeRootPath;
				}
				else {
					return officeRootPath + "/";
				}
			}
			return StoragePaths.defaultOfficeRoot;
		}

		public static String getSaveRootPath() {

			if(FeatureConfig.hasSaveRootFolderPath()) {

				String saveRootFolderPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveRootFolderPath;
				if (saveRootFolderPath.endsWith("/")) {
					return saveRootFolderPath;
				}
				else {
					return saveRootFolderPath + "/";
				}
			}
			// With no configured save root, saving uses the document path, including its own
			// fallbacks.
			return getDocumentPath();
		}

		public static String getThumbnailPath() {

			if(FeatureConfig.hasThumbnailFolderPath()) {

				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserThumbnailFolderPath;
			}

			return dataDir + "thumbnail";
		}


	}
}

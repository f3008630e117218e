/*
 * Gets an image from the camera or a gallery picker and leaves its local file path in
 * mImageFilePath for subclasses. The camera flow names a file in the provider directory and sets
 * mImageFilePath before launching. It keeps the old value in mPrevImageFilePath, so a failed
 * launch or a cancelled capture can restore it. The gallery flow copies the picked image into the
 * UI temp directory and sets the path only after the copy succeeds. Results return through
 * onActivityResult, with request code 18 for the camera and 17 for the gallery.
 */
package com.privenex.document.word.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.privenex.base.CMLog;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFileOutputStream;
import com.privenex.util.Utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PageBackgroundIntentFragment extends BaseFragment {

    private final String TAG = "PageBackgroundIntentFragment";
    
    protected String mImageFilePath = null; // 카메라 이미지 생성때 필요함
    
    /**
     * Holds the path from before the last camera launch; it is put back when that launch fails or
     * the capture is not RESULT_OK.
     */
    private String mPrevImageFilePath = null;
    
    protected void onResultCamera(Intent data) {
        
        // The path was already set in startCameraIntent, so the camera result needs no copy; this
        // only logs when no path was set.
        if (TextUtils.isEmpty(mImageFilePath)) {
            CMLog.e(TAG, "[onResultCamera] mImageFilePath is empty.");
            return;
        }
    }
    
    protected void onResultGallery(Intent data) {
        
        // The MIME type comes from the intent first; if that yields nothing, it is looked up from
        // the data string through Utils.
        String mimeType = data.resolveType(getActivity());
        if (TextUtils.isEmpty(mimeType)) {
            CMDefine.MimeInfo mimeInfo = Utils.getMimeInfo(getActivity().getContentResolver(), data.getDataString());
            
            if (mimeInfo != null) {
                mimeType = mimeInfo.mimeType;
            }
        }
        
        if (TextUtils.isEmpty(mimeType)) {
            CMLog.e(TAG, "[onResultGallery] mimeType is empty.");
            return;
        }
        
        // This is a prefix test: for example, image/png passes while video/mp4 is rejected. Each
        // early return leaves mImageFilePath as it was.
        if (!mimeType.startsWith("image")) {
            CMLog.e(TAG, "[onResultGallery] mimeType is not image type.");
            return;
        }
        
        String filePath = copyImageToInternalStorage(data, mimeType);
        if (TextUtils.isEmpty(filePath)) {
            CMLog.e(TAG, "[onResultGallery] filePath is empty.");
            return;
        }
        
        mImageFilePath = filePath;
    }
    
    /**
     * Returns the absolute path of the copy. It returns null when the URI or its scheme is
     * missing, the source file is absent or unreadable, the temp directory cannot be made, or an
     * IOException occurs.
     */
    private String copyImageToInternalStorage(Intent data, String mimeType) {
        Uri originUri = data.getData();
        
        if (originUri == null) {
            CMLog.e(TAG, "[copyImageToInternalStorage] uri == null");
            
            return null;
        }
        
        String scheme = originUri.getScheme();
        if (scheme == null) {
            CMLog.e(TAG, "[copyImageToInternalStorage] scheme == null");
            
            return null;
        }
        
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            // File URIs are read directly, after existence and read checks that each show a toast
            // on failure; any other scheme, such as content, goes through the ContentResolver.
            if (scheme.equals(ContentResolver.SCHEME_FILE)) {
                PLFile originFile = new PLFile(originUri.getPath());
                if (originFile.exists() == false) {
                    ToastManager.INSTANCE.onMessage(getActivity(), R.string.fm_err_src_not_defined);
                    CMLog.e(TAG, "[copyImageToInternalStorage] " + originFile.toString() + " does not exist.");
                    
                    return null;
                } else if (originFile.canRead() == false) {
                    ToastManager.INSTANCE.onMessage(getActivity(), R.string.str_no_authority);
                    CMLog.e(TAG, "[copyImageToInternalStorage] " + originFile.toString() + " can not read.");
                    
                    return null;
                }
                
                inputStream = new FileInputStream(originFile);
                
            } else {
                inputStream = getActivity().getContentResolver().openInputStream(originUri);
            }
            
            PLFile fileDir = new PLFile(CMDefine.OfficeDefaultPath.getUITempPath());
            if (fileDir.exists() == false) {
                if (fileDir.mkdirs() == false) {
                    CMLog.e(TAG, "[copyImageToInternalStorage] " + fileDir.toString() + " can not create.");
                    
                    return null;
                }
            }
            
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            
            // The name is gallery_image_ plus the current milliseconds plus the extension
            // MimeTypeMap gives for the type, so image/jpeg yields a .jpg name. An existing file
            // with that name is deleted first.
            PLFile destPath = new PLFile(fileDir, "gallery_image_" + System.currentTimeMillis() + "." + extension);
            
            String NewImageFilePath = destPath.getAbsolutePath();
            
            if (destPath.exists()) {
                destPath.delete();
            }
            destPath.createNewFile();
            
            fos = new PLFileOutputStream(destPath);
            
            byte[] buffer = new byte[1024];
            
            int len;
            
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            
            // The path is returned only after every byte is written and flushed. The finally block
            // closes both streams on every exit, including the early returns above.
            return NewImageFilePath;
            
        } catch (IOException e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }
        }
        
        return null;
    }
    
    private PLFile getFileProviderFile() {
        
        // A user file provider path from B2BConfig takes precedence; the default provider path is
        // used when it is null or empty.
        String fileProviderPath = B2BConfig.GET_UserFileProviderPath();
        if (TextUtils.isEmpty(fileProviderPath)) {
            fileProviderPath = CMDefine.OfficeDefaultPath.getProviderPath();
        }
        
        PLFile dirFile = new PLFile(fileProviderPath);
        if (dirFile.exists() == false) {
            if (dirFile.mkdirs() == false) {
                CMLog.e(TAG, "[getFileProviderFile] Could not create " + dirFile.toString());
                
                return null;
            }
        }
        
        // Only names the target (image_capture_ plus the current milliseconds, with a .jpg
        // extension); the file itself is not created here.
        PLFile filePath = new PLFile(dirFile, "image_capture_" + System.currentTimeMillis() + ".jpg");
        
        return filePath;
    }
    
    private boolean isAvailableIntent(Intent intent) {
        
        List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        // True when at least one activity matches with MATCH_DEFAULT_ONLY. Both launchers check
        // this first, so the user gets a toast instead of a launch.
        return list.size() > 0 ? true : false;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CMLog.d(TAG, "[onActivityResult] requestCode : " + requestCode + ", resultCode : " + resultCode);
        
        // A cancelled capture restores the path that mImageFilePath held before the launch.
        if (resultCode != Activity.RESULT_OK) {
            CMLog.e(TAG, "[onActivityResult] requestCode : " + requestCode + " is not RESULT_OK.");
            // Only the camera flow changes the path before launching, so a cancelled gallery pick
            // has nothing to undo.
            if (requestCode == 18) {
                mImageFilePath = mPrevImageFilePath;
            }
            
            return;
        }
        
        // 18: camera, 17: gallery
        switch (requestCode) {
        case 18:
            onResultCamera(data);
            break;
        case 17:
            onResultGallery(data);
            break;
        }
    }
    
    protected void startCameraIntent() {
        
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        
        if (isAvailableIntent(intent) == false) {
            ToastManager.INSTANCE.onMessage(getActivity(), R.string.toastpopup_cannot_camera);
            return;
        }
        
        PLFile file = getFileProviderFile();
        if (file == null) {
            CMLog.e(TAG, "[startCameraIntent] file == null.");
            return;
        }
        
        // The path is set before launching because onResultCamera reads it from this field, not
        // from the returned intent.
        mPrevImageFilePath = mImageFilePath;
        mImageFilePath = file.getAbsolutePath();
        
        Uri uri = null;
        
        try {
            // The authority is the package name plus .fileprovider. FileProvider throws
            // IllegalArgumentException when the file lies outside its configured paths, and the
            // resulting null uri restores the previous path below.
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            CMLog.trace(e.getStackTrace());
            ToastManager.INSTANCE.onMessage(getActivity(), R.string.fm_err_unknown);
        }
        if (uri == null) {
            CMLog.e(TAG, "[startCameraIntent] uri == null.");
            mImageFilePath = mPrevImageFilePath;
            
            return;
        }
        
        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Read and write access is granted to every package that can handle the capture intent,
        // since the chooser may hand the URI to any of them.
        for (ResolveInfo resolveInfo : resInfoList) {
            getActivity().grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        
        // EXTRA_OUTPUT tells the camera app where to write the image. setFlags replaces all of the
        // intent's flags with the write grant alone.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        
        try {
            startActivityForResult(Intent.createChooser(intent, ""), 18);
        } catch (ActivityNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            // A launch failure undoes the path change, just as a cancel does.
            mImageFilePath = mPrevImageFilePath;
            ToastManager.INSTANCE.onMessage(getActivity(), R.string.toastpopup_cannot_camera);
        }
    }
    
    protected void startGalleryIntent() {
        
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Accepts any image type; the availability check runs before the title extra and the
        // chooser are added.
        intent.setType("image/*");
        
        if (isAvailableIntent(intent) == false) {
            ToastManager.INSTANCE.onMessage(getActivity(), R.string.toastpopup_cannot_picture_import);
            return;
        }
        
        intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.dm_insert_image));
        try {
            startActivityForResult(Intent.createChooser(intent, ""), 17);
        } catch (ActivityNotFoundException e) {
            CMLog.trace(e.getStackTrace());
            ToastManager.INSTANCE.onMessage(getActivity(), R.string.toastpopup_cannot_picture_import);
        }
    }
}

/*
 * Holds one browser entry: its path, display name, folder flag and a drawable resource id for its
 * icon. The icon id is either set directly or derived from a file name by setExtType(String). That
 * overload lowercases the extension and maps it through setExtImage. As a side effect it also
 * replaces the stored name with the name minus its extension. Because of that side effect it must
 * run after setName, or setName would restore the full name.
 */
package com.privenex.polarisoffice.common.Internalfilebrowser;

import com.privenex.polarisoffice.R;

public class InternalFileBrowserItem {

    private String mPath;
    private String mName;
    private boolean mIsFolder;
    /**
     * Drawable resource id, 0 until one of the setExtType overloads assigns it.
     */
    private int mExtension;

    /**
     * Maps a lowercase extension to a file-type icon. Any unlisted extension gets the unknown
     * icon: "docx" gives the docx icon, "zip" the unknown one.
     */
    private int setExtImage(String ext) {
        int extType = R.drawable.p7_fb_ico_file_unknown;

        switch (ext) {
            case "txt":
            case "asc":
            case "gul":
                extType = R.drawable.p7_fb_ico_file_txt;
                break;

            case "csv":
                extType = R.drawable.p7_fb_ico_file_csv;
                break;

            case "bmp":
            case "dib":
            case "jpg":
            case "jpeg":
            case "gif":
            case "pcx":
            case "tif":
            case "tiff":
            case "wmf":
            case "emf":
            case "png":
            case "wbmp":
                extType = R.drawable.p7_fb_ico_file_image;
                break;

            case "doc":
            case "dot":
                extType = R.drawable.p7_fb_ico_file_doc;
                break;

            case "docx":
            case "dotx":
                extType = R.drawable.p7_fb_ico_file_docx;
                break;

            case "rtf":
                extType = R.drawable.p7_fb_ico_file_rtf;
                break;

            case "hwp":
                extType = R.drawable.p7_fb_ico_file_hwp;
                break;

            case "pdf":
                extType = R.drawable.p7_fb_ico_file_pdf;
                break;

            case "xls":
            case "xlt":
                extType = R.drawable.p7_fb_ico_file_xls;
                break;

            case "xlsx":
            case "xltx":
                extType = R.drawable.p7_fb_ico_file_xlsx;
                break;

            case "xlsm":
                extType = R.drawable.p7_fb_ico_file_xlsm;
                break;

            case "ppt":
            case "pot":
                extType = R.drawable.p7_fb_ico_file_ppt;
                break;

            case "pptx":
            case "potx":
                extType = R.drawable.p7_fb_ico_file_pptx;
                break;

            case "ppsx":
                extType = R.drawable.p7_fb_ico_file_ppsx;
                break;

            case "pptm":
                extType = R.drawable.p7_fb_ico_file_pptm;
                break;

            case "pps":
                extType = R.drawable.p7_fb_ico_file_pps;
                break;

            case "docm":
                extType = R.drawable.p7_fb_ico_file_docm;
                break;

            case "odt":
                extType = R.drawable.p7_fb_ico_file_odt;
                break;
        }

        return extType;
    }

    public int getExtType(){
        return mExtension;
    }

    public void setExtType(String name) {

        // Names without a dot leave both the name and the icon id unchanged.
        if(!name.isEmpty() && name.contains(".")) {
            int pos = name.lastIndexOf('.');

            // 확장자가 명시되지 않는 파일인 경우는 확장자를 설정하지 않음.
            if( pos > 0 && pos != name.length()-1) {
                mName = name.substring(0, pos);
                mExtension = setExtImage(name.substring(pos + 1).toLowerCase());
            }
        }
    }

    /**
     * Sets the resource id directly, as done for folder and ".." entries.
     */
    public void setExtType(int type){
        mExtension = type;
    }

    public boolean getIsFolder(){
        return mIsFolder;
    }

    public void setIsFolder(boolean val){
        mIsFolder = val;
    }

    public String getName(){
        return mName;
    }

    public void setName(String name){
        mName = name;
    }

    public String getPath(){
        return mPath;
    }

    public void setPath(String path){
        mPath = path;
    }
}

/*
 * Holds a file's parent directory, base name and extension as separate public fields, and rebuilds
 * file names and full paths from them. setFileName splits an incoming name into base name and
 * extension, and the class is Serializable.
 */
package app.file;

import java.io.Serializable;

public class FileInfo implements Serializable{

    /**
     * All string fields start as empty rather than null, so the equals calls on parentPath do not
     * throw unless a caller assigns null.
     */
    public String parentPath = "";
    public String name = "";
    public String extension = "";
    public long size = 0;
    public long lastModified = 0;
    /**
     * When non-empty, this replaces extension in getFileName.
     */
    public String alternateExtension = "";

    public FileInfo()
    {
    }

    public String getFullPath()
    {
        String directoryPath = parentPath;
        // A root parent is treated as empty, so the join below gives "/a.txt" instead of
        // "//a.txt".
        if( directoryPath.equals("/") )
            directoryPath = "";

        String fileName = getFileName();
        // With no file name the object stands for a directory: root gives "/", and any other
        // parent is returned as is.
        if( fileName == null || fileName.length() == 0 )
        {
            if( directoryPath.equals("") )
                return "/";
            else
                return directoryPath;
        }

        return directoryPath + "/" + fileName;
    }

    public String getFileName()
    {
        if( alternateExtension != null && alternateExtension.length() != 0 )
        {
            return name + "." + alternateExtension;
        }
        else if( extension != null && extension.length() != 0 )
        {
            return name + "." + extension;
        }
        return name;
    }

    public String getDirectoryPath()
    {
        // Collapses "//" pairs, then maps root to empty so callers can append "/name".
        String directoryPath = parentPath.replace("//", "/");
        if( directoryPath.equals("/") )
            directoryPath = "";
        return directoryPath;
    }

    public void setFileName(String fileName) {
        // only one to four characters after the last dot count as an extension
        int index = fileName.lastIndexOf('.');
        // For example, "report.docx" (length 11, dot at 6, 6 > 5) splits into "report" and "docx".
        // A leading dot or a trailing dot keeps the whole string as name. The else branch leaves
        // extension as it was.
        if( index > 0 && index > fileName.length()-6 && index != fileName.length()-1 ) {
            name = fileName.substring(0, index);
            extension = fileName.substring(index+1);
        }
        else {
            name = fileName;
        }
    }
}

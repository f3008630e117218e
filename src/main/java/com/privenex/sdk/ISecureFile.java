package com.privenex.sdk;

/**
 * [사용자 → SDK] 암호화된 파일 처리
 */

public interface ISecureFile {
    /**
     * Mode passed to both prepareFileTransfer and endFileTransfer.
     */
    enum IFT_MODE {
        READ,    // 읽기용
        SAVE    // 쓰기용
    }

    long length(String strFilePath);

    /**
     * A transfer runs as prepareFileTransfer, then repeated readFileData or saveFileData, then
     * endFileTransfer with the same mode.
     */
    int prepareFileTransfer(IFT_MODE eIFTmode, String strFilePath);

    byte[] readFileData(String strFilePath);

    void saveFileData(String strFilePath, byte[] buffer, boolean isEnd);

    void endFileTransfer(IFT_MODE eIFTmode, String strFilePath);

    void onError(String filePath);

    /**
     * file transfer info api call timing
     * you can distinguish between export PDF and save
     */
    void IsExportPdf(boolean isPdf);

    /**
     * ZeroByte file export PPT , User Should Privider the File Name
     * In Default , SDK Use the Untitled+ COUNT + pptx
     * If We Open Secuire File , SDK Call This Function To Provide a Zero Byte PPTX File Name
     *
     * @param strFilePath Please Remove File Name Then in Folder Create the untitled + COUNT + pptx File
     */
    String getFileNameForZeroBytePPT( String strFilePath);
}

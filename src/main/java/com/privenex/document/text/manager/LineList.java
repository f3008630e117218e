/*
 * Spools lines of text to a temporary file in the print folder and reads them back in order. Lines
 * go in with add, finishAdd closes the writer so buffered lines reach the file, and get then
 * returns successive lines until null. reset closes the reader so the next get starts again from
 * the first line, and delete removes the file. IOExceptions are logged rather than thrown.
 */
package com.privenex.document.text.manager;

import com.privenex.base.CMLog;
import com.privenex.define.CMDefine;
import com.privenex.porting.CopyableFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LineList {

    private final String TAG = LineList.class.getSimpleName();
    private BufferedWriter out = null;
    private BufferedReader in = null;
    private String mPrintFolder = null;

    public LineList() {
        CopyableFile folder = new CopyableFile(CMDefine.OfficeDefaultPath.getPrintPath());
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                CMLog.e(TAG, "[LineList] " + folder.getAbsolutePath() + " mkdirs fail.");
            }
        }

        // The path names the file itself, using the current time in milliseconds; if the writer
        // fails to open, out stays null and add and finishAdd do nothing.
        mPrintFolder = folder.getAbsolutePath() + "/text_" + System.currentTimeMillis();
        try {
            out = new BufferedWriter(new FileWriter(mPrintFolder));
        } catch (IOException e) {
            CMLog.trace(e.getStackTrace());
        }
    }

    public void add(String strText) {
        try {
            if (out == null)
                return;

            out.write(strText);
            out.newLine();
        } catch (IOException e) {
            CMLog.trace(e.getStackTrace());
        }
    }

    public void delete() {
        CopyableFile file = new CopyableFile(mPrintFolder);
        if (file.exists()) {
            if (!file.delete()) {
                CMLog.e(TAG, "[delete] " + file.getAbsolutePath() + " could not delete.");
            }
        }
    }

    public void finishAdd() {
        try {
            if (out == null)
                return;

            out.close();
            out = null;
        } catch (IOException e) {
            CMLog.trace(e.getStackTrace());
        }
    }

    /**
     * Opens the reader on the first call, and returns null at end of file or when reading fails.
     */
    public String get() {
        String strLine = null;
        try {
            if (in == null) {
                in = new BufferedReader(new FileReader(mPrintFolder));
            }
            strLine = in.readLine();
        } catch (IOException e) {
            CMLog.trace(e.getStackTrace());
        }

        return strLine;
    }

    public void reset() {
        try {
            if (in == null)
                return;
            in.close();
            in = null;
        } catch (IOException e) {
            CMLog.trace(e.getStackTrace());
        }
    }
}

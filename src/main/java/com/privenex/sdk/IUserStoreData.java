package com.privenex.sdk;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The host's own storage for the files the office side keeps (clipboard, thumbnails).
 */
public interface IUserStoreData {
	boolean fileExists(String path);

	int getLength(String path);

	InputStream readFile(String path);

	OutputStream writeFile(String path, boolean append);

	boolean deleteFile(String path);
}

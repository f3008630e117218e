/*
 * Uploads one stream as a log to a remote share in three HTTP steps; subclasses supply the stream
 * through getFileName, getFileSize and openInputStream. A GET returns JSON holding chunk and
 * finish URLs, a POST sends the whole stream to the chunk URL, and a second POST sends a title to
 * the finish URL. The static share settings and test flag are read only in the constructor, so
 * they must be set before an instance is created. Cancellation is polled while writing and
 * reading, and request failures are mapped to ErrorCode values returned from doInBackground.
 */
package app.upload;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import com.pelvaro.sharefile.api.SFSdk;

import app.log.core.Exceptions;
import app.log.core.Log2;
import app.task.ErrorCode;
import app.task.TaskException;

public abstract class LogSender extends BaseSender {

	/**
	 * Transport used by the upload steps; both calls block the current thread and report failures
	 * as TaskException.
	 */
	public interface FileApi {
		String get(String url) throws TaskException;

		String post(String url, InputStream dataStream, long size) throws TaskException;
	}

	private class HttpFileApi implements FileApi {

		/**
		 * Invoke the get method of FileAPI in current thread. Note: Connection timeout will waits
		 * for an undefined period of time.
		 *
		 * @param url the FileAPI method URL
		 * @return the response text of the API call
		 * @throws TaskException
		 */
		@Override
		public String get(String url) throws TaskException {
			// Any URL or I/O failure becomes BAD_REQUEST; the body is read inside the try, so the
			// connection is disconnected only after readResponse finishes.
			HttpURLConnection connection = null;
			try {
				URL serverURL = new URL(SFSdk.transportUrl(url));
				Log2.debug("inside file api method -> " + serverURL.toString());
				connection = (HttpURLConnection)serverURL.openConnection();
				connection.setDoOutput(false);
				connection.setDoInput(true);
				connection.setUseCaches(false);
				connection.setRequestProperty("Accept-Language", "en-US");
				connection.connect();
				return readResponse(connection);
			} catch (MalformedURLException e) {
				Exceptions.ignore(e);
				throw new TaskException(ErrorCode.BAD_REQUEST, "URL: " + url);
			} catch (IOException e) {
				Exceptions.ignore(e);
				throw new TaskException(ErrorCode.BAD_REQUEST, e.getMessage());
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		public String post(String url, InputStream dataStream, long size) throws TaskException {
			// Streams dataStream to url in chunkSize pieces, flushing and reporting cumulative
			// progress after each; with chunkSize 1024 and size 2500, progress goes 1024, 2048,
			// 2500 against 2500.
			HttpURLConnection conn = null;
			DataOutputStream dos = null;
			try {
				conn = openConnection2(url, size);
				conn.connect();
				byte[] buffer = new byte[chunkSize];
				int bytesRead = 0;
				long uploadSize = 0;

				dos = new DataOutputStream(conn.getOutputStream());
				long timeStart = System.currentTimeMillis();
				// The loop ends on end of stream or a zero-length read; a cancelled task stops
				// before writing the piece it just read.
				while ((bytesRead = dataStream.read(buffer, 0, chunkSize)) > 0) {
					if (isCancelled()) {
						break;
					}
					dos.write(buffer, 0, bytesRead);
					uploadSize += bytesRead;
					dos.flush();
					onProgressUpdate(uploadSize, size);
				}

				dos.flush();
				dos.close();
				Log2.debug(logTag, "POST takes " + (System.currentTimeMillis() - timeStart)
					+ "ms");

				// Cancellation is thrown only after the output is closed, so the server response
				// is never read for a cancelled upload.
				if (isCancelled()) {
					throw new TaskException(ErrorCode.CANCELLED, "POST task is cancelled.");
				}

				String resp = readResponse(conn);
				Log2.verbose(logTag, "Server Response: " + resp);

				return resp;
			} catch (ProtocolException e) {
				Exceptions.ignore(e);
				throw new TaskException(ErrorCode.BAD_REQUEST, e.getMessage());
			} catch (MalformedURLException e) {
				Exceptions.ignore(e);
				throw new TaskException(ErrorCode.BAD_REQUEST, "Bad Url: " + url + "\n"
					+ e.getMessage());
			} catch (IOException e) {
				Exceptions.ignore(e);
				throw new TaskException(ErrorCode.BAD_REQUEST, e.getMessage());
			} finally {
				// The stream may already be closed above; this close covers paths where an
				// exception skipped it.
				if (dos != null) {
					try {
						dos.close();
					} catch (IOException e) {
						Exceptions.ignore(e);
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		/**
		 * Returns result of the FileAPI call. This function is blocked until the reading is done
		 * or the task is cancelled.
		 *
		 * @param connection
		 * @return FileAPI response text.
		 * @throws IOException
		 * @throws TaskException
		 */
		private String readResponse(HttpURLConnection connection) throws IOException,
			TaskException {
			// Reads the body 128 chars at a time into a builder presized from Content-Length, or
			// 512 when the length is unknown (-1).
			InputStream inStream = null;
			try {
				inStream = connection.getInputStream();
				InputStreamReader inputStreamReader = new InputStreamReader(inStream);
				int length = connection.getContentLength();
				if (length == -1) {
					length = 512;
				}
				StringBuilder response = new StringBuilder(length);
				char[] data = new char[128];
				int count = 0;

				while (true) {
					count = inputStreamReader.read(data, 0, data.length);
					// A piece read just as the task is cancelled is dropped, and checkCancelled
					// below then throws CANCELLED instead of returning partial text.
					if (isCancelled()) {
						break;
					}

					if (count > 0) {
						response.append(data, 0, count);
					}
					// Yields between reads, so the upload thread, lowered to minimum priority in
					// doInBackground, gives way to other threads.
					Thread.yield();

					if (count < 0 || isCancelled()) {
						break;
					}
				}
				checkCancelled();

				return response.toString();
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						Exceptions.ignore(e);
					}
				}
			}
		}
	}

	/**
	 * Static settings shared by all instances; the constructor copies them, so changes affect only
	 * senders created afterwards.
	 */
	private static boolean testMode = false;
	/** The share the logs go to, where a setting names one (HostnameSettings); else the fixed one. */
	private static String shareHost = null;
	private static String shareId = null;
	private static final String logTag = "c";

	private String host = "upload.example";
	private String apiKey = "<prod-share-id>"; // prod api key
	private String chunkUriField = "ChunkUri";
	private String finishUriField = "FinishUri";
	/**
	 * Size in bytes of the buffer and of each write when post streams a body.
	 */
	int chunkSize = 1024;

	private FileApi fileApi = new HttpFileApi();

	/**
	 * Test mode replaces only the key, while a share set through setUploadShare replaces both host
	 * and key and takes precedence over test mode.
	 */
	public LogSender(Listener listener) {
		super(listener);
		if (testMode) {
			apiKey = "<test-share-id>"; // test api key
		}
		if (shareHost != null) {
			host = shareHost;
			apiKey = shareId;
		}
	}

	@Override
	public ErrorCode doInBackground(Object... params) {
		String details = null;
		if (params != null && params.length > 0) {
			details = (String)params[0];
		}

		int oldPriority = Thread.currentThread().getPriority();
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		ErrorCode e = null;
		if (details == null) {
			e = uploadWithoutDetails();
		} else {
			e = upload(details);
		}

		Thread.currentThread().setPriority(oldPriority);

		return e;
	}

	public abstract long getFileSize() throws TaskException;

	public abstract String getFileName() throws TaskException;

	public abstract InputStream openInputStream() throws TaskException;

	/**
	 * Prefixes the file name with this task's transferId, so a name app.log gives the UUID text,
	 * an underscore, then app.log, which keeps titles from separate tasks distinct.
	 */
	private String buildTitle() throws TaskException {
		return transferId.toString() + "_" + getFileName();
	}

	private void checkCancelled() throws TaskException {
		if (isCancelled()) {
			throw new TaskException(ErrorCode.CANCELLED, "Upload is cancelled.");
		}
	}

	private ErrorCode uploadWithoutDetails() {
		return upload("");
	}

	private ErrorCode upload(String details) {
		JsonObject responseJson = null;
		try {
			responseJson = requestUploadInfo();
		} catch (TaskException e) {
			// Only codes below OK's code are logged as warnings; the code is returned either way.
			if (e.errorCode.getCode() < ErrorCode.OK.getCode()) {
				// Exception is returned from FileApi request
				Log2.warn(logTag, e.getMessage());
			}

			return e.errorCode;
		}

		if (responseJson == null) {
			return ErrorCode.BAD_REQUEST;
		}

		try {
			String chunkUrl = null;
			String finishUrl = null;

			// A missing field leaves its URL null, which is rejected below as BAD_SERVER_RESPONSE.
			if (responseJson.has(chunkUriField)) {
				chunkUrl = responseJson.get(chunkUriField).getAsString();
			}

			if (responseJson.has(finishUriField)) {
				finishUrl = responseJson.get(finishUriField).getAsString();
				// Non-empty details are URL-encoded as UTF-8 and appended as a query parameter;
				// the empty string from uploadWithoutDetails adds nothing.
				if (!details.isEmpty()) {
					try {
						details = URLEncoder.encode(details, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						Exceptions.ignore(e);
					}

					finishUrl += "&details=" + details;
				}
			}

			if (chunkUrl == null || finishUrl == null) {
				throw new TaskException(ErrorCode.BAD_SERVER_RESPONSE,
					"Either uploadUrl or finishUrl is empty from server's response.");
			}

			Log2.debug(logTag, chunkUriField + " : " + chunkUrl);
			// The chunk upload must succeed before the finish request is sent; any TaskException
			// skips postDetails.
			uploadChunk(chunkUrl);

			Log2.debug(logTag, finishUriField + " : " + finishUrl);
			postDetails(finishUrl);
		} catch (InterruptedException e) {
			return ErrorCode.CANCELLED;
		} catch (TaskException e) {
			if (e.errorCode.getCode() < ErrorCode.OK.getCode()) {
				// Exception is returned from the upload service
				Log2.warn(logTag, e.getMessage());
			}

			return e.errorCode;
		}

		return ErrorCode.OK;
	}

	private void uploadChunk(String uploadUrl) throws TaskException, InterruptedException {
		// RawChunkUri Need "&index=0&byteOffset=0"
		uploadUrl += "&index=0&byteOffset=0";
		// The whole stream goes as a single chunk at index 0 and offset 0, with getFileSize as its
		// declared length; the stream is closed here even when post throws.
		InputStream inputStream = null;
		try {
			inputStream = openInputStream();
			long fileSize = getFileSize();
			fileApi.post(uploadUrl, inputStream, fileSize);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Exceptions.ignore(e);
				}
			}
		}
	}

	private void postDetails(String finishUrl) throws TaskException {
		// Finish request body with a default title and details
		String content = "title=" + buildTitle() + "&details=Log";

		// The byte length, not the character count, is passed as size, so the declared
		// Content-Length matches the bytes written.
		byte[] bs = content.getBytes();
		InputStream inputStream = new ByteArrayInputStream(bs);
		fileApi.post(finishUrl, inputStream, bs.length);
	}

	private JsonObject requestUploadInfo() throws TaskException {
		String url = buildUploadUrl();
		Log2.debug(logTag, "FileAPI URL: " + url);

		String response = fileApi.get(url);
		// A null response, or a body that is not a JSON object, becomes BAD_SERVER_RESPONSE; valid
		// JSON such as an array fails the cast below.
		if (response == null) {
			throw new TaskException(ErrorCode.BAD_SERVER_RESPONSE, "Server response is null.");
		}

		Log2.debug(logTag, "FileAPI response: " + response);

		JsonObject responseJson;
		try {
			responseJson = (JsonObject)new JsonParser().parse(response);
		} catch (JsonParseException e) {
			Exceptions.ignore(e);
			throw new TaskException(ErrorCode.BAD_SERVER_RESPONSE, "Server response is not JSON.");
		} catch (ClassCastException e) {
			Exceptions.ignore(e);
			throw new TaskException(ErrorCode.BAD_SERVER_RESPONSE, "Server response is not a JSON object.");
		}
		Log2.debug("server response -> " + responseJson);

		return responseJson;
	}

	private String buildUploadUrl() throws TaskException {
		// Locale.US keeps %d free of locale-specific digits; the title and size come from the
		// subclass, and batchId is filled with an empty string.
		return String
			.format(
				Locale.US,
				"https://%s/sf/v3/Shares(%s)/Upload?method=Threaded&raw=True&fileName=%s&fileSize=%d&batchId=%s&batchLast=False&canResume=False&startOver=False&unzip=False&tool=sendlog&overwrite=False&title=&details=&isSend=False&sendGuid=&opid=&threadCount=1&responseFormat=json&notify=False&clinetCreatedDateUTC=&clientModifiedDateUTC=&expirationDays=",
				host, apiKey, buildTitle(), getFileSize(), "");
	}

	/**
	 * Applies to senders constructed afterwards; a non-null host makes the constructor use share
	 * as the key.
	 */
	public static void setUploadShare(String host, String share) {
		shareHost = host;
		shareId = share;
	}

	public static void setTestMode(boolean enableTestMode) {
		testMode = enableTestMode;
	}

	private HttpURLConnection openConnection2(String uploadUrl, long fileSize)
		throws MalformedURLException, IOException {

		HttpURLConnection connection = (HttpURLConnection)new URL(SFSdk.transportUrl(uploadUrl)).openConnection();
		connection.setRequestMethod("POST");
		// Only the connect timeout is set, 30 * 1000 = 30000 ms; no read timeout is set here.
		connection.setConnectTimeout(30 * 1000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Content-Type", "application/octet-stream");
		// This sets the JVM-wide http.keepAlive property, which affects every later
		// HttpURLConnection in the process; the Connection header below also asks the server to
		// close this connection.
		System.setProperty("http.keepAlive", "false");
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
		// The caller's size is declared as the body length, so the stream passed to post is
		// expected to hold exactly fileSize bytes.
		connection.setRequestProperty("Content-Length", "" + fileSize);
		connection.setRequestProperty("Accept-Language", "en-US");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		return connection;
	}
}

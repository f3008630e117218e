/*
 * Opens a file for web viewing by first fetching a protocol link for the target asynchronously. On
 * success it posts a request event built from the link's redirect URI and a query string. The
 * query starts with fixed view flags, then adds the item name, the item type, and the Token and
 * ItemUrl values read from the redirect body's JSON, each URL-encoded. If the fetch fails, it
 * falls back to the inherited openFile.
 */
package com.bradarex.mvvm.file;

import com.pelvaro.sharefile.api.models.SFItemProtocolLink;
import com.bradarex.mvvm.main.RenameRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebEditFile extends ViewFileAction {
    private static final String logTag = "b";

    public WebEditFile(FileViewContract fileView, boolean writeBack) {
        super(fileView, writeBack);
    }

    // attempt to open the link by fetching the custom protocol link
    // asynchronously
    private void openProtocolLink() {
        ServiceLocator.
                getPreferences().
                fetchProtocolLink(target.getAccount(), target,
                        new BaseCallback<SFItemProtocolLink>() {
                            @Override
                            public void onSuccess(SFItemProtocolLink link) {
                                Log2.verbose(logTag, link.getRedirection().getBody());
                                String uri = link.getRedirection().getUri().toString();
                                String body = link.getRedirection().getBody();
                                StringBuilder query = new StringBuilder(
                                        "showClose=false&showInterface=false&itemAction=View"
                                );
                                JSONObject obj = null;
                                try {
                                    // If the body is not JSON or lacks a string Token or ItemUrl,
                                    // a JSONException is thrown and logged. In that case no event
                                    // is posted and, unlike the error callback, no fallback open
                                    // is made.
                                    obj = new JSONObject(body);
                                    String token = obj.getString("Token");
                                    String strUrl = obj.getString("ItemUrl");

                                    // A file named "Q1 report.docx" adds
                                    // "&itemName=Q1+report.docx", since URLEncoder turns spaces
                                    // into plus signs.
                                    query.append(
                                            String.format("&itemName=%s", encodeValue(target.getFileName()))
                                    );

                                    query.append(
                                            String.format("&oDataType=%s", encodeValue(target.getItemType()))
                                    );

                                    query.append(
                                            String.format("&Token=%s", encodeValue(token))
                                    );

                                    query.append(
                                            String.format("&ItemUrl=%s", encodeValue(strUrl))
                                    );

                                    // Sends the redirect URI and the finished query string as
                                    // separate arguments, so the query carries no leading question
                                    // mark.
                                    ServiceLocator.getAnalytics().post(
                                            new RenameRequest(
                                                    target,
                                                    uri, query.toString()
                                            )
                                    );
                                } catch (JSONException e) {
                                    Log2.error(logTag, e);
                                }
                            }

                            @Override
                            public void onError(int code, String message, Exception ex) {
                                Log2.error(logTag, message, ex);
                                openFile();
                            }
                        }
                );
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding. Java always supports
     * UTF-8, so the IllegalStateException rethrow should not be reached.
     */
    private static String encodeValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void execute() {
        openProtocolLink();
    }
}

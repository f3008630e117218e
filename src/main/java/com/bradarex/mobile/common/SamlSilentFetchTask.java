/*
 * Refreshes the cached SAML token on AsyncTask's background thread when SamlTokenHolder reports it
 * invalid. It then reports an MdxResult to an optional listener on the main thread. The outcome
 * travels from doInBackground to onPostExecute through the result field, not through the return
 * value.
 */
package com.bradarex.mobile.common;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.mdx.sdk.DataSAMLTokenResult;
import com.pelvaro.mdx.sdk.MDXProvider;
import com.bradarex.mobile.mdx.MdxResult;
import com.bradarex.mobile.mdx.SamlToken;
import com.bradarex.mobile.mdx.SamlTokenHolder;

import app.log.core.Log2;

public class SamlSilentFetchTask extends ThreadPoolTask<Object, Object, Object> {

    private final static String TAG = SamlSilentFetchTask.class.getSimpleName();

    public interface SamlFetchListener {
        void onResult(MdxResult ret);
    }

    /**
     * Stays Success when the holder is already valid, so no fetch happens and the listener still
     * hears success.
     */
    private MdxResult result = MdxResult.Success;

    private SamlFetchListener callback;

    private Context context;
    /**
     * Only logged; the fetch itself does not use it.
     */
    private String token;

    public SamlSilentFetchTask(Context c, String rf_token, SamlFetchListener cb) {
        Log2.debug(TAG, "MDX: SAMLSilentFetchTask");
        context = c;
        token = rf_token;
        callback = cb;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        Log2.debug(TAG, "MDX");
        try {

            if (!SamlTokenHolder.isValid()) {
                Log2.debug(TAG, "MDX: not valid saml. reftech for:" + token);

                final DataSAMLTokenResult mdx_result = MDXProvider.getDataSAMLTokenXML(context);
                result = MdxResult.fromMdxResult(mdx_result);

                Log2.debug(TAG, "MDX: Converted to RESULT  :" + result);

                if(result == MdxResult.Success) {
                    String tmp_token = mdx_result.token;

                    // An empty token despite a Success result is turned into an exception, so the
                    // task ends as MDXLocalException and nothing is stored.
                    if(TextUtils.isEmpty(tmp_token)) {
                        throw new Exception("MDX: returned Empty SAML Token");
                    } else {
                        Log2.debug(TAG, "MDX: Got non-empty saml token");
                        SamlTokenHolder.setToken(new SamlToken(context, tmp_token));
                    }
                }
            }

        } catch (Exception exp) {
            Log2.error(TAG, exp);
            // Any exception in the fetch, the conversion or the token storage overrides an earlier
            // result with this value.
            result = MdxResult.MDXLocalException;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object object) {
        if(callback != null) {
            callback.onResult(result);
        }
    }
}

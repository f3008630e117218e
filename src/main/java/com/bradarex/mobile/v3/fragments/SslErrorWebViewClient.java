/*
 * Extends WebViewClient to watch for a target page and to handle TLS certificate errors. When a
 * finished page's URL contains the marker string, the subclass's onPageMatched runs. For most
 * certificate errors, a localized reason is rendered as a small HTML page in the WebView and the
 * failing load is cancelled. An untrusted certificate instead opens a non-cancelable yes/no
 * dialog, and choosing no dismisses the hosting fragment.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.core.Log2;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.app.AppViewModel;

public abstract class SslErrorWebViewClient extends WebViewClient
{

    private final DialogFragment fragment;
    /**
     * Matched as a substring of each finished URL; it must not be null, because String.contains
     * throws on a null argument.
     */
    private final String pageMarker;

    public SslErrorWebViewClient(DialogFragment fragment, String pageMarker)
    {
        super();
        this.fragment = fragment;
        this.pageMarker=pageMarker;
    }

    @Override
    public void onPageFinished(WebView webView, String s)
    {
        super.onPageFinished(webView, s);

        // Checked on every page finish, so each finished URL that contains the marker calls
        // onPageMatched again.
        if(s.contains(pageMarker))
        {
            onPageMatched();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error)
    {
        Log2.error("PCC", new Exception("SSL Error #" + error.getPrimaryError()));
        final Context context = AppViewModel.getInstance().getApplication();
        // Fallback for codes the switch does not list: the message is just "#" followed by the
        // error number.
        String sslmsg = "#" + error.getPrimaryError();
        switch (error.getPrimaryError())
        {
            case SslError.SSL_DATE_INVALID:
                sslmsg = context.getString(R.string.sslErrorDateInvalid);
                break;
            case SslError.SSL_EXPIRED:
                sslmsg = context.getString(R.string.sslErrorExpired);
                break;
            case SslError.SSL_IDMISMATCH:
                sslmsg = context.getString(R.string.sslErrorIdMismatch);
                break;
            case SslError.SSL_NOTYETVALID:
                sslmsg = context.getString(R.string.sslErrorNotYetValid);
                break;
            case SslError.SSL_UNTRUSTED:
            {
                DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();

                        handler.proceed();
                    }
                };

                DialogInterface.OnClickListener no = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        dialogInterface.dismiss();

                        // Declining closes both the prompt and the whole hosting dialog fragment.
                        fragment.dismiss();
                    }
                };

                UIUtils.showAlertDialogNotCancelable(fragment.getActivity(), fragment.getString(R.string.strSharefile),
                        fragment.getString(R.string.strUntrustedConnection), fragment.getString(R.string.strYes), yes,
                        fragment.getString(R.string.strNo), no);
                // Returning here skips the error page and the cancel below; in this case only the
                // dialog's buttons act.
                return;

            }
        }
        // The reason is wrapped in a minimal centred HTML page under the bold sslError heading.
        sslmsg = "<html><body><center><br/><b>" +context.getString(R.string.sslError)+  "</b><br/>" + sslmsg + "<br/></center></body></html>";
        webView.loadData(sslmsg, "text/html", null);
        // Cancelling stops the request that had the certificate error, and the locally built page
        // stays on screen.
        handler.cancel();
    }

    protected abstract void onPageMatched();

}

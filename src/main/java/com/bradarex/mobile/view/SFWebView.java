/*
 * Tunnelled web view that decides, for the URL being loaded, whether MVPN tunnelling is bypassed.
 * Each load method stores its URL in a field for the duration of the base call, and the tunnelling
 * check reads that field. The check answers true whenever MAM connections are turned off;
 * otherwise it tests the URL against the tunnel exclusions.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvaro.mvpn.TunnelledWebView;
import com.bradarex.mvvm.app.AppViewModel;
import app.log.core.Log2;
import app.tunnel.TunnelExclusions;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Customized web view
 * Decides for the URL being loaded whether tunneling should be used
 */
public class SFWebView extends TunnelledWebView 
{
   /**
    * Non-null only while one of the load methods below is inside its base call.
    */
   private String pendingUrl = null;

   public SFWebView(Context context) {
      super(context);
   }

   public SFWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SFWebView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public SFWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   public SFWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
      super(context, attrs, defStyle, privateBrowsing);
   }

   @Override
   protected boolean ignoreAllMvpnTunneling() {
      if (!AppViewModel.getInstance().shouldUseMamConnections())
      {
         Log2.debug("SFWebview","!!!! USing Simple WebView instead of Tunneled Webview");
         return true;
      }
      
      try
      {
         // Outside a load, or for a null base URL, tunnelling is not bypassed.
         if (pendingUrl == null)
            return false;
         
         URL url = new URL(pendingUrl);
         return TunnelExclusions.isExcluded(url);
      }
      catch (MalformedURLException e)
      {
         Log2.error("SFWebview",e);
         return false;
      }
   }

   @Override
   public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
      // Set before the base call and cleared after it, so a tunnelling check made during this load
      // sees this base URL.
      pendingUrl = baseUrl;
      super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
      pendingUrl = null;
   }

   @Override
   public void loadUrl(String url) {
      pendingUrl = url;
      super.loadUrl(url);
      pendingUrl = null;
   }

}

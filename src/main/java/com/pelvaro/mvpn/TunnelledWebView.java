/*
 * Wraps an Android WebView so that page loads can wait until a tunnel is set up by
 * TunnelInitializer. Each public load call is stored as an immutable request holder in
 * mLoaderHelper and handed to load(), which either sends it to the WebView's own loader at once or
 * leaves it pending. TunnelInitializer reports back through onTunnelEstablished, onFailure or
 * onSessionExpired, and the first two rerun load() to replay the stored request. When tunnelling
 * applies, setWebViewClient wraps the caller's client in TunnelledWebViewClient, and
 * enableWebViewTunnelIfRequired passes that wrapped client to TunnelUtility.
 */
package com.pelvaro.mvpn;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import app.log.Logger2;

public class TunnelledWebView extends WebView implements TunnelInitializer.Callback{

	/**
	 * Created in init by every constructor, with this view as the Callback that receives the
	 * tunnel result.
	 */
	private TunnelInitializer mTunnelInitializer;
	private Context mContext;
	/**
	 * Holds the result of TunnelUtility.enableWebViewTunnelling; once it is true, later tunnelled
	 * loads skip enabling again.
	 */
	private boolean mTunnelEnabled;
	/**
	 * Only the latest request is kept, because each load method overwrites it. A request made
	 * while the tunnel is pending replaces the earlier one, so only the last is replayed.
	 */
	private LoaderHelperBase mLoaderHelper;
	/**
	 * Stays null unless setWebViewClient ran while tunnelling applied; it then holds the
	 * TunnelledWebViewClient wrapper.
	 */
	private WebViewClient mWebViewClient;

	public TunnelledWebView(Context context) {
		super(context);
		init(context);
	}

	public TunnelledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TunnelledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public TunnelledWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	@Deprecated
	public TunnelledWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
		init(context);
	}

	/**
	 * Builds the initializer before the ignore check, so getTunnelInitializer and the callbacks
	 * have one even when tunnelling is ignored. When tunnelling is allowed, tunnel() starts the
	 * setup that later answers through the Callback methods.
	 */
	private void init(Context context){
		mContext=context;
		mTunnelInitializer = new TunnelInitializer(context,this);
		if (ignoreAllMvpnTunneling()) {
			return;
		}
		if(TunnelUtility.canTunnel(context)) {
			Logger2.debug("MVPN-SecureApps", "TunnelledWebView.init(), Tunnel started");
			mTunnelInitializer.tunnel();
		}
	}

	/**
	 * Decides whether the stored request goes out now. A tunnelled state first enables WebView
	 * tunnelling and then loads. Otherwise canProceed() alone allows a plain load. When neither
	 * holds, nothing loads and the request waits in mLoaderHelper until a callback calls load()
	 * again.
	 */
	private void load(){
		// Returns quietly when a tunnel callback fires before any load method was called.
		if(mLoaderHelper==null){
			Logger2.debug("MVPN-SecureApps", "TunnelledWebView.load(), Not loading, mLoaderHelper is null");
			return;
		}
		if(ignoreAllMvpnTunneling()){
			loadUsingLoaderHelper();
			return;
		}
		boolean canTunnel=TunnelUtility.canTunnel(mContext);
		boolean canProceed=mTunnelInitializer.canProceed();
		Logger2.debug("MVPN-SecureApps", "TunnelledWebView.load(), canTunnel : "+canTunnel+", canProceed : "+canProceed);
		// Example: if canTunnel is true but the state is not yet TUNNELLED and canProceed is
		// false, nothing loads here; onTunnelEstablished later retries it.
		if(canTunnel&&mTunnelInitializer.getTunnelState()== TunnelInitializer.TunnelState.TUNNELLED){
			enableWebViewTunnelIfRequired(this,mWebViewClient);
			loadUsingLoaderHelper();
		}else if (canProceed){
			loadUsingLoaderHelper();
		}

	}

	/**
	 * Calls the super versions so the request reaches the real WebView instead of re-entering the
	 * overrides below. Re-entering them would store the request again and loop back through
	 * load().
	 */
	private void loadUsingLoaderHelper(){
		if(mLoaderHelper instanceof LoaderHelper_Type1){
			super.loadUrl(((LoaderHelper_Type1)mLoaderHelper).mUrl);
		}else if(mLoaderHelper instanceof LoaderHelper_Type2){
			LoaderHelper_Type2 loaderHelper_type2=(LoaderHelper_Type2)mLoaderHelper;
			super.loadData(loaderHelper_type2.mData,loaderHelper_type2.mMimeData,loaderHelper_type2.mEncoding);
		}else if(mLoaderHelper instanceof LoaderHelper_Type3){
			LoaderHelper_Type3 loaderHelper_type3=(LoaderHelper_Type3)mLoaderHelper;
			super.loadDataWithBaseURL(loaderHelper_type3.mBaseUrl,loaderHelper_type3.mData,loaderHelper_type3.mMimeType,loaderHelper_type3.mEncoding,loaderHelper_type3.mHistoryUrl);
		}else if(mLoaderHelper instanceof LoaderHelper_Type4){
			LoaderHelper_Type4 loaderHelper_type4=(LoaderHelper_Type4)mLoaderHelper;
			super.loadUrl(loaderHelper_type4.mUrl,loaderHelper_type4.mAdditionalHttpHeaders);
		}
	}

	/**
	 * Each of the four load overrides only records its arguments and defers to load(), so the page
	 * may not start until a tunnel callback arrives.
	 */
	@Override
	public void loadUrl(String url) {
		Logger2.debug("MVPN-SecureApps","TunnelledWebView.loadUrl(), creating LoaderHelper_Type1");
		mLoaderHelper=new LoaderHelper_Type1(url);
		load();
	}

	@Override
	public void loadData(String data, String mMimeData, String encoding) {
		Logger2.debug("MVPN-SecureApps","TunnelWebView.loadData(), creating LoaderHelper_Type2");
		mLoaderHelper=new LoaderHelper_Type2(data,mMimeData,encoding);
		load();
	}

	@Override
	public void loadDataWithBaseURL(String mBaseUrl, String data, String mMimeType, String encoding, String mHistoryUrl) {
		Logger2.debug("MVPN-SecureApps","TunnelWebView.loadDataWithBaseURL(), creating LoaderHelper_Type3");
		mLoaderHelper=new LoaderHelper_Type3(mBaseUrl,data,mMimeType,encoding,mHistoryUrl);
		load();
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		Logger2.debug("MVPN-SecureApps","TunnelWebView.loadUrl(), creating LoaderHelper_Type4");
		mLoaderHelper=new LoaderHelper_Type4(url,additionalHttpHeaders);
		load();
	}

	/**
	 * Whether to wrap is decided at the moment of the call. Otherwise the client goes straight to
	 * WebView and mWebViewClient is left unchanged.
	 */
	@Override
	public void setWebViewClient(WebViewClient client) {
		if(!ignoreAllMvpnTunneling()&&TunnelUtility.canTunnel(mContext)){
			Logger2.debug("MVPN-SecureApps", "TunnelledWebView.setWebViewClient(), Setting TunnelledWebViewClient");
			mWebViewClient=new TunnelledWebViewClient(client);
			super.setWebViewClient(mWebViewClient);
		}else {
			super.setWebViewClient(client);
		}
	}

	@Override
	public void onFailure() {
		Logger2.debug("MVPN-SecureApps", "TunnelWebView : Tunnel couldn't be established");
		load();
	}

	@Override
	public void onSessionExpired() {
		Logger2.debug("MVPN-SecureApps", "TunnelWebView : Session expired while establishing tunnel");
		ISessionExpiryHandler sessionExpiryHandler=SessionExpiryInitializer.getSessionExpiryHandler();
		if(sessionExpiryHandler!=null){
			sessionExpiryHandler.onSessionExpired(mTunnelInitializer,mContext);
		}


	}

	@Override
	public void onTunnelEstablished() {
		Logger2.debug("MVPN-SecureApps", "TunnelWebView : Tunnel is successfully established");
		load();
	}

	public TunnelInitializer getTunnelInitializer(){
		return mTunnelInitializer;
	}

	/**
	 * Package-level setters that replace what init stored; later calls to load() and the callbacks
	 * use the replacement.
	 */
	void setTunnelInitializer(TunnelInitializer tunnelInitializer){
		mTunnelInitializer=tunnelInitializer;
	}

	void setContext(Context context){
		mContext=context;
	}

	/**
	 * Enables tunnelling at most once per view after a success. A false result leaves
	 * mTunnelEnabled false, so the next tunnelled load tries again.
	 */
	void enableWebViewTunnelIfRequired(WebView webView,WebViewClient webViewClient) {
		if(mTunnelEnabled){
			Logger2.debug("MVPN-SecureApps","TunnelWebView.enableWebViewTunnelIfRequired(), Tunnelling is already enabled for the WebView");
		}
		else {
            Logger2.debug("MVPN-SecureApps","TunnelWebView.enableWebViewTunnelIfRequired(), Enabling WebView for tunnelling");
			mTunnelEnabled= TunnelUtility.enableWebViewTunnelling(mContext,webView,webViewClient);
        }
    }

	/**
	 * A subclass returning true skips all tunnelling: init starts nothing, load sends requests
	 * straight out, and setWebViewClient never wraps.
	 */
	protected boolean ignoreAllMvpnTunneling(){
		return false;
	}

	/**
	 * Marker type with no methods; loadUsingLoaderHelper tells the four holders apart with
	 * instanceof.
	 */
	private interface LoaderHelperBase{

	}

	private static class LoaderHelper_Type1 implements LoaderHelperBase{
		final String mUrl;

		LoaderHelper_Type1(String url){
			mUrl=url;
		}
	}

	private static class LoaderHelper_Type2 implements LoaderHelperBase{
		final String mData;
		final String mMimeData;
		final String mEncoding;

		LoaderHelper_Type2(String mData, String mMimeData, String mEncoding) {
			this.mData = mData;
			this.mMimeData = mMimeData;
			this.mEncoding = mEncoding;
		}
	}

	private static class LoaderHelper_Type3 implements LoaderHelperBase{
		final String mBaseUrl;
		final String mData;
		final String mMimeType;
		final String mEncoding;
		final String mHistoryUrl;

		LoaderHelper_Type3(String mBaseUrl, String mData, String mMimeType, String mEncoding, String mHistoryUrl) {
			this.mBaseUrl = mBaseUrl;
			this.mData = mData;
			this.mMimeType = mMimeType;
			this.mEncoding = mEncoding;
			this.mHistoryUrl = mHistoryUrl;
		}
	}

	/**
	 * The header map reference is stored as given and read only when the request is replayed.
	 */
	private static class LoaderHelper_Type4 implements LoaderHelperBase{
		final String mUrl;
		final Map<String,String> mAdditionalHttpHeaders;

		LoaderHelper_Type4(String mUrl, Map<String, String> mAdditionalHttpHeaders) {
			this.mUrl = mUrl;
			this.mAdditionalHttpHeaders = mAdditionalHttpHeaders;
		}
	}
}

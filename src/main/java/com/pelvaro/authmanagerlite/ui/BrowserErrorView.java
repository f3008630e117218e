/*
 * Shows an error panel inside a LinearLayout after a page load fails, and picks its image, title,
 * description and code text from the error string passed to setErrorView. Each constructor sets up
 * a lazy logger lookup against the Koin root scope, then inflates the layout and caches its child
 * views. So the view fields are filled before any caller can reach the getters or setErrorView. A
 * click on the retry view goes through onClick to the registered ErrorViewCallback, and the Koin
 * property methods hand off to AMLKoinComponent's helper.
 */
package com.pelvaro.authmanagerlite.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.R;
import com.pelvaro.authmanagerlite.common.contracts.ILogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BrowserErrorView extends LinearLayout implements View.OnClickListener, AMLKoinComponent {
    /**
     * Set only through setCallback; until then it is null and onClick skips the retry
     * notification.
     */
    private ErrorViewCallback callback;

    private final String logTag = "BrowserErrorView";

    /**
     * Not resolved until the first getLogger call, so building the view does not fetch the logger;
     * setErrorView is the only caller shown.
     */
    private final Lazy loggerDelegate;

    /**
     * Filled once in the static block with a single entry, the reference for the logger property.
     */
    static final KProperty[] $$delegatedProperties;

    // Property metadata for the lazily resolved logger
    static {
        PropertyReference1Impl loggerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BrowserErrorView.class), "logger", "getLogger()Lcom/pelvaro/authmanagerlite/common/contracts/ILogger;");
        Reflection.property1(loggerProperty);
        $$delegatedProperties = new KProperty[]{loggerProperty};
    }

    /**
     * The five view fields are assigned in initViews from web_view_error_layout, and setErrorView
     * dereferences them without null checks.
     */
    public TextView errorCodeView;

    public TextView errorDescriptionView;

    public ImageView errorImageView;

    public TextView errorRetryView;

    public TextView errorTitleView;

    public interface ErrorViewCallback {
        void onRetryClicked();
    }

    /**
     * The first call runs the lazy lookup, and later calls return the ILogger that the Lazy
     * cached.
     */
    private final ILogger getLogger() {
        Lazy lazy = this.loggerDelegate;
        KProperty property = $$delegatedProperties[0];
        return (ILogger)lazy.getValue();
    }

    public BrowserErrorView(Context context) {
        super(context);
        // The root scope is taken now, but ILogger is fetched later by the lookup object, with no
        // qualifier and no parameters.
        org.koin.core.scope.Scope scope = getKoin().getRootScope();
        this.loggerDelegate = LazyKt.lazy(new LoggerLookupA(scope, null, null));
        // Fills every view field; without it setErrorView and the getters would meet null fields.
        initViews(context);
    }

    public BrowserErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        org.koin.core.scope.Scope scope = getKoin().getRootScope();
        this.loggerDelegate = LazyKt.lazy(new LoggerLookupB(scope, null, null));
        initViews(context);
    }

    public BrowserErrorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        org.koin.core.scope.Scope scope = getKoin().getRootScope();
        this.loggerDelegate = LazyKt.lazy(new LoggerLookupC(scope, null, null));
        initViews(context);
    }

    private final void initViews(Context context) {
        // Passing this as root attaches the layout's views as children of this LinearLayout, so
        // findViewById on the result searches those children.
        View errorView = inflate(context, R.layout.web_view_error_layout, this);
        TextView textView_ = (TextView) errorView.findViewById(R.id.error_view_retry_button);
        // Each lookup is checked for null, so a layout that lacks one of these ids fails here
        // during construction and not later inside setErrorView.
        Intrinsics.checkExpressionValueIsNotNull(textView_, "errorView.findViewById(R\u2026.error_view_retry_button)");
        this.errorRetryView = textView_;
        // This view listens for the retry click itself, and onClick forwards it to the callback.
        this.errorRetryView.setOnClickListener(this);
        View imageView = errorView.findViewById(R.id.error_view_image);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "errorView.findViewById(R.id.error_view_image)");
        this.errorImageView = (ImageView)imageView;
        View titleView = errorView.findViewById(R.id.error_view_title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "errorView.findViewById(R.id.error_view_title)");
        this.errorTitleView = (TextView)titleView;
        View descriptionView = errorView.findViewById(R.id.error_view_description);
        Intrinsics.checkExpressionValueIsNotNull(descriptionView, "errorView.findViewById(R\u2026d.error_view_description)");
        this.errorDescriptionView = (TextView)descriptionView;
        View codeView = errorView.findViewById(R.id.error_view_code_button);
        Intrinsics.checkExpressionValueIsNotNull(codeView, "errorView.findViewById(R\u2026d.error_view_code_button)");
        this.errorCodeView = (TextView)codeView;
    }

    public final void setCallback(ErrorViewCallback errorViewCallback) {
        // A null callback is rejected, so once a callback is set it can be replaced but not
        // cleared.
        Intrinsics.checkParameterIsNotNull(errorViewCallback, "errorViewCallback");
        this.callback = errorViewCallback;
    }

    @Override
    public void onClick(View v) {
        // When v is null, id stays null and the click is ignored; a click on any view other than
        // the retry button is ignored too.
        Integer id = v != null ? Integer.valueOf(v.getId()) : null;
        int error_view_retry_button = R.id.error_view_retry_button;
        if(id != null && id.intValue() == error_view_retry_button) {
            ErrorViewCallback callback = this.callback;
            if (callback != null) {
                callback.onRetryClicked();
            }
        }
    }

    public final TextView getErrorCodeView() {
        return this.errorCodeView;
    }

    public final TextView getErrorDescriptionView() {
        return this.errorDescriptionView;
    }

    public final ImageView getErrorImageView() {
        return this.errorImageView;
    }

    public final TextView getErrorRetryView() {
        return this.errorRetryView;
    }

    public final TextView getErrorTitleView() {
        return this.errorTitleView;
    }

    @Override
    public org.koin.core.Koin getKoin() {
        // The Koin instance and all property access go to AMLKoinComponentHelper, with this view
        // passed as the component.
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // Null keys and null values are rejected before they reach the helper.
        Intrinsics.checkParameterIsNotNull(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }

    public final void setErrorCodeView(TextView textView) {
        // Each setter swaps the cached reference, so setErrorView then writes to the new view and
        // not to the inflated child.
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.errorCodeView = textView;
    }

    public final void setErrorDescriptionView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.errorDescriptionView = textView;
    }

    public final void setErrorImageView(ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
        this.errorImageView = imageView;
    }

    public final void setErrorRetryView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.errorRetryView = textView;
    }

    public final void setErrorTitleView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.errorTitleView = textView;
    }

    public final void setErrorView(String errorDescription) {
        Intrinsics.checkParameterIsNotNull(errorDescription, "errorDescription");
        // Resets visibility first, hiding retry and showing the code, so only the disconnected
        // case has to flip them. Without this reset, a view reused after a disconnect error would
        // keep showing the retry button.
        getLogger().debug(logTag, "setErrorView called for error description : " + errorDescription);
        this.errorRetryView.setVisibility(View.GONE);
        this.errorCodeView.setVisibility(View.VISIBLE);
        // Matches exact strings. "net::ERR_NAME_NOT_RESOLVED" gets the DNS lookup description, and
        // "net::ERR_INTERNET_DISCONNECTED" gets the no-internet text with retry shown and no code.
        // Any other value, including an empty string, gets the generic text.
        switch (errorDescription) {
            case "net::ERR_NAME_NOT_RESOLVED":
                errorImageView.setImageResource(R.drawable.ic_webpage_not_available);
                errorTitleView.setText(getContext().getString(R.string.generic_error_title));
                errorDescriptionView.setText(getContext().getString(R.string.dns_lookup_failed_error_description));
                // The raw description is formatted into generic_error_code, so the user sees the
                // exact error string.
                errorCodeView.setText(getContext().getString(R.string.generic_error_code, errorDescription));
                break;
            case "net::ERR_INTERNET_DISCONNECTED":
                errorImageView.setImageResource(R.drawable.ic_no_internet);
                errorTitleView.setText(getContext().getString(R.string.no_internet_error_title));
                errorDescriptionView.setText(getContext().getString(R.string.no_internet_error_description));
                errorRetryView.setVisibility(View.VISIBLE);
                // The code text is left unchanged and hidden, so whatever an earlier error wrote
                // there stays out of sight.
                errorCodeView.setVisibility(View.GONE);
                break;
            default:
                errorImageView.setImageResource(R.drawable.ic_webpage_not_available);
                errorTitleView.setText(getContext().getString(R.string.generic_error_title));
                errorDescriptionView.setText(getContext().getString(R.string.generic_error_description));
                errorCodeView.setText(getContext().getString(R.string.generic_error_code, errorDescription));
                break;
        }
    }
}

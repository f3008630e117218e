/*
 * Runs one browser-tab sign-in and reports its outcome on EventBus. onCreate loads the auth URI,
 * AuthType and store URL from the intent or saved state, and finishes if any is missing. The first
 * onResume opens the custom tab; a later onResume, when the tab hands back, posts success with the
 * intent's data string or a cancellation, then finishes. DSAUTH selects the auth-token events; any
 * other type selects the OIDC-code events.
 */
package com.pelvaro.authmanagerlite.customtab

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.common.AuthEvents
import com.pelvaro.authmanagerlite.common.EventBus
import com.pelvaro.authmanagerlite.common.exceptions.LoginCancelledByUser
import com.pelvaro.authmanagerlite.data.model.AuthType

/**
 * Launches the custom Chrome Tabs.
 */
class CustomChromeTabLauncherActivity : CCTabsLauncherBaseActivity(), AMLKoinComponent, CustomTabLifecycleListener {

    private val logTag = "CustomChromeTabLauncherActivity"

    private val authStartedKey = "authStarted"
    /**
     * Set once the tab is launched, so a later onResume is read as the tab returning rather than a
     * reason to launch again.
     */
    private var authStarted = false

    private val authFinishedKey = "authFinished"
    private var authFinished = false

    @Suppress("LateinitUsage")
    private lateinit var authUri: Uri

    @Suppress("LateinitUsage")
    private lateinit var authType: AuthType

    @Suppress("LateinitUsage")
    private lateinit var storeUrl: String

    companion object {

        fun createIntent(context: Context, uri: Uri): Intent {
            // CLEAR_TOP with SINGLE_TOP routes a redirect to a running instance via onNewIntent
            // instead of stacking a new copy.
            return Intent(context, CustomChromeTabLauncherActivity::class.java).apply {
                data = uri
                addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    private fun launchCustomTab(uri: Uri) {
        getCustomTabActivityHelper().run {
            launchCustomTab(
                customTabUrl,
                this@CustomChromeTabLauncherActivity,
                CustomTabsIntent.Builder(getOrCreateSession()).run {
                    setShowTitle(false)

                    build()
                },
                uri,
                authType,
                CustomTabLauncher(),
                storeUrl)
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            authStarted = it.getBoolean(authStartedKey, false)
            authFinished = it.getBoolean(authFinishedKey, false)
            // Keys match onSaveInstanceState; each !! throws if the saved bundle lacks that entry.
            authUri = it.getParcelable<Uri>("extra_auth_uri")!!
            authType = it.getSerializable("extra_auth_type")!! as AuthType
            storeUrl = it.getString("extra_store_url")!!
        }
    }

    private fun deliverCancelledResult(isDataHook: Boolean) {
        if (isDataHook)
            EventBus.INSTANCE.post(AuthEvents.AuthTokenFetchFailure(LoginCancelledByUser("Login cancelled by user...")))
        else
            EventBus.INSTANCE.post(AuthEvents.OidcCodeFetchFailure(LoginCancelledByUser("Login cancelled by user...")))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start copies only extras that are present; a missing one leaves its lateinit
        // unset and is caught by the check below.
        if (savedInstanceState == null) {

            if (intent.hasExtra("extra_auth_uri")) {
                authUri = intent.getParcelableExtra<Uri>("extra_auth_uri")!!
            }

            if (intent.hasExtra("extra_auth_type")) {
                authType = intent.getSerializableExtra("extra_auth_type")!! as AuthType
            }

            if (intent.hasExtra("extra_store_url")) {
                storeUrl = intent.getStringExtra("extra_store_url")!!
            }
        } else {
            restoreState(savedInstanceState)
        }

        // onResume reads authUri and authType without checks, so all three must be set here or the
        // activity closes.
        if (::authType.isInitialized && ::storeUrl.isInitialized && ::authUri.isInitialized) {
            logger.debug(logTag, "!@ authType $authType")
        } else {
            logger.info(logTag, "Unexpected error happened, closing activity")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A cancellation goes out only when onResume never delivered a result, such as the user
        // leaving the tab; the isInitialized guard covers an onCreate that finished early.
        if (!authFinished) {
            if (::authType.isInitialized) {
                deliverCancelledResult(authType == AuthType.DSAUTH)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!authStarted) {
            launchCustomTab(authUri)
            authStarted = true
        } else {

            // Set before posting so the onDestroy that follows finish() does not post a second
            // result.
            authFinished = true
            val isDataHook = authType == AuthType.DSAUTH
            // Null data means the tab came back without a redirect, which is reported the same way
            // as a user cancel.
            if (intent.data != null) {
                logger.info(logTag, "!@ Fetched data for $authType from webview/chrometabs publishing to listener...")

                if (isDataHook)
                    EventBus.INSTANCE.post(AuthEvents.AuthTokenFetchSuccess(intent.dataString!!))
                else
                    EventBus.INSTANCE.post(AuthEvents.OidcCodeFetchSuccess(intent.dataString!!))

            } else {
                logger.info(logTag, "!@ Failed to fetch data for $authType from webview/chrometabs $authType")

                deliverCancelledResult(isDataHook)
            }

            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving both flags and the inputs lets a recreated activity resume where it was instead
        // of relaunching the tab.
        outState.putBoolean(authStartedKey, authStarted)
        outState.putBoolean(authFinishedKey, authFinished)
        outState.putParcelable("extra_auth_uri", authUri)
        outState.putSerializable("extra_auth_type", authType)
        outState.putString("extra_store_url", storeUrl)
    }
}

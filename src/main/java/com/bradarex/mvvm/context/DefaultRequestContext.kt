/*
 * Holds an Android Context and a request id as a plain RequestContext implementation.
 */
package com.bradarex.mvvm.context

import android.content.Context

class DefaultRequestContext(override val context: Context, override val requestId: Long) : RequestContext

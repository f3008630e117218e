/*
 * Declares a ViewModel that also exposes an Android Context and a numeric request id.
 */
package com.bradarex.mvvm.context

import android.content.Context
import com.bradarex.mvvm.ViewModel

interface RequestContext : ViewModel {
    val context: Context
    val requestId: Long
}

/*
 * Declares a single method that returns a View to its callers.
 */
package app.view

import android.view.View

interface ViewProvider {
    fun getView(): View
}

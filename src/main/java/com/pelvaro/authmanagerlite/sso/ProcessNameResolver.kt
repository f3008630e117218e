/*
 * Finds the current process's name by matching its pid against ActivityManager's running
 * processes. It returns an empty string when no entry matches or any exception is thrown.
 */
package com.pelvaro.authmanagerlite.sso

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessNameResolver {
    fun getProcessName(context: Context): String {
        try {
            val myPid = Process.myPid()
            val manager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses = manager.runningAppProcesses
            for (it in runningAppProcesses) {
                if (it.pid == myPid) {
                    return it.processName
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }
}

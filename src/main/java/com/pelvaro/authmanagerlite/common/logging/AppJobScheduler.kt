/*
 * Submits a JobInfo to the system JobScheduler, obtained through a Context that Koin injects, and
 * returns the scheduler's Int result code unchanged.
 */
package com.pelvaro.authmanagerlite.common.logging

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.common.contracts.JobSubmitter
import org.koin.core.inject

internal class AppJobScheduler : AMLKoinComponent, JobSubmitter {

    private val context: Context by inject()

    override fun submit(job: JobInfo): Int =
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
}

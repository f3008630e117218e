/*
 * Base class for job services that run one string payload through a fixed sequence of subclass
 * hooks on a background scheduler. scheduleJob in the companion stores the payload under the
 * "Data" extra and hands JobScheduler a JobInfo for the named subclass. onStartJob reads the
 * payload back, and runJob calls logStart, then executeAction, afterExecute and finishAction. The
 * outcome is reported through jobFinished, which asks for a retry only on error.
 */
package com.pelvaro.authmanagerlite.sso

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.PersistableBundle
import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.common.contracts.ILogger
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.observers.DisposableCompletableObserver
import org.koin.core.inject
import org.koin.core.qualifier.named
import java.io.IOException

abstract class CallSelfAndTrustedAppsJobService : JobService(), AMLKoinComponent {

    companion object : AMLKoinComponent {
        private val contextLazy: Lazy<Context> = inject()
        private val loggerLazy: Lazy<ILogger> = inject()

        fun getContext(): Context {
            return contextLazy.value
        }

        fun getLogger(): ILogger {
            return loggerLazy.value
        }

        private const val tag = "CallSelfAndTrustedAppsService"

        /**
         * Returns JobScheduler's result code, RESULT_SUCCESS or RESULT_FAILURE.
         * setOverrideDeadline(0) makes the job due at once, and a retried run uses linear backoff
         * starting at 30 seconds.
         */
        fun scheduleJob(data: String, jobid: Int, jobServiceClassName: String): Int {
            val extras = PersistableBundle().apply {
                putString("Data", data)
            }
            val componentName = ComponentName(getContext(), jobServiceClassName)
            val builder = JobInfo.Builder(jobid, componentName)
            val jobInfo = builder
                .setBackoffCriteria(30000, JobInfo.BACKOFF_POLICY_LINEAR)
                .setExtras(extras)
                .setOverrideDeadline(0)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            val jobScheduler =
                getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val resultCode: Int = jobScheduler.schedule(jobInfo)
            getLogger().info(tag, "!@ scheduled data service ? $resultCode")
            return resultCode
        }
    }

    abstract fun logStart(data: String)
    @Throws(IOException::class)
    abstract fun executeAction(data: String): Boolean
    abstract fun afterExecute(data: String)
    @Throws(PackageManager.NameNotFoundException::class)
    abstract fun finishAction(data: String)

    // Scheduler injected from Koin
    private val qualifier = named("schedulerIO")
    /**
     * Declared after qualifier because properties initialize in declaration order; reversing them
     * would pass an uninitialized qualifier to inject.
     */
    private val schedulerLazy = inject<Scheduler>(qualifier)
    private val scheduler by schedulerLazy

    override fun onStartJob(params: JobParameters?): Boolean {
        var data = params?.extras?.getString("Data").orEmpty()
        // A missing or empty payload ends the job at once: returning false tells the system no
        // work is pending, so nothing is rescheduled. Returning true means work continues
        // asynchronously until jobFinished is called.
        if (data.isNotEmpty()) {
            runJob(params, data)
            return true
        }
        getLogger().error(tag, "!@ data empty...")
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Called when the system has to stop the job; returning true asks for a reschedule
        return true
    }

    /**
     * logStart runs on the calling thread. Exceptions thrown by the hooks inside create, including
     * the declared IOException and NameNotFoundException, reach onError, which finishes the job
     * with a reschedule request.
     */
    private fun runJob(params: JobParameters?, data: String) {
        logStart(data)

        Completable.create {
            if (executeAction(data)) {
                afterExecute(data)
                finishAction(data)
                it.onComplete()
            }
        }.subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(object : DisposableCompletableObserver() {
                override fun onError(e: Throwable) {
                    Companion.getLogger().error(tag, "!@ action failed... $e")
                    jobFinished(params, true)
                }

                override fun onComplete() {
                    Companion.getLogger().info(tag, "!@ action complete...")
                    jobFinished(params, false)
                }
            })

    }
}

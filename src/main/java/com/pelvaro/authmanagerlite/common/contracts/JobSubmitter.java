/*
 * Contract that submits an Android JobInfo and returns an int result from the submission.
 */
package com.pelvaro.authmanagerlite.common.contracts;

import android.app.job.JobInfo;

public interface JobSubmitter {
    public int submit(JobInfo jobInfo);
}

/*
 * Clears local user data for each given account on a pool thread, through removeUserData(account,
 * true). On the main thread it then hands the IntegerConsumer 0 for success or for no accounts, or
 * 1 if an exception was thrown.
 */
package com.bradarex.mvvm.storage.local;

import com.bradarex.mobile.common.IntegerConsumer;
import com.bradarex.mobile.common.ThreadPoolTask;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

import app.log.core.Log2;

public class RemoveDownloadsTask extends ThreadPoolTask<Account2, Integer, Integer> {


    private static final String TAG = RemoveDownloadsTask.class.getSimpleName();

    private final IntegerConsumer callback;


    public RemoveDownloadsTask(IntegerConsumer callback) {
        this.callback = callback;
    }


    /**
     * An exception thrown for one account stops the loop, so later accounts are not processed.
     */
    @Override
    protected Integer doInBackground(Account2... params) {

        int outPut = 0;

        if (null == params || params.length <= 0) {
            return outPut;
        }

        try {

            ArrayList<Account2> loginInfoList = new ArrayList<Account2>();
            for (Account2 account : params) {
                loginInfoList.add(account);
            }


            for (Account2 account : params) {

                ServiceLocator.getTempFileService().removeUserData(account, true);
            }


        } catch (Exception ex) {
            outPut = 1;
            Log2.warn(TAG, "Some Error removing the download", ex);
            Log2.error(TAG, ex);
        }

        return outPut;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // A null callback is allowed; the result is then dropped.
        if (callback != null) {
            callback.accept(result);
        }
    }


}

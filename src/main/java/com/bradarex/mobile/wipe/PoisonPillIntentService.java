/*
 * Finds accounts whose poison pill has expired and wipes them. Work queued through
 * enqueuePoisonPill reaches handleIntentWork, which starts an ExpiredPillReadTask on the thread
 * pool and does not wait for it. The task's background step matches user ids from the sync state
 * store's poison-pill rows against the registered accounts. onPostExecute then starts a
 * UserAccountAndDataWiper with the POISON_PILL command for any matches.
 */
package com.bradarex.mobile.wipe;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

import com.bradarex.mobile.SFJobIntentService;
import com.bradarex.mobile.data.access.UsersDao;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.shared.dataobjects.WipeCommand;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;

import java.util.ArrayList;
import java.util.HashSet;

import app.log.core.Log2;

public class PoisonPillIntentService extends SFJobIntentService {	
    
	static void enqueuePoisonPill(Context context, Intent work) {
		Log2.debug("PoisonPillIntentService", "enque posion pill to job schedule.");
    	// Every call passes the same job id, which JobIntentService expects for all work enqueued
    	// to one service class.
    	JobIntentService.enqueueWork(context, PoisonPillIntentService.class, 0x1000, work);
    }
	
	public void startExpiredPillTask() {
		ExpiredPillReadTask task = new ExpiredPillReadTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void handleIntentWork(Intent intent) {
		Log2.debug("PoisonPillIntentService", "got PoisonPill intent in the service.");
        startExpiredPillTask();
	}
	
	public ArrayList<UserAccountAndDataWiper.WipeItem> findExpiredAccounts()
    {
		ArrayList<UserAccountAndDataWiper.WipeItem> pillAccounts = new ArrayList<UserAccountAndDataWiper.WipeItem>();;
        try {
        	ArrayList<UsersDao.UserRow> expiredPills = DataManager.getSyncStateStore().getPoisonPillStates();
        	 
            if(expiredPills == null || expiredPills.isEmpty()){
                return pillAccounts;
            }
            // Ids go into a set so each registered account is checked in constant time, and
            // duplicate rows for one user collapse to a single id.
            HashSet<String> expiredPillsIds=new HashSet<String>();
            for (UsersDao.UserRow pillRow : expiredPills) {            	
            	expiredPillsIds.add(pillRow.userId);
            }
            
            Account2[] accounts = ViewModelRegistry.getTaskRunner().getAccounts().toArray();

            for (Account2 acc : accounts) {
            	if(expiredPillsIds.contains(acc.getId()))
            		pillAccounts.add(new UserAccountAndDataWiper.WipeItem(acc));
			}
           
        }
        catch(Exception ex) {
        	// A failure is only logged, and whatever was matched before it is still returned, so a
        	// partial list can go on to be wiped.
        	Log2.error("PoisonPillIntentService", ex);
        }
        
        return pillAccounts;
    }
	
	public class ExpiredPillReadTask extends AsyncTask<Void, Void, Void> {

        public ExpiredPillReadTask() {
        }

        /**
         * Written in doInBackground and read in onPostExecute on the main thread; AsyncTask orders
         * the two, so no extra synchronization is used.
         */
        private ArrayList<UserAccountAndDataWiper.WipeItem> expiredPills = null;

        @Override
        protected Void doInBackground(Void... params) {
            Log2.debug("PoisonPillIntentService", "Read expired poison pills");

            // figure out which, if any, accounts are past their expiration date
            expiredPills = findExpiredAccounts();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Nothing is started when no account matched or the lookup failed before any match.
            if(expiredPills != null && expiredPills.size() != 0)
            {
            	Log2.debug("PoisonPillIntentService", "PoisonPill found expired user accounts.");
                // we found some expired user accounts... wipe 'em
                new UserAccountAndDataWiper(PoisonPillIntentService.this, expiredPills,
                        WipeCommand.POISON_PILL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                
            }
        }
    }

}

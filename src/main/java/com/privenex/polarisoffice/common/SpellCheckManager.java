/*
 * Collects words reported for spell checking and passes them in batches to a SpellCheckThread on
 * the handler's thread. setWord queues underline requests and restarts a repeating 100 ms timer
 * task. The task flushes the queue once enough ticks pass or too many words wait, and it later
 * stops the timer and closes the worker. Replace requests clear the queue and keep only the new
 * word; they are dispatched when a caller passes SPELLCHECK_REPLACE to runSpellCheckThread. The
 * instance monitor guards the queue, the timer and the task.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import app.editor.EditorCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SpellCheckManager {
	public static final int SPELLCHECK_UNDERLINE = 0, SPELLCHECK_REPLACE = 1;
	
	/**
	 * Single shared instance, created lazily under the class lock by getInstance.
	 */
	private static SpellCheckManager _instance = null;
	private SpellCheckThread mSpellCheckThread = null;
	private Context mContext;
	private EditorCallback mEditorFunction;
	private Rect mRect = null;
	
	/**
	 * Pending words, filled by setWord and emptied by the handler, both under the instance lock.
	 */
	private ArrayList<WordInfo> textArray = new ArrayList<WordInfo>();
	
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	
	public class WordInfo {
		public String mSpellCheckWord = null;
		public int mSpellCheckLen;
		public int mSpellCheckClass;
		public int mSpellCheckPageNum;
		public int mSpellCheckObjectID;
		public int mSpellCheckNoteNum;
		public int mSpellCheckParaIndex;
		public int mSpellCheckColIndex = 0;
		
		public WordInfo (String spellCheckWord, int spellCheckLen, int spellCheckClass,
						 int spellCheckPageNum, int spellCheckObjectID, int spellCheckNoteNum,
						 int spellCheckParaIndex, int spellCheckColIndex) {
			this.mSpellCheckWord = spellCheckWord;
			this.mSpellCheckLen = spellCheckLen;
			this.mSpellCheckClass = spellCheckClass;
			this.mSpellCheckPageNum = spellCheckPageNum;
			this.mSpellCheckObjectID = spellCheckObjectID;
			this.mSpellCheckNoteNum = spellCheckNoteNum;
			this.mSpellCheckParaIndex = spellCheckParaIndex;
			this.mSpellCheckColIndex = spellCheckColIndex;
		}
	}
	
	private SpellCheckManager () {
		mTimer = new Timer();
	}
	
	public static synchronized SpellCheckManager getInstance () {
		if (_instance == null) {
			_instance = new SpellCheckManager();
		}
		
		return _instance;
	}
	
	public void closeSpellCheckThread () {
		if (mSpellCheckThread != null) {
			mSpellCheckThread.closeSpellCheckThread();
		}
	}
	
	public void setContext (Context mContext) {
		this.mContext = mContext;
	}
	
	public void setRect (Rect rect) {
		mRect = rect;
	}
	
	public void setEditorFunction (EditorCallback func) {
		mEditorFunction = func;
	}
	
	public synchronized void setWord (String spellCheckWord, int spellCheckLen, int spellCheckClass,
			 			 int spellCheckPageNum, int spellCheckObjectID, int spellCheckNoteNum,
			 			 int spellCheckParaIndex, int spellCheckColIndex, int type) {
		
		WordInfo wordInfo = new WordInfo(spellCheckWord, spellCheckLen, spellCheckClass,
				  spellCheckPageNum, spellCheckObjectID, spellCheckNoteNum,
				  spellCheckParaIndex, spellCheckColIndex);
		
		if (type == SPELLCHECK_UNDERLINE) {
			textArray.add(wordInfo);
			
			// The timer task cancels and nulls the timer after its idle period, so a fresh timer
			// is created before scheduling again.
			if (mTimer == null)  {
				mTimer = new Timer();
			}
			startTimer();
		} else {
			// A replace request drops any pending underline words, so the next dispatch handles
			// only this word.
			textArray.clear();
			textArray.add(wordInfo);
		}
	}
	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that first
	 * called getInstance; msg.what selects underline or replace.
	 */
	public Handler mHandler = new Handler () {			
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			ArrayList<WordInfo> wordInfo;
			synchronized (SpellCheckManager.this) {
			// Taking a copy and removing it under the lock means words added by setWord while the
			// worker starts go into the next batch.
			wordInfo = (ArrayList<WordInfo>)textArray.clone();
			textArray.removeAll(wordInfo);
			}
			
			switch (msg.what) {
			case SPELLCHECK_UNDERLINE :
				mSpellCheckThread = new SpellCheckThread(mContext);
				mSpellCheckThread.startSpellCheckThread(wordInfo, SPELLCHECK_UNDERLINE);
				break;
			case SPELLCHECK_REPLACE :
				mSpellCheckThread = new SpellCheckThread(mContext, mEditorFunction, mRect);
				mSpellCheckThread.startSpellCheckThread(wordInfo, SPELLCHECK_REPLACE);
				break;
			}
		}
	};
	
	public synchronized void startTimer () {
		// Each call replaces the running task and restarts its count. A steady stream of words
		// therefore delays the flush until about 500 ms after the last one, unless more than 999
		// are waiting.
		stopTimer();
		
		// repeat timer
		mTimerTask = new TimerTask() {
			int count = 0;
			
			@Override
			public void run() {
				synchronized (SpellCheckManager.this) {
				// A cancelled task may still run once more, so any task that is no longer the
				// current one returns at once.
				if (mTimerTask != this) {
					return;
				}
				count++;
				
				// With zero delay and a 100 ms period, count reaches 6 on the run at about 500 ms,
				// and that run flushes the queue. Later runs flush again if words remain, and more
				// than 999 pending words flush on the next run.
				if (textArray.size() > 0 && 
					(count > 5 || textArray.size() > 999)) {
					runSpellCheckThread(0);
				} 
				// On the eleventh run, at about 1 s, the task stops itself, discards the timer and
				// closes the worker. A later setWord creates a new timer.
				if (count > 10) {
					stopTimer();
					
					mTimer.cancel();
					mTimer = null;
					
					closeSpellCheckThread();
				}
				}
			}
		};
		
		// schedule(timerTask, delay, period)
		mTimer.schedule(mTimerTask, 0, 100);
	} // end of startTimer()
	
	public synchronized void stopTimer () {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	
	public void runSpellCheckThread (int type) {
		// The message is handled on mHandler's thread, where the worker thread is created.
		Message msg = new Message();
		msg.what = type;
		mHandler.sendMessage(msg);
	}
}

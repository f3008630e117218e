/*
 * Checks words with Android's text-services spell checker on a worker thread and routes the
 * results. startSpellCheckThread copies the word list, records the check type and starts a thread
 * that submits the words to a SpellCheckerSession opened for English. In type 0, the session
 * callbacks collect the words flagged as typos and post their positions to the engine's
 * ISpellCheckWrongList. In type 1, they take the suggestions for the first word and pass them to
 * the editor callback's showSpellPopup. copiedTextArray is shared between the request and the
 * callback: results are matched to it by index, and it is cleared once they are handled.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;
import java.util.Locale;

import app.editor.EditorCallback;

public class SpellCheckThread implements SpellCheckerSession.SpellCheckerSessionListener {

	private Context mContext;	
	private TextServicesManager mTsm;
	private SpellCheckerSession mScs;	

	private 	Thread				mThread;
	/**
	 * Limit passed to the spell checker for suggestions per word, and also passed on to the
	 * engine.
	 */
	private final int				CANDIDATE_COUNT	= 5;

	private int mCheckType = 0; // 0 : 맞춤법 검사 1 : 낱말 후보 검사
	private EditorCallback mEditorFunction;
	private String[] mCandidateWordList = null; // 낱말 후보 리스트
	private Rect mRect = null;

	/**
	 * Snapshot of the words last submitted; result i is matched to entry i.
	 */
	private ArrayList<SpellCheckManager.WordInfo> copiedTextArray = null;

	public SpellCheckThread(Context context)
	{
		copiedTextArray = new ArrayList<SpellCheckManager.WordInfo>();
		mContext = context;

		mTsm = (TextServicesManager) this.mContext.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
		// The session is created with this object as its listener; startSpellCheckThread does
		// nothing when no session was returned.
		mScs = mTsm.newSpellCheckerSession(null,  Locale.ENGLISH, this, false );
	}
	
	/**
	 * Constructor for candidate lookups; the rectangle and editor callback are used only in type
	 * 1.
	 */
	public SpellCheckThread(Context context, EditorCallback editTextControl, Rect rect)
	{
	    this(context);
	    mEditorFunction = editTextControl;
	    mRect = rect;
	}
			
	/**
	 * Interrupts the worker thread if one was started; the session itself stays open.
	 */
	public void closeSpellCheckThread()
	{
		if( mThread != null )
		{		
			mThread.interrupt();
		}
	}		

	@Override
	public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {

		SentenceSuggestionsInfo spellSuggestionSets = null;

		switch (mCheckType) {
		case 0:
			if (results.length <= 0) {
				return;
			}

			ArrayList<SpellCheckManager.WordInfo> tempWifs = new ArrayList<SpellCheckManager.WordInfo>();

			// A word is added once for each flagged suggestion info in its sentence, so one word
			// can appear more than once.
			for (int i = 0; i < results.length; i++) {
				for (int j = 0; j < results[i].getSuggestionsCount(); j++) {
					if ((results[i].getSuggestionsInfoAt(j).getSuggestionsAttributes() & SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO) == SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO) {
						tempWifs.add(copiedTextArray.get(i));
					}
				}
			}

			copiedTextArray.clear();

			if (tempWifs.size() <= 0) {
				return;
			}

			// Parallel arrays in which index jj describes the same flagged word in each array.
			final String[] pWordStr = new String[tempWifs.size()];
			final int[] nLen = new int[tempWifs.size()];
			final int[] bClass = new int[tempWifs.size()];
			final int[] nPageNum = new int[tempWifs.size()];
			final int[] nObjectID = new int[tempWifs.size()];
			final int[] nNoteNum = new int[tempWifs.size()];
			final int[] nParaIndex = new int[tempWifs.size()];
			final int[] nColIndex = new int[tempWifs.size()];

			for (int jj = 0; jj < tempWifs.size(); jj++) {
				pWordStr[jj] = tempWifs.get(jj).mSpellCheckWord;
				nLen[jj] = tempWifs.get(jj).mSpellCheckLen;
				bClass[jj] = tempWifs.get(jj).mSpellCheckClass;
				nPageNum[jj] = tempWifs.get(jj).mSpellCheckPageNum;
				nObjectID[jj] = tempWifs.get(jj).mSpellCheckObjectID;
				nNoteNum[jj] = tempWifs.get(jj).mSpellCheckNoteNum;
				nParaIndex[jj] = tempWifs.get(jj).mSpellCheckParaIndex;
				nColIndex[jj] = tempWifs.get(jj).mSpellCheckColIndex;
			}

			// Posts the engine call to the message queue of the thread that is running this
			// callback.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					EvInterface.getInterface().ISpellCheckWrongList(pWordStr,
							nLen, bClass, nPageNum, nObjectID, nNoteNum,
							nParaIndex, nColIndex, CANDIDATE_COUNT, pWordStr.length);
				}
			});
                    
			break;
		case 1:

			if (results.length <= 0) {
				return;
			}

			// Type 1 submits a single word, so only the first sentence result is read.
			spellSuggestionSets = results[0];

			// The first info that carries recommended suggestions fills the candidate list and
			// opens the popup; the loop then stops.
			for (int j = 0; j < spellSuggestionSets.getSuggestionsCount(); j++) {
				if ((spellSuggestionSets.getSuggestionsInfoAt(j).getSuggestionsAttributes() & SuggestionsInfo.RESULT_ATTR_HAS_RECOMMENDED_SUGGESTIONS) == SuggestionsInfo.RESULT_ATTR_HAS_RECOMMENDED_SUGGESTIONS) {
					mCandidateWordList = new String[spellSuggestionSets
							.getSuggestionsInfoAt(j).getSuggestionsCount()];

					for (int jj = 0; jj < spellSuggestionSets
							.getSuggestionsInfoAt(j).getSuggestionsCount(); jj++) {
						mCandidateWordList[jj] = spellSuggestionSets
								.getSuggestionsInfoAt(j)
								.getSuggestionAt(jj);
					}
					if (mRect != null || mCandidateWordList != null)
						mEditorFunction.showSpellPopup(mRect, copiedTextArray.get(0).mSpellCheckWord, mCandidateWordList);
					copiedTextArray.clear();
					break;
				}
			}

			// With no candidates, the editor popup is requested with null word and list.
			if (mCandidateWordList == null || mCandidateWordList.length == 0) {
				Handler mHandler = new Handler();
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mEditorFunction.showSpellPopup(mRect, null, null);
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Per-word callback. It handles both types like the sentence version, but it posts the engine
	 * call with a 200 ms delay.
	 */
	@Deprecated
	@Override
	public void onGetSuggestions(SuggestionsInfo[] results) {

		switch (mCheckType) {
			case 0:
				final ArrayList<SpellCheckManager.WordInfo> tempWifs = new ArrayList<SpellCheckManager.WordInfo>();
		
				if (results.length > 0) {
					for (int i = 0; i < results.length; i++) {
						if ((results[i].getSuggestionsAttributes() & SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO) == SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO) {
							tempWifs.add(copiedTextArray.get(i));
						}
					}
				}
		
				copiedTextArray.clear();
		
				if (tempWifs.size() > 0) {
		
					final String[] pWordStr = new String[tempWifs.size()];
					final int[] nLen = new int[tempWifs.size()];
					final int[] bClass = new int[tempWifs.size()];
					final int[] nPageNum = new int[tempWifs.size()];
					final int[] nObjectID = new int[tempWifs.size()];
					final int[] nNoteNum = new int[tempWifs.size()];
					final int[] nParaIndex = new int[tempWifs.size()];
					final int[] nColIndex = new int[tempWifs.size()];
		
					for (int jj = 0; jj < tempWifs.size(); jj++) {
						pWordStr[jj] = tempWifs.get(jj).mSpellCheckWord;
						nLen[jj] = tempWifs.get(jj).mSpellCheckLen;
						bClass[jj] = tempWifs.get(jj).mSpellCheckClass;
						nPageNum[jj] = tempWifs.get(jj).mSpellCheckPageNum;
						nObjectID[jj] = tempWifs.get(jj).mSpellCheckObjectID;
						nNoteNum[jj] = tempWifs.get(jj).mSpellCheckNoteNum;
						nParaIndex[jj] = tempWifs.get(jj).mSpellCheckParaIndex;
						nColIndex[jj] = tempWifs.get(jj).mSpellCheckColIndex;
					}
		
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							EvInterface.getInterface().ISpellCheckWrongList(pWordStr,
									nLen, bClass, nPageNum, nObjectID, nNoteNum,
									nParaIndex, nColIndex, CANDIDATE_COUNT, pWordStr.length);
						}
					},200);
				}
				break;
			case 1:
				if ((results[0].getSuggestionsAttributes() & SuggestionsInfo.RESULT_ATTR_HAS_RECOMMENDED_SUGGESTIONS) == SuggestionsInfo.RESULT_ATTR_HAS_RECOMMENDED_SUGGESTIONS) {
				mCandidateWordList = new String[results[0]
						.getSuggestionsCount()];
				for (int j = 0; j < results[0].getSuggestionsCount(); j++) {
					mCandidateWordList[j] = results[0].getSuggestionAt(j);
				}
				if (mRect != null || mCandidateWordList != null)
					mEditorFunction.showSpellPopup(mRect,
							copiedTextArray.get(0).mSpellCheckWord,
							mCandidateWordList);

				copiedTextArray.clear();
			}
			break;
		}
	}
	
	/**
	 * Ignores a null session or an empty list. The list is shallow-cloned, so later changes to the
	 * caller's list do not affect the result matching. Example: three words with type 0 are
	 * submitted together as three TextInfo entries in one call.
	 */
	public void startSpellCheckThread(ArrayList<SpellCheckManager.WordInfo> array, int checkType) {
		if( mScs != null) {
			if( array == null || array.size() == 0) {
				return;
			}
			mCheckType = checkType;
			copiedTextArray = (ArrayList<SpellCheckManager.WordInfo>) array.clone();
			
			if(mCheckType == 0) {
				final TextInfo[] mTextArray = new TextInfo[copiedTextArray.size()];
				for (int i = 0; i < copiedTextArray.size(); i++) {
					mTextArray[i] = new TextInfo(copiedTextArray.get(i).mSpellCheckWord);
				}
				mThread = new Thread(new Runnable() {
		
					@Override
					public void run() {
						mScs.getSentenceSuggestions(mTextArray, CANDIDATE_COUNT);
						
					}
				});
			} else {
				// Type 1 checks only the first word of the list.
				final String wrongText = copiedTextArray.get(0).mSpellCheckWord;
				mThread = new Thread(new Runnable() {
				
					@Override
					public void run() {
						mScs.getSentenceSuggestions(
							new TextInfo[] { new TextInfo(wrongText) }, CANDIDATE_COUNT);
					}
				});
			}
			// The spell-check request is made on this new thread; results arrive through the
			// listener callbacks.
			mThread.start();
		}
	}
}

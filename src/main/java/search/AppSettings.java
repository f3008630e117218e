package search;

import com.privenex.office.evengine.EvInterface;

/**
 * The find/replace session shared by the find and replace bars (actionbar.FindBar, ReplaceBar)
 * and the option list of the toolbar (actionbar.ToolbarMenuController): it keeps the search
 * options for the process, starts and stops engine searches and replaces, and turns the engine's
 * answer (EngineViewListener.onSearchMode, handed on by DocViewFunction to the bar's
 * onSearchRange) into the bar's callbacks. One request is pending at a time.
 */
public class AppSettings {

    /** First argument of the engine's search answer. */
    public static final int RESULT_NOT_FOUND = 0;
    public static final int RESULT_FOUND = 1;
    /** The search reached the end of the document without a further match. */
    public static final int RESULT_END = 2;
    public static final int RESULT_STOPPED = 3;
    /** Replace all stopped at the engine's limit of replacements. */
    public static final int RESULT_LIMIT_EXCEEDED = 4;

    private static final int NONE = 0;
    private static final int FIND = 1;
    private static final int REPLACE = 2;
    private static final int REPLACE_ALL = 3;

    public interface SearchCallback {
        void onSearchEnd();

        void onFound();

        void onSearchDone();

        void onSearchStopped();

        void onSearchStarted();

        void onSearchFailed();
    }

    public interface ReplaceCallback {
        void onReplaceAllDone();

        void onReplaced();

        void onReplaceLimitExceeded();
    }

    private static final AppSettings instance = new AppSettings();

    private boolean matchCase = false;
    private boolean wholeWord = false;
    private boolean slideSearch = false;
    private int direction = 1;
    private int scope = 0;

    private int pending = NONE;
    private SearchCallback searchCallback;
    private ReplaceCallback replaceCallback;

    public static AppSettings getInstance() {
        return instance;
    }

    public void setSearchCallback(SearchCallback callback) {
        searchCallback = callback;
    }

    public void setReplaceCallback(ReplaceCallback callback) {
        replaceCallback = callback;
    }

    public void setMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    public boolean isMatchCase() {
        return matchCase;
    }

    public void setWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }

    public boolean isWholeWord() {
        return wholeWord;
    }

    public void setSlideSearch(boolean slideSearch) {
        this.slideSearch = slideSearch;
    }

    public boolean isSlideSearch() {
        return slideSearch;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getScope() {
        return scope;
    }

    /** An engine is there and no request waits for its answer. */
    public boolean isReady() {
        return EvInterface.getInterface() != null && pending == NONE;
    }

    public boolean isRunning() {
        return pending != NONE;
    }

    /**
     * Searches for text with the current options; backward searches towards the start (the
     * bar's "previous" items).
     */
    public void find(String text, boolean backward) {
        pending = FIND;
        if (searchCallback != null) {
            searchCallback.onSearchStarted();
        }
        EvInterface.getInterface().ISearchStart(text, matchCase, wholeWord, slideSearch, false, false, scope, direction, backward ? 1 : 0);
    }

    /** Replaces the next match of find, or every match when all is true. */
    public void replace(String find, String replace, boolean all) {
        pending = all ? REPLACE_ALL : REPLACE;
        EvInterface.getInterface().ISetReplace(find, wholeWord ? 1 : 0, matchCase ? 1 : 0, 0, replace, all ? 1 : 0, scope, direction, slideSearch ? 1 : 0);
    }

    /** Stops a running request; the caller restores its own controls. */
    public void stop() {
        if (pending != NONE) {
            pending = NONE;
            EvInterface.getInterface().ISearchStop();
        }
    }

    /** The engine answered a search: the find bar's callback for that answer. */
    public void updateRange(int result) {
        if (pending != FIND) {
            return;
        }
        pending = NONE;
        if (searchCallback == null) {
            return;
        }
        switch (result) {
            case RESULT_FOUND:
                searchCallback.onFound();
                break;
            case RESULT_NOT_FOUND:
                searchCallback.onSearchFailed();
                break;
            case RESULT_END:
                searchCallback.onSearchEnd();
                break;
            case RESULT_STOPPED:
                searchCallback.onSearchStopped();
                break;
            default:
                searchCallback.onSearchDone();
                break;
        }
    }

    /** The engine answered a replace; count is the number of replacements it reports. */
    public void updateReplaceRange(int result, int count) {
        int request = pending;
        if (request != REPLACE && request != REPLACE_ALL) {
            return;
        }
        pending = NONE;
        if (result == RESULT_NOT_FOUND && request == REPLACE) {
            if (searchCallback != null) {
                searchCallback.onSearchFailed();
            }
            return;
        }
        if (replaceCallback == null) {
            return;
        }
        if (request == REPLACE) {
            replaceCallback.onReplaced();
        } else if (result == RESULT_LIMIT_EXCEEDED) {
            replaceCallback.onReplaceLimitExceeded();
        } else {
            replaceCallback.onReplaceAllDone();
        }
    }

    /** Forgets a request still waiting; the options stay for the next search. */
    public void clear() {
        pending = NONE;
    }

    /** Drops the bars' callbacks when the bar closes. */
    public void release() {
        searchCallback = null;
        replaceCallback = null;
    }
}

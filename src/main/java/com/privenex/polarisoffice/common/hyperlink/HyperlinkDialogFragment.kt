/*
 * Base dialog for entering a hyperlink's display text plus either a URL or a bookmark target,
 * configured from the fragment arguments read in onCreate. onActivityCreated sizes and colours the
 * dialog one way on phones and another way elsewhere, then wires the toolbar. initView, which this
 * class never calls itself, sets the title, the delete button and the listeners, then hands off to
 * initValue to prefill fields for the current HyperlinkMode. Text edits go through checkError, and
 * the done action ends in onDone, which dispatches on mHyperlinkStatus to two hooks that are empty
 * here and then dismisses.
 */
package com.privenex.polarisoffice.common.hyperlink

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privenex.common.dialogfragment.BaseDialogFragment
import com.privenex.office.evengine.EvInterface
import com.privenex.polarisoffice.R
import com.privenex.porting.FeatureConfig
import com.privenex.util.Utils
import util.InputMethodUtils

open class HyperlinkDialogFragment : BaseDialogFragment(), Toolbar.OnMenuItemClickListener,
    HyperlinkRecyclerViewAdapter.OnItemClickListener {
    /**
     * onDone handles URL one way and sends all three bookmark kinds to getBookmarkResultIntent.
     */
    enum class HyperlinkType {
        URL,
        WORD_BOOKMARK,
        SHEET_BOOKMARK,
        SLIDE_BOOKMARK
    }

    /**
     * initView chooses the title and the delete button's visibility by insert versus modify, while
     * initValue branches on text versus image.
     */
    enum class HyperlinkMode {
        INSERT_TEXT,
        INSERT_IMAGE,
        MODIFY_TEXT,
        MODIFY_IMAGE
    }

    enum class HyperlinkValue {
        INT_BOOKMARK_INFO,
        STRING_BOOKMARK_INFO
    }

    enum class SlideHyperlinkSelectValue {
        SLIDE_HYPERLINK_POSITION_FIRST_SLIDE,
        SLIDE_HYPERLINK_POSITION_LAST_SLIDE,
        SLIDE_HYPERLINK_POSITION_PREV_SLIDE,
        SLIDE_HYPERLINK_POSITION_NEXT_SLIDE
    }

    /**
     * Stays null until setHyperlinkModeAndUrl or an override assigns it; while null, the when
     * blocks in initView and initValue fall through to their empty else branches.
     */
    protected var mHyperlinkMode: HyperlinkMode? = null
    /**
     * Nullable because it is read through getArguments()?; checkInsertHyperlinkBookMark compares
     * it with 2, and deleteHyperlink passes it on unchanged.
     */
    protected var mDocType: Int? = 0
    /**
     * In checkDoneButtonEnable, values 0, 2 and 3 let a bookmark hyperlink skip URL validation;
     * any other value always requires a valid URL.
     */
    protected var mObjectType = 0

    protected var mHyperlinkType: Int? = 0
    protected var mUrlString: String? = null
    protected var mTextString: String? = null
    /**
     * Loaded from a resource in onCreate and used by checkError as the length at which the error
     * appears.
     */
    private var mMaxLength = 0
    protected var mSubTitleText: TextView? = null
    protected var mEditTextText: TextInputEditText? = null
    protected var mUrlInputLayout: TextInputLayout? = null
    protected var mTextInputLayout: TextInputLayout? = null
    protected var mEditTextUrl: TextInputEditText? = null
    protected var mDeleteButton: Button? = null
    /**
     * When true, setHyperlinkModeAndUrl picks MODIFY_IMAGE and keeps the passed URL.
     */
    protected var mIsHyperlinkExist = false
    /**
     * Read only in the MODIFY_TEXT branch of initValue, and only when no display text was passed.
     */
    protected var mIsEnableEditTextText = true
    protected var mHyperlinkStatus: HyperlinkType = HyperlinkType.URL
    protected var mRecyclerView: RecyclerView? = null
    protected var mCellAddressEditText: EditText? = null
    protected var mNoBookMarkView: AppCompatTextView? = null
    protected var mSubTitleUrl: TextView? = null
    /**
     * Kept here so that initBookmarkScrollView can reapply the selection when it builds a new
     * adapter.
     */
    protected var mSelectedPosition = 0
    private var mIsBookMarkHyperlink = false
    private var mIsAutoLink = false

    protected var mBookmarkInfo: String? = null
    protected var mBookmarkNameList: ArrayList<String>? = null
    protected var mBookmarkText: String? = null
    protected val mHyperlinkHelper = HyperlinkHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMaxLength = getResources().getInteger(R.integer.dm_hyperlink_max)
        mDocType = getArguments()?.getInt("doc-type", 0)
        // Uses !!, so a fragment without arguments throws here, whereas the other reads fall back
        // to null or to a default.
        mObjectType = getArguments()!!.getInt("object-type", 0)
        mIsAutoLink = getArguments()?.getBoolean("hyperlink-auto", false) ?: false
        mHyperlinkType = getArguments()?.getInt("hyperlink-link-type", 5)
        mTextString = getArguments()?.getString("hyperlink-display-text")
        // True only when the "type" argument equals "bookmark"; a missing argument gives false.
        mIsBookMarkHyperlink = getArguments()?.getString("type") == "bookmark"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a view, the method returns early and the toolbar listeners are never attached.
        if (mView == null) {
            return
        }
        if (FeatureConfig.isPhone(getContext())) {
            // On phones the dialog is 540dp wide and wraps its height; taps outside do not cancel
            // it.
            if (getDialog() != null) {
                mView?.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_popover_bg, null))
            }
            getDialog()?.getWindow()?.setLayout(Utils.dipToPixel(this, 540.0f), ViewGroup.LayoutParams.WRAP_CONTENT)
            getDialog()?.setCanceledOnTouchOutside(false)
        } else {
            mView?.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_popover_bg, null))

            // On other devices the min height is zeroed and the width is 400dp; the dialog is
            // shown before its title_template and buttonPanel views are looked up and recoloured.
            val constraintLayout: ConstraintLayout? = mView?.findViewById<View>(R.id.hyperlink_constraint_layout) as ConstraintLayout?
            constraintLayout?.setMinHeight(0)
            getDialog()?.getWindow()?.setLayout(Utils.dipToPixel(this, 400.0f), ViewGroup.LayoutParams.WRAP_CONTENT)
            getDialog()?.setCanceledOnTouchOutside(false)
            getDialog()?.show()

            getDialog()?.findViewById<View>(R.id.title_template)?.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_popover_bg, null))
            getDialog()?.findViewById<View>(R.id.buttonPanel)?.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_popover_bg, null))
            mToolbar?.setVisibility(View.GONE)
            mView?.findViewById<View>(R.id.dialog_fragment_toolbar_divider)?.setVisibility(View.GONE)
        }
        // Runs in both branches, even though the toolbar is hidden on non-phone devices.
        initToolbar()
    }

    override fun onLocaleChanged(localeId: Int) {
        super.onLocaleChanged(localeId)
        mSubTitleText?.setText(R.string.ribbon_text)
        mDeleteButton?.setText(R.string.dm_remove_hyperlink)
    }

    /**
     * With no URL field the result is false. For object types 0, 2 and 3 a bookmark hyperlink
     * returns true at the end whatever the URL field holds, and a URL hyperlink needs non-empty
     * text that isHyperlinkHelper.isValidUrlAddress accepts. Any other type needs length above 0
     * plus the same validity check; for example, object type 1 with "" returns false.
     */
    private fun checkDoneButtonEnable(): Boolean {
        if (mEditTextUrl == null) return false
        val hyperlink = mEditTextUrl?.getText().toString()
        if (mObjectType == 0 || mObjectType == 2 || mObjectType == 3) {
            if (!mIsBookMarkHyperlink) {
                if (hyperlink.isEmpty()) return false
                return if (!mHyperlinkHelper.isValidUrlAddress(hyperlink)) false else true
            }
        } else {
            if (mEditTextUrl!!.length() <= 0) {
                return false
            }
            return if (!mHyperlinkHelper.isValidUrlAddress(hyperlink)) false else true
        }
        return true
    }

    // 검사, 체크 메뉴 클릭 이벤트
    override fun onMenuItemClick(item: MenuItem): Boolean {
        onDone()
        return true
    }

    /**
     * Records the position and the bookmark name, then moves the adapter's highlight; the non-null
     * cast requires the recycler view to exist and to hold a HyperlinkRecyclerViewAdapter.
     */
    override fun onItemClick(view: View?, position: Int, bookmarkName: String?) {
        mSelectedPosition = position
        mBookmarkText = bookmarkName
        (mRecyclerView?.getAdapter() as HyperlinkRecyclerViewAdapter).setSelectedPosition(position)
    }

    /**
     * Listeners, the title and the delete button's visibility are set only when the text field
     * exists; the delete button handling and initValue run in every case.
     */
    open fun initView() {
        if (mEditTextText != null) {
            mEditTextText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val editText = mEditTextText
                    if (editText != null) {
                        val length = editText.length()
                        mEditTextText?.setSelection(length)
                    }
                }
                false
            }

            when (mHyperlinkMode) {
                HyperlinkMode.INSERT_TEXT, HyperlinkMode.INSERT_IMAGE -> {
                    setTitle(if (mIsBookMarkHyperlink) R.string.ribbon_bookmark else R.string.common_input_url)
                    setDeleteButtonVisible(View.GONE)
                }
                HyperlinkMode.MODIFY_TEXT, HyperlinkMode.MODIFY_IMAGE -> {
                    setTitle(R.string.dm_edit_hyperlink)
                    setDeleteButtonVisible(View.VISIBLE)
                }
                else -> {
                }
            }

            when (mHyperlinkMode) {
                // The length watcher is attached only in the text modes, so image modes get no
                // max-length error on the display text.
                HyperlinkMode.INSERT_TEXT, HyperlinkMode.MODIFY_TEXT -> mEditTextText?.addTextChangedListener(hyperTextWatcher)
                else -> {
                }
            }
        }

        // 삭제 버튼 처리
        if (mIsAutoLink) {
            // Auto-detected links leave the delete button disabled and attach no click listener.
            mDeleteButton?.setEnabled(false)
        } else {
            mDeleteButton?.setOnClickListener(mClickListener)
        }

        initValue()
    }

    private fun initValue() {
        if (mEditTextText == null) {
            return
        }

        // 문서 글자 입력하기 글자 선택
        val noneDocumentSelectStr = "<<" + getResources().getString(R.string.dm_hyperlink_select_from_document) + ">>"

        // hyperlink edit mode에 따라 네가지 경우로 분류됨
        when (mHyperlinkMode) {
            // Prefilled text is selected so that typing replaces it; if the passed text is exactly
            // the placeholder, the field is locked.
            HyperlinkMode.INSERT_TEXT -> {
                mEditTextText?.requestFocus()
                if (!TextUtils.isEmpty(mTextString)) {
                    mEditTextText?.setText(mTextString)
                    mEditTextText?.selectAll()
                }
                if (noneDocumentSelectStr == mTextString) {
                    mEditTextText?.setEnabled(false)
                }
            }

            HyperlinkMode.INSERT_IMAGE, HyperlinkMode.MODIFY_IMAGE -> {
                if (mEditTextUrl != null) {
                    mEditTextUrl?.requestFocus()
                    mEditTextUrl?.selectAll()
                }
                // When the editor's caret info reports bCaret as 0 and no text was passed, the
                // placeholder is shown and the text layout, including its end icon, is disabled.
                if (EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 0 &&
                    TextUtils.isEmpty(mTextString)) {
                    mEditTextText?.setText(noneDocumentSelectStr)
                    mTextInputLayout?.setEnabled(false)
                    mTextInputLayout?.setEndIconMode(TextInputLayout.END_ICON_NONE)
                }
            }

            HyperlinkMode.MODIFY_TEXT -> {
                // With no text passed, either the field gets focus or, when editing is off, it is
                // locked with the placeholder and focus moves to the URL field.
                if (TextUtils.isEmpty(mTextString)) {
                    if (mIsEnableEditTextText) {
                        mEditTextText?.requestFocus()
                    } else {
                        mEditTextText?.setText(noneDocumentSelectStr)
                        mEditTextText?.setEnabled(false)
                        if (mIsBookMarkHyperlink) {
                            // Bookmark hyperlinks stop here, so the URL field never receives
                            // focus.
                            return
                        }
                        mEditTextUrl?.requestFocus()
                    }
                } else {
                    mEditTextText?.setText(mTextString)
                    mEditTextText?.requestFocus()
                    mEditTextText?.selectAll()
                }
            }

            else -> {
            }
        }
    }

    /**
     * Phones toggle the in-layout button and its divider line; elsewhere the AlertDialog's neutral
     * button is toggled, which needs the dialog to be an AlertDialog.
     */
    private fun setDeleteButtonVisible(visibility: Int) {
        if (FeatureConfig.isPhone(getContext())) {
            mDeleteButton?.setVisibility(visibility)
            mView?.findViewById<View>(R.id.hyperlink_line)?.setVisibility(visibility)
        } else {
            (getDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(visibility)
        }
    }

    protected fun checkError(layout: TextInputLayout?, text: TextInputEditText?,
                             isStartThread: Boolean) {
        if (text == null || layout == null) {
            return
        }
        val textLangth: Int = text.getText().toString().length
        if (textLangth >= mMaxLength) {
            val errorText = getResources().getString(R.string.dm_edittext_maxlength)
            val errorDescription = String.format(errorText, mMaxLength)
            layout.setError(errorDescription)
            layout.setErrorIconDrawable(R.drawable.mtrl_ic_error)
            layout.setErrorIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.common_error_color, getContext()?.getTheme())))
        } else {
            layout.setError(null)
            layout.setErrorIconDrawable(0)
            if (isStartThread) {
                text.post(Runnable { setDoneButtonEnable(checkDoneButtonEnable()) })
            }
        }
    }

    protected fun checkInsertHyperlinkBookMark() {
        // An empty list disables done, but a null list skips this check. Any doc type other than 2
        // enables done. Type 2 enables it only when the cell-address field exists and its text is
        // non-empty, or its text is null.
        if (mBookmarkNameList != null && mBookmarkNameList!!.size == 0) {
            setDoneButtonEnable(false)
            return
        }
        if (mDocType != 2) {
            setDoneButtonEnable(true)
            return
        }
        if (mCellAddressEditText != null) {
            val cellAddress = mCellAddressEditText?.getText()
            if (!(cellAddress != null && cellAddress.length == 0)) {
                setDoneButtonEnable(true)
                return
            }
        }
        setDoneButtonEnable(false)
    }

    override fun onPause() {
        if (mEditTextText != null) {
            // Hides the keyboard for both fields before pausing, so it does not stay up over the
            // document.
            InputMethodUtils.hideKeyboard(getActivity(), mEditTextText?.getWindowToken())
        }
        if (mEditTextUrl != null) {
            InputMethodUtils.hideKeyboard(getActivity(), mEditTextUrl?.getWindowToken())
        }
        super.onPause()
    }

    // If a hyperlink already exists, keep its URL and use modify mode; else use insert mode.
    protected fun setHyperlinkModeAndUrl(url: String?) {
        // The URL is stored only in modify mode, so an insert keeps the earlier mUrlString.
        mHyperlinkMode = if (mIsHyperlinkExist) {
            mUrlString = url
            HyperlinkMode.MODIFY_IMAGE
        } else {
            HyperlinkMode.INSERT_IMAGE
        }
    }

    private val mClickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v.getId()) {
            R.id.hyperlink_delete_button -> deleteHyperlink()
        }
    }

    protected fun deleteHyperlink() {
        // Deletes through the helper using the document type, then closes the dialog without going
        // through onDone.
        mHyperlinkHelper.hyperlinkDeleteCommand(mDocType)
        dismiss()
    }

    /**
     * Passes false, so typing updates only the error state and never re-evaluates the done button.
     */
    open val hyperTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            checkError(mTextInputLayout, mEditTextText, false)
        }
    }

    /**
     * An empty list hides the recycler and shows the no-bookmark message; otherwise the first name
     * becomes the default choice. A null list reaches the !!, which throws, so the list must be
     * set before this call.
     */
    open fun initBookmarkScrollView() {
        if (mBookmarkNameList != null && mBookmarkNameList!!.size == 0) {
            mRecyclerView?.setVisibility(View.GONE)
            mNoBookMarkView?.setVisibility(View.VISIBLE)
        } else {
            mBookmarkText = mBookmarkNameList!![0]
        }

        val layoutManager: LinearLayoutManager = LinearLayoutManager(getActivity())
        mRecyclerView?.setLayoutManager(layoutManager)
        val adapter: HyperlinkRecyclerViewAdapter = HyperlinkRecyclerViewAdapter(getActivity(), mBookmarkNameList)
        adapter.setOnItemClickListener(this)
        mRecyclerView?.setAdapter(adapter)
        // Restores the earlier selection on the new adapter, so a rebuilt list keeps its
        // highlight.
        adapter.setSelectedPosition(mSelectedPosition)
    }

    private fun initToolbar() {
        // Navigation dismisses without saving; the menu routes through onMenuItemClick to onDone.
        // The done item is cached in the inherited mMenuItemDone.
        mToolbar?.setNavigationOnClickListener { v -> dismiss() }
        mToolbar?.setOnMenuItemClickListener(this)
        val menuItemDone: MenuItem? = mToolbar?.getMenu()?.findItem(R.id.menu_done)
        mMenuItemDone = menuItemDone
    }

    /**
     * Always dismisses after the chosen hook, even when that hook does nothing.
     */
    fun onDone() {
        when (mHyperlinkStatus) {
            HyperlinkType.URL -> insertHyperlinkUrl()
            else -> getBookmarkResultIntent()
        }
        dismiss()
    }

    /**
     * Empty hook for bookmark results, reached whenever mHyperlinkStatus is not URL.
     */
    open fun getBookmarkResultIntent() {}

    /**
     * Empty hook for the URL case.
     */
    open fun insertHyperlinkUrl() {}
}

/*
 * Shows a dialog that links a sheet cell or image to a cell address on one of the workbook's
 * sheets. onCreate picks one of four modes from whether a hyperlink already exists and whether the
 * target is an image. For the modify modes it also reads the stored sheet index and cell from the
 * arguments. onActivityCreated then loads the sheet names from SheetEngine, fills the fields for
 * that mode and runs the inherited view setup. Phones build the view in onCreateView inside the
 * inherited dialog; other devices inflate the same layout into an AlertDialog in onCreateDialog.
 */
package com.privenex.polarisoffice.common.hyperlink

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.privenex.polarisoffice.R
import com.privenex.porting.FeatureConfig
import sheet2.SheetEngine

@Suppress("DEPRECATION")
class SheetHyperlinkBookmarkDialogFragment : HyperlinkDialogFragment() {
    private var mSubTitleCellAddress: TextView? = null
    private var mCellTextInputLayout: TextInputLayout? = null
    private var mSubTitleSheet: TextView? = null
    /**
     * Sheet index read from the arguments for an existing sheet-bookmark link; it stays 0 in every
     * other case.
     */
    private var mSheet: Int = 0

    /**
     * Any edit to the cell address rechecks whether Done may be enabled.
     */
    private val cellAddressTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) { }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            setEnableBySheetBookmark()
        }
    }

    /**
     * After each change to the display text, checkError runs against the cell input layout, and
     * Done is rechecked.
     */
    override val hyperTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            checkError(mCellTextInputLayout, mEditTextText, false)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            setEnableBySheetBookmark()
        }
    }

    /**
     * Returns the segment after the first "!", so "Sheet2!B4" gives "B4" and "a!b!c" gives "b";
     * input with no "!" gives an empty string.
     */
    private fun getCellName(s: String): String {
        val bookmark = s.split("!").toTypedArray()
        return if ( bookmark.size > 1 ) bookmark[1] else ""
    }

    private fun initSheetBookmark() {
        val selectedPosition = SheetEngine.getInstance().currentSheetIndex
        val list = SheetEngine.getInstance().sheetNames

        // Holds one entry per sheet in SheetEngine order, so a list position is also the sheet
        // index that is later passed on insert.
        mBookmarkNameList = arrayListOf<String>().apply { list.toCollection(this@apply) }
        mCellAddressEditText?.addTextChangedListener(cellAddressTextWatcher)

        // Insert modes preselect the current sheet and modify modes preselect mSheet; an index
        // outside the list leaves mSelectedPosition unchanged.
        when (mHyperlinkMode) {
            HyperlinkDialogFragment.HyperlinkMode.INSERT_TEXT -> {
                mEditTextText?.setText(mTextString)
                if (selectedPosition in 0 until list.size) {
                    mSelectedPosition = selectedPosition
                    setTextListButton(selectedPosition)
                }
            }
            HyperlinkDialogFragment.HyperlinkMode.INSERT_IMAGE -> {
                if (selectedPosition in 0 until list.size) {
                    mSelectedPosition = selectedPosition
                    setTextListButton(selectedPosition)
                }
            }
            HyperlinkDialogFragment.HyperlinkMode.MODIFY_TEXT -> {
                mEditTextText?.setText(mTextString)
                mCellAddressEditText?.setText(mBookmarkInfo)
                if (mSheet >= 0 && mSheet < list.size) {
                    mSelectedPosition = mSheet
                }
            }
            HyperlinkDialogFragment.HyperlinkMode.MODIFY_IMAGE -> {
                if (mSheet >= 0 && mSheet < list.size) {
                    mSelectedPosition = mSheet
                    setTextListButton(mSheet)
                }
                mCellAddressEditText?.setText(mBookmarkInfo)
            } else -> {
                // nothing to do
            }
        }
        initBookmarkScrollView()
    }

    /**
     * initSheetBookmark must run first so the name list and fields are filled before initView and
     * checkInsertHyperlinkBookMark use them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initSheetBookmark()
        initView()
        checkInsertHyperlinkBookMark()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null type or any nonzero type counts as an existing link; only 0 means none.
        mIsHyperlinkExist = mHyperlinkType == null || mHyperlinkType != 0

        when {
            // The image check comes first, so an image never enters a text mode, whatever its link
            // state.
            mHyperlinkHelper.isSheetImageObject(mObjectType) -> {
                if ( !mIsHyperlinkExist ) {
                    mHyperlinkMode = HyperlinkMode.INSERT_IMAGE
                } else {
                    mHyperlinkMode = HyperlinkMode.MODIFY_IMAGE
                    setSheetHyperlinkValue()
                }
            }
            !mIsHyperlinkExist -> {
                mHyperlinkMode = HyperlinkMode.INSERT_TEXT
                mTextString = arguments?.getString("celltext")
            }
            else -> {
                mHyperlinkMode = HyperlinkMode.MODIFY_TEXT
                setSheetHyperlinkValue()
            }
        }

        // Set after every branch, so the status is always the sheet bookmark type.
        mHyperlinkStatus = HyperlinkType.SHEET_BOOKMARK
    }

    /**
     * Done is enabled only when at least one sheet exists and the cell address is non-empty; the
     * !! requires initSheetBookmark to have filled the list before a watcher fires.
     */
    private fun setEnableBySheetBookmark() {
        val isEnable = mBookmarkNameList!!.size > 0
                && mCellAddressEditText != null
                && mCellAddressEditText?.text.toString().isNotEmpty()

        setDoneButtonEnable(isEnable)
    }

    /**
     * Other existing link types leave mSheet at 0 and mBookmarkInfo untouched.
     */
    private fun setSheetHyperlinkValue() {
        // 32: hyperlink type of a sheet bookmark
        if (mHyperlinkType == 32) {
            mSheet = arguments?.getInt("hyperlink-sheet", 0) ?: 0
            // The stored reference is cut to its cell part, so "Sheet3!C7" becomes "C7".
            mBookmarkInfo = getCellName(arguments?.getString("hyperlink-sheet-cell", "") ?: "")
        }
    }

    private fun setTextListButton(position: Int) {
        mSelectedPosition = position
    }

    /**
     * Inserts the link through mHyperlinkHelper using the display text, the cell address and the
     * selected sheet index. An empty display text falls back to the sheet name, so with
     * ["Sheet1","Sheet2"] and index 1 it becomes "Sheet2".
     */
    override fun getBookmarkResultIntent() {
        val intent = Intent()
        var text = mEditTextText?.text.toString()

        intent.putExtra(HyperlinkValue.INT_BOOKMARK_INFO.toString(), mSelectedPosition)
        intent.putExtra(HyperlinkValue.STRING_BOOKMARK_INFO.toString(), mCellAddressEditText?.text.toString())

        if ( text.isEmpty() ) {
            text =  mBookmarkNameList!![mSelectedPosition]
        }

        mHyperlinkHelper.insertHyperlinkSheetBookmark(text, mCellAddressEditText?.text.toString(), mSelectedPosition)
    }

    /**
     * After the base refresh, the two subtitles are reloaded in the new locale.
     */
    override fun onLocaleChanged(locale: Int) {
        super.onLocaleChanged(locale)
        mSubTitleCellAddress?.setText(R.string.sheet_cell_address)
        mSubTitleSheet?.setText(R.string.dm_sheet)
    }

    /**
     * Off phones, mView already holds the layout inflated in onCreateDialog, which DialogFragment
     * calls before this, so these lookups read that view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        if (FeatureConfig.isPhone(context)) {
            mView = inflater.inflate(R.layout.hyperlink_sheet_bookmark, container, false)
        }
        mToolbar = mView?.findViewById(R.id.dialog_fragment_toolbar)

        mSubTitleText = mView?.findViewById(R.id.hyperlink_sub_title_text)
        mTextInputLayout = mView?.findViewById(R.id.hyperlink_text_input_layout)
        mEditTextText = mView?.findViewById(R.id.hyperlink_text_input_edit_text)

        mSubTitleCellAddress = mView?.findViewById(R.id.hyperlink_cell_text)
        mCellTextInputLayout = mView?.findViewById(R.id.hyperlink_sheet_cell_text_input_layout)
        mCellAddressEditText = mView?.findViewById(R.id.sheet_cell_address_edittext)

        mSubTitleSheet = mView?.findViewById(R.id.hyperlink_sheet)
        mRecyclerView = mView?.findViewById(R.id.hyperlink_recycler_view)
        mDeleteButton = mView?.findViewById(R.id.hyperlink_delete_button)

        return mView
    }

    /**
     * Off phones, an AlertDialog wraps the layout, and Remove deletes the link. A missing activity
     * throws IllegalStateException.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (FeatureConfig.isPhone(context)) {
            super.onCreateDialog(savedInstanceState)
        } else {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            mView = inflater.inflate(R.layout.hyperlink_sheet_bookmark, null)

            val builder = activity?.let { AlertDialog.Builder(it) } ?: throw IllegalStateException("Activity cannot be null")
            builder.run {
                setView(mView)
                setTitle(R.string.ribbon_bookmark)
                setPositiveButton(R.string.cm_btn_done) { _, _ -> onDone() }
                setNegativeButton(R.string.cm_btn_cancel) { _, _ -> dismiss() }
                setNeutralButton(R.string.cm_btn_remove) { _, _ -> deleteHyperlink() }
                create()
            }
        }
    }
}

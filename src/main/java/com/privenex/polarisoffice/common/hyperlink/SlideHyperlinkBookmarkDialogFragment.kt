/*
 * Lets the user pick the slide a hyperlink jumps to: first, last, previous or next slide, or one
 * numbered slide. onCreate reads the fragment arguments, picks insert or modify mode and the link
 * text, and stores the page count and current page. onActivityCreated then builds the row list,
 * which is a fixed string array followed by "Slide 1" to "Slide N", and selects the row for the
 * current type. Clicked rows are turned back into mHyperlinkType and mSlidePage, and
 * getBookmarkResultIntent hands the text, type and page to mHyperlinkHelper.
 */
package com.privenex.polarisoffice.common.hyperlink

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privenex.office.evengine.EvInterface
import com.privenex.polarisoffice.R
import com.privenex.porting.FeatureConfig

class SlideHyperlinkBookmarkDialogFragment : HyperlinkDialogFragment() {

    /**
     * Target page for type 9, read from the "hyperlink-page" argument with a default of 0.
     */
    private var mSlidePage = 0
    /**
     * Number of "Slide N" rows appended after the fixed entries. A value of 0 adds none.
     */
    private var mSlideTotalPage = 0
    /**
     * Slide label, whose text is set again on locale change.
     */
    private var mSutTitleSlide: TextView? = null

    // Positions after the fixed link entries refer to slide pages (offset by 3)
    private fun getSlideBookmarkPosition(): Int {
        when (mHyperlinkType) {
            5 -> return SlideHyperlinkSelectValue.SLIDE_HYPERLINK_POSITION_FIRST_SLIDE.ordinal
            6 -> return SlideHyperlinkSelectValue.SLIDE_HYPERLINK_POSITION_LAST_SLIDE.ordinal
            8 -> return SlideHyperlinkSelectValue.SLIDE_HYPERLINK_POSITION_PREV_SLIDE.ordinal
            7 -> return SlideHyperlinkSelectValue.SLIDE_HYPERLINK_POSITION_NEXT_SLIDE.ordinal
            // Worked example: page 2 gives row 5, and setSlideBookmarkHyperLinkType maps row 5
            // back to page 2, so the two methods stay inverse.
            9 -> return mSlidePage + 3
            else -> return SlideHyperlinkSelectValue.SLIDE_HYPERLINK_POSITION_FIRST_SLIDE.ordinal
        }
    }

    private fun initSlideBookMark() {
        val slideBookMarkPosition = resources.getStringArray(R.array.slide_bookmark_link_position)

        // The text field is filled in only for the text modes, and only when link text is present.
        if ((mHyperlinkMode == HyperlinkMode.INSERT_TEXT || mHyperlinkMode == HyperlinkMode.MODIFY_TEXT) && mTextString != null) {
            mEditTextText?.setText(mTextString)
        }

        mBookmarkNameList = ArrayList()
        mBookmarkNameList?.addAll(slideBookMarkPosition.toList())

        // The range 1..mSlideTotalPage is empty when the total is 0, so the list then holds only
        // the string-array entries.
        for (i in 1..mSlideTotalPage) {
            mBookmarkNameList?.add("Slide $i")
        }

        // Runs only after the list has been filled with both the fixed and the slide rows.
        initBookmarkScrollView()
    }

    /**
     * Gives the fallback link text used when the text field is empty. Type 0 gives the "none"
     * string, type 9 gives "Slide N", and any other unknown type gives an empty string.
     */
    private fun setPPTBookMarkText(): String {
        return when (mHyperlinkType) {
            0 -> getString(R.string.ribbon_none)
            5 -> getString(R.string.slide_link_position_first)
            6 -> getString(R.string.slide_link_position_last)
            8 -> getString(R.string.slide_link_position_prev)
            7 -> getString(R.string.slide_link_position_next)
            9 -> "Slide $mSlidePage"
            else -> ""
        }
    }

    /**
     * Inverse of getSlideBookmarkPosition. Any row that is not one of the four fixed ordinals
     * counts as a numbered slide, for example row 7 sets type 9 and page 4.
     */
    private fun setSlideBookmarkHyperLinkType(pos: Int) {
        when (pos) {
            SlideHyperlinkSelectValue.SLIDE_HYPERLINK_POSITION_FIRST_SLIDE.ordinal -> mHyperlinkType = 5
            SlideHyperlinkSelectValue.SLIDE_HYPERLINK_POSITION_LAST_SLIDE.ordinal -> mHyperlinkType = 6
            SlideHyperlinkSelectValue.SLIDE_HYPERLINK_POSITION_PREV_SLIDE.ordinal -> mHyperlinkType = 8
            SlideHyperlinkSelectValue.SLIDE_HYPERLINK_POSITION_NEXT_SLIDE.ordinal -> mHyperlinkType = 7
            else -> {
                mHyperlinkType = 9
                mSlidePage = pos - 3
            }
        }
    }

    override fun getBookmarkResultIntent() {
        var bookmarkStr: String? = mEditTextText?.text.toString()

        // An empty field falls back to the label for the chosen type.
        if (bookmarkStr.isNullOrEmpty()) {
            bookmarkStr = setPPTBookMarkText()
        }
        else {
            // When the text field has content but the stored text is empty and editing is
            // disabled, the stored text is used instead.
            if(TextUtils.isEmpty(mTextString) && !mIsEnableEditTextText)
                bookmarkStr = mTextString
        }

        // A null type is sent as 5, the first slide.
        mHyperlinkHelper.insertHyperlinkSlideBookmark(bookmarkStr, mHyperlinkType ?: 5, mSlidePage)
    }

    override fun initBookmarkScrollView() {
        // Type 0 or any unknown type maps to the first-slide row, so after this call
        // mHyperlinkType is normalized to 5. The row is stored first so the built list checks it.
        val slideBookMarkPosition = getSlideBookmarkPosition()
        mSelectedPosition = slideBookMarkPosition
        super.initBookmarkScrollView()
        setSlideBookmarkHyperLinkType(slideBookMarkPosition)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The list is built before initView and before checkInsertHyperlinkBookMark are called.
        initSlideBookMark()

        initView()

        checkInsertHyperlinkBookMark()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val hyperlinkUrl = arguments?.getString("hyperlink-url")
        mIsHyperlinkExist = arguments?.getBoolean("hyperlink-used") ?: false
        // A caret type of 2 together with empty link text selects the special text handling below.
        var nCaretType = EvInterface.getInterface().IGetCaretInfo_Editor().bCaret

        // Objects the helper classes as word or slide images take their mode from the URL instead
        // of the text rules.
        if (mHyperlinkHelper.isWordSlideImageObject(mObjectType)) {
            setHyperlinkModeAndUrl(hyperlinkUrl)
        } else {
            mHyperlinkMode = if (mIsHyperlinkExist) HyperlinkMode.MODIFY_TEXT else HyperlinkMode.INSERT_TEXT

            when (mObjectType) {
                // Only object types 0, 3 and 211 change the link text. An existing link disables
                // the text field. A new link gets a bracketed placeholder, or otherwise the
                // engine's marked string.
                0, 3, 211 -> {
                    if (mIsHyperlinkExist) {
                        if (nCaretType == 2 && TextUtils.isEmpty(mTextString)) {
                            mIsEnableEditTextText = false
                        }
                    } else {
                        if (nCaretType == 2 && TextUtils.isEmpty(mTextString)) {
                            mTextString = "<<${resources.getString(R.string.dm_hyperlink_select_from_document)}>>"
                        } else {
                            mTextString = EvInterface.getInterface().IGetMarkString()
                        }
                    }
                }
                else -> {}
            }
        }

        // Both values are read after the mode is set up, and each defaults to 0 when its argument
        // is missing.
        mSlideTotalPage = arguments?.getInt("slide-total-page", 0) ?: 0
        mSlidePage = arguments?.getInt("hyperlink-page", 0) ?: 0
        mHyperlinkStatus = HyperlinkType.SLIDE_BOOKMARK
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Phones use the base dialog. Other devices inflate the layout here, so mView is already
        // set by the time onCreateView runs.
        if (FeatureConfig.isPhone(context)) {
            return super.onCreateDialog(savedInstanceState)
        } else {
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            mView = inflater.inflate(R.layout.hyperlink_slide_bookmark, null)

            val act = activity ?: throw IllegalStateException("Activity cannot be null")

            // Done runs onDone, Cancel dismisses the dialog, and Remove runs deleteHyperlink.
            val builder = AlertDialog.Builder(act).apply {
                setView(mView)
                setTitle(R.string.ribbon_bookmark)
                setPositiveButton(R.string.cm_btn_done) { _, _ -> onDone() }
                setNegativeButton(R.string.cm_btn_cancel) { _, _ -> dismiss() }
                setNeutralButton(R.string.cm_btn_remove) { _, _ -> deleteHyperlink() }
            }
            return builder.create()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On phones the layout is inflated here. Otherwise the lookups below use the mView built
        // in onCreateDialog.
        if (FeatureConfig.isPhone(context)) {
            mView = inflater.inflate(R.layout.hyperlink_slide_bookmark, container, false)
        }
        mToolbar = mView?.findViewById<Toolbar>(R.id.dialog_fragment_toolbar)
        mSubTitleText = mView?.findViewById<TextView>(R.id.hyperlink_sub_title_text)
        mTextInputLayout = mView?.findViewById<TextInputLayout>(R.id.hyperlink_text_input_layout)
        mEditTextText = mView?.findViewById<TextInputEditText>(R.id.hyperlink_text_input_edit_text)
        mSutTitleSlide = mView?.findViewById<TextView>(R.id.hyperlink_slide_text)
        mRecyclerView = mView?.findViewById<RecyclerView>(R.id.hyperlink_recycler_view)
        mDeleteButton = mView?.findViewById<Button>(R.id.hyperlink_delete_button)
        return mView
    }

    override fun onItemClick(view: View?, position: Int, data: String?) {
        // The base class handles the click first, and then the row position is decoded into a type
        // and page.
        super.onItemClick(view, position, data)
        setSlideBookmarkHyperLinkType(position)
    }

    override fun onLocaleChanged(aNationCode: Int) {
        super.onLocaleChanged(aNationCode)
        // Sets the slide label again after the base class has refreshed its own texts.
        mSutTitleSlide?.setText(R.string.dm_slide)
    }
}

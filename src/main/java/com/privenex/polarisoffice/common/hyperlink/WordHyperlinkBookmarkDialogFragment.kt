/*
 * Sets up the dialog that links Word text or an object to a bookmark in the open document, reading
 * bookmark names, the caret and the marked text from the editor engine. onCreate picks the
 * hyperlink mode and the initial link text from the fragment arguments and the caret.
 * onCreateDialog and onCreateView inflate one bookmark layout and bind the inherited view fields.
 * onActivityCreated then fills the bookmark list before initView adjusts the layout, and
 * getBookmarkResultIntent passes the chosen display text and bookmark to the helper.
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.privenex.office.evengine.EvInterface
import com.privenex.polarisoffice.R
import com.privenex.porting.FeatureConfig

class WordHyperlinkBookmarkDialogFragment : HyperlinkDialogFragment() {
    /**
     * Subtitle above the bookmark list; its text is set again in onLocaleChanged.
     */
    private var mSubTitleBookMark: TextView? = null

    /**
     * Rebuilds mBookmarkNameList from the engine on each call, querying indices 0 until the
     * bookmark count. A bookmark name that is not in the list gives mSelectedPosition -1, not 0;
     * the 0 fallback applies only if the list is null.
     */
    private fun initWordBookmark() {
        if (mTextString != null)
            mEditTextText?.setText(mTextString)

        val bookmarkNum = EvInterface.getInterface().IGetBookmarkCount_Editor()

        mBookmarkNameList = ArrayList()

        var bookmarkName: String

        if (bookmarkNum > 0) {
            for (i in 0 until bookmarkNum) {
                bookmarkName = EvInterface.getInterface().IGetBookmarkInfo_Editor(i)
                mBookmarkNameList?.add(bookmarkName)
            }
        }

        mBookmarkInfo?.let {
            mSelectedPosition = mBookmarkNameList?.indexOf(it) ?: 0
        }

        // Called after the names and mSelectedPosition are set.
        initBookmarkScrollView()

        // This case is set up in onCreate for an existing link where the caret type is 2 and there
        // is no text: the field shows a placeholder and is locked.
        if(mHyperlinkMode == HyperlinkMode.MODIFY_TEXT && !mIsEnableEditTextText) {
            mEditTextText?.setText("<<" + resources.getString(R.string.dm_hyperlink_select_from_document) + ">>")
            mEditTextText?.isEnabled = false
        }
    }

    /**
     * Picks the display text. A blank field, after trimming characters up to ' ', falls back to
     * the bookmark text, so "  " becomes mBookmarkText. A disabled field holds only the
     * placeholder, so the stored mTextString is used. Otherwise the typed text is kept.
     */
    override fun getBookmarkResultIntent() {
        var textString: String? = mEditTextText?.text.toString()
        if (TextUtils.isEmpty(textString!!.trim { it <= ' ' })) {
            textString = mBookmarkText
        } else if(!mEditTextText?.isEnabled!!) {
            textString = mTextString
        }

        mHyperlinkHelper.insertHyperlinkWordBookmark(textString, mBookmarkText)
    }

    override fun initView() {
        super.initView()
        // On phones, when the delete button is gone and the no-bookmark message is shown, the
        // message gets an extra bottom margin from the dimension resource.
        if (FeatureConfig.isPhone(context)) {
            mDeleteButton?.let {
                if (it.visibility == View.GONE && mNoBookMarkView?.visibility == View.VISIBLE) {
                    val layoutParams = mNoBookMarkView?.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.bottomMargin = context?.resources!!.getDimensionPixelSize(R.dimen.hyperlink_no_bookmark_margin_bottom)
                    mNoBookMarkView?.layoutParams = layoutParams
                }
            }
        }

        checkInsertHyperlinkBookMark()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before initView, after onCreateView has bound the views it fills.
        initWordBookmark()
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // For an existing link, the URL is the bookmark name, which initWordBookmark looks up in
        // the list.
        val url = arguments?.getString("hyperlink-url")
        mIsHyperlinkExist = arguments?.getBoolean("hyperlink-used") ?: false

        val ptrCaret = EvInterface.getInterface().IGetCaretInfo_Editor()
        val eType = ptrCaret.bCaret

        // Image-type objects take their mode and URL from setHyperlinkModeAndUrl; the text set-up
        // below is skipped for them.
        if (mHyperlinkHelper.isWordSlideImageObject(mObjectType)) {
            setHyperlinkModeAndUrl(url)
        } else {
            if (mIsHyperlinkExist) {
                mHyperlinkMode = HyperlinkMode.MODIFY_TEXT
                mBookmarkInfo = url
            } else {
                mHyperlinkMode = HyperlinkMode.INSERT_TEXT
            }

            // Only object types 0, 3 and 211 get text set up here. For an existing link, caret
            // type 2 with no text disables editing. For a new link, the same case gets a
            // placeholder; otherwise the engine's marked string is used.
            if (mObjectType == 0 || mObjectType == 3 || mObjectType == 211) {
                if (mIsHyperlinkExist) {
                    if (eType == 2 && TextUtils.isEmpty(mTextString)) {
                        mIsEnableEditTextText = false
                    }
                } else {
                    mTextString = if (eType == 2 && TextUtils.isEmpty(mTextString)) {
                        "<<" + resources.getString(R.string.dm_hyperlink_select_from_document) + ">>"
                    } else {
                        EvInterface.getInterface().IGetMarkString()
                    }
                }
            }
        }
        // Set on every path.
        mHyperlinkStatus = HyperlinkType.WORD_BOOKMARK
    }

    /**
     * On non-phones, the layout is wrapped in an AlertDialog whose buttons call onDone, dismiss
     * and deleteHyperlink. On phones, the base dialog is used and onCreateView inflates the
     * layout.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (FeatureConfig.isPhone(context)) {
            return super.onCreateDialog(savedInstanceState)
        }
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mView = inflater.inflate(R.layout.hyperlink_word_bookmark, null)

        val builder = AlertDialog.Builder(activity ?: throw IllegalStateException("Activity cannot be null"))
        builder.setView(mView)
        builder.setTitle(R.string.ribbon_bookmark)
        builder.setPositiveButton(R.string.cm_btn_done) { _, _ -> onDone() }
        builder.setNegativeButton(R.string.cm_btn_cancel) { _, _ -> dismiss() }
        builder.setNeutralButton(R.string.cm_btn_remove) { _, _ -> deleteHyperlink() }

        return builder.create()
    }

    /**
     * DialogFragment calls onCreateDialog before onCreateView, so on non-phones mView is already
     * inflated and only needs binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (FeatureConfig.isPhone(context)) {
            mView = inflater.inflate(R.layout.hyperlink_word_bookmark, container, false)
        }

        mToolbar = mView?.findViewById<Toolbar>(R.id.dialog_fragment_toolbar)
        mSubTitleText = mView?.findViewById<TextView>(R.id.hyperlink_sub_title_text)
        mTextInputLayout = mView?.findViewById<TextInputLayout>(R.id.hyperlink_text_input_layout)
        mEditTextText = mView?.findViewById<TextInputEditText>(R.id.hyperlink_text_input_edit_text)
        mSubTitleBookMark = mView?.findViewById<TextView>(R.id.hyperlink_bookmark_word_title)
        mRecyclerView = mView?.findViewById<RecyclerView>(R.id.hyperlink_recycler_view)
        mNoBookMarkView = mView?.findViewById<AppCompatTextView>(R.id.hyperlink_no_bookmark)
        mDeleteButton = mView?.findViewById<Button>(R.id.hyperlink_delete_button)

        return mView
    }

    override fun onLocaleChanged(locale: Int) {
        super.onLocaleChanged(locale)
        mSubTitleBookMark?.setText(R.string.ribbon_bookmark)
        mNoBookMarkView?.setText(R.string.dm_no_bookmark)
    }
}

/*
 * Shows a dialog where the user enters a URL hyperlink for the selected text or image, or edits or
 * removes an existing one. onCreate sets the mode (insert or modify, text or image) and the
 * prefilled strings from the arguments and the editor caret state. The layout is inflated in
 * onCreateView on phones or in onCreateDialog otherwise. onActivityCreated then fills the URL
 * field and wires the listeners. insertHyperlinkUrl normalizes the scheme, chooses the display
 * text and hands both to mHyperlinkHelper, all through fields inherited from
 * HyperlinkDialogFragment.
 */
package com.privenex.polarisoffice.common.hyperlink

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.app.AlertDialog
import com.privenex.office.evengine.EvInterface
import com.privenex.polarisoffice.R
import com.privenex.porting.FeatureConfig
import java.util.Locale

class HyperlinkUrlDialogFragment : HyperlinkDialogFragment() {

    /**
     * Runs checkError on the URL field for every edit. It is attached only after setUrlLayout
     * writes the prefilled URL, so that initial setText does not trigger validation.
     */
    private val hyperUrlWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            checkError(
                mUrlInputLayout,
                mEditTextUrl,
                true
            )
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 주어진 args를 가져온다.
        val url = arguments?.getString("hyperlink-url")

        // A null mHyperlinkType counts as an existing link. For example, 0 gives insert mode,
        // while null or 1 gives modify mode.
        if (mDocType == 2) {
            // Sheet의 경우 mHyperlinkType값으로 하이퍼링크 유무를 판단한다.
            mIsHyperlinkExist = mHyperlinkType == null || mHyperlinkType != 0

            // Sheet image objects return early, so mTextString is never set for them.
            if (mHyperlinkHelper.isSheetImageObject(mObjectType)) {
                if (!mIsHyperlinkExist) {
                    mHyperlinkMode = HyperlinkDialogFragment.HyperlinkMode.INSERT_IMAGE
                    return
                }
                mHyperlinkMode = HyperlinkDialogFragment.HyperlinkMode.MODIFY_IMAGE
                mUrlString = url
                return
            }

            if (mIsHyperlinkExist) {
                mHyperlinkMode = HyperlinkDialogFragment.HyperlinkMode.MODIFY_TEXT
                mUrlString = url
                return
            }

            // Only the sheet insert-text case prefills the display text, taken from the "celltext"
            // argument.
            mHyperlinkMode = HyperlinkDialogFragment.HyperlinkMode.INSERT_TEXT
            mTextString = arguments?.getString("celltext")
        } else {
            // 이 값이 없을 경우에는 false가 들어오게 된다.
            mIsHyperlinkExist = arguments?.getBoolean("hyperlink-used") ?: false
            // The caret value is read once here for setup and read again in insertHyperlinkUrl
            // when the text field is empty.
            val caret = EvInterface.getInterface().IGetCaretInfo_Editor().bCaret

            // Word and slide images let setHyperlinkModeAndUrl choose the mode and skip all text
            // setup.
            if (mHyperlinkHelper.isWordSlideImageObject(mObjectType)) {
                setHyperlinkModeAndUrl(url)
                return
            }

            if (mIsHyperlinkExist) {
                mHyperlinkMode = HyperlinkDialogFragment.HyperlinkMode.MODIFY_TEXT
                mUrlString = url
            } else {
                mHyperlinkMode = HyperlinkDialogFragment.HyperlinkMode.INSERT_TEXT
            }

            // Object 유형이 0, 3, 211인 경우에만 입력 텍스트를 설정한다.
            if (mObjectType == 0 || mObjectType == 3 || mObjectType == 211) {
                // With no link, caret 2 and an empty mTextString produce the "<<...>>"
                // placeholder, and any other case takes the engine's marked string. With a link,
                // the same condition disables the text field and leaves mTextString untouched.
                when (mIsHyperlinkExist) {
                    // 이미 하이퍼링크가 있으면 텍스트가 없는 경우 텍스트 편집만 막는다.
                    true -> if (caret == 2 && TextUtils.isEmpty(mTextString)) {
                        mIsEnableEditTextText = false
                    }
                    else -> {
                        mTextString = if (caret == 2 && TextUtils.isEmpty(mTextString)) {
                            "<<" + resources.getString(R.string.dm_hyperlink_select_from_document) + ">>"
                        } else {
                            EvInterface.getInterface().IGetMarkString()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On other devices mView was already inflated by onCreateDialog, which DialogFragment
        // calls before onCreateView, so the lookups below work either way.
        if (FeatureConfig.isPhone(context)) {
            mView = inflater.inflate(R.layout.hyperlink_url, container, false)
        }

        mToolbar = mView?.findViewById(R.id.dialog_fragment_toolbar)
        mSubTitleText = mView?.findViewById(R.id.hyperlink_sub_title_text)
        mTextInputLayout = mView?.findViewById(R.id.hyperlink_text_input_layout)
        mEditTextText = mView?.findViewById(R.id.hyperlink_text_input_edit_text)
        mSubTitleUrl = mView?.findViewById(R.id.hyperlink_sub_title_url)
        mUrlInputLayout = mView?.findViewById(R.id.hyperlink_url_text_input_layout)
        mEditTextUrl = mView?.findViewById(R.id.hyperlink_url_text_input_edit_text)
        mDeleteButton = mView?.findViewById(R.id.hyperlink_delete_button)

        return mView
    }

    /**
     * setUrlLayout must run before initView. Otherwise checkInsertHyperlinkUrl would see an empty
     * URL field and disable Done even when a URL is prefilled.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUrlLayout()
        initView()
    }

    override fun initView() {
        super.initView()
        // Returning false lets the system's default IME handling still run after the cursor moves
        // to the end.
        mEditTextUrl?.setOnEditorActionListener(OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mEditTextUrl?.let {
                    it.setSelection(it.length())
                }
            }
            false
        })
        checkInsertHyperlinkUrl()
    }

    private fun checkInsertHyperlinkUrl() {
        // A missing view counts as non-empty. This method only turns Done off and never turns it
        // back on.
        val hyperlinkText = mEditTextText?.text?.isEmpty() ?: false

        val url = mEditTextUrl?.text?.isEmpty() ?: false

        if (hyperlinkText || url) {
            setDoneButtonEnable(false)
        }
    }

    private fun setUrlLayout() {
        if (mHyperlinkMode == HyperlinkDialogFragment.HyperlinkMode.INSERT_TEXT || mHyperlinkMode == HyperlinkDialogFragment.HyperlinkMode.MODIFY_TEXT) {
            // 텍스트 모드에서는 tel: 링크를 URL 입력란에 채우지 않는다.
            mUrlString?.let {
                // The check is case-sensitive, so "tel:123" stays out of the field but "TEL:123"
                // is filled.
                if (!it.startsWith("tel:", ignoreCase = false)) {
                    mEditTextUrl?.setText(it)
                }
            }
        } else {
            mUrlString?.let {
                mEditTextUrl?.setText(it)
            }
        }

        mEditTextUrl?.addTextChangedListener(hyperUrlWatcher)
    }

    override fun insertHyperlinkUrl() {
        var url = mEditTextUrl?.text.toString()
        val lowerCaseUrl = url.lowercase(Locale.getDefault())
        // 스킴이 없어 http:// 를 앞에 붙였는지 여부
        var isHttpPrefixAdded = false

        // 입력된 url의 스킴 부분을 정리하고, 스킴이 없으면 http:// 를 붙인다.
        val insertUrl = when {
            lowerCaseUrl.startsWith("http:", ignoreCase = false) -> {
                "http${url.substring(4)}"
            }
            lowerCaseUrl.startsWith("https:", ignoreCase = false) -> {
                "https${url.substring(5)}"
            }
            lowerCaseUrl.startsWith("mailto://", ignoreCase = false) -> {
                "mailto:${url.substring(9)}"
            }
            lowerCaseUrl.startsWith("mailto:", ignoreCase = false) -> {
                "mailto${url.substring(6)}"
            }
            lowerCaseUrl.startsWith("file:", ignoreCase = false) -> {
                "file${url.substring(4)}"
            }
            lowerCaseUrl.startsWith("ftp:", ignoreCase = false) -> {
                "ftp${url.substring(3)}"
            }
            else -> {
                isHttpPrefixAdded = true
                "http://${url}"
            }
        }

        /** 텍스트 모드에서만 표시할 텍스트를 함께 넘긴다. */
        val insertText = when (mHyperlinkMode) {
            // Image modes send an empty display text, so only the URL is applied.
            HyperlinkDialogFragment.HyperlinkMode.INSERT_TEXT, HyperlinkDialogFragment.HyperlinkMode.MODIFY_TEXT -> {
                mEditTextText?.text.toString().let { txt ->
                    when (mIsEnableEditTextText) {
                        true -> {
                            when {
                                txt.isEmpty() -> {
                                    when (EvInterface.getInterface().IGetCaretInfo_Editor().bCaret) {
                                        1 -> {
                                            when (isHttpPrefixAdded) {
                                                true -> url
                                                else -> insertUrl
                                            }
                                        }
                                        2 -> {
                                            mTextString ?: ""
                                        }
                                        else -> {
                                            txt
                                        }
                                    }
                                }
                                else -> {
                                    txt
                                }
                            }
                        } else -> {
                            // When text editing was disabled in onCreate, the field's contents are
                            // ignored and the stored mTextString is used.
                            mTextString ?: ""
                        }
                    }
                }.run {
                    // If the display text still equals the placeholder, it is sent as an empty
                    // string rather than as literal text.
                    when {
                        // 안내 텍스트( <<...>> )는 빈 문자열로 넘긴다.
                        equals("<<${resources.getString(R.string.dm_hyperlink_select_from_document)}>>") -> {
                            ""
                        }

                        else -> {
                            this
                        }
                    }
                }
            }
            else -> {
                ""
            }
        }

        // The document type is passed along so the helper can route the command for sheets versus
        // other documents.
        mHyperlinkHelper.hyperlinkInsertUrlCommand(
            mDocType,
            insertUrl,
            insertText
        )
    }

    /**
     * Larger screens wrap the same layout in an AlertDialog with Done, Cancel and Remove buttons.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // phone인 경우에는 기본 dialog를 사용한다.
        if (FeatureConfig.isPhone(context)) {
            return super.onCreateDialog(savedInstanceState)
        }

        val layoutInflater =
            activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mView = layoutInflater.inflate(R.layout.hyperlink_url, null)

        val dialog = activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setView(mView)
                .setTitle(R.string.common_input_url)
                .setPositiveButton(R.string.cm_btn_done) { _, _ -> onDone() }
                .setNegativeButton(R.string.cm_btn_cancel) { _, _ -> dismiss() }
                .setNeutralButton(R.string.cm_btn_remove) { _, _ -> deleteHyperlink() }
            builder.create()
        }

        // Without an attached activity no dialog can be built, so this throws rather than
        // returning null.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onLocaleChanged(locale: Int) {
        super.onLocaleChanged(locale)
        // The URL subtitle is reset from resources so it follows the new locale.
        mSubTitleUrl?.setText(R.string.common_input_url)
    }
}

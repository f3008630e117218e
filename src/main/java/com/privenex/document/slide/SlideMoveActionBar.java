/*
 * Implements the go-to-slide bar for slide documents on top of the shared move action bar,
 * supplying slide styling, strings and page checks. The entry field accepts up to four digits.
 * checkValue clamps what was typed to the document's page range, and clickNextButton sends the
 * typed number to the edit engine as the target page.
 */
package com.privenex.document.slide;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.BaseMoveActionBar;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

@SuppressLint("ValidFragment")
public class SlideMoveActionBar extends BaseMoveActionBar implements E.EV_MOVE_TYPE
{
    public SlideMoveActionBar ( DocumentFragment documentFragment )
    {
        super(documentFragment);
        mStyleType = GUIStyleInfo.StyleType.eSlide;
    }

    protected void applyStyleType()
    {
        mEditText.setBackgroundResource(R.drawable.textfield_selector_slide);
        int padding = (int) mActivity.getResources().getDimensionPixelSize(R.dimen.common_text_left_padding);
        mEditText.setPadding(padding,0,padding,0);
    }

    /**
     * Clamps the typed number to 1..total pages with a warning. With 10 pages, 15 becomes 10 and 0
     * becomes 1, and the corrected text is fully selected so the next keystroke replaces it. Text
     * that does not parse counts as 1 and passes without a warning.
     */
    protected void checkValue()
    {
        int minpage = 1;
        int maxpage = EvInterface.getInterface().IGetConfig().nTotalPages;
        // A document reporting no pages still gets an upper bound of 1, so the range is never
        // empty.
        if(maxpage < 1)
            maxpage = 1;

        int curpage = 1;

        try
        {
            curpage = Integer.parseInt(mEditText.getText().toString());
        }
        catch ( NumberFormatException e )
        {

        }

        if (curpage < minpage)
        {
            warning(maxpage);
            mEditText.setText(String.valueOf(minpage));
            mEditText.setSelection(0, mEditText.getText().length());
        }
        else if (curpage > maxpage)
        {
            warning(maxpage);
            mEditText.setText(String.valueOf(maxpage));
            mEditText.setSelection(0, mEditText.getText().length());
        }
    }

    /**
     * Empty or unparsable text falls back to slide 1; the parsed number goes to the engine without
     * any clamping in this method.
     */
    protected void clickNextButton()
    {
        int nextpage = 1;
        try
        {
            nextpage = Integer.parseInt(mEditText.getText().toString());
        }
        catch (NumberFormatException e)
        {

        }

        {
            EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.SETPAGE, nextpage);
        }
    }

    protected int getHintResourceId()
    {
        return R.string.dm_slide;
    }

    protected int getTitleId()
    {
        return R.string.dm_view_slide_move;
    }

    @Override
    protected void setDescription()
    {
        mNextButton.setContentDescription(mActivity.getResources().getString(this.getNextButtonDescriptionStringId()));
    }

    @Override
    protected int getNextButtonDescriptionStringId()
    {
        return R.string.dm_page_move;
    }

    @Override
    protected void initEditTextSetting()
    {


        int inputType = mEditText.getInputType();
        // Digits only, with no suggestion strip.
        inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        mEditText.setInputType(inputType);

		/* 보기 화면 이동 할 페이지 입력 글자 수 제한 */
        InputFilter lengthFilter = new InputFilter.LengthFilter(4);
        // Four characters allow slide numbers up to 9999.
        mEditText.setFilters(new InputFilter[] {lengthFilter});

        // Stops the keyboard from replacing the screen with its full-screen extracted text editor,
        // as it can in landscape.
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }
}

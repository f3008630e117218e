/*
 * Lets the user choose a page watermark of none, text or image. A radio group drives the choice:
 * each change swaps the content area through FragmentChangeManager, detaching the fragment for
 * none or showing the fragment registered under "text" or "image". Start-up order matters: the
 * manager must exist before initRadioGroup registers fragments, and initData runs last, so
 * checking the incoming type's button triggers onCheckedChanged with the fragments already in
 * place. On an action bar event the current fragment fills the result Intent, or the Intent
 * carries watermark_selector 0 when no fragment is shown, and the screen returns RESULT_OK and
 * closes.
 */
package com.privenex.document.word;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privenex.base.CommonActivity;
import com.privenex.base.baseframe.EvBaseE;
import com.privenex.define.CMModelDefine;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;
import com.privenex.document.word.fragment.PageBackgroundImageWatermark;
import com.privenex.document.word.fragment.PageBackgroundInterface;
import com.privenex.document.word.fragment.PageBackgroundTextWatermark;
import com.privenex.document.word.functions.FragmentChangeManager;
import com.privenex.document.word.functions.LanguageChangeManager;
import com.privenex.engine.api.pagelayout.PageBackgroundAPI;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

public class PageUserWatermarkActivity extends CommonActivity implements EvBaseE.EV_ACTIONBAR_EVENT, LanguageChangeManager.ATTRIBUTE_TYPE, RadioGroup.OnCheckedChangeListener, PageBackgroundInterface.PAGE_BG_WATERMARK_USER_RESULT, PageBackgroundInterface.EV_WATERMARK_TYPE, PhTitleViewActionBar.ActionItemListener
{
    /**
     * Keys for fragments registered with FragmentChangeManager; selecting none detaches rather
     * than switching to a key.
     */
    private final String NONE = "none";
    private final String TEXT = "text";
    private final String IMAGE= "image";

    private FragmentChangeManager mFragmentChangeManager;
    protected LanguageChangeManager mLanguageManager;

    private RadioGroup mRGUserWaterMark;        // 워터 마크를 관리한다.

    /**
     * Parallel arrays: index i pairs a radio button id with its label, so both must keep the same
     * length and order.
     */
    private int[] mViewIdList = {R.id.user_none, R.id.user_text, R.id.user_image};
    private int[] mTextIdList = {R.string.dm_none, R.string.dm_word_page_background_text_watermark, R.string.dm_word_page_background_image_watermark};

    /****************************************************************************************************
     * Public method events
     ****************************************************************************************************/
    @Override
    public void finish()
    {
        super.finish();
    }

    /****************************************************************************************************
     * Override Activity events
     ****************************************************************************************************/
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Only these three ids are handled; any other id leaves the content area as it is.
        if(checkedId == R.id.user_none)
        {
            // 없음을 선택한경우
            mFragmentChangeManager.onFragmentDetacth();
        }
        else if(checkedId == R.id.user_text)
        {
            // 텍스트 워터마크를 선택한 경우
            mFragmentChangeManager.onFragmentChanged(TEXT);
        }
        else if(checkedId == R.id.user_image)
        {
            // 이미지 워터마크를 선택한 경우
            mFragmentChangeManager.onFragmentChanged(IMAGE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout inflates with it.
        if(Utils.isAboveLOLLIPOPMR1())
            this.setTheme(android.R.style.Theme_Black_NoTitleBar);

        setContentView(R.layout.word_page_background_user_watermark);

        // R.id.content is the container that the text and image fragments are swapped into.
        mFragmentChangeManager = new FragmentChangeManager(this, R.id.content);
        mLanguageManager = new LanguageChangeManager();

        mActionBar = new PhEditActionBar(this, this, ActionBarDefine.ActionBarType.PAGE_USER_WATERMARK);
        ((PhEditActionBar)mActionBar).show();

        // initRadioGroup must precede initData, because checking a button there fires
        // onCheckedChanged, which needs the fragments already registered.
        initRadioGroup();
        initResourceLayout();
        initData();
    }

    /**
     * The id is not inspected, so every action bar event collects the result, returns RESULT_OK
     * and closes the screen.
     */
    @Override
    public void onActionBarEvent(int id) 
    {
        Intent intent = new Intent();
        Fragment fragment = mFragmentChangeManager.getCurrentFragment();
        if(fragment != null)
        {
            // A current fragment that does not implement OnFinishDataListener leaves the Intent
            // without extras.
            if(fragment instanceof OnFinishDataListener)
                ((OnFinishDataListener)fragment).onFinishData(intent);
        }
        else
        {
            // 전달할 워터마크 Data 없음.
            intent.putExtra("watermark_selector", 0);
        }

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onLocaleChanged(int locale)
    {
        super.onLocaleChanged(locale);
        mLanguageManager.onLocaleChanged();
    }

    /****************************************************************************************************
     * Private method
     ****************************************************************************************************/
    private void initRadioGroup()
    {
        mRGUserWaterMark = (RadioGroup)findViewById(R.id.user_watermark_group);
        mRGUserWaterMark.setOnCheckedChangeListener(this);

        // UI Config -> 이미지는 Gallery or Camera 를 사용할때만 추가한다.
        RadioButton btIamge = (RadioButton)findViewById(R.id.user_image);

        // FragmentChangeManager -> Text 는 무조건 추가한다.
        mFragmentChangeManager.addFragment(TEXT, PageBackgroundTextWatermark.class, null);
        // The image option is shown, and its fragment registered, only when gallery or camera use
        // is enabled; otherwise the button is hidden.
        if(CMModelDefine.B.USE_Gallery() || CMModelDefine.B.USE_Camera()) {
           btIamge.setVisibility(View.VISIBLE);
            mFragmentChangeManager.addFragment(IMAGE, PageBackgroundImageWatermark.class, null);
        }else {
            btIamge.setVisibility(View.GONE);
        }
    }

    private void initResourceLayout()
    {
        // Registers every option label with the language manager so onLocaleChanged can reload its
        // text.
        for(int i=0; i<mViewIdList.length; ++i)
        {
            TextView text = (TextView)findViewById(mViewIdList[i]);
            LanguageChangeManager.LanguageItem item = new LanguageChangeManager.LanguageItem(1, text, mTextIdList[i]);
            mLanguageManager.add(item);
        }
    }
    
    private void initData()
    {
        // The "WATER_MARK_SELECTOR" extra is read as an ordinal of WATERMARK_TYPE. The extras
        // bundle must be present and the value in range, or this line throws.
        PageBackgroundAPI.WATERMARK_TYPE type = PageBackgroundAPI.WATERMARK_TYPE.values()[getIntent().getExtras().getInt("WATER_MARK_SELECTOR")];

        // Image 버튼의 Enable이 Disable 인 경우
        if(!CMModelDefine.B.USE_Gallery() && !CMModelDefine.B.USE_Camera() && type == PageBackgroundAPI.WATERMARK_TYPE.IMAGE)
            type = PageBackgroundAPI.WATERMARK_TYPE.NONE;

        // NONE leaves no button checked, so no fragment is shown and finishing returns
        // watermark_selector 0.
        switch (type)
        {
            case TEXT:
                mRGUserWaterMark.check(R.id.user_text);
                break;
            case IMAGE:
                mRGUserWaterMark.check(R.id.user_image);
                break;
            // WATERMARK_TYPE.NONE 과 default 의 경우.
            case NONE:
            default:
                break;
        }
    }

    /****************************************************************************************************
     * Public interface
     ****************************************************************************************************/
    public interface OnFinishDataListener
    {
        public void onFinishData(Intent intent);
    }
}

/*
 * Fragment page for an image watermark. The user picks an image from the camera or gallery through
 * the inherited intent flow, sets a washout (faintly) flag and chooses a scale, and these choices
 * are written into the result intent when the host asks. The view is built once: its texts are
 * registered first, then the controls are wired. Finally the controls are preset from the engine's
 * current watermark, but only if that watermark is an image one (selector 1). The scale choice
 * lives in mScale and the image path in the inherited mImageFilePath.
 */
package com.privenex.document.word.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privenex.base.CMLog;
import com.privenex.define.CMModelDefine;
import com.privenex.document.word.PageUserWatermarkActivity;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

public class PageBackgroundImageWatermark extends PageBackgroundIntentFragment implements PageUserWatermarkActivity.OnFinishDataListener {
    
    private final String TAG = "PageBackgroundImageWatermark";
    
    private final int SCALE_AUTO = 0;

    private Button mInsertCameraButton;
    
    private Button mInsertGalleryButton;
    
    private CheckBox mFaintlyCheckbox;

    private RadioGroup mScaleGroup;
    private int mScale = 0;
    
    private View mView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later call returns the same view without resetting its
        // controls. updateEngineData runs last because it needs the checkbox and radio group that
        // initLayout finds.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.word_page_background_image_watermark, null);
            initResourceLayout();
            initLayout();
            updateEngineData();
        }
        return mView;
    }
    
    @Override
    public void onFinishData(Intent result) {
        // Selector 1 marks the result as an image watermark, the same value updateEngineData looks
        // for. The path is whatever the camera or gallery flow last stored, and it stays null if
        // neither produced one.
        result.putExtra("watermark_selector", 1);
        result.putExtra("watermark_image_path", mImageFilePath);
        CMLog.d(TAG,"RESULT_IMAGE_PATH : " + mImageFilePath);
        result.putExtra("watermark_image_faintly", mFaintlyCheckbox.isChecked());
        CMLog.d(TAG,"RESULT_IMAGE_FAINTLY : " + mFaintlyCheckbox.isChecked());
        result.putExtra("watermark_image_scale", mScale);
        CMLog.d(TAG,"RESULT_IMAGE_SCALE : " + mScale);
    }
    
    private void initButton() {
        mInsertCameraButton = (Button) mView.findViewById(R.id.insert_camera);
        mInsertGalleryButton = (Button) mView.findViewById(R.id.insert_gallery);
        
        mInsertCameraButton.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                startCameraIntent();
            }
        });
        
        mInsertGalleryButton.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                startGalleryIntent();
            }
        });
    }
    
    /**
     * Runs after initButton because it hides the buttons found there when the model does not
     * support the camera or the gallery.
     */
    private void initCustom() {
        if(!CMModelDefine.B.USE_Camera()) {
            mInsertCameraButton.setVisibility(View.GONE);
            mView.findViewById(R.id.insert_camera_space).setVisibility(View.GONE);
        }
        if(!CMModelDefine.B.USE_Gallery()) {
            mInsertGalleryButton.setVisibility(View.GONE);
        }
    }
    
    private void initFaintlyButton() {
        mFaintlyCheckbox = (CheckBox) mView.findViewById(R.id.faintly_checkbox);

    }
    
    private void initLayout() {
        initButton();
        initFaintlyButton();
        initScaleGroup();
        initCustom();
    }
    
    private void initResourceLayout () {
        // Resource Init
        int [] viewId = {
                R.id.anchor_watermark_insert_image_title, R.id.insert_camera,R.id.insert_gallery,
                R.id.faintly_checkbox, R.id.anchor_watermark_scale_title, R.id.scale_auto
        };
        
        int [] stringId = {
                R.string.dm_insert_image, R.string.dm_camera, R.string.dm_insert_gallery,
                R.string.dm_word_page_background_image_faintly, R.string.dm_word_page_background_image_scale, 
                R.string.dm_word_auto                
        };
        
        // Needs mLanguageManager, which BaseFragment creates in onCreate. The call right after
        // registering lets the manager act on the new items now, rather than only on a later
        // locale change.
        setTextResource(mView, viewId, stringId);
        mLanguageManager.onLocaleChanged();
    }
    
    private void initScaleGroup() {
        mScaleGroup = (RadioGroup) mView.findViewById(R.id.scale_group);
        mScaleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Auto is stored as 0 and the other buttons as their number; for example, checking
                // scale_200 sets mScale to 200. An unknown id leaves mScale unchanged.
                if (checkedId == R.id.scale_auto) {
                    mScale = SCALE_AUTO;
                } else if (checkedId == R.id.scale_500) {
                    mScale = 500;
                } else if (checkedId == R.id.scale_200) {
                    mScale = 200;
                } else if (checkedId == R.id.scale_100) {
                    mScale = 100;
                } else if (checkedId == R.id.scale_50) {
                    mScale = 50;
                }
            }
        });
    }
    
    private void updateEngineData() {
        EV.WATERMARK wmInfo = EvInterface.getInterface().EV().getWatermark();
        // Only an image watermark (selector 1) presets the controls. Otherwise the checkbox and
        // the scale buttons keep their defaults and mScale stays 0.
        if (wmInfo.nSelector == 1) {
            mFaintlyCheckbox.setChecked(wmInfo.bWashout);
            mScale = wmInfo.nScale;
            if (mScale == 500) {
                RadioButton radioButton = (RadioButton) mScaleGroup.findViewById(R.id.scale_500);
                radioButton.setChecked(true);
            } else if (mScale == 200) {
                RadioButton radioButton = (RadioButton) mScaleGroup.findViewById(R.id.scale_200);
                radioButton.setChecked(true);
            } else if (mScale == 100) {
                RadioButton radioButton = (RadioButton) mScaleGroup.findViewById(R.id.scale_100);
                radioButton.setChecked(true);
            } else if (mScale == 50) {
                RadioButton radioButton = (RadioButton) mScaleGroup.findViewById(R.id.scale_50);
                radioButton.setChecked(true);
            } else {
                RadioButton radioButton = (RadioButton) mScaleGroup.findViewById(R.id.scale_auto);
                radioButton.setChecked(true);
            }
        }
    }
    
}

package com.privenex.common.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.privenex.polarisoffice.R;

/**
 * The size dialog with the object's rotation (UiObjectSizeRotateCommand, UiVideoSizeCommand when
 * the object can rotate): the size part is SizeObjectDialog's; the result also carries "angle"
 * (0 to 359 degrees) and "angle_set" (whether it changed), which the editor applies as a rotation.
 */
public class SizeRotateObjectDialog extends SizeObjectDialog {

    private EditText mAngleEditText;
    private int mPrevAngle;

    @Override
    protected int getTitleId() {
        return R.string.ribbon_object_size_rotate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.size_rotate_object_dialog;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        mPrevAngle = getActivity().getIntent().getIntExtra("angle", 0);
        mAngleEditText = rootView.findViewById(R.id.rotate_degree_edit);
        mAngleEditText.setText(String.valueOf(mPrevAngle));
    }

    @Override
    protected Intent getResultIntent() {
        Intent data = super.getResultIntent();
        if (data == null)
            return null;

        String text = mAngleEditText.getText().toString().trim();
        int angle;
        try {
            angle = TextUtils.isEmpty(text) ? mPrevAngle : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            angle = mPrevAngle;
        }
        // Whole turns are left out: 370 degrees is 10, -90 is 270.
        angle = ((angle % 360) + 360) % 360;

        data.putExtra("angle_set", angle != mPrevAngle);
        data.putExtra("angle", angle);
        return data;
    }
}

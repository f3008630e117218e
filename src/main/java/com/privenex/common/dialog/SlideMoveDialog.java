package com.privenex.common.dialog;

import android.annotation.SuppressLint;

import com.privenex.document.baseframe.DocumentFragment;

@SuppressLint("ValidFragment")
public class SlideMoveDialog extends BaseMoveDialog
{
    public SlideMoveDialog(DocumentFragment fragment) {
        super(fragment);
        // PhBaseDialog.inflate maps this style code to a dialog theme through
        // ThemeUtil.typeFromDocType.
        mStyleType = 3;
    }
}

package com.privenex.common.dialog;

import android.annotation.SuppressLint;

import com.privenex.document.baseframe.DocumentFragment;

@SuppressLint("ValidFragment")
public class WordMoveDialog extends BaseMoveDialog
{
    public WordMoveDialog(DocumentFragment fragment) {
        super(fragment);
        // PhBaseDialog.inflate maps this style code to a dialog theme through
        // ThemeUtil.typeFromDocType.
        mStyleType = 1;
    }
}

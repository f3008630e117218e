package com.privenex.common.dialog;

import com.privenex.polarisoffice.R;

/**
 * The size dialog for objects that also rotate (shapes, images, video): the size dialog on the
 * size-and-rotation layout.
 */
public class SizeRotateObjectDialog extends SizeObjectDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.size_rotate_object_dialog;
    }
}

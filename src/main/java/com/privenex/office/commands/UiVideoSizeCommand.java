/*
 * Opens the size-and-rotate dialog for a video object. fire reads the object's type, size, aspect
 * lock, angle and multi-selection flag from the Bundle and normalises the type code. It then sends
 * all of this, plus mCanRotate, to SizeRotateObjectDialog through the fragment with request code
 * 27. canUse decides whether the command applies, and it is the only method that writes
 * mCanRotate.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;
import command.UiCommand;

import com.privenex.common.dialog.SizeRotateObjectDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;

import app.editor.shape.ObjectControllerType;

public class UiVideoSizeCommand extends UiCommand {

    private DocumentFragment fragment;
    /**
     * Sent to the dialog as "canRotate". It starts false and canUse only ever sets it to false, so
     * the dialog is always told rotation is off.
     */
    private boolean mCanRotate = false;

    public UiVideoSizeCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {

        int docType = data.getInt("doc-type");
        int type = data.getInt("object-type");
        int width = data.getInt("width");
        int height = data.getInt("height");
        boolean ratio = data.getBoolean("lock-aspect-ratio");
        int angle = data.getInt("angle");
        boolean multi = data.getBoolean("multi-objects");

        // Type passed to the size dialog; 13 is shown as 5, unknown types as 0
        switch (type) {
            case 4:
                type = 4;
                break;
            case 5:
            case 13:
                type = 5;
                break;
            case 9:
                type = 9;
                break;
            case 113:
                type = 113;
                break;
            // Example: an object-type of 7 lands here, and the dialog receives type 0.
            default:
                type = 0;
                break;
        }

        return showObjectSizeRotateDialog(docType, type, width, height, ratio, angle, multi) ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    private boolean showObjectSizeRotateDialog(int docType, int type, int width, int height, boolean ratio, int angle, boolean multi) {
        Intent intent = new Intent(fragment.getActivity(), SizeRotateObjectDialog.class);
        intent.putExtra("doc-type", docType);
        intent.putExtra("type", type);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        // The Bundle's "lock-aspect-ratio" flag reaches the dialog under the name
        // "isNoChangeAspect".
        intent.putExtra("isNoChangeAspect", ratio);
        intent.putExtra("angle", angle);
        intent.putExtra("multiObjects", multi);
        intent.putExtra("canRotate", mCanRotate);
        fragment.onDialogWithIntent(DialogType.SIZE_OBJECT, intent, 27, "resize_object");
        return true;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType controllerType) {
        // Type codes 16 and 129 yield NOT_FOUND, and all others yield DISABLED. Only the first
        // branch touches mCanRotate.
        if (type == 16
                || type == 129) {
            mCanRotate = false;
            return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
        } else {
            return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
        }
    }

}

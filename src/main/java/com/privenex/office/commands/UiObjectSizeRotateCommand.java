/*
 * Opens the size-and-rotate dialog for the selected object, passing its size, angle, aspect lock
 * and whether it may rotate. canUse is called with a command id and sets mCanRotate as a side
 * effect. fire later reads that flag to fill the "canRotate" extra and to choose between the
 * rotate-capable and the size-only dialog type. So the flag shown reflects whichever canUse call
 * ran last before fire. fire also maps the incoming object type to the small set the dialog
 * handles.
 */
package com.privenex.office.commands;

import android.content.Intent;
import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;
import command.UiCommand;

import app.editor.shape.ObjectControllerType;

import com.privenex.common.dialog.DialogType;
import com.privenex.common.dialog.SizeRotateObjectDialog;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class UiObjectSizeRotateCommand extends UiCommand
{
    private DocumentFragment fragment;
    /**
     * Written only by canUse and read only when the dialog intent is built; it starts false, so a
     * fire with no earlier canUse gets the size-only dialog.
     */
    private boolean mCanRotate = false;

    public UiObjectSizeRotateCommand(DocumentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle args)
    {
        int docType = args.getInt("doc-type");

        int objectType = args.getInt("object-type");
        int width = args.getInt("width");
        int height = args.getInt("height");


        boolean bLockAspect = args.getBoolean("lock-aspect-ratio");
        int rotateAngle = args.getInt("angle");
        boolean multiObjects = args.getBoolean("multi-objects");

        // Types 4, 5, 9 and 113 pass through unchanged, 13 is folded into 5, and anything else
        // becomes 0. For example, object-type 13 reaches the dialog as 5, and 7 reaches it as 0.
        switch(objectType)
        {
            case 4:
            case 5:
            case 9:
            case 113:
                break;
            case 13:
                objectType = 5;
                break;
            default:
                objectType = 0;
        }

        boolean isShowDialog = showObjectSizeRotateDialog(docType, objectType, width, height, bLockAspect, rotateAngle, multiObjects);
        // showObjectSizeRotateDialog returns true on every path, so this always yields the flagged
        // empty result.
        return isShowDialog ? ActionResult.flaggedEmpty() : ActionResult.empty();
    }

    private boolean showObjectSizeRotateDialog(int documentType, int objectType, int width, int height, boolean bLockAspect, int rotateAngle, boolean multiObjects)
    {
        Intent intent = new Intent(fragment.getActivity(), SizeRotateObjectDialog.class);
        intent.putExtra("doc-type", documentType);
        intent.putExtra("type", objectType);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("isNoChangeAspect", bLockAspect);
        intent.putExtra("angle", rotateAngle);
        intent.putExtra("multiObjects", multiObjects);
        intent.putExtra("canRotate", mCanRotate);

        // Both dialog variants use request code 27 and tag "resize_object"; only the dialog type
        // differs.
        if(mCanRotate)
        {
            fragment.onDialogWithIntent(DialogType.SIZE_ROTATE_OBJECT, intent, 27, "resize_object");
        }
        else
        {
            fragment.onDialogWithIntent(DialogType.SIZE_OBJECT, intent, 27, "resize_object");
        }
        return true;
    }

    @Override
    public ActionResult canUse(int commandId, ObjectControllerType objectInfo)
    {
        // Every listed case sets mCanRotate before returning. An unlisted id, and the 10/113 case
        // with a null point array, return DISABLED and leave the flag from the previous call.
        switch (commandId)
        {
            case 27:
                mCanRotate = false;
                return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
            case 5:
            case 114:
            case 115:
            case 116:
            case 118:
            case 120:
                // no rotation when the document type is 27
                mCanRotate = (EvInterface.getInterface().IGetDocType() == 27) ? false : true;
                return ActionResult.ofCode(ItemStatus.ENABLED.ordinal());
            case 6:
            case 7:
            case 9:
            case 25:
            case 96:
            case 512:
                mCanRotate = true;
                return ActionResult.ofCode(ItemStatus.ENABLED.ordinal());
            case 14:
            case 15:
            case 17:
                mCanRotate = true;
                return ActionResult.ofCode(ItemStatus.ENABLED.ordinal());
            case 10:
            case 113:
                // Rotation stays allowed only if every point entry has a nonzero bRotationEnabled;
                // the first zero clears it. An empty array leaves it true and still reports
                // ENABLED.
                EV.POINT_INFO[] pointInfoArray = EvInterface.getInterface().IGetMultiSelectPointInfoEx();
                if (pointInfoArray != null)
                {
                    mCanRotate = true;
                    for (EV.POINT_INFO pointInfo : pointInfoArray)
                    {
                        if (pointInfo.bRotationEnabled == 0)
                        {
                            mCanRotate = false;
                            break;
                        }
                    }
                    return ActionResult.ofCode(ItemStatus.ENABLED.ordinal());
                }
                return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());

            // These ids report NOT_FOUND, as 27 does, and force the size-only dialog.
            case 4:
            case 8:
            case 13:
            case 16:
            case 117:
            case 119:
                mCanRotate = false;
                return ActionResult.ofCode(ItemStatus.NOT_FOUND.ordinal());
        }
        return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
    }
}

/*
 * Shows a small popup above a sheet tab that offers rename, insert, duplicate, delete and protect
 * actions. The constructor stores the editor fragment, tab width and listener, then calls showMenu
 * at once. showMenu inflates the layout, wires one click listener per item and tags insert,
 * duplicate and delete with the tab index. It then measures the view to size and place the window
 * and schedules an automatic dismiss after 2500 ms. The actions call the SheetEngine singleton or
 * go back to the editor, and duplicate first derives a "(n)" copy name from every existing sheet
 * name. dismiss cancels the pending hide and sets the handler to null.
 */
package app.sheet.tab;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.common.dialog.EditDialogType;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import sheet2.SheetEngine;

public class SheetTabPopup
{
    /**
     * Only the rename item calls onHide, and the popup stays open when it does.
     */
    interface SheetTabListener
    {
        void onHide();
    }

    private PopupWindow     popupWindow;
    private SheetEditorFragment     editor;

    /**
     * Width of the anchoring tab, used by both clampPosition and fitsOnScreen.
     */
    private int             tabWidth;
    private SheetTabListener        listener;

    public SheetTabPopup(SheetEditorFragment f, int index, int left, int top, int width, boolean hide, SheetTabListener l)
    {
        editor = f;
        tabWidth = width;

        listener = l;
        showMenu(index, left, top, hide);
    }

    /**
     * When scroll is true, left moves back by half the tab width plus 5 px, and the result never
     * goes below 5. For example, left 100 with tabWidth 80 gives 55, while left 20 gives -25,
     * which is clamped to 5.
     */
    private int clampPosition(int left, boolean scroll)
    {
        if(scroll == true) {
            left = left - tabWidth/2 - 5;
        }

        if(left < 5)
            left = 5;

        return left;
    }

    @Deprecated
    private class CopyIndex {
        int value = 1;
    };

    /**
     * Returns null when the name list is null, its first entry is null or the target entry is
     * null. i ends at the target's last '(' or at 0 when the name has none.
     */
    private String makeCopyName(int index)
    {
        String[] names = SheetEngine.getInstance().getSheetNames();
        String newName = null;
        if(names == null || names[0] == null)
            return newName;

        if(names[index] == null)
            return null;

        String targetName = names[index].toLowerCase();

        int i;
        for(i = targetName.length()-1; i >= 0; i--)
        {
            if(targetName.charAt(i) == '(')
                break;
        }

        if(i < 0)
            i = 0;


        String compareName;
        String newCopyString = "";
        CopyIndex nCopyIdx = new CopyIndex();
        CopyIndex nTempCopyidx = new CopyIndex();
        int length = names.length;

        // The target already ends in "(n)", so its base is the text before the last '('. Every
        // name containing that base may raise the index to its own suffix, and the largest is then
        // increased by one. For example, with "Sheet1", "Sheet1(2)" and "Sheet1(3)", duplicating
        // "Sheet1(2)" gives max 3 and the name "Sheet1(4)", keeping the original case.
        if(true == parseCopyIndex(targetName, nCopyIdx))
        {
            targetName = targetName.substring(0, i);

            for (int j = 0; j < length; j++)
            {
                compareName = names[j].toLowerCase();

                if (compareName.contains(targetName))
                {
                    if (true == parseCopyIndex(compareName, nTempCopyidx))
                    {
                        if (nCopyIdx.value < nTempCopyidx.value)
                            nCopyIdx.value = nTempCopyidx.value;
                    }
                }
            }

            nCopyIdx.value++;
            newCopyString = "(" + nCopyIdx.value + ")";
            newName = names[index].substring(0, i)+newCopyString;
        }
        else
        {
            // The target has no suffix, so the count starts at 1 and the first copy of a plain
            // "Sheet1" becomes "Sheet1(2)". parseCopyIndex overwrites nTempCopyidx only when it
            // succeeds.
            for (int j = 0; j < length; j++)
            {
                compareName = names[j].toLowerCase();

                if (compareName.contains(targetName))
                {
                    if (true == parseCopyIndex(compareName, nTempCopyidx))
                    {
                        if (nCopyIdx.value < nTempCopyidx.value)
                            nCopyIdx.value = nTempCopyidx.value;
                    }
                }
            }

            nCopyIdx.value++;
            newCopyString = "(" + nCopyIdx.value + ")";
            newName = names[index] + newCopyString;

            // fitCopyName returns non-null only when the name exceeds 31 characters, and only then
            // does its shortened form replace newName.
            String result = fitCopyName(newName, names, nCopyIdx, index);
            if(result != null && !result.isEmpty())
                return result;
        }

        return newName;
    }

    // Sheet names are limited to 31 characters; the copy suffix overwrites the tail of the name.
    private String fitCopyName(String newName, String[] names, CopyIndex nCopyIdx, int index)
    {
        // Copies the original name into a 31-slot array and writes "n)" into the last slots, with
        // no '('. For n = 2, '2' lands at index 29 and ')' at index 30, and slots the name does
        // not reach stay '\0'. If any existing name contains the candidate, ignoring case, n is
        // increased and the candidate rebuilt recursively.
        if(newName.length() > 31)
        {
            String newCopyString = nCopyIdx.value +")";
            char[] newNameChar = new char[31];
            for(int i = 0; i < names[index].length(); i++)
            {
                newNameChar[i] = names[index].toCharArray()[i];
            }
            for(int j = newCopyString.length()-1; j >= 0; j--)
            {
                newNameChar[31 - (newCopyString.length() - j)] = newCopyString.toCharArray()[j];
            }
            String compareString = new String(newNameChar);

            for(String name : names) {
                if(name.toLowerCase().contains(compareString.toLowerCase()))
                {
                    nCopyIdx.value++;
                    compareString = fitCopyName(newName, names, nCopyIdx,  index);
                }
            }

            return compareString;
        }

        return null;
    }

    /**
     * Reads the number inside the last "(...)" into the holder. It fails when there is no '(' or
     * the '(' is at index 0, when no ')' follows, or when the text is not a non-negative integer,
     * and on failure the holder is left untouched. For example, "abc(7)" yields 7, while "(3)",
     * "abc()" and "abc(x)" all return false.
     */
    private boolean parseCopyIndex(String targetName, CopyIndex nCopyIdx)
    {
        int i;
        int length = targetName.length();
        for(i = length-1; i >= 0; i--)
        {
            if(targetName.charAt(i) == '(')
                break;
        }
        if(i <= 0)
        {
            return false;
        }

        int last = targetName.indexOf(')', i);
        if(last == -1) {	// Can't find ')'
            return false;
        }

        String copyIndexStrig = targetName.substring(i+1, last);
        try {
            int newIndex = Integer.parseInt(copyIndexStrig);
            if( newIndex < 0) {
                return false;
            }

            nCopyIdx.value = newIndex;
            return true;

        } catch (NumberFormatException e) {
            CMLog.trace(e.getStackTrace());
            return false;
        }
    }

    private View.OnClickListener protectListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The item's text is switched to the unprotect string in showMenu when the sheet is
            // already protected, but the same handler runs in both cases.
            editor.onProtectSheetTab();
            dismiss();
        }
    };

    private View.OnClickListener renameListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if( listener != null ) {
                listener.onHide();
            }
        }
    };

    private View.OnClickListener insertListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The tag is the Integer tab index set in showMenu, unboxed here.
            int targetSheet = (int) v.getTag();

            SheetEngine.getInstance().editSheet(0, null, targetSheet, 0, 0, 0);

            dismiss();
        }
    };

    private View.OnClickListener duplicateListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int targetSheet = (int) v.getTag();

            // makeCopyName can return null, and that null is passed to editSheet unchanged.
            String newName = makeCopyName(targetSheet);
            SheetEngine.getInstance().editSheet(0, newName, targetSheet, 0, targetSheet, 1);

            dismiss();
        }
    };

    private View.OnClickListener deleteListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The popup closes at once, and the sheet is deleted only if the user confirms, in
            // deleteConfirmListener.
            editor.onDialog(EditDialogType.SHEET_DELETE, deleteConfirmListener);
            dismiss();
        }
    };

    private DialogInterface.OnClickListener deleteConfirmListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if( which == DialogInterface.BUTTON_POSITIVE ) {
                // Deletion targets the engine's current sheet index, read when the dialog is
                // confirmed, rather than the index tagged on the delete item.
                int currentSheet = SheetEngine.getInstance().getCurrentSheetIndex();
                SheetEngine.getInstance().editSheet(2, null, currentSheet, 0, 0, 0);
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the popup, so
     * hideRunnable runs there.
     */
    private Handler     handler = new Handler();
    private Runnable    hideRunnable;

    private void showMenu(int index, int left, int top, boolean hide)
    {
        // Allows one window per instance. onDismiss clears popupWindow, which reopens this guard.
        if(popupWindow != null)
            return;

        View popupView = View.inflate(editor.getActivity(), R.layout.sheet_tab_inline, null);

        TextView tvRename   = (TextView) popupView.findViewById(R.id.sheet_tab_popup_rename);
        TextView tvInsert   = (TextView) popupView.findViewById(R.id.sheet_tab_popup_insert);
        TextView tvDuplicate= (TextView) popupView.findViewById(R.id.sheet_tab_popup_duplicate);
        TextView tvDelete   = (TextView) popupView.findViewById(R.id.sheet_tab_popup_del);
        TextView tvProtect  = (TextView) popupView.findViewById(R.id.sheet_tab_popup_protect);

        if( editor.IsProtectSheet() == true ) {
            tvProtect.setText(R.string.dm_unprotect_sheet);
        }

        tvRename.setOnClickListener(renameListener);
        tvInsert.setOnClickListener(insertListener);
        tvDuplicate.setOnClickListener(duplicateListener);
        tvDelete.setOnClickListener(deleteListener);
        tvProtect.setOnClickListener(protectListener);

        tvInsert.setTag(index);
        tvDuplicate.setTag(index);
        tvDelete.setTag(index);

        // Delete is hidden when only one sheet remains, when the sheet is protected or when the
        // caller passes hide.
        if(SheetEngine.getInstance().getSheetCount() == 1 || editor.IsProtectSheet() == true ||
                hide == true)
            tvDelete.setVisibility(View.GONE);
        else
            tvDelete.setVisibility(View.VISIBLE);

        // Measuring with UNSPECIFIED gives the view's natural size, which sets the window size and
        // the offsets below.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int width = popupView.getMeasuredWidth();
        int height= popupView.getMeasuredHeight();

        popupWindow = new PopupWindow(popupView, width, height);

        popupWindow.setAnimationStyle(R.style.Animation_SheetTabInline);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });

        boolean bScroll = fitsOnScreen(left);

        int[] location = {left, top};
        // When top is 0 or less, the window is already built but is never shown, and no auto-hide
        // is scheduled.
        if(location[1] <= 0)
            return;

        left = clampPosition(location[0], bScroll);

        // Keeps the popup inside the decor view's width. For example, w 1080, width 300 and left
        // 900 give left 780.
        int w = editor.getWindow().getDecorView().getWidth();
        if(left + width > w)
            left = w - width;

        // The vertical offset places the popup's bottom edge 10 px above top.
        popupWindow.showAtLocation(popupView, Gravity.TOP|Gravity.START, left, location[1]- popupView.getMeasuredHeight() - 10);

        // The first show creates the runnable and posts it, and a later show only restarts the
        // timer. Nothing is posted once dismiss has set handler to null.
        if(hideRunnable == null)
        {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };

            if(handler != null)
            {
                handler.postDelayed(hideRunnable, 2500);
            }
        }
        else
        {
            rescheduleHide();
        }
    }

    private void rescheduleHide()
    {
        // Cancels the pending hide and posts it again, giving a fresh 2500 ms.
        if(hideRunnable == null)
            return;

        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 2500);
    }

    /**
     * Returns true only when the tab sits between x = 0 and 27 px short of the screen's right
     * edge, and its right edge passes the screen's middle. On a 1080 px screen with tabWidth 100,
     * left 600 gives 700, which is true, but left 100 gives 200, which is below 540 and so false.
     */
    private boolean fitsOnScreen(int left)
    {
        Point outPoint = new Point();

        editor.getWindowManager().getDefaultDisplay().getSize(outPoint);

        if(left + tabWidth > (outPoint.x - 27))
            return false;

        if(left < 0)
            return false;

        if(left + tabWidth < (outPoint.x/2))
            return false;

        return true;
    }

    /**
     * The timer is cancelled before the window closes, so the runnable cannot fire afterwards.
     * Setting handler to null ends all later scheduling for this instance.
     */
    public void dismiss()
    {
        if(handler != null)
        {
            if(hideRunnable != null)
                handler.removeCallbacks(hideRunnable);

            hideRunnable = null;
            handler = null;
        }

        if(popupWindow != null)
            popupWindow.dismiss();
    }
}

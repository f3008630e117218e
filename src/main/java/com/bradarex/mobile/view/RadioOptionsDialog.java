/*
 * Base for bottom-sheet dialogs that show a single-choice list of radio buttons. A subclass calls
 * createView with its layouts and current value. createView inflates the content and records the
 * item layout and selected value. It then calls back into populateOptions, where the subclass
 * calls addOption once per choice. Picking a button passes the value stored in its tag to
 * onOptionSelected and then dismisses the dialog.
 */
package com.bradarex.mobile.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvaro.sharefile.R;

public abstract class RadioOptionsDialog extends BottomSheetContentFragment {

   private RadioGroup optionsGroup;
   private LinearLayout.LayoutParams itemLayoutParams;

   private int itemLayoutRes;
   private Object selectedValue;

   /**
    * Compares with equals on the stored value, so selectedValue must be non-null, and option
    * values must be the same boxed type: an Integer 30 matches Integer 30 but not Long 30.
    */
   private boolean isSelectedValue(Object value) {
      return selectedValue.equals(value);
   }

   protected void addOption(Object value, String label) {
      RadioButton view = (RadioButton) View.inflate(getContext(), itemLayoutRes, null);
      view.setText(label);
      view.setChecked(isSelectedValue(value));
      view.setTag(value);
      optionsGroup.addView(view, itemLayoutParams);
   }

   protected abstract void populateOptions();
   
   protected abstract void onOptionSelected(Object value);

   private void setSelectionState(int itemLayoutRes, Object selectedValue) {
      this.itemLayoutRes = itemLayoutRes;
      this.selectedValue = selectedValue;
   }

   protected final View createView(int contentLayout, int optionsGroupId, int itemLayoutRes, Object selectedValue) {
      View root = View.inflate(getContext(), contentLayout, null);

      optionsGroup = (RadioGroup) root.findViewById(optionsGroupId);

      itemLayoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            getResources().getDimensionPixelSize(R.dimen.bottom_sheet_list_style_item_height));

      setSelectionState(itemLayoutRes, selectedValue);

      populateOptions();

      // Attached only after population, so buttons checked while being added do not report a
      // selection.
      optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            View view = group.findViewById(checkedId);
            if (view.getTag() != null) {
               onOptionSelected(view.getTag());
               dismiss();
            }
         }
      });

      return root;
   }
}

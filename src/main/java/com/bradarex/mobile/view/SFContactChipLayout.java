/*
 * Builds a removable chip for one recipient shown with an SFEmailAutoCompleteTextView. create
 * inflates the chip layout, finds its label and remove icon, and links the chip to the text view;
 * bind then stores the item and sets its text, so create must come before bind. Tapping the remove
 * icon hands the bound contact back to the text view's removeObject.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mvvm.ViewModel;

public class SFContactChipLayout extends FrameLayout{

    public SFContactChipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SFContactChipLayout(Context context) {
        super(context);
    }

    TextView label;
    ImageView removeButton;
    ViewModel contact;
    SFEmailAutoCompleteTextView autoComplete;

    /**
     * A ContactItem shows its name, or its email when the name is null; any other item shows
     * toString(). Returns this so it can be chained after create.
     */
    public SFContactChipLayout bind(ViewModel item) {
        this.contact = item;
        String name = item.toString();
        if (contact instanceof ContactItem) {
            name = ((ContactItem) contact).name;
            if (name == null) {
                name = ((ContactItem) contact).email;
            }
        }
        label.setText(name);
        return this;
    }

    public static SFContactChipLayout create(Context context, SFEmailAutoCompleteTextView parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent's parent is passed only to generate layout params; attachToRoot is false, so
        // the caller must add the chip itself.
        SFContactChipLayout chip = (SFContactChipLayout) inflater.inflate(R.layout.contact_chip_layout, (ViewGroup) parent.getParent(), false);
        chip.autoComplete = parent;
        chip.label = (TextView) chip.findViewById(R.id.textView);
        chip.removeButton = (ImageView) chip.findViewById(R.id.imageView);
        chip.removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast expects the bound item to be a ContactItem.
                chip.autoComplete.removeObject((ContactItem) chip.contact);
            }
        });


        return chip;
    }
}

/*
 * Shows contacts in a picker and keeps their selection in a ContactsPicker, which decides what is
 * shown as checked. Tapping a row toggles the selection, records the change in pendingAdds or
 * pendingRemoves and flips the row's circle image. In single-select mode the old selection is
 * cleared first. commitSelectionChanges plays those lists back in reverse. The flip runs in two
 * halves, linked through FlipAnimationListener and then ReverseFlipListener.
 */
package com.bradarex.mobile.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mobile.tablet.FlipAnimation;
import com.bradarex.mvvm.contacts.ContactsPicker;

import java.util.ArrayList;
import java.util.List;

public class ContactsPickerAdapter extends RecyclerView.Adapter<ContactViewHolder> {
    /**
     * The constructor replaces this list with the one it is given, so the adapter and its caller
     * share that same list.
     */
    public ArrayList<ContactItem> items = new ArrayList<ContactItem>();
    ContactsPicker picker;
    Activity activity;
    /**
     * An item is in at most one of these lists. Re-selecting an item that is in pendingRemoves
     * takes it out of that list instead of adding it to pendingAdds, and the reverse applies too.
     * So toggling an item twice leaves both lists as they were.
     */
    List<ContactItem> pendingAdds = new ArrayList<ContactItem>();
    List<ContactItem> pendingRemoves = new ArrayList<ContactItem>();


    public ContactsPickerAdapter(Activity parentActivity, ContactsPicker picker, ArrayList<ContactItem> items) {
        this.picker = picker;
        this.items = items;
        this.activity = parentActivity;
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        final ContactItem contact = items.get(position);
        holder.nameView.setText(contact.name);
        // The selection state is read from the picker on every bind, so a recycled holder shows
        // the right circle for its new contact.
        boolean selected = picker.isSelected(contact);
        bindCheckState(selected, holder, contact);
        // On the group tab the second line repeats the name where an email would go.
        if (!picker.isGroupTab()) {
            holder.emailView.setText(contact.email);
        } else {
            holder.emailView.setText(contact.name);
        }
        // Each bind sets a new listener that captures this holder and contact, so a click acts on
        // the contact the row shows now.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsPickerAdapter.this.toggleSelection(holder, contact);
            }
        });
    }


    /**
     * Deselects every pending add and reselects every pending remove, which undoes the recorded
     * toggles; it does not clear the two lists.
     */
    public void commitSelectionChanges() {
        for (ContactItem contact : pendingAdds) {
            picker.deselect(contact);
        }
        for (ContactItem pendingRemove : pendingRemoves) {
            picker.select(pendingRemove);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contactspicker_listview_item, null);
        ContactViewHolder vh = new ContactViewHolder(v);
        return vh;
    }

    private void bindCheckState(boolean selected, ContactViewHolder viewHolder, ContactItem contact) {
        // Removes any mirroring a flip left on a recycled holder before the static state is drawn.
        viewHolder.initialImage.setScaleX(1);
        // Selected rows show the filled primary circle with no initial; unselected rows show the
        // plain circle with the contact's initial.
        if (selected) {
            viewHolder.initialImage.setImageResource(R.drawable.circle_background_primary);
            viewHolder.initialsView.setText("");
        } else {
            viewHolder.initialImage.setImageResource(R.drawable.circle_background);
            viewHolder.initialsView.setText(contact.getInitial());
        }
    }

    public void toggleSelection(ContactViewHolder holder, ContactItem item) {
        if (null != item) {
            if (picker.isSelected(item)) {
                ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                contactViewHolder.initialsView.setText(item.getInitial());
                picker.deselect(item);
                updatePendingLists(item, false, true);
            } else {
                ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                contactViewHolder.initialsView.setText("");
                List<ContactItem> selectedContacts = picker.getSelectedContacts();
                // In single-select mode the first selected contact is cleared, recorded as a
                // pending remove and redrawn before the new contact is selected. For example, with
                // A selected before any toggles, tapping B leaves pendingRemoves [A] and
                // pendingAdds [B].
                if (!picker.isMultiSelect() && selectedContacts.size() > 0) {
                    ContactItem contact = selectedContacts.get(0);
                    picker.clearSelection();
                    updatePendingLists(contact, false, true);
                    notifyItemChanged(items.indexOf(contact));
                }
                picker.select(item);
                updatePendingLists(item, true, false);
            }
            // Reads the state after the toggle, so the flip turns toward the new state.
            animateCheck((ContactViewHolder) holder, picker.isSelected(item));
        }
    }

    private void updatePendingLists(ContactItem item, boolean add, boolean remove) {
        // Callers set exactly one flag; if both flags are equal, nothing is recorded.
        if (add == remove) {
            return;
        }
        // only one boolean can be true
        if (add) {
            if (pendingRemoves.contains(item)) {
                pendingRemoves.remove(item);
            } else {
                pendingAdds.add(item);
            }
        }
        if (remove) {
            if (pendingAdds.contains(item)) {
                pendingAdds.remove(item);
            } else {
                pendingRemoves.add(item);
            }
        }
    }

    // First half of the flip; FlipAnimationListener runs the second half.
    private void animateCheck(final ContactViewHolder viewHolder, final boolean selected) {
        // Turns from 0 when selecting or from 180 when unselecting to 90, where the image is
        // edge-on, around the image's centre. The other half is started by the listener.
        Animation a = new FlipAnimation(selected ? 0 : 180, 90, viewHolder.initialImage.getWidth() / 2,
                viewHolder.initialImage.getHeight() / 2, 310.0f, true);

        a.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));

        a.setAnimationListener(new FlipAnimationListener(this, selected, viewHolder));

        // When unselecting, the image is first shown mirrored with the filled circle, so the flip
        // starts from the selected look.
        if (!selected) {
            viewHolder.initialImage.setScaleX(-1);
            viewHolder.initialImage.setImageResource(R.drawable.circle_background_primary);
        }

        viewHolder.initialImage.startAnimation(a);
    }
}

/*
 * Feeds a ListView from a list of ListItem rows in two layouts: a switch row (POPOVER_TYPE_04),
 * whose title, check state, icon and enabled look come from the item, and a button row
 * (LIST_TYPE_02) with a title and a right-hand image button. getItemViewType puts the two layouts
 * in separate recycle pools, so getView can rely on a reused convertView matching the row's type.
 * Switch rows cache their layout in a tag holder.
 */
package editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

import java.util.ArrayList;

public class ListItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only points at the title view of the row bound last.
     */
    private TextView mTitleTextView;
    /**
     * The caller's list is held by reference; getCount and getView read it on each call.
     */
    private ArrayList<ListItem>	items;

    public ListItemAdapter(Context context, ArrayList<ListItem> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The value 5 for button rows lies inside the 0..8 range that getViewTypeCount allows. The
        // list recycles a view only among rows that share a type.
        switch (items.get(position).getType() ){
            case POPOVER_TYPE_04:
                return 0;

            case LIST_TYPE_02:
                return 5;


        }
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int positon, View convertView, ViewGroup parent) {
        SwitchViewHolder switchHolder = null;
        int id = 0;
        // A fresh row inflates the layout for its type without attaching it to parent. Only switch
        // rows get a SwitchViewHolder, stored as the view's tag.
        if ( convertView == null) {
            ItemType item = items.get ( positon ).getType();
            switch ( item ) {
                case POPOVER_TYPE_04:
                    id = R.layout.listitem_1_switch;
                    break;

                case LIST_TYPE_02:
                    id = R.layout.listitem_1_btn;
                    break;

            }
            convertView = inflater.inflate ( id, null, false );
            // ViewHolder 생성
            if ( items.get( positon ).getType() == ItemType.POPOVER_TYPE_04 ) {
                switchHolder = new SwitchViewHolder();
                switchHolder.switchLayout = (ConstraintLayout) convertView.findViewById(R.id.find_item_switch_layout);
                convertView.setTag(switchHolder);
            }
        } else {
            // A reused view for a switch row comes from the switch pool, so its tag is the holder
            // set above.
            if ( items.get( positon ).getType() == ItemType.POPOVER_TYPE_04 )
                switchHolder = (SwitchViewHolder) convertView.getTag();
        }


        switch ( items.get ( positon ).getType() ) {

            case POPOVER_TYPE_04:

                mTitleTextView = (TextView)convertView.findViewById(R.id.ListItemText1);
                ViewGroup switchLayout = switchHolder.switchLayout;

                if(mTitleTextView != null) {
                    mTitleTextView.setText(items.get(positon).getTitle());
                    // The title is not focusable, so focus and taps stay with the row itself.
                    mTitleTextView.setFocusable(false);
                    mTitleTextView.setFocusableInTouchMode(false);
                }

                SwitchCompat aSwitch = (SwitchCompat)convertView.findViewById(R.id.CheckBox01);

                if(items.get(positon).isEnabled()) {

                    convertView.setEnabled(true);
                    convertView.setActivated(true);

                    // The switch is made neither clickable nor focusable, so it only shows the
                    // state and the row takes the tap.
                    if(aSwitch != null) {
                        aSwitch.setClickable(false);
                        aSwitch.setFocusable(false);
                        // Only SELECTED shows as checked; FALSE, DISABLE and a null state all show
                        // unchecked.
                        if(items.get(positon).getState() == CheckState.SELECTED) {
                            aSwitch.setChecked(true);
                        } else {
                            aSwitch.setChecked(false);
                        }
                    }

                    mTitleTextView.setEnabled(true);

                    // A nonzero icon goes onto the switch. When Utils.isAboveLOLLIPOP() is true,
                    // the icon becomes the switch background and the button drawable is cleared;
                    // otherwise the icon becomes the button drawable. Zero leaves the layout's own
                    // look.
                    int drawable = items.get(positon).getIconRes();
                    if( drawable != 0 ) {
                        if(Utils.isAboveLOLLIPOP()) {
                            aSwitch.setButtonDrawable(null);
                            aSwitch.setBackgroundResource(drawable);
                        } else {
                            aSwitch.setButtonDrawable(drawable);
                        }

                    }


                } else {
                    // A disabled row shows the switch unchecked with no background and clears the
                    // holder layout's background, whatever the stored state.
                    if(aSwitch != null) {
                        aSwitch.setClickable(false);
                        aSwitch.setFocusable(false);
                        aSwitch.setChecked(false);
                        aSwitch.setBackground(null);
                    }

                    mTitleTextView.setEnabled(false);

                    convertView.setEnabled(false);
                    convertView.setActivated(false);
                    switchLayout.setBackground(null);

                }

                break;

            case LIST_TYPE_02:

                TextView text = null;

                text = (TextView)convertView.findViewById(R.id.ListItemText1);
                mTitleTextView = text;
                if(mTitleTextView != null) {
                    mTitleTextView.setText ( items.get ( positon ).getTitle() );
                }

                ImageView one_btn = (ImageView)convertView.findViewById(R.id.RightButton);
                one_btn.setImageResource ( items.get ( positon ).getIconRes() );

                // A new listener replaces the previous one on every bind, so a reused row does not
                // keep an old row's listener.
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                    // Forward the touch to the child (button) if the event coordinates fall on it.
                        if(event.getAction() == MotionEvent.ACTION_MOVE) {
                            return false;
                        }
                        int x = (int)event.getRawX();
                        int y = (int)event.getRawY();
                        View childview;
                        // Only a LinearLayout row is checked. Its child at index 1 is tested
                        // against the raw screen coordinates through its global visible rect. A
                        // hit makes the child clickable, hands it the event and consumes the
                        // touch; a miss makes it unclickable and lets the row handle the touch.
                        if (v instanceof LinearLayout) {
                            childview = ((LinearLayout) v).getChildAt(1);
                            if (childview == null)
                                return false;
                            Rect rect = new Rect();
                            childview.getGlobalVisibleRect(rect);
                            if (rect.contains(x, y)) {
                                childview.setClickable(true);
                                childview.dispatchTouchEvent(event);
                                return true;
                            } else {
                                childview.setClickable(false);
                            }
                        }
                        return false;
                    }
                });

                if (items.get(positon).isEnabled()) { // check type one-button ( enable or disable )
                    one_btn.setVisibility(View.VISIBLE);
                    // The button is tagged with its row position; a disabled row hides it with
                    // GONE.
                    one_btn.setTag(positon);
                    one_btn.setImageResource ( items.get ( positon ).getIconRes() );
                } else {
                    one_btn.setVisibility(View.GONE);
                }

                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest value getItemViewType returns, which is 5.
        return 9;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public enum ItemType {
        POPOVER_TYPE_04, LIST_TYPE_02
    }

    public enum CheckState {
        FALSE, SELECTED, DISABLE
    }

    /**
     * Caches the switch layout of a switch row so a reused view skips that lookup.
     */
    private class SwitchViewHolder {
        ConstraintLayout switchLayout;
    }
}

/*
 * Shows a list dialog of cell operations for a sheet (insert, delete, clear, select, or insert
 * into a table), chosen by an integer event type. setDialog must run first: it stores the event
 * type, the Handler that receives the choice and the style type, and it picks the title string.
 * inflate then loads the string array for that event type into a CellAdapter. The adapter adds an
 * icon per row and, for type 59, enables or disables rows from the current selection and table
 * state. A tap posts a Message whose what is the event type and whose arg1 is the row position,
 * then dismisses the dialog.
 */
package com.privenex.common.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.doctype.ThemeUtil;
import app.engine.SheetController;
import app.engine.TableController;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import java.util.ArrayList;
import java.util.List;

public class PhCellDialog extends PhBaseDialog {

    /**
     * Receives the chosen row; when it is null, a tap only dismisses the dialog.
     */
    private Handler mHandler;

    /**
     * Selects the title, the string array, the icons and whether the type-59 enable rules run; set
     * from args[0] in setDialog.
     */
    private int mEventType;
    /**
     * Passed to ThemeUtil.typeFromDocType to pick the dialog theme; set from args[2] in setDialog.
     */
    private int mCellDialogStyleType;

    /**
     * Kept in each row view's tag, so getView looks up the label only when it inflates a new row.
     */
    private class CellHolder {
        TextView label;
    }

    /**
     * Builds the list rows from the given strings; the event type decides which icon goes with
     * each position and whether rows are enabled from the table state.
     */
    private class CellAdapter extends BaseAdapter {
        private int eventType ;
        private List<String> items = new ArrayList<String>();
        private LayoutInflater inflater;

        CellAdapter(Context context, int eventType, List<String> items) {
            inflater = LayoutInflater.from(context);
            this.eventType = eventType;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list; for a non-empty list, a position outside it throws
            // from List.get.
            return (items.size() == 0) ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup group) {
            CellHolder holder;
            Drawable drawable = null;

            // A recycled row already carries its holder in its tag, so only a fresh row is
            // inflated and wired.
            if (view == null) {
                view = inflater.inflate(R.layout.sheet_insertcell_item, null);
                holder = new CellHolder();
                holder.label = (TextView)view.findViewById(R.id.txt_sheet_insertcells);
                view.setTag(holder);
            } else {
                holder = (CellHolder)view.getTag();
            }

            // Icons are tied to positions, so they assume the order of the matching string array
            // loaded in inflate; a position past the listed ones gets no icon, and so does every
            // row of event type 58.
            switch(eventType) {
            case 14: // insert cells
                if (pos == 0) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_shift_right);
                } else if (pos == 1) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_shift_down);
                } else if (pos == 2) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_table_top_insert);
                } else if (pos == 3) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_table_left_insert);
                }
                break;

            case 19: // delete cells
                if (pos == 0) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_shift_left);
                } else if (pos == 1) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_shift_up);
                } else if (pos == 2) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_row_delete);
                } else if (pos == 3) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_column_delete);
                }
                break;

            case 18: // clear cells
                if (pos == 0) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_clear_all);
                } else if (pos == 1) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_clear_text);
                } else if (pos == 2) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_clear_format);
                }
                break;

            // Positions 0 to 3 get the left, right, top and bottom insert icons.
            case 50: // insert cells into a table
            case 59:
                if (pos == 0) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_table_left_insert);
                } else if (pos == 1) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_table_right_insert);
                } else if (pos == 2) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_table_top_insert);
                } else if (pos == 3) {
                    drawable = getResources().getDrawable(R.drawable.ribbon_big_ico_table_bottom_insert);
                }
                break;

            }
            // The icon is drawn on the label's left side at its intrinsic size.
            if(null != drawable) {
                holder.label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            holder.label.setText((String)this.getItem(pos));

            // 아래의 내용과 3개값이 같을 경우 해당 항목을 disable 처리 한다.
            if( eventType == 59 ) {
                // Bit 0 of the table style id marks a header row and bit 1 marks a totals row.
                // Example: styleId 3 with a selection starting on the table's first row takes the
                // header branch, so position 0 stays enabled and positions 2 and 3 are disabled.
                // With styleId 2 the totals branch enables position 3 only when the selection ends
                // on the row just above the table's last row; for table rows 5 to 20, the
                // selection must end on row 19.
                SheetController.CellSelectionInfo selectionInfo = SheetController.getInstance().getSelectionInfo();
                TableController.TableInfo         tableInfo     = TableController.getInstance().getTableInfo2();
                int  bHeaderRow   = (tableInfo.styleId & 1) == 0 ? 0 : 1;
                int  bTotalsRow   = (tableInfo.styleId & 2) == 0 ? 0 : 1;
                int  isStartRow   = selectionInfo.selectedRange.startRow == tableInfo.range.startRow ? 1 : 0;
                int  isEndRow     = selectionInfo.selectedRange.endRow == tableInfo.range.endRow ? 1 : 0;
                int  isLastRow    = selectionInfo.selectedRange.endRow == tableInfo.range.endRow - 1 ? 1 : 0;
                int  isStartCol   = selectionInfo.selectedRange.startCol == tableInfo.range.startCol ? 1 : 0;

                // In every branch position 0 is enabled, and position 1 is enabled only when the
                // selection starts on the table's first column.
                if( bHeaderRow == 1 && isStartRow == 1  ) {
                    if( pos == 0 ) {
                        enableListItem( view, holder );
                    } else if( pos == 1 ) {
                        if( isStartCol == 1 ) {
                            enableListItem( view, holder );
                        } else {
                            disableListItem( view, holder );
                        }
                    } else if( pos == 2 ) {
                        disableListItem( view, holder );
                    } else if( pos == 3 ) {
                        disableListItem( view, holder );
                    }
                } else if( bTotalsRow == 1  ) {
                    if( pos == 0 ) {
                        enableListItem( view, holder );
                    } else if( pos == 1 ) {
                        if( isStartCol == 1 ) {
                            enableListItem( view, holder );
                        } else {
                            disableListItem( view, holder );
                        }
                    } else if( pos == 2 ) {
                        enableListItem( view, holder );
                    } else if( pos == 3 ) {
                        if( isLastRow == 1 ) {
                            enableListItem( view, holder );
                        } else {
                            disableListItem( view, holder );
                        }
                    }
                } else if( isEndRow == 1 ) {
                    if( pos == 0 ) {
                        enableListItem( view, holder );
                    } else if( pos == 1 ) {
                        if( isStartCol == 1 ) {
                            enableListItem( view, holder );
                        } else {
                            disableListItem( view, holder );
                        }
                    } else if( pos == 2 ) {
                        enableListItem( view, holder );
                    } else if( pos == 3 ) {
                        enableListItem( view, holder );
                    }
                } else {
                    if( pos == 0 ) {
                        enableListItem( view, holder );
                    } else if( pos == 1 ) {
                        if( isStartCol == 1 ) {
                            enableListItem( view, holder );
                        } else {
                            disableListItem( view, holder );
                        }
                    } else if( pos == 2 ) {
                        enableListItem( view, holder );
                    } else if( pos == 3 ) {
                        disableListItem( view, holder );
                    }
                }
            }

            // Text colour and selection are reset on every call, so a recycled row starts with the
            // same look whatever position it showed before.
            holder.label.setTextColor(getResources().getColor(R.color.gray03));
            view.setSelected(false);
            return view;
        }
    }

    /**
     * A disabled row is greyed out and made clickable: a clickable row consumes the tap itself, so
     * the ListView's item-click listener does not fire and no Handler message is sent for that
     * row.
     */
    private boolean disableListItem( View view, CellHolder holder ) {
        view.setEnabled(false);
        view.setClickable(true);
        holder.label.setEnabled(false);
        return true;
    }

    /**
     * Reverses disableListItem; a non-clickable row lets the tap reach the ListView's item-click
     * listener.
     */
    private boolean enableListItem( View view, CellHolder holder ) {
        view.setEnabled(true);
        view.setClickable(false);
        holder.label.setEnabled(true);
        return true;
    }

    @SuppressLint("NewApi") @SuppressWarnings("unchecked")
    @Override
    public AlertDialog inflate() {
        // Stays null for an unknown event type, which leaves the list empty after the error is
        // logged.
        String[] cArray = null;
        switch(mEventType) {
        case 14: // insert cells
            cArray = getResources().getStringArray(R.array.insert_cell);
            break;

        case 19: // delete cells
            cArray = getResources().getStringArray(R.array.delete_cell);
            break;

        case 18: // clear cells
            cArray = getResources().getStringArray(R.array.clear_cell);
            break;

        case 58: // select table cells
            cArray = getResources().getStringArray(R.array.select_table_cell);
            break;

        case 50: // insert cells into a table
        case 59:
            cArray = getResources().getStringArray(R.array.insert_cell_to_table);
            break;

        default:
            CMLog.e("PhCellDialog", "inflate error");
        }

        ArrayList<String> cArrayList = new ArrayList<String>();

        if(cArray != null) {
            for ( String cell : cArray )
                cArrayList.add(cell);
        }

        // The list inside this layout must use the id android.R.id.list, because the lookup below
        // depends on it.
        LinearLayout layout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.cell_event_dlg, null);

        CellAdapter cellAdapter = new CellAdapter(getActivity(), mEventType, cArrayList);
        ListView cellListView = (ListView)layout.findViewById(android.R.id.list);
        cellListView.setAdapter(cellAdapter);
        cellListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the event type as what and the tapped position as arg1, so the receiver
                // knows both the operation and the option chosen; for example, event 19 with
                // position 2 reports the third delete option. The dialog closes whether or not a
                // Handler was set.
                CMLog.d("CELL_EVENT","EventType : " + mEventType + " , select pos : " + position);
                if(mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = mEventType;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                }
                dismiss();
            }

        });

        setCancelable(true);

        AlertDialog.Builder builder = null;
        // The style type given to setDialog decides the document type, and that type decides the
        // dialog theme.
        ThemeUtil.DocumentType type = ThemeUtil.typeFromDocType(mCellDialogStyleType);
        builder = new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(type));
        // A title is set only for a positive resource id; event types that setDialog does not list
        // keep whatever mTitleId already held.
        if(mTitleId > 0 )
            builder.setTitle(mTitleId);
        builder.setView(layout);
        return builder.create();
    }

    @SuppressLint("NewApi")
    @Override
    public void onStart() {
        // 다이얼로그 밖의 영역 선택이 가능하도록 한다.
        mDialog.setCanceledOnTouchOutside(true);
        super.onStart();
    }

    /**
     * Expects args[0] to be an Integer event type, args[1] a Handler that may be null and args[2]
     * an Integer style type; fewer arguments or other types throw. It must be called before
     * inflate, which reads these fields.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setDialog(DialogFactory.DialogSpec dialogType, Object... args) {
        mEventType = (Integer)args[0];
        mHandler = (Handler)args[1];
        mCellDialogStyleType = (Integer)args[2];

        switch(mEventType) {
        case 14: // insert cells
            mTitleId = R.string.dm_insert_cells;
            break;

        case 19: // delete cells
            mTitleId = R.string.dm_delete_cells;
            break;

        case 18: // clear cells
            mTitleId = R.string.ribbon_clear;
            break;

        case 50: // insert cells into a table
            mTitleId = R.string.ribbon_category_tab_insert;
			break;

        case 58: // select table cells
            mTitleId = R.string.ribbon_select;
            break;

        // Type 59 shares the insert title with type 50, but only type 59 gets the enable rules in
        // the adapter.
        case 59:
            mTitleId = R.string.ribbon_category_tab_insert;
            break;
        }
    }

}

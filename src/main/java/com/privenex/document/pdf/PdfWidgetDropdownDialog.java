/*
 * Dialog that lists the options of a PDF list widget and sends the user's choice back to the
 * engine. The constructor stores the engine interface, widget id, option count and current index.
 * The adapter reads each option label from the engine by index, and onStart builds the list view
 * before the base class starts the dialog. A tap sends the tapped position for that widget and
 * dismisses the dialog. onDestroy drops the engine reference, and each engine call is guarded by a
 * null check on it.
 */
package com.privenex.document.pdf;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PdfWidgetDropdownDialog extends PhBaseDialog {
    private EvInterface mEvInterface;
    private int mCurrentIndex;
    private long mAnnotationId;
    private int mCount;

    public PdfWidgetDropdownDialog(EvInterface iEvCmdInterface,
            int nCurrentIndex,
            long groupId, int count,
            boolean value) {
        mEvInterface = iEvCmdInterface;
        mCurrentIndex = nCurrentIndex;
        mAnnotationId = groupId;
        mCount = count;
        mStyleType = 5;
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        mTitleId = R.string.ribbon_select;
        return super.onCreateDialog(saveInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEvInterface = null;
    }

    @Override
    public void setDialog(DialogFactory.DialogSpec dialogSpec, Object... params) {
    }

    @Override
    public void onStart() {
        // onStart runs every time the dialog starts, so a new adapter and list view are built each
        // time, and the labels are read from the engine again.
        DropdownAdapter adapter = new DropdownAdapter();

        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.cm_menu_popup, null);
        ListView list = (ListView)layout.findViewById(R.id.cm_menu_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if( mEvInterface != null ) {
                    // The tapped position is the option index, the same index loadLabels used to
                    // fetch that option's label.
                    mEvInterface.ISetPDFListWidgetAnnotation(mAnnotationId, position);
                }

                dismiss();
            }
        });

        mDialog.setView(layout);
        super.onStart();
    }

    @Deprecated
    public class DropdownAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<String> mLabels = new ArrayList<String>();

        public DropdownAdapter() {
            mInflater = LayoutInflater.from(getActivity());
            loadLabels();
        }

        private void loadLabels() {
            // Exactly mCount labels are added. An empty string stands in when the engine reference
            // is gone, so getView's mLabels.get(position) stays within range for every position up
            // to getCount.
            for( int i=0; i<mCount; ++i ) {
                String label = "";
                if( mEvInterface != null ) {
                    label = mEvInterface.IGetPDFListWidgetString(mAnnotationId, i);
                }
                mLabels.add(label);
            }
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object getItem(int position) {
            // Positions act as both item and id, since the labels are reached by index anyway.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and its label and radio state are overwritten below.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.cm_menu_item, null);
            }

            TextView name = (TextView)convertView.findViewById(R.id.cm_menu_name);
            name.setText(mLabels.get(position));

            RadioButton radio = (RadioButton)convertView.findViewById(R.id.cm_menu_radio);
            // With duplicate parent state turned off, the radio does not mirror the row's pressed
            // state. setChecked runs on every bind, so a recycled row does not keep a stale check,
            // and only the row at mCurrentIndex is checked.
            radio.setDuplicateParentStateEnabled(false);
            radio.setChecked( position == mCurrentIndex ? true : false );
            return convertView;
        }
    };
}

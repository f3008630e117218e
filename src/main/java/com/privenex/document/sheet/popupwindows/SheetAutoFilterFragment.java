/*
 * Builds the auto-filter checklist for one sheet field from intent extras and sends the choice to
 * SheetEngine. The extras carry three parallel arrays: labels, fixed flags and checked flags.
 * Their first four slots are checked for All, sort and filter-cancel control entries. InitView
 * drops fixed control entries, moves the empty value to the end, and binds the rest to a checklist
 * that edits mCheckedItemArr in place. An action bar event, or a RESULT_OK activity result, sends
 * the checked labels as a filter command, then a sort command if a sort button was pressed.
 */
package com.privenex.document.sheet.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import command.ActionHandler;
import sheet2.SheetEngine;

import com.privenex.polarisoffice.R;
import com.privenex.porting.PLFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SheetAutoFilterFragment extends PLFragment implements BaseActionBar.ActionBarListener {

    private ActionHandler mOnCommandListener;
    private int 	mHandleId;
    private int    	mFocusedIndex;
    /**
     * Labels, fixed flags and checked flags are parallel: the same index names the same entry, so
     * every move or removal is applied to all three.
     */
    private String[]  mFilterObjArr;
    private boolean[] mFixedItemArr;
    private boolean[] mCheckedItemArr;
    /**
     * Null until a sort button is pressed; it then holds one sort word that setFilterCommand sends
     * as a second command after the filter.
     */
    private String[] mAscDesString = null;
    /**
     * Entry count from the intent; InitView lowers it by one for each control entry it drops, and
     * the flag-array helpers use it as the array length.
     */
    private int    	mCount;
    private int[]    mCellPos;
    private ImageButton mAscendingButton;
    private ImageButton mDescendingButton;
    private Button mClearButton;
    /**
     * Set only when the filter-cancel entry is fixed and dropped, taking that entry's checked
     * flag; while false the clear button stays disabled.
     */
    private boolean mIsEnableFilterCancel;
    private boolean mViewInitialized;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate( R.layout.sheet_auto_filter_fragment, container, false );
        mViewInitialized = false;
        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // State is read from the intent once per created view, so choices survive a restart.
        if ( !mViewInitialized ) {
            mViewInitialized = true;
            InitView();
        }
    }

    /**
     * Model 을 기준으로 View를 초기화 한다.
     */
    private void InitView()
    {
        Intent intent = getActivity().getIntent();
        mHandleId = intent.getIntExtra( "nHandleId", 0 );
        mFocusedIndex = intent.getIntExtra( "nFocusedIndex", 0 );
        mFilterObjArr = intent.getStringArrayExtra( "filterObjArr" );
        mFixedItemArr = intent.getBooleanArrayExtra( "bFixedItemArr" );
        mCheckedItemArr = intent.getBooleanArrayExtra( "bCheckedItemArr" );
        mCount = intent.getIntExtra( "nCount", 0 );
        mCellPos = intent.getIntArrayExtra( "nCellPos" );
        // Without labels the view is left as inflated: no buttons are wired and no list is bound.
        if ( mFilterObjArr == null )
            return;

        // Sort state is read from slots 1 and 2 before any entry is moved or removed.
        boolean bAscendingEnable = mCheckedItemArr[1];
        boolean bDescendingEnable = mCheckedItemArr[2];

        List<String> alFilterObjCopy = new ArrayList<>( Arrays.asList( mFilterObjArr ) );

        // A control entry counts only when its slot holds the expected raw label and its fixed
        // flag is set; labels are compared before any is replaced with localized text.
        boolean bAllFixed = mFilterObjArr[0].equals( "All" ) && mFixedItemArr[0];
        boolean bAscendingFixed = mFilterObjArr[1].equals( "Ascending" ) && mFixedItemArr[1];
        boolean bDescendingFixed = mFilterObjArr[2].equals( "Descending" ) && mFixedItemArr[2];
        boolean bAscendingNFixed = mFilterObjArr[1].equals( "AscendingN" ) && mFixedItemArr[1];
        boolean bDescendingNFixed = mFilterObjArr[2].equals( "DescendingN" ) && mFixedItemArr[2];
        boolean bFilterCancelFixed = mFilterObjArr[3].equals( "FilterCancel" ) && mFixedItemArr[3];

        // Only the first empty label is found. It leaves its place and goes to the end as the
        // localized empty text, and both flag arrays shift the same way so all three stay aligned.
        int nEmptyIndex = alFilterObjCopy.indexOf( "" );

        if ( bAllFixed ) {
            alFilterObjCopy.set( 0, getActivity().getText( R.string.dm_all ).toString() );
        }

        if ( nEmptyIndex != -1 ) {
            alFilterObjCopy.remove( nEmptyIndex );
            alFilterObjCopy.add( getActivity().getText( R.string.ribbon_empty ).toString() );

            moveNoFieldValueToEndOfList( mCount, mFixedItemArr, nEmptyIndex );
            moveNoFieldValueToEndOfList( mCount, mCheckedItemArr, nEmptyIndex );
        }

        boolean bAscendingDescendingFixed = bAscendingFixed && bDescendingFixed;
        boolean bAscendingNDescendingNFixed = bAscendingNFixed && bDescendingNFixed;

        int nRemovedCount = 0;

        // 정렬 및 필터 취소 고정 항목을 목록에서 제거한다.
        if ( bAscendingDescendingFixed || bAscendingNDescendingNFixed ) {
            if ( bFilterCancelFixed ) {
                mCount--;
                mIsEnableFilterCancel = mCheckedItemArr[3];
                nRemovedCount++;

                alFilterObjCopy.remove( 3 );
            }

            // Acending, Descending 아이템 삭제.
            mCount -= 2;
            nRemovedCount += 2;
            // Highest index first, so removing 2 does not shift the entry at 1.
            alFilterObjCopy.remove( 2 );
            alFilterObjCopy.remove( 1 );
        }

        // Drops the same flag entries that were removed from the strings. mCount must already be
        // the trimmed length. For example, 10 entries trimmed to 7 copy flags 4 to 9 into slots 1 to 6.
        mFixedItemArr = removeAscDesFilterCancel( mCount, mFixedItemArr, nRemovedCount );
        mCheckedItemArr = removeAscDesFilterCancel( mCount, mCheckedItemArr, nRemovedCount );
        mFilterObjArr = alFilterObjCopy.toArray( new String[0] );

        mAscendingButton = getView().findViewById( R.id.button_auto_filter_sort_ascending );
        mDescendingButton = getView().findViewById( R.id.button_auto_filter_sort_descending );
        mClearButton = getView().findViewById( R.id.button_auto_filter_clear );

        // 버튼 너비를 뷰 너비에 맞춘다.
        getView().measure(0,0);
        int containerWidth = getView().getMeasuredWidth();

        mAscendingButton.setMinimumWidth(containerWidth);
        mDescendingButton.setMinimumWidth(containerWidth);
        mClearButton.setWidth(containerWidth);

        // The initial selection comes from the sort flags read before trimming.
        mAscendingButton.setSelected(bAscendingEnable);
        mAscendingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A press only records the choice and updates the selection; nothing reaches the
                // engine until setFilterCommand, and the last press wins.
                setAscendDescendButtonSelected( true );
                mAscDesString = new String[1];
                mAscDesString[0] = "Ascending";
            }
        });

        mDescendingButton.setSelected(bDescendingEnable);
        mDescendingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAscendDescendButtonSelected( false );
                mAscDesString = new String[1];
                mAscDesString[0] = "Descending";
            }
        });

        mClearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing applies at once with "All" and closes the screen, so the checklist and
				// sort choice are not sent.
				onClearButtonClicked( "All" );
				getActivity().finish();
			}
		});

        if ( !mIsEnableFilterCancel )
            mClearButton.setEnabled( false );

        // Posted to run after InitView returns; the action bar button starts disabled when nothing
        // is checked.
        mClearButton.post(new Runnable() {

            @Override
            public void run() {
                boolean isEnabled = checkedStrings().length != 0;
                setAutoFilterButtonEnable( isEnabled );
            }
        });

        ListView listView = getView().findViewById( R.id.list_data );
        // The adapter wraps the trimmed label array set just above.
        listView.setAdapter(new FilterItemAdapter());
    }

    /**
     * 선택된 field value 를 반환한다.
     */
    private String[] checkedStrings() {
        ArrayList<String> selectedList 	= new ArrayList<String>();
        String[] items;

        // With All checked the result is just "All"; otherwise it is each checked label after slot
        // 0, in list order. For labels [All, a, b, c] and flags [false, true, false, true] the
        // result is [a, c].
        if ( !mCheckedItemArr[0] ) {
            for ( int i = 1; i < mCheckedItemArr.length; i++ ) {
                if ( mCheckedItemArr[i] ) {
                    selectedList.add( mFilterObjArr[i] );
                }
            }

            items = selectedList.toArray( new String[0] );
        }
        else {
            selectedList.add( "All" );
            items = selectedList.toArray( new String[0] );
        }

        return items;
    }

    /**
     * 필드 value 중 "" (no field value) 값을 맨 뒤로 이동한다.
     */
    private void moveNoFieldValueToEndOfList( int nCount, boolean[] arr, int nEmptyIndex )
    {
        // Saves the flag, shifts the following nCount-1-nEmptyIndex flags left by one, and stores
        // the saved flag in the last slot. With nCount 6 and index 4, slot 5 moves to 4 and the
        // empty value's flag lands in slot 5.
        boolean checked = arr[nEmptyIndex];
        System.arraycopy( arr, nEmptyIndex + 1, arr, nEmptyIndex, nCount - 1 - nEmptyIndex );
        arr[nCount-1] = checked;
    }

    private boolean[] removeAscDesFilterCancel( int nCount, boolean[] arr, int nRemoved )
    {
        // Slot 0 is kept and the nRemoved slots after it are skipped; with nRemoved 0 this is a
        // plain copy cut to nCount. The source must hold at least nCount + nRemoved flags.
        boolean[] temp = new boolean[nCount];

        temp[0] = arr[0];
        System.arraycopy( arr, 1 + nRemoved, temp, 1, nCount - 1 );

        return temp;
    }

    private void setAscendDescendButtonSelected( boolean isAscendEnable ) {
        if ( isAscendEnable ) {
            mAscendingButton.setSelected( true );
            mDescendingButton.setSelected( false );
        }
        else {
            mAscendingButton.setSelected( false );
            mDescendingButton.setSelected( true );
        }
    }


    /**
     * Sends a one-entry script list, with true as the third argument, for the stored handle and
     * focused index.
     */
    public void onClearButtonClicked( String topLevelScript )
    {
    	String[] strlist = { topLevelScript };
    	SheetEngine.getInstance().runFilterCommand( mHandleId, mFocusedIndex, true, strlist);

    }

    /**
     * Filter Item Adapter
     *
     */
    private class FilterItemAdapter extends BaseAdapter {

        /**
         * A fixed-size list view over the label array as it was when the adapter was built.
         */
        private List<String> items = Arrays.asList( mFilterObjArr );

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem( int position ) {
            return items.get( position );
        }

        @Override
        public long getItemId( int position ) {
            return position;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent ) {
            if ( convertView == null ) {
                convertView = LayoutInflater.from(parent.getContext()).inflate( R.layout.listitem_single_check_button, parent, false);
            }

            CheckedTextView checkBox = ((CheckedTextView)convertView.findViewById(R.id.autofilter_item));
            checkBox.setText( items.get(position) );
            // The check mark comes from the shared flag array and the click listener is replaced
            // on every bind, so a recycled row always acts on its current position.
            checkBox.setChecked( mCheckedItemArr[position] );
            checkBox.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick( View v ) {
                    // After the toggle, slot 0 is made consistent: a value row sets All to whether
                    // every value row below mCount is checked, and the All row copies its new
                    // state to every slot. With values a, b, c and a, b checked, checking c also
                    // checks All.
                    mCheckedItemArr[position] = !mCheckedItemArr[position];

                    boolean isAllItem = position == 0;
                    boolean isItemAllCheck = true;

                    if ( !isAllItem ) {
                        for ( int i = 1; i < mCount; i++ ) {

                            if ( !mCheckedItemArr[i] ) {
                                isItemAllCheck = false;
                                break;
                            }
                        }
                        mCheckedItemArr[0] = isItemAllCheck;
                    }
                    else {
                        if ( mCheckedItemArr[0] ) {
                            for ( int i = 0; i < mCount; i++ ) {
                                mCheckedItemArr[i] = true;
                            }
                        }
                        else {
                            if ( !mCheckedItemArr[0] ) {
                                for ( int i = 0; i < mCount; i++ ) {
                                    mCheckedItemArr[i] = false;
                                }
                            }
                        }

                    }

                    // The action bar button is enabled while All or at least one value is checked.
                    if ( !mCheckedItemArr[0] ) {
                        boolean isNoItemCheck = true;

                        for ( int i = 1; i < mCount; i++ ) {
                            if ( mCheckedItemArr[i] ) {
                                isNoItemCheck = false;
                                break;
                            }
                        }

                        setAutoFilterButtonEnable( !isNoItemCheck );
                    }
                    else
                        setAutoFilterButtonEnable( true );

                    // One click can change many rows, so the whole list is redrawn.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result applies the filter.
        if ( resultCode == Activity.RESULT_OK ) {
            setFilterCommand();  // Evince Filter Command
        }
    }

	private void setFilterCommand()
	{
		String[] checkedString = checkedStrings();
		ArrayList<String> filterObjList = new ArrayList<String> (Arrays.asList(checkedString ));

		// The localized empty label is turned back into the empty string the intent used,
		// reversing the swap in InitView.
		String strNoFieldValue = getActivity().getText( R.string.ribbon_empty ).toString();
		int nNoFieldValueIndex = filterObjList.indexOf( strNoFieldValue );

		if ( nNoFieldValueIndex != -1 ) {
			String strEmptyData = "";
			filterObjList.set( nNoFieldValueIndex, strEmptyData );
		}

		String[] filterObjArr = filterObjList.toArray( new String[0] );

		boolean isAllFilterEnabled = true;

		// The third argument is true only when the first label sent is "All" and the All entry is
		// fixed.
		if ( !(filterObjArr[0].equals( "All" ) && mFixedItemArr[0]) )
			isAllFilterEnabled = false;

        SheetEngine.getInstance().runFilterCommand( mHandleId, mFocusedIndex, isAllFilterEnabled, filterObjArr);
        // A chosen sort is sent as its own command after the filter.
        if ( mAscDesString != null ) {
            SheetEngine.getInstance().runFilterCommand( mHandleId, mFocusedIndex, true, mAscDesString);
        }
	}

	@Override
	public void onActionBarEvent(int nEventType, Object... uiData) {
        // Every action bar event, whatever its type, applies the choice and closes the screen.
        setFilterCommand();  // Evince Filter Command
        getActivity().finish();
	}

    /**
     * Maps the flag to the enable or disable event on the command listener, which must already be
     * set through setCommandListener.
     */
    public void setAutoFilterButtonEnable( boolean isEnable ) {
        if ( isEnable ) {
            mOnCommandListener.handle( ActionBarEvent.SET_BTN_ENABLE );
        } else {
            mOnCommandListener.handle( ActionBarEvent.SET_BTN_DISABLE );
        }
    }

    public void setCommandListener( ActionHandler onCommandListener ) {
        mOnCommandListener = onCommandListener;
    }
}

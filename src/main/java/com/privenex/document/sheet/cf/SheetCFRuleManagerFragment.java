/*
 * Lists the sheet's conditional-format rules from the engine so the user can swipe, reorder,
 * select and write them back. The host must call setCommandListener and setCfRuleListObserver.
 * Views are bound in onViewCreated and the adapter with its swipe helper is built in
 * onActivityCreated. onStart fills the adapter with copies of the engine's rules. Adapter edits
 * come back through onModified, and onApply writes the adapter's whole list to the engine.
 * onSelected starts range input and passes the tapped position through the command listener.
 */
package com.privenex.document.sheet.cf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;
import command.ActionHandler;

import com.privenex.document.baseframe.CommonFragment;
import com.privenex.document.function.swipe.SwipeAdapter;
import com.privenex.document.function.swipe.SwipeItemTouchCallback;
import com.privenex.office.evengine.EV.SHEET_EDIT_CFS_INFO;
import com.privenex.office.evengine.EV.SHEET_EDIT_C_F;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import java.util.ArrayList;

public class SheetCFRuleManagerFragment extends CommonFragment implements CfRuleListener, BaseActionBar.ActionBarListener, View.OnTouchListener {
    /**
     * Implemented by both the activity host and the dialog host: onGetListSize reports the row
     * count and onItemSelected reports a rule tap.
     */
    interface CfRuleListObserver {
        void onGetListSize( int size );
        void onItemSelected();
    }

    private RecyclerView mRecyclerView;
    private TextView mNoResult;
    private EvInterface mEvInterface;
    /**Command Listener */
    private ActionHandler mOnCommandListener;
    private SwipeItemTouchCallback mCallback;
    private CfRuleListObserver mObserver;
    private int mSelectedItemPosition;
    /**
     * Always false; passed as the flag of every engine call here that takes one.
     */
    private final boolean IS_WHOLE_SHEET;

    public SheetCFRuleManagerFragment() {
        mEvInterface = EvInterface.getInterface();
        IS_WHOLE_SHEET = false;
    }

    public void setCommandListener( ActionHandler actionHandler ) {
        mOnCommandListener = actionHandler;
    }

    void setCfRuleListObserver( CfRuleListObserver observer ) {
        mObserver = observer;
    }

    void checkCfRuleList() {
        // The adapter is null before onActivityCreated; mObserver must already be set, since it is
        // called without a check.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            ArrayList<SHEET_EDIT_C_F> cfRuleList = ( (CfRuleAdapter) adapter ).getItems();
            mObserver.onGetListSize( cfRuleList.size() );
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );

        // The adapter receives this fragment as its CfRuleListener, which is how onModified and
        // onSelected are reached.
        CfRuleAdapter adapter = new CfRuleAdapter(this);
        mRecyclerView.setAdapter( adapter );
        // Each touch on the list goes through onTouch first, which resets any cleared swipe row.
        mRecyclerView.setOnTouchListener( this );

        // The swipe callback is bound to the rule row id and the adapter; ItemTouchHelper drives
        // swipe and drag through it.
        mCallback = new SwipeItemTouchCallback( R.id.sheet_cf_rule_main, adapter );
        ItemTouchHelper helper = new ItemTouchHelper( mCallback );
        helper.attachToRecyclerView( mRecyclerView );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate(R.layout.sheet_cf_rule_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Bound here because onActivityCreated and onStart both use these views.
        mNoResult = view.findViewById(R.id.no_item_text);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // With no rules, the empty text shows and the adapter keeps whatever it held before.
        SHEET_EDIT_CFS_INFO info = mEvInterface.IGetSheetEditCF( IS_WHOLE_SHEET );
        mNoResult.setVisibility(info.pCFList.length > 0 ? View.GONE : View.VISIBLE);
        if(info.pCFList.length <= 0)
            return;
        // Each rule is cloned, so the adapter works on its own objects rather than the ones in
        // info.pCFList.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ArrayList< SHEET_EDIT_C_F > cfList = new ArrayList< SHEET_EDIT_C_F >();
            cfList.clear();

            try {
                for (SHEET_EDIT_C_F rule : info.pCFList) {
                    cfList.add( rule.clone() );
                }

                ( (CfRuleAdapter) mRecyclerView.getAdapter() ).setItems(cfList);
                // Posted so it runs after the current layout pass, when the rows' button width can
                // be read for the swipe clamp.
                mRecyclerView.post( new Runnable() {
                    @Override
                    public void run() {
                        mCallback.setClamp( ( (CfRuleAdapter) mRecyclerView.getAdapter() ).getButtonLayoutWidth() );
                    }
                } );
            } catch( CloneNotSupportedException cloneException ) {
                CMLog.trace( cloneException.getStackTrace() );
            }

        }
    }

    @Override
    public void onModified(ArrayList<SHEET_EDIT_C_F> cfRuleList) {
        if (mCallback != null) {
            // Any swiped-open row is closed before the list change is reflected.
            mCallback.resetPreviousItem( mRecyclerView );
        }
        mNoResult.setVisibility(cfRuleList.isEmpty() ? View.VISIBLE : View.GONE);

        if(mObserver != null)
            mObserver.onGetListSize(cfRuleList.size());
    }

    void onApply(){

        // Called by the hosts when finishing, on the positive button and on cancel; nothing
        // happens before an adapter exists.
        CfRuleAdapter adapter = (CfRuleAdapter)(mRecyclerView.getAdapter());
        if( adapter == null)
            return;

        ArrayList<SHEET_EDIT_C_F> cfList = adapter.getItems();

        SHEET_EDIT_CFS_INFO info = mEvInterface.EV().getSheetEditCFSInfo();
        // The engine's shared info object is cleared before it is filled, so no earlier values
        // remain.
        info.clear();

        info.nCfListSize = cfList.size();
        info.nEditOption = 2;
        info.bDisplayRuleInfoByWholeSheet = IS_WHOLE_SHEET;


        // The array follows adapter order, so a drag reorder sets the order sent; a rule moved
        // from index 2 to 0 goes first.
        info.pCFList = new SHEET_EDIT_C_F[ cfList.size() ];
        for (int i = 0; i < cfList.size(); ++i) {
            info.pCFList[ i ] = cfList.get( i );
        }

        mEvInterface.ISetSheetEditCF(info);
    }

    @Override
    public void onSelected( int position, String rangeString ) {
        if (mCallback != null) {
            mCallback.resetPreviousItem( mRecyclerView );
        }

        // An empty range string starts range input with no preset; otherwise input starts from the
        // rule's own range.
        if ( TextUtils.isEmpty( rangeString ) ) {
            mEvInterface.IRangeInputStart( IS_WHOLE_SHEET );
        } else {
            mEvInterface.IRangeInputStartSetRange( IS_WHOLE_SHEET, rangeString );
        }

        // Tells the activity host to skip onApply when it finishes.
        if ( mObserver != null ) {
            mObserver.onItemSelected();
        }

        // The intent carries the tapped position, which the field also keeps.
        Intent intent = getActivity().getIntent();
        intent.putExtra("selected_position", position);
        // mOnCommandListener must be set before any rule is tapped, since it is called without a
        // check.
        mOnCommandListener.handle(ActionBarEvent.BUTTON_OK, intent);
        mSelectedItemPosition = position;
    }

    @Override
    protected void onLocaleChanged( int LocaleID ) {

    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
        // Returns false so the event is never consumed here.
        return false;
    }

    @SuppressLint( "ClickableViewAccessibility" )
    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        if (mCallback != null) {
            mCallback.resetClearedItem( mRecyclerView );
        }
        // Returning false lets the RecyclerView and the swipe helper still handle the same touch.
        return false;
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {

    }

    void onDragMode() {
        if( mCallback != null )
            mCallback.disableSwipe();

        // The mode switch is reached through the SwipeAdapter type; nothing happens before an
        // adapter exists.
        SwipeAdapter adapter = (CfRuleAdapter)mRecyclerView.getAdapter();
        if( adapter != null )
            adapter.onDragMode();
    }

    void onSwipeMode() {
        if( mCallback != null )
            mCallback.enableSwipe();

        SwipeAdapter adapter = (CfRuleAdapter)mRecyclerView.getAdapter();
        if( adapter != null )
            adapter.onSwipeMode();
    }

    @Override
    public void onActionBarEvent(int ID, Object... value) {
        // 82: switch to reorder (drag) mode, 81: back to swipe mode
        if (ID == 82) {
            onDragMode();
        } else if (ID == 81) {
            onSwipeMode();
        }
    }
}

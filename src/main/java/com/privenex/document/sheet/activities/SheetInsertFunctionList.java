/*
 * Shows the sheet functions from a string-array resource in a list, plus five fixed buttons, and
 * hands the user's choice back to the caller as an activity result. A button tap returns at once
 * with isListItem false and the button's tag as itemIndex. A list row tap opens
 * SheetInsertFunction for a result with the row's position and name. When that activity returns
 * OK, its nested bundle is passed back with isListItem true. A locale change reloads the list
 * strings.
 */
package com.privenex.document.sheet.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import app.doctype.ThemeUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SheetInsertFunctionList extends DocumentBaseActivity implements View.OnClickListener {

    /**
     * Null until onCreate builds it; kept in a field so onLocaleChanged can reload its strings.
     */
    private FunctionAdapter adapter;


    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Request code 0 is the one startFunctionActivity uses when it opens SheetInsertFunction.
        if ( requestCode == 0 ) {

            if ( resultCode != Activity.RESULT_OK )
                return;

            // The child's result sits nested under EXTRA_INTENT; if that bundle is missing, no
            // result is set and this activity stays open.
            Bundle args = data.getBundleExtra( Intent.EXTRA_INTENT );
            if( args != null ){
                String sFunction = args.getString("functionTitle");
                // isListItem true tells the caller the choice came from the list, where onClick
                // sends false.
                args.putBoolean("isListItem", true);
                // The child's functionTitle is copied under "function"; the child's other keys
                // pass through unchanged.
                args.putString("function", sFunction);
                Intent intent = new Intent("result");
                intent.putExtras( args );
                setResult( Activity.RESULT_OK, intent);

                finish();

            }
        }

    }

    @Override
    public void onClick( View v ) {
        // Each button's tag must be the text of an integer; a null tag or non-numeric text throws
        // here.
        int nItemIndex = Integer.parseInt( v.getTag().toString() );
        Bundle args = new Bundle();
        args.putBoolean("isListItem", false);
        args.putInt("itemIndex", nItemIndex );
        Intent intent = new Intent( "result" );
        intent.putExtras( args );
        setResult( Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.sheet_function_main_list );
        // All five buttons share this activity as their listener, and onClick tells them apart
        // only by tag.
        ImageButton btnSum = (ImageButton) findViewById( R.id.sheet_function_button_sum );
        ImageButton btnAvg = (ImageButton) findViewById( R.id.sheet_function_button_avg );
        ImageButton btnCount = (ImageButton) findViewById( R.id.sheet_function_button_count );
        ImageButton btnMax = (ImageButton) findViewById( R.id.sheet_function_button_max );
        ImageButton btnMin = (ImageButton) findViewById( R.id.sheet_function_button_min );
        btnSum.setOnClickListener(this);
        btnAvg.setOnClickListener(this);
        btnCount.setOnClickListener(this);
        btnMax.setOnClickListener(this);
        btnMin.setOnClickListener(this);

        ActionBarMenuPanel actionBarPanel = new ActionBarMenuPanel(this, null, ActionBarType.SHEET_INSERT_FUNCTION_LIST, ThemeUtil.DocumentType.eSheet);
        setMainActionBar(actionBarPanel);

        RecyclerView recyclerView = findViewById(R.id.function_recycler_view);
        adapter = new FunctionAdapter(R.array.sheet_function_list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onLocaleChanged( int LocaleID ) {
        super.onLocaleChanged( LocaleID );
        // Guards the case where the locale changes before onCreate has created the adapter.
        if(adapter != null) {
            adapter.reloadItems();
        }
    }

    private static class FunctionViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public FunctionViewHolder( View v ) {
            super( v );
            textView = v.findViewById( R.id.tv_sheet_list_popup );
        }

        private void showText(String funcName ) {
            textView.setText( funcName );
        }
    }

    private class FunctionAdapter extends RecyclerView.Adapter<FunctionViewHolder> {
        private final int arrayResId;
        private ArrayList<String> items;

        public FunctionAdapter( int arrayResId ) {
            this.arrayResId = arrayResId;
            // The resource array is copied into a mutable list that backs every row.
            items = new ArrayList<>( Arrays.asList( getResources().getStringArray( arrayResId ) ) );
        }

        @NonNull
        @Override
        public FunctionViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
            View v = LayoutInflater.from( parent.getContext() ).inflate( R.layout.sheet_function_main_list_item, parent, false );
            return new FunctionViewHolder( v );
        }

        public void reloadItems() {
            // Re-reading the resource picks up strings for the new locale; notifyDataSetChanged
            // redraws every row.
            items = new ArrayList<>( Arrays.asList( getResources().getStringArray( arrayResId ) ) );
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder( @NonNull FunctionViewHolder holder, int position ) {
            String value = items.get( position );
            holder.showText( value );
            // The value and position are captured at bind time, so a tap sends the name and index
            // of the row as it was bound.
            holder.itemView.setOnClickListener( v -> onFunctionClicked( value, position, v ) );
        }

        private void startFunctionActivity( String value, int position ) {
            Intent intent = new Intent( getApplicationContext(), SheetInsertFunction.class );
            // The row index travels as key_sortType, so list order fixes that value; for example,
            // the third row sends 2.
            intent.putExtra( "key_sortType", position );
            intent.putExtra( "key_funcName", value );
            startActivityForResult( intent, 0 );
        }

        private void onFunctionClicked( String value, int position, View v ) {
            startFunctionActivity( value, position );
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}

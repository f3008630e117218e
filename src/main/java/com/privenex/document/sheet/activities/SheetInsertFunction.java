/*
 * Lists spreadsheet functions for the category given by the key_sortType extra, with a search
 * field that narrows the list by title prefix. loadFunctions fills the lists from paired title and
 * definition string arrays, or from the recent-function store for type 1. The adapter wraps
 * filteredFunctions, which each search refills in place. Picking an item records it as recent if
 * absent, returns its title and definition as the activity result and finishes.
 */
package com.privenex.document.sheet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import actionbar.ActionBarEvent;
import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.doctype.ThemeUtil.DocumentType;
import app.dalvivan.RecentFunctionStore;
import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.TreeMap;

public class SheetInsertFunction extends DocumentBaseActivity
{
    private FunctionListAdapter adapter;
    private TextView emptyView;
    private EditText searchField;
    private RecyclerView listView;
    /**
     * 1 selects the recent list, 0 and 2 through 13 select resource arrays, and any other value
     * leaves every list empty.
     */
    private int sortType = 0;
    private ArrayList<TreeMap<String, String>> allFunctions = new ArrayList<>();
    private ArrayList<TreeMap<String, String>> customFunctions = new ArrayList<>();
    /**
     * The adapter keeps this same list object, and filterFunctions refills it in place rather than
     * replacing it.
     */
    private ArrayList<TreeMap<String, String>> filteredFunctions = new ArrayList<>();
    private RecentFunctionStore functionHistory = null;

    /**
     * A title matches if it starts with the text case-insensitively or exactly, so "su" matches
     * "SUM" through the lowercase test. An empty string matches every title and restores the full
     * list. The empty view is visible only when nothing matched.
     */
    private ArrayList<TreeMap<String, String>> filterFunctions(String userText) {
        filteredFunctions.clear();
        ArrayList<TreeMap<String, String>> sourceFunctions;
        boolean matched = false;
        // Type 1 searches the recent list; every other type searches allFunctions, which stays
        // empty for type 1.
        if (sortType == 1) {
            sourceFunctions = customFunctions;
        }else {
            sourceFunctions = allFunctions;
        }
        for (int i = 0; i < sourceFunctions.size(); i++)
        {
            String searchText = sourceFunctions.get(i).get("title");
            if (searchText.toLowerCase().indexOf(userText.toLowerCase()) == 0
                    || searchText.indexOf(userText) == 0)
            {
                filteredFunctions.add(sourceFunctions.get(i));
                matched = true;
            }
        }
        emptyView.setVisibility(matched ? View.GONE : View.VISIBLE);
        return filteredFunctions;
    }

    private void loadFunctions(){
        boolean useResourceBundle = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            sortType = bundle.getInt("key_sortType");
        int arrayId = 0, subArrayId = 0;
        switch (sortType) { //설정된 종류에 따른 string-arrays.xml 목록 지정
            case 0: {
                arrayId = R.array.sheet_function_all;
                subArrayId = R.array.sheet_function_all_sub;
                break;
            }
            case 1: { //최근 위치함수는 따로 작업(useResourceBundle = false)
                useResourceBundle = false;
                customFunctions = functionHistory.getDalviVan();
                // allFunctions is left empty for this type, so searching uses customFunctions
                // instead.
                filteredFunctions.addAll(customFunctions);
                break;
            }
            case 2: {
                arrayId = R.array.sheet_function_financial;
                subArrayId = R.array.sheet_function_financial_sub;
                break;
            }
            case 3: {
                arrayId = R.array.sheet_function_math;
                subArrayId = R.array.sheet_function_math_sub;
                break;
            }
            case 4: {
                arrayId = R.array.sheet_function_date_time;
                subArrayId = R.array.sheet_function_date_time_sub;
                break;
            }
            case 5: {
                arrayId = R.array.sheet_function_statistical;
                subArrayId = R.array.sheet_function_statistical_sub;
                break;
            }
            case 6: {
                arrayId = R.array.sheet_function_lookup;
                subArrayId = R.array.sheet_function_lookup_sub;
                break;
            }
            case 7: {
                arrayId = R.array.sheet_function_database;
                subArrayId = R.array.sheet_function_database_sub;
                break;
            }
            case 8: {
                arrayId = R.array.sheet_function_text;
                subArrayId = R.array.sheet_function_text_sub;
                break;
            }
            case 9: {
                arrayId = R.array.sheet_function_logical;
                subArrayId = R.array.sheet_function_logical_sub;
                break;
            }
            case 10: {
                arrayId = R.array.sheet_function_information;
                subArrayId = R.array.sheet_function_information_sub;
                break;
            }
            case 11: {
                arrayId = R.array.sheet_function_engineering;
                subArrayId = R.array.sheet_function_engineering_sub;
                break;
            }
            case 12: {
                arrayId = R.array.sheet_function_compatibility;
                subArrayId = R.array.sheet_function_compatibility_sub;
                break;
            }
            case 13: {
                arrayId = R.array.sheet_function_web;
                subArrayId = R.array.sheet_function_web_sub;
                break;
            }
            default:
                // An unknown type leaves both lists empty.
                return;
        }
        if( !useResourceBundle ) return; //최근 위치함수를 로드해야할 경우 불러오고 종료

        // The arrays are paired by index and the loop runs over the title count, so the definition
        // array needs at least as many entries as the title array.
        String[] title = getResources().getStringArray(arrayId);
        String[] def = getResources().getStringArray(subArrayId);
        for(int i = 0, num = title.length; i < num; i++){
            // Each item is one map with keys "title" and "definition", and the same map object
            // goes into both lists.
            TreeMap<String, String> functionListItem = new TreeMap<>();
            functionListItem.put("title", title[i]);
            functionListItem.put("definition", def[i]);
            allFunctions.add(functionListItem);
            filteredFunctions.add(functionListItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_function_list);
        ActionBarMenuPanel actionbar = new ActionBarMenuPanel(this, null, ActionBarType.SHEET_INSERT_FUNCTION, DocumentType.eSheet);
        setMainActionBar(actionbar);
        searchField = (EditText)findViewById(R.id.searchFunctionEditText);
        emptyView = (TextView)findViewById(R.id.emptyTextView);
        listView = (RecyclerView)findViewById(R.id.functionListView);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filteredFunctions = filterFunctions(s.toString());
                // filterFunctions returns the shared list, so this check always passes; setting
                // the adapter again rebinds the list to the refilled contents.
                if(filteredFunctions != null) listView.setAdapter(adapter);
            }
        });

        // The store must exist before loadFunctions, which reads it for type 1. The adapter is
        // made after loading so that it wraps the filled list.
        functionHistory = new RecentFunctionStore(this);
        loadFunctions();
        adapter = new FunctionListAdapter(filteredFunctions);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The title comes from the key_funcName extra and is applied once the menu exists.
        getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_TITLE, getIntent().getExtras().getString("key_funcName"));
        return result;

    }

    @Override
    protected void onDestroy() {
        // Drawables of the whole view tree are unbound, reached through the search field's root
        // view, before the superclass teardown.
        if (searchField != null) Utils.unbindDrawables(searchField.getRootView());
        super.onDestroy();
    }

    @Override
    protected void onLocaleChanged(int newLocale) {
        // Reloads the hint, empty text and title, which were set from resources before the locale
        // changed.
        if (searchField != null) searchField.setHint(R.string.dm_search_functions);
        if (emptyView != null) emptyView.setText(R.string.ribbon_empty);
        getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_TITLE, getIntent().getExtras().getString("key_funcName"));
    }

    private class FunctionListAdapter extends RecyclerView.Adapter<FunctionViewHolder> {
        private final ArrayList<TreeMap<String, String>> items;

        public FunctionListAdapter(ArrayList<TreeMap<String, String>> items) {
            this.items = items;
        }

        /**
         * The item is saved to the recent store only when the store does not already contain it.
         * Title and definition go into a bundle under functionTitle and functionDef. That bundle
         * is the Intent.EXTRA_INTENT extra of a "result" intent returned with RESULT_OK before the
         * activity closes.
         */
        private void selectFunction(int pos) {
            String title = items.get(pos).get("title");
            String functionDef = items.get(pos).get("definition");
            if(!functionHistory.containsFunction(items.get(pos)))
                functionHistory.saveRecentFunction(title, functionDef);
            Bundle bundle = new Bundle();
            bundle.putString("functionTitle", title);
            bundle.putString("functionDef", functionDef);
            Intent clickedItemIntent = new Intent("result");
            clickedItemIntent.putExtra(Intent.EXTRA_INTENT, bundle);
            setResult(RESULT_OK, clickedItemIntent);
            finish();
        }


        private void onItemClick(int position, View v) {
            selectFunction(position);
        }

        @NonNull
        @Override
        public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FunctionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sheet_function_item, parent, false));
        }


        @Override
        public void onBindViewHolder(@NonNull FunctionViewHolder holder, int pos) {
            TreeMap<String, String> data = items.get(pos);
            // The bind-time position is captured for the click lambda, which looks up the item at
            // that position when tapped.
            int position = pos;
            holder.bind(data.get("title"), data.get("definition"));
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Finds the title and definition views once per inflated row, so that bind only sets text.
     */
    private static class FunctionViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView definitionView;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.TextFunctionTitle);
            definitionView = itemView.findViewById(R.id.TextFunctionDef);
        }

        private void bind(String title, String description) {
            titleView.setText(title);
            definitionView.setText(description);
        }
    }
}

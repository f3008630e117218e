/*
 * Shows a searchable popup list of spreadsheet functions for one category and reports the name of
 * the function picked. The constructor sizes the window, inflates the layout and builds the
 * recent-function store. It then loads the category into allFunctions, or for type 1 into dalviVan
 * from the store, and copies it into filteredFunctions, the single list the adapter displays.
 * Typing in the search box refills that same list by prefix match and resets the adapter. Tapping
 * a row saves it to the recent store if it is new, notifies the listener, hides the keyboard and
 * dismisses the popup.
 */
package com.privenex.document.sheet.popupwindows;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvivan.RecentFunctionStore;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;
import util.InputMethodUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class SheetFunctionListPopup extends PopupWindow {

    private final Context context;
    /**
     * Category code chosen by the caller: 1 reads recently used functions from the store, each
     * other handled code picks a pair of resource arrays, and any other value leaves the list
     * empty.
     */
    private final int functionType;
    private FunctionListAdapter adapter;

    private OnFunctionSelectListener listener = null;
    private EditText searchEditText = null;
    private TextView emptyTextView = null;

    private ArrayList<TreeMap<String, String>> allFunctions = new ArrayList<>();
    /**
     * Holds the store's recent-function list when functionType is 1, and in that case it is the
     * search source instead of allFunctions.
     */
    private ArrayList<TreeMap<String, String>> dalviVan = new ArrayList<>();
    /**
     * The adapter keeps this exact instance, so it is cleared and refilled in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private ArrayList<TreeMap<String, String>> filteredFunctions = new ArrayList<>();

    private RecyclerView functionListView;
    private RecentFunctionStore recentStore = null;

    public interface OnFunctionSelectListener {
        void onFunctionSelected(String functionName);
    }

    public SheetFunctionListPopup(Context context, int functionType) {

        this.context = context;
        this.functionType = functionType;
        configureWindow();
        initViews();
    }

    /**
     * Keeps the entries whose title starts with query, compared both ignoring case and exactly.
     * For query "su", "SUM" matches because "sum".indexOf("su") is 0, while "ISUM" does not. An
     * empty query matches every title, which restores the full list, and no match shows the
     * empty-state text.
     */
    private ArrayList<TreeMap<String, String>> filterFunctions(String query) {

        filteredFunctions.clear();
        ArrayList<TreeMap<String, String>> source =
                functionType == 1 ? dalviVan : allFunctions;

        boolean hasResult = false;

        for (int i = 0; i < source.size(); i++) {
            String title = source.get(i).get("title");
            if (title.toLowerCase().indexOf(query.toLowerCase()) == 0 || title.indexOf(query) == 0) {
                filteredFunctions.add(source.get(i));
                hasResult = true;
            }
        }

        emptyTextView.setVisibility(hasResult ? View.GONE : View.VISIBLE);
        return filteredFunctions;
    }

    /**
     * Clears both lists, then fills them according to functionType. Each resource category yields
     * one map per function with a "title" and a "definition" key, added to allFunctions and
     * filteredFunctions alike. Case 1 reads both recentStore and emptyTextView, so both must
     * already be set.
     */
    private void loadFunctions() {

        if (allFunctions != null) {
            allFunctions.clear();
        }

        if (filteredFunctions != null) {
            filteredFunctions.clear();
        }

        int titleResId = 0;
        int subTitleResId = 0;

        switch (functionType) {

            case 3:
                titleResId = R.array.sheet_function_math;
                subTitleResId = R.array.sheet_function_math_sub;
                break;

            case 12:
                titleResId = R.array.sheet_function_compatibility;
                subTitleResId = R.array.sheet_function_compatibility_sub;
                break;

            case 13:
                titleResId = R.array.sheet_function_web;
                subTitleResId = R.array.sheet_function_web_sub;
                break;

            case 0:
                titleResId = R.array.sheet_function_all;
                subTitleResId = R.array.sheet_function_all_sub;
                break;

            case 5:
                titleResId = R.array.sheet_function_statistical;
                subTitleResId = R.array.sheet_function_statistical_sub;
                break;

            case 10:
                titleResId = R.array.sheet_function_information;
                subTitleResId = R.array.sheet_function_information_sub;
                break;

            case 7:
                titleResId = R.array.sheet_function_database;
                subTitleResId = R.array.sheet_function_database_sub;
                break;

            case 2:
                titleResId = R.array.sheet_function_financial;
                subTitleResId = R.array.sheet_function_financial_sub;
                break;

            case 8:
                titleResId = R.array.sheet_function_text;
                subTitleResId = R.array.sheet_function_text_sub;
                break;

            case 4:
                titleResId = R.array.sheet_function_date_time;
                subTitleResId = R.array.sheet_function_date_time_sub;
                break;

            case 11:
                titleResId = R.array.sheet_function_engineering;
                subTitleResId = R.array.sheet_function_engineering_sub;
                break;

            case 6:
                titleResId = R.array.sheet_function_lookup;
                subTitleResId = R.array.sheet_function_lookup_sub;
                break;

            case 9:
                titleResId = R.array.sheet_function_logical;
                subTitleResId = R.array.sheet_function_logical_sub;
                break;

            case 1:
                // Needs recentStore, so the store must be created before this method runs. This
                // replaces the dalviVan reference with the store's list.
                dalviVan = recentStore.getDalviVan();
                filteredFunctions.addAll(dalviVan);
                break;

            // Unknown codes leave both lists empty and never touch the empty-state view, so the
            // popup opens with no rows.
            default:
                return;
        }

        // Recently used functions come from the store, not from resources
        if (functionType == 1) {
            // Shows the empty-state text when the store has no recent functions; filteredFunctions
            // holds a copy of dalviVan's entries here, so both checks agree.
            emptyTextView.setVisibility(
                    dalviVan.isEmpty() || filteredFunctions.isEmpty()
                            ? View.VISIBLE
                            : View.GONE
            );
            return;
        }

        // Titles and definitions are paired by index, so both arrays must list functions in the
        // same order; a definition array shorter than the title array throws when indexed.
        String[] titles = context.getResources().getStringArray(titleResId);
        String[] subTitles = context.getResources().getStringArray(subTitleResId);

        for (int i = 0, len = titles.length; i < len; i++) {

            TreeMap<String, String> map = new TreeMap<>();
            map.put("title", titles[i]);
            map.put("definition", subTitles[i]);

            allFunctions.add(map);
            filteredFunctions.add(map);
        }
    }

    private void configureWindow() {
        setWidth(Utils.dipToPixel(context, 360.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that the search EditText can take keyboard input inside the popup window.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    private void initViews() {

        View layout = LayoutInflater.from(context)
                .inflate(R.layout.sheet_selected_function_list, null);

        searchEditText = layout.findViewById(R.id.searchFunctionEditText);
        emptyTextView = layout.findViewById(R.id.emptyTextView);
        functionListView = layout.findViewById(R.id.functionListView);

        // Each keystroke re-filters. Setting the same adapter again makes the RecyclerView drop
        // its views and rebind them from the refilled list.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filteredFunctions = filterFunctions(s.toString());
                if (filteredFunctions != null) {
                    functionListView.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The store is created before loadFunctions because type 1 reads it there, and the adapter
        // is created after loading so that it wraps the filled list.
        recentStore = new RecentFunctionStore(context);
        loadFunctions();

        adapter = new FunctionListAdapter(filteredFunctions);
        functionListView.setAdapter(adapter);

        setContentView(layout);
    }

    public void setOnFunctionSelectListener(OnFunctionSelectListener l) {
        this.listener = l;
    }

    /**
     * Binds each map to a row. The list it holds is the popup's filteredFunctions instance, so its
     * contents change whenever the search text changes.
     */
    private class FunctionListAdapter extends RecyclerView.Adapter<FunctionViewHolder> {

        private final ArrayList<TreeMap<String, String>> functions;

        public FunctionListAdapter(ArrayList<TreeMap<String, String>> functions) {
            this.functions = functions;
        }

        @NonNull
        @Override
        public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sheet_function_item, parent, false);
            return new FunctionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {

            TreeMap<String, String> map = functions.get(position);
            holder.bind(map.get("title"), map.get("definition"));

            // The click handler captures the position bound here, which indexes the list as it
            // stood at bind time.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        @Override
        public int getItemCount() {
            return functions.size();
        }

        private void onItemClick(int position, View view) {
            selectFunction(position);
        }

        /**
         * Checks the store against the whole map before saving, so a function already among the
         * recent ones is not stored twice. It then passes only the title to the listener, hides
         * the keyboard opened for the search box and closes the popup.
         */
        private void selectFunction(int position) {

            String title = functions.get(position).get("title");
            String definition = functions.get(position).get("definition");

            if (!recentStore.containsFunction(functions.get(position))) {
                recentStore.saveRecentFunction(title, definition);
            }

            if (listener != null) {
                listener.onFunctionSelected(title);
            }

            InputMethodUtils.hideKeyboard(
                    searchEditText.getContext(),
                    searchEditText.getWindowToken()
            );

            dismiss();
        }
    }

    /**
     * Holds the title and definition views of one row.
     */
    private static class FunctionViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView definitionView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.TextFunctionTitle);
            definitionView = itemView.findViewById(R.id.TextFunctionDef);
        }

        private void bind(String title, String definition) {
            titleView.setText(title);
            definitionView.setText(definition);
        }
    }
}

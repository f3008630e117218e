/*
 * Shows a filtered list of spreadsheet functions in a view added to the document layout, and
 * writes the chosen name back into the cell. Names and descriptions come from two parallel
 * string-array resources read by the same index. updateSuggestions rebuilds the shared items list
 * from names that start with the typed prefix, refreshes the adapter and places the view.
 * onItemClick replaces the typed identifier with the chosen name through the fragment. Key
 * handling returns focus to the formula field or commits the selected row with Enter.
 */
package formula;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import command.ActivityEvent;

import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.polarisoffice.R;

import java.util.ArrayList;

public class FunctionAutoComplete implements AdapterView.OnItemClickListener, View.OnKeyListener, AdapterView.OnItemSelectedListener {

    private SheetEditorFragment fragment;
    private Activity activity;
    private View popupView;
    private ListView listView;
    private RelativeLayout container;
    /**
     * Parallel to functionDescriptions: entry i of each describes the same function, so the
     * descriptions array needs at least as many entries, in the same order.
     */
    private String[] functionNames;
    private String[] functionDescriptions;
    /**
     * Row chosen by key navigation; -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    /**
     * The adapter is built on this same list object, so updateSuggestions changes it in place
     * rather than replacing it.
     */
    private ArrayList<FunctionItem> items;
    private FunctionAdapter adapter;

    public FunctionAutoComplete(SheetEditorFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.functionNames = this.fragment.getResources().getStringArray(R.array.sheet_function_all);
        this.functionDescriptions = this.fragment.getResources().getStringArray(R.array.sheet_function_all_sub);
        this.items = new ArrayList<FunctionItem>();
        initViews();
    }

    private void initViews() {
        popupView = View.inflate(activity, R.layout.popover_function_auto_complete, null);
        listView = (ListView) popupView.findViewById(R.id.function_list);
        adapter = new FunctionAdapter(activity, R.layout.listitem_function_auto_complete, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The popup lives inside the document layout rather than in a separate window. Showing and
        // hiding is therefore a visibility change, and placement uses RelativeLayout margins.
        container = (RelativeLayout) fragment.findViewById(R.id.docViewLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(popupView, params);

        // hide() changes the view only if it is currently visible, so this takes effect only when
        // the inflated layout starts visible.
        hide();
    }

    public void hide(){
        if (popupView != null && isShowing()) {
            popupView.setVisibility(View.GONE);
        }
    }

    /**
     * anchor.bottom becomes the top margin, so callers pass a vertical offset there rather than a
     * true bottom edge.
     */
    public void updatePosition(Rect anchor){

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
        layoutParams.leftMargin = anchor.left;
        layoutParams.topMargin = anchor.bottom;

        popupView.setLayoutParams(layoutParams);
    }

    public void updateSuggestions(String function, Rect anchor) {
        if (items != null) {
            items.clear();

            // Only one leading '=' is removed. The text can start with it when trailingIdentifier
            // returned the whole input.
            if (function.startsWith("=")) {
                function = function.substring(1);
            }

            // Case-insensitive prefix test, e.g. "su" keeps every name beginning with SU. An empty
            // prefix leaves the list empty, which hides the view below.
            if(!function.equals("")){
                for (int i = 0; i < functionNames.length; i++) {
                    if (functionNames[i].toLowerCase().startsWith(function.toLowerCase())) {
                        items.add(new FunctionItem(functionNames[i], functionDescriptions[i]));
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
            layoutParams.leftMargin = anchor.left;
            layoutParams.topMargin = anchor.bottom;

            popupView.setLayoutParams(layoutParams);

            // show() would also refuse an empty list, but the explicit hide() clears a popup that
            // was visible before this update.
            if (items.size() == 0) {
                hide();
            } else {
                show();
            }
        }
    }

    public boolean isShowing(){
        return popupView != null && popupView.getVisibility() == View.VISIBLE;
    }

    public void show(){
        if (popupView != null && items.size() > 0) {
            popupView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Joins the cell text minus its trailing identifier with the chosen name, e.g. "=SU" and
        // the name SUM give "=SUM". A null or empty cell text yields just the name.
        String editText = fragment.getCellText();
        String selected;
        if (editText != null && editText.length() > 0) {
            // remove the function string that has been typed
            editText = FormulaAssistant.stripTrailingIdentifier(editText);
            selected = editText + items.get(position).getName();
        } else {
            selected = items.get(position).getName();
        }

        this.fragment.insertFunction(selected);
        hide();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectedIndex = -1;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Pressing up on the first row hands focus back to the formula edit field instead of
            // staying in the list.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (selectedIndex == 0) {
                    fragment.onActivityEvent(ActivityEvent.REQUEST_FOCUS_MAIN_FUNCTION_EDIT,0,0,0,0);
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                // Commits the keyboard-selected row as if it had been clicked.
                onItemClick(listView, v, selectedIndex, 0);
                return true;
            }
        }

        return false;
    }

    /**
     * Pairs a name from functionNames with the description at the same index.
     */
    class FunctionItem {

        public FunctionItem(String name, String description) {
            this.name = name;
            this.description = description;
        }
        private String description;
        private String name;

        public String getDescription() {
            return description;
        }
        public String getName() {
            return name;
        }
    }

    /**
     * Each row shows only the function's description, not its name. A recycled convertView is
     * reused instead of inflating a new row.
     */
    class FunctionAdapter extends ArrayAdapter<FunctionItem> {
        public FunctionAdapter(Context context, int layoutToBeInflated, ArrayList<FunctionItem> items) {
            super(context, layoutToBeInflated, items);
            this.items = items;
            this.layoutId = layoutToBeInflated;
        }
        private ArrayList<FunctionItem> items;
        private int layoutId;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = View.inflate(activity, layoutId, null);
            }
            TextView format = (TextView) v.findViewById(R.id.functionFormat);
            format.setText(items.get(position).getDescription());
            return v;
        }
    }

}

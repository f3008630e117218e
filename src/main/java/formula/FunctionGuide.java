/*
 * Displays the signature text of the function being typed in the formula field and bolds the
 * argument under the cursor. updateGuide strips a leading '='. parseFunction then looks up the
 * text before the first '(' in the same name and description arrays the suggestion list uses. It
 * counts commas between '(' and the selection end to find which span of the description to bold.
 * Every show and every effective hide calls the listener from FormulaAssistant, which moves the
 * suggestion list relative to this view.
 */
package formula;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.polarisoffice.R;

public class FunctionGuide {

    private SheetEditorFragment fragment;
    private Activity activity;
    private View popupView;
    private TextView guideText;
    /**
     * Written by parseFunction and read by updateGuide together with selStart and selEnd, the span
     * to bold. An equal start and end means nothing is bold.
     */
    private String guideContent;
    private FormulaAssistant.DismissListener listener;
    private int selStart;
    private int selEnd;
    private String[] functionNames;
    private String[] functionSubs;

    FunctionGuide(SheetEditorFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.functionNames = this.fragment.getResources().getStringArray(R.array.sheet_function_all);
        this.functionSubs = this.fragment.getResources().getStringArray(R.array.sheet_function_all_sub);
        initViews();
    }

    private void initViews() {
        popupView = View.inflate(activity, R.layout.popover_function_guide, null);
        guideText = (TextView) popupView.findViewById(R.id.textview_guide);
        // Tapping the guide text dismisses it, which also notifies the listener.
        guideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        RelativeLayout container = (RelativeLayout) fragment.findViewById(R.id.docViewLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(popupView, params);

        hide();
    }

    public View getView(){
        return popupView;
    }

    void setListener(FormulaAssistant.DismissListener listener) {
        this.listener = listener;
    }

    void updateGuide(String function, Rect anchor){
        if (guideText != null) {
            if (function.startsWith("=") == true) {
                function = function.substring(1);
            }

            if (parseFunction(function)){
                // BufferType.EDITABLE lets getEditableText return the shown text so spans can be
                // set in place. clearSpans drops the bold left by the previous call.
                guideText.setText(guideContent, TextView.BufferType.EDITABLE);

                guideText.getEditableText().clearSpans();
                StyleSpan style = new StyleSpan(Typeface.BOLD);
                if (selStart <= selEnd){
                    guideText.getEditableText().setSpan(style, selStart, selEnd, 0);
                }

                // Only the left margin follows the anchor; the vertical position stays wherever
                // the layout placed it.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
                layoutParams.leftMargin = anchor.left;
                popupView.setLayoutParams(layoutParams);
                show();
            } else {
                hide();
            }
        }

    }

    public void hide(){
        // The listener fires only on a real change from visible to GONE, whereas show() fires it
        // on every call.
        if (popupView != null && isShowing()) {
            popupView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    public boolean isShowing(){
        return popupView != null && popupView.getVisibility() == View.VISIBLE;
    }

    public void show(){
        if (popupView != null) {
            popupView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }


    /**
     * Returns false, which makes updateGuide hide the guide, when there is no '(', nothing before
     * it, or no function with that name ignoring case.
     */
    private boolean parseFunction(String func) {
        boolean found = false;
        String funcSUB = "";

        int start = func.indexOf('(');
        if (func.length() == 0 || start == -1) {
            return false;
        }

        String funcFM = func.substring(0, start);
        if (TextUtils.isEmpty(funcFM)) {
            return false;
        }

        int index;
        for (index = 0; index < functionNames.length; ++index) {
            if (functionNames[index].equalsIgnoreCase(funcFM)) {
                funcSUB = functionSubs[index];
                found = true;
                break;
            }
        }
        if (!found) {
            return false;
        }

        // Bold placement is computed only when selections[0] lies past the '(' and selections[1]
        // is within the text.
        int[] selections = fragment.onGetFormulaFieldSelection();

        if (start < selections[0] && selections[1] <= func.length()) {
            String selStr = func.substring(start, selections[1]);

            boolean hasComma = false;
            int commaCount = 0;
            for (int cIndex = 0; cIndex < selStr.length(); cIndex++) {
                if (selStr.charAt(cIndex) == ',') {
                    hasComma = true;
                    ++commaCount;
                }
            }

            // Trace with guide "F(a,b,c)" and typed "F(1,2", selection 5..5: start is 1 and one
            // comma is counted. The guide's comma at 3 sets cB to 4, the comma at 5 sets CE, and
            // "b" is bolded. With no comma typed, cB keeps start + 1, here 2, so "a" is bolded.
            int c = 0;
            int cB = start + 1;
            int CE = start + 1;
            // find the argument under the cursor: it starts after the matching comma
            // and ends at the next comma or closing parenthesis
            for (int fIndex = 0; fIndex < funcSUB.length(); fIndex++) {
                char ch = funcSUB.charAt(fIndex);
                if (ch == ',') {
                    if (hasComma) {
                        ++c;
                        if (c == commaCount) {
                            cB = fIndex + 1;
                            hasComma = false;
                        }
                        continue;
                    }
                    CE = fIndex;
                    break;
                } else if (!hasComma && ch == ')') {
                    CE = fIndex;
                    break;
                }
            }

            guideContent = funcSUB;

            // Typing more commas than the description contains leaves c below commaCount, so
            // nothing is bolded.
            if (c < commaCount) {
                selStart = 0;
                selEnd = 0;
            } else {
                selStart = cB;
                selEnd =  CE;
            }

            return true;
        } else {
            // Selection outside the argument list: show the description with no bold.
            guideContent = funcSUB;
            selStart = 0;
            selEnd = 0;

            return true;
        }
    }
}

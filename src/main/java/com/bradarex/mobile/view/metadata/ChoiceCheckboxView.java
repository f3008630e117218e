/*
 * Multi-choice metadata field: the inline view shows the field label and a summary of the selected
 * values, and tapping the summary opens ChoiceDialogFragment bound to the same
 * MultiChoiceViewModel. The dialog shows a progress bar while the model's loading state is true,
 * then one checkbox per option and, when readModelValue() is true, editable rows for custom
 * values. Save passes the checked labels and custom texts to saveValues and closes the dialog. A
 * later change to the model's value holder refreshes the inline summary through a ThreadedListener
 * built on the field's PlatformDispatcher.
 */
package com.bradarex.mobile.view.metadata;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.util.ViewModelFragmentHelper;
import com.bradarex.mobile.v3.fragments.ViewModelFragment;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.field.MultiChoiceViewModel;

import java.util.ArrayList;
import java.util.List;

import app.validation.PlatformDispatcher;
import app.validation.ThreadedListener;

public class ChoiceCheckboxView
        extends AbstractFieldView<MultiChoiceViewModel> {

    protected TextView labelView;
    protected TextView valueView;
    /**
     * emptyText is shown when nothing is selected; multiSelectText is a format string that
     * receives the selection count.
     */
    protected String emptyText;
    protected String multiSelectText;

    public ChoiceCheckboxView(Context context) {
        super(context);
        initView();
    }

    public ChoiceCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChoiceCheckboxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflates the checks layout as children of this view; called from every constructor, so the
     * text views exist before bindField.
     */
    @Override
    public void initView() {
        setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.metadata_field_choice_checks, this);

        labelView = (TextView) findViewById(R.id.mdChoiceChecksLabelTextView);
        valueView = (TextView) findViewById(R.id.mdChoiceChecksValueTextView);
        emptyText = getContext().getString(R.string.strSelect);
        multiSelectText = getContext().getString(R.string.strMultiSelect);
    }

    @Override
    public void bindField(MultiChoiceViewModel model, PlatformDispatcher callback) {
        this.model = model;
        // Both must be set before bindView, which reads model and builds its listener on callback.
        this.callback = callback;
        bindView();
    }

    private void bindView() {
        labelView.setText(model.buildLabel());
        updateValueText();
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChoiceDialog(model);
            }
        });
        // Refreshes the summary whenever the holder's value changes after binding.
        model.valueHolder.bind(new ThreadedListener<List<String>>(callback) {
            @Override
            public void onChangedImpl(List<String> newValue, List<String> oldValue) {
                updateValueText();
            }
        });
    }

    /**
     * The summary comes from getCombinedValues: null or empty shows emptyText, a single value
     * shows as is, and e.g. three values show multiSelectText formatted with 3.
     */
    protected void updateValueText() {
        List<String> values = model.getCombinedValues();
        if (values == null || values.isEmpty()) {
            valueView.setText(emptyText);
        } else if (values.size() == 1) {
            valueView.setText(values.get(0));
        } else {
            valueView.setText(String.format(multiSelectText, values.size()));
        }
    }

    public void openChoiceDialog(MultiChoiceViewModel viewModel) {
        Activity activity = UIUtils.findActivity(getContext());
        ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        // The view model is attached before show so the fragment can read viewModel once its view
        // is created.
        ViewModelFragmentHelper.attachViewModel(dialog, viewModel);
        // Uses the Activity's framework FragmentManager, found by unwrapping the view's context.
        dialog.show(activity.getFragmentManager(), "SELECT_CHOICE");
    }

    public static class ChoiceDialogFragment extends ViewModelFragment<MultiChoiceViewModel> {

        protected View contentContainer;
        protected TextView titleView;
        protected TextView headerView;
        protected LinearLayout optionsLayout;
        protected LinearLayout customValuesLayout;
        protected TextView customValueButton;
        protected Button saveButton;
        protected ImageButton backButton;
        protected ProgressBar progressBar;

        /**
         * Every checkbox and custom input added so far, in order; the collect methods read these
         * on save, and deleting a custom row removes its input here too.
         */
        private List<CheckBox> checkBoxes = new ArrayList<>();
        private List<EditText> customValueInputs = new ArrayList<>();

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Style 0 is STYLE_NORMAL; the look comes from uploadFragTheme.
            setStyle(0, R.style.uploadFragTheme);
            return inflater.inflate(R.layout.metadata_dialog_choice_checks, container, false);
        }

        @Override
        public void onViewCreatedHook(final View view, Bundle savedInstanceState) {
            super.onViewCreatedHook(view, savedInstanceState);

            titleView = (TextView) view.findViewById(R.id.ChoicesDialog_Title);
            headerView = (TextView) view.findViewById(R.id.mdChoiceDialogHeader);
            optionsLayout = (LinearLayout) view.findViewById(R.id.mdChoiceDialogContent);
            customValuesLayout = (LinearLayout) view.findViewById(R.id.mdChoiceCustomValues);
            customValueButton = (TextView) view.findViewById(R.id.mdChoiceDialogCustom);
            saveButton = (Button) view.findViewById(R.id.mdChoiceDialogSave);
            backButton = (ImageButton) view.findViewById(R.id.ChoicesDialog_BackButton);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            contentContainer = view.findViewById(R.id.ChoicesDialog_ContentContainer);

            titleView.setText(view.getContext().getString(R.string.strChoice));
            headerView.setText(view.getContext().getString(R.string.strSelectAll));

            // Renders once with the current loading state, then again on each later change of it.
            renderOptions(view.getContext(), viewModel.getLoadingState().get());
            viewModel.getLoadingState().bind(
                    new ThreadedListener<Boolean>(lifecycleHelper) {
                        @Override
                        public void onChangedImpl(Boolean newValue, Boolean oldValue) {
                            renderOptions(view.getContext(), newValue);
                        }
                    }
            );

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are read from the widgets at tap time and handed over before
                    // dismiss().
                    viewModel.saveValues(
                            collectCheckedValues(),
                            collectCustomValues()
                    );
                    dismiss();
                }
            });
        }

        /**
         * loading must be non-null, since the if unboxes it.
         */
        private void renderOptions(Context context, Boolean loading) {
            if (loading) {
                progressBar.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
            } else {
                // getValues supplies the checkbox labels; a box starts checked when its label is
                // in getAvailableValues.
                List<String> values = viewModel.getValues();
                List<String> selectedValues = viewModel.getAvailableValues();

                // Checkboxes are appended to optionsLayout and checkBoxes without clearing them
                // first.
                for (String value : values) {
                    CheckBox checkbox = new CheckBox(context);
                    checkbox.setText(value);
                    optionsLayout.addView(checkbox);
                    checkBoxes.add(checkbox);
                    checkbox.setChecked(selectedValues.contains(value));
                }

                // Custom values are offered only when readModelValue() is true: the button adds an
                // empty row, and each of the model's unselected values gets a prefilled row.
                if (viewModel.readModelValue()) {
                    customValueButton.setVisibility(View.VISIBLE);
                    customValueButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addCustomValueRow(null);
                        }
                    });
                    addUnselectedCustomValues();
                } else {
                    customValueButton.setVisibility(View.GONE);
                }

                progressBar.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);

                // Called once the options are shown; the loading listener above was created with
                // lifecycleHelper.
                lifecycleHelper.disposeAll();
            }
        }

        /**
         * Each value from getUnselectedValues gets its own editable row.
         */
        private void addUnselectedCustomValues() {
            List<String> unselectedValues = viewModel.getUnselectedValues();

            if (unselectedValues.isEmpty()) {
                return;
            }

            for (String value : unselectedValues) {
                addCustomValueRow(value);
            }
        }

        /**
         * Inflates one custom row with a null parent and registers its input in customValueInputs
         * so save collects it; a null iCurrentValue leaves the field empty. Delete drops the input
         * from that list and the row from the layout, so removed rows are not saved. Focus moves
         * to the new input.
         */
        private void addCustomValueRow(String iCurrentValue) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.metadata_custom_value_row, null);
            customValuesLayout.addView(row);

            TextView delete = (TextView) row.findViewById(R.id.mdCustomValueDelete);

            final EditText input = (EditText) row.findViewById(R.id.mdCustomValueText);
            customValueInputs.add(input);

            input.setText(iCurrentValue);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customValueInputs.remove(input);
                    customValuesLayout.removeView(row);
                }
            });
            input.requestFocus();
        }

        /**
         * Texts of the checked boxes, in the order the boxes were added.
         */
        private List<String> collectCheckedValues() {
            List<String> checkedValues = new ArrayList<>();

            for (CheckBox checkbox : checkBoxes) {
                if (checkbox.isChecked()) {
                    checkedValues.add(checkbox.getText().toString());
                }
            }
            return checkedValues;
        }

        /**
         * Text of every remaining custom row as typed, with empty and duplicate entries kept.
         */
        private List<String> collectCustomValues() {
            List<String> values = new ArrayList<>();

            for (EditText input : customValueInputs) {
                values.add(input.getText().toString());
            }
            return values;
        }
    }
}

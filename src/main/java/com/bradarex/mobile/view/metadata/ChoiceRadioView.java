/*
 * Shows a choice field as a label plus a tappable value line, and edits it through a dialog of
 * radio buttons. Binding sets the label and shows the current value, or a select prompt when there
 * is none. It also re-runs updateValueText whenever the model's value holder changes. Tapping the
 * value opens ChoiceRadioDialogFragment with the model attached. The dialog rebuilds its radio
 * list whenever the model's loading flag turns false, and its save button writes the checked value
 * into the value holder. initView runs in every constructor and must come before bindField,
 * because binding uses the views it looks up.
 */
package com.bradarex.mobile.view.metadata;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.bradarex.mobile.util.ViewModelFragmentHelper;
import com.bradarex.mobile.v3.fragments.ViewModelFragment;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.field.ChoiceViewModel;

import app.validation.PlatformDispatcher;
import app.validation.ThreadedListener;

public class ChoiceRadioView extends AbstractFieldView<ChoiceViewModel>
{
    /**
     * Prompt for the value line when the model has no value; read from resources in initView.
     */
    protected String defaultText;

    protected TextView valueView;
    protected TextView labelView;

    public ChoiceRadioView(Context context)
    {
        super(context);
        initView();
    }

    public ChoiceRadioView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ChoiceRadioView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Needs model and callback already set, which bindField does before calling it. The value
     * holder listener is built on the dispatcher given to bindField, and each later change of the
     * holder, such as the dialog's save, reaches updateValueText through it.
     */
    private void bindView()
    {
        labelView.setText(model.buildLabel());

        updateValueText();
        valueView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showSelectDialog(model);
            }
        });

        model.valueHolder.bind(new ThreadedListener<String>(callback)
        {
            @Override
            public void onChangedImpl(String newValue, String oldValue)
            {
                updateValueText();
            }
        });
    }

    /**
     * Null and empty both count as no value: a value of "" shows defaultText, while "Red" is shown
     * as is. isNull() is tested first, so isEmpty() is never called on a missing value.
     */
    protected void updateValueText()
    {
        if (model.valueHolder.isNull() || model.valueHolder.get().isEmpty())
        {
            valueView.setText(defaultText);
        } else
        {
            valueView.setText(model.valueHolder.get());
        }
    }

    /**
     * Inflates the layout into this view and caches the label and value views; defaultText is read
     * here so updateValueText can use it as soon as a model is bound.
     */
    @Override
    public void initView()
    {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.metadata_field_choice_radios, this);

        labelView = (TextView)findViewById(R.id.mdChoiceRadiosLabelTextView);
        valueView = (TextView)findViewById(R.id.mdChoiceRadiosValueTextView);

        defaultText = getContext().getString(R.string.strSelect);
    }

    @Override
    public void bindField(ChoiceViewModel fieldModel, PlatformDispatcher dispatcher)
    {
        this.model = fieldModel;
        this.callback = dispatcher;
        bindView();
    }

    /**
     * The activity is found from this view's context, and the dialog is shown through its fragment
     * manager under the tag SELECT_CHOICE. The dialog holds no reference to this view; it works on
     * the model attached through ViewModelFragmentHelper.
     */
    public void showSelectDialog(ChoiceViewModel model)
    {
        Activity act = UIUtils.findActivity(getContext());
        DialogFragment fragment = new ChoiceRadioDialogFragment();
        ViewModelFragmentHelper.attachViewModel(fragment, model);

        fragment.show(act.getFragmentManager(), "SELECT_CHOICE");
    }

    /**
     * While the model's loading flag is true the dialog shows only its progress bar; when loading
     * ends it builds the options. Save stores the checked value in the model and closes the
     * dialog; back closes it without storing anything.
     */
    public static class ChoiceRadioDialogFragment extends ViewModelFragment<ChoiceViewModel>
    {
        protected RadioGroup radioGroup;
        protected TextView headerView;
        protected Button saveButton;
        protected ImageButton backButton;
        protected TextView titleView;

        protected ProgressBar progressBar;
        protected View contentContainer;

        /**
         * customRadio stays null unless updateOptions finds that the model allows user input,
         * which is why getCheckedValue tests it for null.
         */
        protected TextInputEditText customValueInput;
        protected RadioButton customRadio;

        // Returns the text of the checked option, or the custom value when the custom option is checked
        protected String getCheckedValue()
        {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            // -1 is RadioGroup's value for no checked button, so saving with nothing checked
            // stores null.
            if (selectedId == -1)
            {
                return null;
            }

            // The typed text is also kept as the model's selected value, so updateOptions puts it
            // back into the input when the list is built again.
            if ((customRadio != null) && (customRadio.isChecked()))
            {
                String value = customValueInput.getText().toString();
                viewModel.setSelectedValue(value);
                return value;
            }

            // The checked button is looked up by its id in the dialog's view, and its label is the
            // value returned.
            RadioButton button = getView().findViewById(selectedId);

            return button.getText() != null ? button.getText().toString() : null;
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.uploadFragTheme);
            return inflater.inflate(R.layout.metadata_dialog_choice_radios, container, false);
        }

        @Override
        public void onViewCreatedHook(View view, Bundle savedInstanceState)
        {
            super.onViewCreatedHook(view, savedInstanceState);

            titleView = view.findViewById(R.id.RadiosDialog_Title);
            headerView = view.findViewById(R.id.mdChoiceRadiosDialogHeader);
            radioGroup = view.findViewById(R.id.mdChoiceRadiosDialogContent);
            customValueInput = view.findViewById(R.id.mdChoiceRadiosDialogCustomValue);
            saveButton = view.findViewById(R.id.mdChoiceRadiosDialogSave);
            backButton = view.findViewById(R.id.RadiosDialog_BackButton);

            progressBar = view.findViewById(R.id.progressBar);
            contentContainer = view.findViewById(R.id.RadiosDialog_ContentContainer);

            titleView.setText(view.getContext().getString(R.string.strChoice));
            headerView.setText(view.getContext().getString(R.string.strSelectOne));

            // Options are built once for the current loading state, then again on each change of
            // the flag.
            updateOptions(view.getContext(), viewModel.getLoading().get());
            viewModel.getLoading().bind(new ThreadedListener<Boolean>(lifecycleHelper)
            {
                @Override
                public void onChangedImpl(Boolean newValue, Boolean oldValue)
                {
                    updateOptions(view.getContext(), newValue);
                }
            });

            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The checked value, which may be null, replaces the model value; the field
                    // view's holder listener then refreshes its text.
                    viewModel.valueHolder.set(getCheckedValue());
                    dismiss();
                }
            });
        }

        /**
         * Rebuilds the whole list each time loading ends. An option is checked when its text
         * equals getRawValue(): with choices A, B, C and raw value B, only B is checked. If user
         * input is allowed, a custom option is added last and is checked instead when isChanged()
         * is true.
         */
        private void updateOptions(Context context, Boolean isLoading)
        {
            if (isLoading)
            {
                progressBar.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
            } else
            {
                // The check is cleared before the buttons are removed so that no checked id is
                // left pointing at a removed button; removing them keeps repeated calls from
                // piling up duplicates.
                radioGroup.clearCheck();
                radioGroup.removeAllViews();
                String value = viewModel.getRawValue();
                for (String choice : viewModel.getChoices())
                {
                    RadioButton button = new RadioButton(context);
                    button.setText(choice);

                    radioGroup.addView(button);

                    if (choice.equals(value))
                    {
                        // RadioGroup gives a child added without an id a generated one, so getId()
                        // is valid once addView has run.
                        radioGroup.check(button.getId());
                    }
                }

                if (viewModel.allowsUserInput())
                {
                    customRadio = new RadioButton(context);
                    customRadio.setText(getString(R.string.strCustomValue));
                    radioGroup.addView(customRadio);


                    customValueInput.setVisibility(View.VISIBLE);
                    customValueInput.setText(viewModel.getSelectedValue());

                    // This runs after the loop, so it replaces any match found among the listed
                    // choices.
                    if (viewModel.isChanged())
                    {
                        radioGroup.check(customRadio.getId());
                    }
                }

                progressBar.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);

                // Enabled only after the options exist and the content is visible.
                lifecycleHelper.enable();
            }

        }
    }
}

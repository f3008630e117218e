package com.bradarex.mvvm.field;

import com.pelvaro.sharefile.api.models.SFMetadata;
import com.bradarex.mvvm.metadata.field.ChoiceField;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ItemOperations;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.resources.ResourceIds;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.rules.NotEmptyRule;

public class ChoiceViewModel extends AbstractFieldViewModel<String, ChoiceField> {
    public List<String> choices = new ArrayList<>();
    public String selectedValue;

    /**
     * Starts true and turns false when a load finishes, with success or error. It stays true if no
     * load is started.
     */
    private Settable<Boolean> loading = new SettableValue<>(true);

    private ItemOperations folder;

    /**
     * Adds the required-value rule if needed and starts loading the choices
     *
     * @param model            The required metadata
     * @param viewModel        Folder related to the metadata
     */
    public ChoiceViewModel(ChoiceField model,
                           FolderItem viewModel) {
        super(model);

        if (model.isRequired()) {
            this.valueHolder.addValidator(new NotEmptyRule(ServiceLocator.getConnectorRegistry()
                    .getString(ResourceIds.strValueRequired)));
        }

        // Choices load only for folders that implement ItemOperations; otherwise the list stays
        // empty.
        if (viewModel instanceof ItemOperations) {
            this.folder = (ItemOperations) viewModel;
            loadChoices();
        } else {
            Log2.debug("ChoiceViewModel", "Invalid FolderViewModel - can not load property values");
            loading.set(false);
        }
    }

    /**
     * Async load of valid choices
     */
    private void loadChoices() {
        // Success replaces the choices with the metadata values in their order. An error leaves
        // the list as it was.
        folder.loadMetadata(model.getName(), new BaseCallback<List<SFMetadata>>() {
            @Override
            public void onSuccess(List<SFMetadata> obj) {
                loading.set(false);
                List<String> choices = new ArrayList<>();
                for (SFMetadata meta : obj) {
                    choices.add(meta.getValue());
                }
                setChoices(choices);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception exc) {
                loading.set(false);
                Log2.debug("ChoiceViewModel", "Error loading content types: " + errorMessage);
            }
        });
    }

    /**
     * @return The available choices
     */
    public List<String> getChoices() {
        return choices;
    }

    /**
     * @return True if the current value equals the selected value
     */
    public boolean isChanged() {
        // An unset value always gives false.
        if (!valueHolder.isNull()) {
            return valueHolder.get().equals(selectedValue);
        } else {
            return false;
        }
    }

    @Override
    public int getType() {
        return 8;
    }

    /**
     * Convenience function to evaluate if option is to allow modified property values
     * @return True if option is available to enter a custom value
     */
    public boolean allowsUserInput() {
        return model.isAllowUserInput();
    }

    /**
     * Sets the property values available for selection; null clears the current list
     * @param values List of all properties available as selectable choices
     */
    public void setChoices(List<String> values) {
        // A non-null list is stored itself, not copied, so later changes by the caller show here.
        if (values == null) {
            this.choices.clear();
        } else {
            this.choices = values;
        }
    }

    /**
     * Set the selected value for a property
     * @param value The selected value
     */
    public void setSelectedValue(String value) {
        this.selectedValue = value;
    }

    /**
     * Set the value for a property
     * @param value The value the user has entered
     */
    public void setValue(String value) {
        // Only changes the validated value; selectedValue is left alone.
        valueHolder.set(value);
    }

    /**
     * @return The selected value from the list of properties
     */
    public String getSelectedValue() {
        return selectedValue;
    }

    /**
     * @return True while the choices are still loading
     */
    public ObservableValue<Boolean> getLoading() {
        return loading;
    }

    /**
     * @return The String value held by the model
     */
    public String getRawValue() { return valueHolder.get(); }
}

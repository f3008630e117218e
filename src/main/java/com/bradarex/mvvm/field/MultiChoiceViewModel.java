/*
 * Backs a multi-select metadata field in the view layer and tracks three lists: the field value
 * held in valueHolder (the available values), the loaded choices in values, and unselectedValues.
 * On construction it seeds an empty list and adds a non-empty rule for required fields. When given
 * an ItemOperations folder, it loads the field's metadata choices by field name in the background,
 * and loading stays true until that call succeeds or fails. setValues and saveValues are the two
 * write paths, and getCombinedValues merges the holder with the unselected list.
 */
package com.bradarex.mvvm.field;

import com.pelvaro.sharefile.api.models.SFMetadata;
import com.bradarex.mvvm.metadata.field.MultiChoiceField;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ItemOperations;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.rules.NonEmptyListRule;
import app.resources.ResourceIds;
import app.log.core.Log2;

/**
 * A view model representing a field with multiple selectable values
 */
public class MultiChoiceViewModel extends AbstractFieldViewModel<List<String>, MultiChoiceField> {
    /**
     * Choices loaded from folder metadata or passed to setValues; the incoming list is stored by
     * reference, so the caller shares it.
     */
    public List<String> values = new ArrayList<>();
    public List<String> unselectedValues = new ArrayList<>();
    /**
     * Starts true so the view shows loading until the metadata callback, or the constructor's
     * fallback branch, clears it.
     */
    private Settable<Boolean> loading = new SettableValue<>(true);
    private ItemOperations folderViewModel;

    public MultiChoiceViewModel(MultiChoiceField model, FolderItem folderViewModel) {
        super(model);

        // Ensures getAvailableValues returns a list, so setValues can iterate it without a null
        // check.
        if (valueHolder.isNull()) {
            valueHolder.set(new ArrayList<>());
        }

        if (model.isRequired()) {
            valueHolder.addValidator(new NonEmptyListRule(ServiceLocator.getConnectorRegistry().getString(ResourceIds.strValueRequired)));
        }

        // Only ItemOperations can load metadata; any other FolderItem, or null, skips loading and
        // ends the loading state at once.
        if (folderViewModel instanceof ItemOperations) {
            this.folderViewModel = (ItemOperations)folderViewModel;
            loadContentTypes();
        } else {
            Log2.debug("MultiChoiceViewModel", "Invalid FolderViewModel - can not load property values");
            loading.set(false);
        }
    }

    private void setUnselectedValues(List<String> unselectedValues) {
        this.unselectedValues = unselectedValues;
    }

    private void loadContentTypes() {
        folderViewModel.loadMetadata(model.getName(), new BaseCallback<List<SFMetadata>>() {

            @Override
            public void onSuccess(List<SFMetadata> sfMetadata) {
                loading.set(false);
                List<String> choices = new ArrayList<>();
                // Each returned entry contributes its value string in order; e.g. entries with
                // values B and C give choices [B, C].
                Iterator<SFMetadata> sfMetadataIterator = sfMetadata.iterator();
                while (sfMetadataIterator.hasNext()) {
                    SFMetadata tag = sfMetadataIterator.next();
                    choices.add(tag.getValue());
                }
                setValues(choices);
            }

            @Override
            public void onError(int code, String message, Exception e) {
                loading.set(false);
                Log2.debug("MultiChoiceViewModel", "Error loading content types: " + message);
            }
        });
    }

    /**
     * Returns a list combining all the available values
     */
    public List<String> getCombinedValues() {
        // A HashSet removes duplicates across both sources but loses order; e.g. holder [A, B] and
        // unselected [B, C] give A, B and C in hash order.
        Set<String> values = new HashSet<>();

        // Add the currently available values
        if (!valueHolder.isNull()) {
            values.addAll(getAvailableValues());
        }

        // Add any unselected values
        if (!unselectedValues.isEmpty()) {
            values.addAll(unselectedValues);
        }

        return new ArrayList<>(values);
    }

    /**
     * Return the available values
     */
    public List<String> getAvailableValues() { return valueHolder.get();}

    /**
     * Reports whether the field allows user input rather than reading any value.
     */
    public boolean readModelValue() {
        return model.isAllowUserInput();
    }


    public void setValues(List<String> values) {

        // Ensure this is not null
        if (values == null) {
            // A null list clears the current choices and leaves unselectedValues untouched.
            this.values.clear();
            return;
        }

        // Add any available values NOT in the values list to unSelectedValues
        for (String value : getAvailableValues()) {
            // Example: holder [A, B] and incoming [B, C] append A to unselectedValues, then values
            // becomes [B, C]; repeated calls can append the same value again.
            if (values.contains(value) == false) {
                unselectedValues.add(value);
            }
        }

        this.values = values;
    }

    public List<String> getValues() {
        return this.values;
    }

    public ObservableValue<Boolean> getLoadingState() {
        return loading;
    }

    public List<String> getUnselectedValues() {
        return unselectedValues;
    }

    @Override
    public int getType() {
        return 7;
    }

    /**
     * Stores the union of both lists as the field value and keeps the unselected list by
     * reference; both must be non-null. For example, [A] and [B] store A and B in hash order.
     */
    public void saveValues(List<String> values, List<String> unselectedValues) {

        // Save all values
        Set<String> allValues = new HashSet<>(values);
        allValues.addAll(unselectedValues);

        valueHolder.set(new ArrayList<>(allValues));
        setUnselectedValues(unselectedValues);
    }
}

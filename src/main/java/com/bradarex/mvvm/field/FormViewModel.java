package com.bradarex.mvvm.field;

import android.text.TextUtils;

import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ItemOperations;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.items.SymbolicLinkViewModel;
import com.bradarex.mvvm.main.EditItemView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.Settable;
import app.validation.SettableValue;

/**
 * Form of metadata edit fields for an item; collects the modified field
 * values and uploads them for the item.
 */
public class FormViewModel implements ChoiceViewModel2 {

    /**
     * Must implement ItemOperations for loadValues to upload.
     */
    private final FolderItem item;
    private final EditItemView status;
    private final String formId;
    private final String itemId;

    /**
     * This form's fields; the constructor starts it as an empty list.
     */
    public final SettableValue<List<FieldViewModel>> fields = new SettableValue<>();

    public FormViewModel(String prompt, FolderItem model, EditItemView view) {
        this.formId = prompt;
        this.itemId = view.getItemId();
        this.item = model;
        this.getChoiceItems().set(new ArrayList<FieldViewModel>());
        this.status = view;
    }

    /**
     * Only fields reporting a change are sent. The internal name is used, or the display name when
     * the internal name is empty.
     */
    private List<SFMetadata> buildMetadata() {
        List<SFMetadata> meta = new ArrayList<>();
        for (FieldViewModel fieldModel : fields.get()) {
            if (fieldModel.isValid()) {
                SFMetadata data = new SFMetadata();
                String name = !TextUtils.isEmpty(fieldModel.getInternalName()) ?
                        fieldModel.getInternalName() : fieldModel.getName();
                String value = fieldModel.getValue();

                Log2.debug("FormViewModel", "createMetadataList - Adding field: " +
                        "name=" + name + " value=" + value);

                data.setName(name);
                data.setValue(value);
                meta.add(data);
            } else {
                Log2.debug("FormViewModel", "createMetadataList - Skipping field (not modified): " +
                        "name= " + fieldModel.getName());
            }
        }
        return meta;
    }

    /**
     * Builds the item URI by replacing the id in the folder link with the item id
     * @return URI of the item, or null if it cannot be built
     */
    private URI buildUri() {
        // Symbolic links use their own link rather than the folder URI.
        URI link;
        if (item instanceof SymbolicLinkViewModel) {
            link = ((SymbolicLinkViewModel) item).getLink();
        } else {
            link = item.getUri2();
        }
        // Every occurrence of the text returned by ApiUtils.getIdFromUri is replaced with the item id. A result
        // that is not a valid URI gives null.
        String replace = ApiUtils.getIdFromUri(link);
        String originalLink = link.toString();
        String newLink = originalLink.replace(replace, itemId);
        try {
            link = new URI(newLink);
        } catch (URISyntaxException e) {
            Log2.debug("FormViewModel", "Unable to create URI for Item");
            link = null;
        }
        return link;
    }

    /**
     * Provides a handle for accessing each model, used by the UI for display and button binds
     * @return Each view model representing a property desired by web service
     */
    @Override
    public Settable<List<FieldViewModel>> getChoiceItems() {
        return fields;
    }

    /**
     * Acquires the current item view model
     * @return Current item view model
     */
    @Override
    public FolderItem getFolderViewModel() {
        return item;
    }

    /**
     * @return The title for this view
     */
    @Override
    public String getPrompt() {
        return formId;
    }

    /**
     * Passes the flag to the edit view and finishes editing
     * @param enable Flag passed to the edit view
     */
    @Override
    public void setEnabled(boolean enable) {
        // The flag is passed through unchanged, and editing then finishes.
        status.setLocked(enable);
        status.setStep(EditItemView.EditStep.Finished);
    }

    /**
     * @return "name: message" lines of the fields that are required or have a value
     */
    @Override
    public List<String> getSelectedValues() {
        List<String> selections = new ArrayList<>();
        List<FieldViewModel> items = getChoiceItems().get();
        for (FieldViewModel<?> model : items) {
            model.reset();
            // Fields that are optional and unset add no lines, even if they have messages; each
            // message becomes its own line.
            if (model.getField().isRequired() || model.getValue() != null) {
                for (String option : model.getOptions()) {
                    selections.add(model.getName() + ": " + option);
                }
            }
        }
        return selections;
    }

    /**
     * Uploads the metadata to the web service, if metadata list is empty, no
     * call will be made
     * @param callback Calls back with results of form upload (result or error)
     */
    @Override
    public void loadValues(final BaseCallback callback) {
        URI item = buildUri();
        List<SFMetadata> meta = buildMetadata();
        // When no field changed, no request is made, but the callback still gets onSuccess(null).
        if (meta != null && meta.size() > 0) {
            // Assumes the item implements ItemOperations.
            Item model = this.item;
            ((ItemOperations) model)
                    .upload(model.getContext13(), item, meta, callback);
        } else {
            callback.onSuccess(null);
        }
    }
}

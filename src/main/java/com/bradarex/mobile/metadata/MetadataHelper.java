/*
 * Shows up to three metadata tags of one file in a panel inside rootView and runs the flow for
 * editing them. init, or create which calls it, must run first, because it looks up the views that
 * every other method uses. Clicking the edit link creates or resets an EditItemPresenter. Changes
 * to its stepState are moved to the UI thread and open the content-type picker or the edit form,
 * or finish the edit. All dialogs are added under the tag "DIALOG", and any previous one is
 * dismissed first. Finishing reloads the tags when the presenter was locked and then drops the
 * presenter.
 */
package com.bradarex.mobile.metadata;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.BindingScope;
import app.validation.ValueListener;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFMetadataTag;
import com.pelvaro.sharefile.api.models.SFMetadataTagType;
import com.bradarex.mobile.fieldui.FieldViewFactory;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.util.ViewModelFragmentHelper;
import com.bradarex.mobile.v3.fragments.ContentTypeFragment;
import com.bradarex.mobile.v3.fragments.MetadataEditFragment;
import com.bradarex.mvvm.field.ChoiceListViewModel;
import com.bradarex.mvvm.field.ChoiceViewModel2;
import com.bradarex.mvvm.field.FormViewModel;
import com.bradarex.mvvm.file.FileMetadataViewModel;
import com.bradarex.mvvm.main.EditItemPresenter;
import com.bradarex.mvvm.main.EditItemView;
import com.bradarex.mvvm.metadata.field.Field2;
import com.bradarex.mvvm.metadata.field.MetadataFieldFactory;

import java.util.ArrayList;
import java.util.List;

public class MetadataHelper {
	private BindingScope stateTracker = new BindingScope();
	private final FileMetadataViewModel item;
	/**
	 * Null outside an edit session: beginUpload creates it and finishEditing clears it.
	 */
	private EditItemPresenter uploadState;
	private final Activity activity;
	private final View rootView;
	private TextView editView;
	private LinearLayout metadataLayout;
	private ProgressBar progressBar;
	private LinearLayout propertiesLayout;

	// "item" is the file item we're showing metadata for.
	public MetadataHelper(Activity activity, FileMetadataViewModel item, View rootView) {
		this.item = item;
		this.rootView = rootView;
		this.activity = activity;
	}

	private void observeUploadState() {
		// Bound once per new presenter in beginUpload, so a reused presenter never gets a second
		// listener.
		uploadState.stepState.bind(stateTracker, new ValueListener<EditItemView.EditStep>() {
			@Override
			public void onChanged(final EditItemView.EditStep newValue, EditItemView.EditStep oldValue) {
				Log2.debug("MetadataHelper", "IUploadStateViewModel newValue: " + newValue);

				// onUploadStateChanged touches views and shows dialogs, so it is posted to the UI
				// thread whichever thread reports the change.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						onUploadStateChanged(newValue);
					}
				});
			}
		});

	}

	private void saveMetadata() {

		// Hides edit, shows progress and clears the list. A successful fetch redraws the list; an
		// error shows the message and restores the edit link.
		clearMetadataViews();
		item.fetchItem( new BaseCallback<SFItem>() {
			@Override
			public void onSuccess(SFItem result) {
				refreshMetadata();
			}

			@Override
			public void onError(int code, String message, Exception exception) {

				// The error path only restores the edit link, which also hides the progress bar;
				// the property list stays empty.
				setEditVisible(true);
				AppUtils2.showViewMessage(rootView, message, -1);
			}
		});
	}

	private void showContentTypePicker() {
		ContentTypeFragment fragment = new ContentTypeFragment();
		// The picker gets the file's tag names and shares the current presenter.
		ViewModelFragmentHelper.attachViewModel(fragment, new ChoiceListViewModel(item.getTagNames(), uploadState));
		showDialog(fragment);
	}

	private void showEditMetadata() {
		// The presenter's title is used as the content type; onEditClicked sets it when there is
		// only one type.
		String tagName = uploadState.getTitle();
		List<SFMetadataTag> tags = item.getMetadataTags(tagName);

        ChoiceViewModel2 form = new FormViewModel(tagName, item.getParentFolder(), uploadState);

        // Tags become Field2 objects, then field view models tied to the form's folder view model,
        // and these are published as the form's choice items.
        form.getChoiceItems().set(
                FieldViewFactory.createViewModels(MetadataFieldFactory.createFields(tags), form.getFolderViewModel()));

        MetadataEditFragment fragment = new MetadataEditFragment();
        ViewModelFragmentHelper.attachViewModel(fragment, form);
		showDialog(fragment);
	}

	private void onEditClicked() {
		// if there's only one content type, show editMetadata directly.
		List<String> tags = item.getTagNames();
		// A null or empty list, or one with more than one name, opens the picker; for example a
		// single name goes straight to the edit form under that name.
		if( tags != null && tags.size() == 1) {
			uploadState.setTitle(tags.get(0));
			showEditMetadata();
		}else {
			showContentTypePicker();
		}
	}

	private void finishEditing() {
		dismissDialog();
		// The metadata is reloaded only when the presenter is locked; it is unlocked first.
		if (uploadState.isLocked()) {
			uploadState.setLocked(false);
			// reload the metadata after editing.
			saveMetadata();
		}
		// With the presenter dropped, the next edit click builds a new one and binds a new
		// listener.
		uploadState = null;
	}

	private void showMetadataOrDefault(List<SFMetadataTag> tags) {
		if (tags != null && !tags.isEmpty()) {
			showTags(tags,3);
		} else {
			saveMetadata();
		}
	}

	private void beginUpload() {
		// A reused presenter is reset to Unknown, and its model and item id are refreshed below
		// like those of a new one.
		if(uploadState != null) {
			uploadState.setStep(EditItemView.EditStep.Unknown);
		} else {
			uploadState = new EditItemPresenter(EditItemView.EditStep.Unknown);
            observeUploadState();
        }
		uploadState.setModel(item.getParentFolder());
		uploadState.setItemId(item.getId());
	}

	private void dismissDialog() {
		Fragment oldDialog = activity.getFragmentManager().findFragmentByTag("DIALOG");
		// Only a DialogFragment found under "DIALOG" is dismissed.
		if (oldDialog != null && oldDialog instanceof DialogFragment) {
			((DialogFragment) oldDialog).dismiss();
		}
	}

	private void refreshMetadata() {
        String tagName = item.getFolderName();
        // After a fetch, the tags shown are those for the item's folder name.
        showTags(item.getMetadataTags(tagName), 3);
	}

	// Creates a helper and runs init() on it.
	public static MetadataHelper create(Activity activity, FileMetadataViewModel item, View rootView) {
		MetadataHelper helper = new MetadataHelper(activity, item, rootView);
		helper.init();
		return helper;
	}
	
	private void clearMetadataViews() {
        setEditVisible(false);
		propertiesLayout.removeAllViews();
		item.refreshMetadata();
	}

	public void init() {

		metadataLayout = (LinearLayout) rootView.findViewById(R.id.llMetadata);
		propertiesLayout = (LinearLayout) rootView.findViewById(R.id.metadataProperties);
		editView = (TextView) rootView.findViewById(R.id.metadataEditTextView);
		progressBar = (ProgressBar) rootView.findViewById(R.id.metadataProgressBar);
		metadataLayout.setVisibility(View.VISIBLE);

        setEditVisible(false);

		editView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				beginUpload();
				onEditClicked();
			}
		});

		// The cast chooses the String overload of getMetadataTags; an empty result triggers a
		// fetch.
		showMetadataOrDefault(item.getMetadataTags((String)null));
	}

	private void setEditVisible(boolean isVisible) {
		editView.setVisibility(isVisible? View.VISIBLE: View.GONE);
		// The edit link and the progress bar are always shown opposite each other.
		progressBar.setVisibility(isVisible? View.GONE: View.VISIBLE);
	}

	/**
	 * Keeps required tags whose field type is not File; tags with a null field type are skipped.
	 */
	private List<SFMetadataTag> filterRequiredTags(List<SFMetadataTag> tags) {

        List<SFMetadataTag> out =  new ArrayList<>();

        for( SFMetadataTag tag : tags) {
            if (tag.getFieldType() == null) {
                continue;
            }
            if( !tag.getFieldType().equalsEnum(SFMetadataTagType.File) && tag.getIsRequired()) {
                out.add(tag);
            }
        }
        return out;
    }
    /**
     * Fills up to count rows, with required tags first and then non-required tags in list order.
     * For example, with [A required, B, C required of type File, D, E] and count 3, the first pass
     * adds A, and the second adds B and D; C is never shown.
     */
    private void showTags(List<SFMetadataTag> tags, int count) {
        setEditVisible(true);
        propertiesLayout.removeAllViews();
        int cnt = 0;

        List<SFMetadataTag> required = filterRequiredTags(tags);
        int i = 0;

        for(; i < count && i < required.size() && cnt < count; i++) {
            SFMetadataTag tag = required.get(i);
            addTagView(tag);
            cnt++;
        }

        if(cnt < count) {
            // All tags are scanned here until the remaining slots are filled.
            for (i=0; i < tags.size() && cnt < count; i++) {
                SFMetadataTag tag = tags.get(i);
                if( !tag.getIsRequired()) {
                    addTagView(tag);
                    cnt++;
                }
            }
        }
    }

    private void addTagView(SFMetadataTag tag) {
        // Null tags are skipped, and they do not take up a slot in showTags's count.
        if( tag == null) {
            return;
        }

        Field2 field = MetadataFieldFactory.createField(tag);
        String text = field.getValueAsString();

        // Each row is inflated without a parent and then appended to propertiesLayout.
        LinearLayout keyValuePair = (LinearLayout) activity.getLayoutInflater().
                inflate(R.layout.filepreview_metadata_property, null);

        TextView tvName = (TextView) keyValuePair.findViewById(R.id.tvMetadataPropertyName);
        TextView tvValue = (TextView) keyValuePair.findViewById(R.id.tvMetadataPropertyValue);

        tvName.setText(field.getName());
        tvValue.setText(text);
        propertiesLayout.addView(keyValuePair);
    }

    private void onUploadStateChanged(EditItemView.EditStep newValue) {
        // Only EditMetadata, Finished and ContentType act; Unknown and any other step are ignored.
        switch (newValue) {
            case EditMetadata:
                showEditMetadata();
                break;

            case Finished:
                finishEditing();
                break;

            case ContentType:
                showContentTypePicker();
                break;
            default:
                break;
        }
    }

    private void showDialog(Fragment fragment) {
		// Dismissing first keeps at most one fragment under the "DIALOG" tag.
		dismissDialog();
		activity.getFragmentManager().beginTransaction()
		.add(fragment, "DIALOG")
		.commit();
	}
}

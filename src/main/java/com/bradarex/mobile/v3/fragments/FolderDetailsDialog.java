/*
 * Shows a folder's details dialog: editable notes limited to 4000 characters, rename controls,
 * size and date rows, a permission list and a remove-from-device button. createView inflates the
 * layout, initViewModel binds the views, and setupViews builds the editors and binds listeners to
 * the view model's observables. onResumeHook then calls refreshDetails to fill the fields again
 * from the view model. Permissions flow through getViewModelClass, viewModel.fetchAccessControls,
 * onPermissionsLoaded and showPermissions, and are requested only while viewModel.isBusy() is
 * true. Edited notes go through saveDetails, which validates them on the label property and then
 * fetches the item again.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.pelvaro.sharefile.api.models.SFGroup;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.shared.ui.LimitCounterTextView;
import com.bradarex.mobile.tablet.UserPermissionsAdapter;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mobile.metadata.EditTextFieldView;
import com.bradarex.mobile.metadata.InlineEditController;
import com.bradarex.mobile.metadata.RenameEditor;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.itemactions.AccessControlEditor;
import com.bradarex.mvvm.itemactions.ItemActionsViewModel;
import com.bradarex.mvvm.itemactions.ItemDetailsViewModel;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.main.ScreenRequest;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.services.ServiceLocator;
import app.callbacks.BaseCallback;
import app.util.FileUtils2;
import app.validation.ThreadedListener;
import app.validation.Validator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FolderDetailsDialog extends BladeDialogFragment<ItemDetailsViewModel> {

	private Button addUserButton;
	private ListView permissionsList; 
	private TextView noPermissionText; 
	private RelativeLayout listContainer = null;	
	private ProgressBar permissionsProgress;
	private Button removeFromDeviceButton;

	private LinearLayout progressBarLayout;
	private LimitCounterTextView limitCounter;
	private View closeButton;
	private EditText detailsText;
	private TextInputLayout detailsTextLayout;

	private RenameEditor detailsController;

    private UserPermissionsAdapter permissionsAdapter;
	
	private TextView itemDateText;
	private TextView itemSizeText;
	private LinearLayout	 viewRoot;
	private TextView titleText;
	private LinearLayout dateContainer;
	private LinearLayout sizeContainer;


	/**
	 * Set to true at the start of each saveDetails call and cleared by the validation callback;
	 * the save goes ahead only if the flag is still true once validate has returned.
	 */
	private boolean saveSucceeded = true;
	@Override
	public void onResumeHook() {
		super.onResumeHook();
		refreshDetails();
	}

	// Loads the access controls of the item and shows them in the permissions list
	private void getViewModelClass() {
		// The list is made INVISIBLE rather than GONE, so it keeps its space while the spinner
		// runs. On error the spinner is removed, the list stays invisible, and the message appears
		// as a snackbar anchored on the list.
		permissionsProgress.setVisibility(View.VISIBLE);
		permissionsList.setVisibility(View.INVISIBLE);
		viewModel.fetchAccessControls(new BaseCallback<SFODataFeed<SFAccessControl>>() {
			@Override
			public void onSuccess(SFODataFeed<SFAccessControl> sfoDataFeed) {
				onPermissionsLoaded(sfoDataFeed);
			}

			@Override
			public void onError(int i, String s, Exception e) {
				AppUtils2.showViewMessage(permissionsList, s, Snackbar.LENGTH_SHORT);
				permissionsProgress.setVisibility(View.GONE);
			}
		});
	}


	private EditTextFieldView notesEditor;

	// Binds the view fields from the inflated layout
	private void initViewModel() {
		progressBarLayout = viewRoot.findViewById(R.id.progressBarLayout);
		limitCounter = viewRoot.findViewById(R.id.Details_limitCounter);
		closeButton = viewRoot.findViewById(R.id.dialog_titlebar_close_button);
		detailsText = viewRoot.findViewById(R.id.Details_detailsText);
		detailsTextLayout = viewRoot.findViewById(R.id.folder_Details_TextInputLayout);

		addUserButton = viewRoot.findViewById(R.id.Details_buttonAddUser);
        removeFromDeviceButton = viewRoot.findViewById(R.id.Details_buttonRemoveFromDevice);
        permissionsList = viewRoot.findViewById(R.id.Details_itemPermissions);
		permissionsProgress = viewRoot.findViewById(R.id.Details_progessbar_loaduserpermission);
		noPermissionText = viewRoot.findViewById(R.id.Details_textview_noPermission);
        listContainer = viewRoot.findViewById(R.id.listContainer);
        itemSizeText = viewRoot.findViewById(R.id.Details_itemSize);
		itemDateText = viewRoot.findViewById(R.id.Details_itemDate);
		titleText = viewRoot.findViewById(R.id.dialog_titlebar_text);
		dateContainer = viewRoot.findViewById(R.id.dateLayout);
		sizeContainer = viewRoot.findViewById(R.id.sizeLayout);

	}

	/**
	 * Runs once from createView, after the views are bound. It builds the RenameEditor and the
	 * notes EditTextFieldView, fills the static rows, and binds the observable listeners, each
	 * tied to lifecycleHelper.
	 */
	private void setupViews() {
		setCancelable(true);
		detailsController = new RenameEditor(getActivity(), viewModel.getItem(), viewRoot, closeButton, lifecycleHelper);
		detailsController.setupListeners();

		notesEditor = new EditTextFieldView(getActivity(), viewRoot, R.id.editDetailsTextView, R.id.editNotesSaveCancelLayout,
				detailsText, progressBarLayout, closeButton, viewModel.isFolder(), lifecycleHelper, new InlineEditController.SaveListener() {
			@Override
			public void onSave() {
				// The typed text is checked against the item's getThumbnailUrl value; when
				// checkUnchanged reports no change, nothing is saved.
				String notes = detailsText.getText().toString();
				String desc = viewModel.getItem().getThumbnailUrl();
				if (notesEditor.checkUnchanged(desc)) {
					return;
				}
				saveDetails(notes);
			}
		});
		notesEditor.setEditText(viewModel.getItem().getLabel().get());

		// When getItemId returns a value it becomes the date row's text; when it is null the whole
		// date row is hidden.
		if (viewModel.getItemId() != null) {
			itemDateText.setText(viewModel.getItemId());
		} else {
			dateContainer.setVisibility(View.GONE);
		}

		// The close button also checks against 4000, so both places must change together.
		limitCounter.setMaxCharLimit(4000);
		limitCounter.bindEditText(detailsText);
		titleText.setText(getActivity().getString(R.string.strFolderDetails));
		// The size row is shown only for PROVIDER_TYPE_SF items; for any other provider the row is
		// hidden.
		if(viewModel.getItem().getProviderType() != ProviderType.PROVIDER_TYPE_SF) {
			sizeContainer.setVisibility(View.GONE);
		} else {
			String sSize = FileUtils2.formatFileSize(viewModel.getFileSize());
			itemSizeText.setText(sSize);
		}

		// Every change of isBusy to true shows the permission container and the add-user button
		// and starts a new permission fetch. A change to false hides both and fetches nothing.
		viewModel.isBusy().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
			@Override
			public void onChangedImpl(Boolean newVal, Boolean oldVal) {
				if(newVal) {
					listContainer.setVisibility(View.VISIBLE);
					addUserButton.setVisibility(View.VISIBLE);
					getViewModelClass();
				}
				else {
					listContainer.setVisibility(View.GONE);
					addUserButton.setVisibility(View.GONE);
				}
			}
		});
		viewModel.isStarred().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
			@Override
			public void onChangedImpl(Boolean newVal, Boolean oldVal) {
				updateRemoveButton(newVal);
			}
		});
		addUserButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The editor is handed over by registering it under ItemActionsViewModel, and an
				// ADD_USER screen request is posted. Its save callback runs refreshDetails, which
				// fetches permissions again if isBusy is true.
				ItemActionsViewModel vm = new AccessControlEditor(viewModel.getItem());
				vm.setOnItemClick(new AccessControlEditor.SaveCallback() {
					@Override
					public void onSaved() {
						refreshDetails();
					}
				});
				ViewModelRegistry.putViewModel(ItemActionsViewModel.class, vm);
				ServiceLocator.getAnalytics().post(new ScreenRequest(ScreenRequest.Screen.ADD_USER));
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Notes of up to 4000 characters close the dialog. With 4001 characters the dialog
				// stays open and the error is shown under the text field.
				if (detailsText.getText().toString().length() <= 4000) {
					dismiss();
				} else {
					detailsTextLayout.setError(getActivity().getString(R.string.strPlsReviseFolderDetail));
				}		
			}
		});
		// Whenever getNotMovable changes, the RenameEditor listeners are set up again so the
		// rename controls follow the new value.
		viewModel.getItem().getNotMovable().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
			@Override
			public void onChangedImpl(Boolean newVal, Boolean oldVal) {
				detailsController.setupListeners();
			}
		});
	}


	/**
	 * Repeats most of setupViews against the view model's current values. It also resets the notes
	 * field from the stored label, which replaces any text typed before the refresh.
	 */
	private void refreshDetails() {
		updateRemoveButton(viewModel.isStarred().get());
		detailsController.setupListeners();

		if (viewModel.getItemId() != null) {
			itemDateText.setText(viewModel.getItemId());
		} else {
			dateContainer.setVisibility(View.GONE);
		}

		limitCounter.setMaxCharLimit(4000);
		limitCounter.bindEditText(detailsText);
		detailsText.setText(viewModel.getItem().getLabel().get());
		titleText.setText(getActivity().getString(R.string.strFolderDetails));
		String sSize = FileUtils2.formatFileSize(viewModel.getFileSize());
		itemSizeText.setText(sSize);
		// populate the view
		
		UIUtils.fitListViewHeight(permissionsList);
		
		// The fetch starts only while isBusy is true; otherwise the permission area and the
		// add-user button are hidden.
		if(viewModel.isBusy().get()) {
			getViewModelClass();
		}
		else {
			listContainer.setVisibility(View.GONE);
			addUserButton.setVisibility(View.GONE);
		}

		if(permissionsList != null ){
			permissionsList.setVisibility(View.VISIBLE);
			permissionsProgress.setVisibility(View.VISIBLE);
			noPermissionText.setVisibility(View.GONE);
		}

		if(addUserButton != null ){
			if(!viewModel.isBusy().get()){
				addUserButton.setVisibility(View.GONE);
			}else{
				addUserButton.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * A null list is treated as empty. Entries whose principal is an SFGroup that can manage
	 * permissions are moved to the front, and both parts keep their order. For example, [userA,
	 * managingGroup, userB] becomes [managingGroup, userA, userB]. it.remove() changes the list
	 * that was passed in, so onPermissionsLoaded hands over a copy of the feed.
	 */
	private void showPermissions(List<SFAccessControl> accessControls) {
		if (accessControls == null) {
            accessControls = new LinkedList<SFAccessControl>();
        }

        List<SFAccessControl> webAccounts = new LinkedList<SFAccessControl>();
        
        for (Iterator<SFAccessControl> it = accessControls.iterator(); it.hasNext();) {
			SFAccessControl accessControl = it.next();

			if ((accessControl.getPrincipal() instanceof SFGroup) && (accessControl.getCanManagePermissions())) {
				it.remove();
				webAccounts.add(accessControl);
			}
		}
        
        // now combine the two into one list and set it up

        List<SFAccessControl> combined = new LinkedList<SFAccessControl>();
        combined.addAll(webAccounts);
        combined.addAll(accessControls);
        
        // Each load builds a new adapter that replaces the old one. fitListViewHeight runs after
        // setAdapter so the list's height matches the new rows.
        permissionsAdapter = new UserPermissionsAdapter(getActivity(), R.layout.user_permissions_listview_item, combined);
		permissionsList.setAdapter(permissionsAdapter);
		UIUtils.fitListViewHeight(permissionsList);
		permissionsProgress.setVisibility(View.GONE);
		permissionsList.setVisibility(View.VISIBLE);


	}

	/**
	 * Returns with nothing changed when the fragment has no activity. When the item is starred,
	 * the button is shown and gets a click listener that keeps this activity for the confirmation
	 * message; otherwise the button is hidden.
	 */
	public void updateRemoveButton(boolean isStarred) {
        final Activity activity = getActivity();
        if(activity == null)
            return;

        if(isStarred) {
            removeFromDeviceButton.setVisibility(View.VISIBLE);
            removeFromDeviceButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String title = activity.getString(R.string.strSharefile);
                    // The strRemoveFileFromDevice string is used as a format pattern, with the
                    // item's name as its argument.
                    String msg = String.format(activity.getString(R.string.strRemoveFileFromDevice), viewModel.getName());
                    showRemoveConfirmation(activity, title, msg);
                }
            });
        }
        else {
            removeFromDeviceButton.setVisibility(View.GONE);
        }
    }

	/**
	 * lifecycleHelper is enabled before setupViews binds the listeners it is passed to.
	 * initViewModel has to run before setupViews, because setupViews reads every bound view.
	 */
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		lifecycleHelper.enable();

		View v = inflater.inflate(R.layout.folder_details, container, false);

		// The layout's root must be a LinearLayout, or this cast throws ClassCastException.
		viewRoot = (LinearLayout) v;

		initViewModel();

		setupViews();

		return v;
	}


	/**
	 * When the device is offline, only a message is shown and nothing is sent. desc keeps the
	 * current label so it can be restored if the fetch fails. A validation message is shown as a
	 * snackbar and stops the save; otherwise the notes editor is set busy and the item is fetched.
	 */
	protected void saveDetails(final String fileDetails) {
    	if(!ViewModelRegistry.getNetworkState().isConnected().get()) {
    		AppUtils2.showViewMessage(detailsText, getActivity().getString(R.string.strEditOffline), Snackbar.LENGTH_LONG);
    		return;
    	}
		saveSucceeded = true;
    	
    	final String desc = viewModel.getItem().getLabel().get();

    	viewModel.getItem().getLabel().validate(fileDetails, new Validator.ValidationCallback<Boolean>() {
			@Override
			public void onResult(String message) {
				AppUtils2.showViewMessage(detailsText, message, Snackbar.LENGTH_SHORT);
				saveSucceeded = false;
			}
		});

		if (saveSucceeded) {
			notesEditor.setBusy(true);
			viewModel.fetchItem(viewModel.getItem(), new BaseCallback<SFItem>() {
				@Override
				public void onSuccess(SFItem item) {

					// The cast throws if the registered ItemListViewModel is not a
					// FolderViewModel. If none is registered, tree is null, isCurrentFolder
					// becomes false and the analytics branch runs.
					FolderNavigator tree = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
					boolean isCurrentFolder = (tree != null) && (tree.getCurrentFolder().get().getId().equals(viewModel.getItem().getId()));


					// For the folder being browsed, its description property is validated with the
					// fetched item's description. For any other folder, a TitledRequest carrying
					// the parent's URL is posted instead.
					if(isCurrentFolder) {
						tree.getCurrentFolder().get().getDescriptionProperty().validate(item.getDescription(), new Validator.ValidationCallback<Boolean>() {
							@Override
							public void onResult(String message) {
							}
						});
					}
					else {
						ServiceLocator.getAnalytics().post(new TitledRequest(item.getParent().geturl().toString()));
					}

					notesEditor.setEditMode(true);
				}

				@Override
				public void onError(int i, String s, Exception e) {
					notesEditor.setEditMode(false);
					AppUtils2.showViewMessage(detailsText, s, Snackbar.LENGTH_SHORT);

					// The label is validated again with the value saved before the request, so the
					// failed edit does not stay on the item.
					viewModel.getItem().getLabel().validate(desc, new Validator.ValidationCallback<Boolean>() {

						@Override
						public void onResult(String message) {

						}
					});


				}
			});
		}
	}

    /**
     * Confirming hides the button (INVISIBLE, so its space is kept) when viewModel.canDownload()
     * is true; otherwise an error snackbar is shown. Cancel only closes the alert.
     */
    public void showRemoveConfirmation(Activity activity, String title, String msg) {
        DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // remove the file here
                if(viewModel.canDownload()) {
                    removeFromDeviceButton.setVisibility(View.INVISIBLE);
                }
                else {
                	AppUtils2.showViewMessage(removeFromDeviceButton, "Error removing file from disk", Snackbar.LENGTH_SHORT);
                }
            }
        };

        DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        };
        UIUtils.showAlertDialog(activity, title, msg,
                activity.getString(R.string.strYes), okClick, activity.getString(R.string.strCancel), cancelClick);
    }

	/**
	 * Skipped when canShowDialog reports that the activity can no longer show UI. The feed is
	 * copied into a new LinkedList because showPermissions removes entries from the list it
	 * receives.
	 */
	public void onPermissionsLoaded(SFODataFeed<SFAccessControl> feed) {
		if (!AppUtils2.canShowDialog(getActivity()))
			return;

    	List<SFAccessControl> listFromFeed = new LinkedList<SFAccessControl>(feed.getFeed());
		showPermissions(listFromFeed);
	}
}

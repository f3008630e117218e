/*
 * Dialog that shows an opened share: a sender and recipient header, an optional sent message, and
 * either one item with a thumbnail and one action row or a list of all items. createView stores
 * the inflater, binds the views, then fills them from the view model, and the action builders
 * depend on that order because they inflate rows with the stored inflater into the bound
 * container. The close button, the back key and a successful browser open each clear the task
 * runner's open-share selection before dismissing. On a small or narrow screen the activity is
 * locked to portrait while attached, and the lock is lifted on detach.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.mobile.adapters.ShareListAdapter;
import com.bradarex.mobile.flags.AppFlag;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.RemoteFileViewModel;
import com.bradarex.mvvm.folder2.ZipDownloadFolder;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.link.LinkViewModel;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.notes.NoteViewModel;
import com.bradarex.mvvm.openaction.OpenShareViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sharedetails.ShareInfo;

import app.callbacks.BaseCallback;
import app.util.FileUtils2;

public class OpenShareFragment extends BladeDialogFragment<ShareInfo> {



    /**
     * Set in populateContent when the single item is at least 50 * 1024 * 1024 = 52,428,800 bytes,
     * then passed to addFileActions to decide whether opening asks about data usage first.
     */
    private boolean largeFileFlag = false;
    private RecyclerView.Adapter multipleFilesAdapter;
    private LinearLayout irmWarningLayout;
    private LinearLayout fileActionContainer;
    private TextView titleText;
    private TextView toEmailText;
    private TextView senderEmailText;
    private ImageButton closeButton;
    private LinearLayout shareMessageLayout;
    private Button viewInBrowserButton;
    private TextView shareTitleText;
    private TextView shareMessageText;
    private LinearLayout senderReceiverLayout;
    private ImageView thumbnailView;
    private TextView fileNameText;
    private TextView fileSizeText;
    private Button learnMoreButton;
    private ViewFlipper viewFlipper;
    private LinearLayout progressLayout;
    private ScrollView singleFileScroll;
    private RecyclerView fileListView;
    /**
     * Kept from createView for createActionLayout, so action rows can only be built after the view
     * has been created.
     */
    private LayoutInflater inflater;

    /**
     * Created lazily by getSession and enabled each time the dialog's view is created.
     */
    private static AppFlag session;


    public static AppFlag getSession() {
        if (session == null) {
            session = new AppFlag("OpenShare");
        }
        return session;
    }


	/**
	 * Inflates one action row against the action container so it gets LinearLayout params, without
	 * attaching it; callers add the row themselves, and the params are then replaced with
	 * equal-weight ones.
	 */
	private LinearLayout createActionLayout() {
		LinearLayout actionLayout = (LinearLayout) inflater.inflate(R.layout.fileaction, fileActionContainer, false);
		LinearLayout.LayoutParams params = createActionLayoutParams();
		actionLayout.setLayoutParams(params);
		return actionLayout;
	}

	@NonNull
	private LinearLayout.LayoutParams createActionLayoutParams() {
		// Zero width with weight 1 lets each row take an equal share of the container's width
		// instead of its own measured width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = (float) 1.0;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		return params;
	}

	/**
	 * Asks the view model to open the share's note in a browser; on success the selection is
	 * cleared and the dialog closes, otherwise the dialog stays open and a short no-browser
	 * message is posted, anchored to the button.
	 */
	private void openInBrowser() {
        if (OpenShareViewModel.openInBrowser(viewModel.getNote())) {
            ViewModelRegistry.getTaskRunner().getOpenShareSelection().set(null);
            dismiss();
        } else {
            ServiceLocator.getAnalytics().post(new ActionButton(viewInBrowserButton, getString(R.string.strNoBrowser), Toast.LENGTH_SHORT));
        }
    }

	/**
	 * progressLayout is only bound in bindViews, so calls made before the view exists are ignored;
	 * INVISIBLE keeps the layout's space reserved while hidden.
	 */
	public void setProgressVisible(boolean visible) {
		if (progressLayout != null)
			progressLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Releases the portrait lock that onAttachActivity may have set, before the base detach
	 * handling runs.
	 */
	@Override
	public void onDetachHook() {
		((Activity) getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onDetachHook();
	}

	@Override
	public void onResumeHook() {
		super.onResumeHook();
		Dialog dlg=getDialog();
        if(dlg !=null) {
            // A view-only share closes the dialog straight away and never gets the back-key
            // handler.
            if(viewModel.isViewOnly()){
                dlg.dismiss();
                return;
            }

            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key is consumed on both press and release so the dialog's own back
                    // handling never runs; only the press clears the selection and dismisses, so
                    // that work is not done twice.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            ViewModelRegistry.getTaskRunner().getOpenShareSelection().set(null);
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
	}

	@Override
	public void onCreateHook(Bundle icicle) {
		super.onCreateHook(icicle);
		// setStyle has to be applied before the dialog is created, which is why it sits in the
		// create hook.
		setStyle(STYLE_NORMAL, R.style.d4_AlertDialog);
	}

	/**
	 * Needs bindViews to have run, because the single-item and multi-item views it uses are bound
	 * only for the matching case. The progress bar is shown at the start and hidden at the end of
	 * this synchronous pass, while the thumbnail may arrive later.
	 */
	private void populateContent(@NonNull View v) {
		setProgressVisible(true);
		// Read-only shares hide the whole sender and recipient block; otherwise each of the three
		// texts is hidden on its own when its value is null.
		if (viewModel.isReadOnly()) {
			senderReceiverLayout.setVisibility(View.GONE);
		} else {
			if (viewModel.getCreatorCompany() != null) {
				titleText.setText(viewModel.getCreatorCompany());
			} else {
				titleText.setVisibility(View.GONE);
			}
			if (viewModel.getCreatorEmail() != null) {
				senderEmailText.setText(viewModel.getCreatorEmail());
			} else {
				senderEmailText.setVisibility(View.GONE);
			}
			if (viewModel.getContactEmail() != null) {
				toEmailText.setText(viewModel.getContactEmail());
			} else {
				toEmailText.setVisibility(View.GONE);
			}
		}

		if (viewModel.isSingleRecipient()) {
			// The flipper child is found by view, so the page shown does not depend on child order
			// in the layout.
			viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(v.findViewById(R.id.singleFileShareLayout)));

			// Takes the first recipient item, so this branch expects the list to hold at least one
			// item.
			final Item item = viewModel.getRecipients().getItems().get(0);
			fileNameText.setText(item.getName());
			fileSizeText.setText(FileUtils2.formatFileSize(item.getSize()));
			// Example: a 60 MB item (62,914,560 bytes) meets the threshold and sets the flag; a 10
			// MB one does not.
			if (item.getSize() >= 50 * 1024 * 1024) {
				largeFileFlag = true;
			}
			// The type icon is shown first; for a remote file it is replaced by the thumbnail if
			// the load returns a non-null bitmap.
			setImageResourceOnUi(thumbnailView, item.getIcon());
			boolean isRemoteFile = item instanceof RemoteFileViewModel;
			if (isRemoteFile) {
				RemoteFileViewModel fileViewModel = (RemoteFileViewModel) item;
				// The bitmap goes through setImageBitmapOnUi, so the view is updated on the main
				// thread whichever thread runs this callback.
				fileViewModel.loadThumbnail(600,new BaseCallback<Bitmap>() {
					@Override
					public void onSuccess(Bitmap bmp) {
						if ((bmp != null)) {
							setImageBitmapOnUi(thumbnailView, bmp);
						}
					}
				});
			}
			// Only one action row is added: the first matching type wins, checked as zip folder,
			// note, remote file, then link, and any other item type gets no row.
			if (item instanceof ZipDownloadFolder) {
				ZipDownloadFolder model = (ZipDownloadFolder) item;
				addZipAction(model, fileActionContainer);
			} else if (item instanceof NoteViewModel) {
				addUnavailableNote(fileActionContainer);
			} else if (isRemoteFile) {
				RemoteFileViewModel model = (RemoteFileViewModel) item;
				addFileActions(model, fileActionContainer,largeFileFlag);
			}
			else if (item instanceof LinkViewModel) {
				LinkViewModel model = (LinkViewModel) item;
				addOpenInAction(model, fileActionContainer);
			}
		} else {
			viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(v.findViewById(R.id.multipleFilesShareLayout)));
			// Multi-item shares list every item through the adapter instead of building per-item
			// action rows.
			multipleFilesAdapter = new ShareListAdapter(this, viewModel.getRecipients().getItems().toArray(new Item[0]));
			fileListView.setAdapter(multipleFilesAdapter);
		}
		// Wired for single and multiple shares alike.
		viewInBrowserButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openInBrowser();
			}
		});
		setProgressVisible(false);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored before bindViews and populateContent because the action builders they reach
		// inflate rows with it.
		this.inflater = inflater;
		View v = inflater.inflate(R.layout.open_share, container, false);
		bindViews(v);
		populateContent(v);
        getSession().setEnabled(true);
		return v;
	}

	@Override
	public void onAttachActivity(Activity activity) {
		// Locks the activity to portrait when the network state reports small or the screen is
		// narrow; onDetachHook resets it to unspecified.
		if (ViewModelRegistry.getNetworkState().isSmall() || ScreenLayoutUtils.isNarrowScreen())      {
			((Activity) getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onAttachActivity(activity);
	}


	/**
	 * The thumbnail, name, size and action container are bound only for a single recipient, and
	 * the list only otherwise, so the other set stays null.
	 */
	private void bindViews(@NonNull View v) {
		viewFlipper = (ViewFlipper) v.findViewById(R.id.openShareViewFlipper);
		titleText = (TextView) v.findViewById(R.id.dialog_titlebar_text);
		senderEmailText = (TextView) v.findViewById(R.id.senderEmailTextView);
		toEmailText = (TextView) v.findViewById(R.id.toEmailTextView);
		progressLayout = (LinearLayout) v.findViewById(R.id.progressBarLayout);
		singleFileScroll = (ScrollView) v.findViewById(R.id.singleFileShareLayout);
		viewInBrowserButton=(Button)v.findViewById(R.id.viewInBrowserButton);
		senderReceiverLayout=(LinearLayout)v.findViewById(R.id.senderReceiverLayout);
		irmWarningLayout=(LinearLayout) v.findViewById(R.id.irmWarningLayout);
		learnMoreButton=(Button) v.findViewById(R.id.learnMoreButton);
		closeButton=(ImageButton)v.findViewById(R.id.dialog_titlebar_close_button);
		shareTitleText=(TextView)v.findViewById(R.id.shareMessageTitleTextView);
		shareMessageText=(TextView)v.findViewById(R.id.shareMessageTextView);
		shareMessageLayout=(LinearLayout)v.findViewById(R.id.shareMessageLayout);
		if (viewModel.isSingleRecipient()) {
			thumbnailView = (ImageView) v.findViewById(R.id.thumbnailImageView);
			fileNameText = (TextView) v.findViewById(R.id.sharedFileNameTextView);
			fileSizeText = (TextView) v.findViewById(R.id.sharedFileSizeTextView);
			fileActionContainer = (LinearLayout) v.findViewById(R.id.fileActionLayout);
		} else {
			fileListView = (RecyclerView) v.findViewById(R.id.openShareListView);
			// The list needs a layout manager before the adapter set later can lay out rows.
			fileListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		}

		// Folder shares show the warning block, whose button opens a fixed web page through an
		// ACTION_VIEW intent.
		if (viewModel.isFolderShare()) {
			irmWarningLayout.setVisibility(View.VISIBLE);
			learnMoreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/secure-apps"));
					startActivity(browserIntent);
				}
			});
		}

		// Closing clears the selection first; dismissAllowingStateLoss lets the close go through
		// even after the host's state has been saved.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewModelRegistry.getTaskRunner().getOpenShareSelection().set(null);
				dismissAllowingStateLoss();
			}
		});
		// The message title is formatted with the creator's name; without a sent message the block
		// is removed from the layout.
		if (viewModel.hasSentMessage()) {
			shareMessageLayout.setVisibility(View.VISIBLE);
			shareTitleText.setText(getString(R.string.strOpenShareMessageTitle, viewModel.getCreatorName()));
			shareMessageText.setText(viewModel.getSentMessageTitle());
		} else {
			shareMessageLayout.setVisibility(View.GONE);
		}
	}



	/**
	 * Adds exactly one row for a remote file: edit or open-in-app rights on a share that is not a
	 * folder share give a View row opening with true; otherwise the open-options state gives an
	 * Open in row opening with false; with neither, a plain unavailable text with no click handler
	 * is added.
	 */
	public void addFileActions(final RemoteFileViewModel file, LinearLayout container,final boolean isLargeFile) {
		if ((file.getCanEdit().get() || file.getCanOpenInApp().get())
				&& !viewModel.isFolderShare()) {
			final LinearLayout action = createActionLayout();
			final TextView actionText = (TextView) action.findViewById(R.id.Action);
			actionText.setTextColor(getResources().getColor(R.color.main_text_color));
			actionText.setText(getString(R.string.strView));
			actionText.setCompoundDrawablesWithIntrinsicBounds(null,
					tintIcon(getResources().getDrawable(R.drawable.view)), null, null);
			actionText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An offline tap only shows an error anchored to the single-file page and
					// opens nothing.
					if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
						showError(getString(R.string.connectionErrorMessasge));
						return;
					}
					// Example: with isLargeFile true and the data-usage setting false, a confirm
					// dialog appears and only Yes opens the file; if either value differs, the
					// file opens at once. No just closes the dialog.
					if (isLargeFile && !ViewModelRegistry.getNetworkState().getWarnDataUsage().get()) {
						String message = getString(R.string.strDataUsageViewing);
						DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								file.openFile(true);
							}
						};
						UIUtils.showAlertDialog(getActivity(),
								getString(R.string.strDataUsageTitle),
								message,
								getString(R.string.strYes), yesListener,
								getString(R.string.strNo), null);
					} else {
						file.openFile(true);
					}
				}
			});
			container.addView(action);
		} else if (file.getOpenOptionsState().get()){
			LinearLayout action = createActionLayout();
			final TextView actionText = (TextView) action.findViewById(R.id.Action);
			actionText.setText(getString(R.string.strOpenIn));
			actionText.setTextColor(getResources().getColor(R.color.main_text_color));
			actionText.setCompoundDrawablesWithIntrinsicBounds(null,
					tintIcon(getResources().getDrawable(R.drawable.openin)), null, null);
			actionText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
						showError(getString(R.string.connectionErrorMessasge));
						return;
					}
					if (isLargeFile && !ViewModelRegistry.getNetworkState().getWarnDataUsage().get()) {
						String message = getString(R.string.strDataUsageOpening);
						DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								file.openFile(false);
							}
						};
						UIUtils.showAlertDialog(getActivity(),
								getString(R.string.strDataUsageTitle),
								message,
								getString(R.string.strYes), yesListener,
								getString(R.string.strNo), null);
					} else {
						file.openFile(false);
					}
				}
			});
			container.addView(action);
		} else {
			// There is no way to open this file, so the row is only a message.
			LinearLayout action = createActionLayout();
			final TextView actionText = (TextView) action.findViewById(R.id.Action);
			actionText.setTextColor(getResources().getColor(R.color.main_text_color));
			actionText.setText(getString(R.string.strFilePreviewUnavailable));
			container.addView(action);
		}
	}

	/**
	 * Adds an Open in row for a link; when online, a tap hands the link's URI string to an
	 * ACTION_VIEW intent.
	 */
	public void addOpenInAction(final LinkViewModel link, LinearLayout container) {
		LinearLayout action = createActionLayout();
		final TextView actionText = (TextView) action.findViewById(R.id.Action);
		actionText.setText(getString(R.string.strOpenIn));
		actionText.setTextColor(getResources().getColor(R.color.main_text_color));
		actionText.setCompoundDrawablesWithIntrinsicBounds(null,
				tintIcon(getResources().getDrawable(R.drawable.openin)), null, null);
		actionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
					showError(getString(R.string.connectionErrorMessasge));
					return;
				} else {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getLinkUri().toString()));
					startActivity(browserIntent);
				}
			}
		});
		container.addView(action);
	}

	/**
	 * With at least one file the row asks for confirmation and only then checks connectivity
	 * before calling editInApp; with zero files it shows a folder-empty text and does nothing on
	 * tap.
	 */
	public void addZipAction(final ZipDownloadFolder zipModel, LinearLayout container) {
		LinearLayout action = createActionLayout();
		final TextView actionText = (TextView) action.findViewById(R.id.Action);
		actionText.setTextColor(getResources().getColor(R.color.main_text_color));
		if (zipModel.getFileCount() > 0) {
			actionText.setText(getString(R.string.strView));
			actionText.setCompoundDrawablesWithIntrinsicBounds(null,
					tintIcon(getResources().getDrawable(R.drawable.view)), null, null);
			actionText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String message = getString(R.string.strZipOpenShareWarning);
					DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
								showError(getString(R.string.connectionErrorMessasge));
								return;
							} else {
								zipModel.editInApp();
							}
						}
					};
					// The dialog title uses the app name from a different package's resources than
					// the rest of this dialog.
					UIUtils.showAlertDialog(getActivity(),
							getString(com.pelvaro.mvpn.R.string.app_name),
							message,
							getString(R.string.strOK), yesListener,
							getString(R.string.strCancel), null);
				}
			});
		} else {
			actionText.setText(getString(R.string.strFolderEmpty));
		}
		container.addView(action);
	}

	/**
	 * Notes cannot be opened here, so only a fixed message row is added.
	 */
	public void addUnavailableNote(LinearLayout container) {
		LinearLayout action = createActionLayout();
		final TextView actionText = (TextView) action.findViewById(R.id.Action);
		actionText.setTextColor(getResources().getColor(R.color.main_text_color));
		actionText.setText(getString(R.string.strNotePreviewUnavailable));
		container.addView(action);
	}


	/**
	 * Both image setters post to the main thread and do nothing when the fragment has no activity,
	 * such as after it is detached.
	 */
	private void setImageResourceOnUi(final ImageView view, final int resourceId) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					view.setImageResource(resourceId);
				}
			});
		}
	}

	private void setImageBitmapOnUi(final ImageView view, final Bitmap bmp) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					view.setImageBitmap(bmp);
				}
			});
		}
	}

	/**
	 * mutate gives this drawable its own state so the tint does not spread to other uses of the
	 * same resource; the wrapped copy is then tinted with the primary color.
	 */
	private Drawable tintIcon(Drawable d) {
		d = DrawableCompat.wrap(d.mutate());
		DrawableCompat.setTint(d, getResources().getColor(R.color.primary));
		return d;
	}

	/**
	 * Anchors the message to the single-file scroll view, which bindViews binds for every share.
	 */
	private void showError(String errorMessage) {
		ServiceLocator.getAnalytics().post(new ActionButton(singleFileScroll, errorMessage, Toast.LENGTH_SHORT));
	}
}

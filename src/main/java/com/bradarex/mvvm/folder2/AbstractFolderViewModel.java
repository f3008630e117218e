/*
 * Backs the form for creating a child folder under a given folder, and is shared by its connector
 * and plain-folder subclasses. The static factory picks the subclass from the kind of folder. The
 * constructor takes the account from the folder and wires the selected zone to the title text.
 * loadZones fetches the account's zones for the current zone service into an observable list. The
 * two validators check the name and detail text. openFolder records analytics and hands the view
 * model to the preferences service, whose result comes back through CreateFolderCallback.
 */
package com.bradarex.mvvm.folder2;

import com.pelvaro.sharefile.api.h.SafeEnumFlags;
import com.pelvaro.sharefile.api.models.SFZone;
import com.pelvaro.sharefile.api.models.SFZoneService;
import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.LocalItemSource;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;
import java.util.ArrayList;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValidatedValue;
import app.validation.Validator;
import app.validation.ValueListener;
import app.resources.ResourceIds;
import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.holder.ValueHolder;
import app.session.AppEvent;
import app.session.SessionState;
import app.util.FileUtils2;
import app.util.ShareFileHelper;

public abstract class AbstractFolderViewModel implements FolderItemView
{
	protected final FolderItem folder;

	protected final SettableValue<String> title;

	/**
	 * Each change to selectedZone runs zoneChangeListener, which rewrites title, so the title and
	 * the chosen zone stay in step.
	 */
	protected final Settable<SFZone> selectedZone      = new SettableValue<SFZone>();
	protected final SettableValue<ArrayList<SFZone>> zones            = new SettableValue<ArrayList<SFZone>>();
	/**
	 * Starts as StorageZone; loadZones reads whatever value it holds at the moment of the call.
	 */
	protected final SettableValue<SafeEnumFlags<SFZoneService>> zoneService     = new SettableValue<SafeEnumFlags<SFZoneService>>(new SafeEnumFlags<>(SFZoneService.StorageZone));

	protected final Account2 account;

	/**
	 * Handed both to the start-of-action analytics call in openFolder and to the result calls in
	 * CreateFolderCallback, so they share one tracker.
	 */
	protected ValueHolder<SessionState> analyticsTracker = new ValueHolder<>();

	/**
	 * Format string for the invalid-character message in folderNameValidator; ConnectorViewModel
	 * replaces it with connector wording.
	 */
	protected int invalidNameMsgId = ResourceIds.FolderNameInvalidCharsMsg;

	protected AbstractFolderViewModel(FolderItem currentFolder) 
	{
		account = currentFolder.getAccount();

		folder = currentFolder;
		// The title starts as the plain default string and only gains the zone prefix after the
		// first zone change.
		title = new SettableValue<>(ServiceLocator.getStringResolver().getString(ResourceIds.strDefault));

		// Field initializers run before the constructor body, so zoneChangeListener is already
		// assigned here.
		selectedZone.addListener(zoneChangeListener);
	}


	/**
	 * Order matters: a SymbolicLink is tested first, even if it is also a connector, then
	 * connectors, then LocalItemSource, and anything else becomes a FolderViewModel.
	 */
	public static FolderItemView create(FolderItem currentFolder)
	{
		if(currentFolder instanceof SymbolicLink)
		{
			return new SymbolicLinkFolder(currentFolder);
		}
		else if(currentFolder.isConnector())
		{
			return new ConnectorViewModel(currentFolder);
		}
		else if(currentFolder instanceof LocalItemSource)
		{
			return new SharedFolder(currentFolder);
		}
		
		return new FolderViewModel(currentFolder);
	}

	@Override
	public URI getUri()
	{
		return folder.getUri();
	}

	@Override
	public ObservableValue<ArrayList<SFZone>> getZones()
	{
		return zones;
	}

	@Override
	public Settable<SFZone> getSelectedZone()
	{
		return selectedZone;
	}
	
	protected void loadZones()
	{
		// The fetch is asynchronous and this callback overrides only onSuccess, so zones keeps its
		// old value until a reply arrives.
		ServiceLocator.getPreferences().fetchZones(account, zoneService.get(), new BaseCallback<ArrayList<SFZone>>()
		{
			@Override
			public void onSuccess(ArrayList<SFZone> result)
			{
				// An empty reply is ignored, so an earlier non-empty list is kept rather than
				// cleared.
				if(result.size() > 0)
					zones.set(result);
			}
		});
	}

	ValueListener<SFZone> zoneChangeListener = new ValueListener<SFZone>()
	{

		@Override
		public void onChanged(SFZone oldValue, SFZone newValue)
		{
			String r = ServiceLocator.getStringResolver().getString(ResourceIds.strZoneWithColon) + " ";
			// Reads selectedZone rather than newValue; for a zone named East the title becomes the
			// zone label, a space and East, and with no zone it ends in the default string.
			title.set(r + (selectedZone.isNull() ? ServiceLocator.getStringResolver().getString(ResourceIds.strDefault) : selectedZone.get().getName() ));
		}
	};


	@Override
	public ObservableValue<String> getFilterText()
	{
		return title;
	}

	@Override
	public boolean isSearchable()
	{ 
		return folder != null && folder.isSelected();
	}

	// Zones can only be picked for the account's top-level folders
	@Override
	public boolean isSyncable()
	{
		// Only the ids "root" and "allshared" qualify, and only when the account exists and may
		// manage zones.
		return account != null && account.canManageZones() && (folder.getId().equals("root") || folder.getId().equals("allshared"));
	}


	final	protected Validator<String> folderNameValidator = new ValidatedValue<String>()
	{

		@Override
		public boolean accepts(String value, Validator.ValidationCallback callback)
		{
			// A null name counts as length 0, so it fails the first check.
			final int len = (value == null ? 0 : value.length());

			// Names of 1 to 100 characters pass this step, so 101 characters are rejected, as are
			// names that StringUtils.isEmptyIgnoringDots flags.
			if(len == 0  || len > 100 || StringUtils.isEmptyIgnoringDots(value))
			{
				callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strPlsReviseFolderName));
				return false;
			}

			// The parent folder's URI decides the API version, and with it which character rules
			// isValidFileName applies.
			int apiVersion = ShareFileHelper.getApiVersion(folder.getUri().toString());
			if(!FileUtils2.isValidFileName(value, apiVersion))
			{
				// error only picks the wording: version 2 gives the SharePoint character list, and
				// any other version gives the ShareFile list.
				final int error = (apiVersion == 2  ? 1004 : 1005);

				String arg = ServiceLocator.getStringResolver().getString(error == 1005 ? ResourceIds.InvalidCharactersShareFile :
					ResourceIds.InvalidCharactersSharePoint);
				String message = String.format(ServiceLocator.getStringResolver().getString(invalidNameMsgId), arg);
				callback.onResult(message);
				return false;
			}
			return true;
		}
	};

	
    final protected Validator<String> folderDetailValidator = new ValidatedValue<String>()
	{

		@Override
		public boolean accepts(String value, Validator.ValidationCallback callback)
		{
			int len = (value == null ? 0 : value.length());
			// Null and empty details are accepted; up to 4000 characters pass, and 4001 is
			// rejected.
			if(len > 0 && len > 4000)
			{
				callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strPlsReviseFolderDetail));
				return false;
			}
			return true;
		}
	};

	@Override
	public Validator<String> getDisplayName()
	{
		return folderDetailValidator;
	}

	@Override
	public void openFolder(BaseCallback<FolderItem> callback) 
	{
		AnalyticsHelper.trackActionCallback(AppEvent.CreateFolder, EventAction.Folder, analyticsTracker);

		// Passes this view model so the preferences service can read the form state from it.
		ServiceLocator.getPreferences().createFolder(this, new CreateFolderCallback(callback));
	}

	@Override
	public Validator<String> getDescription() 
	{

		return folderNameValidator;
	}

	@Override
	public Account2 getEnvironment()
	{
		return account;
	}

	/**
	 * Wraps the caller's callback, recording the analytics result before forwarding either
	 * outcome.
	 */
	protected class CreateFolderCallback extends ForwardingCallback<FolderItem> 
	{
		private final BaseCallback<FolderItem> callback;

		public CreateFolderCallback(BaseCallback<FolderItem> callback) 
		{
			this.callback = callback;
		}

		@Override
		public void onSuccess(FolderItem result)
		{
			AnalyticsHelper.trackCallbackCategory(AppEvent.CreateFolder, analyticsTracker);
			// The parent is set before forwarding, so the caller receives an item already linked
			// to this folder.
			result.setParentFolder(folder);
			callback.onSuccess(result);
		}

		@Override
		public void onError(int code, String error, Exception exception)
		{
			AnalyticsHelper.trackCallbackEvent(AppEvent.CreateFolder, analyticsTracker);
			callback.onError(code, error, exception);
		}

	}
}

/*
 * Backs the form for creating a storage-zone connector, either a network file share or SharePoint,
 * under a folder. connectorType holds 1 or 2 and sets zoneService and the type label. Each change
 * to zoneService reloads the zones offered for that connector kind. Path, username and password
 * must be non-empty. loadDetail requires a selected zone before it asks the preferences service to
 * create the connector, and on success it links the result to the parent folder.
 */
package com.bradarex.mvvm.folder2;

import com.pelvaro.sharefile.api.h.SafeEnumFlags;
import com.pelvaro.sharefile.api.models.SFZone;
import com.pelvaro.sharefile.api.models.SFZoneService;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.main.OpenItemRequest.ItemKind;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValidatedValue;
import app.validation.Validator;
import app.validation.ValueListener;
import app.resources.ResourceIds;
import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.session.AppEvent;

public class ConnectorViewModel extends AbstractFolderViewModel implements FolderScreen
{

	/**
	 * Set by updateZoneService to the type label, a space and the connector kind name.
	 */
	private final Settable <String>    typeLabel      = new SettableValue<String>();
	
	/**
	 * This validator and the two below reject only null or empty text, so a value of spaces
	 * passes.
	 */
	private final Validator<String> pathValidator = new ValidatedValue<String>() {


		@Override
		public boolean accepts(String value, Validator.ValidationCallback callback)
		{
			if(value == null || value.length() == 0)
			{
				callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strPlsEnterPath));
				return false;
			}
			return true;
		}
	};

	private final Validator<String> usernameValidator = new ValidatedValue<String>()
	{
		@Override
		public boolean accepts(String value, Validator.ValidationCallback callback)
		{
			if(value == null || value.length() == 0)
			{
				callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strPlsEnterUsername));
				return false;
			}
			return true;
		}
	};
	
	private final Validator<String> passwordValidator = new ValidatedValue<String>()
	{
		@Override
		public boolean accepts(String value, Validator.ValidationCallback callback)
		{
			if(value == null || value.length() == 0)
			{
				callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strPlsEnterPasswd));
				return false;
			}

			return true;
		}
	};

	// 1 = network file share, 2 = SharePoint
	private final Settable<Integer> connectorType = new SettableValue<Integer>(1);

	protected ConnectorViewModel(FolderItem currentFolder)
	{
		super(currentFolder);

		// Set before any listener is attached, so nothing fires here; updateZoneService is called
		// directly instead.
		connectorType.set(currentFolder.isCifsConnector() ? 1 : 2);

		updateZoneService(connectorType.get());

		connectorType.addListener(connectorTypeListener);
		// zoneService was already set on the line above this one, before this listener existed, so
		// zones are loaded explicitly at the end of the constructor.
		zoneService.addListener(zoneServiceListener);

		selectedZone.addListener(zoneChangeListener);

		loadZones();

		// Name errors from folderNameValidator now use connector wording.
		invalidNameMsgId = ResourceIds.ConnectorNameInvalidCharsMsg;
	}

	@Override
	public Settable<Integer> getItemCount()
	{
		// getItemCount exposes connectorType, which is what loadZones switches on.
		return connectorType;
	}

	@Override
	public Validator<String> getSearchText()
	{
		return passwordValidator;
	}
	
	@Override
	protected void loadZones()
	{
		SafeEnumFlags<SFZoneService> szcZoneService = new SafeEnumFlags<SFZoneService>(SFZoneService.StorageZone);

		// A type other than 1 or 2 leaves the StorageZone default in place.
		switch(getItemCount().get())
		{
		case 1 :
			szcZoneService = new SafeEnumFlags<SFZoneService>(SFZoneService.NetworkShareConnector);

			break;
		case 2 :
			szcZoneService = new SafeEnumFlags<SFZoneService>(SFZoneService.SharepointConnector);

			break;
		
		}

		ServiceLocator.getPreferences().fetchZones(account, szcZoneService, new BaseCallback<ArrayList<SFZone>>()
		{
			@Override
			public void onSuccess(ArrayList<SFZone> result)
			{
				// As in the base class, an empty reply leaves the current zone list unchanged.
				if(result.size() > 0)
					zones.set(result);
			}
		});
	}
	
	@Override
	public Settable<String> getSubtitleState()
	{
		return typeLabel;
	}

	@Override
	public ItemKind getItemType()
	{
		return ItemKind.CONNECTOR;
	}

	@Override
	public void loadDetail(final BaseCallback<SymbolicLink> callback) 
	{
		if(selectedZone.isNull())
		{
			final String str = ServiceLocator.getStringResolver().getString(ResourceIds.strEmptyZone);
			// Fails at once with code 4046 and a localized message, and no request is made.
			callback.onError(4046, str, new Exception(str));
			return;
		}

		// Only types 1 and 2 record a start event; any other value records nothing.
		if(connectorType.get() == 1)
		{
			AnalyticsHelper.trackActionCallback(AppEvent.CreateConnector, EventAction.SzcCifs, analyticsTracker);
		}
		else if(connectorType.get() == 2)
		{
			AnalyticsHelper.trackActionCallback(AppEvent.CreateConnector, EventAction.SzcSharepoint, analyticsTracker);
		}

		ServiceLocator.getPreferences().createConnector(this, new ForwardingCallback<SymbolicLink>(callback)
		{
			@Override
			public void onSuccess(SymbolicLink result)
			{
				AnalyticsHelper.trackCallbackCategory(AppEvent.CreateConnector, analyticsTracker);
				result.setParentFolder(folder);
				// After a successful create, a TitledRequest carrying the parent folder's URI is
				// posted on the analytics service before the caller is told.
				ServiceLocator.getAnalytics().post(new TitledRequest(folder.getUri().toString()));
				callback.onSuccess(result);
			}

			@Override
			public void onError(int code, String error, Exception exception)
			{
				AnalyticsHelper.trackCallbackEvent(AppEvent.CreateConnector, analyticsTracker);
				callback.onError(code, error, exception);
			}
		});
	}

	@Override
	public Validator<String> getPathLabel()
	{
		return usernameValidator;
	}

	@Override
	public Validator<String> path()
	{
		return pathValidator;
	}

	ValueListener<Integer> connectorTypeListener = new ValueListener<Integer>()
	{
		@Override
		public void onChanged(Integer oldValue, Integer newValue)
		{
			updateZoneService(oldValue);
		}
	};

	/**
	 * Type 1 maps to NetworkShareConnector with the file-share label, and type 2 maps to
	 * SharepointConnector with the SharePoint label; any other value changes nothing.
	 */
	private void updateZoneService(Integer oldValue)
	{
		String s = ServiceLocator.getStringResolver().getString(ResourceIds.strTypeWithColon);

		switch(oldValue)
		{
		case 1 :
			zoneService.set(new SafeEnumFlags<SFZoneService>(SFZoneService.NetworkShareConnector));

			typeLabel.set(s + " " + ServiceLocator.getStringResolver().getString(ResourceIds.strFileShare));
			break;
		case 2 :
			zoneService.set(new SafeEnumFlags<SFZoneService>(SFZoneService.SharepointConnector));
			typeLabel.set(s + " " + ServiceLocator.getStringResolver().getString(ResourceIds.strSharepoint));
			break;
		}
	}

	/**
	 * Reloads zones on every change to zoneService; loadZones picks the service from
	 * connectorType, not from this value.
	 */
	ValueListener<SafeEnumFlags<SFZoneService>> zoneServiceListener = new ValueListener<SafeEnumFlags<SFZoneService>>()
	{
		@Override
		public void onChanged(SafeEnumFlags<SFZoneService> oldValue, SafeEnumFlags<SFZoneService> newValue)
		{
			loadZones();
		}
	};

}

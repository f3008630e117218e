/*
 * Answers whether a provider supports a capability by looking it up in an in-memory map filled
 * from the transfer manager's capabilities feed. Item URLs are reduced to scheme, authority and
 * provider type, so one fetch serves every item on that provider. loadCapabilities has to complete
 * before getCapability can return anything; until then, and after a failed fetch, lookups return
 * null. While the context label source reports limited mode, every capability in the sharing list
 * reads as null, whatever was fetched.
 */
package com.bradarex.mvvm.capability;

import com.pelvaro.sharefile.api.SFProvider;
import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.services.CapabilityChecker;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CapabilityService implements CapabilityChecker {
	/**
	 * Capabilities hidden while limited mode is on; contains scans this list linearly.
	 */
	private static final ArrayList<SFCapabilityName> SHARING_CAPABILITIES =
			new ArrayList<>(Arrays.asList(SFCapabilityName.Sharing, SFCapabilityName.AnonymousSharing, SFCapabilityName.CheckIn,
					SFCapabilityName.CheckOut, SFCapabilityName.ItemLink, SFCapabilityName.ItemNote, SFCapabilityName.ItemDescription,
					SFCapabilityName.Favorites, SFCapabilityName.RightSignature, SFCapabilityName.UploadWithRequestParams,
					SFCapabilityName.SoftLock, SFCapabilityName.HardLock, SFCapabilityName.DownloadByStream, SFCapabilityName.BulkDelete,
					SFCapabilityName.BulkDownload, SFCapabilityName.FolderDownload, SFCapabilityName.FolderSend,
					SFCapabilityName.SendByStream, SFCapabilityName.SharingRequest, SFCapabilityName.SharingSend,
					SFCapabilityName.AnonymousSharingRequest, SFCapabilityName.AnonymousSharingSend, SFCapabilityName.Copy,
					SFCapabilityName.Move, SFCapabilityName.UnZipFileUploads, SFCapabilityName.RightSignature4,
					SFCapabilityName.DocumentApprovalWorkflow, SFCapabilityName.ShareAccessRight, SFCapabilityName.ScopedCopy,
					SFCapabilityName.ScopedMove, SFCapabilityName.DirectAnonymousSharingSend, SFCapabilityName.MetadataTagging,
					SFCapabilityName.ItemMetadata, SFCapabilityName.ItemRename, SFCapabilityName.BulkMove));
    /**
     * ItemRename is the only member; for it, a symbolic link is looked up by its own URI instead
     * of its link target.
     */
    private static final ArrayList<SFCapabilityName> RENAME_CAPABILITIES =
            new ArrayList<>();
    static {
        RENAME_CAPABILITIES.add(SFCapabilityName.ItemRename);
    }
	/**
	 * A key mapped to null marks a fetch in flight, and a missing key means never loaded or last
	 * fetch failed. The map has no locking of its own.
	 */
	private Map<URI, Map<String, SFCapability>> capabilityCache;

	public CapabilityService() {
		capabilityCache = new HashMap<>();
	}

	// True when the capability is suppressed because the restricted mode is active.
	private boolean isCapabilityAllowed(SFCapabilityName capability) {
		// Outside limited mode nothing is suppressed, so the method returns false early.
		if (!ServiceLocator.getContextLabelSource().isLimitedMode()) {
			return false;
		}

		return SHARING_CAPABILITIES.contains(capability);
	}

    private boolean isRenameOnly(SFCapabilityName capabilityName) {
        if(RENAME_CAPABILITIES.contains(capabilityName)) {
            return true;
        }

        return false;
    }


	@Override
	public SFCapability getCapability(Item item, SFCapabilityName capabilityName) {
		// For a SymbolicLink, Copy is checked against the link's target while ItemRename uses the
		// link's own URI; either is then passed as a string to the overload below.
		Object capabilityIdentifier = item instanceof SymbolicLink && !isRenameOnly(capabilityName)
				? ((SymbolicLink) item).getLink() : item.getUri();
		return getCapability(capabilityIdentifier.toString(), capabilityName);
	}

	/**
	 * Keeps only the host (with its port) and provider type, so every item URL on one host and provider collapses
	 * to the same cache key.
	 */
	private URI toCapabilityUri(String uriString) {
		URI folderUri = URI.create(uriString);
		String providerType = SFProvider.getProviderType(uriString);
		// getAuthority keeps user info, host and port, and the scheme is always https, so http and
		// https URLs on the same host share a key. A malformed string makes URI.create throw
		// IllegalArgumentException.
		String capabilityUri = "https://" + folderUri.getAuthority() + "/" + providerType + "/v3";
		return URI.create(capabilityUri);
	}

	@Override
	public SFCapability getCapability(String url, SFCapabilityName capabilityName) {
		// Limited-mode suppression takes priority over any cached data.
		if (isCapabilityAllowed(capabilityName)) {
			return null;
		}

		URI capabilityUri = toCapabilityUri(url);
		Map<String, SFCapability> accountCapabilities = capabilityCache.get(capabilityUri);
		// A key mapped to null, meaning a fetch is in flight, also fails this test and falls
		// through to the log.
		if (accountCapabilities != null) {
			// Lookup uses the enum's name(), so it finds an entry only where that spelling equals
			// the original string stored by loadCapabilities.
			return accountCapabilities.get(capabilityName.name());
		}
		Log2.debug("CapabilityService", "Couldn't find capabilities for : " + url);
		return null;
	}

	@Override
	public void loadCapabilities(Account2 account, final String capabilitiesUrl,
			final BaseCallback<Boolean> callback) {

		final URI uri = toCapabilityUri(capabilitiesUrl);
		// containsKey is also true while a fetch is in flight, so a second caller is told success
		// at once even though no capabilities are stored yet.
		if (capabilityCache.containsKey(uri)) {
			if (callback != null) {
				callback.onSuccess(true);
			}
			return;
		}

		// Update this here so we don't send a second request before the first one
		// returns.
		capabilityCache.put(uri, null);

		ServiceLocator.getTransferManager().fetchCapabilities(account, uri, new BaseCallback<SFODataFeed<SFCapability>>() {
			@Override
			public void onSuccess(SFODataFeed<SFCapability> capabilities) {
				// A null feed removes the marker so a later call retries, yet the callback still
				// reports success.
				if (capabilities != null) {
					ArrayList<SFCapability> feed = capabilities.getFeed();
					Map<String, SFCapability> accountCapabilities = new HashMap<>();
					for (SFCapability capability : feed) {
						// If two capabilities share a name, the later one in the feed replaces the
						// earlier.
						accountCapabilities.put(capability.getName().getOriginalString(), capability);
					}
					capabilityCache.put(uri, accountCapabilities);
				} else {
					capabilityCache.remove(uri);
				}

				if (callback != null) {
					callback.onSuccess(true);
				}
			}

			@Override
			public void onError(int httpStatusCode, String message, Exception e) {
				// Removing the marker lets the next loadCapabilities call send a new request.
				capabilityCache.remove(uri);
				if (callback != null) {
					callback.onError(httpStatusCode, message, e);
				}
			}
		});
	}
}

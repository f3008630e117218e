/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.n;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.h.SafeEnum;
import com.pelvaro.sharefile.api.m.TokenRenewalListener;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.m.CredentialProvider;
import com.pelvaro.sharefile.api.models.SFContentViewerLinkRequest;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemProtocolLink;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.models.SFMetadataTag;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFShareAccessRight;
import com.pelvaro.sharefile.api.models.SFShareActionType;
import com.pelvaro.sharefile.api.models.SFShareAlias;
import com.pelvaro.sharefile.api.models.SFWorkspaceConfiguration;

import com.google.gson.reflect.TypeToken;

import java.net.URI;
import java.util.List;

/** The app's client: the base client plus workspace, dashboard, metadata and share-right sets. */
@SuppressWarnings("unchecked")
public class ShareFileClient extends SFApiClient {

    public ShareFileClient(com.pelvaro.sharefile.api.e.OAuthToken token) {
        super(token);
    }

    public ShareFileClient(com.pelvaro.sharefile.api.e.OAuthToken token, String userId, String primaryHost, String uploadHost,
               TokenRenewalListener tokenListener, CredentialProvider credentials) {
        super(token, userId, tokenListener);
    }

    /** Workspace configuration. */
    public Workspace workspace() {
        return new Workspace();
    }

    /** Dashboard feed and content-viewer links. */
    public Dashboard dashboard() {
        return new Dashboard();
    }

    /** Item metadata. */
    public Metadata metadata() {
        return new Metadata();
    }

    /** Share aliases and access rights. */
    public ShareRights shareRights() {
        return new ShareRights();
    }

    @Override
    public ShareFileClient clone_2() {
        return new ShareFileClient(getOAuthToken(), getUserId(), null, null, getTokenListener(), null);
    }

    public class Workspace {
        public SFApiQuery<SFWorkspaceConfiguration> get() {
            return query("GET", SFWorkspaceConfiguration.class).entity("WorkspaceConfiguration");
        }
    }

    public class Dashboard {
        public SFApiQuery<SFODataFeed<SFItem>> getRecent() {
            return query("GET", new TypeToken<SFODataFeed<SFItem>>() { }.getType()).entity("Items").action("Recent");
        }

        public SFApiQuery<SFItemProtocolLink> getContentViewerLink(SFContentViewerLinkRequest request) {
            return query("POST", SFItemProtocolLink.class).entity("Items").action("ContentViewerLink").body(request);
        }
    }

    public class Metadata {
        public SFApiQuery<SFODataFeed<SFMetadata>> get(URI item) {
            return query("GET", new TypeToken<SFODataFeed<SFMetadata>>() { }.getType()).resource(item).action("Metadata");
        }

        public SFApiQuery<SFODataFeed<SFMetadataTag>> getTags(URI item, String name) {
            return query("GET", new TypeToken<SFODataFeed<SFMetadataTag>>() { }.getType()).resource(item)
                    .action("MetadataTags").addQueryString("name", name);
        }

        /** The item's metadata values under one name. */
        public SFApiQuery<SFODataFeed<SFMetadata>> get(URI item, String name) {
            return get(item).addQueryString("name", name);
        }

        public SFApiQuery<SFODataObject> create(URI item, List<SFMetadata> metadata) {
            return query("POST", SFODataObject.class).resource(item).action("Metadata").body(metadata);
        }
    }

    public class ShareRights {
        public SFApiQuery<SFODataFeed<SFShareAccessRight>> getAccessRights(SafeEnum<SFShareActionType> action) {
            return query("GET", new TypeToken<SFODataFeed<SFShareAccessRight>>() { }.getType()).entity("Shares")
                    .action("AccessRights").addQueryString("action", action.getOriginalString());
        }

        public SFApiQuery<SFShareAlias> getAlias(URI share) {
            return query("GET", SFShareAlias.class).resource(share).action("Recipients");
        }
    }
}

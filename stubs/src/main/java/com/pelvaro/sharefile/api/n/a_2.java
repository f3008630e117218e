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
public class a_2 extends SFApiClient {

    public a_2(com.pelvaro.sharefile.api.e.OAuthToken token) {
        super(token);
    }

    public a_2(com.pelvaro.sharefile.api.e.OAuthToken token, String userId, String primaryHost, String uploadHost,
               TokenRenewalListener tokenListener, CredentialProvider credentials) {
        super(token, userId, tokenListener);
    }

    /** Workspace configuration. */
    public Workspace c() {
        return new Workspace();
    }

    /** Dashboard feed and content-viewer links. */
    public Dashboard f() {
        return new Dashboard();
    }

    /** Item metadata. */
    public Metadata g() {
        return new Metadata();
    }

    /** Share aliases and access rights. */
    public ShareRights h() {
        return new ShareRights();
    }

    @Override
    public a_2 clone_2() {
        return new a_2(getOAuthToken(), getUserId(), null, null, getTokenListener(), null);
    }

    public class Workspace {
        public SFApiQuery<SFWorkspaceConfiguration> a() {
            return query("GET", SFWorkspaceConfiguration.class).entity("WorkspaceConfiguration");
        }
    }

    public class Dashboard {
        public SFApiQuery<SFODataFeed<SFItem>> a() {
            return query("GET", new TypeToken<SFODataFeed<SFItem>>() { }.getType()).entity("Items").action("Recent");
        }

        public SFApiQuery<SFItemProtocolLink> a(SFContentViewerLinkRequest request) {
            return query("POST", SFItemProtocolLink.class).entity("Items").action("ContentViewerLink").body(request);
        }
    }

    public class Metadata {
        public SFApiQuery<SFODataFeed<SFMetadata>> a(URI item) {
            return query("GET", new TypeToken<SFODataFeed<SFMetadata>>() { }.getType()).resource(item).action("Metadata");
        }

        public SFApiQuery<SFODataFeed<SFMetadataTag>> b(URI item, String name) {
            return query("GET", new TypeToken<SFODataFeed<SFMetadataTag>>() { }.getType()).resource(item)
                    .action("MetadataTags").addQueryString("name", name);
        }

        /** The item's metadata values under one name. */
        public SFApiQuery<SFODataFeed<SFMetadata>> a(URI item, String name) {
            return a(item).addQueryString("name", name);
        }

        public SFApiQuery<SFODataObject> a(URI item, List<SFMetadata> metadata) {
            return query("POST", SFODataObject.class).resource(item).action("Metadata").body(metadata);
        }
    }

    public class ShareRights {
        public SFApiQuery<SFODataFeed<SFShareAccessRight>> a(SafeEnum<SFShareActionType> action) {
            return query("GET", new TypeToken<SFODataFeed<SFShareAccessRight>>() { }.getType()).entity("Shares")
                    .action("AccessRights").addQueryString("action", action.getOriginalString());
        }

        public SFApiQuery<SFShareAlias> b(URI share) {
            return query("GET", SFShareAlias.class).resource(share).action("Recipients");
        }
    }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.h.ItemTypeFilter;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.models.SFODataObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the server: resource, action, OData options ($expand, $select, $top, $skip,
 * $filter), body and the type of the answer. execute() sends it and parses the answer; the raw
 * answer stays available through getStringResponse().
 */
public class SFApiQuery<T> {
    protected final SFApiClient client;
    protected String method = "GET";
    protected String base;
    protected String entity;
    protected URI resource;
    protected String action;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    protected final List<String> expands = new ArrayList<String>();
    protected final List<String> selects = new ArrayList<String>();
    protected Object body;
    protected Type responseType;
    protected String userName;
    protected String password;
    protected boolean redirection = true;
    protected List<String> reExecDrop;
    protected int reExecCode;
    protected String stringResponse;

    public SFApiQuery(SFApiClient client, String method, Type responseType) {
        this.client = client;
        this.method = method;
        this.responseType = responseType;
    }

    /** Entity set under the client's base, e.g. "Items" or "Shares". */
    public SFApiQuery<T> entity(String name) {
        this.entity = name;
        return this;
    }

    /** A resource of its own URL, e.g. https://sub.host/sf/v3/Items(id). */
    public SFApiQuery<T> resource(URI uri) {
        this.resource = uri;
        return this;
    }

    /** Path after the resource, e.g. "Children" or "Download". */
    public SFApiQuery<T> action(String name) {
        this.action = name;
        return this;
    }

    public SFApiQuery<T> body(Object value) {
        this.body = value;
        return this;
    }

    public Object getBody() {
        return body;
    }

    public String getMethod() {
        return method;
    }

    public Type getResponseType() {
        return responseType;
    }

    public SFApiQuery<T> expand(String fields) {
        addAll(expands, fields);
        return this;
    }

    public SFApiQuery<T> select(String fields) {
        addAll(selects, fields);
        return this;
    }

    public SFApiQuery<T> top(int count) {
        params.put("$top", String.valueOf(count));
        return this;
    }

    public SFApiQuery<T> skip(int count) {
        params.put("$skip", String.valueOf(count));
        return this;
    }

    public SFApiQuery<T> addQueryString(String name, Object value) {
        params.put(name, value == null ? "" : value.toString());
        return this;
    }

    /** Only items of the given type. */
    public SFApiQuery<T> is(ItemTypeFilter type) {
        params.put("$filter", "isof('ShareFile.Api.Models." + type.name() + "')");
        return this;
    }

    /** Sends the request to the API root of the given URL (the part up to "/v3"). */
    public SFApiQuery<T> setBaseLink(URI uri) throws URISyntaxException {
        String s = uri.toString();
        int q = s.indexOf('?');
        if (q >= 0) {
            s = s.substring(0, q);
        }
        int v3 = s.indexOf("/v3");
        if (v3 > 0) {
            s = s.substring(0, v3 + 3);
        }
        if (!s.endsWith("/")) {
            s = s + "/";
        }
        this.base = new URI(s).toString();
        return this;
    }

    /** Sends the request to this URL in place of the entity set. */
    public SFApiQuery<T> setLink(URI uri) {
        this.resource = uri;
        return this;
    }

    public SFApiQuery<T> setCredentials(String user, String pass) {
        this.userName = user;
        this.password = pass;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public SFApiQuery<T> allowRedirection(boolean allow) {
        this.redirection = allow;
        return this;
    }

    public boolean isRedirectionAllowed() {
        return redirection;
    }

    /** On the given HTTP status, the request is sent once more without these expand/select fields. */
    public SFApiQuery<T> reExecQueryWithoutParams(List<String> fields, int status) {
        this.reExecDrop = fields;
        this.reExecCode = status;
        return this;
    }

    /** Drops the fields given to reExecQueryWithoutParams if status matches; true if it did. */
    public boolean dropFieldsFor(int status) {
        if (reExecDrop == null || status != reExecCode) {
            return false;
        }
        boolean changed = false;
        for (String f : reExecDrop) {
            changed |= expands.remove(f);
            changed |= selects.remove(f);
            changed |= selects.remove(f + "/*");
        }
        reExecDrop = null;
        return changed;
    }

    /** The client renews tokens itself only with a refresh token (none here). */
    public boolean canReNewTokenInternally() {
        return false;
    }

    /** The resource URL without options. */
    public URI getLink() {
        return URI.create(path());
    }

    public String getStringResponse() {
        return stringResponse;
    }

    public void setStringResponse(String response) {
        this.stringResponse = response;
    }

    /** The full URL with options; the token is carried by the connection's header. */
    public String buildQueryUrlString(String token) {
        StringBuilder sb = new StringBuilder(path());
        Map<String, String> all = new LinkedHashMap<String, String>(params);
        if (!expands.isEmpty()) {
            all.put("$expand", join(expands));
        }
        if (!selects.isEmpty()) {
            all.put("$select", join(selects));
        }
        char sep = sb.indexOf("?") >= 0 ? '&' : '?';
        for (Map.Entry<String, String> e : all.entrySet()) {
            sb.append(sep).append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public T execute() throws BaseApiException {
        return (T) client.<SFODataObject>executeQuery(this);
    }

    private String path() {
        String root;
        if (resource != null) {
            root = resource.toString();
            if (base != null && entity != null) {
                root = base + entity;
            }
        } else {
            root = (base != null ? base : client.getBaseUrl()) + (entity == null ? "" : entity);
        }
        if (action != null) {
            int q = root.indexOf('?');
            String query = q >= 0 ? root.substring(q) : "";
            root = (q >= 0 ? root.substring(0, q) : root);
            root = (root.endsWith("/") ? root : root + "/") + action + query;
        }
        return root;
    }

    private static void addAll(List<String> list, String fields) {
        if (fields == null) {
            return;
        }
        for (String f : fields.split(",")) {
            f = f.trim();
            if (!f.isEmpty() && !list.contains(f)) {
                list.add(f);
            }
        }
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%24", "$")
                    .replace("%2C", ",").replace("%2F", "/").replace("%2A", "*");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}

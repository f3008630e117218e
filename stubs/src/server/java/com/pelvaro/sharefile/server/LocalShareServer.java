/*
 * Small working stand-in for the file-sharing server, for the app's tests and local runs: its REST
 * API (OData v3 JSON under /sf/v3/), the sign-in page and token endpoint, the reachability ping,
 * push registration and device status. Files and folders live in a folder on disk (one folder per
 * user), the rest of its state (tokens, descriptions, favourites, locks, access lists, users,
 * shares, metadata, devices) in a file beside them; what a request changes is on disk, and the next
 * request sees it. Sign-in is a plain stand-in: any user name and password get a token for that
 * user, and every API request must carry it (401 without).
 *
 * Every host name reaches it: the app's URLs are https://{subdomain}.localhost:{port}/... once its
 * server domain setting is ".localhost:{port}" and its TLS setting lets them go over plain http.
 * Start: java -cp <test class path> com.pelvaro.sharefile.server.LocalShareServer [port] [store]
 */
package com.pelvaro.sharefile.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class LocalShareServer {
    private static final String T = "ShareFile.Api.Models.";
    private static final String NOTE = ".note";
    /** The home folder's id ("_home" is no base64url text a path gives, so no path's id). */
    private static final String HOME = "fo_home";

    private final File store;
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Refresh tokens (issued with the sign-in's access token) by token: the user. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Set<String> withheld = ConcurrentHashMap.newKeySet();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Per user: item path -> description, favourites, locks, access lists, metadata. */
    private final Map<String, String> descriptions = new ConcurrentHashMap<>();
    private final Map<String, String> favorites = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> locks = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> accessControls = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> metadata = new ConcurrentHashMap<>();
    /** Per user's home folder: the id of an item renamed or moved (the id of the path it had first) -> its path now. */
    private final Map<String, String> moved = new ConcurrentHashMap<>();
    /** Users created through the API (the contacts of everyone), by e-mail. */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Shares by id: owner, type, item paths or folder path. */
    private final Map<String, JsonObject> shares = new ConcurrentHashMap<>();
    /** Devices by id: users to wipe and locked users, set by tests. */
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> pushRegistrations = new ConcurrentHashMap<>();
    /** Per user: how many times a session was asked for (GET Sessions with the user's token). */
    private final Map<String, Integer> sessionRequests = new ConcurrentHashMap<>();
    /** Users whose account policy lets the app sign them in again by itself (set by tests). */
    private final java.util.Set<String> autoLogin = ConcurrentHashMap.newKeySet();
    /** Users whose account archives what they delete (its archive preference; set by tests). */
    private final java.util.Set<String> archiveAccounts = ConcurrentHashMap.newKeySet();
    /** Users' storage quotas in bytes (set by tests): an upload that would pass it is refused. */
    private final Map<String, Long> quotas = new ConcurrentHashMap<>();
    /** Network shares (set by tests) by UNC path: the folder that holds them, user name, password. */
    private final Map<String, String[]> networkShares = new ConcurrentHashMap<>();
    /** Per user: the network-share connectors (symbolic links) made, by id. */
    private final Map<String, JsonObject> connectors = new ConcurrentHashMap<>();
    /** The app lock each user's account policy requires ("Numeric", "Alphanumeric"; none when absent). */
    private final Map<String, String> pinLockTypes = new ConcurrentHashMap<>();
    /** SharePoint sites (set by tests) by name: the folder that holds each site's files. */
    private final Map<String, String> sharePointSites = new ConcurrentHashMap<>();
    /** Per SharePoint site: the metadata tags (columns) its content types define (set by tests). */
    private final Map<String, JsonArray> metadataTags = new ConcurrentHashMap<>();

    public LocalShareServer(int port, File store) throws IOException {
        this.store = store;
        Files.createDirectories(store.toPath());
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        load();
    }

    /** Everything but the files themselves is kept in this file of the store folder. */
    private static final String STATE = ".server-state.json";

    private void load() throws IOException {
        Path f = store.toPath().resolve(STATE);
        if (!Files.exists(f)) {
            return;
        }
        JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.putAll(read(o, "tokens", String.class));
        refreshTokens.putAll(read(o, "refreshTokens", String.class));
        descriptions.putAll(read(o, "descriptions", String.class));
        favorites.putAll(read(o, "favorites", String.class));
        locks.putAll(read(o, "locks", JsonObject.class));
        accessControls.putAll(read(o, "accessControls", JsonArray.class));
        metadata.putAll(read(o, "metadata", JsonArray.class));
        moved.putAll(read(o, "moved", String.class));
        users.putAll(read(o, "users", JsonObject.class));
        shares.putAll(read(o, "shares", JsonObject.class));
        devices.putAll(read(o, "devices", JsonObject.class));
        pushRegistrations.putAll(read(o, "pushRegistrations", JsonObject.class));
        connectors.putAll(read(o, "connectors", JsonObject.class));
    }

    private <V> Map<String, V> read(JsonObject o, String name, Class<V> value) {
        if (!o.has(name)) {
            return new HashMap<>();
        }
        return gson.fromJson(o.get(name), com.google.gson.reflect.TypeToken.getParameterized(Map.class, String.class,
                value).getType());
    }

    private synchronized void save() throws IOException {
        JsonObject o = new JsonObject();
        o.add("tokens", gson.toJsonTree(tokens));
        o.add("refreshTokens", gson.toJsonTree(refreshTokens));
        o.add("descriptions", gson.toJsonTree(descriptions));
        o.add("favorites", gson.toJsonTree(favorites));
        o.add("locks", gson.toJsonTree(locks));
        o.add("accessControls", gson.toJsonTree(accessControls));
        o.add("metadata", gson.toJsonTree(metadata));
        o.add("moved", gson.toJsonTree(moved));
        o.add("users", gson.toJsonTree(users));
        o.add("shares", gson.toJsonTree(shares));
        o.add("devices", gson.toJsonTree(devices));
        o.add("pushRegistrations", gson.toJsonTree(pushRegistrations));
        o.add("connectors", gson.toJsonTree(connectors));
        Path tmp = store.toPath().resolve(STATE + ".tmp");
        Files.write(tmp, gson.toJson(o).getBytes(StandardCharsets.UTF_8));
        Files.move(tmp, store.toPath().resolve(STATE), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("sharefile-store").toFile();
        LocalShareServer s = new LocalShareServer(port, dir);
        s.start();
        System.out.println("Store " + dir + "; server domain setting " + s.getDomainSuffix()
                + " (sign-in page https://secure" + s.getDomainSuffix() + "/oauth/index.aspx, over plain http)");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public File getStore() {
        return store;
    }

    /** The value of the app's server domain setting that reaches this server. */
    public String getDomainSuffix() {
        return ".localhost:" + getPort();
    }

    /** The API control plane host in tokens of this server (two labels, as the app splits it). */
    public String getApiHost() {
        return "api.localhost:" + getPort();
    }

    /** Signs the user in without the sign-in page (tests that start signed in): the access token. */
    public String issueToken(String user) {
        String access = "t" + Long.toHexString(System.nanoTime()) + Integer.toHexString(user.hashCode());
        tokens.put(access, user);
        try {
            save();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return access;
    }

    /** The user's tokens are revoked (signed out elsewhere): requests answer 401 and renewals are refused. */
    public void revokeTokens(String user) {
        expireTokens(user);
        refreshTokens.values().removeIf(user::equals);
    }

    /** The user's access tokens expire: requests with them answer 401 until the refresh token renews them. */
    public void expireTokens(String user) {
        tokens.values().removeIf(user::equals);
    }

    /** The server no longer offers this feature (a capability name such as "Copy"). */
    public void withholdCapability(String name) {
        withheld.add(name);
    }

    /** The subdomain of the user's account. */
    public static String subdomain(String user) {
        String s = user.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
        return s.isEmpty() ? "user" : s;
    }

    /** The user's account policy allows auto-login (the app reopens the stored account at start). */
    public void allowAutoLogin(String user) {
        autoLogin.add(user);
    }

    /** The user's account archives deletions (IsArchiveAccount): the app offers Archive where it offers Delete. */
    public void archiveDeletions(String user) {
        archiveAccounts.add(user);
    }

    /** The user's files may take up at most this many bytes (uploads beyond it are refused). */
    public void setQuota(String user, long bytes) {
        quotas.put(user, bytes);
    }

    /**
     * A network share the server's connectors reach (a folder of the machine, UNC path such as
     * \\files\team) with the account that may read it; the accounts' roots then list "Network Shares".
     */
    public void addNetworkShare(String unc, File folder, String user, String password) {
        networkShares.put(unc.toLowerCase(Locale.US), new String[]{folder.getAbsolutePath(), user, password});
    }

    /**
     * A SharePoint site the server's connector reaches (a folder of the machine), served under
     * /sp/v3/; the accounts' roots then list "SharePoint" with a link to each site.
     */
    public void addSharePointSite(String name, File folder) {
        sharePointSites.put(name, folder.getAbsolutePath());
    }

    /**
     * A metadata tag (a column) of a content type of the site's files: its field type (a
     * MetadataTagType name such as "Text" or "Number"), whether every item needs a value, and the
     * choices of a choice tag.
     */
    public void defineMetadataTag(String site, String contentType, String name, String fieldType, boolean required,
            String... choices) {
        JsonArray tags = metadataTags.computeIfAbsent(site, k -> new JsonArray());
        for (JsonElement e : tags) {
            if (name.equals(str(e.getAsJsonObject(), "Name"))) {
                e.getAsJsonObject().getAsJsonArray("ContentTypes").add(contentType);
                return;
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("odata.type", T + "MetadataTag");
        t.addProperty("Name", name);
        t.addProperty("InternalName", name.replace(" ", "_x0020_"));
        t.addProperty("FieldType", fieldType);
        t.addProperty("IsRequired", required);
        t.addProperty("IsHidden", false);
        t.add("Values", gson.toJsonTree(choices));
        t.addProperty("AllowUserInput", false);
        t.add("ContentTypes", new JsonArray());
        t.getAsJsonArray("ContentTypes").add(contentType);
        tags.add(t);
    }

    /** The user's account policy requires an app lock of this kind ("Numeric" or "Alphanumeric"). */
    public void requirePinLock(String user, String type) {
        pinLockTypes.put(user, type);
    }

    /** Marks a user for wiping on the device at its next status check. */
    public void requestWipe(String deviceId, String user) {
        JsonObject w = new JsonObject();
        w.addProperty("odata.type", T + "DeviceUserWipe");
        w.addProperty("Id", subdomain(user));
        w.addProperty("WipeToken", "w" + System.nanoTime());
        listOnDevice(deviceId, "UsersToWipe", w);
    }

    /** Locks a user on the device (its status lists the user as locked) at its next status check. */
    public void lockUser(String deviceId, String user) {
        JsonObject u = new JsonObject();
        u.addProperty("odata.type", T + "User");
        u.addProperty("Id", subdomain(user));
        listOnDevice(deviceId, "LockedUsers", u);
    }

    /** Adds the user's entry to one of the device status's lists, and keeps it. */
    private void listOnDevice(String deviceId, String list, JsonObject entry) {
        device(deviceId).getAsJsonArray(list).add(entry);
        try {
            save();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many times the user's session was asked for (sign-ins and session checks). */
    public int sessionRequests(String user) {
        return sessionRequests.getOrDefault(user, 0);
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = host(ex);
            if (path.equals("/server")) {
                send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/oauth/index.aspx") || path.endsWith("/oauth/authorize")) {
                signInPage(ex, q, host);
            } else if (path.endsWith("/oauth/oauthcomplete.aspx")) {
                send(ex, 200, "text/html", "<html><body>Signed in</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/oauth/token")) {
                token(ex, host);
            } else if (path.equals("/viewer")) {
                viewer(ex);
            } else if (path.startsWith("/service/pushnotifications/api/v1/Device/Registration")) {
                push(ex, path);
            } else if (path.startsWith("/cifs/v3/")) {
                networkShare(ex, URLDecoder.decode(path.substring("/cifs/v3/".length()), StandardCharsets.UTF_8), q,
                        "https://" + host + "/cifs/v3/");
            } else if (path.startsWith("/sp/v3/")) {
                String user = user(ex);
                if (user == null) {
                    error(ex, 401, "Authentication required");
                    return;
                }
                sharePoint(ex, method(ex), URLDecoder.decode(path.substring("/sp/v3/".length()), StandardCharsets.UTF_8),
                        q, user, "https://" + host + "/sp/v3/");
            } else if (path.startsWith("/sf/v3/Devices(")) {
                device(ex, path.substring("/sf/v3/".length()));
            } else if (path.startsWith("/sf/v3/")) {
                String user = user(ex);
                String rest = URLDecoder.decode(path.substring("/sf/v3/".length()), StandardCharsets.UTF_8);
                if (user == null && rest.matches("Shares\\([^)]+\\)/Upload")) {
                    // a share takes uploads from whoever has its address
                    shares(ex, method(ex), rest, q, null, "https://" + host + "/sf/v3/");
                } else if (user == null) {
                    error(ex, 401, "Authentication required");
                    return;
                } else {
                    api(ex, method(ex), rest, q, user, "https://" + host + "/sf/v3/");
                }
            } else {
                error(ex, 404, "Not found: " + path);
            }
        } catch (java.nio.file.FileAlreadyExistsException e) { // a rename or move onto a sibling's name
            error(ex, 409, "An item with this name already exists");
        } catch (IllegalArgumentException e) {
            error(ex, 400, e.getMessage());
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        }
        if (!"GET".equals(ex.getRequestMethod())) {
            save();
        }
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null ? "localhost" : h;
    }

    private static String method(HttpExchange ex) {
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        return override != null ? override.toUpperCase(Locale.US) : ex.getRequestMethod();
    }

    // ---- sign-in stand-in ----

    /**
     * The form asks for user name and password; any pair (posted, or given in the query) is
     * accepted: the browser goes to the callback with a code for that user and the hosts.
     */
    private void signInPage(HttpExchange ex, Map<String, String> q, String host) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(query(body(ex)));
        }
        String user = q.get("username");
        if (user == null || user.isEmpty() || q.get("password") == null) {
            String html = "<html><body><form method='post'>"
                    + "<input name='username' placeholder='User name' value='" + esc(user) + "'/>"
                    + "<input name='password' type='password' placeholder='Password'/>"
                    + "<input type='hidden' name='redirect_uri' value='" + esc(q.get("redirect_uri")) + "'/>"
                    + "<input type='hidden' name='state' value='" + esc(q.get("state")) + "'/>"
                    + "<button type='submit'>Sign in</button></form></body></html>";
            send(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String code = "c" + Long.toHexString(System.nanoTime());
        codes.put(code, user);
        String hostOnly = host.contains(".") ? host.substring(host.indexOf('.') + 1) : host;
        String redirect = q.get("redirect_uri");
        if (redirect == null || redirect.isEmpty()) {
            redirect = "https://" + host + "/oauth/oauthcomplete.aspx";
        }
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&subdomain="
                + subdomain(user) + "&apicp=" + enc(hostOnly) + "&appcp=" + enc(hostOnly) + "&state=" + enc(q.get("state"));
        ex.getResponseHeaders().add("Location", location);
        send(ex, 302, "text/plain", new byte[0]);
    }

    /**
     * Token endpoint: a code of the sign-in page, any user name and password, or what the app's
     * other sign-in paths send (a SAML assertion: its NameID; a single-sign-on context or a token of
     * an identity provider: the user "sso"), or a refresh token issued here (its user; the same
     * refresh token stays valid until revoked).
     */
    private void token(HttpExchange ex, String host) throws IOException {
        String body = body(ex);
        String type = nz(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.contains("json") ? new HashMap<>() : query(body);
        String user;
        String refresh = "r" + Long.toHexString(System.nanoTime());
        if ("refresh_token".equals(form.get("grant_type"))) {
            refresh = nz(form.get("refresh_token"));
            user = refreshTokens.get(refresh);
        } else if (form.containsKey("code")) {
            user = codes.remove(form.get("code"));
        } else if (form.containsKey("username")) {
            user = form.get("username");
        } else if (form.containsKey("assertion")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("NameID[^>]*>([^<]+)<").matcher(form.get("assertion"));
            user = m.find() ? m.group(1).trim() : "saml";
        } else if (type.contains("json") || form.containsKey("subject_token")) {
            user = "sso";
        } else {
            user = null;
        }
        if (user == null || user.isEmpty()) {
            error(ex, 400, "Unknown or used code, or a revoked refresh token");
            return;
        }
        String hostOnly = host.contains(".") ? host.substring(host.indexOf('.') + 1) : host;
        JsonObject o = new JsonObject();
        o.addProperty("access_token", issueToken(user));
        refreshTokens.put(refresh, user);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "bearer");
        o.addProperty("appcp", hostOnly);
        o.addProperty("apicp", "api." + hostOnly);
        o.addProperty("subdomain", subdomain(user));
        o.addProperty("expires_in", 28800);
        json(ex, 200, o);
    }

    /** The online viewer's page: the form the content-viewer link sends (its token, the item's address) shows the file. */
    private void viewer(HttpExchange ex) throws IOException {
        Map<String, String> f = query(body(ex));
        String user = tokens.get(nz(f.get("Token")));
        String url = nz(f.get("ItemUrl"));
        Path p = user == null || !url.contains("Items(") ? null
                : path(user, url.substring(url.indexOf("Items(") + 6, url.indexOf(')', url.indexOf("Items("))));
        if (p == null || !Files.isRegularFile(p)) {
            error(ex, 404, "No item to view");
            return;
        }
        String html = "<html><body><h1>" + esc(p.getFileName().toString()) + "</h1><pre>"
                + esc(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)) + "</pre></body></html>";
        send(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
    }

    private String user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
    }

    // ---- devices and push ----

    private JsonObject device(String id) {
        return devices.computeIfAbsent(id, k -> {
            JsonObject s = new JsonObject();
            s.addProperty("odata.type", T + "DeviceStatus");
            s.addProperty("Id", k);
            s.add("UsersToWipe", new JsonArray());
            s.add("LockedUsers", new JsonArray());
            return s;
        });
    }

    /** Status of a device (users to wipe, locked users); wipe reports clear the done wipes. */
    private void device(HttpExchange ex, String rest) throws IOException {
        String id = rest.substring(8, rest.indexOf(')'));
        JsonObject status = device(id);
        if (rest.endsWith("/WipeReport") && "POST".equals(ex.getRequestMethod())) {
            JsonObject report = JsonParser.parseString(body(ex)).getAsJsonObject();
            if (report.has("WipeResults")) {
                for (JsonElement done : report.getAsJsonArray("WipeResults")) {
                    String userId = done.getAsJsonObject().get("Id").getAsString();
                    JsonArray left = new JsonArray();
                    for (JsonElement w : status.getAsJsonArray("UsersToWipe")) {
                        if (!userId.equals(w.getAsJsonObject().get("Id").getAsString())) {
                            left.add(w);
                        }
                    }
                    status.add("UsersToWipe", left);
                }
            }
            send(ex, 204, "text/plain", new byte[0]);
        } else {
            json(ex, 200, status);
        }
    }

    /**
     * Push registration: POST registers the device token for the signed-in user (a device keeps one
     * registration with its users), DELETE Registration({token}) removes the user in its body, and
     * the registration with its last user.
     */
    private void push(HttpExchange ex, String path) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            String user = user(ex);
            if (user == null) {
                error(ex, 401, "Authentication required");
                return;
            }
            JsonObject reg = JsonParser.parseString(body(ex)).getAsJsonObject();
            String token = reg.has("Token") ? reg.get("Token").getAsString() : "";
            JsonObject ru = new JsonObject();
            ru.addProperty("odata.type", "RegisteredUser");
            ru.addProperty("UserId", subdomain(user));
            ru.addProperty("AccountId", "a" + subdomain(user));
            JsonObject known = pushRegistrations.get(token);
            JsonArray users = known != null ? known.getAsJsonArray("RegisteredUsers") : new JsonArray();
            if (!users.contains(ru)) {
                users.add(ru);
            }
            reg.add("RegisteredUsers", users);
            pushRegistrations.put(token, reg);
            save();
            json(ex, 200, ru);
        } else if ("DELETE".equals(ex.getRequestMethod()) && path.contains("(")) {
            String token = URLDecoder.decode(path.substring(path.indexOf('(') + 1, path.lastIndexOf(')')), StandardCharsets.UTF_8);
            JsonObject gone = JsonParser.parseString(body(ex)).getAsJsonObject();
            JsonObject reg = pushRegistrations.get(token);
            if (reg != null) {
                JsonArray users = reg.getAsJsonArray("RegisteredUsers");
                for (int i = users.size() - 1; i >= 0; i--) {
                    if (users.get(i).getAsJsonObject().get("UserId").equals(gone.get("UserId"))) {
                        users.remove(i);
                    }
                }
                if (users.size() == 0) {
                    pushRegistrations.remove(token);
                }
                save();
            }
            send(ex, 204, "text/plain", new byte[0]);
        } else if (path.contains("(")) {
            JsonObject reg = pushRegistrations.get(URLDecoder.decode(
                    path.substring(path.indexOf('(') + 1, path.lastIndexOf(')')), StandardCharsets.UTF_8));
            if (reg == null) {
                error(ex, 404, "No registration");
            } else {
                json(ex, 200, reg);
            }
        } else {
            error(ex, 405, "Method not allowed");
        }
    }

    // ---- API ----

    private void api(HttpExchange ex, String method, String rest, Map<String, String> q, String user, String base)
            throws IOException {
        Path home = home(user);
        if (rest.equals("Sessions") || rest.startsWith("Sessions/")) {
            sessionRequests.merge(user, 1, Integer::sum);
            JsonObject s = obj("Session", base + "Sessions", "session");
            s.add("Principal", userJson(user, base));
            s.addProperty("IsAuthenticated", true);
            json(ex, 200, s);
        } else if (rest.equals("Capabilities")) {
            JsonArray a = new JsonArray();
            for (String n : new String[]{"Sharing", "SharingSend", "SharingRequest", "Favorites", "ItemRename",
                    "ItemDescription", "ItemNote", "Copy", "Move", "ScopedCopy", "ScopedMove", "BulkDelete", "CheckIn", "CheckOut", "SoftLock",
                    "Thumbnails", "MetadataTagging", "ItemMetadata", "ShareAccessRight", "DownloadByStream",
                    "AnonymousSharingSend", "DirectAnonymousSharingSend"}) {
                if (withheld.contains(n)) {
                    continue;
                }
                JsonObject c = obj("Capability", base + "Capabilities(" + n + ")", n);
                c.addProperty("Name", n);
                JsonArray types = new JsonArray();
                for (String t : new String[]{"File", "Folder", "Note", "Link"}) {
                    types.add(t);
                }
                c.add("SupportedDataTypes", types);
                a.add(c);
            }
            json(ex, 200, feed(a));
        } else if (rest.equals("WorkspaceConfiguration")) {
            JsonObject w = obj("WorkspaceConfiguration", base + "WorkspaceConfiguration", "ws");
            JsonObject sc = new JsonObject();
            sc.add("StoreHostnames", new JsonArray());
            w.add("StoreConfiguration", sc);
            json(ex, 200, w);
        } else if (rest.startsWith("Zones(") && rest.endsWith("/StorageCenters")) {
            JsonObject sc = obj("StorageCenter", base + "StorageCenters(local)", "local");
            sc.addProperty("ExternalUrl", base.substring(0, base.length() - "/sf/v3/".length()));
            sc.addProperty("DefaultExternalUrl", base.substring(0, base.length() - "/sf/v3/".length()));
            json(ex, 200, feed(array(sc)));
        } else if (rest.startsWith("Zones")) {
            JsonArray zones = array(zone(base));
            if (!networkShares.isEmpty()) {
                JsonObject z = obj("Zone", base + "Zones(shares)", "shares");
                z.addProperty("Name", "Network shares");
                z.addProperty("ZoneType", "Private");
                z.addProperty("ZoneServices", "NetworkShareConnector");
                zones.add(z);
            }
            json(ex, 200, feed(zones));
        } else if (rest.startsWith("Users(") && rest.endsWith("/Devices")) {
            JsonObject du = JsonParser.parseString(body(ex)).getAsJsonObject();
            JsonObject device = du.has("Device") ? du.getAsJsonObject("Device") : new JsonObject();
            if (!device.has("Id")) {
                device.addProperty("Id", "d" + Long.toHexString(System.nanoTime()));
            }
            device(device.get("Id").getAsString());
            du.add("Device", device);
            du.addProperty("odata.type", T + "DeviceUser");
            json(ex, 200, du);
        } else if (rest.startsWith("Users(") && rest.endsWith("/Favorites")) {
            addFavorite(ex, user, base);
        } else if (rest.startsWith("Users")) {
            users(ex, method, rest, q, user, base);
        } else if (rest.startsWith("Accounts/") && rest.endsWith("Contacts")) {
            contacts(ex, q, user, base);
        } else if (rest.startsWith("Favorites(") && "DELETE".equals(method)) {
            favorites.remove(user + "|" + rest.substring(10, rest.indexOf(')')));
            send(ex, 204, "text/plain", new byte[0]);
        } else if (rest.equals("Items/Search")) {
            search(ex, q, user, base);
        } else if (rest.equals("Items/Recent")) {
            List<Path> files;
            try (Stream<Path> all = Files.walk(home)) {
                files = all.filter(Files::isRegularFile).sorted(Comparator.comparingLong(
                        (Path p) -> p.toFile().lastModified()).reversed()).limit(20).collect(Collectors.toList());
            }
            JsonArray a = new JsonArray();
            for (Path p : files) {
                a.add(item(user, p, base, "Parent"));
            }
            json(ex, 200, feed(a));
        } else if (rest.equals("Items/ContentViewerLink")) {
            JsonObject req = JsonParser.parseString(body(ex)).getAsJsonObject();
            JsonObject link = obj("ItemProtocolLink", base + "Items/ContentViewerLink", "link");
            JsonObject red = new JsonObject();
            red.addProperty("Uri", base.replace("/sf/v3/", "/viewer"));
            red.addProperty("Method", "POST");
            JsonObject viewer = new JsonObject();
            viewer.addProperty("Token", issueToken(user));
            viewer.addProperty("ItemUrl", req.get("ItemUrl").getAsString());
            red.addProperty("Body", viewer.toString());
            link.add("Redirection", red);
            json(ex, 200, link);
        } else if (rest.equals("Items/ByPath")) {
            Path p = home.resolve(nz(q.get("path")).replaceFirst("^/+", "")).normalize();
            if (!p.startsWith(home) || !Files.exists(p)) {
                error(ex, 404, "No item at " + q.get("path"));
            } else {
                json(ex, 200, item(user, p, base, ""));
            }
        } else if (rest.startsWith("Shares")) {
            shares(ex, method, rest, q, user, base);
        } else if (rest.startsWith("Items(")) {
            items(ex, method, rest, q, user, base);
        } else {
            error(ex, 404, "Not supported: " + rest);
        }
    }

    private void items(HttpExchange ex, String method, String rest, Map<String, String> q, String user, String base)
            throws IOException {
        int close = rest.indexOf(')');
        String id = rest.substring(6, close);
        String action = close + 1 < rest.length() ? rest.substring(close + 2) : "";
        if (id.equals("c-cifs") && "POST".equals(method) && action.equals("SymbolicLink")) {
            JsonObject b = JsonParser.parseString(body(ex)).getAsJsonObject();
            String linkId = "sl" + Long.toHexString(System.nanoTime());
            JsonObject link = obj("SymbolicLink", base + "Items(" + linkId + ")", linkId);
            link.addProperty("Name", str(b, "Name"));
            link.addProperty("FileName", str(b, "Name"));
            link.addProperty("Description", str(b, "Description"));
            link.addProperty("Link", str(b, "Link"));
            link.addProperty("CreationDate", date(System.currentTimeMillis()));
            connectors.put(user + "|" + linkId, link);
            json(ex, 200, link);
            return;
        }
        if (id.equals("top") || id.equals("favorites") || id.equals("allshared") || id.equals("c-cifs")
                || id.equals("c-sp")) {
            if (action.isEmpty() || action.equals("Children")) {
                JsonObject v = virtual(user, id, base, nz(q.get("$expand")));
                json(ex, 200, action.isEmpty() ? v : feed(v.getAsJsonArray("Children")));
                return;
            }
        }
        for (String site : sharePointSites.keySet()) {
            if (id.equals("sl" + b64(site))) {
                // a SharePoint connector's link: the request goes on to the site
                String raw = ex.getRequestURI().getRawQuery();
                ex.getResponseHeaders().add("Location", "/sp/v3/Items(" + b64(site) + ")"
                        + (action.isEmpty() ? "" : "/" + action) + (raw == null ? "" : "?" + raw));
                send(ex, 302, "text/plain", new byte[0]);
                return;
            }
        }
        JsonObject connector = connectors.get(user + "|" + id);
        if (connector != null && "GET".equals(method)) {
            // a connector's content is served at its link (the share's host): the client is sent there
            JsonObject to = obj("Redirection", base + "Items(" + id + ")", id);
            to.addProperty("Uri", str(connector, "Link"));
            to.addProperty("Method", "GET");
            json(ex, 200, to);
            return;
        }
        Path p = path(user, id);
        if (p == null || !Files.exists(p)) {
            error(ex, 404, "Item not found: " + id);
            return;
        }
        Path home = home(user);
        String key = user + "|" + rel(user, p);
        switch (method + " " + action) {
            case "GET ": {
                if (java.util.Arrays.asList(nz(q.get("$expand")).split(",")).contains("Parent") && !p.equals(home)
                        && path(user, id(user, p.getParent())) == null) {
                    error(ex, 404, "Parent not found for " + id);
                    return;
                }
                JsonObject o = item(user, p, base, nz(q.get("$expand")));
                if (nz(q.get("$filter")).contains("Models.Folder") && o.has("Children")) {
                    JsonArray folders = new JsonArray();
                    for (JsonElement c : o.getAsJsonArray("Children")) {
                        if (str(c.getAsJsonObject(), "odata.type").endsWith(".Folder")) {
                            folders.add(c);
                        }
                    }
                    o.add("Children", folders);
                }
                json(ex, 200, o);
                break;
            }
            case "GET Children":
                json(ex, 200, feed(children(user, p, base, "")));
                break;
            case "GET Download":
                if (Files.isDirectory(p)) {
                    error(ex, 400, "Folders are not downloaded");
                } else {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(p));
                }
                break;
            case "GET Thumbnail":
                thumbnail(ex, p, q);
                break;
            case "POST Folder": {
                JsonObject b = JsonParser.parseString(body(ex)).getAsJsonObject();
                Path child = p.resolve(safe(str(b, "Name")));
                if (Files.exists(child) && !"true".equals(q.get("overwrite"))) {
                    error(ex, 409, "An item with this name already exists");
                    return;
                }
                Files.createDirectories(child);
                describe(user, child, str(b, "Description"));
                json(ex, 200, item(user, child, base, ""));
                break;
            }
            case "POST Note": {
                JsonObject b = JsonParser.parseString(body(ex)).getAsJsonObject();
                Path note = p.resolve(safe(str(b, "Name")) + NOTE);
                Files.write(note, nz(str(b, "Description")).getBytes(StandardCharsets.UTF_8));
                json(ex, 200, item(user, note, base, ""));
                break;
            }
            case "POST SymbolicLink":
                error(ex, 501, "Connectors are not served here");
                break;
            case "PATCH ":
            case "POST ":
                json(ex, 200, item(user, update(user, p, JsonParser.parseString(body(ex)).getAsJsonObject()), base,
                        nz(q.get("$expand"))));
                break;
            case "DELETE ":
                if (p.equals(home)) {
                    error(ex, 403, "The home folder can't be deleted");
                    return;
                }
                delete(user, p);
                send(ex, 204, "text/plain", new byte[0]);
                break;
            case "POST BulkDelete":
                for (JsonElement e : JsonParser.parseString(body(ex)).getAsJsonArray()) {
                    Path c = path(user, e.getAsString());
                    if (c != null && !c.equals(home) && c.startsWith(p) && Files.exists(c)) {
                        delete(user, c);
                    }
                }
                send(ex, 204, "text/plain", new byte[0]);
                break;
            case "POST Copy":
            case "POST Move": {
                Path target = path(user, nz(q.get("targetid")));
                if (target == null || !Files.isDirectory(target)) {
                    error(ex, 404, "Target folder not found");
                    return;
                }
                Path dest = target.resolve(p.getFileName().toString());
                if (Files.exists(dest) && !"true".equals(q.get("overwrite"))) {
                    error(ex, 409, "An item with this name already exists");
                    return;
                }
                if (action.equals("Move")) {
                    move(user, p, dest, StandardCopyOption.REPLACE_EXISTING);
                } else {
                    copy(p, dest);
                }
                json(ex, 200, item(user, dest, base, ""));
                break;
            }
            case "POST Favorites":
                addFavorite(ex, user, base);
                break;
            case "POST FileLock":
            case "POST CheckOut": {
                if (locks.containsKey(key)) {
                    error(ex, 409, "The file is locked");
                    return;
                }
                JsonObject lock = new JsonObject();
                lock.addProperty("odata.type", T + "FileLock");
                lock.addProperty("LockId", "l" + Long.toHexString(System.nanoTime()));
                lock.addProperty("LockType", "SoftLock");
                lock.addProperty("ExpirationTimeInMinutes", 1440);
                lock.addProperty("ExpirationDate", date(System.currentTimeMillis() + 1440L * 60000));
                lock.addProperty("LockedBy", user);
                locks.put(key, lock);
                json(ex, 200, lock);
                break;
            }
            case "DELETE FileLock":
            case "POST DiscardCheckOut":
            case "POST CheckIn":
                if (locks.remove(key) == null) {
                    error(ex, 409, "The file is not locked");
                    return;
                }
                json(ex, 200, item(user, p, base, ""));
                break;
            case "GET AccessControls":
                json(ex, 200, feed(accessControls(user, p, base)));
                break;
            case "POST AccessControls": {
                JsonObject ac = JsonParser.parseString(body(ex)).getAsJsonObject();
                ac.addProperty("odata.type", T + "AccessControl");
                ac.addProperty("IsOwner", false);
                String email = ac.has("Principal") ? str(ac.getAsJsonObject("Principal"), "Email") : null;
                if (email != null && users.containsKey(email)) {
                    ac.add("Principal", users.get(email));
                }
                ac.addProperty("url", base + "AccessControls(" + id + ")");
                accessControls.computeIfAbsent(key, k -> new JsonArray()).add(ac);
                json(ex, 200, ac);
                break;
            }
            case "GET Metadata":
                json(ex, 200, feed(metadata.getOrDefault(key, new JsonArray())));
                break;
            case "GET MetadataTags":
                json(ex, 200, feed(new JsonArray()));
                break;
            case "POST Metadata": {
                JsonArray values = metadata.computeIfAbsent(key, k -> new JsonArray());
                for (JsonElement e : JsonParser.parseString(body(ex)).getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    m.addProperty("odata.type", T + "Metadata");
                    values.add(m);
                }
                send(ex, 204, "text/plain", new byte[0]);
                break;
            }
            case "POST Upload2":
                uploadSpec(ex, base + "Items(" + id + ")/Upload", q);
                break;
            case "POST Upload":
                upload(ex, user, p, q, base);
                break;
            default:
                error(ex, 404, "Not supported: " + method + " " + rest);
        }
    }

    /** Upload specification: where to send the file's bytes. */
    private void uploadSpec(HttpExchange ex, String uploadUrl, Map<String, String> q) throws IOException {
        JsonObject req = JsonParser.parseString(body(ex)).getAsJsonObject();
        JsonObject spec = new JsonObject();
        spec.addProperty("odata.type", T + "UploadSpecification");
        spec.addProperty("Method", "Standard");
        spec.addProperty("ChunkUri", uploadUrl + "?fileName=" + enc(str(req, "FileName"))
                + "&overwrite=" + req.has("Overwrite") + "&details=" + enc(str(req, "Details")));
        json(ex, 200, spec);
    }

    private void upload(HttpExchange ex, String user, Path folder, Map<String, String> q, String base) throws IOException {
        Path file = folder.resolve(safe(nz(q.get("fileName"))));
        Path part = folder.resolve(file.getFileName() + ".upload");
        try (InputStream in = ex.getRequestBody()) {
            Files.copy(in, part, StandardCopyOption.REPLACE_EXISTING);
        }
        Long quota = quotas.get(user);
        if (quota != null) {
            long used;
            try (Stream<Path> all = Files.walk(home(user))) {
                used = all.filter(f -> Files.isRegularFile(f) && !f.equals(file)).mapToLong(f -> f.toFile().length()).sum();
            }
            if (used > quota) {
                Files.delete(part);
                error(ex, 507, "Storage quota exceeded");
                return;
            }
        }
        Files.move(part, file, StandardCopyOption.REPLACE_EXISTING);
        describe(user, file, q.get("details"));
        json(ex, 200, item(user, file, base, ""));
    }

    /**
     * A network share behind a connector: Items/ByPath?path=UNC finds a folder of a share, given the
     * share's user name and password (basic authentication); Items(id) and Items(id)/Children read it.
     */
    private void networkShare(HttpExchange ex, String rest, Map<String, String> q, String base) throws IOException {
        String unc;
        if (rest.equals("Items/ByPath")) {
            unc = nz(q.get("path"));
        } else if (rest.startsWith("Items(")) {
            unc = new String(Base64.getUrlDecoder().decode(rest.substring(6, rest.indexOf(')'))), StandardCharsets.UTF_8);
        } else {
            error(ex, 404, "Not found: " + rest);
            return;
        }
        String[] share = null;
        String root = null;
        for (Map.Entry<String, String[]> s : networkShares.entrySet()) {
            if (unc.toLowerCase(Locale.US).startsWith(s.getKey())) {
                share = s.getValue();
                root = s.getKey();
            }
        }
        String auth = nz(ex.getRequestHeaders().getFirst("Authorization"));
        String given = auth.startsWith("Basic ")
                ? new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8) : "";
        if (share != null && !given.equals(share[1] + ":" + share[2])) {
            error(ex, 401, "Invalid user name or password");
            return;
        }
        Path p = share == null ? null : Paths.get(share[0], unc.substring(root.length()).split("\\\\"));
        if (p == null || !p.normalize().startsWith(Paths.get(share[0])) || !Files.exists(p)) {
            error(ex, 404, "No such path: " + unc);
            return;
        }
        if (rest.endsWith("/Children")) {
            json(ex, 200, feed(shareChildren(p, unc, base)));
        } else {
            JsonObject o = shareItem(p, unc, base);
            if (Files.isDirectory(p) && nz(q.get("$expand")).contains("Children")) {
                o.add("Children", shareChildren(p, unc, base));
            }
            json(ex, 200, o);
        }
    }

    /**
     * A SharePoint site (addSharePointSite) under /sp/v3/: Items(id) (expanding Children, Parent,
     * Metadata) and Items(id)/Children read it; an item's metadata holds the site's tags with the
     * values saved for the item, a folder's its content types; Items(id)/MetadataTags?name= gives a
     * content type's tags, Items(id)/Metadata the values (a folder's: its content types, or with
     * ?name= that tag's choices), POST Items(id)/Metadata saves values of defined tags (another
     * name is refused). The ids are the site's name and the path in it.
     */
    private void sharePoint(HttpExchange ex, String method, String rest, Map<String, String> q, String user, String base)
            throws IOException {
        if (rest.equals("Capabilities")) {
            api(ex, method, rest, q, user, base);
            return;
        }
        int close = rest.indexOf(')');
        String sitePath = rest.startsWith("Items(") && close > 0
                ? new String(Base64.getUrlDecoder().decode(rest.substring(6, close)), StandardCharsets.UTF_8) : "";
        String site = sitePath.split("/")[0];
        String root = sharePointSites.get(site);
        Path p = root == null ? null : Paths.get(root, sitePath.substring(site.length()).split("/"));
        if (p == null || !p.normalize().startsWith(Paths.get(root)) || !Files.exists(p)) {
            error(ex, 404, "Not found: " + rest);
            return;
        }
        String action = method + " " + (close + 1 < rest.length() ? rest.substring(close + 2) : "");
        String key = "sp|" + sitePath;
        if (action.equals("GET ")) {
            json(ex, 200, spItem(sitePath, p, base, nz(q.get("$expand"))));
        } else if (action.equals("GET Children")) {
            json(ex, 200, feed(spItem(sitePath, p, base, "Children").getAsJsonArray("Children")));
        } else if (action.equals("GET MetadataTags")) {
            JsonArray a = new JsonArray();
            for (JsonElement t : metadataTags.getOrDefault(site, new JsonArray())) {
                if (!q.containsKey("name") || t.getAsJsonObject().getAsJsonArray("ContentTypes").contains(
                        new com.google.gson.JsonPrimitive(q.get("name")))) {
                    a.add(t);
                }
            }
            json(ex, 200, feed(a));
        } else if (action.equals("GET Metadata") && Files.isDirectory(p)) {
            // a folder's: its content types, or (?name=) the choices of that tag
            JsonArray a = new JsonArray();
            for (JsonElement e : metadataTags.getOrDefault(site, new JsonArray())) {
                JsonObject t = e.getAsJsonObject();
                if (!q.containsKey("name") || q.get("name").equals(str(t, "Name"))) {
                    for (JsonElement v : t.getAsJsonArray(q.containsKey("name") ? "Values" : "ContentTypes")) {
                        JsonObject m = obj("Metadata", base + "Items(" + b64(sitePath) + ")/Metadata", v.getAsString());
                        m.addProperty("Name", q.getOrDefault("name", "ContentType"));
                        m.addProperty("Value", v.getAsString());
                        if (!a.contains(m)) {
                            a.add(m);
                        }
                    }
                }
            }
            json(ex, 200, feed(a));
        } else if (action.equals("GET Metadata")) {
            JsonArray a = new JsonArray();
            for (JsonElement m : metadata.getOrDefault(key, new JsonArray())) {
                if (!q.containsKey("name") || q.get("name").equals(str(m.getAsJsonObject(), "Name"))) {
                    a.add(m);
                }
            }
            json(ex, 200, feed(a));
        } else if (action.equals("POST Metadata")) {
            JsonArray values = metadata.getOrDefault(key, new JsonArray()).deepCopy();
            for (JsonElement e : JsonParser.parseString(body(ex)).getAsJsonArray()) {
                String name = str(e.getAsJsonObject(), "Name");
                JsonObject tag = null;
                for (JsonElement t : metadataTags.getOrDefault(site, new JsonArray())) {
                    if (name != null && (name.equals(str(t.getAsJsonObject(), "InternalName"))
                            || name.equals(str(t.getAsJsonObject(), "Name")))) {
                        tag = t.getAsJsonObject();
                    }
                }
                if (tag == null) {
                    error(ex, 400, "No metadata tag " + name + " on this item");
                    return;
                }
                JsonObject m = obj("Metadata", base + "Items(" + b64(sitePath) + ")/Metadata", str(tag, "Name"));
                m.addProperty("Name", str(tag, "Name"));
                m.addProperty("Value", str(e.getAsJsonObject(), "Value"));
                for (int i = values.size() - 1; i >= 0; i--) {
                    if (str(tag, "Name").equals(str(values.get(i).getAsJsonObject(), "Name"))) {
                        values.remove(i);
                    }
                }
                values.add(m);
            }
            metadata.put(key, values);
            json(ex, 200, feed(values));
        } else {
            error(ex, 404, "Not found: " + rest);
        }
    }

    private JsonObject spItem(String sitePath, Path p, String base, String expand) throws IOException {
        boolean dir = Files.isDirectory(p);
        String site = sitePath.split("/")[0];
        JsonObject o = obj(dir ? "Folder" : "File", base + "Items(" + b64(sitePath) + ")", b64(sitePath));
        o.addProperty("Name", sitePath.equals(site) ? site : p.getFileName().toString());
        o.addProperty("FileName", str(o, "Name"));
        o.addProperty("StreamID", b64(sitePath));
        o.addProperty("FileSizeBytes", dir ? 0 : Files.size(p));
        o.addProperty("CreationDate", date(p.toFile().lastModified()));
        o.addProperty("ProgenyEditDate", date(p.toFile().lastModified()));
        o.addProperty("IsHidden", false);
        o.add("Info", info(false, dir));
        if (expand.contains("Metadata")) {
            JsonArray m = new JsonArray();
            if (dir) {
                JsonObject types = new JsonObject();
                types.addProperty("odata.type", T + "MetadataTag");
                types.addProperty("Name", "ContentTypes");
                types.addProperty("IsHidden", true);
                types.add("Values", new JsonArray());
                m.add(types);
            }
            for (JsonElement e : metadataTags.getOrDefault(site, new JsonArray())) {
                if (dir) {
                    for (JsonElement t : e.getAsJsonObject().getAsJsonArray("ContentTypes")) {
                        if (!m.get(0).getAsJsonObject().getAsJsonArray("Values").contains(t)) {
                            m.get(0).getAsJsonObject().getAsJsonArray("Values").add(t);
                        }
                    }
                    continue;
                }
                JsonObject tag = e.getAsJsonObject().deepCopy();
                for (JsonElement v : metadata.getOrDefault("sp|" + sitePath, new JsonArray())) {
                    if (str(tag, "Name").equals(str(v.getAsJsonObject(), "Name"))) {
                        tag.add("Value", v.getAsJsonObject().get("Value"));
                    }
                }
                m.add(tag);
            }
            o.add("Metadata", m);
        }
        if (expand.contains("Parent") && !sitePath.equals(site)) {
            o.add("Parent", spItem(sitePath.substring(0, sitePath.lastIndexOf('/')), p.getParent(), base,
                    expand.contains("Parent/Metadata") ? "Metadata" : ""));
        }
        if (dir && expand.contains("Children")) {
            JsonArray a = new JsonArray();
            try (Stream<Path> list = Files.list(p)) {
                for (Path c : list.sorted().collect(Collectors.toList())) {
                    a.add(spItem(sitePath + "/" + c.getFileName(), c, base, ""));
                }
            }
            o.add("Children", a);
        }
        return o;
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray shareChildren(Path p, String unc, String base) throws IOException {
        JsonArray a = new JsonArray();
        try (Stream<Path> list = Files.list(p)) {
            for (Path c : list.sorted().collect(Collectors.toList())) {
                a.add(shareItem(c, unc + "\\" + c.getFileName(), base));
            }
        }
        return a;
    }

    private JsonObject shareItem(Path p, String unc, String base) throws IOException {
        boolean dir = Files.isDirectory(p);
        String id = b64(unc);
        JsonObject o = obj(dir ? "Folder" : "File", base + "Items(" + id + ")", id);
        o.addProperty("StreamID", id);
        o.addProperty("Name", p.getFileName().toString());
        o.addProperty("FileName", p.getFileName().toString());
        o.addProperty("FileSizeBytes", dir ? 0 : Files.size(p));
        o.addProperty("CreationDate", date(p.toFile().lastModified()));
        return o;
    }

    private void thumbnail(HttpExchange ex, Path p, Map<String, String> q) throws IOException {
        BufferedImage img = Files.isRegularFile(p) ? ImageIO.read(p.toFile()) : null;
        if (img == null) {
            error(ex, 404, "No thumbnail for this item");
            return;
        }
        int size = Integer.parseInt(q.getOrDefault("size", "75"));
        double scale = Math.min(1.0, (double) size / Math.max(img.getWidth(), img.getHeight()));
        int w = Math.max(1, (int) (img.getWidth() * scale));
        int h = Math.max(1, (int) (img.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.drawImage(img, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumb, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** Rename (Name/FileName), description, metadata, and move (Parent.Id). */
    private Path update(String user, Path p, JsonObject b) throws IOException {
        Path target = p;
        if (!p.equals(home(user))) {
            if (b.has("Parent") && b.getAsJsonObject("Parent").has("Id")) {
                Path parent = path(user, b.getAsJsonObject("Parent").get("Id").getAsString());
                if (parent == null || !Files.isDirectory(parent)) {
                    throw new IllegalArgumentException("No such folder");
                }
                target = parent.resolve(target.getFileName().toString());
                move(user, p, target);
            }
            String name = b.has("FileName") ? str(b, "FileName") : str(b, "Name");
            if (name != null && !name.isEmpty() && !name.equals(displayName(target))) {
                Path renamed = target.resolveSibling(safe(name) + (isNote(target) ? NOTE : ""));
                move(user, target, renamed);
                target = renamed;
            }
        }
        if (b.has("Description")) {
            describe(user, target, str(b, "Description"));
        }
        if (b.has("Metadata") && b.get("Metadata").isJsonArray()) {
            metadata.put(user + "|" + rel(user, target), b.getAsJsonArray("Metadata"));
        }
        return target;
    }

    /**
     * Renames or moves the item as a server does: it and what it holds keep their ids, and what is
     * kept by their paths (description, metadata, lock, access list) goes with them.
     */
    @SuppressWarnings("unchecked")
    private void move(String user, Path from, Path to, java.nio.file.CopyOption... options) throws IOException {
        Map<String, String> ids = new HashMap<>();
        File[] homes = store.listFiles(File::isDirectory); // every user's ids are kept, the owner's and those it is shared with
        try (Stream<Path> all = Files.walk(from)) {
            for (Path x : all.collect(Collectors.toList())) {
                for (File h : homes) {
                    ids.put(h.getName() + "|" + id(h.getName(), x), rel(h.getName(), to.resolve(from.relativize(x).toString())));
                }
            }
        }
        Files.move(from, to, options);
        String was = rel(user, from), now = rel(user, to);
        for (File h : homes) {
            String at = rel(h.getName(), to);
            moved.entrySet().removeIf(m -> m.getKey().startsWith(h.getName() + "|") && (m.getValue() + "/").startsWith(at + "/"));
        }
        moved.putAll(ids);
        for (Map<String, ?> byPath : java.util.Arrays.<Map<String, ?>>asList(descriptions, metadata, locks, accessControls)) {
            for (String k : new ArrayList<>(byPath.keySet())) {
                if (k.equals(user + "|" + was) || k.startsWith(user + "|" + was + "/")) {
                    ((Map<String, Object>) byPath).put(user + "|" + now + k.substring(user.length() + 1 + was.length()), byPath.remove(k));
                }
            }
        }
    }

    private void addFavorite(HttpExchange ex, String user, String base) throws IOException {
        JsonObject fav = JsonParser.parseString(body(ex)).getAsJsonObject();
        JsonObject item = fav.has("Item") ? fav.getAsJsonObject("Item") : new JsonObject();
        String itemId = item.has("StreamID") ? str(item, "StreamID") : str(item, "Id");
        Path p = itemId == null ? null : path(user, itemId);
        if (p == null || !Files.exists(p)) {
            error(ex, 404, "Item not found");
            return;
        }
        String favId = "fv" + itemId;
        favorites.put(user + "|" + favId, itemId);
        JsonObject ff = obj("FavoriteFolder", base + "Favorites(" + favId + ")", favId);
        ff.add("Item", item(user, p, base, ""));
        json(ex, 200, ff);
    }

    private void users(HttpExchange ex, String method, String rest, Map<String, String> q, String user, String base)
            throws IOException {
        if ("POST".equals(method)) {
            JsonObject u = JsonParser.parseString(body(ex)).getAsJsonObject();
            String email = str(u, "Email");
            if (email == null || email.isEmpty()) {
                error(ex, 400, "An e-mail address is required");
                return;
            }
            if (users.containsKey(email.toLowerCase(Locale.US))) {
                error(ex, 403, "The user already exists");
                return;
            }
            u.addProperty("odata.type", T + "User");
            u.addProperty("FullName", (nz(str(u, "FirstName")) + " " + nz(str(u, "LastName"))).trim());
            u.addProperty("Id", subdomain(email));
            u.addProperty("url", base + "Users(" + subdomain(email) + ")");
            users.put(email.toLowerCase(Locale.US), u);
            json(ex, 200, u);
            return;
        }
        String email = q.get("emailaddress");
        if (email != null) {
            JsonObject u = users.get(email.toLowerCase(Locale.US));
            if (u == null) {
                error(ex, 404, "No user with this e-mail address");
            } else {
                json(ex, 200, u);
            }
            return;
        }
        json(ex, 200, userJson(rest.startsWith("Users(") ? rest.substring(6, rest.indexOf(')')) : user, base));
    }

    private void contacts(HttpExchange ex, Map<String, String> q, String user, String base) throws IOException {
        String filter = nz(q.get("$filter")).toLowerCase(Locale.US);
        String needle = filter.contains("'") ? filter.substring(filter.indexOf('\'') + 1, filter.indexOf('\'',
                filter.indexOf('\'') + 1)) : "";
        JsonArray a = new JsonArray();
        for (JsonObject u : users.values()) {
            String email = nz(str(u, "Email")).toLowerCase(Locale.US);
            String name = (nz(str(u, "FirstName")) + " " + nz(str(u, "LastName"))).toLowerCase(Locale.US);
            if (needle.isEmpty() || email.contains(needle) || name.contains(needle)) {
                JsonObject c = u.deepCopy();
                c.addProperty("odata.type", T + "Contact");
                a.add(c);
            }
        }
        int skip = Integer.parseInt(q.getOrDefault("$skip", "0"));
        int top = Integer.parseInt(q.getOrDefault("$top", "1000"));
        JsonArray page = new JsonArray();
        for (int i = skip; i < a.size() && page.size() < top; i++) {
            page.add(a.get(i));
        }
        json(ex, 200, feed(page));
    }

    private void search(HttpExchange ex, Map<String, String> q, String user, String base) throws IOException {
        String text = nz(q.get("query")).toLowerCase(Locale.US);
        JsonArray results = new JsonArray();
        Path home = home(user);
        List<Path> found;
        try (Stream<Path> all = Files.walk(home)) {
            found = all.filter(p -> !p.equals(home)
                    && displayName(p).toLowerCase(Locale.US).contains(text)).sorted().collect(Collectors.toList());
        }
        for (Path p : found) {
            String id = id(user, p);
            JsonObject r = obj("SearchResult", base + "Items(" + id + ")", id);
            r.addProperty("ItemID", id);
            r.addProperty("StreamID", id);
            r.addProperty("ParentID", id(user, p.getParent()));
            r.addProperty("FileName", displayName(p));
            r.addProperty("DisplayName", displayName(p));
            r.addProperty("ItemType", Files.isDirectory(p) ? "Folder" : isNote(p) ? "Note" : "File");
            r.addProperty("Size", Files.isDirectory(p) ? 0 : p.toFile().length());
            r.addProperty("CreationDate", date(p.toFile().lastModified()));
            r.addProperty("ParentSemanticPath", "/" + rel(user, p.getParent()));
            r.addProperty("CreatorFirstName", user);
            r.addProperty("CreatorLastName", "");
            results.add(r);
        }
        JsonObject o = obj("SearchResults", base + "Items/Search", "search");
        o.add("Results", results);
        json(ex, 200, o);
    }

    private void shares(HttpExchange ex, String method, String rest, Map<String, String> q, String user, String base)
            throws IOException {
        if (rest.equals("Shares") && "POST".equals(method)) {
            JsonObject s = JsonParser.parseString(body(ex)).getAsJsonObject();
            String id = "s" + Long.toHexString(System.nanoTime());
            s.addProperty("odata.type", T + "Share");
            s.addProperty("Id", id);
            s.addProperty("url", base + "Shares(" + id + ")");
            s.addProperty("Uri", base.replace("/sf/v3/", "/d-" + id));
            s.addProperty("AliasID", "al" + id);
            s.addProperty("Owner", user);
            shares.put(id, s);
            json(ex, 200, shareJson(s, base));
        } else if (rest.equals("Shares/Send") || rest.equals("Shares/Request")) {
            JsonObject params = JsonParser.parseString(body(ex)).getAsJsonObject();
            if (!params.has("Emails") || params.getAsJsonArray("Emails").size() == 0) {
                error(ex, 400, "At least one recipient is required");
                return;
            }
            String id = "s" + Long.toHexString(System.nanoTime());
            params.addProperty("Owner", user);
            params.addProperty("ShareType", rest.endsWith("Send") ? "Send" : "Request");
            shares.put(id, params);
            send(ex, 204, "text/plain", new byte[0]);
        } else if (rest.equals("Shares/AccessRights")) {
            JsonArray a = new JsonArray();
            for (String r : new String[]{"ViewOnline", "Download"}) {
                JsonObject ar = obj("ShareAccessRight", base + "Shares/AccessRights", r);
                ar.addProperty("AccessRightType", r);
                ar.addProperty("DisplayText", r.equals("ViewOnline") ? "View only" : "View and download");
                a.add(ar);
            }
            json(ex, 200, feed(a));
        } else if (rest.startsWith("Shares(")) {
            String id = rest.substring(7, rest.indexOf(')'));
            String action = rest.indexOf(')') + 1 < rest.length() ? rest.substring(rest.indexOf(')') + 2) : "";
            JsonObject s = shares.get(id);
            if (s == null) {
                error(ex, 404, "Share not found: " + id);
                return;
            }
            String owner = s.get("Owner").getAsString();
            if (action.isEmpty()) {
                json(ex, 200, shareJson(s, base));
            } else if (action.equals("Recipients")) {
                JsonObject alias = obj("ShareAlias", base + "Shares(" + id + ")/Recipients", str(s, "AliasID"));
                alias.addProperty("Email", user);
                json(ex, 200, alias);
            } else if (action.startsWith("Items(") && action.endsWith("/Download")) {
                Path p = path(owner, action.substring(6, action.indexOf(')')));
                if (p == null || !Files.isRegularFile(p)) {
                    error(ex, 404, "Item not in share");
                } else {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(p));
                }
            } else if (action.equals("Upload2")) {
                uploadSpec(ex, base + "Shares(" + id + ")/Upload", q);
            } else if (action.equals("Upload")) {
                Path folder = s.has("Parent") ? path(owner, s.getAsJsonObject("Parent").get("Id").getAsString()) : null;
                if (folder == null || !Files.isDirectory(folder)) {
                    error(ex, 400, "This share takes no uploads");
                } else if ("GET".equals(method) && "Threaded".equals(q.get("method"))) {
                    // a threaded upload: where its bytes go, and where it is finished
                    String chunk = base + "Shares(" + id + ")/Upload?fileName=" + enc(safe(q.get("fileName")));
                    JsonObject spec = new JsonObject();
                    spec.addProperty("ChunkUri", chunk);
                    spec.addProperty("FinishUri", chunk + "&finish=True");
                    json(ex, 200, spec);
                } else if (q.containsKey("finish")) {
                    Path file = folder.resolve(safe(q.get("fileName")));
                    if (!Files.isRegularFile(file)) {
                        error(ex, 400, "Nothing uploaded to finish");
                    } else {
                        describe(owner, file, q.get("details"));
                        json(ex, 200, item(owner, file, base, ""));
                    }
                } else {
                    upload(ex, owner, folder, q, base);
                }
            } else {
                error(ex, 404, "Not supported: " + rest);
            }
        } else {
            error(ex, 404, "Not supported: " + rest);
        }
    }

    /**
     * The share with its items (each with its Parent, as the app reads it), parent folder and
     * creator filled in from the owner's store.
     */
    private JsonObject shareJson(JsonObject s, String base) throws IOException {
        String owner = s.get("Owner").getAsString();
        JsonObject out = s.deepCopy();
        out.remove("Owner");
        JsonArray items = new JsonArray();
        if (s.has("Items")) {
            for (JsonElement e : s.getAsJsonArray("Items")) {
                String itemId = str(e.getAsJsonObject(), "Id");
                Path p = itemId == null ? null : path(owner, itemId);
                if (p != null && Files.exists(p)) {
                    items.add(item(owner, p, base, "Info,Parent"));
                }
            }
        }
        out.add("Items", items);
        if (s.has("Parent") && s.getAsJsonObject("Parent").has("Id")) {
            Path p = path(owner, s.getAsJsonObject("Parent").get("Id").getAsString());
            if (p != null && Files.exists(p)) {
                out.add("Parent", item(owner, p, base, "Info"));
            }
        }
        out.add("Creator", userJson(owner, base));
        for (String flag : new String[] {"RequireUserInfo", "RequireLogin", "IsViewOnly", "HasSentMessage"}) {
            if (!out.has(flag)) {
                out.addProperty(flag, false);
            }
        }
        return out;
    }

    // ---- store ----

    private Path home(String user) throws IOException {
        Path h = store.toPath().resolve(subdomain(user));
        Files.createDirectories(h);
        return h;
    }

    private String rel(String user, Path p) throws IOException {
        return home(user).relativize(p).toString().replace(File.separatorChar, '/');
    }

    /**
     * Ids: HOME for the user's home folder (a folder id of its own, as the app keeps the alias
     * "home" for the pseudo-folders it leaves out of the copy/move picker), else fo/fi/no + the
     * path it had first under it, base64url (a renamed or moved item keeps its id for every user who
     * sees it, see moved; an item later put at its first path gets that id with a "~" added).
     */
    private String id(String user, Path p) throws IOException {
        String rel = rel(user, p);
        if (rel.isEmpty()) {
            return HOME;
        }
        for (Map.Entry<String, String> m : moved.entrySet()) {
            if (m.getValue().equals(rel) && m.getKey().startsWith(subdomain(user) + "|")) {
                return m.getKey().substring(subdomain(user).length() + 1);
            }
        }
        String id = (Files.isDirectory(p) ? "fo" : isNote(p) ? "no" : "fi") + b64(rel);
        while (moved.containsKey(subdomain(user) + "|" + id)) {
            id += "~";
        }
        return id;
    }

    private Path path(String user, String id) throws IOException {
        if (id.equals(HOME) || id.equals("home")) {
            return home(user);
        }
        if (id.length() < 3) {
            return null;
        }
        String rel = moved.get(subdomain(user) + "|" + id);
        try {
            rel = rel != null ? rel : new String(Base64.getUrlDecoder().decode(id.substring(2).replace("~", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Path p = home(user).resolve(rel).normalize();
        return p.startsWith(home(user)) || sharedWith(user, p) ? p : null;
    }

    /**
     * True when another user gave this user rights on the folder (or a folder above it); such a
     * folder's id is its path from the user's own home ("../owner/...").
     */
    private boolean sharedWith(String user, Path p) throws IOException {
        for (Map.Entry<String, JsonArray> granted : accessControls.entrySet()) {
            String[] key = granted.getKey().split("\\|", 2);
            if (!key[0].equals(user) && p.startsWith(home(key[0]).resolve(key[1]).normalize())) {
                for (JsonElement ac : granted.getValue()) {
                    if (email(user).equalsIgnoreCase(str(ac.getAsJsonObject().getAsJsonObject("Principal"), "Email"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isNote(Path p) {
        return p.getFileName() != null && p.getFileName().toString().endsWith(NOTE) && Files.isRegularFile(p);
    }

    private static String displayName(Path p) {
        String n = p.getFileName().toString();
        return isNote(p) ? n.substring(0, n.length() - NOTE.length()) : n;
    }

    private static String safe(String name) {
        if (name == null) {
            throw new IllegalArgumentException("A name is required");
        }
        String n = name.replace('/', '_').replace('\\', '_').trim();
        if (n.isEmpty() || n.equals(".") || n.equals("..")) {
            throw new IllegalArgumentException("Bad name: " + name);
        }
        return n;
    }

    private void describe(String user, Path p, String description) throws IOException {
        if (description != null) {
            descriptions.put(user + "|" + rel(user, p), description);
        }
    }

    /** Deletes the item, moved aside first: its ids and what is kept by its path go with it, none to a new item at its path. */
    private void delete(String user, Path p) throws IOException {
        Path gone = p.resolveSibling(".deleted-" + System.nanoTime());
        move(user, p, gone);
        try (Stream<Path> all = Files.walk(gone)) {
            for (Path x : all.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(x);
            }
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> all = Files.walk(from)) {
            for (Path x : all.collect(Collectors.toList())) {
                Path dest = to.resolve(from.relativize(x).toString());
                if (Files.isDirectory(x)) {
                    Files.createDirectories(dest);
                } else {
                    Files.copy(x, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private JsonObject item(String user, Path p, String base, String expand) throws IOException {
        boolean dir = Files.isDirectory(p);
        boolean isHome = p.equals(home(user));
        String id = id(user, p);
        String key = user + "|" + rel(user, p);
        JsonObject o = obj(dir ? "Folder" : isNote(p) ? "Note" : "File", base + "Items(" + id + ")", id);
        String name = isHome ? "My Files" : displayName(p);
        long modified = p.toFile().lastModified();
        o.addProperty("Name", name);
        o.addProperty("FileName", name);
        o.addProperty("StreamID", id);
        o.addProperty("Path", "/" + rel(user, p));
        o.addProperty("FileSizeBytes", dir ? 0 : Files.size(p));
        o.addProperty("CreationDate", date(modified));
        o.addProperty("ProgenyEditDate", date(modified));
        o.addProperty("IsHidden", false);
        o.addProperty("CreatorFirstName", user);
        o.addProperty("CreatorLastName", "");
        o.addProperty("CreatorNameShort", user);
        o.addProperty("Description", isNote(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8)
                : descriptions.getOrDefault(key, ""));
        o.addProperty("HasMultipleVersions", false);
        o.addProperty("HasPendingAsyncOp", false);
        if (dir) {
            String[] names = p.toFile().list();
            o.addProperty("FileCount", names == null ? 0 : names.length);
            o.addProperty("HasRemoteChildren", false);
        } else {
            o.addProperty("Hash", Integer.toHexString(java.util.Arrays.hashCode(Files.readAllBytes(p))));
            o.addProperty("PreviewStatus", ImageIO.getImageReadersBySuffix(ext(p)).hasNext() ? "HasThumb" : "None");
            JsonObject lock = locks.get(key);
            if (lock != null) {
                o.add("FileLockInfo", lock);
                o.add("LockedBy", userJson(lock.get("LockedBy").getAsString(), base));
            }
        }
        for (Map.Entry<String, String> f : favorites.entrySet()) {
            if (f.getKey().startsWith(user + "|") && f.getValue().equals(id)) {
                JsonObject fav = new JsonObject();
                String favId = f.getKey().substring(user.length() + 1);
                fav.addProperty("url", base + "Favorites(" + favId + ")");
                fav.addProperty("Id", favId);
                o.add("Favorite", fav);
            }
        }
        if (metadata.containsKey(key)) {
            o.add("Metadata", metadata.get(key));
        }
        o.add("Zone", zone(base));
        o.add("Info", info(isHome, dir));
        if (expand.contains("Parent") && !isHome && path(user, id(user, p.getParent())) != null) {
            o.add("Parent", item(user, p.getParent(), base, "Info"));
        }
        if (dir && expand.contains("Children")) {
            o.add("Children", children(user, p, base, expand.contains("Children/Parent") ? "Parent" : ""));
        }
        return o;
    }

    private JsonArray children(String user, Path p, String base, String expand) throws IOException {
        JsonArray a = new JsonArray();
        File[] files = p.toFile().listFiles();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                a.add(item(user, f.toPath(), base, expand));
            }
        }
        return a;
    }

    /** The account's root (top: home and favourites), the favourites and the shared pseudo-folders. */
    private JsonObject virtual(String user, String id, String base, String expand) throws IOException {
        JsonObject o = obj("Folder", base + "Items(" + id + ")", id);
        o.addProperty("Name", id.equals("top") ? "Root" : id.equals("favorites") ? "Favorites"
                : id.equals("c-cifs") ? "Network Shares" : id.equals("c-sp") ? "SharePoint" : "Shared Folders");
        o.addProperty("FileName", str(o, "Name"));
        o.addProperty("StreamID", id);
        o.addProperty("CreationDate", date(System.currentTimeMillis()));
        o.addProperty("ProgenyEditDate", date(System.currentTimeMillis()));
        o.addProperty("IsHidden", false);
        o.addProperty("FileSizeBytes", 0);
        JsonObject info = info(false, true);
        info.addProperty("CanAddFolder", id.equals("c-cifs"));
        info.addProperty("CanUpload", false);
        info.addProperty("IsSystemRoot", id.equals("top"));
        info.addProperty("IsAccountRoot", id.equals("top"));
        o.add("Info", info);
        JsonArray children = new JsonArray();
        if (id.equals("top")) {
            children.add(item(user, home(user), base, "Info"));
            children.add(virtualChild("favorites", "Favorites", base));
            children.add(virtualChild("allshared", "Shared Folders", base));
            if (!networkShares.isEmpty()) {
                children.add(virtualChild("c-cifs", "Network Shares", base));
            }
            if (!sharePointSites.isEmpty()) {
                children.add(virtualChild("c-sp", "SharePoint", base));
            }
        } else if (id.equals("c-sp")) {
            for (String site : sharePointSites.keySet()) {
                JsonObject link = obj("SymbolicLink", base + "Items(sl" + b64(site) + ")", "sl" + b64(site));
                link.addProperty("Name", site);
                link.addProperty("FileName", site);
                link.addProperty("CreationDate", date(System.currentTimeMillis()));
                link.addProperty("Link", base.replace("/sf/v3/", "/sp/v3/") + "Items(" + b64(site) + ")");
                children.add(link);
            }
        } else if (id.equals("c-cifs")) {
            for (Map.Entry<String, JsonObject> c : connectors.entrySet()) {
                if (c.getKey().startsWith(user + "|")) {
                    children.add(c.getValue());
                }
            }
        } else if (id.equals("allshared")) {
            for (String key : accessControls.keySet()) {
                Path p = home(key.split("\\|", 2)[0]).resolve(key.split("\\|", 2)[1]).normalize();
                if (Files.isDirectory(p) && !key.startsWith(user + "|") && sharedWith(user, p)) {
                    children.add(item(user, p, base, ""));
                }
            }
        } else if (id.equals("favorites")) {
            for (Map.Entry<String, String> f : favorites.entrySet()) {
                if (f.getKey().startsWith(user + "|")) {
                    Path p = path(user, f.getValue());
                    if (p != null && Files.exists(p)) {
                        children.add(item(user, p, base, expand.contains("Children/Parent") ? "Parent" : ""));
                    }
                }
            }
        }
        o.addProperty("FileCount", children.size());
        o.add("Children", children);
        return o;
    }

    private static JsonObject virtualChild(String id, String name, String base) {
        JsonObject c = obj("Folder", base + "Items(" + id + ")", id);
        c.addProperty("Name", name);
        c.addProperty("FileName", name);
        c.addProperty("StreamID", id);
        c.addProperty("IsHidden", false);
        c.addProperty("FileSizeBytes", 0);
        return c;
    }

    private static JsonObject info(boolean home, boolean dir) {
        JsonObject info = new JsonObject();
        info.addProperty("odata.type", T + "ItemInfo");
        for (String f : new String[]{"CanAddFolder", "CanAddNode", "CanView", "CanDownload", "CanUpload", "CanSend",
                "CanDeleteChildItems", "CanManagePermissions"}) {
            info.addProperty(f, true);
        }
        info.addProperty("CanDeleteCurrentItem", !home);
        info.addProperty("IsAHomeFolder", home);
        info.addProperty("IsMyHomeFolder", home);
        info.addProperty("IsAStartFolder", home);
        for (String f : new String[]{"IsASharedFolder", "IsSystemRoot", "IsAccountRoot", "IsVRoot", "HasVRoot",
                "IsMyFolders", "IsPassThrough", "ShowFolderPayBuyButton"}) {
            info.addProperty(f, false);
        }
        return info;
    }

    private JsonArray accessControls(String user, Path p, String base) throws IOException {
        JsonArray a = new JsonArray();
        JsonObject owner = new JsonObject();
        owner.addProperty("odata.type", T + "AccessControl");
        owner.add("Principal", userJson(user, base));
        for (String f : new String[]{"CanUpload", "CanDownload", "CanView", "CanDelete", "CanManagePermissions",
                "IsOwner"}) {
            owner.addProperty(f, true);
        }
        owner.addProperty("NotifyOnUpload", false);
        owner.addProperty("NotifyOnDownload", false);
        a.add(owner);
        JsonArray granted = accessControls.get(user + "|" + rel(user, p));
        if (granted != null) {
            a.addAll(granted);
        }
        return a;
    }

    private static JsonObject zone(String base) {
        JsonObject z = obj("Zone", base + "Zones(local)", "local");
        z.addProperty("Name", "Local store");
        z.addProperty("ZoneType", "Private");
        z.addProperty("ZoneServices", "StorageZone");
        return z;
    }

    private static String email(String user) {
        return user.contains("@") ? user : user + "@example.invalid";
    }

    private JsonObject userJson(String user, String base) throws IOException {
        JsonObject u = obj("AccountUser", base + "Users(" + subdomain(user) + ")", subdomain(user));
        u.addProperty("Username", user);
        u.addProperty("Email", email(user));
        u.addProperty("FirstName", user);
        u.addProperty("LastName", "");
        u.addProperty("FullName", user);
        u.addProperty("FullNameShort", user);
        u.addProperty("Company", "");
        u.addProperty("Domain", subdomain(user));
        home(user);
        JsonObject homeFolder = new JsonObject();
        homeFolder.addProperty("odata.type", T + "Folder");
        homeFolder.addProperty("Id", HOME);
        homeFolder.addProperty("url", base + "Items(" + HOME + ")");
        u.add("HomeFolder", homeFolder);
        u.add("DefaultZone", zone(base));
        JsonObject account = new JsonObject();
        account.addProperty("odata.type", T + "Account");
        account.addProperty("Id", "a" + subdomain(user));
        account.addProperty("CompanyName", "");
        account.addProperty("IsFreeTrial", false);
        account.addProperty("PlanTrack", "Standard");
        JsonObject prefs = new JsonObject();
        for (String f : new String[]{"IsArchiveAccount", "IsFINRA", "RequireLoginOnUpload", "RequireLoginOnDownload",
                "ShowDownloadLinkInUploadNotification", "AllowDownloadNotificationsWithoutAdmin", "EnableDLP",
                "EnableViewOnly", "EnableMultipleZones"}) {
            prefs.addProperty(f, false);
        }
        prefs.addProperty("IsArchiveAccount", archiveAccounts.contains(user));
        prefs.addProperty("EnableClientSend", true);
        prefs.addProperty("EnableEditor", true);
        prefs.addProperty("ShareIDMaxExpirationDays", 30);
        account.add("Preferences", prefs);
        JsonObject mss = new JsonObject();
        mss.addProperty("PinLockType", pinLockTypes.getOrDefault(user, "None"));
        mss.addProperty("PinLockMaxAttempts", 5);
        mss.addProperty("PoisonPillInterval", 30);
        mss.addProperty("EnableOpenExternal", true);
        mss.addProperty("EnableOfflineCache", true);
        mss.addProperty("EnableAutoLogin", autoLogin.contains(user));
        mss.addProperty("RestrictModifiedDevices", false);
        account.add("MobileSecuritySettings", mss);
        u.add("Account", account);
        JsonArray roles = new JsonArray();
        for (String r : new String[]{"CanCreateFolders", "CanUseFileBox", "CanSelectFolderZone", "CreateNetworkShareConnectors"}) {
            roles.add(r);
        }
        u.add("Roles", roles);
        return u;
    }

    // ---- JSON and HTTP helpers ----

    private static JsonObject obj(String type, String url, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("odata.type", T + type);
        o.addProperty("url", url);
        o.addProperty("Id", id);
        return o;
    }

    private static JsonArray array(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject feed(JsonArray a) {
        JsonObject o = new JsonObject();
        o.addProperty("odata.type", T + "ODataFeed");
        o.addProperty("odata.count", a.size());
        o.add("value", a);
        return o;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    private static String ext(Path p) {
        String n = p.getFileName().toString();
        return n.contains(".") ? n.substring(n.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
    }

    private static String date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String enc(String s) {
        return URLEncoder.encode(nz(s), StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return nz(s).replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;");
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void json(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(code));
        JsonObject m = new JsonObject();
        m.addProperty("lang", "en-US");
        m.addProperty("value", message);
        o.add("message", m);
        json(ex, code, o);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, code == 204 || body.length == 0 ? -1 : body.length);
        if (code != 204 && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}

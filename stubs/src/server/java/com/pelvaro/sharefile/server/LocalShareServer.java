/*
 * Small working stand-in for the file-sharing server (its REST API, sign-in page and token
 * endpoint, reachability ping and device status), for the app's tests and local runs. Keeps real
 * files and folders in a folder on disk; sign-in is a plain stand-in: any user name and password
 * get a token for that user, and every API request must carry it (401 without).
 * Start: mvn -q exec:java ... or from a test: new LocalShareServer(port, storeDir).start().
 */
package com.pelvaro.sharefile.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class LocalShareServer {
    private static final String T = "ShareFile.Api.Models.";
    private final File store;
    private final HttpServer http;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    public LocalShareServer(int port, File store) throws IOException {
        this.store = store;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("sharefile-store").toFile();
        LocalShareServer s = new LocalShareServer(port, dir);
        s.start();
        System.out.println("Serving " + dir + " on http://localhost:" + s.getPort());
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

    /** The domain suffix the app's server-domain setting takes to reach this server. */
    public String getDomainSuffix() {
        return ".localhost:" + getPort();
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (path.equals("/server")) {
                send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/oauth/index.aspx") || path.endsWith("/oauth/authorize")) {
                signInPage(ex, q, host);
            } else if (path.endsWith("/oauth/token")) {
                token(ex, host);
            } else if (path.startsWith("/sf/v3/")) {
                String user = user(ex);
                if (user == null && !path.startsWith("/sf/v3/Devices(")) {
                    error(ex, 401, "Authentication required");
                    return;
                }
                api(ex, path.substring("/sf/v3/".length()), q, user, host);
            } else {
                error(ex, 404, "Not found: " + path);
            }
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        }
    }

    /** Plain sign-in stand-in: the form posts user name and password; any pair is accepted. */
    private void signInPage(HttpExchange ex, Map<String, String> q, String host) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        String user = q.get("username");
        if (user == null || user.isEmpty()) {
            String html = "<html><body><form method='post'><input name='username'/><input name='password' type='password'/>"
                    + "<input type='hidden' name='redirect_uri' value='" + nz(q.get("redirect_uri")) + "'/>"
                    + "<input type='hidden' name='state' value='" + nz(q.get("state")) + "'/>"
                    + "<button type='submit'>Sign in</button></form></body></html>";
            send(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String code = "c" + Long.toHexString(System.nanoTime());
        codes.put(code, user);
        String hostOnly = host.startsWith("secure.") ? host.substring(7) : host;
        String redirect = q.containsKey("redirect_uri") && !q.get("redirect_uri").isEmpty() ? q.get("redirect_uri")
                : "https://secure." + hostOnly + "/oauth/oauthcomplete.aspx";
        String location = redirect + "?code=" + code + "&subdomain=" + sub(user) + "&apicp=" + hostOnly
                + "&appcp=" + hostOnly + "&state=" + nz(q.get("state"));
        ex.getResponseHeaders().add("Location", location);
        send(ex, 302, "text/plain", new byte[0]);
    }

    /** Token endpoint: authorization code, SAML or token exchange; answers a token for the user. */
    private void token(HttpExchange ex, String host) throws IOException {
        Map<String, String> form = query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String user = form.containsKey("code") ? codes.remove(form.get("code")) : form.getOrDefault("username", "user");
        if (user == null) {
            error(ex, 400, "Unknown code");
            return;
        }
        String access = Base64.getUrlEncoder().withoutPadding().encodeToString(
                (user + ":" + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        tokens.put(access, user);
        String hostOnly = host.substring(host.indexOf('.') + 1);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", "r" + access);
        o.addProperty("token_type", "bearer");
        o.addProperty("appcp", hostOnly);
        o.addProperty("apicp", hostOnly);
        o.addProperty("subdomain", sub(user));
        o.addProperty("expires_in", 28800);
        json(ex, 200, o);
    }

    /** Issues a token for the user directly (tests that start signed in). */
    public String issueToken(String user) {
        String access = "t" + Long.toHexString(System.nanoTime());
        tokens.put(access, user);
        return access;
    }

    private String user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        return tokens.get(auth.substring(7));
    }

    private static String sub(String user) {
        String s = user.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
        return s.isEmpty() ? "user" : s;
    }

    // ---- API ----

    private void api(HttpExchange ex, String rest, Map<String, String> q, String user, String host) throws IOException {
        String method = ex.getRequestMethod();
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if (override != null) {
            method = override;
        }
        String base = "https://" + host + "/sf/v3/";
        if (rest.equals("Sessions")) {
            JsonObject s = obj("Session", base + "Sessions", "session");
            s.add("Principal", userJson(user, base));
            s.addProperty("IsAuthenticated", true);
            json(ex, 200, s);
            return;
        }
        if (rest.equals("Capabilities")) {
            JsonArray a = new JsonArray();
            for (String n : new String[]{"Sharing", "Favorites", "ItemRename", "ItemDescription", "ItemNote", "Copy",
                    "Move", "BulkDelete", "CheckIn", "CheckOut", "SoftLock", "Thumbnails", "ThreadedUploadRaw"}) {
                JsonObject c = obj("Capability", base + "Capabilities", n);
                c.addProperty("Name", n);
                a.add(c);
            }
            json(ex, 200, feed(a, "Capability"));
            return;
        }
        if (rest.startsWith("Devices(")) {
            String id = rest.substring(8, rest.indexOf(')'));
            if (rest.endsWith("/Status")) {
                JsonObject s = obj("DeviceStatus", base + "Devices(" + id + ")", id);
                s.add("UsersToWipe", new JsonArray());
                s.add("LockedUsers", new JsonArray());
                json(ex, 200, s);
            } else {
                json(ex, 200, obj("ODataObject", base + "Devices(" + id + ")", id));
            }
            return;
        }
        if (rest.startsWith("Users(") && rest.endsWith("/Devices")) {
            JsonObject du = new JsonParser().parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject device = du.has("Device") ? du.getAsJsonObject("Device") : new JsonObject();
            if (!device.has("Id")) {
                device.addProperty("Id", "d" + Long.toHexString(System.nanoTime()));
            }
            du.add("Device", device);
            du.addProperty("odata.type", T + "DeviceUser");
            json(ex, 200, du);
            return;
        }
        if (rest.equals("Items/Search")) {
            String text = nz(q.get("query")).toLowerCase(Locale.US);
            JsonArray results = new JsonArray();
            Path root = home(user);
            try (Stream<Path> all = Files.walk(root)) {
                all.filter(p -> !p.equals(root) && p.getFileName().toString().toLowerCase(Locale.US).contains(text))
                        .forEach(p -> {
                            JsonObject r = obj("SearchResult", base + "Items(" + id(user, p) + ")", id(user, p));
                            r.addProperty("ItemID", id(user, p));
                            r.addProperty("ParentID", id(user, p.getParent()));
                            r.addProperty("FileName", p.getFileName().toString());
                            r.addProperty("DisplayName", p.getFileName().toString());
                            r.addProperty("ItemType", Files.isDirectory(p) ? "Folder" : "File");
                            r.addProperty("Size", p.toFile().length());
                            results.add(r);
                        });
            }
            JsonObject o = obj("SearchResults", base + "Items/Search", "search");
            o.add("Results", results);
            json(ex, 200, o);
            return;
        }
        if (!rest.startsWith("Items(")) {
            error(ex, 404, "Not supported: " + rest);
            return;
        }
        int close = rest.indexOf(')');
        String id = rest.substring(6, close);
        String action = close + 1 < rest.length() ? rest.substring(close + 2) : "";
        Path p = path(user, id);
        if (p == null || !Files.exists(p)) {
            error(ex, 404, "Item not found: " + id);
            return;
        }
        switch (method + " " + action) {
            case "GET ":
                json(ex, 200, item(user, p, base, nz(q.get("$expand"))));
                break;
            case "GET Children":
                json(ex, 200, children(user, p, base));
                break;
            case "GET Download":
                send(ex, 200, "application/octet-stream", Files.readAllBytes(p));
                break;
            case "POST Folder": {
                JsonObject body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
                Path child = p.resolve(safe(body.get("Name").getAsString()));
                Files.createDirectories(child);
                json(ex, 200, item(user, child, base, ""));
                break;
            }
            case "POST Upload": {
                Path child = p.resolve(safe(nz(q.get("fileName"))));
                try (InputStream in = ex.getRequestBody()) {
                    Files.copy(in, child, StandardCopyOption.REPLACE_EXISTING);
                }
                json(ex, 200, item(user, child, base, ""));
                break;
            }
            case "PATCH ":
            case "POST ": {
                JsonObject body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
                Path target = p;
                if (body.has("Name") && !p.equals(home(user))) {
                    target = p.resolveSibling(safe(body.get("Name").getAsString()));
                    Files.move(p, target);
                }
                json(ex, 200, item(user, target, base, nz(q.get("$expand"))));
                break;
            }
            case "DELETE ":
                if (p.equals(home(user))) {
                    error(ex, 403, "The home folder can't be deleted");
                    return;
                }
                try (Stream<Path> all = Files.walk(p)) {
                    all.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
                }
                send(ex, 204, "text/plain", new byte[0]);
                break;
            default:
                error(ex, 404, "Not supported: " + method + " " + rest);
        }
    }

    // ---- store ----

    private Path home(String user) throws IOException {
        Path h = store.toPath().resolve(sub(user));
        Files.createDirectories(h);
        return h;
    }

    /** Ids: "top"/"home" for the home folder, else the path under it, base64url. */
    private String id(String user, Path p) {
        try {
            Path rel = home(user).relativize(p);
            if (rel.toString().isEmpty()) {
                return "home";
            }
            return (Files.isDirectory(p) ? "fo" : "fi") + Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(rel.toString().replace(File.separatorChar, '/').getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Path path(String user, String id) throws IOException {
        if (id.equals("top") || id.equals("home")) {
            return home(user);
        }
        if (id.length() < 2) {
            return null;
        }
        String rel = new String(Base64.getUrlDecoder().decode(id.substring(2)), StandardCharsets.UTF_8);
        Path p = home(user).resolve(rel).normalize();
        return p.startsWith(home(user)) ? p : null;
    }

    private static String safe(String name) {
        String n = name.replace('/', '_').replace('\\', '_');
        if (n.isEmpty() || n.equals(".") || n.equals("..")) {
            throw new IllegalArgumentException("Bad name: " + name);
        }
        return n;
    }

    private JsonObject item(String user, Path p, String base, String expand) throws IOException {
        boolean dir = Files.isDirectory(p);
        String id = id(user, p);
        JsonObject o = obj(dir ? "Folder" : "File", base + "Items(" + id + ")", id);
        String name = p.equals(home(user)) ? "My Files" : p.getFileName().toString();
        o.addProperty("Name", name);
        o.addProperty("FileName", name);
        o.addProperty("StreamID", id);
        o.addProperty("FileSizeBytes", dir ? 0 : Files.size(p));
        o.addProperty("CreationDate", date(Files.getLastModifiedTime(p).toMillis()));
        o.addProperty("ProgenyEditDate", date(Files.getLastModifiedTime(p).toMillis()));
        o.addProperty("IsHidden", false);
        o.addProperty("Description", "");
        if (dir) {
            String[] names = p.toFile().list();
            o.addProperty("FileCount", names == null ? 0 : names.length);
        }
        JsonObject info = new JsonObject();
        info.addProperty("odata.type", T + "ItemInfo");
        for (String f : new String[]{"CanAddFolder", "CanAddNode", "CanView", "CanDownload", "CanUpload", "CanSend",
                "CanDeleteCurrentItem", "CanDeleteChildItems", "CanManagePermissions"}) {
            info.addProperty(f, true);
        }
        info.addProperty("IsAHomeFolder", p.equals(home(user)));
        info.addProperty("IsMyHomeFolder", p.equals(home(user)));
        o.add("Info", info);
        if (expand.contains("Parent") && !p.equals(home(user))) {
            o.add("Parent", item(user, p.getParent(), base, ""));
        }
        if (dir && expand.contains("Children")) {
            o.add("Children", children(user, p, base).get("value"));
        }
        return o;
    }

    private JsonObject children(String user, Path p, String base) throws IOException {
        JsonArray a = new JsonArray();
        File[] files = p.toFile().listFiles();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                a.add(item(user, f.toPath(), base, ""));
            }
        }
        return feed(a, "Item");
    }

    private JsonObject userJson(String user, String base) throws IOException {
        JsonObject u = obj("AccountUser", base + "Users(" + sub(user) + ")", sub(user));
        u.addProperty("Username", user);
        u.addProperty("Email", user.contains("@") ? user : user + "@example.invalid");
        u.addProperty("FirstName", user);
        u.addProperty("LastName", "");
        u.addProperty("FullName", user);
        JsonObject homeFolder = new JsonObject();
        homeFolder.addProperty("Id", "home");
        home(user);
        u.add("HomeFolder", homeFolder);
        JsonObject account = new JsonObject();
        account.addProperty("Id", "a" + sub(user));
        account.addProperty("IsFreeTrial", false);
        account.addProperty("PlanTrack", "Standard");
        JsonObject prefs = new JsonObject();
        for (String f : new String[]{"IsArchiveAccount", "IsFINRA", "RequireLoginOnUpload", "RequireLoginOnDownload",
                "ShowDownloadLinkInUploadNotification", "AllowDownloadNotificationsWithoutAdmin", "EnableDLP",
                "EnableViewOnly", "EnableMultipleZones"}) {
            prefs.addProperty(f, false);
        }
        prefs.addProperty("EnableClientSend", true);
        prefs.addProperty("EnableEditor", true);
        account.add("Preferences", prefs);
        JsonObject mss = new JsonObject();
        mss.addProperty("PinLockType", "None");
        mss.addProperty("PinLockMaxAttempts", 5);
        mss.addProperty("EnableOpenExternal", true);
        mss.addProperty("EnableOfflineCache", true);
        mss.addProperty("EnableAutoLogin", false);
        mss.addProperty("RestrictModifiedDevices", false);
        account.add("MobileSecuritySettings", mss);
        u.add("Account", account);
        JsonArray roles = new JsonArray();
        roles.add("CanCreateFolders");
        u.add("Roles", roles);
        return u;
    }

    private static JsonObject obj(String type, String url, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("odata.type", T + type);
        o.addProperty("url", url);
        o.addProperty("Id", id);
        return o;
    }

    private static JsonObject feed(JsonArray a, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("odata.type", T + "ODataFeed");
        o.addProperty("odata.count", a.size());
        o.add("value", a);
        return o;
    }

    private static String date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    // ---- HTTP helpers ----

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

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void json(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", new Gson().toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code == 404 ? "NotFound" : String.valueOf(code));
        JsonObject m = new JsonObject();
        m.addProperty("lang", "en-US");
        m.addProperty("value", message);
        o.add("message", m);
        json(ex, code, o);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, code == 204 || body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}

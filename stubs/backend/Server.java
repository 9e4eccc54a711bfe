package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Store.Comment;
import backend.Store.Item;
import backend.Store.Chat;
import backend.Store.User;

import static backend.Json.o;

/**
 * The stand-in for the app's REST server, on 127.0.0.1. Paths are those that the app appends to
 * Global.SERVER_URL; a trailing ".json" is ignored, and number segments (or an empty one) are ids. Every reply is
 * computed from the {@link Store}. Uploaded images go to a temp folder and are served at uploads/NAME.
 */
public class Server {

    private static final int PAGE = 10;
    private static final String[] EVENT = {"name", "description", "location", "venue", "latitude", "longitude"};

    private final HttpServer http;
    private final Store store = new Store();
    private final File uploads;

    /** One request: its path key (ids replaced by "{}"), the ids, query and body fields, files and caller. */
    private static class Req {
        String key;
        final List<String> ids = new ArrayList<>();
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> files = new HashMap<>();
        User me;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        List<String> files(String k) {
            return files.getOrDefault(k, new ArrayList<>());
        }
    }

    private Server(int port) throws IOException {
        uploads = Files.createTempDirectory("backend-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        store.base = url();
    }

    /** Starts a server on the port, 0 for any free one. */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for Global.SERVER_URL. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** Keeps a PNG as an upload would be kept, for tests and tries; returns the URL it is served at. */
    public String upload(byte[] png) throws IOException {
        String saved = "img" + store.nextId() + ".png";
        Files.write(new File(uploads, saved).toPath(), png);
        return url() + "uploads/" + saved;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend at " + s.url());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            if (path.startsWith("uploads/")) {
                File f = new File(uploads, new File(path.substring(8)).getName());
                if (f.isFile()) {
                    out = Files.readAllBytes(f.toPath());
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else {
                    code = 404;
                    out = new byte[0];
                }
            } else {
                Req r = new Req();
                StringBuilder key = new StringBuilder();
                String[] segs = path.split("/", -1);
                for (int i = 0; i < segs.length; i++) {
                    String s = segs[i];
                    if (i == segs.length - 1 && s.endsWith(".json")) {
                        s = s.substring(0, s.length() - 5);
                    }
                    if (s.matches("\\d+") || (s.isEmpty() && i > 0 && i < segs.length - 1)) {
                        r.ids.add(s);
                        s = "{}";
                    }
                    key.append(i > 0 ? "/" : "").append(s);
                }
                r.key = key.toString();
                form(r.p, ex.getRequestURI().getRawQuery());
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/form-data")) {
                    multipart(r, body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
                } else {
                    form(r.p, new String(body, StandardCharsets.UTF_8));
                }
                String reply;
                synchronized (store) {
                    r.me = store.users.get(store.tokens.get(r.p("access_token")));
                    reply = dispatch(r);
                }
                if (reply == null) {
                    code = 404;
                    reply = fail("Not found");
                }
                out = reply.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = fail(String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Adds the fields of a query string or form body ("a=1&b=2&", URL-encoded). */
    private static void form(Map<String, String> p, String s) {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            if (!kv.isEmpty()) {
                int i = kv.indexOf('=');
                p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Parses multipart/form-data: text parts into the fields, file parts saved and kept as their URLs. */
    private void multipart(Req r, byte[] body, String boundary) throws IOException {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String b = "--" + boundary;
        int i = s.indexOf(b);
        while (i >= 0 && !s.startsWith("--", i + b.length())) {
            int start = s.indexOf("\r\n", i) + 2;
            int end = s.indexOf("\r\n" + b, start);
            if (end < 0) {
                break;
            }
            int h = s.indexOf("\r\n\r\n", start);
            String head = s.substring(start, h);
            byte[] content = s.substring(h + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file == null) {
                r.p.put(name, text(content));
            } else if (!file.isEmpty()) {
                int dot = file.lastIndexOf('.');
                String saved = "img" + store.nextId() + (dot < 0 ? ".jpg" : file.substring(dot).toLowerCase(Locale.US));
                Files.write(new File(uploads, saved).toPath(), content);
                r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(url() + "uploads/" + saved);
            }
            i = end + 2;
        }
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A text part: UTF-8 when it is valid UTF-8, else ISO-8859-1 (httpmime's default for a plain StringBody). */
    private static String text(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, StandardCharsets.ISO_8859_1);
        }
    }

    private static String ok(Object... kv) {
        Map<String, Object> m = o("status", "true");
        m.putAll(o(kv));
        return Json.write(m);
    }

    private static String fail(String message) {
        return Json.write(o("status", "false", "message", message));
    }

    // ---- dispatcher ----

    private String dispatch(Req r) {
        switch (r.key) {
            case "user/login":
                return login(r);
            case "user/register":
                return register(r);
            case "user/forgot/password":
                return store.byEmail(r.p("email")) == null ? fail("This email is not registered")
                        : ok("message", "Password reset instructions have been sent to your email");
        }
        if (r.me == null) {
            return fail("Invalid access token");
        }
        switch (r.key) {
            case "user/logout":
                store.tokens.remove(r.p("access_token"));
                return ok("message", "Logged out successfully");
            case "user/add/settings":
                for (String k : r.me.settings.keySet()) {
                    if (r.p.containsKey(k)) {
                        r.me.settings.put(k, r.p(k));
                    }
                }
                return ok("data", r.me.settings);
            case "admin/contact":
                store.contacts.add(o("user_id", r.me.id, "email", r.p("email"), "type", r.p("type"),
                        "description", r.p("description")));
                return ok("message", "Thank you for contacting us");
            case "user/get/{}":
                return profile(r);
            case "user/update/profile":
                store.setProfile(r.me, r.p);
                for (String img : r.files("profile_image")) {
                    r.me.p.put("image", img);
                }
                return ok("message", "Profile updated successfully", "data", store.user(r.me));
            case "search/analytics":
                store.searches.add(store.ids(r.p("users")));
                return users(r);
            case "user/all":
                return users(r);
            case "notification/all":
                return ok("data", store.notes.getOrDefault(r.me.id, new ArrayList<>()));

            case "post/all":
            case "event/all":
                return page(r, r.key.substring(0, r.key.indexOf('/')));
            case "fundraiser/all":
                return page(r, "fundraiser");
            case "search/posts-by-hashtag":
            case "search/events-by-keyword":
            case "search/fundraiser-by-keyword":
                return search(r);
            case "post/create":
            case "event/create":
                return create(r, r.key.substring(0, r.key.indexOf('/')));
            case "post/get/{}":
            case "event/get/{}":
            case "fundraiser/get/{}":
                return get(r, r.key.substring(0, r.key.indexOf('/')));
            case "post/{}/like":
            case "event/{}/like":
            case "fundraiser/{}/like":
                return like(r, r.key.substring(0, r.key.indexOf('/')));
            case "post/{}/all/likes":
            case "event/{}/all/likes":
            case "fundraiser/{}/all/likes":
                return likes(r, r.key.substring(0, r.key.indexOf('/')));
            case "post/{}/delete":
            case "event/{}/delete":
                return delete(r, r.key.substring(0, r.key.indexOf('/')));
            case "post/{}/update":
            case "event/{}/update":
                return update(r, r.key.substring(0, r.key.indexOf('/')));
            case "event/{}/attend":
                return attend(r);
            case "event/{}/get/rsvp":
                return rsvpLists(r);
            case "fundraiser/{}/get/donors":
                return donors(r);

            case "comment/get/all":
                return comments(r, "post", "feed_id");
            case "event/comment/get/all":
                return comments(r, "event", "event_id");
            case "fundraiser/comment/get/all":
                return comments(r, "fundraiser", "fundraiser_id");
            case "comment/post":
                return comment(r, "post", "post_id", true);
            case "event/comment/post":
                return comment(r, "event", "event_id", true);
            case "fundraiser/comment/post":
                return comment(r, "fundraiser", "fundraiser_id", false);
            case "comment/edit/{}":
            case "event/comment/edit/{}":
            case "fundraiser/comment/edit/{}":
                return editComment(r);
            case "comment/delete/{}":
            case "event/comment/delete/{}":
            case "fundraiser/comment/delete/{}":
                return deleteComment(r);

            case "chat/send/invite":
                return invite(r);
            case "chat/get/threads":
                return threads(r);
            case "chat/my/users":
                return chatUsers(r);
            case "chat/thread/{}/details":
            case "chat/{}/send/message":
            case "chat/{}/block/user":
            case "chat/{}/accept/invite":
            case "chat/{}/add/people":
            case "chat/{}/add/group-name":
            case "chat/{}/get/group-users":
                return chat(r);
            default:
                return null;
        }
    }

    // ---- accounts ----

    private String login(Req r) {
        User u = store.byEmail(r.p("email"));
        if (u == null) {
            return fail("This email is not registered");
        }
        if (!u.hash.equals(Store.hash(r.p("password"), u.salt))) {
            return fail("Incorrect password");
        }
        if (u.deleted) {
            return fail("Your account has been deactivated. Please contact Admin");
        }
        u.device = r.p("android_device_token");
        Map<String, Object> d = store.user(u);
        d.put("access_token", store.token(u.id));
        return ok("message", "Login successful", "data", d);
    }

    /** Email sign-up (multipart), or Facebook / LinkedIn sign-in (a form with fb_id and linkedin_id). */
    private String register(Req r) {
        User u = store.byEmail(r.p("email"));
        if (r.p.containsKey("fb_id") || r.p.containsKey("linkedin_id")) {
            if (u == null) {
                u = store.users.get(store.addUser(r.p("email"), null, r.p("first_name")));
                store.setProfile(u, r.p);
            }
            if (u.deleted) {
                return Json.write(o("status", "false", "message",
                        "Your account has been deactivated. Please contact Admin", "data", o()));
            }
            u.device = r.p("android_device_token");
            Map<String, Object> d = store.user(u);
            d.put("is_new_user", "2");
            d.put("access_token", store.token(u.id));
            return ok("message", "Login successful", "data", d);
        }
        if (u != null) {
            return fail("This email is already registered");
        }
        u = store.users.get(store.addUser(r.p("email"), r.p("password"), r.p("first_name")));
        store.setProfile(u, r.p);
        for (String img : r.files("profile_image")) {
            u.p.put("image", img);
        }
        return ok("message", "Registration successful. Please log in.", "data", o("id", u.id));
    }

    private String profile(Req r) {
        User u = store.users.get(r.ids.get(0));
        if (u == null || u.deleted) {
            return Json.write(o("status", u == null ? "false" : "true", "isDeleted", "true", "isAdmin", "false",
                    "chatFlag", "0"));
        }
        Map<String, Object> d = store.user(u);
        d.put("activities", store.activities(u, r.me));
        d.put("universities", store.universities(u));
        return ok("isDeleted", "false", "isAdmin", String.valueOf(u.admin), "chatFlag", store.chatFlag(r.me, u),
                "data", d);
    }

    /** user/all gives everyone; search/analytics the users named in "users". */
    private String users(Req r) {
        List<Object> l = new ArrayList<>();
        List<String> only = r.p.containsKey("users") ? store.ids(r.p("users")) : null;
        for (User u : store.users.values()) {
            if (!u.deleted && (only == null || only.contains(u.id))) {
                l.add(store.user(u));
            }
        }
        return ok("count", l.size(), "data", l);
    }

    // ---- posts, events, fundraisers ----

    private Item item(Req r, String kind) {
        return store.item(kind, r.ids.isEmpty() ? "" : r.ids.get(0));
    }

    private static String missing(String kind) {
        return fail("This " + kind + " is no longer available");
    }

    /** Pages of 10, newest first; "false" past the last page (fundraisers come in one page). */
    private String page(Req r, String kind) {
        List<Item> all = store.list(kind);
        int page = r.p.containsKey("page") ? Integer.parseInt(r.p("page")) : 1;
        int from = (page - 1) * PAGE;
        List<Object> l = new ArrayList<>();
        for (int i = from; i < all.size() && (kind.equals("fundraiser") || i < from + PAGE); i++) {
            l.add(store.item(all.get(i), r.me));
        }
        if (l.isEmpty()) {
            return Json.write(o("status", "false", "message", "No " + kind + " found", "data", l));
        }
        return ok("data", l);
    }

    private String search(Req r) {
        String kind = r.key.contains("posts") ? "post" : r.key.contains("events") ? "event" : "fundraiser";
        String q = (kind.equals("post") ? r.p("tag").replace("#", "") : r.p("q")).trim().toLowerCase(Locale.US);
        List<Object> l = new ArrayList<>();
        for (Item it : store.list(kind)) {
            boolean hit = false;
            if (kind.equals("post")) {
                for (String t : it.tags) {
                    hit |= t.substring(1).equalsIgnoreCase(q);
                }
            } else {
                hit = String.join(" ", it.f.values()).toLowerCase(Locale.US).contains(q);
            }
            if (hit) {
                l.add(store.item(it, r.me));
            }
        }
        if (l.isEmpty()) {
            return Json.write(o("status", "false", "message", "No result found", "count", "0", "data", l));
        }
        return ok("message", l.size() + " found", "count", l.size(), "data", l);
    }

    private String create(Req r, String kind) {
        Item it = store.newItem(kind, r.me.id);
        if (kind.equals("post")) {
            for (String k : new String[]{"description", "url", "type", "link_title", "link_description",
                    "link_image"}) {
                it.f.put(k, r.p(k));
            }
            it.images.addAll(r.files("image[]"));
            it.tags = store.tags(r.p("hashtag"));
            store.act(r.me, it, "shared");
        } else {
            for (String k : EVENT) {
                it.f.put(k, r.p(k));
            }
            it.images.addAll(r.files("image"));
            when(it, r);
            store.act(r.me, it, "created");
        }
        return ok("message", (kind.equals("post") ? "Post" : "Event") + " created successfully",
                "data", store.item(it, r.me));
    }

    /** Event dates come as "d-M-yyyy" and times as "HH:mm"; they go out as "dd MMM, yyyy" and "HH:mm". */
    private static void when(Item it, Req r) {
        for (String s : new String[]{"start", "end"}) {
            String d = r.p(s + "_date").trim();
            if (!d.isEmpty() || !it.f.containsKey("new_" + s + "_date")) {
                Date date = Store.parse(d, "d-M-yyyy");
                it.f.put("new_" + s + "_date",
                        date == null ? d : Store.format(date, "dd MMM, yyyy"));
                it.f.put("new_" + s + "_time", r.p(s + "_time").trim());
            }
        }
        Date end = Store.parse(it.f.get("new_end_date") + " " + it.f.get("new_end_time"),
                "dd MMM, yyyy HH:mm");
        it.until = end == null ? Long.MAX_VALUE : end.getTime();
    }

    private String get(Req r, String kind) {
        Item it = item(r, kind);
        if (it == null) {
            return missing(kind);
        }
        if (!kind.equals("fundraiser")) {
            return ok("data", store.item(it, r.me));
        }
        return ok("data", store.item(it, r.me), "donors", donorList(it));
    }

    private String like(Req r, String kind) {
        Item it = item(r, kind);
        if (it == null) {
            return missing(kind);
        }
        if (!r.p("status").equals("1")) {
            it.likes.remove(r.me.id);
        } else if (it.likes.add(r.me.id)) {
            store.act(r.me, it, "liked");
        }
        return ok("message", r.p("status").equals("1") ? "Liked" : "Unliked", "total_likes", it.likes.size());
    }

    private String likes(Req r, String kind) {
        Item it = item(r, kind);
        if (it == null) {
            return missing(kind);
        }
        List<Object> l = new ArrayList<>();
        for (String u : it.likes) {
            l.add(o("id", u, "user", store.brief(store.users.get(u))));
        }
        return ok("data", l);
    }

    private String delete(Req r, String kind) {
        Item it = item(r, kind);
        if (it == null) {
            return missing(kind);
        }
        if (!r.me.id.equals(it.owner)) {
            return fail("You can only delete your own " + kind);
        }
        store.remove(it);
        return ok("message", (kind.equals("post") ? "Post" : "Event") + " deleted successfully");
    }

    /** Edits a post (description, hashtags) or an event (multipart fields); with "invities", invites to the event. */
    private String update(Req r, String kind) {
        Item it = item(r, kind);
        if (it == null) {
            return missing(kind);
        }
        if (r.p.containsKey("invities")) {
            for (String u : store.ids(r.p("invities"))) {
                if (it.invited.add(u)) {
                    store.note(u, r.me, "event_invite", it.f.get("name"), it);
                }
            }
            return ok("message", "Invitation sent");
        }
        if (!r.me.id.equals(it.owner)) {
            return fail("You can only edit your own " + kind);
        }
        if (kind.equals("post")) {
            it.f.put("description", r.p("description"));
            it.tags = store.tags(r.p("hashtags"));
            return ok("message", "Post updated successfully");
        }
        for (String k : EVENT) {
            if (r.p.containsKey(k) && !((k.equals("latitude") || k.equals("longitude")) && r.p(k).isEmpty())) {
                it.f.put(k, r.p(k));
            }
        }
        if (!r.files("image").isEmpty()) {
            it.images.clear();
            it.images.addAll(r.files("image"));
        }
        when(it, r);
        return ok("message", "Event updated successfully");
    }

    /** RSVP: status 1 going, 2 not going, 3 interested, 0 clear. */
    private String attend(Req r) {
        Item it = item(r, "event");
        if (it == null) {
            return missing("event");
        }
        if (it.until < System.currentTimeMillis()) {
            return fail("This event has expired");
        }
        String s = r.p("status");
        if (s.equals("1") || s.equals("2") || s.equals("3")) {
            if (!s.equals(it.rsvp.put(r.me.id, s))) {
                store.note(it.owner, r.me, "event_attend", it.f.get("name"), it);
                store.act(r.me, it, "RSVPed to");
            }
        } else {
            it.rsvp.remove(r.me.id);
        }
        return ok("message", "Your RSVP is saved", "data", store.rsvp(it, r.me));
    }

    private String rsvpLists(Req r) {
        Item it = item(r, "event");
        if (it == null) {
            return missing("event");
        }
        Map<String, Object> d = o("going", new ArrayList<>(), "notgoing", new ArrayList<>(),
                "interested", new ArrayList<>());
        String[] keys = {"", "going", "notgoing", "interested"};
        for (Map.Entry<String, String> e : it.rsvp.entrySet()) {
            @SuppressWarnings("unchecked")
            List<Object> l = (List<Object>) d.get(keys[Integer.parseInt(e.getValue())]);
            l.add(o("user", store.brief(store.users.get(e.getKey()))));
        }
        return ok("data", d);
    }

    private List<Object> donorList(Item it) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, Long> e : it.donors.entrySet()) {
            Map<String, Object> m = store.brief(store.users.get(e.getKey()));
            m.put("amount", e.getValue());
            l.add(m);
        }
        return l;
    }

    private String donors(Req r) {
        Item it = item(r, "fundraiser");
        return it == null ? missing("fundraiser") : ok("data", donorList(it));
    }

    // ---- comments ----

    private String comments(Req r, String kind, String idKey) {
        Item it = store.item(kind, r.p(idKey));
        return it == null ? missing(kind) : ok("data", store.comments(it));
    }

    /** The post and event screens send the comment URL-encoded, the fundraiser screen as typed. */
    private String comment(Req r, String kind, String idKey, boolean encoded) {
        Item it = store.item(kind, r.p(idKey));
        if (it == null) {
            return missing(kind);
        }
        store.addComment(it, r.me, encoded ? dec(r.p("comment")) : r.p("comment"), store.ids(r.p("tagged_users")));
        return ok("message", "Comment posted", "data", store.comments(it));
    }

    /** Edits come as typed. */
    private String editComment(Req r) {
        Comment c = store.comments.get(r.ids.get(0));
        if (c == null || !c.user.equals(r.me.id)) {
            return fail("You can only edit your own comment");
        }
        c.text = r.p("comment");
        c.tagged = store.ids(r.p("tagged_users"));
        return ok("message", "Comment updated successfully");
    }

    /** Your own comment, or any comment on your own item. The app reads "msg". */
    private String deleteComment(Req r) {
        Comment c = store.comments.get(r.ids.get(0));
        if (c == null || !(c.user.equals(r.me.id) || r.me.id.equals(c.item.owner))) {
            return Json.write(o("status", "false", "msg", "You can not delete this comment"));
        }
        c.item.comments.remove(c);
        store.comments.remove(c.id);
        return ok("msg", "Comment deleted successfully");
    }

    // ---- chat ----

    /** "Say Hi!": a pending one-to-one thread holding a "Hi!" from the sender, until the other accepts. */
    private String invite(Req r) {
        User to = store.users.get(r.p("receiver"));
        if (to == null || to.deleted || to == r.me) {
            return fail("User not found");
        }
        Chat t = store.pair(r.me.id, to.id);
        if (t != null && !t.state.equals("rejected")) {
            return fail(t.state.equals("pending") ? "Request already sent" : "You are already connected");
        }
        if (t == null) {
            t = store.newThread(List.of(r.me.id, to.id), false);
        }
        t.state = "pending";
        t.inviter = r.me.id;
        store.send(t, r.me.id, "Hi!");
        return ok("message", "Request sent");
    }

    private String threads(Req r) {
        List<Chat> l = new ArrayList<>();
        for (Chat t : store.threads.values()) {
            if (t.members.contains(r.me.id) && !t.state.equals("rejected")) {
                l.add(t);
            }
        }
        l.sort((a, b) -> Long.compare(last(b), last(a)));
        List<Object> out = new ArrayList<>();
        for (Chat t : l) {
            out.add(store.thread(t, r.me));
        }
        return ok("threads", out);
    }

    private static long last(Chat t) {
        return t.msgs.isEmpty() ? 0 : Long.parseLong(t.msgs.get(t.msgs.size() - 1)[2]);
    }

    /** The people one has an open one-to-one chat with. */
    private String chatUsers(Req r) {
        List<Object> l = new ArrayList<>();
        for (Chat t : store.threads.values()) {
            if (!t.isGroup && !t.blocked && t.state.equals("accepted") && t.members.contains(r.me.id)) {
                for (String m : t.members) {
                    if (!m.equals(r.me.id)) {
                        l.add(store.brief(store.users.get(m)));
                    }
                }
            }
        }
        return ok("data", l);
    }

    private String chat(Req r) {
        Chat t = store.threads.get(r.ids.get(0));
        if (t == null || !t.members.contains(r.me.id)) {
            return fail("Error while sending message.");
        }
        switch (r.key.substring(r.key.lastIndexOf('/') + 1)) {
            case "details":
                t.unread.put(r.me.id, 0);
                List<Object> msgs = new ArrayList<>();
                for (String[] m : t.msgs) {
                    Date at = new Date(Long.parseLong(m[2]));
                    msgs.add(o("body", Store.b64(m[1]),
                            "sent_at", Store.format(at, "hh:mm a"),
                            "created_at_date", Store.format(at, "dd MMMM yyyy"),
                            "sender", store.brief(store.users.get(m[0]))));
                }
                List<String> others = new ArrayList<>(t.members);
                others.remove(r.me.id);
                return ok("data", o("id", t.id, "is_group", String.valueOf(t.isGroup),
                        "is_blocked", String.valueOf(t.blocked), "receiver_id", String.join(",", others),
                        "receiver_name", store.threadName(t, r.me), "group_name", store.threadName(t, r.me),
                        "chat_status", store.chatStatus(t, r.me), "messages", msgs));
            case "message":
                if (!t.state.equals("accepted") || t.blocked || r.p("body").trim().isEmpty()) {
                    return fail("Error while sending message.");
                }
                store.send(t, r.me.id, r.p("body").trim());
                return ok("message", "Message sent");
            case "user":
                t.blocked = r.p("status").equals("2");
                return ok("message", t.blocked ? "User blocked" : "User unblocked");
            case "invite":
                if (!t.state.equals("pending") || r.me.id.equals(t.inviter)) {
                    return fail("There is no request to answer");
                }
                t.state = r.p("status").equals("1") ? "accepted" : "rejected";
                return ok("message", t.state.equals("accepted") ? "Request accepted" : "Request rejected");
            case "people":
                Chat g = t.isGroup ? t : store.newThread(t.members, true);
                for (String u : store.ids(r.p("users"))) {
                    if (!g.members.contains(u)) {
                        g.members.add(u);
                    }
                }
                return ok("message", "People added", "data", o("id", g.id, "thread_name", store.threadName(g, r.me)));
            case "group-name":
                t.group = r.p("group_name").trim();
                return ok("message", "Group name updated");
            default:
                List<Object> l = new ArrayList<>();
                for (String m : t.members) {
                    l.add(store.brief(store.users.get(m)));
                }
                return ok("data", l);
        }
    }
}

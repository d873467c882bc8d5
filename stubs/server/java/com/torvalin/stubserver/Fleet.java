// Stands in for the maker's fleet server (its back end): users, tokens, cookies, stored files and the records its
// request aliases answer with, read from server-data/*.json. One data-driven mechanism: a rule per alias names a
// table, how rows are picked from the request's parameters, and whether it lists, reads or writes them; a few
// "op"s compute answers (live vehicles, trips, history, reports, job buckets).
package com.torvalin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the data files into in-memory rules, tables and users, then serves three kinds of calls:
 * HTTP login, upload and download, socket requests by alias, and timed live pushes. A socket
 * request goes from answer to run, which selects rows through query and matches, shapes them with
 * out and wrap, or changes tables through write and assign. Every value a rule names is resolved
 * by ref, from the parameters, the user, a parent row or the clock. login maps a new token to the
 * user object, user(token) gives that object back for later calls, and visible() with each row's
 * _user field limits what that user sees. Every public method except the constructor is
 * synchronized, so ticks, writes and reads reach the shared tables one at a time.
 */
public class Fleet {
    /**
     * Joins the fields of each LOC, WEATHER and FUELLEVEL message that tick builds.
     */
    static final String SEP = "\u00b9";
    /**
     * Files are read in this order: a rule or table with the same name in a later file replaces
     * the earlier one, while users from every file are appended.
     */
    private static final String[] FILES = {"users.json", "map.json", "families.json", "aliases.json"};
    /**
     * Matches ${d}, ${d+N} and ${d-N}; group 1 is the signed day offset, or null for a bare ${d}.
     */
    private static final Pattern DAY = Pattern.compile("\\$\\{d([+-]\\d+)?\\}");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Maps each alias to its rule, merged from every data file; tick also reads privateDIN from
     * the VLIST_REFERSH rule here.
     */
    private final JsonObject rules = new JsonObject();
    /**
     * Maps each table name to its rows; rows are shared JsonObjects, so write and tick change them
     * in place and later queries see the change.
     */
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    /**
     * Maps each auth token to its user object; the shown code only adds entries, so a token stays
     * valid as long as this object lives.
     */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /**
     * Maps each remember-me cookie to its user; an entry is added when a password login asks for
     * one, and a cookie login reuses the same cookie.
     */
    private final Map<String, JsonObject> cookies = new HashMap<>();
    /**
     * Maps each fID to the file's bytes; the matching row of the files table holds the metadata
     * and the _user owner that download checks.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Counts tick calls; the count varies the simulated speed and temperature and picks every
     * fourth tick for WEATHER and FUELLEVEL.
     */
    private int ticks;

    public Fleet() {
        for (String name : FILES) {
            JsonObject f = JsonParser.parseString(read(name)).getAsJsonObject();
            if (f.has("users")) f.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
            if (f.has("rules")) f.getAsJsonObject("rules").entrySet().forEach(e -> rules.add(e.getKey(), e.getValue()));
            if (f.has("tables")) f.getAsJsonObject("tables").entrySet().forEach(e -> tables.put(e.getKey(), e.getValue().getAsJsonArray()));
        }
        // Must run after every file is loaded, because it reads the tripDays and tripTemplates
        // tables.
        makeTrips();
        for (JsonElement e : table("files")) {
            JsonObject r = e.getAsJsonObject();
            // remove takes the text out of the row, so it is kept only once, as bytes; a row
            // without _content gets an empty byte array.
            files.put(text(r.get("fID")), text(r.remove("_content")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's text with ${d}, ${d-1}, ${d+2} replaced by that day's date (yyyy-MM-dd), so data stays recent. */
    private static String read(String name) {
        // A missing resource gives a null stream, so readAllBytes throws the NullPointerException
        // caught below and loading fails with the file's name.
        try (InputStream in = Fleet.class.getResourceAsStream("/server-data/" + name)) {
            Matcher m = DAY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // appendReplacement copies the text between matches; an inserted date holds no $ or
            // backslash, so it needs no quoting.
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                // Long.parseLong accepts the leading sign, so ${d+2} gives the day after tomorrow
                // and ${d-1} gives yesterday.
                long plus = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
                m.appendReplacement(sb, LocalDate.now().plusDays(plus).toString());
            }
            return m.appendTail(sb).toString();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("server-data/" + name + " not readable", e);
        }
    }

    // ---------------------------------------------------------------- login, tokens, files (HTTP)

    public synchronized JsonObject login(JsonObject request) {
        // Checks the credentials or cookie, then the licence for the requested app, then the bound
        // device; each later failure replaces the earlier deny reason, and passing all three
        // issues a new token.
        JsonObject p = obj(request, "parameters");
        boolean byCookie = "LOGINMOBILEAPPSCOOKIE".equals(text(request.get("alias")));
        JsonObject u = null;
        String deny = "INVALID_LOGIN_USERNAME_PASSWORD";
        String why = "Wrong user name or password.";
        if (byCookie) {
            u = cookies.get(text(p.get("loginCookie")));
            why = "Your login has expired, please log in again.";
        } else {
            // The user name is compared without case and the password exactly; the loop does not
            // stop at a match, so the last matching user wins.
            for (JsonObject c : users) {
                if (text(c.get("username")).equalsIgnoreCase(text(p.get("txtUsername")))
                        && text(c.get("password")).equals(text(p.get("txtPassword")))) u = c;
            }
        }
        String app = text(p.get("ObjectKey"));
        // A user without objectKeys holds none, so has() is false and the login is refused as
        // NO_LICENCE.
        if (u != null && !has(u.get("objectKeys"), app)) {
            u = null;
            deny = "NO_LICENCE";
            why = "This user has no licence for " + app + ".";
        }
        // Read from the parameters at metaData.data.deviceId; only users with deviceIds are bound,
        // and all others may log in from any device.
        String device = text(ref("metaData.data.deviceId", p, null, null));
        if (u != null && u.has("deviceIds") && !has(u.get("deviceIds"), device)) {
            u = null;
            deny = "WRONG_DEVICE";
            why = "This user is bound to another device.";
        }
        JsonObject item = new JsonObject();
        if (u == null) {
            item.addProperty("result", "0");
            item.addProperty("denydesc", deny);
            item.addProperty("displayText", why);
        } else {
            // Each login gets a new token; earlier tokens of the same user stay in the map.
            String token = UUID.randomUUID().toString();
            tokens.put(token, u);
            // A cookie login hands back the cookie it used; a password login returns a new cookie
            // only when chkRemember is true, and an empty text otherwise.
            String cookie = byCookie ? text(p.get("loginCookie")) : "";
            if (!byCookie && p.has("chkRemember") && p.get("chkRemember").getAsBoolean()) {
                cookie = UUID.randomUUID().toString();
                cookies.put(cookie, u);
            }
            item.addProperty("result", "1");
            item.addProperty("authToken", token);
            item.addProperty("loginCookie", cookie);
            // User fields that are absent are added as JSON null.
            for (String k : new String[]{"userid", "chatid", "GPSDriverID", "ChatName", "UserFirstLastName"}) item.add(k, u.get(k));
            item.addProperty("denydesc", "");
            item.addProperty("displayText", "");
        }
        // Refusals and successes both answer under data.item, with result 0 or 1.
        return nest("data.item", item);
    }

    public synchronized JsonObject user(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Stores an upload; returns {fID, FileName}, or null for a token this server did not issue. */
    public synchronized String[] store(String token, String fileName, byte[] bytes) {
        // Only tokens issued by login are accepted. The new fID is one above the largest numeric
        // fID, and fileExt is the text after the last dot, so a.tar.gz gives gz and a name without
        // a dot gives an empty extension.
        JsonObject u = user(token);
        if (u == null) return null;
        JsonObject row = new JsonObject();
        row.addProperty("fID", nextId(table("files"), "fID"));
        row.addProperty("fileName", fileName);
        row.addProperty("fileExt", fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "");
        row.addProperty("imgUrl", "/UploadHandler.ashx?fID=" + text(row.get("fID")));
        // _user ties the row to the uploader, so visible() lets only that user download it.
        row.add("_user", u.get("userid"));
        table("files").add(row);
        files.put(text(row.get("fID")), bytes);
        return new String[]{text(row.get("fID")), fileName};
    }

    /** TMSFILEDOWNLOAD: the stored bytes, or none for an unknown file or token. */
    public synchronized byte[] download(JsonObject request) {
        // An unknown or missing token leaves u null, so no row passes the test below and the empty
        // array is returned.
        JsonObject u = user(text(request.get("authToken")));
        String fid = text(ref("parameters.fid", request, null, null));
        for (JsonElement e : table("files")) {
            if (u != null && fid.equals(text(e.getAsJsonObject().get("fID"))) && visible(e.getAsJsonObject(), u)) return files.get(fid);
        }
        return new byte[0];
    }

    // ---------------------------------------------------------------- socket requests

    /** The payload after "N;" for a request of this alias. */
    public synchronized String answer(String alias, JsonElement parameters, JsonObject user) {
        JsonObject rule = rules.has(alias) ? rules.getAsJsonObject(alias) : null;
        if (rule == null) return "EXCEPTION_SERVERSIDE";
        // Missing or non-object parameters become an empty object, so every reference into them
        // gives null and the match conditions that use them are skipped.
        JsonObject p = parameters != null && parameters.isJsonObject() ? parameters.getAsJsonObject() : new JsonObject();
        try {
            JsonObject result = run(rule, p, user);
            // The rule has already run at this point, so a rule with a fixed "text" answer still
            // makes its writes.
            if (rule.has("text")) return text(rule.get("text"));
            // run returns null only for op one when no row matched.
            if (result == null) return "EXCEPTION_SERVERSIDE";
            return result.toString();
        } catch (RuntimeException e) {
            // Any runtime failure inside the rule, such as a NumberFormatException from num, gives
            // the same answer as an unknown alias.
            return "EXCEPTION_SERVERSIDE";
        }
    }

    private JsonObject run(JsonObject rule, JsonObject p, JsonObject u) {
        String op = rule.has("op") ? text(rule.get("op")) : "list";
        // && binds before ||: add is always fresh, and put is fresh when the value at the rule's
        // id path in the request is empty, so a put without that id creates a row. Fresh rules and
        // rules without a table skip the query.
        boolean fresh = op.equals("add") || op.equals("put") && rule.has("id") && text(ref(text(rule.get("id")), p, u, null)).isEmpty();
        List<JsonObject> rows = fresh || !rule.has("table") ? new ArrayList<>() : query(rule, p, u, null);
        switch (op) {
            case "list":
                if (rule.has("flat")) { // the rows nested in the first row, e.g. the statuses allowed from an order's status
                    // A rule with no matching rows sends an empty array; a first row without the
                    // flat field sends JSON null, because nest turns null into JSON null.
                    return wrap(rule, rows.isEmpty() ? new JsonArray() : out(rows.get(0), rule, p, u).get(text(rule.get("flat"))), rows.size(), u);
                }
                // wrap gets the number of matched rows, which an extra field of $count reports.
                return wrap(rule, outs(rows, rule, p, u), rows.size(), u);
            case "one":
                // When no row matched this gives null, which answer turns into
                // EXCEPTION_SERVERSIDE.
                return rows.isEmpty() ? null : wrap(rule, out(rows.get(0), rule, p, u), 1, u);
            case "set": case "add": case "put": case "del":
                return write(op, rule, rows, p, u);
            case "vehicles":
                JsonObject item = new JsonObject();
                // The dins sub-spec is queried with the same parameters and user; privateDIN is
                // copied from the rule, the same number tick uses to skip private vehicles.
                item.add("dindescr", nest("item", outs(query(obj(rule, "dins"), p, u, null), rule, p, u)));
                item.add("privateDIN", rule.get("privateDIN"));
                item.add("vlist", nest("item", outs(rows, rule, p, u)));
                return nest("data.item", item);
            case "time":
                JsonObject t = new JsonObject();
                t.addProperty("currentDateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")));
                return nest("data.item", t);
            case "location":
                return location(p, u);
            case "jobOrders":
                return jobOrders(rule, rows, p, u);
            default:
                // Every other op goes to trips, which handles travel and history and treats any
                // other op as a report.
                return trips(op, rule, rows, p, u);
        }
    }

    /**
     * Deletes, creates or updates rows of the rule's table and answers data.status and data.item.
     * For example, a set that matches nothing answers ERROR with item 0, a del of two rows answers
     * OK with item 2, and an add answers OK with the new row's id.
     */
    private JsonObject write(String op, JsonObject rule, List<JsonObject> rows, JsonObject p, JsonObject u) {
        JsonArray t = table(text(rule.get("table")));
        // By default the item is the number of matched rows, as text.
        String item = String.valueOf(rows.size());
        if (op.equals("del")) {
            // JsonArray.remove drops the first element equal to the row, and JsonObject equality
            // compares content.
            rows.forEach(t::remove);
        } else if (rows.isEmpty() && !op.equals("set")) {
            // A row is created when nothing matched, except for set; this also covers a put whose
            // id was given but found no row.
            JsonObject r = new JsonObject();
            assign(r, rule, p, u);
            String id = rule.has("id") ? text(rule.get("id")) : null;
            // The id field gets the next numeric id only when the request did not supply one.
            if (id != null && text(r.get(id)).isEmpty()) r.addProperty(id, nextId(t, id));
            // On a mine rule the new row belongs to the user who created it, so only that user
            // sees it later.
            if (rule.has("mine")) r.add("_user", u.get("userid"));
            t.add(r);
            item = id == null ? "1" : text(r.get(id));
        } else {
            // Every matched row is updated, not just the first; item then reports the first row's
            // id when the rule has an id.
            for (JsonObject r : rows) assign(r, rule, p, u);
            if (rule.has("id") && !rows.isEmpty()) item = text(rows.get(0).get(text(rule.get("id"))));
        }
        // also runs a follow-up set on another table, matched by its own spec, after any op
        // including del; its result is dropped.
        if (rule.has("also")) write("set", obj(rule, "also"), query(obj(rule, "also"), p, u, null), p, u);
        JsonObject d = new JsonObject();
        // add and put always report OK; other ops report ERROR when no row matched.
        d.addProperty("status", rows.isEmpty() && !op.equals("add") && !op.equals("put") ? "ERROR" : "OK");
        d.addProperty("item", item);
        return nest("data", d);
    }

    /** Sets the rule's "copy" fields (references, see ref) in the row; without "copy", or with "*", every parameter. */
    private void assign(JsonObject row, JsonObject rule, JsonObject p, JsonObject u) {
        // Parameters are copied first and the copy entries after them, so a copy entry wins over a
        // parameter of the same name. A copy reference that resolves to null, including any ^
        // reference here, leaves that field as it was.
        JsonObject copy = rule.has("copy") ? obj(rule, "copy") : new JsonObject();
        if (!rule.has("copy") || copy.has("*")) p.entrySet().forEach(e -> row.add(e.getKey(), e.getValue().deepCopy()));
        for (Map.Entry<String, JsonElement> e : copy.entrySet()) {
            if (e.getKey().equals("*")) continue;
            JsonElement v = ref(text(e.getValue()), p, u, null);
            if (v != null) row.add(e.getKey(), v.deepCopy());
        }
    }

    // ---------------------------------------------------------------- generic selection and shaping

    /** Rows of the spec's table the user may see and whose fields meet the spec's "match" against the request. */
    private List<JsonObject> query(JsonObject spec, JsonObject p, JsonObject u, JsonObject parent) {
        List<JsonObject> rows = new ArrayList<>();
        // With owned, a row passes only when the field named by owned holds the id of a vehicle
        // the user can see.
        Set<String> own = spec.has("owned") ? vehicleIds(u) : null;
        // table() creates an empty table for an unknown name, so a spec naming one matches
        // nothing.
        for (JsonElement e : table(text(spec.get("table")))) {
            JsonObject r = e.getAsJsonObject();
            if (visible(r, u) && (own == null || own.contains(text(r.get(text(spec.get("owned"))))))
                    && matches(spec, r, p, u, parent)) rows.add(r);
        }
        return rows;
    }

    /**
     * "match" keys: field (equal to one of the values), ~field (contains), >=field and <=field (text order, dates).
     * An empty value, ALL, or one of the spec's "any" values selects every row.
     */
    private boolean matches(JsonObject spec, JsonObject r, JsonObject p, JsonObject u, JsonObject parent) {
        JsonObject match = obj(spec, "match");
        // A spec without match accepts every row.
        if (match == null) return true;
        for (Map.Entry<String, JsonElement> m : match.entrySet()) {
            String key = m.getKey();
            String how = key.startsWith("~") ? "~" : key.startsWith(">=") || key.startsWith("<=") ? key.substring(0, 2) : "";
            JsonElement want = ref(text(m.getValue()), p, u, parent);
            String w = text(want);
            // A parameter the request lacks also skips its condition, because text(null) is empty.
            if (w.isEmpty() || w.equalsIgnoreCase("ALL") || has(spec.get("any"), w)) continue;
            // T becomes a space on both sides, so an ISO date-time compares with a yyyy-MM-dd
            // HH:mm:ss text.
            String have = text(r.get(key.substring(how.length()))).replace('T', ' ');
            w = w.replace('T', ' ');
            boolean ok;
            switch (how) {
                case "~": ok = have.toLowerCase(Locale.ROOT).contains(w.toLowerCase(Locale.ROOT)); break;
                case ">=": ok = have.compareTo(w) >= 0; break;
                // A bare date used as the upper bound gets " 99" appended, so every time on that
                // day, 23:59 included, still sorts below it.
                case "<=": ok = have.compareTo(w.length() == 10 ? w + " 99" : w) <= 0; break;
                // A plain key matches when the row's field equals one wanted value, ignoring case:
                // a wanted array or a comma list such as 3,5 accepts either value, and an empty
                // array accepts no row.
                default: ok = has(want.isJsonArray() ? want : new JsonPrimitive(w), have);
            }
            if (!ok) return false;
        }
        return true;
    }

    private JsonArray outs(List<JsonObject> rows, JsonObject spec, JsonObject p, JsonObject u) {
        JsonArray a = new JsonArray();
        rows.forEach(r -> a.add(out(r, spec, p, u)));
        return a;
    }

    /** A row as sent: its "project"ion or its fields without the "_" ones, plus nested lists ("nest", key a.b allowed). */
    private JsonObject out(JsonObject r, JsonObject spec, JsonObject p, JsonObject u) {
        JsonObject o = new JsonObject();
        if (spec.has("project")) {
            // Projection values are references resolved against the row instead of the parameters,
            // so a dot path reads a row field, a missing field is sent as JSON null, and ^
            // references give null.
            obj(spec, "project").entrySet().forEach(e -> o.add(e.getKey(), ref(text(e.getValue()), r, u, null)));
        } else {
            // Fields starting with _ (such as _user, _path, _minutes and _private) stay on the
            // server.
            r.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
        }
        if (spec.has("nest")) {
            for (Map.Entry<String, JsonElement> n : obj(spec, "nest").entrySet()) {
                JsonObject child = n.getValue().getAsJsonObject();
                String[] keys = n.getKey().split("\\.");
                JsonObject at = o;
                // Missing objects along a dotted key are created, so the nest key a.b puts the
                // list at o.a.b.
                for (int i = 0; i < keys.length - 1; i++) {
                    if (!at.has(keys[i])) at.add(keys[i], new JsonObject());
                    at = at.getAsJsonObject(keys[i]);
                }
                // The child spec is queried with this row as the parent, so its match can refer to
                // the row's fields with ^.
                at.add(keys[keys.length - 1], outs(query(child, p, u, r), child, p, u));
            }
        }
        return o;
    }

    /** Puts the content at the rule's "wrap" path (default data.item) and its "extra" fields beside it. */
    private JsonObject wrap(JsonObject rule, JsonElement content, int count, JsonObject u) {
        // Example: path data.item, an extra {total: $count} and 3 rows give {data: {item: content,
        // total: "3"}}.
        String path = rule.has("wrap") ? text(rule.get("wrap")) : "data.item";
        JsonObject top = nest(path, content);
        JsonObject holder = top;
        String[] keys = path.split("\\.");
        // holder ends at the object that holds the last key, which is where the extras go.
        for (int i = 0; i < keys.length - 1; i++) holder = holder.getAsJsonObject(keys[i]);
        if (rule.has("extra")) {
            for (Map.Entry<String, JsonElement> e : obj(rule, "extra").entrySet()) {
                String v = text(e.getValue());
                // Other extras resolve against empty parameters, so only $user., $now, $today and
                // = literals give values, and a dot path gives JSON null.
                holder.add(e.getKey(), v.equals("$count") ? new JsonPrimitive(String.valueOf(count)) : ref(v, new JsonObject(), u, null));
            }
        }
        return top;
    }

    /**
     * A reference: $user.F (the user's field), $now, $today, ^F (the parent row's field), =text (literal),
     * else a dot path into the request's parameters (array indexes allowed).
     */
    private static JsonElement ref(String ref, JsonObject p, JsonObject u, JsonObject parent) {
        // Without a user, as in login's device lookup, $user. references give null.
        if (ref.startsWith("$user.")) return u == null ? null : u.get(ref.substring(6));
        if (ref.equals("$now")) return new JsonPrimitive(LocalDateTime.now().format(SECONDS));
        if (ref.equals("$today")) return new JsonPrimitive(LocalDate.now().toString());
        if (ref.startsWith("^")) return parent == null ? null : parent.get(ref.substring(1));
        if (ref.startsWith("=")) return new JsonPrimitive(ref.substring(1));
        // Each dot segment steps into an object by key or into an array by an in-range index, as
        // in items.0.id; anything else, including reaching a primitive before the last segment,
        // gives null.
        JsonElement e = p;
        for (String k : ref.split("\\.")) {
            if (e != null && e.isJsonObject()) e = e.getAsJsonObject().get(k);
            else if (e != null && e.isJsonArray() && k.matches("\\d+") && Integer.parseInt(k) < e.getAsJsonArray().size()) e = e.getAsJsonArray().get(Integer.parseInt(k));
            else return null;
        }
        return e;
    }

    /**
     * Rows without _user are public, even when there is no user; any other row needs the user's
     * userid among its _user values (a single value, an array or a comma list).
     */
    private static boolean visible(JsonObject r, JsonObject u) {
        return !r.has("_user") || (u != null && has(r.get("_user"), text(u.get("userid"))));
    }

    public synchronized boolean sees(JsonObject u, String vehicleId) {
        return vehicleIds(u).contains(vehicleId);
    }

    /**
     * Ids of the vehicle rows this user can see, used by owned specs and by sees.
     */
    private Set<String> vehicleIds(JsonObject u) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : table("vehicles")) if (visible(e.getAsJsonObject(), u)) ids.add(text(e.getAsJsonObject().get("id")));
        return ids;
    }

    // ---------------------------------------------------------------- computed answers

    private JsonObject location(JsonObject p, JsonObject u) {
        double lat, lon;
        // If ServerVehicleId names a visible vehicle, that vehicle's position is used; otherwise
        // it is parsed as the latitude and slat as the longitude, and text that is not a number
        // ends in EXCEPTION_SERVERSIDE.
        String a = text(p.get("ServerVehicleId"));
        JsonObject v = null;
        for (JsonElement e : table("vehicles")) {
            if (a.equals(text(e.getAsJsonObject().get("id"))) && visible(e.getAsJsonObject(), u)) v = e.getAsJsonObject();
        }
        if (v != null) {
            lat = num(v.get("lat"));
            lon = num(v.get("lon"));
        } else {
            lat = Double.parseDouble(a);
            lon = Double.parseDouble(text(p.get("slat")));
        }
        JsonObject best = null;
        // Keeps the nearest place by meters(); with an empty places table, best stays null and the
        // format below throws, so answer returns EXCEPTION_SERVERSIDE.
        for (JsonElement e : table("places")) {
            JsonObject c = e.getAsJsonObject();
            if (best == null || meters(lat, lon, c) < meters(lat, lon, best)) best = c;
        }
        JsonObject item = new JsonObject();
        // For example, a place 1234 m away reads "name (1.2 km)".
        item.addProperty("address", String.format(Locale.ROOT, "%s (%.1f km)", text(best.get("name")), meters(lat, lon, best) / 1000));
        item.addProperty("ownLocation", text(p.get("slng")));
        return nest("data.item", item);
    }

    /** MJOBORDERLIST: the user's orders in the asked bucket (TODAY, OVERDUE, UPCOMING by their dates) and the counts. */
    private JsonObject jobOrders(JsonObject rule, List<JsonObject> rows, JsonObject p, JsonObject u) {
        // Dates compare as yyyy-MM-dd text, which sorts in the same order as the dates.
        String today = LocalDate.now().toString();
        Map<String, JsonArray> buckets = new LinkedHashMap<>();
        // The LinkedHashMap keeps the counts in the order OVERDUE, TODAY, UPCOMING.
        for (String b : new String[]{"OVERDUE", "TODAY", "UPCOMING"}) buckets.put(b, new JsonArray());
        for (JsonObject r : rows) {
            String planned = text(r.get("OrderDatePlanned")).substring(0, 10);
            boolean done = has(rule.get("doneStatus"), text(r.get("StatusID")));
            // An order planned today goes to TODAY and a later one to UPCOMING; an earlier one is
            // OVERDUE only while its status is not a doneStatus and its due date has passed, and
            // otherwise it is left out. Both dates need at least 10 characters, or substring
            // throws.
            String b = planned.equals(today) ? "TODAY" : planned.compareTo(today) > 0 ? "UPCOMING"
                    : !done && text(r.get("OrderDueDate")).substring(0, 10).compareTo(today) < 0 ? "OVERDUE" : null;
            if (b != null) buckets.get(b).add(out(r, rule, p, u));
        }
        JsonObject sum = new JsonObject();
        // The count keys are OverdueCount, TodayCount and UpcomingCount, each sent as text.
        buckets.forEach((b, a) -> sum.addProperty(b.charAt(0) + b.substring(1).toLowerCase(Locale.ROOT) + "Count", String.valueOf(a.size())));
        JsonObject item = new JsonObject();
        String want = text(p.get("FilterType"));
        // An unknown or missing FilterType sends an empty OrderItem list but still sends all the
        // counts.
        item.add("OrderItem", buckets.getOrDefault(want, new JsonArray()));
        item.add("OrderSum", sum);
        JsonArray a = new JsonArray();
        a.add(item);
        return nest("data.item", a);
    }

    /**
     * Trips of the user's vehicles (private trips never leave the server) picked by the rule's "match" and the
     * date interval parameter: travel data rows with totals (GETTLRPT), the driven path with markers (GETHISTORY)
     * or a report grouped by day, vehicle or driver, as a PDF of its title, filters and rows (report runs).
     */
    private JsonObject trips(String op, JsonObject rule, List<JsonObject> rows, JsonObject p, JsonObject u) {
        // The bounds are yyyy-MM-dd HH:mm texts, "" and "~" where open, so the text comparisons
        // below select by start time.
        String[] in = interval(ref(text(rule.get("interval")), p, u, null));
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject r : rows) {
            String start = text(r.get("Date")) + " " + text(r.get("StartTime"));
            // Private trips are dropped here for every op, so reports and totals never count them.
            if (!r.has("_private") && start.compareTo(in[0]) >= 0 && start.compareTo(in[1]) <= 0) picked.add(r);
        }
        // Sorting by date and then start time puts the history path and markers in driving order.
        picked.sort(Comparator.comparing(r -> text(r.get("Date")) + text(r.get("StartTime"))));
        double km = 0, minutes = 0;
        for (JsonObject r : picked) {
            km += num(r.get("GPSDriven"));
            minutes += num(r.get("_minutes"));
        }
        JsonObject item = new JsonObject();
        if (op.equals("travel")) {
            item.add("datagrid1", nest("data.item", outs(picked, rule, p, u)));
            JsonArray totals = new JsonArray();
            // Total time is given in days: 720 minutes give 0.5.
            totals.add(nest("value", new JsonPrimitive(String.valueOf(minutes / 1440))));
            totals.add(nest("value", new JsonPrimitive(String.format(Locale.ROOT, "%.1f", km))));
            item.add("Statusbar_total", nest("item", totals));
            return nest("data.item", item);
        }
        if (op.equals("history")) {
            StringBuilder path = new StringBuilder();
            JsonArray markers = new JsonArray();
            for (JsonObject r : picked) history(r, path, markers);
            item.addProperty("pathData", path.toString());
            item.add("markerData", nest("data.item", markers));
            // deepCopy keeps the stored speedClass table separate from the reply.
            item.add("speedClass", nest("data.item", table("speedClass").deepCopy()));
            return nest("data.item", item);
        }
        // A fixed groupBy wins over the group parameter; VEHICLE and DRIVER group by those ids,
        // and any other value groups by Date.
        String by = text(rule.has("groupBy") ? rule.get("groupBy") : ref(text(rule.get("group")), p, u, null));
        String field = by.equals("VEHICLE") ? "VehicleID" : by.equals("DRIVER") ? "DriverID" : "Date";
        Map<String, double[]> groups = new LinkedHashMap<>();
        for (JsonObject r : picked) {
            double[] g = groups.computeIfAbsent(text(r.get(field)), k -> new double[3]);
            g[0]++;
            g[1] += num(r.get("GPSDriven"));
            g[2] += num(r.get("_minutes"));
        }
        List<String> lines = new ArrayList<>(List.of(text(rule.get("title"))));
        // Every request parameter is printed as a filter line of the form key: value.
        p.entrySet().forEach(e -> lines.add(e.getKey() + ": " + text(e.getValue())));
        // TOTAL is added after the groups, so it comes last in the report.
        groups.put("TOTAL", new double[]{picked.size(), km, minutes});
        groups.forEach((k, g) -> lines.add(reportRow(k, g)));
        return nest("data.item", new JsonPrimitive(pdf(lines)));
    }

    private static String reportRow(String key, double[] g) {
        // For example, key V1 with {3, 42.5, 135} gives "V1: 3 trips, 42.5 km, 2:15 h"; the
        // minutes are cut to a whole number first.
        return String.format(Locale.ROOT, "%s: %d trips, %.1f km, %d:%02d h", key, (int) g[0], g[1], (int) g[2] / 60, (int) g[2] % 60);
    }

    /** The report as a one-page PDF document, a text line each, Base64-encoded for the reply's data.item. */
    private static String pdf(List<String> lines) {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream c = new PDPageContentStream(doc, page)) {
                c.beginText();
                // Standard 14 Helvetica only encodes WinAnsi characters; showText throws for any
                // other character, and answer reports that as EXCEPTION_SERVERSIDE.
                c.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
                c.setLeading(16);
                // Text starts 50 points from the left and 740 points up, with 16 points between
                // lines.
                c.newLineAtOffset(50, 740);
                for (String line : lines) {
                    c.showText(line);
                    c.newLine();
                }
                c.endText();
            }
            doc.save(out);
            // Base64 lets the binary PDF travel as a JSON text.
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException("report not written", e);
        }
    }

    /** Appends a trip's points "date,lat,lon,0,speed;" (times spread over the trip) and its start and stop markers. */
    private static void history(JsonObject r, StringBuilder path, JsonArray markers) {
        // Each _path point is [lat, lon]. Times are spread evenly, with point i at start plus
        // minutes·60·i/(n−1) seconds, so the last point falls at the trip's end.
        JsonArray pts = r.getAsJsonArray("_path");
        LocalDateTime start = LocalDateTime.parse(text(r.get("Date")) + "T" + text(r.get("StartTime")));
        double minutes = num(r.get("_minutes"));
        // Average speed in km/h: 12.0 km in 30 minutes gives 24.
        double avg = num(r.get("GPSDriven")) / (minutes / 60);
        for (int i = 0; i < pts.size(); i++) {
            JsonArray pt = pts.get(i).getAsJsonArray();
            // The end points stand still; inner points scale the average by 0.8 to 1.2 from i·7
            // mod 5, so i = 1 gives 1.0 and i = 2 gives 1.2.
            double speed = i == 0 || i == pts.size() - 1 ? 0 : avg * (0.8 + 0.1 * (i * 7 % 5));
            path.append(start.plusSeconds((long) (minutes * 60 * i / (pts.size() - 1))).format(SECONDS)).append(',')
                    .append(pt.get(0)).append(',').append(pt.get(1)).append(",0,").append(Math.round(speed)).append(';');
        }
        // Two markers: end 0 uses the first point, end 1 the last.
        for (int end = 0; end < 2; end++) {
            JsonArray pt = pts.get(end == 0 ? 0 : pts.size() - 1).getAsJsonArray();
            JsonObject m = new JsonObject();
            m.addProperty("type", end == 0 ? "1" : "2"); // the event types the app knows: 1 start, 2 stop
            m.addProperty("typeInfo", end == 0 ? "A" : "B");
            m.add("description", r.get(end == 0 ? "StartLocation" : "EndLocation"));
            m.addProperty("dist", end == 0 ? "0" : text(r.get("GPSDriven")));
            m.addProperty("datetime", text(r.get("Date")) + " " + text(r.get(end == 0 ? "StartTime" : "EndTime")));
            m.add("lat", pt.get(0));
            m.add("lon", pt.get(1));
            markers.add(m);
        }
    }

    /** {from,to} object or one date text -> "yyyy-MM-dd HH:mm" bounds, open where absent. */
    private static String[] interval(JsonElement e) {
        // These are the open defaults: every text sorts at or above "", and digits sort below "~".
        String from = "", to = "~";
        if (e != null && e.isJsonObject()) {
            from = text(e.getAsJsonObject().get("from"));
            to = text(e.getAsJsonObject().get("to"));
        } else if (e != null && !e.isJsonNull()) { // one date (a date control): that whole day
            // A single date-time keeps its first 10 characters, so the bounds become that day's
            // 00:00 and 23:59.
            from = to = text(e).substring(0, Math.min(10, text(e).length()));
        }
        return new String[]{bound(from, " 00:00", ""), bound(to, " 23:59", "~")};
    }

    private static String bound(String s, String time, String open) {
        s = s.trim().replace('T', ' ');
        if (s.isEmpty()) return open;
        if (s.length() == 10) s += time;
        // For example, "…T08:30:15" becomes "… 08:30", because T is replaced and the text is cut
        // to 16 characters.
        return s.substring(0, Math.min(16, s.length()));
    }

    /** The trips table: each template of "tripTemplates" driven on each of the last "tripDays" days. */
    private void makeTrips() {
        JsonArray trips = new JsonArray();
        Map<String, Double> odometer = new HashMap<>();
        int days = table("tripDays").get(0).getAsInt();
        // The oldest day comes first, so each vehicle's odometer grows with the dates; today is
        // not included.
        for (int d = days; d >= 1; d--) {
            String date = LocalDate.now().minusDays(d).toString();
            for (JsonElement e : table("tripTemplates")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                String vid = text(r.get("VehicleID"));
                // Distance varies by day with the factor 1 + 0.03·(d mod 4): _km 10 on d = 2 gives
                // 10.6 km, FMSDriven 10.7 and MapDriven 10.4.
                double km = num(r.get("_km")) * (1 + 0.03 * (d % 4));
                // Minutes from StartTime to EndTime, both read as HH:mm on the same day.
                double minutes = minutes(text(r.get("EndTime"))) - minutes(text(r.get("StartTime")));
                // Each vehicle starts at 250000 km and advances by the GPS distance, while
                // FMSEndKm adds the FMS distance (1.01 times as much).
                double odo = odometer.getOrDefault(vid, 250000.0);
                odometer.put(vid, odo + km);
                JsonArray last = r.getAsJsonArray("_path").get(r.getAsJsonArray("_path").size() - 1).getAsJsonArray();
                r.addProperty("RowType", "1");
                r.addProperty("Date", date);
                r.addProperty("Duration", String.format(Locale.ROOT, "%d:%02d", (int) minutes / 60, (int) minutes % 60));
                r.addProperty("_minutes", minutes);
                r.addProperty("GPSDriven", String.format(Locale.ROOT, "%.1f", km));
                r.addProperty("FMSDriven", String.format(Locale.ROOT, "%.1f", km * 1.01));
                r.addProperty("MapDriven", String.format(Locale.ROOT, "%.1f", km * 0.98));
                r.addProperty("FMSStartKm", String.format(Locale.ROOT, "%.1f", odo));
                r.addProperty("FMSEndKm", String.format(Locale.ROOT, "%.1f", odo + km * 1.01));
                // The trip's recorded position is its last path point.
                r.add("Latitude", last.get(0));
                r.add("Longitude", last.get(1));
                r.addProperty("DataKey", vid + "-" + date + "-" + text(r.get("StartTime")));
                r.addProperty("NoData", "0");
                trips.add(r);
            }
        }
        // Replaces any trips table that came from the data files.
        tables.put("trips", trips);
    }

    // ---------------------------------------------------------------- live pushes

    /**
     * One step of the fleet: vehicles with a route move along it; returns the pushes {vehicle id, channel, message}
     * for LOC (every step) and WEATHER / FUELLEVEL (every fourth). Private vehicles (privateDIN bit in alarms) push nothing.
     */
    public synchronized List<String[]> tick(int seconds) {
        // Incremented first, so the first call has ticks = 1 and sends WEATHER and FUELLEVEL, as
        // do calls 5, 9 and so on.
        ticks++;
        // privateDIN n selects bit n−1 of alarms, so 3 gives 4; a VLIST_REFERSH rule with
        // privateDIN is required, or the call throws.
        int privateBit = 1 << (rules.getAsJsonObject("VLIST_REFERSH").get("privateDIN").getAsInt() - 1);
        String now = LocalDateTime.now().format(SECONDS);
        List<String[]> pushes = new ArrayList<>();
        for (JsonElement e : table("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            String id = text(v.get("id"));
            if ((Integer.parseInt(text(v.get("alarms"))) & privateBit) != 0) continue;
            // Routed vehicles vary from −5 to +5 km/h around _speed by ticks·7 mod 11 − 5, so
            // ticks = 1 gives +2; vehicles without a route stand at 0 and do not move.
            double speed = v.has("_route") ? num(v.get("_speed")) + (ticks * 7 % 11) - 5 : 0;
            // km/h divided by 3.6 gives m/s, times the step length in seconds: 36 km/h for 10 s
            // moves 100 m.
            if (speed > 0) move(v, speed / 3.6 * seconds);
            v.addProperty("speed", String.valueOf(Math.round(speed)));
            v.addProperty("lastUpdate", now);
            v.addProperty("lastRefresh", now);
            // The LOC fields are id, time, lat, lon, speed, heading, alt, the fixed 9 and 1,
            // alarms, total distance and the fixed AM.
            pushes.add(new String[]{id, "LOC", String.join(SEP, "LOC", id, now, text(v.get("lat")), text(v.get("lon")),
                    text(v.get("speed")), text(v.get("heading")), text(v.get("alt")), "9", "1", text(v.get("alarms")),
                    text(v.get("totaldist")), "AM")});
            if (ticks % 4 == 1) {
                JsonObject w = obj(v, "weather");
                // The temperature is _temp rounded, plus ticks mod 3.
                w.addProperty("temp", String.valueOf(Math.round(num(v.get("_temp"))) + ticks % 3));
                pushes.add(new String[]{id, "WEATHER", String.join(SEP, "WEATHER", id, text(w.get("temp")), text(w.get("humidity")), text(w.get("icon")))});
                JsonObject f = obj(v, "fuellevel");
                if (f == null) continue; // no fuel sensor
                // One liter less on each such tick while moving, never below 0.
                f.addProperty("liters", String.valueOf(Math.max(0, Math.round(num(f.get("liters"))) - (speed > 0 ? 1 : 0))));
                pushes.add(new String[]{id, "FUELLEVEL", String.join(SEP, "FUELLEVEL", id, text(f.get("liters")), text(f.get("litersmax")))});
            }
        }
        return pushes;
    }

    /** Moves the vehicle the given meters along its closed route (_route, position _seg + _off meters). */
    private static void move(JsonObject v, double meters) {
        // The route is closed: after the last point the vehicle heads back towards the first.
        JsonArray route = v.getAsJsonArray("_route");
        int n = route.size();
        int seg = v.has("_seg") ? v.get("_seg").getAsInt() : 0;
        double off = v.has("_off") ? num(v.get("_off")) : 0;
        double[] a, b;
        double len;
        double left = meters;
        while (true) {
            a = point(route, seg);
            b = point(route, (seg + 1) % n);
            // Each segment counts as at least 1 m long, so repeated or very close points still use
            // up distance and the loop ends.
            len = Math.max(1, meters(a[0], a[1], b[0], b[1]));
            // Example: off 30 on a 100 m segment with 120 m to go passes the segment's end with 50
            // m left, then stops 50 m into the next segment if that one is longer.
            if (off + left < len) break;
            left -= len - off;
            off = 0;
            seg = (seg + 1) % n;
        }
        off += left;
        v.addProperty("_seg", seg);
        v.addProperty("_off", off);
        // The position is interpolated linearly in latitude and longitude along the segment.
        v.addProperty("lat", String.format(Locale.ROOT, "%.6f", a[0] + (b[0] - a[0]) * off / len));
        v.addProperty("lon", String.format(Locale.ROOT, "%.6f", a[1] + (b[1] - a[1]) * off / len));
        // Heading 0 is north and 90 is east: atan2 of the eastward step, shrunk by the cosine of
        // the latitude, over the northward step.
        double heading = Math.toDegrees(Math.atan2((b[1] - a[1]) * Math.cos(Math.toRadians(a[0])), b[0] - a[0]));
        v.addProperty("heading", String.valueOf(Math.round((heading + 360) % 360)));
        // totaldist must hold whole meters as text, since Long.parseLong reads it.
        v.addProperty("totaldist", String.valueOf(Long.parseLong(text(v.get("totaldist"))) + Math.round(meters)));
    }

    private static double[] point(JsonArray route, int i) {
        JsonArray p = route.get(i).getAsJsonArray();
        return new double[]{p.get(0).getAsDouble(), p.get(1).getAsDouble()};
    }

    private static double meters(double lat, double lon, JsonObject place) {
        return meters(lat, lon, num(place.get("lat")), num(place.get("lon")));
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        // A flat approximation with a 6371 km Earth radius, fit for short distances: 0.01° of
        // latitude is about 1112 m.
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.hypot(x, Math.toRadians(lat2 - lat1)) * 6371000;
    }

    // ---------------------------------------------------------------- small helpers

    private JsonArray table(String name) {
        // An unknown name creates and keeps an empty table, so specs naming it match nothing and
        // writes to it create it.
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    private static String nextId(JsonArray t, String field) {
        // Largest numeric id plus one; non-numeric ids are ignored, and an empty table gives 1.
        long max = 0;
        for (JsonElement e : t) {
            String v = text(e.getAsJsonObject().get(field));
            if (v.matches("\\d+")) max = Math.max(max, Long.parseLong(v));
        }
        return String.valueOf(max + 1);
    }

    private static double minutes(String hhmm) {
        String[] s = hhmm.split(":");
        // "07:45" gives 465; only the hours and minutes are read, so any seconds after them are
        // ignored.
        return Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
    }

    /** {"a":{"b":content}} for the path "a.b". */
    static JsonObject nest(String path, JsonElement content) {
        String[] keys = path.split("\\.");
        // Built from the last key outwards; null content becomes JSON null.
        JsonElement e = content == null ? JsonNull.INSTANCE : content;
        for (int i = keys.length - 1; i >= 0; i--) {
            JsonObject o = new JsonObject();
            o.add(keys[i], e);
            e = o;
        }
        return e.getAsJsonObject();
    }

    static JsonObject obj(JsonObject o, String key) {
        // Null when the object is null, or the key is absent or does not hold an object.
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static String text(JsonElement e) {
        // Null and JSON null give an empty text; arrays and objects give their JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonElement e) {
        String s = text(e);
        // Absent or empty values count as 0; any other text that is not a number throws
        // NumberFormatException.
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** Whether the value (one, an array, or a comma list) holds the text, ignoring case. */
    private static boolean has(JsonElement values, String s) {
        if (values == null || values.isJsonNull()) return false;
        List<String> all = new ArrayList<>();
        if (values.isJsonArray()) values.getAsJsonArray().forEach(v -> all.add(text(v)));
        else all.addAll(Arrays.asList(text(values).split(",")));
        // Items are trimmed before comparing, so the list "a, B" holds "b".
        return all.stream().anyMatch(v -> v.trim().equalsIgnoreCase(s));
    }
}

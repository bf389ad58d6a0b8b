/*
 * STAND-IN, NOT PART OF THE APP: a small replacement for the training portal's REST server, which
 * cannot be had. Both ApiClient base URLs (BASE_URL and BASE_URL_APP) point at it; the tests and the
 * start command run it. It serves every endpoint of ApiInterface that the app calls and computes each
 * answer from the seed data (stubs/portal/seed.json, or the file named by the system property
 * "portal.seed"), which every start loads afresh and keeps in memory while the instance runs:
 * sign-in and bearer tokens, paging, search filters, enrolments, buddies, messages, e-room posts,
 * profile changes, uploads and percentages. Nothing is written back to the seed file.
 */
package com.quabevex.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final int STATUS_APPROVED = 2;
    /** Profile keys PUT /api/user may change (its body names them with a capital first letter). */
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList("firstName", "lastName", "country",
            "state", "city", "briefBio", "fullBio", "facebookUrl", "twitterUrl", "linkedInUrl", "phoneNumber",
            "classSearchUrl", "resumeId", "languagesSpoken", "travelRestrictions", "profilePictureAttachmentId"));

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject db;
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    // ------------------------------------------------------------------ life cycle

    /** Starts a server on 127.0.0.1 (port 0: a free port) with a fresh copy of the seed. */
    public static PortalServer start(int port) {
        try {
            String seed = System.getProperty("portal.seed", "stubs/portal/seed.json");
            PortalServer s = new PortalServer(new Gson().fromJson(
                    new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8), JsonObject.class));
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        PortalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Training portal stand-in: http://127.0.0.1:" + s.getPort());
    }

    private PortalServer(JsonObject seed) {
        db = seed;
        // BASE_URL calls (no token)
        open("POST", "/token", this::token);
        open("GET", "/api/public/sites", r -> ok(arr("sites")));
        open("GET", "/api/public/vendors", r -> ok(arr("vendors")));
        open("GET", "/api/public/categories", r -> ok(arr("categories")));
        open("GET", "/api/course/allCoursesByVendor/(\\d+)", r -> coursesWhere(r, "vendorId"));
        open("GET", "/api/course/allCourses/(\\d+)", r -> coursesWhere(r, "categoryId"));
        open("GET", "/api/training/schedules", this::schedules);
        open("POST", "/api/customer/register/alreadyRegisteredUser", this::enroll);
        open("POST", "/api/support", this::support);
        // BASE_URL_APP calls (the "<token type> <token>" Authorization header is required)
        auth("GET", "/api/user", r -> ok(profile(r.user)));
        auth("PUT", "/api/user", this::updateProfile);
        auth("POST", "/api/attachment", this::attachment);
        auth("GET", "/api/user/currentUserOverallProgress", r -> ok(new JsonPrimitive(overallPercent(r.user))));
        auth("GET", "/api/student/allRegisterations", this::myRegistrations);
        auth("GET", "/api/public/training/(\\d+)/percentComplete", this::trainingPercentCall);
        auth("GET", "/api/training/(\\d+)", this::eRoom);
        auth("GET", "/api/training/(\\d+)/post", this::posts);
        auth("POST", "/api/training/(\\d+)/post", this::createPost);
        auth("GET", "/api/digitalCourse/registerations/approved", this::digitalClasses);
        auth("GET", "/api/courseDefination/(\\d+)/module/all/student", this::modules);
        auth("POST", "/api/userDigitalCourseAnalytic", this::completeLesson);
        auth("GET", "/api/userDigitalCourseAnalytic/digitalCourse/(\\d+)/percentComplete", this::digitalPercentCall);
        auth("GET", "/api/userQuizFile", this::myExams);
        auth("GET", "/api/user/quizFile/(\\d+)/quizes", this::quizzes);
        auth("GET", "/api/user/quizFile/(\\d+)/sections", this::sections);
        auth("GET", "/api/quizFile/(\\d+)/quiz/section/(\\d+)/sectionQuestions", this::sectionQuestionIds);
        auth("GET", "/api/quizFile/quiz/question/(\\d+)/student", this::question);
        auth("GET", "/api/user/buddy/allBuddiesIncludingRemoved", this::buddies);
        auth("POST", "/api/user/buddy", this::addBuddy);
        auth("GET", "/api/messaging/conversations/recent", this::conversations);
        auth("GET", "/api/messaging/conversation", this::conversation);
        auth("POST", "/api/messaging/send", this::sendMessage);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private interface Handler { Res handle(Req r); }

    private record Route(String method, Pattern pattern, boolean open, Handler handler) { }

    private static final class Req {
        final Map<String, List<String>> query = new HashMap<>();
        final Map<String, List<String>> form = new HashMap<>();
        JsonObject json = new JsonObject();
        byte[] body;
        String contentType;
        Matcher path;
        JsonObject user;

        String q(String name) { return query.containsKey(name) ? query.get(name).get(0) : null; }

        String f(String name) { return form.containsKey(name) ? form.get(name).get(0) : null; }

        String j(String name) {
            return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
        }

        int id(int group) { return Integer.parseInt(path.group(group)); }
    }

    private record Res(int status, JsonElement body) { }

    private void open(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), true, h));
    }

    private void auth(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), false, h));
    }

    private static Res ok(JsonElement body) { return new Res(200, body); }

    /** A refusal as the app reads it: errorBody's "exceptionMessage". */
    private static Res refuse(String message) {
        return new Res(400, obj("message", "An error has occurred.", "exceptionMessage", message));
    }

    private static Res message(int status, String message) { return new Res(status, obj("message", message)); }

    private static Res notFound(String what, Object id) {
        return message(404, "No " + what + " with id " + id + " was found.");
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            synchronized (this) {
                res = dispatch(ex);
            }
        } catch (NumberFormatException | JsonParseException e) {
            res = refuse("Malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            res = message(500, e.toString());
        }
        byte[] out = res.body() == null ? new byte[0] : gson.toJson(res.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(res.status(), out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Res dispatch(HttpExchange ex) throws IOException {
        Req r = new Req();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) != -1; ) {
            body.write(buf, 0, n);
        }
        r.body = body.toByteArray();
        String text = new String(r.body, StandardCharsets.UTF_8);
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        parsePairs(ex.getRequestURI().getRawQuery(), r.query);
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(text, r.form);
        } else if (r.contentType.contains("json") && !text.trim().isEmpty()) {
            JsonElement e = gson.fromJson(text, JsonElement.class);
            r.json = e != null && e.isJsonObject() ? e.getAsJsonObject() : r.json;
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(ex.getRequestURI().getPath());
            pathKnown |= m.matches();
            if (m.matches() && route.method().equals(ex.getRequestMethod())) {
                r.path = m;
                r.user = userOfToken(ex.getRequestHeaders().getFirst("Authorization"));
                if (!route.open() && r.user == null) {
                    return message(401, "Authorization has been denied for this request.");
                }
                return route.handler().handle(r);
            }
        }
        return pathKnown ? message(405, "The requested resource does not support http method '"
                + ex.getRequestMethod() + "'.")
                : message(404, "No HTTP resource was found that matches the request URI.");
    }

    /** The user whose issued token the "bearer <token>" header carries, else null. */
    private JsonObject userOfToken(String header) {
        String[] parts = header == null ? new String[0] : header.trim().split("\\s+");
        boolean valid = parts.length == 2 && parts[0].equalsIgnoreCase("bearer") && tokens.containsKey(parts[1]);
        return valid ? byId("users", tokens.get(parts[1])) : null;
    }

    private static void parsePairs(String raw, Map<String, List<String>> into) throws IOException {
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    // ------------------------------------------------------------------ data helpers

    /** A JSON object from key/value pairs (strings, numbers, booleans, JSON elements; null = JSON null). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                    ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private JsonArray arr(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(arr(name))) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject byId(String name, Object id) {
        List<JsonObject> found = where(name, o -> is(o, "id", id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static boolean is(JsonObject o, String key, Object value) {
        return value != null && str(o, key).equals(String.valueOf(value));
    }

    private static JsonElement copy(JsonObject o) { return o == null ? JsonNull.INSTANCE : o.deepCopy(); }

    private int nextId(String name) {
        int max = 0;
        for (JsonObject o : list(arr(name))) {
            max = Math.max(max, num(o, "id"));
        }
        return max + 1;
    }

    private static String now() { return LocalDateTime.now().withNano(0).format(ISO); }

    /** One page: PageNumber counts from 1 (from 0 where zeroBased); without PageSize, everything. */
    private static JsonArray pageOf(List<JsonObject> items, Req r, boolean zeroBased) {
        int size = r.q("PageSize") == null ? items.size() : Math.max(Integer.parseInt(r.q("PageSize")), 0);
        int page = r.q("PageNumber") == null ? 0 : Integer.parseInt(r.q("PageNumber")) - (zeroBased ? 0 : 1);
        int from = (int) Math.min((long) Math.max(page, 0) * size, items.size());
        JsonArray a = new JsonArray();
        items.subList(from, (int) Math.min((long) from + size, items.size())).forEach(a::add);
        return a;
    }

    private static Res paged(List<JsonObject> items, Req r, boolean zeroBased) {
        return ok(obj("total", items.size(), "data", pageOf(items, r, zeroBased)));
    }

    // ------------------------------------------------------------------ views of stored records

    private static JsonObject summary(JsonObject u) {
        return u == null ? null : obj("id", str(u, "id"), "userId", str(u, "id"), "firstName", str(u, "firstName"),
                "lastName", str(u, "lastName"), "fullName", fullName(u), "emailAddress", str(u, "emailAddress"),
                "profilePicture", str(u, "profilePicture"));
    }

    private static String fullName(JsonObject user) {
        return (str(user, "firstName") + " " + str(user, "lastName")).trim();
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.addProperty("fullName", fullName(user));
        return o;
    }

    private JsonObject courseView(JsonObject course) {
        JsonObject o = course.deepCopy();
        o.add("vendor", copy(byId("vendors", num(course, "vendorId"))));
        return o;
    }

    private JsonObject trainingView(JsonObject training) {
        JsonObject o = training.deepCopy();
        JsonObject course = byId("courses", num(training, "courseId"));
        o.add("course", course == null ? JsonNull.INSTANCE : courseView(course));
        o.add("site", copy(byId("sites", num(training, "siteId"))));
        o.addProperty("numberOfRegisteredStudents", registrationsOf("trainingId", num(training, "id")).size());
        return o;
    }

    private List<JsonObject> registrationsOf(String key, Object value) {
        return where("registrations", reg -> is(reg, key, value));
    }

    private JsonObject registrationView(JsonObject reg) {
        JsonObject o = reg.deepCopy();
        JsonObject training = byId("trainings", num(reg, "trainingId"));
        o.add("training", training == null ? JsonNull.INSTANCE : trainingView(training));
        return o;
    }

    // ------------------------------------------------------------------ sign-in, catalogue, search

    private Res token(Req r) {
        if (!"password".equals(r.f("grant_type"))) {
            return new Res(400, obj("error", "unsupported_grant_type",
                    "error_description", "The authorization grant type is not supported."));
        }
        JsonObject user = userByEmail(r.f("username"));
        if (user == null || !str(user, "password").equals(r.f("password"))) {
            return new Res(400, obj("error", "invalid_grant",
                    "error_description", "The user name or password is incorrect."));
        }
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            token.append(String.format("%02x", random.nextInt(256)));
        }
        // Here a token stays valid until the instance stops, even though expires_in and .expires
        // are reported. The real server's bearer tokens stop working once they expire.
        tokens.put(token.toString(), str(user, "id"));
        List<String> roles = new ArrayList<>();
        for (JsonObject role : list(user.has("userRoles") ? user.getAsJsonArray("userRoles") : new JsonArray())) {
            roles.add(str(role, "name"));
        }
        int lifetime = 1209599;
        ZonedDateTime issued = ZonedDateTime.now(ZoneOffset.UTC).withNano(0);
        return ok(obj("access_token", token, "token_type", "bearer", "expires_in", lifetime,
                "userName", str(user, "emailAddress"), "emailAddress", str(user, "emailAddress"),
                "firstName", str(user, "firstName"), "lastName", str(user, "lastName"),
                "profilePicture", str(user, "profilePicture"), "userRoles", String.join(",", roles),
                ".issued", issued.format(DateTimeFormatter.RFC_1123_DATE_TIME),
                ".expires", issued.plusSeconds(lifetime).format(DateTimeFormatter.RFC_1123_DATE_TIME)));
    }

    private JsonObject userByEmail(String email) {
        List<JsonObject> found = where("users",
                u -> email != null && str(u, "emailAddress").equalsIgnoreCase(email.trim()));
        return found.isEmpty() ? null : found.get(0);
    }

    private Res coursesWhere(Req r, String key) {
        List<JsonObject> found = new ArrayList<>();
        where("courses", c -> num(c, key) == r.id(1)).forEach(c -> found.add(courseView(c)));
        return paged(found, r, false);
    }

    /** Trainings starting within StartDate..EndDate (whole days) that match SearchTerm, VendorIds and SiteIds. */
    private Res schedules(Req r) {
        LocalDateTime from;
        LocalDateTime to;
        try {
            from = r.q("StartDate") == null || r.q("StartDate").isEmpty() ? LocalDateTime.MIN
                    : LocalDate.parse(r.q("StartDate"), US_DATE).atStartOfDay();
            to = r.q("EndDate") == null || r.q("EndDate").isEmpty() ? LocalDateTime.MAX
                    : LocalDate.parse(r.q("EndDate"), US_DATE).plusDays(1).atStartOfDay();
        } catch (DateTimeParseException e) {
            return refuse("StartDate and EndDate must be given as MM/dd/yyyy.");
        }
        String term = r.q("SearchTerm") == null ? "" : r.q("SearchTerm").trim().toLowerCase();
        Set<Integer> vendors = ids(r.query.get("VendorIds"));
        Set<Integer> sites = ids(r.query.get("SiteIds"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : list(arr("trainings"))) {
            JsonObject course = byId("courses", num(t, "courseId"));
            LocalDateTime start = LocalDateTime.parse(str(t, "startTime"), ISO);
            String text = course == null ? "" : (str(t, "title") + "\n" + str(course, "name") + "\n"
                    + str(course, "acronym") + "\n" + str(course, "shortDescription")).toLowerCase();
            if (course != null && !start.isBefore(from) && start.isBefore(to) && text.contains(term)
                    && (vendors.isEmpty() || vendors.contains(num(course, "vendorId")))
                    && (sites.isEmpty() || sites.contains(num(t, "siteId")))) {
                found.add(trainingView(t));
            }
        }
        found.sort(Comparator.comparing(t -> str(t, "startTime")));
        return paged(found, r, false);
    }

    /** Id lists come as a list's toString() ("[3, 7]"), as repeated parameters or comma-separated. */
    private static Set<Integer> ids(List<String> values) {
        Set<Integer> out = new HashSet<>();
        for (String v : values == null ? new ArrayList<String>() : values) {
            for (String piece : v.replace("[", "").replace("]", "").split(",")) {
                if (!piece.trim().isEmpty()) {
                    out.add(Integer.parseInt(piece.trim()));
                }
            }
        }
        return out;
    }

    private Res enroll(Req r) {
        JsonObject user = userByEmail(r.f("EmailAddress"));
        if (user == null || !str(user, "password").equals(r.f("Password"))) {
            return refuse("The e-mail address or password is incorrect.");
        }
        JsonObject training = byId("trainings", r.f("TrainingId"));
        if (training == null) {
            return refuse("No training with id " + r.f("TrainingId") + " was found.");
        }
        int trainingId = num(training, "id");
        if (registrationsOf("userId", str(user, "id")).stream().anyMatch(reg -> is(reg, "trainingId", trainingId))) {
            return refuse("You are already registered for " + str(training, "title") + ".");
        }
        JsonObject reg = obj("id", nextId("registrations"), "userId", str(user, "id"),
                "trainingId", trainingId, "registerationStatusId", 1, "createdDate", now(), "lastUpdateDate", now());
        arr("registrations").add(reg);
        return ok(registrationView(reg));
    }

    private Res support(Req r) {
        if (r.f("EmailAddress") == null || r.f("EmailAddress").trim().isEmpty()
                || r.f("Question") == null || r.f("Question").trim().isEmpty()) {
            return refuse("An e-mail address and a question are required.");
        }
        JsonObject o = obj("id", nextId("supportRequests"), "firstName", r.f("FirstName"), "lastName", r.f("LastName"),
                "emailAddress", r.f("EmailAddress"), "question", r.f("Question"), "phoneNumber", r.f("PhoneNumber"),
                "createdDate", now());
        arr("supportRequests").add(o);
        return ok(o);
    }

    // ------------------------------------------------------------------ profile and upload

    /** Changes the signed-in user from the body's capitalised keys; answers a JSON string (the user id). */
    private Res updateProfile(Req r) {
        JsonElement picture = r.json.get("ProfilePictureAttachmentId");
        JsonObject attachment = null;
        if (picture != null && !picture.isJsonNull()
                && picture.getAsInt() != num(r.user, "profilePictureAttachmentId")) {
            attachment = byId("attachments", picture.getAsInt());
            if (attachment == null) {
                return refuse("No attachment with id " + picture.getAsInt() + " was found.");
            }
        }
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            String key = Character.toLowerCase(e.getKey().charAt(0)) + e.getKey().substring(1);
            if (EDITABLE.contains(key)) {
                r.user.add(key, e.getValue());
            }
        }
        if (attachment != null) {
            r.user.addProperty("profilePicture", str(attachment, "path"));
        }
        return ok(new JsonPrimitive(str(r.user, "id")));
    }

    /** Multipart upload: the first part with a file name becomes a new attachment. */
    private Res attachment(Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType);
        if (!r.contentType.startsWith("multipart/") || !b.find()) {
            return refuse("A multipart/form-data body is required.");
        }
        String s = new String(r.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + b.group(1);
        for (int p = s.indexOf(delimiter); p >= 0 && !s.startsWith("--", p + delimiter.length()); ) {
            int headEnd = s.indexOf("\r\n\r\n", p);
            int next = headEnd < 0 ? -1 : s.indexOf("\r\n" + delimiter, headEnd + 4);
            if (next < 0) {
                break;
            }
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(s.substring(p, headEnd));
            if (name.find()) {
                String fileName = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                int id = nextId("attachments");
                JsonObject o = obj("id", id, "fileName", fileName, "size", next - headEnd - 4,
                        "path", "attachments/" + id + "/" + fileName, "userId", str(r.user, "id"),
                        "createdDate", now());
                arr("attachments").add(o);
                return ok(o);
            }
            p = next + 2;
        }
        return refuse("No file was sent.");
    }

    // ------------------------------------------------------------------ live classes, e-room, percentages

    private Res myRegistrations(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        registrationsOf("userId", str(r.user, "id")).forEach(reg -> mine.add(registrationView(reg)));
        return paged(mine, r, false);
    }

    /** How much of the training's start-to-end time has passed, 0..100. */
    private static int trainingPercent(JsonObject training) {
        LocalDateTime start = LocalDateTime.parse(str(training, "startTime"), ISO);
        LocalDateTime end = LocalDateTime.parse(str(training, "endTime"), ISO);
        LocalDateTime now = LocalDateTime.now();
        return !now.isAfter(start) ? 0 : !now.isBefore(end) ? 100
                : (int) (Duration.between(start, now).getSeconds() * 100 / Duration.between(start, end).getSeconds());
    }

    private Res trainingPercentCall(Req r) {
        JsonObject training = byId("trainings", r.id(1));
        return training == null ? notFound("training", r.id(1)) : ok(new JsonPrimitive(trainingPercent(training)));
    }

    /** The mean of the percentages of the user's trainings and approved digital courses (0 with none). */
    private int overallPercent(JsonObject user) {
        List<Integer> values = new ArrayList<>();
        for (JsonObject reg : registrationsOf("userId", str(user, "id"))) {
            JsonObject training = byId("trainings", num(reg, "trainingId"));
            if (training != null) {
                values.add(trainingPercent(training));
            }
        }
        for (JsonObject reg : approvedDigital(user)) {
            values.add(digitalPercent(user, byId("digitalCourses", num(reg, "digitalCourseId"))));
        }
        return values.isEmpty() ? 0 : values.stream().mapToInt(Integer::intValue).sum() / values.size();
    }

    private Res eRoom(Req r) {
        JsonObject training = byId("trainings", r.id(1));
        if (training == null) {
            return notFound("training", r.id(1));
        }
        JsonObject o = trainingView(training);
        JsonArray members = new JsonArray();
        for (JsonObject reg : registrationsOf("trainingId", r.id(1))) {
            JsonObject user = byId("users", str(reg, "userId"));
            if (user != null) {
                members.add(summary(user));
            }
        }
        o.add("members", members);
        return ok(o);
    }

    private JsonObject postView(JsonObject post) {
        JsonObject o = post.deepCopy();
        o.add("user", copy(summary(byId("users", str(post, "userId")))));
        return o;
    }

    /** E-room posts of a training, oldest first. */
    private Res posts(Req r) {
        if (byId("trainings", r.id(1)) == null) {
            return notFound("training", r.id(1));
        }
        List<JsonObject> found = new ArrayList<>();
        where("posts", p -> num(p, "trainingId") == r.id(1)).forEach(p -> found.add(postView(p)));
        found.sort(Comparator.comparing((JsonObject p) -> str(p, "createdDate")).thenComparing(p -> num(p, "id")));
        return paged(found, r, false);
    }

    private Res createPost(Req r) {
        if (byId("trainings", r.id(1)) == null) {
            return notFound("training", r.id(1));
        }
        if (r.j("StatusText") == null || r.j("StatusText").trim().isEmpty()) {
            return refuse("StatusText is required.");
        }
        JsonObject post = obj("id", nextId("posts"), "trainingId", r.id(1), "userId", str(r.user, "id"),
                "statusText", r.j("StatusText").trim(), "attachments", r.json.has("Attachments")
                        ? r.json.get("Attachments") : new JsonArray(), "createdDate", now());
        arr("posts").add(post);
        return ok(postView(post));
    }

    // ------------------------------------------------------------------ digital classes

    private List<JsonObject> approvedDigital(JsonObject user) {
        return where("digitalRegistrations", reg -> is(reg, "userId", str(user, "id"))
                && num(reg, "registerationStatusId") == STATUS_APPROVED
                && byId("digitalCourses", num(reg, "digitalCourseId")) != null);
    }

    private Res digitalClasses(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject reg : approvedDigital(r.user)) {
            JsonObject dc = byId("digitalCourses", num(reg, "digitalCourseId")).deepCopy();
            dc.remove("modules");
            JsonObject course = byId("courses", num(dc, "courseId"));
            JsonObject o = reg.deepCopy();
            o.add("digitalCourse", dc);
            o.add("course", course == null ? JsonNull.INSTANCE : courseView(course));
            found.add(o);
        }
        return paged(found, r, false);
    }

    /** The modules (with lessons and topics) of a digital course, in stored order. */
    private Res modules(Req r) {
        JsonObject dc = byId("digitalCourses", r.id(1));
        if (dc == null) {
            return notFound("digital course", r.id(1));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject module : list(dc.getAsJsonArray("modules"))) {
            JsonObject o = module.deepCopy();
            o.addProperty("digitalCourseId", r.id(1));
            list(o.getAsJsonArray("lessons")).forEach(lesson -> lesson.addProperty("moduleId", num(o, "id")));
            found.add(o);
        }
        return paged(found, r, false);
    }

    private static List<JsonObject> lessons(JsonObject dc) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject module : list(dc.getAsJsonArray("modules"))) {
            for (JsonObject lesson : list(module.getAsJsonArray("lessons"))) {
                lesson = lesson.deepCopy();
                lesson.addProperty("moduleId", num(module, "id"));
                out.add(lesson);
            }
        }
        return out;
    }

    /** Records that this user finished a lesson (DigitalCourseId, moduleId, LessonId, Finished, Time). */
    private Res completeLesson(Req r) {
        JsonObject dc = byId("digitalCourses", r.f("DigitalCourseId"));
        boolean known = false;
        for (JsonObject lesson : dc == null ? new ArrayList<JsonObject>() : lessons(dc)) {
            known |= is(lesson, "id", r.f("LessonId")) && is(lesson, "moduleId", r.f("moduleId"));
        }
        if (!known) {
            return refuse("No such lesson in that module and digital course.");
        }
        int lessonId = Integer.parseInt(r.f("LessonId"));
        if (Boolean.parseBoolean(r.f("Finished")) && !completed(r.user, dc).contains(lessonId)) {
            arr("lessonCompletions").add(obj("id", nextId("lessonCompletions"), "userId", str(r.user, "id"),
                    "digitalCourseId", num(dc, "id"), "moduleId", Integer.parseInt(r.f("moduleId")),
                    "lessonId", lessonId, "time", r.f("Time")));
        }
        return new Res(200, null);
    }

    private Set<Integer> completed(JsonObject user, JsonObject dc) {
        Set<Integer> out = new HashSet<>();
        where("lessonCompletions", c -> is(c, "userId", str(user, "id")) && num(c, "digitalCourseId") == num(dc, "id"))
                .forEach(c -> out.add(num(c, "lessonId")));
        return out;
    }

    /** The share of the digital course's lessons this user completed, 0..100. */
    private int digitalPercent(JsonObject user, JsonObject dc) {
        Set<Integer> done = completed(user, dc);
        List<JsonObject> all = lessons(dc);
        long finished = all.stream().filter(l -> done.contains(num(l, "id"))).count();
        return all.isEmpty() ? 0 : (int) (finished * 100 / all.size());
    }

    private Res digitalPercentCall(Req r) {
        JsonObject dc = byId("digitalCourses", r.id(1));
        return dc == null ? notFound("digital course", r.id(1)) : ok(new JsonPrimitive(digitalPercent(r.user, dc)));
    }

    // ------------------------------------------------------------------ practice exams

    private Res myExams(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject uqf : where("userQuizFiles", u -> is(u, "userId", str(r.user, "id")))) {
            JsonObject qf = byId("quizFiles", num(uqf, "quizFileId"));
            if (qf != null) {
                JsonObject o = uqf.deepCopy();
                for (String key : Arrays.asList("name", "number", "description", "passingScore", "showDescription")) {
                    o.add(key, qf.get(key));
                }
                o.addProperty("numberOfQuestions", questionsOf(qf).size());
                o.addProperty("noOfQuestions", questionsOf(qf).size());
                found.add(o);
            }
        }
        return paged(found, r, false);
    }

    private List<JsonObject> questionsOf(JsonObject quizFile) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject quiz : list(quizFile.getAsJsonArray("quizzes"))) {
            list(quiz.getAsJsonArray("quizQuestions")).forEach(q -> out.add(questionView(quiz, q)));
        }
        return out;
    }

    private JsonObject questionView(JsonObject quiz, JsonObject question) {
        JsonObject o = question.deepCopy();
        o.addProperty("quizId", num(quiz, "id"));
        o.add("quizQuestionType", copy(byId("quizQuestionTypes", num(question, "questionTypeId"))));
        for (JsonObject option : list(o.getAsJsonArray("quizQuestionOptions"))) {
            option.addProperty("quizQuestionId", num(question, "id"));
        }
        return o;
    }

    /** The quizzes of a quiz file, each with its questions and their options. */
    private Res quizzes(Req r) {
        JsonObject qf = byId("quizFiles", r.id(1));
        if (qf == null) {
            return notFound("quiz file", r.id(1));
        }
        JsonArray out = new JsonArray();
        for (JsonObject quiz : list(qf.getAsJsonArray("quizzes"))) {
            JsonObject o = quiz.deepCopy();
            o.addProperty("quizFileId", r.id(1));
            JsonArray questions = new JsonArray();
            list(quiz.getAsJsonArray("quizQuestions")).forEach(q -> questions.add(questionView(quiz, q)));
            o.add("quizQuestions", questions);
            out.add(o);
        }
        return ok(out);
    }

    private Res sections(Req r) {
        JsonObject qf = byId("quizFiles", r.id(1));
        if (qf == null) {
            return notFound("quiz file", r.id(1));
        }
        JsonArray out = new JsonArray();
        for (JsonObject section : list(qf.getAsJsonArray("sections"))) {
            JsonObject o = section.deepCopy();
            o.addProperty("quizFileId", r.id(1));
            o.addProperty("numberOfQuestions", sectionQuestions(qf, num(section, "id")).size());
            out.add(o);
        }
        return ok(out);
    }

    private List<JsonObject> sectionQuestions(JsonObject quizFile, int sectionId) {
        List<JsonObject> out = new ArrayList<>();
        questionsOf(quizFile).stream().filter(q -> num(q, "quizFileSectionId") == sectionId).forEach(out::add);
        out.sort(Comparator.comparing((JsonObject q) -> num(q, "sortOrder")));
        return out;
    }

    /** The ids of a section's questions, in sortOrder: a bare JSON array of numbers. */
    private Res sectionQuestionIds(Req r) {
        JsonObject qf = byId("quizFiles", r.id(1));
        if (qf == null) {
            return notFound("quiz file", r.id(1));
        }
        JsonArray ids = new JsonArray();
        sectionQuestions(qf, r.id(2)).forEach(q -> ids.add(num(q, "id")));
        return ok(ids);
    }

    private Res question(Req r) {
        for (JsonObject qf : list(arr("quizFiles"))) {
            for (JsonObject q : questionsOf(qf)) {
                if (num(q, "id") == r.id(1)) {
                    return ok(q);
                }
            }
        }
        return notFound("question", r.id(1));
    }

    // ------------------------------------------------------------------ community and messaging

    /** Buddy pairs count both ways. */
    private List<String> buddyIds(JsonObject user) {
        String me = str(user, "id");
        List<String> out = new ArrayList<>();
        for (JsonObject pair : list(arr("buddies"))) {
            if (is(pair, "userId", me) || is(pair, "buddyId", me)) {
                out.add(is(pair, "userId", me) ? str(pair, "buddyId") : str(pair, "userId"));
            }
        }
        return out;
    }

    /** Without SearchTerm: the user's buddies; with it: every user whose name contains it. By full name. */
    private Res buddies(Req r) {
        String term = r.q("SearchTerm");
        List<String> mine = buddyIds(r.user);
        List<JsonObject> found = new ArrayList<>();
        where("users", u -> term == null ? mine.contains(str(u, "id"))
                : fullName(u).toLowerCase().contains(term.trim().toLowerCase())).forEach(u -> found.add(summary(u)));
        found.sort(Comparator.comparing((JsonObject u) -> str(u, "fullName").toLowerCase()));
        return paged(found, r, false);
    }

    private Res addBuddy(Req r) {
        String friendId = r.f("FriendId");
        JsonObject friend = byId("users", friendId);
        if (friend == null) {
            return refuse("No user with id " + friendId + " was found.");
        }
        if (is(r.user, "id", friendId)) {
            return refuse("You cannot add yourself as a study buddy.");
        }
        if (buddyIds(r.user).contains(friendId)) {
            return refuse(fullName(friend) + " is already your study buddy.");
        }
        arr("buddies").add(obj("userId", str(r.user, "id"), "buddyId", friendId, "createdDate", now()));
        return new Res(200, null);
    }

    private JsonObject messageView(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.add("fromUser", copy(summary(byId("users", str(m, "fromUserId")))));
        o.add("toUser", copy(summary(byId("users", str(m, "toUserId")))));
        return o;
    }

    /** The user's messages, newest first. */
    private List<JsonObject> messagesOf(JsonObject user) {
        String me = str(user, "id");
        List<JsonObject> out = where("messages", m -> is(m, "fromUserId", me) || is(m, "toUserId", me));
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "createdDate")).thenComparing(m -> num(m, "id"))
                .reversed());
        return out;
    }

    /** One entry per person the user exchanged messages with, latest conversation first. */
    private Res conversations(Req r) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject m : messagesOf(r.user)) {
            String other = is(m, "fromUserId", str(r.user, "id")) ? str(m, "toUserId") : str(m, "fromUserId");
            JsonObject otherUser = byId("users", other);
            if (!latest.containsKey(other) && otherUser != null) {
                latest.put(other, obj("lastMessage", str(m, "content"), "lastMessageTime", str(m, "createdDate"),
                        "withUser", summary(otherUser)));
            }
        }
        return ok(pageOf(new ArrayList<>(latest.values()), r, false));
    }

    /** Messages between the user and withUserId, newest first; here PageNumber counts from 0. */
    private Res conversation(Req r) {
        String other = r.q("withUserId");
        if (other == null || byId("users", other) == null) {
            return refuse("No user with id " + other + " was found.");
        }
        List<JsonObject> found = new ArrayList<>();
        messagesOf(r.user).stream().filter(m -> is(m, "fromUserId", other) || is(m, "toUserId", other))
                .forEach(m -> found.add(messageView(m)));
        return paged(found, r, true);
    }

    private Res sendMessage(Req r) {
        String to = r.j("RecipientId");
        if (to == null || byId("users", to) == null) {
            return refuse("No user with id " + to + " was found.");
        }
        if (r.j("Content") == null || r.j("Content").trim().isEmpty()) {
            return refuse("Content is required.");
        }
        JsonObject m = obj("id", nextId("messages"), "fromUserId", str(r.user, "id"), "toUserId", to,
                "title", r.j("Title"), "content", r.j("Content"), "createdDate", now());
        arr("messages").add(m);
        return ok(messageView(m));
    }
}

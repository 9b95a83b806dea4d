/*
 * STAND-IN, not part of the app: the prayer services of the app, played by StandInServer.
 *   GET  /api/get_prayers.php[?date=F]  community prayer requests, newest first; F = today, yesterday,
 *        this_week, this_month, last_7_days, last_30_days or yyyy-MM-dd
 *   POST /api/add_prayer.php            form user_name, country, request, request_type (prayer|testimony)
 *   GET/POST/PUT/DELETE /journal/prayers.php   the prayer journal (JSON in and out; DELETE takes ?id=)
 * Everything is kept in memory for the life of the server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrayerEndpoints {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] STATUSES = {"pending", "answered", "ongoing"};

    /** Community requests (each: id, user_name, country, request, request_type, created_at), oldest first. */
    final List<JsonObject> requests = new ArrayList<>();
    /** Journal prayers (each: id, title, content, category, status, name, country, date_created, date_answered?, notes?). */
    final List<JsonObject> journal = new ArrayList<>();
    private int nextRequestId = 1;
    private int nextJournalId = 1;

    public void register(StandInServer server) {
        server.route("/api/get_prayers.php", this::listRequests);
        server.route("/api/add_prayer.php", this::addRequest);
        server.route("/journal/prayers.php", this::journal);
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    // ---- community prayer requests ----

    synchronized StandInServer.Reply listRequests(StandInServer.Call call) {
        if (!call.method.equals("GET")) {
            return error(405, "Method not allowed");
        }
        String filter = call.query.getOrDefault("date", "");
        LocalDate today = LocalDate.now();
        LocalDate from;
        LocalDate to = today;
        switch (filter) {
            case "": from = LocalDate.MIN; break;
            case "today": from = today; break;
            case "yesterday": from = to = today.minusDays(1); break;
            case "this_week": from = today.with(DayOfWeek.MONDAY); break;
            case "this_month": from = today.withDayOfMonth(1); break;
            case "last_7_days": from = today.minusDays(6); break;
            case "last_30_days": from = today.minusDays(29); break;
            default:
                try {
                    from = to = LocalDate.parse(filter);
                } catch (DateTimeParseException e) {
                    return error(400, "Invalid date filter: " + filter);
                }
        }
        JsonArray data = new JsonArray();
        for (int i = requests.size() - 1; i >= 0; i--) {
            JsonObject row = requests.get(i);
            LocalDate day = LocalDateTime.parse(row.get("created_at").getAsString(), STAMP).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) {
                data.add(row);
            }
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", 1);
        pagination.addProperty("total_pages", 1);
        pagination.addProperty("total", data.size());
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", data);
        body.add("pagination", pagination);
        return StandInServer.Reply.json(200, body.toString());
    }

    synchronized StandInServer.Reply addRequest(StandInServer.Call call) {
        if (!call.method.equals("POST")) {
            return error(405, "Method not allowed");
        }
        Map<String, String> form = call.form();
        String userName = form.getOrDefault("user_name", "").trim();
        String country = form.getOrDefault("country", "").trim();
        String request = form.getOrDefault("request", "").trim();
        String type = form.getOrDefault("request_type", "prayer").trim();
        if (userName.isEmpty() || country.isEmpty() || request.isEmpty()) {
            return error(400, "user_name, country and request are required");
        }
        if (!type.equals("prayer") && !type.equals("testimony")) {
            return error(400, "request_type must be prayer or testimony");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", nextRequestId++);
        row.addProperty("user_name", userName);
        row.addProperty("country", country);
        row.addProperty("request", request);
        row.addProperty("request_type", type);
        row.addProperty("created_at", now());
        requests.add(row);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "Prayer request added");
        body.add("id", row.get("id"));
        return StandInServer.Reply.json(200, body.toString());
    }

    // ---- prayer journal ----

    synchronized StandInServer.Reply journal(StandInServer.Call call) {
        switch (call.method) {
            case "GET": {
                JsonArray data = new JsonArray();
                for (JsonObject prayer : journal) {
                    data.add(prayer);
                }
                return ok(200, data);
            }
            case "POST": {
                JsonObject in = parseObject(call.body);
                String problem = in == null ? "Invalid JSON body" : checkJournalFields(in);
                if (problem != null) {
                    return error(400, problem);
                }
                JsonObject prayer = new JsonObject();
                prayer.addProperty("id", nextJournalId++);
                copyJournalFields(in, prayer);
                prayer.addProperty("date_created", now());
                setAnswered(prayer, in);
                journal.add(prayer);
                return ok(201, prayer);
            }
            case "PUT": {
                JsonObject in = parseObject(call.body);
                if (in == null || !in.has("id") || !in.get("id").isJsonPrimitive()) {
                    return error(400, "id is required");
                }
                JsonObject prayer = find(in.get("id").getAsInt());
                if (prayer == null) {
                    return error(404, "Prayer not found");
                }
                String problem = checkJournalFields(in);
                if (problem != null) {
                    return error(400, problem);
                }
                copyJournalFields(in, prayer);
                setAnswered(prayer, in);
                if (in.has("notes") && !in.get("notes").isJsonNull()) {
                    prayer.addProperty("notes", in.get("notes").getAsString());
                } else {
                    prayer.remove("notes");
                }
                return ok(200, prayer);
            }
            case "DELETE": {
                JsonObject prayer;
                try {
                    prayer = find(Integer.parseInt(call.query.getOrDefault("id", "")));
                } catch (NumberFormatException e) {
                    return error(400, "id is required");
                }
                if (prayer == null) {
                    return error(404, "Prayer not found");
                }
                journal.remove(prayer);
                JsonObject body = new JsonObject();
                body.addProperty("success", true);
                body.addProperty("message", "Prayer deleted");
                return StandInServer.Reply.json(200, body.toString());
            }
            default:
                return error(405, "Method not allowed");
        }
    }

    private JsonObject find(int id) {
        for (JsonObject prayer : journal) {
            if (prayer.get("id").getAsInt() == id) {
                return prayer;
            }
        }
        return null;
    }

    private static String checkJournalFields(JsonObject in) {
        if (text(in, "title").isEmpty() || text(in, "content").isEmpty()) {
            return "title and content are required";
        }
        String status = text(in, "status");
        if (!status.isEmpty() && !List.of(STATUSES).contains(status)) {
            return "status must be pending, answered or ongoing";
        }
        return null;
    }

    private static void copyJournalFields(JsonObject in, JsonObject prayer) {
        prayer.addProperty("title", text(in, "title"));
        prayer.addProperty("content", text(in, "content"));
        String category = text(in, "category");
        prayer.addProperty("category", category.isEmpty() ? "Other" : category);
        String status = text(in, "status");
        prayer.addProperty("status", status.isEmpty() ? "pending" : status);
        prayer.addProperty("name", text(in, "name"));
        prayer.addProperty("country", text(in, "country"));
    }

    /** An answered prayer keeps the date it was sent (or now); any other status has none. */
    private static void setAnswered(JsonObject prayer, JsonObject in) {
        if (prayer.get("status").getAsString().equals("answered")) {
            String answered = text(in, "date_answered");
            prayer.addProperty("date_answered", answered.isEmpty() ? now() : answered);
        } else {
            prayer.remove("date_answered");
        }
    }

    private static String text(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement parsed = JsonParser.parseString(body);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static StandInServer.Reply ok(int status, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", data);
        return StandInServer.Reply.json(status, body.toString());
    }

    private static StandInServer.Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("message", message);
        return StandInServer.Reply.json(status, body.toString());
    }
}

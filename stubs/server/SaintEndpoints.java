/*
 * STAND-IN, not part of the app: the saint-of-the-day service the daily tracker
 * (stats.DailySpiritualActivity) asks. The app sends GET <base URL>yyyy/MM/dd with
 * "Accept: application/json" (base URL from the SaintSettings preference saint_base_url; with this
 * server it is baseUrl() + "/saints/") and reads {celebrations:[{title, rank, date}]}.
 * Answers come from the feast table below (fixed-date feasts of the General Roman Calendar); a date
 * with no feast on record is a 404, which the app meets with its offline fallback.
 */
package server;

import com.google.gson.Gson;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers GET /saints/yyyy/MM/dd from an in-memory table keyed by zero-padded month-day, so
 * /saints/2024/6/29 becomes key 06-29 and returns one celebration. The year only decides whether
 * the date exists (2023/2/29 is a 400) and fills the echoed date and weekday. Other methods get
 * 405, malformed paths or impossible dates 400, and days missing from the table 404.
 */
public final class SaintEndpoints {

    private static final Pattern DATE = Pattern.compile("^/saints/(\\d{4})/(\\d{1,2})/(\\d{1,2})/?$");

    /** Feasts by "MM-dd": {title, rank}. */
    public final Map<String, String[]> feasts = new LinkedHashMap<>();

    public SaintEndpoints() {
        feast("01-17", "Saint Anthony, abbot", "memorial");
        feast("01-24", "Saint Francis de Sales, bishop and doctor", "memorial");
        feast("01-28", "Saint Thomas Aquinas, priest and doctor", "memorial");
        feast("03-19", "Saint Joseph, spouse of the Blessed Virgin Mary", "solemnity");
        feast("04-29", "Saint Catherine of Siena, virgin and doctor", "memorial");
        feast("05-26", "Saint Philip Neri, priest", "memorial");
        feast("06-13", "Saint Anthony of Padua, priest and doctor", "memorial");
        feast("06-29", "Saints Peter and Paul, apostles", "solemnity");
        feast("07-31", "Saint Ignatius of Loyola, priest", "memorial");
        feast("08-08", "Saint Dominic, priest", "memorial");
        feast("09-27", "Saint Vincent de Paul, priest", "memorial");
        feast("10-04", "Saint Francis of Assisi", "memorial");
        feast("10-15", "Saint Teresa of Jesus, virgin and doctor", "memorial");
        feast("11-01", "All Saints", "solemnity");
        feast("11-11", "Saint Martin of Tours, bishop", "memorial");
        feast("11-30", "Saint Andrew, apostle", "feast");
        feast("12-03", "Saint Francis Xavier, priest", "memorial");
        feast("12-13", "Saint Lucy, virgin and martyr", "memorial");
        feast("12-14", "Saint John of the Cross, priest and doctor", "memorial");
        feast("12-26", "Saint Stephen, the first martyr", "feast");
        feast("12-27", "Saint John, apostle and evangelist", "feast");
    }

    public void feast(String monthDay, String title, String rank) {
        feasts.put(monthDay, new String[]{title, rank});
    }

    public void register(StandInServer server) {
        server.route("/saints/", this::handle);
    }

    StandInServer.Reply handle(StandInServer.Call call) {
        if (!"GET".equals(call.method)) {
            return StandInServer.Reply.json(405, "{\"error\":\"GET only\"}");
        }
        Matcher m = DATE.matcher(call.path);
        if (!m.matches()) {
            return StandInServer.Reply.json(400, "{\"error\":\"expected /saints/yyyy/MM/dd\"}");
        }
        LocalDate date;
        try {
            date = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (DateTimeException e) {
            return StandInServer.Reply.json(400, "{\"error\":\"no such date\"}");
        }
        String[] feast = feasts.get(String.format(Locale.ROOT, "%02d-%02d", date.getMonthValue(), date.getDayOfMonth()));
        if (feast == null) {
            return StandInServer.Reply.json(404, "{\"error\":\"no celebration on record for " + date + "\"}");
        }
        Map<String, Object> celebration = new LinkedHashMap<>();
        celebration.put("title", feast[0]);
        celebration.put("rank", feast[1]);
        celebration.put("date", date.toString());
        List<Object> celebrations = new ArrayList<>();
        celebrations.add(celebration);
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("date", date.toString());
        day.put("weekday", date.getDayOfWeek().name().toLowerCase(Locale.ROOT));
        day.put("celebrations", celebrations);
        return StandInServer.Reply.json(200, new Gson().toJson(day));
    }
}

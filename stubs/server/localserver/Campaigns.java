/*
 * Stand-in: part of the local replacement for the app's four remote servers, for development
 * and tests only. The advert campaign server (CampaignAPI, /sapi/rest/api/...): campaigns from
 * data.json with viewers and sessions per day, cinema and film computed deterministically, and
 * every list and total summed from those per-day figures for the period asked.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * handle dispatches on the first path segment, and every figure it returns is built from day()
 * through agg, add or days, so the per-day numbers, the totals and the lists stay consistent for
 * the same request.
 */
final class Campaigns {

    /**
     * Source of the campaigns array and of the cinema, film and city lookups used to filter rows
     * and resolve their names.
     */
    private final SalesModel m;

    Campaigns(SalesModel m) {
        this.m = m;
    }

    /** Totals over some days of some campaigns. */
    static final class Agg {
        /**
         * Sums of the matching day() results; cinemas and cities are sets, so a cinema or city
         * seen on many days or for many films counts once.
         */
        long viewers, seanses;
        Set<String> cinemas = new HashSet<>(), cities = new HashSet<>();
    }

    /**
     * Linear scan by uid; null when no campaign matches.
     */
    JsonObject find(String uid) {
        for (JsonElement e : m.arr("campaigns"))
            if (SalesModel.str(e.getAsJsonObject(), "uid").equals(uid)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Empty when the session has no user or the user record has no campaigns entry; otherwise
     * every campaign in the model.
     */
    private List<JsonObject> campaignsOf(LocalServer.Session s) {
        List<JsonObject> l = new ArrayList<>();
        if (s.user == null || !s.user.has("campaigns")) return l;
        for (JsonElement e : m.arr("campaigns")) l.add(e.getAsJsonObject());
        return l;
    }

    /**
     * start and end are stored as day offsets from today, so a start of -10 means ten days before
     * today and the campaigns move with the calendar.
     */
    private static LocalDate start(JsonObject c) {
        return SalesModel.today().plusDays(c.get("start").getAsInt());
    }

    private static LocalDate end(JsonObject c) {
        return SalesModel.today().plusDays(c.get("end").getAsInt());
    }

    /** Viewers and sessions of one campaign at one cinema for one film on one day. */
    private long[] day(JsonObject c, String cinema, String film, LocalDate d) {
        // Zero for days outside the campaign and for any day after today, so future days never
        // carry figures.
        if (d.isBefore(start(c)) || d.isAfter(end(c)) || d.isAfter(SalesModel.today())) return new long[2];
        // The unsigned shift by one leaves the hash non-negative, so the modulo results below are
        // never negative.
        long h = SalesModel.hash(SalesModel.str(c, "uid") + film, cinema, d.toEpochDay()) >>> 1;
        // Triples whose hash divides by 4 have no session that day, which leaves gaps in the
        // per-day lists.
        if (h % 4 == 0) return new long[2];
        // One to three sessions, taken from the bits above the lowest eight; (h >>> 8) % 3 == 2
        // gives 3.
        long seanses = 1 + (h >>> 8) % 3;
        double n = SalesModel.noise(film, cinema, d.toEpochDay() * 31 + 7, 0.6, 1.4);
        // Viewers are sessions times the campaign's perSeans times the noise factor, e.g. 3
        // sessions, perSeans 20 and factor 1.1 give round(66.0) = 66; the array is {viewers,
        // sessions}.
        return new long[]{Math.round(seanses * c.get("perSeans").getAsDouble() * n), seanses};
    }

    /** Sum over [from, to]; cinema/film/city null = all of the campaign's. */
    private Agg agg(JsonObject c, LocalDate from, LocalDate to, String cinema, String film, String city) {
        Agg a = new Agg();
        // The loop runs from the later of from and the campaign start to the earliest of to, the
        // campaign end and today, inclusive; when that range is empty the Agg stays zero.
        LocalDate a0 = SalesModel.max(from, start(c));
        LocalDate b0 = SalesModel.min(SalesModel.min(to, end(c)), SalesModel.today());
        for (LocalDate d = a0; !d.isAfter(b0); d = d.plusDays(1)) add(a, c, d, cinema, film, city);
        return a;
    }

    private void add(Agg a, JsonObject c, LocalDate d, String cinema, String film, String city) {
        for (JsonElement ce : c.getAsJsonArray("cinemas")) {
            String cid = ce.getAsString();
            SalesModel.CinemaD cd = m.cinemas.get(cid);
            if (cinema != null && !cinema.equals(cid)) continue;
            if (city != null && !city.equals(cd.city)) continue;
            for (JsonElement fe : c.getAsJsonArray("films")) {
                if (film != null && !film.equals(fe.getAsString())) continue;
                long[] v = day(c, cid, fe.getAsString(), d);
                // Only slots with a session add their cinema and city, so the sets count places
                // that actually showed the campaign.
                if (v[1] == 0) continue;
                a.viewers += v[0];
                a.seanses += v[1];
                a.cinemas.add(cid);
                a.cities.add(cd.city);
            }
        }
    }

    /**
     * A missing dateStart means LocalServer.EARLIEST and a missing dateEnd means today; a present
     * but unparsable value is a 400. Only the date part is kept.
     */
    private LocalDate[] period(LocalServer.Req r) {
        LocalDateTime a = SalesModel.parse(r.p("dateStart")), b = SalesModel.parse(r.p("dateEnd"));
        if (r.p("dateStart") != null && a == null) throw new LocalServer.HttpError(400, "Bad dateStart: " + r.p("dateStart"));
        if (r.p("dateEnd") != null && b == null) throw new LocalServer.HttpError(400, "Bad dateEnd: " + r.p("dateEnd"));
        return new LocalDate[]{a == null ? LocalServer.EARLIEST : a.toLocalDate(), b == null ? SalesModel.today() : b.toLocalDate()};
    }

    /**
     * Rounded to a whole number, e.g. 200 viewers over 3 sessions gives 67; zero sessions give 0
     * instead of dividing by zero.
     */
    private static int perSeans(long viewers, long seanses) {
        return seanses == 0 ? 0 : (int) Math.round(viewers / (double) seanses);
    }

    /**
     * per covers the requested period and all covers the campaign's whole life up to today.
     */
    private JsonObject campaignJson(JsonObject c, LocalDate[] p, boolean en) {
        Agg per = agg(c, p[0], p[1], null, null, null);
        Agg all = agg(c, LocalServer.EARLIEST, SalesModel.today(), null, null, null);
        LocalDate today = SalesModel.today();
        // Active when today lies in [start, end] inclusive; otherwise Planned before the start and
        // Finished after the end, in English or the Russian strings.
        boolean active = !today.isBefore(start(c)) && !today.isAfter(end(c));
        String status = active ? (en ? "Active" : "Активна") : today.isBefore(start(c)) ? (en ? "Planned" : "Запланирована") : (en ? "Finished" : "Завершена");
        JsonObject o = new JsonObject();
        o.addProperty("uid", SalesModel.str(c, "uid"));
        o.addProperty("title", SalesModel.str(c, en ? "title_en" : "title"));
        o.addProperty("status", status);
        o.addProperty("isActive", active);
        o.addProperty("seanses", per.seanses);
        o.addProperty("cinemas", per.cinemas.size());
        o.addProperty("viewers", per.viewers);
        o.addProperty("viewersAllTime", all.viewers);
        o.addProperty("viewersPerSeans", perSeans(per.viewers, per.seanses));
        o.addProperty("viewersPerSeansAllTime", perSeans(all.viewers, all.seanses));
        o.addProperty("reportURL", "");
        o.addProperty("dateStart", SalesModel.fmt(start(c)));
        o.addProperty("dateEnd", SalesModel.fmtEnd(end(c)));
        return o;
    }

    /**
     * Any locale starting with "en" in any case, such as en_US, selects English titles and
     * statuses.
     */
    private static boolean en(LocalServer.Req r) {
        String l = r.q.get("locale");
        return l != null && l.toLowerCase(Locale.ROOT).startsWith("en");
    }

    /**
     * Negative limit or offset become 0. The total-count header is the size of the whole list
     * before paging, e.g. 25 rows with offset 20 and limit 10 return rows 20 to 24 with a total of
     * 25.
     */
    private static JsonArray slice(LocalServer.Req r, List<JsonObject> l, int defLimit) {
        int limit = Math.max(0, r.i("limit", defLimit)), offset = Math.max(0, r.i("offset", 0));
        r.headersOut.put("X-Pagination-Total-Count", String.valueOf(l.size()));
        JsonArray a = new JsonArray();
        for (int i = offset; i < Math.min(l.size(), offset + limit); i++) a.add(l.get(i));
        return a;
    }

    /** Per-day figures over the campaigns in [from, to], days with any session; newest first if desc. */
    private List<JsonObject> days(List<JsonObject> cs, LocalDate[] p, boolean desc, boolean detail, String dateKey) {
        // to never passes today; first starts at to + 1, so with no campaigns from ends up after
        // to and the result is empty.
        LocalDate from = p[0], to = SalesModel.min(p[1], SalesModel.today());
        LocalDate first = to.plusDays(1);
        for (JsonObject c : cs) first = SalesModel.min(first, start(c));
        from = SalesModel.max(from, first);
        List<JsonObject> l = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            Agg a = new Agg();
            for (JsonObject c : cs) if (!d.isBefore(start(c)) && !d.isAfter(end(c))) add(a, c, d, null, null, null);
            // Days without any session are left out rather than sent as zeros.
            if (a.seanses == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty(dateKey, SalesModel.fmt(d));
            o.addProperty("viewers", a.viewers);
            o.addProperty("seanses", a.seanses);
            if (detail) {
                o.addProperty("cinemas", a.cinemas.size());
                o.addProperty("cities", a.cities.size());
            }
            l.add(o);
        }
        // Rows are built oldest first, so descending order is a reversal.
        if (desc) java.util.Collections.reverse(l);
        return l;
    }

    Object handle(LocalServer.Req r, String rest, LocalServer.Session s) {
        boolean en = en(r);
        List<JsonObject> mine = campaignsOf(s);
        String[] parts = rest.split("/");
        // The period is parsed before dispatch, so a malformed date gives 400 even on
        // searchForCampaign, which does not use it.
        LocalDate[] p = period(r);
        // A path such as campaigns/stat splits into {"campaigns", "stat"}; a break from this
        // switch ends in the 404 below.
        switch (parts[0]) {
            case "campaigns": {
                if (parts.length < 2) break;
                if (parts[1].equals("campaigns")) {
                    List<JsonObject> l = new ArrayList<>();
                    for (JsonObject c : mine) l.add(campaignJson(c, p, en));
                    String sort = r.p("sort");
                    Comparator<JsonObject> cmp;
                    // An unknown or missing sort orders by dateStart compared as text.
                    if ("viewer".equals(sort)) cmp = Comparator.comparingLong(o -> o.get("viewers").getAsLong());
                    else if ("seans".equals(sort)) cmp = Comparator.comparingLong(o -> o.get("seanses").getAsLong());
                    else if ("cinema".equals(sort)) cmp = Comparator.comparingLong(o -> o.get("cinemas").getAsLong());
                    else cmp = Comparator.comparing(o -> o.get("dateStart").getAsString());
                    // Descending unless desc is exactly "false" in some case, so largest or latest
                    // comes first by default.
                    if (!"false".equalsIgnoreCase(r.p("desc"))) cmp = cmp.reversed();
                    l.sort(cmp);
                    return slice(r, l, 10);
                }
                if (parts[1].equals("stat")) {
                    // total covers the period; all collects only the lifetime viewer sum.
                    Agg total = new Agg(), all = new Agg();
                    int count = 0;
                    for (JsonObject c : mine) {
                        Agg a = agg(c, p[0], p[1], null, null, null);
                        total.viewers += a.viewers;
                        total.seanses += a.seanses;
                        // Set union, so a cinema shared by two campaigns counts once in the total.
                        total.cinemas.addAll(a.cinemas);
                        all.viewers += agg(c, LocalServer.EARLIEST, SalesModel.today(), null, null, null).viewers;
                        // Counts campaigns whose date span overlaps the period, inclusive at both
                        // ends, whether or not they had sessions.
                        if (!start(c).isAfter(p[1]) && !end(c).isBefore(p[0])) count++;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("totalViewers", all.viewers);
                    o.addProperty("seanses", total.seanses);
                    o.addProperty("viewers", total.viewers);
                    // Two decimals here, e.g. 200 viewers over 3 sessions gives round(6666.67) /
                    // 100 = 66.67, unlike the whole number from perSeans in the lists.
                    o.addProperty("viewersPerSeans", total.seanses == 0 ? 0 : Math.round(total.viewers * 100.0 / total.seanses) / 100.0);
                    o.addProperty("cinemas", total.cinemas.size());
                    o.addProperty("campaigns", count);
                    JsonArray d = new JsonArray();
                    for (JsonObject x : days(mine, p, false, false, "date")) d.add(x);
                    o.add("dataPerDay", d);
                    return o;
                }
                if (parts[1].equals("days")) {
                    return slice(r, days(mine, p, !"false".equalsIgnoreCase(r.p("desc")), false, "date"), 50);
                }
                break;
            }
            case "searchForCampaign": {
                // Case-insensitive substring match on either title; an empty or missing query
                // keeps every campaign, and each is summed over its whole life.
                String q = r.p("query") == null ? "" : r.p("query").trim().toLowerCase(Locale.ROOT);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : mine) {
                    if (!q.isEmpty() && !SalesModel.str(c, "title").toLowerCase(Locale.ROOT).contains(q)
                            && !SalesModel.str(c, "title_en").toLowerCase(Locale.ROOT).contains(q)) continue;
                    l.add(campaignJson(c, new LocalDate[]{LocalServer.EARLIEST, SalesModel.today()}, en));
                }
                return slice(r, l, 10);
            }
            case "campaign":
            case "cinemasForCampaign":
            case "filmsForCampaign":
            case "citiesForCampaign":
            case "daysForCampaign": {
                if (parts.length < 2) throw new LocalServer.HttpError(400, "Campaign id missing");
                JsonObject c = find(parts[1]);
                // A campaign that exists but is not in the session's list is reported as unknown,
                // the same as a wrong id.
                if (c == null || !mine.contains(c)) throw new LocalServer.HttpError(404, "Unknown campaign: " + parts[1]);
                return campaignPart(r, parts[0], c, p, en);
            }
            default:
        }
        throw new LocalServer.HttpError(404, "No such endpoint: /sapi/rest/api/" + rest);
    }

    private Object campaignPart(LocalServer.Req r, String what, JsonObject c, LocalDate[] p, boolean en) {
        // A one-element list lets days() compute this campaign's per-day rows.
        List<JsonObject> one = new ArrayList<>();
        one.add(c);
        if (what.equals("campaign")) {
            Agg a = agg(c, p[0], p[1], null, null, null);
            JsonObject o = new JsonObject();
            o.addProperty("totalViewers", agg(c, LocalServer.EARLIEST, SalesModel.today(), null, null, null).viewers);
            o.addProperty("seanses", a.seanses);
            o.addProperty("viewers", a.viewers);
            o.addProperty("viewersPerSeans", a.seanses == 0 ? 0 : Math.round(a.viewers * 100.0 / a.seanses) / 100.0);
            o.addProperty("cinemas", a.cinemas.size());
            JsonArray d = new JsonArray();
            for (JsonObject x : days(one, p, false, false, "date")) d.add(x);
            o.add("dataPerDay", d);
            JsonArray cs = new JsonArray();
            cs.add(campaignJson(c, p, en));
            o.add("campaigns", cs);
            return o;
        }
        // Unlike the campaigns days list, this one is descending only when desc is "true"; it also
        // adds the cinema and city counts and labels each date "day".
        if (what.equals("daysForCampaign")) return slice(r, days(one, p, "true".equalsIgnoreCase(r.p("desc")), true, "day"), 100);
        // cinemas / films / cities of the campaign with their figures in the period
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        String q = r.p("query") == null ? "" : r.p("query").trim().toLowerCase(Locale.ROOT);
        if (what.equals("cinemasForCampaign")) {
            for (JsonElement e : c.getAsJsonArray("cinemas")) {
                SalesModel.CinemaD cd = m.cinemas.get(e.getAsString());
                rows.put(cd.id, filterRow(cd.id, en ? cd.nameEn : cd.name, cityName(cd.city, en), agg(c, p[0], p[1], cd.id, null, null)));
            }
        } else if (what.equals("filmsForCampaign")) {
            for (JsonElement e : c.getAsJsonArray("films")) {
                SalesModel.FilmD f = m.films.get(e.getAsString());
                // Film rows carry an empty city.
                rows.put(f.id, filterRow(f.id, en ? f.titleEn : f.title, "", agg(c, p[0], p[1], null, f.id, null)));
            }
        } else {
            for (JsonElement e : c.getAsJsonArray("cinemas")) {
                String city = m.cinemas.get(e.getAsString()).city;
                // Several cinemas can share a city; only the first adds it, and its row aggregates
                // every cinema in that city.
                if (!rows.containsKey(city))
                    rows.put(city, filterRow(city, cityName(city, en), cityName(city, en), agg(c, p[0], p[1], null, null, city)));
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : rows.values()) {
            // The query filters rows by their localized title after the figures are computed.
            if (!q.isEmpty() && !o.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) continue;
            l.add(o);
        }
        // Most viewers first; List.sort is stable, so ties keep the campaign's own order.
        l.sort(Comparator.comparingLong((JsonObject o) -> o.get("viewers").getAsLong()).reversed());
        return slice(r, l, 10);
    }

    private String cityName(String id, boolean en) {
        return SalesModel.str(m.cities.get(id), en ? "name_en" : "name");
    }

    /**
     * viewersPerSeans here is the rounded whole number from perSeans.
     */
    private static JsonObject filterRow(String uid, String title, String city, Agg a) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("title", title);
        o.addProperty("city", city);
        o.addProperty("seanses", a.seanses);
        o.addProperty("viewers", a.viewers);
        o.addProperty("viewersPerSeans", perSeans(a.viewers, a.seanses));
        return o;
    }
}

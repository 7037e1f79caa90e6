/*
 * Stand-in: part of the local replacement for the app's four remote servers, for development
 * and tests only. The release schedule of OurServerAPI: release weeks (Thursday to Wednesday,
 * around the current week) with their releases, forecasts, real sales and followed flags.
 * Releases tied to a film in data.json take its release date and its computed sales.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import localserver.SalesModel.FilmD;

final class Releases {

    /** The Thursday starting the week of a release. */
    private LocalDate releaseDate(SalesModel m, JsonObject rel) {
        String film = SalesModel.str(rel, "film");
        if (film != null) return m.release(m.films.get(film));
        return SalesModel.thursdayOnOrBefore(SalesModel.today()).plusWeeks(rel.get("week").getAsInt());
    }

    private static int weekId(LocalDate thursday) {
        return Integer.parseInt(thursday.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
    }

    private static int status(LocalDate thursday) {
        LocalDate today = SalesModel.today();
        if (thursday.plusDays(6).isBefore(today)) return 1;
        if (!thursday.isAfter(today)) return 2;
        return 3;
    }

    JsonObject find(LocalServer s, String id, LocalServer.Req r) {
        if (id == null || id.isEmpty()) throw new LocalServer.HttpError(400, "release_id missing");
        for (JsonElement e : s.model().arr("releases"))
            if (SalesModel.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new LocalServer.HttpError(404, "Unknown release: " + id);
    }

    private JsonObject releaseJson(LocalServer s, JsonObject rel, Set<String> followed, boolean en) {
        SalesModel m = s.model();
        double usd = s.rateUsd();
        String id = SalesModel.str(rel, "id");
        String filmId = SalesModel.str(rel, "film");
        FilmD f = filmId == null ? null : m.films.get(filmId);
        LocalDate date = releaseDate(m, rel);
        int st = status(date);
        double fc = rel.get("fc").getAsDouble() * 1e6;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", f != null ? (en ? f.titleEn : f.title) : SalesModel.str(rel, en ? "title_en" : "title"));
        o.addProperty("rollingLicense", SalesModel.str(rel, "license"));
        o.addProperty("releaseDate", LocalServer.epochSeconds(date));
        o.addProperty("distributor", s.distributorName(f != null ? f.dist : SalesModel.str(rel, "dist"), en));
        o.addProperty("genre", SalesModel.str(rel, en ? "genre_en" : "genre"));
        o.addProperty("ageRestrictions", SalesModel.str(rel, "age"));
        String[] kinds = {"Fk", "Bk", "Dist", "4"};
        for (int i = 0; i < kinds.length; i++) {
            double week = Math.round(fc * SalesModel.noise(id, kinds[i], 1, i == 0 ? 1.0 : 0.8, i == 0 ? 1.0001 : 1.2));
            double total = Math.round(week * SalesModel.noise(id, kinds[i], 2, 2.2, 3.0));
            o.addProperty("forecast" + kinds[i] + "Week", week);
            o.addProperty("forecast" + kinds[i] + "Total", total);
            o.addProperty("forecast" + kinds[i] + "Week_en", Math.round(week / usd));
            o.addProperty("forecast" + kinds[i] + "Total_en", Math.round(total / usd));
        }
        double realWeek = 0, realTotal = 0;
        LocalDate today = SalesModel.today();
        if (!date.isAfter(today)) {
            if (f != null) {
                List<FilmD> one = Collections.singletonList(f);
                realWeek = m.sum(one, m.cinemas.values(), date, date.plusDays(6)).money;
                realTotal = m.sum(one, m.cinemas.values(), LocalServer.EARLIEST, today).money;
            } else {
                long days = Math.min(7, ChronoUnit.DAYS.between(date, today) + 1);
                realWeek = Math.round(fc * SalesModel.noise(id, "real", 3, 0.7, 1.3) * days / 7.0);
                long weeks = ChronoUnit.WEEKS.between(date, today);
                realTotal = Math.round(realWeek * (1 + 0.45 * Math.min(weeks, 6)));
            }
        }
        o.addProperty("realSalesWeek", realWeek);
        o.addProperty("realSalesTotal", realTotal);
        o.addProperty("realSalesWeek_en", Math.round(realWeek / usd));
        o.addProperty("realSalesTotal_en", Math.round(realTotal / usd));
        o.addProperty("isFollowed", followed.contains(id));
        o.addProperty("isRealReleaseSchedule", !(rel.has("unreal") && rel.get("unreal").getAsBoolean()));
        o.addProperty("isTotalPeriodSetted", true);
        o.addProperty("statusWeek", st);
        return o;
    }

    private JsonObject weekJson(LocalServer s, LocalDate thursday, List<JsonObject> rels, boolean en) {
        JsonObject w = new JsonObject();
        DateTimeFormatter dm = DateTimeFormatter.ofPattern("dd.MM");
        w.addProperty("id", weekId(thursday));
        w.addProperty("title", (en ? "Week " : "Неделя ") + thursday.format(dm) + " – " + thursday.plusDays(6).format(dm));
        w.addProperty("quantity", rels.size());
        w.addProperty("statusWeek", status(thursday));
        String[] keys = {"forecastFkWeek", "forecastDistWeek", "forecastBkWeek", "forecast4Week", "realSalesWeek"};
        for (String k : keys) {
            double sum = 0, sumEn = 0;
            for (JsonObject r : rels) {
                sum += r.get(k).getAsDouble();
                sumEn += r.get(k + "_en").getAsDouble();
            }
            w.addProperty(k, sum);
            w.addProperty(k + "_en", sumEn);
        }
        w.addProperty("dateStart", LocalServer.epochSeconds(thursday));
        w.addProperty("dateEnd", LocalServer.epochSeconds(thursday.plusDays(7)) - 1);
        JsonArray a = new JsonArray();
        for (JsonObject r : rels) a.add(r);
        w.add("releases", a);
        return w;
    }

    private boolean matches(JsonObject rel, String q) {
        if (q == null || q.trim().isEmpty()) return true;
        String t = q.trim().toLowerCase(Locale.ROOT);
        return rel.get("title").getAsString().toLowerCase(Locale.ROOT).contains(t)
                || rel.get("distributor").getAsString().toLowerCase(Locale.ROOT).contains(t);
    }

    /** All weeks (chronological), each with its releases matching the search text. */
    private List<JsonObject> allWeeks(LocalServer s, String device, String search, boolean en) {
        SalesModel m = s.model();
        LocalDate now = SalesModel.thursdayOnOrBefore(SalesModel.today());
        int before = m.root.get("weeksBefore").getAsInt(), after = m.root.get("weeksAfter").getAsInt();
        List<JsonObject> weeks = new ArrayList<>();
        for (int w = -before; w <= after; w++) {
            LocalDate thu = now.plusWeeks(w);
            List<JsonObject> rels = new ArrayList<>();
            for (JsonElement e : m.arr("releases")) {
                JsonObject rel = e.getAsJsonObject();
                if (!releaseDate(m, rel).equals(thu)) continue;
                JsonObject j = releaseJson(s, rel, s.followedOf(device), en);
                if (matches(j, search)) rels.add(j);
            }
            boolean searching = search != null && !search.trim().isEmpty();
            if (searching && rels.isEmpty()) continue;
            weeks.add(weekJson(s, thu, rels, en));
        }
        return weeks;
    }

    private static boolean en(LocalServer.Req r) {
        return "en".equalsIgnoreCase(r.form.get("lang"));
    }

    JsonObject weeks(LocalServer s, String device, LocalServer.Req r) {
        List<JsonObject> all = allWeeks(s, device, r.form.get("search"), en(r));
        Collections.reverse(all); // newest first: the app scrolls to the last coming week of the page
        int per = Math.max(1, r.i("per-page", 100)), page = Math.max(1, r.i("page", 1));
        r.headersOut.put("X-Pagination-Total-Count", String.valueOf(all.size()));
        r.headersOut.put("X-Pagination-Page-Count", String.valueOf((all.size() + per - 1) / per));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) a.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("weeks", a);
        return o;
    }

    JsonObject week(LocalServer s, String device, LocalServer.Req r) {
        String id = r.form.get("id");
        if (id == null || id.isEmpty()) throw new LocalServer.HttpError(400, "id missing");
        for (JsonObject w : allWeeks(s, device, null, en(r)))
            if (w.get("id").getAsString().equals(id.trim())) return w;
        throw new LocalServer.HttpError(404, "Unknown week: " + id);
    }

    JsonObject followedWeek(LocalServer s, String device, LocalServer.Req r) {
        Set<String> ids = s.followedOf(device);
        List<JsonObject> rels = new ArrayList<>();
        for (JsonElement e : s.model().arr("releases")) {
            JsonObject rel = e.getAsJsonObject();
            if (ids.contains(SalesModel.str(rel, "id"))) rels.add(releaseJson(s, rel, ids, en(r)));
        }
        JsonObject w = weekJson(s, SalesModel.thursdayOnOrBefore(SalesModel.today()), rels, en(r));
        w.addProperty("id", 0);
        w.addProperty("title", en(r) ? "Followed" : "Отслеживаемые");
        return w;
    }
}

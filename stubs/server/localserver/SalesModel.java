/*
 * Stand-in: part of the local replacement for the app's four remote servers (ServerAPI,
 * OurServerAPI, OrdersServerAPI, CampaignAPI), for development and tests only.
 *
 * The data model behind it: reads data.json (films, cinemas, users, ...) and computes ticket
 * sales per film, cinema and day (and hour) from each film's base figures, each cinema's weight
 * and a deterministic hash, relative to the day the server runs. Every figure the server sends
 * is a sum over these computed days, so totals always equal the sums of their parts.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SalesModel {

    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy.MM.dd'T'HH:mm:ss");
    /** Sessions run from 10:00 to 23:00; the share of a day's figures that falls in each hour. */
    static final int FIRST_HOUR = 10;
    static final int[] HOUR_PROFILE = {1, 1, 2, 2, 3, 3, 4, 5, 6, 7, 8, 7, 5, 3};

    static final class FilmD {
        String id, title, titleEn, country, countryEn, dist, genre;
        int releaseOffset, run;
        double base, price;
        boolean preview, movie = true;
    }

    static final class CinemaD {
        String id, name, nameEn, city, owntype;
        int halls;
        double weight;
        boolean fk;
    }

    /** Money (roubles), tickets and sessions. */
    static final class S {
        double money;
        long tickets, sessions;

        void add(S o) {
            money += o.money;
            tickets += o.tickets;
            sessions += o.sessions;
        }
    }

    final JsonObject root;
    final Map<String, FilmD> films = new LinkedHashMap<>();
    final Map<String, CinemaD> cinemas = new LinkedHashMap<>();
    final Map<String, JsonObject> cities = new LinkedHashMap<>();
    final Map<String, List<String>> networks = new LinkedHashMap<>();
    final Map<String, JsonObject> distributors = new LinkedHashMap<>();

    SalesModel() {
        try (InputStream in = LocalServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IllegalStateException("data.json not on the class path next to LocalServer");
            root = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : root.getAsJsonArray("films")) {
            JsonObject o = e.getAsJsonObject();
            FilmD f = new FilmD();
            f.id = str(o, "id");
            f.title = str(o, "title");
            f.titleEn = str(o, "title_en");
            f.country = str(o, "country");
            f.countryEn = str(o, "country_en");
            f.dist = str(o, "dist");
            f.genre = str(o, "genre");
            f.releaseOffset = o.get("release").getAsInt();
            f.run = o.get("run").getAsInt();
            f.base = o.get("base").getAsDouble();
            f.price = o.get("price").getAsDouble();
            f.preview = o.has("preview") && o.get("preview").getAsBoolean();
            f.movie = !o.has("movie") || o.get("movie").getAsBoolean();
            films.put(f.id, f);
        }
        for (JsonElement e : root.getAsJsonArray("cinemas")) {
            JsonObject o = e.getAsJsonObject();
            CinemaD c = new CinemaD();
            c.id = str(o, "id");
            c.name = str(o, "name");
            c.nameEn = str(o, "name_en");
            c.city = str(o, "city");
            c.owntype = str(o, "owntype");
            c.halls = o.get("halls").getAsInt();
            c.weight = o.get("weight").getAsDouble();
            c.fk = o.get("fk").getAsBoolean();
            cinemas.put(c.id, c);
        }
        for (JsonElement e : root.getAsJsonArray("cities")) cities.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("distributors")) distributors.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("networks")) {
            List<String> ids = new ArrayList<>();
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("cinemas")) ids.add(c.getAsString());
            networks.put(str(e.getAsJsonObject(), "id"), ids);
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    JsonArray arr(String key) {
        return root.getAsJsonArray(key);
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    /** Releases are on Thursdays: the Thursday on or before today + offset. */
    static LocalDate thursdayOnOrBefore(LocalDate d) {
        int back = (d.getDayOfWeek().getValue() - DayOfWeek.THURSDAY.getValue() + 7) % 7;
        return d.minusDays(back);
    }

    LocalDate release(FilmD f) {
        return thursdayOnOrBefore(today().plusDays(f.releaseOffset));
    }

    LocalDate lastDay(FilmD f) {
        return release(f).plusDays(f.run - 1);
    }

    /** The ids of the cinemas an id stands for: a cinema, a network, or none. */
    List<String> cinemaScope(String id) {
        List<String> out = new ArrayList<>();
        if (id == null) return out;
        if (cinemas.containsKey(id)) out.add(id);
        else if (networks.containsKey(id)) out.addAll(networks.get(id));
        return out;
    }

    static long mix(long x) {
        x += 0x9E3779B97F4A7C15L;
        x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
        x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
        return x ^ (x >>> 31);
    }

    static long hash(String a, String b, long c) {
        return mix(mix(a.hashCode()) ^ mix(b.hashCode() * 31L) ^ mix(c));
    }

    /** A factor in [lo, hi) fixed for (a, b, c). */
    static double noise(String a, String b, long c, double lo, double hi) {
        long h = hash(a, b, c) >>> 11;
        return lo + (hi - lo) * (h / (double) (1L << 53));
    }

    boolean shows(FilmD f, CinemaD c) {
        return c.halls >= 3 || (hash(f.id, c.id, 7) & 1) == 0;
    }

    /** One film at one cinema on one day: presales for the 7 days before release, then the run. */
    S day(FilmD f, CinemaD c, LocalDate d) {
        S s = new S();
        if (d.isAfter(today()) || !shows(f, c)) return s;
        long k = ChronoUnit.DAYS.between(release(f), d);
        if (k < -7 || k >= f.run) return s;
        long epoch = d.toEpochDay();
        double n = noise(f.id, c.id, epoch, 0.85, 1.15);
        if (k < 0) {
            double money = f.base * c.weight * 0.04 * (8 + k) / 8.0 * n;
            s.tickets = Math.round(money / f.price);
            s.money = s.tickets * f.price;
            return s;
        }
        double decay = Math.exp(-k / (f.run / 3.5));
        double wd;
        switch (d.getDayOfWeek()) {
            case FRIDAY: wd = 1.25; break;
            case SATURDAY: wd = 1.55; break;
            case SUNDAY: wd = 1.4; break;
            case THURSDAY: wd = 1.0; break;
            default: wd = 0.75;
        }
        double money = f.base * c.weight * decay * wd * n;
        s.tickets = Math.max(1, Math.round(money / f.price));
        s.money = s.tickets * f.price;
        double occupancy = noise(f.id, c.id, epoch + 1, 18, 32);
        s.sessions = Math.max(1, Math.min(c.halls * 6L, Math.round(s.tickets / occupancy)));
        return s;
    }

    /** Splits a day's figures over the hours 10..23 so that the hours sum to the day exactly. */
    static S[] hours(S day) {
        S[] out = new S[24];
        for (int i = 0; i < 24; i++) out[i] = new S();
        int total = 0;
        for (int w : HOUR_PROFILE) total += w;
        long cm = 0, ct = 0, cs = 0;
        int cum = 0;
        long moneyUnits = Math.round(day.money);
        for (int i = 0; i < HOUR_PROFILE.length; i++) {
            cum += HOUR_PROFILE[i];
            long m = moneyUnits * cum / total, t = day.tickets * cum / total, s = day.sessions * cum / total;
            S h = out[FIRST_HOUR + i];
            h.money = m - cm;
            h.tickets = t - ct;
            h.sessions = s - cs;
            cm = m;
            ct = t;
            cs = s;
        }
        return out;
    }

    /** Sum over the given films, cinemas and days [from, to] (inclusive). */
    S sum(Collection<FilmD> fs, Collection<CinemaD> cs, LocalDate from, LocalDate to) {
        S s = new S();
        for (FilmD f : fs) {
            LocalDate a = max(from, release(f).minusDays(7));
            LocalDate b = min(to, lastDay(f));
            for (LocalDate d = a; !d.isAfter(b); d = d.plusDays(1))
                for (CinemaD c : cs) s.add(day(f, c, d));
        }
        return s;
    }

    S sumDay(Collection<FilmD> fs, Collection<CinemaD> cs, LocalDate d) {
        return sum(fs, cs, d, d);
    }

    static LocalDate max(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }

    static String fmt(LocalDateTime t) {
        return t.format(FMT);
    }

    static String fmt(LocalDate d) {
        return d.atStartOfDay().format(FMT);
    }

    static String fmtEnd(LocalDate d) {
        return d.atTime(23, 59, 59).format(FMT);
    }

    /** Parses yyyy.MM.dd'T'HH:mm:ss (also yyyy-MM-dd..., or a bare date); null if absent or bad. */
    static LocalDateTime parse(String s) {
        if (s == null || s.isEmpty()) return null;
        String t = s.trim().replace('-', '.').replace(' ', 'T');
        try {
            if (t.length() >= 19) return LocalDateTime.parse(t.substring(0, 19), FMT);
            if (t.length() >= 10) return LocalDate.parse(t.substring(0, 10), DateTimeFormatter.ofPattern("yyyy.MM.dd")).atStartOfDay();
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    static long dayOffset(LocalDate d) {
        return ChronoUnit.DAYS.between(today(), d);
    }
}

/*
 * Stand-in for the football site that the app scrapes, which can't be reached here. A small web
 * server on this machine that builds, at request time, the pages the app's parsers read from
 * stubs/site/data.json: leagues grouped by area, matches with days relative to today, results,
 * predictions and odds. League tables, team forms and statistics are computed from the results.
 * Tests and the README's start run it in-process; start() points the app's site setting (the
 * system property site.url) at it.
 */
package footballsite;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FootballSite {

    static class Data {
        List<Area> areas;
    }

    static class Area {
        String name;
        List<League> leagues;
    }

    static class League {
        String name;
        List<String> teams;
        List<Game> results;
        List<Game> fixtures;
    }

    static class Game {
        int day;
        String time;
        String home;
        String away;
        String score;
        String tip;
        Map<String, String> odds;
        Map<String, List<String>> featured;
        List<List<String>> htft;
        List<List<String>> resbtts;
        List<List<String>> resou;
    }

    private static FootballSite site;

    private final Data data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final String base;
    private final int port;
    private HttpServer server;
    private volatile boolean broken;

    private FootballSite(Data data, int port) {
        this.data = data;
        this.port = port;
        this.base = "http://127.0.0.1:" + port + "/";
    }

    /**
     * Starts the site once, on a free port of 127.0.0.1, and sets site.url to it unless a run has
     * already set it. Later calls return the running site, starting it again if it was stopped.
     */
    public static synchronized FootballSite start() throws IOException {
        if (site == null) {
            try (Reader reader = new FileReader(System.getProperty("site.data", "stubs/site/data.json"))) {
                Data data = new Gson().fromJson(reader, Data.class);
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                site = new FootballSite(data, server.getAddress().getPort());
                site.serve(server);
            }
            if (System.getProperty("site.url") == null) System.setProperty("site.url", site.base);
        } else if (site.server == null) {
            site.serve(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), site.port), 0));
        }
        site.broken = false;
        return site;
    }

    private void serve(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Stops answering, as an unreachable site. */
    public synchronized void stop() {
        server.stop(0);
        server = null;
    }

    /** When set, every page is served without the parts the parsers read. */
    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    /** The paths asked for so far. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String page = broken ? "<html><body><p>Down for maintenance</p></body></html>" : page(path);
        byte[] body = (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String page(String path) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        String section = parts[0];
        if (path.equals("/")) return Pages.home(this);
        if (parts.length == 1 && (section.equals("results") || section.equals("league-tables")
                || section.equals("betting-statistics"))) {
            return Pages.menu(this, section);
        }
        if (section.equals("predictions") && parts.length <= 2) {
            Integer day = parts.length == 1 ? Integer.valueOf(0)
                    : parts[1].equals("tomorrow") ? Integer.valueOf(1) : dayOf(parts[1]);
            return day == null ? null : Pages.day(this, day);
        }
        if (parts.length < 3) return null;
        League league = league(parts[1], parts[2]);
        if (league == null) return null;
        String rest = parts.length > 3 ? parts[3] : null;
        switch (section) {
            case "predictions":
                if (rest == null) return Pages.leaguePredictions(this, parts[1], league);
                Game game = fixture(league, rest);
                return game == null ? null : Pages.tip(this, league, game);
            case "results":
                return rest == null ? Pages.results(league) : null;
            case "league-tables":
                return rest == null ? Pages.table(this, league) : null;
            case "betting-statistics":
                if (rest == null) return Pages.teams(this, parts[1], league);
                for (String team : league.teams) {
                    if (slug(team).equals(rest)) return Pages.statistics(league, team);
                }
                return null;
            default:
                return null;
        }
    }

    private static Integer dayOf(String yyyyMMdd) {
        try {
            LocalDate date = LocalDate.parse(yyyyMMdd, DateTimeFormatter.BASIC_ISO_DATE);
            return (int) (date.toEpochDay() - LocalDate.now().toEpochDay());
        } catch (RuntimeException e) {
            return null;
        }
    }

    League league(String areaSlug, String leagueSlug) {
        for (Area area : data.areas) {
            if (!slug(area.name).equals(areaSlug)) continue;
            for (League league : area.leagues) {
                if (slug(league.name).equals(leagueSlug)) return league;
            }
        }
        return null;
    }

    private static Game fixture(League league, String matchSlug) {
        for (Game game : league.fixtures) {
            if (matchSlug(game).equals(matchSlug)) return game;
        }
        return null;
    }

    List<Area> areas() {
        return data.areas;
    }

    public String base() {
        return base;
    }

    static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static String matchSlug(Game game) {
        return slug(game.home) + "-v-" + slug(game.away);
    }
}

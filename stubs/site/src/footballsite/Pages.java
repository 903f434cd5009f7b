/*
 * The pages of the football site stand-in (see FootballSite), built from its data at request time.
 */
package footballsite;

import footballsite.FootballSite.Area;
import footballsite.FootballSite.Game;
import footballsite.FootballSite.League;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Pages {

    /** One team's side of a played match. */
    private static final class TeamGame {
        final Game game;
        final boolean home;
        final int goalsFor;
        final int goalsAgainst;

        TeamGame(Game game, boolean home) {
            this.game = game;
            this.home = home;
            String[] score = game.score.split("-");
            this.goalsFor = Integer.parseInt(score[home ? 0 : 1].trim());
            this.goalsAgainst = Integer.parseInt(score[home ? 1 : 0].trim());
        }

        String outcome() {
            return goalsFor > goalsAgainst ? "W" : goalsFor == goalsAgainst ? "D" : "L";
        }
    }

    private Pages() {
    }

    static String home(FootballSite site) {
        StringBuilder html = open().append("<div id=\"headline\"><div id=\"headlineleft\"><div class=\"headlinedd\">");
        html.append("<select class=\"dd\"><optgroup label=\"Quick Links\">")
                .append(option(site.base() + "predictions/", "Today"))
                .append(option(site.base() + "predictions/tomorrow/", "Tomorrow")).append("</optgroup>");
        groups(html, site, "predictions");
        html.append("<optgroup label=\"More\">").append(option(site.base(), "All Predictions"))
                .append("</optgroup></select></div></div></div>");
        return close(html);
    }

    static String menu(FootballSite site, String section) {
        StringBuilder html = open().append("<div id=\"menu2\"><div class=\"smenuright\"><select class=\"dd\">");
        groups(html, site, section);
        html.append("<optgroup label=\"More\">").append(option(site.base() + section + "/", "All Leagues"))
                .append("</optgroup></select></div></div>");
        return close(html);
    }

    /** One optgroup an area, one option a league, pointing at the league's page of the section. */
    private static void groups(StringBuilder html, FootballSite site, String section) {
        for (Area area : site.areas()) {
            html.append("<optgroup label=\"").append(esc(area.name)).append("\">");
            for (League league : area.leagues) {
                html.append(option(leagueUrl(site, section, area, league), league.name));
            }
            html.append("</optgroup>");
        }
    }

    /** A day's fixtures of every league, in the .pttable layout. */
    static String day(FootballSite site, int day) {
        StringBuilder html = open().append("<div class=\"contentfull\"><div class=\"pttable\">");
        for (Area area : site.areas()) {
            for (League league : area.leagues) {
                for (Game game : league.fixtures) {
                    if (game.day != day) continue;
                    html.append("<div class=\"pttr\"><div class=\"ptgame\"><a href=\"")
                            .append(matchUrl(site, area, league, game)).append("\">")
                            .append(esc(game.home + " v " + game.away)).append("</a></div>")
                            .append(form(league, game.home)).append("<div class=\"ptprd\">")
                            .append(esc(game.tip)).append("</div>").append(form(league, game.away)).append("</div>");
                }
            }
        }
        return close(html.append("</div></div>"));
    }

    /** A league's coming fixtures, in the .pztable layout. */
    static String leaguePredictions(FootballSite site, String areaSlug, League league) {
        StringBuilder html = open().append("<div class=\"contentfull\"><table class=\"pztable\">");
        html.append("<tr><th>Fixture</th><th>Home form</th><th>Away form</th><th>Tip</th></tr>");
        List<Game> games = new ArrayList<>(league.fixtures);
        games.sort(Comparator.comparingInt(game -> game.day));
        for (Game game : games) {
            if (game.day < 0) continue;
            String url = site.base() + "predictions/" + areaSlug + "/" + FootballSite.slug(league.name) + "/"
                    + FootballSite.matchSlug(game) + "/";
            html.append("<tr class=\"pzcnth\"><td class=\"fixt\"><a href=\"").append(url).append("\">")
                    .append(esc(game.home + " v " + game.away)).append("</a></td><td>")
                    .append(form(league, game.home)).append("</td><td>").append(form(league, game.away))
                    .append("</td><td>").append(esc(game.tip)).append("</td></tr>");
        }
        return close(html.append("</table></div>"));
    }

    static String tip(FootballSite site, League league, Game game) {
        StringBuilder html = open().append("<div class=\"contentfull\"><div class=\"tipbox\">");
        String[] tip = game.tip.split("-");
        int home = Integer.parseInt(tip[0].trim());
        int away = Integer.parseInt(tip[1].trim());
        html.append("<h1 class=\"tipmatch\">").append(esc(game.home + " v " + game.away)).append("</h1>")
                .append("<div class=\"tiptime\">")
                .append(date(game.day, "EEE d MMM yyyy")).append(' ').append(esc(game.time)).append("</div>")
                .append("<div class=\"tipleague\">").append(esc(league.name)).append("</div>")
                .append("<div class=\"tipscore\">").append(esc(game.tip)).append("</div>")
                .append("<div class=\"tipwinner\">")
                .append(esc(home > away ? game.home : home < away ? game.away : "Draw")).append("</div></div>");
        if (game.featured != null) {
            html.append("<div class=\"featured\">");
            for (String bet : new String[]{"cs", "ug", "hug", "btts"}) {
                List<String> featured = game.featured.get(bet);
                if (featured == null) continue;
                html.append("<div class=\"fbet ").append(bet).append("\"><span class=\"fblabel\">")
                        .append(esc(featured.get(0))).append("</span><span class=\"fbodd\">")
                        .append(esc(featured.get(1))).append("</span></div>");
            }
            html.append("</div>");
        }
        odds(html, game, "odds1x2", "home", "draw", "away");
        odds(html, game, "oddsbtts", "yes:bttsYes", "no:bttsNo");
        odds(html, game, "oddsgoals", "over", "under", "homewin:homeWin", "awaywin:awayWin");
        list(html, "htft", game.htft);
        list(html, "resbtts", game.resbtts);
        list(html, "resou", game.resou);
        return close(html.append("</div>"));
    }

    /** Cells named "cellClass:dataKey" (or just the key), empty where the data has no odd. */
    private static void odds(StringBuilder html, Game game, String table, String... cells) {
        html.append("<table class=\"").append(table).append("\"><tr class=\"pzcnt\">");
        for (String cell : cells) {
            String[] names = cell.split(":");
            String odd = game.odds == null ? null : game.odds.get(names[names.length - 1]);
            html.append("<td class=\"").append(names[0]).append("\">").append(esc(odd == null ? "" : odd)).append("</td>");
        }
        html.append("</tr></table>");
    }

    private static void list(StringBuilder html, String table, List<List<String>> rows) {
        html.append("<table class=\"oddslist ").append(table).append("\">");
        if (rows != null) {
            for (List<String> row : rows) {
                html.append("<tr class=\"pzcnt\"><td>").append(esc(row.get(0))).append("</td><td>")
                        .append(esc(row.get(1))).append("</td></tr>");
            }
        }
        html.append("</table>");
    }

    /** Results, newest day first, one tbody a day headed by its date. */
    static String results(League league) {
        StringBuilder html = open().append("<div class=\"contentfull\"><h1>").append(esc(league.name))
                .append(" Results</h1></div><div class=\"contentfull\"><table>");
        List<Game> games = new ArrayList<>(league.results);
        games.sort(Comparator.comparingInt((Game game) -> -game.day));
        Integer day = null;
        for (Game game : games) {
            if (day == null || game.day != day) {
                if (day != null) html.append("</tbody>");
                day = game.day;
                html.append("<tbody><tr><td colspan=\"4\"><h2>").append(date(day, "EEEE d MMMM yyyy"))
                        .append("</h2></td></tr>");
            }
            String[] score = game.score.split("-");
            html.append("<tr><td>").append(esc(game.time)).append("</td><td>FT</td><td>").append(esc(league.name))
                    .append("</td><td><a>").append(esc(game.home)).append("</a>").append(score[0].trim())
                    .append("<br><a>").append(esc(game.away)).append("</a>").append(score[1].trim()).append("</td></tr>");
        }
        if (day != null) html.append("</tbody>");
        return close(html.append("</table></div>"));
    }

    /** The table computed from the results: 24 cells a team, ordered by points, goal difference, goals. */
    static String table(FootballSite site, League league) {
        // per team: P W D L F A at home (0-5), away (6-11) and in all (12-17)
        List<int[]> rows = new ArrayList<>();
        for (String team : league.teams) {
            int[] row = new int[18];
            for (TeamGame game : games(league, team)) {
                for (int at : new int[]{game.home ? 0 : 6, 12}) {
                    row[at]++;
                    row[at + 1 + "WDL".indexOf(game.outcome())]++;
                    row[at + 4] += game.goalsFor;
                    row[at + 5] += game.goalsAgainst;
                }
            }
            rows.add(row);
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) order.add(i);
        order.sort(Comparator.comparingInt((Integer i) -> -points(rows.get(i), 12))
                .thenComparingInt(i -> rows.get(i)[17] - rows.get(i)[16])
                .thenComparingInt(i -> -rows.get(i)[16]).thenComparing(league.teams::get));
        StringBuilder html = open().append("<div class=\"contentfull\"><table class=\"pztable\">");
        html.append("<tr><th>#</th><th>Team</th><th colspan=\"7\">Home</th><th colspan=\"7\">Away</th>")
                .append("<th>P</th><th>W</th><th>D</th><th>L</th><th>F</th><th>A</th><th>GD</th><th>Pts</th></tr>");
        for (int position = 0; position < order.size(); position++) {
            int[] row = rows.get(order.get(position));
            html.append("<tr class=\"pzcnth\"><td>").append(position + 1).append("</td><td><a href=\"")
                    .append(site.base()).append("betting-statistics/\">")
                    .append(esc(league.teams.get(order.get(position)))).append("</a></td>");
            for (int at : new int[]{0, 6, 12}) {
                for (int i = 0; i < 6; i++) html.append("<td>").append(row[at + i]).append("</td>");
                if (at == 12) html.append("<td>").append(row[16] - row[17]).append("</td>");
                html.append("<td>").append(points(row, at)).append("</td>");
            }
            html.append("</tr>");
        }
        return close(html.append("</table></div>"));
    }

    private static int points(int[] row, int at) {
        return 3 * row[at + 1] + row[at + 2];
    }

    static String teams(FootballSite site, String areaSlug, League league) {
        StringBuilder html = open().append("<div class=\"contentfull\"><h1>").append(esc(league.name))
                .append(" Statistics</h1></div><div class=\"contentfull\">");
        for (String team : league.teams) {
            html.append("<div class=\"statbox2s\"><a href=\"").append(site.base()).append("betting-statistics/")
                    .append(areaSlug).append('/').append(FootballSite.slug(league.name)).append('/')
                    .append(FootballSite.slug(team)).append("/\">").append(esc(team)).append("</a></div>");
        }
        return close(html.append("</div>"));
    }

    /** Recent results with form, then the team against the league overall, at home and away. */
    static String statistics(League league, String team) {
        StringBuilder html = open().append("<div class=\"content24\"><h1>").append(esc(team)).append("</h1>");
        html.append("<table class=\"widetable\">");
        for (TeamGame game : games(league, team)) {
            String[] score = game.game.score.split("-");
            html.append("<tr class=\"pzcnt\"><td>").append(esc(game.game.home)).append("</td><td>")
                    .append(score[0].trim()).append("</td><td>").append(esc(game.game.away)).append("</td><td>")
                    .append(score[1].trim()).append("</td><td>").append(date(game.game.day, "dd/MM"))
                    .append("</td><td>").append(esc(league.name)).append("</td><td>").append(game.outcome())
                    .append("</td></tr>");
        }
        html.append("</table>");
        Boolean[] venues = {null, true, false};
        for (Boolean venue : venues) {
            List<TeamGame> teamGames = new ArrayList<>();
            List<TeamGame> leagueGames = new ArrayList<>();
            for (String each : league.teams) {
                for (TeamGame game : games(league, each)) {
                    if (venue != null && game.home != venue) continue;
                    leagueGames.add(game);
                    if (each.equals(team)) teamGames.add(game);
                }
            }
            String[] teamRates = rates(teamGames);
            String[] leagueRates = rates(leagueGames);
            String[] names = {"Wins", "Goals scored per game", "Over 2.5 goals", "Both teams scored"};
            html.append("<table class=\"widetable\">");
            for (int i = 0; i < names.length; i++) {
                html.append("<tr class=\"pzcnt\"><td>").append(names[i]).append("</td><td>").append(teamRates[i])
                        .append("</td><td>v</td><td>").append(leagueRates[i]).append("</td></tr>");
            }
            html.append("</table>");
        }
        return close(html.append("</div>"));
    }

    private static String[] rates(List<TeamGame> games) {
        int wins = 0;
        int goals = 0;
        int over = 0;
        int both = 0;
        for (TeamGame game : games) {
            if (game.outcome().equals("W")) wins++;
            goals += game.goalsFor;
            if (game.goalsFor + game.goalsAgainst > 2) over++;
            if (game.goalsFor > 0 && game.goalsAgainst > 0) both++;
        }
        int count = Math.max(games.size(), 1);
        return new String[]{percent(wins, count), String.format(Locale.ROOT, "%.2f", (double) goals / count),
                percent(over, count), percent(both, count)};
    }

    private static String percent(int part, int count) {
        return Math.round(100.0 * part / count) + "%";
    }

    /** The team's played matches, newest first. */
    private static List<TeamGame> games(League league, String team) {
        List<TeamGame> games = new ArrayList<>();
        for (Game game : league.results) {
            if (game.home.equals(team) || game.away.equals(team)) games.add(new TeamGame(game, game.home.equals(team)));
        }
        games.sort(Comparator.comparingInt((TeamGame game) -> -game.game.day));
        return games;
    }

    /** The team's last five outcomes, newest first. */
    private static String form(League league, String team) {
        StringBuilder html = new StringBuilder("<div class=\"last5box\">");
        List<TeamGame> games = games(league, team);
        for (TeamGame game : games.subList(0, Math.min(5, games.size()))) {
            html.append("<div class=\"neonboxsml2\">").append(game.outcome()).append("</div>");
        }
        return html.append("</div>").toString();
    }

    private static String leagueUrl(FootballSite site, String section, Area area, League league) {
        return site.base() + section + "/" + FootballSite.slug(area.name) + "/" + FootballSite.slug(league.name) + "/";
    }

    private static String matchUrl(FootballSite site, Area area, League league, Game game) {
        return leagueUrl(site, "predictions", area, league) + FootballSite.matchSlug(game) + "/";
    }

    private static String date(int day, String pattern) {
        return LocalDate.now().plusDays(day).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    private static String option(String value, String name) {
        return "<option value=\"" + esc(value) + "\">" + esc(name) + "</option>";
    }

    private static StringBuilder open() {
        return new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><div id=\"wrapper\">");
    }

    private static String close(StringBuilder html) {
        return html.append("</div></body></html>").toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

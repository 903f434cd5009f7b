/*
 * Scrapes team statistics in two steps. getTeams reads the team boxes of a statistics page into
 * StatisticTeam entries carrying a name and a link. getStatistic loads one such link and fills a
 * Statistic from the page's first four tables. The first table is a form list of matches. The next
 * three compare team figures against league averages, overall, at home and away. Comparison rows
 * need exactly four cells, while form rows are read by cell position.
 */
package app.branorio.southafricafootball.data.crawler.net;

import app.branorio.southafricafootball.data.crawler.model.Match;
import app.branorio.southafricafootball.data.crawler.model.Statistic;
import app.branorio.southafricafootball.data.crawler.model.StatisticCompareInLeague;
import app.branorio.southafricafootball.data.crawler.model.StatisticTeam;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParseStatistic {

    /**
     * Written only by getTeams; getStatistic keeps its page in a local variable.
     */
    Document document = null;
    List<Match> matches;

    /**
     * url must be a well-formed absolute URL. Returns null when the fetch fails, or when the last
     * .contentfull has no .statbox2s boxes. Otherwise the list is non-empty.
     */
    public ArrayList<StatisticTeam> getTeams(String url) {
        try {
            document = Jsoup.connect(
                    this.getUrl(url).toString()).userAgent("Mozilla").get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (document != null) {
            ArrayList<StatisticTeam> teams = new ArrayList<>();
            // Only the last ".contentfull" element is searched, so team boxes elsewhere on the
            // page are ignored.
            Elements statisticTeamElements = document.select(".contentfull").last().
                    getElementsByClass("statbox2s");
            if(statisticTeamElements != null && statisticTeamElements.size() > 0){
                for (Element se : statisticTeamElements) {
                    StatisticTeam team = new StatisticTeam();
                    // Elements.text joins the text of all anchors in the box with spaces, while
                    // attr takes the href of the first anchor that has one.
                    String teamName = se.getElementsByTag("a").text();
                    String teamUrl = se.getElementsByTag("a").attr("href");
                    team.setTeamName(teamName);
                    team.setStatisticTeamUrl(teamUrl);
                    teams.add(team);
                }
                return teams;
            }
        }
        return null;
    }

    /**
     * Uses a local document, so a failed fetch always returns null and never an older page. If
     * fewer than four tables are found, the Statistic is returned with none of its lists set.
     */
    public Statistic getStatistic(String clickedUrl) {
        Document doc;
        try {
            doc = Jsoup.connect(clickedUrl).userAgent("Mozilla").get();
        } catch (IOException e) {
            e.printStackTrace();
            doc = null;
        }
        if (doc != null) {
            Statistic statistic = new Statistic();
            // Only the last ".content24" element is searched.
            Elements elements = doc.select(".content24").last().getElementsByClass("widetable");

            //if tranding element doesn't exist then find element by tag tbody
            if (elements.isEmpty()) {
                elements = doc.select(".content24").last().getElementsByTag("tbody");
            }
            // Four tables are needed because indexes 0 to 3 are read below; any beyond the fourth
            // are ignored.
            if (elements != null && elements.size() > 3) {
                Elements trendingElements = elements.get(0).getElementsByClass("pzcnt");
                List<Match> matchList = new ArrayList<Match>();
                for (Element trendingRow : trendingElements) {
                    Match teamForm = new Match();
                    Elements tempElements;
                    tempElements = trendingRow.getElementsByTag("td");
                    // Rows without any td cell are skipped.
                    if (tempElements != null && tempElements.size() > 0) {
                        String matchTime = tempElements.get(0).text();
                        String teamHome = null;
                        String awayScore = null;
                        String homeScore = null;
                        String teamAway = null;
                        String form = null;
                        // tempIndex is a 1-based cell position: cells 1 to 4 give home team, home
                        // score, away team and away score, and cell 7 gives the form. Cells 5, 6
                        // and any past 7 are ignored, so a row with five cells leaves form null.
                        int tempIndex = 0;
                        for (Element t : tempElements) {
                            tempIndex += 1;
                            switch (tempIndex) {
                                case 1:
                                    teamHome = t.text();
                                    break;
                                case 2:
                                    homeScore = t.text();
                                    break;
                                case 3:
                                    teamAway = t.text();
                                    break;
                                case 4:
                                    awayScore = t.text();
                                    break;
                                case 7:
                                    form = t.text();
                                    break;
                                default:
                                    break;
                            }
                        }
                        teamForm.setTeamHome(teamHome);
                        teamForm.setTeamAway(teamAway);
                        teamForm.setHomeScore(homeScore);
                        teamForm.setAwayScore(awayScore);
                        teamForm.setForm(form);
                        matchList.add(teamForm);
                    }
                }
                // Set even when no row qualified, so an empty table yields an empty list rather
                // than null.
                statistic.setMatchEntities(matchList);

                // Second table compares team and league over all matches, and rows without exactly
                // four cells are dropped. Cell 0 is the label, cell 1 the team rate and cell 3 the
                // league average; cell 2 is not read.
                Elements tableCompare = elements.get(1).getElementsByClass("pzcnt");
                List<StatisticCompareInLeague> tableCompareList = new ArrayList<StatisticCompareInLeague>();
                for (Element tc : tableCompare) {
                    StatisticCompareInLeague tableCompareModel = new StatisticCompareInLeague();
                    Elements tdCompareElement = tc.getElementsByTag("td");
                    if (tdCompareElement != null && tdCompareElement
                            .size() == 4) {
                        String content = tdCompareElement.get(0).text();
                        String everageRate_team = tdCompareElement.get(1).text();
                        String everageRate_league = tdCompareElement.get(3).text();
                        tableCompareModel.setContent(content);
                        tableCompareModel.setTeamRate(everageRate_team);
                        tableCompareModel.setLeagueEverageRate(everageRate_league);

                        tableCompareList.add(tableCompareModel);
                    }
                }
                statistic.setFullCompareList(tableCompareList);

                // Third table holds the same comparison for home matches only, parsed the same
                // way.
                Elements tableCompareForHome = elements.get(2).getElementsByClass("pzcnt");
                List<StatisticCompareInLeague> tableCompareHomeList = new ArrayList<StatisticCompareInLeague>();
                for (Element tc : tableCompareForHome) {
                    StatisticCompareInLeague tableCompareModel = new StatisticCompareInLeague();
                    Elements tdCompareElement = tc.getElementsByTag("td");
                    if (tdCompareElement != null && tdCompareElement
                            .size() == 4) {
                        String content = tdCompareElement.get(0).text();
                        String everageRate_team = tdCompareElement.get(1).text();
                        String everageRate_league = tdCompareElement.get(3).text();
                        tableCompareModel.setContent(content);
                        tableCompareModel.setTeamRate(everageRate_team);
                        tableCompareModel.setLeagueEverageRate(everageRate_league);

                        tableCompareHomeList.add(tableCompareModel);
                    }
                }
                statistic.setOnlyHomeCompareList(tableCompareHomeList);

                // Fourth table, away matches only, again parsed the same way.
                Elements tableCompareForAway = elements.get(3).getElementsByClass("pzcnt");
                List<StatisticCompareInLeague> tableCompareAwayList = new ArrayList<StatisticCompareInLeague>();
                for (Element tc : tableCompareForAway) {
                    StatisticCompareInLeague tableCompareModel = new StatisticCompareInLeague();
                    Elements tdCompareElement = tc.getElementsByTag("td");
                    if (tdCompareElement != null && tdCompareElement
                            .size() == 4) {
                        String content = tdCompareElement.get(0).text();
                        String everageRate_team = tdCompareElement.get(1).text();
                        String everageRate_league = tdCompareElement.get(3).text();
                        tableCompareModel.setContent(content);
                        tableCompareModel.setTeamRate(everageRate_team);
                        tableCompareModel.setLeagueEverageRate(everageRate_league);

                        tableCompareAwayList.add(tableCompareModel);
                    }
                }
                statistic.setOnlyAwayCompareList(tableCompareAwayList);
            }
            return statistic;
        }

        return null;
    }

    /**
     * Builds a URL from the string, returning null after printing the stack trace when it is
     * malformed.
     */
    private URL getUrl(String _url) {
        URL url = null;
        try {
            url = new URL(_url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

}

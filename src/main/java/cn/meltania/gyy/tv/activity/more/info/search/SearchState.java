/*
 * Mutable search state shared by the controller and its listeners: the current keyword, a page
 * number starting at 1, results accumulated across pages, and the last loaded hot-word array.
 */
package cn.meltania.gyy.tv.activity.more.info.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchState {

    private JSONArray hotWords;
    /**
     * One-based page counter. nextPage advances it and resetPage returns it to 1 for a new query.
     */
    private int page = 1;
    private String keyword = "";
    /**
     * Grows with each addResults call until clearResults empties it, so it holds every page loaded
     * for the current keyword.
     */
    private List results = new ArrayList();

    public List getResults() {
        return results;
    }

    public void setKeyword(String s) {
        keyword = s;
    }

    public void addResults(List resultset) {
        results.addAll(resultset);
    }

    public void setHotWords(JSONArray hotWords) {
        this.hotWords = hotWords;
    }

    public void clearResults() {
        results.clear();
    }

    public int getPage() {
        return page;
    }

    public void nextPage() {
        ++page;
    }

    public void resetPage() {
        page = 1;
    }

    public String getKeyword() {
        return keyword;
    }

    public JSONArray getHotWords() {
        return hotWords;
    }
}

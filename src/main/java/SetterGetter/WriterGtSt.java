/*
 * Holds one timeline writing as seven string fields plus a list of SearchPath steps, all behind
 * plain getters and setters. The list field starts null, so readers must handle a writing whose
 * steps were never set.
 */
package SetterGetter;

import java.util.ArrayList;

/**
 * One writing of a year on the timeline: title t, the chapter url and its path titles.
 */
public class WriterGtSt {
    private String month;
    private String path;
    private String txt;
    private String t;
    private String url;
    private String dt;
    private String mo;
    /**
     * The path steps as SearchPath items, each with its own u and t.
     */
    private ArrayList<SearchPath> searchPathArrayList;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getMo() {
        return mo;
    }

    public void setMo(String mo) {
        this.mo = mo;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or clears it changes this writing's
     * path as well.
     */
    public ArrayList<SearchPath> getSearchPathArrayList() {
        return searchPathArrayList;
    }

    /**
     * Stores the given list by reference, not a copy, so later changes the caller makes to that
     * list show up here.
     */
    public void setSearchPathArrayList(ArrayList<SearchPath> searchPathArrayList) {
        this.searchPathArrayList = searchPathArrayList;
    }
}

/*
 * Plain holder for one word index entry: letter, w, u, wordId, c, sw and md strings, link and page
 * strings, linkarraystr and ahrefstr strings, and a list of LinkArrayGtSt pairs. Nothing in the
 * class keeps the single linkstring and pagestring in step with the list or with linkarraystr.
 * Each field holds only what its setter stored.
 */
package SetterGetter;

import java.util.ArrayList;

public class WordIndexDetailGtSt {
    /**
     * Shares the two field names of LinkArrayGtSt but is a separate single pair; adding to
     * linkArrayGtSts does not change these values.
     */
    private String linkstring;
    private String pagestring;
    private String linkarraystr;

    public String getAhrefstr() {
        return ahrefstr;
    }

    public void setAhrefstr(String ahrefstr) {
        this.ahrefstr = ahrefstr;
    }

    public ArrayList<LinkArrayGtSt> getLinkArrayGtSts() {
        return linkArrayGtSts;
    }

    public void setLinkArrayGtSts(ArrayList<LinkArrayGtSt> linkArrayGtSts) {
        this.linkArrayGtSts = linkArrayGtSts;
    }

    /**
     * Not initialised, so the getter returns null until the setter runs. The getter returns the
     * stored list reference itself, so changes made through it show in this object.
     */
    ArrayList<LinkArrayGtSt> linkArrayGtSts;
    private String ahrefstr;

    public String getLinkarraystr() {
        return linkarraystr;
    }

    public void setLinkarraystr(String linkarraystr) {
        this.linkarraystr = linkarraystr;
    }

    /**
     * letter, w, c, sw and md repeat the field names of IndexCharDetailGtSt. The two types are
     * unrelated, so values move between them only field by field.
     */
    private String letter;
    private String w;
    private String u;
    /**
     * wordId and u are separate strings, and neither is derived from w.
     */
    private String wordId;
    private String c;
    private String sw;
    private String md;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getLinkstring() {
        return linkstring;
    }

    public void setLinkstring(String linkstring) {
        this.linkstring = linkstring;
    }

    public String getPagestring() {
        return pagestring;
    }

    public void setPagestring(String pagestring) {
        this.pagestring = pagestring;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getSw() {
        return sw;
    }

    public void setSw(String sw) {
        this.sw = sw;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }
}

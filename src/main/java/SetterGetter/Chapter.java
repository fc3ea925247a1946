/*
 * Carries the data for one chapter as String fields, an optional FagendaGtSt, a list of
 * ChapterSummaryGtSt entries and a showpagenumber flag, all behind plain accessors. Most String
 * fields start as empty strings, so their getters return an empty value rather than null until
 * set, while vol, comp and engfrechpara have no initializer and start null. The class is
 * Serializable, so a Chapter can go through Java serialization provided that the FagendaGtSt it
 * refers to, if any, is serializable as well.
 */
package SetterGetter;

import java.io.Serializable;
import java.util.ArrayList;

public class Chapter implements Serializable {

    /**
     * Callers can test the fields that start empty for emptiness without a null check, but vol,
     * comp and engfrechpara need one; any setter can still store null in its field.
     */
    private String desc = "", nxtt = "", nxtu = "", t = "",
            url = "", yre = "", yrs = "", text = "", path = "", audio = "", date = ""
            , prevu = "", mot = "", altt = "", volt = "", autn = "", auth = "", cmpn = ""
            , text_audio = "", vol, comp,engfrechpara;
    /**
     * Null until setFagendaGtSt is called; nothing in this class creates one.
     */
    private FagendaGtSt fagendaGtSt;
    /**
     * Null until set, not an empty list, so callers must check for null before iterating.
     */
    private ArrayList<ChapterSummaryGtSt> chapterSummaryGtSts;
    /**
     * False unless setShowpagenumber(true) is called.
     */
    private boolean showpagenumber;
    public String getText_audio() {
        return text_audio;
    }

    public void setText_audio(String text_audio) {
        this.text_audio = text_audio;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getAutn() {
        return autn;
    }

    public void setAutn(String autn) {
        this.autn = autn;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getCmpn() {
        return cmpn;
    }

    public void setCmpn(String cmpn) {
        this.cmpn = cmpn;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAltt() {
        return altt;
    }

    public void setAltt(String altt) {
        this.altt = altt;
    }

    public String getVolt() {
        return volt;
    }

    public void setVolt(String volt) {
        this.volt = volt;
    }

    public boolean isShowpagenumber() {
        return showpagenumber;
    }

    public void setShowpagenumber(boolean showpagenumber) {
        this.showpagenumber = showpagenumber;
    }

    public String getMot() {
        return mot;
    }

    public void setMot(String mot) {
        this.mot = mot;
    }


    public String getComp() {
        return comp;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this Chapter's
     * summaries.
     */
    public ArrayList<ChapterSummaryGtSt> getChapterSummaryGtSts() {
        return chapterSummaryGtSts;
    }

    /**
     * Keeps the caller's list by reference without copying, so later changes to that list show up
     * here; passing null clears the summaries.
     */
    public void setChapterSummaryGtSts(ArrayList<ChapterSummaryGtSt> chapterSummaryGtSts) {
        this.chapterSummaryGtSts = chapterSummaryGtSts;
    }

    public String getPrevu() {
        return prevu;
    }

    public void setPrevu(String prevu) {
        this.prevu = prevu;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNxtt() {
        return nxtt;
    }

    public void setNxtt(String nxtt) {
        this.nxtt = nxtt;
    }

    public String getNxtu() {
        return nxtu;
    }

    public void setNxtu(String nxtu) {
        this.nxtu = nxtu;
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

    public String getYre() {
        return yre;
    }

    public void setYre(String yre) {
        this.yre = yre;
    }

    public String getYrs() {
        return yrs;
    }

    public void setYrs(String yrs) {
        this.yrs = yrs;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FagendaGtSt getFagendaGtSt() {
        return fagendaGtSt;
    }

    public void setFagendaGtSt(FagendaGtSt fagendaGtSt) {
        this.fagendaGtSt = fagendaGtSt;
    }

    public String getEngfrechpara() {
        return engfrechpara;
    }

    public void setEngfrechpara(String engfrechpara) {
        this.engfrechpara = engfrechpara;
    }
}

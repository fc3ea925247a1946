/*
 * Holds one annotation record as String fields, each with a getter and setter that store and
 * return the value unchanged and without checks, so every field starts null and accepts null or
 * empty text. The class implements Serializable, and because all its fields are Strings the whole
 * object can go through Java serialization directly. Its field names match AnnotationRealm one for
 * one, so values can be copied between the two using accessors of the same names.
 */
package SetterGetter;

import java.io.Serializable;

public class AnnotationGtSt implements Serializable {

    /**
     * Every value is kept as a String, the dates addeddate and editeddate included, so any date
     * format, ordering or parsing is left to the code that fills them. The fields otherone to
     * otherten are ten spare slots handled exactly like the named fields, and nothing here gives
     * them a meaning.
     */
    private String id, notestype,url,volt,t,vol,autn,auth,cmpn,comp, notestitile, notes, addeddate,audionotesurl, editeddate
    ,  markdowncontent, otherone,othertwo,otherthree,otherfour,otherfive,
            othersix,otherseven,othereight,othernine,otherten;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getNotestype() {
        return notestype;
    }

    public void setNotestype(String notestype) {
        this.notestype = notestype;
    }

    /**
     * Stored as given; nothing here checks that the value is a well-formed URL.
     */
    public String getAudionotesurl() {
        return audionotesurl;
    }

    public void setAudionotesurl(String audionotesurl) {
        this.audionotesurl = audionotesurl;
    }

    /**
     * Kept as raw text; this class neither parses nor renders Markdown.
     */
    public String getMarkdowncontent() {
        return markdowncontent;
    }

    public void setMarkdowncontent(String markdowncontent) {
        this.markdowncontent = markdowncontent;
    }

    public String getOtherone() {
        return otherone;
    }

    public void setOtherone(String otherone) {
        this.otherone = otherone;
    }

    public String getOthertwo() {
        return othertwo;
    }

    public void setOthertwo(String othertwo) {
        this.othertwo = othertwo;
    }

    public String getOtherthree() {
        return otherthree;
    }

    public void setOtherthree(String otherthree) {
        this.otherthree = otherthree;
    }

    public String getOtherfour() {
        return otherfour;
    }

    public void setOtherfour(String otherfour) {
        this.otherfour = otherfour;
    }

    public String getOtherfive() {
        return otherfive;
    }

    public void setOtherfive(String otherfive) {
        this.otherfive = otherfive;
    }

    public String getOthersix() {
        return othersix;
    }

    public void setOthersix(String othersix) {
        this.othersix = othersix;
    }

    public String getOtherseven() {
        return otherseven;
    }

    public void setOtherseven(String otherseven) {
        this.otherseven = otherseven;
    }

    public String getOthereight() {
        return othereight;
    }

    public void setOthereight(String othereight) {
        this.othereight = othereight;
    }

    public String getOthernine() {
        return othernine;
    }

    public void setOthernine(String othernine) {
        this.othernine = othernine;
    }

    public String getOtherten() {
        return otherten;
    }

    public void setOtherten(String otherten) {
        this.otherten = otherten;
    }

    /**
     * The spelling notestitile is part of the accessor names, so renaming the field means renaming
     * getNotestitile and setNotestitile and every caller that uses them.
     */
    public String getNotestitile() {
        return notestitile;
    }

    public void setNotestitile(String notestitile) {
        this.notestitile = notestitile;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(String addeddate) {
        this.addeddate = addeddate;
    }

    public String getEditeddate() {
        return editeddate;
    }

    public void setEditeddate(String editeddate) {
        this.editeddate = editeddate;
    }

    /**
     * AnnotationRealm makes its matching id field the primary key, so ids copied there must be
     * unique; two of these objects with the same id would map to a single stored object.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVolt() {
        return volt;
    }

    public void setVolt(String volt) {
        this.volt = volt;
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

    public String getComp() {
        return comp;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }
}

/*
 * Persists one annotation in a Realm database: extending RealmObject makes each field a stored
 * column, and the id field, marked @PrimaryKey, identifies the object within its table. The field
 * set mirrors AnnotationGtSt name for name, so the two can be filled from each other through
 * accessors of the same names. The getters and setters here are plain field access, but on a
 * managed object Realm routes them to the database, so setters on such an object must run inside a
 * write transaction.
 */
package SetterGetter;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AnnotationRealm extends RealmObject {

    /**
     * As primary key, id must be unique among stored AnnotationRealm objects: inserting a new
     * object whose id is already present fails, while an insert-or-update call replaces the
     * existing object instead.
     */
    @PrimaryKey
    private String id;

    /**
     * All non-key fields are String columns that accept null, so dates, URLs and the spare slots
     * otherone to otherten are stored as text in whatever format the caller supplies. Adding,
     * removing or renaming any of these fields changes the Realm schema, which an existing
     * database only accepts after a migration.
     */
    private String notestype, t, url,volt,vol,autn,auth,cmpn,comp,notestitile, notes, addeddate,audionotesurl, editeddate
            ,  markdowncontent, otherone,othertwo,otherthree,otherfour,otherfive,
            othersix,otherseven,othereight,othernine,otherten;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads objects back,
     * so this empty constructor must stay even if other constructors are added.
     */
    public AnnotationRealm() {
    }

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

    public String getAudionotesurl() {
        return audionotesurl;
    }

    public void setAudionotesurl(String audionotesurl) {
        this.audionotesurl = audionotesurl;
    }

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

    public String getId() {
        return id;
    }

    /**
     * Once the object is managed by Realm its primary key cannot be changed, so id has to be set
     * before the object is first stored.
     */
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

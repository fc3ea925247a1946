/*
 * Holds one row of the bookmark table as eight strings, each with a getter and a setter, with no
 * checks or defaults, so every field starts null. DatabaseHelper builds one per cursor row through
 * these setters, and insertData takes the same eight values as separate arguments.
 */
package sqldatabase;

public class BookMark {
    /**
     * Primary key column. For rows written by insertData the value starts with a slash and keeps
     * nothing from the first # onward, and getters return it exactly as stored.
     */
    public String CHAPTERURL;
    public String VOLUMENAME;
    public String CHAPTERNAME;
    public String BOOKMARK;
    public String VOLSLUG;
    public String SLUGGF;
    public String LIGSLUGGF;
    public String VOLNAMEFINAL;

    public String getVOLNAMEFINAL() {
        return VOLNAMEFINAL;
    }

    public void setVOLNAMEFINAL(String VOLNAMEFINAL) {
        this.VOLNAMEFINAL = VOLNAMEFINAL;
    }

    public String getCHAPTERURL() {
        return CHAPTERURL;
    }

    public void setCHAPTERURL(String CHAPTERURL) {
        this.CHAPTERURL = CHAPTERURL;
    }

    public String getVOLUMENAME() {
        return VOLUMENAME;
    }

    public void setVOLUMENAME(String VOLUMENAME) {
        this.VOLUMENAME = VOLUMENAME;
    }

    public String getCHAPTERNAME() {
        return CHAPTERNAME;
    }

    public void setCHAPTERNAME(String CHAPTERNAME) {
        this.CHAPTERNAME = CHAPTERNAME;
    }

    public String getBOOKMARK() {
        return BOOKMARK;
    }

    public void setBOOKMARK(String BOOKMARK) {
        this.BOOKMARK = BOOKMARK;
    }

    public String getVOLSLUG() {
        return VOLSLUG;
    }

    public void setVOLSLUG(String VOLSLUG) {
        this.VOLSLUG = VOLSLUG;
    }

    public String getSLUGGF() {
        return SLUGGF;
    }

    public void setSLUGGF(String SLUGGF) {
        this.SLUGGF = SLUGGF;
    }

    public String getLIGSLUGGF() {
        return LIGSLUGGF;
    }

    public void setLIGSLUGGF(String LIGSLUGGF) {
        this.LIGSLUGGF = LIGSLUGGF;
    }
}

/*
 * Holds four String values and an issummary flag, each read and written through plain accessors
 * without checks.
 */
package SetterGetter;

public class BirthCenVolChapter {
    private String u,chapt,notes,altt;

    public String getAltt() {
        return altt;
    }

    public void setAltt(String altt) {
        this.altt = altt;
    }

    /**
     * Starts false; isIssummary and issummary both read this one field, so either getter returns
     * what setIssummary last stored.
     */
    private boolean issummary = false ;

    public boolean isIssummary() {
        return issummary;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getChapt() {
        return chapt;
    }

    public void setChapt(String chapt) {
        this.chapt = chapt;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public boolean issummary() {
        return issummary;
    }

    public void setIssummary(boolean issummary) {
        this.issummary = issummary;
    }
}

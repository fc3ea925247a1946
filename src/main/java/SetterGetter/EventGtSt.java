/*
 * Plain holder for one event record built from 25 string fields: an id, title, content, place,
 * type, tags, notes, links, publication fields and several overlapping date fields. Each getter
 * returns exactly what its setter last stored, with no parsing. Numeric-looking values such as
 * years or importance levels therefore stay text and compare as strings.
 */
package SetterGetter;

public class EventGtSt {
    private String _id;
    /**
     * Capitalised fields are assigned without this., as in Date = date, which works only because
     * parameter and field differ in case. Renaming such a parameter to match its field exactly
     * would turn the assignment into a self-assignment and leave the field unchanged.
     */
    private String Date;
    private String EventContent;
    private String EventTitle;
    private String FirstPublished;
    private String IntermediateryPublish;
    /**
     * Held as a string, so sorting events by importance with compareTo is lexical: "10" comes
     * before "9" because '1' sorts below '9'.
     */
    private String LevelOfImportance;
    private String Links;
    /**
     * The m-prefixed fields include start and end variants of day, month and year. The class never
     * checks that start precedes end, or that these fields agree with Date, Month or Year, so
     * callers own that consistency.
     */
    private String mmonth;
    private String mstartYear;
    private String mday;
    private String mendMonth;
    private String mendYear;
    private String myear;
    private String mstartMonth;
    private String mstartDay;
    private String mendDay;
    /**
     * Month and mmonth are distinct fields with distinct accessors, getMonth and getMmonth;
     * setting one leaves the other unchanged.
     */
    private String Month;

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getOthers() {
        return Others;
    }

    public void setOthers(String others) {
        Others = others;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Returns the capitalised Year field; myear is reached only through getMyear, and neither
     * accessor falls back to the other when its own field is null.
     */
    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    /**
     * Declared after their accessors, like PresentText and the fields that follow it; placement
     * within the class has no effect.
     */
    private String Notes;
    private String Others;
    private String Place;

    public String getPresentText() {
        return PresentText;
    }

    public void setPresentText(String presentText) {
        PresentText = presentText;
    }

    private String PresentText;
    private String Tags;
    private String Type;
    private String Year;
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getEventContent() {
        return EventContent;
    }

    public void setEventContent(String eventContent) {
        EventContent = eventContent;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    public String getFirstPublished() {
        return FirstPublished;
    }

    public void setFirstPublished(String firstPublished) {
        FirstPublished = firstPublished;
    }

    public String getIntermediateryPublish() {
        return IntermediateryPublish;
    }

    public void setIntermediateryPublish(String intermediateryPublish) {
        IntermediateryPublish = intermediateryPublish;
    }

    public String getLevelOfImportance() {
        return LevelOfImportance;
    }

    public void setLevelOfImportance(String levelOfImportance) {
        LevelOfImportance = levelOfImportance;
    }

    public String getLinks() {
        return Links;
    }

    public void setLinks(String links) {
        Links = links;
    }

    public String getMday() {
        return mday;
    }

    public void setMday(String mday) {
        this.mday = mday;
    }

    public String getMendDay() {
        return mendDay;
    }

    public void setMendDay(String mendDay) {
        this.mendDay = mendDay;
    }

    public String getMendMonth() {
        return mendMonth;
    }

    public void setMendMonth(String mendMonth) {
        this.mendMonth = mendMonth;
    }

    public String getMendYear() {
        return mendYear;
    }

    public void setMendYear(String mendYear) {
        this.mendYear = mendYear;
    }

    public String getMmonth() {
        return mmonth;
    }

    public void setMmonth(String mmonth) {
        this.mmonth = mmonth;
    }

    public String getMstartDay() {
        return mstartDay;
    }

    public void setMstartDay(String mstartDay) {
        this.mstartDay = mstartDay;
    }

    public String getMstartMonth() {
        return mstartMonth;
    }

    public void setMstartMonth(String mstartMonth) {
        this.mstartMonth = mstartMonth;
    }

    public String getMstartYear() {
        return mstartYear;
    }

    public void setMstartYear(String mstartYear) {
        this.mstartYear = mstartYear;
    }

    public String getMyear() {
        return myear;
    }

    public void setMyear(String myear) {
        this.myear = myear;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }
}

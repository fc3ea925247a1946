/*
 * Carries one question-and-answer pair as plain fields; it can travel in an Intent as a
 * Serializable because every field is a String or an int.
 */
package SetterGetter;

import java.io.Serializable;

/**
 * One question and its answer from a page of questions; handed to MotherQuAnsDetailActivity under
 * "Quotedetail", so it is Serializable.
 */
public class MotherQueAnsGtSt implements Serializable {
    private String _id;
    private String url;
    private String question;
    private String answer;
    /**
     * color is a plain int that stays 0 until set; nothing in this class reads or interprets it.
     */
    private int color;
    /**
     * Each item carries the page count of the page of questions it came from, so every item of one
     * page holds the same value; it is 0 until set.
     */
    private int totalpagecount;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTotalpagecount() {
        return totalpagecount;
    }

    public void setTotalpagecount(int totalpagecount) {
        this.totalpagecount = totalpagecount;
    }
}

/*
 * Holds one darshan message as plain fields with getters and setters. The int fields y, m and d
 * default to 0 when never set, so a zero means that part was not supplied; the string fields
 * default to null.
 */
package SetterGetter;

/**
 * One darshan message: its date as y, m, d and month name mn, and its Markdown body c.
 */
public class MessageGtSt {
    private String _id;
    private int y;
    private int m;
    private int d;
    private String mn;
    private String c;
    private String dt;
    /**
     * order is an int that defaults to 0 when unset; nothing here sorts by it or keeps it unique,
     * so two messages can share an order.
     */
    private int order;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}

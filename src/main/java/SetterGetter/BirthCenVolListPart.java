/*
 * Holds two String values, partt and part, each read and written through a plain accessor and
 * starting null.
 */
package SetterGetter;

public class BirthCenVolListPart {
    private String partt,part;

    public String getPartt() {
        return partt;
    }

    public void setPartt(String partt) {
        this.partt = partt;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }
}

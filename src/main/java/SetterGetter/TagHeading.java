/*
 * Holds one heading string; the field is package-private, so same-package code can bypass the
 * accessors.
 */
package SetterGetter;

public class TagHeading {
    String heading;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

}

/*
 * Pairs a String key with a name; both start null and are read or written through plain accessors.
 */
package SetterGetter;

public class AuthorGtSt {
    private String key;
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

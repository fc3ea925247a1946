package SetterGetter;

/**
 * A heading of a shown page for the index drawer: its level (2 or 3), id and name.
 */
public class ThemeIndexGtSt {
    private int header;
    private String id;
    private String name;

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

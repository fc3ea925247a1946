package SetterGetter;

/**
 * A spinner entry: the name shown and the id sent.
 */
public class SpinnerGtSt {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

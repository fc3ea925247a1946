package SetterGetter;

/**
 * One choice of the notes filter: its title and the key the notes' "comp" is matched with.
 */
public class AnnotationFilter {

    private String title, key;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

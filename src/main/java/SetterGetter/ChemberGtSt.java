package SetterGetter;

/**
 * One dictionary meaning of Wordmeaning.
 */
public class ChemberGtSt {
    private String meaning;

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}

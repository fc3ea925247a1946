/*
 * Holds a key, an integer count and a vName string. Count is a primitive int, so it reads 0 until
 * set, while the two strings read null.
 */
package SetterGetter;

public class SearchInModel {
    private String Key;
    private int Count;
    private String vName;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }
}

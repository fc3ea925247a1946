package util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads fonts/&lt;name&gt;.ttf from the assets once and keeps it; null when the font can't be loaded.
 */
public class Typefaces {

    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface get(Context c, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                try {
                    cache.put(name, Typeface.createFromAsset(c.getAssets(), "fonts/" + name + ".ttf"));
                } catch (Exception e) {
                    return null;
                }
            }
            return cache.get(name);
        }
    }
}

/*
 * Part of the stand-in for the library's web API: a volume's offline copy, as the offline-files host serves
 * it under "<collection>/<volume>.json" and the datadownload POST answers it for a collection and volume number.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class Downloads {

    static void register(StubServer s) {
        s.route("/offline-files/", r -> r.path.endsWith(".json")
                ? volume(s, r.path.substring(0, r.path.length() - 5).split("/")) : null);
        s.route("/datadownload", r -> volume(s, new String[]{r.param("collection"), r.param("volume")}));
    }

    /** The volume with its "index" (title and chapter list) and its chapters' texts, or null when the library holds none. */
    static JSONObject volume(StubServer s, String[] key) throws Exception {
        if (key.length != 2 || key[1] == null) {
            return null;
        }
        JSONArray lib = Chapters.library(s);
        for (int c = 0; c < lib.length(); c++) {
            JSONObject col = lib.getJSONObject(c);
            JSONArray vols = col.getJSONArray("volumes");
            for (int v = 0; col.getString("slug").equals(key[0]) && v < vols.length(); v++) {
                JSONObject vol = vols.getJSONObject(v);
                if (vol.getString("vol").replaceFirst("^0+", "").equals(key[1].replaceFirst("^0+", ""))) {
                    JSONArray toc = new JSONArray(), chapters = new JSONArray();
                    JSONArray chs = vol.getJSONArray("chapters");
                    for (int i = 0; i < chs.length(); i++) {
                        JSONObject ch = chs.getJSONObject(i);
                        String url = Chapters.path(col, vol, ch);
                        toc.put(new JSONObject().put("t", ch.getString("t")).put("url", url));
                        chapters.put(new JSONObject().put("t", ch.getString("t")).put("url", url).put("text", ch.getString("text")));
                    }
                    return new JSONObject().put("url", col.getString("slug") + "/" + vol.getString("vol"))
                            .put("comp", col.getString("slug")).put("vol", vol.getString("vol")).put("t", vol.getString("t"))
                            .put("index", new JSONObject().put("t", vol.getString("t")).put("chapters", toc))
                            .put("chapters", chapters);
                }
            }
        }
        return null;
    }
}

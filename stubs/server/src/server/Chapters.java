/*
 * Part of the stand-in for the library's web API: the chapters of the sample library in
 * data/library.json (collections, their volumes, and each volume's chapters with Markdown text).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class Chapters {

    static void register(StubServer s) {
        s.route("/api/", r -> chapter(s, r.path));
    }

    /** The collections of the library, each with its volumes and their chapters. */
    public static JSONArray library(StubServer s) throws Exception {
        return s.array("library.json");
    }

    /** A chapter's path: "collection/volume/chapter". */
    public static String path(JSONObject collection, JSONObject volume, JSONObject chapter) throws Exception {
        return collection.getString("slug") + "/" + volume.getString("vol") + "/" + chapter.getString("slug");
    }

    /** The collection, volume and chapter (and the chapter's index) of a path, or null when the library holds none. */
    public static Object[] find(StubServer s, String path) throws Exception {
        String[] part = path.replaceAll("^/+|/+$", "").split("/");
        if (part.length != 3) {
            return null;
        }
        JSONArray lib = library(s);
        for (int c = 0; c < lib.length(); c++) {
            JSONObject col = lib.getJSONObject(c);
            JSONArray vols = col.getJSONArray("volumes");
            for (int v = 0; col.getString("slug").equals(part[0]) && v < vols.length(); v++) {
                JSONObject vol = vols.getJSONObject(v);
                JSONArray chs = vol.getJSONArray("chapters");
                for (int i = 0; vol.getString("vol").equals(part[1]) && i < chs.length(); i++) {
                    if (chs.getJSONObject(i).getString("slug").equals(part[2])) {
                        return new Object[]{col, vol, chs.getJSONObject(i), i};
                    }
                }
            }
        }
        return null;
    }

    /**
     * A chapter with the keys of SetterGetter.Chapter; next and previous are its neighbours in the volume, and
     * "summary" its authors' summaries where data/summaries.json holds some.
     */
    static JSONObject chapter(StubServer s, String path) throws Exception {
        Object[] f = find(s, path);
        if (f == null) {
            return null;
        }
        JSONObject col = (JSONObject) f[0], vol = (JSONObject) f[1], ch = (JSONObject) f[2];
        int i = (Integer) f[3];
        JSONArray chs = vol.getJSONArray("chapters");
        JSONObject out = new JSONObject();
        out.put("t", ch.getString("t"));
        out.put("text", ch.getString("text"));
        out.put("url", path(col, vol, ch));
        out.put("path", col.getString("slug").toUpperCase() + " > " + vol.getString("t"));
        out.put("volt", vol.getString("t"));
        out.put("vol", vol.getString("vol"));
        out.put("comp", col.getString("slug"));
        out.put("cmpn", col.getString("t"));
        out.put("autn", col.getString("autn"));
        out.put("auth", col.getString("auth"));
        out.put("nxtu", i + 1 < chs.length() ? path(col, vol, chs.getJSONObject(i + 1)) : "");
        out.put("nxtt", i + 1 < chs.length() ? chs.getJSONObject(i + 1).getString("t") : "");
        out.put("prevu", i > 0 ? path(col, vol, chs.getJSONObject(i - 1)) : "");
        out.putOpt("summary", s.object("summaries.json").optJSONArray(path(col, vol, ch)));
        return out;
    }
}

/*
 * Part of the stand-in for the library's web API: the volume lists and each volume's chapters. "arya" and
 * "revue-cosmique" answer their volumes with parts (data/journals.json, whose chapters are paths into
 * data/library.json; a volume there without "vparts" is answered without them); a collection's name in any
 * case answers its volumes; a volume's url answers its parts with their chapters (a library volume is one part).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class Volumes {

    static void register(StubServer s) {
        s.route("/api/", r -> answer(s, r.path.replaceAll("^/+|/+$", "").split("/")));
    }

    static Object answer(StubServer s, String[] path) throws Exception {
        JSONObject journals = s.object("journals.json");
        if (journals.has(path[0]) && path.length <= 2) {
            JSONArray vols = journals.getJSONArray(path[0]), out = new JSONArray();
            for (int v = 0; v < vols.length(); v++) {
                JSONObject vol = vols.getJSONObject(v);
                JSONArray vparts = vol.has("vparts") ? vol.getJSONArray("vparts") : new JSONArray();
                JSONArray parts = new JSONArray(), listed = new JSONArray();
                for (int p = 0; p < vparts.length(); p++) {
                    JSONObject part = vparts.getJSONObject(p);
                    listed.put(new JSONObject().put("booku", part.get("booku")).put("bookt", part.get("bookt")));
                    JSONArray chapters = new JSONArray();
                    for (int c = 0; c < part.getJSONArray("chapters").length(); c++) {
                        String u = part.getJSONArray("chapters").getString(c);
                        chapters.put(chapter(u, (JSONObject) Chapters.find(s, u)[2]));
                    }
                    parts.put(part(part.getString("booku"), part.getString("bookt"), chapters));
                }
                if (path.length == 2 && vol.getString("vol").equals(path[1])) {
                    return new JSONObject().put("parts", parts);
                }
                out.put(new JSONObject().put("vol", vol.get("vol")).put("t", vol.get("t"))
                        .put("url", path[0] + "/" + vol.get("vol")).put("vparts", vol.has("vparts") ? listed : null));
            }
            return path.length == 1 ? new JSONObject().put("vols", out) : null;
        }
        JSONArray lib = Chapters.library(s);
        for (int c = 0; c < lib.length() && path.length <= 2; c++) {
            JSONObject col = lib.getJSONObject(c);
            if (!col.getString("slug").equalsIgnoreCase(path[0])) {
                continue;
            }
            JSONArray vols = col.getJSONArray("volumes"), out = new JSONArray();
            for (int v = 0; v < vols.length(); v++) {
                JSONObject vol = vols.getJSONObject(v);
                JSONArray chs = vol.getJSONArray("chapters"), chapters = new JSONArray();
                for (int i = 0; i < chs.length(); i++) {
                    chapters.put(chapter(Chapters.path(col, vol, chs.getJSONObject(i)), chs.getJSONObject(i)));
                }
                if (path.length == 2 && vol.getString("vol").equals(path[1])) {
                    JSONArray parts = new JSONArray().put(part(vol.getString("vol"), vol.getString("t"), chapters));
                    return new JSONObject().put("parts", parts);
                }
                out.put(new JSONObject().put("vol", vol.get("vol")).put("t", vol.get("t"))
                        .put("url", col.getString("slug") + "/" + vol.get("vol")));
            }
            return path.length == 1 ? new JSONObject().put("vols", out) : null;
        }
        return null;
    }

    static JSONObject part(String part, String partt, JSONArray chapters) throws Exception {
        return new JSONObject().put("part", part).put("partt", partt).put("chapters", chapters);
    }

    static JSONObject chapter(String u, JSONObject chapter) throws Exception {
        return new JSONObject().put("u", u).put("chapt", chapter.getString("t"));
    }
}

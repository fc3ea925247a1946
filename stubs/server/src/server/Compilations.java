/*
 * Part of the stand-in for the library's web API: the compilations (themes) and references in
 * data/compilations.json, each a list of sections of entries, with their tables of contents, their entries
 * and their whole texts. Each entry names the library chapters it points to ("see"); the links are written
 * with the host that the screen showing them cuts off.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class Compilations {

    static void register(StubServer s) {
        // the entries' reader cuts library.example; the whole text's readers cut reader.example (themes)
        // and, of the references, texts.example (RefDetailNewActivity) or reader.example (RefDetailActivity)
        s.route("/api/themes", r -> answer(s, "themes", r.path, "reader.example"));
        s.route("/api/reference", r -> answer(s, "reference", r.path, "texts.example reader.example"));
    }

    /** "" lists them, "/x" is the whole of x, "/x/toc" its contents, "/x/e" its entry e. */
    static Object answer(StubServer s, String kind, String path, String fullHost) throws Exception {
        JSONArray all = s.object("compilations.json").getJSONArray(kind);
        String[] part = path.replaceAll("^/+|/+$", "").split("/");
        if (part[0].isEmpty()) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                list.put(new JSONObject().put("_id", c.get("_id")).put("url", c.get("url"))
                        .put("title", c.get("title")).put("order", String.valueOf(i + 1)));
            }
            return list;
        }
        JSONObject c = find(all, "url", part[0]);
        if (c == null || part.length > 2) {
            return null;
        }
        return of(s, c, part.length == 1 ? null : part[1], fullHost);
    }

    /** The element of the array whose key has the value, or null. */
    static JSONObject find(JSONArray all, String key, String value) throws Exception {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Of a compilation, reference or book: its whole text (sub null), its "toc", or its entry sub. */
    static Object of(StubServer s, JSONObject c, String sub, String fullHost) throws Exception {
        JSONArray sections = c.getJSONArray("sections");
        JSONArray entries = new JSONArray();
        JSONArray toc = new JSONArray();
        StringBuilder whole = new StringBuilder();
        for (int i = 0; i < sections.length(); i++) {
            JSONObject sec = sections.getJSONObject(i);
            toc.put(new JSONObject().put("heading", sec.get("heading")).put("url", "").put("level", 2).put("hasUrl", "false"));
            whole.append("## ").append(sec.getString("heading")).append("\n\n");
            JSONArray es = sec.getJSONArray("entries");
            for (int j = 0; j < es.length(); j++) {
                JSONObject e = es.getJSONObject(j);
                entries.put(e);
                toc.put(new JSONObject().put("heading", e.get("heading")).put("url", e.get("url")).put("level", 3).put("hasUrl", "true"));
                whole.append("### ").append(e.getString("heading")).append("\n\n")
                        .append(text(s, e, fullHost)).append("\n\n");
            }
        }
        if (sub == null) {
            return new JSONObject().put("_id", c.get("_id")).put("url", c.get("url"))
                    .put("title", c.get("title")).put("content", whole.toString().trim());
        }
        if (sub.equals("toc")) {
            return new JSONObject().put("toc", toc);
        }
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.getJSONObject(i);
            if (e.getString("url").equals(sub)) {
                return new JSONObject().put("content", new JSONObject().put("url", e.get("url"))
                        .put("heading", e.get("heading")).put("txt", text(s, e, "library.example")).putOpt("audio", e.opt("audio"))
                        .put("nxtu", i + 1 < entries.length() ? entries.getJSONObject(i + 1).getString("url") : "")
                        .put("prvu", i > 0 ? entries.getJSONObject(i - 1).getString("url") : ""));
            }
        }
        return null;
    }

    /** The entry's text, then a link on each host (space-separated) to each library chapter it names. */
    static String text(StubServer s, JSONObject entry, String hosts) throws Exception {
        StringBuilder t = new StringBuilder(entry.getString("txt"));
        JSONArray see = entry.optJSONArray("see");
        for (int i = 0; see != null && i < see.length(); i++) {
            Object[] f = Chapters.find(s, see.getString(i));
            for (String host : f == null ? new String[0] : hosts.split(" ")) {
                t.append("\n\nSee [").append(((JSONObject) f[2]).getString("t")).append("](https://")
                        .append(host).append("/").append(see.getString(i)).append(")");
            }
        }
        return t.toString();
    }
}

/*
 * Part of the stand-in for the library's web API: quotes and their tags. A chapter's quote is the first
 * sentence of its text (data/library.json). "sa/quotes/<page>" and "m/quotes/<page>" page the quotes of each
 * author's collections ten at a time (a page past the last has an empty result); "quotes/tag" answers the
 * tags of data/tags.json by letter, and "quotes/tag/<tag>/0" a tag's quotes. Each ref links its chapter under
 * the host that the screen showing it cuts: sample-site.example (AurbindoQuoteDetail) for the paged quotes,
 * library.example (TagDetail) for a tag's quotes.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeSet;

public class Quotes {

    static void register(StubServer s) {
        for (String auth : new String[]{"sa", "m"}) {
            s.route("/api/" + auth + "/quotes/", r -> page(s, auth, r.path));
        }
        s.route("/api/quotes/tag", r -> tag(s, r.path.replaceAll("^/+|/+$", "")));
    }

    static JSONObject quote(StubServer s, String path, String host) throws Exception {
        Object[] f = Chapters.find(s, path);
        JSONObject col = (JSONObject) f[0], vol = (JSONObject) f[1], ch = (JSONObject) f[2];
        String text = ch.getString("text");
        return new JSONObject().put("auth", col.get("auth")).put("comp", col.get("slug")).put("ref", host + path)
                .put("sel", text.substring(0, text.indexOf('.') + 1)).put("t", ch.get("t")).put("vol", vol.get("vol"));
    }

    static Object page(StubServer s, String auth, String page) throws Exception {
        if (!page.matches("[1-9][0-9]*")) {
            return null;
        }
        JSONArray lib = Chapters.library(s), all = new JSONArray(), result = new JSONArray();
        for (int c = 0; c < lib.length(); c++) {
            JSONObject col = lib.getJSONObject(c);
            JSONArray vols = col.getJSONArray("volumes");
            for (int v = 0; col.getString("auth").equals(auth) && v < vols.length(); v++) {
                JSONArray chs = vols.getJSONObject(v).getJSONArray("chapters");
                for (int i = 0; i < chs.length(); i++) {
                    String path = Chapters.path(col, vols.getJSONObject(v), chs.getJSONObject(i));
                    all.put(quote(s, path, "https://sample-site.example/"));
                }
            }
        }
        int p = Integer.parseInt(page);
        for (int i = (p - 1) * 10; i < all.length() && i < p * 10; i++) {
            result.put(all.get(i));
        }
        return new JSONObject().put("page", p).put("totalpage", (all.length() + 9) / 10).put("result", result);
    }

    static Object tag(StubServer s, String path) throws Exception {
        JSONObject tags = s.object("tags.json");
        if (path.isEmpty()) {
            JSONObject letters = new JSONObject();
            TreeSet<String> names = new TreeSet<>();
            for (Iterator<String> k = tags.keys(); k.hasNext(); ) {
                names.add(k.next());
            }
            for (String name : names) {
                String letter = name.substring(0, 1).toUpperCase();
                letters.put(letter, letters.optJSONArray(letter) == null ? new JSONArray() : letters.get(letter));
                letters.getJSONArray(letter).put(name);
            }
            return letters;
        }
        String[] part = path.split("/");
        if (part.length != 2 || !tags.has(part[0])) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < tags.getJSONArray(part[0]).length(); i++) {
            result.put(quote(s, tags.getJSONArray(part[0]).getString(i), "https://library.example/"));
        }
        return new JSONObject().put("result", result);
    }
}

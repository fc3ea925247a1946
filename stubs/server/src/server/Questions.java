/*
 * Part of the stand-in for the library's web API: the questions and answers (quesandanstags, quesandans
 * paged and filtered by tag, from data/questions.json), the glossary (dictsans and a term's meaning, from
 * data/glossary.json) and Sortilège (a passage drawn at random from a volume of data/library.json).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

public class Questions {

    static final int PAGE = 10;

    static void register(StubServer s) {
        s.route("/api/quesandanstags", r -> r.path.isEmpty() ? s.object("questions.json").getJSONArray("tags") : null);
        s.route("/api/quesandans", r -> r.path.isEmpty() ? page(s, r) : null);
        s.route("/api/dictsans", r -> r.path.isEmpty() ? glossary(s) : meaning(s, r.path.substring(1)));
        s.route("/api/sortilege", r -> r.path.isEmpty() ? sortilege(s, r.param("vol")) : null);
    }

    /** One page of the questions of a tag (all without tag=); a page past the last holds an empty result. */
    static JSONObject page(StubServer s, StubServer.Request r) throws Exception {
        JSONArray all = s.object("questions.json").getJSONArray("questions"), hits = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject q = all.getJSONObject(i);
            if (r.param("tag") == null || q.getString("tag").equals(r.param("tag"))) {
                hits.put(new JSONObject(q.toString()).put("_id", "q" + (i + 1)));
            }
        }
        int page = Integer.parseInt(r.param("page"));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(hits.length(), page * PAGE); i++) {
            result.put(hits.get(i));
        }
        JSONObject paging = new JSONObject().put("CurrentPage", page)
                .put("TotalPagesCount", (hits.length() + PAGE - 1) / PAGE);
        return new JSONObject().put("Paging", paging).put("result", result);
    }

    /** The glossary's terms and keys, grouped by first letter. */
    static JSONObject glossary(StubServer s) throws Exception {
        JSONArray terms = s.array("glossary.json"), list = new JSONArray();
        JSONArray group = null;
        char letter = 0;
        for (int i = 0; i < terms.length(); i++) {
            JSONObject t = terms.getJSONObject(i);
            if (t.getString("w").charAt(0) != letter) {
                letter = t.getString("w").charAt(0);
                group = new JSONArray();
                list.put(new JSONObject().put("w", group));
            }
            group.put(new JSONObject().put("w", t.getString("w")).put("u", t.getString("u")));
        }
        return new JSONObject().put("list", list);
    }

    /** The entry whose key is the one asked for (or, without a key, whose term is). */
    static JSONObject meaning(StubServer s, String key) throws Exception {
        JSONArray terms = s.array("glossary.json");
        for (int i = 0; i < terms.length(); i++) {
            JSONObject t = terms.getJSONObject(i);
            if (t.getString("u").equals(key) || t.getString("u").isEmpty() && t.getString("w").equals(key)) {
                return t;
            }
        }
        return null;
    }

    /** The first paragraph of a chapter drawn at random from the volume "collection/vol", or from all for "undefined". */
    static JSONObject sortilege(StubServer s, String vol) throws Exception {
        JSONArray lib = Chapters.library(s), paths = new JSONArray();
        for (int c = 0; c < lib.length(); c++) {
            JSONObject col = lib.getJSONObject(c);
            JSONArray vols = col.getJSONArray("volumes");
            for (int v = 0; v < vols.length(); v++) {
                JSONObject vo = vols.getJSONObject(v);
                JSONArray chs = vo.getJSONArray("chapters");
                for (int i = 0; i < chs.length(); i++) {
                    if ("undefined".equals(vol) || (col.getString("slug") + "/" + vo.getString("vol")).equals(vol)) {
                        paths.put(Chapters.path(col, vo, chs.getJSONObject(i)));
                    }
                }
            }
        }
        if (paths.length() == 0) {
            return null;
        }
        String url = paths.getString(new Random().nextInt(paths.length()));
        Object[] f = Chapters.find(s, url);
        JSONObject col = (JSONObject) f[0], vo = (JSONObject) f[1], ch = (JSONObject) f[2];
        JSONArray path = new JSONArray()
                .put(new JSONObject().put("t", col.getString("t")).put("u", col.getString("slug")))
                .put(new JSONObject().put("t", vo.getString("t")).put("u", col.getString("slug") + "/" + vo.getString("vol")))
                .put(new JSONObject().put("t", ch.getString("t")).put("u", url));
        return new JSONObject().put("path", path).put("url", url).put("title", ch.getString("t"))
                .put("text", ch.getString("text").split("\n\n")[0]);
    }
}

/*
 * Part of the stand-in for the library's web API: the other sources with their chapters (English and
 * French), the other authors and the audio authors with their books, contents and entries, and the
 * conversations, from data/others.json. Links to the library's chapters are written with the host that the
 * screen showing them cuts off.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class Others {

    static void register(StubServer s) {
        s.route("/api/msources", r -> source(s, r.path.replaceAll("^/+|/+$", "").split("/")));
        s.route("/api/other-authors", r -> authors(s, "other-authors", r.path.replaceAll("^/+|/+$", "").split("/")));
        s.route("/api/audio", r -> authors(s, "audio", r.path.replaceAll("^/+|/+$", "").split("/")));
        s.route("/api/conversation/", r -> conversation(s, r.path));
    }

    /** The sources; a source's chapters; a chapter, whose nxtu / prvu are paths under /api/. */
    static Object source(StubServer s, String[] part) throws Exception {
        JSONArray all = s.object("others.json").getJSONArray("msources");
        JSONArray list = new JSONArray();
        if (part[0].isEmpty()) {
            for (int i = 0; i < all.length(); i++) {
                list.put(new JSONObject().put("title", all.getJSONObject(i).get("title")).put("url", all.getJSONObject(i).get("url")));
            }
            return list;
        }
        JSONObject src = Compilations.find(all, "url", part[0]);
        if (src == null || part.length > 2) {
            return null;
        }
        JSONArray chs = src.getJSONArray("chapters");
        for (int i = 0; i < chs.length(); i++) {
            JSONObject ch = chs.getJSONObject(i);
            list.put(new JSONObject().put("title", ch.get("t")).put("url", ch.get("url")).put("parent_title", ch.get("parent_title")));
            if (part.length == 2 && ch.getString("url").equals(part[1])) {
                String base = "msources/" + part[0] + "/";
                JSONObject content = new JSONObject().put("_id", part[0] + "-" + i).put("slug", ch.get("url"))
                        .put("t", ch.get("t")).put("txt", Compilations.text(s, ch, "reader.example"))
                        .put("parent_title", ch.get("parent_title"));
                if (ch.has("txt_fr")) {
                    content.put("t_fr", ch.get("t_fr")).put("txt_fr", ch.get("txt_fr"));
                }
                boolean last = i + 1 == chs.length();
                return new JSONObject().put("content", content)
                        .put("nxtu", last ? "" : base + chs.getJSONObject(i + 1).getString("url"))
                        .put("nxtt", last ? "" : chs.getJSONObject(i + 1).getString("t"))
                        .put("prvu", i == 0 ? "" : base + chs.getJSONObject(i - 1).getString("url"))
                        .put("prvt", i == 0 ? "" : chs.getJSONObject(i - 1).getString("t"));
            }
        }
        return part.length == 1 ? list : null;
    }

    /** The authors; an author's books; a book's contents; an entry of a book. */
    static Object authors(StubServer s, String kind, String[] part) throws Exception {
        JSONArray all = s.object("others.json").getJSONArray(kind);
        JSONArray list = new JSONArray();
        if (part[0].isEmpty()) {
            for (int i = 0; i < all.length(); i++) {
                list.put(new JSONObject().put("author", all.getJSONObject(i).get("author"))
                        .put("authorSlug", all.getJSONObject(i).get("authorSlug")));
            }
            return list;
        }
        JSONObject author = Compilations.find(all, "authorSlug", part[0]);
        if (author == null || part.length > 3) {
            return null;
        }
        JSONArray books = author.getJSONArray("books");
        if (part.length == 1) {
            for (int i = 0; i < books.length(); i++) {
                list.put(new JSONObject().put("author", author.get("author")).put("authorSlug", part[0])
                        .put("title", books.getJSONObject(i).get("title")).put("url", books.getJSONObject(i).get("url")));
            }
            return list;
        }
        JSONObject book = Compilations.find(books, "url", part[1]);
        return book == null ? null : Compilations.of(s, book, part.length == 2 ? "toc" : part[2], "library.example");
    }

    /** A conversation: each speaker and what was said, links on belvevel.in. */
    static Object conversation(StubServer s, String id) throws Exception {
        JSONObject c = Compilations.find(s.object("others.json").getJSONArray("conversation"), "id", id);
        if (c == null) {
            return null;
        }
        JSONArray out = new JSONArray();
        JSONArray talk = c.getJSONArray("talk");
        for (int i = 0; i < talk.length(); i++) {
            out.put(new JSONObject().put("author", talk.getJSONObject(i).get("author"))
                    .put("content", Compilations.text(s, talk.getJSONObject(i), "belvevel.in")));
        }
        return out;
    }
}

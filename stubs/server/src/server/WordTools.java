/*
 * Part of the stand-in for the library's web API: the chapter tools and the word screens. Similar chapters
 * (<path>/suggest), the word frequency of a chapter (graph/<path>), the concordance (conc) and the word index
 * (getByWordIndex, v2/getByWordIndex, indexnew?letter=) are counted from the chapters of data/library.json;
 * the analysis (analysis/<word>), the dictionary (dict/<word>) and the index words with their notes come from
 * data/words.json.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class WordTools {

    static final String[] COLS = {"sabcl", "cwsa", "cwm", "agenda"};

    static void register(StubServer s) {
        s.route("/api/", r -> r.path.endsWith("/suggest") ? suggest(s, r.path.substring(0, r.path.length() - 8)) : null);
        s.route("/api/graph/", r -> graph(s, r.path));
        s.route("/api/analysis/", r -> word(s, r.path, "stem", "analysis", "etym"));
        s.route("/api/dict/", r -> {
            JSONObject w = s.object("words.json").optJSONObject(r.path.toLowerCase());
            return w == null ? null : w.optJSONArray("dict");
        });
        s.route("/api/conc", r -> conc(s, r.param("word"), r.param("url")));
        s.route("/api/getByWordIndex", r -> byCollection(s, r.param("word")));
        s.route("/api/v2/getByWordIndex", r -> byWord(s, r.param("word")));
        s.route("/api/indexnew", r -> byLetter(s, r.param("letter")));
    }

    /** The words of a chapter's Markdown, lower case, link targets left out. */
    static List<String> words(JSONObject chapter) throws Exception {
        List<String> out = new ArrayList<>();
        for (String w : chapter.getString("text").replaceAll("\\]\\([^)]*\\)", "").toLowerCase().split("[^a-z']+")) {
            if (!w.isEmpty()) {
                out.add(w);
            }
        }
        return out;
    }

    /** Every chapter of the library by its path, in library order, each as {collection, volume, chapter}. */
    static Map<String, JSONObject[]> chapters(StubServer s) throws Exception {
        Map<String, JSONObject[]> out = new LinkedHashMap<>();
        JSONArray lib = Chapters.library(s);
        for (int c = 0; c < lib.length(); c++) {
            JSONArray vols = lib.getJSONObject(c).getJSONArray("volumes");
            for (int v = 0; v < vols.length(); v++) {
                JSONArray chs = vols.getJSONObject(v).getJSONArray("chapters");
                for (int i = 0; i < chs.length(); i++) {
                    JSONObject[] f = {lib.getJSONObject(c), vols.getJSONObject(v), chs.getJSONObject(i)};
                    out.put(Chapters.path(f[0], f[1], f[2]), f);
                }
            }
        }
        return out;
    }

    /** The three other chapters that share the most words of four letters or more with this one. */
    static JSONArray suggest(StubServer s, String path) throws Exception {
        Object[] me = Chapters.find(s, path);
        if (me == null) {
            return null;
        }
        List<String> mine = words((JSONObject) me[2]);
        mine.removeIf(w -> w.length() < 4);
        List<Object[]> scored = new ArrayList<>();
        for (Map.Entry<String, JSONObject[]> e : chapters(s).entrySet()) {
            List<String> shared = new ArrayList<>(mine);
            shared.retainAll(words(e.getValue()[2]));
            if (e.getValue()[2] != me[2]) {
                scored.add(new Object[]{new HashSet<>(shared).size(), e});
            }
        }
        scored.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        JSONArray out = new JSONArray();
        for (Object[] sc : scored.subList(0, Math.min(3, scored.size()))) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, JSONObject[]> e = (Map.Entry<String, JSONObject[]>) sc[1];
            out.put(new JSONObject().put("url", e.getKey()).put("title", e.getValue()[2].getString("t"))
                    .put("volt", e.getValue()[1].getString("t")).put("vol", e.getValue()[1].getString("vol"))
                    .put("comp", e.getValue()[0].getString("slug")));
        }
        return out;
    }

    /** Word counts of the chapters under a path (a chapter, volume or collection), most frequent first. */
    static JSONObject graph(StubServer s, String path) throws Exception {
        Map<String, Integer> freq = new TreeMap<>();
        int total = 0;
        for (Map.Entry<String, JSONObject[]> e : chapters(s).entrySet()) {
            if ((e.getKey() + "/").startsWith(path.replaceAll("/+$", "") + "/")) {
                for (String w : words(e.getValue()[2])) {
                    freq.merge(w, 1, Integer::sum);
                    total++;
                }
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(freq.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Integer> e : sorted) {
            data.put(new JSONObject().put("w", e.getKey()).put("freq", e.getValue()));
        }
        return new JSONObject().put("totalWords", total).put("totalUnique", freq.size()).put("data", data);
    }

    /** Some keys of a word's entry in words.json, or null for a word it lacks. */
    static JSONObject word(StubServer s, String word, String... keys) throws Exception {
        JSONObject w = s.object("words.json").optJSONObject(word.toLowerCase());
        return w == null ? null : new JSONObject(w, keys);
    }

    /** How often the word stands in the site, the chapter's collection, its volume and the chapter itself. */
    static JSONObject conc(StubServer s, String word, String url) throws Exception {
        Object[] f = url == null ? null : Chapters.find(s, url.split("#")[0]);
        int[] n = new int[4];
        for (JSONObject[] c : chapters(s).values()) {
            int k = Collections.frequency(words(c[2]), word.toLowerCase());
            n[0] += k;
            n[1] += f != null && c[0] == f[0] ? k : 0;
            n[2] += f != null && c[1] == f[1] ? k : 0;
            n[3] += f != null && c[2] == f[2] ? k : 0;
        }
        JSONObject out = new JSONObject().put("thisSite", n[0]);
        return f == null ? out : out.put("thisVolume", n[1]).put("thisBook", n[2]).put("thisSection", n[3]);
    }

    /** The paths of the chapters holding the word, by collection. */
    static Map<String, List<String>> places(StubServer s, String word) throws Exception {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String col : COLS) {
            out.put(col, new ArrayList<>());
        }
        for (Map.Entry<String, JSONObject[]> e : chapters(s).entrySet()) {
            if (word != null && words(e.getValue()[2]).contains(word.toLowerCase())) {
                out.get(e.getValue()[0].getString("slug")).add(e.getKey());
            }
        }
        return out;
    }

    /** Rows of links on the belvevel.in host, row k holding the k-th link of each collection that has one. */
    static JSONObject byCollection(StubServer s, String word) throws Exception {
        JSONArray r = new JSONArray();
        for (Map.Entry<String, List<String>> col : places(s, word).entrySet()) {
            for (int k = 0; k < col.getValue().size(); k++) {
                if (r.length() == k) {
                    r.put(new JSONObject());
                }
                r.getJSONObject(k).put(col.getKey(), "https://belvevel.in/" + col.getValue().get(k));
            }
        }
        return new JSONObject().put("r", r);
    }

    /** A word's index entry: one item per collection with its links on the belvevel.in host; 404 when none. */
    static JSONObject byWord(StubServer s, String word) throws Exception {
        JSONArray r = new JSONArray();
        Map<String, JSONObject[]> all = chapters(s);
        for (Map.Entry<String, List<String>> col : places(s, word).entrySet()) {
            JSONArray links = new JSONArray();
            for (String p : col.getValue()) {
                links.put(new JSONObject().put("linkstring", "https://belvevel.in/" + p)
                        .put("pagestring", all.get(p)[1].getString("vol") + ": " + all.get(p)[2].getString("t")));
            }
            if (links.length() > 0) {
                r.put(new JSONObject().put("wordId", word + "-" + col.getKey()).put("linkarray", links)
                        .put("c", col.getKey().toUpperCase()));
            }
        }
        return r.length() == 0 ? null : new JSONObject().put("letter", word.substring(0, 1).toUpperCase())
                .put("u", word).put("w", word).put("r", r);
    }

    /** The index words of words.json under a letter, each pairing its SABCL and CWSA places on library.example. */
    static JSONObject byLetter(StubServer s, String letter) throws Exception {
        JSONArray index = new JSONArray();
        Map<String, JSONObject[]> all = chapters(s);
        TreeSet<String> words = new TreeSet<>();
        s.object("words.json").keys().forEachRemaining(words::add);
        for (String w : words) {
            if (letter != null && !letter.isEmpty() && w.startsWith(letter.toLowerCase())) {
                Map<String, List<String>> at = places(s, w);
                JSONArray r = new JSONArray();
                for (int k = 0; k < Math.max(at.get("sabcl").size(), at.get("cwsa").size()); k++) {
                    JSONObject row = new JSONObject().put("c", s.object("words.json").getJSONObject(w).optString("c"));
                    for (String col : new String[]{"sabcl", "cwsa"}) {
                        if (k < at.get(col).size()) {
                            String p = at.get(col).get(k);
                            row.put(col, "https://library.example/" + p).put(col + "page",
                                    all.get(p)[1].getString("vol") + ": " + all.get(p)[2].getString("t"));
                        }
                    }
                    r.put(row);
                }
                index.put(new JSONObject().put("letter", letter.toUpperCase()).put("w", w).put("r", r));
            }
        }
        return new JSONObject().put("index", index);
    }
}

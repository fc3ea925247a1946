/*
 * Part of the stand-in for the library's web API: the daily messages, the darshan messages by group, the
 * events and writings of each year, the gallery (with plain PNGs it draws) and On this Day, from
 * data/timeline.json; writings and passages name chapters of data/library.json.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.imageio.ImageIO;

public class Timeline {

    static void register(StubServer s) {
        s.route("/api/dailymessages/bydate", r -> daily(s, r.path.replaceAll("^/", "")));
        s.route("/api/darshanmessage", r -> s.object("timeline.json").getJSONObject("darshan"));
        s.route("/api/events", r -> events(s, r.path.replaceAll("^/", "")));
        s.route("/api/v2/searchbyyeartimeline", r -> writings(s, r.param("year")));
        s.route("/api/gallery", r -> gallery(s, r.path.replaceAll("^/", "")));
        s.route("/api/v2/searchbyyear", r -> onThisDay(s, r.param("month"), r.param("date")));
    }

    private static JSONArray list(StubServer s, String key) throws Exception {
        return s.object("timeline.json").getJSONArray(key);
    }

    /** The dates that have a message as dd/MM/yyyy, or the message of a yyyy-MM-dd date. */
    static Object daily(StubServer s, String date) throws Exception {
        JSONArray all = list(s, "dailymessages");
        JSONArray dates = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.getString("date").equals(date)) {
                return new JSONObject().put("currentTitle", m.getString("title"))
                        .put("content", new JSONObject().put("MdContent", m.getString("md")));
            }
            dates.put(new SimpleDateFormat("dd/MM/yyyy").format(
                    new SimpleDateFormat("yyyy-MM-dd").parse(m.getString("date"))));
        }
        return date.isEmpty() ? dates : null;
    }

    /** The years that have events, or a year's events in one array per month. */
    static Object events(StubServer s, String year) throws Exception {
        JSONArray all = list(s, "events");
        JSONArray years = new JSONArray(), months = new JSONArray();
        JSONArray month = null;
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            if (!years.toString().contains("\"" + e.getString("Year") + "\"")) {
                years.put(e.getString("Year"));
            }
            if (e.getString("Year").equals(year)) {
                if (month == null || !month.getJSONObject(0).getString("Month").equals(e.getString("Month"))) {
                    months.put(month = new JSONArray());
                }
                month.put(e);
            }
        }
        return year.isEmpty() ? years : months.length() > 0 ? months : null;
    }

    /** A year's writings, grouped by month, each with its chapter's title, url and path. */
    static Object writings(StubServer s, String year) throws Exception {
        JSONArray all = list(s, "writings"), out = new JSONArray();
        JSONObject group = null;
        for (int i = 0; i < all.length(); i++) {
            JSONObject w = all.getJSONObject(i);
            Object[] f = Chapters.find(s, w.getString("path"));
            if (!w.getString("year").equals(year) || f == null) {
                continue;
            }
            if (group == null || group.getInt("month") != w.getInt("month")) {
                out.put(group = new JSONObject().put("month", w.getInt("month"))
                        .put("CustomChapterses", new JSONArray()));
            }
            JSONObject col = (JSONObject) f[0], vol = (JSONObject) f[1], ch = (JSONObject) f[2];
            JSONArray path = new JSONArray()
                    .put(new JSONObject().put("t", col.getString("t")).put("u", col.getString("slug")))
                    .put(new JSONObject().put("t", vol.getString("t")).put("u", col.getString("slug") + "/" + vol.getString("vol")));
            group.getJSONArray("CustomChapterses").put(new JSONObject().put("t", ch.getString("t"))
                    .put("url", w.getString("path")).put("path", path).put("txt", w.getString("txt"))
                    .put("dt", w.getString("dt")).put("mo", String.valueOf(w.getInt("month"))));
        }
        return out;
    }

    /** The gallery's images with their url and thumb, or the PNG of one ("g1.png", "g1-thumb.png"). */
    static Object gallery(StubServer s, String file) throws Exception {
        JSONArray all = list(s, "gallery"), out = new JSONArray();
        String base = System.getProperty("library.api", "http://127.0.0.1:18089/") + "api/gallery/";
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            String id = g.getString("_id");
            if (file.equals(id + ".png") || file.equals(id + "-thumb.png")) {
                return png(Color.decode("#" + g.getString("rgb")), file.endsWith("-thumb.png") ? 48 : 320);
            }
            out.put(new JSONObject().put("_id", id).put("desc", g.getString("desc"))
                    .put("position", g.getString("position")).put("size", "320x320")
                    .put("url", base + id + ".png").put("thumb", base + id + "-thumb.png"));
        }
        return file.isEmpty() ? out : null;
    }

    private static byte[] png(Color color, int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The passages dated on a month and day, each with its chapter's title and url. */
    static Object onThisDay(StubServer s, String month, String date) throws Exception {
        JSONArray all = list(s, "onthisday"), c = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            Object[] f = Chapters.find(s, p.getString("path"));
            if (f != null && p.getInt("m") == Integer.parseInt(month) && p.getInt("d") == Integer.parseInt(date)) {
                c.put(new JSONObject().put("t", ((JSONObject) f[2]).getString("t"))
                        .put("txt", p.getString("txt")).put("url", p.getString("path")));
            }
        }
        return new JSONObject().put("c", c);
    }
}

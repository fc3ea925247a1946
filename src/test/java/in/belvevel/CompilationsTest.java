/*
 * Checks compilations and references from the list, to the table of contents, to a single entry
 * and the full text. It then checks the readers' own behaviour: the next and previous buttons, the
 * heading index, a load interrupted by pause, link handling and default titles. Each screen is
 * reached either by taking the Intent the previous screen started (next) or by building it from
 * key-value extras (open). Page content is read from the WebView shadow's last loadDataWithBaseURL
 * call. The entry readers keep the neighbouring entries' slugs in the BtnNext and BtnPrev tags,
 * with an empty tag meaning there is no neighbour, and tests poll those tags to know a load has
 * finished.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Compilations and references: their lists, tables of contents, entries and whole texts. */
public class CompilationsTest extends AppTestCase {

    /** Starts the Intent an activity started, and returns the new activity. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // A null Intent throws at getComponent, and a different target fails the class check, so a
        // wrong navigation stops here.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The row's text once the list shows it. */
    static String row(ListView list, int i) throws InterruptedException {
        // Waits until row i exists, so a caller may ask for a later row before the list is filled.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.volumename)).getText().toString();
    }

    /** Taps the row as the user does. */
    static void tap(ListView list, int i) throws InterruptedException {
        // Called only for its wait; the text it returns is discarded.
        row(list, i);
        list.getAdapter().getView(i, null, list).findViewById(R.id.volumename).performClick();
    }

    static String shown(WebView w) throws InterruptedException {
        // The shadow keeps only the latest loadDataWithBaseURL call, so a read after a second load
        // sees the new page.
        waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    static String tapLink(Activity a, WebView w) throws InterruptedException {
        // With an empty prefix, the first link of any kind on the page is taken.
        return tapLink(a, w, "");
    }

    /** Taps the first link of the page that begins with the prefix and returns the path the reader was opened on. */
    static String tapLink(Activity a, WebView w, String prefix) throws InterruptedException {
        // The href is cut from the page text: the part after the first occurrence of '<a href="'
        // plus the prefix, up to the next quote, with the prefix put back in front. A page holding
        // '<a href="cwsa/12/x">' gives "cwsa/12/x" for an empty prefix. If there is no such link,
        // index 1 is out of bounds.
        String href = prefix + shown(w).split("<a href=\"" + prefix)[1].split("\"")[0];
        // The screen's WebViewClient decides what a link does; here it must start ChapterActivity,
        // whose STRING extra is returned.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, href);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("STRING");
    }

    static Intent intent(Class<?> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras must come in key-value pairs; an odd count makes extras[k + 1] throw on the last
        // key.
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    static <T extends Activity> T open(Class<T> cls, String... extras) {
        return Robolectric.buildActivity(cls, intent(cls, extras)).setup().get();
    }

    @Test
    public void compilationsOpenTheirContentsAnEntryAndTheFullText() throws Exception {
        // Drawer position 30 gives a ThemeByName list, and the title check confirms which screen
        // was reached.
        ThemeByName list = fromDrawer(30);
        assertEquals("Compilations", list.getSupportActionBar().getTitle().toString());
        assertEquals("1 / Water and Light", row(list.quotelist, 0));
        tap(list.quotelist, 0);
        CompilationSubListActivity toc = next(list, CompilationSubListActivity.class);
        assertEquals("Water and Light", toc.getSupportActionBar().getTitle().toString());
        assertEquals("Water", row(toc.listView, 0));
        // Row 0 of the contents is a section heading, so tapping it starts nothing, while row 1
        // opens an entry.
        tap(toc.listView, 0);
        assertEquals(null, shadowOf(toc).getNextStartedActivity());
        tap(toc.listView, 1);
        CompilationDetailActivity entry = next(toc, CompilationDetailActivity.class);
        assertTrue(shown(entry.WebChapter).contains("A stream is never the same twice"));

        // readfull opens the whole compilation in ThemeByNameDetail, where each section is an h2
        // carrying an id.
        toc.readfull.performClick();
        ThemeByNameDetail full = next(toc, ThemeByNameDetail.class);
        assertTrue(shown(full.WebChapter).contains("<h2 id=\"light\">Light</h2>"));
        assertTrue(shown(full.WebChapter).contains("One flame in a dark room"));
    }

    @Test
    public void referencesOpenTheirContentsAnEntryAndTheFullText() throws Exception {
        ReferancesActivity list = fromDrawer(32);
        assertEquals("2 / Names and Places", row(list.quotelist, 1));
        tap(list.quotelist, 0);
        RefTocActivity toc = next(list, RefTocActivity.class);
        assertEquals("Reading Slowly", row(toc.listView, 2));
        tap(toc.listView, 2);
        RefTocDetailActivity entry = next(toc, RefTocDetailActivity.class);
        assertTrue(shown(entry.WebChapter).contains("A page read twice"));

        toc.readfull.performClick();
        RefDetailNewActivity full = next(toc, RefDetailNewActivity.class);
        assertTrue(shown(full.WebChapter).contains("Begin with the short essays"));
        // RefDetailActivity is built directly from the reference slug instead of being reached
        // from the contents.
        RefDetailActivity byHost = open(RefDetailActivity.class, "STRING", "names-and-places");
        assertTrue(shown(byHost.WebChapter).contains("eleven windows"));
    }

    @Test
    public void nextAndPreviousMoveThroughTheEntries() throws Exception {
        // STRING names the entry, BASEURL the compilation and VolName the title.
        CompilationDetailActivity a = open(CompilationDetailActivity.class,
                "STRING", "after-the-rain", "BASEURL", "water-and-light", "VolName", "Water and Light");
        // Trace: the entry loads with the next tag set to "a-small-flame". Moving next reaches the
        // last entry, so that tag becomes "". Moving back twice reaches the first entry, where
        // BtnPrev's tag is "".
        waitFor(() -> "a-small-flame".equals(a.BtnNext.getTag()));
        a.BtnNext.performClick();
        waitFor(() -> "".equals(a.BtnNext.getTag()));
        assertTrue(shown(a.WebChapter).contains("One flame in a dark room"));
        a.BtnPrev.performClick();
        waitFor(() -> "a-small-flame".equals(a.BtnNext.getTag()));
        a.BtnPrev.performClick();
        waitFor(() -> "".equals(a.BtnPrev.getTag()));
        assertTrue(shown(a.WebChapter).contains("A stream is never the same twice"));

        RefTocDetailActivity r = open(RefTocDetailActivity.class,
                "STRING", "where-to-start", "BASEURL", "a-reader-guide", "VolName", "Guide");
        // The reference reader keeps the same tags; after moving next, BtnPrev holds the entry
        // just left.
        waitFor(() -> "reading-slowly".equals(r.BtnNext.getTag()));
        r.BtnNext.performClick();
        waitFor(() -> "where-to-start".equals(r.BtnPrev.getTag()));
        assertTrue(shown(r.WebChapter).contains("A page read twice"));
    }

    @Test
    public void theIndexListsEachHeadingOnceWithOrWithoutAnIdThoughAskedTwice() throws Exception {
        ThemeByNameDetail t = open(ThemeByNameDetail.class, "STRING", "on-courage", "VolName", "On Courage");
        shown(t.WebChapter);
        // After a normal load, ShowData gets an answer whose content holds one markdown heading
        // and one HTML h3 with a class, so both forms reach the index.
        t.ShowData(t.jsonParsing("{\"title\":\"On Courage\",\"content\":\"## Steps\\n\\n<h3 class=\\\"x\\\">Rest</h3>\"}"));
        String page = "\"" + shown(t.WebChapter).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("<", "\\u003C") + "\"";
        // Opening the drawer twice makes two evaluateJavascript calls, and waiting for a different
        // callback ensures the second call was made before either one answers.
        shadowOf(t).clickMenuItem(R.id.actiondrawer);
        waitFor(() -> shadowOf(t.WebChapter).getLastEvaluatedJavascriptCallback() != null);
        ValueCallback<String> first = shadowOf(t.WebChapter).getLastEvaluatedJavascriptCallback();
        shadowOf(t).clickMenuItem(R.id.actiondrawer);
        waitFor(() -> shadowOf(t.WebChapter).getLastEvaluatedJavascriptCallback() != first);
        // Both callbacks deliver the same page, yet the index must end with two rows, one per
        // heading, not four.
        first.onReceiveValue(page);
        shadowOf(t.WebChapter).getLastEvaluatedJavascriptCallback().onReceiveValue(page);
        assertEquals(2, t.listView.getAdapter().getCount());
        assertEquals("Steps|Rest", row(t.listView, 0) + "|" + row(t.listView, 1));
    }

    @Test
    public void anEntryWithoutNextClearsTheButtonItHadSet() throws Exception {
        CompilationDetailActivity a = open(CompilationDetailActivity.class,
                "STRING", "the-moving-stream", "BASEURL", "water-and-light", "VolName", "W");
        waitFor(() -> "after-the-rain".equals(a.BtnNext.getTag()));
        // A new answer with no next entry must reset BtnNext's tag to "" rather than keep the slug
        // from the first load. The main looper is idled so that posted UI work runs before the
        // check.
        a.ShowData(a.jsonParsing("{\"content\":{\"heading\":\"Alone\",\"txt\":\"No neighbours.\"}}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", a.BtnNext.getTag());
        assertTrue(shown(a.WebChapter).contains("No neighbours."));
    }

    @Test
    public void entriesWithoutAHeadingShowTheirText() throws Exception {
        RefTocDetailActivity r = open(RefTocDetailActivity.class,
                "STRING", "where-to-start", "BASEURL", "a-reader-guide", "VolName", "Guide");
        waitFor(() -> "reading-slowly".equals(r.BtnNext.getTag()));
        // Content with txt but no heading must still render its text, in both reader types.
        r.ShowData(r.jsonParsing("{\"content\":{\"txt\":\"No heading here.\"}}"));
        assertTrue(shown(r.WebChapter).contains("No heading here."));
        CompilationDetailActivity c = open(CompilationDetailActivity.class,
                "STRING", "after-the-rain", "BASEURL", "water-and-light", "VolName", "W");
        waitFor(() -> "a-small-flame".equals(c.BtnNext.getTag()));
        c.ShowData(c.jsonParsing("{\"content\":{\"txt\":\"No heading here.\"}}"));
        assertTrue(shown(c.WebChapter).contains("No heading here."));
    }

    @Test
    public void aReaderPausedWhileLoadingShowsItsTextOnResume() throws Exception {
        RefDetailNewActivity n = Robolectric.buildActivity(RefDetailNewActivity.class,
                intent(RefDetailNewActivity.class, "STRING", "names-and-places", "VolName", "N"))
                .create().start().resume().pause().resume().get();
        assertTrue(shown(n.WebChapter).contains("eleven windows"));
    }

    @Test
    public void linksInTheReadersOpenTheChapter() throws Exception {
        CompilationDetailActivity c = open(CompilationDetailActivity.class,
                "STRING", "the-moving-stream", "BASEURL", "water-and-light", "VolName", "W");
        // tapLink returns the reader path of the first link on the page, and opening that path
        // shows the expected chapter text.
        String path = tapLink(c, c.WebChapter);
        assertEquals("cwsa/12/the-river", path);
        assertTrue(StartTest.shown(StartTest.openChapter(StartTest.chapterIntent(path))).contains("The river keeps no memory"));

        ThemeByNameDetail t = open(ThemeByNameDetail.class, "STRING", "on-courage", "VolName", "On Courage");
        assertEquals("cwm/03/on-courage", tapLink(t, t.WebChapter));
        RefTocDetailActivity r = open(RefTocDetailActivity.class,
                "STRING", "reading-slowly", "BASEURL", "a-reader-guide", "VolName", "Guide");
        assertEquals("sabcl/02/on-poetry", tapLink(r, r.WebChapter));
        RefDetailNewActivity n = open(RefDetailNewActivity.class, "STRING", "names-and-places", "VolName", "N");
        assertEquals("agenda/01/a-visit", tapLink(n, n.WebChapter));
        RefDetailActivity h = open(RefDetailActivity.class, "STRING", "names-and-places", "VolName", "N");
        // This reader's links use an absolute host, so that prefix selects them, and the reader
        // path is the part after the host.
        assertEquals("agenda/01/a-visit", tapLink(h, h.WebChapter, "https://reader.example/"));
    }

    @Test
    public void readersOpenedWithoutVolNameAreTitledWithTheAppName() throws Exception {
        CompilationDetailActivity c = open(CompilationDetailActivity.class,
                "STRING", "small-steps", "BASEURL", "on-courage");
        // Without VolName, the action bar title falls back to the app name.
        assertEquals("Belvevel", c.getSupportActionBar().getTitle().toString());
        RefTocDetailActivity r = open(RefTocDetailActivity.class,
                "STRING", "the-old-house", "BASEURL", "names-and-places");
        assertEquals("Belvevel", r.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void anEntryTheServerDoesNotHoldGivesTheErrorToast() throws Exception {
        // An entry with no answer shows the Volleyerror string as a toast.
        open(CompilationDetailActivity.class, "STRING", "no-such-entry", "BASEURL", "on-courage", "VolName", "C");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Volleyerror), ShadowToast.getTextOfLatestToast());
    }
}

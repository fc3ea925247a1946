/*
 * Drives the reader's chapter tools end to end under Robolectric. Most tests open a
 * ChapterActivity through StartTest, click a menu item, check the class of the Intent that click
 * started, and build that Intent into the tool screen. They then click rows or links to see which
 * ChapterActivity Intent comes out. The static helpers keep these steps short: menu inflates the
 * options menu, tool and started read the next started Intent, and row and text build one adapter
 * view and read a TextView from it. Screens fill their lists and WebViews asynchronously, so each
 * test polls with waitFor before reading adapters, page loads or toasts.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import util.Constant;

/** The reader's chapter tools, the word meaning and the word indexes. */
public class ChapterToolsTest extends AppTestCase {

    /**
     * Inflates the options menu into a detached MenuBuilder so item visibility can be checked
     * without a toolbar. Only what onCreateOptionsMenu does is reflected here, because
     * onPrepareOptionsMenu is never called on this menu.
     */
    static Menu menu(ChapterActivity a) {
        Menu m = new MenuBuilder(a);
        a.onCreateOptionsMenu(m);
        return m;
    }

    /** Clicks the reader's menu item and starts the screen it asked for. */
    static <T extends Activity> T tool(ChapterActivity a, int item, Class<T> screen) {
        // The click goes through the activity's own menu handling, and the Intent it fires is
        // taken from the shadow's queue of started activities. If nothing was started, next is
        // null and getComponent throws before the class check.
        shadowOf(a).clickMenuItem(item);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() runs the full create, start and resume lifecycle, so the returned screen already
        // has its views inflated.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Requires the next started Intent to target ChapterActivity, which is how these tests expect
     * rows and links to open a chapter.
     */
    static Intent started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Bare Intent for screens built directly rather than reached from the reader; each test adds
     * the extras the screen reads.
     */
    static Intent host(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Builds a fresh row with no convertView, so it works on a list that was never laid out, and
     * clicks on its children still reach the adapter's listeners.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void similarArticlesOpenFromTheReaderAndOpenTheirChapter() throws Exception {
        ChapterActivity a = StartTest.openChapter(StartTest.chapterIntent("cwsa/12/the-river"));
        assertTrue(menu(a).findItem(R.id.actionsimilar).isVisible());
        SimilarChapterActivity s = tool(a, R.id.actionsimilar, SimilarChapterActivity.class);
        // The reader hands its chapter path to the similar-articles screen under the STRING extra.
        assertEquals("cwsa/12/the-river", s.getIntent().getStringExtra("STRING"));
        // The adapter is set only once the similar-articles answer has arrived, so the test polls
        // for it before counting rows.
        waitFor(() -> s.similarlist.getAdapter() != null);
        assertEquals(3, s.similarlist.getAdapter().getCount());
        View first = row(s.similarlist, 0);
        // Row text has the form title + " in " + volume. The part after " in " must equal the
        // VolName extra of the started Intent, and the part before must appear in the opened
        // chapter. A title that itself contained " in " would be cut short by split.
        String shown = text(first, R.id.volumename);
        // The click goes to the volumename child view, and started then reads the chapter Intent
        // it fired.
        first.findViewById(R.id.volumename).performClick();
        Intent open = started(s);
        assertTrue(shown.endsWith(" in " + open.getStringExtra("VolName")));
        assertTrue(StartTest.shown(StartTest.openChapter(open)).contains(shown.split(" in ")[0]));
    }

    @Test
    public void summariesShowOnlyForAChapterWithSummariesAndLeadToEachAuthorsSummary() throws Exception {
        ChapterActivity none = StartTest.openChapter(StartTest.chapterIntent("cwsa/12/the-lamp"));
        // A chapter without summaries hides the item, while the next chapter, which has them,
        // shows it.
        assertFalse(menu(none).findItem(R.id.actionsummaries).isVisible());

        ChapterActivity a = StartTest.openChapter(StartTest.chapterIntent("cwsa/12/the-river"));
        assertTrue(menu(a).findItem(R.id.actionsummaries).isVisible());
        ChapterSummaryList list = tool(a, R.id.actionsummaries, ChapterSummaryList.class);
        ListView authors = list.findViewById(R.id.summaryauthorlist);
        // Two author rows. The first leads to a list of that author's summaries and the second to
        // a single summary's description, so the test covers both branches.
        assertEquals(2, authors.getAdapter().getCount());
        View reader = row(authors, 0);
        assertEquals("A. Reader", text(reader, R.id.txtsummaryheading));
        // The clickable target inside an author row is the txtlinear view.
        reader.findViewById(R.id.txtlinear).performClick();
        Intent many = shadowOf(list).getNextStartedActivity();
        ChapterAuthorSummaryList two = Robolectric.buildActivity(ChapterAuthorSummaryList.class, many).setup().get();
        ListView sums = two.findViewById(R.id.summaryauthorlist);
        assertEquals("Widening", text(row(sums, 1), R.id.txtsummaryheading));

        row(authors, 1).findViewById(R.id.txtlinear).performClick();
        Intent one = shadowOf(list).getNextStartedActivity();
        ChapterAuthorSummaryDescription d = Robolectric.buildActivity(ChapterAuthorSummaryDescription.class, one)
                .setup().get();
        // The description is loaded into the WebView asynchronously; the shadow's record of the
        // last loadDataWithBaseURL call stays null until then.
        waitFor(() -> shadowOf(d.WebChapter).getLastLoadDataWithBaseURL() != null);
        assertEquals("B. Student", ((TextView) d.findViewById(R.id.txtauthorname)).getText().toString());
        assertTrue(shadowOf(d.WebChapter).getLastLoadDataWithBaseURL().data.contains("Moving water keeps no memory"));
    }

    @Test
    public void wordFrequencyOpensFromTheReaderWithTheChaptersCounts() throws Exception {
        ChapterActivity a = StartTest.openChapter(StartTest.chapterIntent("/cwm/03/on-joy#a-note"));
        WordFeqGraphActivity g = tool(a, R.id.actionwordfreq, WordFeqGraphActivity.class);
        // The chapter path is given with a leading slash and a fragment, and the STRING extra must
        // be WORDGRAPH plus the bare path. For example, "/cwm/03/on-joy#a-note" becomes
        // "cwm/03/on-joy".
        assertEquals(Constant.WORDGRAPH + "cwm/03/on-joy", g.getIntent().getStringExtra("STRING"));
        waitFor(() -> g.txtdetails.getText().length() > 0);
        // The details line is filled only after the counts arrive, hence the wait; this answer
        // holds 25 words, 22 of them distinct.
        assertEquals("Total Words: 25 | Unique words: 22", g.txtdetails.getText().toString());
        // labels holds the words in chart order.
        assertEquals("a", g.labels.get(0));
        assertTrue(g.labels.contains("mended"));
    }

    @Test
    public void chartLabelsMatchTheirBarsWhenAWordIsSkipped() {
        // Built from the bare host Intent so that jsonParsing can be called directly on a literal
        // answer.
        WordFeqGraphActivity g = Robolectric.buildActivity(WordFeqGraphActivity.class, host(WordFeqGraphActivity.class))
                .setup().get();
        // Of the four entries, the one with freq 0 and the one without "w" are dropped, leaving
        // two bars. Each bar's x index must point at its own word in labels, so lamp and river
        // stay aligned even though entries between them were skipped.
        ArrayList<BarEntry> bars = g.jsonParsing("{\"data\":[{\"w\":\"lamp\",\"freq\":3},{\"w\":\"none\",\"freq\":0},"
                + "{\"freq\":2},{\"w\":\"river\",\"freq\":1}]}");
        assertEquals(2, bars.size());
        assertEquals("lamp", g.labels.get(bars.get(0).getXIndex()));
        assertEquals("river", g.labels.get(bars.get(1).getXIndex()));
    }

    @Test
    public void anEmptyFrequencyAnswerGivesTheScreensMessage() throws Exception {
        Robolectric.buildActivity(WordFeqGraphActivity.class, host(WordFeqGraphActivity.class)
                .putExtra("STRING", Constant.WORDGRAPH + "cwsa/99")).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please try later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wordMeaningShowsAnalysisDictionaryAndConcordance() throws Exception {
        // The word goes under id and the page path under url; from becomes the action bar title,
        // as the first assertion shows.
        Wordmeaning w = Robolectric.buildActivity(Wordmeaning.class, host(Wordmeaning.class).putExtra("id", "patience")
                .putExtra("from", "The Seed").putExtra("url", "/cwsa/12/the-seed")).setup().get();
        // The concordance counts and the WebView page arrive separately, so the test waits for
        // both together.
        waitFor(() -> w.inthissection.getText().length() > 0
                && shadowOf(w.mMessage).getLastLoadDataWithBaseURL() != null);
        assertEquals("The Seed", w.getSupportActionBar().getTitle().toString());
        String page = shadowOf(w.mMessage).getLastLoadDataWithBaseURL().data;
        // Root analysis and dictionary text share one WebView page, and the four TextViews carry
        // the concordance counts at four levels.
        assertTrue(page.contains("<b>Root:</b>pati"));
        assertTrue(page.contains("Calm endurance of delay or trouble."));
        assertEquals("This Website: 2", w.insite.getText().toString());
        assertEquals("This Volume: 1", w.inlibrary.getText().toString());
        assertEquals("This Compilation: 1", w.inthisvolume.getText().toString());
        assertEquals("This Page: 1", w.inthissection.getText().toString());
    }

    @Test
    public void wordIndexListsLinksByCollectionAndOpensTheChapter() throws Exception {
        // The word index for "work" builds one flat list that mixes collection heading rows with
        // link rows: six rows, with a heading at position 2 and a link at position 3.
        WordIndexListActivity w = Robolectric.buildActivity(WordIndexListActivity.class,
                host(WordIndexListActivity.class).putExtra("STRING", "work")).setup().get();
        waitFor(() -> w.listindex.getAdapter() != null);
        assertEquals(6, w.listindex.getAdapter().getCount());
        assertEquals("CWM", text(row(w.listindex, 2), R.id.txtheading));
        View link = row(w.listindex, 3).findViewById(R.id.volumename);
        // The link row shows the full site URL, and clicking it opens the reader on the path after
        // the host.
        assertEquals("https://belvevel.in/cwm/03/on-joy", ((TextView) link).getText().toString());
        link.performClick();
        assertTrue(StartTest.shown(StartTest.openChapter(started(w))).contains("Joy is found in simple work"));

        // A second answer replaces the list rather than adding to it. Each object in r gives a
        // heading for its key and a link for its value, so two objects give four rows, and the
        // second key, upper-cased, is the heading at position 2.
        w.ParseTagJson("{\"r\":[{\"sabcl\":\"sabcl/01/a\"},{\"cwsa\":\"cwsa/12/b\"}]}");
        assertEquals(4, w.listindex.getAdapter().getCount());
        assertEquals("CWSA", text(row(w.listindex, 2), R.id.txtheading));
    }

    @Test
    public void indexByWordShowsItsPlacesAndALinkOpensTheChapter() throws Exception {
        // CHAR is the letter, STRING the word and URL the word's key; the places are rendered as
        // HTML links in the WebView.
        IndexByWord w = Robolectric.buildActivity(IndexByWord.class, host(IndexByWord.class).putExtra("CHAR", "P")
                .putExtra("STRING", "patience").putExtra("URL", "patience")).setup().get();
        waitFor(() -> shadowOf(w.WebChapter).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(w.WebChapter).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<a href=\"https://belvevel.in/cwsa/12/the-seed\">12: The Seed</a>"));
        // Links are routed through the screen's WebViewClient. Passing a site URL to
        // shouldOverrideUrlLoading must start the reader on the path after the host.
        shadowOf(w.WebChapter).getWebViewClient().shouldOverrideUrlLoading(w.WebChapter,
                "https://belvevel.in/cwsa/12/the-seed");
        assertEquals("cwsa/12/the-seed", started(w).getStringExtra("STRING"));
    }

    @Test
    public void indexByLetterPairsThePlacesAndAPageOpensTheChapter() throws Exception {
        // The letter list is a RecyclerView. No layout pass happens in the test, so a holder is
        // created and bound by hand to read row 0.
        IndexCharList l = Robolectric.buildActivity(IndexCharList.class, host(IndexCharList.class).putExtra("CHAR", "P"))
                .setup().get();
        waitFor(() -> l.mRecyclerView.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = l.mRecyclerView.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(l.mRecyclerView, 0);
        adapter.bindViewHolder(row, 0);
        // Each row carries two page views. The txtsablpage text is read, and a click on
        // txtcwsapage opens its chapter.
        assertEquals("01: The Closing Note", text(row.itemView, R.id.txtsablpage));
        row.itemView.findViewById(R.id.txtcwsapage).performClick();
        assertEquals("cwsa/12/the-seed", started(l).getStringExtra("STRING"));
    }
}

/*
 * Drives the two paged quote screens, the tag screens and the quote detail screens under
 * Robolectric. Each screen is opened from the drawer or from an explicit Intent. Helpers wait for
 * a screen's quote list to get an adapter, lay the list out tall enough to reach its end, and tap
 * a view in an adapter row to capture the Intent that tap starts. Each test feeds a captured
 * Intent into Robolectric.buildActivity, so a chain such as quote list, detail, reader and volume
 * list is checked step by step. Paging is observed through the adapter's count, the page label and
 * the request counter.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.Constant;

/** The quote screens, the tags, and a quote's detail. */
public class QuotesTest extends AppTestCase {

    /** Starts the drawer screen n as the drawer does, and waits for its list. */
    static ListView drawerList(int n) throws Exception {
        return list(fromDrawer(n));
    }

    /**
     * Returns the list only once waitFor sees a non-null adapter, so callers can read getCount and
     * rows straight away without checking for null.
     */
    static ListView list(Activity a) throws Exception {
        ListView lv = a.findViewById(R.id.quotelistview);
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    /** Lays the list out tall enough to show every row, as scrolling to its end does. */
    static void scrollToEnd(ListView lv) {
        // Measuring at 480 by 20000 pixels, both EXACTLY, gives the list far more height than its
        // twelve rows need, so layout creates a child view for every row.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Layout must follow measure; without it the list creates no children, and the
        // getChildCount check of 12 below would see none.
        lv.layout(0, 0, 480, 20000);
    }

    /** Taps the view with the given id in row i, answering the activity it started. */
    static Intent tap(ListView lv, int i, int id) {
        // getView with a null convertView builds a fresh row that is not attached to the list, but
        // performClick still runs whatever listener the adapter set on that view.
        lv.getAdapter().getView(i, null, lv).findViewById(id).performClick();
        // getNextStartedActivity hands back, and removes, the next Intent recorded for that
        // Activity, or null if the tap started none; the list's context must be the Activity
        // itself for this cast to succeed.
        return shadowOf((Activity) lv.getContext()).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachQuotesScreenShowsPageOneAndScrollingToTheEndAppendsPageTwo() throws Exception {
        // Each row pairs a drawer screen number with the text expected in the first quote of page
        // one.
        for (Object[] s : new Object[][]{{23, "The press on the hill printed a sheet every morning."},
                {24, "The garden was planted by children."}}) {
            ListView lv = drawerList((Integer) s[0]);
            TextView label = ((Activity) lv.getContext()).findViewById(R.id.textView11);
            // Page one holds ten quotes, and the label already reports that the screen has two
            // pages.
            assertEquals(10, lv.getAdapter().getCount());
            assertEquals("On page 1 of 2", label.getText().toString());
            assertEquals(s[1], ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.volumename)).getText());
            scrollToEnd(lv);
            // The first scroll to the end asks for page two, which adds two rows: 10 + 2 = 12.
            waitFor(() -> lv.getAdapter().getCount() == 12);
            // A second layout pass is needed so the two rows added after the first pass also get
            // child views.
            scrollToEnd(lv);
            assertEquals(12, lv.getChildCount());
            assertEquals("On page 2 of 2", label.getText().toString());
        }
    }

    @Test
    public void theLastPageLoadsNothingMore() throws Exception {
        ListView lv = drawerList(24);
        MotherQuotes a = (MotherQuotes) lv.getContext();
        scrollToEnd(lv);
        waitFor(() -> lv.getAdapter().getCount() == 12);
        scrollToEnd(lv);
        // The progress bar going back to GONE marks page two as fully handled before the extra
        // scroll is tried.
        waitFor(() -> a.pb.getVisibility() == View.GONE);
        scrollToEnd(lv);
        assertEquals(12, lv.getAdapter().getCount());
        // One request per page, so two pages give a searchcount of 2; a third scroll past the last
        // page must not raise it.
        assertEquals("no request past the last page", 2, a.searchcount);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        for (Object[] s : new Object[][]{{23, Constant.SRIAUROQUOTE}, {24, Constant.MOTHERQUOTE}}) {
            ListView lv = drawerList((Integer) s[0]);
            Activity a = (Activity) lv.getContext();
            // An "offline/" path under the domain makes the request for page two fail, so the list
            // stays at ten rows.
            quoteUrl(a, Constant.Domain + "offline/");
            scrollToEnd(lv);
            // Waiting for progressBar1 to hide shows that the failed request has finished before
            // the real URL is restored.
            waitFor(() -> a.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
            quoteUrl(a, (String) s[1]);
            scrollToEnd(lv);
            // The list reaching 12 rows proves that the failed page was asked for again rather
            // than skipped.
            waitFor(() -> lv.getAdapter().getCount() == 12);
        }
    }

    /** Points the quote screen's next pages at url. */
    static void quoteUrl(Activity a, String url) {
        // The two screens hold their URL in fields of different classes, so the choice goes by
        // type; any Activity that is not a MotherQuotes is cast to SriAurbindoQuotesApi and would
        // throw ClassCastException if it is neither.
        if (a instanceof MotherQuotes) {
            ((MotherQuotes) a).QuoteUrl = url;
        } else {
            ((SriAurbindoQuotesApi) a).QuoteUrl = url;
        }
    }

    @Test
    public void aQuoteOpensItsDetailWhoseReferenceOpensTheReaderAndBreadcrumbTheVolumes() throws Exception {
        // Taps the quote text in row 0 of drawer screen 23 and keeps the Intent it starts for the
        // detail screen.
        Intent detail = tap(drawerList(23), 0, R.id.volumename);
        AurbindoQuoteDetail d = Robolectric.buildActivity(AurbindoQuoteDetail.class, detail).setup().get();
        assertEquals("The press on the hill printed a sheet every morning.", text(d, R.id.textView2));
        assertEquals("-Sri Aurobindo", text(d, R.id.textView4));
        assertEquals("SABCL > ", text(d, R.id.txtpath));
        assertEquals("Morning Papers", d.getSupportActionBar().getTitle().toString());

        // The chapter link on the detail screen opens the reader on the quote's chapter, whose
        // title matches the action bar title above.
        d.findViewById(R.id.txtchaptpath).performClick();
        ChapterActivity reader = StartTest.openChapter(shadowOf(d).getNextStartedActivity());
        assertEquals("Morning Papers", reader.chapter.getT());

        // The breadcrumb opens the volume list, passing the full domain URL of the collection in
        // "STRING".
        d.findViewById(R.id.txtpath).performClick();
        Intent volumes = shadowOf(d).getNextStartedActivity();
        assertEquals(Constant.Domain + "SABCL", volumes.getStringExtra("STRING"));
        // The rows are expected as each row's text followed by "|", here the two volumes of that
        // collection.
        assertEquals("01 / Early Journal Pieces|02 / Notes on the Arts|", CollectionsTest.rows(
                Robolectric.buildActivity(VolumeListActivityfromSearch.class, volumes).setup().get()));
    }

    @Test
    public void theTagsListOpensATagsQuotesAndAQuotesDetail() throws Exception {
        ListView tags = drawerList(25);
        // Letter headers and tags share one list, so the index counts both: A 0, Art 1, C 2,
        // Courage 3, J 4, Joy 5, N 6, Nature 7.
        assertEquals("A|Art|C|Courage|J|Joy|N|Nature|S|Silence|W|Work|", CollectionsTest.rows((Activity) tags.getContext()));
        Intent tag = tap(tags, 7, R.id.volumename);
        ListView quotes = list(Robolectric.buildActivity(TagListDetailActivity.class, tag).setup().get());
        assertEquals(4, quotes.getAdapter().getCount());
        // In the tag's quote list the tap goes to textView2 rather than volumename, and row 3 is
        // the last of the four quotes.
        TagDetail d = Robolectric.buildActivity(TagDetail.class, tap(quotes, 3, R.id.textView2)).setup().get();
        assertEquals("-The Mother", text(d, R.id.textView4));
        assertEquals("AGENDA > ", text(d, R.id.txtpath));
        assertEquals("The Rain", text(d, R.id.txtchaptpath));
        d.findViewById(R.id.txtchaptpath).performClick();
        Intent read = shadowOf(d).getNextStartedActivity();
        // The reader is given a chapter path with no leading slash, and that path opens the
        // matching chapter.
        assertEquals("agenda/02/the-rain", read.getStringExtra("STRING"));
        assertEquals("The Rain", StartTest.openChapter(read).chapter.getT());
    }

    @Test
    public void aTagTheServerDoesNotHoldGivesTheErrorToast() throws Exception {
        // "Nothing" is a tag the server does not hold, so loading it must fail.
        Intent tag = new Intent(RuntimeEnvironment.getApplication(), TagListDetailActivity.class)
                .putExtra("Quotedetail", "Nothing");
        TagListDetailActivity a = Robolectric.buildActivity(TagListDetailActivity.class, tag).setup().get();
        // Waits for any toast at all, then checks that its text is the Volleyerror string.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.Volleyerror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHostsTagListOpensAQuoteInTheQuoteDetail() throws Exception {
        // TagListSeleted takes the same "Quotedetail" extra as TagListDetailActivity, but its rows
        // open AurbindoQuoteDetail.
        Intent tag = new Intent(RuntimeEnvironment.getApplication(), TagListSeleted.class)
                .putExtra("Quotedetail", "Nature");
        ListView quotes = list(Robolectric.buildActivity(TagListSeleted.class, tag).setup().get());
        assertEquals(2, quotes.getAdapter().getCount());
        Intent detail = tap(quotes, 1, R.id.volumename);
        AurbindoQuoteDetail d = Robolectric.buildActivity(AurbindoQuoteDetail.class, detail).setup().get();
        assertEquals("On clear nights the stars seem close enough to count.", text(d, R.id.textView2));
        d.findViewById(R.id.txtchaptpath).performClick();
        // The chapter link passes the quote's chapter path in "STRING".
        assertEquals("cwm/02/the-stars", shadowOf(d).getNextStartedActivity().getStringExtra("STRING"));
    }
}

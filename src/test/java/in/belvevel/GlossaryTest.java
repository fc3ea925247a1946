/*
 * Drives the glossary screens as a user would and checks what they show. A helper starts the
 * meaning screen from an intent and returns once its web view has loaded a page or a toast has
 * appeared, so both the found and the error paths can be asserted. The tests open the glossary
 * from drawer item 17, filter it through the toolbar's search view, click rows to capture the
 * started intent, and feed that intent to the helper.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The glossary: its terms under letter headings, filtered by the search field, and a term's meaning. */
public class GlossaryTest extends AppTestCase {

    /**
     * Builds and sets up the meaning screen from the given intent, then blocks until it has either
     * rendered or failed.
     */
    static WordGlossaryMeaActivity meaning(Intent intent) throws Exception {
        WordGlossaryMeaActivity m = Robolectric.buildActivity(WordGlossaryMeaActivity.class, intent).setup().get();
        // Either condition ends the wait, so a term the lookup cannot find returns with a toast
        // instead of hanging.
        waitFor(() -> shadowOf(m.webView).getLastLoadDataWithBaseURL() != null || ShadowToast.getLatestToast() != null);
        return m;
    }

    @Test
    public void theGlossaryFiltersOnWhatIsTypedAndATermShowsItsMeaning() throws Exception {
        GlossaryofTermsActivity a = fromDrawer(17);
        assertEquals("Glossary of Terms", a.getSupportActionBar().getTitle().toString());
        // The adapter is created after the screen starts, so the test waits for it to exist and
        // hold its eight rows before reading it.
        waitFor(() -> a.adt != null && a.adt.getCount() == 8);
        // The char 'A' widens to its numeric code here and is compared with the header id of row
        // 0.
        assertEquals('A', a.adt.getHeaderId(0));

        SearchView search = (SearchView) a.mToolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("dh", false);
        waitFor(() -> a.adt.getCount() == 2);
        // After filtering on "dh" only two rows remain, and the item at position 1 holds the term,
        // a run of percent signs and the lower-case term.
        assertEquals("Sadhana%%%%%sadhana", a.adt.getItem(1));

        // Clicking through the wrapped list view fires the item listener, which starts the meaning
        // screen with the term under the "STRING" extra.
        a.stickyList.getWrappedList().performItemClick(null, 1, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("Sadhana", open.getStringExtra("STRING"));
        WordGlossaryMeaActivity m = meaning(open);
        assertEquals("Sadhana", m.getSupportActionBar().getTitle().toString());
        assertTrue(shadowOf(m.webView).getLastLoadDataWithBaseURL().data.contains("A steady practice of inner discipline."));
    }

    @Test
    public void aTermWithoutKeyIsFoundByItsTermAndAnUnknownKeyGivesTheErrorToast() throws Exception {
        GlossaryofTermsActivity a = fromDrawer(17);
        waitFor(() -> a.adt != null && a.adt.getCount() == 8);
        // Position 7 is the last of the eight rows; its intent carries the term itself under
        // "STRINGFORURL".
        a.stickyList.getWrappedList().performItemClick(null, 7, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("Shanti", open.getStringExtra("STRINGFORURL"));
        assertTrue(shadowOf(meaning(open).webView).getLastLoadDataWithBaseURL().data.contains("Peace;"));

        // A hand-built intent with the key "maya" takes the error path, whose toast text is the
        // app's Volleyerror string.
        WordGlossaryMeaActivity m = meaning(new Intent(RuntimeEnvironment.getApplication(), WordGlossaryMeaActivity.class)
                .putExtra("STRING", "Maya").putExtra("STRINGFORURL", "maya"));
        assertEquals(m.getString(R.string.Volleyerror), ShadowToast.getTextOfLatestToast());
    }
}

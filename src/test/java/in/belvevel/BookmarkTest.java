/*
 * Checks bookmarks end to end. Chapters are opened through StartTest's helpers, bookmarks are
 * added or removed by clicking reader menu items, and the rows are read back through
 * DatabaseHelper. The two bookmark screens are started from the launcher's drawer items 19 and 37.
 * The helpers rebuild the reader menu on each check, so menu visibility reflects the database at
 * that moment, and assertOpens checks the intent a list row starts.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import sqldatabase.BookMark;
import sqldatabase.DatabaseHelper;

/** Bookmarks: added and removed in the reader, listed by BookMarkActivity and BookMarkNewActivity. */
public class BookmarkTest extends AppTestCase {

    /**
     * Builds a fresh RoboMenu on each call, so visibility is recomputed rather than read from the
     * activity's own menu.
     */
    static boolean offers(ChapterActivity a, int id) {
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        return menu.findItem(id).isVisible();
    }

    /**
     * Opens the chapter and clicks add bookmark, returning the open reader for later menu checks.
     */
    static ChapterActivity bookmark(String path) throws Exception {
        ChapterActivity a = StartTest.openChapter(StartTest.chapterIntent(path));
        shadowOf(a).clickMenuItem(R.id.actionaddbookmark);
        return a;
    }

    static void assertOpens(Activity from, String path, String title) {
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(path, open.getStringExtra("STRING"));
        assertEquals(title, open.getStringExtra("VolName"));
        // READ defaults to false here, so this passes only when the row sets it true.
        assertTrue(open.getBooleanExtra("READ", false));
    }

    @Test
    public void readerAddsAndRemovesTheChapterBookmark() throws Exception {
        // The path has a leading slash and a fragment. The stored key below has neither, while
        // VOLSLUG keeps the leading slash.
        ChapterActivity a = StartTest.openChapter(StartTest.chapterIntent("/cwsa/12/the-river#a-note"));
        assertTrue(offers(a, R.id.actionaddbookmark));
        assertFalse(offers(a, R.id.actionremovebookmark));
        shadowOf(a).clickMenuItem(R.id.actionaddbookmark);
        BookMark mark = new DatabaseHelper(a).getBookmark("cwsa/12/the-river");
        assertEquals("cwsa", mark.getLIGSLUGGF());
        assertEquals("/cwsa/12", mark.getVOLSLUG());
        assertEquals("the-river", mark.getSLUGGF());
        assertEquals("The River", mark.getCHAPTERNAME());
        assertEquals("Essays on Nature", mark.getVOLNAMEFINAL());
        // updateData is given slashed paths yet still matches the unslashed key, and renames its
        // volume to "Nature".
        assertTrue(new DatabaseHelper(a).updateData("/cwsa/12/the-river", "/cwsa/12/the-river", "Nature", "The River"));
        assertEquals("Nature", new DatabaseHelper(a).getBookmark("cwsa/12/the-river").getVOLUMENAME());
        assertTrue(offers(a, R.id.actionremovebookmark));
        assertFalse(offers(a, R.id.actionaddbookmark));

        shadowOf(a).clickMenuItem(R.id.actionremovebookmark);
        assertNull(new DatabaseHelper(a).getBookmark("cwsa/12/the-river"));
        assertTrue(offers(a, R.id.actionaddbookmark));
    }

    @Test
    public void aBookmarkedChapterOffersRemoveAndOneNotLoadedOffersNeither() throws Exception {
        bookmark("agenda/02/the-bell");
        ChapterActivity again = StartTest.openChapter(StartTest.chapterIntent("agenda/02/the-bell"));
        assertTrue(offers(again, R.id.actionremovebookmark));
        assertFalse(offers(again, R.id.actionaddbookmark));

        // A chapter that does not load offers neither menu item, so no bookmark can be made for
        // it.
        ChapterActivity missing = StartTest.openChapter(StartTest.chapterIntent("cwsa/12/no-such-chapter"));
        assertFalse(offers(missing, R.id.actionaddbookmark));
        assertFalse(offers(missing, R.id.actionremovebookmark));
    }

    @Test
    public void bookmarksScreenGroupsByCollectionAndARowOpensItsChapter() throws Exception {
        bookmark("agenda/02/the-bell");
        bookmark("cwsa/12/the-river");
        BookMarkActivity b = fromDrawer(19);
        assertEquals("Bookmarks", b.getSupportActionBar().getTitle().toString());
        ExpandableListView list = b.findViewById(R.id.lvExp);
        // Two bookmarks give four children, a header and one row for each collection, with the
        // collection bookmarked second listed first.
        assertEquals(4, list.getChildCount());
        assertEquals("cwsa", ((TextView) list.getChildAt(0).findViewById(R.id.lblListHeader)).getText().toString());
        TextView row = list.getChildAt(1).findViewById(R.id.lblListItem);
        assertTrue(row.getText().toString().endsWith(" - The River"));
        assertEquals("agenda", ((TextView) list.getChildAt(2).findViewById(R.id.lblListHeader)).getText().toString());

        // The row's stored path carries no leading slash, and VolName receives the chapter title.
        list.getChildAt(1).findViewById(R.id.bookmarkrowclick).performClick();
        assertOpens(b, "cwsa/12/the-river", "The River");
    }

    @Test
    public void removingFromTheBookmarksScreenTakesItAway() throws Exception {
        ChapterActivity a = bookmark("cwm/02/the-garden");
        BookMarkActivity b = fromDrawer(19);
        ExpandableListView list = b.findViewById(R.id.lvExp);
        list.getChildAt(1).findViewById(R.id.bookmarkimageview).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the last bookmark gone the list has no adapter. The reader opened earlier offers
        // add again, because offers rebuilds its menu.
        assertNull(list.getExpandableListAdapter());
        assertTrue(new DatabaseHelper(b).getAllNotes().isEmpty());
        assertTrue(offers(a, R.id.actionaddbookmark));
    }

    @Test
    public void tabbedBookmarksShowATabPerCollectionAndARowOpensItsChapter() throws Exception {
        bookmark("agenda/02/the-bell");
        bookmark("sabcl/01/a-letter-home");
        BookMarkNewActivity b = fromDrawer(37);
        TabLayout tabs = b.findViewById(R.id.tabs);
        // One tab per collection; as on the other screen, the collection bookmarked second comes
        // first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("sabcl", tabs.getTabAt(0).getText().toString());
        assertEquals("agenda", tabs.getTabAt(1).getText().toString());
        Fragment page = b.getSupportFragmentManager().getFragments().get(0);
        // The first page's view is a ListView holding that collection's single bookmark.
        ListView list = (ListView) page.getView();
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertOpens(b, "sabcl/01/a-letter-home", "A Letter Home");
    }
}

/*
 * Walks the collection screens. A drawer screen shows volumes as expandable groups with their
 * parts as children, a child click starts ChapterListActivity with ISARYA true, and a chapter row
 * there starts the reader. The search-side volume list takes the other route and starts
 * ChapterListActivity with ISARYA false. The helpers start each screen the way the app does, wait
 * for the asynchronous adapters, and read row text through the volumename or txtheading views.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.Constant;

/** Arya and Revue Cosmique, a collection's volumes, and a volume's chapters. */
public class CollectionsTest extends AppTestCase {

    /** Starts the drawer screen n as the drawer does, and waits for its volumes. */
    static ExpandableListView drawerScreen(int n) throws Exception {
        // fromDrawer starts the screen for drawer position n; its ExpandableListView gets an
        // adapter only after the volumes have arrived.
        BaseActivity a = fromDrawer(n);
        ExpandableListView lv = a.findViewById(R.id.lvExp);
        waitFor(() -> lv.getExpandableListAdapter() != null);
        return lv;
    }

    static String text(android.view.View row) {
        return ((TextView) row.findViewById(R.id.volumename)).getText().toString();
    }

    /** Waits for a list's rows and answers their texts. */
    static String rows(android.app.Activity a) throws Exception {
        ListView lv = a.findViewById(R.id.quotelistview);
        waitFor(() -> lv.getAdapter() != null);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A row is either a chapter row with volumename or a heading row with txtheading, and
            // the view is built a second time for the fallback lookup. Each text is followed by a
            // bar, so one heading and two chapters give "h|c1|c2|", and an empty list gives "".
            TextView row = lv.getAdapter().getView(i, null, lv).findViewById(R.id.volumename);
            if (row == null)
                row = lv.getAdapter().getView(i, null, lv).findViewById(R.id.txtheading);
            s.append(row.getText()).append('|');
        }
        return s.toString();
    }

    /** Opens the i-th child of group g of a drawer screen's list, answering the started ChapterListActivity. */
    static ChapterListActivity openPart(ExpandableListView lv, int g, int i) {
        // The group is expanded first. The child view is then built directly and clicked, so the
        // listener attached to that child view starts the Intent.
        lv.expandGroup(g);
        lv.getExpandableListAdapter().getChildView(g, i, false, null, lv).performClick();
        // The list's context is the drawer activity, and its shadow holds the started Intent.
        Intent part = shadowOf((android.app.Activity) lv.getContext()).getNextStartedActivity();
        // Parts opened from a drawer screen carry ISARYA true, while the search volume list checks
        // the opposite.
        assertTrue(part.getBooleanExtra("ISARYA", false));
        return Robolectric.buildActivity(ChapterListActivity.class, part).setup().get();
    }

    @Test
    public void aryaAndRevueListTheirVolumesAndPartsAndAPartOpensItsChapters() throws Exception {
        ExpandableListView arya = drawerScreen(5);
        ExpandableListAdapter ad = arya.getExpandableListAdapter();
        // Three volume groups: group text has the form number + " / " + title, and child text has
        // the form number + " / " + month and year.
        assertEquals(3, ad.getGroupCount());
        assertEquals("2 / Second Year", text(ad.getGroupView(1, false, null, arya)));
        assertEquals("2 / September 1914", text(ad.getChildView(0, 1, false, null, arya)));
        ChapterListActivity part = openPart(arya, 0, 1);
        assertEquals("September 1914", part.getSupportActionBar().getTitle().toString());
        // A part's list begins with its own title row, followed by its chapters.
        assertEquals("September 1914|On Poetry|On Thought|", rows(part));

        ExpandableListView revue = drawerScreen(11);
        assertEquals("1 / First Year", text(revue.getExpandableListAdapter().getGroupView(0, false, null, revue)));
        assertEquals("January 1906|The Garden|On Effort|", rows(openPart(revue, 0, 0)));
    }

    @Test
    public void aVolumeWithNoPartsExpandsToNothing() throws Exception {
        ExpandableListView revue = drawerScreen(11);
        // A volume whose parts list is empty still expands, with no children.
        revue.expandGroup(1);
        assertTrue(revue.isGroupExpanded(1));
        assertEquals(0, revue.getExpandableListAdapter().getChildrenCount(1));
        // A volume answered without "vparts" at all, on both screens.
        for (ExpandableListView lv : new ExpandableListView[] {revue, drawerScreen(5)}) {
            // expandGroup returns true when the group changes to expanded, so this also shows that
            // a volume answered without a vparts key does not block expansion on either screen.
            assertTrue(lv.expandGroup(2));
            assertEquals(0, lv.getExpandableListAdapter().getChildrenCount(2));
        }
    }

    @Test
    public void aCollectionsVolumeListOpensAVolumesChapters() throws Exception {
        // The volume list is reached with Domain plus the collection name as its STRING.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), VolumeListActivityfromSearch.class)
                .putExtra("STRING", Constant.Domain + "CWSA");
        VolumeListActivityfromSearch a = Robolectric.buildActivity(VolumeListActivityfromSearch.class, search).setup().get();
        assertEquals("12 / Essays on Nature|13 / Essays on the Mind|", rows(a));
        ListView lv = a.findViewById(R.id.quotelistview);
        // Position 1 selects the second volume, and no row view is passed to the click.
        lv.performItemClick(null, 1, 1);
        Intent volume = shadowOf(a).getNextStartedActivity();
        assertFalse(volume.getBooleanExtra("ISARYA", false));
        ChapterListActivity chapters = Robolectric.buildActivity(ChapterListActivity.class, volume).setup().get();
        assertEquals("Essays on the Mind|On Thought|On Silence|On the Future|", rows(chapters));
    }

    @Test
    public void aChapterRowOpensTheReaderOnThatChapter() throws Exception {
        // Group 1, child 0 holds one heading row and one chapter, so row 1 is the chapter.
        ChapterListActivity part = openPart(drawerScreen(5), 1, 0);
        assertEquals("August 1915|The Seed|", rows(part));
        ListView lv = part.findViewById(R.id.quotelistview);
        lv.performItemClick(null, 1, 1);
        Intent read = shadowOf(part).getNextStartedActivity();
        assertEquals("cwsa/12/the-seed", read.getStringExtra("STRING"));
        ChapterActivity reader = StartTest.openChapter(read);
        // The reader's title is the part title passed along, while getT gives the chapter's own
        // title.
        assertEquals("August 1915", reader.getSupportActionBar().getTitle().toString());
        assertEquals("The Seed", reader.chapter.getT());
    }

    @Test
    public void aVolumeTheServerDoesNotHoldGivesTheErrorToast() throws Exception {
        Intent volume = new Intent(RuntimeEnvironment.getApplication(), ChapterListActivity.class)
                .putExtra("STRING", "cwsa/99").putExtra("CHAPTNAME", "None");
        ChapterListActivity a = Robolectric.buildActivity(ChapterListActivity.class, volume).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.Volleyerror), ShadowToast.getTextOfLatestToast());
    }
}

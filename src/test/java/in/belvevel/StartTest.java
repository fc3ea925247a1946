/*
 * Covers the launcher Activity and its navigation drawer, the Continue Reading switch and the
 * reopening of the last chapter, and the chapter reader with its next button, in-text links and
 * server error. The helpers openChapter, chapterIntent and shown are also called from the other
 * test classes to open the reader and read the HTML it shows. The chapter last opened is what
 * Continue Reading later offers, so the tests open a chapter before starting that screen.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.PreferenceHelper;

/** The start: the launcher and its drawer, Continue Reading, and the chapter reader. */
public class StartTest extends AppTestCase {

    static ChapterActivity openChapter(Intent intent) throws InterruptedException {
        // Resetting first keeps a toast left from an earlier step from ending the wait at once.
        ShadowToast.reset();
        ChapterActivity a = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
        // Returns on either outcome, a parsed chapter or any toast, so each caller has to check
        // which one happened.
        waitFor(() -> a.chapter != null || ShadowToast.getLatestToast() != null);
        return a;
    }

    static Intent chapterIntent(String path) {
        // Tests pass paths both with and without a leading slash and an anchor, as the reader is
        // expected to accept both.
        return new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class)
                .putExtra("STRING", path).putExtra("VolName", "");
    }

    static String shown(ChapterActivity a) {
        // Throws NullPointerException if the WebView has not yet had HTML loaded through
        // loadDataWithBaseURL.
        return shadowOf(a.WebChapter).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void launcherOpensItsDrawerWithItsEntries() {
        // setPackage limits resolution to this app, so the launcher entry found is its own.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("in.belvevel");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(ContinueReadingActivity.class.getName(), launcher.activityInfo.name);

        ContinueReadingActivity a = Robolectric.buildActivity(ContinueReadingActivity.class, main).setup().get();
        assertEquals("Continue Reading", a.getSupportActionBar().getTitle().toString());
        assertFalse(a.mDrawerLayout.isDrawerOpen(Gravity.START));
        // The drawer toggle is an ImageButton child of the toolbar, so clicking every ImageButton
        // child opens the drawer.
        for (int i = 0; i < a.mToolbar.getChildCount(); i++) {
            if (a.mToolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                a.mToolbar.getChildAt(i).performClick();
            }
        }
        for (int i = 0; i < 20; i++) {
            // The drawer slides in as the layout is drawn, which nothing does here.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Twenty steps of 50 ms give one second of main looper time, and computeScroll moves
            // the drawer's slide forward after each step.
            a.mDrawerLayout.computeScroll();
        }
        assertTrue(a.mDrawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(BaseActivity.SCREENS.length, a.mDrawerList.getAdapter().getCount());
        int home = 0;
        // Finds the index of screen 38 in SCREENS; if no entry has 38, the loop runs off the end
        // and throws ArrayIndexOutOfBoundsException.
        while ((Integer) BaseActivity.SCREENS[home][0] != 38) {
            home++;
        }
        assertEquals("Continue Reading", a.mDrawerList.getAdapter().getItem(home));
    }

    @Test
    public void continueReadingSwitchIsStoredAndReadBack() {
        ContinueReadingActivity a = Robolectric.buildActivity(ContinueReadingActivity.class).setup().get();
        Switch sw = a.findViewById(R.id.onoffswitch);
        // The switch starts unchecked; checking it stores the value at once, and a fresh instance
        // reads it back.
        assertFalse(sw.isChecked());
        sw.setChecked(true);
        assertTrue(PreferenceHelper.isreadconti(a));
        ContinueReadingActivity again = Robolectric.buildActivity(ContinueReadingActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.onoffswitch)).isChecked());
    }

    @Test
    public void chapterShowsTitleAndTextAndNextOpensTheNextChapter() throws Exception {
        // The path has a leading slash and a "#a-note" anchor, yet the chapter loads by title.
        ChapterActivity a = openChapter(chapterIntent("/cwsa/12/the-river#a-note"));
        assertEquals("The River", a.getSupportActionBar().getTitle().toString());
        assertTrue(shown(a).contains("<h1 id=\"the-river\">The River</h1>"));
        assertTrue(shown(a).contains("The river keeps no memory of the rain."));

        a.BtnNext.performClick();
        waitFor(() -> a.chapter.getT().equals("The Lamp"));
        assertTrue(shown(a).contains("A small lamp is enough"));
        // After Next, BtnPrev's tag holds the previous path without its slash or anchor:
        // "/cwsa/12/the-river#a-note" becomes "cwsa/12/the-river".
        assertEquals("cwsa/12/the-river", a.BtnPrev.getTag());
    }

    @Test
    public void continueReadingReopensTheChapterLastRead() throws Exception {
        // Opening the chapter records it as the last one read.
        openChapter(chapterIntent("agenda/02/the-bell"));
        ContinueReadingActivity c = Robolectric.buildActivity(ContinueReadingActivity.class).setup().get();
        assertEquals("The Bell", c.txtlastchapter.getText().toString());
        c.txtlastchapter.performClick();
        Intent reopen = shadowOf(c).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("agenda/02/the-bell", reopen.getStringExtra("STRING"));
        // VolumeSlug is the path without its last segment: "agenda/02/the-bell" gives "agenda/02".
        assertEquals("agenda/02", reopen.getStringExtra("VolumeSlug"));
        assertTrue(reopen.getBooleanExtra("READ", false));

        ChapterActivity again = openChapter(reopen);
        assertTrue(shown(again).contains("A bell rings at six"));
    }

    @Test
    public void launchReopensTheLastChapterOnlyWithContinueReadingOn() throws Exception {
        openChapter(chapterIntent("agenda/02/the-bell"));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ContinueReadingActivity off = Robolectric.buildActivity(ContinueReadingActivity.class, main).setup().get();
        // With the switch off, launching starts nothing.
        assertNull(shadowOf(off).getNextStartedActivity());

        PreferenceHelper.Storereadconti(off, true);
        // Once the switch is stored as on, the same launch Intent reopens the last chapter.
        ContinueReadingActivity on = Robolectric.buildActivity(ContinueReadingActivity.class, main).setup().get();
        Intent reopen = shadowOf(on).getNextStartedActivity();
        assertEquals("agenda/02/the-bell", reopen.getStringExtra("STRING"));
        assertTrue(reopen.getBooleanExtra("READ", false));
    }

    @Test
    public void aLinkInTheChapterOpensTheLinkedChapterInTheReader() throws Exception {
        ChapterActivity a = openChapter(chapterIntent("cwsa/12/the-river"));
        // Takes the first link's href: the text after the first `<a href="` up to the next quote
        // mark.
        String href = shown(a).split("<a href=\"")[1].split("\"")[0];
        assertEquals("https://belvevel.in/cwsa/12/the-lamp", href);
        // Returning true means the WebView does not navigate itself; instead the reader is started
        // on the linked path with the site prefix removed, leaving "cwsa/12/the-lamp".
        assertTrue(shadowOf(a.WebChapter).getWebViewClient().shouldOverrideUrlLoading(a.WebChapter, href));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ChapterActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("cwsa/12/the-lamp", i.getStringExtra("STRING"));
    }

    @Test
    public void aChapterTheServerDoesNotHoldGivesTheErrorToast() throws Exception {
        ChapterActivity a = openChapter(chapterIntent("cwsa/12/no-such-chapter"));
        assertEquals(a.getString(R.string.Volleyerror), ShadowToast.getTextOfLatestToast());
        // On the error path no chapter is kept, so chapter stays null.
        assertEquals(null, a.chapter);
    }
}

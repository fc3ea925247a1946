/*
 * Tests the reading progress kept in Realm. startApp takes the loader service the app started,
 * runs its onHandleIntent on the test thread and waits for the configured flag, after which Realm
 * holds libraries, their volumes, and the chapters with their progress objects. The reader, when
 * paused, starts a save service with the chapter's time and percentage; the test runs that service
 * and then the volume roll-up service it starts in turn, checking totals and the last chapter
 * read. The progress list screen is then checked for the time and percentage format of each row.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import SetterGetter.ChaptersGtSt;
import SetterGetter.VolumesGtSt;
import SetterGetter.librariesGtSt;
import io.realm.Realm;
import util.PreferenceHelper;

/** Reading progress: the library tree loaded at start, progress saved from the reader, the chapter progress list. */
public class ProgressTest extends AppTestCase {

    /** The next service the app started; it must be of class cls. */
    static Intent nextService(Class<?> cls) {
        // Takes the next service intent started through the application and fails unless its
        // component is the expected class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the loader the app started, and waits for the tree. */
    static void startApp() throws Exception {
        Intent start = nextService(DatabaseFirstTimeRealm.class);
        // The intent service is only created, not started, so onHandleIntent is called directly
        // and runs synchronously on this thread.
        Robolectric.buildIntentService(DatabaseFirstTimeRealm.class, start).create().get().onHandleIntent(start);
        // The loader sets a preference once the database is configured; the tree is only read
        // after that flag is set.
        waitFor(() -> PreferenceHelper.IsdatabaseConfigure(RuntimeEnvironment.getApplication()));
    }

    static VolumesGtSt volume(String slug) {
        // The library is found by the part of the volume slug before the first slash, so "cwsa/12"
        // looks up "cwsa".
        librariesGtSt lib = Realm.getDefaultInstance().where(librariesGtSt.class).equalTo("slug", slug.split("/")[0]).findFirst();
        for (VolumesGtSt v : lib.getVolumesGtStRealmList()) {
            if (v.getSlug().equals(slug)) {
                return v;
            }
        }
        // Returns null when the library holds no volume with that slug.
        return null;
    }

    static void saveChapter(Intent save) {
        Robolectric.buildIntentService(UpdateChapterObjectInBackground.class, save).create().get().onHandleIntent(save);
    }

    @Test
    public void afterTheStartRealmHoldsTheLibraryTreeAndASecondStartDoesNotLoadItAgain() throws Exception {
        startApp();
        // The loaded tree has four libraries.
        assertEquals(4, Realm.getDefaultInstance().where(librariesGtSt.class).findAll().size());
        VolumesGtSt nature = volume("cwsa/12");
        assertEquals("Essays on Nature", nature.getName());
        assertEquals("3", nature.getNumber_of_chapters());
        ChaptersGtSt river = nature.getChaptersGtStRealmList().get(0);
        assertEquals("cwsa/12/the-river", river.getSlug());
        assertEquals(0, river.getUser_progressGtStRealmList().getTime_spent());

        river.getUser_progressGtStRealmList().setProgress(50);
        Intent again = new Intent(RuntimeEnvironment.getApplication(), DatabaseFirstTimeRealm.class);
        Robolectric.buildIntentService(DatabaseFirstTimeRealm.class, again).create().get().onHandleIntent(again);
        // A second run keeps the same volume object and leaves the progress set in between, 50, as
        // it was.
        assertSame(nature, volume("cwsa/12"));
        assertEquals(50, river.getUser_progressGtStRealmList().getProgress(), 0);
    }

    @Test
    public void readingAChapterAndLeavingItAddsTimeAndProgressToTheChapterAndItsVolume() throws Exception {
        startApp();
        ActivityController<ChapterActivity> reader = Robolectric.buildActivity(ChapterActivity.class,
                StartTest.chapterIntent("/cwsa/12/the-lamp")).setup();
        waitFor(() -> reader.get().chapter != null);
        // A short sleep makes the measured reading time greater than zero.
        Thread.sleep(20);
        // Pausing the reader starts the save service with the chapter's volume slug and reading
        // percentage.
        reader.pause();
        Intent save = nextService(UpdateChapterObjectInBackground.class);
        assertEquals("cwsa/12", save.getStringExtra("volslug"));
        assertEquals("100.0%", save.getStringExtra("readingpercentage"));
        saveChapter(save);
        // Index 1 of the cwsa/12 chapters is the-lamp.
        ChaptersGtSt lamp = volume("cwsa/12").getChaptersGtStRealmList().get(1);
        waitFor(() -> lamp.getUser_progressGtStRealmList().getTime_spent() > 0);
        assertEquals(100, lamp.getUser_progressGtStRealmList().getProgress(), 0);
        long spent = lamp.getUser_progressGtStRealmList().getTime_spent();

        Intent rollUp = nextService(UpdateVolume_user_progress.class);
        Robolectric.buildIntentService(UpdateVolume_user_progress.class, rollUp).create().get().onHandleIntent(rollUp);
        waitFor(() -> volume("cwsa/12").getUser_progress_volGtStRealmList().getTime_spent() == spent);
        // The volume holds three chapters and only one is at 100, so its progress is 100 / 3,
        // about 33.333.
        assertEquals(100 / 3.0, volume("cwsa/12").getUser_progress_volGtStRealmList().getProgress(), 0.001);
        assertEquals("cwsa/12/the-lamp", volume("cwsa/12").getLast_chapter_read());

        // A chapter at 100% stays there; another takes the part read; the time adds up.
        saveChapter(save.putExtra("readingpercentage", "37.5%").putExtra("totaltimespend", 1000L));
        // The stored time grows by the 1000 passed in, while the progress of a chapter already at
        // 100 stays at 100.
        waitFor(() -> lamp.getUser_progressGtStRealmList().getTime_spent() == spent + 1000);
        assertEquals(100, lamp.getUser_progressGtStRealmList().getProgress(), 0);
        // putExtra changed the same intent, so this save carries the 37.5% and the 1000 of time
        // and sends them to the-seed.
        saveChapter(save.putExtra("slugf", "cwsa/12/the-seed"));
        ChaptersGtSt seed = volume("cwsa/12").getChaptersGtStRealmList().get(2);
        waitFor(() -> seed.getUser_progressGtStRealmList().getProgress() == 37.5);
    }

    @Test
    public void chapterProgressListShowsEachChapterOfTheVolumeWithItsTimeAndPercentage() throws Exception {
        startApp();
        ChaptersGtSt onJoy = volume("cwm/03").getChaptersGtStRealmList().get(2);
        // 3725000 ms is 3725 s, which the list formats as 1 h, 02 m and 05 s.
        onJoy.getUser_progressGtStRealmList().setTime_spent(3725000);
        onJoy.getUser_progressGtStRealmList().setProgress(37.5);
        ChapterProgressList list = Robolectric.buildActivity(ChapterProgressList.class,
                new Intent().putExtra("volsug", "cwm/03")).setup().get();
        assertEquals("Chapter List", list.getSupportActionBar().getTitle().toString());
        assertEquals(3, list.chapterlist.getAdapter().getCount());
        android.view.View row = list.chapterlist.getAdapter().getView(2, null, list.chapterlist);
        assertEquals("On Joy", ((TextView) row.findViewById(R.id.txtchaptername)).getText().toString());
        assertEquals("1 h 02 m 05 s ", ((TextView) row.findViewById(R.id.txtchapterspendtime)).getText().toString());
        assertEquals("37.5%", ((TextRoundCornerProgressBar) row.findViewById(R.id.chapterprogressbar)).getProgressText());
        row = list.chapterlist.getAdapter().getView(0, null, list.chapterlist);
        // A chapter with no time shows only "00 s " with its trailing space.
        assertEquals("00 s ", ((TextView) row.findViewById(R.id.txtchapterspendtime)).getText().toString());
        assertEquals("0.0%", ((TextRoundCornerProgressBar) row.findViewById(R.id.chapterprogressbar)).getProgressText());

        // An unknown volume slug leaves the list with no adapter.
        ListView none = Robolectric.buildActivity(ChapterProgressList.class,
                new Intent().putExtra("volsug", "cwm/99")).setup().get().chapterlist;
        assertNull(none.getAdapter());
    }

    @Test
    public void theProgressScreenStartedByTheHostShowsItsTitle() {
        // Started with an empty intent, the progress screen shows only its title.
        ReadingProgressActivity a = Robolectric.buildActivity(ReadingProgressActivity.class, new Intent()).setup().get();
        assertEquals("Progress", a.getSupportActionBar().getTitle().toString());
    }
}

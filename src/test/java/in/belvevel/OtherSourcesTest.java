/*
 * Walks the screens for other sources, other authors, audio and conversations from the drawer down
 * to a chapter, using list, tap and link helpers imported from CompilationsTest. Each list
 * screen's row click starts the next screen, which next builds from that started intent. Chapter
 * screens are then checked for their rendered text, their next and previous buttons, the French
 * switch, and links that lead to a reader path. The last tests cover an entry the lookup cannot
 * find and a conversation screen paused while it loads.
 */
package in.belvevel;

import static in.belvevel.CompilationsTest.intent;
import static in.belvevel.CompilationsTest.next;
import static in.belvevel.CompilationsTest.open;
import static in.belvevel.CompilationsTest.row;
import static in.belvevel.CompilationsTest.shown;
import static in.belvevel.CompilationsTest.tap;
import static in.belvevel.CompilationsTest.tapLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.Constant;

/** Other sources, other authors, audio and conversations. */
public class OtherSourcesTest extends AppTestCase {

    /**
     * Returns the raw HTML last loaded into the chapter web view through loadDataWithBaseURL.
     */
    static String html(OtherResChapterDetailActivity a) {
        return shadowOf(a.WebChapter).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aSourceOpensItsChaptersAndAChapter() throws Exception {
        // Drawer item 13 opens the list of other sources.
        OtherSources list = fromDrawer(13);
        // Rows are labelled as a position number, " / ", then the title.
        assertEquals("2 / A Travel Diary", row(list.mListView, 1));
        tap(list.mListView, 0);
        OtherResChapterList chapters = next(list, OtherResChapterList.class);
        assertEquals("Letters of a Teacher", chapters.getSupportActionBar().getTitle().toString());
        assertEquals("2 / The Second Letter", row(chapters.mListView, 1));
        tap(chapters.mListView, 0);
        OtherResChapterDetailActivity a = next(chapters, OtherResChapterDetailActivity.class);
        assertTrue(shown(a.WebChapter).contains("the school opened today"));
        // A tapped link inside the chapter resolves to the reader path of a volume chapter.
        assertEquals("cwm/02/the-garden", tapLink(a, a.WebChapter));
    }

    @Test
    public void nextPreviousAndTheFrenchSwitchOfASourceChapter() throws Exception {
        // Opens a chapter directly by its slug and base path, with an empty volume name.
        OtherResChapterDetailActivity a = open(OtherResChapterDetailActivity.class,
                "STRING", "first-letter", "BASEURL", "msources/letters-of-a-teacher/", "VolName", "");
        // The chapter loads off the main flow, so the switch is only used once it has arrived.
        waitFor(() -> a.chapter != null);
        // The button is put in its pressed state before the click; after it the page is expected
        // to show the French text.
        a.ShowFrench.setPressed(true);
        a.ShowFrench.performClick();
        waitFor(() -> html(a).contains("La première lettre"));
        assertTrue(shown(a.WebChapter).contains("onze élèves"));
        // A second click switches the page back to English.
        a.ShowFrench.performClick();
        waitFor(() -> html(a).contains("eleven pupils"));

        a.BtnNext.performClick();
        waitFor(() -> "The Second Letter".equals(a.chapter.getT()));
        a.BtnNext.performClick();
        // After the last chapter the next button's tag becomes empty, which marks that there is no
        // further chapter.
        waitFor(() -> "".equals(a.BtnNext.getTag()));
        assertTrue(shown(a.WebChapter).contains("I write less"));
        a.BtnPrev.performClick();
        waitFor(() -> "The Second Letter".equals(a.chapter.getT()));
        assertTrue(shown(a.WebChapter).contains("smells of jasmine"));
    }

    @Test
    public void withFrenchOnAChapterWithoutFrenchShowsItsEnglishText() throws Exception {
        OtherResChapterDetailActivity a = open(OtherResChapterDetailActivity.class,
                "STRING", "first-letter", "BASEURL", "msources/letters-of-a-teacher/", "VolName", "");
        waitFor(() -> a.chapter != null);
        // French is turned on before moving to a chapter that has no French text; the English text
        // is shown in its place.
        a.ShowFrench.setPressed(true);
        a.ShowFrench.performClick();
        a.BtnNext.performClick();
        waitFor(() -> "The Second Letter".equals(a.chapter.getT()));
        assertTrue(html(a).contains("smells of jasmine"));
    }

    @Test
    public void anAuthorOpensABookItsContentsAndAnEntry() throws Exception {
        // Drawer item 28 opens the list of other authors.
        OtherAuthors list = fromDrawer(28);
        assertEquals("2 / Karan Ilo", row(list.quotelist, 1));
        tap(list.quotelist, 0);
        OtherAuthorBookList books = next(list, OtherAuthorBookList.class);
        assertEquals("1 / Notes from the Hill", row(books.quotelist, 0));
        tap(books.quotelist, 0);
        OtherAuthorChapterList contents = next(books, OtherAuthorChapterList.class);
        // The contents row at 2 is only read; the tap goes to row 1, the entry whose text is
        // checked.
        assertEquals("The View", row(contents.quotelist, 2));
        tap(contents.quotelist, 1);
        OtherAuthorChapterDetail entry = next(contents, OtherAuthorChapterDetail.class);
        assertEquals("Notes from the Hill", entry.getSupportActionBar().getTitle().toString());
        assertTrue(shown(entry.WebChapter).contains("steep but short"));
        assertEquals("sabcl/01/morning-papers", tapLink(entry, entry.WebChapter));

        entry.BtnNext.performClick();
        // The entry at the end of the contents clears the next tag, while the previous tag holds
        // the slug of the entry before it.
        waitFor(() -> "".equals(entry.BtnNext.getTag()));
        assertTrue(shown(entry.WebChapter).contains("a map of itself"));
        assertEquals("the-path-up", entry.BtnPrev.getTag());
    }

    @Test
    public void anAudioAuthorOpensDownToARecording() throws Exception {
        // Drawer item 29 opens the audio list, which reuses the author book, contents and entry
        // screens.
        AudioActivity list = fromDrawer(29);
        tap(list.quotelist, 0);
        OtherAuthorBookList books = next(list, OtherAuthorBookList.class);
        tap(books.quotelist, 0);
        OtherAuthorChapterList contents = next(books, OtherAuthorChapterList.class);
        tap(contents.quotelist, 2);
        OtherAuthorChapterDetail entry = next(contents, OtherAuthorChapterDetail.class);
        // The entry screen for audio is given the AUDIOS endpoint, not the other authors one.
        assertEquals(Constant.AUDIOS, entry.ApiUrl);
        assertTrue(shown(entry.WebChapter).contains("questions at the end"));

        // Takes the first href in the rendered page, the link to a recording.
        String listen = shown(entry.WebChapter).split("<a href=\"")[1].split("\"")[0];
        // The client returns true for the recording link, meaning it handles the link itself
        // instead of loading it in the web view.
        assertTrue(shadowOf(entry.WebChapter).getWebViewClient().shouldOverrideUrlLoading(entry.WebChapter, listen));
        Intent play = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://library-site.example/audio/evening-readings/reading-two.mp3", play.getDataString());
        // The recording opens through an ACTION_VIEW intent typed as any audio.
        assertEquals("audio/*", play.getType());
    }

    @Test
    public void anEntryTheServerDoesNotHoldGivesTheErrorToast() throws Exception {
        // An unknown entry slug makes the lookup fail, so the error toast appears instead of a
        // page.
        open(OtherAuthorChapterDetail.class, "STRING", "no-such-entry", "BASEURL", "karan-ilo/small-essays",
                "APIURL", Constant.OTHERAUTHORS, "VolName", "Small Essays");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Volleyerror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConversationShowsItsSpeakersAndItsLinksOpenTheReader() throws Exception {
        ConversationDetailActivity a = open(ConversationDetailActivity.class, "STRING", "c1", "AUTHORS", "The teacher");
        // The heading id is the author's name from the AUTHORS extra, lower-cased and joined by a
        // hyphen.
        assertTrue(shown(a.WebChap).contains("<h1 id=\"the-teacher\">The teacher</h1>"));
        assertTrue(shown(a.WebChap).contains("Why read slowly?"));
        assertEquals("agenda/01/a-conversation", tapLink(a, a.WebChap));
    }

    @Test
    public void aConversationPausedWhileLoadingShowsItOnResume() throws Exception {
        // Pausing and resuming right after the first resume must still leave the loaded
        // conversation on screen.
        ConversationDetailActivity a = Robolectric.buildActivity(ConversationDetailActivity.class,
                intent(ConversationDetailActivity.class, "STRING", "c1", "AUTHORS", "The teacher"))
                .create().start().resume().pause().resume().get();
        assertTrue(shown(a.WebChap).contains("Why read slowly?"));
    }
}

/*
 * Checks the Sortilège screen. A passage is shown on opening and another after choosing a volume
 * on the spinner; the refresh menu item draws again, and tapping the title opens the reader on a
 * chapter that contains the drawn passage. Each new draw is detected by clearing txttitle and
 * waiting until it is filled again.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;

/** Sortilège: a passage drawn from the chosen volume, another on refresh, and its chapter. */
public class SortilageTest extends AppTestCase {

    static String passage(SortilageActivity a) {
        String page = shadowOf(a.WebChapter).getLastLoadDataWithBaseURL().data;
        // Takes the text between the first "<p>" and the first "</p>", skipping the three
        // characters of "<p>"; a page without a paragraph makes substring throw
        // StringIndexOutOfBoundsException.
        return page.substring(page.indexOf("<p>") + 3, page.indexOf("</p>"));
    }

    @Test
    public void aPassageFromTheChosenVolumeAnotherOnRefreshAndItsTitleOpensTheChapter() throws Exception {
        SortilageActivity a = fromDrawer(31);
        waitFor(() -> a.txttitle.getText().length() > 0);
        assertEquals("Essays on Nature", ((SetterGetter.SpinnerGtSt) a.yearsoinner.getItemAtPosition(3)).getName());
        // Clearing the title first means the wait below ends on the new passage's title, not the
        // one already shown.
        a.txttitle.setText("");
        a.yearsoinner.setSelection(3);
        waitFor(() -> a.txttitle.getText().length() > 0);
        assertEquals("The Complete Works of Sri Aurobindo > Essays on Nature > " + a.txttitle.getText(),
                a.txtpath.getText().toString());

        a.txttitle.setText("");
        shadowOf(a).clickMenuItem(R.id.actionrefresh);
        waitFor(() -> a.txttitle.getText().length() > 0);
        // The three titles are the chapters a draw may come from, and any one of them passes.
        assertTrue(Arrays.asList("The River", "The Lamp", "The Seed").contains(a.txttitle.getText().toString()));

        a.txttitle.performClick();
        ChapterActivity c = StartTest.openChapter(shadowOf(a).getNextStartedActivity());
        assertEquals(a.txttitle.getText().toString(), c.chapter.getT());
        // The chapter opened from the title must contain the passage text that was drawn.
        assertTrue(StartTest.shown(c).contains(passage(a)));
    }
}

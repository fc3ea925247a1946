/*
 * Checks the questions screen's tag spinner, paging and detail screen. Choosing a tag replaces the
 * list adapter and fills in a page label; scrolling to the last row asks for the next page, which
 * grows the list by up to ten rows and updates the label, until the page count is reached. Because
 * the screen applies some list updates after a half-second delay, settle waits on the wall clock
 * before the list is read. The detail screen shows the answer and a reference line whose click
 * opens the chapter in the reader.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import SetterGetter.MotherQueAnsGtSt;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Questions and answers: the questions of a tag page by page, and a question's answer. */
public class QuestionsTest extends AppTestCase {

    /**
     * Reads the question text of the model object at a list position.
     */
    static String row(ListView list, int i) {
        return ((MotherQueAnsGtSt) list.getAdapter().getItem(i)).getQuestion();
    }

    /**
     * An activity whose list has no adapter yet counts as zero rows.
     */
    static int rows(MotherQuAnsActivity a) {
        return a.quotelist.getAdapter() == null ? 0 : a.quotelist.getAdapter().getCount();
    }

    /** Scrolls the list to its last row, which asks for the next page. */
    static void scrollToEnd(MotherQuAnsActivity a) {
        // Selecting the last row and laying the list out at 480 by 800 puts the end of the list on
        // screen, which is what asks for the next page.
        a.quotelist.setSelection(rows(a) - 1);
        a.quotelist.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        a.quotelist.layout(0, 0, 480, 800);
    }

    /** Chooses a tag from the top of the list and waits for its first page, told by its page label. */
    static MotherQuAnsActivity choose(MotherQuAnsActivity a, int tag, String label) throws Exception {
        // Saves the current adapter so the wait below can tell when a new one replaces it.
        Object before = a.quotelist.getAdapter();
        // The list is returned to its top before the tag changes.
        a.quotelist.setSelection(0);
        a.quotelist.layout(0, 0, 480, 800);
        // Choosing a spinner item loads that tag's questions from page one.
        a.yearsoinner.setSelection(tag);
        // The new page counts as loaded only when the adapter is new, the progress bar is hidden
        // and the label shows the expected page.
        waitFor(() -> a.quotelist.getAdapter() != before && a.pb.getVisibility() == View.GONE
                && a.pagingcount.getText().toString().equals(label));
        settle();
        return a;
    }

    /** Lets the screen's delayed list updates (half a second each) land. */
    static void settle() throws InterruptedException {
        // 1500 ms covers three of the screen's half-second delays.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aTagsQuestionsPageByPageAndAnotherTagStartsAtItsPageOne() throws Exception {
        MotherQuAnsActivity a = fromDrawer(12);
        // The first page holds ten questions.
        waitFor(() -> rows(a) == 10);
        settle();
        assertEquals("Work", ((SetterGetter.QuestionTagGtSt) a.yearsoinner.getItemAtPosition(1)).getT());
        choose(a, 1, "On page 1 of 2");
        scrollToEnd(a);
        // The second and last page adds two, giving 12 rows.
        waitFor(() -> rows(a) == 12);
        assertEquals("Why does a task I dislike take so long?", row(a.quotelist, 10));
        assertEquals("On page 2 of 2", a.pagingcount.getText().toString());

        // nothing is asked for past the last page
        scrollToEnd(a);
        // Scrolling past the last page asks for nothing more, so the page counter stays at 2 and
        // the row count at 12.
        assertEquals(2, a.searchcount);
        assertEquals(View.GONE, a.pb.getVisibility());
        assertEquals(12, rows(a));

        // Tag 0 has three pages, and choosing it starts again at page one with ten rows.
        choose(a, 0, "On page 1 of 3");
        assertEquals(10, rows(a));
        scrollToEnd(a);
        waitFor(() -> rows(a) == 20);
        assertEquals("What can a river teach us?", row(a.quotelist, 12));
        assertEquals("On page 2 of 3", a.pagingcount.getText().toString());
    }

    @Test
    public void aQuestionShowsItsAnswerAndItsReferenceOpensTheChapter() throws Exception {
        MotherQuAnsActivity a = fromDrawer(12);
        waitFor(() -> rows(a) == 10 && a.quotelist.getChildCount() > 0);
        // The volume name view in the first row opens the detail screen.
        a.quotelist.getChildAt(0).findViewById(R.id.volumename).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        MotherQuAnsDetailActivity d = Robolectric.buildActivity(MotherQuAnsDetailActivity.class, open).setup().get();
        waitFor(() -> d.txtchapter.getText().length() > 0);
        // The reference line shows "Reference : " followed by the chapter path.
        assertEquals("Reference : cwm/03/on-effort", d.txtchapter.getText().toString());
        String page = shadowOf(d.WebChapter).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Why does work feel heavy on some days?"));
        assertTrue(page.contains("Put the result down and the work grows lighter."));

        // Clicking the reference starts the reader on the chapter it names.
        d.txtchapter.performClick();
        ChapterActivity c = StartTest.openChapter(shadowOf(d).getNextStartedActivity());
        assertEquals("On Effort", c.chapter.getT());

        MotherQueAnsGtSt plain = (MotherQueAnsGtSt) open.getSerializableExtra("Quotedetail");
        // A full http URL is also accepted, and only the chapter path appears in the reference
        // line.
        plain.setUrl("http://texts.example/cwm/03/on-effort");
        MotherQuAnsDetailActivity h = Robolectric.buildActivity(MotherQuAnsDetailActivity.class,
                new Intent(open).putExtra("Quotedetail", plain)).setup().get();
        waitFor(() -> h.txtchapter.getText().length() > 0);
        assertEquals("Reference : cwm/03/on-effort", h.txtchapter.getText().toString());
    }
}

/*
 * Covers the life of a note from writing to deletion, checked through the chapter notes list, My
 * Notes and the detail screen. writeNote chains the real screens: it opens a chapter, takes its
 * notes menu item, adds a note in the rich text editor, saves it, and rebuilds the chapter's notes
 * list from the same intent so the list reads what was saved. The other helpers open My Notes from
 * drawer item 41, lay out a recycler so its rows can be read, and open the first note. Realm is
 * queried directly to confirm that nothing is stored after a delete or a rejected save.
 */
package in.belvevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import SetterGetter.AnnotationRealm;
import io.realm.Realm;

/** Notes: written from a chapter, listed per chapter and in My Notes, filtered, edited and deleted. */
public class NotesTest extends AppTestCase {

    /**
     * Reads the text of one view in the row at a given adapter position, trimmed.
     */
    static String row(RecyclerView list, int position, int id) {
        // A recycler has no view holders until it has been measured and laid out; without these
        // two calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        // A 1000 by 4000 layout is tall enough for every row these tests create.
        list.layout(0, 0, 1000, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString().trim();
    }

    /**
     * A list with no adapter counts as zero rows, which is how an empty result is read.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Writes a note in the editor as ChapterAnnotationsList starts it for the chapter at path. */
    static ChapterAnnotationsList writeNote(String path, String title, String text) throws Exception {
        // The chapter path is passed on as given; one test uses a leading slash and the others do
        // not.
        ChapterActivity chapter = StartTest.openChapter(StartTest.chapterIntent(path));
        shadowOf(chapter).clickMenuItem(R.id.action_chapter_notes);
        Intent notesIntent = shadowOf(chapter).getNextStartedActivity();
        ChapterAnnotationsList notes = Robolectric.buildActivity(ChapterAnnotationsList.class, notesIntent).setup().get();
        // The add menu item starts the editor, whose intent is taken from the notes screen.
        shadowOf(notes).clickMenuItem(R.id.actionadd);
        RichTextEditorActivity editor = Robolectric.buildActivity(RichTextEditorActivity.class,
                shadowOf(notes).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.title)).setText(title);
        ((EditText) editor.findViewById(R.id.message)).setText(text);
        // Saving writes the note, or shows a toast when the title or text is empty.
        editor.findViewById(R.id.btnsave).performClick();
        // A fresh notes list is built from the original intent so it shows the note just saved.
        return Robolectric.buildActivity(ChapterAnnotationsList.class, notesIntent).setup().get();
    }

    /**
     * Drawer item 41 opens My Notes.
     */
    static AnnotationListActivity myNotes() throws Exception {
        return fromDrawer(41);
    }

    /**
     * Opens the detail screen for the note in the first row of My Notes.
     */
    static AnnotationDetailActivity openFirstNote(AnnotationListActivity list) {
        // Called only to lay out the recycler, so the first row's view holder exists before it is
        // clicked.
        row(list.contactrecycler, 0, R.id.txttitle);
        list.contactrecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickcard).performClick();
        return Robolectric.buildActivity(AnnotationDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aNoteWrittenFromAChapterShowsInTheChaptersNotesAndInMyNotes() throws Exception {
        ChapterAnnotationsList notes = writeNote("/cwsa/12/the-river", "Banks", "Both banks are green.");
        assertEquals("The River", notes.getSupportActionBar().getTitle().toString());
        assertEquals(1, rows(notes.contactrecycler));
        assertEquals("Banks", row(notes.contactrecycler, 0, R.id.txttitle));
        assertEquals("Both banks are green.", row(notes.contactrecycler, 0, R.id.txtdesc));
        // The chapter detail line joins the volume name and the chapter title with " - ".
        assertEquals("Essays on Nature - The River", row(notes.contactrecycler, 0, R.id.txtchapterdetail));

        AnnotationListActivity mine = myNotes();
        assertEquals("My Notes", mine.getSupportActionBar().getTitle().toString());
        assertEquals(1, rows(mine.contactrecycler));
        assertEquals("Banks", row(mine.contactrecycler, 0, R.id.txttitle));
    }

    @Test
    public void theFilterByCollectionShowsOnlyThatCollectionsNotes() throws Exception {
        // The two notes belong to different collections, cwsa and cwm, so each filter choice
        // yields a different count.
        writeNote("cwsa/12/the-lamp", "Lamp", "A small flame.");
        writeNote("cwm/02/the-ship", "Ship", "Sails at dawn.");
        AnnotationListActivity mine = myNotes();
        assertEquals(2, rows(mine.contactrecycler));
        // The filter menu item opens the panel that holds the collection radio buttons.
        shadowOf(mine).clickMenuItem(R.id.actionfilter);
        mine.radiocwm.performClick();
        assertEquals(1, rows(mine.contactrecycler));
        assertEquals("Ship", row(mine.contactrecycler, 0, R.id.txttitle));
        // The agenda collection has no notes here, so the list is empty and a "Notes not found"
        // toast is shown.
        mine.radioagenda.performClick();
        assertEquals(0, rows(mine.contactrecycler));
        assertEquals("Notes not found", ShadowToast.getTextOfLatestToast());
        // Choosing "all" brings back both notes.
        mine.radioall.performClick();
        assertEquals(2, rows(mine.contactrecycler));
    }

    @Test
    public void theFilterPanelClosedFromItsIconCanBeOpenedAgain() throws Exception {
        AnnotationListActivity mine = myNotes();
        // Opening the panel from its search icon and closing it must leave the icon visible so the
        // panel can be opened again.
        mine.img_search_categories.performClick();
        mine.img_close.performClick();
        assertEquals(View.GONE, mine.drawer_relative.getVisibility());
        assertEquals(View.VISIBLE, mine.img_search_categories.getVisibility());
    }

    @Test
    public void anEditorLeftAndResumedStillSavesTheNote() throws Exception {
        writeNote("cwm/02/the-garden", "Garden", "First text.");
        AnnotationDetailActivity detail = openFirstNote(myNotes());
        shadowOf(detail).clickMenuItem(R.id.actionedit);
        // The editor is run through pause, stop, restart, start and resume before saving, to check
        // that a save after resuming still works.
        RichTextEditorActivity editor = Robolectric.buildActivity(RichTextEditorActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().pause().stop().restart().start().resume().get();
        ((EditText) editor.findViewById(R.id.message)).setText("Second text.");
        editor.findViewById(R.id.btnsave).performClick();
        assertEquals("Second text.", openFirstNote(myNotes()).txtdesc.getText().toString().trim());
    }

    @Test
    public void anEditedNoteKeepsItsVolumeTitleAndShowsTheNewText() throws Exception {
        writeNote("sabcl/02/on-music", "Music", "First text.");
        AnnotationDetailActivity detail = openFirstNote(myNotes());
        shadowOf(detail).clickMenuItem(R.id.actionedit);
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        RichTextEditorActivity editor = Robolectric.buildActivity(RichTextEditorActivity.class, editIntent).setup().get();
        assertEquals("Music", ((EditText) editor.findViewById(R.id.title)).getText().toString());
        ((EditText) editor.findViewById(R.id.message)).setText("Second text.");
        editor.findViewById(R.id.btnsave).performClick();
        // An edit shows the update toast instead of creating a second note.
        assertTrue(ShadowToast.showedToast("Notes updated successfully!"));

        detail = openFirstNote(myNotes());
        assertEquals("Second text.", detail.txtdesc.getText().toString().trim());
        // The volume and chapter text survives the edit unchanged.
        assertEquals("Notes on the Arts - On Music", detail.txtchapterdetail.getText().toString());

        // The older editor, started by the host with the note's ID.
        AnnotationUpdateActivity older = Robolectric.buildActivity(AnnotationUpdateActivity.class,
                new Intent().putExtra("ID", editIntent.getStringExtra("ID"))).setup().get();
        // The older editor, opened by note ID, must also keep the chapter detail when it saves new
        // text.
        older.edtdesc.setText("Third text.");
        older.btnsave.performClick();
        detail = openFirstNote(myNotes());
        assertEquals("Third text.", detail.txtdesc.getText().toString().trim());
        assertEquals("Notes on the Arts - On Music", detail.txtchapterdetail.getText().toString());
    }

    @Test
    public void aDeletedNoteIsGone() throws Exception {
        writeNote("agenda/01/a-visit", "Visit", "A guest came.");
        AnnotationDetailActivity detail = openFirstNote(myNotes());
        shadowOf(detail).clickMenuItem(R.id.actiondelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete handler's follow-up work is posted to the main looper, so it is run here
        // before the toast and the finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Notes deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(0, rows(myNotes().contactrecycler));
        // Realm holds no note afterwards, so the delete removed the stored object as well as the
        // row.
        assertNull(Realm.getDefaultInstance().where(AnnotationRealm.class).findFirst());
    }

    @Test
    public void aNoteWithAnEmptyTitleOrTextGivesItsMessageAndIsNotSaved() throws Exception {
        // An empty title gives its toast and saves nothing.
        ChapterAnnotationsList notes = writeNote("cwm/03/on-joy", "", "Some text.");
        assertTrue(ShadowToast.showedToast("Please add title"));
        assertEquals(0, rows(notes.contactrecycler));
        // An empty description is refused in the same way with its own toast.
        notes = writeNote("cwm/03/on-joy", "A title", "");
        assertTrue(ShadowToast.showedToast("Please add notes description"));
        assertEquals(0, rows(notes.contactrecycler));
        assertNull(Realm.getDefaultInstance().where(AnnotationRealm.class).findFirst());
    }
}

/*
 * Lets the user write a titled rich-text note and stores it through Realm, either as a new
 * annotation or as an update to an existing one. onCreate reads the NEEDTOUPDATE, ID and
 * CHAPTANNOTAION extras; in update mode GetAnnotation loads the note by id and ShowData fills the
 * fields and keeps the loaded object in annotationGtSt, while in add mode the passed-in
 * newannotationGtSt supplies the source fields. The save button checks the title and body, builds
 * the record from whichever object matches the mode and hands it to RealmUtility. Menu items and
 * the set* methods drive undo, redo and inline styles in the editor.
 */
package in.belvevel;

import SetterGetter.AnnotationGtSt;
import SetterGetter.AnnotationRealm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.scrat.app.richtext.RichEditText;

import io.realm.Realm;

import java.util.ArrayList;

import util.RealmUtility;
import util.TypefaceSpan;
import util.Typefaces;

public class RichTextEditorActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_GET_CONTENT = 666;
    /**
     * Results with this request code are ignored by onActivityResult; any other code that carries
     * a data Uri inserts an image.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 444;
   private RichEditText txtdesc;
    public TextView txttittle;
    public TextView txtdate;
    EditText edttitle;
    Button btnsave;


    /**
     * Source fields for a new note, from the CHAPTANNOTAION extra; read only in add mode.
     */
    AnnotationGtSt newannotationGtSt;
    /**
     * The stored note loaded in update mode; its id, url, added date and other source fields are
     * copied into the updated record.
     */
    AnnotationGtSt annotationGtSt;
    String noteid;
    /**
     * Read from NEEDTOUPDATE; it picks the button text, the title and the branch the save handler
     * takes. It stays false when the intent has no extras, because the read throws and is caught.
     */
    boolean isupdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.richtext_editor);

        txtdesc = findViewById(R.id.message);
        txtdate = findViewById(R.id.posteddate);
        edttitle = findViewById(R.id.title);
        btnsave = findViewById(R.id.btnsave);
        txttittle = findViewById(R.id.txttitle);

        try {

            Bundle data = getIntent().getExtras();
            isupdate = data.getBoolean("NEEDTOUPDATE");
            noteid = data.getString("ID");
            newannotationGtSt = (AnnotationGtSt) data.getSerializable("CHAPTANNOTAION");

            try {
                if (isupdate) {
                    btnsave.setText("Update");
                } else {
                    btnsave.setText("Add Notes");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The three fonts are applied only when Typefaces can load Mono_sobo_bold; otherwise
            // the layout's fonts stay.
            if (Typefaces.get(this, "Mono_sobo_bold") != null) {
                txttittle.setTypeface(Typefaces.get(this, "Charlotte_Sans_Medium"));
                edttitle.setTypeface(Typefaces.get(this, "CharlotteSans_nn"));
                txtdesc.setTypeface(Typefaces.get(this, "CharlotteSans_nn"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String title = edttitle.getText().toString();
                    // The body is taken as HTML so formatting and images are kept; ShowData later
                    // restores it with fromHtml.
                    String notes = txtdesc.toHtml();

                    // The title is checked first, so with both fields empty only the title message
                    // shows; a failed check leaves the screen open.
                    if (title != null && title.equals("")) {
                        Toast.makeText(RichTextEditorActivity.this, "Please add title", Toast.LENGTH_SHORT).show();
                    } else if (notes != null && notes.equals("")) {
                        Toast.makeText(RichTextEditorActivity.this, "Please add notes description", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isupdate) {
                            // Builds a fresh object with the loaded note's id and source fields,
                            // the original added date, a new edited date and the new title and
                            // body. If no note was loaded, annotationGtSt is null, the copy
                            // throws, the error is printed and nothing is saved.
                            AnnotationGtSt annotationgtst = new AnnotationGtSt();
                            annotationgtst.setId(annotationGtSt.getId());
                            annotationgtst.setUrl(annotationGtSt.getUrl());
                            annotationgtst.setVolt(annotationGtSt.getVolt());
                            annotationgtst.setT(annotationGtSt.getT());
                            annotationgtst.setAutn(annotationGtSt.getAutn());
                            annotationgtst.setAuth(annotationGtSt.getAuth());
                            annotationgtst.setCmpn(annotationGtSt.getCmpn());
                            annotationgtst.setComp(annotationGtSt.getComp());
                            annotationgtst.setVol(annotationGtSt.getVol());
                            annotationgtst.setAddeddate(annotationGtSt.getAddeddate());
                            annotationgtst.setEditeddate(RealmUtility.GetcurrentTime());
                            annotationgtst.setNotes(notes);
                            annotationgtst.setNotestitile(title);
                            RealmUtility.UpdateAnnotation(annotationgtst, RichTextEditorActivity.this);
                            Toast.makeText(RichTextEditorActivity.this, "Notes updated successfully!", Toast.LENGTH_SHORT).show();
                            finish();

                        } else {
                            // Add mode takes a new id from RealmUtility.getId, stamps the added
                            // date, marks the type as text and sets no edited date.
                            AnnotationRealm annotationgtst = new AnnotationRealm();
                            annotationgtst.setId("" + RealmUtility.getId());
                            annotationgtst.setUrl(newannotationGtSt.getUrl());
                            annotationgtst.setVolt(newannotationGtSt.getVolt());
                            annotationgtst.setAutn(newannotationGtSt.getAutn());
                            annotationgtst.setAuth(newannotationGtSt.getAuth());
                            annotationgtst.setCmpn(newannotationGtSt.getCmpn());
                            annotationgtst.setComp(newannotationGtSt.getComp());
                            annotationgtst.setVol(newannotationGtSt.getVol());
                            annotationgtst.setT(newannotationGtSt.getT());
                            annotationgtst.setAddeddate(RealmUtility.GetcurrentTime());
                            annotationgtst.setNotestype("text");
                            annotationgtst.setNotes(notes);
                            annotationgtst.setNotestitile(title);
                            RealmUtility.AddAnnotation(annotationgtst, RichTextEditorActivity.this);
                            Toast.makeText(RichTextEditorActivity.this, "Notes added successfully!", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        try {
            // The note is loaded here, after the listeners are set; a null or empty result makes
            // get(0) throw, which is caught and leaves the fields blank.
            if (isupdate) {
                setActionBarTitle(RichTextEditorActivity.this, "Edit Notes", getSupportActionBar());
                ArrayList<AnnotationGtSt> annotations = GetAnnotation(noteid);
                ShowData(annotations.get(0));

            } else {
                setActionBarTitle(RichTextEditorActivity.this, "Add Notes", getSupportActionBar());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void ShowData(final AnnotationGtSt note) {

        // Called from onCreate on the UI thread, runOnUiThread runs the block at once, so
        // annotationGtSt is set before the save button can be pressed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    annotationGtSt = note;

                    edttitle.setText(note.getNotestitile());
                    txtdesc.fromHtml(note.getNotes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Looks up the note inside a Realm transaction and converts it with RealmObjToClassObject, so
     * callers get an AnnotationGtSt rather than the Realm object. Returns at most one note: an
     * empty list when the lookup or the conversion throws, which is dropped silently, and null
     * when opening the Realm, running the transaction or closing fails.
     */
    public ArrayList<AnnotationGtSt> GetAnnotation(final String noteid) {

        Realm realm = null;
        ArrayList<AnnotationGtSt> result = null;
        try {
            final ArrayList<AnnotationGtSt> annotationGtSts = new ArrayList<>();
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        AnnotationRealm note = realm.where(AnnotationRealm.class).equalTo("id", noteid).findFirst();
                        AnnotationGtSt annotationGtSt = RealmUtility.RealmObjToClassObject(note);
                        annotationGtSts.add(annotationGtSt);
                    } catch (Exception e) {
                    }
                }
            });

            result = annotationGtSts;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                if (realm != null)
                    realm.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.richtext_editor_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            // The custom font is used only when Typefaces finds CharlotteSans_nn, and the span
            // covers the whole title; if loading the asset throws, the error is printed and no
            // title is set.
            if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                SpannableString SpanString = new SpannableString(title);

                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "CharlotteSans_nn" + ".ttf");

                SpanString.setSpan(new TypefaceSpan(context, typeface.toString()), 0, SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(SpanString);
            } else {
                actionBar.setTitle(title);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            case R.id.redo: {
                txtdesc.redo();
                break;
            }
            case R.id.undo: {
                txtdesc.undo();
                break;
            }
        }
        // Returns true for every item, including ones not matched above, so each menu event counts
        // as handled.
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (data.getData() == null) {
            return;
        }
        if (requestCode != WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            Uri uri = data.getData();
            // Image width is the editor's inner width; a 720 px wide editor with 16 px padding on
            // each side gives 688 px.
            int width = txtdesc.getMeasuredWidth() - txtdesc.getPaddingLeft() - txtdesc.getPaddingRight();
            txtdesc.image(uri, width);
        }
    }

    public void setBold(View view) {
        // Each style method toggles: it asks the editor whether its format is already present and
        // passes the opposite, so a second tap turns the style off.
        txtdesc.bold(!txtdesc.contains(1));
    }

    public void setItalic(View view) {
        txtdesc.italic(!txtdesc.contains(2));
    }

    public void setUnderline(View view) {
        txtdesc.underline(!txtdesc.contains(3));
    }

    public void setStrikethrough(View view) {
        txtdesc.strikethrough(!txtdesc.contains(4));
    }

    public void setBullet(View view) {
        txtdesc.bullet(!txtdesc.contains(5));
    }

    public void setQuote(View view) {
        txtdesc.quote(!txtdesc.contains(6));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
        // The save handler needs both references, so they are cleared only when the screen is
        // destroyed, not when it merely stops.
        annotationGtSt=null;
        newannotationGtSt=null;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
}

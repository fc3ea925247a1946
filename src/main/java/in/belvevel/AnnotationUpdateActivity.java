/*
 * Lets the user edit the title and text of one note stored in Realm. onCreate reads the note id
 * from the "ID" intent extra and loads the matching record through GetAnnotation. ShowData then
 * stores that record in annotationGtSt and fills the two edit fields. The save button checks both
 * fields, copies every other field from annotationGtSt into a fresh object with a new edited time,
 * hands it to RealmUtility.UpdateAnnotation and closes the screen. Saving therefore depends on
 * that earlier load having set annotationGtSt.
 */
package in.belvevel;

import SetterGetter.AnnotationGtSt;
import SetterGetter.AnnotationRealm;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import io.realm.Realm;

import java.util.ArrayList;

import util.RealmUtility;
import util.TypefaceSpan;
import util.Typefaces;

public class AnnotationUpdateActivity extends AppCompatActivity {

    public TextView txttittle;
    public TextView txtdate;
    public TextView txtdesc;
    EditText edttitle;
    EditText edtdesc;
    Button btnsave;
    /**
     * The note as loaded from Realm; the save handler reads every unedited field from it, so if
     * the load found nothing it stays null and the save throws inside its try block.
     */
    AnnotationGtSt annotationGtSt;
    String noteid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_notes);

        txttittle = findViewById(R.id.txttitle);
        txtdesc = findViewById(R.id.txtdesc);
        txtdate = findViewById(R.id.posteddate);
        edttitle = findViewById(R.id.title);
        edtdesc = findViewById(R.id.message);
        btnsave = findViewById(R.id.btnsave);
        try {
            Bundle extras = getIntent().getExtras();
            // With no extras bundle this throws and is only logged, leaving noteid null for the
            // lookup further down.
            noteid = extras.getString("ID");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setActionBarTitle(AnnotationUpdateActivity.this, "Edit Notes", getSupportActionBar());
        try {
            // Whether one font can be found decides all four assignments, which use two other font
            // names.
            if (Typefaces.get(AnnotationUpdateActivity.this, "Mono_sobo_bold") != null) {
                txttittle.setTypeface(Typefaces.get(AnnotationUpdateActivity.this, "Charlotte_Sans_Medium"));
                txtdesc.setTypeface(Typefaces.get(AnnotationUpdateActivity.this, "Charlotte_Sans_Medium"));
                edttitle.setTypeface(Typefaces.get(AnnotationUpdateActivity.this, "CharlotteSans_nn"));
                edtdesc.setTypeface(Typefaces.get(AnnotationUpdateActivity.this, "CharlotteSans_nn"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        btnsave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    String title = edttitle.getText().toString();
                    String desc = edtdesc.getText().toString();

                    // The title is checked first, so when both fields are empty only the title
                    // prompt appears; getText().toString() on an EditText does not yield null, so
                    // the equals("") tests decide.
                    if (title != null && title.equals("")) {
                        Toast.makeText(AnnotationUpdateActivity.this, "Please add title", Toast.LENGTH_SHORT).show();
                    } else if (desc != null && desc.equals("")) {
                        Toast.makeText(AnnotationUpdateActivity.this, "Please add notes description", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new object is built rather than editing annotationGtSt in place: id,
                        // url and the other stored fields and the added date are copied unchanged,
                        // and only the edited date, notes and title take new values.
                        AnnotationGtSt annotation = new AnnotationGtSt();
                        annotation.setId(annotationGtSt.getId());
                        annotation.setUrl(annotationGtSt.getUrl());
                        annotation.setVolt(annotationGtSt.getVolt());
                        annotation.setT(annotationGtSt.getT());
                        annotation.setAutn(annotationGtSt.getAutn());
                        annotation.setAuth(annotationGtSt.getAuth());
                        annotation.setCmpn(annotationGtSt.getCmpn());
                        annotation.setComp(annotationGtSt.getComp());
                        annotation.setVol(annotationGtSt.getVol());
                        annotation.setAddeddate(annotationGtSt.getAddeddate());
                        annotation.setEditeddate(RealmUtility.GetcurrentTime());
                        annotation.setNotes(desc);
                        annotation.setNotestitile(title);
                        RealmUtility.UpdateAnnotation(annotation, AnnotationUpdateActivity.this);
                        Toast.makeText(AnnotationUpdateActivity.this, "Notes updated successfully!", Toast.LENGTH_SHORT).show();

                        // Reached only when nothing above threw; an exception anywhere in this
                        // branch is logged and the screen stays open.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        try {
            // An empty list (the query failed inside the transaction) or null (the transaction
            // itself failed) makes get(0) throw; the catch logs it and the fields stay blank.
            ArrayList<AnnotationGtSt> ann = GetAnnotation(noteid);
            ShowData(ann.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowData(final AnnotationGtSt note) {
        // Called from onCreate on the main thread, where runOnUiThread runs the block at once, so
        // annotationGtSt is set before onCreate returns.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    annotationGtSt = note;

                    edttitle.setText(note.getNotestitile());
                    edtdesc.setText(note.getNotes());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Returns a list holding at most one converted note. Exceptions inside the transaction are
     * swallowed and give an empty list, while a failure of executeTransaction itself returns null.
     */
    public ArrayList<AnnotationGtSt> GetAnnotation(final String noteid) {
        Realm mRealm = null;

        try {
            final ArrayList<AnnotationGtSt> annotationGtSts = new ArrayList<AnnotationGtSt>();
            mRealm = Realm.getDefaultInstance();

            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        // The Realm object is turned into a plain AnnotationGtSt while the
                        // instance is still open, since the instance is closed in the finally
                        // block before the caller reads the result.
                        AnnotationRealm note = realm.where(AnnotationRealm.class).equalTo("id", noteid).findFirst();
                        AnnotationGtSt notesGts = RealmUtility.RealmObjToClassObject(note);
                        annotationGtSts.add(notesGts);
                    } catch (Exception e) {
                    }
                }
            });
            return annotationGtSts;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {

            // Closes the instance on every path; if close throws, the return null here replaces
            // whatever the try block returned.
            try {
                if (mRealm != null) {
                    mRealm.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;

            }

        }
    }


    /**
     * When the font loads, a TypefaceSpan covers the whole title from 0 to its length, and
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside it; otherwise the plain
     * string is set. A null bar throws and is only logged.
     */
    public void setActionBarTitle(Context context, String title, ActionBar bar) {

        try {
            if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bar.setTitle(s);
            } else {
                bar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Home goes back; the search and filter ids are consumed with no action; any other id returns
     * false so it can be handled elsewhere.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_search:
                return true;

            case R.id.actionfilter:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Calling finish after super closes the activity even if the default back handling does
        // not.
        super.onBackPressed();
        finish();
    }


}

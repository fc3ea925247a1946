/*
 * Shows one saved note, looked up by the "ID" extra of the launching intent, and lets the user
 * edit or delete it. onCreate binds the views, reads the id and styles the action bar title.
 * onResume then reloads the note from the default Realm through GetAnnotation, and ShowData fills
 * the views, so the screen is refreshed whenever it returns to the foreground, including after
 * editing. Edit opens RichTextEditorActivity with the same id; delete asks for confirmation,
 * removes the note through RealmUtility and closes the screen. Exceptions are printed and
 * otherwise ignored.
 */
package in.belvevel;

import SetterGetter.AnnotationGtSt;
import SetterGetter.AnnotationRealm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.realm.Realm;

import java.util.ArrayList;

import util.RealmUtility;
import util.TypefaceSpan;
import util.Typefaces;

public class AnnotationDetailActivity extends AppCompatActivity {

    public TextView txttittle, txtdesc, txtdate, txtchapterdetail;
    ImageView imgdelete;

    /**
     * Holds the note id for this screen; every later lookup, edit and delete uses it, and it stays
     * null when the intent carries no extras.
     */
    String noteid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annotationdetail);


        txttittle = findViewById(R.id.txttitle);
        txtdesc = findViewById(R.id.txtdesc);
        txtdate = findViewById(R.id.posteddate);
        imgdelete = findViewById(R.id.profile_image);
        txtchapterdetail = findViewById(R.id.txtchapterdetail);

        try {
            // getExtras() returns null when no extras were put, so the resulting exception is
            // caught here and noteid keeps its null value.
            noteid = getIntent().getExtras().getString("ID");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If the activity has no support action bar, the null reaches setActionBarTitle, whose
        // setTitle call then throws and is caught there.
        setActionBarTitle(AnnotationDetailActivity.this, "Notes Detail", getSupportActionBar());

        try {
            // The check looks up "Mono_sobo_bold", but the views get other faces; when the check
            // returns null the views keep the layout's default typeface.
            if (Typefaces.get(AnnotationDetailActivity.this, "Mono_sobo_bold") != null) {
                txttittle.setTypeface(Typefaces.get(AnnotationDetailActivity.this, "Charlotte_Sans_Medium"));
                txtdesc.setTypeface(Typefaces.get(AnnotationDetailActivity.this, "CharlotteSans_nn"));
                txtdate.setTypeface(Typefaces.get(AnnotationDetailActivity.this, "CharlotteSans_nn"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Loading here rather than in onCreate picks up changes made in the editor. A null or
            // empty list makes this line throw, and the views are left as they were.
            ArrayList<AnnotationGtSt> lst = GetAnnotation(noteid);
            ShowData(lst.get(0));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps the whole title, from index 0 to its length, in a TypefaceSpan when the font lookup
     * succeeds; otherwise it sets the plain string.
     */
    public void setActionBarTitle(@NonNull final Context context, @NonNull final String title,
                                  @NonNull ActionBar actionBar) {
        try {

            if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                SpannableString s = new SpannableString(title);
                // The font is loaded straight from the assets folder, and the span receives its
                // string form rather than the Typeface object.
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf");
                String font_style = font.toString();
                s.setSpan(new TypefaceSpan(context, font_style), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void ShowData(final AnnotationGtSt note) {
        // Posting to the UI thread lets ShowData be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    txttittle.setText(note.getNotestitile());
                    // The note body is rendered with Html.fromHtml, so markup in it shows as
                    // formatting rather than as tags.
                    txtdesc.setText(Html.fromHtml(note.getNotes()));

                    try {
                        // The date and chapter line are set only when an added date exists. A
                        // blank date, or a date that fails to parse, leaves both views unchanged
                        // while the title and body still show.
                        if ((note.getAddeddate() != null) && (!note.getAddeddate().equals(""))) {
                            // Converts a timestamp in the first pattern, with milliseconds and a
                            // literal Z, into day, short month name and year.
                            txtdate.setText(RealmUtility.formateDateFromstring("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy", note.getAddeddate()));

                            txtchapterdetail.setText(note.getVolt() + " - " + note.getT());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        });

    }


    /**
     * Opens the default Realm, reads inside a transaction, and converts the AnnotationRealm to an
     * AnnotationGtSt before the finally block closes the instance. The list returned holds at most
     * one element.
     */
    public ArrayList<AnnotationGtSt> GetAnnotation(final String noteid) {
        Realm realm = null;
        try {
            {
                final ArrayList<AnnotationGtSt> annotationGtSts = new ArrayList<AnnotationGtSt>();
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        try {
                            // Takes the first record whose "id" matches. Any failure is swallowed
                            // here, which leaves the list empty.
                            AnnotationRealm annotationRealm = realm.where(AnnotationRealm.class).equalTo("id", noteid).findFirst();
                            AnnotationGtSt annotationGtSt = RealmUtility.RealmObjToClassObject(annotationRealm);
                            annotationGtSts.add(annotationGtSt);

                        } catch (Exception ex) {

                        }
                    }
                });

                return annotationGtSts;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (realm != null) {
                    realm.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Reached when getting the instance or running the transaction throws.
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.annotation_detail_menu, menu);
        // Edit and delete are shown on this screen, and add is hidden.
        menu.findItem(R.id.actionedit).setVisible(true);
        menu.findItem(R.id.actiondelete).setVisible(true);
        menu.findItem(R.id.actionadd).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow takes the same path as the back button.
                onBackPressed();

                return true;

            case R.id.actionedit: {
                try {
                    Intent intent = new Intent(AnnotationDetailActivity.this, RichTextEditorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", noteid);
                    // The editor receives the same id together with NEEDTOUPDATE set to true.
                    bundle.putBoolean("NEEDTOUPDATE", true);
                    intent.putExtras(bundle);

                    startActivity(intent);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            return true;

            case R.id.actiondelete: {
                try {
                    DeleteNotes();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return true;


            default:
                return false;
        }
    }

    /**
     * Nothing is deleted until the user taps Delete; Cancel or dismissing the dialog leaves the
     * note in place.
     */
    public void DeleteNotes() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to delete this note?");
        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

                try {
                    // If deletion throws, the toast and finish are skipped, so the screen stays
                    // open.
                    RealmUtility.DeleteAnnotation(noteid);
                    Toast.makeText(AnnotationDetailActivity.this, "Notes deleted Successfully", Toast.LENGTH_SHORT).show();
                    finish();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}

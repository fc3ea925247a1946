/*
 * Shows one quote that the launching screen passed in as a serialized QuoteGtSt: its text, an
 * attribution, a volume label and a chapter title, with the action bar titled after the chapter.
 * onCreate stores the extra in the quote field, and ShowDetail, both click listeners and
 * ShareDetails read that field afterwards. Tapping the volume label opens a volume list, tapping
 * the chapter title opens a chapter screen addressed by part of the quote's reference URL, and the
 * share menu item sends the quote text and link through a chooser.
 */
package in.belvevel;

import SetterGetter.QuoteGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import util.Constant;
import util.TypefaceSpan;
import util.Typefaces;

public class TagDetail extends AppCompatActivity {
    TextView txtquote, txtquoteby, txtpathvol, txtchapter;
    /**
     * Set once in onCreate; stays null when the extra is absent, so the click listeners do nothing
     * and sharing throws inside the catch of onOptionsItemSelected.
     */
    QuoteGtSt quote;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotedetailscreen);
        txtquote=findViewById(R.id.textView2);
        txtquoteby=findViewById(R.id.textView4);
        txtpathvol=findViewById(R.id.txtpath);
        txtchapter=findViewById(R.id.txtchaptpath);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // getExtras() is dereferenced directly, so this screen expects to be started with extras;
        // the key matches the one TagListDetailActivity puts the quote under.
        if (extras.getSerializable("Quotedetail") != null) {
            quote = (QuoteGtSt) extras.getSerializable("Quotedetail");
            if (quote != null) {
                try {
                    ShowDetail();
                    // The action-bar title is the chapter title t, the same text ShowDetail puts
                    // in txtchapter.
                    String tile = quote.getT();
                    setActionBarTitle(TagDetail.this, tile, getSupportActionBar());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Fonts are looked up by asset name; when util.Typefaces returns null for a name, those
        // views keep the layout's typeface.
        try{
            if(Typefaces.get(TagDetail.this, "Charlotte_Sans")!=null) {
                txtquoteby.setTypeface(Typefaces.get(TagDetail.this, "Charlotte_Sans"));
            }
            if(Typefaces.get(TagDetail.this, "MonotypeSabon_nn")!=null) {
                txtquote.setTypeface(Typefaces.get(TagDetail.this, "MonotypeSabon_nn"));
                txtpathvol.setTypeface(Typefaces.get(TagDetail.this, "MonotypeSabon_nn"));
                txtchapter.setTypeface(Typefaces.get(TagDetail.this, "MonotypeSabon_nn"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        txtpathvol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (quote != null) {
                        Intent intent = new Intent(TagDetail.this, VolumeListActivityfromSearch.class);
                        // The volume list receives Constant.Domain followed by the upper-cased
                        // comp value, e.g. comp "abc" gives Domain + "ABC".
                        intent.putExtra("STRING", Constant.Domain + quote.getComp().toUpperCase());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        txtchapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (quote != null) {
                        String ref[] = {};
                        if (quote.getRef().contains("https")) {
                            ref = quote.getRef().split("https://library.example/");
                            Intent intent = new Intent(TagDetail.this, ChapterActivity.class);
                            intent.putExtra("STRING", ref[1]);
                            intent.putExtra("VolName", "");
                            v.getContext().startActivity(intent);
                        } else {
                            ref = quote.getRef().split("http://library.example/");
                            Intent intent = new Intent(TagDetail.this, ChapterActivity.class);
                            intent.putExtra("STRING", ref[1]);
                            intent.putExtra("VolName", "");
                            v.getContext().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a plain-text ACTION_SEND intent whose subject is the quote text framed by newlines
     * and whose body is the reference link, and shows it through a chooser titled "Share".
     */
    public void ShareDetails(String mainheading) {
        String link = quote.getRef();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "\n" + quote.getSel() + "\n";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,link);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Reuses the shared main menu and leaves only the share item visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu_m, menu);
        menu.findItem(R.id.action_info).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.actionfilter).setVisible(false);
        menu.findItem(R.id.menu_share).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called from onCreate, which already runs on the UI thread, so runOnUiThread runs the block
     * at once and the views are filled before onCreate goes on to set the title.
     */
    public void ShowDetail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    txtquote.setText("" + quote.getSel());
                    // Only the author codes "sa" and "m" set an attribution; any other code leaves
                    // txtquoteby as the layout has it, and a null auth throws here while the
                    // separate try below still fills the path labels.
                    if (quote.getAuth().equals("sa")) {
                        txtquoteby.setText("-Sri Aurobindo");
                    }
                    if (quote.getAuth().equals("m")) {
                        txtquoteby.setText("-The Mother");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    // Reads as a breadcrumb: comp "abc" shows "ABC > ", followed by the chapter
                    // title in the next view.
                    txtpathvol.setText(""+quote.getComp().toUpperCase()+" > ");
                    txtchapter.setText(quote.getT());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When util.Typefaces has CharlotteSans_nn, the title becomes a SpannableString with one span
     * from 0 to its length carrying that font from assets/fonts; otherwise the plain string is
     * set. Any exception leaves the title unchanged.
     */
    public void setActionBarTitle(Context context, String inputString, ActionBar actionbar){
        try {
            if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                SpannableString s = new SpannableString(inputString);
                s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(),
                        "fonts/" + "CharlotteSans_nn" + ".ttf").toString()), 0, s.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionbar.setTitle(s);
            } else
                actionbar.setTitle(inputString);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Home goes back like the system back key; share builds the share intent and any exception
     * from it is only logged. Returning false for other items lets the framework keep handling
     * them.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_share:
                try{
                    String text="";
                    ShareDetails(text);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

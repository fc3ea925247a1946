/*
 * Shows one quote passed in the launching Intent as the serializable extra "Quotedetail". It fills
 * in the quote text, an attribution picked from the author code, and a path made of the
 * compilation and the title. The path pieces act as links: the compilation opens
 * VolumeListActivityfromSearch, and the title opens ChapterActivity at the reference with the site
 * prefix removed. The share menu item sends the quote text and its reference as plain text. Every
 * handler checks or relies on the quote field being set in onCreate.
 */
package in.belvevel;

import SetterGetter.QuotesByApiGetterSetter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import util.Constant;
import util.TypefaceSpan;
import util.Typefaces;

public class AurbindoQuoteDetail extends AppCompatActivity {

    /**
     * Stays null unless onCreate finds the extra. The click handlers test for that before using
     * it.
     */
    QuotesByApiGetterSetter quote;
    TextView txtquote, txtquoteby, txtpathvol, txtchapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotedetailscreen);
        txtquote = findViewById(R.id.textView2);
        txtquoteby = findViewById(R.id.textView4);
        txtpathvol = findViewById(R.id.txtpath);
        txtchapter = findViewById(R.id.txtchaptpath);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra is read twice: the first read tests for null, and the second assigns it to
        // quote. Title and detail are filled only when it is present.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getSerializable("Quotedetail") != null
                && (quote = (QuotesByApiGetterSetter) bundle.getSerializable("Quotedetail")) != null) {
            try {
                ShowDetail();
                setActionBarTitle(AurbindoQuoteDetail.this, quote.getT(), getSupportActionBar());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Each font is applied only when Typefaces.get can supply it, so the layout's default
            // fonts remain otherwise.
            if (Typefaces.get(AurbindoQuoteDetail.this, "Charlotte_Sans") != null) {
                txtquoteby.setTypeface(Typefaces.get(AurbindoQuoteDetail.this, "Charlotte_Sans"));
            }
            if (Typefaces.get(AurbindoQuoteDetail.this, "MonotypeSabon_nn") != null) {
                txtquote.setTypeface(Typefaces.get(AurbindoQuoteDetail.this, "MonotypeSabon_nn"));
                txtpathvol.setTypeface(Typefaces.get(AurbindoQuoteDetail.this, "MonotypeSabon_nn"));
                txtchapter.setTypeface(Typefaces.get(AurbindoQuoteDetail.this, "MonotypeSabon_nn"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtpathvol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (quote == null) {
                        return;
                    }
                    Intent f = new Intent(AurbindoQuoteDetail.this, VolumeListActivityfromSearch.class);
                    // The compilation code is upper-cased and appended to Constant.Domain; for
                    // example, "abc" becomes Constant.Domain + "ABC".
                    f.putExtra("STRING", Constant.Domain + quote.getComp().toUpperCase());
                    startActivity(f);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        txtchapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (quote == null) {
                        return;
                    }
                    String[] ref;

                    if (quote.getRef().contains("https")) {
                        ref = quote.getRef().split("https://sample-site.example/");
                        Intent f = new Intent(AurbindoQuoteDetail.this, ChapterActivity.class);
                        f.putExtra("STRING", ref[1]);
                        f.putExtra("VolName", "");
                        v.getContext().startActivity(f);

                    } else {
                        ref = quote.getRef().split("http://sample-site.example/");
                        Intent f = new Intent(AurbindoQuoteDetail.this, ChapterActivity.class);
                        f.putExtra("STRING", ref[1]);
                        f.putExtra("VolName", "");
                        v.getContext().startActivity(f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_m, menu);
        // Of the shared menu's items, only share is left visible here.
        menu.findItem(R.id.action_info).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.actionfilter).setVisible(false);
        menu.findItem(R.id.menu_share).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs the view updates on the UI thread. The attribution is set only for the codes "sa" and
     * "m"; any other code leaves the layout's own text.
     */
    public void ShowDetail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Concatenating with "" turns a null selection into the text "null" rather
                    // than throwing.
                    txtquote.setText("" + quote.getSel());
                    if (quote.getAuth().equals("sa")) {
                        txtquoteby.setText("-Sri Aurobindo");
                    }
                    if (quote.getAuth().equals("m")) {
                        txtquoteby.setText("-The Mother");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A separate try keeps a failure in the text or attribution from stopping the path
                // fields from being filled.
                try {
                    txtpathvol.setText(quote.getComp().toUpperCase() + " > ");
                    txtchapter.setText(quote.getT());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When the CharlotteSans_nn typeface can be loaded, the title is wrapped in a TypefaceSpan
     * covering all its characters. Otherwise the plain title is set, and any exception leaves the
     * title unchanged.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar) {
        try {
            Typeface CharlotteSans = Typefaces.get(context, "CharlotteSans_nn");
            if (CharlotteSans != null) {
                SpannableString s = new SpannableString(title);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf");
                s.setSpan(new TypefaceSpan(context, font.toString()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            } else {
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Home behaves like the back button, which also finishes the activity.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.menu_share:
                try {
                    ShareDetails("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }
        return false;
    }

    /**
     * Uses the selection, wrapped in newlines, as the subject and the reference as the body, then
     * lets the user pick a target app. The quote must be set; from the menu, a null quote throws
     * and the exception is caught by the caller.
     */
    public void ShareDetails(String bookreference) {
        String s = quote.getRef();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "\n" + quote.getSel() + "\n");
        sendIntent.putExtra(Intent.EXTRA_TEXT, s);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

/*
 * Lists the summaries for one author, reading the name, about text and an ArrayList of
 * ChaptAuthSummaryGtst from the "BUNDLE" extra. The name and about text go at the top and each
 * summary becomes a list row. Tapping a row starts ChapterAuthorSummaryDescription with the same
 * "an" and "ab" keys and that single summary under "Summary", which is exactly what that screen
 * reads back. Showlist is called from onCreate on the UI thread, so its runOnUiThread body runs
 * immediately rather than later.
 */
package in.belvevel;

import SetterGetter.ChaptAuthSummaryGtst;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import util.TypefaceSpan;
import util.Typefaces;

public class ChapterAuthorSummaryList extends AppCompatActivity {
    ProgressBar progressBar;
    ListView chapterauthsummarylist;
    /**
     * Holds the list taken from the extras, and the adapter reads this same list object.
     */
    ArrayList<ChaptAuthSummaryGtst> chapterSummaryGtSt;
    TextView txtauthorname,txtaboutauthor;
    String authorname,authorabout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapterauthersummary_list);
        txtauthorname=findViewById(R.id.txtauthorname);
        txtaboutauthor=findViewById(R.id.txtaboutauthor);
        progressBar=findViewById(R.id.progressBar3);
        chapterauthsummarylist=findViewById(R.id.summaryauthorlist);
        changeActionbarTitle("Author Summary List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        try {
            Bundle bundle = extras.getBundle("BUNDLE");
            try{
                authorname=bundle.getString("an");
                authorabout=bundle.getString("ab");
            }catch (Exception e){e.printStackTrace();}
            if(bundle.getSerializable("Summary")!=null) {
                // Unchecked cast, so a "Summary" value that is not an ArrayList throws
                // ClassCastException into the outer catch and leaves the list empty.
                chapterSummaryGtSt =  (ArrayList<ChaptAuthSummaryGtst>) bundle.getSerializable("Summary");
                if (chapterSummaryGtSt!=null) {
                    try {
                        Showlist();
                    } catch (Exception e) {
                        // The only place this file touches the progress bar, hiding it when
                        // Showlist throws.
                        progressBar.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after Showlist has already set the text, which is fine because setting a typeface
        // restyles text that is already shown.
        try {
            if (Typefaces.get(ChapterAuthorSummaryList.this, "Mono_sobo_bold") != null) {
                txtauthorname.setTypeface(Typefaces.get(this, "Mono_sobo_bold"));
                txtaboutauthor.setTypeface(Typefaces.get(this, "MonotypeSabon_nn"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Uses this activity both as the font context and as the owner of the support action bar.
     */
    public void changeActionbarTitle(String title){
        setActionBarTitle(ChapterAuthorSummaryList.this,title,getSupportActionBar());
    }
    /**
     * Same logic as the description screen: a spanned title when the font resolves, a plain title
     * otherwise, and any exception printed with the title left unchanged.
     */
    public void setActionBarTitle(Context context, String title, ActionBar actionBar){
        try {
            if (Typefaces.get(context, "CharlotteSans_nn")!=null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(),"fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionBar.setTitle(s);
            }else{
                actionBar.setTitle(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void Showlist(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    txtauthorname.setText(""+authorname);
                    txtaboutauthor.setText(""+authorabout);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // An empty or null list sets no adapter, so the ListView stays blank instead
                    // of showing zero rows through an adapter.
                    if(chapterSummaryGtSt!=null&&!chapterSummaryGtSt.isEmpty()) {
                        AutherSummaryListAdapter chapterlistAdapter = new AutherSummaryListAdapter(ChapterAuthorSummaryList.this, chapterSummaryGtSt);
                        chapterauthsummarylist.setAdapter(chapterlistAdapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Inner class so it can read authorname and authorabout from the activity when building the
     * intent on a row tap.
     */
    public class AutherSummaryListAdapter extends BaseAdapter {
        private List<ChaptAuthSummaryGtst> arr;
        Holder holderobj;
        Context context;
        public AutherSummaryListAdapter(Context context, List<ChaptAuthSummaryGtst> arrlist) {
            this.arr = arrlist;
            this.context = context;
        }
        @Override
        public int getCount() {
            return arr.size();
        }
        @Override
        public Object getItem(int position) {
            return arr.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Returns 0 for every row, so item ids carry no meaning here.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh Holder is created on every call, but for a recycled row it is replaced by
            // the Holder stored in the view's tag.
            holderobj = new Holder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ChaptAuthSummaryGtst record = arr.get(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.authsummarylist_row, parent, false);

                holderobj.click = convertView.findViewById(R.id.txtlinear);
                holderobj.txtheading = convertView.findViewById(R.id.txtsummaryheading);
                holderobj.txtdesc = convertView.findViewById(R.id.txtsummarydesc);
                try {
                    if (Typefaces.get(ChapterAuthorSummaryList.this, "Mono_sobo_bold") != null) {
                        holderobj.txtheading.setTypeface(Typefaces.get(ChapterAuthorSummaryList.this, "Mono_sobo_bold"));
                        holderobj.txtdesc.setTypeface(Typefaces.get(ChapterAuthorSummaryList.this, "MonotypeSabon_nn"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            // The listener is reassigned on every bind so it captures this position's record; a
            // recycled row would otherwise open the item it showed before.
            holderobj.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent show = new Intent(ChapterAuthorSummaryList.this, ChapterAuthorSummaryDescription.class);
                        Bundle b = new Bundle();

                        // Appending "" stores a null name or about text as the string "null", so
                        // the description screen shows "null" rather than an empty field.
                        b.putString("an", authorname+"");
                        b.putString("ab", authorabout+"");
                        b.putSerializable("Summary", record);
                        show.putExtra("BUNDLE", b);
                        startActivity(show);
                    }catch (Exception e){
                        try{
                            e.printStackTrace();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                }
            });
            // Both fields are shown as raw text here, so the markdown body appears unrendered in
            // the list, and a null heading or body shows "null".
            holderobj.txtheading.setText(""+record.getSummaryHeading());
            holderobj.txtdesc.setText(""+record.getSummaryMd());
            return convertView;
        }
        /**
         * Caches the row's views in the view tag so recycled rows skip the findViewById calls.
         */
        public class Holder {
            LinearLayout click;
            TextView txtheading, txtdesc;
        }
    }
}

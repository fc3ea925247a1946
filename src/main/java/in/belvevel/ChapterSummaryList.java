/*
 * Shows a list of chapter summaries that arrive through the launching intent, one row per record
 * with its author name and about text. onCreate reads a serializable list stored under "Summary"
 * inside a nested Bundle kept under "BUNDLE", and Showlist binds it to the ListView through the
 * inner adapter. Tapping a row passes that record's nested summary list onward with the same
 * "BUNDLE", "an", "ab" and "Summary" keys: the whole list when it has several entries, or its
 * single entry when it has one. The action bar gets an up button and, when the typeface loads, a
 * custom-font title.
 */
package in.belvevel;

import SetterGetter.ChaptAuthSummaryGtst;
import SetterGetter.ChapterSummaryGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ChapterSummaryList extends AppCompatActivity {

    /**
     * Set only from the intent extras in onCreate; it stays null when they are missing, and then
     * no adapter is ever attached.
     */
    ArrayList<ChapterSummaryGtSt> chapterSummaryGtStArrayList;
    ListView chapterauthsummarylist;
    TextView txtauthorname,txtaboutauthor;
    String authorname,authorabout;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chaptersummary_list);
        // The progress bar is hidden only when Showlist throws; nothing in this class makes it
        // visible.
        progressBar = findViewById(R.id.progressBar3);
        chapterauthsummarylist = findViewById(R.id.summaryauthorlist);
        try{
            // getSupportActionBar returns null when the theme has no action bar; the catch then
            // skips both the up button and the title.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            changeActionbarTitle("Summary List");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The extras hold a Bundle under "BUNDLE", the same shape this class builds when it opens
        // the next screens. If the extras or that inner Bundle are absent, the resulting exception
        // is caught below and the list stays empty.
        Bundle toGetSumData = getIntent().getExtras();
        try{

            Bundle args = toGetSumData.getBundle("BUNDLE");

            // The value is read once for the null check and again for the unchecked cast to a list
            // of ChapterSummaryGtSt.
            if (args.getSerializable("Summary")!=null) {
                chapterSummaryGtStArrayList = new ArrayList<>();
                chapterSummaryGtStArrayList = (ArrayList<ChapterSummaryGtSt>)args.getSerializable("Summary");
                // An empty list skips Showlist, so the screen shows an empty ListView.
                if (chapterSummaryGtStArrayList!=null&&!chapterSummaryGtStArrayList.isEmpty()){
                    try {
                        Showlist();
                    }catch (Exception e){
                        progressBar.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Typefaces.get(ChapterSummaryList.this, "Mono_sobo_bold");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void changeActionbarTitle(String title){
        setActionBarTitle(ChapterSummaryList.this,title,getSupportActionBar());
    }
    /**
     * Uses a plain title when Typefaces.get returns null; otherwise it spans the font over the
     * whole title, from 0 to its length. Any exception, such as a null action bar, leaves the
     * title unchanged.
     */
    public void setActionBarTitle(Context mContext, String title, ActionBar mActionBar) {
        try {
            Typeface yourTypeface = Typefaces.get(mContext, "CharlotteSans_nn");
            if (yourTypeface != null) {
                SpannableString s = new SpannableString(title);
                s.setSpan(new TypefaceSpan(mContext, Typeface.createFromAsset(getAssets(), "fonts/CharlotteSans_nn.ttf").toString()), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mActionBar.setTitle(s);
            } else {
                mActionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from onCreate on the main thread, runOnUiThread runs the Runnable at once. The list
     * is checked again because this method is public.
     */
    public void Showlist(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (chapterSummaryGtStArrayList != null && !chapterSummaryGtStArrayList.isEmpty()) {
                        AutherSummaryListAdapter adapter = new AutherSummaryListAdapter(ChapterSummaryList.this, chapterSummaryGtStArrayList);
                        chapterauthsummarylist.setAdapter(adapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key; other items return false so default menu handling
        // continues.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    /**
     * Reads rows straight from the list passed in, so getCount and getItem follow that list's
     * current contents.
     */
    public class AutherSummaryListAdapter extends BaseAdapter {

        Context context;
        Holder holderobj;
        private List<ChapterSummaryGtSt> arr;

        public AutherSummaryListAdapter(Context context, List<ChapterSummaryGtSt> arr){
            this.arr=arr;
            this.context=context;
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The new Holder is kept only when a row is inflated; for a recycled row it is
            // replaced by the one stored in the view's tag.
            holderobj = new Holder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ChapterSummaryGtSt record = arr.get(position);

            // Inflation happens only without a recycled view, so the views are looked up and the
            // typefaces applied once per row view.
            if(convertView== null)
            {
                convertView = vi.inflate(R.layout.summarylist_row, parent, false);
                holderobj.click = convertView.findViewById(R.id.txtlinear);
                holderobj.txtheading = convertView.findViewById(R.id.txtsummaryheading);
                holderobj.txtdesc = convertView.findViewById(R.id.txtsummarydesc);
                try {
                    Typeface face = Typefaces.get(ChapterSummaryList.this, "Mono_sobo_bold");

                    if (face!=null){
                        holderobj.txtheading.setTypeface(Typefaces.get(ChapterSummaryList.this, "Mono_sobo_bold"));
                        holderobj.txtdesc.setTypeface(Typefaces.get(ChapterSummaryList.this, "MonotypeSabon_nn"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                convertView.setTag( holderobj );
            }

            else {
                holderobj = (Holder) convertView.getTag();
            }

            // String concatenation turns a null author name or about text into the text "null".
            holderobj.txtheading.setText(""+record.getAuthorName());
            holderobj.txtdesc.setText(""+record.getAuthorAbout());

            // The listener is set again on every bind, so a recycled row always opens the record
            // now shown in it, which the final record captures.
            holderobj.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        ArrayList<ChaptAuthSummaryGtst> temp = record.getChaptAuthSummaryGtsts();

                       // A null or empty nested list makes the tap do nothing.
                       if (temp!=null&&!temp.isEmpty()){

                            // Several summaries open a list, a single one opens its description directly
                            if (temp.size()>1){
                                try {
                                    Intent imagintent = new Intent(ChapterSummaryList.this,ChapterAuthorSummaryList.class);
                                    Bundle args = new Bundle();
                                    args.putString("an"  ,""+record.getAuthorName());
                                    args.putString("ab"  ,""+record.getAuthorAbout());
                                    // The whole nested list is passed, for example three
                                    // summaries, and the next screen lists them.
                                    args.putSerializable("Summary",record.getChaptAuthSummaryGtsts());
                                    imagintent.putExtra("BUNDLE",args);
                                    startActivity(imagintent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }else {
                                try {
                                    Intent imagintent = new Intent(ChapterSummaryList.this,ChapterAuthorSummaryDescription.class);
                                    Bundle args = new Bundle();
                                    args.putString("an"  ,""+record.getAuthorName());
                                    args.putString("ab"  ,""+record.getAuthorAbout());
                                    // Here the list has exactly one element, so get(0) is that
                                    // single summary, passed alone to the description screen.
                                    args.putSerializable("Summary",record.getChaptAuthSummaryGtsts().get(0));
                                    imagintent.putExtra("BUNDLE",args);
                                    startActivity(imagintent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }




        /**
         * Caches the row's clickable layout and its two text views so that rebinding a recycled
         * row avoids findViewById.
         */
        public class Holder {
            LinearLayout click;
            TextView txtheading,txtdesc;
        }

    }

}

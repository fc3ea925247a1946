/*
 * Lists quotes for one tag taken from a JSON text file bundled in the app's assets, with no
 * network call. onCreate reads the tag from the "Quotedetail" string extra, titles the action bar
 * and starts BackgroudnThread. That task reads the asset off the main thread, keeps only entries
 * whose first tag equals the selected tag, and binds them to the list in onPostExecute. Tapping a
 * row's text opens AurbindoQuoteDetail with that quote as a serializable extra.
 */
package in.belvevel;

import SetterGetter.QuoteGtSt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.TypefaceSpan;
import util.Typefaces;

public class TagListSeleted extends AppCompatActivity {
    /**
     * Tag to filter by; ParseQuotes compares it with each entry's first tag on the worker thread.
     */
    String tagselected;
    ListView quotelist;
    ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seleted_tags_layout);
        pb=findViewById(R.id.progressBar1);
        quotelist=findViewById(R.id.quotelistview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        if (extras.getString("Quotedetail") != null) {
            tagselected= extras.getString("Quotedetail");
            if(tagselected!=null){
                try {
                    setActionBarTitle(TagListSeleted.this, tagselected, getSupportActionBar());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try{
            // Started only after tagselected is set above, since the background parse reads it.
            new BackgroudnThread().execute("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

   /**
    * Same title styling as the other tag screens: one span over the whole string with the
    * CharlotteSans_nn font, or the plain string when util.Typefaces lacks it.
    */
   public void setActionBarTitle(Context context,String inputString,ActionBar actionbar){
       try {
           if(Typefaces.get(context, "CharlotteSans_nn")!=null) {
               SpannableString s = new SpannableString(inputString);
               s.setSpan(new TypefaceSpan(context, Typeface.createFromAsset(getAssets(),
                       "fonts/" + "CharlotteSans_nn" + ".ttf").toString()), 0, s.length(),
                       Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               actionbar.setTitle(s);
           }else  actionbar.setTitle(inputString);
       }catch (Exception e){
           e.printStackTrace();
       }

    }
    public void ParseQuote(String Response){
    }
    /**
     * Expects the whole text to be a top-level JSON array of quote objects. An entry is kept only
     * when it has a non-null "tags" array whose first element equals tagselected: with tagselected
     * "Love", tags ["Love","Peace"] is kept and ["Peace","Love"] is skipped.
     */
    public ArrayList<QuoteGtSt> ParseQuotes(String Response) {
        try {
            JSONArray jsonArray = new JSONArray(Response);
            ArrayList<QuoteGtSt> listItems = new ArrayList<QuoteGtSt>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                QuoteGtSt item = new QuoteGtSt();

                if(jsonObj.has("tags")&&!jsonObj.isNull("tags")) {
                    // An empty tags array makes get(0) throw, which ends the loop, and the method
                    // returns null, so nothing is listed.
                    Object firstTag=jsonObj.getJSONArray("tags").get(0);
                    // The JSON value is compared with equals against the String, so only a string
                    // tag with exactly the same spelling and case matches.
                    if(firstTag.equals(tagselected)){
                        if (jsonObj.has("auth") && !jsonObj.isNull("auth")) {
                            item.setAuth(jsonObj.getString("auth"));
                        }
                        if (jsonObj.has("comp") && !jsonObj.isNull("comp")) {
                            item.setComp(jsonObj.getString("comp"));
                        }
                        if (jsonObj.has("ref") && !jsonObj.isNull("ref")) {
                            item.setRef(jsonObj.getString("ref"));
                        }
                        if (jsonObj.has("sel") && !jsonObj.isNull("sel")) {
                            item.setSel(jsonObj.getString("sel"));
                        }
                        if (jsonObj.has("t") && !jsonObj.isNull("t")) {
                            item.setT(jsonObj.getString("t"));
                        }
                        // Only matching entries are added; absent or null keys leave those
                        // QuoteGtSt fields unset.
                        listItems.add(item);
                    }
                }
            }
            return listItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse error is logged and null is returned; no match gives an empty list.
        return null;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so the file read and parse stay off the UI thread.
     */
    class BackgroudnThread extends AsyncTask {
        /**
         * Filled on the worker thread and read in onPostExecute; null when the asset could not be
         * read or parsed.
         */
        ArrayList<QuoteGtSt> arrayList;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                 arrayList = new ArrayList<QuoteGtSt>();
                pb.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The name, space included, must match the asset's file name exactly.
            String str1= readTextFile(TagListSeleted.this,"BelveVel quotes.txt");
            arrayList=ParseQuotes(str1);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A null or empty result leaves the ListView without an adapter and only hides the
            // progress bar.
            if(arrayList!=null) {
                if (!arrayList.isEmpty()) {
                    QuoteAdapter adapter = new QuoteAdapter(TagListSeleted.this, arrayList);
                    quotelist.setAdapter(adapter);
                }
            }
            try{
                pb.setVisibility(View.INVISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads a whole asset line by line and appends '\n' after each line, so "a\r\nb" comes back as
     * "a\nb\n". The reader uses the platform default charset. A read error returns null, and so
     * does a failure to open the asset, after it is logged.
     */
    public static String readTextFile(Context mContext, String file) {
        try {
            InputStream inputStream = mContext.getAssets().open(file);
            StringBuilder builder = new StringBuilder();
            Reader reader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
            } catch (IOException e) {
                return null;
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return false;
    }

    /**
     * Same row-recycling adapter as in TagListDetailActivity, but each row has a single text view.
     */
    public class QuoteAdapter extends BaseAdapter {

        private List<QuoteGtSt> arr;
        Context context;
        public QuoteAdapter(Context context, List<QuoteGtSt> Volumes) {
            this.arr = Volumes;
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
            // Every row reports id 0; rows are told apart by position only.
            return 0;
        }

        public class Holder {
            TextView txtquote;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            Holder holder;
            final QuoteGtSt quotedetail = arr.get(position);

            // The font is set only when a row is first inflated; recycled rows keep it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.quotes_list_row, parent, false);
                holder = new Holder();
                holder.txtquote= convertView.findViewById(R.id.volumename);
                try{
                    if(Typefaces.get(context, "CharlotteSans_nn")!=null) {
                        holder.txtquote.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            try {
                // sel is set directly here, so a null sel leaves the view empty instead of showing
                // "null".
                holder.txtquote.setText(quotedetail.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set again on each bind so the click opens the quote now at this position.
            holder.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        QuoteGtSt quotes = arr.get(position);
                        // Opens AurbindoQuoteDetail rather than TagDetail, passing the quote under
                        // the "Quotedetail" key.
                        Intent intent = new Intent(TagListSeleted.this, AurbindoQuoteDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Quotedetail", quotes);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }
    }
}

/*
 * Fetches a JSON array of references over HTTP with Volley, parses each element into a
 * ThemebyNameGtSt, and lists them in a ListView whose rows open RefTocActivity with the entry's
 * url and title. onCreate inflates the layout into the inherited frameLayout and starts the
 * request. It also schedules a toolbar tint on the UI thread after a 400 ms background delay. The
 * response listener parses the body, and ShowView waits a further 500 ms off the UI thread before
 * installing the adapter. A second path, BackgroudnThread with ParseQuotes, readTextFile and
 * QuoteAdapter, reads quotes from an asset file and lists them in the same ListView, sharing the
 * progress bar pb.
 */
package in.belvevel;

import SetterGetter.QuoteGtSt;
import SetterGetter.ThemebyNameGtSt;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppController;
import util.Constant;
import util.ContentItem;
import util.Typefaces;

public class ReferancesActivity extends BaseActivity {

    /**
     * Spinner shown when a load starts. It is hidden by the response listener, the error listener
     * or BackgroudnThread.onPostExecute.
     */
    ProgressBar pb;
    /**
     * Holds the most recent request built by makeJsonArrayRequest, replaced on each call.
     */
    StringRequest jsonObjReq;
    /**
     * Shared list view: either ReferancesActivityAdapter or QuoteAdapter is installed into it,
     * depending on which load path runs.
     */
    ListView quotelist;
    private ShareActionProvider mShareActionProvider;
    /**
     * Filled once, when the activity object is constructed, from ChapterActivity's static sample
     * content.
     */
    private final ArrayList<ContentItem> mItems = ChapterActivity.getSampleContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the inflate below targets frameLayout and the toolbar work uses
        // mToolbar, both inherited from BaseActivity.
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.quotes_api_layout, frameLayout);
        setActionBarTitle(ReferancesActivity.this, "References", getSupportActionBar());
        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);
        // pagingcount is inherited. INVISIBLE keeps its space in the layout while hiding the text
        // on this screen.
        pagingcount = findViewById(R.id.textView11);
        pagingcount.setVisibility(View.INVISIBLE);
        try {
            // Only enqueues the request and returns at once. The list is filled later from the
            // Volley listener.
            makeJsonArrayRequest(Constant.REFERANCE);
        }catch (Exception e){e.printStackTrace();}

        try {
            // Sleeps 400 ms, then posts Actionbarcolor to the UI thread, since views may only be
            // changed there. The finally block means the tint is still applied if the sleep is
            // interrupted.
            Thread thm = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(400);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Actionbarcolor();
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            };
            thm.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Create Jsons Structure using Volley Library
    public void makeJsonArrayRequest(String URL) {
        try {
            // Shown before the request is queued, so the spinner covers the whole network wait.
            pb.setVisibility(View.VISIBLE);
        }catch (Exception e){e.printStackTrace();}

        jsonObjReq = new StringRequest(StringRequest.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        try {
                            // ParseJson returns null when the body is not a JSON array, and an
                            // empty list when the array is empty. In both cases ShowView is
                            // skipped and the list stays blank.
                            if (response != null) {
                                List<ThemebyNameGtSt> quotelists = ParseJson(response);
                                if (quotelists != null && !quotelists.isEmpty()) {
                                    ShowView(quotelists);
                                }//endif (quotelists != null && !quotelists.isEmpty())
                            }//endif (response != null)
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs whether parsing succeeded or not. Because ShowView adds its own 500
                        // ms delay, the spinner disappears about half a second before the rows
                        // appear.
                        try {
                            pb.setVisibility(View.GONE);
                        }catch (Exception e){e.printStackTrace();}
                    }}, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            pb.setVisibility(View.GONE);
                        }catch (Exception e){e.printStackTrace();}
                    }
                }){
        };
        //Timeout
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // The app-wide queue from AppController runs the request; Volley delivers both listeners
        // on the main thread.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    public void ShowView(final List<ThemebyNameGtSt> quotelists){

        // Sleeps 500 ms on a background thread, then builds and sets the adapter on the UI thread.
        // An interrupted sleep skips the adapter entirely, because the catch is outside
        // runOnUiThread.
        Thread timer = new Thread(){
            @Override
            public void run(){
                try {
                    sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (quotelists != null && !quotelists.isEmpty()){
                                    // The cast holds because the only caller passes the ArrayList
                                    // built by ParseJson.
                                    ReferancesActivityAdapter adapter = new ReferancesActivityAdapter(ReferancesActivity.this,(ArrayList<ThemebyNameGtSt>) quotelists);
                                    quotelist.setAdapter(adapter);
                                }//endif (quotelists != null && !quotelists.isEmpty())
                            } catch (Exception e) {
                                e.printStackTrace();
                            }}});}
                catch (Exception ex){ex.printStackTrace();}
            }};
        timer.start();
    }
    public void ParseQuote(String jsonResponse){

    }
    /**
     * Maps each array element to one ThemebyNameGtSt, calling a setter only when its key is
     * present and not null. For example, [{"_id":"a","title":"T"}] gives one object with id and
     * title set and url and order untouched. Order is read as a string even if it is numeric in
     * the JSON. Any failure, such as a non-array body or a non-object element, discards the
     * partial list and returns null.
     */
    public ArrayList<ThemebyNameGtSt> ParseJson(String jsonResponses) {

        ArrayList<ThemebyNameGtSt> volumelists = null;
        try {
            JSONArray jarray = new JSONArray(jsonResponses);
            volumelists = new ArrayList<ThemebyNameGtSt>();

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jobject = jarray.getJSONObject(i);
                ThemebyNameGtSt volumeget = new ThemebyNameGtSt();

                ///ID
                if (jobject.has("_id")) {
                    if (!jobject.isNull("_id")) {
                        volumeget.set_id(jobject.getString("_id"));
                    }
                }

                ///URL
                if (jobject.has("url")) {
                    if (!jobject.isNull("url")) {
                        volumeget.setUrl(jobject.getString("url"));
                    }
                }

                ///Title
                if (jobject.has("title")) {
                    if (!jobject.isNull("title")) {
                        volumeget.setTitle(jobject.getString("title"));
                    }
                }

                ///Order
                if (jobject.has("order")) {
                    if (!jobject.isNull("order")) {
                        volumeget.setOrder(jobject.getString("order"));
                    }
                }
                volumelists.add(volumeget);
            }
            return volumelists;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Paints the toolbar with the primary color. An alpha argument of 1 keeps it fully opaque.
     */
    public void Actionbarcolor(){
        try {
            int transparentColor = getResources().getColor(R.color.primary);
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, transparentColor));
        }catch (Exception e){e.printStackTrace();}
    }

    //Parsing QuoteGtSt list
    public ArrayList<QuoteGtSt> ParseQuotes(String jsonResponse) {

        ArrayList<QuoteGtSt> listcontents = null;
        try {
            JSONArray jarray = new JSONArray(jsonResponse);
            listcontents = new ArrayList<QuoteGtSt>();
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jobject = jarray.getJSONObject(i);
                QuoteGtSt vlist = new QuoteGtSt();
                if (jobject.has("auth")) {
                    if (!jobject.isNull("auth") && jobject.getString("auth").equals("m")) {
                        vlist.setAuth(jobject.getString("auth"));
                        if (jobject.has("comp")) {
                            if (!jobject.isNull("comp")) {
                                vlist.setComp(jobject.getString("comp"));
                            }
                        }
                        if (jobject.has("ref")) {
                            if (!jobject.isNull("ref")) {
                                vlist.setRef(jobject.getString("ref"));
                            }
                        }
                        if (jobject.has("sel")) {
                            if (!jobject.isNull("sel")) {
                                vlist.setSel(jobject.getString("sel"));
                            }
                        }
                        if (jobject.has("t")) {
                            if (!jobject.isNull("t")) {
                                vlist.setT(jobject.getString("t"));
                            }
                        }
                        listcontents.add(vlist);
                    }//endif if (!jobject.isNull("auth") && jobject.getString("auth").equals("m"))
                }//endif if (jobject.has("auth"))
            }//endfor for (int i = 0; i < jarray.length(); i++)
            return listcontents;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Drawer item 32 is this screen itself, so no activity change for it
    @Override
    public void onDrawerItemSelected(View view, int position) {
        if(position != 32)
            ChangeActivity(ReferancesActivity.this,position);
    }

    ////Quotes array Adapter class
    public class QuoteAdapter extends BaseAdapter{

        /**
         * Stores the caller's list reference directly, so the adapter reads whatever that list
         * holds at bind time.
         */
        private List<QuoteGtSt> arr;
        Context context;

        public QuoteAdapter(Context context, List<QuoteGtSt> results) {
            arr = results;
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard view recycling: a row is inflated and given a Holder only when convertView
            // is null; reused rows take their Holder from the view's tag.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final QuoteGtSt entry = arr.get(position);
            Holder holder=null;
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.quotes_list_row, parent,false);
                holder = new Holder();
                holder.txtquote = convertView.findViewById(R.id.volumename);
                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.txtquote.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                }catch (Exception e){e.printStackTrace();}

                convertView.setTag(holder);
            }
            else{
                holder=(Holder)convertView.getTag();
            }

            try {
                // Set on every bind, because a recycled row still shows the text of the entry it
                // displayed before.
                holder.txtquote.setText(entry.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Re-attached on each bind so the click uses this binding's position rather than the
            // position the recycled row was created for.
            holder.txtquote.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        QuoteGtSt entry = arr.get(position);
                        Intent quotepage = new Intent(ReferancesActivity.this, AurbindoQuoteDetail.class);
                        Bundle b = new Bundle();
                        // putSerializable accepts only Serializable values, so QuoteGtSt is passed
                        // whole to the detail screen under the key "Quotedetail".
                        b.putSerializable("Quotedetail", entry);
                        quotepage.putExtras(b);
                        startActivity(quotepage);
                    }catch (Exception e){e.printStackTrace();}
                }
            });
            return convertView;
        }

        public  class Holder
        {
            TextView txtquote;
        }
    }

    /**
     * Row adapter for the network references. Each row shows a 1-based number and the title, and a
     * tap opens the table of contents for that entry.
     */
    public class ReferancesActivityAdapter extends BaseAdapter{

        private ArrayList<ThemebyNameGtSt> arr;
        Context context;

        public ReferancesActivityAdapter(Context context, ArrayList<ThemebyNameGtSt> results) {
            arr = results;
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
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Fetched before the recycle check because the new-row branch tags the view with this
            // entry's url.
            final ThemebyNameGtSt entry = arr.get(position);
            Holder holder=null;
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.reflist_row, parent,false);
                holder = new Holder();
                holder.volumeNames = convertView.findViewById(R.id.volumename);
                holder.volumeNames.setTag(entry.getUrl());
                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holder.volumeNames.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                }catch (Exception e){e.printStackTrace();}
                convertView.setTag(holder);
            }
            else{
                holder=(Holder)convertView.getTag();
            }

            try {
                // Numbers rows from 1. Position 0 with title "Intro" renders as "1 / Intro", with
                // the number and slash in one font color and the title in another. A missing title
                // shows as the text null.
                Spanned sp = Html.fromHtml("<font color=\"#337AB7\">" + (position+1) + " / </font>" + "<font color=\"#555555\">" + entry.getTitle() + "</font>");
                holder.volumeNames.setText(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.volumeNames.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ThemebyNameGtSt entry = arr.get(position);
                        // Uses the clicked view's context to start RefTocActivity, passing the url
                        // as "STRING" and the title as "VolName".
                        Intent homepage = new Intent(v.getContext(), RefTocActivity.class);
                        // If the entry was parsed without a url or title, these toString calls
                        // throw; the catch swallows it and no screen opens.
                        homepage.putExtra("STRING",entry.getUrl().toString());
                        homepage.putExtra("VolName",entry.getTitle().toString());
                        v.getContext().startActivity(homepage);
                    }catch (Exception e){e.printStackTrace();}
                }
            });
            return convertView;
        }

        public  class Holder
        {
            TextView volumeNames;
        }
    }

    /**
     * Reading Main AsyncTask class
     */
    class BackgroudnThread extends AsyncTask {
        /**
         * Created empty in onPreExecute, then replaced in doInBackground by the result of
         * ParseQuotes, which may be null.
         */
        ArrayList<QuoteGtSt> arrayList;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                arrayList = new ArrayList<QuoteGtSt>();
                pb.setVisibility(View.VISIBLE);

            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the UI thread. A missing asset makes readTextFile return null, and parsing
            // then fails inside ParseQuotes' try, which also returns null.
            String jsonResponse = readTextFile(ReferancesActivity.this, "BelveVel quotes.txt");
            arrayList = ParseQuotes(jsonResponse);
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread. A null or empty result leaves the current
            // adapter in place and only hides the spinner.
            if (arrayList != null && !arrayList.isEmpty()) {

                QuoteAdapter adapter = new QuoteAdapter(ReferancesActivity.this, arrayList);
                quotelist.setAdapter(adapter);
            }

            // Uses INVISIBLE here, while the Volley path uses GONE, so the spinner keeps its
            // layout space after this path.
            try{pb.setVisibility(View.INVISIBLE);}catch (Exception e){e.printStackTrace();}
        }
    }

    /**
     * Reads an asset as text, appending '\n' after every line, so "a" and "b" on two lines become
     * "a\nb\n". An IOException while reading returns null, with the reader still closed by the
     * finally block. A failure to open the asset is caught by the outer catch, which also returns
     * null.
     */
    public static String readTextFile(Context inContext, String inFileName){
        try {
            InputStream inputStream = inContext.getAssets().open(inFileName);

            InputStreamReader tmp = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(tmp);
            StringBuilder buf = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    buf.append(line).append('\n');
                }
            } catch (IOException e) {
                return null;
            } finally {
                reader.close();
            }

            return buf.toString();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Override Units
     */

    @Override
    public void onPause() {
        // These lifecycle overrides only delegate to BaseActivity. Requests already queued and
        // background threads are not cancelled here, so their callbacks may still run after the
        // screen is gone.
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onStop(){
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

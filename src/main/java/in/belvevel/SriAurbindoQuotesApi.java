/*
 * Shows a paged list of quotes fetched over HTTP with Volley, and loads further pages as the user
 * scrolls to the bottom. onCreate requests page 1 through makeJsonArrayRequest, ParseJson turns
 * the reply into rows and records the page numbers in shared fields, and ShowView installs a
 * PostAdapter over those rows. That adapter's scroll listener asks for page searchcount + 1 and
 * appends the new rows through ShowMore, so searchcount, currentpage, totalpage, pb and jsonObjReq
 * are shared by the activity and the adapter. A second path, BackgroudnThread with QuoteAdapter,
 * reads quotes from a bundled asset file instead and keeps only entries whose auth is "m".
 */
package in.belvevel;

import SetterGetter.QuoteGtSt;
import SetterGetter.QuotesByApiGetterSetter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
import util.Typefaces;
import util.Utils;

public class SriAurbindoQuotesApi  extends BaseActivity {

    ProgressBar pb;
    ListView quotelist;
    private List<QuotesByApiGetterSetter> arr;
    int firsttime = 0;
    /**
     * The number of the last page shown. It starts at 1, which is appended to QuoteUrl for the
     * first request, and the paging request only raises it after a page brings rows.
     */
    int searchcount = 1;
    /**
     * Holds the most recent request. Both request methods overwrite it, so it never refers to more
     * than the latest one.
     */
    StringRequest jsonObjReq;
    /**
     * currentpage and totalpage are written by ParseJson from the top-level "page" and "totalpage"
     * keys and read by ShowView and ShowMore for the page label.
     */
    String QuoteUrl, currentpage, totalpage;
    TextView pagingcount;
    private boolean isViewShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the frameLayout container inherited from BaseActivity, not
        // set with setContentView.
        getLayoutInflater().inflate(R.layout.quotes_api_layout, frameLayout);

        setActionBarTitle(SriAurbindoQuotesApi.this , getString(R.string.srisurbindoquotes) ,getSupportActionBar());

        pb = findViewById(R.id.progressBar1);
        quotelist = findViewById(R.id.quotelistview);
        pagingcount= findViewById(R.id.textView11);
        pagingcount.setVisibility(View.INVISIBLE);

        try {
            // The base URL has no page number. Callers append one, e.g. searchcount 1 gives
            // QuoteUrl + "1".
            QuoteUrl = Constant.SRIAUROQUOTE;
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            makeJsonArrayRequest(QuoteUrl+searchcount);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Waits 400 ms off the UI thread and then recolors the toolbar on the UI thread. The
            // finally block makes the recolor run even if the sleep is interrupted.
            new Thread()
            {

                public void run() {
                    try {
                        sleep(400);

                    } catch(Exception e) {
                        e.printStackTrace();
                    } finally{
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Actionbarcolor();
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Shows the spinner and queues a GET on the shared Volley queue. On a non-empty parse,
     * ShowView replaces the list's adapter. searchcount is not changed here, and the spinner is
     * hidden whether the request succeeds or fails.
     */
    public void makeJsonArrayRequest(String Url) {

        try {
            pb.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonObjReq = new StringRequest(Request.Method.GET,
                Url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null response, an unparsable one or one with no rows leaves the
                        // current list as it is. The spinner is still hidden below.
                        if (null != response) {
                            try {
                                List<QuotesByApiGetterSetter> tempAray = ParseJson(response);
                                //         PARSE
                                if (tempAray != null && !tempAray.isEmpty()) {
                                    firsttime = firsttime + 1;
                                    ShowView(tempAray);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            pb.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    pb.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ) {

        };

        // A 30 second timeout with 0 retries, so a timeout goes straight to the error listener
        // with no second attempt.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    public void ParseQuote(String stringobj) {

    }

    /**
     * Waits 500 ms on a worker thread and then, on the UI thread, sets a new PostAdapter over the
     * given list. That list object becomes the one ShowMore later appends to.
     */
    public void ShowView(final List<QuotesByApiGetterSetter> Arrylist_){
        new Thread()
        {

            public void run() {
                try {
                    sleep(500);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try{
                                if(Arrylist_!=null && !Arrylist_.isEmpty()){
                                    try{
                                        // The label is shown only when a page number was parsed.
                                        // For example, page 1 with totalpage 5 reads "On page 1 of
                                        // 5".
                                        if(currentpage!=null && !currentpage.equals("") && !currentpage.equals("null")){
                                            pagingcount.setVisibility(View.VISIBLE);
                                            pagingcount.setText("On page " + currentpage + " of " + totalpage);
                                        }else{
                                            pagingcount.setVisibility(View.INVISIBLE);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    PostAdapter listviewadapter = new PostAdapter(SriAurbindoQuotesApi.this ,Arrylist_, quotelist);
                                    quotelist.setAdapter(listviewadapter);
                                }
                            }catch (Exception erer){
                                erer.printStackTrace();
                            }
                        }
                    });
                } catch(Exception e) {
                    e.printStackTrace();

                }
            }
        }.start();

    }


    /**
     * Expects a JSON object with a "result" array and copies the six optional string fields from
     * each element. A key that is missing or null leaves that setter uncalled. Any JSON error,
     * including a missing "result", is caught, and the method returns null instead of throwing. As
     * a side effect it writes currentpage and totalpage.
     */
    public ArrayList<QuotesByApiGetterSetter> ParseJson(String json) {
        try {
            JSONObject mainjsonobject = new JSONObject(json);

            JSONArray DataArray  = mainjsonobject.getJSONArray("result");
            ArrayList<QuotesByApiGetterSetter> bp = new ArrayList<QuotesByApiGetterSetter>();
            for(int i=0;i<DataArray.length();i++) {
                JSONObject json_data = DataArray.getJSONObject(i);
                QuotesByApiGetterSetter quote = new QuotesByApiGetterSetter();

                // The top-level page values are read inside the loop, so they are updated only
                // when "result" has at least one element. Each pass gives the same values.
                if(mainjsonobject.has("page") && !mainjsonobject.isNull("page")) {
                    currentpage = ""+mainjsonobject.getInt("page");
                }

                if(mainjsonobject.has("totalpage") && !mainjsonobject.isNull("totalpage")) {
                    // Stored on every row because the scroll listener reads the total page count
                    // from row 0.
                    quote.setTotalpagecount(mainjsonobject.getInt("totalpage"));
                    totalpage = "" + mainjsonobject.getInt("totalpage");
                }

                if(json_data.has("auth") && !json_data.isNull("auth")) {
                    quote.setAuth(json_data.getString("auth"));
                }

                if(json_data.has("comp") && !json_data.isNull("comp")) {
                    quote.setComp(json_data.getString("comp"));
                }

                if(json_data.has("ref") && !json_data.isNull("ref")) {
                    quote.setRef(json_data.getString("ref"));
                }

                if(json_data.has("sel") && !json_data.isNull("sel")) {
                    quote.setSel(json_data.getString("sel"));
                }

                if(json_data.has("t") && !json_data.isNull("t")) {
                    quote.setT(json_data.getString("t"));
                }

                if(json_data.has("vol") && !json_data.isNull("vol")) {
                    quote.setVol(json_data.getString("vol"));
                }

                bp.add(quote);

            }
            return bp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * onPreExecute shows the spinner, doInBackground reads and parses the asset file off the UI
     * thread, and onPostExecute sets a QuoteAdapter on the UI thread only when rows were found,
     * then hides the spinner.
     */
    class BackgroudnThread extends AsyncTask {
        ArrayList<QuoteGtSt> arrayList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
                arrayList =new ArrayList<QuoteGtSt>();
                pb.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // If the asset cannot be read, data is null. ParseQuotes then fails inside its own
            // catch and returns null, so onPostExecute leaves the list unchanged.
            String data= readTextFile(SriAurbindoQuotesApi.this, "BelveVel quotes.txt");
            arrayList = ParseQuotes(data);
            return null;
        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (arrayList != null && !arrayList.isEmpty()) {
                QuoteAdapter listviewadapter = new QuoteAdapter(SriAurbindoQuotesApi.this , arrayList);
                quotelist.setAdapter(listviewadapter);
            }
            try{
                pb.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the toolbar background to the primary color with alpha 1, which makes it fully opaque.
     */
    public void Actionbarcolor() {
        try {
            int color = getResources().getColor(R.color.primary);
            mToolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(1, color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a top-level JSON array and keeps only entries whose auth equals "m". For example,
     * entries with auth "m", "x", "m" give two rows. Any parse error returns null.
     */
    public ArrayList<QuoteGtSt> ParseQuotes(String objstring) {

        try {

            JSONArray mainjsonobject = new JSONArray(objstring);
            ArrayList<QuoteGtSt> bp = new ArrayList<QuoteGtSt>();

            for (int i = 0; i < mainjsonobject.length(); i++) {
                JSONObject json_data = mainjsonobject.getJSONObject(i);

                QuoteGtSt quote = new QuoteGtSt();

                // A missing auth, a null auth or any other value all skip the entry through
                // continue, before any other field is read.
                if (json_data.has("auth") && !json_data.isNull("auth") && json_data.getString("auth").equals("m")) {
                    quote.setAuth(json_data.getString("auth"));
                } else {
                    continue;
                }

                if (json_data.has("comp") && !json_data.isNull("comp")) {
                    quote.setComp(json_data.getString("comp"));
                }

                if (json_data.has("ref") && !json_data.isNull("ref")) {
                    quote.setRef(json_data.getString("ref"));
                }

                if (json_data.has("sel") && !json_data.isNull("sel")) {
                    quote.setSel(json_data.getString("sel"));
                }

                if (json_data.has("t") && !json_data.isNull("t")) {
                    quote.setT(json_data.getString("t"));
                }

                bp.add(quote);

            }
            return bp;
        } catch (Exception se) {
            se.printStackTrace();
            return null;
        }
    }


    /**
     * Every drawer position except 23 is passed to ChangeActivity. Choosing position 23 does
     * nothing here.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        if (position != 23) {
            ChangeActivity(SriAurbindoQuotesApi.this, position);
        }
    }


    /**
     * Reads the asset line by line and appends '\n' after each line, so the text always ends in a
     * newline when the file has any lines. An empty file gives "". Returns null when the asset
     * can't be opened or a read fails.
     */
    public static String readTextFile(Context context, String filename) {
        try {
            InputStream inputStream = context.getAssets().open(filename);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append('\n');
                }
            } catch (IOException e) {
                return null;
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the "sel" text of each row and opens the detail screen on tap. Each getView call also
     * installs a scroll listener that pages in more results. The list is held by reference and
     * grown in place by ShowMore, and the Working flag guards paging requests.
     */
    public class PostAdapter extends BaseAdapter {
        Holder holderobj;
        boolean Working  = false ;
        private List<QuotesByApiGetterSetter> arr;
        Context context;
        ListView listView;
        String url;

        public PostAdapter(Context context, List<QuotesByApiGetterSetter> newssitelist, ListView lv) {
            this.arr = newssitelist;
            this.context = context;
            this.listView = lv;
            this.url = url;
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

            holderobj = new Holder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final QuotesByApiGetterSetter quote = arr.get(position);

            // A row is inflated and given the typeface only when no recycled view is passed in.
            // Otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.quotes_list_row, parent, false);
                holderobj = new Holder();
                holderobj.txtquote = convertView.findViewById(R.id.volumename);
                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holderobj.txtquote.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }

            try {
                    holderobj.txtquote.setText(quote.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The click listener is set on every bind so that a recycled view opens the row it now
            // shows, not the one it was first inflated for.
            holderobj.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        QuotesByApiGetterSetter selected = arr.get(position);
                        Intent newsnite = new Intent(SriAurbindoQuotesApi.this, AurbindoQuoteDetail.class);
                        Bundle b = new Bundle();
                        // The selected row object goes to AurbindoQuoteDetail as a Serializable
                        // extra under the key "Quotedetail".
                        b.putSerializable("Quotedetail", selected);
                        newsnite.putExtras(b);
                        startActivity(newsnite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // ListView keeps one scroll listener, so each getView call replaces the previous one.
            // All of them read the same adapter fields.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Load the next page once the last row is fully visible
                    if (arr != null && !arr.isEmpty()) {
                        // Paging needs at least 10 rows loaded. For example, a first page with 8
                        // rows never triggers a further request.
                        if (arr.size() >= 10) {
                            // The last adapter position must be visible, and the bottom of the
                            // last child must lie within the list's height, meaning that row is
                            // fully on screen.
                            if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 &&
                                    listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight()) {

                                if (!Working) {
                                    boolean has = Utils.haveNetworkConnection(context);
                                    // Working keeps a burst of scroll events to one request at a
                                    // time. A new page is asked for only while searchcount is below
                                    // the total page count carried on row 0.
                                    if (has && searchcount < arr.get(0).getTotalpagecount()) {
                                        makeJsonArrayRequest(QuoteUrl, "");
                                    }
                                }
                            }
                        }
                    }
                }

            });
            return convertView;
        }

        /**
         * Sets Working, shows the spinner and requests the page after searchcount. Rows from a
         * non-empty reply are appended through ShowMore, and Working is cleared on every outcome.
         */
        public void makeJsonArrayRequest(String url, String tag_json_arry) {

            String requestedurl = "";
            try {
                Working = true;
                pb.setVisibility(View.VISIBLE);
                // searchcount holds the last page shown, so after the first load (page 1) this
                // request is QuoteUrl + "2". It is raised only when that page brings rows.
                requestedurl = url + (searchcount + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            jsonObjReq = new StringRequest(Request.Method.GET,
                    requestedurl,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if(null != response) {
                                try {
                                    ArrayList<QuotesByApiGetterSetter >tempAray = ParseJson(response);
                                    //         PARSE
                                    if (tempAray != null && !tempAray.isEmpty()) {
                                        Working = false;
                                        // Advances only after rows arrive. For example, it goes
                                        // from 1 to 2 after page 2 loads, so the next scroll asks
                                        // for page 3.
                                        searchcount = searchcount + 1;
                                        ShowMore(tempAray);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            try{
                                // Also cleared here, so an empty or unparsable page does not leave
                                // paging blocked.
                                Working = false;
                                pb.setVisibility(View.GONE);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // This is also cleared on network errors. searchcount has not
                        // advanced, so the next scroll asks for the page that failed again.
                        Working = false;
                        pb.setVisibility(View.GONE);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            ) {

            };
            // Same policy as the first load: a 30 second timeout and no retries.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq);

        }

        /**
         * Posts to the UI thread through the context cast to Activity, so the adapter must be
         * built with an Activity context. The label uses the currentpage and totalpage that
         * ParseJson has just written.
         */
        public void ShowMore(final ArrayList<QuotesByApiGetterSetter> arrylist){
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    try{
                        pagingcount.setVisibility(View.VISIBLE);
                        pagingcount.setText("On page "+currentpage +" of "+ totalpage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        // Appends into the same list this adapter reads, so getCount grows in
                        // place rather than a new adapter being set, and tells the list.
                        arr.addAll(arrylist);
                        notifyDataSetChanged();
                        listView.requestLayout();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }

        public class Holder {
            TextView txtquote;
        }
    }




    /**
     * Uses the same row layout and the same tap-to-detail behavior as PostAdapter, over QuoteGtSt
     * rows from the asset file, with no paging.
     */
    public class QuoteAdapter extends BaseAdapter {
        private List<QuoteGtSt> arr;
        Context context;

        public QuoteAdapter(Context context, List<QuoteGtSt> arr) {

            this.arr = arr;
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

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            final QuoteGtSt quote = arr.get(position);

            Holder holderobj;
            // Same recycling as PostAdapter: inflate and set the typeface once, then reuse the
            // tagged holder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.quotes_list_row, parent, false);
                holderobj = new Holder();
                holderobj.txtquote = convertView.findViewById(R.id.volumename);

                try {
                    if (Typefaces.get(context, "CharlotteSans_nn") != null) {
                        holderobj.txtquote.setTypeface(Typefaces.get(context, "CharlotteSans_nn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                convertView.setTag(holderobj);
            } else {
                holderobj = (Holder) convertView.getTag();
            }
            try {
                    holderobj.txtquote.setText(quote.getSel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set on every bind so the captured position matches the row a recycled view now
            // shows.
            holderobj.txtquote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        QuoteGtSt selected = arr.get(position);
                        Intent newsnite = new Intent(SriAurbindoQuotesApi.this, AurbindoQuoteDetail.class);
                        Bundle b = new Bundle();
                        b.putSerializable("Quotedetail", selected);
                        newsnite.putExtras(b);
                        startActivity(newsnite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            return convertView;
        }

        public class Holder {
            TextView txtquote;
        }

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
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
